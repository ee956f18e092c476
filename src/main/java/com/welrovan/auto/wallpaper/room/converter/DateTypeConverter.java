package com.welrovan.auto.wallpaper.room.converter;

import java.util.Date;

/**
 * Stores a Date as milliseconds since the epoch.
 */
public class DateTypeConverter {
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }

    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
