package cn.valbevik.crm.feature.handle.approval

/**
 * No-op callback that ignores the given string.
 */
private val NoOpStringConsumer: (String) -> Unit = {}
