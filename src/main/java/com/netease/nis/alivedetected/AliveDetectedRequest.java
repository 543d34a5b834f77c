/*
 * Builds the encrypted parameter maps for the two liveness detection HTTP calls, getConf and
 * check. Each builder serializes a JSON payload, encrypts it with AES under a 16-character random
 * key, RSA-encrypts that key with the embedded public key, and returns the pair as "d" and "rk".
 * The token and aesKey fields are shared with the callbacks. The config callback stores the token
 * it receives, and both callbacks decrypt server results with aesKey, so the key used to send must
 * still be in place when the response arrives.
 */
package com.netease.nis.alivedetected;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.netease.nis.basesdk.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class AliveDetectedRequest {

    /**
     * Sent in the getConf payload and overwritten by ConfigCallback with the token from the config
     * response; both callbacks also attach it to their event reports.
     */
    public String token;
    public final String businessKey;
    /**
     * Set by buildCheckParams; buildGetConfigParams reuses it, or generates one when none is set
     * yet.
     */
    public String aesKey;

    /**
     * Shared with CheckCallback and ConfigCallback, which use it to parse their responses.
     */
    public final Gson gson = new GsonBuilder().create();
    public final String getConfUrl = "https://verify.dun.163.com/v1/liveperson/getConf";
    public final String checkUrl = "https://verify.dun.163.com/v1/liveperson/check";

    public AliveDetectedRequest(String businessKey) {
        this.businessKey = businessKey;
    }

    // generates a fresh AES key, which is sent RSA-encrypted alongside the payload
    @SneakyThrows
    public final Map<String, String> buildCheckParams(String token) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("businessKey", token);
        // Both payloads carry a 32-character random nonce and the current time.
        jSONObject.put("nonce", EncryptUtil.getRandomString(32));
        jSONObject.put("timestamp", System.currentTimeMillis());
        jSONObject.put("version", "3.0.4");
        jSONObject.put("sdkType", 1);
        String randomString = EncryptUtil.getRandomString(16);
        // Replacing the stored key means the callbacks' later decryption uses this one.
        this.aesKey = randomString;
        String AESEncrypt = EncryptUtil.AESEncrypt(jSONObject.toString(), randomString);
        String RSAEncrypt = EncryptUtil.RSAEncrypt(this.aesKey,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjZBIRMtccHrq2VXapzir50diR1uZrR/SHc/mHMvW7sCZ7Bw/VfJkgdYCaNyyLLiIuOGw/OxHiocw95qPayfiMJkkKSR+XUc5KKWQuFSHmw2LNmq9YPdVtsqAjAQ4Qe3XcN1WQnrSpLsLer0WFSI+h0riBnvR9y9kn25RlC/uCvEo0//4r340RgOC1XLr3OPE1Nxc4WbrTN8uEB0hZ6PtWAY0ZQ6X8G+EXecbWHIhgBi9LhKhsZmIx3u/O+z+Jqx54nGgNhxVawsHtUBblT/oUAJzO0NkvYU0zFZ2ses9VnXXo/QwoYqcwnLIcf7zrQg5nVLTNyVpPZAFNdF/WsYJLQIDAQAB");
        HashMap hashMap = new HashMap();
        hashMap.put("d", AESEncrypt);
        hashMap.put("rk", RSAEncrypt);
        return hashMap;
    }

    @SneakyThrows
    public final Map<String, String> buildGetConfigParams(String businessKey) {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("businessKey", businessKey);
        jSONObject.put("timestamp", System.currentTimeMillis());
        jSONObject.put("nonce", EncryptUtil.getRandomString(32));
        jSONObject.put("version", "3.0.4");
        jSONObject.put("picType", "1");
        // While token is still null, org.json leaves the key out of the payload.
        jSONObject.put("token", this.token);
        jSONObject.put("sdkType", 1);
        jSONObject.put("model", Build.MODEL);
        jSONObject.put("systemVersion", Build.VERSION.RELEASE);
        // Encrypted with the existing aesKey; a new key is generated only when none is set yet.
        if (this.aesKey == null) {
            this.aesKey = EncryptUtil.getRandomString(16);
        }
        String AESEncrypt = EncryptUtil.AESEncrypt(jSONObject.toString(), this.aesKey);
        String RSAEncrypt = EncryptUtil.RSAEncrypt(this.aesKey,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjZBIRMtccHrq2VXapzir50diR1uZrR/SHc/mHMvW7sCZ7Bw/VfJkgdYCaNyyLLiIuOGw/OxHiocw95qPayfiMJkkKSR+XUc5KKWQuFSHmw2LNmq9YPdVtsqAjAQ4Qe3XcN1WQnrSpLsLer0WFSI+h0riBnvR9y9kn25RlC/uCvEo0//4r340RgOC1XLr3OPE1Nxc4WbrTN8uEB0hZ6PtWAY0ZQ6X8G+EXecbWHIhgBi9LhKhsZmIx3u/O+z+Jqx54nGgNhxVawsHtUBblT/oUAJzO0NkvYU0zFZ2ses9VnXXo/QwoYqcwnLIcf7zrQg5nVLTNyVpPZAFNdF/WsYJLQIDAQAB");
        HashMap hashMap = new HashMap();
        hashMap.put("d", AESEncrypt);
        hashMap.put("rk", RSAEncrypt);
        return hashMap;
    }
}
