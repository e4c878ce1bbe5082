package com.mirono.epg.corelib.model.common;

/**
 * Common base of the content items (films and their contents).
 */
public class BaseItem {
}
