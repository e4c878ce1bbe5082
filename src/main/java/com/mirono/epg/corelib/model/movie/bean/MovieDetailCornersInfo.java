/*
 * Models a reply that carries a film count and a film's id and type, plus nested types for corner
 * marks that give a code and a position.
 */
package com.mirono.epg.corelib.model.movie.bean;

import java.util.List;

/**
 * 获取角标列表bean
 */

public class MovieDetailCornersInfo extends BaseMovieBean {

	/**
	 * Inside this file, FilmListInfo means the nested class below, not the top-level class of the
	 * same name in this package, because a member class shadows it.
	 */
	private FilmListInfo MovieList;

	public FilmListInfo getFilmList() {
		return MovieList;
	}

	public void setFilmList(FilmListInfo filmList) {
		MovieList = filmList;
	}

	/**
	 * Wraps one corner item under a Corner key.
	 */
	public static class CornerInfoBean {
		private CornerItem Corner;

		public CornerItem getCorner() {
			return Corner;
		}

		public void setCorner(CornerItem corner) {
			Corner = corner;
		}
	}

	/**
	 * Holds a list of wrapped corner items; the outer class keeps no field of this type.
	 */
	public static class CornerInfo {
		private List<CornerInfoBean> Corners;

		public List<CornerInfoBean> getCorners() {
			return Corners;
		}

		public void setCorners(List<CornerInfoBean> corners) {
			Corners = corners;
		}
	}

	/**
	 * Holds one film's id and type under the Movie key, plus Total as an unparsed string; the
	 * accessors are named getFilm and setFilm.
	 */
	public static class FilmListInfo {
		private FilmInfo Movie;
		private String Total;

		public FilmInfo getFilm() {
			return Movie;
		}

		public String getTotal() {
			return Total;
		}

		public void setFilm(FilmInfo film) {
			Movie = film;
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

	/**
	 * Code and Position are both kept as plain strings and are not checked.
	 */
	public static class CornerItem {
		private String Code;
		private String Position;

		public String getCode() {
			return Code;
		}

		public String getPosition() {
			return Position;
		}

		public void setCode(String code) {
			Code = code;
		}

		public void setPosition(String position) {
			Position = position;
		}
	}
}
