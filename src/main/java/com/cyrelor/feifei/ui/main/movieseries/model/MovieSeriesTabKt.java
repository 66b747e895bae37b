/*
 * Declares an empty final class with no members or behavior.
 */
package com.cyrelor.feifei.ui.main.movieseries.model;

public final class MovieSeriesTabKt {}
