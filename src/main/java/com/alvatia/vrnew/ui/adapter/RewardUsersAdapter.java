/*
 * Fills a grid with the avatars of users who gave rewards, one ImageView cell per user. Each cell
 * is the inflated root of item_reward_user, so no holder is needed; a recycled cell is reused by
 * casting convertView back to ImageView.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.VideoDetailBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 详情页的打赏头像墙（VRVideoDetailActivity 的网格）：每格一位打赏用户的头像。
 */
public class RewardUsersAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A null list makes getCount return zero, so getView is never called on it.
     */
    private final List<VideoDetailBean.ReturnDataBean.RewardUsersBean> users;

    public RewardUsersAdapter(Context context, List<VideoDetailBean.ReturnDataBean.RewardUsersBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView avatar = (ImageView) convertView;
        if (avatar == null) {
            avatar = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_reward_user, parent, false);
        }
        String url = users.get(position).getAvatar();
        // A null or empty avatar URL shows the default avatar without a Picasso request; otherwise
        // that same avatar is shown while loading and if the load fails.
        if (TextUtils.isEmpty(url)) {
            avatar.setImageResource(R.drawable.wode_touxiang);
        } else {
            Picasso.with(context).load(url).placeholder(R.drawable.wode_touxiang)
                    .error(R.drawable.wode_touxiang).into(avatar);
        }
        return avatar;
    }
}
