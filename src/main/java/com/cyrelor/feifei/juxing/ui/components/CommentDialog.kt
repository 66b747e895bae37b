/*
 * Builds the comment sheet: a header with the total count, a body that switches between skeletons,
 * an empty message and the comment list, and an input row pinned at the bottom. The caller owns
 * the comments as a SnapshotStateList along with the loading flag; the dialog itself holds only
 * the draft text. CommentItemView writes back into that same list to fold or unfold a comment,
 * matching by id, so a toggle on a comment whose id is no longer in the list does nothing.
 * Sending, liking and replying leave through callbacks, and like and reply fall back to
 * CommentDialogNoopItemAction when the caller passes none.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.load
import coil.transform.CircleCropTransformation
import com.cyrelor.feifei.R
import com.cyrelor.feifei.juxing.utils.formatCommentTime
import com.cyrelor.feifei.juxing.utils.formatCount

/**
 * 评论弹窗
 *
 * Drawn over the whole screen: a scrim that closes on tap and a bottom sheet with the comment
 * count, the comments and an input row. Skeleton rows stand in while the first page loads.
 */
@Composable
fun CommentDialog(
    comments: SnapshotStateList<CommentItem>,
    totalCount: Long,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onCommentSubmit: (String) -> Unit,
    onCommentLike: (CommentItem) -> Unit = CommentDialogNoopItemAction,
    onCommentReply: (CommentItem) -> Unit = CommentDialogNoopItemAction
) {
    // The draft lives only while the dialog stays in composition; once the dialog leaves it, the
    // draft is gone and the field starts empty next time.
    val commentText = remember { mutableStateOf("") }
    // Tapping anywhere outside the sheet calls onDismiss, with no ripple on the scrim.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.5f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onDismiss
            ),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The sheet takes 70% of the scrim's height, as in the collection dialog.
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
                    onClick = CommentDialogEmptyAction
                )
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count comes from totalCount, not from comments.size, so it can be larger
                // than the number of comments loaded: 120 in total with 20 loaded still shows
                // formatCount(120).
                Text(
                    text = "${formatCount(totalCount)}条评论",
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = onDismiss) {
                    Icon(
                        painter = painterResource(R.mipmap.gb1),
                        contentDescription = "关闭",
                        tint = Color.Unspecified,
                    )
                }
            }

            // weight(1f) gives the body whatever height the header and the input row leave, which
            // keeps the input row at the bottom of the sheet.
            Box(modifier = Modifier.weight(1f)) {
                // Cases are checked in order: no comments while loading gives five skeletons, no
                // comments while not loading gives the empty message, and any comments give the
                // list, which also receives isLoading.
                when {
                    comments.isEmpty() && isLoading -> Column {
                        repeat(5) { CommentItemSkeleton() }
                    }
                    comments.isEmpty() -> Text(
                        text = "暂无评论，快来抢沙发吧",
                        color = Color(0xFF8C8C8C),
                        fontSize = 14.sp,
                        modifier = Modifier.align(Alignment.Center)
                    )
                    else -> LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        content = CommentListContent(comments, isLoading, onCommentLike, onCommentReply)
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onValueChange is remembered per commentText state, so the same handler instance
                // survives recompositions; singleLine keeps the draft on one line.
                TextField(
                    value = commentText.value,
                    onValueChange = remember(commentText) { CommentTextChangeAction(commentText) },
                    placeholder = { Text(text = "说点什么...", color = Color(0xFF8C8C8C), fontSize = 14.sp) },
                    singleLine = true,
                    shape = RoundedCornerShape(20.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color(0xFF2C2C2E),
                        unfocusedContainerColor = Color(0xFF2C2C2E),
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent
                    ),
                    modifier = Modifier.weight(1f)
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Enabled only when the draft holds a non-whitespace character, so both "" and "
                // " disable it; the click action is built from onCommentSubmit and the commentText
                // state.
                Button(
                    onClick = CommentSubmitAction(onCommentSubmit, commentText),
                    enabled = commentText.value.isNotBlank(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF7030))
                ) {
                    Text(
                        text = "发送",
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

/**
 * One comment: avatar, name, text, time, like and reply. Text longer than three lines folds;
 * "展开" and "收起" swap the item in allComments for a copy with isOpen flipped, so the list
 * recomposes the row.
 */
@Composable
fun CommentItemView(
    comment: CommentItem,
    allComments: SnapshotStateList<CommentItem>,
    onLikeClick: () -> Unit,
    onReplyClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // The ImageView is made once, and update loads userAvatar with a circle crop; the clip and
        // grey background give a round placeholder until the image is drawn.
        AndroidView(
            factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
            update = { view -> view.load(comment.userAvatar) { transformations(CircleCropTransformation()) } },
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(Color(0xFF2C2C2E))
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            // A verified user's name gets " ✓" appended, so "小明" shows as "小明 ✓".
            Text(
                text = if (comment.isVerified) "${comment.userName} ✓" else comment.userName,
                color = Color(0xFF8C8C8C),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Whether the folded text was cut; kept per comment so an unfolded row keeps its toggle.
            val isCut = remember(comment.id) { mutableStateOf(false) }
            // A folded comment shows at most three lines. onTextLayout records the overflow only
            // while folded, so hasVisualOverflow is true exactly when a fourth line was cut; once
            // unfolded, isCut keeps that value and the "收起" toggle stays.
            Text(
                text = comment.content,
                color = Color.White,
                fontSize = 14.sp,
                maxLines = if (comment.isOpen) Int.MAX_VALUE else 3,
                onTextLayout = { layout -> if (!comment.isOpen) isCut.value = layout.hasVisualOverflow }
            )
            if (isCut.value) {
                Text(
                    text = if (comment.isOpen) "收起" else "展开",
                    color = Color(0xFF5B8FF9),
                    fontSize = 13.sp,
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .clickable {
                            // Looks the comment up by id, so it still finds the item after earlier
                            // toggles have swapped it for a copy.
                            val index = allComments.indexOfFirst { it.id == comment.id }
                            if (index >= 0) {
                                // The copy flips only isOpen and keeps id and every other field,
                                // so the next toggle finds the same comment again.
                                allComments[index] = comment.copy(isOpen = !comment.isOpen)
                            }
                        }
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = formatCommentTime(comment.createdAt),
                    color = Color(0xFF8C8C8C),
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.width(16.dp))
                // replyCount 0 shows "回复" and replyCount 12 shows "12条回复"; both call onReplyClick.
                Text(
                    text = if (comment.replyCount > 0) "${comment.replyCount}条回复" else "回复",
                    color = Color(0xFF8C8C8C),
                    fontSize = 12.sp,
                    modifier = Modifier.clickable(onClick = onReplyClick)
                )
            }
        }
        // The whole column is one tap target. The icon and tint switch on isLiked, and the number
        // shows likeCount as passed in, so both change only when the caller updates the comment.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(start = 8.dp)
                .clickable(onClick = onLikeClick)
        ) {
            Icon(
                painter = painterResource(
                    if (comment.isLiked) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
                ),
                contentDescription = "点赞",
                modifier = Modifier.size(20.dp),
                tint = if (comment.isLiked) Color(0xFFFF6B6B) else Color(0xFF8C8C8C)
            )
            Text(
                text = formatCount(comment.likeCount),
                color = Color(0xFF8C8C8C),
                fontSize = 11.sp
            )
        }
    }
}

/**
 * Grey placeholder with the shape of a CommentItemView row.
 */
@Composable
fun CommentItemSkeleton() {
    // Matches CommentItemView's padding and 36dp round avatar, with three bars in place of the
    // name, the text and the time row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(Color(0xFF2C2C2E))
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(12.dp)
                    .background(Color(0xFF2C2C2E))
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(Color(0xFF2C2C2E))
            )
            Box(
                modifier = Modifier
                    .width(120.dp)
                    .height(12.dp)
                    .background(Color(0xFF2C2C2E))
            )
        }
    }
}
