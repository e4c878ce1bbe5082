/*
 * Hands out the ad controller: each create call returns a new DefaultAdController typed as
 * IAdController.
 */
package com.belsalio.sdk.core;

import com.belsalio.sdk.core.base.interfaces.IAdController;
import com.belsalio.sdk.core.controller.DefaultAdController;

public class AdControllerFactory {

    public static IAdController create() {
        return new DefaultAdController();
    }

}
