// Stand-in for React Native's host (not served here): an activity that makes itself the React
// context's current activity when it resumes.
package com.facebook.react;

import android.app.Activity;

public abstract class ReactActivity extends Activity {
  protected ReactNativeHost getReactNativeHost() {
    return ((ReactApplication) getApplication()).getReactNativeHost();
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactNativeHost().getReactInstanceManager().onHostResume(this);
  }
}
