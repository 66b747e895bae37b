/*
 * Provides two fixed composable lambdas as vals of a singleton object, created once and reused on
 * every read: a row-scoped 'search' label and a small 'delete' icon taken from a platform
 * drawable.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the search components.
object `ComposableSingletons$SearchComponentsKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = "搜索",
      color = Color.White,
      fontSize = 14.sp,
    )
  }

  /**
   * Copying white with alpha 0.3 keeps the hue but leaves the icon mostly transparent.
   */
  internal val lambda_2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
      contentDescription = "删除",
      modifier = Modifier.size(16.dp),
      tint = Color.White.copy(alpha = 0.3f),
    )
  }
}
