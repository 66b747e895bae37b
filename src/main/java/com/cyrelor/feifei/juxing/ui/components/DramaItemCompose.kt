/*
 * Draws the pieces of a drama list: a section header with a "查看全部" button and a card for one
 * drama. Both composables are stateless and pass every tap straight to the caller's callbacks. The
 * card loads its cover into an Android ImageView through Coil and lays the episode total and a
 * collection button over the cover.
 */
package com.cyrelor.feifei.juxing.ui.components

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.load
import com.cyrelor.feifei.juxing.utils.formatPlayCount

/**
 * Title row of a list of dramas, with a "查看全部" button on the right.
 */
@Composable
fun DramaSectionHeader(
    title: String,
    onViewAllClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the title take all the width the button leaves; with no maxLines, a long
        // title wraps instead of pushing the button away.
        Text(
            text = title,
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        TextButton(onClick = onViewAllClick) {
            Text(
                text = "查看全部 ›",
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * One drama card: the vertical cover with the episode total and a button that opens the drama's
 * collection, then the title and the play count.
 */
@Composable
fun DramaItemCompose(
    title: String,
    coverUrl: String,
    totalEpisodes: Int,
    viewCount: Int,
    onClick: () -> Unit,
    onCollectionClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable on the outer Column makes the whole card, cover and texts alike, open the drama
    // through onClick.
    Column(modifier = modifier.clickable(onClick = onClick)) {
        // aspectRatio(3f / 4f) sets the height from the width: a card 120dp wide gets a cover
        // 160dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3f / 4f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFF2C2C2E))
        ) {
            // The ImageView is made once in factory, and update loads coverUrl, so a new URL
            // reuses the same view.
            AndroidView(
                factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                update = { view -> view.load(coverUrl) },
                modifier = Modifier.fillMaxSize()
            )
            // totalEpisodes = 80 reads "全80集", drawn at the cover's bottom-left corner.
            Text(
                text = "全${totalEpisodes}集",
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(6.dp)
            )
            // The IconButton takes its own taps, so a tap on it calls onCollectionClick without
            // also reaching the card's onClick.
            IconButton(
                onClick = onCollectionClick,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(
                    painter = painterResource(android.R.drawable.ic_menu_view),
                    contentDescription = "合集",
                    modifier = Modifier.size(24.dp),
                    tint = Color.White,
                )
            }
        }
        Text(
            text = title,
            color = Color.Black,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp)
        )
        // viewCount is an Int and is turned into text by formatPlayCount.
        Text(
            text = viewCount.formatPlayCount(),
            color = Color(0xFF8C8C8C),
            fontSize = 12.sp
        )
    }
}
