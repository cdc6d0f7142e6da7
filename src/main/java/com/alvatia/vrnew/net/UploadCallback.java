/*
 * Receives an upload's start, its raw response on success, or an error message, each tagged with
 * the API path.
 */
package com.alvatia.vrnew.net;

public interface UploadCallback {
    public void onStart(String path);
    public void onSuccess(String path, String result);
    public void onFailure(String path, String error);
}
