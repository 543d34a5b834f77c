// Stand-in for the NIM UI kit's ImagePickerLauncher: opens the system picker; the result goes back to activity under requestCode.
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

public class ImagePickerLauncher {
    public static void selectImage(Activity activity, int requestCode, ImagePickerOption option) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(option.getPickType() == ImagePickerOption.PickType.Video ? "video/*"
                        : option.getPickType() == ImagePickerOption.PickType.All ? "*/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, option.isMultiple());
        activity.startActivityForResult(intent, requestCode);
    }
}
