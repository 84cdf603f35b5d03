package com.mivavik.maths.myscript;

import android.app.Application;

import com.evtatec.iink.uireferenceimplementation.EditorBinding;
import com.evtatec.iink.uireferenceimplementation.EditorData;
import com.mivavik.maths.MainApplication;
import com.mivavik.maths.domain.PartEditor;

/**
 * One handwriting editor of the app: the parts of the package named by the file name, the binding
 * that opens an editor for a view, and what it opened. Both use MainApplication.engine, which is
 * null when the engine could not be created.
 */
public class DemoModule {
  public final PartEditor editor;
  public final EditorBinding editorBinding;
  private EditorData editorData;

  public DemoModule(Application application, String fileName) {
    editor = new PartEditor(application, MainApplication.engine, fileName);
    editorBinding = new EditorBinding(MainApplication.engine);
  }

  public EditorData getEditorData() {
    return editorData;
  }

  public void setEditorData(EditorData editorData) {
    this.editorData = editorData;
  }
}
