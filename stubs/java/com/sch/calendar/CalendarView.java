// Stand-in for the sch CalendarView library: a month title with previous/next buttons, the week days, and a
// grid of the month's days made by the VagueAdapter (days of other months are left blank). Dragging,
// scaling and flinging are not offered.
package com.sch.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sch.calendar.adapter.VagueAdapter;
import com.sch.calendar.entity.Date;
import com.sch.calendar.listener.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private final TextView lastMonthButton;
    private final TextView nextMonthButton;
    private final TextView titleView;
    private final LinearLayout grid;
    private final Calendar month = Calendar.getInstance();
    private SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private VagueAdapter<?> vagueAdapter;
    private OnMonthChangedListener onMonthChangedListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        lastMonthButton = cellText("<");
        titleView = cellText("");
        nextMonthButton = cellText(">");
        titleBar.addView(lastMonthButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5f));
        titleBar.addView(nextMonthButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(titleBar);
        LinearLayout week = new LinearLayout(context);
        for (String day : WEEK_DAYS) week.addView(cellText(day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(week);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        lastMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        nextMonthButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        refresh();
    }

    private TextView cellText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        return view;
    }

    public void setCanDrag(boolean canDrag) {
    }

    public void setScaleEnable(boolean scaleEnable) {
    }

    public void setShowOverflowDate(boolean showOverflowDate) {
    }

    public void setCanFling(boolean canFling) {
    }

    public void setTitleFormat(String pattern, Locale locale) {
        titleFormat = new SimpleDateFormat(pattern, locale);
        refresh();
    }

    public void setLastMonthButtonVisibility(int visibility) {
        lastMonthButton.setVisibility(visibility);
    }

    public void setNextMonthButtonVisibility(int visibility) {
        nextMonthButton.setVisibility(visibility);
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void setVagueAdapter(VagueAdapter<?> adapter) {
        vagueAdapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
        refresh();
    }

    private void changeMonth(int amount) {
        month.add(Calendar.MONTH, amount);
        refresh();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(new Date(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, 1));
        }
    }

    private void refresh() {
        titleView.setText(titleFormat.format(month.getTime()));
        grid.removeAllViews();
        if (vagueAdapter == null) return;
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        int blanks = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout row = null;
        for (int cell = 0; cell < blanks + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(7);
                grid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            int day = cell - blanks + 1;
            View dayView;
            if (day < 1) {
                dayView = new View(getContext());
            } else {
                dayView = inflater.inflate(vagueAdapter.getDayLayoutRes(), row, false);
                TextView number = firstTextView(dayView);
                if (number != null) number.setText(String.valueOf(day));
                vagueAdapter.onBindVague(dayView, year, monthOfYear, day);
                if (today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == monthOfYear && today.get(Calendar.DAY_OF_MONTH) == day) {
                    vagueAdapter.flagToday(dayView);
                } else {
                    vagueAdapter.flagNotToday(dayView, new Date(year, monthOfYear, day));
                }
            }
            row.addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
