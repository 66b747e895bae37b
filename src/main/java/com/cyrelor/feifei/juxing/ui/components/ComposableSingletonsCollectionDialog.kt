/*
 * Holds five fixed pieces of composable content as vals of a singleton object, so each lambda is
 * built once, when the object is first accessed, and every read returns that same instance. None
 * of them takes parameters or reads state, so each draws the same way wherever it is placed: a
 * close icon, a skeleton placeholder, a small VIP badge, a 'coming soon' label and a row-scoped
 * 'open membership' label.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrelor.feifei.R

// Shared composable lambdas used by the collection dialog.
object `ComposableSingletons$CollectionDialogKt` {
  /**
   * Color.Unspecified tells Icon to apply no tint, so the image is drawn in its own colours.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.mipmap.gb1),
      contentDescription = "关闭",
      tint = Color.Unspecified,
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    EpisodeItemSkeleton()
  }

  internal val lambda_3: @Composable () -> Unit = {
    Text(
      text = "VIP",
      color = Color(0xFF775342),
      fontSize = 10.sp,
      modifier = Modifier
        .padding(
          horizontal = 6.dp,
          vertical = 2.dp,
        ),
      fontWeight = FontWeight.Bold,
    )
  }

  internal val lambda_4: @Composable () -> Unit = {
    Text(
      text = "即将上线",
      color = Color.White,
      fontSize = 12.sp,
      modifier = Modifier
        .padding(
          horizontal = 16.dp,
          vertical = 8.dp,
        ),
    )
  }

  /**
   * The RowScope receiver lets this lambda be passed to a row-scoped content slot, such as the
   * content of a Material3 Button.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(
      text = "开通会员",
      color = Color(0xFF80410E),
      fontSize = 12.sp,
    )
  }
}
