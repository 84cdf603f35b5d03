/*
 * Fixed stroke coordinates shared by the tests. draw delivers them to an Android view as touch
 * events, and events turns them into pen PointerEvents for the engine's editors. In both, the
 * first pair of a stroke is the down, the last is the up and the pairs between are moves.
 */
package com.mivavik.maths;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evtatec.iink.PointerEvent;
import com.evtatec.iink.PointerType;

import java.util.ArrayList;
import java.util.List;

/** Strokes as a hand draws them, each a run of x, y pairs, sent as touches or pointer events. */
public final class Handwriting {
  /**
   * The strokes lie at increasing x, from 20 up to 260, so the order of ONE_TIMES_ONE_MINUS_ZERO
   * is also their left-to-right reading order.
   */
  public static final float[] ONE = {20, 20, 20, 60, 20, 100};
  public static final float[] OPEN = {70, 20, 50, 60, 70, 100};
  public static final float[] ONE_AGAIN = {100, 20, 100, 60, 100, 100};
  public static final float[] MINUS = {130, 60, 150, 60, 170, 60};
  /**
   * ZERO returns to its starting point, so it is a closed loop.
   */
  public static final float[] ZERO = {200, 40, 220, 60, 200, 80, 180, 60, 200, 40};
  public static final float[] CLOSE = {240, 20, 260, 60, 240, 100};
  /** Reads 1(1-0). */
  public static final float[][] ONE_TIMES_ONE_MINUS_ZERO = {ONE, OPEN, ONE_AGAIN, MINUS, ZERO, CLOSE};

  private Handwriting() {}

  /** Touches the view along each stroke: down, moves, up. */
  public static void draw(View view, float[]... strokes) {
    for (float[] stroke : strokes) {
      // Each stroke gets its own down time, and the pair index is added to it so event times rise
      // within the stroke.
      long down = SystemClock.uptimeMillis();
      for (int i = 0; i < stroke.length; i += 2) {
        int action = i == 0 ? MotionEvent.ACTION_DOWN
            : i == stroke.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
        MotionEvent event = MotionEvent.obtain(down, down + i, action, stroke[i], stroke[i + 1], 0);
        view.dispatchTouchEvent(event);
        // Recycling after dispatch returns the event to Android's pool.
        event.recycle();
      }
    }
  }

  /** The strokes as pen events. */
  public static PointerEvent[] events(float[]... strokes) {
    List<PointerEvent> events = new ArrayList<>();
    for (float[] stroke : strokes) {
      for (int i = 0; i < stroke.length; i += 2) {
        // Every event uses pointer id 0, and its timestamp is the pair index, which restarts at 0
        // for each stroke. A one-pair stroke would yield only a down.
        PointerEvent event = new PointerEvent().type(PointerType.PEN).id(0).timestamp(i);
        events.add(i == 0 ? event.down(stroke[i], stroke[i + 1])
            : i == stroke.length - 2 ? event.up(stroke[i], stroke[i + 1]) : event.move(stroke[i], stroke[i + 1]));
      }
    }
    return events.toArray(new PointerEvent[0]);
  }
}
