// Stand-in for React Native's bridge (not served here). JavaScript modules are plain proxies:
// each call, which the real bridge would send to JavaScript, is written to the log under the tag
// ReactNativeJS, e.g. "emit onQuestionData ewwe".
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;

public class ReactContext extends ContextWrapper {
  public static final String JS_LOG_TAG = "ReactNativeJS";

  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          StringBuilder call = new StringBuilder(method.getName());
          for (Object arg : args) {
            call.append(' ').append(arg);
          }
          Log.i(JS_LOG_TAG, call.toString());
          return null;
        }));
  }
}
