// Stand-in for the NIM UI kit's camera screen: takes a picture (or a video) with the system camera and hands it back.
package com.netease.nim.uikit.common.media.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.media.imagepicker.ImagePicker;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTakeActivity extends Activity {
    /** Result extra: the path of the taken picture. */
    public static final String EXTRA_FILE = "file_path";
    private boolean video;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                ImagePickerOption option = ImagePicker.getInstance().getOption();
                video = option != null && option.getPickType() == ImagePickerOption.PickType.Video;
                startActivityForResult(new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE), 1);
            } catch (ActivityNotFoundException e) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (video) {
            setResult(resultCode, data);
        }
        // With no EXTRA_OUTPUT the system camera hands back only a small thumbnail Bitmap under
        // "data", so the JPEG saved below has thumbnail size.
        Object picture = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (resultCode == RESULT_OK && picture instanceof Bitmap) {
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) picture).compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE, file.getAbsolutePath()));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
