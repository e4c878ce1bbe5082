package com.misavik.vmatch_player.sdk;

/**
 * 不可混淆标识接口：实现该接口的类，其属性与方法名称在混淆时保留
 */
public interface DontObfuscateInterface {
}
