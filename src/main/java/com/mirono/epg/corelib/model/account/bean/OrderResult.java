/*
 * Holds the sequence number returned by an order request, in addition to what BaseInfo carries.
 * The setter and getter pass the string through unchanged.
 */
package com.mirono.epg.corelib.model.account.bean;

import com.cylalor.tv.common.base.BaseInfo;

/**
 * 
 *　订购结果
 * 
 */
public class OrderResult extends BaseInfo {
    
    /*
     * 订购请求序列号
     */
    private String respsequenceno;
    
    /**
     * 设置订购请求序列号
     * @param respsequenceno
     */
    public void setRespSequenceNo(String respsequenceno){
        this.respsequenceno=respsequenceno;
    }
    
    /**
     * 获取订购请求序列号
     * @return
     */
    public String getRespSequenceNo(){
        return respsequenceno;
    }
    
}
