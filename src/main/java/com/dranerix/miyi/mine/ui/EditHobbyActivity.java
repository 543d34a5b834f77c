/*
 * Lets the user choose up to five hobby tags and save them. start passes the current tag names as
 * a JSON list in the "hobit_select" extra, and initView decodes them into hobitListBean with a
 * first count. initClickListener then asks HobbyPresenter for every hobby. showHobbies marks the
 * ones whose names match, recounts and draws them as tappable labels. Taps flip each bean's
 * selected flag within the limit, and the save menu sends the selected ids through updateHobbies.
 * onRefresh then closes the screen.
 */
package com.dranerix.miyi.mine.ui;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.bean.HobitBean;
import com.fentavo.commonlibrary.bean.UserDetailsBean;
import com.fentavo.commonlibrary.util.ResourcesUtil;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.nex3z.flowlayout.FlowLayout;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.mine.view.HobbyView;
import com.dranerix.miyi.mine.presenter.HobbyPresenter;

import java.util.ArrayList;
import java.util.List;

public class EditHobbyActivity extends AbsBaseActivity implements HobbyView {

    @InjectView(value = R.id.xcHobit)
    FlowLayout xcHobit;
    @InjectView(value = R.id.tvSelectedCount)
    TextView tvSelectedCount;

    /**
     * Full hobby list from the presenter; each bean holds its own selected flag, which
     * submitHobbies reads.
     */
    private List<HobitBean> hobitList = new ArrayList<>();
    /**
     * Names preselected through the intent, matched by name in showHobbies.
     */
    private List<String> hobitListBean = new ArrayList<>();

    /**
     * Count of selected beans, kept in step by onTagClick and recomputed in showHobbies.
     */
    private int selectCount;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hobit_list;
    }

    public static void start(Context context, List<UserDetailsBean.TagBean> tags) {

        Intent intent = new Intent(context, EditHobbyActivity.class);
        // With no tags the extra is left out and initView starts from zero; a null name becomes
        // the text "null".
        if (tags != null && tags.size() > 0) {
            List<String> mSelectHobit = new ArrayList<>();
            for (int i = 0; i < tags.size(); i++) {
                mSelectHobit.add("" + tags.get(i).getName());
            }
            intent.putExtra("hobit_select", new Gson().toJson(mSelectHobit));
        }
        context.startActivity(intent);

    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑个人爱好");
        ViewInjector.inject(this);
        if (getIntent() != null) {
            String data = getIntent().getStringExtra("hobit_select");
            if (!TextUtils.isEmpty(data)) {
                // Decodes the list start encoded; the count here is shown only until showHobbies
                // recounts.
                hobitListBean = new Gson().fromJson(data, new TypeToken<List<String>>() {
                }.getType());
                selectCount = hobitListBean.size();
            }
        }
    }

    @Override
    protected void initClickListener() {
        showLoading();
        // The loading view is hidden by showHobbies or onError.
        tvSelectedCount.setText("已选" + selectCount + "/" + 5);
        ((HobbyPresenter) getPresenter()).loadHobbies();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.btn_save) {
            submitHobbies();
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitHobbies() {

        // Ids are collected in list order and then unboxed into the int array updateHobbies takes.
        List<Integer> userHobit = new ArrayList<>();
        for (int i = 0; i < hobitList.size(); i++) {
            if (hobitList.get(i).isSelected()) {
                userHobit.add(hobitList.get(i).getId());
            }
        }
        int[] hobit = new int[userHobit.size()];
        for (int j = 0; j < userHobit.size(); j++) {
            hobit[j] = userHobit.get(j);
        }
        // An empty selection is refused without calling the presenter.
        if (hobit.length <= 0) {
            ToastUtil.s(getContext(), "还未选择爱好~");
            return;
        }
        ((HobbyPresenter) getPresenter()).updateHobbies(hobit);

    }


    private void renderTags() {

        // Clearing first keeps a second render from adding duplicate labels.
        xcHobit.removeAllViews();
        for (int i = 0; i < hobitList.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(hobitList.get(i).getName());
            tv.setTextSize(14);
            tv.setTextColor(Color.parseColor("#212121"));
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins set this way are in pixels.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.topMargin = 10;
            layoutParams.bottomMargin = 10;
            if (hobitList.get(i).isSelected()) {
                tv.setBackground(ResourcesUtil.setResourceId(R.drawable.label_selected));
            } else {
                tv.setBackground(ResourcesUtil.setResourceId(R.drawable.label_normal));
            }
            xcHobit.addView(tv, layoutParams);
            // The listener keeps the position in hobitList, so the list must not change without a
            // new render.
            final int index = i;
            tv.setOnClickListener(v -> onTagClick(index, v));
        }

    }

    private void onTagClick(int index, View tv) {

        if (hobitList.get(index).isSelected()) {
            selectCount--;
            hobitList.get(index).setSelected(false);
            tv.setBackground(ResourcesUtil.setResourceId(R.drawable.label_normal));
        } else {
            // At five selected, a tap on an unselected label only shows a toast; for example, with
            // count 5 nothing changes.
            if (selectCount < 5) {
                selectCount++;
                hobitList.get(index).setSelected(true);
                tv.setBackground(ResourcesUtil.setResourceId(R.drawable.label_selected));
            } else {
                ToastUtil.s(getContext(), "最多选择五个标签哦~");
                return;
            }
        }
        tvSelectedCount.setText("已选" + selectCount + "/" + 5);

    }

    protected HobbyPresenter newPresenter() {
        return new HobbyPresenter();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showHobbies(List<HobitBean> hobits) {

        hideLoading();
        hobitList = hobits;
        // Each bean is compared by name with every preselected name.
        if (hobitListBean != null && hobitListBean.size() > 0) {
            for (int i = 0; i < hobitList.size(); i++) {
                for (int j = 0; j < hobitListBean.size(); j++) {
                    if (hobitList.get(i).getName().equals(hobitListBean.get(j))) {
                        hobitList.get(i).setSelected(true);
                    }
                }
            }
        }
        // Recounting from the beans makes the label true to the list; three names passed in with
        // only two matching give 2.
        selectCount = 0;
        for (int i = 0; i < hobitList.size(); i++) {
            if (hobitList.get(i).isSelected()) {
                selectCount++;
            }
        }
        tvSelectedCount.setText("已选" + selectCount + "/" + 5);
        renderTags();
    }

    @Override
    public void onRefresh() {
        hideLoading();
        // Confirms the change and closes the screen.
        ToastUtil.s(getContext(), "已修改");
        finish();
    }

    @Override
    public void onError(String msg, int errorCode) {
        hideLoading();
        ToastUtil.s(getContext(), "" + msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
