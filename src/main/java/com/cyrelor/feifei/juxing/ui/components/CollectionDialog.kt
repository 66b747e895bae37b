/*
 * Builds the episode collection sheet for a drama, with grey skeleton rows while the list is
 * empty. CollectionDialog keeps no state of its own: the caller passes the ranges, the episodes
 * already filtered to a range, the chosen range, the playing episode number and the VIP flag, and
 * hears back about range picks, episode taps, VIP taps and close requests through callbacks. A
 * picked range therefore shows new episodes only after the caller recomposes the dialog with them.
 * EpisodeItemView and EpisodeItemSkeleton give the shape of one episode row and its placeholder,
 * and the dialog places the skeletons itself.
 */
package com.cyrelor.feifei.juxing.ui.components

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.cyrelor.feifei.R
import com.cyrelor.feifei.juxing.utils.formatCount
import com.cyrelor.feifei.juxing.utils.formatDuration

/**
 * 合集弹窗
 *
 * Drawn over the whole screen: a scrim that closes on tap and a bottom sheet with the drama's
 * name, its play count and episode total, the episode ranges and the episodes of the current
 * range. Skeleton rows stand in while the episode list is still empty.
 *
 * @param episodes the episodes to list, already filtered by the caller to currentRange
 * @param currentEpisodeId the episode number now playing, or null
 * @param isAscending false lists the episodes from the last one down
 * @param isVip whether paid episodes play for this user
 */
@Composable
fun CollectionDialog(
    dramaName: String,
    totalEpisodes: Int,
    totalPlayCount: Long,
    episodeRanges: List<EpisodeRange>,
    episodes: List<EpisodeInfo>,
    currentRange: EpisodeRange?,
    currentEpisodeId: Int?,
    isAscending: Boolean,
    isVip: Boolean,
    onClose: () -> Unit,
    onRangeSelect: (EpisodeRange) -> Unit,
    onEpisodeClick: (EpisodeInfo) -> Unit,
    onVipClick: () -> Unit
) {
    // The scrim fills the screen in half-opaque black and closes the dialog on any tap outside the
    // sheet; indication = null drops the ripple, and the remembered interaction source keeps one
    // instance across recompositions.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClose
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // fillMaxHeight(0.7f) sizes the sheet from the scrim's height: on an 800dp-tall screen the
        // sheet is 560dp, and the top 240dp stays tappable scrim.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.7f)
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(Color(0xFF1C1C1E))
                // Taps on the sheet itself must not reach the scrim behind it.
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {}
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 12.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width the close button leaves, so a
                // long drama name ellipsizes instead of pushing the button off the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = dramaName,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // With totalEpisodes = 80 the second part reads "已更新至80集"; the play count
                    // before it comes from formatCount.
                    Text(
                        text = "${formatCount(totalPlayCount)}次播放 · 已更新至${totalEpisodes}集",
                        color = Color(0xFF8C8C8C),
                        fontSize = 12.sp
                    )
                }
                // Calls the same onClose as the scrim, so both ways out behave alike; tint
                // Unspecified keeps the mipmap's own colours.
                IconButton(onClick = onClose) {
                    Icon(
                        painter = painterResource(R.mipmap.gb1),
                        contentDescription = "关闭",
                        tint = Color.Unspecified,
                    )
                }
            }

            // A drama of one range needs no range bar.
            if (episodeRanges.size > 1) {
                // Each range gets a clickable Box whose action is built from onRangeSelect and
                // that range, and its label is told whether it is the current one.
                LazyRow(modifier = Modifier.fillMaxWidth()) {
                    items(episodeRanges) { range ->
                        Box(modifier = Modifier.clickable(onClick = RangeSelectAction(onRangeSelect, range))) {
                            // range == currentRange is false for every range when currentRange is
                            // null, so then no label is marked; RangeLabel(...) yields a
                            // composable that the trailing () invokes at once.
                            RangeLabel(range, range == currentRange)()
                        }
                    }
                }
            }

            // Any empty episodes list shows six skeleton rows, whatever the reason it is empty;
            // this dialog has no separate empty-state text.
            if (episodes.isEmpty()) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    repeat(6) { EpisodeItemSkeleton() }
                }
            } else {
                // Descending order is made here by reversal: episodes 1, 2, 3 are listed as 3, 2,
                // 1 when isAscending is false. reversed() returns a new list, so the caller's list
                // keeps its order.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    content = EpisodeListContent(
                        episodes = if (isAscending) episodes else episodes.reversed(),
                        currentPlayingEpisode = currentEpisodeId,
                        hasVip = isVip,
                        onVipClick = onVipClick,
                        onEpisodePlay = onEpisodeClick
                    )
                )
            }
        }
    }
}

/**
 * 合集中的一集
 *
 * A paid episode shows a VIP badge; without VIP its button opens membership instead of playing.
 * An episode that is not active yet shows "即将上线" and does not play.
 */
@Composable
fun EpisodeItemView(
    episode: EpisodeInfo,
    isPlaying: Boolean,
    hasVip: Boolean,
    onClick: () -> Unit,
    onVipClick: () -> Unit
) {
    // A paid episode is locked only for users without VIP: isPaid = true with hasVip = false gives
    // locked = true, and hasVip = true unlocks every paid episode.
    val locked = episode.isPaid && !hasVip
    // background and clickable come before padding, so the playing highlight and the tap area also
    // cover the padding. The row plays only when the episode is active and not locked; otherwise a
    // tap on the row does nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (isPlaying) Color(0x33FF7030) else Color.Transparent)
            .clickable(enabled = episode.isActive && !locked, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(96.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0xFF2C2C2E))
        ) {
            // The ImageView is made once in factory, and update runs Coil's load with the current
            // thumbnailUrl, so a new URL loads into the same view; the grey Box behind shows until
            // an image is drawn.
            AndroidView(
                factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                update = { view -> view.load(episode.thumbnailUrl) },
                modifier = Modifier.fillMaxSize()
            )
            // The badge shows on every paid episode, VIP or not; only the trailing button depends
            // on hasVip. Only its bottomEnd corner is rounded, so it sits flush in the thumbnail's
            // clipped top-left corner.
            if (episode.isPaid) {
                Surface(
                    color = Color(0xFFF6D8A8),
                    shape = RoundedCornerShape(bottomEnd = 6.dp),
                    modifier = Modifier.align(Alignment.TopStart)
                ) {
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
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // Episode 5 titled "重逢" reads "第5集 重逢"; while it plays, the text takes the same orange
            // that the row highlight uses at alpha 0x33.
            Text(
                text = "第${episode.episodeNumber}集 ${episode.title}",
                color = if (isPlaying) Color(0xFFFF7030) else Color.White,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "${formatDuration(episode.duration)} · ${formatCount(episode.likeCount)}赞",
                color = Color(0xFF8C8C8C),
                fontSize = 12.sp
            )
        }
        when {
            // Branch order decides the case: an inactive episode shows "即将上线" even if it is also
            // locked, and an active, unlocked episode matches no branch and shows nothing on the
            // right.
            !episode.isActive -> Surface(
                color = Color(0x66FFFFFF),
                shape = RoundedCornerShape(16.dp)
            ) {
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
            // The button calls onVipClick and never onClick, so a locked episode cannot start
            // playing from this row.
            locked -> Button(
                onClick = onVipClick,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF6D8A8))
            ) {
                Text(
                    text = "开通会员",
                    color = Color(0xFF80410E),
                    fontSize = 12.sp,
                )
            }
        }
    }
}

/**
 * Grey placeholder with the shape of an EpisodeItemView row.
 */
@Composable
fun EpisodeItemSkeleton() {
    // Uses the same row padding and the same 96x56dp thumbnail block as EpisodeItemView, so the
    // thumbnail column lines up with the real rows that replace it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .width(96.dp)
                .height(56.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0xFF2C2C2E))
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                modifier = Modifier
                    .width(160.dp)
                    .height(14.dp)
                    .background(Color(0xFF2C2C2E))
            )
            Box(
                modifier = Modifier
                    .width(96.dp)
                    .height(12.dp)
                    .background(Color(0xFF2C2C2E))
            )
        }
    }
}
