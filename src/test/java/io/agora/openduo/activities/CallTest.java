/*
 * Tests calls between the logged-in man and a Peer, which plays her phone with its own signalling
 * client and, once joined, its own call engine. Peer writes what it hears from the app as short
 * strings in events, keeps the invitation ringing it and the one it sent, and places calls in the
 * content format the app's call screens read. The tests cover outgoing calls from a profile and
 * from the chat, incoming calls refused and accepted, and controls during a video call. They also
 * cover a call screen opened with no peer, gifts sent during a call, and the beauty settings
 * preview. Each test ends by closing every screen through the After hook.
 */
package io.agora.openduo.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.mine.MineSteps;
import com.dranerix.miyi.setting.view.BlackActivity;
import com.fentavo.commonlibrary.dialog.BalanceNewDialog;
import com.fentavo.commonlibrary.gift.select.BaseGiftFragment;
import com.fentavo.commonlibrary.util.ActivityStack;
import com.fentavo.interevent.GiftPageFragment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.agora.openduo.OpenDuoApplication;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Placing, receiving and holding a call with another user of the signalling and call engine. */
@RunWith(HostRunner.class)
public class CallTest {

    /** The other side of the call: her own phone, logged in to the same signalling and call engine. */
    static final class Peer implements RtmClientListener, RtmCallEventListener {
        /**
         * Her user id as a string, used as her signalling login and, parsed back to an int, as her
         * uid in the call channel.
         */
        final String id;
        final RtmCallManager calls;
        /**
         * Events arrive in order and are only ever added, so tests check with contains and never
         * clear the list.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set on each incoming invitation; tests reset it to null before waiting for a new one.
         */
        RemoteInvitation ringing;
        /**
         * The last invitation she sent; its content is later used as the channel name.
         */
        LocalInvitation calling;
        RtcEngine engine;

        Peer(Store.User user) throws Exception {
            id = String.valueOf(user.id);
            // A separate client instance, so her signalling session runs alongside the app's.
            RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "peer", this);
            // She logs in under her id with an empty token, and settle at 745 lets the login and
            // listener setup finish.
            client.login("", id, null);
            calls = client.getRtmCallManager();
            calls.setEventListener(this);
            Host.settle();
        }

        void call(String me, String type) {
            calling = calls.createLocalInvitation(me);
            // The content is the type, her id, his id and the current epoch seconds joined by
            // underscores, for example audio_5_9_ followed by the seconds.
            calling.setContent(type + "_" + id + "_" + me + "_" + System.currentTimeMillis() / 1000);
            calls.sendLocalInvitation(calling, null);
        }

        void join(String channel) throws Exception {
            // Her engine reports who joins or leaves the channel and each change of the remote
            // video state as events.
            engine = RtcEngine.create(RuntimeEnvironment.getApplication(), "peer", new IRtcEngineEventHandler() {
                @Override
                public void onUserJoined(int uid, int elapsed) {
                    events.add("joined");
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    events.add("left");
                }

                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    // Any remote video state other than stopped counts as video on, so both on
                    // events and later changes add it.
                    events.add(state == Constants.REMOTE_VIDEO_STATE_STOPPED ? "video off" : "video on");
                }
            });
            // She joins with an empty token, the given channel and her numeric id as uid.
            engine.joinChannel("", channel, "", Integer.parseInt(id));
        }

        @Override public void onConnectionStateChanged(int state, int reason) { }
        /**
         * The events the tests wait for: received, accepted, refused and failed for her outgoing
         * calls, and ringing and canceled for calls to her.
         */
        @Override public void onLocalInvitationReceived(LocalInvitation i) { events.add("received"); }
        @Override public void onLocalInvitationAccepted(LocalInvitation i, String r) { events.add("accepted"); }
        @Override public void onLocalInvitationRefused(LocalInvitation i, String r) { events.add("refused"); }
        @Override public void onLocalInvitationCanceled(LocalInvitation i) { }
        @Override public void onLocalInvitationFailure(LocalInvitation i, int code) { events.add("failed"); }
        /**
         * The invitation is stored before the event is added, so a wait on ringing never sees it
         * as null.
         */
        @Override public void onRemoteInvitationReceived(RemoteInvitation i) { ringing = i; events.add("ringing"); }
        @Override public void onRemoteInvitationAccepted(RemoteInvitation i) { }
        @Override public void onRemoteInvitationRefused(RemoteInvitation i) { }
        @Override public void onRemoteInvitationCanceled(RemoteInvitation i) { events.add("canceled"); }
        @Override public void onRemoteInvitationFailure(RemoteInvitation i, int code) { }
    }

    /** The app's process ends with the test: its screens, and any call still on, close. */
    @After
    public void endTheApp() {
        // Finishes every activity left, and settle runs their teardown before the next test
        // starts.
        ActivityStack.popAll();
        Host.settle();
    }

    /** A man logs in; the app signs him in to the signalling too: his call id. */
    private static String logInAsMan(String phone) {
        // Logs him in through the Mine steps, which return his server account.
        Store.User me = MineSteps.logIn(phone, true);
        // Microphone and camera are granted before any call, so the call screens have both
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        OpenDuoApplication app = (OpenDuoApplication) RuntimeEnvironment.getApplication();
        // Polls until the app's call config holds his id, the sign that the signalling login
        // finished; his call id is that same string.
        Host.waitFor("the signalling login", () -> String.valueOf(me.id).equals(app.config().getUserId()));
        Host.settle();
        return String.valueOf(me.id);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the chat screen's input-panel action with this label. */
    private static void action(Activity chat, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the label, ignoring case, and the
        // first match is tapped; follow then picks up the screen the tap started.
        chat.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Host.follow();
    }

    /** Hang-up is refused in the call's first second, timed by the wall clock. */
    private static void pastTheFirstSecond() {
        try {
            // 1100 ms gives 100 ms of margin beyond the one-second refusal window.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A while passes on the app's clock: the next tap is no double tap. */
    private static void aWhileLater() {
        // Only the main looper's clock moves here, unlike pastTheFirstSecond, which sleeps the
        // real thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** He taps hang-up while she is still ringing: her phone stops. */
    private static void hangUpWhileRinging(Activity ring, Peer her) {
        pastTheFirstSecond();
        // Tapping before she answers cancels the invitation, so the wait below looks for her
        // canceled event.
        Host.tap("hang_up_btn");
        Host.waitFor("the call cancelled", () -> her.events.contains("canceled"));
        assertTrue(ring.isFinishing());
    }

    @Test
    public void videoChatFromAProfileOpensTheChatAndRingsHerByVideo() throws Exception {
        logInAsMan("13714400006");
        Peer her = new Peer(MineSteps.server().account("13900000001"));
        MineSteps.openProfileFromHome(MineSteps.server().account("13900000001"));
        // The video-chat button opens the chat first; the notice and the call screen follow.
        Host.tap("btn_video_chat");
        assertEquals(P2PMessageActivity.class, Host.top().getClass());

        // the first time, the notice on video calls comes first
        Host.tap("knowLL");
        Activity ring = LoginSteps.reach(CallActivity.class);
        Host.waitFor("her phone ringing", () -> her.ringing != null);
        // The content prefix tells which kind of call rang her.
        assertTrue(her.ringing.getContent().startsWith("video_"));
        assertEquals("正在等待对方接受邀请…", text(ring, com.dranerix.miyi.R.id.tv_call_comment));
        // On the caller's own ringing screen the accept button is gone.
        assertEquals(View.GONE, ring.findViewById(com.dranerix.miyi.R.id.accept_call_btn).getVisibility());
        hangUpWhileRinging(ring, her);

        // back in the chat, it doesn't call again
        LoginSteps.reach(P2PMessageActivity.class);
        // With no dialog showing on return, the chat did not start another call.
        assertNull(Host.dialog());
    }

    @Test
    public void aVoiceAndAVideoCallFromTheChatRingThePeerAndEnd() throws Exception {
        logInAsMan("13714400001");
        Peer her = new Peer(MineSteps.server().account("13900000001"));
        MineSteps.openProfileFromHome(MineSteps.server().account("13900000001"));
        Activity chat = Host.tap("btn_im_chat");
        assertEquals(P2PMessageActivity.class, chat.getClass());
        assertNull("私信 opens the chat alone", Host.dialog());

        // voice: she refuses
        action(chat, "语音通话");
        Activity voiceRing = LoginSteps.reach(CallActivity.class);
        Host.waitFor("her phone ringing", () -> her.ringing != null);
        assertTrue(her.ringing.getContent().startsWith("audio_"));
        // She refuses through her own call manager, and the app's ringing screen must close on its
        // own.
        her.calls.refuseRemoteInvitation(her.ringing, null);
        Host.waitFor("the caller screen closed", voiceRing::isFinishing);

        // video: he cancels
        her.ringing = null;
        // Moves the app's clock on so the next action tap is not taken as a double tap.
        aWhileLater();
        action(LoginSteps.reach(P2PMessageActivity.class), "视频通话");
        Host.tap("knowLL");
        Activity videoRing = LoginSteps.reach(CallActivity.class);
        Host.waitFor("her phone ringing", () -> her.ringing != null);
        assertTrue(her.ringing.getContent().startsWith("video_"));
        hangUpWhileRinging(videoRing, her);
    }

    @Test
    public void anIncomingCallRingsRefuseEndsItAndAcceptJoinsTheCallScreen() throws Exception {
        String me = logInAsMan("13714400002");
        Peer her = new Peer(MineSteps.server().account("13900000002"));

        her.call(me, "video");
        Activity ring = LoginSteps.reach(CallActivity.class);
        // On an incoming call the comment line says what kind of call it is.
        assertEquals("邀请你视频通话", text(ring, com.dranerix.miyi.R.id.tv_call_comment));
        assertEquals("her nickname", MineSteps.server().account("13900000002").nickName, text(ring, com.dranerix.miyi.R.id.tv_call_user));
        // The accept button shows only on incoming calls.
        assertEquals(View.VISIBLE, ring.findViewById(com.dranerix.miyi.R.id.accept_call_btn).getVisibility());
        pastTheFirstSecond();
        // On an incoming call hang-up refuses the invitation, and she records it as refused.
        Host.tap("hang_up_btn");
        Host.waitFor("refused", () -> her.events.contains("refused"));
        assertTrue(ring.isFinishing());
        // After the refusal the app is back on its main screen.
        LoginSteps.reach(MainActivity.class);

        // a voice call answered: the voice call screen
        her.call(me, "audio");
        assertEquals("邀请你语音通话", text(LoginSteps.reach(CallActivity.class), com.dranerix.miyi.R.id.tv_call_comment));
        // Accepting a voice call leads to the voice call screen.
        Host.tap("accept_call_btn");
        Host.waitFor("accepted", () -> her.events.contains("accepted"));
        LoginSteps.reach(AudioActivity.class);
    }

    /** She calls by video and he answers: the video call screen, with her in the channel. */
    private static VideoActivity inAVideoCall(String me, Peer her) throws Exception {
        her.call(me, "video");
        LoginSteps.reach(CallActivity.class);
        Host.tap("accept_call_btn");
        // Accepting a video invitation leads to the video call screen.
        VideoActivity call = (VideoActivity) LoginSteps.reach(VideoActivity.class);
        // She joins the channel named by her invitation's content, and settle lets the join reach
        // the app.
        her.join(her.calling.getContent());
        Host.settle();
        return call;
    }

    @Test
    public void duringAVideoCallTheTimerRunsAndMuteCameraSmallWindowAndHangUpWork() throws Exception {
        String me = logInAsMan("13714400003");
        Peer her = new Peer(MineSteps.server().account("13900000004"));
        VideoActivity call = inAVideoCall(me, her);
        TextView timer = call.findViewById(com.dranerix.miyi.R.id.tv_timer);
        // The timer starts at zero, so any other ending shows that talk time is counted.
        Host.waitFor("the talk time", () -> !timer.getText().toString().endsWith("00:00:00"));

        View mute = call.findViewById(com.dranerix.miyi.R.id.iv_audio_control);
        Host.tap("iv_audio_control");
        assertFalse(mute.isActivated());
        Host.tap("iv_video_control");
        // Turning his camera off reaches her as a stopped remote video state, and turning it back
        // on as a new state.
        Host.waitFor("her view of his camera off", () -> her.events.contains("video off"));
        Host.tap("iv_video_control");
        Host.waitFor("her view of his camera on", () -> her.events.contains("video on"));
        Host.tap("iv_camera_switch");

        // the small window: the overlay permission is asked for in the system's settings, which
        // give no result; once allowed, the call goes on in picture-in-picture, and comes back full
        Host.tap("iv_small_window");
        // The first tap only sends him to the overlay settings, so picture-in-picture has not
        // started yet.
        assertFalse(call.isInPictureInPictureMode());
        // The permission is granted in the shadow settings before the settings screen's result is
        // delivered.
        ShadowSettings.setCanDrawOverlays(true);
        // A cancelled result is delivered, yet picture-in-picture follows, so the screen goes by
        // the permission and not by the result code.
        shadowOf(call).receiveResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + call.getPackageName())),
                Activity.RESULT_CANCELED, null);
        assertTrue(call.isInPictureInPictureMode());
        // The mode callbacks are called by hand to check the controls bar hiding in the small
        // window and showing again when full.
        call.onPictureInPictureModeChanged(true, call.getResources().getConfiguration());
        assertEquals(View.GONE, call.findViewById(com.dranerix.miyi.R.id.lly_dialog_operation).getVisibility());
        call.onPictureInPictureModeChanged(false, call.getResources().getConfiguration());
        assertEquals(View.VISIBLE, call.findViewById(com.dranerix.miyi.R.id.lly_dialog_operation).getVisibility());
        assertFalse(call.isFinishing());

        // back from the small window, the small preview swaps the two videos and swaps them back:
        // one view in it each time
        ViewGroup small = call.findViewById(com.dranerix.miyi.R.id.local_preview_layout);
        // Each tap swaps the two videos, and the pause between taps keeps the second tap from
        // counting as a double tap.
        small.performClick();
        aWhileLater();
        small.performClick();
        aWhileLater();
        assertEquals(1, small.getChildCount());
        // another screen over the call, then back to it: still one view in the small preview
        call.startActivity(new Intent(call, BlackActivity.class));
        Host.follow().finish();
        Host.follow();
        assertEquals(1, small.getChildCount());

        // Hang-up finishes the call screen, and her engine reports him leaving the channel.
        Host.tap("iv_hangup");
        assertTrue(call.isFinishing());
        Host.waitFor("her seeing him leave", () -> her.events.contains("left"));
    }

    @Test
    public void aCallScreenWithoutAPeerEndsWithoutJoiningTheChannel() throws Exception {
        logInAsMan("13714400007");
        Peer her = new Peer(MineSteps.server().account("13900000004"));
        // She is already in the channel, so a join by the app would show as a joined event.
        her.join("call-without-peer");
        // The video screen is started straight away with only the channel extra, without an
        // invitation.
        Host.top().startActivity(new Intent(Host.top(), VideoActivity.class).putExtra("key-calling-channel", "call-without-peer"));
        Host.follow();
        // The screen closes on its own, and no joined event reached her.
        assertFalse(Host.top() instanceof VideoActivity);
        assertFalse(her.events.contains("joined"));
    }

    @Test
    public void aGiftFromTheCallScreenGoesToThePeer() throws Exception {
        String me = logInAsMan("13714400004");
        Store.User woman = MineSteps.server().account("13900000004");
        Store.User man = MineSteps.server().account("13714400004");
        Peer her = new Peer(woman);
        VideoActivity call = inAVideoCall(me, her);
        // His cash falls below the starting 100 once the first minute is charged; the figures are
        // then taken as the baseline.
        Host.waitFor("the first minute paid", () -> man.cash < 100);
        int points = woman.gift, coins = man.cash;
        Host.tap("iv_sendGif");
        // The gift panel is found by its fragment tag, then the gift page fragment among its
        // children.
        BaseGiftFragment panel = (BaseGiftFragment) call.getSupportFragmentManager().findFragmentByTag("gift_dialog");
        GiftPageFragment catalogue = null;
        for (Fragment f : panel.getChildFragmentManager().getFragments()) {
            // If there are several gift page fragments, the last one in the list is kept.
            catalogue = f instanceof GiftPageFragment ? (GiftPageFragment) f : catalogue;
        }
        ViewPager pages = catalogue.getView().findViewById(com.dranerix.miyi.R.id.viewPager_gift_vp);
        Host.waitFor("the gifts", () -> pages.getChildCount() > 0);
        // Each page of the pager is a list of gifts, and the first gift of the first page is
        // tapped.
        RecyclerView gifts = (RecyclerView) pages.getChildAt(0);
        Host.waitFor("a gift", () -> gifts.getChildCount() > 0);
        gifts.getChildAt(0).performClick();
        // Her points rising and his coins falling show the gift was paid and delivered.
        Host.waitFor("her gift points", () -> woman.gift > points);
        assertTrue("his coins", man.cash < coins);

        // his coins run out: the gift is refused and the balance prompt shows over the call
        int received = woman.gift;
        // The earlier prompt is kept so the wait only accepts a prompt created after the coins ran
        // out.
        BalanceNewDialog earlier = BalanceNewDialog.instance;
        // Cash is zeroed on the server, so the next gift is refused there.
        man.cash = 0;
        // The pause keeps this tap on the same gift from counting as a double tap.
        aWhileLater();
        gifts.getChildAt(0).performClick();
        Host.waitFor("the balance prompt", () -> BalanceNewDialog.instance != null && BalanceNewDialog.instance != earlier
                && BalanceNewDialog.instance.isShowing());
        // The refused gift leaves her points unchanged.
        assertEquals(received, woman.gift);
    }

    @Test
    public void theBeautySettingsFromMineShowTheCameraPreviewAndCloseOnBack() {
        logInAsMan("13714400005");
        Host.tap("ll_mine");
        RecyclerView other = Host.top().findViewById(com.dranerix.miyi.R.id.recyclerViewOther);
        // The items load after the tab opens, so the wait makes sure the list has rows before
        // searching it.
        Host.waitFor("the other items", () -> other.getChildCount() > 0);
        for (int i = 0; i < other.getChildCount(); i++) {
            // The item is found by its title text, and a match opens the beauty settings.
            if ("美颜设置".equals(text(other.getChildAt(i), com.dranerix.miyi.R.id.mineTitle))) {
                other.getChildAt(i).performClick();
            }
        }
        Activity beauty = LoginSteps.reach(SettingBeautyActivity.class);
        ViewGroup preview = beauty.findViewById(com.dranerix.miyi.R.id.setting_beauty_layout);
        // The first child of the preview layout is a TextureView, the camera preview.
        assertTrue(preview.getChildAt(0) instanceof TextureView);
        Host.tap("backImg");
        // The back button finishes the beauty screen.
        assertTrue(beauty.isFinishing());
    }
}
