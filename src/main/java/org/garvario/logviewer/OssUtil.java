/*
 * Uploads one local file to Alibaba Cloud OSS through a chain of asynchronous steps. startOss
 * stores the parameters and fetches a server timestamp. verifyOss either reuses cached STS
 * credentials or requests new ones, signed with an MD5 of that timestamp. startOssUpload then
 * builds an OSSClient on a new thread and upload puts the file. The credentials, bucket, endpoint,
 * domain and expiry are static, so they are shared by all instances and outlive a single upload.
 * The outcome reaches the caller through OssUploadCallback as a URL or as a message starting with
 * a numeric code from 9005 to 9009.
 */
package org.garvario.logviewer;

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

/**
 * OSS上传工具类
 */
public class OssUtil {

    private Context context;
    private OssUploadCallback ossUploadCallback;
    /**
     * Joined directly with "oss/timestamp" and "oss/sts", so it must end with "/".
     */
    private String uploadHostUrl;// 上传接口的Host地址
    private String uploadFilePath;
    /**
     * Set in verifyOss from uuid and timestamp only when new credentials arrive.
     */
    private String objectKey;
    private String uuid;
    private static String bucketName;
    private static String endpoint;
    private static String accessKeyId;
    private static String accessKeySecret;
    private static String securityToken;
    private static String domain;
    /**
     * -1 means no credentials have been fetched yet; otherwise it is compared with the request
     * timestamp in verifyOss.
     */
    private static int expiration = -1;


    // 保存参数并开始上传流程
    public void startOss(String uploadHostUrl, OssUploadCallback ossUploadCallback, Context context, String uploadFilePath, String uuid) {
        this.uploadHostUrl = uploadHostUrl;
        this.ossUploadCallback = ossUploadCallback;
        this.context = context;
        this.uploadFilePath = uploadFilePath;
        this.uuid = uuid;
        // Returns at once; the result arrives later through ossUploadCallback.
        getTimestamp();
    }

    // 生成MD5字符串
    private String getMd5(String input) {
        // Stays null if MD5 is unavailable, so the sign parameter would be null.
        String md5 = null;
        try {
            //Create MessageDigest object for MD5
            MessageDigest digest = MessageDigest.getInstance("MD5");

            //Compute digest of input string
            byte[] messageDigest = digest.digest(input.getBytes());

            md5 = toHexString(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    // 将字节数组转换成十六进制字符串
    private String toHexString(byte[] bytes) {
        // 0xff & turns a signed byte into 0 to 255, e.g. -1 becomes 255, giving "ff"; a value of
        // 10 gives "a", which is padded to "0a". A 16-byte MD5 therefore becomes 32 hex
        // characters.
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            //Convert byte to hex value
            String hex = Integer.toHexString(0xff & aByte);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    // 获取时间戳
    private void getTimestamp() {
        String timeStampUrl = uploadHostUrl + "oss/timestamp";
        OkHttpUtils
                .get()
                .url(timeStampUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The body must be a plain decimal number. A parse failure or a
                            // request error falls back to the device clock, so the flow always
                            // continues to verifyOss.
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

    // 获取 oss 权限。可能需要重新申请，也可能使用已有权限
    private void verifyOss(long timestamp) {
        // Cached credentials are reused only when an expiry is stored, it is not earlier than the
        // timestamp, and a key id exists; e.g. expiration 500 with timestamp 400 reuses them,
        // while 600 fetches new ones.
        if (expiration != -1 && expiration >= timestamp && accessKeyId != null) {
            startOssUpload();
        } else {
            String securityUrl = uploadHostUrl + "oss/sts";
            // The signature is the MD5 hex of the timestamp's decimal text followed by a fixed
            // salt, and it is sent with the timestamp as "stmp".
            String sign = getMd5(timestamp + "SIGN_SALT_PLACEHOLDER");

            // 设置请求的参数
            Map<String, String> params = new HashMap<>();
            params.put("stmp", timestamp + "");
            params.put("sign", sign);

            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            OkHttpUtils
                    .get()
                    .url(securityUrl)
                    .params(params)
                    .headers(headers)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // Expects {code, data:{domain, AccessKeyId, AccessKeySecret,
                                // SecurityToken, bucket, Expiration, region}}. A missing key makes
                                // getString or getInt throw JSONException, which is reported as
                                // 9007.
                                int code = json.getInt("code");
                                if (code == 200) {
                                    JSONObject data = json.getJSONObject("data");
                                    // A data object without a "domain" key is reported as 9005,
                                    // and no credentials are stored.
                                    if (data.has("domain") && data.getString("domain") != null) {
                                        domain = data.getString("domain");
                                        accessKeyId = data.getString("AccessKeyId");
                                        accessKeySecret = data.getString("AccessKeySecret");
                                        securityToken = data.getString("SecurityToken");
                                        bucketName = data.getString("bucket");
                                        expiration = data.getInt("Expiration");
                                        endpoint = "https://" + data.getString("region") + ".aliyuncs.com";
                                        // For uuid "abc" and timestamp 1234 the key is
                                        // "oxford_voice/abc/1234.txt".
                                        objectKey = "oxford_voice/" + uuid + "/" + timestamp + ".txt";
                                        startOssUpload();
                                    } else {
                                        ossUploadCallback.onOssUploadError("9005_oss校验接口中的domain字段为null");
                                    }
                                } else {
                                    ossUploadCallback.onOssUploadError("9006_oss校验接口返回值非200，为： " + json.getInt("code"));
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
    }

    // 开始 oss 上传
    private void startOssUpload() {
        // Client setup and the upload start run off the calling thread.
        new Thread(() -> {
            // 如果STS发生变化，推荐您再次生成OSSClient实例。
            ClientConfiguration conf = initOssClientConfig();
            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

            OSSClient oss = new OSSClient(context, endpoint, credentialProvider, conf);

            upload(oss);
        }).start();
    }

    private ClientConfiguration initOssClientConfig() {
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时
        conf.setConnectionTimeout(60 * 1000);
        // socket超时
        conf.setSocketTimeout(60 * 1000);
        // 最大并发请求数
        conf.setMaxConcurrentRequest(5);
        // 失败后最大重试次数
        conf.setMaxErrorRetry(3);
        return conf;
    }

    // 上传 OSS
    private void upload(OSSClient oss) {
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
        // The progress callback is empty, so no progress is reported to the caller.
        put.setProgressCallback((request, currentSize, totalSize) -> {
        });

        // asyncPutObject returns at once, and the SDK later calls one of the two methods below.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL is a plain concatenation, so domain must end with a separator before the
                // object key.
                String ossUrl = domain + objectKey;
                ossUploadCallback.onOssUploadSuccess(ossUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                // A client-side failure gives 9008 with its message, and a service failure gives
                // 9009 with the OSS error code. If both are null, no callback is made.
                if (clientException != null) {
                    ossUploadCallback.onOssUploadError("9008_" + clientException.getMessage());
                } else if (serviceException != null) {
                    ossUploadCallback.onOssUploadError("9009_" + serviceException.getErrorCode());
                }
            }
        });

    }

    /**
     * onOssUploadSuccess comes from the OSS SDK's asynchronous callback, so it is not necessarily
     * called on the UI thread.
     */
    public interface OssUploadCallback {
        void onOssUploadSuccess(String ossUrl);

        void onOssUploadError(String message);
    }
}
