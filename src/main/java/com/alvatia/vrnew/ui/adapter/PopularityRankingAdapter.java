/*
 * Fills each row of a popularity ranking from one ReturnDataBean: a medal image for ranks 1 to 3
 * or a two-digit rank text otherwise, an avatar loaded through Picasso, name, nickname, popularity
 * value and a support progress bar. Rows are recycled through RankingViewHolder, so each bind
 * resets the visibility, images and text an earlier row may have left behind. Taps on the gift
 * area or the gift icon go to the one OnRankingClickListener, along with the tapped view and row
 * position. The listener is read at tap time, so one set after rows are shown still takes effect.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.PopularityRankingBean;
import com.alvatia.vrnew.ui.view.RoundedRectProgressBar;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 人气榜
 */
public class PopularityRankingAdapter extends BaseAdapter{

	/**
	 * Held by reference from the constructor, so getCount and getView see whatever the caller's
	 * list holds at the time they run.
	 */
	List<PopularityRankingBean.ReturnDataBean> rankings;
	// 上下文
	Context context;
	// 接口对象
	private OnRankingClickListener clickListener = null;

	/**
	 * 创建适配器,传入context及列表数据对象
	 */
	public PopularityRankingAdapter(Context context, List<PopularityRankingBean.ReturnDataBean> dataList) {
		this.rankings = dataList;
		this.context = context;
	}

	/**
	 * 设置监听
	 * */
	public void setOnRankingClickListener(OnRankingClickListener instance) {
		// Each adapter keeps its own listener, and a later call replaces it.
		clickListener = instance;
	}

	@Override
	public int getCount() {
		return rankings.size();
	}

	@Override
	public Object getItem(int i) {
		return rankings.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup view) {
		// 判断列表是否为空，为空不进行填充
		boolean nullflag = (rankings == null) | (rankings.size() == 0);
		if (!nullflag) {
			final PopularityRankingBean.ReturnDataBean currentBean = rankings.get(position);
			final RankingViewHolder holder;
			if (convertView == null) {
				holder = new RankingViewHolder();
				convertView = View.inflate(context, R.layout.play_tour_items, null);
				holder.rankingImage = (ImageView) convertView.findViewById(R.id.play_tour_ranking_image);
				holder.rankingText = (TextView) convertView.findViewById(R.id.play_tour_ranking_text);
				holder.photo = (CircleImageView) convertView.findViewById(R.id.play_tour_photo);
				holder.nameText = (TextView) convertView.findViewById(R.id.play_tour_name);
				holder.descriptionText = (TextView) convertView.findViewById(R.id.play_tour_description);
				holder.popularityText = (TextView) convertView.findViewById(R.id.play_tour_popularity);
				holder.progressBar = (RoundedRectProgressBar) convertView.findViewById(R.id.play_tour_progressbar);
				holder.giftImage = (ImageView) convertView.findViewById(R.id.play_tour_gift_image);
				holder.giftLayout = (LinearLayout) convertView.findViewById(R.id.ll_gift);
				convertView.setTag(holder);
			} else {
				holder = (RankingViewHolder) convertView.getTag();
			}

			// Both rank views are reset first, since a recycled row may still show the text form
			// or a hidden medal from its previous position.
			holder.rankingImage.setVisibility(View.VISIBLE);
			holder.rankingText.setVisibility(View.GONE);
			if (currentBean.getRanking().equals("1")) {
                holder.rankingImage.setImageResource(R.drawable.num1);
			} else if (currentBean.getRanking().equals("2")) {
				holder.rankingImage.setImageResource(R.drawable.num2);
			} else if (currentBean.getRanking().equals("3")) {
				holder.rankingImage.setImageResource(R.drawable.num3);
			} else {
				holder.rankingImage.setVisibility(View.GONE);
				holder.rankingText.setVisibility(View.VISIBLE);
				// Single-digit ranks are padded to two characters, e.g. "7" becomes "07" while
				// "12" stays as it is; a ranking that is not an integer makes parseInt throw
				// NumberFormatException.
				if(Integer.parseInt(""+currentBean.getRanking())<10){
					holder.rankingText.setText("0"+currentBean.getRanking());
				}else{
					holder.rankingText.setText(currentBean.getRanking());
				}
			}
			if(!TextUtils.isEmpty(currentBean.getAvatar())){
				// The image is scaled to 100x100 before display, and both the placeholder and the
				// error case show the default avatar.
				Picasso.with(context).load(currentBean.getAvatar()).resize(100, 100).placeholder(R.drawable.wode_touxiang).error(R.drawable.wode_touxiang).into(holder.photo);
			} else {
				// Cancelling any pending Picasso load for this recycled ImageView stops an earlier
				// row's avatar from arriving after the default image is set.
				Picasso.with(context).cancelRequest(holder.photo);
				holder.photo.setImageResource(R.drawable.wode_touxiang);
			}
			holder.nameText.setText("姓名："+currentBean.getReal_name());
			holder.descriptionText.setText("绰号："+currentBean.getNickname());
			holder.popularityText.setText(currentBean.getPopular_value()+"人气值");
			holder.progressBar.setProgress(currentBean.getSupport());
			// Both handlers pass the clicked view, so a listener can tell the gift area from the
			// gift icon by v while receiving the same position.
			holder.giftLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onRankingItemClick(v, position);
					}
				}
			});
			holder.giftImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onRankingItemClick(v, position);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * 自定义的监听器接口,监听点击事件
	 * 
	 */
	public interface OnRankingClickListener {
		public void onRankingItemClick(View v, int position);
	}

	class RankingViewHolder {
		ImageView rankingImage;
		TextView rankingText;
		CircleImageView photo;
		TextView nameText;
		TextView descriptionText;
		TextView popularityText;
		RoundedRectProgressBar progressBar;
		ImageView giftImage;
		LinearLayout giftLayout;
	}

}
