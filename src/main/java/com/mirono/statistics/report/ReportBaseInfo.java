/*
 * Holds five identifying strings for a report (oemId, appId, appVersion, hid, uid) and carries
 * them between Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel must handle the fields in the same order, because a Parcel stores values by
 * position, not by name.
 */
package com.mirono.statistics.report;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportBaseInfo implements Parcelable{
	private String oemId=null;
	/**
	 * Only the no-argument constructor leaves this at "-1". The five-argument constructor and
	 * createFromParcel both replace it with whatever they are given.
	 */
	private String appId="-1";
	private String appVersion=null;
	private String hid=null;
	private String uid=null;
	
	public ReportBaseInfo() {
	}
	
	public ReportBaseInfo(String oemId, String appId, String appVersion, String hid, String uid) {
		super();
		this.oemId = oemId;
		this.appId = appId;
		this.appVersion = appVersion;
		this.hid = hid;
		this.uid = uid;
	}
	public String getOemId() {
		return oemId;
	}
	public String getAppId() {
		return appId;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public String getHid() {
		return hid;
	}
	public String getUid() {
		return uid;
	}
	@Override
	public String toString() {
		return "ReportBaseInfo [oemid=" + oemId + ", appId=" + appId
				+ ", appversion=" + appVersion + ", hid=" + hid + ", "
				+ "uid=" + uid + "]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format: oemId, appId, appVersion, hid, uid. Adding or reordering
		// a field means changing createFromParcel to match.
		dest.writeString(oemId);
		dest.writeString(appId);
		dest.writeString(appVersion);
		dest.writeString(hid);
		dest.writeString(uid);
	}
	public static final Parcelable.Creator<ReportBaseInfo> CREATOR= new Parcelable.Creator<ReportBaseInfo>() {
		@Override
		public ReportBaseInfo createFromParcel(Parcel source) {
			// Builds the object with the empty constructor and then assigns each field straight
			// from the parcel. A null written by writeString is read back as null.
			ReportBaseInfo reportBaseInfo=new ReportBaseInfo();
			reportBaseInfo.oemId=source.readString();
			reportBaseInfo.appId=source.readString();
			reportBaseInfo.appVersion=source.readString();
			reportBaseInfo.hid=source.readString();
			reportBaseInfo.uid=source.readString();
			return reportBaseInfo;
		}
		@Override
		public ReportBaseInfo[] newArray(int size) {
			return new ReportBaseInfo[size];
		}
	};
}
