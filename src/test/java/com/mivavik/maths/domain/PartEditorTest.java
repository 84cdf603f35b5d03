/*
 * Checks, with a licensed engine, that parts one PartEditor creates and saves in the "parts"
 * package are read back by a second editor on the same name. That second editor opens the part
 * created last and reports it to its listener. Asking it to open an id the package does not hold
 * is reported as a loading error.
 */
package com.mivavik.maths.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evtatec.iink.EditorError;
import com.mivavik.maths.LicensedTest;
import com.mivavik.maths.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The parts of a package as PartEditor opens them, and what it tells its listener. */
public class PartEditorTest extends LicensedTest {
  /**
   * The listener calls, kept in the order they arrive as short strings that the assertions compare
   * whole.
   */
  private final List<String> told = new ArrayList<>();

  /**
   * Records only the loading, loaded and loading-error calls; the test checks no other call, so
   * those bodies are empty.
   */
  private final PartEditor.Listener listener = new PartEditor.Listener() {
    @Override public void updatePartNavigationState(boolean hasPrevious, boolean hasNext) {}
    @Override public void partLoading(String partId) { told.add("loading " + partId); }
    @Override public void partLoaded(String partId, PartType partType) { told.add("loaded " + partId + " " + partType); }
    @Override public void partLoadingError(String partId, Exception exception) { told.add("error " + partId); }
    @Override public void editorError(String blockId, EditorError error, String message) {}
    @Override public void actionError(Exception exception, String blockId) {}
    @Override public void updateToolState(PartType partType, ToolType toolType, boolean enableActivePen) {}
    @Override public void onLatexContentChanged(String latexValue) {}
  };

  @Test
  public void aPackageOpensAtItsLastPartAndAnUnknownPartIsALoadingError() {
    Application application = RuntimeEnvironment.getApplication();
    PartEditor writer = new PartEditor(application, MainApplication.engine, "parts");
    writer.loadParts();
    // Nothing has been created in this package yet, so no part type has been chosen, which reads
    // as -1.
    assertEquals(-1, writer.lastChosenPartTypeIndex());
    assertNull(writer.createPart(null));
    writer.createPart(writer.getPartTypes().get(0));
    // Created last, this part of the second type is the one the reader is expected to open and
    // report as Math.
    String math = writer.createPart(writer.getPartTypes().get(1));
    writer.saveCurrentPart();
    writer.closePart();

    // Reads the package that the writer saved and closed, now with a listener attached.
    PartEditor reader = new PartEditor(application, MainApplication.engine, "parts");
    reader.setListener(listener);
    reader.loadParts();
    assertEquals(Arrays.asList("loading " + math, "loaded " + math + " Math"), told);
    assertEquals(1, reader.lastChosenPartTypeIndex());

    reader.openPart("unknown");
    // The error is expected as the fourth call recorded, after the two that loadParts made.
    assertEquals("error unknown", told.get(3));
  }
}
