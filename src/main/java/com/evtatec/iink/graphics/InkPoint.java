package com.evtatec.iink.graphics;

import java.util.Objects;

/**
 * Structure representing a generic point
 * <p>
 * An <code>InkPoint</code> represents a point in the space of a 2D plane.
 */

public class InkPoint
{
  /** The x axis coordinate value */
  public float x;
  /** The y axis coordinate value */
  public float y;
  /** The timestamp value of the point (-1 if not available) */
  public long t;
  /** Force or pressure */
  public float f;
  /** The tilt angle (-1 if not set). */
  public float tilt;
  /** The orientation angle (-10 if not set). */
  public float orientation;

  /** Create a new point with position, timestamp and pressure, and default tilt and orientation */
  public InkPoint(float x, float y, long t, float f)
  {
    // -1 for tilt and -10 for orientation are the "not set" markers listed on the fields. Readers
    // of these values compare against them rather than against zero.
    this(x, y, t, f, -1.f, -10.f);
  }

  /** Create a new point with position, timestamp, pressure, tilt and orientation */
  public InkPoint(float x, float y, long t, float f, float tilt, float orientation)
  {
    this.x = x;
    this.y = y;
    this.t = t;
    this.f = f;
    this.tilt = tilt;
    this.orientation = orientation;
  }

  /** Create a new point with default values */
  public InkPoint()
  {
    this.x = 0.f;
    this.y = 0.f;
    // A timestamp of -1 marks "not available", and force defaults to 1, not 0.
    this.t = -1;
    this.f = 1.f;
    this.tilt = -1.f;
    this.orientation = -10.f;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(x, y, t, f, tilt, orientation);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof InkPoint))
      return false;
    InkPoint that = (InkPoint)obj;
    // Floats are compared with ==, so a point with any NaN field never equals another point, not
    // even itself.
    return (this.x == that.x && this.y == that.y && this.t == that.t && this.f == that.f && this.tilt == that.tilt && this.orientation == that.orientation);
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "(" + x + ", " + y + ", " + t + ", " + f + ", " + tilt + ", " + orientation + ")";
  }
}
