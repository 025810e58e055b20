// Stand-in for the sch CalendarView library: told the first day of the month now shown.
package com.sch.calendar.listener;

import com.sch.calendar.entity.Date;

public interface OnMonthChangedListener {
    void onMonthChanged(Date date);
}
