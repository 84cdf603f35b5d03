/*
 * Pairs an engine part type with an optional profile, which toString shows in parentheses when it
 * is non-empty.
 */
package com.mivavik.maths.domain

open class PartType(val iinkPartType: String, val configurationProfile: String? = null) {
    override fun toString(): String {
        return if(configurationProfile.isNullOrEmpty())
            iinkPartType
        else
            "$iinkPartType ($configurationProfile)"
    }
}
