/*
 * Body that records a click within a tab, with an optional button name.
 */
package com.cyrelor.repository.network.api.model.request

data class ClickEventRequestBody(
    val tab: String,
    val button: String? = null // Button name, optional
)
