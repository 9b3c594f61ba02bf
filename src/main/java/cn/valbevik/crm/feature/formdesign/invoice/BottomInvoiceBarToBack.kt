/*
 * Function-object wrapper whose invoke just forwards to the supplied back action.
 */
package cn.valbevik.crm.feature.formdesign.invoice

internal class BottomInvoiceBarToBack(
    private val toBack: () -> Unit
) : () -> Unit {
    override operator fun invoke() {
        toBack()
    }
}
