/*
 * Loads the guessing quizzes for one news item, shows them in a RecyclerView, lets the user type
 * an amount for an item and, when the guess type is 3, place a bet on it. After the view is
 * created, bindViews reads the login state, balance and token from App, finds the views through
 * the host activity and posts a signed quiz request. A successful, non-empty reply builds a new
 * adapter, adds a header row when a user id is present and wires the item and bet listeners. A bet
 * passes login, amount and balance checks and a confirm dialog before requestBet posts it. Its
 * reply replaces the list entry and subtracts the amount from the stored balance; the guess type
 * in effect when the list reply arrives decides whether betting is wired at all.
 */
package com.alvatia.vrnew.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.GuessEntity;
import com.alvatia.vrnew.model.PersonalInforHeader;
import com.alvatia.vrnew.ui.activity.ChargeActivity;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.adapter.LiveGuessAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.guessing.MyGuessingActivity;
import com.alvatia.vrnew.ui.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveGuessFragment extends BaseFragment {

    /**
     * Static, so every instance of this fragment shares it; each successful list load replaces it,
     * and requestBet's callback updates whichever adapter was set last.
     */
    static LiveGuessAdapter adapter;
    /**
     * Entries from the last successful quiz reply; the same list is handed to the adapter and
     * requestBet replaces one entry in it.
     */
    List<GuessEntity.ReturnDataBean> guessList;
    /**
     * Return data of the last successful bet; only its first entry is read.
     */
    List<GuessEntity.ReturnDataBean> betResultList;
    RecyclerView guessListView;//竞猜信息列表
    ContentLoadingProgressBar progressBar;//进度条
    TextView noneHint;//没有竞猜内容提示
    /**
     * Read from the "param1" argument and sent as news_id with both the list and the bet requests.
     */
    private String newsId;//新闻id
    /**
     * Overwritten from App in bindViews, in each bet click and in refresh, so the argument value
     * is not what the requests end up using.
     */
    private String token;//token
    String userId;
    /**
     * Balance as a string; parsed with Integer.parseInt when a bet is checked and when the
     * remaining balance is computed.
     */
    String coins;
    /**
     * Value 3 installs the bet listener in setupAdapter; the value is also passed to the adapter
     * as its selected index.
     */
    private int guessType;//竞猜类型

    /**
     * Caps typing in the input dialog at 30 characters, while submitGuess itself rejects anything
     * longer than 10.
     */
    int maxInputLength = 30;//最大输入长度

    /**
     * 创建实例
     *
     * @param newsId 新闻id
     */
    public static LiveGuessFragment newInstance(String newsId) {
        // Only "param1" is stored, so onCreate finds no "param2" and token stays null until
        // bindViews reads it from App.
        LiveGuessFragment fragment = new LiveGuessFragment();
        Bundle args = new Bundle();
        args.putString("param1", newsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newsId = getArguments().getString("param1");
            token = getArguments().getString("param2");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_guess;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs bindViews here because it looks up views and starts the first request.
        bindViews();
    }

    private void bindViews() {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        // App supplies the user id, balance and token that the header and both requests use.
        userId = App.getInstance().getSavedUserId();
        coins = App.getInstance().getAmount();
        token = App.getInstance().getToken();
        // Views are found through getActivity().findViewById, which searches the host activity's
        // hierarchy.
        guessListView = (RecyclerView) getActivity().findViewById(R.id.listview_flg);
        // The list and the empty hint both start hidden; the reply decides which one becomes
        // visible.
        guessListView.setVisibility(View.GONE);
        noneHint = (TextView) getActivity().findViewById(R.id.none_hint);
        noneHint.setVisibility(View.GONE);
        progressBar = (ContentLoadingProgressBar) getActivity().findViewById(R.id.loading);
        requestGuessList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 获取竞猜列表
     */
    private void requestGuessList() {
        // Hidden again in both the success and the error callback.
        progressBar.show();//显示进度条
        Map<String, String> params = new HashMap<>();
        params.put("news_id", newsId);
        // The token is added to the body only when non-empty, so a logged-out user still gets the
        // quiz list.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.newsQuizPath, token,
                params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                progressBar.hide();//隐藏进度条
                // The reply is parsed with fastjson; a false success flag or a null or empty
                // returnData shows the empty hint instead of the list.
                GuessEntity guessEntity = JSON.parseObject(response.toString(), GuessEntity.class);
                boolean isSuccess = guessEntity.isSuccess();
                if (isSuccess) {
                    guessList = guessEntity.getReturnData();
                    if (guessList == null || guessList.size() == 0) {
                        noneHint.setVisibility(View.VISIBLE);
                    } else {
                        guessListView.setVisibility(View.VISIBLE);
                        // Called on every successful load, including reloads from refresh, so a
                        // new layout manager and adapter replace the old ones each time.
                        setupAdapter();
                    }
                } else {
                    noneHint.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
                // On a network error only the progress bar is hidden, so both the list and the
                // hint stay hidden.
                progressBar.hide();//隐藏进度
            }
        }, "https://new.api.example/");
        requestQueue.add(signedJsonRequest);
    }

    /**
     * 设置适配器
     */
    private void setupAdapter() {
        guessListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveGuessAdapter(getActivity(), guessList);
        guessListView.setAdapter(adapter);
        //设置头布局
        if (!TextUtils.isEmpty(userId)) {
            setupHeader(adapter);
        }
        adapter.setSelectedIndex(guessType);
        //输入按钮点击事件
        adapter.setItemClickListener(new LiveGuessAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the amount dialog for the clicked adapter position.
                showInputDialog(adapter, position);
            }
        });
        // Betting is wired only for guess type 3; for other types the bet listener is not set
        // here.
        if (guessType == 3) {
            //设置投注点击事件
            adapter.setBetListener(new LiveGuessAdapter.OnBetClickListener() {
                @Override
                public void onBetClick(String quizId, String ruleId, String amount, final int position) {
                    // Login state, balance and token are re-read at click time, since the user may
                    // have logged in or recharged after the list loaded.
                    userId = App.getInstance().getSavedUserId();
                    coins = App.getInstance().getAmount();
                    token = App.getInstance().getToken();
                    if (!TextUtils.isEmpty(userId)) {
                        // The checks run in order: logged in, amount entered, balance known,
                        // amount not above balance; only then is the confirm dialog shown.
                        if (TextUtils.isEmpty(amount)) {
                            Toast.makeText(getActivity(), "请输入押注金额", Toast.LENGTH_SHORT).show();
                        } else {
                            // An empty balance string is treated as insufficient and offers
                            // recharge instead of parsing.
                            if (TextUtils.isEmpty(coins)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage("您的金币余额不足，是否去充值？");
                                builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //跳转到充值界面
                                        Intent intent = new Intent(getActivity(), ChargeActivity.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            } else {
                                // Both strings are parsed as ints. For example, coins "50" with
                                // amount "80" gives 80 > 50 and offers recharge, while amount "50"
                                // goes on to the confirm dialog.
                                if (Integer.parseInt(amount) > Integer.parseInt(coins)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("您的金币余额不足，是否去充值？");
                                    builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            //跳转到充值页面
                                            Intent intent = new Intent(getActivity(), ChargeActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    //余额足够
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage("投注后不可以取消也不可以再次参与此题目竞猜，请确认是否投注？");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // The bet is posted only from the positive button and
                                            // uses the token and amount read at click time.
                                            requestBet(newsId, token, quizId, ruleId, amount, position);
                                        }
                                    });
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("您需要登录才能参与竞猜，是否登录？");
                        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                // Login is started through the host activity with request code
                                // 100, so that activity receives the result; refresh is the method
                                // that re-reads the new state.
                                getActivity().startActivityForResult(intent, 100);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                }
            });
        }
    }

    /**
     * 设置头布局
     */
    private void setupHeader(LiveGuessAdapter adapter) {
        // The header needs a context for inflation and for the later activity starts, so nothing
        // is set when the fragment is detached.
        if (getActivity() != null) {
            View headerView = createHeaderView();
            PersonalInforHeader header = createHeaderInfo();
            adapter.setHeaderView(headerView);
            adapter.setHeader(header);
            //充值点击事件
            adapter.setChargeListener(new LiveGuessAdapter.OnChargeClickListener() {
                @Override
                public void onChargeClick() {
                    Intent intent = new Intent(getActivity(), ChargeActivity.class);
                    startActivity(intent);
                }
            });
            //我的竞猜点击事件
            adapter.setMyBetsListener(new LiveGuessAdapter.OnMyBetsClickListener() {
                @Override
                public void onMyBetsClick() {
                    // Uses the userId field as last set by bindViews, refresh or a bet click.
                    if (!TextUtils.isEmpty(userId)) {
                        Intent intent = new Intent(getActivity(), MyGuessingActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private View createHeaderView() {
        // Returns null when detached; setupHeader has already checked that an activity is present.
        return getActivity() != null ? (View.inflate(getActivity(), R.layout.header_live_guess_list, null)) : null;
    }

    /**
     * 获取用户信息
     */
    private PersonalInforHeader createHeaderInfo() {
        // Nickname and avatar come from the "user" store in SpUtils, while coins comes from the
        // field loaded from App.
        String nickName = SpUtils.getString(getActivity(), "user", "nickName");
        String userUrl = SpUtils.getString(getActivity(), "user", "userUrl");
        PersonalInforHeader header = new PersonalInforHeader();
        header.setIcon(userUrl);
        header.setCoins(coins);
        header.setName(nickName);
        return header;
    }

    /**
     * 请求投注
     */
    private void requestBet(String newsId, String token, String quizId, String ruleId, final String amount, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("news_id", newsId);
        // Unlike the list request, the token is put into the body whether or not it is empty.
        params.put("token", token);
        params.put("quiz_id", quizId);
        params.put("rule_id", ruleId);
        params.put("amount", amount);
        SignedJsonRequest signedJsonRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.bettingPath, token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                GuessEntity guessEntity = JSON.parseObject(response.toString(), GuessEntity.class);
                boolean isSuccess = guessEntity.isSuccess();
                if (isSuccess) {
                    betResultList = guessEntity.getReturnData();
                    //给投注之后的数据定位
                    GuessEntity.ReturnDataBean bean = betResultList.get(0);
                    bean.setIs_correct(1);
                    bean.setBett_amount(Integer.parseInt(amount));
                    //计算用户剩余金额
                    int coinLeft = Integer.parseInt(coins) - Integer.parseInt(amount);
                    //设置剩余金额
                    App.getInstance().setAmount("" + coinLeft);
                    adapter.getHeader().setCoins("" + coinLeft);
                    //更新数据
                    guessList.set(position, bean);
                    //局部刷新
                    adapter.notifyItemChanged(0);
                    adapter.notifyItemChanged(position + 1);
                    Toast.makeText(getActivity(), "投注成功", Toast.LENGTH_SHORT).show();
                } else {
                    // A failed bet leaves the balance and the list unchanged and shows the
                    // server's message.
                    Toast.makeText(getActivity(), guessEntity.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; no toast is shown and the balance is not
                // touched.
                if (error.getMessage() != null) {
                    Log.e("TAG", error.getMessage());
                }
            }
        }, "https://new.api.example/");
        requestQueue.add(signedJsonRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be called before the list reply arrives to affect which listeners setupAdapter
     * installs.
     */
    public void setGuessType(int guessType) {
        this.guessType = guessType;
    }

    public void refresh() {
        userId = App.getInstance().getSavedUserId();
        coins = App.getInstance().getAmount();
        token = App.getInstance().getToken();
        // Reloads only when logged in, which rebuilds the adapter and header with the fresh
        // balance.
        if (!TextUtils.isEmpty(userId)) {
            requestGuessList();
        }
    }

    /**
     * 竞猜输入框
     */
    private Dialog showInputDialog(final LiveGuessAdapter adapter, final int position) {
        // A tap on the outer container closes the dialog without submitting.
        final Dialog dialog = new Dialog(getActivity(), R.style.inputNumdialogTheme);
        dialog.setContentView(R.layout.view_input_comment);
        dialog.findViewById(R.id.input_comment_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText text = (EditText) dialog.findViewById(R.id.et_guess_inputtext);
        text.setHint("这里输入竞猜数量~~");
        // Limits typing to maxInputLength characters.
        text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInputLength)});
        final Button btn = (Button) dialog.findViewById(R.id.btn_guess_send);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString();
                // Empty text is ignored, and the dialog closes after every press of the send
                // button.
                if (!TextUtils.isEmpty(content)) {
                    submitGuess(adapter, position, content);
                }
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,
                                 int keyCode, KeyEvent event) {
                // Returns false after dismissing, so the back key still gets its default handling
                // as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 提交竞猜
     */
    private void submitGuess(final LiveGuessAdapter adapter, final int position, String content) {
        if (adapter != null) {
            // Length is checked before parsing. "3000000000" has 10 characters and passes, then
            // parses to 3000000000, which is above Integer.MAX_VALUE (2147483647) and is rejected;
            // zero is rejected too.
            if (content.length() > 10) {
                Toast.makeText(getActivity(), "您输入的数量过长，请重新输入", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(content) || Long.parseLong(content) == 0 || Long.parseLong(content) > Integer.MAX_VALUE) {
                    Toast.makeText(getActivity(), "请输入正确的数量", Toast.LENGTH_SHORT).show();
                } else {
                    // No stored user id means no header, so the adapter position is already the
                    // list index. Otherwise the index is position - 1: for example, a click on
                    // adapter row 3 stores the amount at index 2 and refreshes row 3.
                    if (TextUtils.isEmpty(SpUtils.getString(getActivity(), "user", "userId"))) {
                        adapter.setBetInput(position, content);
                        adapter.notifyItemChanged(position);
                    } else {
                        adapter.setBetInput(position - 1, content);
                        adapter.notifyItemChanged(position);
                    }

                }
            }
        }
    }

}
