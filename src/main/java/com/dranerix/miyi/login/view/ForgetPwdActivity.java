/*
 * Forgot-password screen with two gender options, phone and user-name inputs, a get-back button,
 * and a protocol line with two tappable spans. Tapping a gender option only swaps the left icons
 * of the two TextViews. initView injects the views, and loadData then builds the protocol spans on
 * the already injected protocolText.
 */
package com.dranerix.miyi.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fentavo.commonlibrary.base.mvp.BaseSimpleActivity;
import com.fentavo.commonlibrary.bean.ColorClickTypeBean;
import com.fentavo.commonlibrary.util.DrawableUtils;
import com.dranerix.miyi.R;
import com.dranerix.miyi.inject.InjectView;
import com.dranerix.miyi.inject.ViewInjector;
import com.dranerix.miyi.widget.ColorClickTextView;

import java.util.ArrayList;
import java.util.List;

public class ForgetPwdActivity extends BaseSimpleActivity {

    @InjectView(R.id.tvWoman)
    TextView womanView;
    @InjectView(R.id.tvMan)
    TextView manView;
    @InjectView(R.id.etPhone)
    EditText phoneInput;
    @InjectView(R.id.etUserName)
    EditText userNameInput;
    @InjectView(R.id.tvGetBack)
    TextView getBackButton;

    @InjectView(R.id.tvColorClick)
    ColorClickTextView protocolText;

    /**
     * Span descriptions handed to protocolText, filled by loadProtocolSpans.
     */
    private List<ColorClickTypeBean> colorTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setHasToolBar(true);
        setStatusBarFlag(false, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        setToolBarTitle("忘记密码");
        ViewInjector.inject(this);
    }

    @Override
    protected void initClickListener() {
        womanView.setOnClickListener(this::onWomanSelected);
        manView.setOnClickListener(this::onManSelected);
        getBackButton.setOnClickListener(this::onGetBackClick);
    }

    private void onWomanSelected(View view) {
        // Shows the woman option as picked and the man option as not; no field records the choice.
        DrawableUtils.setDrawableLeft(womanView, R.mipmap.login_womannew_click, this);
        DrawableUtils.setDrawableLeft(manView, R.mipmap.login_man_icon, this);
    }

    private void onManSelected(View view) {
        // Mirror of onWomanSelected: the man icon is shown picked and the woman icon plain.
        DrawableUtils.setDrawableLeft(womanView, R.mipmap.login_womannew_icon, this);
        DrawableUtils.setDrawableLeft(manView, R.mipmap.login_man_click, this);
    }

    private void onGetBackClick(View view) {
        String phone = phoneInput.getText().toString();
        String userName = userNameInput.getText().toString();
    }

    @Override
    protected void loadData() {
        loadProtocolSpans();
    }

    private void loadProtocolSpans() {
        ColorClickTypeBean bean1 = new ColorClickTypeBean();
        bean1.type = 0;
        // Character offsets into the login_protocal string: type 0 spans 7 to 13 and type 1 spans
        // 14 to 20. They must change together with that string.
        bean1.start = 7;
        bean1.end = 13;

        ColorClickTypeBean bean2 = new ColorClickTypeBean();
        bean2.type = 1;
        bean2.start = 14;
        bean2.end = 20;


        colorTypes.add(bean1);
        colorTypes.add(bean2);

        // The text and spans are set before build. The listener receives the type of the tapped
        // span, 0 or 1.
        protocolText.setColorClickString(getResources().getString(R.string.login_protocal))
                .setIndex(colorTypes).build()
                .setOnTextClickListenner(new ColorClickTextView.OnTextClickListenner() {
            @Override
            public void onTextClick(int type) {
            }
        });
    }

}
