/*
 * Keeps one process-wide registry that maps an integer business ID to a set of Observer callbacks,
 * created lazily through double-checked locking on the volatile instance. Observers register under
 * an ID, and RequestManager or notifyObserver later iterate that ID's set to deliver results.
 * register, unRegister, get and notifyObserver all synchronize on the bus instance.
 */
package com.selnolix.logincenter.dataloader.base;

import android.util.SparseArray;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventBus {
    private static volatile EventBus mInstance;
    private SparseArray<Set<Observer>> mObservers = new SparseArray<>();
    private EventBus() {}
    public static EventBus getInstance(){
        if (mInstance == null){
            synchronized (EventBus.class){
                if (mInstance == null){
                    mInstance = new EventBus();
                }
            }
        }
        return mInstance;
    }
    public synchronized void register(int businessID, Observer observer){
        // A set exists only after the first register for an ID. unRegister(id, observer) can leave
        // an empty set behind, and RequestManager's null check still treats that ID as registered.
        if (mObservers.get(businessID) == null){
            Set<Observer> set = new CopyOnWriteArraySet<>();
            set.add(observer);
            mObservers.append(businessID, set);
        }else if (!mObservers.get(businessID).contains(observer)){
            mObservers.get(businessID).add(observer);
        }
    }

    public synchronized void unRegister(int businessID){
        mObservers.remove(businessID);
    }

    public synchronized void unRegister(int businessID, Observer observer){
        if (mObservers.get(businessID) != null){
            mObservers.get(businessID).remove(observer);
        }
    }

    public synchronized Set<Observer> get(int businessID){
        return mObservers.get(businessID);
    }

    /**
     * 通知观察者
     * @param businessID　业务 ID
     * @param code　结果码
     * @param response　json字符串
     */
    public synchronized void notifyObserver(int businessID, int code, String response){
        if (mObservers.get(businessID) != null){
            for (Observer o : mObservers.get(businessID)){
                // Callbacks run on the caller's thread while the bus lock is held.
                o.response(businessID, code, response);
            }
        }
    }
}
