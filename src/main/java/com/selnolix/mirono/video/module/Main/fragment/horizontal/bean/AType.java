/*
 * Declares six enum constants with no fields or methods; their ordinals run 0 to 5 in declared
 * order.
 */
package com.selnolix.mirono.video.module.Main.fragment.horizontal.bean;

public enum AType {

    CopyrightProgramSeries,
    Topics,
    SeriesOfFilm,
    Film,
    Area,
    Action

}
