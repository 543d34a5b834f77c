/*
 * Bottom dialog that shows a list in a non-cyclic wheel and hands the chosen item to a listener. A
 * caller builds it with the items and the listener, may chain setSelectedItem and setTitle, and
 * then shows it. initViews binds the views, sets the title and the starting wheel position, and
 * records each scroll in selectedIndex. The right button reports items.get(selectedIndex) and
 * closes the dialog, while the left one only closes it. The dialog sits at the bottom and wraps
 * its height, keeping the base's full width.
 */
package com.fentavo.commonlibrary.ui.widget.alert;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.fentavo.commonlibrary.R;

import java.util.List;

public class DialogBottomList<T> extends BaseAlertDialogFragment {

    @BindView(R.id.wheelview)
    WheelView wheelview;
    @BindView(R.id.btnLeft)
    TextView  btnLeft;
    @BindView(R.id.tv_title)
    TextView  tvTitle;
    @BindView(R.id.btnRight)
    TextView  btnRight;
    private List<T>        items;
    private Context        context;
    private HeightSelectListener<T> listener;
    /**
     * Index into items. It starts at 1 and falls back to 1 when the requested item is not in the
     * list; a shorter list uses its last item instead.
     */
    private int    selectedIndex = 1;
    private String title = "";

    /**
     * Used by the system when it makes the dialog again after a restart. The items and the
     * listener can't come back, so initViews closes it.
     */
    public DialogBottomList() {
    }

    public DialogBottomList(List<T> items, Context context, HeightSelectListener<T> l) {
        this.items = items;
        this.context = context;
        this.listener = l;
    }

    public DialogBottomList<T> setSelectedItem(T t) {
        // indexOf compares with equals and gives -1 when the item is absent; e.g. in [150, 160,
        // 170], 170 gives 2 and 999 falls back to 1.
        selectedIndex = items.indexOf(t);
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            selectedIndex = 1; //设置默认值
        }

        return this;
    }

    public DialogBottomList<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_list_wheelview;
    }

    @Override
    public void initViews(View v) {
        if (items == null) {
            dismiss();
            return;
        }
        ButterKnife.bind(this, v);
        tvTitle.setText(title);
        wheelview.setCyclic(false);
        // Clamps to the last valid index: with one item, 1 becomes 0, and an empty list also gives
        // 0.
        selectedIndex = Math.min(selectedIndex, Math.max(items.size() - 1, 0));
        wheelview.setCurrentItem(selectedIndex);
        wheelview.setTextSize(16);
        wheelview.setAdapter(new com.bigkoo.pickerview.adapter.ArrayWheelAdapter<>(items));
        wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // Keeps the latest wheel position so the confirm button reads what the user
                // scrolled to.
                selectedIndex = index;
            }
        });
    }

    @OnClick({R.id.btnLeft, R.id.btnRight})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnLeft) {
            this.dismiss();
        } else if (view.getId() == R.id.btnRight) {
            listener.onHeightSelect(items.get(selectedIndex));
            this.dismiss();
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        // Overrides the base's MATCH_PARENT so the window shrinks to the wheel layout, while the
        // width stays full.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface HeightSelectListener<T> {
        public void onHeightSelect(T t);
    }
}
