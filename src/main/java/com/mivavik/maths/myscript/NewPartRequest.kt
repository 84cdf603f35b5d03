package com.mivavik.maths.myscript

import com.mivavik.maths.domain.PartType

/**
 * Describes a request to create a new part.
 *
 * Holds the part types the user can choose from
 * and the index of the one selected by default.
 */
data class NewPartRequest(
    val availablePartTypes: List<PartType>,
    val defaultPartTypeIndex: Int = 0
)
