package com.evtatec.util;

/**
 * Comparison of floating-point values with a tolerance.
 */
public final class Numbers
{
  private static final double EPSILON = 1e-6;

  private Numbers()
  {
  }

  /**
   * True when a and b differ by at most EPSILON, scaled by their magnitude above 1.
   */
  public static boolean isNear(double a, double b)
  {
    return Math.abs(a - b) <= EPSILON * Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
  }
}
