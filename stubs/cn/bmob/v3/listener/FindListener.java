/*
 * Stand-in for the Bmob SDK's cn.bmob.v3.listener.FindListener (Bmob is not served), written from the project's
 * callers: hears the result of BmobQuery.findObjects, the objects found or the error. Its type argument names
 * the class looked for.
 */
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {

    public abstract void done(List<T> result, BmobException e);
}
