/*
 * Connects MyScriptCustomView to React Native. React builds each view through createViewInstance,
 * passes the viewType, convertText and fileName props to the view's setters, and sends commands.
 * Commands that arrive by numeric id are matched back to their names, so both receiveCommand
 * overloads end in the string handler. The view's onContentChange event is registered as a
 * bubbling event that JavaScript receives as onChange.
 */
package com.mivavik.maths.myscript

import android.util.Log
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class MyScriptCustomViewManager : SimpleViewManager<MyScriptCustomView>() {

    companion object {
        const val REACT_CLASS = "MyScriptCustomViewManager"
    }

    /**
     * createViewInstance will be called when react renders component
     **/

    override fun createViewInstance(context: ThemedReactContext): MyScriptCustomView {
        val activity = context.currentActivity
        val view = MyScriptCustomView(context)
        // Without a current activity the view is still returned, but setActivity is not called on
        // it.
        if (activity != null) {
            view.setActivity(activity, context)
        }
        return view
    }

    /**
     * getName will return the customView name in JS(React Native) code
     **/

    override fun getName(): String {
        return REACT_CLASS
    }

    @ReactProp(name = "viewType")
    fun setViewType(view: MyScriptCustomView, viewType: String) {
        Log.e("setViewType", viewType)
        view.setViewType(viewType)
    }

    @ReactProp(name = "convertText")
    fun setConvertText(view: MyScriptCustomView, convert: Boolean) {
        Log.e("ConvertedTextAllow", convert.toString())
        view.setConvertText(convert)
    }

    @ReactProp(name = "fileName")
    fun setFileName(view: MyScriptCustomView, name: String?) {
        // A null or empty name returns before it reaches the view, so the view keeps whatever file
        // it had.
        if (name.isNullOrEmpty()) {
            Log.w("setFileName", "Editor not initialized yet, skipping setFileName")
            return
        }
        Log.e("setFileName", name)
        view.setFileName(name)
    }

    /**
     * The Int overload below searches this map in reverse, so an id with no entry, such as 3, does
     * nothing.
     */
    override fun getCommandsMap(): Map<String, Int> = mapOf(
        "closeEditor" to 1,
        "resetView" to 2
    )

    override fun receiveCommand(view: MyScriptCustomView, commandId: Int, args: ReadableArray?) {
        // JavaScript sends a command by the numeric id that getCommandsMap gives its name.
        getCommandsMap().entries.firstOrNull { it.value == commandId }?.let { receiveCommand(view, it.key, args) }
    }

    override fun receiveCommand(view: MyScriptCustomView, commandId: String, args: ReadableArray?) {
        Log.d("receiveCommand", "Received command: $commandId")
        if (commandId == "closeEditor") {
            view.closeEngine()
        } else if (commandId == "resetView" && args != null && args.size() > 0) {
            args.getString(0)?.let { view.resetView(it) }
        }
    }


    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> {
        return MapBuilder.of(
            "onContentChange",
            MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", "onChange")
            )
        )
    }
}
