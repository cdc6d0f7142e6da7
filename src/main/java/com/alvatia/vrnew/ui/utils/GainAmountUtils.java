/*
 * Credits coins to a user through a signed POST request and saves the new total balance locally.
 * The caller's user id, amount, task id and operation name go into the request parameters along
 * with a fixed "add" operation. The request is queued on the app-wide queue and runs
 * asynchronously. Its success listener parses the reply and writes the server-reported total into
 * the "user" preferences, while failures are only logged.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.SigninBean;
import com.alvatia.vrnew.ui.app.App;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GainAmountUtils {
  /**
   * Captured once, when the object is built, and read later by the response listener to write the
   * stored balance.
   */
  Context context = App.getContext();

  public void gainAmount(String userId, final int amount, final String task_id, String operate_name) {
    Map<String, String> map = new HashMap();
    map.put("user_id", userId);
    // The count is sent as its decimal text, so 20 becomes "20".
    map.put("operate_cnt", amount + "");
    map.put("operate", "1");        //1 加钱
    map.put("operate_name", operate_name);
    map.put("task_id", task_id);

    // The final parameters are needed because the anonymous listener reads them after this method
    // has already returned.
    final SignedJsonRequest jsonObj =
        new SignedJsonRequest(Request.Method.POST, ApiPaths.addAmountPath, map,
            new Response.Listener<JSONObject>() {
              @Override public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString() + "");
                SigninBean entity =
                    JSON.parseObject(response.toString(), SigninBean.class);
                // Only a successful reply touches storage, and it replaces the stored "amount"
                // with the server's total instead of adding to the old value locally.
                if (entity.isSuccess()) {
                  String totalAmount = entity.getReturnData().getAmount() + "";
                  SpUtils.write(context, "user", "amount", totalAmount);
                  Log.e("getAmount", task_id + "获得" + amount + "汇闻币");
                }
              }
            }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError volleyError) {
            // Failures are only logged; nothing is retried and the stored balance is left
            // unchanged.
            Log.e("TAG", volleyError.getMessage() + "");
          }
        }, "http://news-api.example/api/");
    App.getInstance().getRequestQueue().add(jsonObj);
  }
}
