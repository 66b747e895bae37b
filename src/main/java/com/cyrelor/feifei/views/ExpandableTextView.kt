/*
 * Style attributes are read once in init into immutable fields; onFinishInflate then finds the two
 * children, wires their clicks and sets the toggle for the collapsed start. The text setter and
 * onClick only set relayout and request layout, and onMeasure does the work. With relayout set, it
 * measures the full text with the toggle gone. Only if the text is longer than maxCollapsedLines
 * does it cap the lines (when collapsed), show the toggle and measure again. Each indicator
 * attribute may reference a string or a drawable, and its resource type decides which field it
 * fills.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrelor.feifei.R

/**
 * A vertical layout around a text child (id expandable_text by default) and a toggle child
 * (expand_collapse). Text longer than maxCollapsedLines is cut to that many lines and the toggle
 * appears; tapping it (or the text, when expandToggleOnTextClick) expands or collapses the text.
 * The toggle shows expandIndicator / collapseIndicator: drawables for an ImageButton toggle,
 * strings for a TextView toggle (展开 / 收起 when none are given).
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Null until onFinishInflate; if no child has the configured id they stay null and onMeasure
     * behaves like a plain LinearLayout.
     */
    private var textView: TextView? = null
    private var toggleView: View? = null

    private val maxCollapsedLines: Int
    private val animDuration: Int
    private val animAlphaStart: Float
    private val expandToggleOnTextClick: Boolean
    private val expandToggleType: Int
    private val expandableTextId: Int
    private val expandCollapseToggleId: Int
    private val expandDrawable: Drawable?
    private val collapseDrawable: Drawable?
    private val expandText: CharSequence
    private val collapseText: CharSequence

    /** True while the text is cut to maxCollapsedLines (or short enough not to need cutting). */
    var isCollapsed = true
        private set

    /** Set when the text or the state changed, so the next measure decides the toggle again. */
    private var relayout = false

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView)
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES)
        animDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION)
        animAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START)
        expandToggleOnTextClick = a.getBoolean(R.styleable.ExpandableTextView_expandToggleOnTextClick, true)
        // TOGGLE_TYPE_UNSET lets updateToggle pick the type from the toggle view's class.
        expandToggleType = a.getInt(R.styleable.ExpandableTextView_expandToggleType, TOGGLE_TYPE_UNSET)
        expandableTextId = a.getResourceId(R.styleable.ExpandableTextView_expandableTextId, R.id.expandable_text)
        expandCollapseToggleId = a.getResourceId(R.styleable.ExpandableTextView_expandCollapseToggleId, R.id.expand_collapse)
        expandDrawable = indicatorDrawable(a, R.styleable.ExpandableTextView_expandIndicator)
        collapseDrawable = indicatorDrawable(a, R.styleable.ExpandableTextView_collapseIndicator)
        // A drawable indicator yields null here, so the text falls back to the string resource.
        expandText = indicatorText(a, R.styleable.ExpandableTextView_expandIndicator) ?: context.getText(R.string.text_expand)
        collapseText = indicatorText(a, R.styleable.ExpandableTextView_collapseIndicator) ?: context.getText(R.string.text_collapse)
        a.recycle()
    }

    var text: CharSequence?
        get() = textView?.text
        set(value) {
            // Flagged before the text changes so the coming measure recomputes the line count and
            // the toggle; with no text child the value is dropped and the getter returns null.
            relayout = true
            textView?.text = value
            requestLayout()
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        textView = findViewById(expandableTextId)
        toggleView = findViewById(expandCollapseToggleId)
        if (expandToggleOnTextClick) textView?.setOnClickListener(this)
        toggleView?.setOnClickListener(this)
        updateToggle()
    }

    override fun onClick(v: View?) {
        // A hidden toggle means the text fits, so taps then do not flip the state.
        if (toggleView?.visibility != VISIBLE) return
        isCollapsed = !isCollapsed
        updateToggle()
        relayout = true
        requestLayout()
        val tv = textView ?: return
        // With the defaults the text fades from 0.7 to 1 over 300 ms; a duration of 0 or less
        // skips the fade.
        if (animDuration > 0) {
            tv.alpha = animAlphaStart
            tv.animate().alpha(1f).setDuration(animDuration.toLong()).start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val tv = textView
        val toggle = toggleView
        if (!relayout || tv == null || toggle == null || visibility == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Cleared before measuring so later onMeasure calls take the plain path until the text or
        // state changes again.
        relayout = false
        // Measure the whole text first to learn its line count.
        toggle.visibility = GONE
        tv.maxLines = Int.MAX_VALUE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example with the default 8: a 5-line text returns here with the toggle gone and no cap.
        // A 12-line text is capped to 8 while collapsed, or keeps Int.MAX_VALUE when expanded, and
        // shows the toggle.
        if (tv.lineCount <= maxCollapsedLines) return
        if (isCollapsed) tv.maxLines = maxCollapsedLines
        toggle.visibility = VISIBLE
        // Measured again because the cap and the visible toggle change the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun updateToggle() {
        val toggle = toggleView ?: return
        // An explicit type wins; if it does not match the toggle's class, neither branch sets
        // anything.
        val type = if (expandToggleType != TOGGLE_TYPE_UNSET) expandToggleType
        else if (toggle is TextView) TOGGLE_TYPE_TEXT_VIEW else TOGGLE_TYPE_IMAGE_BUTTON
        if (type == TOGGLE_TYPE_TEXT_VIEW && toggle is TextView) {
            toggle.text = if (isCollapsed) expandText else collapseText
        } else if (type == TOGGLE_TYPE_IMAGE_BUTTON && toggle is ImageView) {
            toggle.setImageDrawable(if (isCollapsed) expandDrawable else collapseDrawable)
        }
    }

    private fun indicatorDrawable(a: TypedArray, index: Int): Drawable? =
        if (resourceType(a, index) == "string") null else a.getDrawable(index)

    private fun indicatorText(a: TypedArray, index: Int): CharSequence? =
        if (resourceType(a, index) == "string") a.getText(index) else null

    private fun resourceType(a: TypedArray, index: Int): String? {
        // 0 means the attribute holds no resource reference; otherwise the type name, such as
        // "string" or "drawable", decides between text and drawable.
        val id = a.getResourceId(index, 0)
        return if (id == 0) null else resources.getResourceTypeName(id)
    }

    companion object {
        private const val DEFAULT_MAX_COLLAPSED_LINES = 8
        private const val DEFAULT_ANIM_DURATION = 300
        private const val DEFAULT_ANIM_ALPHA_START = 0.7f

        // Values of the expandToggleType enum in attrs.xml.
        private const val TOGGLE_TYPE_UNSET = -1
        private const val TOGGLE_TYPE_IMAGE_BUTTON = 0
        private const val TOGGLE_TYPE_TEXT_VIEW = 1
    }
}
