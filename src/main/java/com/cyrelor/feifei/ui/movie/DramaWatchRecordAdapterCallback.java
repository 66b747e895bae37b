/*
 * Single-method callback that receives the clicked DramaWatchRecord.
 */
package com.cyrelor.feifei.ui.movie;

import com.cyrelor.repository.network.api.model.movie.DramaWatchRecord;

public interface DramaWatchRecordAdapterCallback {
    void onDramaWatchRecordClick(DramaWatchRecord drama);
}
