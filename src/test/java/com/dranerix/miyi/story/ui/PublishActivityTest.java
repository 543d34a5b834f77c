/*
 * Tests publishing from the dynamics tab. The recommended feed is opened first so that its
 * fragment can be checked after the publish screen closes. The main test types text, delivers a
 * picked picture straight to the picture selector's result listener, chooses a visibility on the
 * permission screen, sets the pin switch and submits. It then checks the first feed row, and
 * through MineApi the stored dynamic's pin and visibility. The second test submits with no content
 * and expects a toast while the screen stays open.
 */
package com.dranerix.miyi.story.ui;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.dranerix.miyi.story.StorySteps;
import com.dranerix.miyi.story.adapter.RecommendDynamicAdapter;
import com.fentavo.commonlibrary.api.MineApi;
import com.fentavo.commonlibrary.bean.RecDynamicBean;
import com.fentavo.commonlibrary.bean.UseDynamicBean;
import com.fentavo.commonlibrary.network.RetrofitClient;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a dynamic from the 动态 tab. */
@RunWith(HostRunner.class)
public class PublishActivityTest {

    @Test
    public void textPictureVisibilityAndPinArePublishedAndTheDynamicLeadsTheFeed() throws Exception {
        Store.User me = StorySteps.logIn("13755501103");
        RecommendDynamicFragment feed = (RecommendDynamicFragment) StorySteps.openPage(0);
        Activity publish = Host.tap("tvPublish");
        assertTrue(Host.describe(), publish instanceof PublishActivity);
        LoginSteps.type(publish, R.id.etContent, "第一次发动态");

        RecyclerView pictures = publish.findViewById(R.id.recyclerView);
        // The first tile of the picture grid starts the gallery; only the launch is checked, and
        // the gallery itself never runs.
        StorySteps.row(pictures, 0).findViewById(R.id.fiv).performClick();
        Host.settle();
        assertNotNull("the gallery", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // A temporary .jpg file is written and handed to the selector's listener as the compressed
        // path of one picked item, as the gallery would return it.
        File picture = File.createTempFile("dynamic", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // The grid then holds the picked picture plus the add tile, which makes 2.
        assertEquals("the picture and the add tile", 2, pictures.getAdapter().getItemCount());

        Activity who = Host.tap("rlPermission");
        assertTrue(Host.describe(), who instanceof PermissionSettingActivity);
        RecyclerView choices = who.findViewById(R.id.recyclerView);
        // Choosing position 2 and finishing closes the permission screen, and the publish screen
        // then shows 仅自己可见.
        StorySteps.row(choices, 2).performClick();
        who.findViewById(R.id.permissionFinish).performClick();
        Host.settle();
        assertTrue(who.isFinishing());
        assertEquals("仅自己可见", ((TextView) publish.findViewById(R.id.tvPermission)).getText().toString());

        ((CompoundButton) publish.findViewById(R.id.switchTop)).setChecked(true);
        // The toolbar's right title submits; the test waits until the publish screen is finishing
        // before it reads the success toast.
        publish.findViewById(R.id.toolbar_right_title).performClick();
        Host.waitFor("the dynamic", publish::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        StorySteps.layOut();
        // After layOut the feed has reloaded, and its first row must be the new dynamic with its
        // one picture.
        RecDynamicBean.ResultBean first = ((RecommendDynamicAdapter) StorySteps.list(feed, R.id.recyclerView).getAdapter()).getData().get(0);
        assertEquals("第一次发动态", first.getContent());
        assertEquals(1, first.getMediaData().size());
        // Pin and visibility are read back from the user's own dynamics list through MineApi,
        // because the feed row is not used for these checks.
        UseDynamicBean.ResultBean mine = RetrofitClient.getRetrofit().create(MineApi.class).userDynamicData(me.id, 0).blockingFirst().data.getResult().get(0);
        assertEquals(1, mine.getIsTop());
        assertEquals("仅自己可见", mine.getVisibleStr());
        // The picture URL must point into the server's timeline files, which shows that the
        // picture was uploaded.
        assertTrue(first.getMediaData().get(0).getImage(), first.getMediaData().get(0).getImage().contains("/files/timeline/"));
    }

    @Test
    public void anEmptyDynamicIsRefusedAndTheScreenStays() {
        StorySteps.logIn("13755501104");
        StorySteps.openPage(0);
        Activity publish = Host.tap("tvPublish");
        // Submitting with the content field left empty.
        publish.findViewById(R.id.toolbar_right_title).performClick();
        StorySteps.layOut();
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
