/*
 * Marker event carrying no data; SplashActivity starts a config fetch when it receives one.
 */
package com.selnolix.mirono.video.module.Splash.bean;

public class GetMironoEpgidOKEvent {
    public GetMironoEpgidOKEvent() {
    }
}
