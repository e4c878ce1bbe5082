/*
 * Snapshot of an error for statistics. It copies every field of an ErrorCodeOemPojo, or of an
 * ErrorCodePojo with the OEM fields left null, and stamps activateTime with the current epoch
 * milliseconds. After construction only errorLevel and errorStack can change, through their
 * setters. The other fields are fixed; only errorCode and message have getters.
 */
package com.cylalor.tv.common.error.pojo;

public class StatisticsErrorPojo {
	private String oemInfo;
	private String oemType;
	private String errorCode;
	private String subSys;
	private String subSysName;
	private String message;
	private String scene;
	private String solution;
	private String oldErrorCode;
	private String errorSources;
	private String remark;
	private int status;
	private String sessionId;
	private int errorLevel;
	/**
	 * Not filled by either constructor; stays null until setErrorStack is called.
	 */
	private String errorStack;
	/**
	 * Set from System.currentTimeMillis in both constructors, so it records when the snapshot was
	 * made.
	 */
	private long activateTime;
	
	/**
	 * Takes the OEM fields from the source, so two snapshots of the same code under different OEM
	 * pairs stay distinct.
	 */
	public StatisticsErrorPojo(ErrorCodeOemPojo errorCodeOemPojo){
		oemInfo=errorCodeOemPojo.getOemInfo();
		oemType=errorCodeOemPojo.getOemType();
		errorCode=errorCodeOemPojo.getErrorCode();
		subSys=errorCodeOemPojo.getSubSys();
		subSysName=errorCodeOemPojo.getSubSysName();
		message=errorCodeOemPojo.getMessage();
		scene=errorCodeOemPojo.getScene();
		solution=errorCodeOemPojo.getSolution();
		oldErrorCode=errorCodeOemPojo.getOldErrorCode();
		errorSources=errorCodeOemPojo.getErrorSources();
		remark=errorCodeOemPojo.getRemark();
		status=errorCodeOemPojo.getStatus();
		sessionId=errorCodeOemPojo.getSessionId();
		errorLevel=errorCodeOemPojo.getErrorLevel();
		activateTime=System.currentTimeMillis();
	}
	
	/**
	 * Same copy as the other constructor, but the source has no OEM fields, so oemInfo and oemType
	 * are null.
	 */
	public StatisticsErrorPojo(ErrorCodePojo errorCodePojo){
		oemInfo=null;
		oemType=null;
		errorCode=errorCodePojo.getErrorCode();
		subSys=errorCodePojo.getSubSys();
		subSysName=errorCodePojo.getSubSysName();
		message=errorCodePojo.getMessage();
		scene=errorCodePojo.getScene();
		solution=errorCodePojo.getSolution();
		oldErrorCode=errorCodePojo.getOldErrorCode();
		errorSources=errorCodePojo.getErrorSources();
		remark=errorCodePojo.getRemark();
		status=errorCodePojo.getStatus();
		sessionId=errorCodePojo.getSessionId();
		errorLevel=errorCodePojo.getErrorLevel();
		activateTime=System.currentTimeMillis();
	}

	

	public String getErrorCode() {
		return errorCode;
	}


	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}


	public void setErrorStack(String errorStack) {
		this.errorStack = errorStack;
	}

	public String getMessage() {
		return message;
	}


	@Override
	public String toString() {
		return "StatisticsErrorPojo [oemInfo=" + oemInfo + ", oemType="
				+ oemType + ", errorCode=" + errorCode + ", subSys=" + subSys
				+ ", subSysName=" + subSysName + ", message=" + message
				+ ", scene=" + scene + ", solution=" + solution
				+ ", oldErrorCode=" + oldErrorCode + ", errorSources="
				+ errorSources + ", remark=" + remark + ", status=" + status
				+ ", sessionId=" + sessionId + ", errorLevel=" + errorLevel
				+ ", errorStack=" + errorStack + ", activateTime="
				+ activateTime + "]";
	}


	
	
}
