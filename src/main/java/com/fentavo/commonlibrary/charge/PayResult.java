/*
 * Copies two entries out of a result map into fields at construction time. A null map or a missing
 * key leaves the matching field null.
 */
package com.fentavo.commonlibrary.charge;

import java.util.Map;

/**
 * Result map of an Alipay payV2 call; resultStatus "9000" means paid.
 */
public class PayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /**
     * Public, although the constructor already calls it. Calling it again rereads the same map and
     * only changes the fields if the map changed in between.
     */
    public void parse() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
