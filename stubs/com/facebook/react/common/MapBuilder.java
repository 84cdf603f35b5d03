// Stand-in for React Native's common helpers (not served here).
package com.facebook.react.common;

import java.util.HashMap;

public final class MapBuilder {
  private MapBuilder() {}

  public static <K, V> HashMap<K, V> of(K k1, V v1) {
    HashMap<K, V> map = new HashMap<>();
    map.put(k1, v1);
    return map;
  }
}
