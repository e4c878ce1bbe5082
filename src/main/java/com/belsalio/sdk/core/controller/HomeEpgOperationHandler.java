package com.belsalio.sdk.core.controller;

import com.belsalio.sdk.core.base.AdRegister;
import com.belsalio.sdk.core.base.interfaces.IAdHomeEpgOperationHandler;

/**
 * Operation ads of the home page, on the register it was made with.
 */
class HomeEpgOperationHandler implements IAdHomeEpgOperationHandler {
    private final AdRegister adRegister;

    HomeEpgOperationHandler(AdRegister adRegister) {
        this.adRegister = adRegister;
    }
}
