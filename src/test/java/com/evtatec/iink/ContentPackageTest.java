/*
 * Tests content packages stored as files in a temporary folder that is new for each test. Parts
 * and metadata survive save and reopen. Parts are moved, cloned and removed, with index bounds
 * checked. A part keeps the language it was created with and a view box from its ink. Open options
 * depend on whether the file exists, and closed objects refuse calls. Each test starts from a new
 * engine and a file path that does not yet exist.
 */
package com.evtatec.iink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.evtatec.iink.graphics.Rectangle;
import com.mivavik.maths.LicensedTest;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Content packages and their parts, stored as files. */
public class ContentPackageTest extends LicensedTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private Engine engine;
  private File file;

  @Before
  public void createEngine() {
    engine = Engine.create(new byte[] {1});
    // Nothing is created at this path, so every test starts with no file.
    file = new File(folder.getRoot(), "package");
  }

  @Test
  public void packageGivesBackItsPartsAndMetadataWhenReopened() throws IOException {
    ContentPackage contentPackage = engine.createPackage(file);
    String textId = contentPackage.createPart("Text").getId();
    ContentPart math = contentPackage.createPart("Math");
    ParameterSet metadata = contentPackage.getMetadata();
    metadata.setString("title", "question");
    metadata.setNumberArray("marks", new Number[] {1, 2});
    // Edits to the returned parameter set are stored by passing it back to setMetadata before
    // save, for the package and for a part alike.
    contentPackage.setMetadata(metadata);
    ParameterSet partMetadata = math.getMetadata();
    partMetadata.setBoolean("answer", true);
    math.setMetadata(partMetadata);
    // After save and close, the reopened package must give back the same ids, types, order and
    // metadata.
    contentPackage.save();
    contentPackage.close();

    ContentPackage reopened = engine.openPackage(file);
    assertEquals(file.getAbsolutePath(), reopened.getPath());
    assertEquals(2, reopened.getPartCount());
    // Parts keep their creation order, so part 0 is the Text part and the Math part, found by its
    // id, is at index 1.
    assertEquals(textId, reopened.getPart(0).getId());
    assertEquals("Text", reopened.getPart(0).getType());
    ContentPart reopenedMath = reopened.getPart(math.getId());
    assertEquals("Math", reopenedMath.getType());
    assertEquals(1, reopened.indexOfPart(reopenedMath));
    assertTrue(reopenedMath.getMetadata().getBoolean("answer"));
    assertEquals("question", reopened.getMetadata().getString("title"));
    // Number arrays come back as doubles: {1, 2} reads as {1.0, 2.0}.
    assertArrayEquals(new Number[] {1.0, 2.0}, reopened.getMetadata().getNumberArray("marks"));
  }

  @Test
  public void partsMoveCloneAndGoAndThePackageIsDeleted() throws IOException {
    ContentPackage contentPackage = engine.createPackage(file);
    ContentPart first = contentPackage.createPart("Text");
    ContentPart second = contentPackage.createPart("Math");

    // Moving index 0 to 1 in [first, second] gives [second, first].
    contentPackage.movePart(0, 1);
    assertEquals(second.getId(), contentPackage.getPart(0).getId());
    assertEquals(1, contentPackage.indexOfPart(first));

    // A clone gets a new id and the same type, and is appended, which puts it at index 2 of
    // [second, first, clone].
    ContentPart clone = contentPackage.clonePart(second);
    assertNotEquals(second.getId(), clone.getId());
    assertEquals("Math", clone.getType());
    assertEquals(2, contentPackage.indexOfPart(clone));

    // After the removal the list is [second, clone]. The count is 2 and the removed part's index
    // is -1. Removing it again or looking it up by id throws IllegalArgumentException, and index 2
    // is out of bounds.
    contentPackage.removePart(first);
    assertEquals(2, contentPackage.getPartCount());
    assertEquals(-1, contentPackage.indexOfPart(first));
    assertThrows(IllegalArgumentException.class, () -> contentPackage.removePart(first));
    assertThrows(IllegalArgumentException.class, () -> contentPackage.getPart(first.getId()));
    assertThrows(IndexOutOfBoundsException.class, () -> contentPackage.getPart(2));
    assertThrows(IndexOutOfBoundsException.class, () -> contentPackage.movePart(0, 2));

    contentPackage.close();
    // The package is closed before the file is deleted, and deleting a file that is gone throws
    // IOException.
    engine.deletePackage(file);
    assertFalse(file.exists());
    assertThrows(IOException.class, () -> engine.deletePackage(file));
  }

  @Test
  public void partsKeepLanguageAndViewBoxAndWhatIsNotHeldIsRefused() throws IOException {
    // A part keeps the lang value set when it was created, so changing it to en_US afterwards
    // still leaves the reopened part in fr_FR.
    engine.getConfiguration().setString("lang", "fr_FR");
    ContentPackage contentPackage = engine.createPackage(file);
    ContentPart part = contentPackage.createPart("Math");
    engine.getConfiguration().setString("lang", "en_US");
    // IRenderTarget declares no abstract methods, so an empty anonymous class is enough as a
    // render target.
    Editor editor = engine.createEditor(engine.createRenderer(96, 96, new IRenderTarget() {}), engine.createToolController());
    editor.setPart(part);
    // A pen stroke from (10, 20) to (40, 80) gives a view box of x 10, y 20, width 30 and height
    // 60, which is checked after reopening.
    editor.pointerDown(10, 20, 0, 1, PointerType.PEN, 1);
    editor.pointerUp(40, 80, 1, 1, PointerType.PEN, 1);
    ContentBlock block = editor.getRootBlock();
    assertTrue(block.isValid());
    contentPackage.save();
    // Removing the part makes a block taken from it invalid.
    contentPackage.removePart(part);
    assertFalse(block.isValid());

    ContentPart reopened = engine.openPackage(file).getPart(0);
    assertEquals("fr_FR", reopened.getLanguage());
    Rectangle box = reopened.getViewBox();
    assertArrayEquals(new float[] {10, 20, 30, 60}, new float[] {box.x, box.y, box.width, box.height}, 0);
    // An object the package does not hold and a recognizer type the engine does not know are both
    // refused with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> contentPackage.extractObject("img", new File(folder.getRoot(), "img")));
    assertThrows(IllegalArgumentException.class, () -> engine.createRecognizer(96, 96, "Diagram"));
  }

  @Test
  public void openModesNeedTheFileOrItsAbsence() throws IOException {
    // Plain openPackage needs the file to exist. CREATE makes the file when it is absent,
    // createPackage then refuses the existing file, and EXISTING opens it.
    assertThrows(IOException.class, () -> engine.openPackage(file));
    engine.openPackage(file, PackageOpenOption.CREATE).close();
    assertTrue(file.isFile());
    assertThrows(IOException.class, () -> engine.createPackage(file));
    engine.openPackage(file, PackageOpenOption.EXISTING).close();
  }

  @Test
  public void closedObjectsRefuseEveryCall() throws IOException {
    ContentPackage contentPackage = engine.createPackage(file);
    ContentPart part = contentPackage.createPart("Math");
    // A closed part throws IllegalStateException from its own calls and when it is passed to its
    // package.
    part.close();
    assertThrows(IllegalStateException.class, part::getId);
    assertThrows(IllegalStateException.class, () -> contentPackage.indexOfPart(part));
    contentPackage.close();
    assertThrows(IllegalStateException.class, contentPackage::getPartCount);
    // Unlike the other calls, toString does not throw once the package is closed.
    assertEquals("ContentPackage closed", contentPackage.toString());
    // Once the engine is closed, package calls on it throw IllegalStateException as well.
    engine.close();
    assertThrows(IllegalStateException.class, () -> engine.openPackage(file));
  }
}
