/*
 * Implements IHttpListener by handing each call to the OkHttpUtils request builders and turning
 * StringCallback or FileCallBack events into the interface's callbacks. Error paths forward only
 * the exception message and also log it under the "dev" tag. Apart from the serialization id, it
 * keeps no state.
 */
package com.example.oxford.http;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 对okhttp框架类的方法进一步封装
 */

public class OkHttpUtilHelper implements IHttpListener {
    /**
     * Serialized instances stay compatible across recompiles as long as this value is unchanged.
     */
    private static final long serialVersionUID = -7216880301851774287L;

    @Override
    public void asyncGet(String getUrl, Map<String, String> params, final HttpCallback httpCallback) {

        // The params are sent as query parameters, and the body is passed on unparsed.
        OkHttpUtils.get().url(getUrl).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                httpCallback.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Throwable.getMessage may return null, so onError can receive null.
                httpCallback.onError(e.getMessage());
                Log.i("dev", "get error = " + e.getMessage());
            }
        });
    }

    @Override
    public void asyncPostFile(String postUrl, Map<String, String> header, File file, final HttpCallback httpCallback) {
        // The file goes as a multipart part named "file" with its own name as the filename; file
        // must be non-null, because getName is called while the request is built.
        OkHttpUtils.post().url(postUrl).headers(header).addFile("file", file.getName(), file).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                httpCallback.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                httpCallback.onError(e.getMessage());
                Log.i("dev", "post error = " + e.getMessage());
            }
        });
    }

    @Override
    public void asyncPost(String postUrl, Map<String, String> header, Map<String, String> params, final HttpCallback httpCallback) {
        // The params are sent as form fields, with the header map applied to the request.
        OkHttpUtils.post().url(postUrl).headers(header).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                httpCallback.onSuccess(response);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                httpCallback.onError(e.getMessage());
                Log.i("dev", "post error = " + e.getMessage());
            }
        });
    }

    @Override
    public void download(String downloadUrl, String saveFilePath, String saveFileName, final DownloadCallback downloadCallback) {
        // FileCallBack writes the body to saveFileName under saveFilePath. onBefore maps to
        // onPreDownload and inProgress to onProgressUpdate, then onResponse or onError finishes
        // the download.
        OkHttpUtils.get().url(downloadUrl).build().execute(new FileCallBack(saveFilePath, saveFileName) {

            @Override
            public void onResponse(File responseFile, int id) {
                downloadCallback.onPostDownload(responseFile);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                downloadCallback.onErrorDownload(e.getMessage());
                Log.i("dev", "download error = " + e.getMessage());
            }

            @Override
            public void onBefore(Request request, int id) {
                downloadCallback.onPreDownload();
            }

            @Override
            public void onAfter(int id) {
                // This adds nothing beyond the base class behavior.
                super.onAfter(id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Progress and total are passed on exactly as the library reports them.
                downloadCallback.onProgressUpdate(progress, total);
            }
        });
    }
}
