// Stand-in for React Native's bridge (not served here): maps are plain Java maps, printed as
// JavaScript would see their keys and values.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  private static final class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
    @Override
    public void putString(String key, String value) {
      put(key, value);
    }
  }
}
