/*
 * Pages through a list of images passed in the intent, starting at a chosen index, shows an
 * "n/total" counter, and can save the image on screen. initData reads the list and the start index
 * from the extras, then setupViewPager installs the adapter only when the list has items. The
 * position field follows the page on screen and is updated on every page selection. loadImage uses
 * it to pick the URL it hands to ImageSaver.downloadImage along with a new loading dialog.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.ImageTxtEntity;
import com.alvatia.vrnew.ui.adapter.ImagePagerAdapter;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.customerView.PhotoView;
import com.alvatia.vrnew.ui.utils.ImageSaver;
import com.alvatia.vrnew.ui.view.LoadingDialog;

import io.rong.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class ShowImageList extends BActivity {
    @Bind(R.id.sil_viewpager)
    ViewPager sil_viewpager;
    @Bind(R.id.page)
    TextView page;
    /**
     * Replaced in initData by the intent extra, which can be null; that is why every use checks
     * for null and for size.
     */
    List<ImageTxtEntity.ReturnDataBean.ImagesDataBean> imageList = new ArrayList<>();
    ImagePagerAdapter adapter;
    /**
     * Index of the page shown, shared by the page listener, the counter text and loadImage.
     */
    int position;
    Context context;
    LoadingDialog progressDialog;
    @OnClick(R.id.show_image_back_btn)
    public void backClick(){
        finish();
    }
    @OnClick(R.id.loadBtn)
    public void loadImage(){
        if (imageList !=null && imageList.size()>0){
            // Takes the original image URL of the page currently shown.
            String imageUrl = imageList.get(position).getOriginal_image_url();
            progressDialog = new LoadingDialog(context);
            progressDialog.setMessage("正在下载...");
            progressDialog.show();
            ImageSaver.downloadImage(context,imageUrl, progressDialog);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_image_list);
        // Keeps the activity as the context for the adapter and the loading dialog.
        context = this;
        // Unchecked cast; the sender must put a Serializable list of ImagesDataBean under
        // "imageList".
        imageList = (List<ImageTxtEntity.ReturnDataBean.ImagesDataBean>) getIntent().getSerializableExtra("imageList");
        // Defaults to 0, the first image, when the extra is missing.
        position = getIntent().getIntExtra("selectPostion", 0);
        setupViewPager();
    }
    private void setupViewPager() {
        if (imageList ==null || imageList.size()==0) {
            return;
        }
        adapter = new ImagePagerAdapter(context, imageList);
        sil_viewpager.setAdapter(adapter);
        // The listener is added after setCurrentItem, so onPageSelected does not fire for the
        // starting page; the counter for it is set at the end of this method.
        sil_viewpager.setCurrentItem(position);
        sil_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                ShowImageList.this.position = position;
                if (imageList !=null && imageList.size()>0){
                    // Converts to a one-based counter, so index 2 of 5 images reads "3/5".
                    page.setText((ShowImageList.this.position +1)+"/"+imageList.size());
                }
                //遍历所有子view
                int childCount = sil_viewpager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = sil_viewpager.getChildAt(i);
                    if (view != null) {
                        try {
                            if (view instanceof PhotoView) {
                                PhotoViewAttacher mAttacher = new PhotoViewAttacher((PhotoView) view);
                                mAttacher.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (imageList !=null && imageList.size()>0){
            page.setText((position+1)+"/"+imageList.size());
        }
    }
}
