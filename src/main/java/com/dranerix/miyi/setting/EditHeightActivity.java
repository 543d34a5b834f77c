/*
 * Lets the user choose a height from a bottom list and sends it through HeightPresenter. The
 * launcher turns an int into display text, and the label text is the only state: picks from
 * DialogBottomList update it and save reads it back, stripping the "cm" suffix.
 * EditHeightActivity_ViewBinding fills in the view fields and the row click. Success arrives
 * through showBlockResult, which closes the screen.
 */
package com.dranerix.miyi.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.commonlibrary.base.mvp.AbsBaseActivity;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.ui.widget.alert.DialogBottomList;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.dranerix.miyi.R;
import com.dranerix.miyi.setting.c.HeightPresenter;
import com.dranerix.miyi.setting.view.contract.BlockView;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑身高
 */
public class EditHeightActivity extends AbsBaseActivity implements BlockView{
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.ll_height)
    LinearLayout llHeight;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_height;
    }

    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, int height) {
        Intent intent = new Intent(context, EditHeightActivity.class);
        // 0 maps to "不显示", and any other value becomes the number plus "cm", so 175 gives "175cm".
        intent.putExtra("height", height == 0?"不显示":height + "cm");
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setToolBarTitle("编辑身高");

        Intent intent = getIntent();
        // A missing extra leaves the label with null text.
        tvHeight.setText(intent.getStringExtra("height"));
    }

    @Override
    protected void initClickListener() {
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_btn_submit, menu);
        return true;
    }

    /**
     * Builds 62 entries: "不显示" followed by 140cm through 200cm inclusive, which is 61 values.
     */
    private List<String> buildHeightList() {
        List<String> list = new ArrayList<>();
        list.add("不显示");
        for (int i = 140; i <= 200; i++) {
            list.add(i + "cm");
        }
        return list;
    }

    /**
     * The current label preselects an entry, and an empty label preselects "不显示".
     */
    @OnClick(R.id.ll_height)
    public void onHeightClicked() {
        String height = tvHeight.getText().toString();
        new DialogBottomList<>(buildHeightList(), this, s -> setHeight(s))
                .setTitle("身高")
                .setSelectedItem(height.isEmpty()?"不显示":height)
                .showDialog(getSupportFragmentManager());
    }

    /**
     * Only updates the label; nothing is sent until the save menu item is pressed.
     */
    private void setHeight(String height) {
        tvHeight.setText(height);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_save) {
            saveHeight();
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveHeight() {
        // The loading indicator is hidden in showBlockResult or onError.
        showLoading();
        String height = tvHeight.getText().toString();
        // "175cm" becomes "175", and "不显示" is passed to editHeight unchanged.
        if (height.endsWith("cm")) {
            height = height.replace("cm","");
        }
        ((HeightPresenter) getPresenter()).editHeight(height);
    }

    protected HeightPresenter newPresenter() {
        return new HeightPresenter();
    }

    @Override
    public void showBlockResult() {
        hideLoading();
        ToastUtil.s(getContext(), "修改成功");
        finish();
    }

    @Override
    public void onError(String msg, int code) {
        hideLoading();
        ToastUtil.s(getContext(), msg + "");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
