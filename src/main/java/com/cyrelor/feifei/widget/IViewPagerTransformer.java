/*
 * Widget-level alias for ViewPager page transformers, declaring no methods of its own.
 */
package com.cyrelor.feifei.widget;

import androidx.viewpager.widget.ViewPager;

public interface IViewPagerTransformer extends ViewPager.PageTransformer {
}
