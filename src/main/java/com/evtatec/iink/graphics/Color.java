/*
 * Stores a color as one int: red in the top byte, then green, blue, and alpha in the lowest byte.
 * Constructors pack channels into it and accessors unpack them as 0–255 ints or 0–1 floats;
 * equality and hashing use only that int.
 */
package com.evtatec.iink.graphics;

/**
 * An RGBA color
 */
public class Color
{
  /** Transparent color. */
  public static final Color NONE = new Color(0);

  /** Opaque black color */
  public static final Color BLACK = new Color(255);

  /** Opaque white color */
  public static final Color WHITE = new Color(0xFFFFFFFF);

  public final int rgba;

  public Color(Color color)
  {
    this.rgba = color.rgba;
  }

  public Color(int rgba)
  {
    this.rgba = rgba;
  }

  public Color(int r,  int g, int b, int a)
  {
    // Masking each channel to 8 bits before shifting keeps it out of its neighbours, so r=300
    // keeps only 300 & 0xFF = 44.
    this.rgba = a & 0xFF | ((b & 0xFF) << 8) | ((g & 0xFF) << 16) | ((r & 0xFF) << 24);
  }

  public Color(int r,  int g, int b, float a)
  {
    this(r, g, b, Math.round(a * 255));
  }

  public final int r()
  {
    // The mask after the shift drops the sign bits that >> copies in when red is 128 or more.
    return (rgba >> 24) & 0xFF;
  }

  public final int g()
  {
    return (rgba >> 16) & 0xFF;
  }

  public final int b()
  {
    return (rgba >> 8) & 0xFF;
  }

  public final int a()
  {
    return rgba & 0xFF;
  }

  public final float r_f()
  {
    return r() / 255.f;
  }

  public final float g_f()
  {
    return g() / 255.f;
  }

  public final float b_f()
  {
    return b() / 255.f;
  }

  public final float a_f()
  {
    return a() / 255.f;
  }

  @Override
  public final int hashCode()
  {
    return rgba;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == this)
      return true;
    if (!(that instanceof Color))
      return false;
    return this.rgba == ((Color)that).rgba;
  }

  @Override
  public final String toString()
  {
    return getClass().getSimpleName() + "(" + r() + ", " + g() + ", " + b() + ", " + a() + ")";
  }
}
