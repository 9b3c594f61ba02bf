package cn.valbevik.crm.feature.index

// Default content type for grid items: none.
internal object GridSectionItemsKeyDefault : (Any?) -> Nothing? {
    /**
     * Returns null for every item, so all items share one type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
