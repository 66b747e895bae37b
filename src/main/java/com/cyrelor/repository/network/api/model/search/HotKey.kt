package com.cyrelor.repository.network.api.model.search

/**
 * One hot search term; SearchHotKeys.hotKeys holds them as plain strings.
 */
typealias HotKey = String
