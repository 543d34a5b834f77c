/*
 * Maps a numeric user level to one of five noble tier names, using gender-specific thresholds
 * chosen by BaseApp.isIsMan(). That tier name is then mapped to a color, an English name or a
 * drawable. Every lookup calls getLevel first and compares the returned Chinese tier name, so
 * those strings tie all the methods together. Three parallel arrays hold the drawables; they are
 * filled once in the static block and indexed 0 to 4 from silver to star.
 */
package com.fentavo.commonlibrary.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.R;

/**
 * <p>
 * Description：等级工具类.
 */

public class LevelUtil {
    /**
     * The index order matches the tiers (0 silver, 1 gold, 2 platinum, 3 diamond, 4 star), and all
     * three arrays must keep it.
     */
    private static int[] levelBgs = new int[5];
    private static int[] levelimgs = new int[5];
    private static int[] levelRight = new int[5];

    static {
        levelimgs[0] = R.drawable.userdetail_achievement_silver_icon;
        levelimgs[1] = R.drawable.userdetail_achievement_gold_icon;
        levelimgs[2] = R.drawable.userdetail_achievement_platinum_icon;
        levelimgs[3] = R.drawable.userdetail_achievement_diamond_icon;
        levelimgs[4] = R.drawable.userdetail_achievement_star_icon;

        levelBgs[0] = R.drawable.userdetail_achievement_sliver_bg;
        levelBgs[1] = R.drawable.userdetail_achievement_gold_bg;
        levelBgs[2] = R.drawable.userdetail_achievement_platinum_bg;
        levelBgs[3] = R.drawable.userdetail_achievement_diamond_bg;
        levelBgs[4] = R.drawable.userdetail_achievement_star_bg;

        levelRight[0] = R.drawable.userdetail_achievement_jump_sliver;
        levelRight[1] = R.drawable.userdetail_achievement_jump_icon;
        levelRight[2] = R.drawable.userdetail_achievement_jump_platinum;
        levelRight[3] = R.drawable.userdetail_achievement_jump_diamond;
        levelRight[4] = R.drawable.userdetail_achievement_jump_star;
    }

    public static String getLevel(int level) {
        // The gender flag is read on every call, so the same level can give different tiers: level
        // 35 is platinum for men and diamond for women.
        return BaseApp.isIsMan() ? levelMan(level) : levelWoman(level);
    }

    public static int getColor(int level) {
        // levelMan and levelWoman always return one of the five names, so one branch always
        // assigns a color and -1 is not returned; for example, a man at level 12 is gold and gets
        // #A88B64.
        int color = -1;
        String str = getLevel(level);
        if (str.equals("白银贵族")) {
            color = Color.parseColor("#67699C");
        } else if (str.equals("黄金贵族")) {
            color = Color.parseColor("#A88B64");
        } else if (str.equals("铂金贵族")) {
            color = Color.parseColor("#8567A6");
        } else if (str.equals("钻石贵族")) {
            color = Color.parseColor("#57A2D8");
        } else if (str.equals("星耀贵族")) {
            color = Color.parseColor("#B9688C");
        }

        return color;
    }

    public static String getEnglishNames(int level) {
        String levelName = "";
        String str = getLevel(level);
        if (str.equals("白银贵族")) {
            levelName = "Silver noble";
        } else if (str.equals("黄金贵族")) {
            levelName = "Gold noble";
        } else if (str.equals("铂金贵族")) {
            levelName = "Platinum nobles";
        } else if (str.equals("钻石贵族")) {
            levelName = "Diamond noble";
        } else if (str.equals("星耀贵族")) {
            levelName = "Star yao noble";
        }

        return levelName;
    }

    /**
     * 设置背景图
     */
    public static Drawable setBgIcon(int level) {
        // getLevel is recomputed for each comparison. The matched tier selects levelBgs at the
        // same index, which ResourcesUtil.setResourceId turns into a Drawable.
        if (getLevel(level).equals("白银贵族")) {
            return (ResourcesUtil.setResourceId(levelBgs[0]));
        } else if (getLevel(level).equals("黄金贵族")) {
            return (ResourcesUtil.setResourceId(levelBgs[1]));
        } else if (getLevel(level).equals("铂金贵族")) {
            return (ResourcesUtil.setResourceId(levelBgs[2]));
        } else if (getLevel(level).equals("钻石贵族")) {
            return (ResourcesUtil.setResourceId(levelBgs[3]));
        } else if (getLevel(level).equals("星耀贵族")) {
            return (ResourcesUtil.setResourceId(levelBgs[4]));
        }else{
            return null;
        }
    }


    public static Drawable setImgIcon(int level) {
        if (getLevel(level).equals("白银贵族")) {
            return (ResourcesUtil.setResourceId(levelimgs[0]));
        } else if (getLevel(level).equals("黄金贵族")) {
            return (ResourcesUtil.setResourceId(levelimgs[1]));
        } else if (getLevel(level).equals("铂金贵族")) {
            return (ResourcesUtil.setResourceId(levelimgs[2]));
        } else if (getLevel(level).equals("钻石贵族")) {
            return (ResourcesUtil.setResourceId(levelimgs[3]));
        } else if (getLevel(level).equals("星耀贵族")) {
            return (ResourcesUtil.setResourceId(levelimgs[4]));
        }else{
            return null;
        }
    }

    /**
     * Unlike the two setters above, this returns the raw resource id from levelRight, not a
     * Drawable.
     */
    public static int getRightIcon(int level) {
        if (getLevel(level).equals("白银贵族")) {
            return (levelRight[0]);
        } else if (getLevel(level).equals("黄金贵族")) {
            return (levelRight[1]);
        } else if (getLevel(level).equals("铂金贵族")) {
            return (levelRight[2]);
        } else if (getLevel(level).equals("钻石贵族")) {
            return (levelRight[3]);
        } else if (getLevel(level).equals("星耀贵族")) {
            return (levelRight[4]);
        }else{
            return 0;
        }
    }

    /**
     * Man thresholds are: up to 10 silver (zero and negative included), 11–25 gold, 26–40
     * platinum, 41–55 diamond. The initial star value covers everything above 55, such as 60.
     */
    private static String levelMan(int level) {
        String str = "星耀贵族";
        if (level <= 10) {
            str = "白银贵族";
        } else if (level >= 11 && level <= 25) {
            str = "黄金贵族";
        } else if (level >= 26 && level <= 40) {
            str = "铂金贵族";
        } else if (level >= 41 && level <= 55) {
            str = "钻石贵族";
        }
        return str;
    }


    /**
     * Woman thresholds are narrower: up to 10 silver, 11–20 gold, 21–30 platinum, 31–40 diamond,
     * and above 40 star, so level 45 is star here but diamond for men.
     */
    private static String levelWoman(int level) {
        String str = "星耀贵族";
        if (level <= 10) {
            str = "白银贵族";
        } else if (level >= 11 && level <= 20) {
            str = "黄金贵族";
        } else if (level >= 21 && level <= 30) {
            str = "铂金贵族";
        } else if (level >= 31 && level <= 40) {
            str = "钻石贵族";
        }
        return str;
    }

}
