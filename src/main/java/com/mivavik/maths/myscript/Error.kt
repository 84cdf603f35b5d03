/*
 * Holds one reported problem with its severity, text and optional cause; its random id lies
 * outside data-class equals and gets regenerated by copy.
 */
package com.mivavik.maths.myscript

import com.evtatec.iink.EditorError
import java.util.UUID

data class Error(
    val severity: Severity,
    val title: String,
    val message: String,
    val exception: Exception? = null,
    val error: EditorError? = null
) {
    internal val id: UUID = UUID.randomUUID()

    enum class Severity {
        CRITICAL,
        ERROR,
        WARNING,
        NOTIFICATION,
    }
}
