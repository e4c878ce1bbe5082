/*
 * Maps each PlayerType to a newly built player and, separately, to a report listener, so callers
 * choose both with one enum value. The two switches group types differently: FILM_MIRONO shares
 * the local proxy player with the EPG types but gets a plain report, while NORMAL gets its own
 * player yet an EPG report. Each call builds a new object; nothing is cached.
 */
package com.mirono.player.lib.core;

import com.mirono.player.lib.core.base.BasePlayer2;
import com.mirono.player.lib.core.normal.NormalPlayer;
import com.mirono.player.lib.core.proxy.LocalProxyPlayer;
import com.mirono.player.lib.core.proxy.ResettingProxyPlayer;
import com.mirono.player.lib.core.proxy.SecondaryProxyPlayer;
import com.mirono.player.lib.core.interfaces.IPlayer;
import com.mirono.player.lib.core.interfaces.ReportListener;
import com.mirono.player.lib.core.report.BaseReport;
import com.mirono.player.lib.core.report.EpgReport;
import com.mirono.player.lib.core.report.LiveReport;
import com.mirono.player.lib.core.report.PlainReport;
import com.mirono.player.lib.core.report.PlaybackReport;

public class MironoPlayerFactory {

	public enum PlayerType {
		NORMAL, 
		EPG_MIRONO, 
		EPG_SOHU, 
		EPG_LETV, 
		EPG_AISHI, 
		EPG_WANGSU, 
		LIVE_MIRONO, 
		PLAYBACK_MIRONO
		,FILM_MIRONO
	}

	/**
	 * EPG_AISHI has no case here, so it reaches the default and, like the other EPG proxy types,
	 * gets a LocalProxyPlayer.
	 */
	public static IPlayer createPlayer(PlayerType type) {
		BasePlayer2 player = null;

		switch (type) {
		case NORMAL:
			player = new NormalPlayer();
			break;
		case EPG_LETV:
		case EPG_SOHU:
		case EPG_WANGSU:
		case EPG_MIRONO:
			player = new LocalProxyPlayer();
			break;
		case LIVE_MIRONO:
			player = new ResettingProxyPlayer();
			break;
		case PLAYBACK_MIRONO:
			player = new SecondaryProxyPlayer();
			break;
		case FILM_MIRONO:
			player = new LocalProxyPlayer();
			break; 
		default:
			player = new LocalProxyPlayer();
			break;
		}

		return player;
	}

	/**
	 * As in createPlayer, a null type throws NullPointerException at the enum switch.
	 */
	public static ReportListener createReport(PlayerType type) {
		BaseReport report = null;

		switch (type) {
		case EPG_LETV:
		case EPG_MIRONO:
			report = new EpgReport();
		    break;
		case EPG_SOHU:
			report = new EpgReport();
			break;
		case EPG_AISHI:
		case EPG_WANGSU:
		case FILM_MIRONO:
			report = new PlainReport();
			break;
		case LIVE_MIRONO:
			report = new LiveReport();
			break;
		case NORMAL:
			report = new EpgReport();
			break;
		case PLAYBACK_MIRONO:
			report = new PlaybackReport();
			break;
		default:
			report = new EpgReport();
			break;
		}

		return report;
	}

}
