/*
 * Parses an episode reply into a FilmSetInfo. When its status is "0", the object is tidied in
 * place, and the raw JSON is then cached under the uri with 5L unless it came from the cache. The
 * tidy step splits the comma list in LostSid into lostSet, removes repeated neighbours from
 * filmSets, and splits each artist name on "|" into a list. The cache keeps the raw JSON, not the
 * tidied object, so data read back from it goes through the same step again. Exceptions in the
 * tidy step are printed and swallowed, so caching still follows.
 */
package com.mirono.epg.corelib.model.movie.parser;

import android.text.TextUtils;

import com.cylalor.tv.common.utils.LogUtil;
import com.mirono.epg.corelib.model.movie.bean.Artists;
import com.mirono.epg.corelib.model.movie.bean.ArtistsBean;
import com.mirono.epg.corelib.model.movie.bean.FilmSetInfo;
import com.mirono.epg.corelib.model.movie.bean.FilmSetsBean;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 影片剧集信息解析
 */
public class FilmSetInfoParse extends V4BasePaser{
	
	FilmSetInfo filmSetInfo;
	
	public FilmSetInfo getFilmSetInfo() {
		return filmSetInfo;
	}



	@Override
	public void parse(String uri, String json, boolean isCacheData)
			throws Exception {
		
		filmSetInfo = (FilmSetInfo) handleJSONData(json, FilmSetInfo.class);
		
		if (filmSetInfo!=null
				&&filmSetInfo.getStatus().equals("0")
				) {
			handleFilmSetInfo(filmSetInfo);
			if (!isCacheData) {
				putCacheData(uri, json, 5L);
			}
			
		}
	}

	@Override
	public void parse(XmlPullParser xpp) throws Exception {
		
	}
	
	/**
	 * Edits filmSetInfo in place, with each of the three steps checking its own nulls. Because one
	 * try covers all of them, an exception in one step leaves the later steps undone.
	 */
	private void handleFilmSetInfo(FilmSetInfo filmSetInfo){
		try {
			if (filmSetInfo.getFilmSetList()!=null) {
				if(!TextUtils.isEmpty(filmSetInfo.getFilmSetList().getLostSid())){
					List<String> data = new ArrayList<String>();
					// Example: "3,,5," gives ["3","5"]. split drops the trailing empty item, and
					// the isEmpty check drops the empty one in the middle.
					String[] arr = filmSetInfo.getFilmSetList().getLostSid().split(",");
					for (String item:arr) {
						if (!TextUtils.isEmpty(item)) {
							data.add(item);
						}
					}
					filmSetInfo.getFilmSetList().setLostSet(data);
				}
				// 影片多剧集去重处理。
				if (filmSetInfo.getFilmSetList().getFilmSets()!=null&&filmSetInfo.getFilmSetList().getFilmSets().size()>1) {
					List<FilmSetsBean> filmSets = filmSetInfo.getFilmSetList().getFilmSets();
					LogUtil.d("FilmSetListBean---------------->setFilmSets:before Size----->"+filmSets.size());
					// Starts at 1 so each entry is compared with the one before it. Only
					// neighbours are compared, so equal entries that are not adjacent both stay.
					int i=1;
					// The size is re-read on each pass because remove shrinks the very list that
					// filmSets refers to.
					while (i<filmSetInfo.getFilmSetList().getFilmSets().size()) {
						// 有重复项，移除该重复项。
						if (filmSets.get(i).getFilmSet()!=null&&filmSets.get(i-1).getFilmSet()!=null
								&&filmSets.get(i).getFilmSet().getAid()!=null&&filmSets.get(i).getFilmSet().getSid()!=null
								&&filmSets.get(i).getFilmSet().getAid().equals(filmSets.get(i-1).getFilmSet().getAid())
								&&filmSets.get(i).getFilmSet().getSid().equals(filmSets.get(i-1).getFilmSet().getSid())) {
							// i does not advance after a removal, so a whole run collapses.
							// Entries (A1,S1),(A1,S1),(A1,S1),(A1,S2) become (A1,S1),(A1,S2).
							filmSets.remove(i);
						}else {
							i++;
						}
					}
					filmSetInfo.getFilmSetList().setFilmSets(filmSets);
					LogUtil.d("FilmSetListBean---------------->setFilmSets:after Size----->"+filmSets.size());
				}
			}
			
			if(filmSetInfo.getFilm()!=null){
				ArtistsBean artistsBean = filmSetInfo.getFilm().getArtists();
				if(artistsBean!=null && artistsBean.getArtists()!=null && artistsBean.getArtists().size()>0){
					List<Artists> artistsList = artistsBean.getArtists();
					for(Artists artists : artistsList){
						if (artists==null || artists.getArtist()==null) {
							continue;
						}
						String name = artists.getArtist().getName();
						if (name!=null) {
							// split takes a regex, so the bar is escaped. "A|B" gives ["A","B"],
							// and a name without a bar gives a one-item list.
							String[] nameString = name.split("\\|");
							List<String> datas = new ArrayList<String>();
							for (String item:nameString) {
								datas.add(item);
							}
							artists.getArtist().setArtistsData(datas);
						}
					}
				}
				
			}
		} catch (Exception e) {
			// The trace goes only to standard error. The caller sees no failure, and the object
			// keeps whatever was changed before the throw.
			e.printStackTrace();
		}
		
	}
	
	
}
