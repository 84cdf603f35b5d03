package com.evtatec.iink;

import java.io.File;
import java.io.IOException;

/**
 * An Engine instance creates packages, renderers, editors and the other objects of the library.
 */
@SuppressWarnings("UnusedDeclaration")
public class Engine implements AutoCloseable
{
    /**
     * Native engine handle; 0 once closed.
     */
    long nativeRef;
    /**
     * Created once in the constructor from this engine's handle and returned by every
     * getConfiguration call.
     */
    private final Configuration configuration;

    private Engine(byte[] certificate)
    {
        // The engine handle must exist before its configuration handle can be fetched, so this
        // order is fixed.
        nativeRef = NativeFunctions.createEngine(certificate);
        configuration = new Configuration(NativeFunctions.getConfiguration(nativeRef));
    }

    /**
     * Create an engine
     *
     * @param certificate Certificate content; <code>certificate</code> must not be <code>null</code>.
     * @return A newly allocated Engine instance
     * @throws java.lang.NullPointerException If <code>certificate</code> is <code>null</code>
     */
    public static Engine create(byte[] certificate) throws IllegalArgumentException
    {
        // Null is rejected before any native call, so no native engine is created for it.
        if (certificate == null) {
            throw new NullPointerException("certificate is required");
        }
        return new Engine(certificate);
    }

    @Override
    protected void finalize() throws Throwable
    {
        synchronized (this)
        {
            if (nativeRef != 0L)
            {
                NativeFunctions.destroyEngine(nativeRef);
                nativeRef = 0L;
            }
        }
    }

    /**
     * This is empty on purpose. Calling it after a native call keeps the engine reachable until
     * that call returns, so finalize cannot destroy nativeRef mid-call.
     */
    synchronized void keepAlive()
    {
    }

    /**
     * Closes this object and removes it from the memory.
     */
    @Override
    public final void close()
    {
        if (nativeRef != 0L)
        {
            // The configuration handle was obtained from this engine, so it is closed first, while
            // the engine still exists.
            configuration.close();
            // The handle is copied and the field zeroed before destroying, so a second close does
            // nothing.
            final long nativeRef = this.nativeRef;
            this.nativeRef = 0L;
            NativeFunctions.destroyEngine(nativeRef);
        }
        keepAlive();
    }

    private void checkNotClosed()
    {
        if (nativeRef == 0L)
        {
            throw new IllegalStateException(this.getClass().getName() + " closed");
        }
    }

    /**
     * Get engine version
     *
     * @return Engine version as a string
     */
    public final String getVersion()
    {
        checkNotClosed();

        final String result = NativeFunctions.getVersion(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Get default configuration
     *
     * @return Configuration instance for this engine
     */
    public final Configuration getConfiguration()
    {
        checkNotClosed();

        // There is no native call, so no keepAlive is needed; the same instance comes back each
        // time, also after reset.
        return configuration;
    }

    /**
     * Create a package
     *
     * @param file Package file; <code>file</code> must not be <code>null</code>.
     * @throws IOException If package creation on the filesystem fails
     */
    public final ContentPackage createPackage(File file) throws IOException
    {
        checkNotClosed();

        // The option crosses JNI as its ordinal, so reordering PackageOpenOption changes the mode
        // native code receives. Both createPackage overloads always pass CREATE_NEW.
        final ContentPackage result = NativeFunctions.openPackage(nativeRef, file.getAbsolutePath(), PackageOpenOption.CREATE_NEW.ordinal());
        keepAlive();
        return result;
    }

    /**
     * Create a package
     *
     * @param path Package path
     * @throws IOException If package creation on the filesystem fails
     */
    public final ContentPackage createPackage(String path) throws IOException
    {
        checkNotClosed();

        // String overloads pass the path unchanged, so native code interprets a relative string.
        // File overloads pass getAbsolutePath() instead.
        final ContentPackage result = NativeFunctions.openPackage(nativeRef, path, PackageOpenOption.CREATE_NEW.ordinal());
        keepAlive();
        return result;
    }

    /**
     * Open an existing package
     *
     * @param file Package file; <code>file</code> must not be <code>null</code>.
     * @throws IOException              If package open on the filesystem fails
     */
    public final ContentPackage openPackage(File file) throws IOException
    {
        checkNotClosed();

        // The one-argument open overloads always pass EXISTING; use the two-argument overloads for
        // any other option.
        final ContentPackage result = NativeFunctions.openPackage(nativeRef, file.getAbsolutePath(), PackageOpenOption.EXISTING.ordinal());
        keepAlive();
        return result;
    }

    /**
     * Open a package
     *
     * @param file Package file; <code>file</code> must not be <code>null</code>.
     * @param openOption Opening options; <code>openOption</code> must not be <code>null</code>.
     * @throws IOException              If package open on the filesystem fails
     */
    public final ContentPackage openPackage(File file, PackageOpenOption openOption) throws IOException
    {
        checkNotClosed();

        // A null openOption throws NullPointerException on ordinal() before the native call.
        final ContentPackage result = NativeFunctions.openPackage(nativeRef, file.getAbsolutePath(), openOption.ordinal());
        keepAlive();
        return result;
    }

    /**
     * Open an existing package
     *
     * @param path Package path
     * @throws IOException              If package open on the filesystem fails
     */
    public final ContentPackage openPackage(String path) throws IOException
    {
        checkNotClosed();

        final ContentPackage result = NativeFunctions.openPackage(nativeRef, path, PackageOpenOption.EXISTING.ordinal());
        keepAlive();
        return result;
    }

    /**
     * Open a package
     *
     * @param path Package path
     * @param openOption Opening options; <code>openOption</code> must not be <code>null</code>.
     * @throws IOException              If package open on the filesystem fails
     */
    public final ContentPackage openPackage(String path, PackageOpenOption openOption) throws IOException
    {
        checkNotClosed();

        final ContentPackage result = NativeFunctions.openPackage(nativeRef, path, openOption.ordinal());
        keepAlive();
        return result;
    }

    /**
     * Delete an existing package
     *
     * @param file Package file; <code>file</code> must not be <code>null</code>.
     * @throws IOException              If package deletion on the filesystem fails
     * @throws IllegalArgumentException If the package cannot be deleted
     */
    public final void deletePackage(File file) throws IOException, IllegalArgumentException
    {
        checkNotClosed();

        NativeFunctions.deletePackage(nativeRef, file.getAbsolutePath());
        keepAlive();
    }

    /**
     * Delete an existing package
     *
     * @param path Package path
     * @throws IOException              If package deletion on the filesystem fails
     * @throws IllegalArgumentException If the package cannot be deleted
     */
    public final void deletePackage(String path) throws IOException, IllegalArgumentException
    {
        checkNotClosed();

        NativeFunctions.deletePackage(nativeRef, path);
        keepAlive();
    }

    /**
     * Create a renderer
     *
     * @param dpiX Horizontal resolution of the renderer
     * @param dpiY Vertical resolution of the renderer
     * @param renderTarget Abstraction of objects to bind renderer drawing operations to
     * @return A newly allocated Renderer instance
     */
    public final Renderer createRenderer(float dpiX, float dpiY, IRenderTarget renderTarget)
    {
        checkNotClosed();

        // Each factory method checks that the engine is open, then passes this engine to the new
        // object's constructor.
        final Renderer result = new Renderer(this, dpiX, dpiY, renderTarget);
        keepAlive();
        return result;
    }

    /**
     * Create a tool controller
     *
     * @return Tool controller instance
     */
    public final ToolController createToolController()
    {
        checkNotClosed();

        final ToolController result = new ToolController(this);
        keepAlive();
        return result;
    }

    /**
     * Create an editor
     *
     * @param renderer Renderer that draw the content
     * @return A newly allocated Editor instance
     */
    public final Editor createEditor(Renderer renderer)
    {
        checkNotClosed();

        final Editor result = new Editor(this, renderer);
        keepAlive();
        return result;
    }

    /**
     * Create an editor
     *
     * @param renderer Renderer that draw the content
     * @param toolController Tool controller
     * @return A newly allocated Editor instance
     */
    public final Editor createEditor(Renderer renderer, ToolController toolController)
    {
        checkNotClosed();

        final Editor result = new Editor(this, renderer, toolController);
        keepAlive();
        return result;
    }

    /**
     * Create an Offscreen editor
     *
     * @param dpiX Horizontal resolution
     * @param dpiY Vertical resolution
     * @return A newly allocated OffscreenEditor instance
     */
    public final OffscreenEditor createOffscreenEditor(final float dpiX, final float dpiY)
    {
        checkNotClosed();

        final OffscreenEditor result = new OffscreenEditor(this, dpiX, dpiY);
        keepAlive();
        return result;
    }

    /**
     * Create item identifiers helper
     *
     * @param editor Offscreen editor that manage the content
     * @return A newly allocated ItemIdHelper instance
     */
    public final ItemIdHelper createItemIdHelper(final OffscreenEditor editor)
    {
        checkNotClosed();

        final ItemIdHelper result = new ItemIdHelper(this, editor);
        keepAlive();
        return result;
    }

    /**
     * List supported part type
     *
     * @return Array of the MIME types of the supported types
     */
    public final String[] getSupportedPartTypes()
    {
        checkNotClosed();

        final String[] result = NativeFunctions.getSupportedPartTypes(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Create a parameter set
     *
     * @return A newly allocated ParameterSet instance
     */
    public final ParameterSet createParameterSet()
    {
        checkNotClosed();

        // The new ParameterSet wrapper takes the returned handle.
        final long pParameterSet = NativeFunctions.createParameterSet(nativeRef);
        final ParameterSet result = new ParameterSet(pParameterSet);
        keepAlive();
        return result;
    }

    /**
     * Create an assets builder
     *
     * @return A newly allocated RecognitionAssetsBuilder instance
     */
    public final RecognitionAssetsBuilder createRecognitionAssetsBuilder()
    {
        checkNotClosed();

        // The new builder wraps the returned handle.
        final long pAssetsBuilder = NativeFunctions.createRecognitionAssetsBuilder(nativeRef);
        final RecognitionAssetsBuilder result = new RecognitionAssetsBuilder(pAssetsBuilder);
        keepAlive();
        return result;
    }

    /**
     * Get supported recognizer types
     *
     * @return Array of supported recognizer types
     */
    public final String[] getSupportedRecognizerTypes()
    {
        checkNotClosed();

        final String[] result = NativeFunctions.getSupportedRecognizerTypes(nativeRef);
        keepAlive();
        return result;
    }

    /**
     * Create a recognizer
     *
     * @param dpiX Horizontal resolution
     * @param dpiY Vertical resolution
     * @param type Recognizer type
     * @return A newly allocated Recognizer instance
     */
    public final Recognizer createRecognizer(float dpiX, float dpiY, String type)
    {
        checkNotClosed();

        final Recognizer result = new Recognizer(this, dpiX, dpiY, type);
        keepAlive();
        return result;
    }

    /**
     * Return a string listing JNI objects counts
     *
     * @return a string listing JNI objects counts
     */
    public static String nativeResources()
    {
        // This is static: no engine handle is checked or used, so it can be called with no open
        // engine.
        return NativeFunctions.listJniObjects();
    }

    /**
     * @return <code>true</code> if the underlying native object has been
     * released, <code>false</code> otherwise.
     */
    public final boolean isClosed()
    {
        return nativeRef == 0L;
    }
}
