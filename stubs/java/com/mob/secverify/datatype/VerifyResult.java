// Stand-in for MobTech SecVerify: the carrier's answer; the token is the verified number, which the server stand-in's login/oauth accepts.
package com.mob.secverify.datatype;

public class VerifyResult {
    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    /** CMCC, CUCC or CTCC. */
    public String getOperator() {
        return operator;
    }
}
