/*
 * Wraps a native parameter set handle as a typed key/value store. It has getters and setters for
 * strings, booleans, numbers, string arrays and number arrays, along with nested sections and JSON
 * injection. Each accessor checks that the handle is open, forwards the key to NativeFunctions and
 * then calls keepAlive, so the object stays reachable until the native call returns. Numbers cross
 * the native boundary as doubles, so the Number and Number[] methods convert in both directions.
 */
package com.evtatec.iink;

public class ParameterSet implements AutoCloseable
{
  /**
   * Zero means closed; close clears it before destroying the native set, so a second close does
   * nothing but call keepAlive.
   */
  long nativeRef;

  ParameterSet(final long nativeRef)
  {
    this.nativeRef = nativeRef;
  }

  @SuppressWarnings("deprecation")
  @Override
  protected void finalize() throws Throwable
  {
    // Locks the same monitor as keepAlive, which orders finalization after the last native use of
    // the handle.
    synchronized (this) {
    }
    final long nativeRef = this.nativeRef;
    if (nativeRef != 0)
    {
      NativeFunctions.destroyParameterSet(nativeRef);
      this.nativeRef = 0;
    }
  }

  synchronized void keepAlive()
  {
  }

  @Override
  public final void close()
  {
    final long nativeRef = this.nativeRef;
    if (nativeRef != 0)
    {
      this.nativeRef = 0;
      NativeFunctions.destroyParameterSet(nativeRef);
    }
    keepAlive();
  }

  protected final void checkNotClosed()
  {
    if (this.nativeRef == 0)
      throw new IllegalStateException(getClass().getName() + " closed");
  }

  /**
   * Wraps the handle returned by the native lookup in a new ParameterSet, a separate Java object
   * with its own close and finalization.
   */
  public final ParameterSet getSection(String key)
  {
    checkNotClosed();
    final ParameterSet parameterSet = new ParameterSet(NativeFunctions.getSection(this.nativeRef, key));
    keepAlive();
    return parameterSet;
  }

  public final String getString(String key)
  {
    checkNotClosed();
    final String stringValue = NativeFunctions.getString(this.nativeRef, key);
    keepAlive();
    return stringValue;
  }

  public final String getString(String key, String defaultValue)
  {
    checkNotClosed();
    // The default is forwarded to a separate native getter rather than applied in Java; the
    // boolean, number and array overloads with defaults do the same.
    final String stringValueOrDefault = NativeFunctions.getString2(this.nativeRef, key, defaultValue);
    keepAlive();
    return stringValueOrDefault;
  }

  public final void setString(String key, String value)
  {
    checkNotClosed();
    NativeFunctions.setString(this.nativeRef, key, value);
    keepAlive();
  }

  public final Boolean getBoolean(final String key)
  {
    checkNotClosed();
    // The value comes back boxed, and setBoolean likewise takes a boxed Boolean.
    final Boolean booleanValue = NativeFunctions.getBoolean(this.nativeRef, key);
    keepAlive();
    return booleanValue;
  }

  public final Boolean getBoolean(final String key, final boolean defaultValue)
  {
    checkNotClosed();
    final Boolean booleanValueOrDefault = NativeFunctions.getBoolean2(this.nativeRef, key, defaultValue);
    keepAlive();
    return booleanValueOrDefault;
  }

  public final void setBoolean(final String key, final Boolean value)
  {
    checkNotClosed();
    NativeFunctions.setBoolean(this.nativeRef, key, value);
    keepAlive();
  }

  public final Number getNumber(final String key)
  {
    checkNotClosed();
    // The native value is a Double returned as a Number. setNumber sends any Number through
    // doubleValue, so an Integer 3 is sent as 3.0.
    final Double doubleValue = NativeFunctions.getNumber(this.nativeRef, key);
    keepAlive();
    return doubleValue;
  }

  public final Number getNumber(final String key, final Number defaultValue)
  {
    checkNotClosed();
    // defaultValue is unboxed with doubleValue, so a null default throws NullPointerException
    // before the native call.
    final Double doubleValueOrDefault = NativeFunctions.getNumber2(this.nativeRef, key, defaultValue.doubleValue());
    keepAlive();
    return doubleValueOrDefault;
  }

  public final void setNumber(final String key, final Number value)
  {
    checkNotClosed();
    NativeFunctions.setNumber(this.nativeRef, key, value.doubleValue());
    keepAlive();
  }

  public final String[] getStringArray(final String key)
  {
    checkNotClosed();
    final String[] stringArrayValue = NativeFunctions.getStringArray(this.nativeRef, key);
    keepAlive();
    return stringArrayValue;
  }

  public final String[] getStringArray(final String key, final String[] defaultValue)
  {
    checkNotClosed();
    final String[] stringArrayValueOrDefault = NativeFunctions.getStringArray2(this.nativeRef, key, defaultValue);
    keepAlive();
    return stringArrayValueOrDefault;
  }

  public final void setStringArray(final String key, final String[] values)
  {
    checkNotClosed();
    NativeFunctions.setStringArray(this.nativeRef, key, values);
    keepAlive();
  }

  public final Number[] getNumberArray(final String key)
  {
    checkNotClosed();
    final double[] doubleArrayValue = NativeFunctions.getNumberArray(this.nativeRef, key);
    // keepAlive comes before the conversion loop because the loop only reads the Java array.
    keepAlive();
    // Each double is autoboxed to a Double; for example, [1.5, 2.0] becomes two Double objects in
    // the same order.
    final Number[] numberArrayValue = new Number[doubleArrayValue.length];
    for (int i = 0; i < doubleArrayValue.length; i++)
      numberArrayValue[i] = doubleArrayValue[i];
    return numberArrayValue;
  }

  public final Number[] getNumberArray(final String key, final Number[] defaultValue)
  {
    checkNotClosed();
    // The default array is converted element by element first, so a null array or a null element
    // throws NullPointerException before any native call.
    final double[] defaultDoubleArrayValue = new double[defaultValue.length];
    for (int i = 0; i < defaultValue.length; i++)
      defaultDoubleArrayValue[i] = defaultValue[i].doubleValue();
    final double[] doubleArrayValueOrDefault = NativeFunctions.getNumberArray2(this.nativeRef, key, defaultDoubleArrayValue);
    keepAlive();
    final Number[] numberArrayValueOrDefault = new Number[doubleArrayValueOrDefault.length];
    for (int i = 0; i < doubleArrayValueOrDefault.length; i++)
      numberArrayValueOrDefault[i] = doubleArrayValueOrDefault[i];
    return numberArrayValueOrDefault;
  }

  public final void setNumberArray(final String key, final Number[] value)
  {
    checkNotClosed();
    // Same conversion as for the default array: a null array or element fails here, before the
    // native setter runs.
    final double[] doubleValue = new double[value.length];
    for (int i = 0; i < value.length; i++)
      doubleValue[i] = value[i].doubleValue();
    NativeFunctions.setNumberArray(this.nativeRef, key, doubleValue);
    keepAlive();
  }

  public final void inject(final String json)
  {
    checkNotClosed();
    // The JSON string is forwarded unchanged to the native side.
    NativeFunctions.injectJson(this.nativeRef, json);
    keepAlive();
  }

  public final boolean isClosed()
  {
    return this.nativeRef == 0;
  }
}
