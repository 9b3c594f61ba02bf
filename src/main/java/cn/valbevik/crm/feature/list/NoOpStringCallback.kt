/*
 * Shared string callback that ignores its argument, for use as a placeholder handler.
 */
package cn.valbevik.crm.feature.list

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
