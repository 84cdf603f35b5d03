package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

/**
 * Represents a part within a {@link com.evtatec.iink.ContentPackage}, providing methods to access the part view box,
 * identifier and metadata.
 *
 * @see com.evtatec.iink.ContentPackage#createPart(String)
 * @see com.evtatec.iink.ContentPackage#getPart(int)
 * @see com.evtatec.iink.ContentPackage#getPart(String)
 */
@SuppressWarnings("UnusedDeclaration")
public class ContentPart implements AutoCloseable
{
    /**
     * Native part handle; 0 means closed. ContentPackage reads it directly when passing a part to
     * native calls.
     */
    long nativeRef;
    ContentPart(long nativeRef)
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
                NativeFunctions.destroyPart(nativeRef);
                nativeRef = 0L;
            }
        }
    }

    /**
     * This is empty on purpose. Calling it after a native call keeps the part reachable until that
     * call returns, so finalize cannot free nativeRef during the call.
     */
    synchronized void keepAlive()
    {
    }

    /**
     * Closes this object and removes it from the memory.
     */
    @Override
    public final void close()
    {
        // The field is zeroed before destroying, so a repeated close does nothing.
        final long nativeRef = this.nativeRef;
        if (nativeRef != 0L)
        {
            this.nativeRef = 0L;
            NativeFunctions.destroyPart(nativeRef);
        }
        keepAlive();
    }

    /**
     * This is package-visible so ContentPackage can reject a closed part before using its handle.
     */
    final void checkNotClosed()
    {
        if (nativeRef == 0L)
        {
            throw new IllegalStateException(this.getClass().getName() + " closed");
        }
    }

    /**
     * Get the package the part belongs to
     *
     * @return The package that a part belongs to
     */
    public final ContentPackage getPackage()
    {
        checkNotClosed();

        final ContentPackage result = NativeFunctions.getPartPackage(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get the identifier of the part
     *
     * @return Part identifier
     */
    public final String getId()
    {
        checkNotClosed();

        final String result = NativeFunctions.getPartId(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get the MIME type of the part
     *
     * @return Part MIME type
     */
    public final String getType()
    {
        checkNotClosed();

        final String result = NativeFunctions.getPartType(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get the view box of the part
     *
     * @return View box of the part
     */
    public Rectangle getViewBox()
    {
        checkNotClosed();

        final Rectangle result = NativeFunctions.getPartViewBox(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get the language of the part
     *
     * @return Language name
     */
    public final String getLanguage()
    {
        checkNotClosed();

        final String result = NativeFunctions.getPartLanguage(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get the part metadata
     *
     * @return Parameter set of metadata
     */
    public final ParameterSet getMetadata()
    {
        checkNotClosed();

        // Each call wraps the returned handle in a new ParameterSet.
        final ParameterSet result = new ParameterSet(NativeFunctions.getPartMetadata(nativeRef));
        keepAlive();
        return result;
    }

    /**
     * Set the part metadata
     *
     * @param metadata Parameter set of metadata. <code>metadata</code> must not be <code>null</code>.
     */
    public final void setMetadata(ParameterSet metadata)
    {
        checkNotClosed();
        // metadata must be open. Both objects stay reachable until the native call returns.
        metadata.checkNotClosed();

        NativeFunctions.setPartMetadata(nativeRef, metadata.nativeRef);
        metadata.keepAlive();
        keepAlive();
    }

    @Override
    public String toString()
    {
        String result = this.getClass().getSimpleName() + " ";
        // A closed part prints "ContentPart closed" instead of throwing.
        if(!isClosed()) {
            result += NativeFunctions.contentPartToString(nativeRef);
        } else {
            result += "closed";
        }
        keepAlive();
        return result;
    }

    /**
     * @return <code>true</code> if the underlying native object has been
     * released, <code>false</code> otherwise.
     */
    public final boolean isClosed()
    {
        return nativeRef == 0L;
    }
}
