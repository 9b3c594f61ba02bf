/*
 * Supplies a fixed vertical offset with no horizontal shift, and ignores the density passed in.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

private class DropdownOffset(private val offsetY: Int) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset = IntOffset(0, offsetY)
}
