/*
 * Builds one list row per date, each showing a date label above a nested ListView of that date's
 * live entries. dates fixes the row order and dataMap supplies each date's entries. getView builds
 * a new nested adapter and click handler on every call. Tapping a nested entry passes its
 * broadcast id to a new LiveManager.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.LiveList;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.alvatia.vrnew.ui.utils.ListViewUtils;
import com.alvatia.vrnew.ui.utils.LiveManager;

import java.util.HashMap;
import java.util.List;

public class LiveAdapter extends BaseAdapter {

    private boolean vrPlayer = false;

    public void setVrPlayer(boolean vrPlayer) {
        this.vrPlayer = vrPlayer;
    }

    /**
     * getView looks rows up by dates.get(i), so the map's size, which getCount returns, must not
     * exceed the length of dates.
     */
    HashMap<String, List<LiveList.ReturnDataBean>> dataMap;

    List<String> dates;
    private Context context;

    int  type;//列表类型

    /**
     * 构造方法
     * @param map
     * @param context
     * @param dates
     */
    public LiveAdapter(HashMap<String, List<LiveList.ReturnDataBean>> map, Context context, List<String> dates, int type){
        this.context = context;
        this.dataMap = map;
        this.dates = dates;
        this.type = type;
        vrPlayer = false;
    }

    @Override
    public int getCount() {
        return dataMap.size();
    }

    @Override
    public Object getItem(int i) {
        return dataMap.get(dates.get(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        List<LiveList.ReturnDataBean> datas = dataMap.get(dates.get(i));
        ViewHolder viewHolder;
        // convertView's tag holds its ViewHolder, so a row is inflated only when the ListView has
        // none to recycle.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.live_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String time = DateUtils.getDateLabel(dates.get(i));

        // substring(5) drops the first five characters of the date key and adds the DateUtils
        // label after three spaces; a key shorter than five characters throws.
        viewHolder.tvTimes.setText(dates.get(i).substring(5, dates.get(i).length())+"   "+time);

        //设置数据源
        viewHolder.lvLiveItem.setAdapter(new LiveItemAdapter(context, datas, dates.get(i)));
        ListViewUtils.setListViewHeight(viewHolder.lvLiveItem);

        viewHolder.lvLiveItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Here i is the tapped position inside the nested list, not the outer date index.
                LiveItemAdapter adapter = (LiveItemAdapter) adapterView.getAdapter();
                // 同本版的直播列表：先按 id 取直播（存进 App），再打开它的直播间
                LiveManager manager = new LiveManager();
                manager.setContext(context);
                // The empty-string concatenation turns the broadcast id into a string; the two
                // other arguments are passed as null.
                manager.fetchLiveInfo(adapter.getLiveItem(i).getBroadcastId() + "", null, null);

            }
        });
        return convertView;
    }

   static class ViewHolder {
       @Bind(R.id.tv_times)
       TextView tvTimes;
       @Bind(R.id.lv_live_item)
       ListView lvLiveItem;

       ViewHolder(View convertView) {
           ButterKnife.bind(this, convertView);
       }
   }
}
