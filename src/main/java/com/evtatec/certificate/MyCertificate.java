package com.evtatec.certificate;

/**
 * The engine's licence certificate. None is held here, so the engine refuses it and the app runs
 * without an engine.
 */
public final class MyCertificate
{
  private MyCertificate()
  {
  }

  public static byte[] getBytes()
  {
    return new byte[0];
  }
}
