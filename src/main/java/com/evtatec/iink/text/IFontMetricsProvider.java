package com.evtatec.iink.text;

/**
 * Measures text for the engine.
 */
public interface IFontMetricsProvider
{
}
