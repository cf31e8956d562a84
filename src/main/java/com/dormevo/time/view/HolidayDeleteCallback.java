package com.dormevo.time.view;

/**
 * Tells the holiday edit dialog which page owns the holiday, so a delete can reload that page.
 */
public final class HolidayDeleteCallback {

    public final HolidayFragment owner;

    public HolidayDeleteCallback(HolidayFragment owner) {
        this.owner = owner;
    }
}
