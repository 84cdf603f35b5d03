package com.evtatec.iink;

/**
 * How two item id arrays are combined; it crosses JNI as its ordinal.
 */
public enum ItemIdCombinationModifier
{
  UNION,
  INTERSECTION,
  DIFFERENCE
}
