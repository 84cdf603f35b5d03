package com.evtatec.iink;

/**
 * How a package is opened; it crosses JNI as its ordinal.
 */
public enum PackageOpenOption
{
  EXISTING,
  CREATE,
  CREATE_NEW
}
