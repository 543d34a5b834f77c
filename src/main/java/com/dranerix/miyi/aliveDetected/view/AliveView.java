package com.dranerix.miyi.aliveDetected.view;

import com.fentavo.commonlibrary.base.view.BaseView;

/**
 * 活体检测结果提交后的回调
 */
public interface AliveView extends BaseView {
    /**
     * 实名+活体提交成功，需再查询认证状态
     */
    void onCertQuery();

    /**
     * 活体校验通过
     */
    void onVerifySuccess();
}
