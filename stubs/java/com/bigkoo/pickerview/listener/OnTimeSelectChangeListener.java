// Stand-in for Bigkoo Android-PickerView: told the date each time a time picker's wheels settle on a new one.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
