package com.evtatec.iink.graphics;

import java.util.EnumSet;

/**
 * Path data that a canvas draws.
 */
public interface IPath
{
  /**
   * Kinds of path operations; bit n of a native mask stands for ordinal n.
   */
  enum OperationType
  {
    CURVE_OPS,
    QUAD_OPS,
    ARC_OPS
  }

  /**
   * The operations this path cannot take, which the engine then approximates.
   */
  EnumSet<OperationType> unsupportedOperations();
}
