package com.evtatec.iink;

/**
 * A tool controller tells which tool each kind of pointer applies.
 *
 * @see Engine#createToolController()
 */
public class ToolController implements AutoCloseable
{
  /**
   * Native tool controller handle; 0 once closed.
   */
  long nativeRef;

  ToolController(Engine engine)
  {
    nativeRef = NativeFunctions.createToolController(engine.nativeRef);
  }

  @Override
  protected void finalize() throws Throwable
  {
    synchronized (this)
    {
      if (nativeRef != 0L)
      {
        NativeFunctions.destroyToolController(nativeRef);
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
      NativeFunctions.destroyToolController(nativeRef);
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

  /**
   * Set the tool that a kind of pointer applies; both cross JNI as their ordinals.
   */
  public final void setToolForType(PointerType type, PointerTool tool)
  {
    checkNotClosed();

    NativeFunctions.setToolForType(nativeRef, type.ordinal(), tool.ordinal());
    keepAlive();
  }

  public final boolean isClosed()
  {
    return nativeRef == 0L;
  }
}
