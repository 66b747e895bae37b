package com.cyrelor.feifei.ad

/**
 * Marks an activity that shows the cold-start splash itself, so the hot-start splash skips it.
 */
interface IColdSplash
