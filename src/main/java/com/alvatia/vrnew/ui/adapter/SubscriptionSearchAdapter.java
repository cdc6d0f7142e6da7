/*
 * Renders subscription search results as list rows showing a name, a subscriber count and a
 * subscribe toggle icon. getView reuses rows through a SubscriptionHolder stored in the view tag
 * and picks the minus or plus icon from the item's subscribe flag. It wires the icon so that a tap
 * reports the row position to the listener registered through setOnItemClickListener. The adapter
 * changes no data itself; what a tap does is up to that listener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.SubscriptionMoreEntity;
import com.alvatia.vrnew.ui.utils.SpUtils;

import java.util.List;

public class SubscriptionSearchAdapter extends BaseListAdapter<SubscriptionMoreEntity.ReturnDataBean.ListBean> {
    private SearchItemClickListener clickListener = null;

    private Context context;
    private String userId="";

    public SubscriptionSearchAdapter(List<SubscriptionMoreEntity.ReturnDataBean.ListBean> data, Context context) {
        super(data, context);
        this.context=context;
        // The user id is read once, at construction, from stored preferences, so a later login or
        // logout does not change it here.
        userId=SpUtils.getString(context,"user","userId");
    }

    public void setOnItemClickListener(SearchItemClickListener listener){
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubscriptionMoreEntity.ReturnDataBean.ListBean itemEntity = list.get(position);
        SubscriptionHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_search_list_items, parent,false);
            holder = new SubscriptionHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (SubscriptionHolder) convertView.getTag();
        }

        holder.title.setText(itemEntity.getName());
        if(!TextUtils.isEmpty(itemEntity.getSubscribe_count())){
            // A count of 12 shows as 12 followed by the subscribe label; an empty or null count
            // falls back to 0 with the same label.
            holder.num.setText(itemEntity.getSubscribe_count()+"订阅");
        }else{
            holder.num.setText("0订阅 ");
        }

        // Only the exact string 1 counts as subscribed and gets the minus icon; any other value
        // shows the plus icon.
        if(itemEntity.getIs_subscribe().equals("1")){
            holder.image_right.setImageResource(R.drawable.sub_minus);
        }else{
            holder.image_right.setImageResource(R.drawable.sub_plus);
        }
        // A new listener is set on every getView call, so a recycled row reports its current
        // position rather than the one it was first built for, and taps made while no listener is
        // registered are ignored.
        holder.image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onItemClick(v,position);
                }
            }
        });
        return convertView;
    }

    class SubscriptionHolder {
        @Bind(R.id.sub_item_title)
        TextView title;
        @Bind(R.id.sub_item_num)
        TextView num;
        @Bind(R.id.image_right)
        ImageView image_right;

        public SubscriptionHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    public interface SearchItemClickListener {
        public void onItemClick(View v,int position);
    }
}
