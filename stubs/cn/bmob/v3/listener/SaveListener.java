/*
 * Stand-in for the Bmob SDK's cn.bmob.v3.listener.SaveListener (Bmob is not served), written from the project's
 * callers: hears the result of BmobObject.save, the objectId or the error.
 */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {

    public abstract void done(T result, BmobException e);
}
