/*
 * Shows the signed-in user's bookings split into two lists, by whether each booking's start day is
 * before today. initData sets the layout and starts a POST to subscribe/getList, sending only the
 * token. The Volley callback parses the reply with fastjson and sorts each item into endList or
 * beginList. It then shows both counts, attaches a fresh adapter to each ListView, and caches the
 * raw reply under the same path and parameters. A reply without success shows the server's
 * message, and a network error shows the error text.
 */
package com.alvatia.vrnew.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.MyBookEntity;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.adapter.MyBookBeginAdapter;
import com.alvatia.vrnew.ui.adapter.MyBookEndAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.CacheUtil;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class MyBookingActivity extends BaseActivity {

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_begin)
    ListView lvBegin;
    @Bind(R.id.lv_bookend)
    ListView lvBookend;


    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_begin)
    TextView tvBegin;
    private int pageIndex = 1;
    private int pageSize = 10;
    MyBookBeginAdapter beginAdapter;
    MyBookEndAdapter endAdapter;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout is set before the request is queued, so the list and count views the callback
        // writes to belong to this layout.
        setContentView(R.layout.layout_book);
        initStatusBar(rl_title);
        loadBookings(pageIndex, pageSize);
    }

    /**
     * The callback appends to these lists and nothing clears them, so a second response would add
     * its items to those already there.
     */
    List<MyBookEntity.ReturnDataBean> beginList = new ArrayList<>();
    List<MyBookEntity.ReturnDataBean> endList = new ArrayList<>();

    private void loadBookings(int pageIndex, int pageSize) {
        // A new map is built for each call and kept in a field, so the callback caches the reply
        // under exactly the parameters that were sent.
        requestParams = new LinkedHashMap<>();
        requestParams.put("token", App.getInstance().getToken() + "");
        SignedJsonRequest jsonRequest = new SignedJsonRequest(Request.Method.POST,
                "subscribe/getList", requestParams, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The cast assumes SignedJsonRequest delivers a JSONObject to this listener.
                handleResponse((JSONObject) response);
            }

            public void handleResponse(JSONObject response) {
                LogUtils.log(response.toString());
                // The reply is turned back into a string so fastjson can map it onto MyBookEntity.
                MyBookEntity entity = JSON.parseObject(response.toString(), MyBookEntity.class);
                if (entity.isSuccess()) {
                    // A successful reply with null returnData changes nothing on screen and is not
                    // cached.
                    if (entity.getReturnData() != null) {
                        List<MyBookEntity.ReturnDataBean> data = entity.getReturnData();
                        for (int i = 0; i < data.size(); i++) {
                            try {
                                // Only the leading date part of each string is read, so both dates
                                // fall at midnight and the comparison works by whole days.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date d1 = sdf.parse(DateUtils.getToday());
                                // startTime is a millisecond string, formatted here to a date-time
                                // text that the day-only parser then cuts back to its day. A
                                // non-numeric value throws NumberFormatException, which the catch
                                // below does not handle.
                                String t1 = DateUtils.format(Long.valueOf(data.get(i).getStartTime()), "yyyy-MM-dd HH:mm:ss");
                                Date d2 = sdf.parse(t1);
                                // Date.compareTo returns exactly 1 only when today is later. So a
                                // booking starting yesterday goes to endList, while one starting
                                // today gives 0 and goes to beginList, like one starting tomorrow
                                // (-1).
                                if (d1.compareTo(d2) == 1) {
                                    //d1>d2
                                    endList.add(data.get(i));
                                } else {
                                    beginList.add(data.get(i));
                                }
                            } catch (ParseException e) {
                                // A ParseException skips only the current item, and the loop goes
                                // on with the next.
                                e.printStackTrace();
                            }
                        }
                        // Counts are set after the loop, so they reflect the full lists, including
                        // anything added by earlier responses.
                        tvBegin.setText(beginList.size() + "");
                        tvEnd.setText(endList.size() + "");
                        // New adapters are built on every response instead of notifying the
                        // existing ones.
                        beginAdapter = new MyBookBeginAdapter(MyBookingActivity.this, beginList);
                        lvBegin.setAdapter(beginAdapter);
                        endAdapter = new MyBookEndAdapter(MyBookingActivity.this, endList);
                        lvBookend.setAdapter(endAdapter);
                        //存缓存
                        CacheUtil.put("subscribe/getList", requestParams, response.toString());
                    }
                } else {
                    ToastUtils.show(MyBookingActivity.this, entity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(MyBookingActivity.this, error.toString());
            }
        }
                , "https://203.0.113.1:8080/VRVideo/api/");
        // The request runs only once it is added to the queue. Volley delivers both callbacks on
        // the main thread, which lets them touch the views directly.
        requestQueue.add(jsonRequest);
    }

    private LinkedHashMap<String, String> requestParams;

    /**
     * For each tap on iv_back the binder calls this first and then onClick.
     */
    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
    }
}
