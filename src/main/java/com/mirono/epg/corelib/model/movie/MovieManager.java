/*
 * Builds query URLs for the film catalogue service and hands each one to a matching parser,
 * returning the parsed bean or null. Each fetch method takes a base URL from UrlManager by key and
 * appends its parameters. Null arguments are left out, booleans become 1/0 flags, and string
 * arrays become a comma-joined po value. It then logs the URL and calls the parser, and any
 * exception is printed and turns into a null result. Short overloads fill in default arguments and
 * delegate. The singleton also holds home-page data in public fields, which the *Cache getters
 * return when set and otherwise fetch afresh.
 */
package com.mirono.epg.corelib.model.movie;

import android.text.TextUtils;
import android.util.Log;

import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.cache.AppCacheManager;
import com.mirono.epg.corelib.model.movie.bean.ConfigBean;
import com.mirono.epg.corelib.model.movie.bean.ConfigInfo;
import com.mirono.epg.corelib.model.movie.bean.FilmClassInfo;
import com.mirono.epg.corelib.model.movie.bean.FilmListInfo;
import com.mirono.epg.corelib.model.movie.bean.FilmSetInfo;
import com.mirono.epg.corelib.model.movie.bean.MovieSetBean;
import com.mirono.epg.corelib.model.movie.bean.PortallabelInfo;
import com.mirono.epg.corelib.model.movie.parser.ConfigInfoParser;
import com.mirono.epg.corelib.model.movie.parser.FilmClassInfoParse;
import com.mirono.epg.corelib.model.movie.parser.FilmListInfoParse;
import com.mirono.epg.corelib.model.movie.parser.FilmSetInfoParse;
import com.mirono.epg.corelib.model.movie.parser.MovieDetailsInfoParse;
import com.mirono.epg.corelib.model.movie.parser.PortallabelInfoParse;
import com.mirono.epg.corelib.model.url.UrlManager;

import java.net.URLEncoder;

public class MovieManager {

	/**
	 * Constant true, so showLog always writes to logcat.
	 */
	private static final boolean DEBUG = true;
	private static final String TAG = MovieManager.class.getSimpleName();

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and JVM class
	 * initialisation makes that happen once even across threads.
	 */
	private static class SingletonHolder {
		private static final MovieManager instance = new MovieManager();
	}

	private MovieManager() {
	}

	public static MovieManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 获取一级和二级的电影栏目数据，使用默认参数值
	 * 
	 * @return
	 */
	public FilmClassInfo getColumnList() {
		// Defaults: no treeid or treetype, so no self flag either, plus all=0 and opl=0.
		return getColumnList(null, null, false, false, false);
	}

	/**
	 * 获取所有电影栏目数据附加二级子栏目，使用默认参数值
	 * 
	 * @return
	 */
	public FilmClassInfo getAllColumnList() {
		// Same as getColumnList() except that all=1 is sent.
		return getColumnList(null, null, false, true, false);
	}

	/**
	 * 获取栏目列表
	 * 
	 * @param treeid
	 * @param treetype
	 * @param self
	 * @param all
	 * @param opl
	 * @return
	 */
	public FilmClassInfo getColumnList(String treeid, String treetype,
			boolean self, boolean all, boolean opl) {
		FilmClassInfo filmClassInfo = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_getcolumnlist");
			// A null or empty base URL means the endpoint is not configured, and null is returned
			// without any request.
			if (!TextUtils.isEmpty(url)) {
				StringBuilder urlBuilder = new StringBuilder(url);
				if (treeid != null) {
					urlBuilder.append("&treeid=" + treeid);
				}
				if (treetype != null) {
					urlBuilder.append("&treetype=" + treetype);
				}
				// The self flag is only sent for a positive numeric treeid. A non-numeric treeid
				// makes parseInt throw, which the catch below turns into a null result. Example:
				// treeid "12" with self true gives "&treeid=12&self=1", while treeid "0" sends no
				// self flag.
				if (treeid != null && Integer.parseInt(treeid) > 0) {
					if (self) {
						urlBuilder.append("&self=1");
					} else {
						urlBuilder.append("&self=0");
					}
				}
				if (all) {
					urlBuilder.append("&all=1");
				} else {
					urlBuilder.append("&all=0");
				}
				if (opl) {
					urlBuilder.append("&opl=1");
				} else {
					urlBuilder.append("&opl=0");
				}
				// The same URL is logged twice, once through showLog and once through LogUtil.
				showLog(urlBuilder.toString());
				LogUtil.d("MovieManager---->getColumnList--->url----->"
						+ urlBuilder.toString());
				FilmClassInfoParse filmClassInfoParse = new FilmClassInfoParse();
				filmClassInfoParse.setUrl(urlBuilder.toString());
				filmClassInfo = filmClassInfoParse.getData();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getColumnList--url->+Exception:  " + e.getMessage());
		}
		return filmClassInfo;
	}

	/**
	 * 获取栏目下的一级影视列表，使用默认参数值
	 * 
	 * @param treeid
	 * @return
	 */
	public FilmListInfo getFilmCList(String treeid) {
		// Defaults: self=0, intro=0 and opa=0, with no page, pagesize or po.
		return getFilmCList(treeid, false, false, null, null, null, false);
	}

	/**
	 * 获取栏目下的一级影视列表
	 * 
	 * @param treeid
	 * @param self
	 * @param opi
	 * @param page
	 * @param pagesize
	 * @param arr
	 * @param opa
	 * @return
	 */
	public FilmListInfo getFilmCList(String treeid, boolean self, boolean opi,
			String page, String pagesize, String[] arr, boolean opa) {
		FilmListInfo listInfo = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_getfilmlist");
			// Unconfigured endpoint: return null without building a request.
			if (url == null) {
				return listInfo;
			}
			// Exceptions thrown while building or parsing in handleFilmCList propagate here and
			// are caught below.
			listInfo = handleFilmCList(treeid, self, opi, page, pagesize, arr,
					opa, url);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getFilmCList--url->+Exception:  " + e.getMessage());
		}
		return listInfo;
	}

	/**
	 * 处理函数
	 * 
	 * @param treeid
	 * @param self
	 * @param opi
	 * @param page
	 * @param pagesize
	 * @param arr
	 * @param opa
	 * @param url
	 * @return
	 * @throws Exception
	 */
	private FilmListInfo handleFilmCList(String treeid, boolean self,
			boolean opi, String page, String pagesize, String[] arr,
			boolean opa, String url) throws Exception {
		FilmListInfo listInfo;
		StringBuilder urlBuilder = new StringBuilder(url);
		if (treeid != null) {
			urlBuilder.append("&treeid=" + treeid);
		}
		if (self) {
			urlBuilder.append("&self=1");
		} else {
			urlBuilder.append("&self=0");
		}
		// The opi argument is sent under the name intro.
		if (opi) {
			urlBuilder.append("&intro=1");
		} else {
			urlBuilder.append("&intro=0");
		}
		if (page != null) {
			urlBuilder.append("&page=" + page);
		}
		if (pagesize != null) {
			urlBuilder.append("&pagesize=" + pagesize);
		}
		// Each entry is followed by a comma, so {"a","b"} becomes "&po=a,b,". Entries are not
		// URL-encoded.
		if (arr != null && arr.length > 0) {
			String values = "";
			for (String str : arr) {
				values += str + ",";
			}
			urlBuilder.append("&po=" + values);
		}
		if (opa) {
			urlBuilder.append("&opa=1");
		} else {
			urlBuilder.append("&opa=0");
		}
		LogUtil.d("MovieManager---->getFilmCList--url->" + urlBuilder.toString());
		showLog(urlBuilder.toString());
		FilmListInfoParse filmListInfoParse = new FilmListInfoParse();
		filmListInfoParse.setUrl(urlBuilder.toString());
		listInfo = filmListInfoParse.getFilmListInfo();
		return listInfo;
	}

	/**
	 * 获取电影的多集电影列表（电视剧） ,使用默认参数值，所有集数据
	 * 
	 * @param aid
	 * @return
	 */
	public FilmSetInfo getFilmSetList(String aid) {
		// All episodes: self=1 and opa=1, with no sid and no range.
		return getFilmSetInfoList(aid, null, true, null, null, true, null,
				null, null);
	}

	/**
	 * 获取电影的多集电影列表（电视剧），指定默认参数，集参数
	 * 
	 * @param aid
	 * @param sid
	 * @return
	 */
	public FilmSetInfo getFilmSetList(String aid, String sid) {
		// Same defaults as getFilmSetList(aid), with sid added to pick one episode.
		return getFilmSetInfoList(aid, null, true, null, null, true, sid, null,
				null);
	}

	/**
	 * 获取电影的多集电影列表（电视剧） ,指定起止集数据
	 * 
	 * @param aid
	 * @param startSid
	 * @param endSid
	 * @return
	 */
	public FilmSetInfo getFilmSetList(String aid, int startSid, int endSid) {
		// Range request with self=0, po=oneMovieDetail and opa=1. For example, 1 and 20 append
		// "&startsid=1&endsid=20".
		return getFilmSetInfoList(aid, null, false, null,
				new String[] { "oneMovieDetail" }, true, null,
				String.valueOf(startSid), String.valueOf(endSid));
	}

	/**
	 * 电视剧多集得电影列表
	 * 
	 * @param aid
	 *            ：聚合的aid
	 * @param treeid
	 *            ：栏目号
	 * @param self
	 *            ：栏Item内容 ： 0不获取，1获取
	 * @param apo
	 *            ：影片正片特效
	 * @param po
	 *            ：影片通用标签
	 * @param opa
	 *            ：演职员员与代理商，参数值：0 不获取 ； 1：获取
	 * @param sid
	 *            ：集电影id
	 * @param startsid
	 *            ：起始sid
	 * @param endsid
	 *            ：结束sid
	 * @return
	 */
	public FilmSetInfo getFilmSetInfoList(String aid, String treeid,
			boolean self, String apo, String[] po, boolean opa, String sid,
			String startsid, String endsid) {
		FilmSetInfo bean = null;
		try {
			String url_str = UrlManager.getInstance().getUrl(
					"filmlist4_getmovielist");
			// Unconfigured endpoint: return null without building a request.
			if (url_str == null) {
				return bean;
			}
			StringBuilder sb = new StringBuilder(url_str);
			if (aid != null) {
				sb.append("&aid=" + aid);
			}
			if (treeid != null) {
				sb.append("&treeid=" + treeid);
			}
			if (self) {
				sb.append("&self=1");
			} else {
				sb.append("&self=0");
			}
			// apo is appended as a single string, unlike the comma-joined po array.
			if (apo != null) {
				sb.append("&apo=" + apo);
			}
			if (po != null && po.length > 0) {
				String param = "";
				for (String str : po) {
					param += str + ",";
				}
				sb.append("&po=" + param);
			}
			if (opa) {
				sb.append("&opa=1");
			} else {
				sb.append("&opa=0");
			}
			// sid, startsid and endsid are independent, and every non-null one is sent.
			if (sid != null) {
				sb.append("&sid=" + sid);
			}
			if (startsid != null) {
				sb.append("&startsid=" + startsid);
			}
			if (endsid != null) {
				sb.append("&endsid=" + endsid);
			}
			showLog(sb.toString());
			FilmSetInfoParse filmSetInfoParse = new FilmSetInfoParse();
			filmSetInfoParse.setUrl(sb.toString());
			LogUtil.d("MovieManager------->getFilmSetList-- url --->"
					+ sb.toString());
			bean = filmSetInfoParse.getFilmSetInfo();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getFilmSetList--url->+Exception:  " + e.getMessage());
		}
		return bean;
	}

	/**
	 * 获取单集电影或者剧集信息，使用默认参数值
	 * 
	 * @param msid
	 * @return
	 */
	public MovieSetBean getMovieDetails(String msid) {
		// Defaults po to the empty string, which still appends "&po=" with no value.
		return getMovieDetails(msid, "");
	}

	/**
	 * 获取单集电影或者剧集信息
	 * 
	 * @param msid
	 * @param po
	 * @return
	 */
	public MovieSetBean getMovieDetails(String msid, String po) {
		// Uses a fixed base URL instead of a UrlManager key. msid and po are always appended, so a
		// null msid becomes the text "null" in the query.
		String url_str = "http://filmlist4.example/movieinfo.json?spid=20120629&epgid=101100";
		MovieSetBean bean = null;
		try {
			if (url_str != null) {
				StringBuilder sb = new StringBuilder(url_str);
				sb.append("&msid=" + msid);
				sb.append("&po=" + po);
				MovieDetailsInfoParse movieDetailsInfoParse;
				showLog(sb.toString());
				movieDetailsInfoParse = new MovieDetailsInfoParse();
				movieDetailsInfoParse.setUrl(sb.toString());
				bean = movieDetailsInfoParse.getMovieSetBean();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getMovieDetails--url->+Exception:  " + e.getMessage());
		}
		return bean;
	}

	/**
	 * 获取所有电影一二级标签集，默认参数值
	 * 
	 * @return
	 */
	public PortallabelInfo getPortallabels() {
		// Passes an empty epgid, so no epgid parameter is sent.
		return getPortallabels("");
	}

	/**
	 * 获取所有电影一二级标签集（正片特效类型）
	 * 
	 * @param epgid
	 * @return
	 */
	private PortallabelInfo getPortallabels(String epgid) {
		PortallabelInfo portallabelInfo = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_getcolumn_labels");
			if (url != null) {
				StringBuilder sb = new StringBuilder(url);
				// TextUtils.isEmpty treats null and "" alike, so either one omits epgid.
				if (!TextUtils.isEmpty(epgid)) {
					sb.append("&epgid=" + epgid);
				}
				showLog(sb.toString());
				PortallabelInfoParse portallabelInfoParse = new PortallabelInfoParse();
				portallabelInfoParse.setUrl(sb.toString());
				portallabelInfo = portallabelInfoParse.getPortallabelInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getPortallabels--url->+Exception:  " + e.getMessage());
		}
		return portallabelInfo;
	}

	/**
	 * 获取影片参数码表
	 * 
	 * @param parentid
	 * @return
	 */
	public Object getCodeList(String parentid) {
		return null;
	}

	/**
	 * 文本框搜索关键字 ，使用默认查询参数
	 * 
	 * @param kw
	 * @return
	 */
	public FilmListInfo getSearch(String kw) {
		// Defaults: only kw (when non-null) and opa=0 are sent.
		return getSearch(kw, null, null, null, null, false);
	}

	/**
	 * 文本框搜索关键字
	 * 
	 * @param kw
	 * @param mtype
	 * @param page
	 * @param pagesize
	 * @param arr
	 * @param opa
	 * @return
	 */
	public FilmListInfo getSearch(String kw, String mtype, String page,
			String pagesize, String[] arr, boolean opa) {
		FilmListInfo filmListInfo = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_key_search_text");
			if (url == null) {
				return filmListInfo;
			}
			StringBuilder urlBuilder = new StringBuilder(url);
			if (kw != null) {
				// Only kw is URL-encoded as UTF-8, so a space becomes "+". mtype, page and
				// pagesize are appended raw.
				urlBuilder.append("&kw=" + URLEncoder.encode(kw, "UTF-8"));
			}
			if (mtype != null) {
				urlBuilder.append("&mtype=" + mtype);
			}
			if (page != null) {
				urlBuilder.append("&page=" + page);
			}
			if (pagesize != null) {
				urlBuilder.append("&pagesize=" + pagesize);
			}
			if (arr != null && arr.length > 0) {
				String values = "";
				for (String str : arr) {
					values += str + ",";
				}
				urlBuilder.append("&po=" + values);
			}
			if (opa) {
				urlBuilder.append("&opa=1");
			} else {
				urlBuilder.append("&opa=0");
			}
			showLog(urlBuilder.toString());
			FilmListInfoParse filmListInfoParse = new FilmListInfoParse();
			filmListInfoParse.setUrl(urlBuilder.toString());
			filmListInfo = filmListInfoParse.getFilmListInfo();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getSearch--url->+Exception:  " + e.getMessage());
		}
		return filmListInfo;
	}

	/**
	 * 标签搜索影片 ， 使用默认查询参数
	 * 
	 * @param labelid
	 * @return
	 */
	public FilmListInfo getSearchDataByClassify(String labelid) {
		// Defaults: sort=1 and opa=0, with nothing else besides labelid.
		return getSearchDataByClassify(labelid, null, true, null, null, null,
				false);
	}

	/**
	 * 标签搜索影片
	 * 
	 * @param labelid
	 * @param treeid
	 * @param sort
	 * @param page
	 * @param pagesize
	 * @param arr
	 * @param opa
	 * @return
	 */
	public FilmListInfo getSearchDataByClassify(String labelid, String treeid,
			boolean sort, String page, String pagesize, String[] arr, boolean opa) {
		FilmListInfo filmListInfo = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_key_search_type");
			if (url == null) {
				return filmListInfo;
			}
			StringBuilder urlBuilder = new StringBuilder(url);
			if (labelid != null) {
				urlBuilder.append("&labelid=" + labelid);
			}
			if (treeid != null) {
				urlBuilder.append("&treeid=" + treeid);
			}
			// sort true sends 1 and false sends 2, so 0 is never sent.
			if (sort) {
				urlBuilder.append("&sort=1");
			} else {
				urlBuilder.append("&sort=2");
			}
			if (page != null) {
				urlBuilder.append("&page=" + page);
			}
			if (pagesize != null) {
				urlBuilder.append("&pagesize=" + pagesize);
			}
			if (arr != null && arr.length > 0) {
				String values = "";
				for (String str : arr) {
					values += str + ",";
				}
				urlBuilder.append("&po=" + values);
			}
			if (opa) {
				urlBuilder.append("&opa=1");
			} else {
				urlBuilder.append("&opa=0");
			}
			showLog(urlBuilder.toString());
			FilmListInfoParse filmListInfoParse = new FilmListInfoParse();
			filmListInfoParse.setUrl(urlBuilder.toString());
			filmListInfo = filmListInfoParse.getFilmListInfo();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getSearchDataByClassify--url->+Exception:  "
					+ e.getMessage());
		}
		return filmListInfo;
	}

	/**
	 * 获取猜你喜欢
	 * 
	 * @param url_str
	 * @return
	 */
	public FilmListInfo getRecommendPersonal(String url_str) {
		// Requests the oneMovieList po tag with opa=0 and no mtype, yielding
		// "...&po=oneMovieList,&opa=0".
		return getRecommendPersonal(url_str, null,
				new String[] { "oneMovieList" }, false);
	}

	/**
	 * 获取猜你喜欢
	 * 
	 * @param url_str
	 * @param mtype
	 * @param po
	 * @param opa
	 * @return
	 */
	public FilmListInfo getRecommendPersonal(String url_str, String mtype,
			String[] po, boolean opa) {
		FilmListInfo filmListInfo = null;
		try {
			// The caller supplies the full base URL, and a null one yields null. Unlike the other
			// fetchers, this one does not call showLog.
			if (url_str != null) {
				StringBuilder sb = new StringBuilder(url_str);
				if (mtype != null) {
					sb.append("&mtype=" + mtype);
				}
				if (po != null && po.length > 0) {
					String param = "";
					for (String str : po) {
						param += str + ",";
					}
					sb.append("&po=" + param);
				}
				if (opa) {
					sb.append("&opa=1");
				} else {
					sb.append("&opa=0");
				}
				FilmListInfoParse filmListInfoParse = new FilmListInfoParse();
				filmListInfoParse.setUrl(sb.toString());
				filmListInfo = filmListInfoParse.getFilmListInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getRecommendPersonal--url->+Exception:  "
					+ e.getMessage());
		}
		return filmListInfo;
	}

	/**
	 * 获取相关推荐，使用默认的查询参数值
	 * 
	 * @param aid
	 * @return
	 */
	public FilmListInfo getRecommendByRelate(String aid) {
		// Defaults match getRecommendPersonal(url): no mtype, po=oneMovieList and opa=0.
		return getRecommendByRelate(aid, null,
				new String[] { "oneMovieList" }, false);
	}

	/**
	 * 获取相关推荐
	 * 
	 * @param aid
	 * @param mtype
	 * @param po
	 * @param opa
	 * @return
	 */
	public FilmListInfo getRecommendByRelate(String aid, String mtype,
			String[] po, boolean opa) {
		FilmListInfo filmListInfo = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_recommend_relate");
			if (url != null) {
				StringBuilder sb = new StringBuilder(url);
				if (aid != null) {
					sb.append("&aid=" + aid);
				}
				if (mtype != null) {
					sb.append("&mtype=" + mtype);
				}
				if (po != null && po.length > 0) {
					String param = "";
					for (String str : po) {
						param += str + ",";
					}
					sb.append("&po=" + param);
				}
				if (opa) {
					sb.append("&opa=1");
				} else {
					sb.append("&opa=0");
				}
				showLog(sb.toString());
				FilmListInfoParse filmListInfoParse = new FilmListInfoParse();
				filmListInfoParse.setUrl(sb.toString());
				filmListInfo = filmListInfoParse.getFilmListInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getRecommendByRelate--url->+Exception:  "
					+ e.getMessage());
		}
		return filmListInfo;
	}

	/**
	 * 获取榜单数据
	 * 
	 * @param period
	 * @param mtype
	 * @return
	 */
	public FilmListInfo getHotList(int period, int mtype) {
		return getHotList(period, mtype, null, false);
	}

	/**
	 * 获取榜单数据
	 * 
	 * @param period
	 *            ：时间类型
	 * @param mtype
	 *            ：片源类型
	 * @param po
	 *            ：影片通用标签
	 * @param opa
	 *            ：演职员员与代理商
	 * @return
	 */
	public FilmListInfo getHotList(int period, int mtype, String[] po,
			boolean opa) {
		FilmListInfo filmListInfo = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_hotlist");
			if (url != null) {
				StringBuilder sb = new StringBuilder(url);
				// period and mtype are ints and are always sent; for example, 1 and 2 give
				// "&period=1&mtype=2".
				sb.append("&period=" + period);
				sb.append("&mtype=" + mtype);
				if (po != null && po.length > 0) {
					String param = "";
					for (String str : po) {
						param += str + ",";
					}
					sb.append("&po=" + param);
				}
				if (opa) {
					sb.append("&opa=1");
				} else {
					sb.append("&opa=0");
				}
				showLog(sb.toString());
				FilmListInfoParse filmListInfoParse = new FilmListInfoParse();
				filmListInfoParse.setUrl(sb.toString());
				filmListInfo = filmListInfoParse.getFilmListInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getHotList--url->+Exception:  " + e.getMessage());
		}
		return filmListInfo;
	}

	/**
	 * 获取布局信息数据
	 * 
	 * @param ver
	 * @param isForceCheckCache
	 * @return
	 */
	private ConfigInfo getConfigInfo(String ver, boolean isForceCheckCache) {
		// Requests every section by setting strategy, corner, treetemplate, sortoption and mtype
		// all to 1.
		return getConfigInfo(ver, true, true, true, true, true,
				isForceCheckCache);
	}

	/**
	 * 获取布局信息数据
	 * 
	 * @param ver
	 * @param strategy
	 * @param corner
	 * @param treetemplate
	 * @param sortoption
	 * @param mtype
	 * @param isForceCheckCache
	 * @return
	 */
	private ConfigInfo getConfigInfo(String ver, boolean strategy,
			boolean corner, boolean treetemplate, boolean sortoption,
			boolean mtype, boolean isForceCheckCache) {
		ConfigInfo configBean = null;
		try {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_getconfig");
			StringBuilder urlBuilder = new StringBuilder(url);
			if (ver != null) {
				urlBuilder.append("&ver=" + ver);
			}
			if (strategy) {
				urlBuilder.append("&strategy=1");
			} else {
				urlBuilder.append("&strategy=0");
			}
			if (corner) {
				urlBuilder.append("&corner=1");
			} else {
				urlBuilder.append("&corner=0");
			}
			if (treetemplate) {
				urlBuilder.append("&treetemplate=1");
			} else {
				urlBuilder.append("&treetemplate=0");
			}
			if (sortoption) {
				urlBuilder.append("&sortoption=1");
			} else {
				urlBuilder.append("&sortoption=0");
			}
			if (mtype) {
				urlBuilder.append("&mtype=1");
			} else {
				urlBuilder.append("&mtype=0");
			}
			showLog(urlBuilder.toString());
			ConfigInfoParser configInfoParser = new ConfigInfoParser();
			// Only this parser also receives isForceCheckCache along with the URL; how the flag is
			// used is up to ConfigInfoParser.
			configInfoParser.setUrl(urlBuilder.toString(), isForceCheckCache);
			configBean = configInfoParser.getConfigInfo();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.d("getConfigInfo--url->+Exception:  " + e.getMessage());
		}
		return configBean;
	}

	/** 清理该model下得所有数据缓存 */
	public void clearData() {
		// Resets the three home-page caches. configBeanData is left set, so getConfigInfoCache
		// keeps returning the stored config after this call.
		filmClassInfo = null;
		todayRecommendData = null;
		bottomRecommendData = null;
		AppCacheManager.getInstance().clearAllData();// 清理app层数据
	}

	/** 首页内存缓存数据 */
	public FilmClassInfo filmClassInfo;// 首页栏目
	/**
	 * Set only through saveToadayRecommendFilmCache and read by getToadayRecommendFilmCache.
	 */
	public FilmListInfo todayRecommendData;// 今日推荐影片
	/**
	 * Set only through saveBottomRecommendFilmCache, and used by getBottomRecommendFilmCache in
	 * place of both network requests.
	 */
	public FilmListInfo bottomRecommendData;// 猜你喜欢的套底影片
	/**
	 * Filled only by getConfigInfoCache after a response with status "0", and there is no save
	 * method for it.
	 */
	public ConfigBean configBeanData;

	/** 保存首页内存数据 */
	public void saveToadayRecommendFilmCache(FilmListInfo filmListInfo) {
		todayRecommendData = filmListInfo;
	}

	public void saveBottomRecommendFilmCache(FilmListInfo filmListInfo) {
		bottomRecommendData = filmListInfo;
	}

	public void saveColumnListCache(FilmClassInfo filmClassInfo) {
		this.filmClassInfo = filmClassInfo;
	}

	/** 获取首页缓存数据 */
	public FilmListInfo getToadayRecommendFilmCache() {
		FilmListInfo filmListInfo = null;
		// A cached value wins. Otherwise the endpoint is fetched with po=jinRiTuiJian, and the
		// result is returned without being stored, so callers must pass it to
		// saveToadayRecommendFilmCache to reuse it.
		if (todayRecommendData != null) {
			filmListInfo = todayRecommendData;
		} else {
			String url = null;
			try {
				url = UrlManager.getInstance().getUrl(
						"filmlist4_recommend_today");
				if (url != null) {
					StringBuilder sb = new StringBuilder(url);
					sb.append("&po=jinRiTuiJian");
					FilmListInfoParse filmListInfoParse = new FilmListInfoParse();
					filmListInfoParse.setUrl(sb.toString());
					filmListInfo = filmListInfoParse.getFilmListInfo();
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.d("getToadayRecommendFilmCache--url->+Exception:  "
						+ e.getMessage());
			}
		}
		return filmListInfo;
	}

	public FilmListInfo getBottomRecommendFilmCache() {
		FilmListInfo filmListInfo = null;
		if (bottomRecommendData != null) {
			filmListInfo = bottomRecommendData;
		} else {
			String url = UrlManager.getInstance().getUrl(
					"filmlist4_recommend_personal");
			// Personal recommendations are tried first, and neither this result nor the fallback
			// is stored in bottomRecommendData.
			filmListInfo = getRecommendPersonal(url);
			// 个性推荐为空时改用套底推荐
			if (filmListInfo == null
					|| !filmListInfo.getStatus().equals("0")
					|| filmListInfo.getFilmList() == null
					|| filmListInfo.getFilmList().getFilmList() == null
					|| filmListInfo.getFilmList().getFilmList().size() <= 0) {
				// A null result, a status other than "0", or a missing or empty film list all
				// trigger a second request to the fallback endpoint. That second result is
				// returned without the same checks.
				String url_new = UrlManager.getInstance().getUrl(
						"filmlist4_recommend_buttom");
				filmListInfo = getRecommendPersonal(url_new);
			}
		}
		return filmListInfo;
	}

	public FilmClassInfo getColumnListCache() {
		FilmClassInfo filmClassInfo = null;
		if (this.filmClassInfo != null) {
			filmClassInfo = this.filmClassInfo;
		} else {
			// Fetches with the default column-list arguments, and the result is not saved into
			// filmClassInfo.
			filmClassInfo = getColumnList();
		}
		return filmClassInfo;
	}

	public ConfigBean getConfigInfoCache(String ver, boolean isForceCheckCache) {
		ConfigBean configBean = null;
		if (this.configBeanData != null) {
			configBean = this.configBeanData;
		} else {
			ConfigInfo configInfo = getConfigInfo(ver, isForceCheckCache);
			// Only a status of "0" is cached. Any other status, or a failed fetch, returns null,
			// and the next call fetches again. Once cached, ver and isForceCheckCache are ignored.
			if (configInfo != null && configInfo.getStatus().equals("0")) {
				this.configBeanData = configInfo.getConfig();
				configBean = this.configBeanData;
			}
		}
		return configBean;
	}

	/** 内部函数，方便写入日志中 */
	public void showLog(String messsage) {
		// DEBUG is a constant, so this check never filters anything at run time.
		if (DEBUG) {
			Log.d(TAG, messsage);
		}
	}

}
