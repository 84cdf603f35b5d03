package com.evtatec.iink;

/**
 * Paints the images of an export.
 */
public interface IImagePainter
{
}
