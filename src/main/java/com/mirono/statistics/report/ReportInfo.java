/*
 * Mutable carrier for a report's url, data and msg strings that can be passed between Android
 * components as a Parcelable. Fields are filled through the setters and serialized in declaration
 * order.
 */
package com.mirono.statistics.report;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportInfo implements Parcelable{
	private String url;
	private String data;
	private String msg;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public String toString() {
		return "ReportInfo [url=" + url + ", data=" + data + ", msg=" + msg
				+ "]";
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order url, data, msg must match the read order in createFromParcel, since the
		// parcel keeps values only by position.
		dest.writeString(url);
		dest.writeString(data);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<ReportInfo> CREATOR=new Creator<ReportInfo>() {
		@Override
		public ReportInfo createFromParcel(Parcel source) {
			ReportInfo report=new ReportInfo();
			report.url=source.readString();
			report.data=source.readString();
			report.msg=source.readString();
			return report;
		}
		@Override
		public ReportInfo[] newArray(int size) {
			return new ReportInfo[size];
		}
	};
}
