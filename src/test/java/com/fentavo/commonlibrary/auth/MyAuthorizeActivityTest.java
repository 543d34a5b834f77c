/*
 * Tests the real-name and video authorization forms against the stub server. pick taps a tile,
 * checks that the gallery was started and hands a temporary file to the picture selector's
 * listener. It then waits until a condition from the caller shows the upload on the form.
 * submitted taps submit and waits for the form to close with a toast. Each test goes through the
 * form's validation toasts in order and ends by reading the user's cert field on the server.
 */
package com.fentavo.commonlibrary.auth;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dranerix.miyi.Host;
import com.dranerix.miyi.HostRunner;
import com.dranerix.miyi.R;
import com.dranerix.miyi.login.LoginSteps;
import com.fentavo.interevent.ChargeSteps;
import com.fentavo.interevent.H5JumpHandler;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Real-name and video authorization, their files uploaded and their URLs sent. */
@RunWith(HostRunner.class)
public class MyAuthorizeActivityTest {

    /** Taps the tile, picks one file of this kind in the gallery, and waits until its upload shows. */
    private static void pick(Activity form, int tile, String suffix, BooleanSupplier shown) throws Exception {
        // the gallery ignores a tap within 800 ms (wall clock) of the one before
        Thread.sleep(800);
        // The tile starts the gallery; only the launch is checked before the result is delivered
        // by hand.
        form.findViewById(tile).performClick();
        Host.settle();
        assertNotNull("the gallery", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        File file = File.createTempFile("cert", suffix);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        // The same path is set as the original and the compressed path, and the item is marked
        // compressed.
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Each poll settles the host before reading the condition, so the upload's answer can
        // reach the form between checks.
        Host.waitFor("the upload", () -> {
            Host.settle();
            return shown.getAsBoolean();
        });
    }

    /** Taps the submit button and waits until the form closes. */
    private static void submitted(Activity form) {
        Host.tap("tvBeginAuthorize");
        // Settling inside each poll lets the submission's answer close the form.
        Host.waitFor("the submission", () -> {
            Host.settle();
            return form.isFinishing();
        });
        assertEquals("已经提交审核", LoginSteps.toast());
    }

    @Test
    public void theIdCardPicturesAreUploadedAndSentForReview() throws Exception {
        ChargeSteps.signedInMan("13766610091");
        Store.User me = ChargeSteps.account("13766610091");
        Activity status = ChargeSteps.open("r_cert");
        assertEquals(MyAuthorizeActivity.class, status.getClass());
        // The status comes from the server; the test waits for 去认证, and the tap on it then opens
        // the name form.
        Host.waitFor("the status", () -> "去认证".equals(ChargeSteps.text(status, R.id.tvNameAuthorize)));
        Activity form = Host.tap("tvNameAuthorize");
        assertEquals(MyAuthorizeNameActivity.class, form.getClass());

        Host.tap("tvAgain");
        // Validation runs in the form's order: tvAgain with the phone empty asks for the phone,
        // and submit with a phone and a name but no id number asks for the id.
        assertEquals("请填写您的手机号", LoginSteps.toast());
        LoginSteps.type(form, R.id.etPhone, "13766610091");
        LoginSteps.type(form, R.id.etName, "张三");
        Host.tap("tvBeginAuthorize");
        assertEquals("请填写您的身份证号", LoginSteps.toast());
        LoginSteps.type(form, R.id.etIdNum, "11010519491231002X");
        Host.tap("tvAgain");
        // With all three fields filled, tvAgain shows the picture section llVideoShow.
        assertEquals(View.VISIBLE, form.findViewById(R.id.llVideoShow).getVisibility());

        ImageView front = form.findViewById(R.id.ivPicFront);
        ImageView back = form.findViewById(R.id.ivPicBack);
        // The form shows an uploaded picture center-cropped, and the wait uses that to know the
        // upload has finished.
        pick(form, R.id.llIdFront, ".jpg", () -> front.getScaleType() == ImageView.ScaleType.CENTER_CROP);
        pick(form, R.id.llIdback, ".jpg", () -> back.getScaleType() == ImageView.ScaleType.CENTER_CROP);
        submitted(form);
        // the server takes it for review only with both pictures uploaded to it
        assertEquals(0, me.realCert);
    }

    @Test
    public void theSelfieAndTheVideoAreUploadedAndSentForReview() throws Exception {
        ChargeSteps.signedInMan("13766600092");
        Store.User me = ChargeSteps.account("13766600092");
        // an H5 page's r_video_cert link
        H5JumpHandler.handleUrl("{\"url\":\"r_video_cert\"}", Host.top());
        // The r_video_cert link opens VideoAuthorizeActivity directly.
        Activity form = LoginSteps.reach(VideoAuthorizeActivity.class);

        Host.tap("tvBeginAuthorize");
        // Submit checks for the selfie first and then the video, each with its own toast.
        assertEquals("请上传自拍照", LoginSteps.toast());
        // ivSuccessPicFront and ivSuccessPicVideo become visible once their file has been
        // uploaded.
        pick(form, R.id.ivPicFront, ".jpg", () -> form.findViewById(R.id.ivSuccessPicFront).getVisibility() == View.VISIBLE);
        Host.tap("tvBeginAuthorize");
        assertEquals("请上传您的自拍小视频", LoginSteps.toast());
        pick(form, R.id.ivPicVideo, ".mp4", () -> form.findViewById(R.id.ivSuccessPicVideo).getVisibility() == View.VISIBLE);
        submitted(form);
        // As with the real-name form, the user's cert field on the server reads 0 after
        // submission.
        assertEquals(0, me.videoCert);
    }
}
