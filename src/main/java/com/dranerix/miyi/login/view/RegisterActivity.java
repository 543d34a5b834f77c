/*
 * Shows a toolbar screen titled 登录 with a password-visibility icon and a protocol text in which
 * two character ranges are made clickable. initView binds the annotated views, initClickListener
 * wires the icon toggle, and loadData builds the clickable protocol ranges.
 */
package com.dranerix.miyi.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.widget.ColorClickTextView;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseSimpleActivity {
    @InjectView(value = R.id.ivVisiblePwd)
    ImageView ivVisiblePwd;
    @InjectView(value = R.id.tvColorClick)
    ColorClickTextView tvColorClick;
    /**
     * Only swaps the eye icon between open and closed. Nothing shown here changes how any password
     * field renders.
     */
    private boolean visiblePwd;
    private List<ColorClickTypeBean> colorClickTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setToolBarTitle("登录");
        // Binds ivVisiblePwd and tvColorClick. This must happen before initClickListener and
        // loadData dereference them.
        ViewInjector.inject(this);
    }

    @Override
    protected void initClickListener() {
        ivVisiblePwd.setOnClickListener(this::onVisiblePwdClick);
    }

    private void onVisiblePwdClick(View view) {
        if (visiblePwd) {
            visiblePwd = false;
            ivVisiblePwd.setImageResource(R.mipmap.login_password_close);
        } else {
            visiblePwd = true;
            ivVisiblePwd.setImageResource(R.mipmap.login_password_open);
        }
    }

    @Override
    protected void loadData() {
        initProtocolText();
    }

    private void initProtocolText() {

        // Two ranges over the login_protocal string are marked: type 0 covers indices 7 to 13 and
        // type 1 covers 14 to 20. Both ranges depend on that string's wording staying fixed.
        ColorClickTypeBean bean = new ColorClickTypeBean();
        bean.type = 0;
        bean.start = 7;
        bean.end = 13;
        ColorClickTypeBean bean2 = new ColorClickTypeBean();
        bean2.type = 1;
        bean2.start = 14;
        bean2.end = 20;

        // Each loadData call appends both entries to the same list before it is passed to
        // setIndex.
        colorClickTypes.add(bean);
        colorClickTypes.add(bean2);
        tvColorClick
                .setColorClickString(getResources().getString(R.string.login_protocal))
                .setIndex(colorClickTypes)
                .build()
                .setOnTextClickListenner(new ColorClickTextView.OnTextClickListenner() {
                    @Override
                    public void onTextClick(int type) {
                    }
                });
    }
}
