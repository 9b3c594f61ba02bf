/*
 * Adapts a key function into a lookup from list position to that item's key.
 */
package cn.valbevik.crm.feature.me.addressBook

private fun ItemKeyAt(
    key: (Any) -> Any,
    items: List<Any>
): (Int) -> Any = { position -> key(items[position]) }
