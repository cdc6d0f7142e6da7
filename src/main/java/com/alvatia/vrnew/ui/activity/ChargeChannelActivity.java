/*
 * Lets the user pay a fixed charge through WeChat or Alipay using Ping++. initData reads the
 * amount from the launching intent, shows it, and maps it to a goods id. Tapping a channel posts a
 * signed request, and the charge object the server returns is passed to Pingpp.createPayment.
 * onActivityResult then reads the payment outcome and, on success, adds payAmount to the amount
 * stored in shared preferences. payAmount is the state shared between the response handler and
 * onActivityResult, so the stored total grows by the amount from the latest successful charge
 * response.
 */
package com.alvatia.vrnew.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.ChargeEntity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.pingplusplus.android.Pingpp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeChannelActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.rl_weichat)
    RelativeLayout rl_weichat;
    @Bind(R.id.rl_aliaypay)
    RelativeLayout rl_aliaypay;
    @Bind(R.id.remainder)
    TextView remainder;

    /**
     * Amount in whole currency units taken from the CHARGE_NUM extra; it is 0 when the extra is
     * absent.
     */
    public int chargeNum;
    private String token;
    /**
     * Set only by chooseGoodsId; for any price other than the five listed it stays null, and
     * requestCharge then sends that null as goods_id.
     */
    String goodsId;
    ProgressDialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge_channel);
        chargeNum = getIntent().getIntExtra("CHARGE_NUM", 0);
        token = SpUtils.getString(this, "user", "token");
        remainder.setText("需要支付：¥ " + chargeNum);
        // Must run after chargeNum is read, since the mapping uses it.
        chooseGoodsId(chargeNum);
        // Created once here; requestCharge shows it, and both the success and error listeners
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("数据请求中，请稍后...");
    }

    @OnClick(R.id.iv_back)
    public void setIv_back() {
        finish();
    }

    @OnClick(R.id.rl_weichat)
    public void setRl_weichat() {
        // "wx" and "alipay" are the channel names sent to the server, which builds the charge for
        // that channel.
        requestCharge("wx", goodsId);
    }

    @OnClick(R.id.rl_aliaypay)
    public void setRl_aliaypay() {
        requestCharge("alipay", goodsId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                // On success the stored amount string is parsed as an int and payAmount is added
                // before saving, e.g. stored "10" with payAmount 6 becomes "16".
                if (result.equals("success")) {
                    //支付成功
                    SpUtils.putString(ChargeChannelActivity.this, "user", "amount", String.valueOf(Integer.parseInt(SpUtils.getString(ChargeChannelActivity.this, "user", "amount")) + payAmount));
                    showPaySuccessDialog();
                } else if (result.equals("fail")) {
                    //支付失败
                    showPayFailDialog();
                } else if (result.equals("invalid")) {
                    //　未安装相应的客户端
                    Toast.makeText(this, "未安装支付客户端", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A positive button with a null listener just closes the dialog.
     */
    public void showPaySuccessDialog() {
        AlertDialog.Builder daChargeBuilder = new AlertDialog.Builder(this);
        daChargeBuilder.setMessage("支付成功");
        daChargeBuilder.setTitle("提示");
        daChargeBuilder.setPositiveButton("确定", null);
        daChargeBuilder.create().show();
    }

    public void showPayFailDialog() {
        AlertDialog.Builder daChargeBuilder = new AlertDialog.Builder(this);
        daChargeBuilder.setMessage("支付失败");
        daChargeBuilder.setTitle("提示");
        daChargeBuilder.setPositiveButton("确定", null);
        daChargeBuilder.create().show();
    }

    /**
     * Written by the charge response handler just before the payment screen opens, and read in
     * onActivityResult when it reports success.
     */
    int payAmount = 0;
    /**
     * Shows the progress dialog, then queues a POST with the user id, token, goods id and channel.
     * The result arrives asynchronously in one of the two listeners below.
     */
    private void requestCharge(String payChannel, String goodId) {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", App.getInstance().getSavedUserId());
        params.put("token", App.getInstance().getToken());
        params.put("goods_id", goodId);
        params.put("channel", payChannel);

        final SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.payIndexPath,
                App.getInstance().getToken(),
                params,
                null,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object result) {
                        handleChargeResponse((JSONObject) result);
                    }

                    public void handleChargeResponse(JSONObject response) {
                        progressDialog.dismiss();
                        try {
                            // fastjson maps the whole response onto ChargeEntity. isSuccess
                            // decides between starting payment and showing the server's message.
                            ChargeEntity chargeEntity = JSON.parseObject(response.toString(), ChargeEntity.class);
                            if (chargeEntity.isSuccess()) {
                                // The raw ReturnData JSON is what Ping++ receives as the charge.
                                // getJSONObject throws JSONException when that key is missing,
                                // which the catch turns into a toast.
                                String body = response.getJSONObject("ReturnData").toString();
                                // An empty failure_code, or the code "200", counts as no failure.
                                // Any other code shows failure_msg and no payment starts.
                                if (!TextUtils.isEmpty(chargeEntity.getReturnData().getFailure_code()) && !chargeEntity.getReturnData().getFailure_code().equals("200")) {
                                    ToastUtils.showToast(chargeEntity.getReturnData().getFailure_msg());
                                } else {
                                    // Recorded before createPayment so onActivityResult can credit
                                    // this amount once the payment screen returns.
                                    payAmount = chargeEntity.getReturnData().getAmount();
                                    Pingpp.createPayment(ChargeChannelActivity.this, body);
                                }
                            } else {
                                ToastUtils.showToast(chargeEntity.getMessage());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("数据结构出问题了");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                ToastUtils.showToast("服务器连接失败");
            }
        }, "https://api.example/");
        // The request is added to the queue and this method returns at once; the dialog stays up
        // until a listener dismisses it.
        requestQueue.add(jsonRequest);
    }

    /**
     * Maps the five supported prices to goods ids, e.g. 30 gives "3". Other prices leave goodsId
     * unchanged.
     */
    private void chooseGoodsId(int price) {
        switch (price) {
            case 6:
                goodsId  = "1";
                break;
            case 18:
                goodsId = "2";
                break;
            case 30:
                goodsId = "3";
                break;
            case 68:
                goodsId = "4";
                break;
            case 88:
                goodsId = "5";
                break;
        }
    }

}
