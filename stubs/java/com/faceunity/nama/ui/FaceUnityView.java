// Stand-in for the FaceUnity nama module: the beauty panel as a plain, empty view bound to a renderer.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.faceunity.nama.FURenderer;

public class FaceUnityView extends FrameLayout {
    private FURenderer moduleManager;
    private int controlView;

    public FaceUnityView(Context context) {
        super(context);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setModuleManager(FURenderer renderer) {
        moduleManager = renderer;
    }

    /** Which set of beauty controls the panel shows (the stand-in has none to show). */
    public void setBeautyControlView(int controlView) {
        this.controlView = controlView;
    }
}
