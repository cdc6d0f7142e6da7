// Stand-in for the lljjcoder city picker library (com.lljjcoder), holding only the members the app
// calls.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

/**
 * 省市区选择器: a dialog with three side-by-side lists (province, city, district) over a small
 * built-in region table. It opens on the configured province/city/district; "确定" reports the
 * chosen three to OnCityItemClickListener.onSelected, "取消" or back reports onCancel.
 */
public class CityPickerView {

    private static final String[] PROVINCES = {"北京市", "上海市", "广东省", "浙江省"};

    private static final String[][] CITIES = {
            {"北京市"},
            {"上海市"},
            {"广州市", "深圳市"},
            {"杭州市", "宁波市"},
    };

    private static final String[][][] DISTRICTS = {
            {{"东城区", "西城区", "朝阳区", "海淀区", "丰台区"}},
            {{"黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {{"越秀区", "天河区", "海珠区", "白云区"}, {"福田区", "罗湖区", "南山区", "宝安区"}},
            {{"上城区", "拱墅区", "西湖区", "滨江区"}, {"海曙区", "江北区", "鄞州区"}},
    };

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;

    public CityPickerView() {
    }

    /**
     * This only keeps the context, whereas the library's init also loads its bundled region data;
     * this stub picks only from the four-province table above.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        preselect();

        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        final ListView provinceList = newList(content, density);
        final ListView cityList = newList(content, density);
        final ListView districtList = newList(content, density);

        fill(provinceList, PROVINCES, provinceIndex);
        fill(cityList, CITIES[provinceIndex], cityIndex);
        fill(districtList, DISTRICTS[provinceIndex][cityIndex], districtIndex);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                fill(cityList, CITIES[provinceIndex], cityIndex);
                fill(districtList, DISTRICTS[provinceIndex][cityIndex], districtIndex);
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                fill(districtList, DISTRICTS[provinceIndex][cityIndex], districtIndex);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
            }
        });

        // This shows an AlertDialog holding three lists, whereas the library's picker uses
        // scrolling wheels in a popup window.
        new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(new ProvinceBean(PROVINCES[provinceIndex]),
                                    new CityBean(CITIES[provinceIndex][cityIndex]),
                                    new DistrictBean(DISTRICTS[provinceIndex][cityIndex][districtIndex]));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    /** Starts on the configured names; a name not in the table falls back to the first entry. */
    private void preselect() {
        provinceIndex = 0;
        cityIndex = 0;
        districtIndex = 0;
        if (config == null) {
            return;
        }
        provinceIndex = Math.max(0, indexOf(PROVINCES, config.getDefaultProvinceName()));
        cityIndex = Math.max(0, indexOf(CITIES[provinceIndex], config.getDefaultCityName()));
        districtIndex = Math.max(0, indexOf(DISTRICTS[provinceIndex][cityIndex], config.getDefaultDistrict()));
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private ListView newList(LinearLayout parent, float density) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parent.addView(list, new LinearLayout.LayoutParams(0, (int) (240 * density), 1f));
        return list;
    }

    private void fill(ListView list, String[] names, int checked) {
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
        list.setItemChecked(checked, true);
        list.setSelection(checked);
    }
}
