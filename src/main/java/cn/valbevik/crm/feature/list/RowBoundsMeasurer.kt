/*
 * Records a laid-out row's top edge, in root coordinates, and its height into two shared float
 * states for other code to read.
 */
package cn.valbevik.crm.feature.list

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

internal class RowBoundsMeasurer(
    private val lazyRowOffsetY: MutableFloatState,
    private val lazyRowHeight: MutableFloatState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val positionInRoot = coordinates.positionInRoot()
        lazyRowOffsetY.floatValue = positionInRoot.y
        // The height comes from the integer layout size, in pixels.
        lazyRowHeight.floatValue = coordinates.size.height.toFloat()
    }
}
