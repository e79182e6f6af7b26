/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.AndroidHttpTransport (not served by the
 * registry): POSTs the SOAP 1.1 envelope (header included) to the URL with its SOAPAction, and
 * keeps the reply text in responseDump. An HTTP error status throws an IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AndroidHttpTransport {
    private final String url;
    public boolean debug;
    public String responseDump;

    public AndroidHttpTransport(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        KXmlSerializer xw = new KXmlSerializer();
        xw.setOutput(bos, "UTF-8");
        xw.startDocument("UTF-8", null);
        envelope.write(xw);
        xw.endDocument();
        xw.flush();
        byte[] request = bos.toByteArray();

        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        con.setFixedLengthStreamingMode(request.length);
        try (OutputStream os = con.getOutputStream()) {
            os.write(request);
        }
        int status = con.getResponseCode();
        InputStream is = status >= 400 ? con.getErrorStream() : con.getInputStream();
        String reply = is == null ? "" : new String(is.readAllBytes(), StandardCharsets.UTF_8);
        con.disconnect();
        // The reply is kept only as text in responseDump, and only when debug is set; ksoap2 also
        // parses it into the envelope's bodyIn, which this stub never does.
        if (debug) responseDump = reply;
        if (status >= 400) {
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
    }
}
