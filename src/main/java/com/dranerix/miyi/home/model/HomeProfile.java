/*
 * Holds a profile that cannot change once built. The full constructor sets every field, getters
 * read them back, and createSamples supplies a fixed list of example profiles.
 */
package com.dranerix.miyi.home.model;

import com.fentavo.commonlibrary.bean.GenderEnum;

import java.util.ArrayList;
import java.util.List;

public class HomeProfile {
    private int userId;
    private String avatarUrl;
    private String nickname;
    private String signature;
    private GenderEnum gender;
    private int age;
    private String intro;

    /**
     * Leaves every field at its default: id and age are 0, and the strings and gender are null.
     */
    public HomeProfile() {
    }

    public HomeProfile(int userId, String avatarUrl, String nickname, String signature, GenderEnum gender, int age, String intro) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.signature = signature;
        this.gender = gender;
        this.age = age;
        this.intro = intro;
    }

    /**
     * Returns a new mutable list of eight profiles with ids 1 to 8, the same avatar URL, an empty
     * nickname, age 18, and identical signature and intro text. Four are female (ids 1, 3, 5 and
     * 8) and four are male (ids 2, 4, 6 and 7).
     */
    public static List<HomeProfile> createSamples() {
        List<HomeProfile> infos = new ArrayList<>();
        infos.add(new HomeProfile(1, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.FEMALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        infos.add(new HomeProfile(2, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.MALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        infos.add(new HomeProfile(3, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.FEMALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        infos.add(new HomeProfile(4, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.MALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        infos.add(new HomeProfile(5, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.FEMALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        infos.add(new HomeProfile(6, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.MALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        infos.add(new HomeProfile(7, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.MALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        infos.add(new HomeProfile(8, "https://media.example/IMG_1182.JPG", "", "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！", GenderEnum.FEMALE, 18, "亲爱的你，亲爱的大家，亲爱的每一天都有你相伴！"));
        return infos;
    }

    /**
     * Returns the URL as given, which is null for a profile built by the no-arg constructor.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public GenderEnum getGender() {
        return gender;
    }

    public String getIntro() {
        return intro;
    }
}
