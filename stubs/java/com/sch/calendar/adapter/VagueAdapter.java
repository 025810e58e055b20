// Stand-in for the sch CalendarView library: makes each day of the month from the given layout and lets the
// app mark it. The day number goes into the first TextView of that layout. Months count from 1.
package com.sch.calendar.adapter;

import android.view.View;

import com.sch.calendar.entity.Date;

public abstract class VagueAdapter<T> {
    private final int dayLayoutRes;
    private T data;
    private Runnable onDataChanged;

    public VagueAdapter(int dayLayoutRes) {
        this.dayLayoutRes = dayLayoutRes;
    }

    public int getDayLayoutRes() {
        return dayLayoutRes;
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    public void notifyDataSetChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    public abstract void onBindVague(View itemView, int year, int month, int dayOfMonth);

    public abstract void flagToday(View todayView);

    public abstract void flagNotToday(View dayView, Date date);
}
