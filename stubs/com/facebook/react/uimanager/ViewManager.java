// Stand-in for React Native's UI manager (not served here): views are created with their React
// tag as id, props reach the setters by their @ReactProp names, and commands by their names or by
// their numeric ids from getCommandsMap.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public T createView(int reactTag, ThemedReactContext reactContext) {
    T view = createViewInstance(reactContext);
    view.setId(reactTag);
    return view;
  }

  public void updateProperties(T view, Map<String, Object> props) {
    for (Map.Entry<String, Object> prop : props.entrySet()) {
      for (Method setter : getClass().getMethods()) {
        ReactProp reactProp = setter.getAnnotation(ReactProp.class);
        if (reactProp != null && reactProp.name().equals(prop.getKey())) {
          try {
            setter.invoke(this, view, prop.getValue());
          } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
          } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
          }
        }
      }
    }
  }

  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  public void receiveCommand(T view, int commandId, ReadableArray args) {
  }

  public void receiveCommand(T view, String commandId, ReadableArray args) {
  }

  public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
    return null;
  }
}
