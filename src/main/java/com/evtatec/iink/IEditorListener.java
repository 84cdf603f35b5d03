package com.evtatec.iink;

/**
 * Told of an editor's part and content changes, and of its errors.
 */
public interface IEditorListener
{
  void partChanged(Editor editor);

  void contentChanged(Editor editor, String[] blockIds);

  void onError(Editor editor, String blockId, EditorError error, String message);
}
