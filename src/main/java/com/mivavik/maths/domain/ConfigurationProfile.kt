/*
 * Reads and writes a part's configuration profile in its metadata, where a null or blank profile
 * is stored empty and read back as null.
 */
package com.mivavik.maths.domain

import com.evtatec.iink.ContentPart

fun ContentPart.getConfigurationProfile() =
    metadata.getString("configuration-profile", "").takeIf { it.isNotEmpty() }

fun ContentPart.setConfigurationProfile(configurationProfile: String?) {
    val metadata = metadata
    metadata.setString("configuration-profile", configurationProfile?.ifBlank { null } ?: "")
    this.metadata = metadata
}
