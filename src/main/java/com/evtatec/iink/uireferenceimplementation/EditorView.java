package com.evtatec.iink.uireferenceimplementation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtatec.iink.Editor;
import com.evtatec.iink.IRenderTarget;

/**
 * The view an editor is shown in: the render target of its renderer. It keeps the editor's view
 * size equal to its own.
 */
public class EditorView extends View implements IRenderTarget
{
  private Editor editor;

  public EditorView(Context context)
  {
    this(context, null);
  }

  public EditorView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public void setEditor(Editor editor)
  {
    this.editor = editor;
    if (getWidth() > 0 && getHeight() > 0)
      editor.setViewSize(getWidth(), getHeight());
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    if (editor != null && !editor.isClosed() && width > 0 && height > 0)
      editor.setViewSize(width, height);
  }
}
