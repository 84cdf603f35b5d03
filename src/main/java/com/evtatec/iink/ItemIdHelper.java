package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

/**
 * An item id helper can be used to request information about the content of the part when working
 * with an {@link OffscreenEditor}.
 *
 * <p>Blocks are top-level items, containing sub-items.</p>
 */
public class ItemIdHelper implements AutoCloseable {

   /**
    * Kept so the engine stays reachable, and is not finalized, for as long as this helper and its
    * native object exist.
    */
   private final Engine engine;

   /**
    * Kept for the same reason as the engine, since the native helper is created from this editor's
    * native object.
    */
   private final OffscreenEditor offscreenEditor;

   /**
    * Reference to the native object, 0 once closed.
    */
   long nativeRef;

   ItemIdHelper(Engine engine, OffscreenEditor offscreenEditor)
   {
      this.engine = engine;
      this.offscreenEditor = offscreenEditor;
      // Both arguments are dereferenced here, so a null engine or editor throws
      // NullPointerException before any native object is created.
      nativeRef = NativeFunctions.createItemIdHelper(engine.nativeRef, offscreenEditor.nativeRef);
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
      // nativeRef cleared by close visible here, so the native object is not destroyed twice.
      synchronized (this)
      {
      }
      long nativeRef = this.nativeRef;
      if (nativeRef != 0)
      {
         NativeFunctions.destroyItemIdHelper(nativeRef);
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
         // The field is cleared before the native destroy, so a second close does nothing and
         // later calls fail in checkNotClosed instead of using a freed reference.
         long nativeRef = this.nativeRef;
         this.nativeRef = 0;
         NativeFunctions.destroyItemIdHelper(nativeRef);
      }
      // Keeps this object reachable until the destroy has returned, and publishes the cleared
      // nativeRef to the finalizer through the monitor.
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

   /**
    * Every public query calls this first, so a closed helper throws IllegalStateException even
    * when another argument is null.
    */
   private void checkNotClosed()
   {
      if (nativeRef == 0)
      {
         throw new IllegalStateException(this.getClass().getName() + " closed");
      }
   }

   /**
    * Returns true if the given item has no sub-item, false otherwise.
    *
    * @param itemId the id of the item
    *
    * @return true if the given item has no sub-item, false otherwise
    *
    * @throws IllegalStateException if the item id helper is closed
    */
   public final boolean isEmpty(String itemId)
   {
      checkNotClosed();

      boolean ret = NativeFunctions.itemIdHelperIsEmpty(nativeRef, itemId);

      // Without this call the object could become unreachable during the native call, and the
      // finalizer could then destroy nativeRef while it is still in use. Every query below follows
      // the same pattern.
      keepAlive();
      return ret;
   }

   /**
    * Returns the given block's type.
    *
    * @param blockId the id of a block
    *
    * @return the block type
    *
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String getBlockType(String blockId)
   {
      checkNotClosed();

      String ret = NativeFunctions.itemIdHelperGetBlockType(nativeRef, blockId);

      keepAlive();
      return ret;
   }

   /**
    * Returns the bounding box of the given block on the part.
    *
    * @param blockId the id of a block
    *
    * @return the block box
    *
    * @throws IllegalStateException if the item id helper is closed
    */
   public final Rectangle getBlockBox(String blockId)
   {
      checkNotClosed();

      Rectangle ret = NativeFunctions.itemIdHelperGetBlockBox(nativeRef, blockId);

      keepAlive();
      return ret;
   }

   /**
    * Returns the bounding box of the items described by the given item ids on the part.
    *
    * @param itemIds the ids of the items to get the box from
    *
    * @return the items box
    *
    * @throws NullPointerException if item ids array is null
    * @throws IllegalStateException if the item id helper is closed
    */
   public final Rectangle getItemsBox(String[] itemIds)
   {
      checkNotClosed();
      // Checked after the closed state, so on a closed helper IllegalStateException is thrown
      // rather than NullPointerException.
      if (itemIds == null)
      {
         throw new NullPointerException("Item ids is required");
      }

      Rectangle ret = NativeFunctions.itemIdHelperGetItemsBox(nativeRef, itemIds);

      keepAlive();
      return ret;
   }

   /**
    * Returns the ids of the sub-items of the given block. In other words, the items inside the given block.
    *
    * @param blockId the id of a block
    *
    * @return an array of sub-items' ids
    *
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String[] getBlockChildrenIds(String blockId)
   {
      checkNotClosed();

      String[] ret = NativeFunctions.itemIdHelperGetBlockChildrenIds(nativeRef, blockId);

      keepAlive();
      return ret;
   }

   /**
    * Returns the id of the parent block of the given block.
    *
    * @param blockId the id of a block
    *
    * @return the id of the parent block
    *
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String getBlockParentId(String blockId)
   {
      checkNotClosed();

      String ret = NativeFunctions.itemIdHelperGetBlockParentId(nativeRef, blockId);

      keepAlive();
      return ret;
   }

   /**
    * Returns the id of the parent of the given item.
    *
    * @param itemId the id of the item to get the parent item id
    *
    * @return the id of the parent item
    *
    * @throws NullPointerException if item id is null
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String getItemParentId(String itemId)
   {
      checkNotClosed();
      if (itemId == null)
      {
         throw new NullPointerException("Item id is required");
      }

      String ret = NativeFunctions.itemIdHelperGetItemParentId(nativeRef, itemId);

      keepAlive();
      return ret;
   }

   /**
    * Returns the item ids linked to the given block id.
    *
    * @param blockId the id of the block to get the item ids
    *
    * @return the array of item ids
    *
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String[] getItemsByBlockId(String blockId)
   {
      checkNotClosed();

      String[] ret = NativeFunctions.itemIdHelperGetItemsByBlockId(nativeRef, blockId);

      keepAlive();
      return ret;
   }

   /**
    * Combine the two given arrays of item ids with the given combination modifier.
    *
    * @param itemIds1 the first array of items ids to combine
    * @param itemIds2 the second array of items ids to combine
    * @param itemIdCombinationModifier the combination modifier
    *
    * @return combined array of items ids
    *
    * @throws NullPointerException if arrays of item ids or item combination modifier are null
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String[] combine(String[] itemIds1, String[] itemIds2, ItemIdCombinationModifier itemIdCombinationModifier)
   {
      checkNotClosed();
      if (itemIds1 == null || itemIds2 == null)
      {
         throw new NullPointerException("Item ids arrays are required");
      }
      if (itemIdCombinationModifier == null)
      {
         throw new NullPointerException("Item id combination modifier is required");
      }

      // The modifier is passed by ordinal, so the native side depends on the declaration order of
      // ItemIdCombinationModifier. Reordering its constants changes the combination applied.
      String[] ret = NativeFunctions.itemIdHelperCombine(nativeRef, itemIds1, itemIds2, itemIdCombinationModifier.ordinal());

      keepAlive();
      return ret;
   }

   /**
    * Returns true if an item is partial.
    *
    * @param itemId the item to check if partial
    *
    * @return true if an item is partial, false otherwise
    *
    * @throws NullPointerException if item id is null
    * @throws IllegalStateException if the item id helper is closed
    */
   public final boolean isPartialItem(String itemId)
   {
      checkNotClosed();
      if (itemId == null)
      {
         throw new NullPointerException("Item id is required");
      }

      boolean ret = NativeFunctions.itemIdHelperIsPartialItem(nativeRef, itemId);

      keepAlive();
      return ret;
   }

   /**
    * Converts an item id representing a partial item to the item id representing the entire item.
    *
    * @param partialItemId a partial item id
    *
    * @return item id representing the entire item
    *
    * @throws NullPointerException if partial item id is null
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String getFullItemId(String partialItemId)
   {
      checkNotClosed();
      if (partialItemId == null)
      {
         throw new NullPointerException("Partial item id is required");
      }

      String ret = NativeFunctions.itemIdHelperGetFullItemId(nativeRef, partialItemId);

      keepAlive();
      return ret;
   }

   /**
    * Returns the PointerEvents that make up the content of a given item id.
    *
    * @param itemId the id of the item to get the points from
    *
    * @return an array of PointerEvent from the item id
    *
    * @throws NullPointerException if item id is null
    * @throws IllegalStateException if the item id helper is closed
    */
   public final PointerEvent[] getPointsForItemId(String itemId)
   {
      checkNotClosed();
      if (itemId == null)
      {
         throw new NullPointerException("Item id is required");
      }

      PointerEvent[] ret = NativeFunctions.itemIdHelperGetPointsForItemId(nativeRef, itemId);

      keepAlive();
      return ret;
   }

   /**
    * Transforms a list of item ids into a canonical list of item ids.
    *
    * @param itemIds array of item ids to transform
    *
    * @return canonical array of item ids
    *
    * @throws NullPointerException if array of item ids is null
    * @throws IllegalStateException if the item id helper is closed
    */
   public final String[] toCanonicalItemIds(String[] itemIds)
   {
      checkNotClosed();
      if (itemIds == null)
      {
         throw new NullPointerException("Item ids is required");
      }

      String[] ret = NativeFunctions.itemIdHelperToCanonicalItemIds(nativeRef, itemIds);

      keepAlive();
      return ret;
   }
}
