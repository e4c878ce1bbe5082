/*
 * Declares the callbacks a subject presenter uses to drive the subject page: loading indicator
 * state, subject content and corner data.
 */
package com.selnolix.mirono.video.module.Subject.view;

import com.selnolix.mirono.video.module.Subject.bean.SubjectBean;
import com.selnolix.mirono.video.module.Subject.bean.SubjectFilmCorner;

public interface ISubjectView {

    void showLoading();

    void hideLoading();

    void onSubjectContent(SubjectBean subjectContent);

    void onSubjectCorner(SubjectFilmCorner filmCorner);

}
