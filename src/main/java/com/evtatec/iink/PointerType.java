package com.evtatec.iink;

/**
 * Kind of the device behind a pointer; it crosses JNI as its ordinal.
 */
public enum PointerType
{
  PEN,
  TOUCH
}
