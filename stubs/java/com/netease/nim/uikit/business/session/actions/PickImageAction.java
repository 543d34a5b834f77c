// Stand-in for the NIM UI kit's PickImageAction: turns a picked or taken picture into a file for onPicked.
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.media.imagepicker.ui.ImageTakeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub leaves onClick abstract, so a subclass must start the picker or camera itself; the UI
 * kit's PickImageAction opens its picker in onClick.
 */
public abstract class PickImageAction extends BaseAction {
    private final boolean multiSelect;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    protected abstract void onPicked(File file);

    /**
     * requestCode is ignored here, unlike the UI kit's action, which dispatches on it to tell
     * picker and camera results apart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String taken = data.getStringExtra(ImageTakeActivity.EXTRA_FILE);
        if (taken != null) {
            onPicked(new File(taken));
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (multiSelect && clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            File file = copy(uri);
            if (file != null) {
                onPicked(file);
            }
        }
    }

    /** A copy in the UI kit's cache folder, so the message keeps its picture whatever happens to the original. */
    private File copy(Uri uri) {
        String dir = NimUIKit.getOptions().appCacheDir;
        File folder = TextUtils.isEmpty(dir) ? getActivity().getCacheDir() : new File(dir);
        folder.mkdirs();
        File file = new File(folder, "image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
