package com.mirono.error.code.pojo;

/**
 * The error-code service's ErrorCodeOemPojo under its older name.
 */
public class ErrorCodeOemPojo extends com.cylalor.tv.common.error.pojo.ErrorCodeOemPojo {
}
