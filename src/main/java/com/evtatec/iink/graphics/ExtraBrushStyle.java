/*
 * Mutable value holding a brush name, stroke width, pressure and tilt sensitivities, and an
 * orientation switch, passed to ICanvas.drawStrokeWithExtraBrush; equals, hashCode and toString
 * all cover the same five fields.
 */
package com.evtatec.iink.graphics;

import java.util.Objects;

public class ExtraBrushStyle
{
  public String brushName;
  public float strokeWidth = 1.f;
  public float pressureSensitivity = 0.f;
  public float tiltSensitivity = 0.f;
  public boolean orientationEnabled = false;

  /**
   * The field initializers set width 1, zero sensitivities and orientation off, and brushName
   * stays null.
   */
  public ExtraBrushStyle()
  {

  }

  public ExtraBrushStyle(String name, float width, float pressure, float tilt, boolean orientation)
  {
    brushName = name;
    strokeWidth = width;
    pressureSensitivity = pressure;
    tiltSensitivity = tilt;
    orientationEnabled = orientation;
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(
      brushName,
      strokeWidth,
      pressureSensitivity,
      tiltSensitivity,
      orientationEnabled);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof ExtraBrushStyle))
      return false;
    ExtraBrushStyle that = (ExtraBrushStyle)obj;
    // Objects.equals lets brushName be null on either side; the float fields are compared with ==.
    return (Objects.equals(this.brushName, that.brushName) &&
      this.strokeWidth == that.strokeWidth &&
      this.pressureSensitivity == that.pressureSensitivity &&
      this.tiltSensitivity == that.tiltSensitivity &&
      this.orientationEnabled == that.orientationEnabled);
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "(" + brushName + ", " + strokeWidth + ", " +
      pressureSensitivity + ", " + tiltSensitivity + ", " + orientationEnabled + ")";
  }
}
