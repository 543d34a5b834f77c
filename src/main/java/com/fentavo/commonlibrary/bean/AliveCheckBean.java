/*
 * Plain data holder for a check result: a pass flag, an int type code, a maximum and a remaining
 * count, and a tip text, each with a getter and setter.
 */
package com.fentavo.commonlibrary.bean;

public class AliveCheckBean {

    private boolean isLiving;        //是否可以通过
    private int livingType;            //1通过 2不通过(视频 语音弹窗) 3不通过(小窗);
    private int maxNum;             //最大返回次数
    private int residueNum;            //剩余次数
    private String tips;            //提示语

    /**
     * The empty constructor leaves the flag false, the counts at 0 and tips null until setters
     * fill them.
     */
    public AliveCheckBean() {
    }

    public boolean isIsLiving() {
        return isLiving;
    }

    public void setIsLiving(boolean isLiving) {
        this.isLiving = isLiving;
    }

    public int getLivingType() {
        return livingType;
    }

    public void setLivingType(int livingType) {
        this.livingType = livingType;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getResidueNum() {
        return residueNum;
    }

    public void setResidueNum(int residueNum) {
        this.residueNum = residueNum;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
