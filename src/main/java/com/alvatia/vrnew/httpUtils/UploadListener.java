/*
 * Callbacks for an upload action's start, response string and error.
 */
package com.alvatia.vrnew.httpUtils;

public interface UploadListener {

    public void onPreExecute(String actionTag);

    public void onFinishExecute(String actionTag, String responseStr);

    public void onError(String actionTag, String errorStr);

}
