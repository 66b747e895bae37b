package com.cyrelor.feifei.juxing.model

/**
 * Reply of GET videos/next-recommendation. The endpoint has no caller, so nothing reads a field
 * and none is declared; Gson skips the keys it does not know.
 */
class RecommendationItemResponse
