/*
 * Holds a result code and its text; the fields are package-private, so code in this package can
 * set them directly.
 */
package com.vo.yunsdk.sdk0.upgrade;

/**
 * 接口结果：DataResult 标签的 resultcode 属性与其文本
 */
public class DataResult {
    String resultCode;
    String resultText;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultText() {
        return resultText;
    }
}
