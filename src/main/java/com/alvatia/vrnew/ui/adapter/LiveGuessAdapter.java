/*
 * Shows a list of quiz entries in a RecyclerView, with an optional single header row above them.
 * The header row shows the user's avatar, name and coins, plus charge and my-bets buttons. Each
 * item row shows a quiz title, a nested list of answer rules, a bet field, a predicted reward and
 * a bet button. Tapping an answer in the nested rule adapter marks that rule on the bean, sets
 * answerChecked and rebinds the row, which makes the bet field editable and sends its clicks to
 * itemClickListener. setBetInput then stores the typed amount, and the bet button passes quiz id,
 * rule id and the typed text to betListener.
 */
package com.alvatia.vrnew.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.model.GuessEntity;
import com.alvatia.vrnew.model.PersonalInforHeader;
import com.alvatia.vrnew.ui.utils.FullyLinearLayoutManager;
import com.alvatia.vrnew.ui.utils.SpUtils;
import com.alvatia.vrnew.ui.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LiveGuessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_HEADER is also compared against the row position in getItemViewType, so only position 0
     * can be the header.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Only whether this is null matters here: it shifts positions by one and adds one to the
     * count. The header row inflates its own layout in onCreateViewHolder.
     */
    private View headerView;
    PersonalInforHeader header;
    Context context;
    /**
     * Only the value 3 lets a bet be placed. Any other value makes answer taps show a "quiz ended"
     * toast.
     */
    private int selectedIndex;

    List<GuessEntity.ReturnDataBean> guesses;

    /**
     * betInput must be a decimal integer string, because Integer.parseInt throws on empty or
     * non-numeric text. position is used directly as an index into guesses.
     */
    public void setBetInput(int position, String betInput) {
        this.selectedPosition = position;
        this.inputText = betInput;
        guesses.get(position).setInputCount(Integer.parseInt(betInput));
    }

    /**
     * -1 means no row holds typed input yet. The value is compared against adapter positions when
     * rows are bound.
     */
    int selectedPosition = -1;
    String inputText = "";
    private OnItemClickListener itemClickListener = null;

    /**
     * Receives the tapped bet field and the adapter position, which includes the header offset.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public LiveGuessAdapter(Context context, List<GuessEntity.ReturnDataBean> guesses) {
        this.context = context;
        this.guesses = guesses;
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Tells the RecyclerView that a row appeared at the top, so the existing item rows move down
     * by one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * Does not notify the adapter, so the header row shows new data only on its next bind.
     */
    public void setHeader(PersonalInforHeader header) {
        this.header = header;
    }

    public PersonalInforHeader getHeader() {
        return header;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            holder = new HeaderViewHolder(View.inflate(context, R.layout.header_live_guess_list, null));
        } else {
            holder = new ItemViewHolder(View.inflate(context, R.layout.item_live_guess, null));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The header exists only at position 0 and only while headerView is set. Otherwise every
        // position is an item.
        if (headerView != null && position == TYPE_HEADER) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        // Converts the adapter position to a list index. With a header, adapter position 3 reads
        // guesses index 2.
        final int itemPosition = headerView == null ? position : position - 1;
        if (type == TYPE_ITEM) {
            if (holder instanceof ItemViewHolder) {
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                final GuessEntity.ReturnDataBean bean = guesses.get(itemPosition);

                // A new rule adapter is built on every bind, so any rule listener set below
                // applies only to this bind.
                final GuessRuleAdapter ruleAdapter = new GuessRuleAdapter(context, bean.getRule());
                itemHolder.ruleList.setLayoutManager(new FullyLinearLayoutManager(context));
                itemHolder.ruleList.setAdapter(ruleAdapter);
                itemHolder.titleView.setText(bean.getQuiz_name());
                itemHolder.predictedRewardView.setText("预计奖励：？");
                itemHolder.hadBetView.setText("最高可投1000");

                // answerChecked is set by an answer tap. It makes the bet field editable and
                // focuses it for input.
                if (bean.isAnswerChecked()){
                    itemHolder.betInput.setFocusable(true);
                    itemHolder.betInput.setFocusableInTouchMode(true);
                    itemHolder.betInput.setClickable(true);
                    itemHolder.betInput.requestFocus();
                }else{
                    itemHolder.betInput.setFocusable(false);
                    itemHolder.betInput.setFocusableInTouchMode(false);
                    itemHolder.betInput.setClickable(false);

                }
                if (itemHolder.betInput.isClickable()){
                    itemHolder.betInput.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                // Passes the adapter position, not itemPosition.
                                itemClickListener.onItemClick(v, position);
                            }
                        }
                    });
                }


                // If any rule is already marked correct, the quiz counts as settled and no bet can
                // be placed.
                boolean hasCorrectRule = false;
                for (int i = 0; i < bean.getRule().size(); i++) {
                    if (bean.getRule().get(i).getIs_correct() == 1) {
                        hasCorrectRule = true;
                    }
                }
                // Quiz not settled yet: allow choosing an answer and placing a bet
                if (bean.getIs_correct() == 0 && hasCorrectRule == false && bean.getCorrect_id().equals("0") && selectedIndex == 3  ) {
                    ruleAdapter.setBetListener(new GuessRuleAdapter.OnBetClickListener() {
                        @Override
                        public void onBetClick(String ruleId, String quizId, int selPosition) {
                            // Marks only the tapped rule as betting. With three rules and
                            // selPosition 1, the flags become 0, 1, 0.
                            for (int i = 0; i < bean.getRule().size(); i++) {
                                       if (selPosition == i) {
                                           bean.getRule().get(i).setIs_betting(1);
                                       } else {
                                           bean.getRule().get(i).setIs_betting(0);
                                       }
                            }
                            bean.setQuiz_id(quizId);
                            bean.setRule_id(ruleId);
                            bean.setSelectedAnswerPosition(selPosition);
                            bean.setAnswerChecked(true);
                            // Rebinding this row runs the answerChecked branch above, which
                            // enables the bet field.
                            LiveGuessAdapter.this.notifyItemChanged(position);
                        }
                    });
                    final int finalItemPosition = itemPosition;
                    // setOnClickListener makes the button clickable. The setClickable calls
                    // further down run after it and decide whether the button really responds.
                    itemHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (betListener != null) {
                                // The argument order matches OnBetClickListener (quizId, ruleId).
                                // The rule adapter's callback delivers them in the reverse order.
                                // The position passed is the list index.
                                betListener.onBetClick(bean.getQuiz_id(), bean.getRule_id(), itemHolder.betInput.getText().toString(), finalItemPosition);
                            }
                        }
                    });
                }else if (selectedIndex != 3){
                        ruleAdapter.setBetListener(new GuessRuleAdapter.OnBetClickListener() {
                            @Override
                            public void onBetClick(String ruleId, String quizId, int selPosition) {
                                Toast.makeText(context,"竞猜已结束",Toast.LENGTH_SHORT).show();
                            }
                    });
                }
                // amount is the quiz's total pool, parsed from a string. It stays 0 when the
                // string is empty.
                int amount = 0;
                if (!TextUtils.isEmpty(bean.getAmount())){
                    amount = Integer.parseInt(bean.getAmount());
                }
                int ruleAmount = 0;
                // ruleAmount takes the pool of the rule being bet on. If several rules are
                // flagged, the last one in the list wins.
                for (int i = 0; i < bean.getRule().size(); i++) {
                    GuessEntity.ReturnDataBean.RuleBean ruleBean = bean.getRule().get(i);
                    if (ruleBean.getIs_betting() == 1 && !TextUtils.isEmpty(ruleBean.getAmount())) {
                        ruleAmount = Integer.parseInt(ruleBean.getAmount());
                    }
                }
                // Fills the field with the stored bett_amount and bases the reward on it. With
                // bett_amount 250, ruleAmount 100 and amount 600, the reward text reads 1500.
                if (bean.getIs_correct() == 1) {
                    itemHolder.betInput.setText(bean.getBett_amount() + "");
                    int bettCount = bean.getBett_amount();
                    itemHolder.predictedRewardView.setText("预计奖励：" + predictedReward(bettCount, ruleAmount, amount));
                    itemHolder.hadBetView.setText("已投注" + bettCount);
                } else {
                    // Whether a userId is stored decides how selectedPosition is matched. Without
                    // one it is compared with the adapter position; with one it is compared with
                    // the adapter position minus one.
                    if (TextUtils.isEmpty(SpUtils.getString(context, "user", "userId"))) {
                        if (itemHolder.betInput.isFocusable() && selectedPosition == position) {
                            itemHolder.betInput.setText(inputText);
                        } else {
                            // Clearing the field stops a recycled holder from showing text typed
                            // for another row.
                            itemHolder.betInput.setText("");
                        }
                    } else {
                        if (itemHolder.betInput.isFocusable() && selectedPosition == position - 1) {
                            itemHolder.betInput.setText(inputText);
                        } else {
                            itemHolder.betInput.setText("");
                        }
                    }
                }
                // Looks up guesses by itemPosition. The size check keeps that lookup in range.
                // A non-zero inputCount overrides the reward and bet texts set above.
                if (itemPosition <= guesses.size() -1 && guesses.get(itemPosition).getInputCount()!= 0){
                    int bettCount = guesses.get(itemPosition).getInputCount();
                    itemHolder.predictedRewardView.setText("预计奖励：" + predictedReward(bettCount, ruleAmount, amount));
                    itemHolder.hadBetView.setText("已投注" + bettCount);
                    itemHolder.hadBetView.setTextColor(context.getResources().getColor(R.color.black_444444));
                }
                // The action view is a TextView, so the clickable flag and the background together
                // act as its enabled state. It is enabled only for an unsettled quiz with
                // non-empty input.
                if (bean.getIs_correct() == 0) {
                    if (!TextUtils.isEmpty(itemHolder.betInput.getText().toString())) {
                        itemHolder.actionButton.setClickable(true);
                        itemHolder.actionButton.setBackgroundResource(R.drawable.shape_item_live_bet);
                    } else {
                        itemHolder.actionButton.setClickable(false);
                        itemHolder.actionButton.setBackgroundResource(R.drawable.shape_item_live_bet_grey);
                    }
                }else {
                    itemHolder.actionButton.setClickable(false);
                    itemHolder.actionButton.setBackgroundResource(R.drawable.shape_item_live_bet_grey);

                }

            }
        } else if (type == TYPE_HEADER) {
            if (holder instanceof HeaderViewHolder) {
                final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                // With no header data, the header row keeps whatever its views already held.
                if (header != null) {
                    if (!TextUtils.isEmpty(header.getIcon())) {
                        // Picasso shows the default avatar while the image loads and if loading
                        // fails. It is skipped when the icon URL is empty.
                        Picasso.with(context).load(header.getIcon()).placeholder(R.drawable.wode_touxiang).error(R.drawable.wode_touxiang).into(headerHolder.avatarView);
                    }
                    headerHolder.nameView.setText(header.getName());
                    headerHolder.coinsView.setText(header.getCoins());
                    // These listeners read chargeListener and myBetsListener at click time, so
                    // setting them after binding still works.
                    headerHolder.chargeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chargeListener != null) {
                                chargeListener.onChargeClick();
                            }
                        }
                    });
                    headerHolder.myBetsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myBetsListener != null) {
                                myBetsListener.onMyBetsClick();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The bet plus its share of the other answers' pool. A zero ruleAmount would divide by zero,
     * so the reward is then the bet itself. Multiplies before dividing: bettCount 250, ruleAmount
     * 100 and amount 600 give 500 * 250 / 100 = 1250, then 1250 + 250 = 1500.
     */
    private static int predictedReward(int bettCount, int ruleAmount, int amount) {
        if (ruleAmount == 0) {
            return bettCount;
        }
        return (int) ((long) (amount - ruleAmount) * bettCount / ruleAmount) + bettCount;
    }

    @Override
    public int getItemCount() {
        // Returns the list size plus one for the header row. A null list gives 0, even when a
        // header is set.
        int itemCount = 0;
        if (headerView == null) {
            itemCount = guesses == null ? 0 : guesses.size();
        } else {
            itemCount = guesses == null ? 0 : guesses.size() + 1;
        }
        return itemCount;
    }

    /**
     * Holds the views of one quiz row, looked up once per inflated layout so each bind can reuse
     * them.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_ilg);
            ruleList = (RecyclerView) itemView.findViewById(R.id.listview_content);
            actionButton = (TextView) itemView.findViewById(R.id.action_guess);
            betInput = (TextView) itemView.findViewById(R.id.et_bet_num);
            predictedRewardView = (TextView) itemView.findViewById(R.id.calculatedcoin);
            hadBetView = (TextView) itemView.findViewById(R.id.had_bet_count);

        }
        RecyclerView ruleList;
        TextView titleView;
        TextView actionButton;
        TextView betInput;
        TextView predictedRewardView;
        TextView hadBetView;
    }

    /**
     * Holds the views of the header row's user summary and buttons.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.icon_hlgl);
            nameView = (TextView) itemView.findViewById(R.id.name);
            coinsView = (TextView) itemView.findViewById(R.id.coin_num);
            chargeButton = (TextView) itemView.findViewById(R.id.chargecoin);
            myBetsView = (TextView) itemView.findViewById(R.id.my_bets);
        }
        CircleImageView avatarView;
        TextView nameView;
        TextView coinsView;
        TextView chargeButton;
        TextView myBetsView;
    }

    /**
     * amount is the raw text of the bet field, and position is the index into guesses.
     */
    public interface OnBetClickListener {
        void onBetClick(String quizId, String ruleId, String amount,int position);
    }

    /**
     * Read when the bet button is clicked, not when the row is bound, so a later setBetListener
     * call also affects rows already shown.
     */
    OnBetClickListener betListener;

    public void setBetListener(OnBetClickListener listener) {
        betListener = listener;
    }

    public interface OnMyBetsClickListener {
        void onMyBetsClick();
    }

    /**
     * Invoked from the header row's my-bets view. Clicks do nothing while this is null.
     */
    OnMyBetsClickListener myBetsListener;

    public void setMyBetsListener(OnMyBetsClickListener listener) {
        myBetsListener = listener;
    }

    public interface OnChargeClickListener {
        void onChargeClick();
    }

    /**
     * Invoked from the header row's charge button. Clicks do nothing while this is null.
     */
    OnChargeClickListener chargeListener;

    public void setChargeListener(OnChargeClickListener listener) {
        chargeListener = listener;
    }
}
