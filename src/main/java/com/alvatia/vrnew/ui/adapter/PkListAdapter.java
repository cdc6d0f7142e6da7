/*
 * Renders head-to-head PK rows in a ListView. For each row the two competitors are picked out of
 * the bean's competitor list by group_id, and their popularity strings are parsed to ints. The
 * progress bar shows the left side's share as a percentage. Selection is a single (position, side)
 * pair held by the adapter: the page sets it through setSelected after a side-click callback, and
 * getView highlights only the matching side. Click listeners are attached again on every getView,
 * so a recycled row reports its current position.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.PkEnjoyPlayingListBean;

import java.util.List;

/**
 * PK 列表（EnjoyPlayingFragment）：每行左边 group_id "1"、右边 group_id "2" 的选手，下面是两边的
 * PK 人气值和 PK 条（左边所占的比例）；点一边回调
 * OnLeftClickListener / OnRightClickListener，页面用 setSelected 记下选中的一边，该边高亮。
 */
public class PkListAdapter extends BaseAdapter {

    public interface OnLeftClickListener {
        void onLeftClick(View v, int position);
    }

    public interface OnRightClickListener {
        void onRightClick(View v, int position);
    }

    /** 选中的一边：左 0，右 1 */
    private static final int SIDE_LEFT = 0;
    private static final int SIDE_RIGHT = 1;

    private final Context context;
    private final List<PkEnjoyPlayingListBean.ReturnDataBean> pkList;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;
    /**
     * -1 means nothing is selected, since no row has that position.
     */
    private int selectedPosition = -1;
    /**
     * Also -1 by default, so it matches neither SIDE_LEFT nor SIDE_RIGHT.
     */
    private int selectedSide = -1;

    public PkListAdapter(Context context, List<PkEnjoyPlayingListBean.ReturnDataBean> pkList) {
        this.context = context;
        this.pkList = pkList;
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * 记下选中的行和一边（0 左，1 右）；同一时间只有一个选中，刷新由调用方做
     */
    public void setSelected(int position, int side) {
        this.selectedPosition = position;
        this.selectedSide = side;
    }

    @Override
    public int getCount() {
        return pkList == null ? 0 : pkList.size();
    }

    @Override
    public Object getItem(int position) {
        return pkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pk, parent, false);
            holder = new ViewHolder();
            holder.left = (TextView) convertView.findViewById(R.id.tv_pk_left);
            holder.right = (TextView) convertView.findViewById(R.id.tv_pk_right);
            holder.leftValue = (TextView) convertView.findViewById(R.id.tv_pk_left_value);
            holder.rightValue = (TextView) convertView.findViewById(R.id.tv_pk_right_value);
            holder.bar = (ProgressBar) convertView.findViewById(R.id.pb_pk);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PkEnjoyPlayingListBean.ReturnDataBean bean = pkList.get(position);
        holder.left.setText(competitorName(bean, "1"));
        holder.right.setText(competitorName(bean, "2"));
        // These values also drive the bar below. The left share is an integer percentage rounded
        // down: 30 and 70 give 30, and 1 and 2 give 33.
        int leftValue = popularValue(bean, "1");
        int rightValue = popularValue(bean, "2");
        holder.leftValue.setText(String.valueOf(leftValue));
        holder.rightValue.setText(String.valueOf(rightValue));
        // 两边都还没有人气时各占一半
        holder.bar.setProgress(leftValue + rightValue == 0 ? 50 : leftValue * 100 / (leftValue + rightValue));
        // Both sides are set on every bind, highlighted or not, because the row may be recycled
        // from a row that was highlighted.
        markSelected(holder.left, position == selectedPosition && selectedSide == SIDE_LEFT);
        markSelected(holder.right, position == selectedPosition && selectedSide == SIDE_RIGHT);

        // A new listener per bind captures this row's position; the callback fires only if one has
        // been set.
        holder.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick(v, position);
                }
            }
        });
        holder.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Selected state, background and text colour change together; passing false restores the grey
     * look.
     */
    private void markSelected(TextView view, boolean selected) {
        view.setSelected(selected);
        view.setBackgroundResource(selected ? R.drawable.shape_item_live_bet : R.drawable.shape_item_live_bet_grey);
        view.setTextColor(context.getResources().getColor(selected ? R.color.main_color : R.color.color_333333));
    }

    /** 该组选手的名字；同组有多位时取最后一位，与页面选中时的取法相同 */
    private static String competitorName(PkEnjoyPlayingListBean.ReturnDataBean bean, String groupId) {
        // Stays empty when the bean has no competitor list or no competitor in the group.
        String name = "";
        if (bean.getCompetitor() != null) {
            for (PkEnjoyPlayingListBean.ReturnDataBean.CompetitorBean competitor : bean.getCompetitor()) {
                if (groupId.equals(competitor.getGroup_id())) {
                    name = competitor.getCompetitor_name();
                }
            }
        }
        return name;
    }

    /** 该组选手的 PK 人气值；同组有多位时取最后一位 */
    private static int popularValue(PkEnjoyPlayingListBean.ReturnDataBean bean, String groupId) {
        int value = 0;
        if (bean.getCompetitor() != null) {
            for (PkEnjoyPlayingListBean.ReturnDataBean.CompetitorBean competitor : bean.getCompetitor()) {
                if (groupId.equals(competitor.getGroup_id())) {
                    try {
                        // A null or non-numeric popular_value counts as 0, because
                        // Integer.parseInt throws NumberFormatException for both.
                        value = Integer.parseInt(competitor.getPopular_value());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                }
            }
        }
        return value;
    }

    /**
     * Filled once on first inflate and kept as the row's tag.
     */
    static class ViewHolder {
        TextView left;
        TextView right;
        TextView leftValue;
        TextView rightValue;
        ProgressBar bar;
    }
}
