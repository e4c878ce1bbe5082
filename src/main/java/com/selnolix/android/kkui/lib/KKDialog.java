/*
 * Builds and shows a themed full-width dialog in one of three layouts: two text lines only,
 * title/icon/message with two buttons, or title/icon/message with an action text line. Builder
 * collects texts, colors, icon, background, buttons and listeners, then create() constructs
 * KKDialog, whose constructor picks the layout from the Builder and binds views. create() then
 * copies each set value into the dialog through private setters. Editor wraps those same setters
 * so a created dialog can be changed later. Button clicks, and optionally one chosen key code,
 * call the stored button listener or cancel the dialog when none is set.
 */
package com.selnolix.android.kkui.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A setter whose view is not in the chosen layout finds a null field and does nothing. For
 * example, a title set on a dialog using the text-only layout is dropped.
 */
public class KKDialog extends Dialog implements View.OnClickListener{

    private static final String TAG = "KKDialog";
    private TextView mTitle;
    private TextView mCustomTitle;
    private TextView mCustomText;
    private ImageView mIcon;
    private TextView mMessage;
    private TextView mActionText;
    private KKButton mNegativeButton;
    private KKButton mPositiveButton;
    private DialogInterface.OnClickListener mNegativeListener;
    private DialogInterface.OnClickListener mPositiveListener;

    private Builder builder;
    private Editor editor;
    /**
     * The initializer runs before the constructor body, but generateLayoutView overwrites the
     * value before setupViews reads it in its switch.
     */
    private int mType = BASIC;
    private static final int BASIC = 0;
    private static final int ONLY_TEXT = 1;
    private static final int ACTION_TEXT = 2;

    /**
     * -1 means no key code is reused. The key listener reads this field when each key arrives, so
     * a later change through Editor takes effect without attaching the listener again.
     */
    private int mReuseKeyOfOK = -1;

    // 复用按键事件监听
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the down event of the chosen key is handled, so one press fires the action once
            // and not again on release.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == mReuseKeyOfOK) {
                final int id = v.getId();
                if (id == R.id.button_positive) {
                    if (mPositiveListener != null) {
                        // The positive button reports which = 0 and the negative button which = 1.
                        // With no listener set, the dialog is cancelled instead, which also runs
                        // any OnCancelListener.
                        mPositiveListener.onClick(KKDialog.this, 0);
                    } else {
                        KKDialog.this.cancel();
                    }
                } else if (id == R.id.button_negative) {
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick(KKDialog.this, 1);
                    } else {
                        KKDialog.this.cancel();
                    }
                }
                // Returning true consumes the chosen key so the button's own key handling does not
                // also run. Every other key returns false and keeps its normal behavior.
                return true;
            }
            return false;
        }
    };

    /**
     * Order matters here: builder must be assigned before setupViews, because generateLayoutView
     * reads the Builder to choose the layout. Views are bound at this point, so the layout cannot
     * change after construction.
     */
    public KKDialog(Context context, Builder builder) {
        super(context, R.style.KKDialog);
        this.builder = builder;
        editor = new Editor(this);
        setupViews();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Sets the window width to the full width of the default display, so the dialog spans the
        // screen horizontally.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    /**
     * The listener goes only on buttons that exist, so only the two-button layout gains the key
     * behavior. Calling it again changes the key and sets the same listener object again.
     */
    private void setReuseKeyOfOK(int reuseKeyOfOK) {
        mReuseKeyOfOK = reuseKeyOfOK;
        if (mPositiveButton != null)
            mPositiveButton.setOnKeyListener(onKeyListener);
        if (mNegativeButton != null)
            mNegativeButton.setOnKeyListener(onKeyListener);
    }

    /**
     * Thin wrapper over the dialog's private setters. Each method returns this for chaining, and
     * the int overloads resolve string or drawable resources through the dialog's context first.
     */
    public static class Editor {
        private KKDialog dialog;

        private Editor(KKDialog dialog){
            this.dialog = dialog;
        }

        public Editor setTitle(CharSequence title) {
            // A null title is passed on as null, and the TextView then shows no text.
            dialog.setTitle(title == null ? null : title.toString());
            return this;
        }

        public Editor setTitleColor(int titleColor) {
            dialog.setTitleColor(titleColor);
            return this;
        }

        public Editor setMessageColor(int messageColor) {
            dialog.setMessageColor(messageColor);
            return this;
        }

        public Editor setActionTextColor(int actionTextColor) {
            dialog.setActionTextColor(actionTextColor);
            return this;
        }

        public Editor setTitle(int titleId) {
            setTitle(dialog.getContext().getString(titleId));
            return this;
        }

        public Editor setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Editor setMessage(int messageId) {
            setMessage(dialog.getContext().getString(messageId));
            return this;
        }

        public Editor setIcon(Drawable icon) {
            dialog.setIcon(icon);
            return this;
        }

        public Editor setIcon(int iconId) {
            setIcon(dialog.getContext().getResources().getDrawable(iconId));
            return this;
        }

        public Editor setBackground(Drawable bg) {
            dialog.setBackground(bg);
            return this;
        }

        public Editor setBackground(int bgId) {
            setBackground(dialog.getContext().getResources().getDrawable(bgId));
            return this;
        }

        public Editor setNegativeButton(CharSequence text,
                                            OnClickListener listener) {
            dialog.setNegativeButton(text, listener);
            return this;
        }

        public Editor setNegativeButton(int textId, OnClickListener listener) {
            setNegativeButton(dialog.getContext().getString(textId), listener);
            return this;
        }

        public Editor setPositiveButton(CharSequence text,
                                            OnClickListener listener) {
            dialog.setPositiveButton(text, listener);
            return this;
        }

        public Editor setPositiveButton(int textId, OnClickListener listener) {
            setPositiveButton(dialog.getContext().getString(textId), listener);
            return this;
        }

        /**
         * Routes to the dialog's setReuseKeyOfOK, so it affects only a dialog that has the two
         * buttons.
         */
        public Editor setReuseKeyOfOk(int reuseKeyOfOK) {
            dialog.setReuseKeyOfOK(reuseKeyOfOK);
            return this;
        }

        public Editor setCustomTitle(CharSequence customTitle) {
            // customTitle must not be null, because toString() on null throws
            // NullPointerException. The same holds for setCustomText and setActionText below.
            dialog.setCustomTitle(customTitle.toString());
            return this;
        }

        public Editor setCustomTitle(int customTitleId) {
            setCustomTitle(dialog.getContext().getString(customTitleId));
            return this;
        }

        public Editor setCustomText(CharSequence customText) {
            dialog.setCustomText(customText.toString());
            return this;
        }

        public Editor setCustomText(int customTextId) {
            setCustomText(dialog.getContext().getString(customTextId));
            return this;
        }

        public Editor setActionText(CharSequence actionText) {
            dialog.setActionText(actionText.toString());
            return this;
        }

        public Editor setActionText(int actionTextId) {
            setActionText(dialog.getContext().getString(actionTextId));
            return this;
        }
    }

    /**
     * Returns the single Editor made in the constructor, bound to this dialog.
     */
    public Editor getEditor() {
        return editor;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    /**
     * Called from the constructor. It inflates the layout chosen by generateLayoutView and binds
     * only that layout's views, so fields for the other layouts stay null.
     */
    private void setupViews() {
        int layoutId = generateLayoutView();
        this.setContentView(layoutId);
        switch (mType){
            case ONLY_TEXT:
                mCustomTitle = (TextView) findViewById(R.id.tv_title1);
                mCustomText = (TextView) findViewById(R.id.tv_text1);
                break;
            case BASIC:
                mTitle = (TextView) findViewById(R.id.title);
                mIcon = (ImageView) findViewById(R.id.icon);
                mMessage = (TextView) findViewById(R.id.msg_text);
                mNegativeButton = (KKButton)findViewById(R.id.button_negative);
                mPositiveButton = (KKButton)findViewById(R.id.button_positive);
                // 设置Btn颜色
                mNegativeButton.setFocusedTextColor(Color.parseColor("#f0f0f0"));
                mNegativeButton.setUnFocusedTextColor(Color.parseColor("#88f0f0f0"));
                mPositiveButton.setFocusedTextColor(Color.parseColor("#f0f0f0"));
                mPositiveButton.setUnFocusedTextColor(Color.parseColor("#88f0f0f0"));
                // Buttons start INVISIBLE, which keeps their space in the layout. Each becomes
                // VISIBLE only when setNegativeButton or setPositiveButton runs, so a button with
                // no text set stays hidden.
                mNegativeButton.setVisibility(View.INVISIBLE);
                mPositiveButton.setVisibility(View.INVISIBLE);
                // Touch and click events go to onClick below. Key presses reach the buttons'
                // OnKeyListener only after setReuseKeyOfOK.
                mNegativeButton.setOnClickListener(this);
                mPositiveButton.setOnClickListener(this);
                mNegativeButton.setFocusedRipple(true);
                mPositiveButton.setFocusedRipple(true);
                break;
            // This layout binds no buttons, so button, reuse-key and button-color calls do nothing
            // here.
            case ACTION_TEXT:
                mTitle = (TextView) findViewById(R.id.title);
                mIcon = (ImageView) findViewById(R.id.icon);
                mMessage = (TextView)findViewById(R.id.msg_text);
                mActionText = (TextView)findViewById(R.id.action_text);
        }

    }

    /**
     * generateLayoutView
     * 根据不同参数来加载不同的KKDialog子布局。
     * 只要传递了customTitle或customText，就采用KKDialog_ONLY_TEXT布局；
     * 否则传递了actionText时采用ACTION_TEXT布局，其余情况采用BASIC布局。
     * @return layoutId
     */
    private int generateLayoutView(){
        // Custom text is checked first. A Builder with customTitle "A" and action text "B" gets
        // the text-only layout, so "B" is dropped because mActionText stays null.
        int layoutId;
        // True when either customText or customTitle is non-null, even if the other is null.
        if (!(builder.customText == null && builder.customTitle == null)){
            mType = ONLY_TEXT;
            layoutId = R.layout.kkdialog_only_text;
        }else if(builder.mActionText != null){
            mType = ACTION_TEXT;
            layoutId = R.layout.kkdialog_action_text;
        }else {
            mType = BASIC;
            layoutId = R.layout.kkdialog_basic;
        }
        return layoutId;
    }

    @Override
    public void onClick(View v) {
        // Same dispatch as the reuse-key listener: positive gets which = 0, negative gets which =
        // 1, and a missing listener means cancel().
        final int id = v.getId();
        if (id == R.id.button_positive) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(KKDialog.this, 0);
            }else
                KKDialog.this.cancel();
        } else if (id == R.id.button_negative) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(KKDialog.this, 1);
            }else
                KKDialog.this.cancel();
        }
    }

    /**
     * Only stores values. Nothing reaches a dialog until create() runs, and each create() builds a
     * new dialog from the current values.
     */
    public static class Builder {

        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mActionText;
        private Drawable mIconDrawable;
        /**
         * The three color defaults hold resource ids, not color values. create() compares against
         * these ids and passes a color only when the caller replaced it, so the default colors
         * come from the layouts themselves.
         */
        private int mTitleColor = R.color.kktitle_color;
        private int mMessageColor = R.color.kkmessage_color;
        private int mActionTextColor = R.color.kkmessage_color;
        private CharSequence mNegative;
        private CharSequence mPositive;
        private Drawable mBackground;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private DialogInterface.OnKeyListener mOnKeyListener;
        private DialogInterface.OnShowListener mOnShowListener;
        private int mReuseKeyOfOK = -1;
        private String customTitle;
        private String customText;
        /**
         * The dialog made by the most recent create(). getNegativeButton and getPositiveButton
         * read through it.
         */
        private KKDialog mKKDialogNew;
        /**
         * Focused and unfocused button background colors, applied to both buttons at the end of
         * create().
         */
        private int btnFocusBgColor = Color.parseColor("#0068b7");
        private int btnUnFocusBgColor = Color.parseColor("#424349");

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCustomTitle(String title){
            this.customTitle = title;
            return this;
        }

        public Builder setCustomText(String text){
            this.customText = text;
            return this;
        }

        public Builder setBtnFocusBgColor(int color){
           this.btnFocusBgColor = color;
           return this;
        }

        public Builder setBtnUnFocusBgColor(int color){
            this.btnUnFocusBgColor = color;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            mTitleColor = titleColor;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            mMessageColor = messageColor;
            return this;
        }

        public Builder setActionTextColor(int actionTextColor) {
            mActionTextColor = actionTextColor;
            return this;
        }

        public Builder setTitle(int titleId) {
            setTitle(mContext.getString(titleId));
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            setMessage(mContext.getString(messageId));
            return this;
        }

        public Builder setActionText(CharSequence actionText){
            this.mActionText = actionText;
            return this;
        }

        public Builder setActionText(int actionTextId) {
            setActionText(mContext.getString(actionTextId));
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mIconDrawable = icon;
            return this;
        }

        public Builder setIcon(int iconId) {
            setIcon(mContext.getResources().getDrawable(iconId));
            return this;
        }

        public Builder setBackground(Drawable bg) {
            mBackground = bg;
            return this;
        }

        public Builder setBackground(int bgId) {
            setBackground(mContext.getResources().getDrawable(bgId));
            return this;
        }

        public Builder setNegativeButton(CharSequence text,
                                            OnClickListener listener) {
            mNegative = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            setNegativeButton(mContext.getString(textId), listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                                            OnClickListener listener) {
            mPositive = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            setPositiveButton(mContext.getString(textId), listener);
            return this;
        }

        public Builder setReuseKeyOfOK(int reuseKeyOfOK) {
            mReuseKeyOfOK = reuseKeyOfOK;
            return this;
        }

        /**
         * These four listener setters return void, so they cannot be chained like the others.
         */
        public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
            this.mOnCancelListener = onCancelListener;
        }

        public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
            this.mOnDismissListener = onDismissListener;
        }

        public void setOnShowListener(DialogInterface.OnShowListener onShowListener){
            this.mOnShowListener = onShowListener;
        }

        public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
            this.mOnKeyListener = onKeyListener;
        }

        /**
         * Values left null or at their default are skipped, so the layout's own defaults stay in
         * place.
         */
        public KKDialog create() {
            KKDialog kkDialogNew = new KKDialog(mContext, this);
            // With no title, the message's top margin is set to 0 so the text is not pushed down
            // by space kept for the missing title. getMessage is null in the text-only layout,
            // hence the check.
            if (mTitle != null)
                kkDialogNew.setTitle(mTitle.toString());
            else {
                Log.d(TAG, "create: ");
                TextView message = kkDialogNew.getMessage();
                if (message != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) kkDialogNew.getMessage().getLayoutParams();
                    layoutParams.topMargin = 0;
                    kkDialogNew.getMessage().setLayoutParams(layoutParams);
                    kkDialogNew.getMessage().requestLayout();
                }
            }

            if (mMessage != null) {
                kkDialogNew.setMessage(mMessage);
            }

            if (customTitle != null) {
                kkDialogNew.setCustomTitle(customTitle);
            }

            if (customText != null) {
                kkDialogNew.setCustomText(customText);
            }

            if (mActionText != null){
                kkDialogNew.setActionText(mActionText);
            }

            // Example: setTitleColor(Color.RED) differs from the resource id and is applied.
            // Leaving the default skips the call.
            if (mTitleColor != R.color.kktitle_color){
                kkDialogNew.setTitleColor(mTitleColor);
            }

            if (mMessageColor != R.color.kkmessage_color){
                kkDialogNew.setMessageColor(mMessageColor);
            }

            if (mActionTextColor != R.color.kkmessage_color){
                kkDialogNew.setActionTextColor(mActionTextColor);
            }

            // Without an icon the view is set to GONE so it takes no space. With one, it is made
            // visible and filled.
            if (mIconDrawable != null) {
                if (kkDialogNew.mIcon != null) {
                    kkDialogNew.mIcon.setVisibility(View.VISIBLE);
                }
                kkDialogNew.setIcon(mIconDrawable);
            } else {
                if (kkDialogNew.mIcon != null) {
                    kkDialogNew.mIcon.setVisibility(View.GONE);
                }
            }

            if (mBackground != null) {
                kkDialogNew.setBackground(mBackground);
            }

            if (mNegative != null) {
                kkDialogNew.setNegativeButton(mNegative,
                        mNegativeListener);
            }

            if (mPositive != null) {
                kkDialogNew.setPositiveButton(mPositive,
                        mPositiveListener);
            }

            // -1 is the "not set" value, so only a real key code attaches the key listener.
            if (mReuseKeyOfOK != -1) {
                kkDialogNew.setReuseKeyOfOK(mReuseKeyOfOK);
            }

            if (mOnCancelListener != null){
                kkDialogNew.setOnCancelListener(mOnCancelListener);
            }

            if (mOnDismissListener != null){
                kkDialogNew.setOnDismissListener(mOnDismissListener);
            }

            if (mOnKeyListener != null){
                kkDialogNew.setOnKeyListener(mOnKeyListener);
            }

            if(mOnShowListener != null){
                kkDialogNew.setOnShowListener(mOnShowListener);
            }

            // Must be assigned before the button getters below, because they read through
            // mKKDialogNew.
            mKKDialogNew = kkDialogNew;

            // The getters return null in layouts without buttons, hence the checks.
            if (getPositiveButton() != null) {
                getPositiveButton().setFocusedBackgroundColor(btnFocusBgColor);
                getPositiveButton().setUnFocusedBackgroundColor(btnUnFocusBgColor);
            }

            if (getNegativeButton() != null) {
                getNegativeButton().setFocusedBackgroundColor(btnFocusBgColor);
                getNegativeButton().setUnFocusedBackgroundColor(btnUnFocusBgColor);
            }

            return kkDialogNew;
        }

        /**
         * Builds a new dialog each call, so calling show() twice opens two dialogs.
         */
        public KKDialog show() {
            KKDialog kkDialogNew = create();
            kkDialogNew.show();
            // The window animation is set after show(). The dialog object is returned so the
            // caller can use getEditor() or dismiss it.
            kkDialogNew.getWindow().setWindowAnimations(R.style.KKDialog_Animation_style);
            return kkDialogNew;
        }

        /**
         * Valid only after create() or show(). Before that mKKDialogNew is null and this throws
         * NullPointerException.
         */
        public KKButton getNegativeButton() {
            return mKKDialogNew.mNegativeButton;
        }

        public KKButton getPositiveButton() {
            return mKKDialogNew.mPositiveButton;
        }
    }

    /**
     * These private setters are shared by Builder.create and Editor. Each one checks its view,
     * because the field stays null when the chosen layout lacks that view.
     */
    private void setTitle(String title){
        if (mTitle != null)
            mTitle.setText(title);
    }

    private void setTitleColor(int titleColor) {
        if (mTitle != null)
            mTitle.setTextColor(titleColor);
    }

    private void setMessageColor(int messageColor) {
        if (mMessage != null)
            mMessage.setTextColor(messageColor);
    }

    private void setActionTextColor(int actionTextColor) {
        if (mActionText != null)
            mActionText.setTextColor(actionTextColor);
    }

    /**
     * A null drawable leaves the icon view as it is. create() hides the view separately when no
     * icon was given.
     */
    private void setIcon(Drawable iconDrawable) {
        if (iconDrawable != null && mIcon != null) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Expects the inflated layout to hold a LinearLayout with id content_root, and sets the
     * background on it instead of the window.
     */
    private void setBackground(Drawable bgDrawable) {
        if (bgDrawable != null) {
            final LinearLayout root = (LinearLayout) findViewById(R.id.content_root);
            root.setBackground(bgDrawable);
        }
    }

    private void setMessage(CharSequence message) {
        if (message != null && mMessage != null) {
            mMessage.setVisibility(View.VISIBLE);
            mMessage.setText(message);
        }
    }

    private void setActionText(CharSequence actionText){
        if (actionText != null && mActionText != null){
            mActionText.setVisibility(View.VISIBLE);
            mActionText.setText(actionText);
        }
    }

    private TextView getMessage() {
        return mMessage;
    }

    private void setNegativeButton(CharSequence text,
                                      DialogInterface.OnClickListener listener) {
        // A null text becomes an empty string, so the button still shows, with no label, and its
        // listener is still stored.
        if (text == null) text = "";
        if (mNegativeButton != null) {
            mNegativeButton.setVisibility(View.VISIBLE);
            mNegativeButton.setText(text);
            // The listener is stored only when the button exists, so in the other layouts onClick
            // and the key listener never see it.
            mNegativeListener = listener;
        }
    }

    private void setPositiveButton(CharSequence text,
                                      DialogInterface.OnClickListener listener) {
        if (text == null) text = "";
        if (mPositiveButton != null) {
            mPositiveButton.setVisibility(View.VISIBLE);
            mPositiveButton.setText(text);
            mPositiveListener = listener;
        }
    }

    /**
     * Sets the text before making the view visible. This is a no-op outside the text-only layout.
     * setCustomText below works the same way.
     */
    private void setCustomTitle(@NonNull String customTitle){
        if (mCustomTitle != null){
            mCustomTitle.setText(customTitle);
            mCustomTitle.setVisibility(View.VISIBLE);
        }
    }

    private void setCustomText(@NonNull String customText){
        if (mCustomText != null){
            mCustomText.setText(customText);
            mCustomText.setVisibility(View.VISIBLE);
        }
    }
}
