package com.evtatec.iink;

import java.io.File;
import java.io.IOException;

/**
 * Represents a package, providing methods to iterate and manage package parts.  Calling
 * {@link #close()} releases the native package instance. Calling {@link #save()} or {@link #saveToTemp()}
 * writes changes of the package.
 *
 * @see Engine#createPackage(String)
 * @see Engine#createPackage(java.io.File)
 * @see Engine#openPackage(String)
 * @see Engine#openPackage(java.io.File)
 */
@SuppressWarnings("UnusedDeclaration")
public class ContentPackage implements AutoCloseable
{
    /**
     * Native package handle; 0 means closed. Every public method except isClosed and toString
     * throws IllegalStateException once it is 0.
     */
    long nativeRef;
    ContentPackage(long nativeRef)
    {
        this.nativeRef = nativeRef;
    }

    /**
     * Releases the handle only if close was never called. The lock pairs with the synchronized
     * keepAlive.
     */
    @Override
    protected void finalize() throws Throwable
    {
        synchronized (this)
        {
            if (nativeRef != 0L)
            {
                NativeFunctions.destroyPackage(nativeRef);
                nativeRef = 0L;
            }
        }
    }

    /**
     * This is empty on purpose. Calling it after a native call keeps this object reachable until
     * that call returns, so finalize cannot destroy nativeRef while native code still uses it.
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
        // The handle is copied and the field zeroed before destroying, so a repeated close finds 0
        // and never frees twice.
        final long nativeRef = this.nativeRef;
        if (nativeRef != 0L)
        {
            this.nativeRef = 0L;
            NativeFunctions.destroyPackage(nativeRef);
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
     * Write the package to its current path.
     *
     * @throws IOException If writing on the filesystem fails
     */
    public final void save() throws IOException
    {
        checkNotClosed();

        NativeFunctions.save(nativeRef);
        keepAlive();
    }

    /**
     * Write the package changes to a temporary location.
     *
     * @throws IOException If writing on the filesystem fails
     */
    public final void saveToTemp() throws IOException
    {
        checkNotClosed();

        NativeFunctions.saveToTemp(nativeRef);
        keepAlive();
    }

    /**
     * Write this package to <code>file</code>
     *
     * @param file Output file
     * @throws IOException If writing on the filesystem fails
     */
    public final void saveAs(File file) throws IOException
    {
        checkNotClosed();

        // A relative file resolves against the JVM working directory before it reaches native
        // code. A null file throws NullPointerException here.
        NativeFunctions.saveAs(nativeRef, file.getAbsolutePath());
        keepAlive();
    }

    /**
     * Get the number of parts contained in the container
     *
     * @return Number of parts contained in the container
     */
    public final int getPartCount()
    {
        checkNotClosed();

        final int result = NativeFunctions.getPartCount(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Retrieve a part by its index in the container
     *
     * @param index Part position. <code>index</code> must be in <code>[0, {@link #getPartCount()}[</code>
     * @return Part at given position
     * @throws java.lang.IndexOutOfBoundsException if given index is out of range
     */
    public final ContentPart getPart(int index) throws IndexOutOfBoundsException
    {
        checkNotClosed();

        // index must be in [0, getPartCount()). An out-of-range index surfaces as
        // IndexOutOfBoundsException from the native call.
        final ContentPart result = NativeFunctions.getPartByIndex(nativeRef, index);
        keepAlive();
        return result;
    }

    /**
     * Retrieve a part by its identifier
     *
     * @param id Identifier of the part to find.
     * @return Part with given id
     * @throws java.lang.IllegalArgumentException If <code>id</code> is invalid
     */
    public final ContentPart getPart(String id) throws IllegalArgumentException
    {
        checkNotClosed();

        final ContentPart result = NativeFunctions.getPartById(nativeRef, id);
        keepAlive();
        return result;
    }

    /**
     * Find the index of a part
     *
     * @param part Part to get the index of. <code>part</code> must not be <code>null</code>.
     * @return Index of given part in the container
     */
    public final int indexOfPart(ContentPart part)
    {
        checkNotClosed();
        // Both handles go into one native call, so the part is checked first and kept reachable
        // until the call returns.
        part.checkNotClosed();

        final int result = NativeFunctions.indexOfPart(nativeRef, part.nativeRef);
        part.keepAlive();
        keepAlive();
        return result;
    }

    /**
     * Create a new part
     *
     * @param mimeType MIME type of the new part.
     * @return Instance of new part
     * @throws java.lang.IllegalArgumentException If <code>mimeType</code> is invalid
     */
    public final ContentPart createPart(String mimeType) throws IllegalArgumentException
    {
        checkNotClosed();

        // The new ContentPart owns the returned handle; its close or finalize destroys it.
        final ContentPart result = new ContentPart(NativeFunctions.createPart(nativeRef, mimeType));
        keepAlive();
        return result;
    }

    /**
     * Remove a part from the container
     *
     * @param part Part to remove. <code>part</code> must not be <code>null</code>.
     * @throws java.lang.IllegalArgumentException If the part is not in the container
     */
    public final void removePart(ContentPart part) throws IllegalArgumentException
    {
        checkNotClosed();
        part.checkNotClosed();

        // Both handles are passed together, so both are checked beforehand and kept alive
        // afterwards.
        NativeFunctions.removePart(nativeRef, part.nativeRef);
        part.keepAlive();
        keepAlive();
    }

    /**
     * Move/reorder a part in the container
     *
     * @param from Initial index of the part in the container.
     * @param to Final index of the part in the container.
     * @throws java.lang.IndexOutOfBoundsException if <code>from</code> or <code>to</code> is out of range
     */
    public final void movePart(int from, int to) throws IndexOutOfBoundsException
    {
        checkNotClosed();

        NativeFunctions.movePart(nativeRef, from, to);
        keepAlive();
    }

    /**
     * Clone a part
     *
     * @param part Part content to clone. <code>part</code> must not be <code>null</code>.
     * @return Instance of cloned part
     */
    public final ContentPart clonePart(ContentPart part)
    {
        checkNotClosed();
        part.checkNotClosed();

        // As with createPart, the returned handle belongs to a new ContentPart wrapper.
        final ContentPart result = new ContentPart(NativeFunctions.clonePart(nativeRef, part.nativeRef));
        part.keepAlive();
        keepAlive();
        return result;
    }

    /**
     * Write the content of a given object within the container to a file on disk.
     *
     * @param objectId Identifier of the object in the package
     * @param file Path of the file to create; <code>file</code> must not be <code>null</code>.
     * @throws IOException If target file cannot be written to disk
     * @throws java.lang.IllegalArgumentException If <code>objectId</code> is invalid
     */
    public final void extractObject(String objectId, File file) throws IOException, IllegalArgumentException
    {
        checkNotClosed();

        // The object is written to the absolute form of file; a null file throws
        // NullPointerException before any native call.
        NativeFunctions.extractObject(nativeRef, objectId, file.getAbsolutePath());
        keepAlive();
    }

    /**
     * Get the package metadata
     *
     * @return Parameter set of metadata
     */
    public final ParameterSet getMetadata()
    {
        checkNotClosed();

        // Each call builds a new ParameterSet wrapper around the returned handle.
        final ParameterSet result = new ParameterSet(NativeFunctions.getPackageMetadata(nativeRef));
        keepAlive();
        return result;
    }

    /**
     * Set the package metadata
     *
     * @param metadata Parameter set of metadata. <code>metadata</code> must not be <code>null</code>.
     */
    public final void setMetadata(ParameterSet metadata)
    {
        checkNotClosed();
        // metadata must be open. Both objects stay reachable until the native call returns.
        metadata.checkNotClosed();

        NativeFunctions.setPackageMetadata(nativeRef, metadata.nativeRef);
        metadata.keepAlive();
        keepAlive();
    }

    /**
     * Get package path
     *
     * @return Package path
     */
    public final String getPath()
    {
        checkNotClosed();
        final String result = NativeFunctions.getPackagePath(nativeRef);
        keepAlive();
        return result;
    }

    @Override
    public String toString()
    {
        String result = this.getClass().getSimpleName() + " ";
        // A closed package prints "ContentPackage closed" instead of throwing.
        if(!isClosed()) {
            result += NativeFunctions.contentPackageToString(nativeRef);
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
