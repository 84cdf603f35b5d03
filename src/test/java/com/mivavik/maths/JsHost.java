/*
 * Plays the React Native host's part in Robolectric tests. It reaches the ReactInstanceManager
 * through the application, looks up the view manager by its registered name, creates views and
 * sets their props. What JavaScript received is read back from log lines under
 * ReactContext.JS_LOG_TAG. render and setProps both idle the main looper, so work the view posts
 * has already run when they return.
 */
package com.mivavik.maths;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.mivavik.maths.myscript.MyScriptCustomView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowLog;

/** What the React Native host does for JavaScript: find the app's parts, render a view, set props. */
public final class JsHost {
  private JsHost() {}

  public static ReactInstanceManager instanceManager(Activity activity) {
    return ((ReactApplication) activity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  @SuppressWarnings("unchecked")
  public static ViewManager<MyScriptCustomView> viewManager(Activity activity) {
    // The manager is registered under "MyScriptCustomViewManager", and the cast trusts that it
    // manages MyScriptCustomView.
    return (ViewManager<MyScriptCustomView>) instanceManager(activity).getViewManager("MyScriptCustomViewManager");
  }

  /** A view rendered in the activity, with its props given as name, value pairs. */
  public static MyScriptCustomView render(Activity activity, int tag, Object... props) {
    ViewManager<MyScriptCustomView> manager = viewManager(activity);
    // The view's context wraps the host's current React context, which must already exist for the
    // cast to succeed.
    MyScriptCustomView view = manager.createView(tag,
        new ThemedReactContext((ReactApplicationContext) instanceManager(activity).getCurrentReactContext(), activity));
    // The view fills the activity's content area.
    activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setProps(activity, view, props);
    return view;
  }

  public static void setProps(Activity activity, MyScriptCustomView view, Object... props) {
    // A LinkedHashMap keeps props in the order given, so "viewType" set before "fileName" is
    // applied first. A repeated name keeps its first position and its last value, and an odd count
    // of arguments fails at props[i + 1].
    Map<String, Object> values = new LinkedHashMap<>();
    for (int i = 0; i < props.length; i += 2) {
      values.put((String) props[i], props[i + 1]);
    }
    viewManager(activity).updateProperties(view, values);
    // Runs the tasks now due on the main looper. Delayed tasks still need idleFor.
    shadowOf(getMainLooper()).idle();
  }

  /** What JavaScript received so far. */
  public static List<String> received() {
    List<String> messages = new ArrayList<>();
    // Messages come back in log order, oldest first.
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReactContext.JS_LOG_TAG)) {
      messages.add(item.msg);
    }
    return messages;
  }
}
