package com.selnolix.tvpay.data;

/**
 * Holds the callback type of the query and authenticate calls, which are not open yet (see
 * KKPayClient).
 */
public class TaskModel {

    public interface TaskCallBack {
    }
}
