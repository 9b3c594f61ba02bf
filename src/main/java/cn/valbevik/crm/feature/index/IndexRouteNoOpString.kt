/*
 * A String callback that does nothing, for places where a handler is required but no action is
 * wanted.
 */
package cn.valbevik.crm.feature.index

internal object IndexRouteNoOpString : (String) -> Unit {
    override fun invoke(it: String) {

    }

}
