package com.belsalio.sdk.core.base.interfaces;

/**
 * Handler of the ad platform's operation ads on the home page (IAdController.getHomeEpgOperationHandler).
 */
public interface IAdHomeEpgOperationHandler {
}
