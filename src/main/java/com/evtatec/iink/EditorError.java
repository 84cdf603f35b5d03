package com.evtatec.iink;

/**
 * Kind of an error an editor reports.
 */
public enum EditorError
{
}
