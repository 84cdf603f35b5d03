// Stand-in for React Native's device event module (not served here): the JavaScript interface
// that ReactContext.getJSModule serves.
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
  private DeviceEventManagerModule() {}

  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
