package com.cyrelor.feifei.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import com.cyrelor.feifei.ui.FeifeiBrowserActivity

/**
 * 轻量化的 ClickableSpan：点击时通过 [FeifeiBrowserActivity] 打开目标 URL。
 *
 * @param url 目标地址。
 * @param color 文本高亮颜色。
 * @param title 可选标题，传入 [FeifeiBrowserActivity]。
 * @param underline 是否在 span 渲染时添加下划线，默认为 false。
 */
class UrlClickableSpan(
  private val url: String,
  @ColorInt private val color: Int,
  private val title: String? = null,
  val underline: Boolean = false
) : ClickableSpan() {

  override fun onClick(widget: View) {
    val context = widget.context
    // The view's own context is used to start the browser page with the given url and optional
    // title.
    FeifeiBrowserActivity.launch(context, url, title)
  }

  override fun updateDrawState(ds: TextPaint) {
    // super applies the default link color and underline first. Both are overwritten after it, so
    // this span's color and flag take effect.
    super.updateDrawState(ds)
    ds.color = color
    ds.isUnderlineText = underline
  }
}
