/*
 * Withdrawal screen. lazyLoad asks WithdrawPresenter for balance info, and onBalanceLoaded shows
 * the total and the withdrawable amount. The commit button sends the typed amount. Success clears
 * the input and reloads the balance; errors show a toast. Every presenter callback hides the
 * loading shown before its request.
 */
package com.fentavo.interevent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentavo.commonlibrary.base.model.BasePresenter;
import com.fentavo.commonlibrary.base.mvp.LazyMvpFragment;
import com.fentavo.commonlibrary.bean.WithDrawBean;
import com.fentavo.commonlibrary.util.ToastUtil;
import com.fentavo.interevent.view.IWithdrawView;
import com.fentavo.interevent.withdraw.WithdrawPresenter;

public class WithdrawFragment2 extends LazyMvpFragment implements IWithdrawView {

    private TextView totalNumText,canDrawText,commitText;
    private ImageView qrImageView;
    private EditText moneyEdit;

    @Override
    protected BasePresenter newPresenter(){
        return createWithDrawPresenter();
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_start_withdraw;
    }

    /**
     * The casts in this class assume this factory returns a WithdrawPresenter.
     */
    protected WithdrawPresenter createWithDrawPresenter(){
        return new WithdrawPresenter();
    }

    @Override
    protected void initView() {
        totalNumText = findView(R.id.tvStartNum);
        canDrawText = findView(R.id.tvCanDraw);
        commitText = findView(R.id.tvCommit);
        qrImageView = findView(R.id.ivQR);
        moneyEdit = findView(R.id.etMoney);
    }

    @Override
    protected void initData() {
        Glide.with(requireContext()).load("http://pic.netbian.com/uploads/allimg/200712/232231-15945673513143.jpg")
                .into(qrImageView);
        // Bound in initData, which relies on initView having already found commitText.
        commitText.setOnClickListener(v -> submitWithdraw(v));
    }

    private void submitWithdraw(View v) {
        String money = moneyEdit.getText().toString();
        // Only empty input is rejected. Any other text, such as "0", goes to the presenter as
        // typed, with "0" as the second argument.
        if(TextUtils.isEmpty(money)){
            ToastUtil.s(getContext(),"还未输入提现金额");
            return;
        }
        // Cleared by onWithdrawSuccess or onError.
        showLoading();
        ((WithdrawPresenter) getPresenter()).requestWithdraw(money,"0");
    }

    @Override
    protected void lazyLoad() {
        // Balance loading waits for the lazy-load hook and is hidden in onBalanceLoaded or
        // onError.
        showLoading();
        ((WithdrawPresenter) getPresenter()).requestWithdrawInfo();
    }

    public static WithdrawFragment2 newInstance(String tagId){
        Bundle bundle = new Bundle();
        bundle.putString("tagId",tagId);
        WithdrawFragment2 fragment = new WithdrawFragment2();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onWithdrawSuccess(WithDrawBean bean) {
        ToastUtil.s(getContext(),"提现已提交审核");
        hideLoading();
        // The input is cleared and the balance re-fetched so the shown figures reflect the
        // submitted request.
        moneyEdit.setText("");
        ((WithdrawPresenter) getPresenter()).requestWithdrawInfo();
    }

    @Override
    public void onBalanceLoaded(WithDrawBean bean) {
        hideLoading();
        // A null info leaves both figures unchanged; the bean itself is expected to be non-null.
        if(bean.getInfo()!=null){
            totalNumText.setText(bean.getInfo().getBalance()+"");
            canDrawText.setText(bean.getInfo().getBalance_money()+"");
        }
    }

    @Override
    public void onError(String error,int code) {
        hideLoading();
        ToastUtil.s(getContext(),error+"");
    }
}
