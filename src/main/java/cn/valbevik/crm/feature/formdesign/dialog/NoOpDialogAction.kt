/*
 * Shared callback that does nothing, for any slot needing a () -> Unit.
 */
package cn.valbevik.crm.feature.formdesign.dialog

internal object NoOpDialogAction : () -> Unit {
    override fun invoke() = Unit
}
