/*
 * Runs work on a thread pool and hands results back to the Android main thread. One lazily created
 * instance owns a cached pool and a Handler bound to the main Looper. For a Worker, execute runs
 * doInBackground in a FutureTask on the pool and posts onPostExecute through the Handler. On
 * cancellation or interrupt it calls abort and posts onCanceled. The Callable and Runnable
 * overloads only submit to the same pool, with no main-thread step.
 */
package com.selnolix.logincenter.dataloader.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * 自定义的异步执行类库
 * 该类库既可以异步执行任务，也可以把结果传递回主线程。
 * 更新Ui
 */
public class AsyncExecutor {
    /**
     * Log TAG
     */
    private final String TAG =AsyncExecutor.class.getSimpleName();
    /**
     * 执行的线程池
     */
    private final ExecutorService mThreadPool;

    /**
     * Bound to the main Looper, so every posted callback runs on the UI thread whichever thread
     * posts it.
     */
    private final Handler gHandler;

    private static AsyncExecutor mInstance = null;

    /**
     * 单例模式
     * @return  单例
     */
    public static AsyncExecutor getInstance() {
        // The unlocked check lets calls after creation skip synchronization, and the second check
        // inside the lock stops two racing threads from each building an instance.
        if(mInstance ==null){
            synchronized (AsyncExecutor.class){
                if (mInstance==null){
                    mInstance = new AsyncExecutor();
                }
            }
        }
        return mInstance;
    }

    /**
     * 立即关闭现有的线程池
     */
    public synchronized void shutdownNow(){
        if(mThreadPool != null && !mThreadPool.isShutdown()){
            mThreadPool.shutdownNow();
        }
    }

    /**用户需要设置的在 非UI线程中执行的任务
     * @param <T> 结果类型
     */
    public static abstract class Worker<T>{
        /**
         * 这里用于执行后台线程中的任务
         * 此部分可以耗时
         * @return 返回你设置的需要返回的东西
         */
        protected abstract T doInBackground();

        /**
         * 这个方法是在主线程，调用doInBackground处理之后
         * @param result 传入的是doInBackground()中返回的
         */
        protected abstract void onPostExecute(T result);

        /**
         * 该方法会在任务取消时候被调用
         */
        protected void onCanceled(){
            //取消异步任务
        }

        /**
         * Called from done() on the thread that completes or cancels the task, not on the main
         * thread, and does nothing unless overridden.
         */
        protected void abort(){
            //停止正在执行的任务，将其销毁
        }
    }

    private AsyncExecutor(){
        this(null);
    }

    private AsyncExecutor(ExecutorService threadPool) {
        if(threadPool ==null){
           mThreadPool = Executors.newCachedThreadPool();
        }
        else {
            mThreadPool = threadPool;
        }
        gHandler = new Handler(Looper.getMainLooper());
    }


    /**
     *
     * @param worker 设置异步操作
     * @param <T> 泛型
     * @return 任务的FutureTask
     */
    public <T> FutureTask<T> execute(final Worker<T> worker){
        Callable<T> task = new Callable<T>() {
            @Override
            public T call() throws Exception {
                // Runs on a pool thread. If this throws, postResult is skipped, so onPostExecute
                // is never posted and done() receives an ExecutionException.
                T result = worker.doInBackground();
                // The result is posted to the main thread and also returned, so futureTask.get()
                // yields the same value.
                return postResult(worker,result);
            }
        };

        FutureTask<T> futureTask = new FutureTask<T>(task){
                                  @Override
                                  protected void done() {
                                         // get() does not block here because done() runs only
                                         // after the task has finished. It rethrows whatever ended
                                         // the task so each outcome can be routed below.
                                         try {
                                             get();//这里使用get是为了拦截异常

                                         } catch (InterruptedException | CancellationException e) {
                                             Log.e(TAG,String.valueOf(e.getMessage()));
                                             // abort runs at once on the current thread, while
                                             // onCanceled is only queued and runs later on the
                                             // main thread.
                                             worker.abort();
                                             postCancel(worker);
                                             e.printStackTrace();
                                         }catch (ExecutionException e){
                                             Log.e(TAG,e.getMessage());
                                             e.printStackTrace();

                                             // Rethrows the exception from doInBackground on the
                                             // thread completing the task, instead of leaving it
                                             // only inside the Future.
                                             throw new RuntimeException("An error occurred while executing doInBackground()",e.getCause());
                                         }
                                  }
                      };
           mThreadPool.execute(futureTask);
           return futureTask;
    }

    private <T> T postResult(final Worker<T> worker, final T result) {
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                worker.onPostExecute(result);
            }
        });
        return result;
    }

    private <T> void postCancel(final Worker<T> worker) {
        gHandler.post(new Runnable() {
            @Override
            public void run() {
                worker.onCanceled();
            }
        });
    }

    /**
     * 直接执行异步任务，但不提供回调
     *
     * @param callable 任务
     * @param <T>      返回值类型
     * @return 任务的FutureTask
     */
    public <T> FutureTask<T> execute(final Callable<T> callable) {
        // There is no Handler step, so results and failures reach the caller only through the
        // returned FutureTask.
        FutureTask<T> futureTask = new FutureTask<T>(callable);
        mThreadPool.execute(futureTask);
        return futureTask;
    }

    /**
     * 执行异步任务
     *
     * @param runnable 任务
     */
    public void execute(Runnable runnable) {
        mThreadPool.execute(runnable);
    }


}
