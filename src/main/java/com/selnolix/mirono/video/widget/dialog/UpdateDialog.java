/*
 * Dialog that shows an update's notes and its download progress. The Builder inflates the layout
 * and subscribes itself to EventBus in create. Progress events then update the bar and text, and
 * an end event installs the downloaded file. Dismissing the dialog unsubscribes the Builder. Back
 * closes the dialog, and also the host activity when the upgrade is forced.
 */
package com.selnolix.mirono.video.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.app.bean.DownloadEndEvent;
import com.selnolix.mirono.video.app.bean.DownloadProgressEvent;
import com.selnolix.mirono.video.app.presenter.UpgradePresenter;
import com.selnolix.mirono.video.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context) {
        super(context);
    }

    public UpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public static class Builder {
        private Activity activity;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private TextView titleTextView;
        private TextView progressNum;
        private ProgressBar progressBar;
        private TextView updateContentView;
        private String updateContent;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setContent(String content) {
            this.updateContent = content;
            return this;
        }

        public UpdateDialog create() {
            // Makes repeated create() calls on the same Builder register it only once.
            if (!EventBus.getDefault().isRegistered(this)) { //判断当前是否已经注册过eventBus
                EventBus.getDefault().register(this); //注册eventBus
            }
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 加载布局
            final UpdateDialog dialog = new UpdateDialog(activity, R.style.Dialog);
            View layout = inflater.inflate(R.layout.update_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Without this, the Builder stays subscribed after the dialog closes and keeps
            // receiving download events.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (EventBus.getDefault().isRegistered(Builder.this)) {
                        EventBus.getDefault().unregister(Builder.this);
                    }
                }
            });
            // The views are held in Builder fields because the event handlers, not the dialog,
            // update them.
            titleTextView = (TextView) layout.findViewById(R.id.title);
            progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
            progressNum = (TextView) layout.findViewById(R.id.progress_num);
            updateContentView = (TextView) layout.findViewById(R.id.update_content);
            updateContentView.setText(updateContent);
            // 添加按键监听事件
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Ignores repeats from a held Back key. Returning false below leaves the event
                    // to the dialog's default handling as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        // When UpgradePresenter.isForced is set, Back finishes the host activity
                        // too. Otherwise only the dialog closes and the negative listener receives
                        // BUTTON_NEGATIVE.
                        if (UpgradePresenter.isForced) {
                            dialogInterface.dismiss();
                            activity.finish();
                        } else {
                            dialogInterface.dismiss();
                            if (negativeButtonClickListener != null) {
                                negativeButtonClickListener.onClick(dialogInterface, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    }
                    return false;
                }

            });
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DownloadProgressEvent event) {
            // progressBar is null until create() has run. Example: progress 42 sets the bar to 42
            // and the text to "正在下载 42%".
            if (progressBar != null) {
                progressBar.setProgress(event.getProgress());
                progressNum.setText("正在下载 " + event.getProgress() + "%");
            }
            // Any value of 100 or more switches the title to the finished text.
            if (event.getProgress() >= 100) {
                titleTextView.setText("下载完成");
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(DownloadEndEvent event) {
            // The path is read from SPUtils under NEW_VERSION_PATH with "" as the default. A
            // missing path therefore skips installation.
            String file = (String) SPUtils.get(activity, "NEW_VERSION_PATH", "");
            if (!file.isEmpty())
                UpgradePresenter.install(file, activity);
        }
    }
}
