/*
 * Shows a contribution ranking as a list: onCreateView inflates the layout, binds
 * contributeListView and attaches one RankAdapter, and onDestroyView unbinds the view again. The
 * adapter takes its row count from rankList but reads each row's name, avatar and amount from
 * rankEntity.getReturnData() at the same position, so both must hold the same entries in the same
 * order. Recycled rows are reused through a ViewHolder, and the first three positions get their
 * own color, border and badge.
 */
package com.alvatia.vrnew.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.ContributeRankEntity;
import com.alvatia.vrnew.ui.widget.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 用户贡献榜的Fragment
 */
public class FragmentContribute extends Fragment {
	private View rootView;
	private ContributeRankEntity rankEntity;
	@Bind(R.id.lv_frag_contribute)
	ListView contributeListView;

	/**
	 * Created with the fragment, so the same adapter is attached again when the view is recreated.
	 */
	private RankAdapter adapter = new RankAdapter();
	private ArrayList<ContributeRankEntity.ReturnDataBean> rankList;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_contribute, null, false);
		ButterKnife.bind(this, rootView);
		contributeListView.setAdapter(adapter);
		return rootView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	/**
	 * Caches a row's child views; stored as the row's tag so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView rankText;
		TextView nameText;
		TextView contentText;
		RoundedImageView avatarImage;
		RoundedImageView borderImage;
		ImageView badgeImage;
	}

	class RankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list counts as empty, so no rows show until data is set.
			return rankList == null ? 0 : rankList.size();
		}

		@Override
		public Object getItem(int position) {
			return rankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_frag_contribute, parent, false);
				holder.rankText = (TextView) convertView.findViewById(R.id.tv_contribute_user_rank);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_contribute_username);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_contribute_content);
				holder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_video_comment_usericon_head);
				holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.iv_video_comment_usericon);
				holder.borderImage = (RoundedImageView) convertView.findViewById(R.id.iv_video_comment_usericon_border);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Positions start at 0, so row 0 reads No.1 and row 9 reads No.10.
			holder.rankText.setText("No." + (position + 1));
			// rankEntity must be non-null whenever getCount is above zero; the avatar is loaded
			// with Picasso only for a non-empty URL.
			holder.nameText.setText(rankEntity.getReturnData().get(position).getNickName());
			if (!TextUtils.isEmpty(rankEntity.getReturnData().get(position).getAvatar()))
				Picasso.with(getContext()).load(rankEntity.getReturnData().get(position).getAvatar()).into(holder.avatarImage);
			// For example, a money value of 50 shows as 贡献50红包.
			holder.contentText.setText("贡献" + rankEntity.getReturnData().get(position).getMoney() + "红包");
			// Both images are set visible here because a recycled row may have hidden them.
			if (position == 0) {
				holder.rankText.setTextColor(0xfffbca48);
				holder.borderImage.setVisibility(View.VISIBLE);
				holder.badgeImage.setVisibility(View.VISIBLE);
				holder.borderImage.setImageResource(R.color.fbca48);
				holder.badgeImage.setImageResource(R.drawable.no1);
			} else if (position == 1) {
				holder.rankText.setTextColor(0xffccd3e7);
				holder.borderImage.setVisibility(View.VISIBLE);
				holder.badgeImage.setVisibility(View.VISIBLE);
				holder.borderImage.setImageResource(R.color.ccd3e7);
				holder.badgeImage.setImageResource(R.drawable.no2);
			} else if (position == 2) {
				holder.rankText.setTextColor(0xfff48e3a);
				holder.borderImage.setVisibility(View.VISIBLE);
				holder.badgeImage.setVisibility(View.VISIBLE);
				holder.borderImage.setImageResource(R.color.f48e3a);
				holder.badgeImage.setImageResource(R.drawable.no3);
			} else {
				holder.rankText.setTextColor(0xff333333);
				holder.borderImage.setVisibility(View.INVISIBLE);
				holder.badgeImage.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}

}
