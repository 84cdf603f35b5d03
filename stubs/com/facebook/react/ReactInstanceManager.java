// Stand-in for React Native's host (not served here): one React context for the application,
// with every package's native modules and view managers kept by name, as JavaScript reaches them.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the context at once and maps each package's native modules and view managers by name; a
 * later module with a duplicate name replaces the earlier one, where React Native throws.
 */
public class ReactInstanceManager {
  private final ReactApplicationContext reactContext;
  private final Map<String, NativeModule> nativeModules = new HashMap<>();
  private final Map<String, ViewManager<?>> viewManagers = new HashMap<>();

  ReactInstanceManager(Context application, List<ReactPackage> packages) {
    reactContext = new ReactApplicationContext(application);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
        nativeModules.put(module.getName(), module);
      }
      for (ViewManager<?> manager : reactPackage.createViewManagers(reactContext)) {
        viewManagers.put(manager.getName(), manager);
      }
    }
  }

  public ReactContext getCurrentReactContext() {
    return reactContext;
  }

  public NativeModule getNativeModule(String name) {
    return nativeModules.get(name);
  }

  public ViewManager<?> getViewManager(String name) {
    return viewManagers.get(name);
  }

  public void onHostResume(Activity activity) {
    reactContext.setCurrentActivity(activity);
  }
}
