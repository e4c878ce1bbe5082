package com.mirono.android.client.UpAndAu.constants;

/**
 * The upgrade module's settings under their older name: the static fields of the SDK's
 * AuxiliaryConstants (isCheckProxySpeed, the update broadcast name).
 */
public class AuxiliaryConstants extends com.vo.yunsdk.sdk0.upgrade.AuxiliaryConstants {
}
