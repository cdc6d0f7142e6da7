/*
 * Backs a vertical list of camera positions, binding each entry's name to a recycled row and
 * drawing a highlighted frame on the selected one. The selection index is set only in the
 * constructor. There, -1 means nothing was chosen, and row 0 is then shown as selected. getView
 * uses that index both for the highlight and to decide whether a tap on a label reaches the
 * OnAngleSelectListener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;

import java.util.List;

/**
 * 机位
 */
public class CameraAngleAdapter extends BaseAdapter{

    /**
     * -1 stands for no explicit choice; in that case row 0 is both highlighted and ignored when
     * tapped.
     */
    private int selectedPosition = -1;//选中的位置
    private OnAngleSelectListener selectListener;
    private LayoutInflater inflater;
    List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> cameraAngles;
    private Context context;

    public CameraAngleAdapter(Context context, List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> cameraAngles, int selected) {
        inflater= LayoutInflater.from(context);
        this.cameraAngles = cameraAngles;
        this.context = context;
        this.selectedPosition = selected;
    }

    public void setOnAngleSelectListener(OnAngleSelectListener listener){
        this.selectListener = listener;
    }

    @Override
    public int getCount() {
        return cameraAngles.size();
    }

    @Override
    public Object getItem(int position) {
        return cameraAngles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CameraAngleViewHolder holder;
        if(convertView==null){
            holder=new CameraAngleViewHolder();
            convertView=inflater.inflate(R.layout.placement_camera_items_vertical,null);
            holder.labelView=(TextView)convertView.findViewById(R.id.tv_jiwei);
            holder.overLayout=(LinearLayout)convertView.findViewById(R.id.ll_over);//镂空的部分
            holder.outerLayout=(LinearLayout)convertView.findViewById(R.id.ll_waibu);//外部部分
            convertView.setTag(holder);
        }else{
            holder=(CameraAngleViewHolder) convertView.getTag();
        }
        holder.labelView.setText(cameraAngles.get(position).getName());
        // setAlpha takes 0–255, so 100 leaves the hollow overlay at roughly 39% opacity.
        holder.overLayout.getBackground().setAlpha(100);
        // The listener is checked when the row is bound, so a row bound while no listener is set
        // gets no new tap handler until it is bound again.
        if(selectListener != null){
            holder.labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //两个条件有一个满足：如果点的是推荐机位，没有更换机位，如果点的是其它机位，没有更换机位
                    if((position == 0 && selectedPosition == -1)||position == selectedPosition ){
                        return;
                    }else{
                        selectListener.onAngleSelected(position);
                    }
                }
            });
        }
        // Every branch sets a background, so a recycled row never keeps the previous row's
        // highlight; e.g. with selectedPosition -1, row 0 gets jiwei_select and every other row
        // gets jiwei_noselect.
        if(position==selectedPosition){
            holder.outerLayout.setBackgroundResource(R.drawable.jiwei_select);
        }else if(position==0&&selectedPosition==-1){
            holder.outerLayout.setBackgroundResource(R.drawable.jiwei_select);
        }else{
            holder.outerLayout.setBackgroundResource(R.drawable.jiwei_noselect);
        }
        return convertView;
    }

    /**
     * 监听机位选择
     */
    public interface OnAngleSelectListener{
        /**
         * Receives the adapter position of a tapped row only when it differs from the current
         * selection.
         */
        void onAngleSelected(int position);
    }

    class CameraAngleViewHolder{
        TextView labelView;
        LinearLayout overLayout,outerLayout;
    }
}
