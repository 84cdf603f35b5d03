package com.evtatec.iink;

/**
 * What an offscreen editor does with a detected gesture; it crosses JNI as its ordinal.
 */
public enum OffscreenGestureAction
{
  ADD_STROKE
}
