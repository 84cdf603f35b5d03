package com.evtatec.iink;

/**
 * An editor shows a part through a renderer and turns pointer events into its content.
 *
 * @see Engine#createEditor(Renderer, ToolController)
 */
public class Editor implements AutoCloseable
{
  /**
   * Native editor handle; 0 once closed.
   */
  long nativeRef;
  private final ToolController toolController;
  private final ListenerList<IEditorListener> listeners = new ListenerList<>();
  private ContentPart part;

  Editor(Engine engine, Renderer renderer)
  {
    this(engine, renderer, engine.createToolController());
  }

  Editor(Engine engine, Renderer renderer, ToolController toolController)
  {
    this.toolController = toolController;
    // An editor starts with no part: handle 0 stands for it.
    nativeRef = NativeFunctions.createEditor(engine.nativeRef, 0L, renderer.nativeRef, this);
  }

  @Override
  protected void finalize() throws Throwable
  {
    synchronized (this)
    {
      if (nativeRef != 0L)
      {
        NativeFunctions.destroyEditor(nativeRef);
        nativeRef = 0L;
      }
    }
  }

  synchronized void keepAlive()
  {
  }

  /**
   * Closes this object and removes it from the memory.
   */
  @Override
  public final void close()
  {
    final long nativeRef = this.nativeRef;
    if (nativeRef != 0L)
    {
      this.nativeRef = 0L;
      NativeFunctions.destroyEditor(nativeRef);
    }
    keepAlive();
  }

  private void checkNotClosed()
  {
    if (nativeRef == 0L)
    {
      throw new IllegalStateException(this.getClass().getName() + " closed");
    }
  }

  public final void addListener(IEditorListener listener)
  {
    checkNotClosed();
    listeners.add(listener);
  }

  /**
   * Called by the JNI part; forwards to every registered listener in turn.
   */
  final void partChanged()
  {
    listeners.forEach(l -> l.partChanged(this));
  }

  final void contentChanged(String[] blockIds)
  {
    listeners.forEach(l -> l.contentChanged(this, blockIds));
  }

  final void onError(String blockId, EditorError error, String message)
  {
    listeners.forEach(l -> l.onError(this, blockId, error, message));
  }

  public final ToolController getToolController()
  {
    return toolController;
  }

  /**
   * A closed part is rejected before anything changes; null detaches the part and is sent as
   * handle 0.
   */
  public final void setPart(ContentPart part)
  {
    checkNotClosed();
    if (part != null)
      part.checkNotClosed();

    this.part = part;
    NativeFunctions.setPart(nativeRef, part == null ? 0L : part.nativeRef);
    if (part != null)
      part.keepAlive();
    keepAlive();
  }

  public final ContentPart getPart()
  {
    return part;
  }

  public final void setViewSize(int width, int height)
  {
    checkNotClosed();

    NativeFunctions.setViewSize(nativeRef, width, height);
    keepAlive();
  }

  /**
   * The pointer type crosses JNI as its ordinal.
   *
   * @return the identifier of the stroke the pointer starts
   */
  public final String pointerDown(float x, float y, long t, float f, PointerType pointerType, int pointerId)
  {
    checkNotClosed();

    final String result = NativeFunctions.editorPointerDown(nativeRef, x, y, t, f, pointerType.ordinal(), pointerId);
    keepAlive();
    return result;
  }

  public final void pointerMove(float x, float y, long t, float f, PointerType pointerType, int pointerId)
  {
    checkNotClosed();

    NativeFunctions.editorPointerMove(nativeRef, x, y, t, f, pointerType.ordinal(), pointerId);
    keepAlive();
  }

  public final void pointerUp(float x, float y, long t, float f, PointerType pointerType, int pointerId)
  {
    checkNotClosed();

    NativeFunctions.editorPointerUp(nativeRef, x, y, t, f, pointerType.ordinal(), pointerId);
    keepAlive();
  }

  public final void pointerCancel(int pointerId)
  {
    checkNotClosed();

    NativeFunctions.editorPointerCancel(nativeRef, pointerId);
    keepAlive();
  }

  /**
   * Remove the whole content of the part.
   */
  public final void clear()
  {
    checkNotClosed();

    NativeFunctions.editorClear(nativeRef);
    keepAlive();
  }

  /**
   * @return the root block of the part, or null without a part
   */
  public final ContentBlock getRootBlock()
  {
    checkNotClosed();
    if (part == null)
      return null;

    final ContentBlock result = NativeFunctions.getRootBlock(part.nativeRef);
    part.keepAlive();
    keepAlive();
    return result;
  }

  /**
   * The target state crosses JNI as its ordinal.
   */
  public final void convert(ContentSelection selection, ConversionState targetState)
  {
    checkNotClosed();
    selection.checkNotClosed();

    NativeFunctions.convert(nativeRef, selection.nativeRef, targetState.ordinal());
    selection.keepAlive();
    keepAlive();
  }

  /**
   * Export a selection in the given format.
   *
   * @throws IllegalArgumentException if the format is not supported for the selection
   */
  public final String export_(ContentSelection selection, MimeType mimeType) throws IllegalArgumentException
  {
    checkNotClosed();
    selection.checkNotClosed();

    // The mime type is passed by its bit value; no parameter set is passed (handle 0).
    final String result = NativeFunctions.doExport1(nativeRef, selection.nativeRef, mimeType.value(), 0L);
    selection.keepAlive();
    keepAlive();
    return result;
  }

  public final boolean isClosed()
  {
    return nativeRef == 0L;
  }
}
