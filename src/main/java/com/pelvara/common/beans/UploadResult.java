package com.pelvara.common.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of KKClient.sendMapLog: status 0 all sent, 2 the server timed out, 4 some were
 * refused; uploadlist names the logs the server took.
 */
public class UploadResult {

    private int status;
    private List<String> uploadlist = new ArrayList<String>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getUploadlist() {
        return uploadlist;
    }

    public void setUploadlist(List<String> uploadlist) {
        this.uploadlist = uploadlist;
    }
}
