package com.dormevo.time.view;

import ads.util.DateHelper;

import app.common.ErrorLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads date texts for the calendar pages.
 */
public final class DateConverter {
    private DateConverter() {
    }

    /**
     * The "yyyy-MM-dd" date at the start of the text (a time part after it is dropped); today's
     * date when the text cannot be read.
     */
    public static String parseDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            return format.format(format.parse(text));
        } catch (ParseException e) {
            ErrorLogger.log(e);
            return DateHelper.getToday();
        }
    }
}
