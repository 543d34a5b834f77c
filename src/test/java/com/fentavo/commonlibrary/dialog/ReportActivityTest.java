/*
 * Reports a followed author through the report screen, opened from the first row of the follow
 * feed. Helpers write the follow onto the stub server, tap the report button and wait for its
 * toast. They also feed picked pictures straight to the picture selector's result listener, as if
 * the gallery had returned them. The first test walks the refusals for a missing reason, missing
 * pictures and a short description, then sends a full report with a block. The second checks that
 * a jpeg picked together with a png still lands in the grid.
 */
package com.fentavo.commonlibrary.dialog;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.story.StorySteps;
import com.fentavo.interevent.ChargeSteps;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report a followed author from the 关注 feed, with pictures and a block. */
@RunWith(HostRunner.class)
public class ReportActivityTest {

    /**
     * Phone of the author account; both the follow and the block checks use its server id.
     */
    private static final String AUTHOR = "13900000001";

    /** Signs in, follows the author and opens the report screen from the 关注 feed's first row. */
    private static Activity reportScreen(String phone) {
        ChargeSteps.signedInMan(phone);
        // The follow is made by writing the author's server id into the list directly, not by
        // tapping, before the page 1 feed is opened.
        ChargeSteps.account(phone).follows.add(LoginSteps.server().account(AUTHOR).id);
        RecyclerView feed = StorySteps.list(StorySteps.openPage(1), R.id.recyclerView);
        StorySteps.tap(StorySteps.row(feed, 0), R.id.ivReport);
        return LoginSteps.reach(ReportActivity.class);
    }

    /** Taps 举报, then follows the app until this toast shows. */
    private static void report(Activity screen, String toast) {
        screen.findViewById(R.id.tvReport).performClick();
        ChargeSteps.waitForToast(toast);
    }

    /** The gallery opens from the grid's add tile; the user picks one picture of each of these types. */
    private static void pickPictures(RecyclerView photos, String... mimeTypes) throws Exception {
        // Row 0 of the photo grid is the add tile; its tap must start the gallery, which is
        // checked as the next started activity.
        ChargeSteps.row(photos, 0).performClick();
        Host.settle();
        assertNotNull("the gallery", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        List<LocalMedia> picked = new ArrayList<>();
        for (String mimeType : mimeTypes) {
            // The temp file's suffix follows the type: .png when the type ends in png, otherwise
            // .jpg.
            File picture = File.createTempFile("report", mimeType.endsWith("png") ? ".png" : ".jpg");
            // Each picture is a fresh temp file with the same four bytes, which the media then
            // points at through its compress path.
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            LocalMedia media = new LocalMedia();
            media.setMimeType(mimeType);
            media.setCompressPath(picture.getPath());
            media.setCompressed(true);
            picked.add(media);
        }
        // Calls the selector's static result listener with the list, in place of the gallery
        // returning its picks.
        PictureSelectionConfig.listener.onResult(picked);
    }

    @Test
    public void emptyFieldsAreRefused_thenTheReportGoesWithItsPicturesAndTheBlock() throws Exception {
        Activity screen = reportScreen("13766600071");
        Store.User me = ChargeSteps.account("13766600071");
        Store.User author = LoginSteps.server().account(AUTHOR);
        RecyclerView reasons = screen.findViewById(R.id.recyclerView);

        // The refusals are checked in order: no reason, then no pictures, then a description under
        // ten characters (the text typed here is four).
        report(screen, "请选择举报原因~");
        ChargeSteps.row(reasons, 0).performClick();
        report(screen, "请添加图片~");
        ((EditText) screen.findViewById(R.id.etCode)).setText("太过分了");
        report(screen, "举报描述不少于10个字~");

        RecyclerView photos = screen.findViewById(R.id.recyclerViewPhoto);
        pickPictures(photos, "image/jpeg", "image/jpeg");
        // Two pictures plus the add tile make three rows; settling inside the wait lets the
        // uploads finish.
        Host.waitFor("the uploaded pictures", () -> {
            Host.settle();
            return photos.getAdapter().getItemCount() == 3;
        });
        ((EditText) screen.findViewById(R.id.etCode)).setText("发布低俗内容，多次骚扰，请平台处理");
        // Tapping this row adds the block to the report.
        screen.findViewById(R.id.reportUserAccountLL).performClick();
        report(screen, "已举报");
        assertTrue(screen.isFinishing());
        // The server records the block and sends the reporter a message containing 举报受理.
        assertTrue(me.blacks.contains(author.id));
        assertTrue(me.messages.toString().contains("举报受理"));
    }

    @Test
    public void aJpegPickedTogetherWithAPngIsStillAdded() throws Exception {
        Activity screen = reportScreen("13766600073");
        RecyclerView photos = screen.findViewById(R.id.recyclerViewPhoto);

        // Two rows means one picture beside the add tile: the jpeg is added even though the png is
        // not.
        pickPictures(photos, "image/jpeg", "image/png");
        Host.waitFor("the uploaded picture", () -> {
            Host.settle();
            return photos.getAdapter().getItemCount() == 2;
        });
    }
}
