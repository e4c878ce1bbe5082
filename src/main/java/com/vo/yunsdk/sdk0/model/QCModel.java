/*
 * Holds the header fields, raw body bytes and parsed body list of a message in one shared object.
 * The private constructor and the eager static field mean getInstance and getQcModel return the
 * same instance until setQcModel swaps it. Callers fill the instance through setters, and every
 * later reader of the singleton sees those values, so the fields act as program-wide shared state.
 */
package com.vo.yunsdk.sdk0.model;

import java.util.Arrays;
import java.util.List;

public class QCModel {

    private int length;

    private int header_len;

    private byte msgtype;

    private byte[] module;

    private byte[] hid;

    private int oemid;

    private byte[] sid;

    private byte compress_mode;

    private byte compress_type;

    /**
     * token_len and acv read as zero until their setters run.
     */
    private byte token_len = 0;

    private short acv = 0;

    /**
     * count is a signed byte, so it spans -128 to 127; a value of 200 cast to byte reads back as
     * -56.
     */
    private byte count;

    /**
     * bodys holds raw bytes and listBodys holds QCBody objects; nothing here keeps the two in
     * step, so callers set each one themselves.
     */
    private byte[] bodys;

    private List<QCBody> listBodys;

    /**
     * Created when the class initializes, so getInstance returns null only if setQcModel has
     * stored null.
     */
    private static QCModel qcModel = new QCModel();

    private QCModel() {
    }

    public static QCModel getInstance() {
        return qcModel;
    }

    public static QCModel getQcModel() {
        return qcModel;
    }

    /**
     * Replaces the shared instance for every later call to getInstance and getQcModel; references
     * fetched earlier still point at the old object.
     */
    public static void setQcModel(QCModel qcModel) {
        QCModel.qcModel = qcModel;
    }

    public short getAcv() {
        return acv;
    }

    public byte[] getBodys() {
        return bodys;
    }

    public byte getCompress_mode() {
        return compress_mode;
    }

    public byte getCompress_type() {
        return compress_type;
    }

    public byte getCount() {
        return count;
    }

    public int getHeader_len() {
        return header_len;
    }

    public byte[] getHid() {
        return hid;
    }

    public int getLength() {
        return length;
    }

    public List<QCBody> getListBodys() {
        return listBodys;
    }

    public byte[] getModule() {
        return module;
    }

    public byte getMsgtype() {
        return msgtype;
    }

    public int getOemid() {
        return oemid;
    }

    public byte[] getSid() {
        return sid;
    }

    public byte getToken_len() {
        return token_len;
    }

    public void setAcv(short acv) {
        this.acv = acv;
    }

    /**
     * Stores the caller's array reference without copying it, so later writes to that array show
     * up here; setHid, setModule and setSid behave the same way.
     */
    public void setBodys(byte[] bodys) {
        this.bodys = bodys;
    }

    public void setCompress_mode(byte compress_mode) {
        this.compress_mode = compress_mode;
    }

    public void setCompress_type(byte compress_type) {
        this.compress_type = compress_type;
    }

    public void setCount(byte count) {
        this.count = count;
    }

    public void setHeader_len(int header_len) {
        this.header_len = header_len;
    }

    public void setHid(byte[] hid) {
        this.hid = hid;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setListBodys(List<QCBody> listBodys) {
        this.listBodys = listBodys;
    }

    public void setModule(byte[] module) {
        this.module = module;
    }

    public void setMsgtype(byte msgtype) {
        this.msgtype = msgtype;
    }

    public void setOemid(int oemid) {
        this.oemid = oemid;
    }

    public void setSid(byte[] sid) {
        this.sid = sid;
    }

    public void setToken_len(byte token_len) {
        this.token_len = token_len;
    }

    @Override
    public String toString() {
        // Arrays.toString prints element values, or null for an unset array, while listBodys
        // prints through the list's own toString.
        return "QCModel{" +
            "length=" + length +
            ", header_len=" + header_len +
            ", msgtype=" + msgtype +
            ", module=" + Arrays.toString(module) +
            ", hid=" + Arrays.toString(hid) +
            ", oemid=" + oemid +
            ", sid=" + Arrays.toString(sid) +
            ", compress_mode=" + compress_mode +
            ", compress_type=" + compress_type +
            ", token_len=" + token_len +
            ", acv=" + acv +
            ", count=" + count +
            ", bodys=" + Arrays.toString(bodys) +
            ", listBodys=" + listBodys +
            '}';
    }
}
