package com.pridelix.appspeed.request;

/**
 * A text field of a multipart body.
 */
class TextPart {
    final String contentType;
    final String value;

    TextPart(String contentType, String value) {
        this.contentType = contentType;
        this.value = value;
    }
}
