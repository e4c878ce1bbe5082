/*
 * Holds one error-code entry tied to an OEM pair, with the same defaults as ErrorCodePojo: code
 * "99000000", subsystem "99", a generic busy message and WARN level. Status defaults to 1 here. An
 * entry is either built empty and filled through setters, or copied field by field from an
 * ErrorCodePojo, in which case the OEM fields stay null until they are set. The lookup key is
 * rebuilt from oemInfo, oemType and errorCode on each getKey call. The key field that toString
 * prints is only as current as the last getKey call.
 */
package com.cylalor.tv.common.error.pojo;

import com.cylalor.tv.common.error.container.ErrorLevel;

/*
 * 错误码oem
 * key=oemInfo+_+oemType+_+errorCode
 */
public class ErrorCodeOemPojo {
	/**
	 * Cache of the last value built by getKey; nothing else writes it, so it is null until getKey
	 * runs.
	 */
	private String key;
	private String oemInfo;
	private String oemType;
	private String errorCode = "99000000";
	private String subSys = "99";
	private String subSysName = "错误码SDK";
	private String message = "系统繁忙，请稍后再试！！";
	private String scene;
	private String solution;
	private String oldErrorCode;
	private String errorSources;
	private String remark;
	/**
	 * Starts at 1, unlike ErrorCodePojo whose status starts at 0; the copying constructor
	 * overwrites it with the source's value.
	 */
	private int status = 1;
	private String sessionId;
	private int errorLevel = ErrorLevel.WARN.getLevel();

	
	public ErrorCodeOemPojo(){}
	/**
	 * Copies every field of the source, including status and errorLevel, so none of this class's
	 * defaults survive. oemInfo and oemType stay null, so callers must set them before getKey
	 * yields a useful key. A null argument fails with NullPointerException at the first getter.
	 */
	public ErrorCodeOemPojo(ErrorCodePojo errorCodePojo){
		oemInfo=null;
		oemType=null;
		this.errorCode=errorCodePojo.getErrorCode();
		this.subSys=errorCodePojo.getSubSys();
		this.subSysName=errorCodePojo.getSubSysName();
		this.message=errorCodePojo.getMessage();
		this.scene=errorCodePojo.getScene();
		this.solution=errorCodePojo.getSolution();
		this.oldErrorCode=errorCodePojo.getOldErrorCode();
		this.errorSources=errorCodePojo.getErrorSources();
		this.remark=errorCodePojo.getRemark();
		this.status=errorCodePojo.getStatus();
		this.sessionId=errorCodePojo.getSessionId();
		this.errorLevel=errorCodePojo.getErrorLevel();
	}
	
	
	public String getErrorCode() {
		return errorCode;
	}

	public int getErrorLevel() {
		return errorLevel;
	}

	public String getErrorSources() {
		return errorSources;
	}

	public String getKey() {
		// With oemInfo "A", oemType "B" and errorCode "99000000" this gives "A_B_99000000".
		// StringBuffer appends a null part as the text "null", so an entry copied from
		// ErrorCodePojo without setting OEM fields gives "null_null_99000000".
		key=new StringBuffer(200).append(getOemInfo()).append("_").append(getOemType()).append("_").append(getErrorCode()).toString();
		return key;
	}

	public String getMessage() {
		return message;
	}

	public String getOemInfo() {
		return oemInfo;
	}

	public String getOemType() {
		return oemType;
	}

	public String getOldErrorCode() {
		return oldErrorCode;
	}

	public String getRemark() {
		return remark;
	}

	public String getScene() {
		return scene;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSolution() {
		return solution;
	}

	public int getStatus() {
		return status;
	}

	public String getSubSys() {
		return subSys;
	}

	public String getSubSysName() {
		return subSysName;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}

	public void setErrorSources(String errorSources) {
		this.errorSources = errorSources;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOemInfo(String oemInfo) {
		this.oemInfo = oemInfo;
	}

	public void setOemType(String oemType) {
		this.oemType = oemType;
	}

	public void setOldErrorCode(String oldErrorCode) {
		this.oldErrorCode = oldErrorCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSubSys(String subSys) {
		this.subSys = subSys;
	}

	public void setSubSysName(String subSysName) {
		this.subSysName = subSysName;
	}

	@Override
	public String toString() {
		// Prints the key field as last stored by getKey, which is null if getKey was never called,
		// even when the OEM fields are set.
		return "ErrorCodeOemPojo [key=" + key + ", oemInfo=" + oemInfo
				+ ", oemType=" + oemType + ", errorCode=" + errorCode
				+ ", subSys=" + subSys + ", subSysName=" + subSysName
				+ ", message=" + message + ", scene=" + scene + ", solution="
				+ solution + ", oldErrorCode=" + oldErrorCode
				+ ", errorSources=" + errorSources + ", remark=" + remark
				+ ", status=" + status + ", sessionId=" + sessionId
				+ ", errorLevel=" + errorLevel + "]";
	}
	

}
