package com.evtatec.iink;

/**
 * A HistoryManager instance exposes undo and redo operations and stack indexes.
 */
@SuppressWarnings("UnusedDeclaration")
public class HistoryManager implements AutoCloseable
{
    /**
     * Native history handle; 0 once closed. Every public method except isClosed throws
     * IllegalStateException after that.
     */
    long nativeRef;

    HistoryManager(long nativeRef)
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
                NativeFunctions.destroyHistoryManager(nativeRef);
                nativeRef = 0L;
            }
        }
    }

    /**
     * This is empty on purpose. Calling it after a native call keeps this object reachable until
     * that call returns, so finalize cannot destroy the handle while it is in use.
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
        // The field is zeroed before destroying, so a repeated close never frees twice.
        final long nativeRef = this.nativeRef;
        if (nativeRef != 0L)
        {
            this.nativeRef = 0L;
            NativeFunctions.destroyHistoryManager(nativeRef);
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
     * Undo last change operation.
     */
    public final void undo()
    {
        checkNotClosed();

        // There is no check against getPossibleUndoCount here. Undo with nothing to undo is left
        // to native code; the same applies to redo.
        NativeFunctions.historyManagerUndo(nativeRef);
        keepAlive();
    }

    /**
     * Redo last change operation.
     */
    public final void redo()
    {
        checkNotClosed();

        NativeFunctions.historyManagerRedo(nativeRef);
        keepAlive();
    }

    /**
     * Get the current undo/redo stack index.
     *
     * @return Current undo/redo stack index
     */
    public final int getUndoRedoStackIndex()
    {
        checkNotClosed();

        final int result = NativeFunctions.historyManagerGetUndoRedoStackIndex(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get the current possible undo count.
     *
     * @return Current possible undo count
     */
    public final int getPossibleUndoCount()
    {
        checkNotClosed();

        final int result = NativeFunctions.historyManagerGetPossibleUndoCount(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get the current possible redo count.
     *
     * @return Current possible redo count
     */
    public final int getPossibleRedoCount()
    {
        checkNotClosed();

        final int result = NativeFunctions.historyManagerGetPossibleRedoCount(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Retrieve the identifier of the undo/redo element at given position.
     *
     * @param index Position of the undo/redo element in the undo/redo stack
     * @return Undo/redo element identifier
     */
    public final String getUndoRedoIdAt(int index)
    {
        checkNotClosed();

        // index is a stack position. The identifier returned is what getUndoChangesetTo and
        // getRedoChangesetFrom take.
        final String result = NativeFunctions.historyManagerGetUndoRedoIdAt(nativeRef, index);
        keepAlive();
        return result;
    }

    /**
     * Get the list of operations to be performed to roll back the model to a previous state.
     *
     * @param id The identifier of the undo/redo element that will become current state after undoing
     * @return a sequence of {@link ChangesetOperation} needed to perform undo up to given element
     */
    public final ChangesetOperation[] getUndoChangesetTo(final String id)
    {
        checkNotClosed();

        // The array comes back from native code as is. Its elements compare by type and stroke ids
        // through ChangesetOperation.equals.
        final ChangesetOperation[] result = NativeFunctions.historyManagerGetUndoChangesetTo(nativeRef, id);
        keepAlive();
        return result;
    }

    /**
     * Get the list of operations to be performed to apply changes to the model from a previous state.
     *
     * @param id The identifier of the undo/redo element that is current state
     * @return a sequence of {@link ChangesetOperation} needed to perform redo starting from given element
     */
    public final ChangesetOperation[] getRedoChangesetFrom(final String id)
    {
        checkNotClosed();

        // id names the element that is current now; the operations lead forward from it.
        final ChangesetOperation[] result = NativeFunctions.historyManagerGetRedoChangesetFrom(nativeRef, id);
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
