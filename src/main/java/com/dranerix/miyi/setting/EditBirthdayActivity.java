/*
 * Lets the user pick a birthday on a wheel date picker and sends it through BirthdayPresenter. The
 * "birthday" extra fills the label at start. Tapping the label builds and shows a new picker whose
 * dates run from 118 years to 18 years before the current year. A confirmed pick writes a
 * yyyy-MM-dd string into the birthday field and the label, and scrolling the wheels refreshes a
 * constellation line inside the picker's own layout. The save menu item sends the stored string,
 * and the presenter answers through showAccountInfo, which closes the screen, or through onError.
 */
package com.dranerix.miyi.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.util.Constellation;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.setting.c.BirthdayPresenter;
import com.dranerix.miyi.setting.view.contract.AccountView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 修改生日
 */
public class EditBirthdayActivity extends AbsBaseActivity implements AccountView {
    /**
     * Value sent on save: it starts as the launch extra, which may be null, and each confirmed
     * pick replaces it with a yyyy-MM-dd string.
     */
    private String birthday;

    @InjectView(R.id.tvBirthday)
    TextView birthdayView;

    /**
     * Looked up inside the picker's custom layout in customLayout, so it stays null until the
     * first picker is built; the change listener checks for that.
     */
    private TextView constellationView;
    /**
     * Reassigned on every tap of the label; the close and confirm buttons act on whichever
     * instance this field holds at the time.
     */
    private TimePickerView datePicker;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_birthday;
    }

    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    /**
     * The birthday string is stored and shown without being parsed, so a caller's format appears
     * unchanged until a new date is picked.
     */
    public static void start(Context context, String birthday) {
        Intent intent = new Intent(context, EditBirthdayActivity.class);
        intent.putExtra("birthday", birthday);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑生日");
        // Injection fills birthdayView, so it has to run before the label is used below.
        ViewInjector.inject(this);

        if (getIntent() != null) {
            birthday = getIntent().getStringExtra("birthday");
            // Concatenating with "" means a missing extra shows as the text null.
            birthdayView.setText("" + birthday);
        }
    }

    @Override
    protected void initClickListener() {
        birthdayView.setOnClickListener(v -> onBirthdayClicked(v));
    }

    @Override
    protected void loadData() {

    }

    private void onBirthdayClicked(View view) {
        showDatePicker();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item triggers a submit, and every item, save included, is still passed on
        // to the superclass.
        if (item.getItemId() == R.id.btn_save) {
            saveBirthday();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveBirthday() {
        // With no extra and no pick the value is null or empty, so only a toast appears and
        // nothing is sent; a non-empty launch value is resent unchanged if no new date was picked.
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.s(getContext(), "生日不太对~");
            return;
        }
        // The loading indicator shown here is hidden only in showAccountInfo or onError.
        showLoading();
        ((BirthdayPresenter) getPresenter()).editBirthday(birthday);
    }

    private void showDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        // Default wheel position is January 1 of the current year minus 18, because Calendar
        // months count from 0.
        selectedDate.set(selectedDate.get(Calendar.YEAR) - 18, 0, 1);//设置默认时间

        //当前日期
        Calendar currentDate = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        int year = currentDate.get(Calendar.YEAR);
        // Earliest selectable date is January 1 of the current year minus 118.
        startDate.set(year - 118, 0, 1);

        //截至时间-18岁
        Calendar endDate = Calendar.getInstance();
        // Month 11 is December, so the latest selectable date is December 1 of the current year
        // minus 18, and later December days are out of range.
        endDate.set(year - 18, 11, 1);

        // onTimeSelect runs when the confirm button calls returnData. It updates the field and the
        // label but saves nothing.
        datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = formatDate(date);
                birthdayView.setText(birthday);
            }
        })
                .setDecorView((ViewGroup) findViewById(R.id.rlNickBirth))
                .setLineSpacingMultiplier(2.5f)
                .isCyclic(false)
                .setContentTextSize(15)
                .setDate(currentDate)
                .setItemVisibleCount(4)
                .setOutSideCancelable(true)
                //整体颜色
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(Color.parseColor("#D1D1D1"))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate) //设置起始、截至时间
                .setTextColorCenter(Color.parseColor("#ff333333"))
                //自定义布局
                .setLayoutRes(R.layout.wheel_view, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final ImageView ivClose = (ImageView) v.findViewById(R.id.ivClose);
                        final TextView tvSure = (TextView) v.findViewById(R.id.tvSure);
                        // Reassigning the field on each build lets the change listener from the
                        // same chain write to the newest picker's label.
                        constellationView = (TextView) v.findViewById(R.id.tvConstellation);
                        // The starting text matches the default selection of January 1, with
                        // Constellation.get called for month 1, day 1.
                        constellationView.setText((year - 18) + "-01-01 ~ " + Constellation.get(1, 1));
                        ivClose.setOnClickListener(v1 -> onCloseClicked(v1));
                        tvSure.setOnClickListener(v12 -> onSureClicked(v12));
                    }

                    // Closing skips returnData, so onTimeSelect does not run and birthday keeps
                    // its previous value.
                    private void onCloseClicked(View view) {
                        datePicker.dismiss();
                    }

                    // returnData runs first so the wheels' current date reaches onTimeSelect
                    // before the picker closes.
                    private void onSureClicked(View view) {
                        datePicker.returnData();
                        datePicker.dismiss();
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        try {
                            if (constellationView != null) {
                                String splitDate = formatDate(date);
                                if (!TextUtils.isEmpty(splitDate)) {
                                    // Splitting the yyyy-MM-dd text at hyphens gives the month at
                                    // index 1 and the day at index 2. A value with MM 03 and dd 21
                                    // calls Constellation.get(3, 21).
                                    constellationView.setText(splitDate + " ~ " + Constellation.get(Integer.parseInt(splitDate.split("-")[1]), Integer.parseInt("" + splitDate.split("-")[2])));
                                }
                            }
                        } catch (Exception e) {
                            // A parse or lookup failure is only printed, and the label keeps its
                            // last text.
                            e.printStackTrace();
                        }
                    }
                })
                .build();
        datePicker.show();
    }

    /**
     * The zero-padded yyyy-MM-dd pattern keeps three hyphen-separated parts, which the change
     * listener depends on when it splits the string.
     */
    private String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * saveBirthday casts the presenter to BirthdayPresenter, so an override of this method has to
     * return that type.
     */
    protected BirthdayPresenter newPresenter() {
        return new BirthdayPresenter();
    }


    /**
     * Success callback: hides the loading started in saveBirthday, shows a toast and closes the
     * screen.
     */
    @Override
    public void showAccountInfo() {
        hideLoading();
        ToastUtil.s(getContext(), "修改成功");
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        // If msg is null, the toast shows the text null.
        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
