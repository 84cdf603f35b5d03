package com.mivavik.maths.myscript

import com.mivavik.maths.domain.ToolType

/**
 * State of a single tool: its type, whether it is selected
 * and whether it is enabled.
 */
data class ToolState(
    val type: ToolType,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true
)
