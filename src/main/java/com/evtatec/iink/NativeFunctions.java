package com.evtatec.iink;

import com.evtatec.iink.graphics.ICanvas;
import com.evtatec.iink.graphics.IStrokerFactory;
import com.evtatec.iink.graphics.Point;
import com.evtatec.iink.graphics.Rectangle;
import com.evtatec.iink.graphics.Transform;
import com.evtatec.iink.text.IFontMetricsProvider;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * Static entry points into the native libraries. Native objects are passed as long pointers, and
 * many create functions here have a matching destroy function.
 */
class NativeFunctions
{
  static
  {
    // Calling the empty init() forces NativeLibrary's static initializer to run, so the native
    // libraries are loaded before any native method below is first called. If
    // IINK_PREVENT_NATIVE_LIBS_LOADING is "true", they must be loaded some other way beforehand.
    NativeLibrary.init();
  }

  /**
   * Clear the list of references to JNI objects (Engine, Editor, HistoryManager, ...).
   */
  static native void clearJniObjectsList();

  /**
   * List the references to JNI objects.
   */
  static native String listJniObjects();

  /**
   * Get configuration for native <tt>Engine</tt>.
   */
  static native long getConfiguration(long enginePtr);

  /**
   * Trigger an editor node destruction.
   */
  static native void destroyEditor(long editorPtr);

  /**
   * Get configuration for native <tt>Editor</tt>.
   */
  static native long editorGetConfiguration(long editorPtr);

  /**
   * Trigger a part node destruction.
   */
  static native void destroyPart(long partPtr);

  /**
   * Trigger an engine node destruction.
   */
  static native void destroyEngine(long enginePtr);

  /**
   * Get the supported part types.
   */
  static native String[] getSupportedPartTypes(long enginePtr);

  /**
   * Get metadata for native <tt>ContentPackage</tt>.
   */
  static native long getPackageMetadata(long contentPackagePtr);

  /**
   * Open an existing package from the specified path.
   */
  static native ContentPackage openPackage(long enginePtr, String path, int mode) throws IOException;

  /**
   * Save the package to the specified path.
   *
   * @param contentPackagePtr a pointer to the native <tt>ContentPackage</tt>.
   * @param path the new path for the package.
   */
  static native void saveAs(long contentPackagePtr, String path) throws IOException;

  /**
   * Persist pending modifications in the package to disk.
   */
  static native void save(long contentPackagePtr) throws IOException;

  /**
   * Takes only the package pointer, so, unlike store and saveAs, the caller picks no destination.
   * Failures surface as IOException.
   */
  static native void saveToTemp(long contentPackagePtr) throws IOException;

  /**
   * Writes the package to the given path; failures surface as IOException.
   */
  static native void store(long contentPackagePtr, String path) throws IOException;

  /**
   * Trigger a package node destruction.
   */
  static native void destroyPackage(long contentPackagePtr);

  /**
   * Get string representation of the package.
   */
  static native String contentPackageToString(long contentPackagePtr);

  /**
   * Get root block for native <tt>ContentPart</tt>.
   */
  static native ContentBlock getRootBlock(long contentPartPtr);

  /**
   * Get string representation of the part.
   */
  static native String contentPartToString(long contentPartPtr);

  /**
   * Get engine version.
   */
  static native String getVersion(long enginePtr);

  /**
   * Create a new native <tt>Editor</tt> for the part.
   *
   * @param enginePtr a pointer to the native <tt>Engine</tt>.
   * @param contentPartPtr a pointer to the native <tt>ContentPart</tt>.
   * @param rendererPtr a pointer to the native <tt>Renderer</tt>.
   * @return a pointer to the newly-created native <tt>Editor</tt>.
   */
  static native long createEditor(long enginePtr, long contentPartPtr, long rendererPtr, Editor editor);

  /**
   * Set part on editor.
   */
  static native void setPart(long editorPtr, long contentPartPtr);

  /**
   * Get configuration section.
   */
  static native long getSection(long configurationPtr, String path);

  /**
   * Trigger a content selection destruction.
   */
  static native void destroyContentSelection(long contentSelectionPtr);

  /**
   * Builds the selection's string through the editor; contentSelectionToString needs only the
   * selection pointer.
   */
  static native String editorContentSelectionToString(long editorPtr, long contentSelectionPtr);

  /**
   * Pairs with editorSetSelectionType, which takes a type string for the same editor and
   * selection.
   */
  static native String[] editorGetAvailableSelectionTypes(long editorPtr, long contentSelectionPtr);

  /**
   * selected chooses whether the given type is set or cleared on the selection.
   */
  static native void editorSetSelectionType(long editorPtr, long contentSelectionPtr, String type, boolean selected);

  /**
   * Set current selection on editor.
   */
  static native void editorSetSelection(long editorPtr, long contentSelectionPtr);

  /**
   * Key-based configuration accessors with no default value; the *2 variants further down add one.
   */
  static native boolean getBoolean(long configurationPtr, String key);

  static native void setBoolean(long configurationPtr, String key, boolean value);

  /**
   * Numbers cross as double both ways; arrays of numbers use getNumberArray and setNumberArray.
   */
  static native double getNumber(long configurationPtr, String key);

  static native void setNumber(long configurationPtr, String key, double value);

  static native String getString(long configurationPtr, String key);

  static native void setString(long configurationPtr, String key, String value);

  static native String contentSelectionToString(long contentSelectionPtr);

  /**
   * Returns a boolean for a selection pointer, and so needs no editor.
   */
  static native boolean contentSelectionIsValid(long contentSelectionPtr);

  /**
   * Takes the same editor, selection and Transform as editorTransform, and returns an int status
   * for that transform.
   */
  static native int editorGetTransformStatus(long editorPtr, long contentSelectionPtr, Transform transform);

  static native void editorTransform(long editorPtr, long contentSelectionPtr, Transform transform);

  /**
   * The style is passed as a single string.
   */
  static native void editorApplyStyle(long editorPtr, long contentSelectionPtr, String style);

  /**
   * Create the renderer.
   */
  static native long createRenderer(long enginePtr, float dpiX, float dpiY, IRenderTarget renderTarget, Renderer renderer);

  /**
   * Trigger renderer node destruction.
   */
  static native void destroyRenderer(long rendererPtr);

  /**
   * Set view scale.
   */
  static native void rendererSetViewScale(long rendererPtr, float viewScale);

  /**
   * Get view scale.
   */
  static native float rendererGetViewScale(long rendererPtr);

  /**
   * Get view offset.
   */
  static native Point rendererGetViewOffset(long rendererPtr);

  /**
   * Set view offset.
   */
  static native void rendererSetViewOffset(long rendererPtr, float offsetX, float offsetY);

  /**
   * Get view transform.
   */
  static native Transform rendererGetViewTransform(long rendererPtr);

  /**
   * Zoom by the given factor.
   */
  static native void rendererZoom(long rendererPtr, float factor);

  /**
   * Zoom at the given point.
   */
  static native void rendererZoomAt(long rendererPtr, float factor, float x, float y);
  /**
   * Set the view size for the editor.
   */
  static native void setViewSize(long editorPtr, int width, int height);

  /**
   * Get editor idle state.
   *
   * @return <tt>true</tt> if editor is idle, <tt>false</tt> else.
   */
  static native boolean editorIsIdle(long editorPtr);

  /**
   * Wait until the editor is idle.
   */
  static native void editorWaitForIdle(long editorPtr);

  /**
   * Get string representation of the editor.
   */
  static native String editorToString(long editorPtr);

  /**
   * Get the preferred pixel size expected when rendering.
   */
  static native float rendererGetPixelSize(long rendererPtr);

  /**
   * Get current horizontal view resolution in dpi.
   */
  static native float rendererGetDpiX(long rendererPtr);

  /**
   * Get current vertical view resolution in dpi.
   */
  static native float rendererGetDpiY(long rendererPtr);

  /**
   * Get view dimension, height axis.
   */
  static native int getViewHeight(long editorPtr);

  /**
   * Get view dimension, width axis.
   */
  static native int getViewWidth(long editorPtr);

  /**
   * Draw the model in view space asynchronously.
   */
  static native long drawModelAsync(long rendererPtr, int viewportX, int viewportY, int viewportWidth, int viewportHeight, ICanvas canvas);

  /**
   * Draw the model in view space.
   */
  static native void drawModel(long rendererPtr, int viewportX, int viewportY, int viewportWidth, int viewportHeight, ICanvas canvas);

  /**
   * Commit an asynchronous model draw.
   */
  static native void commitModelDraw(long rendererPtr, long modelId);

  /**
   * Draw the captured strokes in view space.
   */
  static native void drawCaptureStrokes(long rendererPtr, int viewportX, int viewportY, int viewportWidth, int viewportHeight, ICanvas canvas);

  /**
   * Draw the strokes in view space.
   */
  static native void drawStroke(long rendererPtr, PointerEvent[] events, ICanvas canvas);

  /**
   * Get supported native <tt>Recognizer</tt>'s type.
   */
  static native String[] getSupportedRecognizerTypes(long enginePtr);

  /**
   * Clear the editor content.
   */
  static native void editorClear(long editorPtr);

  /**
   * Get supported target conversion states.
   */
  static native int[] getSupportedTargetConversionStates(long editorPtr, long contentSelectionPtr);

  /**
   * Convert selection.
   */
  static native void convert(long editorPtr, long contentSelectionPtr, int conversionState);

  /**
   * Get block native identifier.
   */
  static native String contentBlockGetId(long contentBlockPtr);

  /**
   * Get block type.
   */
  static native String contentBlockGetType(long contentBlockPtr);

  /**
   * Get block rendering identifier.
   */
  static native String contentBlockGetRenderingId(long contentBlockPtr);

  /**
   * Get parent block.
   */
  static native ContentBlock contentBlockGetParent(long contentBlockPtr);

  /**
   * Get block box.
   */
  static native Rectangle contentBlockGetBox(long contentBlockPtr);

  /**
   * Get child block at index.
   */
  static native ContentBlock contentBlockGetChildAt(long contentBlockPtr, int index);

  /**
   * Get child count.
   */
  static native int contentBlockGetChildCount(long contentBlockPtr);

  /**
   * Get string representation of the block.
   */
  static native String contentBlockToString(long contentBlockPtr);

  /**
   * Trigger a block destruction.
   */
  static native void destroyContentBlock(long contentBlockPtr);

  /**
   * Get supported add block types.
   */
  static native String[] getSupportedAddBlockTypes(long enginePtr);

  /**
   * Get supported data mime type for a specific add block type.
   */
  static native int[] getSupportedAddBlockDataMimeTypes(long enginePtr, String type);

  /**
   * Add a new block at specified location.
   */
  static native ContentBlock addBlock(long contentPartPtr, float x, float y, String type, int mimeType, String data);

  /**
   * Add a new image block at specified location.
   */
  static native ContentBlock addImage(long contentPartPtr, float x, float y, String uri, int flags);

  /**
   * The patch is passed as a string, per the method name a JSON one.
   */
  static native void injectJson(long editorPtr, String patch);

  /**
   * Returns a ContentSelection object rather than a pointer, so the wrapper is built on the native
   * side.
   */
  static native ContentSelection editorHitSelection(long editorPtr, float x, float y);

  /**
   * The selection mode is an int code; editorGetAvailableSelectionModes returns the modes as ints
   * of the same kind.
   */
  static native void editorSetSelectionMode(long editorPtr, int selectionMode);

  /**
   * Get part language.
   */
  static native String getPartLanguage(long contentPartPtr);

  /**
   * Get supported recognition assets types.
   */
  static native String[] getSupportedRecognitionAssetsTypes(long enginePtr);

  /**
   * Create a builder for adding custom recognition assets to the SDK.
   */
  static native long createRecognitionAssetsBuilder(long enginePtr);

  /**
   * Trigger native <tt>RecognitionAssetsBuilder</tt> node destruction.
   */
  static native void destroyRecognitionAssetsBuilder(long recognitionAssetsBuilderPtr);

  /**
   * Get theme.
   */
  static native String getTheme(long enginePtr);

  /**
   * Set theme.
   */
  static native void setTheme(long enginePtr, String theme);

  /**
   * Reset configuration.
   */
  static native void configurationReset(long configurationPtr);

  /**
   * Trigger a configuration destruction.
   */
  static native void destroyConfiguration(long configurationPtr);

  /**
   * Maps an int input type to an int tool type on a tool controller; getToolForType reads the
   * mapping back.
   */
  static native void setToolForType(long toolControllerPtr, int inputType, int toolType);

  static native int getToolForType(long toolControllerPtr, int inputType);

  /**
   * Style and style classes are stored per tool type as plain strings.
   */
  static native void setToolStyle(long toolControllerPtr, int toolType, String style);

  static native String getToolStyle(long toolControllerPtr, int toolType);

  static native void setToolStyleClasses(long toolControllerPtr, int toolType, String classes);

  static native String getToolStyleClasses(long toolControllerPtr, int toolType);

  static native int[] editorGetAvailableSelectionModes(long editorPtr);

  static native int editorGetSelectionMode(long editorPtr);

  /**
   * Returns a ContentSelection object; editorHasSelection answers the yes/no question without
   * building one.
   */
  static native ContentSelection editorGetSelection(long editorPtr);

  /**
   * Get native supported import formats set.
   */
  static native int[] getSupportedImportMimeTypes(long enginePtr, long contentPartPtr);

  /**
   * Get native supported export formats set.
   */
  static native int[] getSupportedExportMimeTypes(long enginePtr, long contentPartPtr);

  /**
   * Reads from filePath into the given part. Options come from the parameter set pointer.
   */
  static native void doImport(long enginePtr, int mimeType, String filePath, long contentPartPtr, long importParameterSetPtr);

  /**
   * Returns the exported content as a String instead of writing it out.
   */
  static native String doExport1(long enginePtr, long contentPackagePtr, int mimeType, long exportParameterSetPtr);

  /**
   * Writes to a file path. An IImagePainter is passed for image output.
   */
  static native void doExport2(long enginePtr, long contentPartPtr, String filePath, int mimeType, IImagePainter imagePainter, long exportParameterSetPtr);

  /**
   * Same as doExport2, but writes to a WritableByteChannel instead of a path.
   */
  static native void doExport3(long enginePtr, long contentPartPtr, WritableByteChannel channel, int mimeType, IImagePainter imagePainter, long exportParameterSetPtr);

  /**
   * Get index of part in package.
   */
  static native int indexOfPart(long contentPackagePtr, long contentPartPtr);

  /**
   * Get native part at specified index.
   */
  static native ContentPart getPartByIndex(long contentPackagePtr, int index);

  /**
   * Get native part with specified identifier.
   */
  static native ContentPart getPartById(long contentPackagePtr, String id);

  /**
   * Get part count.
   */
  static native int getPartCount(long contentPackagePtr);

  /**
   * Check whether the editor has a selection.
   */
  static native boolean editorHasSelection(long editorPtr);

  /**
   * Copy selection.
   */
  static native void copy(long editorPtr, long selectionPtr);

  /**
   * Paste at the given location.
   */
  static native void paste(long editorPtr, float x, float y);

  /**
   * Check whether undo is possible.
   */
  static native boolean canUndo(long editorPtr);

  /**
   * Check whether redo is possible.
   */
  static native boolean canRedo(long editorPtr);

  /**
   * Undo last operation.
   */
  static native void undo(long editorPtr);

  /**
   * Redo last undone operation.
   */
  static native void redo(long editorPtr);

  /**
   * Get possible undo count.
   */
  static native int getPossibleUndoCount(long editorPtr);

  /**
   * Get possible redo count.
   */
  static native int getPossibleRedoCount(long editorPtr);

  /**
   * Get undo stack index.
   */
  static native int getUndoStackIndex(long editorPtr);

  /**
   * Get package owning the part.
   */
  static native ContentPackage getPartPackage(long contentPartPtr);

  /**
   * Content part identifier.
   */
  static native String getPartId(long contentPartPtr);

  /**
   * Content part type.
   */
  static native String getPartType(long contentPartPtr);

  /**
   * Search native block in part for an identifier.
   */
  static native ContentBlock getBlockById(long contentPartPtr, String id);

  /**
   * Get part view box.
   */
  static native Rectangle getPartViewBox(long contentPartPtr);

  /**
   * Trigger a tool controller destruction.
   */
  static native void destroyToolController(long toolControllerPtr);

  /**
   * Get MathSolverController
   *
   * @return instance of the controller
   */
  static native MathSolverController editorGetMathSolverController(long editorPtr);

  /**
   * @param mathSolverControllerPtr instance of the controller.
   */
  static native void destroyMathSolverController(long mathSolverControllerPtr);

  /**
   * @param mathSolverControllerPtr instance of the controller.
   * @return the list of available actions.
   */
  static native String[] mathSolverControllerGetAvailableActions(long mathSolverControllerPtr, String selection, long parameterSetPtr);

  /**
   * @param mathSolverControllerPtr instance of the controller.
   */
  static native void mathSolverControllerApplyAction(long mathSolverControllerPtr, String action, String selection, long parameterSetPtr);

  /**
   * @param mathSolverControllerPtr instance of the controller.
   * @param mimeType the mime-type.
   */
  static native String mathSolverControllerGetActionOutput(long mathSolverControllerPtr, String action, String selection, int mimeType, long parameterSetPtr);

  /**
   * Get the kind of supported symbols for editor.
   */
  static native String getSupportedSymbols(long editorPtr, String kind);

  /**
   * Get blocks intersecting the selection.
   */
  static native String[] editorGetIntersectingBlocks(long editorPtr, long contentSelectionPtr);

  /**
   * Check whether the block is empty.
   */
  static native boolean isEmpty(long editorPtr, long blockPtr);

  /**
   * Extract an object to the specified path.
   */
  static native void extractObject(long editorPtr, String targetId, String targetPath) throws IOException;

  /**
   * Get block box.
   */
  static native Rectangle editorGetBox(long editorPtr, long blockPtr);

  /**
   * Get undo/redo identifier at index.
   */
  static native String getUndoRedoIdAt(long editorPtr, int index);

  /**
   * Get blocks included in the selection.
   */
  static native String[] editorGetIncludedBlocks(long editorPtr, long contentSelectionPtr);

  /**
   * Get supported text formats.
   */
  static native int[] editorGetSupportedTextFormats(long editorPtr, long blockPtr);

  /**
   * Replace text formating of a block.
   */
  static native void editorSetTextFormat(long editorPtr, long blockPtr, int format);

  /**
   * Reads the state through the editor; contentBlockGetConversionState needs only the block
   * pointer.
   */
  static native int editorGetConversionState(long editorPtr, long blockPtr);

  /**
   * Get indentation levels of a selection.
   */
  static native IndentationLevels editorGetIndentationLevels(long editorPtr, long contentSelectionPtr);

  /**
   * Get compilation errors.
   */
  static native String getCompilationErrors(long configurationPtr);

  /**
   * Check if scroll is allowed
   */
  static native boolean isScrollAllowed(long rendererPtr);

  /**
   * Get block attributes.
   */
  static native String contentBlockGetAttributes(long contentBlockPtr);

  /**
   * Returns nothing, so any clamped offset can come back only through the Point passed in.
   */
  static native void clampViewOffset(long editorPtr, Point offset);

  /**
   * Get current conversion state for annotated block hierarchy.
   */
  static native int contentBlockGetConversionState(long contentBlockPtr);

  /**
   * Number arrays cross as double[].
   */
  static native double[] getNumberArray(long configurationPtr, String key);

  static native void setNumberArray(long configurationPtr, String key, double[] arr);

  /**
   * Get package path.
   */
  static native String getPackagePath(long contentPackagePtr);

  /**
   * The count comes back as a long.
   */
  static native long getUserObjCount(long enginePtr);

  /**
   * Metadata is exchanged as a native pointer in both directions.
   */
  static native void setPartMetadata(long contentPartPtr, long metadataPtr);

  static native long getPartMetadata(long contentPartPtr);

  /**
   * Declared to throw IllegalStateException.
   */
  static native ContentPart contentSelectionGetPart(long contentSelectionPtr) throws IllegalStateException;

  /**
   * Indent the selection.
   */
  static native void editorIndent(long editorPtr, long blockPtr, int level);

  /**
   * Undo last operation.
   */
  static native void historyManagerUndo(long historyManagerPtr);

  /**
   * Redo last undone operation.
   */
  static native void historyManagerRedo(long historyManagerPtr);

  static native void setPackageMetadata(long contentPackagePtr, long metadataPtr);

  /**
   * Returns a pointer to the new part, not a ContentPart object.
   */
  static native long clonePart(long contentPackagePtr, long contentPartPtr);

  /**
   * Declared to throw IllegalArgumentException and RuntimeException. getCompilationErrors reads
   * error text from a configuration pointer.
   */
  static native void compile(long configurationPtr, String source, String name) throws IllegalArgumentException, RuntimeException;

  /**
   * The *2 getters take a default value; getString, getBoolean, getNumber, getNumberArray and
   * getStringArray take none.
   */
  static native String getString2(long configurationPtr, String path, String def);

  static native String[] getStringArray(long configurationPtr, String path);

  static native String[] getStringArray2(long configurationPtr, String path, String[] def);

  static native void setStringArray(long configurationPtr, String path, String[] value);

  /**
   * The Configuration Java object itself is handed over, not a pointer.
   */
  static native void setConfigurationListener(long configurationPtr, Configuration configurationListener);

  static native boolean getBoolean2(long configurationPtr, String path, boolean def);

  static native double getNumber2(long configurationPtr, String path, double defaultValue);

  static native double[] getNumberArray2(long configurationPtr, String path, double[] defaultValue);

  static native void erase(long editorPtr, long toolPtr);

  /**
   * Takes either an engine or an editor pointer, as the parameter name states.
   */
  static native void setFontMetricsProvider(long engineOrEditorPtr, IFontMetricsProvider fontMetricsProvider);

  /**
   * Registration is keyed by an engine pointer, while unregisterStroker below takes a tool
   * controller pointer.
   */
  static native void registerStroker(long enginePtr, String type, IStrokerFactory cl);

  static native void unregisterStroker(long toolControllerPtr, String type);

  /**
   * Only the down call returns a String; move and up return nothing. t is a long and f a float.
   * pointerType and pointerId are sent with every event, and pointerId alone identifies the
   * pointer to cancel.
   */
  static native String editorPointerDown(long editorPtr, float x, float y, long t, float f, int pointerType, int pointerId);

  /**
   * Same as editorPointerDown, with tiltX and tiltY added; the move and up calls have matching
   * tilt variants.
   */
  static native String editorPointerDownWithTilt(long editorPtr, float x, float y, long t, float f, float tiltX, float tiltY, int pointerType, int pointerId);

  static native void editorPointerMove(long editorPtr, float x, float y, long t, float f, int pointerType, int pointerId);

  static native void editorPointerMoveWithTilt(long editorPtr, float x, float y, long t, float f, float tiltX, float tiltY, int pointerType, int pointerId);

  static native void editorPointerUp(long editorPtr, float x, float y, long t, float f, int pointerType, int pointerId);

  static native void editorPointerUpWithTilt(long editorPtr, float x, float y, long t, float f, float tiltX, float tiltY, int pointerType, int pointerId);

  /**
   * Cancel needs only the pointer id, with no position or time.
   */
  static native void editorPointerCancel(long editorPtr, int pointerId);

  /**
   * Sends a batch of events in one call. allowBackgroundProcessing is passed through as given.
   */
  static native void editorPointerEvents(long editorPtr, PointerEvent[] events, boolean allowBackgroundProcessing);

  /**
   * Declared to throw IndexOutOfBoundsException; both old and new indices are int positions in the
   * package.
   */
  static native void movePart(long contentPackagePtr, int oldIndex, int newIndex) throws IndexOutOfBoundsException;

  /**
   * Add a content part to a package.
   */
  static native long createPart(long contentPackagePtr, String type);

  /**
   * Create and insert a new part to package.
   */
  static native long createPart2(long contentPackagePtr, String type, float x, float y);

  /**
   * Remove a part from a package.
   */
  static native void removePart(long contentPackagePtr, long contentPartPtr) throws IllegalArgumentException;

  /**
   * Ends the native object returned by createRecognizer.
   */
  static native void destroyRecognizer(long recognizerPtr);

  /**
   * Each helper is bound to one engine and one part; destroyItemIdHelper ends it.
   */
  static native long createItemIdHelper(long enginePtr, long contentPartPtr);

  static native void destroyItemIdHelper(long itemIdHelperPtr);

  /**
   * A session is used as start, then updates, then drop or cancel, and is ended with
   * destroyDragAndDropSession.
   */
  static native long createDragAndDropSession(long enginePtr);

  static native void destroyDragAndDropSession(long dragAndDropSessionPtr);

  static native void dragAndDropStart(long dragAndDropSessionPtr, float x, float y);

  static native void dragAndDropUpdate(long dragAndDropSessionPtr, float x, float y);

  static native void dragAndDropDrop(long dragAndDropSessionPtr, float x, float y);

  static native void dragAndDropCancel(long dragAndDropSessionPtr);

  /**
   * Tests a position without dropping.
   */
  static native boolean dragAndDropCanDrop(long dragAndDropSessionPtr, float x, float y);

  static native Rectangle dragAndDropGetDragItemSize(long dragAndDropSessionPtr);

  static native void dragAndDropSetDragItemSize(long dragAndDropSessionPtr, Rectangle dragItemSize);

  /**
   * Returns a session pointer obtained from an editor instead of creating one.
   */
  static native long getDragAndDropSession(long editorPtr);

  static native String itemIdHelperGetFullItemId(long itemIdHelperPtr, String itemId);

  static native String itemIdHelperGetItemParentId(long itemIdHelperPtr, String itemId);

  static native String itemIdHelperGetBlockType(long itemIdHelperPtr, String blockId);

  static native String itemIdHelperGetBlockParentId(long itemIdHelperPtr, String blockId);

  static native Rectangle itemIdHelperGetBlockBox(long itemIdHelperPtr, String blockId);

  static native String[] itemIdHelperGetItemsByBlockId(long itemIdHelperPtr, String blockId);

  static native String[] itemIdHelperGetBlockChildrenIds(long itemIdHelperPtr, String blockId);

  /**
   * Combines two id arrays; operation is an int code.
   */
  static native String[] itemIdHelperCombine(long itemIdHelperPtr, String[] first, String[] second, int operation);

  static native boolean itemIdHelperIsEmpty(long itemIdHelperPtr, String itemId);

  static native boolean itemIdHelperIsPartialItem(long itemIdHelperPtr, String itemId);

  /**
   * Takes and returns arrays of ids.
   */
  static native String[] itemIdHelperToCanonicalItemIds(long itemIdHelperPtr, String[] itemIds);

  /**
   * Returns the points of an item as PointerEvent objects.
   */
  static native PointerEvent[] itemIdHelperGetPointsForItemId(long itemIdHelperPtr, String itemId);

  static native Rectangle itemIdHelperGetItemsBox(long itemIdHelperPtr, String[] itemIds);

  static native void offscreenEditorSetPart(long offscreenEditorPtr, long contentPartPtr);

  /**
   * Takes two floats and the Java OffscreenEditor wrapper; the returned pointer is ended by
   * destroyOffscreenEditor.
   */
  static native long createOffscreenEditor(long enginePtr, float x, float y, OffscreenEditor offscreenEditor);

  /**
   * Returns a controller object; destroyPlaceholderController takes its pointer.
   */
  static native PlaceholderController editorGetPlaceholderController(long editorPtr);

  static native void placeholderControllerSetVisible(long placeholderControllerPtr, long contentBlockPtr, boolean visible);

  static native boolean placeholderControllerIsVisible(long placeholderControllerPtr, long contentBlockPtr);

  static native void placeholderControllerSetUserData(long placeholderControllerPtr, long contentBlockPtr, String userData);

  static native String placeholderControllerGetUserData(long placeholderControllerPtr, long contentBlockPtr);

  /**
   * Box, type, mime type and data are replaced in one call.
   */
  static native void placeholderControllerUpdate(long placeholderControllerPtr, long contentBlockPtr, Rectangle box, String type, int mimeType, String data);

  /**
   * Returns the new block as a ContentBlock object. Visibility and interactivity options are set
   * at creation.
   */
  static native ContentBlock placeholderControllerAdd(long placeholderControllerPtr, Rectangle box, String type, int mimeType, String data, boolean visible, PlaceholderController.PlaceholderInteractivityOptions options);

  static native boolean placeholderControllerIsPlaceholder(long placeholderControllerPtr, long contentBlockPtr);

  static native void offscreenEditorErase(long offscreenEditorPtr, String[] itemIds);

  static native void offscreenEditorClear(long offscreenEditorPtr);

  static native void destroyOffscreenEditor(long offscreenEditorPtr);

  /**
   * Returns a configuration pointer for the recognizer.
   */
  static native long recognizerGetConfiguration(long recognizerPtr);

  static native float recognizerGetScaleX(long recognizerPtr);

  static native float recognizerGetScaleY(long recognizerPtr);

  static native boolean offscreenEditorIsIdle(long offscreenEditorPtr);

  static native void offscreenEditorWaitForIdle(long offscreenEditorPtr);

  static native MathSolverController offscreenEditorGetMathSolverController(long offscreenEditorPtr);

  static native long offscreenEditorGetConfiguration(long offscreenEditorPtr);

  /**
   * The certificate bytes are passed through unchanged. The returned engine pointer is the one
   * most create and query functions here take.
   */
  static native long createEngine(byte[] certificate);

  /**
   * The returned pointer is ended with destroyParameterSet; it is the parameterSetPtr the import,
   * export and math calls take.
   */
  static native long createParameterSet(long enginePtr);

  static native void destroyParameterSet(long parameterSetPtr);

  /**
   * Delete the package at the specified path.
   */
  static native void deletePackage(long enginePtr, String path) throws IOException, IllegalArgumentException;

  /**
   * The Recognizer passed in is the callback object; two floats and a resource string complete the
   * setup.
   */
  static native long createRecognizer(long enginePtr, float x, float y, String resource, Recognizer callback);

  /**
   * Recognizer pointer calls carry no pointerType or pointerId, unlike the editor ones.
   */
  static native String recognizerPointerDown(long recognizerPtr, float x, float y, long t, float f);

  static native void recognizerPointerMove(long recognizerPtr, float x, float y, long t, float f);

  static native void recognizerPointerUp(long recognizerPtr, float x, float y, long t, float f);

  static native void recognizerPointerCancel(long recognizerPtr);

  /**
   * Batch form of the recognizer pointer calls.
   */
  static native void recognizerPointerEvents(long recognizerPtr, PointerEvent[] events);

  /**
   * A tool controller is created from an editor pointer and ended with destroyToolController.
   */
  static native long createToolController(long editorPtr);

  /**
   * Results are requested per int mime type; recognizerGetSupportedResultMimeTypes lists the
   * accepted ones.
   */
  static native String recognizerGetResult(long recognizerPtr, int mimeType);

  static native boolean recognizerIsIdle(long recognizerPtr);

  static native void recognizerWaitForIdle(long recognizerPtr);

  static native int[] recognizerGetSupportedResultMimeTypes(long recognizerPtr);

  static native void recognizerClear(long recognizerPtr);

  static native String recognizerToString(long recognizerPtr);

  /**
   * Get the block at the given location.
   */
  static native ContentBlock hitBlock(long editorPtr, float x, float y);

  static native String toolControllerToString(long toolControllerPtr);

  /**
   * Changesets are located by a string id and returned as ChangesetOperation arrays.
   */
  static native ChangesetOperation[] historyManagerGetUndoChangesetTo(long historyManagerPtr, String changesetId);

  static native ChangesetOperation[] historyManagerGetRedoChangesetFrom(long historyManagerPtr, String changesetId);

  static native void destroyHistoryManager(long historyManagerPtr);

  /**
   * Stack index and counts come back as ints, and ids are read by int index.
   */
  static native int historyManagerGetUndoRedoStackIndex(long historyManagerPtr);

  static native String historyManagerGetUndoRedoIdAt(long historyManagerPtr, int index);

  static native int historyManagerGetPossibleUndoCount(long historyManagerPtr);

  static native int historyManagerGetPossibleRedoCount(long historyManagerPtr);

  static native void destroyPlaceholderController(long placeholderControllerPtr);

  /**
   * Returns a pointer for the history manager, ended with destroyHistoryManager.
   */
  static native long offscreenEditorGetHistoryManager(long offscreenEditorPtr);

  static native String offscreenEditorGetRootBlockId(long offscreenEditorPtr);

  static native float offscreenEditorGetScaleX(long offscreenEditorPtr);

  static native float offscreenEditorGetScaleY(long offscreenEditorPtr);

  /**
   * Returns an array of ids; processGestures is passed through as given.
   */
  static native String[] offscreenEditorAddStrokes(long offscreenEditorPtr, PointerEvent[] events, boolean processGestures);

  /**
   * Takes the ids to replace and the new events together.
   */
  static native String[] offscreenEditorReplaceStrokes(long offscreenEditorPtr, String[] itemIds, PointerEvent[] events);

  static native String[] offscreenEditorGetAvailableItemsTypes(long offscreenEditorPtr, String[] itemIds);

  /**
   * force is passed through with the type for the given ids.
   */
  static native void offscreenEditorSetItemsType(long offscreenEditorPtr, String[] itemIds, String type, boolean force);

  static native int[] offscreenEditorGetSupportedExportMimeTypes(long offscreenEditorPtr, String[] itemIds);

  /**
   * Returns the export for the given ids as a String, using a parameter set pointer.
   */
  static native String offscreenEditorDoExport(long offscreenEditorPtr, String[] itemIds, int mimeType, long exportParameterSetPtr);

  /**
   * Takes the same ids and Transform as offscreenEditorTransform, and returns an int status.
   */
  static native int offscreenEditorGetTransformStatus(long offscreenEditorPtr, String[] itemIds, Transform transform);

  static native void offscreenEditorTransform(long offscreenEditorPtr, String[] itemIds, Transform transform);
}
