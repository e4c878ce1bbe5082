/*
 * Serializable pair of a DataResult and a list of untyped option objects; both fields are public
 * as well as reachable through the accessors, and the setters store the given references as they
 * are.
 */
package com.mirono.android.client.UpAndAu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedBackOptionInfo implements Serializable {
    private static final long serialVersionUID = 404196357056509621L;
    public ArrayList<Object> optionArray;
    public DataResult dataResult;

    public DataResult getDataResult() {
        return this.dataResult;
    }

    public ArrayList<Object> getOptionArray() {
        return this.optionArray;
    }

    public void setDataResult(DataResult dataResult) {
        this.dataResult = dataResult;
    }

    public void setOptionArray(ArrayList<Object> optionArray) {
        this.optionArray = optionArray;
    }
}
