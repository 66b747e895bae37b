/*
 * Receives collect clicks, which carry the position, and item clicks for MovieEntity entries.
 */
package com.cyrelor.feifei.ui.movie;

import com.cyrelor.repository.db.entities.MovieEntity;

public interface MovieAdapterCallback {
    void onMovieCollectClick(MovieEntity movie, int position);

    void onMovieItemClick(MovieEntity movie);
}
