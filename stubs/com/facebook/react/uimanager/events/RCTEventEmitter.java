// Stand-in for React Native's UI manager (not served here): the JavaScript interface that
// ReactContext.getJSModule serves.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
  void receiveEvent(int targetTag, String eventName, WritableMap event);
}
