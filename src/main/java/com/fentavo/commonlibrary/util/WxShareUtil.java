/*
 * Prepares bitmaps and sends them to WeChat through its open SDK. compressImage shrinks a picture
 * by re-encoding it as JPEG at falling quality. WxBitmapShare first checks that WeChat is
 * installed, then wraps a bitmap in an image message with a small JPEG thumbnail and sends it to a
 * chat or to Moments.
 */
package com.fentavo.commonlibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentavo.commonlibrary.base.AppConstants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a picture to a WeChat chat or to Moments.
 */
public class WxShareUtil {

    /**
     * These are the scene codes for WxBitmapShare; any value other than WECHAT_MOMENT goes to a
     * chat.
     */
    public static final int WECHAT_FRIEND = 0;
    public static final int WECHAT_MOMENT = 1;

    public static Bitmap bytesToBitmap(byte[] bytes) {
        // Returns null for null or empty input without calling the decoder.
        return bytes == null || bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The picture as a JPEG of at most about 100 KB.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Each pass lowers quality by 10 while the output is over 100 KB (whole KB, by integer
        // division), stopping at quality 10. That is at most ten encodings, and at quality 10 the
        // result may still be larger than 100 KB.
        while (out.size() / 1024 > 100 && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bytes are decoded again, so the returned bitmap's memory size follows its pixel
        // size, not the JPEG length.
        return bytesToBitmap(out.toByteArray());
    }

    public static void WxBitmapShare(Context context, Bitmap bitmap, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtil.s(context, "请先安装微信");
            return;
        }
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = new WXImageObject(bitmap);
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        // The thumbnail is 150 px wide with the height in proportion; for example, 1080x1920 gives
        // 150x266. Math.max keeps a zero width from dividing by zero.
        Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1), true)
                .compress(Bitmap.CompressFormat.JPEG, 80, thumb);
        message.thumbData = thumb.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction labels this request with the current time in milliseconds.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene == WECHAT_MOMENT ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
