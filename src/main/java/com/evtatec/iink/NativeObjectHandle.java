package com.evtatec.iink;

/**
 * Wraps a closeable object and closes it unless ownership was handed over through {@link #get()}.
 */
public class NativeObjectHandle<T extends AutoCloseable> {

	T object;
	boolean ownsObject;

	NativeObjectHandle(T object) {
		this.object = object;
		ownsObject = true;
	}

	/**
	 * Closes at most once and does nothing after get(). Exceptions from close() are swallowed, and
	 * ownership is cleared either way.
	 */
	final void close(){
		if(ownsObject) {
			try {
				object.close();
			}catch(Exception e){
				// close failures are ignored
			}
			ownsObject = false;
		}
	}

	/**
	 * Obtain the wrapped T object.
	 *<p> The handle no longer owns the object and will not close it.</p>
	 */
	public T get(){
		// Ownership is dropped before returning, so a later close() leaves the object open;
		// whoever called get() must close it.
		ownsObject = false;
		return object;
	}

}
