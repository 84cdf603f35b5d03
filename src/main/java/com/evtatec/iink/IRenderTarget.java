package com.evtatec.iink;

/**
 * What a renderer draws into.
 */
public interface IRenderTarget
{
  /**
   * Rendering layers; bit n of a native layer mask stands for ordinal n.
   */
  enum LayerType
  {
    MODEL,
    CAPTURE
  }
}
