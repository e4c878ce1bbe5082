/*
 * Shared base for movie parsers. It logs the raw reply, lets BaseParser build an object of the
 * requested class, then copies status and message into the BaseInfo fields.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.cylalor.tv.common.base.BaseInfo;
import com.cylalor.tv.common.base.BaseParser;
import com.cylalor.tv.common.util.AppLog;
import com.mirono.epg.corelib.model.account.bean.BaseAccountBean;
import com.mirono.epg.corelib.model.movie.bean.BaseMovieBean;

public abstract class BaseMovieParser extends BaseParser {

	@Override
	public Object handleJSONData(String result, Class<?> cls) {
		AppLog.debug("V4BasePaser-->handleJSONData-->Class:"
				+ cls.getSimpleName() + "-->result:" + result);
		Object object = super.handleJSONData(result, cls);
		// Account beans supply the status from getResult and the message from getError.
		if (object instanceof BaseAccountBean) {
			((BaseInfo) object).setStatus(((BaseAccountBean) object)
					.getResult());
			((BaseInfo) object).setResultDesc(((BaseAccountBean) object)
					.getError());
		}
		// Checked after the account case, so an object matching both types ends with these values.
		// A null result skips both checks and is returned as null.
		if(object instanceof BaseMovieBean){
			((BaseInfo) object).setStatus(((BaseMovieBean) object)
					.getStatusForJSON());
			((BaseInfo) object).setResultDesc(((BaseMovieBean) object)
					.getMsg());
		}
		
		return object;
	}

}
