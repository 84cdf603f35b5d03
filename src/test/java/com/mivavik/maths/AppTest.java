/*
 * Robolectric tests of the app without LicensedTest. MainApplication ends up with no engine but
 * with SoLoader initialised. The React host resolves the native module and view manager by name.
 * QuestionActivity emits its question data only after a delay on the main looper. The view reports
 * its setup error and turns away empty file names. Views are rendered and given props through
 * JsHost, and the outcome is read from ShadowLog.
 */
package com.mivavik.maths;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.soloader.SoLoader;
import com.mivavik.maths.myscript.MyScriptCustomView;
import com.mivavik.maths.myscript.MyScriptCustomViewManager;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app as it starts, with the licence refused. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
  @Test
  public void startsWithoutEngineWhenTheLicenceIsRefused() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
    // No engine is created, yet the rest of the start-up completes.
    assertNull(MainApplication.engine);
    assertTrue(SoLoader.isInitialized());
  }

  @Test
  public void hostFindsTheModuleAndTheViewManagerByName() {
    QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
    ReactInstanceManager host = JsHost.instanceManager(activity);
    assertTrue(host.getNativeModule("BridgingNativeModule") instanceof BridgingNativeModule);
    assertTrue(host.getViewManager("MyScriptCustomViewManager") instanceof MyScriptCustomViewManager);
  }

  @Test
  public void questionActivityShowsTheLaunchScreenThenSendsTheQuestionData() {
    // Only create() runs here, not the full setup, so the content and timing seen are those right
    // after onCreate.
    QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).create().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(0) instanceof FrameLayout);

    // The main looper advances to 99 ms with nothing sent to JavaScript. One more millisecond, 100
    // ms in all, brings the single onQuestionData emission.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(99));
    assertEquals(Collections.emptyList(), JsHost.received());
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
    assertEquals(Collections.singletonList("emit onQuestionData ewwe"), JsHost.received());
  }

  @Test
  public void withoutEngineTheViewLogsItsErrorAndAnEmptyFileNameIsIgnored() {
    QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
    // With no engine, rendering the view logs exactly one error under its tag.
    MyScriptCustomView view = JsHost.render(activity, 7, "viewType", "2", "convertText", true, "fileName", "q1");
    assertEquals(1, ShadowLog.getLogsForTag("MyScriptCustomView").size());
    assertEquals(Log.ERROR, ShadowLog.getLogsForTag("MyScriptCustomView").get(0).type);

    // An empty and a null fileName each log a warning under setFileName and add no further error.
    JsHost.setProps(activity, view, "fileName", "");
    JsHost.setProps(activity, view, "fileName", null);
    assertEquals(1, ShadowLog.getLogsForTag("MyScriptCustomView").size());
    assertEquals(2, ShadowLog.getLogsForTag("setFileName").stream().filter(item -> item.type == Log.WARN).count());
  }
}
