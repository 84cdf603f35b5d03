package com.evtatec.iink;

/**
 * A builder of custom recognition assets.
 *
 * @see Engine#createRecognitionAssetsBuilder()
 */
public class RecognitionAssetsBuilder implements AutoCloseable
{
  /**
   * Native builder handle; 0 once closed.
   */
  long nativeRef;

  RecognitionAssetsBuilder(long nativeRef)
  {
    this.nativeRef = nativeRef;
  }

  @Override
  protected void finalize() throws Throwable
  {
    synchronized (this)
    {
      if (nativeRef != 0L)
      {
        NativeFunctions.destroyRecognitionAssetsBuilder(nativeRef);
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
      NativeFunctions.destroyRecognitionAssetsBuilder(nativeRef);
    }
    keepAlive();
  }

  public final boolean isClosed()
  {
    return nativeRef == 0L;
  }
}
