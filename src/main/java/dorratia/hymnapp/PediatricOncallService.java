/*
 * Sends a user's submission (name, qualification, email, title, comment and language) to a .NET
 * SOAP web service and returns the raw response text. InserExp fills the shared request field,
 * then SetEnvelope_Exp wraps that request in a SOAP 1.1 envelope with an AuthHeader and builds the
 * HTTP transport. InserExp then posts the envelope through that transport. The order matters
 * because SetEnvelope_Exp reads request, and every call overwrites the instance's request,
 * envelope and transport fields.
 */
package dorratia.hymnapp;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class PediatricOncallService {


    String namespace_bhaj_url = "http://www.hymnportal.example/app-services/";
    String postexp_url = GlobalData.URLDomain+"/app-services/postexp.asmx";
    String SOAP_ACTION;
    AndroidHttpTransport androidHttpTransport;
    SoapSerializationEnvelope envelope;
    SoapObject request = null;

    PediatricOncallService() {}

    /**
     * Builds an AuthHeader element with UserName and Password children, all in the service
     * namespace, to go in the SOAP header.
     */
    private Element buildAuthHeader() {

        Element h = new Element().createElement(namespace_bhaj_url, "AuthHeader");
        Element h2User = new Element().createElement(namespace_bhaj_url, "UserName");
        h2User.addChild(Node.TEXT, "YOUR_USERNAME");
        h.addChild(Node.ELEMENT, h2User);
        Element h2Pass = new Element().createElement(namespace_bhaj_url, "Password");
        h2Pass.addChild(Node.TEXT, "YOUR_PASSWORD");
        h.addChild(Node.ELEMENT, h2Pass);
        return h;
    }



    protected void SetEnvelope_Exp() {


        try {

            envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            // Makes ksoap2 serialise the request in the form ASP.NET services expect.
            envelope.dotNet = true;

            envelope.headerOut = new Element[]{buildAuthHeader()};

            envelope.setOutputSoapObject(request);

            androidHttpTransport = new AndroidHttpTransport(postexp_url);
            // ksoap2 fills responseDump after call only when debug is on, and InserExp returns
            // that dump.
            androidHttpTransport.debug = true;


        } catch (Exception ex) {
            System.out.println("Soap Exception---->>>" + ex.toString());
        }
    }


    public String InserExp(String MethodName,String name,String quali,String email, String title, String comment, String lang) {
        try {
            // The SOAP action is the namespace followed by the method name, so a MethodName of
            // InsertExp gives the namespace string with InsertExp appended.
            SOAP_ACTION = namespace_bhaj_url + MethodName;

            request = new SoapObject(namespace_bhaj_url, MethodName);

            request.addProperty("name", name);
            request.addProperty("email", email);
            request.addProperty("comments", comment);
            request.addProperty("title", title);
            request.addProperty("quali", quali);
            request.addProperty("language", lang);
            // Marks the submission as coming from the Android app.
            request.addProperty("frmapp", "android");

            SetEnvelope_Exp();

            try {
                //後面帶入呼叫的SOAP網址及SoapSerializationEnvelope物件
                androidHttpTransport.call(SOAP_ACTION, envelope);
                String result = androidHttpTransport.responseDump;
                //從Log那邊查看自己的回應指令是否正確
                Log.d("soap response", result);
                return result;
            } catch (Exception ex) {
                ex.fillInStackTrace();
                // Failures come back as the exception's text instead of being thrown, so callers
                // get a string either way and must tell errors from responses by content.
                return ex.toString();
            }
        } catch (Exception ex) {
            return ex.toString();
        }

    }

}
