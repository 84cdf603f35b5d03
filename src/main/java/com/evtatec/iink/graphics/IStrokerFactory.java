package com.evtatec.iink.graphics;

/**
 * Makes the strokers registered for a stroke type.
 */
public interface IStrokerFactory
{
}
