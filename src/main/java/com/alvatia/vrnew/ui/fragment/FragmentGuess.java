/*
 * Betting screen for one broadcast. It shows the stored balance, the two team headers and three
 * support-ratio bars fetched from the server, and opens a shared RewardDialog when a guess button
 * is tapped. onClick records the chosen outcome in guessChoice, and the dialog's confirm callback
 * later reads it and passes it to placeBet. When the bet finishes, the balance text and the ratios
 * are refreshed. initView must run first because it binds the views, builds liveBean if needed and
 * creates the dialog that onClick uses.
 */
package com.alvatia.vrnew.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.LiveBean;
import com.alvatia.vrnew.model.SupportEntity;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.MyBalanceActivity;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.ActivityStarter;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.view.RewardDialog;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 讨论竞猜页
 */
public class FragmentGuess extends BaseFragment {
    @Bind(R.id.tv_huiwenbi)
    TextView tvHuiwenbi;
    @Bind(R.id.btn_recharge)
    Button btnRecharge;
    @Bind(R.id.tv_jia)
    TextView tvJia;
    @Bind(R.id.tv_he)
    TextView tvHe;
    @Bind(R.id.tv_yi)
    TextView tvYi;
    @Bind(R.id.pb_jia)
    ProgressBar pbJia;
    @Bind(R.id.pb_he)
    ProgressBar pbHe;
    @Bind(R.id.pb_yi)
    ProgressBar pbYi;
    @Bind(R.id.tv_win)
    TextView tv_win;
    @Bind(R.id.iv_team_b)
    ImageView mTeamBIcon;
    @Bind(R.id.iv_team_a)
    ImageView mTeamAIcon;
    @Bind(R.id.tv_team_a_name)
    TextView mTeamAName;
    @Bind(R.id.tv_team_b_name)
    TextView mTeamBName;
    @Bind(R.id.btn_guess_1)
    Button mGuessBtn1;
    @Bind(R.id.btn_guess_2)
    Button mGuessBtn2;
    @Bind(R.id.btn_guess_3)
    Button mGuessBtn3;

    /**
     * If something has set this before initView it is kept; otherwise initView builds one holding
     * only the broadcast id.
     */
    LiveBean liveBean;
    private LinkedHashMap<String, String> params;
    /**
     * Holds the most recently parsed ratio response.
     */
    SupportEntity supportEntity;


    @Override
    public int getLayoutId() {
        return R.layout.frag_guess;
    }

    @Override
    public void initView(View view) {
        // Must come first, since every later step in initView reads a bound field.
        ButterKnife.bind(this, view);
        if (liveBean == null) {
            // 直播间只带来广播 id（同 FragmentSpeak），没有两队信息
            liveBean = new LiveBean();
            // Precondition: the intent must carry a numeric string under this key. Long.parseLong
            // throws NumberFormatException for null or non-numeric text.
            liveBean.setBroadcastId(Long.parseLong(getActivity().getIntent().getStringExtra("extra_broadcast_id")));
        }
        // The confirm callback ignores the index, target id and command it receives. It bets with
        // guessChoice, i.e. whatever the last tapped guess button stored.
        betDialog = new RewardDialog(getActivity(), new RewardDialog.RewardConfirmListener() {
            @Override
            public void onRewardConfirmed(int selectedIndex, String targetId, String finalCommand) {
                betDialog.placeBet(guessChoice, new Runnable() {
                    @Override
                    public void run() {
                        // The bet completes asynchronously. If the view was destroyed meanwhile,
                        // unbind has nulled this field, so the runnable stops here.
                        if (tvHuiwenbi == null) {
                            return;
                        }
                        // Re-reads the balance from stored preferences rather than taking it from
                        // the callback.
                        tvHuiwenbi.setText(SpUtils.getString(getActivity(), "user", "amount"));
                        requestSupportRatio();
                    }
                });
            }
        });
        refreshTeamInfo();

        String amount = SpUtils.getString(getActivity(), "user", "amount");
        // A missing or empty stored amount is shown as "0".
        if (TextUtils.isEmpty(amount)) {
            tvHuiwenbi.setText("0");
        } else {
            tvHuiwenbi.setText(amount);
        }
        requestSupportRatio();
    }

    /**
     * Posts the broadcast id to the support-ratio endpoint; a successful reply goes to
     * updateSupportRatio. Errors are swallowed, so the bars keep their previous values.
     */
    private void requestSupportRatio() {
        params = new LinkedHashMap<>();
        params.put("broadcastId", liveBean.getBroadcastId() + "");
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, "l_u_bet/getSupportRatio", params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                updateSupportRatio(response);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, "http://203.0.113.10:8080/VRVideo/api/");
        // The request runs asynchronously on the app-wide Volley queue. Volley delivers the reply
        // on the main thread, which is what lets updateSupportRatio touch views directly.
        App.getInstance().getRequestQueue().add(request);
    }

    private void updateSupportRatio(JSONObject object) {
        // A null bar means the view was unbound before the reply arrived.
        if (pbJia == null) {
            return;
        }
        Log.e("TAG", object.toString());
        supportEntity = JSON.parseObject(object.toString(), SupportEntity.class);
        SupportEntity.SupportBean result = supportEntity.getReturnData();

        // Mapping is R1 to jia, R2 to yi and R3 to he. For example, R1=45, R2=35, R3=20 sets the
        // jia bar to 45 and "45%", the yi bar to 35 and "35%", and the he bar to 20 and "20%".
        pbJia.setProgress(result.getR1());
        pbYi.setProgress(result.getR2());
        pbHe.setProgress(result.getR3());

        tvJia.setText(result.getR1() + "%");
        tvHe.setText(result.getR3() + "%");
        tvYi.setText(result.getR2() + "%");

    }

    /**
     * The formatted title is only a fallback. Team names on liveBean replace it with "<team
     * A>VS<team B>巅峰对决".
     */
    private void refreshTeamInfo() {
        String matchTitle = String.format("%1$sVS%2$s巅峰对决", "一龙", "方便");
        if (liveBean.getTeamAName() != null) {
            matchTitle = liveBean.getTeamAName() +"VS"+ liveBean.getTeamBName() +"巅峰对决";
        }
        // Only team A's icon is guarded against an empty path; team B's icon is always handed to
        // Picasso.
        if (!TextUtils.isEmpty(liveBean.getTeamAIcon())) {
            Picasso.with(getContext()).load(liveBean.getTeamAIcon()).into(mTeamAIcon);
        }

        Picasso.with(getContext()).load(liveBean.getTeamBIcon()).into(mTeamBIcon);
        mTeamAName.setText(liveBean.getTeamAName());
        mTeamBName.setText(liveBean.getTeamBName());
        tv_win.setText(matchTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone, so the null checks in the pending
        // callbacks take effect.
        ButterKnife.unbind(this);
    }

    RewardDialog betDialog;

    /**
     * Defaults to 1, so confirming the dialog before any button sets it would bet on team A.
     */
    private int guessChoice = 1;// 1: team A, 2: team B, 3: draw

    @OnClick({R.id.btn_guess_1, R.id.btn_guess_2, R.id.tv_huiwenbi, R.id.btn_recharge, R.id.btn_guess_3})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the balance text is accepted but does nothing.
            case R.id.tv_huiwenbi:
                break;
            case R.id.btn_recharge:
                // An empty stored userId means no one is logged in. The user gets a toast and the
                // login screen; otherwise the balance screen opens.
                String userId = SpUtils.getString(getContext(),"user","userId");
                if (TextUtils.isEmpty(userId)){
                    ToastUtils.showToast(getContext(),"请先登录!");
                    ActivityStarter.startActivity(getContext(), LoginActivity.class);
                }else{
                    ActivityStarter.startActivityWithTitle(getActivity(), MyBalanceActivity.class,"haha");
                    // Called right after starting the activity so that this transition uses the
                    // custom enter and exit animations.
                    getActivity().overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
                }
                break;
            case R.id.btn_guess_1:
                guessChoice = 1;
                // All three guess buttons fill the same dialog with the chosen outcome and the
                // broadcast id before showing it.
                // 直播间没有两队的名字，结果用按钮上的（主胜、客胜）
                betDialog.setBalanceText("我猜的结果：" + mGuessBtn1.getText());
                betDialog.setTargetId(liveBean.getBroadcastId() + "");
                betDialog.showDialog();
                break;
            case R.id.btn_guess_2:
                // Button position and code differ: the middle button bets on a draw (3) with fixed
                // text. The third button bets on team B (2) and, like the first, shows its own
                // label in the dialog.
                guessChoice = 3;
                betDialog.setBalanceText("我猜的结果：平局");
                betDialog.setTargetId(liveBean.getBroadcastId() + "");
                betDialog.showDialog();
                break;
            case R.id.btn_guess_3:
                guessChoice = 2;
                betDialog.setBalanceText("我猜的结果：" + mGuessBtn3.getText());
                betDialog.setTargetId(liveBean.getBroadcastId() + "");
                betDialog.showDialog();
                break;
            default:
                break;
        }
    }


}
