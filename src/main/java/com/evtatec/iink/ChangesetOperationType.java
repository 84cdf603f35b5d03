package com.evtatec.iink;

/**
 * Kind of one step of an undo or redo changeset.
 */
public enum ChangesetOperationType
{
  ADD_STROKE,
  REMOVE_STROKE,
  TRANSFORM_STROKE
}
