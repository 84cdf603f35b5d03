package com.evtatec.iink.uireferenceimplementation;

import com.evtatec.iink.Editor;

/**
 * What EditorBinding opens for a view: the editor and the input controller that feeds it.
 */
public class EditorData
{
  public final Editor editor;
  public final InputController inputController;

  public EditorData(Editor editor, InputController inputController)
  {
    this.editor = editor;
    this.inputController = inputController;
  }
}
