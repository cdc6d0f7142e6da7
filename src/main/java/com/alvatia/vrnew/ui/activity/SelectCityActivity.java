/*
 * Lets the user pick a city from a server-supplied list and reports the choice through a static
 * callback. initData reads the token and calls loadCities; only a successful reply fills cityList
 * and runs initCityList. initCityList sorts the list, builds the adapter, adds a header with the
 * current area and links the letter side bar to list positions. Tapping a city calls the
 * registered CityPickListener and closes the screen, while the header title, the back button and
 * failed loads pick nothing.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.model.CityEntity;
import com.alvatia.vrnew.model.SortModel;
import com.alvatia.vrnew.ui.adapter.CitySelectAdapter;
import com.alvatia.vrnew.ui.app.App;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.SortModelComparator;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.StatusBarUtils;
import com.alvatia.vrnew.ui.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SelectCityActivity extends BActivity {
    @Bind(R.id.sidrbar)
    SideBar sidrbar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.country_lvcountry)
    ListView sortListView;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    private CitySelectAdapter cityAdapter;
    /**
     * Filled from each successful load in reply order, then sorted in place by initCityList before
     * the adapter receives it.
     */
    private List<SortModel> cityList = new ArrayList<>();
    String token;

    private SortModelComparator pinyinComparator;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_city);
        token = SpUtils.getString(this, "user", "token");
        loadCities();
    }

    /**
     * Static, so the last listener passed to setCityPickListener serves every later instance; it
     * has to be set before a city is tapped.
     */
    static CityPickListener cityPickListener;

    public static void setCityPickListener(CityPickListener pickListener) {
        cityPickListener = pickListener;
    }

    private void initCityList() {
        View headView = View.inflate(this, R.layout.item_city_selecter, null);
        StatusBarUtils.setLightStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, R.color.white_ffffff);
        StatusBarUtils.setLightStatusBar(this);
        TextView currentCity = (TextView) headView.findViewById(R.id.title);
        // The header shows App's current area; tapping its title leaves without calling the
        // listener.
        currentCity.setText(App.getInstance().getArea());
        currentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pinyinComparator = new SortModelComparator();
        sidrbar.setTextView(dialog);
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                // -1 means no city matches the touched letter, and the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }

        });
        sortListView.addHeaderView(headView);

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header takes position 0, so position 1 is the first city; a tap on the
                // header outside its title picks no city.
                if (position == 0) {
                    return;
                }
                // getItem takes the adapter index, so the header offset is removed; for example,
                // the third city row is position 3 and adapter item 2.
                String city = ((SortModel) cityAdapter.getItem(position - 1)).getName();
                cityPickListener.onCityPicked(city);
                finish();
            }
        });
        // Sorting before the adapter is built makes the rows appear in the comparator's order.
        Collections.sort(cityList, pinyinComparator);
        cityAdapter = new CitySelectAdapter(this, cityList);
        sortListView.setAdapter(cityAdapter);
    }

    private void loadCities() {
        // An empty parameter map is sent, so only the token goes with the request.
        HashMap<String, String> params = new HashMap<String, String>();
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.columnAreaPath, token, params, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                CityEntity cityEntity = JSON.parseObject(jsonObject.toString(), CityEntity.class);
                if (cityEntity.isSuccess()) {
                    // Each returned entry becomes a SortModel built from its name and initial.
                    for (CityEntity.ReturnDataBean entity : cityEntity.getReturnData()) {
                        cityList.add(new SortModel(entity.getName(), entity.getInitial()));
                    }
                    // initCityList runs only here, so until a successful reply the list has no
                    // adapter, header or side bar handler.
                    initCityList();

                } else {
                    showToast(cityEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are only logged, with null messages skipped; the screen stays empty and
                // nothing is retried.
                if (volleyError.getMessage() != null) {
                    Log.e("VolleyError", volleyError.getMessage());
                }
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    public interface CityPickListener {
        void onCityPicked(String city);
    }
}
