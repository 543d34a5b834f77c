// Stand-in for Bigkoo Android-PickerView: up to three linked wheels (each level's list depends on the choice above it).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView mWheel1, mWheel2, mWheel3;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
        mWheel1.setOnItemSelectedListener(index -> link(mWheel2.getCurrentItem(), mWheel3.getCurrentItem()));
        mWheel2.setOnItemSelectedListener(index -> link(index, mWheel3.getCurrentItem()));
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions2 = options2;
        mOptions3 = options3;
        mWheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        mWheel1.setCurrentItem(mPickerOptions.option1);
        mWheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        link(mPickerOptions.option2, mPickerOptions.option3);
    }

    private void link(int option2, int option3) {
        int i1 = mWheel1.getCurrentItem();
        List<T> level2 = mOptions2 != null && i1 < mOptions2.size() ? mOptions2.get(i1) : null;
        mWheel2.setAdapter(new ArrayWheelAdapter<>(level2));
        mWheel2.setCurrentItem(option2);
        int i2 = mWheel2.getCurrentItem();
        List<T> level3 = mOptions3 != null && i1 < mOptions3.size() && i2 < mOptions3.get(i1).size()
                ? mOptions3.get(i1).get(i2) : null;
        mWheel3.setAdapter(new ArrayWheelAdapter<>(level3));
        mWheel3.setCurrentItem(option3);
    }

    /**
     * The listener gets null as its view argument in this stub, unlike the library, which passes
     * the view that was clicked to return the data.
     */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(),
                    mWheel2.getCurrentItem(), mWheel3.getCurrentItem(), null);
        }
    }
}
