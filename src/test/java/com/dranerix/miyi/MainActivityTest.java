/*
 * Drives the logged-in main screen through MainSteps and Host against the stub server's Store,
 * whose Store.User fields (cash, done, hellos, userStatus, lastSignDay) each test reads to check
 * what the app did or changes to steer it. Each test logs in a new man under its own phone number,
 * so no two tests share an account in the store. Screens the app asks for are mostly taken as
 * Intents from the shadow application rather than opened, so the main screen stays on top for the
 * next step. The tests cover tab switching, start-up popups, gift charging and sending, balance
 * and certification prompts, forced logouts, the unread badge, back and the resume poll.
 */
package com.dranerix.miyi;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dranerix.miyi.login.view.OneClickLoginActivity;
import com.dranerix.miyi.setting.view.TeenagerModeActivity;
import com.dranerix.miyi.story.ui.PublishActivity;
import com.dranerix.miyi.widget.NewWelfare;
import com.dranerix.miyi.widget.PosterDialog;
import com.dranerix.miyi.widget.SignInDialog;
import com.dranerix.miyi.widget.SignInRewardDialog;
import com.fentavo.commonlibrary.base.AppConstants;
import com.fentavo.commonlibrary.bean.RtcBalanceBean;
import com.fentavo.commonlibrary.bean.SendGiftBean;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.dialog.BalanceDialog;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.dialog.CertDialogActivity;
import com.fentavo.commonlibrary.dialog.TodayLuckDialog;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.commonlibrary.util.SP;
import com.netease.nim.reminder.ReminderManager;
import com.netease.nim.uikit.extension.CustomGiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its tabs, what it loads at start, gifts, forced logout, the badge and back. */
@RunWith(HostRunner.class)
public class MainActivityTest {

    /**
     * A tag with no fragment yet gives false instead of an error, and the added and hidden checks
     * mean a tab's fragment only counts while it is the one on screen.
     */
    private static boolean showing(MainActivity main, String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    /**
     * The settle after the click lets the fragment switch and any work it starts run before the
     * caller asserts on the screen.
     */
    private static void tab(View tab) {
        tab.performClick();
        Host.settle();
    }

    @Test
    public void theFourTabsSwitchAndOfferPublishAndSignIn() {
        MainActivity main = MainSteps.logInAsMan("13766600001");
        assertTrue(showing(main, "homeFragment"));

        tab(main.storeTab);
        assertTrue(showing(main, "storyFragment"));
        assertFalse(showing(main, "homeFragment"));
        // The chosen tab's label takes this opaque ARGB color; the whole int is compared, so the
        // alpha byte FF must match too.
        assertEquals(0xFFEE4B62, main.storeLabel.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.publishFrame.getVisibility());
        // tapFor returns the request without opening it, so only the target class is checked and
        // the main screen stays on top.
        assertEquals(PublishActivity.class.getName(), MainSteps.tapFor(main.publishIcon).getComponent().getClassName());

        // a man, and the theme shows the sign-in entry
        tab(main.mineTab);
        assertTrue(showing(main, "mineFragment"));
        // On the mine tab the publish entry is gone and the sign-in entry shows in its place.
        assertEquals(View.GONE, main.publishFrame.getVisibility());
        assertEquals(View.VISIBLE, main.signFrame.getVisibility());
        // The sign-in entry opens a web page whose web_url extra must equal the app's own sign-in
        // URL.
        assertEquals(H5RouterUtil.getSigninUrl(), MainSteps.tapFor(main.signFrame).getStringExtra("web_url"));

        tab(main.msgTab);
        assertTrue(showing(main, "msgFragment"));
        // The sign-in entry belongs to the mine tab only, so it is gone again on the messages tab.
        assertEquals(View.GONE, main.signFrame.getVisibility());
        tab(main.homeTab);
        assertTrue(showing(main, "homeFragment"));
    }

    @Test
    public void theTeenagerGateClosesTheMainScreenOnlyWhenTheModeIsOn() {
        MainActivity main = MainSteps.logInAsMan("13766600002");
        // Before the flag changes, the gate leaves the main screen open.
        assertFalse(main.isFinishing());

        // the teenager mode turned on (the app's flag reads false while the mode is on)
        UserPrefs.setTeenagerModeOpen(false);
        // The gate is applied on a new start, which must then put TeenagerModeActivity on top.
        Host.start();
        assertEquals(TeenagerModeActivity.class, Host.top().getClass());
    }

    @Test
    public void startUpKeepsTheThemeThenOffersTodaysLuckAndTheNewUserReward() {
        String phone = "13766600003";
        MainSteps.logInAsMan(phone);
        // The theme saved at start-up must still report a rank show value of 1.
        assertEquals(1, SP.getTheme().getRankShow());

        Host.waitFor("today's luck", () -> MainSteps.shown(TodayLuckDialog.class) != null);
        // Tapping the luck dialog's go button makes the app send greetings, which the next wait
        // sees as a non-empty hellos list on the server.
        MainSteps.shown(TodayLuckDialog.class).getGoLayout().performClick();
        Host.waitFor("the greetings", () -> !MainSteps.me(phone).hellos.isEmpty());

        MainSteps.pastTheTeenagerReminder();
        // The new-user reward only follows once the teenager reminder has been dismissed.
        Host.waitFor("the new-user reward", () -> MainSteps.shown(NewWelfare.class) != null);
        // The balance is read before the tap so the later check can expect exactly 100 more.
        int cash = MainSteps.me(phone).cash;
        MainSteps.shown(NewWelfare.class).getTVGo().performClick();
        // The server marks "task1" done when the reward is claimed; the settle then lets the toast
        // be posted before it is read.
        Host.waitFor("the reward", () -> MainSteps.me(phone).done.contains("task1"));
        Host.settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(cash + 100, MainSteps.me(phone).cash);
    }

    @Test
    public void eachDailyPopupTypeOpensItsOwnDialog() throws Exception {
        String phone = "13766600004";
        MainSteps.logInAsMan(phone);
        Store.User me = MainSteps.me(phone);
        // today's luck off (the server's JSON classes are outside the test's class loader)
        Object privacy = Store.User.class.getField("privacy").get(me);
        // getMethod matches the declared parameter types, so the boxed Boolean.class is needed to
        // find this overload; the false is autoboxed by invoke.
        privacy.getClass().getMethod("addProperty", String.class, Boolean.class).invoke(privacy, "open_luck", false);
        // "task1" is what claiming the new-user reward adds (as the start-up test shows), so it is
        // marked done before the restart.
        me.done.add("task1");

        // A new start reads the changed account, so the day's popups begin from it.
        Host.start();
        MainSteps.pastTheTeenagerReminder();
        Host.waitFor("the sign-in", () -> MainSteps.shown(SignInDialog.class) != null);
        MainSteps.shown(SignInDialog.class).getTvGo().performClick();
        Host.waitFor("its reward", () -> MainSteps.shown(SignInRewardDialog.class) != null);
        // Signing in makes the server record the day, so the field is no longer empty.
        assertFalse(me.lastSignDay.isEmpty());

        // A second start, after today's sign-in, is expected to show the poster instead.
        Host.start();
        Host.waitFor("the poster", () -> MainSteps.shown(PosterDialog.class) != null);
        Intent link = MainSteps.tapFor(MainSteps.shown(PosterDialog.class).getIvPoster());
        // The poster's link is checked only by its ending, so the host part of the URL may vary.
        assertTrue(link.getStringExtra("web_url").endsWith("h5/#/invite"));
    }

    @Test
    public void aGiftIsChargedThenSentAsAGiftMessageAndAnimated() {
        String phone = "13766600005";
        MainSteps.logInAsMan(phone);
        Store.User her = MainSteps.me("13900000001");
        int cash = MainSteps.me(phone).cash;
        ViewGroup screen = (ViewGroup) Host.top().getWindow().getDecorView();
        List<View> overlays = new ArrayList<>();
        // The listener is set before the gift is posted and records every view added directly to
        // the decor view, which is where the gift's overlay appears.
        screen.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                overlays.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        // The gift reaches the main screen over the event bus; the empty swf leaves the animation
        // to the image and count.
        EventBus.getDefault().post(gift(her.id, "meigui", ""));
        // The expected charge of 20 is the gift's price of 10 times its count of 2, as built by
        // gift().
        Host.waitFor("the charge", () -> MainSteps.me(phone).cash == cash - 20);
        Host.settle();
        List<IMMessage> sent = NIMClient.getService(MsgService.class).queryMessageListBlock(String.valueOf(her.id), SessionTypeEnum.P2P);
        // The last entry of her P2P session is taken as the gift message the app just sent.
        IMMessage message = sent.get(sent.size() - 1);
        // The message must carry subtype 100 and a gift attachment with the same identifier as the
        // posted gift.
        assertEquals(100, message.getSubtype());
        assertEquals("meigui", ((CustomGiftAttachment) message.getAttachment()).getIdentifier());
        // the gift's image and count rise over the screen
        assertEquals(1, overlays.size());
    }

    @Test
    public void aShortBalanceOffersTheTopUpAndCertificationCodesOpenTheirPrompts() {
        String phone = "13766600006";
        MainActivity main = MainSteps.logInAsMan(phone);
        // With the balance at zero the charge can't be paid, so the app offers a top-up; either of
        // two dialog kinds is accepted.
        MainSteps.me(phone).cash = 0;
        EventBus.getDefault().post(gift(MainSteps.me("13900000002").id, "meigui", ""));
        Host.waitFor("the balance prompt", () -> MainSteps.shown(BalanceNewDialog.class) != null || MainSteps.shown(BalanceDialog.class) != null);

        // Each row pairs an RtcBalanceBean code with the type the certification prompt must carry,
        // e.g. 44001 must open the prompt with type 2.
        int[][] codes = {{44000, 1}, {44001, 2}, {44011, 3}};
        for (int[] code : codes) {
            EventBus.getDefault().post(new RtcBalanceBean(code[0], ""));
            // Moving the main looper's clock on by a second lets work the event posted, delayed
            // ones included, run before the request is read.
            shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // getNextStartedActivity takes the request off the queue, so each round reads the
            // prompt of its own code.
            Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CertDialogActivity.class.getName(), prompt.getComponent().getClassName());
            assertEquals(code[1], prompt.getIntExtra("type", 0));
        }
    }

    /**
     * Runs the app until it asks for the next screen, which is left unopened: the host keeps the
     * finished main screen alive and on the event bus, where it would log out the new screen too.
     */
    private static Intent nextScreen() {
        // peekNextStartedActivity leaves the request queued, so the wait doesn't use it up; the
        // settle lets the logout finish before it is taken.
        Host.waitFor("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Host.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anExpiredSessionLogsOutToTheLoginScreen() {
        MainActivity main = MainSteps.logInAsMan("13766600007");
        // The replaced token makes the requests of the tab switches below meet an expired session.
        UserPrefs.setTokenYx("expired");
        tab(main.storeTab);
        tab(main.homeTab);
        assertEquals(OneClickLoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals("登录已过期,请重新登录~", ShadowToast.getTextOfLatestToast());
        // The logout finishes the main screen as well as asking for the login screen.
        assertTrue(main.isFinishing());
    }

    /** The account's status set on the server (its refusal code): the requests of the next tab meet the refusal. */
    private static void loggedOutWith(String phone, int status, String toast) {
        // The status is set only after login, so the login itself succeeds and only the store
        // tab's requests meet the refusal.
        MainActivity main = MainSteps.logInAsMan(phone);
        MainSteps.me(phone).userStatus = status;
        tab(main.storeTab);
        assertEquals(OneClickLoginActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aBannedAccountIsLoggedOut() {
        // The server returns SERVER_ERROR_CODE as the status, and the app must answer with the ban
        // toast.
        loggedOutWith("13766600090", AppConstants.SERVER_ERROR_CODE, "您的账号有违规行为，已被封号");
    }

    @Test
    public void aFrozenAccountIsLoggedOut() {
        // DATA_ERROR_CODE as the status must lead to the freeze toast instead.
        loggedOutWith("13766600091", AppConstants.DATA_ERROR_CODE, "您的账号存在异常,已被冻结");
    }

    @Test
    public void theMessagesTabShowsTheUnreadCountUpTo99() {
        MainActivity main = MainSteps.logInAsMan("13766600008");
        // The badge is driven through ReminderManager directly, with no messages needed.
        ReminderManager.getInstance().updateSessionUnreadNum(7);
        assertEquals(View.VISIBLE, main.unreadText.getVisibility());
        assertEquals("7", main.unreadText.getText().toString());
        ReminderManager.getInstance().updateSessionUnreadNum(120);
        // A count of 120 is over 99, so the badge shows "99+" rather than the number.
        assertEquals("99+", main.unreadText.getText().toString());
        ReminderManager.getInstance().updateSessionUnreadNum(0);
        // At zero the whole badge frame is hidden, not just its text.
        assertEquals(View.GONE, main.unreadFrame.getVisibility());
    }

    @Test
    public void backSendsTheAppToTheBackground() {
        // A phone is used by touch, so its windows are in touch mode and no view holds a focus
        // that would take the key first (a tab strip, a scroll view).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity main = MainSteps.logInAsMan("13766600009");
        // Back is dispatched as a key-down to the activity, as a key press from the window would
        // be.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app asks for the home screen instead of finishing, so the main screen stays alive.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    private static SendGiftBean gift(int to, String identifier, String swf) {
        // The gift is built with id "1", a price of 10 and a count of 2, so each send costs 20;
        // the account is the receiver's id as a string.
        SendGiftBean gift = new SendGiftBean();
        gift.setAccount(String.valueOf(to));
        gift.setGiftId("1");
        gift.setTitle("玫瑰");
        gift.setPrice("10");
        gift.setImage("gift1.png");
        gift.setSwf(swf);
        gift.setIdentifier(identifier);
        gift.setGiftNums(2);
        return gift;
    }

    @Test
    public void theOnlineCheckStartsAgainWhenTheMainScreenResumes() {
        MainActivity main = MainSteps.logInAsMan("13766600093");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        // Pausing removes the poll task from the screen's handler, so no online check runs in the
        // background.
        assertFalse(main.handler.hasCallbacks(main.pollTask));
        instrumentation.callActivityOnResume(main);
        // Resuming posts the same task again, so the check starts once more.
        assertTrue(main.handler.hasCallbacks(main.pollTask));
    }
}
