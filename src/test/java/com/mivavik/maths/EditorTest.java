/*
 * Tests the app's handwriting editor with a working engine, starting with a fully set-up
 * QuestionActivity. A view rendered with viewType "1" registers a DemoModule in
 * MainApplication.answerControllers, and one with "2" in workingControllers. Tests draw on the
 * view with Handwriting and read results either from the iink Editor behind a module or from
 * JavaScript messages in JsHost.received. Rendering, fileName changes, view commands and closeData
 * all act on these shared static lists.
 */
package com.mivavik.maths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.evtatec.iink.ConversionState;
import com.evtatec.iink.Editor;
import com.evtatec.iink.MimeType;
import com.facebook.react.bridge.JavaOnlyArray;
import com.mivavik.maths.myscript.DemoModule;
import com.mivavik.maths.myscript.MyScriptCustomView;
import com.mivavik.maths.myscript.PartState;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The handwriting editor of the app, with the licence accepted before the app starts. */
public class EditorTest extends LicensedTest {
  private Activity activity;

  @Before
  public void start() {
    activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
  }

  /**
   * Exports the module's root block as LaTeX; the result is empty when the block holds no ink.
   */
  private static String latex(DemoModule module) {
    Editor editor = module.editor.getEditor();
    return editor.export_(editor.getRootBlock(), MimeType.LATEX);
  }

  @Test
  public void engineIsConfiguredAtStart() {
    assertNotNull(MainApplication.engine);
    assertArrayEquals(new String[] {"zip://" + activity.getPackageCodePath() + "!/assets/conf"},
        MainApplication.engine.getConfiguration().getStringArray("configuration-manager.search-path"));
    assertEquals(new File(activity.getCacheDir(), "tmp").getAbsolutePath(),
        MainApplication.engine.getConfiguration().getString("content-package.temp-folder"));
    assertEquals(false, MainApplication.engine.getConfiguration().getBoolean("math.solver.display-implicit-multiply"));
  }

  @Test
  public void viewSetsUpAMathPartOfItsPackageAndRegistersItsModuleByViewType() throws Exception {
    MyScriptCustomView answer = JsHost.render(activity, 1, "viewType", "1", "fileName", "q1");
    JsHost.render(activity, 2, "viewType", "2", "fileName", "w1");

    // Rendering with fileName "q1" creates a package file of that name in the app's files
    // directory.
    assertTrue(new File(activity.getFilesDir(), "q1").isFile());
    assertEquals(1, MainApplication.answerControllers.size());
    assertEquals(1, MainApplication.workingControllers.size());
    Editor editor = MainApplication.answerControllers.get(0).editor.getEditor();
    assertEquals("Math", editor.getPart().getType());
    // partState is private, so reflection reads it. Its Loaded state must hold the id of the part
    // the editor shows.
    Field partState = MyScriptCustomView.class.getDeclaredField("partState");
    partState.setAccessible(true);
    assertEquals(editor.getPart().getId(), ((PartState.Loaded) partState.get(answer)).getPartId());
  }

  @Test
  public void writingSendsTheLatexSoFarToJavaScript() {
    MyScriptCustomView view = JsHost.render(activity, 5, "viewType", "1", "fileName", "q1");
    Handwriting.draw(view, Handwriting.ONE_TIMES_ONE_MINUS_ZERO);

    List<String> received = JsHost.received();
    // Each of the six strokes sends one onContentChange for view tag 5. The first carries "1", and
    // the last carries the whole expression with \times.
    assertEquals(6, received.size());
    assertEquals("receiveEvent 5 onContentChange {myScriptValue=1}", received.get(0));
    assertEquals("receiveEvent 5 onContentChange {myScriptValue=1\\times(1-0)}", received.get(5));
  }

  @Test
  public void aCancelledTouchWritesNothing() {
    MyScriptCustomView view = JsHost.render(activity, 5, "viewType", "1", "fileName", "q1");
    // Each action constant doubles as the event time and varies y, so the down, move and cancel
    // fall at different points.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL}) {
      view.dispatchTouchEvent(MotionEvent.obtain(0, action, action, 20, 20 + 10 * action, 0));
    }

    // A cancelled touch sends nothing to JavaScript and leaves the editor empty.
    assertEquals(Collections.emptyList(), JsHost.received());
    assertEquals("", latex(MainApplication.answerControllers.get(0)));
  }

  @Test
  public void convertTextConvertsTheInkAfterEachChange() {
    MyScriptCustomView converting = JsHost.render(activity, 1, "viewType", "1", "convertText", true, "fileName", "q1");
    MyScriptCustomView keeping = JsHost.render(activity, 2, "viewType", "2", "convertText", false, "fileName", "w1");
    Handwriting.draw(converting, Handwriting.ONE);
    Handwriting.draw(keeping, Handwriting.ONE);

    // With convertText true the ink is converted after the stroke, giving DIGITAL_EDIT. With false
    // it stays HANDWRITING.
    assertEquals(EnumSet.of(ConversionState.DIGITAL_EDIT),
        MainApplication.answerControllers.get(0).editor.getEditor().getRootBlock().getConversionState());
    assertEquals(EnumSet.of(ConversionState.HANDWRITING),
        MainApplication.workingControllers.get(0).editor.getEditor().getRootBlock().getConversionState());
  }

  @Test
  public void changingTheFileNameSavesThePackageAndBackOnItItsPartIsOpenedAgain() {
    MyScriptCustomView view = JsHost.render(activity, 1, "viewType", "1", "fileName", "q1");
    Handwriting.draw(view, Handwriting.ONE_TIMES_ONE_MINUS_ZERO);
    String q1Part = MainApplication.answerControllers.get(0).editor.getEditor().getPart().getId();

    // The new fileName keeps a single answer controller but opens a new file and part with empty
    // content. Returning to "q1" reopens the first part with its ink, "1(1-0)".
    JsHost.setProps(activity, view, "fileName", "q2");
    assertEquals(1, MainApplication.answerControllers.size());
    DemoModule q2 = MainApplication.answerControllers.get(0);
    assertTrue(new File(activity.getFilesDir(), "q2").isFile());
    assertNotEquals(q1Part, q2.editor.getEditor().getPart().getId());
    assertEquals("", latex(q2));

    JsHost.setProps(activity, view, "fileName", "q1");
    DemoModule q1 = MainApplication.answerControllers.get(0);
    assertEquals(q1Part, q1.editor.getEditor().getPart().getId());
    assertEquals("1(1-0)", latex(q1));
  }

  @Test
  public void commandsClearTheRegisteredEditors() {
    MyScriptCustomView answer = JsHost.render(activity, 1, "viewType", "1", "fileName", "q1");
    MyScriptCustomView working = JsHost.render(activity, 2, "viewType", "2", "fileName", "w1");
    Handwriting.draw(answer, Handwriting.ONE);
    Handwriting.draw(working, Handwriting.ONE);
    DemoModule answerModule = MainApplication.answerControllers.get(0);
    DemoModule workingModule = MainApplication.workingControllers.get(0);

    // resetView's argument picks which list is cleared, whichever view receives the command. "1"
    // clears the answer editor and "2" the working one.
    JsHost.viewManager(activity).receiveCommand(working, "resetView", JavaOnlyArray.of("1"));
    assertEquals("", latex(answerModule));
    assertEquals("1", latex(workingModule));

    Handwriting.draw(answer, Handwriting.ONE);
    JsHost.viewManager(activity).receiveCommand(answer, "resetView", JavaOnlyArray.of("2"));
    assertEquals("1", latex(answerModule));
    assertEquals("", latex(workingModule));

    Handwriting.draw(working, Handwriting.ONE);
    // closeEditor clears both editors.
    JsHost.viewManager(activity).receiveCommand(answer, "closeEditor", null);
    assertEquals("", latex(answerModule));
    assertEquals("", latex(workingModule));

    Handwriting.draw(answer, Handwriting.ONE);
    Handwriting.draw(working, Handwriting.ONE);
    // The command also works by its numeric id from getCommandsMap.
    JsHost.viewManager(activity).receiveCommand(working, JsHost.viewManager(activity).getCommandsMap().get("resetView"), JavaOnlyArray.of("1"));
    assertEquals("", latex(answerModule));
    assertEquals("1", latex(workingModule));
  }

  @Test
  public void closeDataClearsAndClosesTheEditorsOfTheStudy() {
    BridgingNativeModule module = (BridgingNativeModule) JsHost.instanceManager(activity).getNativeModule("BridgingNativeModule");
    MyScriptCustomView answer = JsHost.render(activity, 1, "viewType", "1", "fileName", "q1");
    JsHost.render(activity, 2, "viewType", "2", "fileName", "w1");
    Editor answerEditor = MainApplication.answerControllers.get(0).editor.getEditor();
    Editor workingEditor = MainApplication.workingControllers.get(0).editor.getEditor();
    Handwriting.draw(answer, Handwriting.ONE);

    // closeData("1") sends an empty value for tag 1, then closes and unregisters the answer editor
    // while leaving the working one open. "2" does the same for the working editor, and "all"
    // empties both lists.
    module.closeData("1");
    List<String> received = JsHost.received();
    assertEquals("receiveEvent 1 onContentChange {myScriptValue=}", received.get(received.size() - 1));
    assertTrue(answerEditor.isClosed() && MainApplication.answerControllers.isEmpty());
    assertTrue(!workingEditor.isClosed() && MainApplication.workingControllers.size() == 1);
    module.closeData("2");
    assertTrue(workingEditor.isClosed() && MainApplication.workingControllers.isEmpty());

    JsHost.render(activity, 3, "viewType", "1", "fileName", "q3");
    JsHost.render(activity, 4, "viewType", "2", "fileName", "w3");
    module.closeData("all");
    assertTrue(MainApplication.answerControllers.isEmpty() && MainApplication.workingControllers.isEmpty());
  }
}
