/*
 * Shows one live event: two competitors' names, photos and scores, an introduction, and labels for
 * the event's state. The constructor stores a state code, the event bean and a position, and
 * onSaveInstanceState and onCreate carry the same three values across recreation. initView sets
 * the starting visibility from liveState, then hands liveInfo to bindLiveInfo. That method fills
 * text and images from the bean's return data and can override the visibility according to the
 * bean's own status. View fields are bound by the generated binder and released in onDestroyView,
 * so the public bindLiveInfo checks most views for null before touching them.
 */
package com.alvatia.vrnew.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.TempEntity.LiveInfoBean;
import com.alvatia.vrnew.ui.adapter.CameraAdapter;
import com.alvatia.vrnew.ui.base.BaseFragment;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The lint check is suppressed because the fragment has a non-default constructor. When the system
 * recreates the fragment, the no-arg constructor runs instead, and onCreate takes liveState,
 * liveInfo and position back from the saved state.
 */
@SuppressLint("ValidFragment")
public class LiveInfoFragment extends BaseFragment {
    /**
     * These fields are package-private because the generated binder in the same package assigns
     * them directly. Each one must exist in the inflated layout, or binding fails.
     */
    @Bind(R.id.circle_left_image)
    CircleImageView circleLeftImage;
    @Bind(R.id.tv_left_name)
    TextView tvLeftName;
    @Bind(R.id.no_point)
    LinearLayout noPoint;
    @Bind(R.id.left_point)
    TextView leftPoint;
    @Bind(R.id.right_point)
    TextView rightPoint;
    @Bind(R.id.have_point)
    LinearLayout havePoint;
    @Bind(R.id.image_vs)
    ImageView imageVs;
    @Bind(R.id.tv_btn_no_live)
    TextView tvBtnNoLive;
    @Bind(R.id.tv_btn_playback)
    TextView tvBtnPlayback;
    @Bind(R.id.circle_right_image)
    CircleImageView circleRightImage;
    @Bind(R.id.image_right_win)
    ImageView imageRightWin;
    @Bind(R.id.tv_right_name)
    TextView tvRightName;
    @Bind(R.id.competition_layout)
    LinearLayout competitionLayout;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.image_left_win)
    ImageView image_left_win;
    @Bind(R.id.iv_top_vs)
    ImageView iv_top_vs;
    @Bind(R.id.tv_liveing)
    TextView tv_liveing;
    @Bind(R.id.iv_vs)
    ImageView iv_vs;
    @Bind(R.id.tv_riqi)
    TextView tv_riqi;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.v_shu)
    View v_shu;
    @Bind(R.id.tv_weikaisai)
    TextView tv_weikaisai;

    /**
     * State code chosen by the caller: 3 and 4 select distinct layouts in initView, and any other
     * value gives the finished look.
     */
    private int liveState;
    private LiveInfoBean liveInfo;
    private int position;

    /**
     * Values set here live only in this instance; they survive recreation solely through
     * onSaveInstanceState and the restore in onCreate.
     */
    public LiveInfoFragment(int liveState, LiveInfoBean liveInfo, int position) {
        this.liveState = liveState;
        this.liveInfo = liveInfo;
        this.position = position;
    }

    public LiveInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on first creation, so the constructor's values are kept. On
        // recreation the no-arg constructor leaves 0 and null, which these keys replace, and the
        // keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            liveState = savedInstanceState.getInt("liveState");
            liveInfo = (LiveInfoBean) savedInstanceState.getSerializable("liveInfo");
            position = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("liveState", liveState);
        // putSerializable requires LiveInfoBean to be Serializable. A null liveInfo is saved and
        // restored as null, after which bindLiveInfo changes nothing.
        outState.putSerializable("liveInfo", liveInfo);
        outState.putInt("position", position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_live_info;
    }

    @Override
    public void initView(View view) {
        // The bound fields are used below without null checks, so bindViews must have filled them
        // first.
        bindViews(view);

        // Only visibility is set here. bindLiveInfo runs afterwards and may change
        // competitionLayout, tv_liveing and tv_weikaisai again, so the bean's data decides the
        // final state. For example, liveState 3 hides competitionLayout, yet a bean whose type is
        // not "1" makes it visible again.
        if (liveState == 3) {
            competitionLayout.setVisibility(View.GONE);
            iv_vs.setVisibility(View.VISIBLE);
            leftPoint.setVisibility(View.GONE);
            v_shu.setVisibility(View.GONE);
            rightPoint.setVisibility(View.GONE);
            tv_liveing.setVisibility(View.GONE);

            tv_weikaisai.setVisibility(View.VISIBLE);
        } else if (liveState == 4) {
            competitionLayout.setVisibility(View.VISIBLE);
            iv_vs.setVisibility(View.GONE);
            leftPoint.setVisibility(View.VISIBLE);
            v_shu.setVisibility(View.VISIBLE);
            rightPoint.setVisibility(View.VISIBLE);
            iv_top_vs.setVisibility(View.VISIBLE);
            tv_riqi.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            tv_liveing.setVisibility(View.VISIBLE);

            tv_weikaisai.setVisibility(View.GONE);
        } else {
            // Any state other than 3 or 4 keeps the layout's default visibility for most views and
            // only swaps the live label for the fixed finished text.
            tv_liveing.setVisibility(View.GONE);
            tv_weikaisai.setVisibility(View.VISIBLE);
            tv_weikaisai.setText("已结束");
        }
        bindLiveInfo(liveInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field through the generated unbind, so later calls to bindLiveInfo
        // skip the views that are now null.
        ButterKnife.unbind(this);
    }

    private LiveInfoBean.ReturnDataBean returnData;
    List<LiveInfoBean.ReturnDataBean.CameraAngleListBean> cameraAngles;
    CameraAdapter adapter;

    /**
     * Can be called again with a fresh bean to refresh the view. It also replaces the stored
     * liveInfo, so a later save keeps the newest data. A null bean, or a bean with null return
     * data, leaves everything unchanged.
     */
    public void bindLiveInfo(LiveInfoBean liveInfo) {
        if (liveInfo != null) {
            this.liveInfo = liveInfo;
            if (liveInfo.getReturnData() != null) {
                returnData = liveInfo.getReturnData();

                if (!TextUtils.isEmpty(returnData.getIntroduction()) && tvDetail != null) {
                    tvDetail.setText(returnData.getIntroduction());
                }
                // Type "1" hides the head-to-head block and skips names, photos and scores
                // entirely; any other type fills both sides.
                if (returnData.getType().equalsIgnoreCase("1") && competitionLayout != null) {
                    competitionLayout.setVisibility(View.GONE);
                } else {
                    if (tvLeftName != null) {
                        tvLeftName.setText(returnData.getRed_name());
                    }
                    if (tvRightName != null) {
                        tvRightName.setText(returnData.getBlue_name());
                    }
                    if (!TextUtils.isEmpty(returnData.getRed_photo()) && circleLeftImage != null) {
                        // The same drawable serves as the placeholder while loading and as the
                        // fallback on error, so a bad photo URL still shows the default image.
                        Picasso.with(getActivity()).load(returnData.getRed_photo()).placeholder(R.drawable.wode_touxiang).error(R.drawable.wode_touxiang).into(circleLeftImage);
                    }
                    if (!TextUtils.isEmpty(returnData.getBlue_photo()) && circleRightImage != null) {
                        Picasso.with(getActivity()).load(returnData.getBlue_photo()).placeholder(R.drawable.wode_touxiang).error(R.drawable.wode_touxiang).into(circleRightImage);
                    }
                    if (competitionLayout != null) {
                        competitionLayout.setVisibility(View.VISIBLE);
                    }

                    // status "3": not started, "4": live, anything else: finished
                    if (returnData.getStatus().equalsIgnoreCase("3")) {
                        if (!TextUtils.isEmpty(returnData.getStart_time()) && tv_riqi != null) {
                             // Characters 3 to 8 go to tv_riqi and characters 9 to 13 go to
                             // tv_time. start_time therefore needs at least 14 characters, or
                             // substring throws StringIndexOutOfBoundsException. For a
                             // 16-character value, six characters go to tv_riqi and five to
                             // tv_time.
                             tv_riqi.setText(returnData.getStart_time().substring(3, 9));

                            tv_time.setText(returnData.getStart_time().substring(9, 14));
                            tv_liveing.setVisibility(View.GONE);
                            tv_weikaisai.setVisibility(View.VISIBLE);
                        }
                    } else if (returnData.getStatus().equalsIgnoreCase("4")) {
                        if (leftPoint != null) {
                            leftPoint.setText(returnData.getRed_score());
                        }
                        if (rightPoint != null) {
                            rightPoint.setText(returnData.getBlue_score());
                        }
                    } else {
                        if (tv_weikaisai != null) {
                            tv_weikaisai.setText("已结束");
                        }
                        // Both scores must be non-empty and must parse as integers, since parseInt
                        // throws NumberFormatException otherwise. With red "2" and blue "5", 2 < 5
                        // and the right win marker shows. A tie such as "3" and "3" is not
                        // less-than, so the left marker shows.
                        if (!TextUtils.isEmpty(returnData.getRed_score()) & !TextUtils.isEmpty(returnData.getBlue_score())) {
                            if (Integer.parseInt(returnData.getRed_score()) < Integer.parseInt(returnData.getBlue_score())) {
                                if (imageRightWin != null) {
                                    imageRightWin.setVisibility(View.VISIBLE);
                                }
                            } else if (image_left_win != null) {
                                image_left_win.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the remaining references once the fragment is destroyed. The bound views other
        // than v_shu were already nulled by unbind in onDestroyView.
        v_shu = null;
        liveInfo = null;
        adapter = null;
        returnData = null;
        cameraAngles = null;
    }
}
