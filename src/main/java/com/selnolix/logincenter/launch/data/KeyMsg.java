package com.selnolix.logincenter.launch.data;

import com.google.gson.annotations.SerializedName;
import com.selnolix.logincenter.dataloader.data.Msg;

/**
 * Answer of the register and reset calls: besides code and message, a data object with the key
 * of the next step and the code that is swapped for an access token.
 */
public class KeyMsg extends Msg {
    @SerializedName("data")
    private DataBean mData;

    public DataBean getData() {
        return mData;
    }

    public static class DataBean {
        @SerializedName("key")
        private String mKey;
        @SerializedName("code")
        private String mCode;

        public String getKey() {
            return mKey;
        }

        public String getCode() {
            return mCode;
        }
    }
}
