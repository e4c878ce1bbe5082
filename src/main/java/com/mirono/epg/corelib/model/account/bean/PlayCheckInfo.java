package com.mirono.epg.corelib.model.account.bean;

import java.util.List;

/**
 * Reply of the play check. productInfo is the film's product: fee above 0 with order "0" means
 * the film is not bought (trial). The product and film lists come from the older reply form.
 */
public class PlayCheckInfo extends BaseAccountInfo {
	private String reqno;
	private ProductInfo productInfo;
	private List<Product> productList;
	private List<PFilm> pfilmList;
	private String totalFilmCount;
	private String pageNo;
	private String pageSize;
	private String totalPage;

	/** A film of the film list, with its products. */
	public static class PFilm {
		public String msid;
		public String classify;
		public String sid;
		public List<Fsproduct> fsproductList;
	}

	/** A product of a film: its ids, whether it was viewed or ordered, and its period. */
	public static class Fsproduct {
		public String mid;
		public String sgpid;
		public String viewed;
		public String order;
		public String pid;
		public String stime;
		public String etime;
		public List<String> plist;
	}

	public ProductInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductInfo productInfo) {
		this.productInfo = productInfo;
	}

	public void setReqno(String reqno) {
		this.reqno = reqno;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	public void setPfilmList(List<PFilm> pfilmList) {
		this.pfilmList = pfilmList;
	}

	public void setTotalFilmCount(String totalFilmCount) {
		this.totalFilmCount = totalFilmCount;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
