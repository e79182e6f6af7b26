/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (not served by
 * the registry): writes the SoapObject as the body, its properties as child elements. With dotNet
 * the properties are in the method's namespace (a default xmlns), as .NET services expect.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(XmlSerializer xw) throws IOException {
        SoapObject so = (SoapObject) bodyOut;
        if (so == null) return;
        String childNs = dotNet ? so.namespace : "";
        if (dotNet) xw.setPrefix("", so.namespace);
        xw.startTag(so.namespace, so.name);
        for (int i = 0; i < so.names.size(); i++) {
            xw.startTag(childNs, so.names.get(i));
            Object v = so.values.get(i);
            if (v != null) xw.text(String.valueOf(v));
            xw.endTag(childNs, so.names.get(i));
        }
        xw.endTag(so.namespace, so.name);
    }
}
