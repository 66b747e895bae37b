/*
 * Room type converters that store a Date as epoch milliseconds in a Long column, with null mapping
 * to null both ways.
 */
package com.cyrelor.repository.db;

import androidx.room.TypeConverter;

import java.util.Date;

public final class Converters {
    @TypeConverter
    public final Date fromTimestamp(Long value) {
        return value != null ? new Date(value) : null;
    }

    @TypeConverter
    public final Long dateToTimestamp(Date date) {
        return date != null ? date.getTime() : null;
    }
}
