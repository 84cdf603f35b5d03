/*
 * Drives a rendering Editor through pointerDown, pointerMove and pointerUp, then reads the root
 * block back as text. Before each test, openEditor gives the editor a renderer, a tool controller
 * and a new Math part in a temporary package.
 */
package com.evtatec.iink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.mivavik.maths.LicensedTest;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What an editor reads from the strokes drawn in it: one symbol per stroke, left to right. */
public class RecognitionTest extends LicensedTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private Editor editor;

  @Before
  public void openEditor() throws IOException {
    Engine engine = Engine.create(new byte[] {1});
    editor = engine.createEditor(engine.createRenderer(96, 96, new IRenderTarget() {}), engine.createToolController());
    editor.setPart(engine.createPackage(new File(folder.getRoot(), "package")).createPart("Math"));
  }

  /**
   * Sends the first pair as the down, the middle pairs as moves and the last pair as the up, all
   * for pen pointer 1 with the pair index as timestamp. With only two pairs, as in draw(100, 60,
   * 100, 60), no move is sent.
   */
  private void draw(float... points) {
    editor.pointerDown(points[0], points[1], 0, 1, PointerType.PEN, 1);
    for (int i = 2; i < points.length - 2; i += 2) {
      editor.pointerMove(points[i], points[i + 1], i, 1, PointerType.PEN, 1);
    }
    editor.pointerUp(points[points.length - 2], points[points.length - 1], points.length, 1, PointerType.PEN, 1);
  }

  private String text() {
    return editor.export_(editor.getRootBlock(), MimeType.TEXT);
  }

  @Test
  public void eachStrokeReadsAsTheSymbolOfItsShapeInLeftToRightOrder() {
    // The strokes are drawn out of order. Sorted by their leftmost x (0, 100, 130, 200, 300), they
    // read "-", "0", "(", "1", ")".
    draw(300, 20, 320, 60, 300, 100);
    draw(200, 20, 201, 60, 204, 100);
    draw(100, 60, 100, 60);
    draw(0, 50, 30, 59, 60, 50);
    draw(150, 20, 130, 60, 150, 100);
    assertEquals("-0(1)", text());
    assertEquals("-0(1)", editor.export_(editor.getRootBlock(), MimeType.LATEX));
  }

  @Test
  public void aCancelledStrokeIsDroppedAndOnlyTextualExportsAreServed() {
    // Touch pointer 2 is cancelled mid-stroke, so nothing is recognised and a later up for that
    // pointer is refused.
    editor.pointerDown(10, 10, 0, 1, PointerType.TOUCH, 2);
    editor.pointerMove(10, 50, 1, 1, PointerType.TOUCH, 2);
    editor.pointerCancel(2);
    assertEquals("", text());
    assertThrows(IllegalStateException.class, () -> editor.pointerUp(10, 90, 2, 1, PointerType.TOUCH, 2));
    // This editor refuses JIIX, even though MimeType counts JIIX as textual.
    assertThrows(IllegalArgumentException.class, () -> editor.export_(editor.getRootBlock(), MimeType.JIIX));
  }
}
