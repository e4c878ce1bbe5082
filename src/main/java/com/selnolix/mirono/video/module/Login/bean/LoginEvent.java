/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.selnolix.mirono.video.module.Login.bean;

public class LoginEvent {
}
