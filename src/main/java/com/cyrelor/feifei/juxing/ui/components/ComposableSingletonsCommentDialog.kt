/*
 * Keeps four parameterless composable lambdas as vals of a singleton object, each built once on
 * first access to the object and reused on every read. They supply a close icon, a comment
 * skeleton placeholder, a centred loading spinner and a 'send' label. Their receiver types decide
 * where each can be passed: a plain slot, a lazy list item, or row-scoped content such as a button
 * body.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrelor.feifei.R

// Shared composable lambdas used by the comment dialog.
object `ComposableSingletons$CommentDialogKt` {
  /**
   * Color.Unspecified leaves the icon untinted, so its own colours show.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.mipmap.gb1),
      contentDescription = "关闭",
      tint = Color.Unspecified,
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    CommentItemSkeleton()
  }

  // Loading indicator shown as a list item.
  internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp),
      contentAlignment = Alignment.Center,
    ) {
      // No progress value is passed, so the indicator spins indeterminately.
      CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = Color.Gray,
      )
    }
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Text(
      text = "发送",
      color = Color.White,
      fontSize = 14.sp,
    )
  }
}
