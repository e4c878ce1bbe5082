/*
 * On-screen keypad laid out as twelve keys in a three-column grid that writes into the TextView
 * given to setAssociateTextView. A key whose letter label is non-empty opens a floating panel
 * holding its digit and letters; choosing one appends that character, hides the panel and returns
 * focus to the grid. Keys with no letters append their label, or act as clear ("c") and
 * delete-last ("d"). Any focus change on a grid key leaves full-screen mode through the shared
 * ScreenFullHalfSwitcher.
 */
package com.selnolix.mirono.video.module.Search.view;

import android.content.Context;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ItemBridgeAdapter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.Search.presenter.HoverListener;
import com.selnolix.mirono.video.module.Search.presenter.KeyboardPresenter;
import com.selnolix.mirono.video.module.Search.presenter.ScreenFullHalfSwitcher;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.baseView.SpaceItemDecoration;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘UI
 */
public class KeyboardView extends FrameLayout {

    private VerticalGridView mKeyboard;
    private RelativeLayout mFloatButtonContainer;
    private Button mBtnTop;
    private Button mBtnLeft;
    private Button mBtnCenter;
    private Button mBtnRight;
    private Button mBtnBottom;
    private Button[] mButtons;
    private TextView mAssociateTextView; //输入结果文本


    /**
     * 键盘按键点击监听器
     */
    private OnClickListener keyboardButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each key view has a top and a bottom label; the bottom (letter) label decides
            // whether the panel opens or the top text is applied directly.
            TextView topTV = (TextView) v.findViewById(R.id.num_text);
            TextView bottomTV = (TextView) v.findViewById(R.id.letter_text);
            String top = String.valueOf(topTV.getText());
            String bottom = String.valueOf(bottomTV.getText());

            if(bottom.length() > 0){
                mBtnTop.setText(top);
                // Letters fill mButtons by index: for a four-letter label such as pqrs, p, q, r, s
                // go to left, center, right, bottom; with three letters the bottom button keeps
                // its old text but is hidden below.
                for (int i = 0; i < bottom.length(); i++) {
					mButtons[i].setText(String.valueOf(bottom.charAt(i)));
				}

                if (4 == bottom.length()) {
                    mBtnBottom.setVisibility(View.VISIBLE);
                } else {
                    mBtnBottom.setVisibility(View.INVISIBLE);
                }

                showFloatButtons();
                // Focus goes to the center button, whose focus listener the constructor removes,
                // so opening the panel does not type a character by itself.
                mBtnCenter.requestFocus();
            }else{
                if(mAssociateTextView != null){
                    // "c" clears the text and "d" removes its last character, doing nothing when
                    // it is empty; any other label is appended.
                    if(top.equals("c")){
                        if(!"".equals(mAssociateTextView.getText())){
                            mAssociateTextView.setText("");
                        }
                    }else if(top.equals("d")){
                        int currLength = mAssociateTextView.getText().length();
                        if (currLength > 0) {
                            CharSequence currentText =  mAssociateTextView.getText().subSequence(0, currLength - 1);
                            mAssociateTextView. setText(currentText);
                        }

					} else {
						mAssociateTextView.setText(mAssociateTextView
										.getText() + top);
					}
                }
            }
        }
    };

    /**
     * Appends the pressed button's text, then closes the panel, which sends focus back to the
     * grid.
     */
    private OnClickListener floatButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hideFloatButtons();
            if(mAssociateTextView != null){
                mAssociateTextView.setText(mAssociateTextView.getText() + ((Button)v).getText().toString());
            }
        }
    };

    /**
     * Back while a panel button has focus closes the panel instead of passing the key on; only the
     * ACTION_DOWN event is consumed.
     */
    private OnKeyListener floatButtonKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                hideFloatButtons();
                return true;
            }
            return false;
        }
    };

    /**
     * Focusing an outer panel button types its character after 300 ms, so moving from the center
     * onto a neighbour selects it without a click; the delayed call also hides the panel.
     */
    private OnFocusChangeListener floatButtonFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            KLog.d("KeyboardView\uff1a\uff1a","hasFocus>>>"+hasFocus);
            if (hasFocus) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatButtonClickListener.onClick(v);
                    }
                }, 300);
            }
        }
    };

    /**
     * Runs on both gaining and losing focus; if the panel is open while the grid holds focus,
     * focus is pulled back to the center button.
     */
    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(ScreenFullHalfSwitcher.getInstance().isFullScreen()){
                ScreenFullHalfSwitcher.getInstance().switchToHalfScreen();
            }
            if(mFloatButtonContainer.getVisibility() == View.VISIBLE){
                KLog.d("KeyboardView", "floatbutton可见");
                if(mKeyboard.hasFocus()){
                    mBtnCenter.requestFocus();
                }
            }
        }
    };

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View layout = LayoutInflater.from(context).inflate(R.layout.search_keyboard_view, this);
        // Both key listeners go to the presenter, so every key built from getData() shares them.
        KeyboardPresenter presenter = new KeyboardPresenter(context.getResources());
        presenter.setOnClickListener(keyboardButtonClickListener);
        presenter.setOnFocusChangeListener(focusChangeListener);
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
        adapter.addAll(0, getData());
        mKeyboard = (VerticalGridView) layout.findViewById(R.id.keyboard);
        mKeyboard.setAdapter(new ItemBridgeAdapter(adapter));
        mKeyboard.setGravity(Gravity.CENTER);
        mKeyboard.setNumColumns(3);
        mKeyboard.addItemDecoration(new SpaceItemDecoration(0, (int) getResources().getDimension(R.dimen.h_12)));

        mFloatButtonContainer = (RelativeLayout) findViewById(R.id.float_button_container);
        mBtnTop = (Button) findViewById(R.id.top);
        mBtnLeft = (Button) findViewById(R.id.left);
        mBtnCenter = (Button) findViewById(R.id.center);
        mBtnRight = (Button) findViewById(R.id.right);
        mBtnBottom = (Button) findViewById(R.id.bottom);

        // Order matters: the letter loop writes by index from the front, and the top button sits
        // last, receiving the digit label.
        mButtons = new Button[]{mBtnLeft, mBtnCenter, mBtnRight, mBtnBottom, mBtnTop};

        for (Button button : mButtons) {
            button.setOnClickListener(floatButtonClickListener);
            button.setOnKeyListener(floatButtonKeyListener);
            button.setOnHoverListener(HoverListener.instance);
            button.setOnFocusChangeListener(floatButtonFocusChangeListener);
        }
        mBtnCenter.setOnFocusChangeListener(null);
        mKeyboard.getSelectedPosition();
    }

    public void setAssociateTextView(TextView associateTextView) {
        mAssociateTextView = associateTextView;
    }


    /**
     * 显示浮动键盘
     */
    private void showFloatButtons() {
        mFloatButtonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏浮动键盘
     */
    private void hideFloatButtons() {
        mFloatButtonContainer.setVisibility(View.INVISIBLE);
        mKeyboard.requestFocus();
    }

    /**
     * 获取键盘数据
     *
     * @return 数据
     */
    private Collection getData() {
        // Each string is one key, digit first then its letters; twelve keys make four rows of
        // three.
        String[] strs = new String[]{"1", "2abc", "3def", "4ghi", "5jkl", "6mno", "7pqrs", "8tuv", "9wxyz", "c", "0", "d"};
        List<String> data = new LinkedList<>();
        for (String s : strs) {
            data.add(s);
        }
        return data;
    }


    /**
     * position is a child index of the laid-out grid; a missing child or grid is only logged.
     */
    public void requestChildFocus(int position) {
        if (null != mKeyboard) {
            if (null != mKeyboard.getChildAt(position)) {
                mKeyboard.getChildAt(position).requestFocus();
            } else {
                KLog.d("mKeyboard.getChildAt>>>", "is null");
            }
        } else {
            KLog.d("mKeyboard>>>", "is null");
        }
    }

    public int getSelectedPos(){
        if(mKeyboard != null){
            return mKeyboard.getSelectedPosition();
        }
        return 0;
    }
}
