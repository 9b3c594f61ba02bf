/*
 * Order-selection callback that accepts an order key and does nothing.
 */
package cn.valbevik.crm.feature.list

private object OrderSelectNoOp : (String) -> Unit {
    override fun invoke(orderBy: String) = Unit
}
