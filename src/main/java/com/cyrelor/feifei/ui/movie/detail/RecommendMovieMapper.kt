/*
 * Converts a network Movie into a MovieEntity through asEntity, one item at a time.
 */
package com.cyrelor.feifei.ui.movie.detail

import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.Movie

internal class RecommendMovieMapper : suspend (Movie) -> MovieEntity {

    override suspend fun invoke(value: Movie): MovieEntity {
        return value.asEntity()
    }
}
