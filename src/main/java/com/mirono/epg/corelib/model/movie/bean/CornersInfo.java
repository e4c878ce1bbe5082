/*
 * Response type whose payload is a FilmListInfo holding a Total count as text, a single FilmInfo
 * with Aid and Mtype, and a CornersBean. Both nested classes are static, so they can be built
 * without a CornersInfo, and every accessor is plain.
 */
package com.mirono.epg.corelib.model.movie.bean;

/**
 * 角标
 */
public class CornersInfo extends BaseMovieBean {
	private FilmListInfo FilmList;

	public FilmListInfo getFilmList() {
		return FilmList;
	}

	public void setFilmList(FilmListInfo filmList) {
		FilmList = filmList;
	}

	public static class FilmListInfo {
		/**
		 * Text, so the caller must parse it to use it as a number.
		 */
		private String Total;

		private FilmInfo Film;

		private CornersBean Corners;

		public CornersBean getCorners() {
			return Corners;
		}

		public FilmInfo getFilm() {
			return Film;
		}

		public String getTotal() {
			return Total;
		}

		public void setCorners(CornersBean corners) {
			Corners = corners;
		}

		public void setFilm(FilmInfo film) {
			Film = film;
		}

		public void setTotal(String total) {
			Total = total;
		}

	}

	public static class FilmInfo {
		private String Aid;
		private String Mtype;

		public String getAid() {
			return Aid;
		}

		public String getMtype() {
			return Mtype;
		}

		public void setAid(String aid) {
			Aid = aid;
		}

		public void setMtype(String mtype) {
			Mtype = mtype;
		}
	}

}
