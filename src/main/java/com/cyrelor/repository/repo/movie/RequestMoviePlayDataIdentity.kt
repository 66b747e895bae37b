/*
 * Function object returning the play data it is given, unchanged.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.model.movie.MoviePlayData

private object RequestMoviePlayDataIdentity : (MoviePlayData) -> MoviePlayData {
    override fun invoke(data: MoviePlayData): MoviePlayData = data
}
