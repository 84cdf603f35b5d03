/*
 * Wraps a native placeholder controller handle. add creates a placeholder block from bounds, user
 * data, a mime type and interactivity options. The other methods update, tag, show, hide or test
 * the content named by a ContentSelection. Each method checks that the handle is open, calls
 * NativeFunctions and then keepAlive, so the object stays reachable through the native call. close
 * clears the handle before destroying it, so a repeated close does not destroy it twice.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

public class PlaceholderController implements AutoCloseable
{
  long nativeRef;

  /**
   * Plain mutable flags, all false until set, which add passes whole to the native call.
   */
  public static class PlaceholderInteractivityOptions
  {
    public boolean selectOnTapAllowed;
    public boolean selectOnLassoAllowed;
    public boolean resizeAllowed;
    public boolean rotationAllowed;
    public boolean keepAspectRatio;
  }

  PlaceholderController(final long nativeRef)
  {
    this.nativeRef = nativeRef;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable
  {
    // Locks the same monitor as keepAlive, which orders finalization after the last native use of
    // the handle.
    synchronized (this) {
    }
    final long nativeRef = this.nativeRef;
    if (nativeRef != 0)
    {
      NativeFunctions.destroyPlaceholderController(nativeRef);
      this.nativeRef = 0;
    }
  }

  synchronized void keepAlive()
  {
  }

  @Override
  public final void close()
  {
    final long nativeRef = this.nativeRef;
    if (nativeRef != 0)
    {
      this.nativeRef = 0;
      NativeFunctions.destroyPlaceholderController(nativeRef);
    }
    keepAlive();
  }

  private void checkNotClosed()
  {
    if (this.nativeRef == 0)
      throw new IllegalStateException(getClass().getName() + " closed");
  }

  public final ContentBlock add(Rectangle bounds, String userData, MimeType mimeType, String selection, boolean keepAspectRatio, PlaceholderInteractivityOptions uxTuning)
  {
    checkNotClosed();
    // mimeType is unboxed with value(), so a null mime type throws NullPointerException in Java.
    // The keepAspectRatio argument is sent alongside the field of the same name in uxTuning.
    final ContentBlock block = NativeFunctions.placeholderControllerAdd(this.nativeRef, bounds, userData, mimeType.value(), selection, keepAspectRatio, uxTuning);
    keepAlive();
    return block;
  }

  public final void update(ContentSelection selection, Rectangle bounds, String userData, MimeType mimeType, String dropzoneContentType)
  {
    checkNotClosed();
    // A null selection is sent as handle 0; every selection-taking method below does the same.
    NativeFunctions.placeholderControllerUpdate(this.nativeRef, selection == null ? 0 : selection.nativeRef, bounds, userData, mimeType.value(), dropzoneContentType);
    keepAlive();
  }

  public final void setUserData(ContentSelection selection, String undoRedoUserData)
  {
    checkNotClosed();
    NativeFunctions.placeholderControllerSetUserData(this.nativeRef, selection == null ? 0 : selection.nativeRef, undoRedoUserData);
    keepAlive();
  }

  public final String getUserData(ContentSelection selection)
  {
    checkNotClosed();
    // The user data string comes straight from the native call for the given selection, or for
    // handle 0 when the selection is null.
    final String undoRedoUserData = NativeFunctions.placeholderControllerGetUserData(this.nativeRef, selection == null ? 0 : selection.nativeRef);
    keepAlive();
    return undoRedoUserData;
  }

  public final void setVisible(ContentSelection selection, boolean visible)
  {
    checkNotClosed();
    NativeFunctions.placeholderControllerSetVisible(this.nativeRef, selection == null ? 0 : selection.nativeRef, visible);
    keepAlive();
  }

  public final boolean isVisible(ContentSelection selection)
  {
    checkNotClosed();
    final boolean visible = NativeFunctions.placeholderControllerIsVisible(this.nativeRef, selection == null ? 0 : selection.nativeRef);
    keepAlive();
    return visible;
  }

  public final boolean isPlaceholder(ContentSelection selection)
  {
    checkNotClosed();
    final boolean placeholder = NativeFunctions.placeholderControllerIsPlaceholder(this.nativeRef, selection == null ? 0 : selection.nativeRef);
    keepAlive();
    return placeholder;
  }

  /**
   * True once close or finalize has zeroed the handle.
   */
  public final boolean isClosed()
  {
    return this.nativeRef == 0;
  }
}
