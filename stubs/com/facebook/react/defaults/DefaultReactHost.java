// Stand-in for React Native's host (not served here): a plain host, as this app runs on the old
// architecture.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public final class DefaultReactHost {
  private DefaultReactHost() {}

  public static ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost) {
    return new ReactHost() {};
  }
}
