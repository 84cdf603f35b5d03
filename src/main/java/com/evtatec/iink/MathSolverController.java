package com.evtatec.iink;

/**
 * Provides methods to perform actions on a Math Solver.
 */
public class MathSolverController implements AutoCloseable {

   /**
    * Reference to the native object, 0 once closed.
    */
   long nativeRef;

   /**
    * Takes ownership of a native reference created elsewhere, and close destroys it.
    */
   MathSolverController(long nativeRef)
   {
      this.nativeRef = nativeRef;
   }

   /**
    * Destroys the corresponding native object when this object is garbage collected without having
    * been closed.
    */
   @SuppressWarnings({ "deprecation", "removal" })
   @Override
   protected void finalize() throws Throwable
   {
      // Empty on purpose. Taking the monitor waits for a running close or keepAlive and makes a
      // nativeRef cleared by close visible here.
      synchronized (this)
      {
      }
      long nativeRef = this.nativeRef;
      if (nativeRef != 0)
      {
         NativeFunctions.destroyMathSolverController(nativeRef);
         this.nativeRef = 0;
      }
   }

   /**
    * This function has no action. Calling it after a native call keeps this object reachable until
    * that call has returned.
    */
   synchronized void keepAlive()
   {
   }

   /**
    * Destroys the native object. After this function has been invoked, other methods throw an
    * IllegalStateException.
    */
   @Override
   public final void close()
   {
      if (nativeRef != 0)
      {
         long nativeRef = this.nativeRef;
         // Cleared before destroying, so repeated close calls do nothing and later calls throw
         // IllegalStateException.
         this.nativeRef = 0;
         NativeFunctions.destroyMathSolverController(nativeRef);
      }
      keepAlive();
   }

   /**
    * Returns whether this object has been closed.
    *
    * @return true i.f.f. this object has been closed, false otherwise
    */
   public final boolean isClosed()
   {
      return nativeRef == 0;
   }

   private void checkNotClosed()
   {
      if (nativeRef == 0)
      {
         throw new IllegalStateException(this.getClass().getName() + " closed");
      }
   }

   /**
    * Returns the list of actions that can be performed by the solver on given blockId.
    *
    * @param blockId the block identifier
    * @param parameters the action parameters
    * @return the actions
    * @throws NullPointerException if block id is null
    * @throws IllegalStateException if the controller is closed
    */
   public final String[] getAvailableActions(String blockId, ParameterSet parameters) throws NullPointerException, IllegalArgumentException, IllegalStateException
   {
      checkNotClosed();
      if (blockId == null)
      {
         throw new NullPointerException("Block id required");
      }

      // A null parameter set is passed as the native reference 0, meaning no parameters.
      String[] ret = NativeFunctions.mathSolverControllerGetAvailableActions(nativeRef, blockId, (parameters == null ? 0L : parameters.nativeRef));

      // Keeps the parameter set reachable until the native call has returned, so its finalizer
      // cannot destroy the reference the call is reading.
      if (parameters != null)
      {
         parameters.keepAlive();
      }
      keepAlive();
      return ret;
   }

   /**
    * Same as the two-argument form with no parameters.
    */
   public final String[] getAvailableActions(String blockId) throws NullPointerException, IllegalArgumentException, IllegalStateException
   {
      return getAvailableActions(blockId, null);
   }

   /**
    * Returns the output for given blockId, action and mimeType, with the optional parameters.
    *
    * @param blockId the block identifier
    * @param action the action to perform
    * @param mimeType the mime type to use
    * @param parameters the action parameters
    * @return the action-processed output.
    */
   public final String getActionOutput(String blockId, String action, MimeType mimeType, ParameterSet parameters) throws NullPointerException, IllegalArgumentException, IllegalStateException
   {
      checkNotClosed();
      if (blockId == null)
      {
         throw new NullPointerException("Block id required");
      }
      if (action == null)
      {
         throw new NullPointerException("Action required");
      }
      if (mimeType == null)
      {
         throw new NullPointerException("Mime type required");
      }

      // The mime type is passed by its bit value, not by its ordinal.
      String ret = NativeFunctions.mathSolverControllerGetActionOutput(nativeRef, blockId, action, mimeType.value(), (parameters == null ? 0L : parameters.nativeRef));

      if (parameters != null)
      {
         parameters.keepAlive();
      }
      keepAlive();
      return ret;
   }

   /**
    * Same as the four-argument form with no parameters.
    */
   public final String getActionOutput(String blockId, String action, MimeType mimeType) throws NullPointerException, IllegalArgumentException, IllegalStateException
   {
      return getActionOutput(blockId, action, mimeType, null);
   }

   /**
    * Applies an action on the given block
    *
    * @param blockId the block identifier
    * @param action the action to apply
    * @param parameters the action parameters
    */
   public final void applyAction(String blockId, String action, ParameterSet parameters) throws NullPointerException, IllegalArgumentException, IllegalStateException
   {
      checkNotClosed();
      if (blockId == null)
      {
         throw new NullPointerException("Block id required");
      }
      if (action == null)
      {
         throw new NullPointerException("Action required");
      }

      NativeFunctions.mathSolverControllerApplyAction(nativeRef, blockId, action, (parameters == null ? 0L : parameters.nativeRef));

      if (parameters != null)
      {
         parameters.keepAlive();
      }
      keepAlive();
   }

   /**
    * Same as the three-argument form with no parameters.
    */
   public final void applyAction(String blockId, String action) throws NullPointerException, IllegalArgumentException, IllegalStateException
   {
      applyAction(blockId, action, null);
   }
}
