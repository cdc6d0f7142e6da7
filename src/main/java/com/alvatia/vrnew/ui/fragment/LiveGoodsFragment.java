/*
 * Shows the goods tied to one live session and runs the purchase flow: a paged goods list, a
 * detail popup with spec choice and quantity, an order popup with totals and freight, an address
 * list with add, edit, delete and set-default, and a coin top-up popup. initView reads the stored
 * user id and token, then starts the balance request and the first goods page. Each request this
 * class builds is a SignedJsonRequest added to requestQueue, and its answer is parsed on the
 * callback with fastjson or org.json. Shared fields carry the flow between popups: goodsCount,
 * goodsDetail, goodsAttrAdapter with selectedAttrList, defaultAddress, and the three order totals,
 * which submitOrder reads. currentView decides whether pull-to-refresh and load-more page through
 * goods or addresses.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.net.SignedJsonRequest;
import com.alvatia.vrnew.net.ApiPaths;
import com.alvatia.vrnew.model.TempEntity.GoodsAddressEntity;
import com.alvatia.vrnew.model.TempEntity.GoodsDetailsEntity;
import com.alvatia.vrnew.model.TempEntity.LiveGoodsEntity;
import com.alvatia.vrnew.model.TempEntity.MyAmountBean;
import com.alvatia.vrnew.ui.activity.LoginActivity;
import com.alvatia.vrnew.ui.activity.PopularityRankingActivity;
import com.alvatia.vrnew.ui.adapter.AddressAdapter;
import com.alvatia.vrnew.ui.adapter.GoodsAttrAdapter;
import com.alvatia.vrnew.ui.adapter.GoodsListAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.FullyGridLayoutManager;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.utils.ToastUtils;
import com.alvatia.vrnew.ui.utils.LiveActionUtils;
import com.alvatia.vrnew.ui.utils.html.ClickableMovementMethod;
import com.alvatia.vrnew.ui.utils.html.HtmlImageGetter;
import com.alvatia.vrnew.ui.utils.html.HtmlTagHandler;
import com.alvatia.vrnew.ui.utils.KeyboardUtils;
import com.alvatia.vrnew.ui.video.utils.StringUtils;
import com.alvatia.vrnew.ui.view.LoadingDialog;
import com.alvatia.vrnew.ui.widget.OnResultListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电商Fargment
 */
@SuppressLint("ValidFragment")
public class LiveGoodsFragment extends BaseFragment implements AddressAdapter.AddressListener, GoodsListAdapter.GoodsListListener, XRecyclerView.LoadingListener {

    /**
     * Goods list. It is visible while currentView is 0 and is hidden when a listener-less address
     * load shows the address list.
     */
    @Bind(R.id.live_goods_recyclerview)
    XRecyclerView mRecyclerView;
    /**
     * Address list, shown in the same area as the goods list. Its adapter is created on the first
     * address load that has entries, not in initView.
     */
    @Bind(R.id.live_adress_recyclerview)
    XRecyclerView mAddressRecyclerview;
    /**
     * Receives the balance text from loadMyAmount, or a login prompt when initView finds no stored
     * user.
     */
    @Bind(R.id.my_money_num)
    public TextView mMoney;
    @Bind(R.id.live_goods_recharge)
    TextView mRecharge;
    @Bind(R.id.live_goods_order)
    TextView mOrder;
    @Bind(R.id.my_money_name)
    public TextView my_money_name;
    /**
     * Bottom bar that appears with the address list or its empty state; the payment button and
     * returnToGoodsList hide it again.
     */
    @Bind(R.id.goods_bottom_ll)
    LinearLayout goods_bottom_ll;
    /**
     * Created in initView. It is shown before the goods-detail and address-list requests, and
     * those requests dismiss it in both their response and error handlers.
     */
    LoadingDialog progressDialog;
    /**
     * Empty-state block. It is shown when a listener-less address load returns no entries, or when
     * deleting leaves addressList empty.
     */
    @Bind(R.id.live_goods_no_address)
    LinearLayout live_goods_no_address;
    @Bind(R.id.live_goods_top)
    RelativeLayout live_goods_top;
    @Bind(R.id.live_goods_top_view)
    View live_goods_top_view;
    /**
     * Payment button on the address screen. Its click reopens the order popup and switches the
     * layout back to the goods list.
     */
    @Bind(R.id.goods_payment)
    TextView goods_payment;
    @Bind(R.id.goods_merchant_msg)
    RelativeLayout goods_merchant_msg;
    @Bind(R.id.merchant_name)
    TextView merchant_name;
    @Bind(R.id.merchant_person)
    TextView merchant_person;
    @Bind(R.id.merchant_phone)
    TextView merchant_phone;
    @Bind(R.id.merchant_email)
    TextView merchant_email;
    @Bind(R.id.back_goods_list)
    TextView back_goods_list;


    private GoodsListAdapter goodsAdapter;
    /**
     * Last goods page requested by onRefresh or onLoadMore. onRefresh resets it to 1, and
     * onLoadMore increments it before requesting.
     */
    private int goodsPageNo = 1;
    /**
     * Address page counter, handled the same way as goodsPageNo but used while currentView is 1.
     */
    private int addressPageNo = 1;
    /**
     * Set to 1 when a listener-less address load has entries, and back to 0 by returnToGoodsList
     * and the payment button; onRefresh and onLoadMore read it.
     */
    private int currentView = 0; // 0:商品列表, 1:地址列表
    /**
     * loadGoodsList and loadMyAmount re-read userId and token from SpUtils. The address, delete,
     * save and freight requests send whatever token was read last.
     */
    private String userId;
    private String token;

    /**
     * Set by onAddressEdit. A save with addressAction 1 sends this entry's address_id, so an edit
     * save depends on onAddressEdit having run first.
     */
    private GoodsAddressEntity.ReturnDataBean.ListBean selectedAddress;
    private AddressAdapter addressAdapter;
    /**
     * Set to 2 by the add-address button and to 1 by onAddressEdit, and reset to 0 after a save
     * from the popup succeeds. Only the value 1 makes the save send an existing id.
     */
    private int addressAction; // 0:非确定操作之前(保存地址), 1:编辑地址(保存地址, edit), 2:添加地址(保存地址)
    /**
     * Quantity chosen in the detail popup. It restarts at 1 each time that popup opens, is
     * multiplied into the order totals, and is sent as goods_num.
     */
    private int goodsCount;
    /**
     * Goods last shown in the order popup, so the payment button and returnToGoodsList can reopen
     * it. It is null until showOrderPopup has run once.
     */
    private GoodsDetailsEntity.ReturnDataBean goodsDetail;

    /**
     * Set to 1 when a preset amount button is pressed. The next afterTextChanged clears the preset
     * highlight through selectAmount and sets it back to 0.
     */
    private int presetSelected = 0;
    /**
     * Trimmed values from the last save attempt in the address form, filled before validation
     * runs.
     */
    private String consigneeName, consigneePhone, detailAddress, postcode;
    /**
     * Shop id of the goods last put in the order popup. onRefresh, onLoadMore and the reload after
     * saveAddress page through this shop's addresses.
     */
    private int companyId;
    /**
     * Initialised with the activity in initView. Each tap on the region field sets its config and
     * replaces its item listener before showing it.
     */
    CityPickerView cityPicker = new CityPickerView();
    /**
     * Region parts chosen in the picker, or copied from an address being edited. The save check
     * and saveAddress read these fields, not the text shown in the region field.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Sent as the type and newsTitle extras when the order button opens PopularityRankingActivity.
     */
    private String orderType = "order";
    private String orderTitle = "订单管理";
    /**
     * Goods accumulated across pages and handed to goodsAdapter in full after each successful
     * load.
     */
    private List<LiveGoodsEntity.ReturnDataBean> liveGoodsList = new ArrayList<>();

    private String liveId;
    private String liveCompanyId;

    /**
     * liveId is sent as section_id when loading goods and as from_live_id with each order;
     * liveCompanyId is sent as from_live_company_id. The ValidFragment suppression covers this
     * constructor with arguments; both are kept in the fragment arguments, so a fragment the system
     * recreates has them too.
     */
    public LiveGoodsFragment(String liveId, String liveCompanyId) {
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        args.putString("liveCompanyId", liveCompanyId);
        setArguments(args);
    }

    /**
     * No-argument form for system recreation. initView calls getArguments() directly, so a
     * fragment built this way needs arguments set before its view is created.
     */
    public LiveGoodsFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_goods_fragment_layout;
    }

    /**
     * bindViews must come first, because every bound field is null until it runs. Both lists use
     * this fragment as their loading listener, and currentView tells them apart.
     */
    @Override
    public void initView(View view) {
        bindViews(view);
        liveId = getArguments().getString("liveId");
        liveCompanyId = getArguments().getString("liveCompanyId");
        // The picker gets its activity here, before any showCityPicker call from the address form.
        cityPicker.init(getActivity());
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.app_progress));

        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");

        // This fragment is the adapter's GoodsListListener; its onGoodsClick opens the detail
        // popup for the tapped goods.
        goodsAdapter = new GoodsListAdapter(getActivity(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setAdapter(goodsAdapter);

        mAddressRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAddressRecyclerview.setLoadingListener(this);

        // Only a null id or token counts as logged out here, while the recharge button also
        // rejects empty strings. Page size 10 matches the size onRefresh() and onLoadMore() request.
        if ((userId != null) && (token != null)) {
            my_money_name.setVisibility(View.VISIBLE);
            loadMyAmount(mMoney);
            loadGoodsList(1, 10);
        } else {
            my_money_name.setVisibility(View.GONE);
            mMoney.setText("请登录!");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the four views bound with a debounced click in the ViewBinder, telling them apart by
     * id.
     */
    @OnClick({R.id.live_goods_recharge, R.id.live_goods_order, R.id.goods_add_address, R.id.goods_payment})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.live_goods_recharge:
                // These locals shadow the fields and re-read storage, so a login made after
                // initView is seen here. If either value is null or empty, the user is sent to
                // LoginActivity and no popup opens.
                String userId = SpUtils.getString(getActivity(), "user", "userId");
                String token = SpUtils.getString(getActivity(), "user", "token");
                if (TextUtils.isEmpty(userId) | TextUtils.isEmpty(token)) {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                    ToastUtils.show("请先登录");
                    return;
                }
                showRechargePopup();
                break;
            case R.id.live_goods_order:
                SpUtils.getString(getActivity(), "user", "userId");
                String token1 = SpUtils.getString(getActivity(), "user", "token");
                // Only a non-null token opens the order page; without one the click does nothing.
                if (token1 != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PopularityRankingActivity.class);
                    intent.putExtra("type", orderType);
                    intent.putExtra("linkUrl", "https://shop.example/order?");
                    intent.putExtra("newsTitle",orderTitle);
                    startActivity(intent);
                }
                break;
            case R.id.goods_add_address:
                // The value 2 marks an add, so the save sends an empty address_id. The form opens
                // with every field blank.
                addressAction = 2;
                showAddAddressPopup("", "", "", "", "");
                break;
            case R.id.goods_payment:
                // Reopens the order for the goods last shown, with the current spec selection and
                // defaultAddress. It then restores the goods layout and sets currentView to 0, so
                // refresh and load-more page goods again.
                showOrderPopup(goodsDetail, goodsAttrAdapter, selectedAttrList, defaultAddress);
                currentView = 0;
                live_goods_top.setVisibility(View.VISIBLE);
                live_goods_top_view.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mAddressRecyclerview.setVisibility(View.GONE);
                goods_bottom_ll.setVisibility(View.GONE);
                live_goods_no_address.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 账户充值
     */
    @SuppressLint("WrongConstant")
    private void showRechargePopup() {
        // The six preset buttons and the text box all feed the one amount field that the OK button
        // reads.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_pay_huiwen, null);
        ImageView close = (ImageView) view.findViewById(R.id.live_goods_back);
        final EditText money = (EditText) view.findViewById(R.id.hwb_pay_money_et);
        TextView ok = (TextView) view.findViewById(R.id.hwb_pay_ok);
        TextView pay10 = (TextView) view.findViewById(R.id.hwb_pay_10);
        TextView pay20 = (TextView) view.findViewById(R.id.hwb_pay_20);
        TextView pay50 = (TextView) view.findViewById(R.id.hwb_pay_50);
        TextView pay100 = (TextView) view.findViewById(R.id.hwb_pay_100);
        TextView pay200 = (TextView) view.findViewById(R.id.hwb_pay_200);
        TextView pay500 = (TextView) view.findViewById(R.id.hwb_pay_500);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // tvs groups the six presets and is passed to every selectAmount call, so all of them can
        // be updated together.
        final TextView[] tvs = new TextView[]{pay10, pay20, pay50,
                pay100, pay200, pay500};

        // A release above the top of the pop_rl panel counts as a tap outside and dismisses the
        // popup. For example, with pop_rl at y=400, a release at y=120 closes it and a release at
        // y=600 does not. Returning true consumes every touch on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int height = view.findViewById(R.id.pop_rl).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // Any key event that reaches the root view dismisses the popup. Returning false lets the
        // event continue to other handlers.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        final View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.live_goods_back:
                        popupWindow.dismiss();
                        break;
                    case R.id.hwb_pay_ok:
                        // An empty box shows a prompt. Otherwise the trimmed text is parsed as a
                        // whole number and passed to LiveActionUtils.pay with liveId and type 2.
                        String amount = money.getText().toString().trim();
                        if (!amount.equals("")) {
                            Integer amt = Integer.valueOf(amount);
                            LiveActionUtils.pay(getActivity(), amt.intValue(), requestQueue, liveId, 2, null, null);
                        } else {
                            ToastUtils.show("请输入或选择充值金额！");
                        }
                        break;
                    case R.id.hwb_pay_10:
                        // Every preset sets presetSelected before calling selectAmount with its
                        // own amount; tapping 50, for example, passes pay50 and 50.
                        presetSelected = 1;
                        LiveActionUtils.selectAmount(tvs, pay10, 10, money);
                        break;
                    case R.id.hwb_pay_20:
                        presetSelected = 1;
                        LiveActionUtils.selectAmount(tvs, pay20, 20, money);
                        break;
                    case R.id.hwb_pay_50:
                        presetSelected = 1;
                        LiveActionUtils.selectAmount(tvs, pay50, 50, money);
                        break;
                    case R.id.hwb_pay_100:
                        presetSelected = 1;
                        LiveActionUtils.selectAmount(tvs, pay100, 100, money);
                        break;
                    case R.id.hwb_pay_200:
                        presetSelected = 1;
                        LiveActionUtils.selectAmount(tvs, pay200, 200, money);
                        break;
                    case R.id.hwb_pay_500:
                        presetSelected = 1;
                        LiveActionUtils.selectAmount(tvs, pay500, 500, money);
                        break;
                }
            }
        };

        //输入金额
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Acts only after a preset press. selectAmount is called with a null chosen view
                // and a null field, then the flag is cleared so later typing does not repeat the
                // call.
                if (presetSelected == 1) {
                    LiveActionUtils.selectAmount(tvs, null, 10, null);
                    presetSelected = 0;
                }
            }
        });

        close.setOnClickListener(ocl);
        ok.setOnClickListener(ocl);
        pay10.setOnClickListener(ocl);
        pay20.setOnClickListener(ocl);
        pay50.setOnClickListener(ocl);
        pay100.setOnClickListener(ocl);
        pay200.setOnClickListener(ocl);
        pay500.setOnClickListener(ocl);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The second setSoftInputMode call replaces the mode set by the first, so the window uses
        // SOFT_INPUT_ADJUST_RESIZE.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 添加/修改地址
     */
    @SuppressLint("WrongConstant")
    private void showAddAddressPopup(String consignee, String mobile, String region, String address, String zipcode) {
        // Opens the address form, filled from the arguments (all empty for a new address). The
        // region field opens the city picker instead of the keyboard, and save validates every
        // field before calling saveAddress.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_add_address_pop, null);
        ImageView close = (ImageView) view.findViewById(R.id.live_add_address_back);
        final EditText et_consignee = (EditText) view.findViewById(R.id.add_address_name);
        final EditText et_mobile = (EditText) view.findViewById(R.id.add_address_phone);
        final TextView et_region = (TextView) view.findViewById(R.id.add_address_region);
        final EditText et_address = (EditText) view.findViewById(R.id.add_address_address);
        final EditText et_zipcode = (EditText) view.findViewById(R.id.add_address_postcode);
        TextView save = (TextView) view.findViewById(R.id.goods_save_address);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // When editing, region arrives as province, city and county joined by two spaces, the same
        // format the picker writes back.
        et_consignee.setText(consignee);
        et_mobile.setText(mobile);
        et_region.setText(region);
        et_address.setText(address);
        et_zipcode.setText(zipcode);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int height = view.findViewById(R.id.pop_rl).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.live_add_address_back:
                        popupWindow.dismiss();
                        break;
                    case R.id.add_address_region:
                        // The keyboard is hidden through each of the four text fields, so it
                        // closes whichever one had focus before the picker opens.
                        KeyboardUtils.hideKeyboard(et_consignee, getActivity());
                        KeyboardUtils.hideKeyboard(et_mobile, getActivity());
                        KeyboardUtils.hideKeyboard(et_address, getActivity());
                        KeyboardUtils.hideKeyboard(et_zipcode, getActivity());

                        // The picker starts from the same fixed province, city and district every
                        // time the region field is tapped.
                        CityConfig cityConfig = new CityConfig.Builder()
                                .province("北京市")
                                .city("北京市")
                                .district("朝阳区")
                                .build();

                        cityPicker.setConfig(cityConfig);
                        // Only non-null parts overwrite the region fields. The shown text is then
                        // rebuilt from all three fields, joined by two spaces.
                        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                            @Override
                            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                                if (province != null)
                                    LiveGoodsFragment.this.province = province.getName();
                                if (city != null)
                                    LiveGoodsFragment.this.city = city.getName();
                                if (district != null)
                                    LiveGoodsFragment.this.district = district.getName();

                                et_region.setText(LiveGoodsFragment.this.province + "  " + LiveGoodsFragment.this.city + "  " + LiveGoodsFragment.this.district);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                        cityPicker.showCityPicker();
                        break;
                    case R.id.goods_save_address:
                        // Values are trimmed first, so surrounding spaces are dropped and a value
                        // of only spaces counts as empty.
                        consigneeName = et_consignee.getText().toString().trim();
                        consigneePhone = et_mobile.getText().toString().trim();
                        detailAddress = et_address.getText().toString().trim();
                        postcode = et_zipcode.getText().toString().trim();

                        if ((consigneeName == null) || (consigneeName.equals(""))) {
                            ToastUtils.show("请输入收货人姓名！");
                            return;
                        }
                        // isValidPhone needs exactly 11 digits, starting with 1 then 3 to 9. For
                        // example, 13812345678 passes and 12812345678 fails.
                        if (!isValidPhone(consigneePhone)) {
                            ToastUtils.show("请输入正确的手机号！");
                            return;
                        }
                        // The check reads the province field filled by the picker or the edited
                        // address, not the text shown in et_region.
                        if ((province == null) || (province.equals(""))) {
                            ToastUtils.show("请选择地区！");
                            return;
                        }
                        if ((detailAddress == null) || (detailAddress.equals(""))) {
                            ToastUtils.show("请输入收货详细地址！");
                            return;
                        }
                        // isValidPostcode needs six digits that do not start with 0. For example,
                        // 100020 passes, while 010020 and 10002 fail.
                        if (!isValidPostcode(postcode)) {
                            ToastUtils.show("请输入正确邮编！");
                            return;
                        }

                        // Only an edit (addressAction 1) sends selectedAddress's id; every other
                        // state sends an empty id. This form always passes is_default "0".
                        if (addressAction == 1) {
                            saveAddress(consigneeName, consigneePhone, province, city, district, detailAddress, postcode, selectedAddress.getAddress_id(), "0", popupWindow);
                        } else {
                            saveAddress(consigneeName, consigneePhone, province, city, district, detailAddress, postcode, "", "0", popupWindow);
                        }
                        break;
                }
            }
        };

        close.setOnClickListener(ocl);
        save.setOnClickListener(ocl);
        et_region.setOnClickListener(ocl);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 从输入法输入
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Requests one page of goods for liveId and merges it into liveGoodsList. Page and size are
     * sent as strings, so page 3 with size 10 sends "3" and "10".
     */
    public void loadGoodsList(final int page, final int size) {
        // Credentials are re-read from storage, so the fields follow a login made after initView.
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("size", "" + size);
        params.put("user_id", userId);
        params.put("section_id", liveId);
        params.put("client_type", "1");

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.goodsListPath, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject)response);
            }
            public void handleResponse (JSONObject response){
                Log.e("LiveGoodsFragment-->", response.toString());

                // refreshComplete() and loadMoreComplete() are called on both the success and error paths, so they run however
                // the request ends.
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();

                // fastjson maps the whole response onto LiveGoodsEntity. When success is false,
                // the server message is shown and liveGoodsList is left unchanged.
                LiveGoodsEntity liveGoodsEntity = JSON.parseObject(response.toString(), LiveGoodsEntity.class);
                if (liveGoodsEntity.isSuccess()) {
                    // Page 1 takes the returned list itself as liveGoodsList, and later pages
                    // append to it. For example, two pages of 10 give 20 items. A null list leaves
                    // liveGoodsList as it was, for any page.
                    if ((page == 1) && (liveGoodsEntity.getReturnData() != null)) {
                        liveGoodsList = liveGoodsEntity.getReturnData();
                    } else if (liveGoodsEntity.getReturnData() != null) {
                        liveGoodsList.addAll(liveGoodsEntity.getReturnData());
                    }
                    goodsAdapter.setData(liveGoodsList);
                } else {
                    ToastUtils.show(liveGoodsEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            // A failed request only stops the two loading indicators; the list and the adapter
            // stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    /**
     * Fetches the coin balance with the stored token and writes it into the given TextView. The
     * same call serves the header and the order popup's balance line. Network errors are ignored.
     */
    public void loadMyAmount(final TextView textView) {
        userId = SpUtils.getString(getActivity(), "user", "userId");
        token = SpUtils.getString(getActivity(), "user", "token");

        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.myGoldPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject)response);
            }
            public void handleResponse (JSONObject response){
                Log.e("TAG", response.toString());

                MyAmountBean myAmountBean = JSON.parseObject(response.toString(), MyAmountBean.class);
                if (myAmountBean.isSuccess()) {
                    textView.setText(myAmountBean.getReturnData().getAmount());
                } else {
                    ToastUtils.show(myAmountBean.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    /**
     * Callback from the goods adapter; it opens the detail popup for the tapped goods of the given
     * shop.
     */
    @Override
    public void onGoodsClick(String goodsId, String shopId) {
        showGoodsDetailsPopup(goodsId, shopId);
    }

    private GoodsAttrAdapter goodsAttrAdapter;
    private List<GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean> selectedAttrList;

    // 商品详情
    private void showGoodsDetailsPopup(String goodsId, String shopId) {
        // The quantity restarts at 1 for every goods opened; the order popup later multiplies it
        // into the totals.
        goodsCount = 1;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_details_pop_layout, null);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.goods_details_scrll);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The scroll area is two thirds of the screen height, with the division rounded down
        // first. A 1920 px screen gives 640 × 2 = 1280 px.
        layoutParams.height = (LiveActionUtils.getScreenHeight() / 3) * 2;
        scrollView.setLayoutParams(layoutParams);

        ImageView close = (ImageView) view.findViewById(R.id.goods_details_close);
        final TextView goods_details_min = (TextView) view.findViewById(R.id.goods_details_min);
        final TextView goods_details_num = (TextView) view.findViewById(R.id.goods_details_num);
        final TextView goods_details_add = (TextView) view.findViewById(R.id.goods_details_add);

        goods_details_num.setText("" + goodsCount);

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int height = view.findViewById(R.id.pop_rl).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        Map<String, String> params = new HashMap<>();
        params.put("company_id", shopId);
        params.put("goods_id", goodsId);
        params.put("client_type", "1");
        // The popup is shown at once with empty content. bindGoodsDetails fills it when the answer
        // arrives, and the dialog covers the wait.
        progressDialog.show();
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.goodsDetailsPath, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject)response);
            }
            public void handleResponse (JSONObject response){
                Log.e("GoodsDetails-->", response.toString());

                progressDialog.dismiss();
                GoodsDetailsEntity goodsDetailsEntity = JSON.parseObject(response.toString(), GoodsDetailsEntity.class);
                Log.e("goodsDetailsEntity -->" , goodsDetailsEntity.toString());
                if (goodsDetailsEntity.isSuccess()) {
                    // view and popupWindow are captured, so the details are written into this
                    // popup's own views.
                    bindGoodsDetails(goodsDetailsEntity, view, popupWindow);
                } else {
                    ToastUtils.show(goodsDetailsEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }, "https://api.example/");
        requestQueue.add(request);

        // 商品交易相关监听
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.goods_details_close:
                        popupWindow.dismiss();
                        break;
                    case R.id.goods_details_min:
                        if (goodsCount > 1) {
                            goodsCount--;
                            goods_details_num.setText("" + goodsCount);
                        }
                        break;
                    case R.id.goods_details_add:
                        goodsCount++;
                        goods_details_num.setText("" + goodsCount);
                        break;
                }
            }
        };

        close.setOnClickListener(ocl);
        goods_details_min.setOnClickListener(ocl);
        goods_details_add.setOnClickListener(ocl);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fills the detail popup and wires up spec selection and the buy button. Spec entries from
     * every attribute group go into one list shown in a three-column grid. Picking an entry
     * updates price, stock and picture, and the order popup later reads the picked position.
     */
    private void bindGoodsDetails(GoodsDetailsEntity goodsDetailsEntity, final View parentView, final PopupWindow window) {
        final ImageView imageView = (ImageView) parentView.findViewById(R.id.goods_details_img);
        TextView name = (TextView) parentView.findViewById(R.id.goods_details_name);
        TextView abstract_zh = (TextView) parentView.findViewById(R.id.goods_details_abs);
        final TextView price = (TextView) parentView.findViewById(R.id.goods_details_price);
        final TextView freight = (TextView) parentView.findViewById(R.id.goods_details_freight);
        TextView brand = (TextView) parentView.findViewById(R.id.goods_details_brand);
        TextView area = (TextView) parentView.findViewById(R.id.goods_details_address);
        TextView intro = (TextView) parentView.findViewById(R.id.goods_details_news_tv);
        TextView buy = (TextView) parentView.findViewById(R.id.goods_details_buy);
        RecyclerView attrRecyclerview = (RecyclerView) parentView.findViewById(R.id.goods_details_recyclerview);
        final TextView stock = (TextView) parentView.findViewById(R.id.goods_stock);

        final GoodsDetailsEntity.ReturnDataBean goodsData = goodsDetailsEntity.getReturnData();
        List<GoodsDetailsEntity.ReturnDataBean.AttrListBean> attrListBeen = goodsData.getAttr_list();

        // Groups are flattened in order. For example, colours [red, blue] and sizes [S, M] give
        // positions 0 to 3 as red, blue, S, M, so one selected position covers every group.
        selectedAttrList = new ArrayList<>();
        for (int i = 0; i < attrListBeen.size(); i++) {
            selectedAttrList.addAll(attrListBeen.get(i).getList());
        }
        goodsAttrAdapter = new GoodsAttrAdapter(getActivity());
        goodsAttrAdapter.setOnAttrClickListener(new GoodsAttrAdapter.GoodsAttrListener() {
            @Override
            public void onAttrClick(int location, GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean listBean) {
                goodsAttrAdapter.setSelectedPosition(location);
                // An empty coin price shows only the cash price; otherwise cash and coins are
                // shown together. For example, rmb 99 with price 20 shows ¥99+20 followed by the
                // coin label.
                if(!listBean.getPrice().equals("")){
                    price.setText("¥" + listBean.getRmb_price() + "+" + listBean.getPrice() + "金币");
                }else{
                    price.setText("¥" + listBean.getRmb_price());
                }
                stock.setText("库存" + listBean.getStock());

                // 选择规格后:更改图片显示, 更改属性图片地址
                String[] strings = listBean.getValues_images().split(",");
                String imgUrl = strings[0].replace("\"", "");
                if (!imgUrl.equals("")) {
                    Glide.with(getActivity()).load(imgUrl).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageView);
                } else {
                    Glide.with(getActivity()).load(goodsData.getBanner_image()).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageView);
                }
                // Only the first entry is written back, with its quotes kept. Later reads of this
                // spec see a single value, and showOrderPopup strips the quotes again.
                listBean.setValues_images(strings[0]);

                goodsAttrAdapter.notifyDataSetChanged();
            }
        });
        attrRecyclerview.setLayoutManager(new FullyGridLayoutManager(getActivity(), 3));
        attrRecyclerview.setAdapter(goodsAttrAdapter);
        goodsAttrAdapter.setData(selectedAttrList);

        name.setText(goodsData.getGoods_name());
        abstract_zh.setText(goodsData.getAbstract_zh());
        stock.setText("库存" + goodsData.getGoods_stock());

        // The first spec starts selected and is shown just as a click on it would be. Goods
        // without specs use their own price, coin price and banner image.
        if ((selectedAttrList != null) && (selectedAttrList.size() > 0)) {
            goodsAttrAdapter.setSelectedPosition(0);
            GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean listBean = selectedAttrList.get(goodsAttrAdapter.getSelectedPosition());
            if(!listBean.getPrice().equals("")){
                price.setText("¥" + listBean.getRmb_price() + "+" + listBean.getPrice() + "金币");
            }else{
                price.setText("¥" + listBean.getRmb_price());
            }
            stock.setText("库存" + listBean.getStock());
            // 第一次显示商品详情:更改图片显示, 更改属性图片地址
            String[] strings = listBean.getValues_images().split(",");
            String imgUrl = strings[0].replace("\"", "");
            if (!imgUrl.equals("")) {
                Glide.with(getActivity()).load(imgUrl).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageView);
            } else {
                Glide.with(getActivity()).load(goodsData.getBanner_image()).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageView);
            }
            listBean.setValues_images(strings[0]);
        } else {
            if (!goodsData.getHuiwenbi().equals("")) {
                price.setText("¥" + goodsData.getRmb_price() + "+" + goodsData.getHuiwenbi() + "金币");
            } else {
                price.setText("¥" + goodsData.getRmb_price());
            }
            Glide.with(getActivity()).load(goodsData.getBanner_image()).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(imageView);
        }
        // A null freight is shown as free shipping; any other value is shown as a coin amount.
        freight.setText(goodsData.getFreight() == null ? "运费:包邮" : "运费:" + goodsData.getFreight() + "金币");
        brand.setText("品牌：" + goodsData.getBrand_name());
        area.setText("发货地：" + goodsData.getDelivery_area());
        // The intro HTML is rendered with an image getter for inline pictures and a custom tag
        // handler. ClickableMovementMethod makes its links respond to taps.
        intro.setText(Html.fromHtml(goodsData.getGoods_introduce(), new HtmlImageGetter(intro, getActivity()), new HtmlTagHandler()));
        intro.setMovementMethod(ClickableMovementMethod.getInstance());

        // Loads the first address page of the goods' shop and takes the last entry marked
        // is_default "1"; if none is marked, the earlier defaultAddress is kept. This popup then
        // closes and the order popup opens. An empty or failed load opens the order popup with no
        // address.
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                loadAddressList(goodsData.getCompany_id(), 1, 10, new OnResultListener() {
                    @Override
                    public void onSuccess(Object object) {
                        window.dismiss();
                        List<GoodsAddressEntity.ReturnDataBean.ListBean> addressList = (List<GoodsAddressEntity.ReturnDataBean.ListBean>) object;
                        for (int i = 0; i < addressList.size(); i++) {
                            if (addressList.get(i).getIs_default().equals("1")) {
                                defaultAddress = addressList.get(i);
                            }
                        }
                        showOrderPopup(goodsData, goodsAttrAdapter, selectedAttrList, defaultAddress);
                    }

                    @Override
                    public void onFailure(Object object) {
                        window.dismiss();
                        showOrderPopup(goodsData, goodsAttrAdapter, selectedAttrList, null);
                    }
                });
            }
        });
    }

    /**
     * The totals are set in showOrderPopup and in the freight callback, and submitOrder reads
     * them. freightCoins is reset for each order popup and set when a freight answer arrives.
     */
    double totalRmbPrice = 0.0;
    double totalCoins = 0.0;
    double freightCoins = 0.0;

    // 提交订单
    private void showOrderPopup(final GoodsDetailsEntity.ReturnDataBean goodsDetailsEntity, final GoodsAttrAdapter goodsAttrAdapter, List<GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean> selectedAttrList, GoodsAddressEntity.ReturnDataBean.ListBean defaultAddress) {

        // Picks cash and coin prices from the selected spec or from the goods, multiplies them by
        // goodsCount and shows the balance. Given an address, it also asks for freight and adds it
        // to the coin sum.
        goodsDetail = goodsDetailsEntity;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_order_pop_layout, null);
        ImageView close = (ImageView) view.findViewById(R.id.goods_order_close);
        RelativeLayout address = (RelativeLayout) view.findViewById(R.id.goods_order_address);
        ImageView img = (ImageView) view.findViewById(R.id.goods_order_img);
        TextView name = (TextView) view.findViewById(R.id.goods_order_name);
        TextView price = (TextView) view.findViewById(R.id.goods_order_price);
        final TextView values = (TextView) view.findViewById(R.id.goods_order_values);
        TextView coinNum = (TextView) view.findViewById(R.id.goods_order_huiwen_num);
        TextView rmbNum = (TextView) view.findViewById(R.id.goods_order_ren_num);
        TextView countTv = (TextView) view.findViewById(R.id.goods_order_count);
        final TextView freightTv = (TextView) view.findViewById(R.id.goods_order_freight);
        final TextView sumTv = (TextView) view.findViewById(R.id.goods_order_sum);
        TextView payWay = (TextView) view.findViewById(R.id.goods_order_way);
        TextView buy = (TextView) view.findViewById(R.id.goods_order_buy);

        final TextView directPopupAddress = (TextView) view.findViewById(R.id.goods_order_address_name);
        TextView directPopupCoins = (TextView) view.findViewById(R.id.goods_order_huiwenbi_num);

        String img1 = "";
        String coinPrice = "";
        String ren = "";
        String attrsTv = "";
        String attrId = "";

        // With specs, the adapter's selected position picks the entry, so this relies on the
        // adapter and list from the same bindGoodsDetails call. The entry's values_id becomes
        // goods_attr_id. Without specs attrId stays empty and no goods_attr_id is sent.
        if ((selectedAttrList != null) && (selectedAttrList.size() > 0)) {
            int location = goodsAttrAdapter.getSelectedPosition();
            GoodsDetailsEntity.ReturnDataBean.AttrListBean.ListBean attr = selectedAttrList.get(location);
            String[] strings = attr.getValues_images().split(",");
            img1 = strings[0].replace("\"", "");
            coinPrice = attr.getPrice();
            ren = attr.getRmb_price();
            attrsTv = attr.getValues_content();
            attrId = attr.getValues_id();
        } else {
            img1 = goodsDetailsEntity.getBanner_image();
            coinPrice = goodsDetailsEntity.getHuiwenbi();
            ren = goodsDetailsEntity.getRmb_price();
            attrsTv = "";
        }

        if (!img1.equals("")) {
            Glide.with(getActivity()).load(img1).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(img);
        } else {
            Glide.with(getActivity()).load(goodsDetailsEntity.getBanner_image()).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(img);
        }

        // Freight is reset before the totals are computed, so an amount from an earlier order is
        // not added. Freight only ever adds to the coin sum.
        freightCoins = 0.0;
        if (!coinPrice.equals("")) {
            price.setText("¥" + ren + "+" + coinPrice + "金币");
            coinNum.setText(coinPrice + "金币");
            rmbNum.setText("¥" + ren);

            // Example: ren "12.5", coinPrice "30" and goodsCount 2 give totalRmbPrice 25.0 and
            // totalCoins 60.0, shown as ¥25.0+60.0 with the coin label until freight arrives.
            totalRmbPrice = Double.valueOf(ren) * goodsCount;
            totalCoins = Double.valueOf(coinPrice) * goodsCount;
            sumTv.setText("¥" + totalRmbPrice + "+" + (totalCoins + freightCoins) + "金币");
        } else {
            price.setText("¥" + ren);
            coinNum.setText("0金币");
            rmbNum.setText("¥" + ren);

            // Cash-only goods keep totalCoins at 0, which later makes submitOrder send pay_type
            // "2".
            totalRmbPrice = Double.valueOf(ren) * goodsCount;
            totalCoins = 0.0;
            sumTv.setText("¥" + totalRmbPrice);
        }

        name.setText(goodsDetailsEntity.getGoods_name());
        countTv.setText("" + goodsCount);
        values.setText(attrsTv);

        // The popup's balance line is filled by the same request the header uses.
        loadMyAmount(directPopupCoins);

        // companyId now points at this goods' shop; address paging and the reload after a save
        // both use it.
        companyId = goodsDetailsEntity.getCompany_id();

        // The popup uses the argument, not the field. A non-null argument is also copied into the
        // defaultAddress field.
        if (defaultAddress != null) {
            this.defaultAddress = defaultAddress;
            directPopupAddress.setText(defaultAddress.getProv() + " " + defaultAddress.getCity() + " " + defaultAddress.getCounty() + "  " + defaultAddress.getAddress());

            // 查询配送费
            queryFreight(requestQueue, goodsDetailsEntity.getGoods_id(),
                    defaultAddress.getAddress_id(), new OnResultListener() {
                        @Override
                        public void onSuccess(Object object) {
                            if (!StringUtils.isEmpty(object.toString())) {
                                // The returned string becomes freightCoins and the coin sum is
                                // recomputed. For example, totalCoins 60.0 plus freight 8.0 shows
                                // +68.0 coins. An empty answer shows 0 and leaves freightCoins at
                                // 0.
                                freightCoins = Double.valueOf((String) object);
                                freightTv.setText(freightCoins + "金币");
                                sumTv.setText("¥" + totalRmbPrice + "+" + (totalCoins + freightCoins) + "金币");
                            } else {
                                freightTv.setText("0金币");
                            }
                        }

                        @Override
                        public void onFailure(Object object) {
                            ToastUtils.show((String) object);
                        }
                    });
        } else {
            directPopupAddress.setText("请选择收货地址！");
            freightTv.setText("0金币");
        }

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int height = view.findViewById(R.id.pop_rl).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });

        // attrId is copied into a final local so the click listener can capture it.
        final String pay_attrId = attrId;
        View.OnClickListener ocl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.goods_order_close:
                        popupWindow.dismiss();
                        break;
                    // Closes the order and loads the address page with no listener, which switches
                    // the fragment to the address list. From there, the payment button or
                    // returnToGoodsList reopens the order.
                    case R.id.goods_order_address:
                        popupWindow.dismiss();
                        addressList.clear();
                        progressDialog.show();
                        loadAddressList(goodsDetailsEntity.getCompany_id(), 1, 10, null);
                        break;
                    case R.id.goods_order_buy:
                        // submitOrder gets this call's defaultAddress parameter, so the order goes
                        // to the address shown in this popup.
                        addressList.clear();
                        // 支付total_price, 提交address_id
                        submitOrder(defaultAddress, goodsDetailsEntity, pay_attrId, popupWindow);
                        break;
                }
            }
        };

        close.setOnClickListener(ocl);
        address.setOnClickListener(ocl);
        buy.setOnClickListener(ocl);

        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Address used for orders. It is set by the detail popup's buy step, by listener-less address
     * loads, by onAddressDefaultSelected, and by showOrderPopup when given one.
     */
    private GoodsAddressEntity.ReturnDataBean.ListBean defaultAddress = null;
    /**
     * Addresses in the address list. The select-default, edit and delete callbacks index into it
     * by position.
     */
    private List<GoodsAddressEntity.ReturnDataBean.ListBean> addressList = new ArrayList<>();

    /**
     * Works in two modes. With a listener, it only reports the returned page, and an empty or
     * failed page goes to onFailure with an empty string. Without one, it stores the page in
     * addressList, updates defaultAddress, and switches the layout to the address list or the
     * empty state.
     */
    private void loadAddressList(final int companyId, final int pageNo, final int pageSize, final OnResultListener onResultListener) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", "" + companyId);
        params.put("page", "" + pageNo);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.addressListPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject)response);
            }
            public void handleResponse (JSONObject response){
                Log.e("setAddress-->", response.toString());

                // The dialog and refreshComplete()/loadMoreComplete() are handled on both paths, so every caller's progress
                // dialog closes.
                progressDialog.dismiss();
                mAddressRecyclerview.refreshComplete();
                mAddressRecyclerview.loadMoreComplete();

                GoodsAddressEntity goodsAddressEntity = JSON.parseObject(response.toString(), GoodsAddressEntity.class);
                if (goodsAddressEntity.isSuccess()) {
                    List<GoodsAddressEntity.ReturnDataBean.ListBean> goodsAddressList = goodsAddressEntity.getReturnData().getList();
                    if (onResultListener != null) {
                        if ((goodsAddressList != null) && (goodsAddressList.size() > 0)) {
                            onResultListener.onSuccess(goodsAddressList);
                        } else {
                            onResultListener.onFailure("");
                        }
                    } else {
                        if ((goodsAddressList != null) && (goodsAddressList.size() > 0)) {
                            if (pageNo == 1) {
                                // Page 1 replaces addressList with the returned list; later pages
                                // append to it.
                                addressList = goodsAddressList;
                            } else {
                                addressList.addAll(goodsAddressList);
                            }

                            // The last entry in this page marked "1" becomes defaultAddress; a
                            // page with none leaves the earlier value.
                            if (goodsAddressList != null) {
                                for (int i = 0; i < goodsAddressList.size(); i++) {
                                    if (goodsAddressList.get(i).getIs_default().equals("1")) {
                                        defaultAddress = goodsAddressList.get(i);
                                    }
                                }
                            }

                            // The adapter is created once and kept. This fragment receives its
                            // select-default, edit and delete callbacks.
                            if (addressAdapter == null) {
                                addressAdapter = new AddressAdapter(getActivity());
                                mAddressRecyclerview.setAdapter(addressAdapter);
                                addressAdapter.setListener(LiveGoodsFragment.this);
                            }

                            goods_bottom_ll.setVisibility(View.VISIBLE);
                            live_goods_no_address.setVisibility(View.GONE);
                            live_goods_top.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mAddressRecyclerview.setVisibility(View.VISIBLE);
                            // With currentView set to 1, onRefresh() and onLoadMore() page through addresses
                            // instead of goods.
                            currentView = 1;
                            addressAdapter.setData(goodsAddressList);
                        } else {
                            // An empty page shows the empty-state block and hides both lists and
                            // the top bar; currentView is not changed here.
                            goods_bottom_ll.setVisibility(View.VISIBLE);
                            live_goods_no_address.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            mAddressRecyclerview.setVisibility(View.GONE);
                            live_goods_top_view.setVisibility(View.GONE);
                            live_goods_top.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (onResultListener != null) {
                        onResultListener.onFailure("");
                    }
                    ToastUtils.show(goodsAddressEntity.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                mAddressRecyclerview.refreshComplete();
                mAddressRecyclerview.loadMoreComplete();
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    /**
     * 提交订单(购买)
     */
    private void submitOrder(GoodsAddressEntity.ReturnDataBean.ListBean addressEntity, final GoodsDetailsEntity.ReturnDataBean goodsDetailsEntity, String attrId, final PopupWindow popupWindow) {
        // Sends the order for the chosen address with quantity, the optional spec id and a pay
        // type derived from the totals. Without an address, only a prompt is shown.
        if (addressEntity != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("company_id", "" + goodsDetailsEntity.getCompany_id());
            params.put("goods_id", "" + goodsDetailsEntity.getGoods_id());
            params.put("goods_num", "" + goodsCount);
            if (!attrId.equals("")) {
                params.put("goods_attr_id", attrId);
            }
            params.put("address_id", addressEntity.getAddress_id());
            params.put("order_type", "1");

            // The pay type comes from the totals: coins and cash give "1", coins only "0", cash
            // only "2". When both are zero, no pay_type is sent.
            if (totalCoins > 0.0) {
                if (totalRmbPrice > 0.0) {
                    params.put("pay_type", "1");
                } else {
                    params.put("pay_type", "0");
                }
            } else {
                if (totalRmbPrice > 0.0) {
                    params.put("pay_type", "2");
                }
            }
            // total_price holds only the coin part, goods coins plus freight; 60.0 + 8.0 sends
            // "68.0". Cash is paid afterwards through LiveActionUtils.pay.
            params.put("total_price", "" + (totalCoins + freightCoins));
            // 直播ID
            params.put("from_live_id",liveId);
            params.put("from_live_company_id",liveCompanyId);

            // On the success callback the popup closes. When cash is due, the order_id from
            // ReturnData goes to LiveActionUtils.pay with type 3; a coins-only order just shows a
            // toast. A missing field throws JSONException, which is only printed.
            LiveActionUtils.createOrder(token, params, new OnResultListener() {
                @Override
                public void onSuccess(Object object) {
                    popupWindow.dismiss();
                    JSONObject jsonObject = (JSONObject) object;
                    try {
                        boolean success = jsonObject.getBoolean("Success");
                        String message = jsonObject.getString("Message");
                        int order_id = jsonObject.getJSONObject("ReturnData").getInt("order_id");
                        if (totalCoins > 0.0) {
                            if (totalRmbPrice > 0.0) {
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("order_id", "" + order_id);
                                LiveActionUtils.pay(getActivity(), totalRmbPrice, requestQueue, liveId, 3, paramMap, null);
                            } else {
                                params.put("pay_type", "1");
                                ToastUtils.show("金币支付成功");
                            }
                        } else {
                            if (totalRmbPrice > 0.0) {
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("order_id", "" + order_id);
                                LiveActionUtils.pay(getActivity(), totalRmbPrice, requestQueue, liveId, 3, paramMap, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Object object) {
                    ToastUtils.show("提交订单失败！");
                }
            }, requestQueue);
        } else {
            ToastUtils.show("请选择收货地址");
        }
    }

    /**
     * Listener callback that, like the payment button, reopens the order popup with the current
     * defaultAddress and restores the goods layout.
     */
    @Override
    public void returnToGoodsList() {
        showOrderPopup(goodsDetail, goodsAttrAdapter, selectedAttrList, defaultAddress);
        currentView = 0;
        live_goods_top.setVisibility(View.VISIBLE);
        live_goods_top_view.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        live_goods_no_address.setVisibility(View.GONE);
        mAddressRecyclerview.setVisibility(View.GONE);
        goods_bottom_ll.setVisibility(View.GONE);
    }

    /**
     * Marks location as default locally and sets every other entry to "0", then redraws. It saves
     * the address with is_default "1" and no popup, and a successful save reloads page 1 from the
     * server.
     */
    @Override
    public void onAddressDefaultSelected(int location) {
        for (int i = 0; i < addressList.size(); i++) {
            if (i != location) {
                addressList.get(i).setIs_default("0");
            }
        }
        addressList.get(location).setIs_default("1");
        defaultAddress = addressList.get(location);
        addressAdapter.notifyDataSetChanged();

        saveAddress(defaultAddress.getConsignee(), defaultAddress.getPhone(), defaultAddress.getProv(),
                defaultAddress.getCity(), defaultAddress.getCounty(), defaultAddress.getAddress(), defaultAddress.getZipcode(),
                defaultAddress.getAddress_id(), "1", null);
    }

    /**
     * The address's region is copied into province, city and district before the form opens, so
     * saving it unchanged passes the region check and sends the same region.
     */
    @Override
    public void onAddressEdit(int location) {
        addressAction = 1;
        selectedAddress = addressList.get(location);
        province = selectedAddress.getProv();
        city = selectedAddress.getCity();
        district = selectedAddress.getCounty();
        addressId = selectedAddress.getAddress_id();
        showAddAddressPopup(selectedAddress.getConsignee(), selectedAddress.getPhone(), selectedAddress.getProv() + "  " + selectedAddress.getCity() + "  " + selectedAddress.getCounty(),
                selectedAddress.getAddress(), selectedAddress.getZipcode());
    }

    /**
     * Holds the id of the address last opened in the edit form.
     */
    private String addressId = "";

    /**
     * Deletes by the given id. On success it removes the entry at location from addressList and
     * redraws, and an empty list brings back the empty-state block. location must still point at
     * the same entry when the answer arrives.
     */
    @Override
    public void onAddressDelete(final int location, String addressId) {
        Map<String, String> params = new HashMap<>();
        params.put("address_id", addressId);
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.deleteAddressPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject)response);
            }
            public void handleResponse (JSONObject response){
                Log.e("OnDeleteClick-->", response.toString());

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    boolean success = response.optBoolean("Success");
                    String returnData = response.optString("ReturnData");
                    String msg = response.optString("Message");

                    if (success) {
                        addressList.remove(location);
                        addressAdapter.setData(addressList);

                        if (addressList.size() == 0) {
                            live_goods_top_view.setVisibility(View.GONE);
                            live_goods_no_address.setVisibility(View.VISIBLE);
                            live_goods_top.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    /**
     * An empty addressId adds an address and a non-empty one updates that id. On success, a popup
     * (if passed) closes and addressAction returns to 0. addressList is then cleared and page 1 of
     * companyId's addresses is reloaded, which also shows the address list.
     */
    private void saveAddress(String consignee, String phone, String prov, String city, String county, String address, String zipcode, final String addressId, String isDefault, final PopupWindow popupWindow) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", "1");
        params.put("consignee", consignee);
        params.put("prov", prov);
        params.put("city", city);
        params.put("county", county);
        params.put("address", address);
        params.put("zipcode", zipcode);
        params.put("mobile", phone);
        params.put("is_default", isDefault); // 是否设为默认收货地址，1是，0否
        params.put("address_id", addressId); // 修改时必传，表示给哪一个地址ID
        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.saveAddressPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject)response);
            }
            public void handleResponse (JSONObject response){
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    boolean success = response.optBoolean("Success");
                    String returnData = response.optString("ReturnData");
                    String msg = response.optString("Message");

                    if (success) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            addressAction = 0;
                        }

                        addressList.clear();
                        loadAddressList(companyId, 1, 10, null);
                    } else {
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }

    /**
     * Shared by both lists; currentView decides which list is reloaded from page 1.
     */
    @Override
    public void onRefresh() {
        if (currentView == 0) {
            goodsPageNo = 1;
            loadGoodsList(goodsPageNo, 10);
        } else {
            addressPageNo = 1;
            loadAddressList(companyId, addressPageNo, 10, null);
        }
    }

    /**
     * The page counter is advanced before the request, so the first load-more after a refresh asks
     * for page 2.
     */
    @Override
    public void onLoadMore() {
        if (currentView == 0) {
            goodsPageNo++;
            loadGoodsList(goodsPageNo, 10);
        } else {
            addressPageNo++;
            loadAddressList(companyId, addressPageNo, 10, null);
        }
    }


    /**
     * 验证手机号码是否合格
     */
    public static boolean isValidPhone(String mobile) {
        // The anchors make the whole string match: 1, then 3 to 9, then nine digits, 11 in total.
        // 13812345678 passes and +8613812345678 fails. A null argument throws
        // NullPointerException.
        String format = "^1[3-9][0-9]{9}$";
        return Pattern.compile(format).matcher(mobile).matches();
    }

    /**
     * 验证邮编是否合格
     */
    public static boolean isValidPostcode(String postcode) {
        // Six digits whose first is 1 to 9: 200001 passes, while 020001 and 2000011 fail.
        String format = "^[1-9][0-9]{5}$";
        return Pattern.compile(format).matcher(postcode).matches();
    }


    /**
     * 查询配送费
     */
    private void queryFreight(RequestQueue requestQueue, int goodsId, String addressId, final OnResultListener onResultListener) {
        // Asks the server for the freight of goodsId to addressId. Success passes the ReturnData
        // string to onSuccess. A false Success passes the message to onFailure and shows it. A
        // network error or a missing field calls neither callback.
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", "" + goodsId);
        params.put("address_id", addressId);

        SignedJsonRequest request = new SignedJsonRequest(Request.Method.POST, ApiPaths.freightPath, token, params, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((JSONObject)response);
            }
            public void handleResponse (JSONObject response){
                try {
                    boolean success = response.getBoolean("Success");
                    String msg = response.getString("Message");

                    if (success) {
                        String returnData = response.getString("ReturnData");
                        onResultListener.onSuccess(returnData);
                    } else {
                        onResultListener.onFailure(msg);
                        ToastUtils.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, "https://api.example/");
        requestQueue.add(request);
    }
}
