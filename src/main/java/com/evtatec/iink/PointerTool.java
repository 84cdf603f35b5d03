package com.evtatec.iink;

/**
 * Tool applied by a pointer; it crosses JNI as its ordinal.
 */
public enum PointerTool
{
  PEN
}
