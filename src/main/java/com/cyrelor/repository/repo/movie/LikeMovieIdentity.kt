/*
 * Function object that returns the interaction response it is given, unchanged.
 */
package com.cyrelor.repository.repo.movie

import com.cyrelor.repository.network.api.model.movie.InteractionResponse

private object LikeMovieIdentity : (InteractionResponse) -> InteractionResponse {
    override fun invoke(value: InteractionResponse): InteractionResponse = value
}
