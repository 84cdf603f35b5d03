package com.evtatec.iink;

/**
 * Conversion state of a block; bit n of a native state mask stands for ordinal n.
 */
public enum ConversionState
{
  HANDWRITING,
  DIGITAL_PUBLISH,
  DIGITAL_EDIT
}
