/*
 * Empty class: it declares no fields or methods.
 */
package com.mirono.epg.corelib.model.movie.bean;

public class CodeInfo {

}
