/*
 * Keeps a full set of stroke, fill, font and drop-shadow properties plus a set of change flags
 * recording which of them have changed. Each setter stores a value and raises its flag only when
 * the value differs from the current one. applyTo then forwards only flagged properties to an
 * ICanvas, sending font and shadow fields as one call each. applyTo leaves the flags in place, so
 * a caller runs clearChangeFlags after applying or the next applyTo repeats the same canvas calls.
 * clear restores every default and drops all flags.
 */
package com.evtatec.iink.graphics;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Objects;

/** Style to be applied to the current canvas by calling {@link #applyTo(ICanvas)}. */
public class Style
{
  private Color strokeColor;
  private float strokeWidth;
  private LineCap strokeLineCap;
  private LineJoin strokeLineJoin;
  private float strokeMiterLimit;
  private float[] strokeDashArray;
  private float strokeDashOffset;

  /**
   * Fill properties, forwarded one by one to setFillColor and setFillRule.
   */
  private Color fillColor;
  private FillRule fillRule;

  /**
   * Font fields reach the canvas only together, through a single setFontProperties call.
   */
  private String fontFamily;
  private float fontLineHeight;
  private float fontSize;
  private String fontStyle;
  private String fontVariant;
  private int fontWeight;

  /**
   * Shadow fields reach the canvas only together through setDropShadow, where dropShadowRadius is
   * passed as the blur argument.
   */
  private float dropShadowXOffset;
  private float dropShadowYOffset;
  private float dropShadowRadius;
  private Color dropShadowColor;

  /**
   * Pending changes, in the same units as the ICanvas setters; equals and hashCode ignore this
   * set.
   */
  private EnumSet<StyleFlag> changeFlags;

  /**
   * Starts from the clear() defaults with nothing pending, so an immediate applyTo makes no canvas
   * calls.
   */
  public Style()
  {
    clear();
  }

  /**
   * Field values are shared, not deep-copied: strokeDashArray refers to the same array object as
   * in the source.
   */
  public Style(Style from)
  {
    strokeColor = from.strokeColor;
    strokeWidth = from.strokeWidth;
    strokeLineCap = from.strokeLineCap;
    strokeLineJoin = from.strokeLineJoin;
    strokeMiterLimit = from.strokeMiterLimit;
    strokeDashArray = from.strokeDashArray;
    strokeDashOffset = from.strokeDashOffset;

    fillColor = from.fillColor;
    fillRule = from.fillRule;

    fontFamily = from.fontFamily;
    fontLineHeight = from.fontLineHeight;
    fontSize = from.fontSize;
    fontStyle = from.fontStyle;
    fontVariant = from.fontVariant;
    fontWeight = from.fontWeight;

    dropShadowXOffset = from.dropShadowXOffset;
    dropShadowYOffset = from.dropShadowYOffset;
    dropShadowRadius = from.dropShadowRadius;
    dropShadowColor = from.dropShadowColor;

    // A fresh EnumSet carries over pending changes, yet lets the two styles raise and clear flags
    // independently.
    changeFlags = EnumSet.copyOf(from.changeFlags);
  }

  /**
   * Defaults are a transparent stroke of width 1 with butt caps, miter joins at limit 4, no dashes
   * and offset 0; a black non-zero fill; 10-unit sans-serif, normal style and variant, weight 400,
   * line height 1.2; and a transparent shadow at offset 0.5, 0.5 with radius 4. Emptying the flags
   * means these defaults are never sent until a setter changes one of them.
   */
  public void clear()
  {
    strokeColor = Color.NONE;
    strokeWidth = 1.0f;
    strokeLineCap = LineCap.BUTT;
    strokeLineJoin = LineJoin.MITER;
    strokeMiterLimit = 4.0f;
    strokeDashArray = null;
    strokeDashOffset = 0.0f;

    fillColor = Color.BLACK;
    fillRule = FillRule.NONZERO;

    fontFamily = "sans-serif";
    fontLineHeight = 1.2f;
    fontSize = 10;
    fontStyle = "normal";
    fontVariant = "normal";
    fontWeight = 400;

    dropShadowXOffset = 0.5f;
    dropShadowYOffset = 0.5f;
    dropShadowRadius = 4.f;
    dropShadowColor = Color.NONE;

    changeFlags = EnumSet.noneOf(StyleFlag.class);
  }

  public void setStrokeColor(Color toColor)
  {
    // Comparing first makes a repeated set a no-op, so reapplying the same color triggers no
    // canvas call.
    if (!strokeColor.equals(toColor))
    {
      strokeColor = toColor;
      changeFlags.add(StyleFlag.STROKE_COLOR);
    }
  }

  public void setStrokeWidth(float toWidth)
  {
    if (strokeWidth != toWidth)
    {
      strokeWidth = toWidth;
      changeFlags.add(StyleFlag.STROKE_WIDTH);
    }
  }

  public void setStrokeLineCap(LineCap toCap)
  {
    if (strokeLineCap != toCap)
    {
      strokeLineCap = toCap;
      changeFlags.add(StyleFlag.STROKE_LINE_CAP);
    }
  }

  public void setStrokeLineJoin(LineJoin toJoin)
  {
    if (strokeLineJoin != toJoin)
    {
      strokeLineJoin = toJoin;
      changeFlags.add(StyleFlag.STROKE_LINE_JOIN);
    }
  }

  public void setStrokeMiterLimit(float toMiterLimit)
  {
    if (strokeMiterLimit != toMiterLimit)
    {
      strokeMiterLimit = toMiterLimit;
      changeFlags.add(StyleFlag.STROKE_MITER_LIMIT);
    }
  }

  public void setStrokeDashArray(float[] toDashArray)
  {
    // Covers both null transitions plus element-wise comparison, so a different array with equal
    // contents counts as unchanged and the old reference is kept; otherwise the caller's array
    // itself is stored.
    if ((strokeDashArray == null && toDashArray != null) ||
      (strokeDashArray != null && toDashArray == null) ||
      (strokeDashArray != null && toDashArray != null && !Arrays.equals(strokeDashArray, toDashArray)))
    {
      strokeDashArray = toDashArray;
      changeFlags.add(StyleFlag.STROKE_DASH_ARRAY);
    }
  }

  public void setStrokeDashOffset(float toDashOffset)
  {
    if (strokeDashOffset != toDashOffset)
    {
      strokeDashOffset = toDashOffset;
      changeFlags.add(StyleFlag.STROKE_DASH_OFFSET);
    }
  }

  public void setFillColor(Color toColor)
  {
    if (!fillColor.equals(toColor))
    {
      fillColor = toColor;
      changeFlags.add(StyleFlag.FILL_COLOR);
    }
  }

  public void setFillRule(FillRule toRule)
  {
    if (fillRule != toRule)
    {
      fillRule = toRule;
      changeFlags.add(StyleFlag.FILL_RULE);
    }
  }

  public void setFontFamily(String toFamily)
  {
    // Strings are compared by content, so an equal but distinct string leaves the flag unset.
    if (!fontFamily.equals(toFamily))
    {
      fontFamily = toFamily;
      changeFlags.add(StyleFlag.FONT_FAMILY);
    }
  }

  public void setFontLineHeight(float toLineHeight)
  {
    if (fontLineHeight != toLineHeight)
    {
      fontLineHeight = toLineHeight;
      changeFlags.add(StyleFlag.FONT_LINE_HEIGHT);
    }
  }

  public void setFontSize(float toSize)
  {
    if (fontSize != toSize)
    {
      fontSize = toSize;
      changeFlags.add(StyleFlag.FONT_SIZE);
    }
  }

  public void setFontStyle(String toStyle)
  {
    if (!fontStyle.equals(toStyle))
    {
      fontStyle = toStyle;
      changeFlags.add(StyleFlag.FONT_STYLE);
    }
  }

  public void setFontVariant(String toVariant)
  {
    if (!fontVariant.equals(toVariant))
    {
      fontVariant = toVariant;
      changeFlags.add(StyleFlag.FONT_VARIANT);
    }
  }

  public void setFontWeight(int toWeight)
  {
    if (fontWeight != toWeight)
    {
      fontWeight = toWeight;
      changeFlags.add(StyleFlag.FONT_WEIGHT);
    }
  }

  /**
   * Each shadow setter raises only its own flag, but any one of them causes applyTo to resend all
   * four shadow values.
   */
  public void setDropShadowXOffset(float toXOffset)
  {
    if (dropShadowXOffset != toXOffset)
    {
      dropShadowXOffset = toXOffset;
      changeFlags.add(StyleFlag.DROPSHADOW_XOFFSET);
    }
  }

  public void setDropShadowYOffset(float toYOffset)
  {
    if (dropShadowYOffset != toYOffset)
    {
      dropShadowYOffset = toYOffset;
      changeFlags.add(StyleFlag.DROPSHADOW_YOFFSET);
    }
  }

  public void setDropShadowRadius(float toRadius)
  {
    if (dropShadowRadius != toRadius)
    {
      dropShadowRadius = toRadius;
      changeFlags.add(StyleFlag.DROPSHADOW_RADIUS);
    }
  }

  public void setDropShadowColor(Color toColor)
  {
    if (!dropShadowColor.equals(toColor))
    {
      dropShadowColor = toColor;
      changeFlags.add(StyleFlag.DROPSHADOW_COLOR);
    }
  }

  /**
   * Returns the list of properties that were modified since the last call to {@link #clear()} or
   * {@link #clearChangeFlags()}.
   */
  public EnumSet<StyleFlag> getChangeFlags()
  {
    // Returns a copy, so a caller editing the result cannot change which properties applyTo will
    // send.
    return EnumSet.copyOf(changeFlags);
  }

  public void clearChangeFlags()
  {
    // Only the flags are reset; stored values stay, so a later setter to an equal value still
    // raises nothing.
    changeFlags.clear();
  }

  /**
   * Applies the properties that have been modified since the last call to {@link #clearChangeFlags()}. Use
   * {@link #clearChangeFlags()} to reset the list of modified properties without applying them.
   *
   * @param canvas The canvas to apply the properties to.
   */
  public void applyTo(ICanvas canvas)
  {
    // With nothing pending no canvas method is called at all.
    if (changeFlags.isEmpty())
      return;

    // Each stroke and fill flag maps to exactly one canvas setter, called with the current stored
    // value.
    if (changeFlags.contains(StyleFlag.STROKE_COLOR))
      canvas.setStrokeColor(strokeColor);
    if (changeFlags.contains(StyleFlag.STROKE_WIDTH))
      canvas.setStrokeWidth(strokeWidth);
    if (changeFlags.contains(StyleFlag.STROKE_LINE_CAP))
      canvas.setStrokeLineCap(strokeLineCap);
    if (changeFlags.contains(StyleFlag.STROKE_LINE_JOIN))
      canvas.setStrokeLineJoin(strokeLineJoin);
    if (changeFlags.contains(StyleFlag.STROKE_MITER_LIMIT))
      canvas.setStrokeMiterLimit(strokeMiterLimit);
    if (changeFlags.contains(StyleFlag.STROKE_DASH_ARRAY))
      canvas.setStrokeDashArray(strokeDashArray);
    if (changeFlags.contains(StyleFlag.STROKE_DASH_OFFSET))
      canvas.setStrokeDashOffset(strokeDashOffset);

    if (changeFlags.contains(StyleFlag.FILL_COLOR))
      canvas.setFillColor(fillColor);
    if (changeFlags.contains(StyleFlag.FILL_RULE))
      canvas.setFillRule(fillRule);

    // A change to any one font field resends all six current values; after only setFontSize(12),
    // family, line height, style, variant and weight go out unchanged alongside the new size.
    if (changeFlags.contains(StyleFlag.FONT_FAMILY) ||
      changeFlags.contains(StyleFlag.FONT_LINE_HEIGHT) ||
      changeFlags.contains(StyleFlag.FONT_SIZE) ||
      changeFlags.contains(StyleFlag.FONT_STYLE) ||
      changeFlags.contains(StyleFlag.FONT_VARIANT) ||
      changeFlags.contains(StyleFlag.FONT_WEIGHT))
      canvas.setFontProperties(fontFamily, fontLineHeight, fontSize, fontStyle, fontVariant, fontWeight);

    // Works like the font case: one flagged shadow field sends the offsets, radius and color
    // together.
    if (changeFlags.contains(StyleFlag.DROPSHADOW_XOFFSET) ||
      changeFlags.contains(StyleFlag.DROPSHADOW_YOFFSET) ||
      changeFlags.contains(StyleFlag.DROPSHADOW_RADIUS) ||
      changeFlags.contains(StyleFlag.DROPSHADOW_COLOR))
      canvas.setDropShadow(dropShadowXOffset, dropShadowYOffset, dropShadowRadius, dropShadowColor);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof Style))
      return false;
    Style that = (Style)obj;
    // Two styles with identical values but different pending flags compare equal, since
    // changeFlags is left out here.
    return (this.strokeWidth == that.strokeWidth &&
      this.strokeLineCap == that.strokeLineCap &&
      this.strokeLineJoin == that.strokeLineJoin &&
      this.strokeMiterLimit == that.strokeMiterLimit &&
      Arrays.equals(this.strokeDashArray, that.strokeDashArray) &&
      this.strokeDashOffset == that.strokeDashOffset &&
      this.strokeColor.equals(that.strokeColor) &&
      this.fillRule == that.fillRule &&
      this.fillColor.equals(that.fillColor) &&
      this.fontLineHeight == that.fontLineHeight &&
      this.fontWeight == that.fontWeight &&
      this.fontSize == that.fontSize &&
      this.fontFamily.equals(that.fontFamily) &&
      this.fontStyle.equals(that.fontStyle) &&
      this.fontVariant.equals(that.fontVariant) &&
      this.dropShadowXOffset == that.dropShadowXOffset &&
      this.dropShadowYOffset == that.dropShadowYOffset &&
      this.dropShadowRadius == that.dropShadowRadius &&
      this.dropShadowColor.equals(that.dropShadowColor));
  }

  @Override
  public int hashCode()
  {
    // Arrays.hashCode hashes the dash array by its contents, matching the Arrays.equals test in
    // equals, so equal styles hash alike.
    return Objects.hash(
      strokeColor, strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit,
      Arrays.hashCode(strokeDashArray), strokeDashOffset,
      fillColor, fillRule,
      fontFamily, fontLineHeight, fontSize, fontStyle, fontVariant, fontWeight,
      dropShadowXOffset, dropShadowYOffset, dropShadowRadius, dropShadowColor
    );
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() +
    "( strokeColor=" + strokeColor +
    ", strokeWidth=" + strokeWidth +
    ", strokeLineCap=" + strokeLineCap +
    ", strokeLineJoin=" + strokeLineJoin +
    ", strokeMiterLimit=" + strokeMiterLimit +
    ", strokeDashArray=" + strokeDashArray +
    ", strokeDashOffset=" + strokeDashOffset +
    ", fillColor=" + fillColor +
    ", fillRule=" + fillRule +
    ", fontFamily=" + fontFamily +
    ", fontLineHeight=" + fontLineHeight +
    ", fontSize=" + fontSize +
    ", fontStyle=" + fontStyle +
    ", fontVariant=" + fontVariant +
    ", fontWeight=" + fontWeight +
    ", dropShadowXOffset=" + dropShadowXOffset +
    ", dropShadowYOffset=" + dropShadowYOffset +
    ", dropShadowRadius=" + dropShadowRadius +
    ", dropShadowColor=" + dropShadowColor +
    ")";
  }

  /**
   * Getters report stored values whether or not applyTo has sent them to a canvas yet.
   */
  public Color getDropShadowColor()
  {
    return dropShadowColor;
  }

  public float getDropShadowRadius()
  {
    return dropShadowRadius;
  }

  public float getDropShadowXOffset()
  {
    return dropShadowXOffset;
  }

  public float getDropShadowYOffset()
  {
    return dropShadowYOffset;
  }

  public Color getFillColor()
  {
    return fillColor;
  }

  public FillRule getFillRule()
  {
    return fillRule;
  }

  public String getFontFamily()
  {
    return fontFamily;
  }

  public float getFontLineHeight()
  {
    return fontLineHeight;
  }

  public float getFontSize()
  {
    return fontSize;
  }

  public String getFontStyle()
  {
    return fontStyle;
  }

  public String getFontVariant()
  {
    return fontVariant;
  }

  public int getFontWeight()
  {
    return fontWeight;
  }

  public Color getStrokeColor()
  {
    return strokeColor;
  }

  /**
   * Returns the array the style holds, the same object passed to setStrokeDashArray or shared by
   * the copy constructor.
   */
  public float[] getStrokeDashArray()
  {
    return strokeDashArray;
  }

  public float getStrokeDashOffset()
  {
    return strokeDashOffset;
  }

  public LineCap getStrokeLineCap()
  {
    return strokeLineCap;
  }

  public LineJoin getStrokeLineJoin()
  {
    return strokeLineJoin;
  }

  public float getStrokeMiterLimit()
  {
    return strokeMiterLimit;
  }

  public float getStrokeWidth()
  {
    return strokeWidth;
  }
}
