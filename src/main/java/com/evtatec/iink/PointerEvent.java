/*
 * Holds one pointer sample: its event type, position, timestamp, force, optional tilt and
 * orientation, pointer kind and pointer id, all as public mutable fields. The chainable setters
 * change this object in place and return it, so new PointerEvent().down(x, y).force(0.5f) builds
 * an event without making copies. The copy constructor gives an independent event. Equality
 * compares every field, while the hash code leaves out pointerId.
 */
package com.evtatec.iink;

import java.util.Objects;

public class PointerEvent
{
  @Override
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if (!(obj instanceof PointerEvent))
      return false;
    PointerEvent other = (PointerEvent) obj;
    // Every field takes part in equality, including pointerId.
    return eventType == other.eventType && x == other.x && y == other.y && t == other.t && f == other.f && tilt == other.tilt && orientation == other.orientation && pointerType == other.pointerType && pointerId == other.pointerId;
  }

  @Override
  public final int hashCode()
  {
    // pointerId is left out, so events that differ only by id share a hash code. Because the
    // fields are public, changing one after the event is put in a hash-based collection changes
    // its hash.
    return Objects.hash(eventType, x, y, t, f, tilt, orientation, pointerType);
  }

  @Override
  public final String toString()
  {
    return getClass().getSimpleName() + "(" + eventType.toString() + ", x=" + x + " y=" + y + " t=" + t + " f=" + f + " tilt=" + tilt + " orientation=" + orientation + " pointerType=" + pointerType.toString() + " id=" + pointerId + ")";
  }

  public PointerEvent(PointerEventType eventType, float x, float y, long time, float force, PointerType pointerType, int pointerId)
  {
    this.eventType = eventType;
    this.x = x;
    this.y = y;
    this.t = time;
    this.f = force;
    // Tilt -1 and orientation -10 lie outside the ranges hasTiltInfo accepts, so events built with
    // this constructor report no tilt information.
    this.tilt = -1.0f;
    this.orientation = -10.0f;
    this.pointerType = pointerType;
    this.pointerId = pointerId;
  }

  public PointerEvent(PointerEventType eventType, float x, float y, long time, float force, float tilt, float orientation, PointerType pointerType, int pointerId)
  {
    this.eventType = eventType;
    this.x = x;
    this.y = y;
    this.t = time;
    this.f = force;
    this.tilt = tilt;
    this.orientation = orientation;
    this.pointerType = pointerType;
    this.pointerId = pointerId;
  }

  public PointerEvent()
  {
    // The default is a CANCEL pen event at the origin, with time -1, force 1 and id -1, and it
    // also reports no tilt information.
    this.eventType = PointerEventType.CANCEL;
    this.x = 0.0f;
    this.y = 0.0f;
    this.t = -1;
    this.f = 1.0f;
    this.tilt = -1.0f;
    this.orientation = -10.0f;
    this.pointerType = PointerType.PEN;
    this.pointerId = -1;
  }

  public PointerEvent(PointerEvent other)
  {
    this.eventType = other.eventType;
    this.x = other.x;
    this.y = other.y;
    this.t = other.t;
    this.f = other.f;
    this.tilt = other.tilt;
    this.orientation = other.orientation;
    this.pointerType = other.pointerType;
    this.pointerId = other.pointerId;
  }

  /**
   * Each builder sets its fields on this same object and returns it for chaining; down, move and
   * up also set the event type.
   */
  public PointerEvent down(float xpos, float ypos) { x = xpos; y = ypos; eventType = PointerEventType.DOWN; return this; }
  public PointerEvent move(float xpos, float ypos) { x = xpos; y = ypos; eventType = PointerEventType.MOVE; return this; }
  public PointerEvent up(float xpos, float ypos) { x = xpos; y = ypos; eventType = PointerEventType.UP; return this; }
  public PointerEvent force(float force) { f = force; return this; }
  // tilt within [0, pi/2] and orientation within [-pi, pi], with a small tolerance
  public boolean hasTiltInfo() { return (tilt >= 0.0f && tilt <= 1.5708064f && orientation >= -3.1416028f && orientation <= 3.1416028f); }
  public PointerEvent id(int Id) { pointerId = Id; return this; }
  public PointerEvent orientationAngle(float a) { orientation = a; return this; }
  public PointerEvent tiltAngle(float a) { tilt = a; return this; }
  public PointerEvent timestamp(long ts) { t = ts; return this; }
  public PointerEvent type(PointerType pt) { pointerType = pt; return this; }

  public PointerEventType eventType;
  public float x;
  public float y;
  public long t;
  public float f;
  public float tilt;
  public float orientation;
  public PointerType pointerType;
  public int pointerId;

};
