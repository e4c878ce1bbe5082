package com.cylalor.tv.common.error.bean;

/**
 * The body of an error report: {"error": ErrorReportBean}.
 */
public class ErrorReportInfo {
    private ErrorReportBean error;

    public ErrorReportBean getError() {
        return error;
    }

    public void setError(ErrorReportBean error) {
        this.error = error;
    }
}
