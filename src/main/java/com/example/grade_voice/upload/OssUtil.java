/*
 * Uploads a local file to object storage through a chain of asynchronous steps. startOss stores
 * the request fields and asks the upload host for a timestamp. verifyOss then either reuses cached
 * STS credentials or fetches new ones with a request signed by an MD5 of that timestamp.
 * startOssUpload builds a client on a new thread and puts the file. The credentials, bucket,
 * endpoint, domain and expiration are static, so every instance shares them and later uploads
 * reuse them; the outcome reaches OssUploadCallback as a URL or a coded error string.
 */
package com.example.grade_voice.upload;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OssUtil {

    /**
     * These instance fields are set by startOss and read at each later step, so startOss must run
     * before any other method here.
     */
    private OssUploadCallback ossUploadCallback;
    private String uploadFilePath;
    private Context context;
    private String uploadHostUrl;
    private String uuid;
    /**
     * These static fields are filled from the oss/sts response and read by startOssUpload on its
     * worker thread.
     */
    private static String bucketName;
    private static String accessKeyId;
    private static String accessKeySecret;
    private static String securityToken;
    private String objectKey;
    private static String endpoint;
    private static String domain;
    /**
     * -1 means no credentials have been fetched yet; otherwise it holds the int Expiration value
     * that verifyOss compares with the timestamp.
     */
    private static int expiration = -1;

    /**
     * Returns at once; the result arrives later through ossUploadCallback.
     */
    public void startOss(String uploadHostUrl, OssUploadCallback ossUploadCallback, Context context, String uploadFilePath, String uuid) {
        this.uploadHostUrl = uploadHostUrl;
        this.ossUploadCallback = ossUploadCallback;
        this.context = context;
        this.uploadFilePath = uploadFilePath;
        this.uuid = uuid;
        getTimestamp();
    }

    /**
     * Returns lowercase hex of the MD5 of the input's bytes in the platform default charset, or
     * null if MD5 is unavailable.
     */
    private String getMd5(String input) {
        String md5 = null;
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(input.getBytes());
            md5 = toHexString(bytes);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * The 0xFF mask maps a signed byte to 0..255, so -1 gives "ff" and 10 gives "a", which is
     * padded to "0a"; every byte yields two characters, so an MD5 digest gives 32.
     */
    private String toHexString(byte bytes[]) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Either outcome calls verifyOss: a server time when the body parses, otherwise the device
     * clock.
     */
    private void getTimestamp() {
        OkHttpUtils.get().url(uploadHostUrl + "oss/timestamp").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    long timestamp = Long.parseLong(response);
                    verifyOss(timestamp);
                    Log.d("Dana", "timestamp: " + timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                    long timestamp = new Date().getTime();
                    verifyOss(timestamp);
                    Log.d("Dana", "Exception timestamp: " + timestamp);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                long timestamp = new Date().getTime();
                verifyOss(timestamp);
                Log.d("Dana", "timestamp onError: " + timestamp);
            }
        });
    }

    private void verifyOss(long timestamp) {

        // Cached credentials are reused only when expiration is set, is not below the timestamp,
        // and a key id exists. The object key is built from uuid and timestamp, e.g. uuid "abc"
        // and timestamp 1700 give "oxford_voice/abc/1700.mp3".
        if (expiration != -1 && expiration >= timestamp && accessKeyId != null) {//如果没有过期
            objectKey = "oxford_voice/" + uuid + "/" + timestamp + ".mp3";
            startOssUpload();
            return;
        }

        // The sign is the MD5 of the decimal timestamp followed by a fixed salt; it is sent with
        // the timestamp as stmp.
        String str = timestamp + "YOUR_SIGN_SALT";
        String sign = getMd5(str);
        Map<String, String> params = new HashMap<>();
        params.put("stmp", "" + timestamp);
        params.put("sign", sign);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        OkHttpUtils.get().url(uploadHostUrl + "oss/sts").params(params).headers(headers).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    int code = object.getInt("code");
                    // Only code 200 proceeds; any other code is reported as 9006 with the code
                    // appended.
                    if (code == 200) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.has("domain") && data.getString("domain") != null) {
                            domain = data.getString("domain");
                            // If any of these keys is missing, getString or getInt throws
                            // JSONException, which is reported as 9007.
                            accessKeyId = data.getString("AccessKeyId");
                            accessKeySecret = data.getString("AccessKeySecret");
                            securityToken = data.getString("SecurityToken");
                            bucketName = data.getString("bucket");
                            expiration = data.getInt("Expiration");
                            String region = data.getString("region");
                            endpoint = "https://" + region + ".aliyuncs.com";
                            objectKey = "oxford_voice/" + uuid + "/" + timestamp + ".mp3";
                            startOssUpload();
                        } else {
                            ossUploadCallback.onOssUploadError("9005_oss校验接口中的domain字段为null");
                        }

                    } else {
                        ossUploadCallback.onOssUploadError("9006_oss校验接口返回值非200，为： " + code);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ossUploadCallback.onOssUploadError("9007_oss校验接口onError" + e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ossUploadCallback.onOssUploadError("9007_oss校验接口onError" + e.getMessage());
            }
        });

    }

    /**
     * Each call starts a new thread, which reads the static credentials as they stand at that
     * moment.
     */
    private void startOssUpload() {
        new Thread(() -> {

            ClientConfiguration config = initOssClientConfig();

            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

            OSSClient oss = new OSSClient(context, endpoint, credentialProvider, config);
            upload(oss);
        }).start();
    }

    private ClientConfiguration initOssClientConfig() {
        ClientConfiguration config = new ClientConfiguration();
        // Connect and socket timeouts are 60 seconds each, with up to 5 concurrent requests and 3
        // retries on error.
        config.setConnectionTimeout(60 * 1000);
        config.setSocketTimeout(60 * 1000);
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(3);
        return config;
    }

    private void upload(OSSClient oss) {

        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);

        put.setProgressCallback((request, currentSize, totalSize) -> {
            //上传进度回调
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                String url = domain + objectKey;
                ossUploadCallback.onOssUploadSuccess(url);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
                // A client-side exception is checked first and reported as 9008 with its message;
                // a service exception is reported as 9009 with its error code.
                if (clientException != null) {
                    ossUploadCallback.onOssUploadError("9008_" + clientException.getMessage());
                } else if (serviceException != null) {
                    ossUploadCallback.onOssUploadError("9009_" + serviceException.getErrorCode());
                }
            }
        });

    }

    /**
     * It receives the uploaded file's URL, or an error string prefixed with a numeric code from
     * 9005 to 9009.
     */
    public interface OssUploadCallback {
        void onOssUploadSuccess(String url);

        void onOssUploadError(String errorMsg);
    }
}
