package com.evtatec.iink;

/**
 * A renderer draws the content of an editor into its render target.
 *
 * @see Engine#createRenderer(float, float, IRenderTarget)
 */
public class Renderer implements AutoCloseable
{
  /**
   * Native renderer handle; 0 once closed.
   */
  long nativeRef;

  Renderer(Engine engine, float dpiX, float dpiY, IRenderTarget renderTarget)
  {
    nativeRef = NativeFunctions.createRenderer(engine.nativeRef, dpiX, dpiY, renderTarget, this);
  }

  @Override
  protected void finalize() throws Throwable
  {
    synchronized (this)
    {
      if (nativeRef != 0L)
      {
        NativeFunctions.destroyRenderer(nativeRef);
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
      NativeFunctions.destroyRenderer(nativeRef);
    }
    keepAlive();
  }

  public final boolean isClosed()
  {
    return nativeRef == 0L;
  }
}
