/*
 * Error-code record exposing getters only, so its values come from the field defaults or from
 * whatever fills the private fields. copy and clone produce a field-for-field duplicate through
 * Object.clone. Because every field is a String or an int, the duplicate shares no mutable state
 * with the original.
 */
package com.cylalor.tv.common.error.pojo;

import com.cylalor.tv.common.error.container.ErrorLevel;

/**
 * 错误码
 */
public class ErrorCodePojo implements Cloneable {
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
	 * Defaults to 0, whereas ErrorCodeOemPojo starts at 1.
	 */
	private int status;
	private String sessionId;
	private int errorLevel = ErrorLevel.WARN.getLevel();

	@Override
	public String toString() {
		return "ErrorCodePojo [errorCode=" + errorCode + ", subSys=" + subSys
				+ ", subSysName=" + subSysName + ", message=" + message
				+ ", scene=" + scene + ", solution=" + solution
				+ ", oldErrorCode=" + oldErrorCode + ", errorSources="
				+ errorSources + ", remark=" + remark + ", status=" + status
				+ ", sessionId=" + sessionId + ", errorLevel=" + errorLevel
				+ "]";
	}

	/**
	 * The class implements Cloneable, so Object.clone does not throw here. The catch would only
	 * print the error and return null.
	 */
	public ErrorCodePojo copy() {
		ErrorCodePojo copy = null;
		try {
			copy=(ErrorCodePojo)super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return copy;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getSubSys() {
		return subSys;
	}

	/**
	 * Delegates to copy, which returns an ErrorCodePojo; callers of clone still need a cast
	 * because the declared type is Object.
	 */
	@Override
	public Object clone() {
		return copy();
	}

	public String getSubSysName() {
		return subSysName;
	}

	public String getMessage() {
		return message;
	}

	public String getScene() {
		return scene;
	}

	public String getSolution() {
		return solution;
	}

	public String getOldErrorCode() {
		return oldErrorCode;
	}

	public String getErrorSources() {
		return errorSources;
	}

	public String getRemark() {
		return remark;
	}

	public int getStatus() {
		return status;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getErrorLevel() {
		return errorLevel;
	}

}
