/*
 * Receives collect, item and play clicks on a SearchResultItem. Only the collect click also
 * carries the item's position.
 */
package com.cyrelor.feifei.ui.main.search;

import com.cyrelor.repository.network.api.model.search.SearchResultItem;

public interface UnifiedSearchResultCallback {
    void onSearchResultCollectClick(SearchResultItem movie, int position);

    void onSearchResultItemClick(SearchResultItem movie);

    void onSearchResultPlayClick(SearchResultItem movie);
}
