/*
 * Immutable record for one applications-list entry; ApplicationsList builds these.
 */
package cn.valbevik.crm.feature.applications

/**
 * icon holds a drawable resource id, as ApplicationsList passes.
 */
data class Application(
    val label: String,
    val id: Int,
    val icon: Int,
    val item: String,
)
