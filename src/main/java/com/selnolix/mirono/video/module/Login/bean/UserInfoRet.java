/*
 * Data holder for the user-info reply: code and message strings at the top and a nested holder
 * with unionid, nickname and headimgurl strings; every method only stores or returns a field.
 */
package com.selnolix.mirono.video.module.Login.bean;

/**
 * Reply of the WeChat login user-info call. user_info is set when ret_code is "0".
 */
public class UserInfoRet {
    /**
     * A string, so callers compare it with equals rather than as a number or with ==.
     */
    private String ret_code;
    private String ret_msg;
    /**
     * May be null in any reply, so read it only after the code check has passed.
     */
    private UserInfoBean user_info;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public static class UserInfoBean {
        private String unionid;
        private String nickname;
        private String headimgurl;

        public String getUnionid() {
            return unionid;
        }

        public void setUnionid(String unionid) {
            this.unionid = unionid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }
    }
}
