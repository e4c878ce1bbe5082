/*
 * Declares three enum constants with no fields or methods; their ordinals run 0 to 2 in declared
 * order.
 */
package com.selnolix.mirono.video.module.Main.fragment.horizontal.bean;

public enum MType {
    Film,
    TVSeries,
    Variety
}
