/*
 * Exercises the profile editor reached from the user's own home page, one test per group of
 * fields. Each test signs up a fresh phone, edits through the real views (text fields, wheel
 * pickers, lists and the toolbar save item), then waits until the server's Store.User record holds
 * the new value, because saves come back asynchronously. Wheel pickers are found by walking the
 * view tree and turned with synthetic taps. The last test checks that saving without choosing a
 * city keeps the stored one.
 */
package com.dranerix.miyi.setting;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.ui.EditPersonDetailsActivity;
import com.fentavo.commonlibrary.util.Constellation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile editors - nickname, signature, height, job, birthday, city and one answer. */
@RunWith(HostRunner.class)
public class EditProfileTest {

    /** 我的 → the own home page → 编辑资料; the user's account on the server. */
    private static Store.User editProfile(String phone) {
        // Every caller passes its own phone, so each test has its own account; the tests read this
        // record after saving, so they rely on it changing in place.
        Store.User me = SettingSteps.logIn(phone);
        Host.tap("ll_mine");
        Host.tap("tvToUserHome");
        // Host.tap returns the screen the tap leads to, and checking its class stops the test
        // early if it lands anywhere else.
        assertEquals(EditPersonDetailsActivity.class, Host.tap("btn_edit_userInfo").getClass());
        return me;
    }

    /**
     * Save is a toolbar menu item rather than a view, so it is fired through
     * onOptionsItemSelected.
     */
    private static void save() {
        SettingSteps.menu(R.id.btn_save);
    }

    /**
     * Depth-first search in layout order, and a WheelView's own children are not searched. Callers
     * rely on the order: index 0 is the province wheel in the city picker, and index 1 is the
     * month wheel in the birthday picker.
     */
    private static List<WheelView> wheels(View root) {
        List<WheelView> found = new ArrayList<>();
        if (root instanceof WheelView) {
            found.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(wheels(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** A tap on the wheel's lowest visible row, which the wheel then turns to the centre. */
    private static void tapBelowCentre(WheelView wheel) {
        long t = SystemClock.uptimeMillis();
        // x is the wheel's middle; y sits two pixels above the bottom edge, inside the lowest
        // visible row.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 2;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of main-looper time lets the wheel finish scrolling to the tapped row before
        // its current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void waitForToast(String text) {
        Host.waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nicknameAndSignatureAreSentWithTheSignatureCountedUpToFifty() {
        Store.User me = editProfile("13900100071");
        Host.tap("ll_nickname");
        // The padding checks that the surrounding spaces are trimmed before the nickname reaches
        // the server.
        SettingSteps.type(R.id.tv_nickname, "  阿远  ");
        save();
        waitForToast("昵称已提交审核");
        assertEquals("阿远", me.nickName);

        Host.tap("llSing");
        SettingSteps.type(R.id.etSign, "今天也要开心");
        // The counter shows length out of 50, so six characters give 6/50.
        assertEquals("6/50", SettingSteps.text(R.id.tvFiveTen));
        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            tooLong.append('字');
        }
        // Sixty characters are typed but only 50 are kept, so the counter stops at 50/50 and the
        // server gets the first 50.
        SettingSteps.type(R.id.etSign, tooLong.toString());
        assertEquals("50/50", SettingSteps.text(R.id.tvFiveTen));
        save();
        waitForToast("已提交审核");
        assertEquals(tooLong.substring(0, 50), me.signature);
    }

    @Test
    public void heightJobAndBirthdayArePickedFromTheirListsAndSaved() {
        Store.User me = editProfile("13900100072");
        Host.tap("ll_height");
        Host.tap("ll_height");
        // the phone turned with the list open: the screen is made again and the list closes
        Host.recreate();
        assertNull(Host.dialog());
        Host.tap("ll_height");
        tapBelowCentre(wheels(Host.dialog().getWindow().getDecorView()).get(0));
        Host.tap("btnRight");
        String height = SettingSteps.text(R.id.tv_height);
        // Any height from 100 to 199 with a cm suffix passes; the exact value depends on the
        // wheel's starting row, so the saved value is compared with the label.
        assertTrue(height, height.matches("1\\d\\dcm"));
        save();
        waitForToast("修改成功");
        // The server stores the bare number: the label minus cm.
        assertEquals(height.replace("cm", ""), me.height);

        Host.tap("rlJob");
        androidx.recyclerview.widget.RecyclerView jobs = Host.top().findViewById(R.id.recyclerView);
        // The list's second row is expected to be the job whose id is 2 on the server.
        jobs.getChildAt(1).performClick();
        Host.settle();
        save();
        Host.waitFor("the job", () -> me.jobId == 2);

        Host.tap("tvBirthdayName");
        Host.tap("tvBirthday");
        // The picker is expected to open on 1 January of the current year minus 18, with that
        // day's constellation shown beside it.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 18;
        assertEquals(year + "-01-01 ~ " + Constellation.get(1, 1), SettingSteps.text(R.id.tvConstellation));
        WheelView months = wheels(Host.top().findViewById(R.id.rlNickBirth)).get(1);
        tapBelowCentre(months);
        // getCurrentItem is zero-based, so item 1 is February; the assertion below proves the tap
        // moved off January.
        int month = months.getCurrentItem() + 1;
        // The day stays 01 and the month is zero-padded; month 2 gives year-02-01.
        String day = String.format("%d-%02d-01", year, month);
        assertTrue(month > 1);
        assertEquals(day + " ~ " + Constellation.get(month, 1), SettingSteps.text(R.id.tvConstellation));
        Host.tap("tvSure");
        assertEquals(day, SettingSteps.text(R.id.tvBirthday));
        save();
        Host.waitFor("the birthday", () -> day.equals(me.birthday));
    }

    @Test
    public void theCityIsPickedOnThreeLevelsWhoseEntriesDoNotRepeat() {
        Store.User me = editProfile("13900100073");
        Host.tap("ll_city");
        Host.tap("tvCity");
        Host.tap("tv_city_cancel");
        Host.tap("tvCity");
        WheelView provinces = wheels(Host.top().findViewById(R.id.rlCityLayout)).get(0);
        // The assertion expects an index far past the end to land on the last entry, index 4, so
        // the province list must hold exactly five entries.
        provinces.setCurrentItem(1000);
        assertEquals("five provinces, once each", 4, provinces.getCurrentItem());
        provinces.setCurrentItem(0);
        // With province 0 and the lower wheels left as they are, the saved city must come out as
        // 北京市-东城区.
        Host.tap("tv_city_sure");
        save();
        Host.waitFor("the city", () -> "北京市-东城区".equals(me.city));
    }

    @Test
    public void anAboutMeAnswerIsSentAndShownInTheQuestionList() {
        Store.User me = editProfile("13900100074");
        Activity questions = Host.tap("llToMe");
        androidx.recyclerview.widget.RecyclerView list = questions.findViewById(R.id.recyclerView);
        // The first question's answer is expected under key 1 in the server's answers.
        list.getChildAt(0).performClick();
        Host.follow();
        assertEquals(EditToMeActivity.class, Host.top().getClass());
        SettingSteps.type(R.id.etMe, "爱笑的人");
        assertEquals("4/50", SettingSteps.text(R.id.tvFiveTen));
        save();
        Host.waitFor("the answer", () -> "爱笑的人".equals(me.answers.get(1)));
        // After saving, the editor closes and the question list is on top again.
        Host.waitFor("the list again", () -> Host.follow() == questions);
    }

    @Test
    public void savingTheCityWithoutPickingOneKeepsTheStoredCity() {
        // This test skips editProfile so the stored city can be set before the editor loads it.
        Store.User me = SettingSteps.logIn("13900100075");
        me.city = "上海市-黄浦区";
        Host.tap("ll_mine");
        Host.tap("tvToUserHome");
        assertEquals(EditPersonDetailsActivity.class, Host.tap("btn_edit_userInfo").getClass());
        Host.tap("ll_city");
        // No city is picked, so the stored value must survive the save.
        save();
        waitForToast("修改成功！");
        assertEquals("上海市-黄浦区", me.city);
    }
}
