package com.evtatec.iink;

/**
 * Outcome of a transform check; bit n of a native status stands for ordinal n, and ALLOWED is never set as a bit.
 */
public enum TransformError
{
  ALLOWED,
  INVALID_ITEM
}
