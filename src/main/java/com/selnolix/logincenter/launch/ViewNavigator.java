/*
 * Singleton that switches BaseView screens inside one container, keeps a back stack and a cache of
 * screen instances keyed by class name. show looks up or reflectively builds the screen, notifies
 * the outgoing screen, passes its message bundle to the incoming one, and schedules the view swap,
 * focus request and afterLoadPerform on the main handler. A back key either goes to the current
 * screen or pops the stack. The Activity must call getInstance(Activity) and setContainer before
 * show, and release to tear everything down.
 */
package com.selnolix.logincenter.launch;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.selnolix.logincenter.dataloader.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ViewNavigator {
        private static ViewNavigator instance;

        private ViewGroup rootView;
        private BaseView currentView;
        private BaseView previousView;
        private Stack<BaseView> viewStack = new Stack<>();
        /**
         * Holds one instance per screen class, so showing the same class again reuses its object
         * and its state.
         */
        private HashMap<String, BaseView> viewCache = new HashMap();
    Activity activity;


        private ViewNavigator(Activity mActivity) {

            activity=mActivity;
        }

        /**
         * Only the Activity from the first call is kept; later calls return the existing instance
         * until release clears it.
         */
        public static ViewNavigator getInstance(Activity activity) {
            if (instance == null) {
                synchronized (ViewNavigator.class) {
                    if (instance == null) {
                        instance = new ViewNavigator(activity);
                    }
                }
            }
            return instance;
        }

        /**
         * Resets all navigation state, so any screen shown later is built again against the new
         * container.
         */
        public void setContainer(ViewGroup rootView) {
            this.rootView = rootView;
            currentView = null;
            previousView = null;
            viewStack.clear();
            viewCache.clear();
        }


        public static ViewNavigator getInstance() {
            if (instance == null) {
                throw new IllegalAccessError("You must call init at first");
            }
            return instance;
        }


        public void show(Class<?> clazz) {
            BaseView view = getOrCreateView(clazz);
            setCurrentView(view);
        }
        /**
         * Order on a switch: a root screen clears the stack; otherwise the outgoing screen gets
         * beforeCheckOutPerform and is pushed if it allows back. The new screen then gets init,
         * the message and beforeLoadPerform, and the view swap is posted.
         */
        private void setCurrentView(BaseView view) {
            if (view == null) {
                LogUtil.d("setCurrentView:BaseView=null");
                return;
            }

            if (view.isRoot()) {
                viewStack.clear();
            } else if (currentView != null && currentView != view) {
                currentView.beforeCheckOutPerform();
                if (currentView.isAllowBack()) {
                    previousView = currentView;
                    viewStack.push(previousView);
                }
            }
            // If the view is already current, it is neither pushed nor initialised again.
            if (currentView != view)
            {// 初始化页面
                view.init();
                passMessage(view);
                view.beforeLoadPerform();
                // The swap runs in a later main-thread message, and the view is first detached
                // from any previous parent, since a view that still has a parent cannot be added
                // to the container.
                UiUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        rootView.removeAllViews();
                        if(view.getView().getParent()!=null)
                        {
                            ((ViewGroup)view.getView().getParent()).removeAllViews();
                        }
                        rootView.addView(view.getView());
                    }
                });
                if (view.getEnterFocusView() != null) {
                    view.getEnterFocusView().setFocusable(true);
                    // Focus is requested after 100 ms, and afterLoadPerform runs after 200 ms, so
                    // the screen sees its focus already requested in afterLoadPerform.
                    UiUtil.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.getEnterFocusView().requestFocus();
                        }
                    }, 100);
                }
                UiUtil.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.afterLoadPerform();
                    }
                }, 200);
                // currentView changes at once, before the posted swap has put the new view on
                // screen.
                currentView = view;
                android.util.Log.d("ViewFactory", currentView.toString());
            }
        }

        /**
         * Runs after init and before beforeLoadPerform of the incoming screen, and is skipped on
         * the very first show because there is no current screen.
         */
        private void passMessage(BaseView view) {
            if (currentView != null) {
                Bundle bundle = currentView.sendMSG();
                if (bundle != null) {
                    view.dealWithMSG(bundle);
                }
            }
        }

        /**
         * Returns true when the key was consumed. Back is consumed when the screen handles it or
         * when the stack is not empty; every other key returns false, so the Activity handles it.
         */
        public boolean dispatchKey(int keyCode, KeyEvent event) {
            boolean result = true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if(currentView!=null&&currentView.doBackSelf())
                    {
                        currentView.doBack();
                        break;
                    }else{
                        result = goBack();
                        break;
                    }

                default:
                    result = false;
            }
            return result;
        }

        /**
         * Re-attaches the popped screen at once, without init or the message step, and calls
         * backPerform instead. The screen being left is not pushed. An empty stack returns false,
         * so the back key reaches the Activity.
         */
        public boolean goBack() {
            if (!viewStack.empty()) {
                final BaseView view = viewStack.pop();
                rootView.removeAllViews();
                rootView.addView(view.getView());
                view.backPerform();
                currentView = view;
                if (view.getBackFocusView() != null) {
                    view.getBackFocusView().setFocusable(true);
                    UiUtil.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.getBackFocusView().requestFocus();
                        }
                    }, 100);
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * Calls destroy on every cached screen, including those no longer on the stack, and nulls
         * the singleton.
         */
        public void release() {
            if (rootView != null) {
                rootView.removeAllViews();
            }
            viewStack.clear();
            for (Map.Entry<String, BaseView> viewKV : viewCache.entrySet()) {
                if (viewKV.getValue() instanceof BaseView) {
                    viewKV.getValue().destroy();
                }
            }
            viewCache.clear();
            instance = null;
            System.gc();
        }

        public BaseView getOrCreateView(Class<?> clazz) {
            BaseView view = viewCache.get(clazz.getName());
            if (view == null) {
                view = createView(clazz);
            }
            return view;
        }

        /**
         * Needs a constructor taking (Activity, ViewGroup), which may be non-public because
         * setAccessible is used. If a caught reflection exception occurs or the object is not a
         * BaseView, the result is null, and setCurrentView logs it and does nothing.
         */
        private BaseView createView(Class<?> clazz) {
            BaseView view = null;
            try {
                Constructor constructor = clazz.getDeclaredConstructor(Activity.class, ViewGroup.class);
                constructor.setAccessible(true);

                Object constructorObject= constructor.newInstance(activity, rootView);
                view = constructorObject instanceof BaseView ? (BaseView) constructorObject : null;
            } catch (NoSuchMethodException e) {
                    e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            viewCache.put(clazz.getName(), view);
            LogUtil.i(clazz.getName() + "生成成功");
            return view;
        }

    }
