/*
 * Serializable set of strings: a path, add, update and info URLs, and nav_title, encoded under
 * these exact property names.
 */
package cn.valbevik.crm.core.model.formdesign

import kotlinx.serialization.Serializable

@Serializable
data class FormUrlModel(
    val path: String,
    val addUrl: String,
    val updateUrl: String,
    val infoUrl: String,
    val nav_title: String
)
