/*
 * Loads the native libraries when the class is first initialized, unless a system property opts
 * out, and converts between enum sets and int masks that use each constant's ordinal as its bit
 * position. The empty init method exists only to force that static initializer to run.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.IPath;

import java.util.EnumSet;
import java.util.Locale;

/**
 * This class handles the loading of the native libraries.<br />
 *
 * Loading can be prevented by setting the system property IINK_PREVENT_NATIVE_LIBS_LOADING to "true".
 */
public final class NativeLibrary {

	static {
        // Only the exact string "true" skips loading; an unset property or any other value loads
        // the libraries.
        if (!"true".equals(System.getProperty("IINK_PREVENT_NATIVE_LIBS_LOADING"))) {
            clinit();
        }
	}

	private NativeLibrary() {}


	private static void clinit(){
		// On a Dalvik VM the shared C++ runtime is loaded before the two engine libraries.
		if(System.getProperty("java.vm.name", "").toLowerCase(Locale.US).equals("dalvik")) {
			System.loadLibrary("c++_shared");
		}
		System.loadLibrary("MyScriptEngine");
		System.loadLibrary("iink");
	}

	/**
	 * Only these three operation types are encoded; any other reported constant adds no bit.
	 */
	static int getPathUnsupportedOperations(IPath path) {
		int res = 0;
		final EnumSet<IPath.OperationType> ops = path.unsupportedOperations();
		if (ops.contains(IPath.OperationType.CURVE_OPS)) {
			res |= 1 << IPath.OperationType.CURVE_OPS.ordinal();
		}
		if (ops.contains(IPath.OperationType.QUAD_OPS)) {
			res |= 1 << IPath.OperationType.QUAD_OPS.ordinal();
		}
		if (ops.contains(IPath.OperationType.ARC_OPS)) {
			res |= 1 << IPath.OperationType.ARC_OPS.ordinal();
		}
		return res;
	}

	static EnumSet<IRenderTarget.LayerType> getLayerSet(int layerMask) {
		final EnumSet<IRenderTarget.LayerType> res = EnumSet.noneOf(IRenderTarget.LayerType.class);

		if ((layerMask & (1 << IRenderTarget.LayerType.MODEL.ordinal())) != 0)
			res.add(IRenderTarget.LayerType.MODEL);
		if ((layerMask & (1 << IRenderTarget.LayerType.CAPTURE.ordinal())) != 0)
			res.add(IRenderTarget.LayerType.CAPTURE);

		return res;
	}

	/**
	 * Returns a layer only when the mask is exactly one layer's bit; a mask with both layers, or
	 * none, gives null.
	 */
	static IRenderTarget.LayerType getLayer(int layerMask) {
		if (layerMask == (1 << IRenderTarget.LayerType.MODEL.ordinal()))
			return IRenderTarget.LayerType.MODEL;
		if (layerMask == (1 << IRenderTarget.LayerType.CAPTURE.ordinal()))
			return IRenderTarget.LayerType.CAPTURE;
		return null;
	}

  /**
   * Ensures the class is initialized and the native libraries are loaded.
   */
	public static void init(){}
}
