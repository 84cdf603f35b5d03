package com.evtatec.iink.uireferenceimplementation;

import android.util.DisplayMetrics;

import com.evtatec.iink.Editor;
import com.evtatec.iink.Engine;
import com.evtatec.iink.Renderer;
import com.evtatec.iink.ToolController;

/**
 * Binds an editor to an EditorView: renderer, tool controller, editor and input controller.
 */
public class EditorBinding
{
  private final Engine engine;

  /**
   * @param engine the engine the editors are created from; null when it could not be created
   */
  public EditorBinding(Engine engine)
  {
    this.engine = engine;
  }

  /**
   * @return the editor of the view and its input controller, or null without an engine
   */
  public EditorData openEditor(EditorView editorView)
  {
    if (engine == null)
      return null;

    DisplayMetrics metrics = editorView.getResources().getDisplayMetrics();
    Renderer renderer = engine.createRenderer(metrics.xdpi, metrics.ydpi, editorView);
    ToolController toolController = engine.createToolController();
    Editor editor = engine.createEditor(renderer, toolController);
    editorView.setEditor(editor);
    return new EditorData(editor, new InputController(editor));
  }
}
