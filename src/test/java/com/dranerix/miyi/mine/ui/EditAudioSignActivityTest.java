/*
 * Drives the voice-signature screen end to end against the stub server's Store. It logs in, grants
 * the permissions, opens the editor from the user's own profile and records three takes through
 * record. The first take has its file deleted before submitting and the second lasts two seconds,
 * so neither reaches the server. The third, six seconds long, is uploaded, and voice reads what
 * the server then holds. The url and duration parsed from that JSON feed the profile page, where
 * media info registered for the url lets playback switch the state icon to playing.
 */
package com.dranerix.miyi.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.mine.MineSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A woman records a voice signature, and it plays on her profile. */
@RunWith(HostRunner.class)
public class EditAudioSignActivityTest {

    /** The voice the server keeps for her (JSON text), or null. */
    private static String voice(Store.User user) throws Exception {
        // getField finds only public fields, so the server record's field is looked up by the name
        // "voice" through reflection; a missing field throws, and the throws clause lets that fail
        // the test.
        Object v = Store.User.class.getField("voice").get(user);
        // An unset voice gives null, which the assertNull checks rely on; otherwise toString
        // yields the JSON text the regexes below search.
        return v == null ? null : v.toString();
    }

    /** Taps record, speaks for this long, taps again to stop. */
    private static void record(Activity screen, int seconds) {
        // the ring's frames follow the main looper's clock, not one idle
        ShadowChoreographer.setPaused(true);
        // The first tap starts the take; the same view id stops it after the loop.
        Host.tap("iv_voice_record_id");
        // the screen times the take by the wall clock, its ring by the main looper's
        for (int i = 0; i < seconds * 10; i++) {
            // Each step moves both clocks by 100 ms, the looper by idleFor and the wall clock by
            // sleep, so 6 seconds means 60 steps and about 6 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Wrapping the checked interrupt keeps the helper free of a throws clause.
                throw new IllegalStateException(e);
            }
        }
        Host.tap("iv_voice_record_id");
        // Frames resume only after the stop tap, and the short idle then lets the stop's pending
        // work run so the complete view can appear.
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Callers tap the complete view next, so the helper returns only once it is visible.
        Host.waitFor("the take", () -> screen.findViewById(R.id.tv_voice_complete_id).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRecordingIsUploadedOnlyOnceWrittenAndThenPlaysOnHerProfile() throws Exception {
        Store.User me = MineSteps.logIn("13800900041", false);
        // Recording needs the microphone, and the take is kept under the app's external files
        // directory, so all three permissions are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineSteps.openOwnProfile();
        Activity editor = Host.tap("btn_edit_userInfo");
        Host.waitFor("the voice row", () -> editor.findViewById(R.id.llYuYinXiu).getVisibility() == View.VISIBLE);
        Activity screen = Host.tap("llYuYinXiu");
        assertEquals(EditAudioSignActivity.class, screen.getClass());

        record(screen, 6);
        // Deleting the take from the "msc" directory leaves nothing to upload, so the submit shows
        // the failure toast and the Store keeps no voice.
        new File(screen.getExternalFilesDir("msc"), "iat.wav").delete();
        Host.tap("tv_voice_complete_id");
        assertEquals("未录音或者录音失败,请重试~", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is uploaded", voice(me));

        // The refresh view discards the current take so the next record call starts a fresh one.
        Host.tap("tv_voice_refresh_id");
        record(screen, 2);
        Host.tap("tv_voice_complete_id");
        assertEquals("录制时间太短，请重新录制~", ShadowToast.getTextOfLatestToast());
        assertNull("a take under 5 s is refused", voice(me));

        Host.tap("tv_voice_refresh_id");
        record(screen, 6);
        Host.tap("tv_voice_complete_id");
        Host.waitFor("submitted", () -> "已提交审核~".equals(ShadowToast.getTextOfLatestToast()));
        Matcher url = Pattern.compile("\"url\":\"([^\"]+)\"").matcher(voice(me));
        url.find();
        Matcher millis = Pattern.compile("\"duration\":(\\d+)").matcher(voice(me));
        millis.find();
        // The stored duration is in milliseconds; integer division keeps only whole seconds, so
        // 6000 through 6999 all give 6 and absorb the loop's extra wall time.
        assertEquals(6, Integer.parseInt(millis.group(1)) / 1000);

        // Two backs leave the voice screen and the editor, returning to the own profile that holds
        // the home page link.
        MineSteps.back();
        MineSteps.back();
        Activity profile = Host.tap("tvToUserHome");
        Host.waitFor("her voice", () -> profile.findViewById(R.id.ll_audio).getVisibility() == View.VISIBLE);
        assertEquals("6s", ((TextView) profile.findViewById(R.id.tv_play_time)).getText().toString());
        // ShadowMediaPlayer needs media info registered for a data source before it can be
        // prepared; here the duration is 6000 ms and the preparation delay 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url.group(1)), new ShadowMediaPlayer.MediaInfo(6000, 0));
        Host.tap("ll_audio");
        ImageView state = profile.findViewById(R.id.iv_play_state);
        // Playback is read from the resource id the state drawable was created from.
        Host.waitFor("playing", () -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.mipmap.ic_video_playing);
    }
}
