/*
 * Registers view managers with the React Native host. Each call builds a new
 * MyScriptCustomViewManager, and the package offers no native modules.
 */
package com.mivavik.maths.myscript

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Hands the React Native host the one MyScriptCustomViewManager.
 */
class MyScriptCustomPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = emptyList()

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*>> =
        listOf(MyScriptCustomViewManager())
}
