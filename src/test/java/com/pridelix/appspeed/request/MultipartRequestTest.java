/*
 * Builds MultipartRequest bodies with no network: getBody serialises the added parts, so each test
 * adds parameters and then inspects or expects a failure from that call. Null is passed for the
 * two listener arguments, as no response is ever delivered here.
 */
package com.pridelix.appspeed.request;

import android.app.Application;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The multipart body the acceleration SDK uploads its statistics with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultipartRequestTest {

    @Test
    public void aTextPartGoesOutInTheDeclaredUtf8() throws Exception {
        MultipartRequest request = new MultipartRequest(Request.Method.POST, "http://127.0.0.1/dsp", null, null);
        request.addTextParam("userId", "远山");
        String body = new String(request.getBody(), StandardCharsets.UTF_8);
        // The value sits between the blank line ending the part headers and the CRLF before the
        // next boundary; decoding the bytes as UTF-8 matches only if they were written in UTF-8.
        assertTrue(body, body.contains("\r\n\r\n远山\r\n"));
    }

    @Test
    public void aMissingFileFailsTheRequestInsteadOfSendingNoParts() {
        MultipartRequest request = new MultipartRequest(Request.Method.POST, "http://127.0.0.1/dsp", null, null);
        request.addTextParam("codec", "gzip");
        request.addFileParam("sdk_events.gz", "/nonexistent/sdk_events.gz");
        // getBody must throw Volley's AuthFailureError when the file path does not exist, rather
        // than return a body.
        assertThrows(AuthFailureError.class, request::getBody);
    }
}
