// Stand-in for RongCloud IM kit (io.rong.imkit.widget), holding only the members the app calls.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Emoji keyboard: fills the given parent with a scrolling grid of emoji keys and a delete key.
 * A tap reports the emoji text, or "/DEL" for the delete key, to the OnEmojiClickListener.
 */
public class RongEmojiPager {

    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }

    /** What the delete key reports. */
    private static final String DELETE = "/DEL";
    private static final int COLUMNS = 8;
    /** The smiley block U+1F600..U+1F64F. */
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    private OnEmojiClickListener listener;

    public RongEmojiPager(ViewGroup parent) {
        Context context = parent.getContext();
        ScrollView scroll = new ScrollView(context);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = null;
        int cells = LAST_EMOJI - FIRST_EMOJI + 2; // every emoji, then the delete key
        for (int i = 0; i < cells; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            boolean delete = i == cells - 1;
            String value = delete ? DELETE : new String(Character.toChars(FIRST_EMOJI + i));
            row.addView(makeKey(context, value, delete ? "\u232B" : value),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // the last row keeps its keys at column width
        for (int i = cells % COLUMNS; i > 0 && i < COLUMNS; i++) {
            row.addView(new View(context),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        parent.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView makeKey(Context context, final String value, String label) {
        TextView key = new TextView(context);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                context.getResources().getDisplayMetrics());
        key.setPadding(0, pad, 0, pad);
        key.setContentDescription(value);
        key.setClickable(true);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmojiClick(value);
                }
            }
        });
        return key;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }
}
