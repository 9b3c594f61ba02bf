/*
 * Holds two shared composable lambdas, a back-arrow icon and the submit text, so screens reuse one
 * instance each instead of building new lambdas.
 */
package cn.valbevik.crm.feature.formdesign

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.valbevik.crm.R

internal object ComposableSingletonsFormDesignRouteKt {
  // Back arrow icon
  internal var backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "返回", Modifier.size(32.dp))
  }

  // Submit button label
  internal var submitLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.submit), fontSize = 18.sp)
  }
}
