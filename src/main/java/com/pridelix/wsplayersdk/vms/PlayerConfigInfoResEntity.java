package com.pridelix.wsplayersdk.vms;

import android.content.Context;

/**
 * The player configuration from VMS (the decoder white list); only its version is kept apart, so the next
 * request asks for changes since it.
 */
class PlayerConfigInfoResEntity {
    private String cv;

    static void saveConfig(Context context, PlayerConfigInfoResEntity entity) {
        if (entity.cv != null) {
            VmsPrefs.saveConfigValue("player_cv", entity.cv, context);
        }
    }
}
