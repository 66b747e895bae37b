/*
 * Callback that receives the clicked item's position together with its title string.
 */
package com.cyrelor.feifei.ui.search;

public interface OnItemClickListener {
    void onItemClick(int position, String title);
}
