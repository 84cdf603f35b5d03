/*
 * Turns Android touch events from one bound EditorView into Editor pointer calls. Until
 * setViewListener binds that view, onTouch returns false for every event, and afterwards it still
 * returns false for any other view. Down and up actions forward only the pointer whose action
 * index changed. A move forwards the batched history and then the current sample for every
 * pointer, and a cancel cancels every pointer. Each call carries the pointer id, so the editor can
 * track several pointers at once.
 */
package com.evtatec.iink.uireferenceimplementation;

import android.view.MotionEvent;
import android.view.View;

import com.evtatec.iink.Editor;
import com.evtatec.iink.PointerType;

/**
 * Turns the touch events of its view into the editor's pointer events: a stylus writes as a pen,
 * anything else as touch.
 */
public class InputController implements View.OnTouchListener
{
  private final Editor editor;
  private EditorView view;

  public InputController(Editor editor)
  {
    this.editor = editor;
  }

  /**
   * Bind the view whose touch events this controller handles; events of other views are left.
   */
  public void setViewListener(EditorView view)
  {
    this.view = view;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    // Returning false leaves the event to other handlers. A closed editor would throw
    // IllegalStateException on every pointer call, so it is tested first.
    if (v != view || editor.isClosed())
      return false;

    final int index = event.getActionIndex();
    switch (event.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        editor.pointerDown(event.getX(index), event.getY(index), event.getEventTime(), event.getPressure(index),
            pointerType(event, index), event.getPointerId(index));
        return true;
      case MotionEvent.ACTION_MOVE:
        for (int i = 0; i < event.getPointerCount(); i++)
        {
          // Historical samples go before the current one so the editor gets a batched move in time
          // order; with a history of 3, each pointer gets 4 moves.
          for (int h = 0; h < event.getHistorySize(); h++)
            editor.pointerMove(event.getHistoricalX(i, h), event.getHistoricalY(i, h), event.getHistoricalEventTime(h),
                event.getHistoricalPressure(i, h), pointerType(event, i), event.getPointerId(i));
          editor.pointerMove(event.getX(i), event.getY(i), event.getEventTime(), event.getPressure(i),
              pointerType(event, i), event.getPointerId(i));
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        editor.pointerUp(event.getX(index), event.getY(index), event.getEventTime(), event.getPressure(index),
            pointerType(event, index), event.getPointerId(index));
        return true;
      case MotionEvent.ACTION_CANCEL:
        for (int i = 0; i < event.getPointerCount(); i++)
          editor.pointerCancel(event.getPointerId(i));
        return true;
      default:
        return false;
    }
  }

  private static PointerType pointerType(MotionEvent event, int index)
  {
    // Only TOOL_TYPE_STYLUS maps to PEN; a finger, mouse, eraser or unknown tool maps to TOUCH.
    return event.getToolType(index) == MotionEvent.TOOL_TYPE_STYLUS ? PointerType.PEN : PointerType.TOUCH;
  }
}
