package com.alvatia.vrnew.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.model.BaseEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Execute with file paths. The result passed to onPostExecute is the server response body, or null
 * on failure.
 */
public class FileUploadTask extends AsyncTask {
    private UploadCallback callback;
    private String apiPath;
    private Map<String, String> params = null;

    private String fieldName="image";
    public FileUploadTask(String apiPath, UploadCallback callback) {
        this.callback = callback;
        this.apiPath = apiPath;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onStart(apiPath);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadFiles(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    protected String uploadFiles(String... filePaths) {
        int size = filePaths.length;
        FilePart[] files = new FilePart[size];
        String fileName;
        File file;
        for (int i = 0; i < size; i++) {
            fileName = filePaths[i];
            file = new File(fileName);
            // Argument order: the file's own name goes to FilePart.name and fieldName ("image") to
            // fileName.
            FilePart fp = new FilePart(file.getName(), file, fieldName, "application/octet-stream");
            files[i] = fp;
        }

        String result = null;

        try {
            Map<String, String> filePams = new HashMap<String, String>();
            if (this.params != null)
                filePams.putAll(this.params);
            MultipartRequest request = new MultipartRequest(ApiUrl.buildUrl(apiPath), filePams, files);
            result = request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    protected void handleResult(String result) {
        // A null or empty response gives a generic failure; otherwise BaseEntity.isSuccess decides
        // between onSuccess and onFailure.
        if (!TextUtils.isEmpty(result)) {
            Log.e(apiPath, result);
            BaseEntity baseEntity = JSON.parseObject(result.toString(), BaseEntity.class);
            if (baseEntity.isSuccess()) {
                if (callback != null) {
                    callback.onSuccess(apiPath, result);
                }
            } else {
                if (callback != null) {
                    callback.onFailure(apiPath, baseEntity.getMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure(apiPath, "unknow error!");
            }
        }
    }
}
