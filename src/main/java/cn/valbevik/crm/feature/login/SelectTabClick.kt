/*
 * Click handler for one tab that writes its fixed index into the shared selected-tab state.
 */
package cn.valbevik.crm.feature.login

import androidx.compose.runtime.MutableIntState

internal class SelectTabClick(
    private val index: Int,
    private val selectedTab: MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        selectedTab.intValue = index
    }
}
