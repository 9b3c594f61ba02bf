/*
 * Item function that returns null for every item passed to it.
 */
package cn.valbevik.crm.feature.list

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
