package com.evtatec.iink;

/**
 * A recognizer turns pointer events into results without a part.
 *
 * @see Engine#createRecognizer(float, float, String)
 */
public class Recognizer implements AutoCloseable
{
  /**
   * Native recognizer handle; 0 once closed.
   */
  long nativeRef;

  Recognizer(Engine engine, float dpiX, float dpiY, String type)
  {
    nativeRef = NativeFunctions.createRecognizer(engine.nativeRef, dpiX, dpiY, type, this);
  }

  @Override
  protected void finalize() throws Throwable
  {
    synchronized (this)
    {
      if (nativeRef != 0L)
      {
        NativeFunctions.destroyRecognizer(nativeRef);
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
      NativeFunctions.destroyRecognizer(nativeRef);
    }
    keepAlive();
  }

  public final boolean isClosed()
  {
    return nativeRef == 0L;
  }
}
