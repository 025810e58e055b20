// Stand-in for the sch CalendarView library: a day of the calendar (month counts from 1).
package com.sch.calendar.entity;

public class Date {
    public final int year;
    public final int month;
    public final int dayOfMonth;

    public Date(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }
}
