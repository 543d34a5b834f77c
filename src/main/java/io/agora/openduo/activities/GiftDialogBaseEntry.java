/*
 * Carries one string flag, set through the constructor or setter; the no-argument constructor
 * leaves it null.
 */
package io.agora.openduo.activities;

public class GiftDialogBaseEntry {
    private String isFlag;

    public GiftDialogBaseEntry() {

    }

    public GiftDialogBaseEntry(String isFlag) {
        this.isFlag = isFlag;
    }

    public String getIsFlag() {
        return isFlag;
    }

    public void setIsFlag(String isFlag) {
        this.isFlag = isFlag;
    }
}
