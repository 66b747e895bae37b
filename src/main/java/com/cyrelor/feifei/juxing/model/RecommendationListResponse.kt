package com.cyrelor.feifei.juxing.model

/**
 * Reply of GET videos/recommendations. The endpoint has no caller, so nothing reads a field and
 * none is declared; Gson skips the keys it does not know.
 */
class RecommendationListResponse
