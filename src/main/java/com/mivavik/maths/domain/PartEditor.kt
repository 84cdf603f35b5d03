package com.mivavik.maths.domain

import android.content.Context
import com.evtatec.iink.ContentPackage
import com.evtatec.iink.ContentPart
import com.evtatec.iink.ConversionState
import com.evtatec.iink.Editor
import com.evtatec.iink.EditorError
import com.evtatec.iink.Engine
import com.evtatec.iink.IEditorListener
import com.evtatec.iink.MimeType
import com.evtatec.iink.PackageOpenOption
import com.evtatec.iink.PointerTool
import com.evtatec.iink.PointerType
import com.evtatec.iink.uireferenceimplementation.InputController
import java.io.File
import java.io.IOException

/**
 * Exhaustive when, so a new ToolType fails to compile until it is mapped here.
 */
fun ToolType.getStorageKey(): String {
    return when (this) {
        ToolType.PEN -> "pen"
    }
}

internal fun ToolType.toPointerTool(): PointerTool {
    return when (this) {
        ToolType.PEN -> PointerTool.PEN
    }
}

/**
 * The parts of one content package, a file named by fileName in the app's files folder, and the
 * editor that shows the open part. Each change of the editor's content is exported as LaTeX for
 * the listener; with convert-text on, the ink is converted first.
 */
class PartEditor(context: Context, private val engine: Engine?, fileName: String) {

    interface Listener {
        fun updatePartNavigationState(hasPrevious: Boolean, hasNext: Boolean)
        fun partLoading(partId: String)
        fun partLoaded(partId: String, partType: PartType)
        fun partLoadingError(partId: String, exception: Exception)
        fun editorError(blockId: String, error: EditorError, message: String)
        fun actionError(exception: Exception, blockId: String?)
        fun updateToolState(partType: PartType, toolType: ToolType, enableActivePen: Boolean)
        fun onLatexContentChanged(latexValue: String)
    }

    private val packageFile = File(context.filesDir, fileName)
    private var listener: Listener? = null
    private var editor: Editor? = null
    private var contentPackage: ContentPackage? = null
    private var currentPart: ContentPart? = null
    private var convertText = false

    /**
     * The engine's part types, in its order; empty without an engine.
     */
    val partTypes: List<PartType> = engine?.supportedPartTypes?.map { PartType(it) } ?: emptyList()

    private val editorListener = object : IEditorListener {
        override fun partChanged(editor: Editor) = Unit

        override fun contentChanged(editor: Editor, blockIds: Array<String>) {
            if (editor === this@PartEditor.editor) exportLatex(editor)
        }

        override fun onError(editor: Editor, blockId: String, error: EditorError, message: String) {
            listener?.editorError(blockId, error, message)
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Opens the package, created when missing, and its last part if it has one.
     *
     * @throws IllegalStateException without an engine
     */
    fun loadParts() {
        val engine = checkNotNull(engine) { "No engine to load the parts of ${packageFile.name}" }
        closePart()
        val contentPackage = engine.openPackage(packageFile, PackageOpenOption.CREATE)
        this.contentPackage = contentPackage
        if (contentPackage.partCount > 0) {
            openPart(contentPackage.getPart(contentPackage.partCount - 1).use { it.id })
        }
    }

    /**
     * The index in partTypes of the open part's type, or -1 when no part is open.
     */
    fun lastChosenPartTypeIndex(): Int {
        val part = currentPart ?: return -1
        val profile = part.getConfigurationProfile()
        return partTypes.indexOfFirst { it.iinkPartType == part.type && it.configurationProfile == profile }
    }

    /**
     * @return the new part's id, or null without a package or a type
     */
    fun createPart(partType: PartType?): String? {
        val contentPackage = contentPackage ?: return null
        partType ?: return null
        return contentPackage.createPart(partType.iinkPartType).use { part ->
            part.setConfigurationProfile(partType.configurationProfile)
            part.id
        }
    }

    fun openPart(partId: String) {
        val contentPackage = contentPackage ?: return
        listener?.partLoading(partId)
        try {
            val part = contentPackage.getPart(partId)
            currentPart?.close()
            currentPart = part
            editor?.part = part
            listener?.partLoaded(partId, PartType(part.type, part.getConfigurationProfile()))
        } catch (e: Exception) {
            listener?.partLoadingError(partId, e)
        }
    }

    fun saveCurrentPart() {
        try {
            contentPackage?.save()
        } catch (e: IOException) {
            listener?.actionError(e, currentPart?.id)
        }
    }

    /**
     * Shows the open part in the editor, whose pen and touch pointers both write.
     */
    fun setEditor(editor: Editor?, inputController: InputController?) {
        this.editor = editor
        editor ?: return
        editor.addListener(editorListener)
        editor.toolController.setToolForType(PointerType.PEN, ToolType.PEN.toPointerTool())
        editor.toolController.setToolForType(PointerType.TOUCH, ToolType.PEN.toPointerTool())
        editor.part = currentPart
    }

    fun setConvertText(convert: Boolean) {
        convertText = convert
    }

    fun getEditor(): Editor? = editor

    /**
     * Lets go of the editor: its later changes are no longer exported.
     */
    fun closeEditor() {
        editor = null
    }

    fun closePart() {
        currentPart?.close()
        currentPart = null
        contentPackage?.close()
        contentPackage = null
    }

    private fun exportLatex(editor: Editor) {
        val block = editor.rootBlock ?: return
        block.use {
            try {
                if (convertText) {
                    editor.convert(block, ConversionState.DIGITAL_EDIT)
                }
                listener?.onLatexContentChanged(editor.export_(block, MimeType.LATEX))
            } catch (e: Exception) {
                listener?.actionError(e, block.id)
            }
        }
    }
}
