// Stand-in for the NIM UI kit's ImagePickerOption: what the picker lets the user pick.
package com.netease.nim.uikit.common.media.imagepicker.option;

public class ImagePickerOption {
    public enum PickType {
        Image, Video, All
    }

    private PickType pickType = PickType.Image;
    private boolean multiMode;
    private int selectMax = 1;

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public PickType getPickType() {
        return pickType;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    /** More than one picture may be picked only in multi mode with a maximum above 1. */
    public boolean isMultiple() {
        return multiMode && selectMax > 1;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    /** The stand-in picker is the system's, which offers its own camera entry. */
    public ImagePickerOption setShowCamera(boolean showCamera) {
        return this;
    }

    /** The stand-in picker does not crop. */
    public ImagePickerOption setCrop(boolean crop) {
        return this;
    }
}
