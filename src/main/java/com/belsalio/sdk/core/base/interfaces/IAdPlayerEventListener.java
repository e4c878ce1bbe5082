package com.belsalio.sdk.core.base.interfaces;

/**
 * player component notification interface
 * <p>
 * <ul>
 * {@link Runnable}
 * {@link Runnable}
 * {@link Runnable}
 * {@link Runnable}
 * {@link Integer} info code
 * {@link Integer} playtime
 * {@link Runnable}
 * {@link Integer} error code
 * {@link Integer} error code
 * {@link Runnable}
 * </ul>
 */
public interface IAdPlayerEventListener
{
    /**
     * buffer start,just set small window
     */
    public final static int MEDIA_INFO_BUFFERING_START = 701;

    /**
     * buffer end,just set full screen
     */
    public final static int MEDIA_INFO_BUFFERING_END = 702;

    /**
     * ad play complete callback
     */
    public void onCompletion(Runnable runnable);

    /**
     * video ad load success callback
     */
    public void onPrepared(Runnable runnable);

    /**
     * seek action was cmplete
     */
    public void onSeekComplete();

    /**
     * ad play error callback
     *
     * @param what      main error code
     * @param extra     sub error code
     * @param invisible
     */
    public boolean onError(Runnable invisible, int what, int extra);

    /**
     * ad play informaion callback，such as buffer start,end...
     */
    public boolean onInfo(int what, int extra);

    /**
     * callback for playtime
     */
    public void onPositionChanged(int playtime);
}
