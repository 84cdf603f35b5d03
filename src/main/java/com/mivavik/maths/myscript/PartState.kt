/*
 * Models the load progress of a part. Unloaded has no id, Loading has only partId, and Loaded adds
 * partType and is the only state whose isReady is true.
 */
package com.mivavik.maths.myscript

import com.mivavik.maths.domain.PartType

sealed class PartState {
    object Unloaded : PartState()

    data class Loading(
        override val partId: String
    ) : PartState()

    data class Loaded(
        override val partId: String,
        override val partType: PartType
    ) : PartState() {
        override val isReady: Boolean = true
    }

    open val partId: String? get() = null
    open val partType: PartType? get() = null
    open val isReady: Boolean get() = false


}
