package com.belsalio.sdk.core.base.interfaces;

/**
 * Handler of the ad platform's operation ads on EPG pages (IAdController.getEpgOperationHandler).
 */
public interface IAdEpgOperationHandler {
}
