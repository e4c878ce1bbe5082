/*
 * Connects a subject screen view to SubjectRetImpl. loadSubjectContent shows a loading state,
 * fetches the subject and hands it either to the view or to an error dialog. loadSubjectCorner
 * fetches corner labels for a list of aids and passes them to the view. Both use the view and data
 * source set in the constructor, so they must be called before onDestroy.
 */
package com.selnolix.mirono.video.module.Subject.presenter;

import android.content.Context;

import com.selnolix.mirono.video.module.Subject.bean.ISubjectRet;
import com.selnolix.mirono.video.module.Subject.bean.SubjectBean;
import com.selnolix.mirono.video.module.Subject.bean.SubjectFilmCorner;
import com.selnolix.mirono.video.module.Subject.bean.SubjectRetImpl;
import com.selnolix.mirono.video.module.Subject.view.ISubjectView;
import com.selnolix.mirono.video.utils.ErrorUtils;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.basePresenter.BaseActivityPresenter;

public class SubjectViewPresenter extends BaseActivityPresenter {

	private ISubjectView mSubjectView;
	private ISubjectRet mSubjectRet;

	public SubjectViewPresenter(Context mContext, ISubjectView view) {
		super(mContext);
		this.mSubjectView = view;
		this.mSubjectRet = new SubjectRetImpl(mContext);
	}

	/**
	 * After this, callbacks can still arrive. The content callbacks guard against the null view,
	 * but the corner success path does not.
	 */
	public void onDestroy() {
		mSubjectRet = null;
		mSubjectView = null;
	}

	public void loadSubjectContent(String aid, String cpid, int page) {
		// hideLoading is called in both callbacks as long as the view still exists.
		mSubjectView.showLoading();
		mSubjectRet.loadSubjectData(aid, cpid, page,
				new ISubjectRet.OnLoadSubjectDataListener() {
					@Override
					public void onSuccess(SubjectBean subjectBean, String url) {
						if (mSubjectView != null) {
							mSubjectView.onSubjectContent(subjectBean);
							mSubjectView.hideLoading();
						}
					}

					@Override
					public void onFailure(String errorCode, String url) {
                        // With no view left there is nothing to anchor a dialog, so the error is
                        // only reported. Otherwise, a dialog shows the code and the request URL.
                        if(mSubjectView == null){
                            ErrorUtils.getInstance().onlySendErrorReport(errorCode);
                            ErrorUtils.getInstance().sendErrorToMirono(errorCode);
                        } else {
                            ErrorUtils.getInstance().showErrorDialog(mContext,errorCode,"",url);
                        }
						if (mSubjectView != null) {
							mSubjectView.hideLoading();
						}
					}
				});
	}

    public void loadSubjectCorner(String aidList){
        mSubjectRet.loadSubjectFilmCorner(aidList, new ISubjectRet.OnLoadSubjectCornerListener() {
            @Override
            public void onSuccess(SubjectFilmCorner subjectFilmCorner) {
                mSubjectView.onSubjectCorner(subjectFilmCorner);
            }

            @Override
            public void onFailure(String errorCode) {
                // Corner failures are only logged, and the view is not told about them.
                KLog.d("Error:", errorCode);
            }
        });
    }
}
