/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (not served by the registry): the SOAP
 * 1.1 envelope with its header elements, written out by AndroidHttpTransport.
 */
package org.ksoap2;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Elements written inside soap:Header. */
    public Element[] headerOut;

    /** The object written inside soap:Body. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
    }

    /** Writes the whole envelope: header elements, then the body. */
    public void write(XmlSerializer xw) throws IOException {
        xw.setPrefix("soap", ENV);
        xw.startTag(ENV, "Envelope");
        xw.startTag(ENV, "Header");
        if (headerOut != null) {
            for (Element h : headerOut) {
                h.write(xw);
            }
        }
        xw.endTag(ENV, "Header");
        xw.startTag(ENV, "Body");
        writeBody(xw);
        xw.endTag(ENV, "Body");
        xw.endTag(ENV, "Envelope");
    }

    protected void writeBody(XmlSerializer xw) throws IOException {
    }
}
