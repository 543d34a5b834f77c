package com.alipay.sdk.app;

/** Test-only switch of the Alipay stand-in: lets a test have the payment answered as paid ("9000"). */
public final class AlipayAnswer {

    private AlipayAnswer() {
    }

    public static void set(boolean paid) {
        PayTask.orderStatus = paid ? "9000" : "6001";
    }
}
