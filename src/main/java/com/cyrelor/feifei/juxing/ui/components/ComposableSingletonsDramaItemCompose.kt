/*
 * Provides two fixed composable lambdas as vals of a singleton object, built once on first access
 * and returned as the same instance to every caller. One is a row-scoped 'view all ›' label that
 * fits a button's content slot. The other is a white 24 dp icon labelled 'collection', drawn from
 * a platform drawable.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas used by the drama item.
object `ComposableSingletons$DramaItemComposeKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text(
      text = "查看全部 ›",
      color = Color.Black,
      fontSize = 16.sp,
      fontWeight = FontWeight.Medium,
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(android.R.drawable.ic_menu_view),
      contentDescription = "合集",
      modifier = Modifier.size(24.dp),
      tint = Color.White,
    )
  }
}
