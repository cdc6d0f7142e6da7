// Stand-in for the lljjcoder city picker library (com.lljjcoder), holding only the members the app
// calls.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/**
 * 城市选择回调: onSelected on confirm, onCancel when the picker is closed without a choice.
 */
public abstract class OnCityItemClickListener {

    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
