package com.evtatec.iink;

/**
 * The ContentSelection class wraps a selection of content.
 */
@SuppressWarnings("UnusedDeclaration")
public class ContentSelection implements AutoCloseable
{
  /**
   * This is package-visible so ContentBlock and ContentPackage code read and clear the handle
   * directly; 0 means closed.
   */
  long nativeRef;

  ContentSelection(long nativeRef)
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
        NativeFunctions.destroyContentSelection(nativeRef);
        nativeRef = 0L;
      }
    }
  }

  /**
   * This is empty on purpose. Calling it after a native call keeps this object reachable until the
   * call returns, so finalize cannot destroy the handle mid-call.
   */
  synchronized void keepAlive()
  {
  }

  /**
   * Closes this object and removes it from the memory.
   * It is up to the callee to reset the pointer to null after this call:
   * <p><code>
   * ContentSelection myContentSelection;
   * ...
   * myContentSelection.close();
   * myContentSelection = null;
   * </code><p>
   */
  @Override
  public void close()
  {
    // This is not final, because ContentBlock overrides close to use its own destructor. Zeroing
    // before destroying makes repeated calls no-ops.
    final long nativeRef = this.nativeRef;
    if (nativeRef != 0L)
    {
      this.nativeRef = 0L;
      NativeFunctions.destroyContentSelection(nativeRef);
    }
    keepAlive();
  }

  /**
   * This is overridable and package-visible, so subclasses and other package classes can check the
   * handle.
   */
  void checkNotClosed()
  {
    if (nativeRef == 0L)
    {
      throw new IllegalStateException(this.getClass().getName() + " closed");
    }
  }

  /**
   * Get selected part
   *
   * @return Selected part
   */
  public ContentPart getPart()
  {
    checkNotClosed();

    final ContentPart result = NativeFunctions.contentSelectionGetPart(nativeRef);
    keepAlive();
    return result;
  }

  /**
   * Is selection valid?
   *
   * @return true if selection is valid
   */
  public boolean isValid()
  {
    checkNotClosed();

    final boolean result = NativeFunctions.contentSelectionIsValid(nativeRef);
    keepAlive();
    return result;
  }

  /**
   * Returns a human-readable string concatenating the class name and a native description of the object.
   */
  @Override
  public String toString()
  {
    String result = this.getClass().getSimpleName() + " ";
    // The simple class name is used, so a subclass such as ContentBlock prints its own name,
    // followed by "closed" once released.
    if(!isClosed()) {
      result += NativeFunctions.contentSelectionToString(nativeRef);
    } else {
      result += "closed";
    }
    keepAlive();
    return result;
  }

  /**
   * Check whether the underlying native object is closed.
   *
   * @return <code>true</code> if the underlying native object has been
   * released, <code>false</code> otherwise.
   */
  public boolean isClosed()
  {
    return nativeRef == 0L;
  }
}
