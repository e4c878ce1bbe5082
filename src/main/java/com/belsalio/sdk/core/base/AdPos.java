package com.belsalio.sdk.core.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad position of an ad answer: its id, its media, and for the pre-roll the url type ("0" one
 * merged play url, "1" one url per ad) and the whole length in seconds.
 */
public class AdPos implements Serializable {
    public String id;
    public String urltype;
    public String allLength;
    public List<MediaInfo> mediaInfoList = new ArrayList<>();
}
