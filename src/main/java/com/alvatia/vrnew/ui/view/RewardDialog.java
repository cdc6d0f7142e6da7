/*
 * Builds a coin betting dialog with five preset amounts and a free-entry field, and shows the
 * expected payout (amount × 1.3, truncated) whenever the choice changes. onClick and onFocusChange
 * share three fields: selectedIndex, selectedAmount and customAmountSelected. betAmount reads
 * those fields to produce the amount string for both the confirm check and placeBet. The confirm
 * button only validates the amount and passes the index and targetId to the RewardConfirmListener.
 * placeBet reads the same selection and posts the bet, so setTargetId must be called before either
 * path runs.
 */
package com.alvatia.vrnew.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class RewardDialog implements TextWatcher,View.OnClickListener,View.OnFocusChangeListener {

    /**
     * Created once in the constructor; showDialog and dismiss reuse this instance.
     */
    AlertDialog dialog;
    Context context;
    /**
     * Order matches the five option buttons, so a preset with selectedIndex n uses amounts[n - 1].
     */
    double[] amounts;
    /**
     * 0 means the custom field and 1 to 5 mean the presets, matching RewardConfirmListener. It
     * also starts at 0 before anything is chosen.
     */
    int selectedIndex;
    /**
     * Read only when customAmountSelected is false. Its default of 0.0 makes betAmount return "0"
     * if no preset was picked, so confirm rejects it.
     */
    double selectedAmount;
    /**
     * Chooses whether betAmount reads the EditText or selectedAmount.
     */
    boolean customAmountSelected;
    RewardConfirmListener callback;

    TextView balanceText;
    ImageView closeButton;
    TextView option5Button,option10Button,option50Button,option100Button,option500Button;
    EditText customAmountInput;
    TextView rewardCoinsText,confirmButton;

    /**
     * 竞猜下注弹窗：五档金额（5、10、50、100、500）和自填金额，标题行显示所猜的结果
     */
    public RewardDialog(Context context, RewardConfirmListener callback) {
        this.context = context;
        this.callback = callback;
        amounts = new double[]{5, 10, 50, 100, 500};
        View view = View.inflate(context, R.layout.dialog_coin_reward, null);
        closeButton = (ImageView) view.findViewById(R.id.iv_off);
        customAmountInput = (EditText) view.findViewById(R.id.tv_other);
        option5Button = (TextView) view.findViewById(R.id.tv_1);
        option10Button = (TextView) view.findViewById(R.id.tv_2);
        option50Button = (TextView) view.findViewById(R.id.tv_3);
        option100Button = (TextView) view.findViewById(R.id.tv_4);
        option500Button = (TextView) view.findViewById(R.id.tv_5);
        rewardCoinsText = (TextView) view.findViewById(R.id.tv_dialog_result);
        balanceText = (TextView) view.findViewById(R.id.tv_dialog_title);
        confirmButton = (TextView) view.findViewById(R.id.btn_guess_1);
        // The EditText is registered too, because a click on it is the only thing that re-enables
        // focus after a preset has turned it off.
        for (View v : new View[]{closeButton, customAmountInput, option5Button, option10Button, option50Button, option100Button, option500Button, confirmButton}) {
            v.setOnClickListener(this);
        }
        // Gaining focus switches the dialog into custom mode, and losing focus wipes the typed
        // amount.
        customAmountInput.setOnFocusChangeListener(this);
        // Recomputes the payout preview on every edit of the custom amount.
        customAmountInput.addTextChangedListener(this);
        dialog = new AlertDialog.Builder(context, R.style.DialogStyleTop).setView(view).create();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** 所选金额：自填时为所填，否则为所选档位 */
    private String betAmount() {
        // A preset double is cast to int before concatenation, so 50.0 becomes "50". Custom text
        // is only trimmed and may be empty, which the confirm branch checks.
        return customAmountSelected ? customAmountInput.getText().toString().trim() : (int) selectedAmount + "";
    }

    /**
     * 下注：所选金额（自填时为所填）押在 result（1 主胜，2 客胜，3 平局）上，比赛是 setTargetId 给的广播 id。
     * 成功后存下新余额、关弹窗，再 onPlaced（重新加载）；不成提示服务端的话
     */
    public void placeBet(int result, final Runnable onPlaced) {
        // LinkedHashMap keeps the parameters in insertion order when they are handed to
        // SignedJsonRequest.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("token", App.getInstance().getToken());
        // Null unless setTargetId was called earlier.
        params.put("broadcastId", targetId);
        params.put("result", result + "");
        params.put("amount", betAmount());
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "l_u_bet/add", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The server's Message is shown whether or not Success is true.
                ToastUtils.show(context, response.optString("Message"));
                if (response.optBoolean("Success")) {
                    // The new balance from ReturnData is saved under "user"/"amount" before the
                    // dialog closes. onPlaced runs last, so anything it reloads sees the saved
                    // value.
                    SpUtils.putString(context, "user", "amount", response.optJSONObject("ReturnData").optString("amount"));
                    dialog.dismiss();
                    onPlaced.run();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a transport failure the dialog stays open with the selection intact, so the
                // user can press again.
                ToastUtils.show(context, "网络错误，请稍后重试");
            }
        }, "https://203.0.113.10:8080/VRVideo/api/");
        // The request is queued on the app-wide queue, so both listeners fire later, not inside
        // placeBet.
        App.getInstance().getRequestQueue().add(request);
    }

    public void setBalanceText(String text){
                balanceText.setText(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String rewardCoinString;
        // An empty field shows a payout of 0 instead of parsing an empty string.
        if(TextUtils.isEmpty(s.toString())){
             rewardCoinString = "0";
        }else{
            // The typed amount times 1.3 is truncated toward zero: "15" gives 19.5, shown as 19,
            // and "7" gives 9.1, shown as 9.
            rewardCoinString = "" + (int) (Double.parseDouble(s.toString()) * 1.3);
        }
        rewardCoinsText.setText(String.format(context.getResources().getString(R.string.coin_reward_get), rewardCoinString));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private String targetId;

    /**
     * Sent as broadcastId by placeBet and passed to the listener on confirm.
     */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        // Stays empty for the close, custom-field and confirm clicks, so the preview at the end
        // shows 0 for them.
        String rewardCoinString="";

        if (v == closeButton) {
            dialog.dismiss();
        } else if (v == option5Button) {
            // Each preset branch follows the same steps. It sets index and amount, marks only its
            // own button with circle_btn, grays the rest and the custom field, and makes the field
            // non-focusable, which drops its focus and fires onFocusChange.
            selectedIndex = 1;
            customAmountSelected = false;
            selectedAmount = amounts[0];
            option5Button.setSelected(true);
            option10Button.setSelected(false);
            option50Button.setSelected(false);
            option100Button.setSelected(false);
            option500Button.setSelected(false);
            customAmountInput.setFocusable(false);
            option5Button.setBackgroundResource(R.drawable.circle_btn);
            option10Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option50Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option100Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option500Button.setBackgroundResource(R.drawable.circle_btn_gray);
            customAmountInput.setBackgroundResource(R.drawable.circle_btn_gray);
            // This string feeds only the payout preview below; betAmount uses selectedAmount
            // instead.
            rewardCoinString="5";
        } else if (v == option10Button) {
            selectedIndex = 2;
            customAmountSelected = false;
            selectedAmount = amounts[1];
            option5Button.setSelected(false);
            option10Button.setSelected(true);
            option50Button.setSelected(false);
            option100Button.setSelected(false);
            option500Button.setSelected(false);
            customAmountInput.setFocusable(false);
            option5Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option10Button.setBackgroundResource(R.drawable.circle_btn);
            option50Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option100Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option500Button.setBackgroundResource(R.drawable.circle_btn_gray);
            customAmountInput.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardCoinString="10";
        } else if (v == option50Button) {
            selectedIndex = 3;
            customAmountSelected = false;
            selectedAmount = amounts[2];
            option5Button.setSelected(false);
            option10Button.setSelected(false);
            option100Button.setSelected(false);
            option500Button.setSelected(false);
            option50Button.setSelected(true);
            customAmountInput.setFocusable(false);
            option5Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option10Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option100Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option500Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option50Button.setBackgroundResource(R.drawable.circle_btn);
            customAmountInput.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardCoinString="50";
        }else if (v == option100Button) {
            selectedIndex = 4;
            customAmountSelected = false;
            selectedAmount = amounts[3];
            option5Button.setSelected(false);
            option10Button.setSelected(false);
            option100Button.setSelected(true);
            option500Button.setSelected(false);
            option50Button.setSelected(false);
            customAmountInput.setFocusable(false);
            option5Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option10Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option100Button.setBackgroundResource(R.drawable.circle_btn);
            option500Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option50Button.setBackgroundResource(R.drawable.circle_btn_gray);
            customAmountInput.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardCoinString="100";
        }else if (v == option500Button) {
            selectedIndex = 5;
            customAmountSelected = false;
            selectedAmount = amounts[4];
            option5Button.setSelected(false);
            option10Button.setSelected(false);
            option100Button.setSelected(false);
            option500Button.setSelected(true);
            option50Button.setSelected(false);
            customAmountInput.setFocusable(false);
            option5Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option10Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option100Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option500Button.setBackgroundResource(R.drawable.circle_btn);
            option50Button.setBackgroundResource(R.drawable.circle_btn_gray);
            customAmountInput.setBackgroundResource(R.drawable.circle_btn_gray);
            rewardCoinString="500";
        } else if (v == customAmountInput) {
            selectedIndex = 0;
            customAmountSelected = true;
            // Presets set focusable to false, so the field must be made focusable again before
            // requestFocus can succeed. The focus gain then applies the custom styling in
            // onFocusChange.
            customAmountInput.setFocusableInTouchMode(true);
            customAmountInput.requestFocus();
        } else if (v == confirmButton) {
            String betAmount = betAmount();
            // Rejects an empty custom field and any amount that parses to zero, including the
            // unselected default "0".
            if(TextUtils.isEmpty(betAmount) || Double.parseDouble(betAmount) == 0){
                ToastUtils.show(context,"投注金币不能为0");
                // Returning here also skips the preview update at the end of onClick.
                return;
            }
            // The listener receives the index and targetId but not the amount, plus an empty
            // finalCommand.
            callback.onRewardConfirmed(selectedIndex, targetId,"");
        }
        
        // Preset payouts truncate the same way as typed ones: 5 → 6, 10 → 13, 50 → 65, 100 → 130,
        // 500 → 650.
        if(TextUtils.isEmpty(rewardCoinString)){
            rewardCoinsText.setText(String.format(context.getResources().getString(R.string.coin_reward_get), "0"));
        }else{
            rewardCoinString = "" + (int) (Double.parseDouble(rewardCoinString) * 1.3);
            rewardCoinsText.setText(String.format(context.getResources().getString(R.string.coin_reward_get), rewardCoinString));
        }



    }

    public void showDialog() {
        dialog.show();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        // On focus, the dialog enters custom mode and clears every preset highlight. The field
        // gets the circle_btn_frame background to show it is active.
        if(hasFocus){
            selectedIndex = 0;
            customAmountSelected = true;
            customAmountInput.setHint("");
            option5Button.setSelected(false);
            option10Button.setSelected(false);
            option50Button.setSelected(false);
            option100Button.setSelected(false);
            option500Button.setSelected(false);
            option5Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option10Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option50Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option100Button.setBackgroundResource(R.drawable.circle_btn_gray);
            option500Button.setBackgroundResource(R.drawable.circle_btn_gray);
            customAmountInput.setBackgroundResource(R.drawable.circle_btn_frame);

        }else{


            customAmountInput.setBackgroundResource(R.drawable.circle_btn_gray);
            // Losing focus discards the typed amount, and this setText triggers onTextChanged,
            // resetting the preview to 0. When a preset click causes the loss, onClick's own
            // preview update runs afterwards and replaces that 0.
            customAmountInput.setText("");
            customAmountInput.setHint("其他金额");


        }



    }

    /**
     * The callback fires only after the amount has passed the empty and zero check.
     */
    public interface RewardConfirmListener {
        /** selectedIndex is 0 for a custom amount, 1 to 5 for the presets. */
        void onRewardConfirmed(int selectedIndex, String targetId, String finalCommand);
    }
}
