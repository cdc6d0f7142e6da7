/*
 * Fills a ListView with matches and turns a tap on one of three outcome buttons into one
 * OnBetListener call. getView reuses convertView with a ViewHolder kept in its tag, and fills team
 * icons, names, start time and odds from the row's bean. It sets new click handlers on each call
 * so they capture the current row. Every handler goes through bet, which passes the shown guess
 * text, the match's broadcastId as a string and a result code, and skips the call when no listener
 * is set.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.BettEntityEntity;
import com.alvatia.vrnew.ui.utils.DateUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 竞猜下注列表（BettingFragment）：每行两队、开赛时间和三个结果（主胜、平局、客胜）及赔率；
 * 点一个结果回调 OnBetListener。
 */
public class BettingAdapter extends BaseAdapter {

    /** 结果代码（同竞猜接口）：主队胜、客队胜、平局 */
    private static final int RESULT_TEAM_A = 1;
    private static final int RESULT_TEAM_B = 2;
    private static final int RESULT_DRAW = 3;

    public interface OnBetListener {
        /**
         * @param position 行在列表中的位置
         * @param guess    所猜结果的文字，如 "A队胜"
         * @param targetId 比赛（broadcastId）
         * @param code     结果代码 RESULT_TEAM_A / RESULT_DRAW / RESULT_TEAM_B
         */
        void onBetResult(int position, String guess, String targetId, int code);
    }

    private final Context context;
    /**
     * Not copied. getCount and getView read the caller's list directly, so changes to it show only
     * after the caller notifies the adapter.
     */
    private final List<BettEntityEntity.ReturnDataBean> bets;
    /**
     * Optional; without it, outcome taps do nothing.
     */
    private OnBetListener onBetListener;

    public BettingAdapter(Context context, List<BettEntityEntity.ReturnDataBean> bets) {
        this.context = context;
        this.bets = bets;
    }

    public void setOnBetListener(OnBetListener onBetListener) {
        this.onBetListener = onBetListener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty view rather than an exception.
        return bets == null ? 0 : bets.size();
    }

    @Override
    public Object getItem(int position) {
        return bets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row's first use inflates the layout and stores the holder in the view's tag. Recycled
        // rows get the holder back from the tag, so the findViewById lookups run once per row
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_betting, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BettEntityEntity.ReturnDataBean bean = bets.get(position);
        loadIcon(bean.getTeamAIcon(), holder.iconA);
        loadIcon(bean.getTeamBIcon(), holder.iconB);
        holder.nameA.setText(bean.getTeamAName());
        holder.nameB.setText(bean.getTeamBName());
        // The start time is formatted by DateUtils with a month-day hour:minute pattern, for
        // example "05-03 20:30".
        holder.time.setText(DateUtils.format(bean.getStartTime(), "MM-dd HH:mm"));
        // Each outcome button shows two lines, the label and then the odds. For example, a team
        // named "Lions" with odds 1.85 gives "Lions胜\n赔率 1.85".
        holder.winA.setText(bean.getTeamAName() + "胜\n赔率 " + bean.getTeamAOdds());
        holder.draw.setText("平局\n赔率 " + bean.getDrawOdds());
        holder.winB.setText(bean.getTeamBName() + "胜\n赔率 " + bean.getTeamBOdds());

        // Listeners are replaced on every bind, so a recycled view never fires for the row it
        // showed before.
        holder.winA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bet(position, bean.getTeamAName() + "胜", bean, RESULT_TEAM_A);
            }
        });
        holder.draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bet(position, "平局", bean, RESULT_DRAW);
            }
        });
        holder.winB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bet(position, bean.getTeamBName() + "胜", bean, RESULT_TEAM_B);
            }
        });
        return convertView;
    }

    /**
     * broadcastId is turned into text with String.valueOf, so the listener always receives a
     * string id.
     */
    private void bet(int position, String guess, BettEntityEntity.ReturnDataBean bean, int code) {
        if (onBetListener != null) {
            onBetListener.onBetResult(position, guess, String.valueOf(bean.getBroadcastId()), code);
        }
    }

    /**
     * A null or empty url shows the default avatar at once without starting Picasso. Otherwise the
     * same avatar serves as the placeholder while loading and as the fallback on error.
     */
    private void loadIcon(String url, ImageView view) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.wode_touxiang);
        } else {
            Picasso.with(context).load(url).placeholder(R.drawable.wode_touxiang)
                    .error(R.drawable.wode_touxiang).into(view);
        }
    }

    static class ViewHolder {
        ImageView iconA;
        ImageView iconB;
        TextView nameA;
        TextView nameB;
        TextView time;
        TextView winA;
        TextView draw;
        TextView winB;

        ViewHolder(View view) {
            iconA = (ImageView) view.findViewById(R.id.iv_bet_team_a);
            iconB = (ImageView) view.findViewById(R.id.iv_bet_team_b);
            nameA = (TextView) view.findViewById(R.id.tv_bet_team_a);
            nameB = (TextView) view.findViewById(R.id.tv_bet_team_b);
            time = (TextView) view.findViewById(R.id.tv_bet_time);
            winA = (TextView) view.findViewById(R.id.tv_bet_win_a);
            draw = (TextView) view.findViewById(R.id.tv_bet_draw);
            winB = (TextView) view.findViewById(R.id.tv_bet_win_b);
        }
    }
}
