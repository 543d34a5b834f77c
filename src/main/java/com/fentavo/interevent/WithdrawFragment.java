/*
 * Shows the user's gift count and withdrawable amount and submits withdrawal requests. lazyLoad
 * asks the presenter for balance info, and onBalanceLoaded writes it into two text views. The
 * commit button sends the typed amount; on success the field is cleared and the balance is fetched
 * again. An image view shows a fixed picture loaded with Glide, and analytics events mark each
 * commit tap and each pause.
 */
package com.fentavo.interevent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.WithDrawBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.commonlibrary.util.UmengEventUtil;
import com.fentavo.interevent.view.IWithdrawView;
import com.fentavo.interevent.withdraw.WithdrawPresenter;

/**
 * 提现页面
 */
public class WithdrawFragment extends LazyMvpFragment implements IWithdrawView {

    private TextView tvStartNum, tvCanDraw;
    private TextView tvCommit;
    private ImageView ivQR;
    private EditText etMoney;

    @Override
    protected BasePresenter newPresenter() {
        return createWithdrawPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_clouds_withdraw;
    }

    protected WithdrawPresenter createWithdrawPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initView() {
        tvStartNum = (TextView) findView(R.id.tvStartNum);
        tvCanDraw = (TextView) findView(R.id.tvCanDraw);
        tvCommit = (TextView) findView(R.id.tvCommit);
        ivQR = (ImageView) findView(R.id.ivQR);
        etMoney = (EditText) findView(R.id.etMoney);
    }

    @Override
    protected void initData() {

        Glide.with(requireContext()).load("http://pic.netbian.com/uploads/allimg/200712/232231-15945673513143.jpg").into(ivQR);


        // Commit taps go through onCommitClick, which validates the field before any request is
        // made.
        tvCommit.setOnClickListener(this::onCommitClick);
    }

    private void onCommitClick(View v) {
        UmengEventUtil.onEvent(BaseApp.getInstance(), "tixian_yundtab");
        String money = etMoney.getText().toString();
        // Only an empty field is refused here. The text goes to the presenter as typed, with "1"
        // as the second argument.
        if(TextUtils.isEmpty(money)){
            ToastUtil.s(getContext(),"还未输入提现金额");
            return ;
        }
        // Loading is hidden again in onWithdrawSuccess or onError.
        showLoading();
        ((WithdrawPresenter) getPresenter()).requestWithdraw(money,"1");
    }

    @Override
    protected void lazyLoad() {
        ((WithdrawPresenter) getPresenter()).requestWithdrawInfo();
    }


    public static WithdrawFragment newInstance(String tagId) {
        Bundle args = new Bundle();

        args.putString("tagId",tagId);
        WithdrawFragment fragment = new WithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The event fires on every pause, not only when the user leaves this page.
        UmengEventUtil.onEvent(BaseApp.getInstance(), "tixian_fanh");

    }

    @Override
    public void onWithdrawSuccess(WithDrawBean info) {
        ToastUtil.s(getContext(),"提现已提交审核");
        hideLoading();
        // The field is cleared and the balance requested again so the numbers reflect the
        // submitted request.
        etMoney.setText("");
        ((WithdrawPresenter) getPresenter()).requestWithdrawInfo();
    }

    @Override
    public void onBalanceLoaded(WithDrawBean info) {
        hideLoading();
        // A null inner info leaves the previous numbers on screen.
        if (info.getInfo() != null) {
            tvStartNum.setText(info.getInfo().getGift()+"");
            tvCanDraw.setText(info.getInfo().getGift_money()+"");
        }
    }

    @Override
    public void onError(String message, int code) {
        // Shared error callback. It hides loading and shows the message, with a null message shown
        // as "null".
        hideLoading();
        ToastUtil.s(getContext(),message+"");
    }
}
