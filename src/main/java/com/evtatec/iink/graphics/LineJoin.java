package com.evtatec.iink.graphics;

/**
 * How two connected segments of a stroked line are joined.
 */
public enum LineJoin
{
  MITER
}
