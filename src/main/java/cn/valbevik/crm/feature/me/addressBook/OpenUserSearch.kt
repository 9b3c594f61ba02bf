/*
 * Wraps the user-search navigation callback as a parameterless click handler.
 */
package cn.valbevik.crm.feature.me.addressBook

import cn.valbevik.crm.intent.MineAction

internal fun OpenUserSearch(mineAction: MineAction): () -> Unit = {
    mineAction.toUserSearch.invoke()
}
