/*
 * Enumerates the tool choices, of which PEN is the only one.
 */
package com.mivavik.maths.domain

enum class ToolType {
    PEN,
}
