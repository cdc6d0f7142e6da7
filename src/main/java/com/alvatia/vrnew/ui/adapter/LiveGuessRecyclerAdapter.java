/*
 * Lists guessing quizzes, with an optional header row at position 0 that shows the user's icon,
 * name and coins plus charge and my-bets buttons. Each quiz row nests a
 * LiveGuessContentRecyclerAdapter of answers, a stake field, an expected-reward label and a
 * confirm button. Tapping an answer of an open quiz rewrites the quiz bean's is_betting flags,
 * ids, selected index and answerChecked, then rebinds the row, which unlocks the stake field.
 * Typing a stake recomputes the reward through MyTextWatcher. Confirming hands the quiz id, rule
 * id, stake text and list index to OnBetClick.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.GuessEntity;
import com.alvatia.vrnew.model.PersonalInforHeader;
import com.alvatia.vrnew.ui.utils.FullyLinearLayoutManager;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveGuessRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<GuessEntity.ReturnDataBean> listData;
    LiveGuessRecyclerAdapter.OnBetClick onBetClick;
    OnMyGuessClick onMyGuessClick;
    OnChargeClick onChargeClick;
    /**
     * Set without notifying, so the header shows new data only on its next bind.
     */
    PersonalInforHeader headerData;
    public static final int TYPE_HEADER  = 0;
    public static final int TYPE_NORMAL = 1;
    /**
     * Only tested for null, as a flag that a header row exists. The header row inflates its own
     * layout in onCreateViewHolder.
     */
    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // 插入头部的布局
        notifyItemInserted(0);
    }

    public void setHeaderData(PersonalInforHeader headerData) {
        this.headerData = headerData;
    }

    public PersonalInforHeader getHeaderData() {
        return headerData;
    }

    public LiveGuessRecyclerAdapter(Context context, List<GuessEntity.ReturnDataBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_HEADER) {
            return new HeaderRecyclerViewHolder(View.inflate(context, R.layout.header_live_guess_list,null));
        }
        else{
            return new LiveGuessRecyclerViewHolder(View.inflate(context, R.layout.item_live_guess, null));
        }

    }
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0)
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NORMAL) {
            int finalPosition;
            // With a header, adapter positions are shifted by one: adapter position 3 shows
            // listData index 2.
            if (mHeaderView==null) {
                finalPosition = position;
            } else {
                finalPosition = position - 1;
            }
            if (holder instanceof LiveGuessRecyclerViewHolder) {
                final LiveGuessRecyclerViewHolder nomorHolder = (LiveGuessRecyclerViewHolder) holder;
                final GuessEntity.ReturnDataBean dataBean = listData.get(finalPosition);
                // A fresh answer adapter is built on every bind, so it carries an item click
                // listener only when the open-quiz branch below sets one.
                final LiveGuessContentRecyclerAdapter adapter = new LiveGuessContentRecyclerAdapter(context, dataBean.getRule());
                nomorHolder.listview_content.setLayoutManager(new FullyLinearLayoutManager(context));
                nomorHolder.listview_content.setAdapter(adapter);
                nomorHolder.title_ilg.setText(dataBean.getQuiz_name());

                // Amounts arrive as strings and are parsed with Integer.parseInt.
                // currentAnswerAmount stays 0 when no answer has is_betting 1. Otherwise it takes
                // the amount of the last such answer.
                int currentTitleAmount = Integer.parseInt(dataBean.getAmount());
                int currentAnswerAmount = 0;
                for (int i = 0; i < dataBean.getRule().size(); i++) {
                    GuessEntity.ReturnDataBean.RuleBean ruleBean = dataBean.getRule().get(i);
                    if (ruleBean.getIs_betting() == 1) {
                        currentAnswerAmount = Integer.parseInt(ruleBean.getAmount());
                    }
                }

                // The old watcher comes off before any setText below, so those programmatic
                // changes cannot fire a watcher tied to the bean this recycled holder showed
                // earlier.
                if (nomorHolder.textWatcher != null) {
                    nomorHolder.et_bet_num.removeTextChangedListener(nomorHolder.textWatcher);
                }
                // A quiz with is_correct 1 shows its stored bet amount. Otherwise the field is
                // cleared only when the holder last showed a different bean, so a stake typed for
                // this quiz survives its own rebinds. On a holder's first bind the field is left
                // as inflated.
                if (dataBean.getIs_correct() == 1) {
                    nomorHolder.et_bet_num.setText("" + dataBean.getBett_amount());
                } else if (nomorHolder.textWatcher != null && nomorHolder.textWatcher.dataBean != dataBean) {
                    nomorHolder.et_bet_num.setText("");
                }

                // Attached after the text is set, so the watcher only sees later edits.
                nomorHolder.textWatcher = new MyTextWatcher(nomorHolder,dataBean);
                nomorHolder.et_bet_num.addTextChangedListener(nomorHolder.textWatcher);
                // answerChecked is set only by the answer click handler below. Until then the
                // stake field cannot take focus.
                if(dataBean.isAnswerChecked()){
                    nomorHolder.calculatedcoin.setClickable(true);
                    nomorHolder.et_bet_num.setFocusable(true);
                    nomorHolder.et_bet_num.setFocusableInTouchMode(true);
                    nomorHolder.et_bet_num.setClickable(true);
                    nomorHolder.et_bet_num.requestFocus();
                }else{
                    nomorHolder.calculatedcoin.setClickable(false);
                    nomorHolder.et_bet_num.setFocusable(false);
                    nomorHolder.et_bet_num.setFocusableInTouchMode(false);
                    nomorHolder.et_bet_num.setClickable(false);;
                }
                // Same rule as MyTextWatcher.afterTextChanged: the confirm button is active and
                // coloured only while the field holds text.
                if(!TextUtils.isEmpty(nomorHolder.et_bet_num.getText().toString())){
                    nomorHolder.action_guess.setClickable(true);
                    nomorHolder.action_guess.setBackgroundResource(R.drawable.shape_item_live_bet);
                }else{
                    nomorHolder.action_guess.setClickable(false);
                    nomorHolder.action_guess.setBackgroundResource(R.drawable.shape_item_live_bet_grey);
                }

                // parentPosition is the adapter position used to rebind this row. dataPosition is
                // the listData index reported to OnBetClick.
                final int parentPosition = position;
                final int dataPosition = finalPosition;
                boolean hadPublishResult=false;
                //判断该竞猜题是否经过结果发布
                for (int i = 0; i < dataBean.getRule().size(); i++) {
                    if (dataBean.getRule().get(i).getIs_correct() == 1) {//如果is_correct!=0则说明该问题已经公布了结果
                        hadPublishResult=true;
                    }
                }
                // A quiz is open only when it is not itself marked correct and no answer has been
                // published as correct.
                if (dataBean.getIs_correct() == 0&&hadPublishResult==false) {
                    adapter.setOnItemClickListener(new LiveGuessContentRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(String rule_id, String quiz_id, int childPosition) {
                            // Single choice: only the tapped index gets is_betting 1, and every
                            // other answer is reset to 0.
                            for (int i = 0; i < dataBean.getRule().size(); i++) {
                                if (childPosition == i) {
                                    dataBean.getRule().get(i).setIs_betting(1);
                                } else {
                                    dataBean.getRule().get(i).setIs_betting(0);
                                }
                            }
                            dataBean.setQuiz_id(quiz_id);//主要用于下注的存储数据
                            dataBean.setRule_id(rule_id);//主要用于下注的存储数据
                            dataBean.setSelectedAnswerPosition(childPosition);
                            dataBean.setAnswerChecked(true);
                            // Rebinding this row redraws the answer checkboxes and, through
                            // answerChecked, unlocks the stake field.
                            notifyItemChanged(parentPosition);
                        }
                    });
                    //点击确定下注
                    nomorHolder.action_guess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onBetClick != null) {
                                // The stake goes out as the raw field text; converting it to a
                                // number is left to the callback.
                                onBetClick.onClick(dataBean.getQuiz_id(), dataBean.getRule_id(), nomorHolder.et_bet_num.getText().toString(),dataPosition);
                            }
                        }
                    });
                }else{
                    //已经下注了，显示为下注后的信息
                    //1、显示预计奖励
                    String betText = nomorHolder.et_bet_num.getText().toString();
                    // An empty stake counts as 0.
                    int bettAmount = TextUtils.isEmpty(betText) ? 0 : Integer.parseInt(betText);
                    // With no selected answer amount, the reward is the stake itself, which also
                    // avoids dividing by zero.
                    if (currentAnswerAmount == 0) {
                        nomorHolder.calculatedcoin.setText("预计奖励：" + bettAmount + "");
                    } else {
                        // Multiplies before dividing: stake 100, answer amount 50, total 200 gives
                        // 100 + 100*150/50 = 400.
                        int preCount = bettAmount + (int) ((long) bettAmount * (currentTitleAmount - currentAnswerAmount) / currentAnswerAmount);
                        nomorHolder.calculatedcoin.setText("预计奖励：" + preCount);
                    }
                    //2、显示已投注多少
                    nomorHolder.had_bet_count.setText("已投注"+bettAmount);
                    nomorHolder.had_bet_count.setTextColor(context.getResources().getColor(R.color.black_444444));
                }
            }
        } else if (viewType == TYPE_HEADER) {
            if (holder instanceof HeaderRecyclerViewHolder) {
                HeaderRecyclerViewHolder headerHolder = (HeaderRecyclerViewHolder) holder;
                // Without header data, the header row keeps its inflated defaults and its buttons
                // get no listeners.
                if (headerData != null) {
                    if (!TextUtils.isEmpty(headerData.getIcon())) {
                        // The same drawable serves as placeholder while loading and as fallback on
                        // error. An empty icon URL skips loading entirely.
                        Picasso.with(context).load(headerData.getIcon()).placeholder(R.drawable.wode_touxiang).error(R.drawable.wode_touxiang).into(headerHolder.imageView);
                    }
                    headerHolder.name.setText(headerData.getName());
                    headerHolder.coin_num.setText(headerData.getCoins());

                    // The callback fields are read at click time, so setters called after binding
                    // still take effect.
                    headerHolder.chargecoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onChargeClick != null) {
                                onChargeClick.onClick();
                            }
                        }
                    });
                    headerHolder.my_bets.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onMyGuessClick != null) {
                                onMyGuessClick.onClick();
                            }
                        }
                    });

                }
            }
        }

    }

    @Override
    public int getItemCount() {
        if (mHeaderView == null){

            return listData!=null? listData.size():0;
        } else {

            // The header row counts only when listData is non-null: 5 quizzes with a header give 6
            // rows, and a null list gives 0.
            return listData!=null? listData.size()+1:0;
        }
    }

    public void setOnBetClick(OnBetClick onBetClick) {
        this.onBetClick = onBetClick;
    }
    public void setOnMyGuessClick(OnMyGuessClick onMyGuessClick) {
        this.onMyGuessClick = onMyGuessClick;
    }
    public void setOnChargeClick(OnChargeClick onChargeClick) {
        this.onChargeClick = onChargeClick;
    }

    public interface OnBetClick {
        /**
         * position is the listData index, not the adapter position, so it is not shifted by the
         * header.
         */
        void onClick(String quizId, String ruleId, String betNum,int position);
    }
    public interface OnMyGuessClick {
        void onClick();
    }
    public interface OnChargeClick {
        void onClick();
    }
    /**
     * Holds one quiz row's views, found once when the holder is created.
     */
    private class LiveGuessRecyclerViewHolder extends RecyclerView.ViewHolder{
        TextView title_ilg;
        RecyclerView listview_content;
        TextView action_guess;
        EditText et_bet_num;
        TextView calculatedcoin;
        TextView had_bet_count;
        /**
         * Kept on the holder so the next bind can remove it before changing the text.
         */
        MyTextWatcher textWatcher;

        public LiveGuessRecyclerViewHolder(View itemView) {
            super(itemView);
                title_ilg = (TextView) itemView.findViewById(R.id.title_ilg);
            listview_content = (RecyclerView) itemView.findViewById(R.id.listview_content);
            action_guess = (TextView) itemView.findViewById(R.id.action_guess);
            et_bet_num = (EditText) itemView.findViewById(R.id.et_bet_num);
            calculatedcoin = (TextView) itemView.findViewById(R.id.calculatedcoin);
            had_bet_count = (TextView) itemView.findViewById(R.id.had_bet_count);
        }
    }

    private class HeaderRecyclerViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView name;
        TextView coin_num;
        TextView chargecoin;
        TextView my_bets;

        public HeaderRecyclerViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.icon_hlgl);
            name = (TextView) itemView.findViewById(R.id.name);
            coin_num = (TextView) itemView.findViewById(R.id.coin_num);
            chargecoin = (TextView) itemView.findViewById(R.id.chargecoin);
            my_bets = (TextView) itemView.findViewById(R.id.my_bets);
        }
    }
    /**
     * Tied to one holder and one quiz bean. onBindViewHolder compares dataBean by reference to
     * tell whether the holder is showing a new quiz.
     */
    class MyTextWatcher implements TextWatcher {

        LiveGuessRecyclerAdapter.LiveGuessRecyclerViewHolder holder;
        GuessEntity.ReturnDataBean  dataBean;

        public MyTextWatcher(LiveGuessRecyclerAdapter.LiveGuessRecyclerViewHolder holder, GuessEntity.ReturnDataBean dataBean) {
            this.holder = holder;
            this.dataBean = dataBean;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(!TextUtils.isEmpty(s.toString())){
                holder.action_guess.setClickable(true);
                holder.action_guess.setBackgroundResource(R.drawable.shape_item_live_bet);
                int input= Integer.parseInt(s.toString().trim());
                // Uses the amount of the answer at selectedAnswerPosition. The field only accepts
                // typing once answerChecked is true, and that flag is set in the same handler as
                // the index.
                int amount = Integer.parseInt(dataBean.getRule().get(dataBean.getSelectedAnswerPosition()).getAmount());//同当前用户投注的答案赔率一样
                int currentTitleAmount = Integer.parseInt(dataBean.getAmount());
                // Divisor is answer amount plus stake; when it is 0 the reward is the stake alone.
                // Stake 100, amount 100, total 400: 100*300/200 = 150, so the reward is 250.
                int divisor = amount+input;
                if (divisor == 0) {
                    holder.calculatedcoin.setText("预计奖励：" + input + "");
                } else {
                    // Widening to long before the division keeps input times difference from
                    // overflowing int.
                    int difference=currentTitleAmount-amount;
                    int preCount =(int) ((long) input*difference/divisor)+input;
                    holder.calculatedcoin.setText("预计奖励：" + preCount);
                }
            }else{
                //如果没有输入值，则【确定下注】的背景颜色为灰色,且不能点击
                holder.action_guess.setClickable(false);
                holder.action_guess.setBackgroundResource(R.drawable.shape_item_live_bet_grey);
            }
        }
    }
}
