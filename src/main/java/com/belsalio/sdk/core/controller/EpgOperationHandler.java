package com.belsalio.sdk.core.controller;

import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.interfaces.IAdEpgOperationHandler;

/**
 * Operation ads of EPG pages, on the register it was made with.
 */
class EpgOperationHandler implements IAdEpgOperationHandler {
    private final AdRegister adRegister;

    EpgOperationHandler(AdRegister adRegister) {
        this.adRegister = adRegister;
    }
}
