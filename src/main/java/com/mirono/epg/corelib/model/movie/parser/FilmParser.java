/*
 * Pull-parses a category page in one pass into a FilmAndPageInfo plus a list of Film objects. The
 * FilmClass tag's attributes give status, paging counts and names, and the Error and IcoUrl
 * elements give text fields. Each Film start tag opens a new Film that its child elements, such as
 * FilmName, then fill in. The Film end tag appends the open film to the list, and the FilmClass
 * end tag hands that list to the page info. The list and page info are created at START_DOCUMENT,
 * so parse must begin at the document start.
 */
package com.mirono.epg.corelib.model.movie.parser;

import com.cylalor.tv.common.base.BaseParser;
import com.mirono.epg.corelib.model.movie.bean.Film;
import com.mirono.epg.corelib.model.movie.bean.FilmAndPageInfo;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class FilmParser extends BaseParser{

    /**
     * Collects finished films in document order, and is also passed to setFilmList when the
     * FilmClass element closes.
     */
    private List<Film> list;
    /**
     * The film currently open between a Film start tag and its end tag. It is null outside one,
     * which keeps child text from being applied to a closed film.
     */
    private Film film;
    private FilmAndPageInfo filmAndPageInfo = null;

    public List<Film> getList() {
        return list;
    }

    public FilmAndPageInfo getFilmAndPageInfo() {
        return filmAndPageInfo;
    }

    @Override
    public void parse(XmlPullParser xpp) throws Exception {
        // Reading the current event first, instead of calling next(), lets the START_DOCUMENT case
        // create list and filmAndPageInfo before any tag needs them.
        int eventType = xpp.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    filmAndPageInfo = new FilmAndPageInfo();
                    list = new ArrayList<Film>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("FilmClass".equalsIgnoreCase(xpp.getName())) {
                        int autoCount = xpp.getAttributeCount();
                        for (int i = 0; i < autoCount; i++) {
                            if ("Status".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                // the server's status is inverted: 0 means failure, 1 means success
                                String status = xpp.getAttributeValue(i);
                                // For example, Status="1" becomes "0", the value that the JSON
                                // parsers in this package treat as success.
                                if ("0".equalsIgnoreCase(status)) {
                                    filmAndPageInfo.setStatus("1");
                                } else if ("1".equalsIgnoreCase(status)) {
                                    filmAndPageInfo.setStatus("0");
                                } else {
                                    filmAndPageInfo.setStatus(status);
                                }
                            } else if ("PageCount".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                // Integer.parseInt throws NumberFormatException on an empty or
                                // non-numeric value, and that exception escapes parse.
                                // PageCount="3" stores 3, but PageCount="" ends the parse with
                                // only the earlier fields set.
                                filmAndPageInfo.setPageCount(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("PageIndex".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setPageIndex(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("FilmCount".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setFilmCount(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("FilmClassName".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setName(xpp.getAttributeValue(i));
                            } else if ("FilmCount".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setFilmCount(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("AllFilmCount".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setAllFilmCount(Integer.parseInt(xpp.getAttributeValue(i)));
                            } else if ("BigImgUrl".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                filmAndPageInfo.setImageUrl(xpp.getAttributeValue(i));
                            }
                        }
                    } else if ("Error".equalsIgnoreCase(xpp.getName())) {
                        // nextText consumes the element's text and leaves the parser on its end
                        // tag. The next() at the loop's end steps past that tag, so the END_TAG
                        // case never sees this element.
                        filmAndPageInfo.setMessage(xpp.nextText());
                    } else if ("IcoUrl".equalsIgnoreCase(xpp.getName())) {
                        filmAndPageInfo.setImageUrl(xpp.nextText());
                    } else if ("Film".equalsIgnoreCase(xpp.getName())) {
                        // A new Film replaces any film still open; a film whose end tag has not
                        // yet been seen is dropped without being added.
                        film = new Film();
                        int autoCount = xpp.getAttributeCount();
                        for (int i = 0; i < autoCount; i++) {
                            // Every Film attribute, counts included, is kept as a string, so
                            // nothing in this loop can fail on number parsing.
                            if ("ContentCount".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setContentCount(xpp.getAttributeValue(i));
                            } else if ("ContentTrueCount".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setContentTrueCount(xpp.getAttributeValue(i));
                            } else if ("Mid".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setMid(xpp.getAttributeValue(i));
                            } else if ("Mtype".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setMType(xpp.getAttributeValue(i));
                            } else if ("Stype".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setStype(xpp.getAttributeValue(i));
                            } else if ("Template".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setTemplate(xpp.getAttributeValue(i));
                            } else if ("ContentType".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setContentType(xpp.getAttributeValue(i));
                            } else if ("FilmType".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setFilmType(xpp.getAttributeValue(i));
                            } else if ("MovieLevel".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setMovieLevel(xpp.getAttributeValue(i));
                            } else if ("SourceUrl".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setSourceUrl(xpp.getAttributeValue(i));
                            } else if ("ImgUrl".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setImgUrl(xpp.getAttributeValue(i));
                            } else if ("ImgUrlB".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setImgUrlB(xpp.getAttributeValue(i));
                            }else if ("ImgUrlZ".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setImgUrlZ(xpp.getAttributeValue(i));
                            }else if ("Ispid".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setIspid(xpp.getAttributeValue(i));
                            }else if ("Coderate".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setCoderate(xpp.getAttributeValue(i));
                            }else if ("Mediumtype".equalsIgnoreCase(xpp.getAttributeName(i))) {
                                film.setMediumtype(xpp.getAttributeValue(i));
                            }
                        }
                    } else if(film!=null){
                        // These are separate ifs rather than else-ifs. After nextText the parser
                        // is on the same element's end tag, so its name is unchanged and at most
                        // one branch matches.
                        if ("FilmName".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setFilmName(xpp.nextText());
                        }
                        if ("WatchFocus".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setWatchFocus(xpp.nextText());
                        }
                        if ("InterfaceUrl".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setInterfaceUrl(xpp.nextText());
                        }
                        if ("relateColumnImgS".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setRelateColumnImgS(xpp.nextText());
                        }
                        if ("relateName".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setRelateName(xpp.nextText());
                        }
                        if ("Mname".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setMname(xpp.nextText());
                        }
                        if ("Subject".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setSubject(xpp.nextText());
                        }
                        if ("Mshowtime".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setMshowtime(xpp.nextText());
                        }
                        if ("Showtime".equalsIgnoreCase(xpp
                                .getName())) {
                            film.setShowTime(xpp.nextText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Adding the film and then clearing it means each Film is added once, and
                    // later tags outside a Film can no longer reach it.
                    if ("Film".equalsIgnoreCase(xpp.getName())) {
                        if (film!=null){
                            list.add(film);
                            film=null;
                        }
                    }
                    // list is never null once START_DOCUMENT has been seen. If no FilmClass end
                    // tag appears, the page info gets no list, although getList still returns the
                    // films.
                    if ("FilmClass".equalsIgnoreCase(xpp.getName())) {
                        if (list!=null){
                            filmAndPageInfo.setFilmList(list);
                        }
                    }
                    break;
                default:
                    break;
            }
            // A malformed document makes next() throw XmlPullParserException, which leaves parse
            // with the results only partly built.
            eventType = xpp.next();
        }

    }

}
