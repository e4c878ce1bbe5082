/*
 * Keeps the terminal's authorization state in one shared instance. A successful startAuth replaces
 * user and the address list together, empties the portal list so getPortalInfo reloads it from the
 * new "Portal" address, and writes the reply to the cache file. init with loadCache reads that
 * file back when no user is held yet. requestAd and getAdConfig look up keys in the address list,
 * and requestAd adds the user's ids to each request.
 */
package com.cylalor.tv.common.playauth;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.cylalor.tv.common.util.AppLog;
import com.cylalor.tv.common.util.HttpUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

/**
 * Play authorization: startAuth asks the authorization service on this terminal for the user and
 * the list of service addresses; getPortalInfo loads the portal's address list named "Portal" in
 * it; requestAd asks for the play address of one item. The service's address is the setting
 * "standin.url" (system property), by default http://127.0.0.1:DEFAULT_AUTH_PORT. The last
 * authorization reply is kept in the level user's file and read back by init.
 */
public class AdRequester {
	public static final int DEFAULT_AUTH_PORT = 5657;
	/**
	 * Created once at class load; every caller shares its user, address list and portal list.
	 */
	private static AdRequester instance = new AdRequester();

	/**
	 * Default until init passes the real one; cacheFile asks it for the file name.
	 */
	private LevelUserBase levelUser = new LevelUserBase();
	/**
	 * Null until init; while null, cacheFile is null, so reading, writing and clearing the cache
	 * do nothing.
	 */
	private Context context;
	private User user;
	private UrlMap urlList;
	private UrlMap portalInfo;

	private AdRequester() {
	}

	public static AdRequester getInstance() {
		return instance;
	}

	public void init(LevelUserBase levelUser, Context context, boolean loadCache) {
		this.levelUser = levelUser;
		this.context = context.getApplicationContext();
		// Skipping the file when a user is already held keeps a newer authorization from being
		// replaced by the cached one.
		if (loadCache && user == null) {
			String reply = readCache();
			if (reply != null) {
				parseAuth(reply);
			}
		}
	}

	public boolean startAuth() {
		return startAuth(null);
	}

	/**
	 * Returns whether the service answered with a user.
	 */
	public synchronized boolean startAuth(String account) {
		StringBuilder url = new StringBuilder(authServer()).append("/playauth/auth?level=")
				.append(Uri.encode(levelInfo()));
		if (!TextUtils.isEmpty(account)) {
			url.append("&account=").append(Uri.encode(account));
		}
		String reply = HttpUtils.get(url.toString());
		AppLog.debug("AdRequester->startAuth, reply: " + reply);
		// parseAuth assigns only on success, so a failed call leaves the previous user and address
		// list in place.
		if (TextUtils.isEmpty(reply) || !parseAuth(reply)) {
			return false;
		}
		// Done only after a successful parse, so the cache never holds a reply that failed to
		// parse.
		portalInfo = null;
		writeCache(reply);
		return true;
	}

	public User getUser() {
		return user;
	}

	public User getAccount() {
		return user;
	}

	public User getAuthInfo() {
		return user;
	}

	public UrlMap getUrlList() {
		return urlList;
	}

	public UrlMap getUrlMap() {
		return urlList;
	}

	/**
	 * The portal's addresses, loaded on first use from the "Portal" address; null when there is
	 * none or it does not answer.
	 */
	public synchronized UrlMap getPortalInfo() {
		// A failed fetch leaves portalInfo null, so the next call tries again.
		if (portalInfo == null && urlList != null) {
			String portal = urlList.getUrlMap().get("Portal");
			if (!TextUtils.isEmpty(portal)) {
				String reply = HttpUtils.get(portal);
				if (!TextUtils.isEmpty(reply)) {
					UrlMap map = new UrlMap();
					// parseUrls is also true for XML with no url elements, so the map may be
					// empty.
					if (parseUrls(reply, map)) {
						portalInfo = map;
					}
				}
			}
		}
		return portalInfo;
	}

	public synchronized void clearPortalInfo() {
		portalInfo = null;
	}

	/** The ad service's address ("AdConfig" in the address list). */
	public String getAdConfig() {
		return urlList == null ? null : urlList.getUrlMap().get("AdConfig");
	}

	public int getAuthPort() {
		// Uri.getPort gives -1 when standin.url names no port.
		return Uri.parse(authServer()).getPort();
	}

	/**
	 * Asks adUrl (or the "PlayAuth" address when adUrl is empty) for the play address of an item.
	 * Returns null when the request fails.
	 */
	public Ad requestAd(String aid, String mclassify, String sid, String msid, String mid,
			String pid, String ptype, String chargeType, String adUrl, String mtype, String epgid,
			String apptype, String jumpplay, String channelCode, String ext1, String partnerid,
			String ext2) {
		String base = adUrl;
		if (TextUtils.isEmpty(base) && urlList != null) {
			base = urlList.getUrlMap().get("PlayAuth");
		}
		if (TextUtils.isEmpty(base)) {
			return null;
		}
		Uri.Builder builder = Uri.parse(base).buildUpon();
		// names and values are parallel arrays, so entry i of one belongs with entry i of the
		// other; a null value is sent as an empty parameter.
		String[] names = {"aid", "mclassify", "sid", "msid", "mid", "pid", "ptype", "chargetype",
				"mtype", "epgid", "apptype", "jumpplay", "channelcode", "ext1", "partnerid", "ext2"};
		String[] values = {aid, mclassify, sid, msid, mid, pid, ptype, chargeType, mtype, epgid,
				apptype, jumpplay, channelCode, ext1, partnerid, ext2};
		for (int i = 0; i < names.length; i++) {
			builder.appendQueryParameter(names[i], values[i] == null ? "" : values[i]);
		}
		// Added only once authorization has produced a user.
		if (user != null) {
			builder.appendQueryParameter("uid", user.getUid());
			builder.appendQueryParameter("hid", user.getHid());
			builder.appendQueryParameter("oemid", user.getOemid());
		}
		String url = builder.build().toString();
		String reply = HttpUtils.get(url);
		if (TextUtils.isEmpty(reply)) {
			return null;
		}
		AdParser parser = new AdParser(reply);
		parser.parse();
		Ad ad = parser.getAd();
		if (ad != null) {
			ad.setRequestUrl(url);
		}
		return ad;
	}

	/**
	 * The cache file stays; a later init with loadCache restores from it.
	 */
	public synchronized void release() {
		user = null;
		urlList = null;
		portalInfo = null;
	}

	public void clearCache() {
		File file = cacheFile();
		if (file != null) {
			file.delete();
		}
	}

	private String levelInfo() {
		LevelManager.InfoSupplier supplier = LevelManager.getInstance().getSupplier();
		String info = supplier == null ? null : supplier.getInfo();
		// A missing supplier or info is sent as an empty level.
		return info == null ? "" : info;
	}

	private static String authServer() {
		return System.getProperty("standin.url", "http://127.0.0.1:" + DEFAULT_AUTH_PORT);
	}

	/**
	 * Reads {@code <auth><user status uid hid oemid version buildtime/><urls status><url key>..}.
	 */
	private boolean parseAuth(String reply) {
		User parsedUser = null;
		UrlMap parsedUrls = new UrlMap();
		try {
			XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(new StringReader(reply));
			for (int type = xpp.getEventType(); type != XmlPullParser.END_DOCUMENT; type = xpp.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				// If several user elements appear, the last one wins.
				if ("user".equals(xpp.getName())) {
					parsedUser = new User();
					parsedUser.setStatus(xpp.getAttributeValue(null, "status"));
					parsedUser.setUid(xpp.getAttributeValue(null, "uid"));
					parsedUser.setHid(xpp.getAttributeValue(null, "hid"));
					parsedUser.setOemid(xpp.getAttributeValue(null, "oemid"));
					parsedUser.setVersion(xpp.getAttributeValue(null, "version"));
					parsedUser.setBuildtime(xpp.getAttributeValue(null, "buildtime"));
				} else if ("urls".equals(xpp.getName())) {
					parsedUrls.setStatus(xpp.getAttributeValue(null, "status"));
				} else if ("url".equals(xpp.getName())) {
					String key = xpp.getAttributeValue(null, "key");
					// nextText moves past the element's text; a repeated key replaces the earlier
					// address.
					parsedUrls.getUrlMap().put(key, xpp.nextText());
				}
			}
		} catch (Exception e) {
			AppLog.debug("AdRequester->parseAuth, " + e);
			return false;
		}
		// A reply without a user element fails even if addresses were read, and leaves the held
		// state unchanged.
		if (parsedUser == null) {
			return false;
		}
		user = parsedUser;
		urlList = parsedUrls;
		return true;
	}

	private static boolean parseUrls(String reply, UrlMap map) {
		try {
			XmlPullParser xpp = XmlPullParserFactory.newInstance().newPullParser();
			xpp.setInput(new StringReader(reply));
			for (int type = xpp.getEventType(); type != XmlPullParser.END_DOCUMENT; type = xpp.next()) {
				if (type == XmlPullParser.START_TAG && "urls".equals(xpp.getName())) {
					map.setStatus(xpp.getAttributeValue(null, "status"));
				} else if (type == XmlPullParser.START_TAG && "url".equals(xpp.getName())) {
					map.getUrlMap().put(xpp.getAttributeValue(null, "key"), xpp.nextText());
				}
			}
			return true;
		} catch (Exception e) {
			AppLog.debug("AdRequester->parseUrls, " + e);
			return false;
		}
	}

	private File cacheFile() {
		return context == null ? null : new File(context.getFilesDir(), levelUser.getFileName());
	}

	private String readCache() {
		File file = cacheFile();
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			// The loop is needed because a single read may return fewer bytes than asked for.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				// The file got shorter while being read; only the bytes actually read are decoded.
				if (n < 0) {
					break;
				}
				read += n;
			}
			in.close();
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	private void writeCache(String reply) {
		File file = cacheFile();
		if (file == null) {
			return;
		}
		try {
			// Replaces the whole file with the latest reply.
			FileOutputStream out = new FileOutputStream(file);
			out.write(reply.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			AppLog.debug("AdRequester->writeCache, " + e);
		}
	}
}
