/*
 * Declares an empty parser class with no fields or methods.
 */
package com.mirono.epg.corelib.model.movie.parser;

public class CodeInfoParse {

}
