// Stand-in for the NIM UI kit's ImagePicker: holds the option the camera screen reads.
package com.netease.nim.uikit.common.media.imagepicker;

import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

public class ImagePicker {
    private static final ImagePicker instance = new ImagePicker();
    private ImagePickerOption option;

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setOption(ImagePickerOption option) {
        this.option = option;
    }

    public ImagePickerOption getOption() {
        return option;
    }
}
