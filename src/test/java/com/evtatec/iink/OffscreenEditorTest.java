/*
 * Checks the offscreen editor on a Math part. The editor takes pen events from Handwriting.events
 * and returns one id per stroke. Those ids then drive export, transforms, the history manager, the
 * item id helper and the math solver. openEditor builds a fresh engine, editor and part inside the
 * temporary folder before each test. Each test calls setPart before adding strokes, so the editor
 * has content to hold them.
 */
package com.evtatec.iink;

import static com.mivavik.maths.Handwriting.MINUS;
import static com.mivavik.maths.Handwriting.ONE;
import static com.mivavik.maths.Handwriting.ONE_AGAIN;
import static com.mivavik.maths.Handwriting.ZERO;
import static com.mivavik.maths.Handwriting.events;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evtatec.iink.graphics.Rectangle;
import com.evtatec.iink.graphics.Transform;
import com.mivavik.maths.LicensedTest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Recognition without a view, its history, its item ids and its math solver. */
public class OffscreenEditorTest extends LicensedTest {
  /**
   * An empty id list asks export_ for the whole content, so text() with no ids reads every stroke.
   */
  private static final String[] ALL = {};

  /**
   * JUnit creates this folder before each test and deletes it afterwards, so each test's package
   * file starts new.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private Engine engine;
  private OffscreenEditor editor;
  private ContentPart part;

  @Before
  public void openEditor() throws IOException {
    engine = Engine.create(new byte[] {1});
    editor = engine.createOffscreenEditor(2, 3);
    // The part type "Math" is what getBlockType later reports for the root block, and what the
    // solver acts on.
    part = engine.createPackage(new File(folder.getRoot(), "package")).createPart("Math");
  }

  /**
   * Exports only the given strokes as plain text. The output follows the strokes' positions, not
   * the order of the arguments: ids[2], ids[0] reads "10" because ZERO lies at x 180–220 and ONE
   * at x 20.
   */
  private String text(String... strokeIds) {
    return editor.export_(strokeIds, MimeType.TEXT);
  }

  @Test
  public void strokesAreRecognisedExportedReplacedAndErased() {
    // Records each listener call in order, so the assertion can check both which notifications
    // came and their sequence.
    List<String> told = new ArrayList<>();
    editor.addListener(new IOffscreenEditorListener() {
      @Override public void partChanged(OffscreenEditor changed) { told.add("part"); }
      @Override public void contentChanged(OffscreenEditor changed, String[] blockIds) { told.add("content " + Arrays.toString(blockIds)); }
      @Override public void onError(OffscreenEditor changed, String blockId, EditorError error, String message) {}
    });
    editor.setPart(part);
    String[] ids = editor.addStrokes(events(ONE, MINUS, ZERO), false);

    assertEquals(3, ids.length);
    // setPart gives one partChanged. The three strokes together give a single contentChanged,
    // whose block id list holds the part's id.
    assertEquals(Arrays.asList("part", "content [" + part.getId() + "]"), told);
    assertEquals("1-0", text());
    assertEquals("1-0", editor.export_(ALL, MimeType.LATEX));
    assertEquals("10", text(ids[2], ids[0]));

    // Replaces ZERO with ONE_AGAIN at x 100 and returns the new stroke's id. Reading ONE (x 20),
    // the new stroke (x 100) and MINUS (x 130–170) then gives "11-".
    String[] replaced = editor.replaceStrokes(new String[] {ids[2]}, events(ONE_AGAIN));
    assertEquals("11-", text(ids[0], replaced[0], ids[1]));
    editor.erase(new String[] {ids[0]});
    assertEquals("1-", text());
    editor.clear();
    assertEquals("", text());
    // A PNG export of the offscreen content is refused with an exception instead of returning a
    // string.
    assertThrows(IllegalArgumentException.class, () -> editor.export_(ALL, MimeType.PNG));
  }

  @Test
  public void aTransformMovesItsStrokesAndUnknownIdsAreNotAllowed() {
    editor.setPart(part);
    String[] ids = editor.addStrokes(events(ONE, MINUS), false);
    ItemIdHelper helper = engine.createItemIdHelper(editor);
    Rectangle before = helper.getItemsBox(new String[] {ids[0]});
    Transform translation = new Transform();
    translation.translate(10, 5);

    // The status is ALLOWED for known stroke ids and INVALID_ITEM when an id such as "none" is
    // unknown.
    assertEquals(EnumSet.of(TransformError.ALLOWED), editor.getTransformStatus(ids, translation));
    assertEquals(EnumSet.of(TransformError.INVALID_ITEM), editor.getTransformStatus(new String[] {"none"}, translation));
    editor.transform(new String[] {ids[0]}, translation);
    Rectangle after = helper.getItemsBox(new String[] {ids[0]});
    // A translation by (10, 5) shifts the box 10 right and 5 down and leaves its height unchanged.
    // The tolerance of 0 demands exact values.
    assertEquals(before.x + 10, after.x, 0);
    assertEquals(before.y + 5, after.y, 0);
    assertEquals(before.height, after.height, 0);
  }

  @Test
  public void undoAndRedoMoveThroughTheChanges() {
    editor.setPart(part);
    editor.addStrokes(events(ONE), false);
    String[] minus = editor.addStrokes(events(MINUS), false);
    HistoryManager history = editor.getHistoryManager();
    String first = history.getUndoRedoIdAt(0);
    String second = history.getUndoRedoIdAt(1);

    // Each addStrokes call is one history entry, so after two calls the stack index is 2, just
    // past both entries.
    assertEquals(2, history.getUndoRedoStackIndex());
    // Going back to the first entry only needs the minus stroke removed. After undo, the mirror
    // operation re-adds it.
    assertArrayEquals(new ChangesetOperation[] {new ChangesetOperation(ChangesetOperationType.REMOVE_STROKE, minus)},
        history.getUndoChangesetTo(first));
    history.undo();
    assertEquals("1", text());
    assertEquals(1, history.getPossibleUndoCount());
    assertEquals(1, history.getPossibleRedoCount());
    assertArrayEquals(new ChangesetOperation[] {new ChangesetOperation(ChangesetOperationType.ADD_STROKE, minus)},
        history.getRedoChangesetFrom(first));
    // A cloned id array still matches inside a HashSet, so ChangesetOperation's equals and
    // hashCode compare the ids by content.
    assertTrue(new HashSet<>(Arrays.asList(history.getRedoChangesetFrom(first)))
        .contains(new ChangesetOperation(ChangesetOperationType.ADD_STROKE, minus.clone())));
    history.redo();
    assertEquals("1-", text());
    history.undo();
    history.undo();
    assertEquals("", text());
    // Undoing with nothing left to undo throws rather than doing nothing.
    assertThrows(IllegalStateException.class, history::undo);

    // Redo restores "1". A new stroke then drops the minus entry from the redo side, so the second
    // id disappears while the first stays at index 0.
    history.redo();
    String[] zero = editor.addStrokes(events(ZERO), false);
    assertEquals("10", text());
    assertEquals(2, history.getPossibleUndoCount());
    assertEquals(0, history.getPossibleRedoCount());
    assertFalse(Arrays.asList(history.getUndoRedoIdAt(0), history.getUndoRedoIdAt(1)).contains(second));
    assertEquals(first, history.getUndoRedoIdAt(0));
    assertArrayEquals(new ChangesetOperation[] {new ChangesetOperation(ChangesetOperationType.REMOVE_STROKE, zero)},
        history.getUndoChangesetTo(first));
  }

  @Test
  public void itemIdsNameTheRootBlockAndItsStrokes() {
    editor.setPart(part);
    ItemIdHelper helper = engine.createItemIdHelper(editor);
    String root = editor.getRootBlockId();
    // The root block already exists before any stroke and counts as empty.
    assertTrue(helper.isEmpty(root));
    String[] ids = editor.addStrokes(events(ONE, MINUS), false);

    assertFalse(helper.isEmpty(root));
    assertEquals("Math", helper.getBlockType(root));
    assertArrayEquals(ids, helper.getItemsByBlockId(root));
    assertEquals(0, helper.getBlockChildrenIds(root).length);
    Rectangle box = helper.getBlockBox(root);
    // The box spans ONE (x 20, y 20–100) and MINUS (x 130–170). That gives x 20, width 170 − 20 =
    // 150 and height 100 − 20 = 80.
    assertEquals(20, box.x, 0);
    assertEquals(150, box.width, 0);
    assertEquals(80, box.height, 0);
    assertEquals(root, helper.getItemParentId(ids[1]));
    assertArrayEquals(events(MINUS), helper.getPointsForItemId(ids[1]));
    // combine accepts the unknown id "x": union appends it after ids in their order, and
    // intersection simply leaves it out. getItemParentId, in contrast, throws for an unknown id.
    assertArrayEquals(new String[] {ids[0], ids[1], "x"}, helper.combine(ids, new String[] {"x"}, ItemIdCombinationModifier.UNION));
    assertArrayEquals(new String[] {ids[1]}, helper.combine(ids, new String[] {ids[1], "x"}, ItemIdCombinationModifier.INTERSECTION));
    assertArrayEquals(new String[] {ids[0]}, helper.combine(ids, new String[] {ids[1]}, ItemIdCombinationModifier.DIFFERENCE));
    assertThrows(IllegalArgumentException.class, () -> helper.getItemParentId("unknown"));
  }

  @Test
  public void theSolverComputesAnExpressionAndOffersNothingForOtherText() {
    editor.setPart(part);
    editor.addStrokes(events(ONE, MINUS, ZERO), false);
    MathSolverController solver = editor.getMathSolverController();
    String root = editor.getRootBlockId();

    // For "1-0" the solver offers only numerical-computation. Its LaTeX output appends the result,
    // and applying the action writes that result into the content.
    assertArrayEquals(new String[] {"numerical-computation"}, solver.getAvailableActions(root));
    assertEquals("1-0=1", solver.getActionOutput(root, "numerical-computation", MimeType.LATEX));
    solver.applyAction(root, "numerical-computation");
    assertEquals("1-0=1", text());

    // After clear, the same root id is still accepted. A lone minus gives no actions, and asking
    // for the action's output then throws.
    editor.clear();
    editor.addStrokes(events(MINUS), false);
    assertEquals(0, solver.getAvailableActions(root).length);
    assertThrows(IllegalArgumentException.class, () -> solver.getActionOutput(root, "numerical-computation", MimeType.TEXT));
  }
}
