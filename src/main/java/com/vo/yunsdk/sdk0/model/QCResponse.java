/*
 * Holds lengths, a version and code, the same policy fields QCPolicy has but in narrower types,
 * and a raw body. Each field keeps a fixed signed Java width (byte, short or int), so stored
 * values are limited to that width. Setters store values and array references as given without
 * checks, and toString prints both arrays element by element.
 */
package com.vo.yunsdk.sdk0.model;

import java.util.Arrays;

public class QCResponse {

    private int length;

    private int header_len;

    /**
     * pb_length and protocol_length are shorts, so they top out at 32767; 40000 cast to short
     * reads back as -25536.
     */
    private short pb_length;

    private short protocol_length;

    private byte version;

    private byte code;

    private byte policy_change;

    private short acv;

    /**
     * access_switch is one signed byte here but an int in QCPolicy; a byte 0xFF widens to -1, not
     * 255, while (value & 0xFF) gives 255.
     */
    private byte access_switch;

    private int no_access_vp;

    private int mats;

    private short mat;

    /**
     * domain_len_vd sits beside new_domain, but the setters never compare them, so this byte and
     * the array length can differ.
     */
    private byte domain_len_vd;

    /**
     * new_domain is raw bytes here while QCPolicy holds a String; turning it into that String
     * means decoding with a charset, which nothing in this class does.
     */
    private byte[] new_domain;

    private int local_max_num;

    /**
     * is_time_out is a byte and time_out a short, against ints in QCPolicy, so time_out ranges
     * from -32768 to 32767.
     */
    private byte is_time_out;

    private short time_out;

    /**
     * body keeps the caller's array reference, so changes to that array after setBody show through
     * getBody and toString.
     */
    private byte[] body;

    public byte getAccess_switch() {
        return access_switch;
    }

    public short getAcv() {
        return acv;
    }

    public byte[] getBody() {
        return body;
    }

    public byte getCode() {
        return code;
    }

    public byte getDomain_len_vd() {
        return domain_len_vd;
    }

    public int getHeader_len() {
        return header_len;
    }

    public byte getIs_time_out() {
        return is_time_out;
    }

    public int getLength() {
        return length;
    }

    public int getLocal_max_num() {
        return local_max_num;
    }

    public short getMat() {
        return mat;
    }

    public int getMats() {
        return mats;
    }

    public byte[] getNew_domain() {
        return new_domain;
    }

    public int getNo_access_vp() {
        return no_access_vp;
    }

    public short getPb_length() {
        return pb_length;
    }

    public byte getPolicy_change() {
        return policy_change;
    }

    public short getProtocol_length() {
        return protocol_length;
    }

    public short getTime_out() {
        return time_out;
    }

    public byte getVersion() {
        return version;
    }

    public void setAccess_switch(byte access_switch) {
        this.access_switch = access_switch;
    }

    public void setAcv(short acv) {
        this.acv = acv;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setCode(byte code) {
        this.code = code;
    }

    public void setDomain_len_vd(byte domain_len_vd) {
        this.domain_len_vd = domain_len_vd;
    }

    public void setHeader_len(int header_len) {
        this.header_len = header_len;
    }

    public void setIs_time_out(byte is_time_out) {
        this.is_time_out = is_time_out;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLocal_max_num(int local_max_num) {
        this.local_max_num = local_max_num;
    }

    public void setMat(short mat) {
        this.mat = mat;
    }

    public void setMats(int mats) {
        this.mats = mats;
    }

    public void setNew_domain(byte[] new_domain) {
        this.new_domain = new_domain;
    }

    public void setNo_access_vp(int no_access_vp) {
        this.no_access_vp = no_access_vp;
    }

    public void setPb_length(short pb_length) {
        this.pb_length = pb_length;
    }

    public void setPolicy_change(byte policy_change) {
        this.policy_change = policy_change;
    }

    public void setProtocol_length(short protocol_length) {
        this.protocol_length = protocol_length;
    }

    public void setTime_out(short time_out) {
        this.time_out = time_out;
    }

    public void setVersion(byte version) {
        this.version = version;
    }


    @Override
    public String toString() {
        // Arrays.toString prints each byte of new_domain and body as a signed number, so a byte
        // 0xC8 prints as -56, and an unset array prints as null.
        return "QCResponse{" +
            "length=" + length +
            ", header_len=" + header_len +
            ", pb_length=" + pb_length +
            ", protocol_length=" + protocol_length +
            ", version=" + version +
            ", code=" + code +
            ", policy_change=" + policy_change +
            ", acv=" + acv +
            ", access_switch=" + access_switch +
            ", no_access_vp=" + no_access_vp +
            ", mats=" + mats +
            ", mat=" + mat +
            ", domain_len_vd=" + domain_len_vd +
            ", new_domain=" + Arrays.toString(new_domain) +
            ", local_max_num=" + local_max_num +
            ", is_time_out=" + is_time_out +
            ", time_out=" + time_out +
            ", body=" + Arrays.toString(body) +
            '}';
    }
}
