/*
 * Renders vertical icon-and-count buttons for like, favorite, comment and share actions, all built
 * on the single InteractionButton. The caller owns the counts and active flags and passes them in;
 * InteractionButton keeps only a local click-enabled flag, used to drop repeated taps. Taps pass
 * through a debounced handler to the caller's callback, while the active flag drives the icon
 * scale, the tint and the count's font weight. InteractionButtonGroup stacks the wrappers in a
 * column and leaves out the share button when its count is not positive.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyrelor.feifei.juxing.utils.formatCount
import kotlinx.coroutines.launch

/**
 * 互动按钮组件
 *
 * 用于显示点赞、收藏、评论等互动按钮,带有动画效果
 *
 * @param iconRes 图标资源ID
 * @param count 数量
 * @param isActive 是否激活状态
 * @param activeColor 激活时的颜色
 * @param inactiveColor 未激活时的颜色
 * @param onClick 点击事件
 * @param modifier 修饰符,允许外部定制按钮样式
 * @param debounceMillis 防抖时间(毫秒),默认 300ms,防止快速重复点击
 */
@Composable
fun InteractionButton(
    iconRes: Int,
    count: Long,
    isActive: Boolean = false,
    activeColor: Color = Color(0xFFFF6B6B),
    inactiveColor: Color = Color.White,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    debounceMillis: Long = 300L
) {
    // 防抖状态: 控制按钮是否可点击
    var isClickEnabled by remember { mutableStateOf(true) }

    // 按钮缩放动画
    val scale by animateFloatAsState(
        targetValue = if (isActive) 1.1f else 1f,
        animationSpec = tween(200),
        label = "scale_animation"
    )

    // 确定图标颜色
    val iconTint = if (isActive) activeColor else inactiveColor
    
    // 创建点击交互源和点击效果
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple is unbounded with a 24 dp radius, so it covers a 48 dp circle and can spread past
    // the padded column around the 32 dp icon.
    val rippleIndication = ripple(bounded = false, radius = 24.dp)
    
    // 防抖点击处理
    val debouncedOnClick = remember(isClickEnabled, onClick, debounceMillis) {
        {
            // The handler reads the state itself rather than relying only on clickable's enabled
            // flag, so it rejects taps that arrive before the disabled state has been recomposed
            // into the modifier.
            if (isClickEnabled) {
                // The callback runs before the flag is cleared, so the first tap always reaches
                // the caller and only later taps inside the window are dropped.
                onClick()
                // 禁用点击
                isClickEnabled = false
                // 延迟后重新启用
                kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
                    // With the default 300 ms, a tap at 0 ms fires, a tap at 150 ms is ignored,
                    // and a tap after about 300 ms fires again.
                    kotlinx.coroutines.delay(debounceMillis)
                    // Writing the state on the main dispatcher triggers recomposition, which
                    // rebuilds the remembered handler (isClickEnabled is one of its keys) and
                    // re-enables clickable.
                    isClickEnabled = true
                }
            }
        }
    }
    
    // 合并modifier与点击事件
    val finalModifier = modifier
        .clickable(
            interactionSource = interactionSource,
            indication = rippleIndication,
            enabled = isClickEnabled,
            onClick = debouncedOnClick
        )
        .padding(vertical = 8.dp)

    // The caller's modifier comes first in the chain, then clickable, then padding, so the 8 dp
    // vertical padding lies inside the clickable area.
    Column(
        modifier = finalModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 图标
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .scale(scale),
            tint = iconTint
        )

        // Keeps a 4 dp gap below the icon; the 1.1 scale is applied only when drawing and does not
        // change layout, so the gap stays fixed.
        Spacer(modifier = Modifier.height(4.dp))

        // 数字
        AnimatedContent(
            targetState = formatCount(count),
            label = "count_animation"
        ) { targetCount ->
            Text(
                text = targetCount,
                color = iconTint,
                fontSize = 12.sp,
                fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}

/**
 * 点赞按钮组件
 */
@Composable
fun LikeButton(
    count: Long,
    isLiked: Boolean,
    onLikeClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Liked and unliked states swap between the on and off star drawables, and the active state
    // uses a red-pink tint.
    InteractionButton(
        iconRes = if (isLiked) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off,
        count = count,
        isActive = isLiked,
        activeColor = Color(0xFFFF6B6B),
        inactiveColor = Color.White,
        onClick = onLikeClick,
        modifier = modifier
    )
}

/**
 * 收藏按钮组件
 */
@Composable
fun FavoriteButton(
    count: Long,
    isFavorited: Boolean,
    onFavoriteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Uses the same star drawables as LikeButton, so the two differ only by the yellow active tint
    // and their position in the group.
    InteractionButton(
        iconRes = if (isFavorited) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off,
        count = count,
        isActive = isFavorited,
        activeColor = Color(0xFFFFD93D),
        inactiveColor = Color.White,
        onClick = onFavoriteClick,
        modifier = modifier
    )
}

/**
 * 评论按钮组件
 */
@Composable
fun CommentButton(
    count: Long,
    onCommentClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No isActive is passed, so the comment button keeps the default inactive style: white tint,
    // normal weight and an unscaled icon.
    InteractionButton(
        iconRes = android.R.drawable.ic_menu_info_details,
        count = count,
        onClick = onCommentClick,
        modifier = modifier
    )
}

/**
 * 分享按钮组件
 */
@Composable
fun ShareButton(
    count: Long,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Like the comment button, it is always shown in the inactive style.
    InteractionButton(
        iconRes = android.R.drawable.ic_menu_share,
        count = count,
        onClick = onShareClick,
        modifier = modifier
    )
}

/**
 * 互动按钮组
 *
 * 包含点赞、收藏、评论等按钮
 */
@Composable
fun InteractionButtonGroup(
    likeCount: Long,
    favoriteCount: Long,
    commentCount: Long,
    shareCount: Long = 0L,
    isLiked: Boolean,
    isFavorited: Boolean,
    onLikeClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The group's modifier applies only to this column; the child buttons get their default
    // modifiers and are spaced 12 dp apart.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LikeButton(
            count = likeCount,
            isLiked = isLiked,
            onLikeClick = onLikeClick
        )

        FavoriteButton(
            count = favoriteCount,
            isFavorited = isFavorited,
            onFavoriteClick = onFavoriteClick
        )

        CommentButton(
            count = commentCount,
            onCommentClick = onCommentClick
        )

        // A share count of zero or less hides the button entirely, so onShareClick cannot fire in
        // that case; with the defaults (0 and an empty lambda) the group shows three buttons.
        if (shareCount > 0) {
            ShareButton(
                count = shareCount,
                onShareClick = onShareClick
            )
        }
    }
}
