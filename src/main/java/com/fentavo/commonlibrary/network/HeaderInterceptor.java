/*
 * OkHttp interceptor that adds a token, a set of common client headers and a signed sn header to
 * each request, then passes it on. The signing input is the MD5 of the key-sorted common
 * parameters, followed by the MD5 of the request payload when there is one. For GET the payload is
 * the sorted query parameters; for other methods it is the raw body. That string is encrypted with
 * AESUtils to make sn. Any exception while building headers is caught, so the request still
 * proceeds, carrying whatever headers were added before the failure.
 */
package com.fentavo.commonlibrary.network;

import android.os.Build;
import android.text.TextUtils;

import com.fentavo.commonlibrary.BaseApp;
import com.fentavo.commonlibrary.cache.UserPrefs;
import com.fentavo.commonlibrary.util.AESUtils;
import com.fentavo.commonlibrary.util.DeviceUuidFactory;
import com.fentavo.commonlibrary.util.MD5Utils;
import com.fentavo.commonlibrary.util.MetaDataUtil;
import com.fentavo.commonlibrary.util.RandomUtil;
import com.fentavo.commonlibrary.util.SP;
import com.fentavo.commonlibrary.util.SortHeaderUtil;
import com.fentavo.commonlibrary.util.VersionUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 网络请求头部参数加密拦截器
 *
 */

public class HeaderInterceptor implements Interceptor {

    //统一处理头部信息
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        String uid = UserPrefs.getAccountYx();
        String token= UserPrefs.getTokenYx();
        // The token header is only sent once a non-empty token is stored.
        if (!TextUtils.isEmpty(token)){
            newBuilder.addHeader("token", token + "");
        }

        try {

            String body = "";
            // For GET, the payload is built from query parameters. queryParameter returns the
            // first value of a repeated key, so later duplicates are left out of the signature.
            if ("GET".equalsIgnoreCase(request.method())) {
                HttpUrl urlParams = urlBuilder.build();
                Set<String> parameterNames = urlParams.queryParameterNames();
                Map<String, Object> paramsMap = new HashMap<>();
                for (String key : parameterNames) {
                    String value = urlParams.queryParameter(key);
                    paramsMap.put(key, value);
                }
                //对参数按key排序并拼接
                body = SortHeaderUtil.getSortMapByKey(paramsMap);
            } else {
                RequestBody requestBody = request.body();

                if (requestBody != null) {
                    // The body is copied into a Buffer to read it as UTF-8 text; a null body
                    // leaves the payload empty.
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    body = buffer.readString(StandardCharsets.UTF_8);
                }
            }
            String longitude = UserPrefs.getLongitude();
            String latitude = UserPrefs.getLatitude();
            String hcity = URLEncoder.encode(UserPrefs.getCity(), "UTF-8");

            Map<String, Object> commonParams = new HashMap<>();
            commonParams.put("cversion", VersionUtils.packageName(BaseApp.getInstance()));
            commonParams.put("longitude", longitude);
            commonParams.put("latitude", latitude);
            // The random 16-character nonce and the timestamp in whole seconds make each request's
            // signature differ.
            commonParams.put("nonce", RandomUtil.getRandomString(16));
            commonParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            commonParams.put("packagename", "com.dranerix.miyi");
            // uid is included, in both the headers and the signature, only when an account id is
            // stored.
            if (!TextUtils.isEmpty(uid)){
                commonParams.put("uid", uid);
            }
            // Every signed common parameter is also sent as a header under the same name.
            for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
                newBuilder.addHeader(entry.getKey(), entry.getValue().toString());
            }
            String result = SortHeaderUtil.getSortMapByKey(commonParams);
            // With no payload, the source is just the 32-hex-character MD5 of the sorted
            // parameters; with a payload, it is the two digests joined, 64 characters.
            String sourcestr = MD5Utils.digest(result) + (TextUtils.isEmpty(body) ? "" : MD5Utils.digest(body));
            String sn = "";
            try {
                // If encryption throws, sn stays empty and the request is still sent.
                sn = AESUtils.Encrypt(sourcestr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String uuid = "";
            try {
                // A failure to read the device UUID leaves the header as an empty string.
                uuid = DeviceUuidFactory.getInstance(BaseApp.getInstance()).getDeviceUuid().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //填充新的请求头
            newBuilder.addHeader("hcity", hcity)
                    .addHeader("channel", MetaDataUtil.getHeaderSource(BaseApp.getInstance()))
                    .addHeader("sn", sn)
                    .addHeader("device", Build.MODEL)
                    .addHeader("client", "android")
                    .addHeader("uuid", uuid)
                    .addHeader("imei", (String) SP.get("imei", ""))
                    .addHeader("oaid", (String) SP.get("oaid", ""))
                    .addHeader("Connection", "close_light");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs whether or not the header building above succeeded.
        return chain.proceed(newBuilder.build());
    }
}
