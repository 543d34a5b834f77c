/*
 * Checks cache clearing: a 300 KB file in the app's cache directory must make the size label show
 * more than 0KB. Confirming the clear dialog must then set the label to 0KB and delete the file.
 */
package com.dranerix.miyi.setting.view;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.setting.SettingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Clearing the cache from the settings' 通用 page. */
@RunWith(HostRunner.class)
public class CommonUseActivityTest {

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws Exception {
        SettingSteps.logIn("13900100051");
        Activity settings = SettingSteps.openSettings();
        // The file sits in a subdirectory, so clearing has to reach nested files, not just the top
        // level.
        File cached = new File(settings.getCacheDir(), "pictures/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 300 KB of zeros is enough to make the label non-zero.
            out.write(new byte[300 * 1024]);
        }
        assertEquals(CommonUseActivity.class, Host.tap("rl_common").getClass());
        assertNotEquals("0KB", SettingSteps.text(R.id.tvCacheSize));

        Host.tap("rlClearCache");
        AlertDialog ask = (AlertDialog) Host.dialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor("the label", () -> "0KB".equals(SettingSteps.text(R.id.tvCacheSize)));
        assertFalse(cached.exists());
    }
}
