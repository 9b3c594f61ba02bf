package cn.valbevik.crm.feature.formdesign.select

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable

// Default drag handle shown at the top of the select bottom sheet
private val selectSheetDragHandle: @Composable () -> Unit = {
    BottomSheetDefaults.DragHandle()
}
