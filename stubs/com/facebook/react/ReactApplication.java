// Stand-in for React Native's host (not served here): what the app calls, done plainly.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();

  ReactHost getReactHost();
}
