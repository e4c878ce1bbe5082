/*
 * A mutable holder for the local proxy's reported versions and transfer figures. Each value is
 * kept as the raw string it was given, with no parsing, checking or default, so any field not yet
 * set stays null.
 */
package com.mirono.android.client.UpAndAu.model;

/**
 * Fields of the local proxy's /info reply.
 */
public class LocalProxyInfo {
	private String version;
	private String buildVersion;
	private String vliveVersion;
	/**
	 * bufratio, downspeed and the speed fields below are stored as text. A caller that needs a
	 * number must parse it itself and handle null or malformed values.
	 */
	private String bufratio;
	private String downspeed;
	private String vooletvVersion;
	private String agentVersion;
	private String realtimeSpeed;
	private String averageSpeed;

	/**
	 * Returns null until setVersion has been called.
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public void setVliveVersion(String vliveVersion) {
		this.vliveVersion = vliveVersion;
	}

	public void setBufratio(String bufratio) {
		this.bufratio = bufratio;
	}

	public void setDownspeed(String downspeed) {
		this.downspeed = downspeed;
	}

	public void setVooletvVersion(String vooletvVersion) {
		this.vooletvVersion = vooletvVersion;
	}

	public void setAgentVersion(String agentVersion) {
		this.agentVersion = agentVersion;
	}

	public void setRealtimeSpeed(String realtimeSpeed) {
		this.realtimeSpeed = realtimeSpeed;
	}

	public void setAverageSpeed(String averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
}
