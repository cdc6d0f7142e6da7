/*
 * Builds one banner page view from a banner entry. It inflates the banner layout without attaching
 * it to a parent and loads the cover image through Picasso, using the default banner drawable as
 * placeholder and as fallback on error. It then shows the entry's title.
 */
package com.alvatia.vrnew.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.NewsBannerEntity;
import com.squareup.picasso.Picasso;

public class ViewFactory {
    public static View getImageView(final Context context,final  NewsBannerEntity.ReturnDataBean info) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, null, false);
        ImageView imageView =  (ImageView) view.findViewById(R.id.image);
        TextView tvTitle = (TextView) view.findViewById(R.id.text_title);
        TextView tvContent = (TextView) view.findViewById(R.id.text_content);
        // A null or empty cover URL skips loading entirely, so the image keeps whatever the layout
        // gives it.
        if (info.getCover_image() != null&&!info.getCover_image().equals("")) {
            Picasso.with(context)
                    .load(info.getCover_image()).placeholder(R.drawable.banner_default).error(R.drawable.banner_default).into(imageView);
        }
        tvTitle.setText(info.getTitle());
        return view;
    }
}
