/*
 * Lets the user pick a province, a city within it, and a public or private choice, then returns
 * them to the caller as result extras. initData reads the preset province, city and flag from the
 * intent, checks the matching radio button and calls loadProvinces. The province reply fills the
 * province spinner. Each province selection stores its id, name and code and calls loadCities with
 * that code. The city reply fills the city spinner, whose listener stores the city fields. onClick
 * reads these shared fields on confirm, so the result holds only what the two listeners last
 * stored.
 */
package com.alvatia.vrnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.ProvinceListBean;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.ui.base.BaseActivity;
import com.alvatia.vrnew.ui.utils.LogUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class MInfoAddActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.province_spinner)
    Spinner provinceSpinner;
    @Bind(R.id.city_spinner)
    Spinner citySpinner;
    @Bind(R.id.rg_l)
    RadioButton rgL;
    @Bind(R.id.rg_r)
    RadioButton rgR;
    @Bind(R.id.rg)
    RadioGroup rg;
    /**
     * Starts true, but initData overwrites it from the ISPUB extra, which defaults to false when
     * absent. onClick overwrites it again from the radio buttons on confirm.
     */
    boolean isPublic = true ;
    @Bind(R.id.sure)
    TextView sure;
    /**
     * Result code passed to setResult on confirm. Because it is public and static, the caller can
     * read the same value.
     */
    public static int resultCode = 30;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_address);
        // provinceId doubles as the preset. It is searched for once the province list arrives,
        // then overwritten by every province selection.
        provinceId = getIntent().getStringExtra("provinceId");
        // presetCityId keeps the caller's city after loadCities empties cityId, so each city reply
        // can still look it up.
        cityId = presetCityId = getIntent().getStringExtra("cityId");
        isPublic = getIntent().getBooleanExtra("ISPUB", false);

        if(isPublic){
            rgL.setChecked(true);
        }else{
            rgR.setChecked(true);
        }
        loadProvinces();
    }

    private LinkedHashMap<String, String> requestParams;
    private String provinceId;
    private String provinceName;
    private String provinceCode;
    private String cityId;
    private String presetCityId;
    private String cityName;
    private String cityCode;
    private ArrayAdapter<String> provinceAdapter;
    private ArrayAdapter<String> cityAdapter;
    /**
     * After the single load, item i here and name i in provinceNames describe the same province,
     * which the selection listener relies on.
     */
    private List<ProvinceListBean.ReturnDataBean> provinces = new ArrayList<>();
    private List<ProvinceListBean.ReturnDataBean> cities = new ArrayList<>();
    /**
     * Posts one province-list request. A reply marked successful replaces provinces, appends each
     * name to provinceNames, and installs a fresh adapter and selection listener. Any other reply
     * toasts the server message, and a network failure toasts the error text.
     */
    private void loadProvinces() {
        requestParams = new LinkedHashMap<>();
        requestParams.put("id", "");
        SignedJsonRequest provinceRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.provinceListPath, requestParams,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object object) {
                        handleResponse((JSONObject)object);
                    }
                    public void handleResponse(JSONObject response) {
                        LogUtils.log(response.toString());
                        ProvinceListBean provinceListBean = JSON.parseObject(response.toString(), ProvinceListBean.class);

                        if(provinceListBean.isSuccess()) {
                            provinces = provinceListBean.getReturnData();
                            for (ProvinceListBean.ReturnDataBean returnDataBean : provinceListBean.getReturnData()) {
                                provinceNames.add(returnDataBean.getArea_name());
                            }
                            provinceAdapter = new ArrayAdapter<String>(MInfoAddActivity.this, R.layout.simple_item, provinceNames);
                            provinceAdapter.setDropDownViewResource(R.layout.spinner_check);
                            provinceSpinner.setDropDownVerticalOffset(100);
                            provinceSpinner.setAdapter(provinceAdapter);
                            provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Reads the spinner's current position rather than the
                                    // callback argument. The empty-list guard returns before
                                    // provinces.get can go out of range.
                                    int indext = provinceSpinner.getSelectedItemPosition();
                                    if (provinces == null | provinces.size() == 0){
                                        return;
                                    }
                                    provinceId = provinces.get(indext).getArea_id();
                                    provinceName = provinces.get(indext).getArea_name();
                                    provinceCode = provinces.get(indext).getArea_code();
                                    Log.v("test","province: " + provinceSpinner.getSelectedItem().toString() + provinceId.toString());
                                    // The province code, not the id, keys the city request, and
                                    // loadCities empties the stored city until its reply arrives.
                                    loadCities(provinceCode);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            // Runs only for the first successful reply. With a preset id, the loop
                            // keeps the last matching index and falls back to 0 when nothing
                            // matches. For example, a preset equal to the third province's area_id
                            // gives setSelection(2), and the listener above then loads that
                            // province's cities.
                            if(firstLoad){
                                if(!TextUtils.isEmpty(provinceId)){
                                    int i = 0;
                                    for(int j =0; j < provinces.size(); j++){
                                        if(provinceId.equals(provinces.get(j).getArea_id())){
                                            i = j;
                                        }
                                    }
                                    provinceSpinner.setSelection(i);
                                }
                                firstLoad = false;
                            }

                        } else {
                            // A reply not marked successful leaves the province spinner empty and
                            // shows the server's message.
                            ToastUtils.showToast(provinceListBean.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(MInfoAddActivity.this,error.toString());
            }
        }, "https://new.api.service.example/");
        // Adding the request only queues it and returns, so the spinners stay empty until the
        // reply arrives.
        requestQueue.add(provinceRequest);
    }
    boolean firstLoad = true;
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    /**
     * Requests the cities under areaCode. The stored city id, name and code are emptied first, so
     * confirming before a new city is selected fails the city check in onClick.
     */
    private void loadCities(final String areaCode) {
        cityId = cityName = cityCode = "";
        requestParams = new LinkedHashMap<>();
        requestParams.put("area_code", areaCode);

        SignedJsonRequest cityRequest = new SignedJsonRequest(Request.Method.POST, ApiPaths.cityListPath, requestParams,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object object) {
                        handleResponse((JSONObject)object);
                    }
                    public void handleResponse(JSONObject response) {
                        LogUtils.log(response.toString());
                        ProvinceListBean provinceListBean = JSON.parseObject(response.toString(), ProvinceListBean.class);

                        if(provinceListBean.isSuccess()) {
                            // Drops a reply whose area code no longer matches the selected
                            // province, so a slow reply cannot overwrite the current cities. For
                            // example, after selecting code A and then code B, a late reply for A
                            // returns here because provinceCode is now B.
                            if(!TextUtils.equals(areaCode, provinceCode)){
                                return;
                            }
                            // Empties the old list before the field points at the new one, and
                            // clears and refills cityNames in place. This keeps cities and
                            // cityNames in the same order and length for the listener below.
                            if(cities.size()>0){
                                cities.clear();
                            }
                            cities = provinceListBean.getReturnData();
                            if(cityNames.size()>0){
                                cityNames.clear();
                            }
                            for (ProvinceListBean.ReturnDataBean returnDataBean : provinceListBean.getReturnData()) {
                                cityNames.add(returnDataBean.getArea_name());
                            }
                            // A new adapter on every load resets the city spinner to position 0.
                            // Its listener then sets the first city of the new province, unless
                            // the caller's city is found in the list and selected instead.
                            cityAdapter = new ArrayAdapter<String>(MInfoAddActivity.this, R.layout.simple_item, cityNames);
                            cityAdapter.setDropDownViewResource(R.layout.spinner_check);
                            citySpinner.setDropDownVerticalOffset(100);
                            citySpinner.setAdapter(cityAdapter);
                            // Finds the caller's city by id and selects the first match.
                            // presetCityId is never cleared, so after a later province change it
                            // applies only when the new list contains that id.
                            if(!TextUtils.isEmpty(presetCityId)){
                                for(int j = 0; j < cities.size(); j++){
                                    if(presetCityId.equals(cities.get(j).getArea_id())){
                                        citySpinner.setSelection(j);
                                        break;
                                    }
                                }
                            }
                            // Stores the selected city's id, name and code. Only this listener
                            // makes cityName non-empty again after loadCities.
                            citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    int indext = citySpinner.getSelectedItemPosition();
                                    if (cities == null | cities.size() == 0){
                                        return;
                                    }
                                    cityId = cities.get(indext).getArea_id();
                                    cityName = cities.get(indext).getArea_name();
                                    cityCode = cities.get(indext).getArea_code();
                                    Log.v("test","city: " + citySpinner.getSelectedItem().toString() + cityId.toString());

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });



                        } else {
                            ToastUtils.showToast(provinceListBean.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToast(MInfoAddActivity.this,error.toString());
            }
        }, "https://new.api.service.example/");
        requestQueue.add(cityRequest);
    }

    @OnClick({R.id.iv_back,R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back finishes without setting a result.
            case R.id.iv_back:
                finish();
                break;
            // Confirm needs both a province name and a city name; if either is missing it toasts a
            // prompt to choose it and stays open. With both present, it copies the radio state
            // into isPublic.
            case R.id.sure:
                if(TextUtils.isEmpty(provinceName)){
                    ToastUtils.showToast("请选择省份!");
                    return;
                }
                if(TextUtils.isEmpty(cityName)){
                    ToastUtils.showToast("请选择城市!");
                    return;
                }
                if(rgL.isChecked()){
                    isPublic = true;
                }else if(rgR.isChecked()){
                    isPublic = false;
                }
                // The extras go onto the intent that started this screen, which is returned as the
                // result. It therefore still carries the original provinceId, cityId and ISPUB
                // extras, and ISPUB is overwritten here.
                getIntent().putExtra("ISPUB",isPublic);
                getIntent().putExtra("strProvinceId",provinceId);
                getIntent().putExtra("strProvinceName",provinceName);
                getIntent().putExtra("strProvinceCode",provinceCode);
                getIntent().putExtra("strCityId",cityId);
                getIntent().putExtra("strCityName",cityName);
                getIntent().putExtra("strCityCode",cityCode);
                setResult(resultCode,getIntent());
                finish();
                break;
        }
    }
}
