/*
 * Callback pair receiving a tab position, split into select and reselect.
 */
package com.cyrelor.feifei.widget;

public interface OnTabSelectListener {
    void onTabSelect(int position);
    void onTabReselect(int position);
}
