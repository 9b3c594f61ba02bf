/*
 * Holds one filter entry as an immutable serializable record, pairing its identifying and value
 * fields with optional display flags and option lists.
 */
package cn.valbevik.crm.core.model.crm

import cn.valbevik.crm.core.model.formdesign.Option
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, id, value, name and type must appear in decoded input even when
 * null, while every defaulted field may be omitted.
 */
@Serializable
data class FilterItem(
    val id: String?,
    val value: String?,
    val name: String?,
    val type: String?,
    val dateType: String? = null,
    val compType: String? = null,
    val isHidden: Boolean? = null,
    val label: String? = null,
    val disabled: Boolean? = null,
    val readonly: Boolean? = null,
    val options: List<Option>? = null,
    val labelValue: String? = null,
    val checkedOption: List<Option>? = null
)
