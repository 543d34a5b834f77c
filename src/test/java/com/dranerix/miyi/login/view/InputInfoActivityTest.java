/*
 * Takes a new account from SMS login through profile input and checks what the server's store
 * kept. The man's test turns on the invite field with a theme saved before launch. It hands an
 * avatar to the picture library's static result listener in place of the gallery and waits for the
 * upload to fill editModel.headImage. It then types an existing account's invite code and finishes
 * the profile. The woman's test checks that completing the profile leads to the real-person check
 * instead of the app.
 */
package com.dranerix.miyi.login.view;

import android.app.Activity;
import android.view.View;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.MainActivity;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dranerix.miyi.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new account completes its profile, then men enter the app and women go to the real-person check. */
@RunWith(HostRunner.class)
public class InputInfoActivityTest {

    @Test
    public void aNewManGivesNicknameBirthdayAvatarAndInviteCodeThenEntersTheApp() throws Exception {
        ThemeBean theme = new ThemeBean();
        // A value of 1 is what makes ed_invite visible, as asserted below.
        theme.setInviteCodeShow(1);
        LoginSteps.logInWithSms("13755500021", theme);
        Activity info = LoginSteps.reach(InputInfoActivity.class);
        assertEquals(View.VISIBLE, info.findViewById(R.id.ed_invite).getVisibility());

        info.findViewById(R.id.ivPhotoImg).performClick();
        Host.settle();
        // Only checks that some activity was started; the gallery never runs, so its result is fed
        // in through the listener further down.
        assertNotNull("the gallery", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File picture = File.createTempFile("avatar", ".jpg");
        // Gives the upload a small, non-empty file on disk to read.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        Host.waitFor("the upload", () -> ((InputInfoActivity) info).editModel.headImage != null);

        Store.User inviter = LoginSteps.server().account("13900000001");
        // The inviter's cash is read before the invite so the reward can be detected as an
        // increase.
        int rewardBefore = inviter.cash;
        LoginSteps.type(info, R.id.ed_invite, inviter.inviteCode);
        LoginSteps.completeProfile(true);
        LoginSteps.reach(MainActivity.class);

        Store.User me = LoginSteps.server().account("13755500021");
        assertEquals("阿强", me.nickName);
        assertEquals("MALE", me.gender);
        // completeProfile confirms the birthday wheel without scrolling it, so the stored date is
        // whatever the wheel opens on: today minus 18 years.
        assertEquals(LocalDate.now().minusYears(18).toString(), me.birthday);
        assertTrue(me.headImage, me.headImage.contains("/files/head_img/"));
        assertTrue(inviter.cash > rewardBefore);
    }

    @Test
    public void aNewWomanIsSentToTheRealPersonCheck() {
        LoginSteps.logInWithSms("13755500022", null);
        LoginSteps.reach(InputInfoActivity.class);
        LoginSteps.completeProfile(false);
        Activity check = LoginSteps.reach(InputInfoNewActivity.class);
        // The extra is read with a default of 0, so 1 shows that the profile screen set it
        // explicitly.
        assertEquals(1, check.getIntent().getIntExtra("yidun_input_new_error", 0));
    }
}
