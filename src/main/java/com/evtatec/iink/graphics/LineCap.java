package com.evtatec.iink.graphics;

/**
 * How the end points of a stroked line are drawn.
 */
public enum LineCap
{
  BUTT
}
