/*
 * Uploads local files as a multipart POST to an API path on a background thread and reports the
 * outcome through UploadCallback. execute takes file paths, and onPreExecute calls onStart.
 * doInBackground wraps each path in a FilePart under the field image and sends them with
 * MultipartRequest to ApiUrl.buildUrl(apiPath). onPostExecute hands the raw response to
 * handleResult, which parses it into BaseEntity to choose onSuccess or onFailure.
 */
package com.alvatia.vrnew.net;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alvatia.vrnew.model.BaseEntity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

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
        // Arguments are copied into a String array, so passing anything other than strings to
        // execute throws ArrayStoreException here.
        return uploadFiles(java.util.Arrays.copyOf(params, params.length, String[].class));
    }
    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    protected String uploadFiles(String... filePaths) {
        int size = filePaths.length;
        // Every file gets the same field name, so several paths become repeated image parts in one
        // request.
        FilePart[] files = new FilePart[size];
        String filePath;
        File file;
        for (int i = 0; i < size; i++) {
            filePath = filePaths[i];
            file = new File(filePath);
            // Argument order: fieldName ("image") goes to FilePart.name and the file's own name to
            // fileName.
            FilePart fp = new FilePart(fieldName, file, file.getName(), "application/octet-stream");
            files[i] = fp;
        }

        String result = null;

        // Any exception from building or executing the request is printed and leaves result null,
        // which handleResult reports as the generic failure.
        try {
            Map<String, String> filePams = new HashMap<String, String>();
            // Extra form fields are copied only when params has been set; otherwise an empty map
            // is passed.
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
        // A null, empty or unparseable response gives a generic failure; otherwise BaseEntity.isSuccess decides
        // between onSuccess and onFailure.
        if (!TextUtils.isEmpty(result)) {
            Log.e(apiPath, result);
            BaseEntity baseEntity;
            try {
                baseEntity = JSON.parseObject(result, BaseEntity.class);
            } catch (RuntimeException e) {
                if (callback != null) {
                    callback.onFailure(apiPath, "unknow error!");
                }
                return;
            }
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
