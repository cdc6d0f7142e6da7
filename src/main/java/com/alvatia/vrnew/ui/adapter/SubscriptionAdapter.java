/*
 * Shows a list of subscription entries, one row per element of the inherited list, each row giving
 * the entry's name, real time and title. getView inflates the row layout only when no recycled
 * view is passed in and keeps a SubscriptionHolder in that view's tag. On every call it rewrites
 * all three texts from the entry at that position.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.SubscriptionItemEntity;

import java.util.List;

public class SubscriptionAdapter extends BaseListAdapter<SubscriptionItemEntity.ReturnDataBean>{

    private Context context;

    public SubscriptionAdapter(List<SubscriptionItemEntity.ReturnDataBean> data, Context context) {
        super(data, context);
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted, removed or
        // reordered.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubscriptionItemEntity.ReturnDataBean itemEntity = list.get(position);
        SubscriptionHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_subscription_list_items, parent,false);
            holder = new SubscriptionHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (SubscriptionHolder) convertView.getTag();
        }

        holder.title.setText(itemEntity.getName());
        // Appending an empty string turns the value into a String, so setText takes it as text and
        // never as a resource id.
        holder.time.setText(itemEntity.getReal_time()+"");
        if(!TextUtils.isEmpty(itemEntity.getTitle())){
            holder.content.setText(itemEntity.getTitle());
        }else {
            // The text is cleared here because a recycled row would otherwise keep the previous
            // entry's title.
            holder.content.setText("");
        }
        return convertView;
    }

    class SubscriptionHolder {
        @Bind(R.id.sub_item_title)
        TextView title;
        @Bind(R.id.sub_item_time)
        TextView time;
        @Bind(R.id.sub_item_content)
        TextView content;
        public SubscriptionHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
