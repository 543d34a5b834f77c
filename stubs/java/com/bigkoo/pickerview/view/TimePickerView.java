// Stand-in for Bigkoo Android-PickerView: year / month / day wheels kept within a date range.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final WheelView mYear, mMonth, mDay;
    private final Calendar mStart, mEnd;
    private int mSelYear, mSelMonth, mSelDay;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : date(1900, 0, 1);
        mEnd = options.endDate != null ? options.endDate : date(2100, 11, 31);
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        mYear.setOnItemSelectedListener(index -> changed(mStart.get(Calendar.YEAR) + index, mSelMonth, mSelDay));
        mMonth.setOnItemSelectedListener(index -> changed(mSelYear, firstMonth(mSelYear) + index, mSelDay));
        mDay.setOnItemSelectedListener(index -> changed(mSelYear, mSelMonth, firstDay(mSelYear, mSelMonth) + index));
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        fill(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    private boolean isStart(int year, int month) {
        return year == mStart.get(Calendar.YEAR) && (month < 0 || month == mStart.get(Calendar.MONTH));
    }

    private boolean isEnd(int year, int month) {
        return year == mEnd.get(Calendar.YEAR) && (month < 0 || month == mEnd.get(Calendar.MONTH));
    }

    private int firstMonth(int year) {
        return isStart(year, -1) ? mStart.get(Calendar.MONTH) : 0;
    }

    private int firstDay(int year, int month) {
        return isStart(year, month) ? mStart.get(Calendar.DAY_OF_MONTH) : 1;
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static ArrayWheelAdapter<String> range(int from, int to, String label) {
        List<String> items = new ArrayList<>();
        // Each item carries its unit here, while the library by default draws the unit once,
        // beside the centred item.
        for (int i = from; i <= to; i++) items.add(i + label);
        return new ArrayWheelAdapter<>(items);
    }

    private void fill(int year, int month, int day) {
        int startYear = mStart.get(Calendar.YEAR);
        mSelYear = clamp(year, startYear, mEnd.get(Calendar.YEAR));
        mYear.setAdapter(range(startYear, mEnd.get(Calendar.YEAR), "年"));
        mYear.setCurrentItem(mSelYear - startYear);
        int firstMonth = firstMonth(mSelYear);
        int lastMonth = isEnd(mSelYear, -1) ? mEnd.get(Calendar.MONTH) : 11;
        mSelMonth = clamp(month, firstMonth, lastMonth);
        mMonth.setAdapter(range(firstMonth + 1, lastMonth + 1, "月"));
        mMonth.setCurrentItem(mSelMonth - firstMonth);
        int firstDay = firstDay(mSelYear, mSelMonth);
        int lastDay = isEnd(mSelYear, mSelMonth) ? mEnd.get(Calendar.DAY_OF_MONTH)
                : date(mSelYear, mSelMonth, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        mSelDay = clamp(day, firstDay, lastDay);
        mDay.setAdapter(range(firstDay, lastDay, "日"));
        mDay.setCurrentItem(mSelDay - firstDay);
    }

    private void changed(int year, int month, int day) {
        fill(year, month, day);
        if (mPickerOptions.timeSelectChangeListener != null) {
            mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    private Date getTime() {
        return date(mSelYear, mSelMonth, mSelDay).getTime();
    }

    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) mPickerOptions.timeSelectListener.onTimeSelect(getTime(), null);
    }
}
