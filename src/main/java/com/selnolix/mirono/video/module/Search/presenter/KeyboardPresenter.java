/*
 * Leanback presenter for an on-screen search keyboard whose items are strings. onCreateViewHolder
 * builds each fixed-size button and wires its key, hover, click and focus listeners, and
 * onBindViewHolder picks number, letters or icon from the string. onKey redirects or blocks some
 * D-pad moves based on the key's label. The click and focus listeners are applied only when a view
 * is created, so they must be set before the grid builds its views.
 */
package com.selnolix.mirono.video.module.Search.presenter;

import android.content.res.Resources;
import android.support.v17.leanback.widget.Presenter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.utils.KLog;

public class KeyboardPresenter extends Presenter implements View.OnKeyListener {
    private static final String TAG="SelnolixMirono - KeyboardPresenter";
    /**
     * One LayoutParams object, built from the w_174 and h_126 dimensions, is given to every
     * button.
     */
    private FrameLayout.LayoutParams mKeyboardButtonLP;
    private View.OnClickListener mClickListener;
    private View.OnFocusChangeListener mFocusChangeListener;

    public KeyboardPresenter(Resources resources) {
        int cardLayoutWidth = resources.getDimensionPixelSize(
                R.dimen.w_174);
        int cardLayoutHeight = resources.getDimensionPixelSize(
                R.dimen.h_126);
        mKeyboardButtonLP = new FrameLayout.LayoutParams(cardLayoutWidth, cardLayoutHeight);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = View.inflate(parent.getContext(), R.layout.search_keyboard_button, null);
        FrameLayout buttonItem = (FrameLayout) root.findViewById(R.id.keyboard_button_item);
        buttonItem.setLayoutParams(mKeyboardButtonLP);
        buttonItem.setOnKeyListener(this);
        buttonItem.setOnHoverListener(HoverListener.instance);
        if (mClickListener != null) {
            buttonItem.setOnClickListener(mClickListener);
        }
        if(mFocusChangeListener != null) {
            buttonItem.setOnFocusChangeListener(mFocusChangeListener);
        }
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Each branch sets the visibility of the views it relies on, because holders are reused
        // for other items.
        RelativeLayout keyboardText=(RelativeLayout)viewHolder.view.findViewById(R.id.keyboard_button_text);
        ImageView keyboardIcon=(ImageView)viewHolder.view.findViewById(R.id.keyboard_button_icon);
        TextView letterText=(TextView)viewHolder.view.findViewById(R.id.letter_text);
        TextView numText=(TextView)viewHolder.view.findViewById(R.id.num_text);
        String itemString = (String) item;
        KLog.d(TAG,"itemString>>>"+itemString);
        // Multi-character items split after the first character, so "2abc" shows "2" in num_text
        // and "abc" in letter_text.
        if(itemString.length()>1){
            keyboardIcon.setVisibility(View.GONE);
            letterText.setVisibility(View.VISIBLE);
            keyboardText.setVisibility(View.VISIBLE);
            numText.setText(itemString.substring(0,1));
            letterText.setText(itemString.substring(1, itemString.length()));
        }else if("c".equals(itemString)){
            numText.setText(itemString);
            keyboardText.setVisibility(View.GONE);
            keyboardIcon.setImageResource(R.drawable.search_icon_clear);
            keyboardIcon.setVisibility(View.VISIBLE);
        }else if("d".equals(itemString)){
            numText.setText(itemString);
            keyboardText.setVisibility(View.GONE);
            keyboardIcon.setImageResource(R.drawable.search_icon_delete);
            keyboardIcon.setVisibility(View.VISIBLE);
        }
        else{
            letterText.setVisibility(View.GONE);
            keyboardIcon.setVisibility(View.GONE);
            keyboardText.setVisibility(View.VISIBLE);
            numText.setText(itemString);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // The key is identified by its num_text, so only the first character of a
            // multi-character item takes part in these checks.
            TextView button = (TextView) v.findViewById(R.id.num_text);
            String itemText = button.getText().toString();
            if (KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                // Up from a key whose label starts with 1, 2 or 3 moves focus to the keyword_input
                // view found from the root view and consumes the event.
                if (itemText.startsWith("1") || itemText.startsWith("2") || itemText
                        .startsWith("3")) {
                    v.getRootView().findViewById(R.id.keyword_input).requestFocus();
                    return true;
                }
            } else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode) {
                // Left from keys starting with 1, 4, 7 or 清空 is consumed, so focus stays on the
                // key.
                if (itemText.startsWith("1") || itemText.startsWith("4") || itemText
                        .startsWith("7") || itemText.startsWith("清空")) {
                    return true;
                }
            } else if (KeyEvent.KEYCODE_ENTER == keyCode) {
                // Enter on the delete key is passed to the click listener directly and consumed,
                // while other keys fall through to default handling.
                if (itemText.startsWith("d")) {
                    mClickListener.onClick(v);
                    return true;
                }
            }
        }
        // Returning false leaves every other event, including all key-up events, to the system.
        return false;
    }
}
