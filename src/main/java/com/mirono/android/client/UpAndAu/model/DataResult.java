package com.mirono.android.client.UpAndAu.model;

import java.io.Serializable;

/**
 * Result element of an upgrade reply: resultcode "0" means an upgrade is available.
 */
public class DataResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public String resultCode;
	public String resultText;

	public String getResultCode() {
		return resultCode;
	}
}
