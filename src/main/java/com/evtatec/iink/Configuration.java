package com.evtatec.iink;

/**
 * From an {@link Engine} object, obtain a Configuration object using {@link Engine#getConfiguration()}.
 *
 * @see Engine#getConfiguration()
 */
@SuppressWarnings("UnusedDeclaration")
public class Configuration extends ParameterSet
{
    /**
     * This field is null only while the superclass constructor runs, before this initializer. The
     * null checks below cover that window.
     */
    private final ListenerList<IConfigurationListener> listeners = new ListenerList<>();

    Configuration(long nativeRef)
    {
        super(nativeRef);

        // Registration happens after super() and the field initializers, so a callback finds both
        // a valid nativeRef and a listener list.
        NativeFunctions.setConfigurationListener(nativeRef, this);
    }

    /**
     * Reset the configuration to default values
     */
    public final void reset()
    {
        checkNotClosed();

        NativeFunctions.configurationReset(nativeRef);
    }

    /**
     * Add a listener
     *
     * @param listener to add
     */
    public final void addListener(IConfigurationListener listener)
    {
        checkNotClosed();

        if (null == listeners)
            throw new IllegalStateException();
        listeners.add(listener);
    }

    /**
     * Remove a listener
     *
     * @param listener to remove
     */
    public final void removeListener(IConfigurationListener listener)
    {
        checkNotClosed();

        if (null == listeners)
            throw new IllegalStateException();
        listeners.remove(listener);
    }

    /**
     * Method called by the JNI part to signal a configuration change
     *
     * Iterate over the listener list, calling
     * {@link IConfigurationListener#configurationChanged(Configuration)} on each one of them
     */
    @SuppressWarnings("unused") // Called by JNI
    final void configurationChanged()
    {
        // A change signal that arrives before the list exists is dropped instead of throwing.
        if (null != listeners)
        {
            listeners.forEach(new ListenerList.Consumer<IConfigurationListener>()
            {
                @Override
                public void accept(IConfigurationListener listener)
                {
                    listener.configurationChanged(Configuration.this);
                }
            });
        }
    }
}
