/*
 * Plain data holder for one matched user on the radar: portrait id, age and name as text, sex as a
 * flag and distance as a whole number.
 */
package com.dranerix.miyi.bean;

public class MatchInfo {
    private String portraitId;
    private String age;
    private String name;
    /**
     * RadarViewGroup draws true in pink and false in blue.
     */
    private boolean sex;
    /**
     * RadarViewGroup caps this at 5 when placing the user, so any larger value lands on the
     * outermost position.
     */
    private long distance;

    public String getPortraitId() {
        return portraitId;
    }

    public void setPortraitId(String portraitId) {
        this.portraitId = portraitId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }
}
