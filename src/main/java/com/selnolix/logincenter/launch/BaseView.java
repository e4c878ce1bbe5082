/*
 * Base class for the screens that ViewNavigator swaps inside one container of an Activity.
 * Subclasses supply the Android view, the views to focus on entry and on return, and whether the
 * screen may be returned to. The navigator drives the lifecycle: init, beforeLoadPerform,
 * afterLoadPerform and beforeCheckOutPerform on the forward path, and backPerform when the screen
 * is popped back. On each switch, the outgoing screen's sendMSG bundle is handed to the incoming
 * screen's dealWithMSG.
 */
package com.selnolix.logincenter.launch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseView {
    /**
     * Key of the entry that the default sendMSG fills with the sender's fully qualified class
     * name.
     */
    public static final String MSG_BEFORE_VIEW_CLASS_NAME_STRING = "msg_before_view_class_name";
    public Activity mActivity;
    public ViewGroup mRootView;
    public BaseView mBeforeView;
    protected BaseView(Activity activity, ViewGroup rootView) {
        mActivity = activity;
        mRootView = rootView;
    }

    /**
     * 当前View控制器执行的位置
     * View控制器的方法调用执行顺序如下：
     * <p>init</p>
     * <p> beforeLoadPerform</p>
     * <p> {@link View#requestFocus()}</p>
     * <p> afterLoadPerform</p>
     * ......
     * <p>beforeCheckOutPerform</p>
     * <p> backPerform</p>
     */
    public abstract void init();
    public void beforeLoadPerform() {
    }
    public void afterLoadPerform() {
    }
    /**
     * Returning true makes the navigator call doBack on a back key instead of popping its back
     * stack.
     */
    public Boolean doBackSelf(){
        return false;
    }
    public void doBack(){

    }
    public void beforeCheckOutPerform() {
    }
    /**
     * Called on the outgoing screen by the navigator, whose bundle goes to the incoming screen's
     * dealWithMSG; returning null skips that step.
     */
    public Bundle sendMSG() {
        Bundle bundle = new Bundle();
        bundle.putString(MSG_BEFORE_VIEW_CLASS_NAME_STRING, this.getClass().getName());
        return bundle;
    }
    public void dealWithMSG(Bundle bundle) {
    }
    public void backPerform() {
    }
    /**
     * When true, this screen is pushed onto the back stack as another screen replaces it.
     */
    public abstract Boolean isAllowBack();
    /**
     * A root screen clears the whole back stack when shown.
     */
    public boolean isRoot() {
        return false;
    }

    public abstract View getView();

    /**
     * May be null, in which case no focus is requested on entry.
     */
    public abstract View getEnterFocusView();

    public abstract View getBackFocusView();

    public abstract void destroy();
}
