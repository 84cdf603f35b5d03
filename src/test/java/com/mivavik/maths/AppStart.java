package com.mivavik.maths;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.react.bridge.JavaOnlyArray;
import com.mivavik.maths.myscript.MyScriptCustomView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start (README): Android, here Robolectric, creates MainApplication and launches
 * QuestionActivity; then this does the React Native host's part, as JavaScript would drive it, and
 * prints the log, which holds what JavaScript received.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() {
    QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
    BridgingNativeModule module = (BridgingNativeModule) JsHost.instanceManager(activity).getNativeModule("BridgingNativeModule");
    MyScriptCustomView view = JsHost.render(activity, 1, "fileName", "question-1", "viewType", "1", "convertText", false);

    Handwriting.draw(view, Handwriting.ONE_TIMES_ONE_MINUS_ZERO);
    JsHost.viewManager(activity).receiveCommand(view, "closeEditor", null);
    JsHost.viewManager(activity).receiveCommand(view, "resetView", JavaOnlyArray.of("1"));
    module.closeData("3");
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      System.out.println(item.tag + ": " + item.msg + (item.throwable == null ? "" : " (" + item.throwable + ")"));
    }
  }
}
