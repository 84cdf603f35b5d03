/*
 * Unit checks of MimeType lookups and flags, Transform arithmetic, rectangle mapping and Style
 * change tracking. They need neither engine nor licence, since the class does not extend
 * LicensedTest. Points are compared within 1e-4 to absorb float rounding.
 */
package com.evtatec.iink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evtatec.iink.graphics.ICanvas;
import com.evtatec.iink.graphics.Point;
import com.evtatec.iink.graphics.Rectangle;
import com.evtatec.iink.graphics.Style;
import com.evtatec.iink.graphics.StyleFlag;
import com.evtatec.iink.graphics.Transform;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

/** The rules of the engine's value classes that exports, transforms and drawing rest on. */
public class ValueRulesTest {
  @Test
  public void mimeTypesAreFoundByTypeNameAndByValueOnly() {
    // Every constant must round-trip through both its type name and its value.
    for (MimeType mimeType : MimeType.values()) {
      assertEquals(mimeType, MimeType.fromTypeName(mimeType.getTypeName()));
      assertEquals(mimeType, MimeType.forValue(mimeType.value()));
    }
    assertThrows(IllegalArgumentException.class, () -> MimeType.fromTypeName("text/PLAIN"));
    // forValue of two values OR-ed together returns null rather than throwing, while an unknown
    // type name does throw.
    assertNull(MimeType.forValue(MimeType.TEXT.value() | MimeType.LATEX.value()));
    assertTrue(MimeType.JIIX.isTextual() && !MimeType.JIIX.isImage());
    assertTrue(MimeType.SVG.isTextual() && MimeType.SVG.isImage());
    assertFalse(MimeType.PNG.isTextual());
  }

  private static void assertPoint(float x, float y, Point point) {
    assertEquals(x, point.x, 1e-4);
    assertEquals(y, point.y, 1e-4);
  }

  @Test
  public void transformsComposeRightToLeftAndInvertBack() {
    Transform transform = new Transform();
    transform.translate(10, 0);
    transform.scale(2);
    // translate then scale applies the scale first: (1, 1) × 2 = (2, 2), plus (10, 0), gives (12,
    // 2).
    assertPoint(12, 2, transform.apply(1, 1));

    Transform inverse = new Transform(transform);
    inverse.invert();
    assertPoint(1, 1, inverse.apply(12, 2));
    inverse.multiply(transform);
    // The inverse multiplied by the original must come out close to the identity.
    assertTrue(inverse.isNear(new Transform()));

    Transform rotation = new Transform();
    // A quarter turn about (5, 5) keeps the centre fixed and takes (4, 5) to (5, 4).
    rotation.rotate(Math.PI / 2, 5, 5);
    assertPoint(5, 5, rotation.apply(5, 5));
    assertPoint(5, 4, rotation.apply(4, 5));
    // A rotated transform refuses to map a Rectangle and throws instead.
    assertThrows(IllegalStateException.class, () -> rotation.apply(new Rectangle(0, 0, 1, 1)));

    Transform flat = new Transform();
    flat.scale(1, 0);
    // Scaling y by 0 leaves no inverse, so invert throws and yy stays 0.
    assertThrows(IllegalStateException.class, flat::invert);
    assertEquals(0, flat.yy, 0);
  }

  @Test
  public void aRectangleTransformMapsOneRectangleOntoAnother() {
    // Maps the 10×10 square at the origin onto the 20×20 one at (5, 5), scaling by 2 and
    // offsetting by 5. (10, 10) goes to (25, 25), and the rectangle (1, 1, 2, 2) becomes (7, 7)
    // with size 4×4.
    Transform zoom = Transform.getTransform(new Rectangle(0, 0, 10, 10), new Rectangle(5, 5, 20, 20));
    assertPoint(25, 25, zoom.apply(10, 10));
    Rectangle rectangle = new Rectangle(1, 1, 2, 2);
    zoom.apply(rectangle);
    assertPoint(7, 7, new Point(rectangle.x, rectangle.y));
    assertPoint(4, 4, new Point(rectangle.width, rectangle.height));

    // Equal sizes give a scale of 1, so only the offset (3, 4) remains.
    Transform move = Transform.getTransform(new Rectangle(0, 0, 10, 10), new Rectangle(3, 4, 10, 10));
    assertEquals(1, move.xx, 0);
    assertPoint(3, 4, move.apply(0, 0));
    // A source of zero width cannot be mapped and is rejected.
    assertThrows(IllegalArgumentException.class,
        () -> Transform.getTransform(new Rectangle(0, 0, 0, 10), new Rectangle(0, 0, 10, 10)));
  }

  @Test
  public void aStyleAppliesOnlyWhatChangedSinceItsFlagsWereCleared() {
    List<String> calls = new ArrayList<>();
    // The proxy canvas records each method name it receives and always returns null.
    ICanvas canvas = (ICanvas) Proxy.newProxyInstance(ICanvas.class.getClassLoader(), new Class<?>[] {ICanvas.class},
        (proxy, method, args) -> calls.add(method.getName()) ? null : null);
    Style style = new Style();
    style.setStrokeWidth(1);
    style.setFontFamily("sans-serif");
    // Setting these two values leaves the change flags empty.
    assertEquals(EnumSet.noneOf(StyleFlag.class), style.getChangeFlags());

    style.setStrokeWidth(2);
    style.setFontSize(12);
    style.setFontWeight(700);
    Style copy = new Style(style);
    style.applyTo(canvas);
    // applyTo makes one canvas call per changed group. Stroke width gets its own call, and font
    // size and weight share one setFontProperties call.
    assertEquals(Arrays.asList("setStrokeWidth", "setFontProperties"), calls);

    style.clearChangeFlags();
    style.applyTo(canvas);
    // Once the flags are cleared, applyTo makes no canvas calls.
    assertEquals(2, calls.size());
    // The copy keeps the flags set when it was made. Equality with the original holds even though
    // their flags now differ.
    assertEquals(EnumSet.of(StyleFlag.STROKE_WIDTH, StyleFlag.FONT_SIZE, StyleFlag.FONT_WEIGHT), copy.getChangeFlags());
    assertEquals(style, copy);
  }
}
