package com.evtatec.iink.graphics;

/**
 * A mutable point in view or model coordinates.
 */
public class Point
{
  public float x;
  public float y;

  public Point(float x, float y)
  {
    this.x = x;
    this.y = y;
  }
}
