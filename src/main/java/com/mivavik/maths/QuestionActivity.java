package com.mivavik.maths;

import android.os.Bundle;
import android.os.Handler;

import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class QuestionActivity extends ReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_screen);
        // Notify the JS side shortly after the layout is shown
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Emits a fixed string payload; only JavaScript listeners registered when the
                // delay expires receive it, and there are none while the React context is not
                // initialized yet.
                ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
                if (reactContext != null)
                    reactContext
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onQuestionData",
                                "ewwe");
            }
        }, 100); // 100 milliseconds delay
    }



}
