package com.mirono.error.code.container;

/**
 * The error-code settings under their older name: each setter sets the error-code service's
 * own BaseConfig.
 */
public enum BaseConfig {
    ERRORCODE;

    public void setReadTimeout(int readTimeout) {
        com.cylalor.tv.common.error.container.BaseConfig.ERRORCODE.setReadTimeout(readTimeout);
    }
}
