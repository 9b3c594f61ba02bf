/*
 * Holds one shared composable that draws the standard Material 3 bottom-sheet drag handle, for use
 * as a sheet's dragHandle.
 */
package cn.valbevik.crm.feature.formdesign.checkbox

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCheckBoxDesignKt {
    // 底部弹窗的拖动手柄
    @OptIn(ExperimentalMaterial3Api::class)
    val dragHandle: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
