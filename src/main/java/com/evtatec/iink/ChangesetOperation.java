/*
 * Value holder that pairs an operation type with the stroke identifiers it affects; equality,
 * hashing and the text form all derive from those two fields.
 */
package com.evtatec.iink;

import java.util.Arrays;
import java.util.Objects;

public final class ChangesetOperation
{
    public final ChangesetOperationType type;
    public final String[] strokeIds;

    public ChangesetOperation(ChangesetOperationType type, String[] strokeIds)
    {
        this.type = type;
        this.strokeIds = strokeIds;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        else if (obj instanceof ChangesetOperation)
        {
            ChangesetOperation other = (ChangesetOperation) obj;
            // The type is compared by identity and the arrays element by element, so operations
            // built from separate arrays with the same ids are equal.
            if (this.type != other.type || !Arrays.equals(this.strokeIds, other.strokeIds))
                return false;
            else
                return true;
        }
        else
            return false;
    }

    @Override
    public int hashCode()
    {
        // Built from what equals compares, so equal operations hash alike.
        return 31 * Objects.hashCode(type) + Arrays.hashCode(strokeIds);
    }

    @Override
    public String toString()
    {
        String repr = this.getClass().getSimpleName() + "[" + type.ordinal() + "](";
        if (strokeIds.length > 0)
        {
            for (String id : strokeIds)
                repr += id + "; ";
            // Drops the trailing "; " separator, so ids a and b with a type of ordinal 1 give
            // "ChangesetOperation[1](a; b)".
            repr = repr.substring(0, repr.length() - 2);
        }
        repr += ")";
        return repr;
    }
}
