package com.belsalio.sdk.core.base;

public class Slice {
	/**
	 * new value: whether this media has reported the START monitor link for
	 * PV/UV.
	 */
	public boolean mHasReportStart;

	/**
	 * new value: whether this medai has reported the STOP monitor link for
	 * PV/UV.
	 */
	public boolean mHasReportStop;

	/**
	 * The current media entity for PV/UV.
	 */
	public MediaInfo mCurrentMediaInfo;

	/**
	 * Start duration in the whole timeline.
	 */
	public int mStartTime;

	/**
	 * End duration in the whole timeline.
	 */
	public int mEndTime;

	/**
	 * Media duration, endTime - startTime.
	 */
	public int mLength;

	/**
	 * Whether this slice is the tv commercial break.
	 */
	public boolean mIsTVCMiddle;

	/**
	 * mLength is fixed here as endTime - startTime, e.g. 10 and 30 give 20; it is negative if end
	 * precedes start, and later edits to the public fields never update it.
	 */
	public Slice(int startTime, int endTime, boolean isTVCMiddle, MediaInfo mediaInfo) {
		this.mStartTime = startTime;
		this.mEndTime = endTime;
		this.mLength = mEndTime - mStartTime;

		this.mIsTVCMiddle = isTVCMiddle;

		this.mHasReportStart = mHasReportStop = false;

		this.mCurrentMediaInfo = mediaInfo;
	}

	@Override
	public String toString() {
		return "{start=" + mStartTime + " , end=" + mEndTime + " , isTVCM= " + mIsTVCMiddle + "}";
	}
}
