/*
 * Request body that holds a single cid value and no other fields.
 */
package com.cyrelor.repository.network.api.model.request

data class CategoryRequest (val cid:Int)
