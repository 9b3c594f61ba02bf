/*
 * Shared no-op callback object: invoking it does nothing and keeps no state.
 */
package cn.valbevik.crm.feature.formdesign.invoice

internal object FormDesignInvoiceScreenEmpty : () -> Unit {
    override operator fun invoke() {}
}
