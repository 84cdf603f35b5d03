package com.evtatec.iink;

/**
 * Indentation levels of a selection, as the native editor reports them.
 */
public class IndentationLevels
{
}
