/*
 * Wraps a playlist of media segments, where each PlaylistBean keeps its seek flag, ad flag,
 * length, start time and url as strings that callers must parse or compare themselves.
 */
package com.belsalio.sdk.core.base;

import java.util.List;

public class AdPlayInfo {
	/**
	 * 播放列表,需要切片的列表
	 */
	private List<PlaylistBean> playlist;

	/**
	 * Leaves playlist null until setPlaylist runs, so getPlaylist on a fresh object returns null.
	 */
	public AdPlayInfo() {
	}
	
	public List<PlaylistBean> getPlaylist() {
		return playlist;
	}

	public void setPlaylist(List<PlaylistBean> playlist) {
		this.playlist = playlist;
	}

	/**
	 * Static, so entries can be built without an AdPlayInfo instance.
	 */
	public static class PlaylistBean {
		/**
		 * 可否seek
		 */
		private String canSeek;
		/**
		 * 是否是广告
		 */
		private String isAd;
		/**
		 * 该片源的长度
		 */
		private String length;
		/**
		 * 该片源在播放列表中的开始时间
		 */
		private String starttime;
		/**
		 * 片源地址
		 */
		private String url;

		public String getCanSeek() {
			return canSeek;
		}

		public String getIsAd() {
			return isAd;
		}

		public String getLength() {
			return length;
		}

		public String getStarttime() {
			return starttime;
		}

		public String getUrl() {
			return url;
		}

		public void setCanSeek(String canSeek) {
			this.canSeek = canSeek;
		}

		public void setIsAd(String isAd) {
			this.isAd = isAd;
		}

		public void setLength(String length) {
			this.length = length;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
