package com.vo.sdk.selnolix;

import com.pridelix.wsplayersdk.player.BitStream;
import com.mirono.player.lib.core.MironoMediaPlayerListener;

import java.util.List;

/**
 * SelnolixMediaPlayer的监听事件处理 
 * 
 */
public interface SelnolixMediaPlayerListener extends MironoMediaPlayerListener {

	/**
	 * 更新清晰度 BitStream
	 * 
	 */
	public void onResolution(List<BitStream> resolutions, List<BitStream> vipRresolutions, BitStream defaultStream);

}
