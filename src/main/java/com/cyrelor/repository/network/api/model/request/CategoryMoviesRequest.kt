/*
 * Gson body for one page of a category's movies. The page and cid keys keep their property names.
 */
package com.cyrelor.repository.network.api.model.request

import com.google.gson.annotations.SerializedName

data class CategoryMoviesRequest (
    @SerializedName("category_id")
    val categoryId:Int,
    val page:Int,
    @SerializedName("page_size")
    val pageSize:Int,
    val cid:Int
)
