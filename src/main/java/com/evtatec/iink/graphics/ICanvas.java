package com.evtatec.iink.graphics;

/**
 * A canvas used to draw rendered objects.
 */
public interface ICanvas
{
  /**
   * Starts the drawing operation with a given viewport.
   *
   * @param viewX          x position of the top-left corner of the viewport
   * @param viewY          y position of the top-left corner of the viewport
   * @param viewWidth      width of the viewport
   * @param viewHeight     height of the viewport
   */
  void startDraw(int viewX, int viewY, int viewWidth, int viewHeight);

  /**
   * Ends the drawing operation.
   */
  void endDraw();

  /**
   * Sets a new transformation to be applied to the drawing.
   *
   * @param transform      the transformation
   */
  void setTransform(Transform transform);

  /**
   * Gets the current transform of the canvas.
   */
  Transform getTransform();

  /**
   * Opens a group with specific properties, until a matching {@link #endGroup(String)} is performed.
   *
   * @param objectId object id of the rendered object
   * @param x x position of the top-left corner of the group
   * @param y y position of the top-left corner of the group
   * @param width  width of the group
   * @param height  height of the group
   * @param clip true if the group should be clipped to the specified bounds
   *
   * @see ICanvas#endGroup(String)
   */
  void startGroup(String objectId, float x, float y, float width, float height, boolean clip);

  /**
   * Closes a previously opened group.
   *
   * @see ICanvas#startGroup(String, float, float, float, float, boolean)
   */
  void endGroup(String objectId);

  /**
   * Opens an item, until a matching {@link #endItem(String)} is performed.
   *
   * @param objectId object id of the rendered object
   *
   * @see ICanvas#endItem(String)
   */
  void startItem(String objectId);

  /**
   * Closes a previously opened item.
   *
   * @see ICanvas#startItem(String)
   */
  void endItem(String objectId);

  /**
   * Fills and/or strokes a path according to the current style.
   *
   * @param path      some path data
   * @see ICanvas#setFillColor(Color)
   * @see ICanvas#setFillRule(FillRule)
   * @see ICanvas#setStrokeColor(Color)
   * @see ICanvas#setStrokeDashArray(float[])
   * @see ICanvas#setStrokeDashOffset(float)
   * @see ICanvas#setStrokeLineCap(LineCap)
   * @see ICanvas#setStrokeLineJoin(LineJoin)
   * @see ICanvas#setStrokeMiterLimit(float)
   * @see ICanvas#setStrokeWidth(float)
   * @see ICanvas#createPath()
   */
  void drawPath(IPath path);

  /**
   * Fills and/or strokes a rectangle according to the current style.
   *
   * @param x      x position of the top-left corner of the rectangle
   * @param y      y position of the top-left corner of the rectangle
   * @param width  width of the rectangle
   * @param height height of the rectangle
   */
  void drawRectangle(float x, float y, float width, float height);

  /**
   * Strokes a line according to the current style.
   *
   * @param fromX  x position of the starting point of the line
   * @param fromY  y position of the starting point of the line
   * @param toX    x position of the ending point of the line
   * @param toY    y position of the ending point of the line
   */
  void drawLine(float fromX, float fromY, float toX, float toY);

  /**
   * Draws a text according to the current style.
   *
   * @param text   text to draw
   * @param x      x position of the top-left corner of the text box
   * @param y      y position of the top-left corner of the text box
   * @param width  width of the text box
   * @param height height of the text box
   * @param upEm  the ascent for the given font
   * @param downEm the descent for the given font
   */
  void drawText(String text, float x, float y, float width, float height, float upEm, float downEm);

  /**
   * Embeds an object or image in the canvas.
   *
   * @param idObject the identifier of the object to draw
   * @param idImage  the identifier of the image to draw
   * @param x        x position of the top-left corner of the rectangle defining the display area
   * @param y        y position of the top-left corner of the rectangle defining the display area
   * @param width    width of the rectangle defining the display area
   * @param height   height of the rectangle defining the display area
   */
  void drawObject(String idObject, String idImage, float x, float y, float width, float height);

  /**
   * Specifies the fill color.
   *
   * @param color the color to be used
   */
  void setFillColor(Color color);

  /**
   * Specifies how the interior area of a path is determined.
   *
   * @param fillRule the fill rule to be used
   */
  void setFillRule(FillRule fillRule);

  /**
   * Specifies the color of strokes and outlines.
   *
   * @param color the color to be used
   */
  void setStrokeColor(Color color);

  /**
   * Specifies the width of stroked lines.
   *
   * @param width the line width
   */
  void setStrokeWidth(float width);

  /**
   * Specifies how the end points (caps) of each line are drawn.
   *
   * @param cap the line cap style
   */
  void setStrokeLineCap(LineCap cap);

  /**
   * Specifies how two connecting segments are joined together.
   *
   * @param join the line join style
   */
  void setStrokeLineJoin(LineJoin join);

  /**
   * Specifies the miter limit of stroked lines.
   *
   * @param miterLimit the miter limit
   */
  void setStrokeMiterLimit(float miterLimit);

  /**
   * Specifies the dash pattern of stroked lines and outlines.
   *
   * @param dashArray the new dash pattern
   */
  void setStrokeDashArray(float[] dashArray);

  /**
   * Specifies the dash offset of stroked lines and outlines.
   *
   * @param dashOffset  the new dash offset
   */
  void setStrokeDashOffset(float dashOffset);

  /**
   * Defines the style for text.
   *
   * @param fontFamily  the new <a href="https://www.w3.org/TR/CSS2/fonts.html#propdef-font-family">font family</a>
   * @param lineHeight  the new line-height
   * @param fontSize    the new <a href="https://www.w3.org/TR/CSS2/fonts.html#propdef-font-size">font size</a>
   * @param fontStyle   the new <a href="https://www.w3.org/TR/CSS2/fonts.html#propdef-font-style">font style</a>
   * @param fontVariant the new <a href="https://www.w3.org/TR/CSS2/fonts.html#propdef-font-variant">font variant</a>
   * @param fontWeight  the new <a href="https://www.w3.org/TR/CSS2/fonts.html#propdef-font-weight">font weight</a>
   */
  void setFontProperties(
    String fontFamily,
    float lineHeight,
    float fontSize,
    String fontStyle,
    String fontVariant,
    int fontWeight);

  /**
   * Defines the drop shadow applied to the next drawing operations.
   *
   * @param xOffset  the new drop shadow xOffset
   * @param yOffset  the new drop shadow yOffset
   * @param blur     the new drop shadow blur
   * @param color    the new drop shadow color
   */
  void setDropShadow(float xOffset, float yOffset, float blur, Color color);

  /**
   * Checks whether the canvas supports the given extra brush. Not supported by default.
   *
   * @param brushName the brush name
   */
  default boolean isExtraBrushSupported(String brushName)
  {
    // Canvases that do not override this report every brush as unsupported. The default
    // drawStrokeWithExtraBrush then draws nothing, so callers check this first to know whether the
    // stroke will appear at all.
    return false;
  }

  /**
   * Draws points with the specified extra brush. Does nothing by default.
   *
   * @param points array of points
   * @param length the array length
   * @param extraBrush extra brush style to draw
   * @param ending true if brush stroke is over
   * @param downTime the time of the stroke starting point
   * @see ExtraBrushStyle
   */
  default void drawStrokeWithExtraBrush(InkPoint[] points, int length, ExtraBrushStyle extraBrush, boolean ending,
    long downTime)
  {
  }

  /**
   * Creates an empty {@link IPath} object.
   *
   * @see com.evtatec.iink.graphics.IPath
   * @see ICanvas#drawPath(IPath)
   */
  IPath createPath();

  /**
   * Draws a previously captured offscreen into the current canvas at a specified location.
   *
   * @param offscreenId  captured offscreen identifier
   * @param cX           x coordinate of the clipping area
   * @param cY           y coordinate of the clipping area
   * @param cW           width of the clipping area
   * @param cH           height of the clipping area
   * @param dX           x coordinate in the destination canvas
   * @param dY           y coordinate in the destination canvas
   * @param dW           destination rectangle width
   * @param dH           destination rectangle height
   * @param blendColor   color used for the blending of the offscreen over the destination
   */
  void blendOffscreen(int offscreenId, float cX, float cY, float cW, float cH, float dX, float dY, float dW, float dH, Color blendColor);
}
