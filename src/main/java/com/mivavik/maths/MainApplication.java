/*
 * Application entry point that builds the React Native host with a fixed package list and, at
 * process start, creates one shared handwriting Engine from certificate bytes. The engine and the
 * two controller lists are public statics, so React modules such as BridgingNativeModule reach
 * them through the class rather than through an instance. In onCreate, engine setup runs before
 * SoLoader.init. If reading the certificate or creating the engine throws, the static engine stays
 * null, so every user of MainApplication.engine must handle null.
 */
package com.mivavik.maths;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.amazonaws.RNAWSCognitoPackage;
import com.mivavik.maths.myscript.DemoModule;
import com.mivavik.maths.myscript.MyScriptCustomPackage;
import com.dooboolab.rniap.RNIapPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactHost;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.horcrux.svg.SvgPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.lugg.RNCConfig.RNCConfigPackage;
import com.evtatec.certificate.MyCertificate;
import com.evtatec.iink.Engine;
import com.ocetnik.timer.BackgroundTimerPackage;
import com.proyecto26.inappbrowser.RNInAppBrowserPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.checkbox.ReactCheckBoxPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.swmansion.gesturehandler.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import io.invertase.firebase.analytics.ReactNativeFirebaseAnalyticsPackage;
import io.invertase.firebase.app.ReactNativeFirebaseAppPackage;
import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsPackage;
import io.invertase.firebase.messaging.ReactNativeFirebaseMessagingPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.devio.rn.splashscreen.SplashScreenReactPackage;
import org.linusu.RNGetRandomValuesPackage;

public class MainApplication extends Application implements ReactApplication {
  /**
   * Shared controller lists, emptied only by BridgingNativeModule.closeData. "1" empties answers,
   * "2" empties workings, and any other value empties both.
   */
  public static ArrayList<DemoModule> answerControllers = new ArrayList<>();
  public static ArrayList<DemoModule> workingControllers = new ArrayList<>();
  public static ArrayList<File> files = new ArrayList<>();
  public static Engine engine;
  /**
   * Holds the Application instance itself, set at the start of onCreate.
   */
  private static Context context;

  private final ReactNativeHost reactNativeHost =
      new DefaultReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
          // Each package's native modules and views become reachable from JavaScript.
          // BridgingNativePackage and MyScriptCustomPackage come from this app's own namespace,
          // and the rest are third-party libraries.
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = Arrays.asList(
              new RNIapPackage(),
              new MainReactPackage(),
              new RNGetRandomValuesPackage(),
              new RNInAppBrowserPackage(),
              new RNAWSCognitoPackage(),
              new ReactCheckBoxPackage(),
              new LinearGradientPackage(),
              new ReanimatedPackage(),
              new BridgingNativePackage(),
              new MyScriptCustomPackage(),
              new RNDeviceInfo(),
              new AsyncStoragePackage(),
              new NetInfoPackage(),
              new BackgroundTimerPackage(),
              new RNScreensPackage(),
              new RNGestureHandlerPackage(),
              new SafeAreaContextPackage(),
              new SplashScreenReactPackage(),
              new ReactNativeFirebaseMessagingPackage(),
              new ReactNativeFirebaseAppPackage(),
              new ReactNativeFirebaseAnalyticsPackage(),
              new ReactNativeFirebaseCrashlyticsPackage(),
              new RNCConfigPackage(),
              new LottiePackage(),
              new SvgPackage()
          );
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          // Entry module of the JavaScript bundle, which the bundler resolves to index.js.
          return "index";
        }

        @Override
        public boolean getUseDeveloperSupport() {
          // The developer menu and reloading from the packager follow the build flag, so they are
          // off in release builds where DEBUG is false.
          return BuildConfig.DEBUG;
        }
      };

  private Engine provideEngine(Context context, byte[] certificateBytes) {
    // configure the engine's resource search path and temporary folder
    Engine engine = Engine.create(certificateBytes);
    String[] resources = new String[]{"zip://" + context.getPackageCodePath() + "!/assets/conf"};
    engine.getConfiguration().setStringArray("configuration-manager.search-path", resources);
    // The temporary folder is <cacheDir>/tmp, and the system may clear it along with the rest of
    // the cache.
    File tmpFolder = new File(context.getCacheDir(), "tmp");
    engine.getConfiguration().setString("content-package.temp-folder", tmpFolder.getAbsolutePath());
    engine.getConfiguration().setBoolean("math.solver.display-implicit-multiply", false);
    return engine;
  }

  @Override
  public ReactNativeHost getReactNativeHost() {
    return reactNativeHost;
  }

  @Override
  public ReactHost getReactHost() {
    // Built from the same reactNativeHost, so both accessors serve the same package list and
    // settings.
    return DefaultReactHost.getDefaultReactHost(getApplicationContext(), reactNativeHost);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    context = this;
    // This local shadows the static field. Assigning the static only after the try means it ends
    // up either a fully configured engine or null, never a half-configured one.
    Engine engine = null;
    try {
      byte[] certificateBytes = MyCertificate.getBytes();
      engine = provideEngine(this, certificateBytes);
    } catch (Exception ignored) {
    }
    MainApplication.engine = engine;

    // The false argument means no native exopackage. SoLoader must be initialised before React
    // Native loads its native libraries.
    SoLoader.init(this, false);
    Log.d("MainApplication", "Application initialized before if");
    Log.d("MainApplication", "Application initialized");
  }

  protected boolean isNewArchEnabled() {
    return false;
  }
}
