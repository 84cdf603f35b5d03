package com.evtatec.iink.graphics;

/**
 * How the interior of a path is determined.
 */
public enum FillRule
{
  NONZERO
}
