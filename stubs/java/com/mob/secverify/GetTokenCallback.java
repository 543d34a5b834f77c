// Stand-in for MobTech SecVerify: the outcome of a one-tap verification.
package com.mob.secverify;

import com.mob.secverify.common.exception.VerifyException;

public interface GetTokenCallback {
    /** data is a VerifyResult. */
    void onComplete(Object data);

    void onFailure(VerifyException e);
}
