/*
 * Java handle over a native content block, held through the reference field inherited from the
 * selection base class. Each getter rejects a closed handle, reads one property through a native
 * call, then calls keepAlive. The native object is released once, by close or by the finalizer,
 * and both zero the reference first. Children are fetched by index after reading their count, and
 * the conversion state arrives as a bit mask that is turned into an enum set.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

import java.util.EnumSet;

@SuppressWarnings("UnusedDeclaration")
public class ContentBlock extends ContentSelection
{
    ContentBlock(long nativeRef)
    {
        super(nativeRef);
    }

    /**
     * Overrides the base finalizer so the block is freed with its own destroy call, under the same
     * lock that keepAlive takes.
     */
    @Override
    protected void finalize() throws Throwable
    {
        synchronized (this)
        {
            if (nativeRef != 0L)
            {
                NativeFunctions.destroyContentBlock(nativeRef);
                nativeRef = 0L;
            }
        }
    }

    /**
     * The empty synchronized body keeps this object reachable until a preceding native call
     * returns, so the finalizer cannot free the reference during that call.
     */
    @Override
    synchronized void keepAlive()
    {
    }

    /**
     * Closes this object and removes it from the memory.
     */
    @Override
    public final void close()
    {
        if (nativeRef != 0L)
        {
            // Copies the reference and zeroes the field before destroying it, so a second close
            // sees zero and does nothing.
            final long nativeRef = this.nativeRef;
            this.nativeRef = 0L;
            NativeFunctions.destroyContentBlock(nativeRef);
        }
        keepAlive();
    }

    @Override
    public final boolean isClosed()
    {
        return nativeRef == 0L;
    }

    @Override
    final void checkNotClosed()
    {
        if (nativeRef == 0L)
        {
            throw new IllegalStateException(this.getClass().getName() + " closed");
        }
    }

    public final String getType()
    {
        checkNotClosed();

        final String result = NativeFunctions.contentBlockGetType(nativeRef);
        keepAlive();
        return result;
    }

    public final String getId()
    {
        checkNotClosed();

        final String result = NativeFunctions.contentBlockGetId(nativeRef);
        keepAlive();
        return result;
    }


    public final String getRenderingId()
    {
        checkNotClosed();

        final String result = NativeFunctions.contentBlockGetRenderingId(nativeRef);
        keepAlive();
        return result;
    }

    public final String getAttributes()
    {
        checkNotClosed();

        final String result = NativeFunctions.contentBlockGetAttributes(nativeRef);
        keepAlive();
        return result;
    }

    public final ContentBlock[] getChildren()
    {
        checkNotClosed();

        // With a count of zero the result is an empty array and no child is fetched.
        final int childCount = NativeFunctions.contentBlockGetChildCount(nativeRef);
        final ContentBlock[] result = new ContentBlock[childCount];
        for (int i = 0; i < childCount; ++i)
        {
            result[i] = NativeFunctions.contentBlockGetChildAt(nativeRef, i);
        }

        keepAlive();
        return result;
    }

    public final ContentBlock getParent()
    {
        checkNotClosed();

        final ContentBlock result = NativeFunctions.contentBlockGetParent(nativeRef);
        keepAlive();
        return result;
    }

    public Rectangle getBox()
    {
        checkNotClosed();

        final Rectangle result = NativeFunctions.contentBlockGetBox(nativeRef);
        keepAlive();
        return result;
    }

    public EnumSet<ConversionState> getConversionState()
    {
        checkNotClosed();

        final int status = NativeFunctions.contentBlockGetConversionState(nativeRef);
        final EnumSet<ConversionState> result = EnumSet.noneOf(ConversionState.class);
        // Bit n of the status marks the state with ordinal n: status 5 (binary 101) yields the
        // states with ordinals 0 and 2.
        if ((1 << ConversionState.HANDWRITING.ordinal() & status) != 0)
            result.add(ConversionState.HANDWRITING);
        if ((1 << ConversionState.DIGITAL_PUBLISH.ordinal() & status) != 0)
            result.add(ConversionState.DIGITAL_PUBLISH);
        if ((1 << ConversionState.DIGITAL_EDIT.ordinal() & status) != 0)
            result.add(ConversionState.DIGITAL_EDIT);

        keepAlive();
        return result;
    }

    @Override
    public final String toString()
    {
        String result = this.getClass().getSimpleName() + " ";
        // A closed block prints as its class name followed by "closed", with no native call.
        if(!isClosed()) {
            result += NativeFunctions.contentBlockToString(nativeRef);
        } else {
            result += "closed";
        }
        keepAlive();
        return result;
    }
}
