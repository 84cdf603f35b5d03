package com.mivavik.maths.domain

import com.evtatec.iink.PointerTool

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
