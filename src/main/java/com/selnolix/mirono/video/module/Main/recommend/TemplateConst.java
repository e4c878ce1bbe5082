/*
 * Slot counts for the two recommendation templates: hot and common.
 */
package com.selnolix.mirono.video.module.Main.recommend;

public class TemplateConst {
    public static final int Hot_TEMPLATE_SIZE = 12;
    public static final int COMMON_TEMPLATE_SIZE = 8;
}
