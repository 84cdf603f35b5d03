// Stand-in for React Native's bridge (not served here).
package com.facebook.react.bridge;

public interface WritableMap {
  void putString(String key, String value);
}
