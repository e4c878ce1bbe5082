/*
 * Loads a subject's corner data and film data by eid, reporting through the nested listeners; both
 * callbacks of the data listener carry an aid.
 */
package com.selnolix.mirono.video.module.Subject.bean;

public interface ISubjectRet {

    void loadSubjectFilmCorner(String eid, OnLoadSubjectCornerListener listener);
    void loadSubjectData(String eid, String aid, int ctype, OnLoadSubjectDataListener listener);

    interface OnLoadSubjectDataListener {
        void onSuccess(SubjectBean subjectBean, String aid);
        void onFailure(String aid, String errorMsg);
    }

    interface OnLoadSubjectCornerListener {
        void onSuccess(SubjectFilmCorner subjectFilmCorner);
        void onFailure(String status);
    }
}
