/*
 * Gson body naming a target by its primary key and a type, derived from a UI comment item.
 */
package com.cyrelor.repository.network.api.model.comment

import com.google.gson.annotations.SerializedName
import com.cyrelor.repository.repo.uidata.ICommentUi

data class TargetRequestBody(
	@SerializedName("target_id")
	val targetId: Int,
	@SerializedName("target_type")
	val targetType: Int
) {
	companion object {
		/**
		 * Type is 1 for a top-level comment and 2 otherwise.
		 */
		fun createFrom(comment: ICommentUi): TargetRequestBody {
			return TargetRequestBody(comment.primaryKey, if (comment.isComment) 1 else 2)
		}
	}
}
