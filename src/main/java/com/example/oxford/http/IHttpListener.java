/*
 * Declares asynchronous HTTP operations (GET, form POST, file POST and download) whose outcomes
 * arrive through HttpCallback or DownloadCallback rather than return values. It extends
 * Serializable, so implementations can be passed wherever a Serializable is required.
 */
package com.example.oxford.http;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface IHttpListener  extends Serializable {
    //异步get访问
    void asyncGet(String getUrl, Map<String, String> params, HttpCallback httpCallback);

    //异步post文件访问
    void asyncPostFile(String postUrl, Map<String, String> header, File file, HttpCallback httpCallback);

    //异步post访问
    void asyncPost(String postUrl, Map<String, String> header, Map<String, String> params, HttpCallback httpCallback);

    //下载文件访问
    void download(String downloadUrl, String saveFilePath, String saveFileName, DownloadCallback downloadCallback);


    /**
     * Success delivers the raw response body; failure delivers only message text.
     */
    interface HttpCallback {
        //异步成功时访问该方法
        void onSuccess(String response);

        //异步失败时访问该方法
        void onError(String errorMsg);
    }

    interface DownloadCallback {
        //开始下载时访问该方法
        void onPreDownload();

        //下载成功访问该方法
        void onPostDownload(File responseFile);

        //下载失败时访问该方法
        void onErrorDownload(String errorMsg);

        //下载中访问该方法
        void onProgressUpdate(float progress, long total);
    }
}
