package com.evtatec.iink;

/**
 * Told of an offscreen editor's part and content changes, and of its errors.
 */
public interface IOffscreenEditorListener
{
  void partChanged(OffscreenEditor editor);

  void contentChanged(OffscreenEditor editor, String[] blockIds);

  void onError(OffscreenEditor editor, String blockId, EditorError error, String message);
}
