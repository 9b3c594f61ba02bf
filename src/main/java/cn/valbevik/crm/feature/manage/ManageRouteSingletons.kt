/*
 * Holds the manage screen's top bar and title composables as single lambda instances, and
 * @JvmField exposes each one as a plain static field.
 */
package cn.valbevik.crm.feature.manage

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal object ManageRouteSingletons {
  @JvmField
  val topBar: @Composable () -> Unit = {
    ManageTopBar()
  }

  @JvmField
  val title: @Composable () -> Unit = {
    Text(text = "工作",
        color = MaterialTheme.colorScheme.primaryContainer,
        fontSize = 16.sp)
  }
}
