/*
 * Registers native modules with the React Native host. Each call to createNativeModules builds a
 * new BridgingNativeModule for the given context, and the package offers no view managers.
 */
package com.mivavik.maths;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Hands the React Native host the one BridgingNativeModule.
 */
public class BridgingNativePackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new BridgingNativeModule(reactContext));
  }

  /**
   * The ReactPackage signature uses the raw ViewManager type, so the raw-type warning is
   * suppressed.
   */
  @SuppressWarnings("rawtypes")
  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
