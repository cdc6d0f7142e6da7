package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.utils.DensityUtils;
import com.alvatia.vrnew.ui.utils.ImageSaver;
import com.alvatia.vrnew.ui.view.LoadingDialog;

/**
 * Shows the image at its URL in a square half the screen wide, with a caption below. A long press
 * saves the image. The URL comes in through the constructor, so the lint check is suppressed; it
 * is kept in the arguments, so a fragment the system recreates shows it too.
 */
@SuppressLint("ValidFragment")
public class NewLiveAttentionFragment extends BaseFragment {
    @Bind(R.id.attention_img)
    ImageView attention_img;
    @Bind(R.id.describe_text)
    TextView describe_text;
    private String imageUrl;
    public NewLiveAttentionFragment() {
    }

    public NewLiveAttentionFragment(String url){
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.new_live_attention_layout;
    }

    @Override
    public void initView(View view) {
       bindViews(view);
        imageUrl = getArguments().getString("url");
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("请稍后...");
        RelativeLayout.LayoutParams linearParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The square is half the screen width, offset a quarter width from the left and top, which
        // centres it horizontally. A 1080 px screen gives a 540 px image with 270 px margins.
        linearParams2.width= DensityUtils.getScreenWidth(getActivity())/2;
        linearParams2.height=DensityUtils.getScreenWidth(getActivity())/2;
        linearParams2.setMargins(linearParams2.width/2,linearParams2.width/2,0,0);
        attention_img.setLayoutParams(linearParams2);

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width=DensityUtils.getScreenWidth(getActivity())/2;
        linearParams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The caption takes the image's width and left margin so their edges line up, and stays
        // below the image. Its height follows the text.
        linearParams.setMargins(linearParams.width/2,0,0,0);
        linearParams.addRule(RelativeLayout.BELOW, R.id.attention_img);
        describe_text.setLayoutParams(linearParams);


        Glide.with(getActivity()).load(imageUrl).placeholder(R.drawable.zaijia_tu).error(R.drawable.zaijia_tu).into(attention_img);

        // 长按保存图片
        attention_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                loadingDialog.showLoading();
                ImageSaver.downloadImage(getActivity(),imageUrl,loadingDialog);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            }
        });
    }
}
