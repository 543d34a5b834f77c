/*
 * Exercises the profile editor against the stub server's Store in four scenarios: photo wall
 * upload, review and deletion; avatar upload behind a guide page; a hobby picker capped at five;
 * and dating tags picked on their own screen. openEditor reaches the editor from the user's own
 * profile. pick plays the gallery's part by handing temp files to the picture selector's static
 * result listener. tile settles the UI before it reads a cell. Each test then waits on the Store
 * record (images, headImage, hobbies, skills) and on the editor's views, so both sides are checked
 * to agree.
 */
package com.dranerix.miyi.mine.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.view.EditManLoveActivity;
import com.dranerix.miyi.mine.MineSteps;
import com.dranerix.miyi.setting.SettingSteps;
import com.fentavo.commonlibrary.util.H5RouterUtil;
import com.fentavo.interevent.WebViewActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The profile editor - avatar, photo wall, hobbies (at most five) and dating tags. */
@RunWith(HostRunner.class)
public class EditPersonDetailsActivityTest {

    /** 我的 → my home page → 编辑资料. */
    private static Activity openEditor() {
        MineSteps.openOwnProfile();
        Activity editor = Host.tap("btn_edit_userInfo");
        assertEquals(EditPersonDetailsActivity.class, editor.getClass());
        return editor;
    }

    /** The gallery opens; the user picks these pictures in it. */
    private static void pick(int count) throws Exception {
        Host.settle();
        // getNextStartedActivity both checks that the gallery was started and consumes its intent,
        // so later checks see only later starts.
        assertNotNull("the gallery", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File picture = File.createTempFile("photo", ".jpg");
            // Each picked file gets a few bytes of content, and its path is passed as the compress
            // path with the compressed flag set.
            Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            LocalMedia media = new LocalMedia();
            media.setCompressPath(picture.getPath());
            media.setCompressed(true);
            picked.add(media);
        }
        // The selector reports picks through its static listener, so calling it directly delivers
        // the list as if the gallery had returned it.
        PictureSelectionConfig.listener.onResult(picked);
        Host.follow();
    }

    private static View tile(RecyclerView grid, int position) {
        Host.settle();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // UI is settled first; a null here fails with an exception.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void photosAreUploadedTogetherShowTheirReviewAndCanBeDeleted() throws Exception {
        Store.User me = MineSteps.logIn("13800900031", true);
        Activity editor = openEditor();
        RecyclerView grid = editor.findViewById(R.id.recyclerView);
        // Clicking the first tile's image opens the gallery; once two photos are saved the grid
        // holds three items, one more than the photos.
        tile(grid, 0).findViewById(R.id.fiv).performClick();
        pick(2);
        Host.waitFor("both photos saved", () -> me.images.size() == 2);
        Host.waitFor("both photos shown", () -> grid.getAdapter().getItemCount() == 3);
        assertEquals("审核中", text(tile(grid, 0), R.id.tvCheckStatus));

        // Changing the first image's status on the server and reopening the editor makes the grid
        // reload from that state.
        me.images.get(0).status = 0;
        MineSteps.back();
        RecyclerView reloaded = Host.tap("btn_edit_userInfo").findViewById(R.id.recyclerView);
        Host.waitFor("the photos", () -> reloaded.getAdapter().getItemCount() == 3);
        assertEquals("a photo under review can't be deleted", View.GONE, tile(reloaded, 0).findViewById(R.id.iv_del).getVisibility());
        assertEquals(View.GONE, tile(reloaded, 1).findViewById(R.id.tvCheckStatus).getVisibility());
        // The first image's id is kept so the check after deleting tile 1 proves the other photo
        // was the one removed.
        int kept = me.images.get(0).id;
        tile(reloaded, 1).findViewById(R.id.iv_del).performClick();
        Host.waitFor("the photo deleted", () -> me.images.size() == 1);
        assertEquals(kept, me.images.get(0).id);
        Host.waitFor("the grid", () -> reloaded.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theAvatarIsUploadedAndWaitsForReview() throws Exception {
        Store.User me = MineSteps.logIn("13800900032", true);
        Activity editor = openEditor();
        // The old head image is kept so the wait ends only when the server holds a different one.
        String before = me.headImage;
        Host.tap("ivAvatar");
        // Tapping the avatar offers a jump to a guide page, which must be the web screen loading
        // the URL H5RouterUtil gives.
        Activity guide = Host.tap("tv_right_jump");
        assertEquals(WebViewActivity.class, guide.getClass());
        assertEquals(H5RouterUtil.getOptimizeHeadImage(), guide.getIntent().getStringExtra("web_url"));
        MineSteps.back();

        // The upload entry sits in a dialog, so the shown dialogs are scanned and only one still
        // showing with ll_upload gets the click.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.ll_upload) != null) {
                d.findViewById(R.id.ll_upload).performClick();
            }
        }
        pick(1);
        Host.waitFor("the new avatar", () -> !before.equals(me.headImage));
        Host.waitFor("the review state", () -> "审核中".equals(text(editor.getWindow().getDecorView(), R.id.tvAvatarStatus)));
        // While the avatar is under review, the avatar view is disabled.
        assertFalse(editor.findViewById(R.id.ivAvatar).isEnabled());
    }

    @Test
    public void atMostFiveHobbiesAreChosenAndSaved() {
        Store.User me = MineSteps.logIn("13800900033", true);
        openEditor();
        Activity hobbies = Host.tap("llMeLike");
        assertEquals(EditHobbyActivity.class, hobbies.getClass());
        android.view.ViewGroup tags = hobbies.findViewById(R.id.xcHobit);
        // At least six tags must exist so the loop has a sixth one to click past the limit.
        Host.waitFor("the hobbies", () -> tags.getChildCount() >= 6);
        for (int i = 0; i < 6; i++) {
            tags.getChildAt(i).performClick();
        }
        Host.settle();
        // The sixth click is refused with the toast, and the counter stays at five of five.
        assertEquals("最多选择五个标签哦~", ShadowToast.getTextOfLatestToast());
        assertEquals("已选5/5", text(hobbies.getWindow().getDecorView(), R.id.tvSelectedCount));
        // Save is a menu item, so it is pressed through SettingSteps.
        SettingSteps.menu(R.id.btn_save);
        Host.waitFor("saved", () -> me.hobbies.size() == 5);
        Activity editor = Host.follow();
        // The editor joins the hobbies with "/", so five parts mean all five saved hobbies are
        // shown.
        Host.waitFor("the hobbies shown", () -> text(editor.getWindow().getDecorView(), R.id.tvLike).split("/").length == 5);
    }

    @Test
    public void datingTagsChosenOnTheirScreenAreSaved() {
        Store.User me = MineSteps.logIn("13800900034", true);
        Activity editor = openEditor();
        Activity tags = Host.tap("llTags");
        assertEquals(EditManLoveActivity.class, tags.getClass());
        RecyclerView list = tags.findViewById(R.id.recyclerView);
        // The adapter can still be null before the screen sets it, hence the null check ahead of
        // the count.
        Host.waitFor("the tags", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        for (int i = 0; i < 3; i++) {
            tile(list, i).performClick();
        }
        // tvProgress submits the three picked tags.
        Host.tap("tvProgress");
        Host.waitFor("saved", () -> me.skills.size() == 3);
        // The tags label joins names with " / ", so three parts match the three skills saved.
        Host.waitFor("shown", () -> text(editor.getWindow().getDecorView(), R.id.tvTags).split(" / ").length == 3);
        assertNotEquals("", text(editor.getWindow().getDecorView(), R.id.tvTags));
    }
}
