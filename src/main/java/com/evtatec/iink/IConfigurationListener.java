package com.evtatec.iink;

/**
 * Told of each change of a configuration.
 */
public interface IConfigurationListener
{
  void configurationChanged(Configuration configuration);
}
