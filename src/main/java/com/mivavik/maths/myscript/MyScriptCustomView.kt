/*
 * Hosts a handwriting editor inside a React Native view. Once both an activity and a file name are
 * set, it builds a DemoModule for that file, loads the last part or creates one, attaches the
 * editor view, and registers the module in one of two global lists chosen by viewType. Each LaTeX
 * export reaching PartEditor's listener is adjusted and sent to JavaScript as an onContentChange
 * event. cleanUp saves, closes and unregisters the module. Setup errors are logged and kept in
 * currentError rather than thrown.
 */
package com.mivavik.maths.myscript

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.mivavik.maths.MainApplication
import com.mivavik.maths.R
import com.mivavik.maths.domain.PartEditor
import com.mivavik.maths.domain.PartType
import com.mivavik.maths.domain.ToolType
import com.facebook.react.bridge.Arguments
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.evtatec.iink.EditorError
import com.evtatec.iink.uireferenceimplementation.EditorView
import java.io.PrintWriter
import java.io.StringWriter

class MyScriptCustomView : ConstraintLayout {

    private var activity: Activity? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var fileName: String = ""
    private var viewType: String = ""
    private var demoModule: DemoModule? = null
    private var partEditor: PartEditor? = null
    private var partEditorListener: PartEditor.Listener? = null
    private var editorView: EditorView? = null
    private var reactContext: ThemedReactContext? = null
    private var currentError: Error? = null
    /**
     * Kept here so that a module built later gets the same setting in viewInitialize.
     */
    private var convertText: Boolean = false

    /**
     * Set by the PartEditor listener: Loading when a part starts to open, Loaded on success,
     * Unloaded on failure.
     */
    private var partState: PartState = PartState.Unloaded

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Attached to this view, so viewInitialize can find the editor layout among its children.
        inflater.inflate(R.layout.custom_myscript_layout, this, true)
    }

    fun setFileName(fileName: String?) {
        // Null, empty or whitespace-only names become myscript_autosave_ plus the current epoch
        // milliseconds, so a second null call yields a new name and rebuilds the module.
        val sanitized = fileName?.takeIf { it.isNotBlank() } ?: generateDefaultFileName()
        val changed = this.fileName != sanitized
        this.fileName = sanitized

        // Without an activity, the name is only stored and setActivity does the setup later.
        if (changed) {
            activity?.let {
                try {
                    // The module of the old name is saved and closed; the new name gets its own.
                    cleanUp()
                    // Cleared so setUpViewModel builds a module for the new name instead of
                    // reusing the closed one.
                    demoModule = null
                    setUpViewModel(it)
                    viewInitialize()
                } catch (e: Exception) {
                    notifyError(
                        Error(
                            Error.Severity.ERROR,
                            "setFileName init failed",
                            e.message ?: "unknown",
                            e
                        )
                    )
                }
            }
        }
    }

    private fun generateDefaultFileName(): String {
        val timestamp = System.currentTimeMillis()
        return "myscript_autosave_$timestamp"
    }

    fun setViewType(viewType: String?) {
        this.viewType = viewType ?: ""

        // Posted so it runs after the registration that viewInitialize already posted; without an
        // editor view nothing is moved now, and viewInitialize later reads the stored viewType.
        editorView?.post {
            demoModule?.let {
                // Moves the module to the list of the new type; it stays in one list, once.
                unregister(it)
                // A value of "1", in any case, selects the answer list; any other value, including
                // empty, selects the working list.
                if (this.viewType.equals("1", ignoreCase = true)) {
                    MainApplication.answerControllers.add(it)
                } else {
                    MainApplication.workingControllers.add(it)
                }
            }
        }
    }

    fun setConvertText(convert: Boolean) {
        this.convertText = convert
        // Applied to the current module now; the field carries it to any module built later.
        demoModule?.editor?.setConvertText(convert)
    }

    private fun getDemoModuleInstance(): DemoModule {
        val act = activity ?: throw IllegalStateException("Activity not set")
        // The new module is stored in demoModule as a side effect.
        return DemoModule(act.application, fileName).also { demoModule = it }
    }

    fun onLatexContentChanged(latexValue: String) {
        // Inserts \times between a digit and a following parenthesis, dropping any whitespace
        // between them: 2(x+1) and 2 (x+1) both become 2\times(x+1), while x(y) is unchanged.
        val fixedTimes = latexValue.replace(Regex("(\\d)\\s*\\("), "\$1\\\\times(")

        // Without a React context the value is dropped.
        reactContext?.let { context ->
            val event = Arguments.createMap().apply {
                putString("myScriptValue", fixedTimes)
            }
            // Targeted at this view's id, so only this instance's JavaScript handler receives the
            // event.
            context.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "onContentChange", event)
        }
    }

    fun setActivity(activity: Activity, reactContext: ThemedReactContext) {
        this.reactContext = reactContext
        this.activity = activity
        // A blank name means setFileName has not run yet, and setFileName then does the setup.
        if (fileName.isNotBlank()) {
            try {
                setUpViewModel(activity)
                viewInitialize()
            } catch (e: Exception) {
                notifyError(
                    Error(
                        Error.Severity.ERROR,
                        "setActivity init failed",
                        e.message ?: "unknown",
                        e
                    )
                )
            }
        }
    }

    private fun setUpViewModel(activity: Activity) {
        // Reuses the existing module; after setFileName's reset a new one is created.
        val module = demoModule ?: getDemoModuleInstance()
        partEditor = module.editor
        setupPartEditorListener()

        // loadParts throws without an engine; the callers' catch blocks log that as an error.
        module.editor.loadParts()
        // The index is -1 when no part is open or the open part's type and profile match no engine
        // type; in either case a new part is requested.
        if (module.editor.lastChosenPartTypeIndex() < 0) {
            requestNewPart()
        }
    }

    private fun setupPartEditorListener() {
        val editor = partEditor ?: return
        // Turns PartEditor callbacks into partState changes, logged errors and forwarded LaTeX.
        partEditorListener = object : PartEditor.Listener {
            override fun partLoaded(partId: String, partType: PartType) {
                partState = PartState.Loaded(partId, partType)
            }

            override fun partLoading(partId: String) {
                partState = PartState.Loading(partId)
            }

            override fun partLoadingError(partId: String, exception: Exception) {
                partState = PartState.Unloaded
                notifyError(Error(Error.Severity.ERROR, "Loading error", "Error while loading $partId", exception))
            }

            override fun updatePartNavigationState(hasPrevious: Boolean, hasNext: Boolean) {
                // No-op
            }

            override fun editorError(blockId: String, error: EditorError, message: String) {
                notifyError(Error(Error.Severity.NOTIFICATION, "Editor error on $blockId", message, error = error))
            }

            override fun actionError(exception: Exception, blockId: String?) {
                // A missing message is logged as the text null.
                notifyError(Error(Error.Severity.ERROR, "Contextual action error", exception.message.toString(), exception))
            }

            override fun updateToolState(partType: PartType, toolType: ToolType, enableActivePen: Boolean) {
                // No-op
            }

            override fun onLatexContentChanged(latexValue: String) {
                this@MyScriptCustomView.onLatexContentChanged(latexValue)
            }
        }
        editor.setListener(partEditorListener)
    }

    private fun requestNewPart() {
        val types = partEditor?.partTypes ?: return
        // Uses the engine's second part type; with fewer than two types no part is created.
        if (types.size > 1) {
            createPart(types[1])
        }
    }

    private fun createPart(partType: PartType?) {
        // Saves the package before adding the part, so the open part's content is stored before
        // the switch.
        partEditor?.saveCurrentPart()
        val partId = partEditor?.createPart(partType)
        // Null when there is no package or no type, and then nothing is opened.
        if (partId != null) {
            partEditor?.openPart(partId)
        }
    }

    private fun notifyError(error: Error) {
        // Only the latest error is kept; each call overwrites the one before.
        currentError = error
        Log.e("MyScriptCustomView", "Error: ${error.title} - ${error.message}", error.exception)
    }

    fun cleanUp() {
        // Saves before closing so the open part's content is stored; the closed module leaves the
        // lists, so resets and closeData no longer reach it.
        demoModule?.let { unregister(it) }
        // Saving must precede closePart, which closes the package; any save failure still reaches
        // notifyError because the listener is removed last.
        partEditor?.saveCurrentPart()
        // Dropping the editor first stops further content changes from being exported during the
        // close.
        partEditor?.closeEditor()
        partEditor?.closePart()
        partEditor?.setListener(null)
    }

    private fun unregister(module: DemoModule) {
        MainApplication.answerControllers.remove(module)
        MainApplication.workingControllers.remove(module)
    }

    private fun viewInitialize() {
        // If the layout or editor view is missing, editorView stays null and checkNotNull below
        // throws IllegalStateException to the caller's catch.
        val editorLayout = findViewById<ConstraintLayout>(R.id.f_editor_view)
        editorLayout?.visibility = VISIBLE
        editorView = editorLayout?.findViewById(com.evtatec.iink.uireferenceimplementation.R.id.editor_view)
        editorView?.visibility = VISIBLE

        val editorData = demoModule?.editorBinding?.openEditor(checkNotNull(editorView))
        // On failure the editor is neither attached nor registered in any list.
        if (editorData == null) {
            Log.e("MyScriptCustomView", "Failed to create editor data")
            return
        }

        // PartEditor adds its listener, sets pen and touch to the pen tool, and shows the current
        // part.
        partEditor?.setEditor(editorData.editor, editorData.inputController)
        demoModule?.setEditorData(editorData)

        editorData.inputController?.setViewListener(checkNotNull(editorView))
        // Reapplies the stored flag, since this module may be newer than the last setConvertText
        // call.
        demoModule?.editor?.setConvertText(convertText)

        // Unregistering first keeps the module in one list, once, even when setup runs again.
        editorView?.post {
            unregister(checkNotNull(demoModule))
            if (viewType.equals("1", ignoreCase = true)) {
                MainApplication.answerControllers.add(checkNotNull(demoModule))
            } else {
                MainApplication.workingControllers.add(checkNotNull(demoModule))
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val controller = demoModule?.editorData?.inputController
        // Every event goes to the input controller with the editor view as target, and is then
        // dispatched to children as usual.
        if (editorView != null && controller is View.OnTouchListener) {
            controller.onTouch(editorView, event)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // On each down, the parent is asked not to take the rest of the gesture, so a stroke is
        // not read as scrolling; returning false leaves the events to the children.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    fun closeEngine() {
        // Clears the editors of all modules in both lists.
        MainApplication.answerControllers.forEach { it.editorData.editor?.clear() }
        MainApplication.workingControllers.forEach { it.editorData.editor?.clear() }
    }

    fun resetView(viewType: String) {
        // The list is chosen by the same rule as registration: "1" for answers, anything else for
        // working.
        val controllers = if (viewType.equals("1", ignoreCase = true)) {
            MainApplication.answerControllers
        } else {
            MainApplication.workingControllers
        }
        controllers.forEach {
            it.editorData.editor?.clear()
        }
    }

    private class ExceptionHandler(private val context: Activity) : Thread.UncaughtExceptionHandler {
        /**
         * Finds the innermost cause and writes the stack trace into a string, then kills the app's
         * process.
         */
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            var cause = throwable
            while (cause.cause != null) {
                cause = cause.cause!!
            }
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            throwable.printStackTrace(pw)

            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(10)
        }
    }
}
