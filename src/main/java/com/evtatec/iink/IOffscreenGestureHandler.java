/*
 * Callbacks that an offscreen editor makes, one for each kind of gesture it detects. Each gets the
 * editor, a block id and the ids the gesture covers, and returns the action the editor then takes.
 */
package com.evtatec.iink;

/**
 * Chooses what an offscreen editor does with each gesture it detects.
 */
public interface IOffscreenGestureHandler
{
  OffscreenGestureAction onUnderline(OffscreenEditor editor, String blockId, String[] underlinedIds);

  OffscreenGestureAction onSurround(OffscreenEditor editor, String blockId, String[] surroundedIds);

  /**
   * Join and insert pass two id arrays, leftIds and rightIds, instead of one.
   */
  OffscreenGestureAction onJoin(OffscreenEditor editor, String blockId, String[] leftIds, String[] rightIds);

  OffscreenGestureAction onInsert(OffscreenEditor editor, String blockId, String[] leftIds, String[] rightIds);

  OffscreenGestureAction onStrikethrough(OffscreenEditor editor, String blockId, String[] struckIds);

  OffscreenGestureAction onScratch(OffscreenEditor editor, String blockId, String[] scratchedIds);
}
