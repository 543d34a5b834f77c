/*
 * Serializable holder for an int flag and two strings with getters and setters.
 */
package com.fentavo.commonlibrary.bean;

import androidx.annotation.IntDef;

import java.io.Serializable;

public class BalanceNewBean implements Serializable {

    /**
     * IntDef serves only lint checks; the nested constants are plain ints 1 and 2, and setFlag,
     * having no annotation, accepts any int at runtime.
     */
    @IntDef({BalanceNewFlag.notBalance, BalanceNewFlag.chargeSuccess})
    public @interface BalanceNewFlag {
        int notBalance = 1;    //开播不足
        int chargeSuccess = 2; //充值成功
    }

    private int flag;
    private String rainbow;
    private String cloud;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getRainbow() {
        return rainbow;
    }

    public void setRainbow(String rainbow) {
        this.rainbow = rainbow;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }
}
