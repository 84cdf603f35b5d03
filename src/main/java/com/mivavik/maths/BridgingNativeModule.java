/*
 * Exposes one JavaScript-callable method that shuts down the editor controllers kept in
 * MainApplication's static answerControllers and workingControllers lists. For each controller it
 * clears and closes the inner editor, then has the wrapper close its editor and part, and finally
 * empties the list it walked. The "1"/"2" choice selects one list or both.
 */
package com.mivavik.maths;

import com.mivavik.maths.myscript.DemoModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BridgingNativeModule extends ReactContextBaseJavaModule {
  BridgingNativeModule(ReactApplicationContext context) {
    super(context);
    this.context = context;
  }

  ReactApplicationContext context;

  @Override
  public String getName() {
    // JavaScript finds this module by this exact string, so renaming it breaks every call from the
    // JavaScript side.
    return "BridgingNativeModule";
  }

  // "1" closes the answer editors, "2" the working editors, anything else both
  @ReactMethod
  public void closeData(String viewType) {
    // A null viewType throws here before any editor is touched.
    if(viewType.equalsIgnoreCase("1")) {
      // The try sits inside the loop, so an exception from one controller skips only that
      // controller's remaining close steps and the loop moves on to the next controller.
      for (DemoModule dm : MainApplication.answerControllers)
        try {
          // A controller without an editor still lets go of it and closes its part.
          if (dm.editor.getEditor() != null) {
            dm.editor.getEditor().clear();
            dm.editor.getEditor().close();
          }
          dm.editor.closeEditor();
          dm.editor.closePart();
        } catch (Exception e) {
        }
      // The list is emptied even when some closes threw, so a half-closed controller is dropped
      // rather than retried on a later call.
      MainApplication.answerControllers.clear();
    }else if(viewType.equalsIgnoreCase("2")) {
      for (DemoModule dm : MainApplication.workingControllers)
        try {

          if (dm.editor.getEditor() != null) {
            dm.editor.getEditor().clear();
            dm.editor.getEditor().close();
          }
          dm.editor.closeEditor();
          dm.editor.closePart();
        } catch (Exception e) {
        }
      MainApplication.workingControllers.clear();
    }else{
      for (DemoModule dm : MainApplication.answerControllers)
        try {

          if (dm.editor.getEditor() != null) {
            dm.editor.getEditor().clear();
            dm.editor.getEditor().close();
          }
          dm.editor.closeEditor();
          dm.editor.closePart();
        } catch (Exception e) {
        }
      MainApplication.answerControllers.clear();
      // When both lists are closed, answers are handled first. Failures are caught per controller,
      // so a problem in the first loop never stops the working list from being closed and emptied.
      for (DemoModule dm : MainApplication.workingControllers)
        try {

          if (dm.editor.getEditor() != null) {
            dm.editor.getEditor().clear();
            dm.editor.getEditor().close();
          }
          dm.editor.closeEditor();
          dm.editor.closePart();
        } catch (Exception e) {
        }

      MainApplication.workingControllers.clear();
    }
  }
}
