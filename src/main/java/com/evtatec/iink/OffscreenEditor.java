/*
 * Wraps a native offscreen editor handle so callers can add, replace, erase, transform, retype and
 * export items by id, and read the idle state, scale and root block without any view. Each public
 * operation first checks that the handle is still open and then passes nativeRef to
 * NativeFunctions. It then calls keepAlive, which keeps the object reachable until the native call
 * has returned, so the finalizer cannot free the handle while it is in use. The package-private
 * callback methods pass events on to the registered listeners, or ask the gesture handler which
 * OffscreenGestureAction to take and return its ordinal. close releases the configuration and the
 * math solver controller before the editor handle.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.Transform;

import java.util.EnumSet;

public class OffscreenEditor implements AutoCloseable
{
  private final Engine engine;
  /**
   * Native editor handle; zero means closed, and both isClosed and checkNotClosed rely on that.
   */
  long nativeRef;
  /**
   * Last part given to setPart, kept so getPart can return it and so setPart can skip a repeated
   * call with the same object.
   */
  private ContentPart part;
  private final ListenerList<IOffscreenEditorListener> listeners;
  private final Configuration configuration;
  /**
   * Read and written only inside methods synchronized on this editor, so a gesture callback and a
   * handler change never run at the same time.
   */
  private IOffscreenGestureHandler gestureHandler;
  private final MathSolverController mathSolverController;

  OffscreenEditor(Engine engine, float width, float height) {
    this.engine = engine;
    // The Java object itself is handed to the native create call, along with the engine handle and
    // the requested width and height.
    this.nativeRef = NativeFunctions.createOffscreenEditor(engine.nativeRef, width, height, this);
    this.part = null;
    this.listeners = new ListenerList<>();
    this.gestureHandler = null;
    // The configuration and math solver controller are fetched once here and reused for the
    // editor's lifetime; close closes both.
    this.configuration = new Configuration(NativeFunctions.offscreenEditorGetConfiguration(this.nativeRef));
    this.mathSolverController = NativeFunctions.offscreenEditorGetMathSolverController(this.nativeRef);
    this.mathSolverController.keepAlive();
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable
  {
    // Entering this object's monitor orders finalization after any keepAlive call, which locks the
    // same monitor, so field writes made before the last native use are visible here.
    synchronized (this) {
    }
    final long nativeRef = this.nativeRef;
    if (nativeRef != 0)
    {
      // Only the editor handle is destroyed here; unlike close, this does not close the
      // configuration or the math solver controller.
      NativeFunctions.destroyOffscreenEditor(nativeRef);
      this.nativeRef = 0;
    }
  }

  /**
   * Does no work. Calling it after a native call keeps this object strongly reachable up to that
   * point, so finalize cannot run while the handle is still being used.
   */
  synchronized void keepAlive()
  {
  }

  @Override
  public final void close()
  {
    if (this.nativeRef != 0)
    {
      // Both owned wrappers are closed before the editor handle is destroyed.
      this.configuration.close();
      this.mathSolverController.close();
      final long nativeRef = this.nativeRef;
      // The field is cleared before the native destroy, so later calls already see the editor as
      // closed, and a second close or finalize will not destroy the same handle again.
      this.nativeRef = 0;
      NativeFunctions.destroyOffscreenEditor(nativeRef);
    }
    // Runs on every close, including a repeated call that found the handle already zero.
    keepAlive();
  }

  /**
   * Throws IllegalStateException naming the runtime class once close or finalize has zeroed the
   * handle.
   */
  private void checkNotClosed()
  {
    if (this.nativeRef == 0)
      throw new IllegalStateException(getClass().getName() + " closed");
  }

  public final void addListener(IOffscreenEditorListener listener)
  {
    checkNotClosed();
    this.listeners.add(listener);
  }

  public final void removeListener(IOffscreenEditorListener listener)
  {
    checkNotClosed();
    this.listeners.remove(listener);
  }

  public final synchronized void setGestureHandler(IOffscreenGestureHandler gestureHandler)
  {
    checkNotClosed();
    this.gestureHandler = gestureHandler;
    keepAlive();
  }

  public final void removeGestureHandler()
  {
    setGestureHandler(null);
  }

  /**
   * Notifies each registered listener, passing this editor as the source; contentChanged and
   * onError below work the same way with their extra arguments.
   */
  final void partChanged()
  {
    this.listeners.forEach(l -> {
      l.partChanged(this);
    });
  }

  final void contentChanged(String[] blockIds)
  {
    this.listeners.forEach(l -> {
      l.contentChanged(this, blockIds);
    });
  }

  final void onError(String blockId, EditorError error, String message)
  {
    this.listeners.forEach(l -> {
      l.onError(this, blockId, error, message);
    });
  }

  /**
   * Returns the ordinal of the action chosen by the gesture handler, or the ordinal of ADD_STROKE
   * when no handler is set; the other gesture methods below follow the same rule, each with its
   * own id arrays.
   */
  final synchronized int onUnderline(String blockId, String[] underlinedIds)
  {
    OffscreenGestureAction gestureAction = OffscreenGestureAction.ADD_STROKE;
    if (this.gestureHandler != null) {
      gestureAction = this.gestureHandler.onUnderline(this, blockId, underlinedIds);
    }
    // The ordinal is returned instead of the enum, so reordering the OffscreenGestureAction
    // constants changes the number that callers receive.
    return gestureAction.ordinal();
  }

  final synchronized int onSurround(String blockId, String[] surroundedIds)
  {
    OffscreenGestureAction gestureAction = OffscreenGestureAction.ADD_STROKE;
    if (this.gestureHandler != null) {
      gestureAction = this.gestureHandler.onSurround(this, blockId, surroundedIds);
    }
    return gestureAction.ordinal();
  }

  final synchronized int onJoin(String blockId, String[] leftIds, String[] rightIds)
  {
    OffscreenGestureAction gestureAction = OffscreenGestureAction.ADD_STROKE;
    if (this.gestureHandler != null) {
      gestureAction = this.gestureHandler.onJoin(this, blockId, leftIds, rightIds);
    }
    return gestureAction.ordinal();
  }

  final synchronized int onInsert(String blockId, String[] leftIds, String[] rightIds)
  {
    OffscreenGestureAction gestureAction = OffscreenGestureAction.ADD_STROKE;
    if (this.gestureHandler != null) {
      gestureAction = this.gestureHandler.onInsert(this, blockId, leftIds, rightIds);
    }
    return gestureAction.ordinal();
  }

  final synchronized int onStrikethrough(String blockId, String[] struckIds)
  {
    OffscreenGestureAction gestureAction = OffscreenGestureAction.ADD_STROKE;
    if (this.gestureHandler != null) {
      gestureAction = this.gestureHandler.onStrikethrough(this, blockId, struckIds);
    }
    return gestureAction.ordinal();
  }

  final synchronized int onScratch(String blockId, String[] scratchedIds)
  {
    OffscreenGestureAction gestureAction = OffscreenGestureAction.ADD_STROKE;
    if (this.gestureHandler != null) {
      gestureAction = this.gestureHandler.onScratch(this, blockId, scratchedIds);
    }
    return gestureAction.ordinal();
  }

  public final Configuration getConfiguration()
  {
    checkNotClosed();
    return this.configuration;
  }

  /**
   * Returns null when the native side reports handle 0; otherwise each call wraps the handle in a
   * new HistoryManager object.
   */
  public final HistoryManager getHistoryManager()
  {
    checkNotClosed();
    long offscreenEditorGetHistoryManager = NativeFunctions.offscreenEditorGetHistoryManager(this.nativeRef);
    if (offscreenEditorGetHistoryManager == 0)
      return null;
    final HistoryManager historyManager = new HistoryManager(offscreenEditorGetHistoryManager);
    keepAlive();
    return historyManager;
  }

  public final float getScaleX()
  {
    checkNotClosed();
    final float scaleX = NativeFunctions.offscreenEditorGetScaleX(this.nativeRef);
    keepAlive();
    return scaleX;
  }

  public final float getScaleY()
  {
    checkNotClosed();
    final float scaleY = NativeFunctions.offscreenEditorGetScaleY(this.nativeRef);
    keepAlive();
    return scaleY;
  }

  /**
   * A closed part is rejected before anything changes. Passing the same object again returns early
   * without a native call, and null detaches the part by passing handle 0.
   */
  public final void setPart(ContentPart part)
  {
    checkNotClosed();
    if (part != null)
      part.checkNotClosed();
    if (part == this.part)
      return;
    this.part = part;
    NativeFunctions.offscreenEditorSetPart(this.nativeRef, part == null ? 0 : part.nativeRef);
    // Keeps the part reachable until the native call has taken its handle.
    if (part != null)
      part.keepAlive();
    keepAlive();
  }

  public final void clear()
  {
    checkNotClosed();
    NativeFunctions.offscreenEditorClear(this.nativeRef);
    keepAlive();
  }

  public final boolean isIdle()
  {
    checkNotClosed();
    final boolean idle = NativeFunctions.offscreenEditorIsIdle(this.nativeRef);
    keepAlive();
    return idle;
  }

  public final void waitForIdle()
  {
    checkNotClosed();
    NativeFunctions.offscreenEditorWaitForIdle(this.nativeRef);
    keepAlive();
  }

  public final String getRootBlockId()
  {
    checkNotClosed();
    final String rootBlockId = NativeFunctions.offscreenEditorGetRootBlockId(this.nativeRef);
    keepAlive();
    return rootBlockId;
  }

  public final String[] addStrokes(final PointerEvent[] events, boolean forceAppend)
  {
    checkNotClosed();
    if (events == null)
    {
      throw new NullPointerException("Event array is required");
    }
    // forceAppend is passed straight through; the returned array holds the ids of the strokes that
    // were added.
    final String[] addedStrokeIds = NativeFunctions.offscreenEditorAddStrokes(this.nativeRef, events, forceAppend);
    keepAlive();
    return addedStrokeIds;
  }

  public final String[] replaceStrokes(String[] oldStrokeIds, final PointerEvent[] newEvents)
  {
    checkNotClosed();
    // Both arrays are checked before the native call, so a failed check leaves the content
    // unchanged.
    if (oldStrokeIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    if (newEvents == null)
    {
      throw new NullPointerException("Event array is required");
    }
    final String[] newStrokeIds = NativeFunctions.offscreenEditorReplaceStrokes(this.nativeRef, oldStrokeIds, newEvents);
    keepAlive();
    return newStrokeIds;
  }

  public final void erase(String[] itemIds)
  {
    checkNotClosed();
    if (itemIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    NativeFunctions.offscreenEditorErase(this.nativeRef, itemIds);
    keepAlive();
  }

  public final EnumSet<TransformError> getTransformStatus(String[] itemIds, Transform transform)
  {
    checkNotClosed();
    if (itemIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    if (transform == null)
    {
      throw new NullPointerException("Transform required");
    }
    // The native result is a bit mask in which bit n set means that the TransformError with
    // ordinal n applies.
    int errors = NativeFunctions.offscreenEditorGetTransformStatus(this.nativeRef, itemIds, transform);
    final EnumSet<TransformError> status = EnumSet.noneOf(TransformError.class);
    // Zero means no bit is set, and that is reported as the single ALLOWED entry. A mask of 5
    // (binary 101) instead yields the constants with ordinals 0 and 2.
    if (errors == 0)
    {
      status.add(TransformError.ALLOWED);
    }
    else
    {
      for (TransformError error : TransformError.values())
      {
        if ((errors & (1 << error.ordinal())) != 0)
          status.add(error);
      }
    }
    keepAlive();
    return status;
  }

  public final void transform(String[] itemIds, Transform transform)
  {
    checkNotClosed();
    if (itemIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    if (transform == null)
    {
      throw new NullPointerException("Transform required");
    }
    NativeFunctions.offscreenEditorTransform(this.nativeRef, itemIds, transform);
    keepAlive();
  }

  public final MimeType[] getSupportedExportMimeTypes(String[] itemIds)
  {
    checkNotClosed();
    if (itemIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    // The native side returns integer mime values, and each is mapped back with MimeType.forValue,
    // keeping the same length and order.
    int[] supportedExportMimeTypes = NativeFunctions.offscreenEditorGetSupportedExportMimeTypes(this.nativeRef, itemIds);
    MimeType[] result = new MimeType[supportedExportMimeTypes.length];
    for (int i = 0; i < result.length; i++)
    {
      result[i] = MimeType.forValue(supportedExportMimeTypes[i]);
    }
    keepAlive();
    return result;
  }

  /**
   * Same as the three-argument export with null params.
   */
  public final String export_(String[] itemIds, MimeType mimeType) throws NullPointerException, IllegalArgumentException, IllegalStateException
  {
    return export_(itemIds, mimeType, null);
  }

  public final String export_(String[] itemIds, MimeType mimeType, ParameterSet params) throws NullPointerException, IllegalArgumentException, IllegalStateException
  {
    checkNotClosed();
    if (itemIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    if (mimeType == null)
    {
      throw new NullPointerException("Mime type required");
    }
    // Non-textual mime types are rejected with IllegalArgumentException before any native call.
    if (!mimeType.isTextual())
    {
      throw new IllegalArgumentException("Needs textual output format");
    }
    // Null params are sent as handle 0; a given parameter set is kept reachable until the call
    // returns.
    String exported = NativeFunctions.offscreenEditorDoExport(this.nativeRef, itemIds, mimeType.value(), params == null ? 0 : params.nativeRef);
    if (params != null)
      params.keepAlive();
    keepAlive();
    return exported;
  }

  public final String[] getAvailableItemsTypes(String[] itemIds)
  {
    checkNotClosed();
    if (itemIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    String[] availableItemsTypes = NativeFunctions.offscreenEditorGetAvailableItemsTypes(this.nativeRef, itemIds);
    keepAlive();
    return availableItemsTypes;
  }

  public final void setItemsType(String[] itemIds, String itemType, boolean convertStroke)
  {
    checkNotClosed();
    if (itemIds == null)
    {
      throw new NullPointerException("Item ids array is required");
    }
    if (itemType == null)
    {
      throw new NullPointerException("Type required");
    }
    NativeFunctions.offscreenEditorSetItemsType(this.nativeRef, itemIds, itemType, convertStroke);
    keepAlive();
  }

  /**
   * These getters skip checkNotClosed, so they still answer after close, and by then the returned
   * math solver controller has already been closed.
   */
  public final Engine getEngine()
  {
    return this.engine;
  }

  public final MathSolverController getMathSolverController()
  {
    return this.mathSolverController;
  }

  public final ContentPart getPart()
  {
    return this.part;
  }

  /**
   * True once close or finalize has zeroed the handle.
   */
  public final boolean isClosed()
  {
    return this.nativeRef == 0;
  }
}
