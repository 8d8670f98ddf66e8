// Stand-in for ksoap2's SoapSerializationEnvelope (no registry here serves ksoap2): writes the
// SOAP 1.1 request from the outgoing SoapObject and reads the reply body into bodyIn. An element
// with child elements becomes a SoapObject (the body's own child keeps its name, nested ones are
// named "anyType", as .NET replies carry no type), any other element a String. Own code.
package org.ksoap2.serialization;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SoapSerializationEnvelope {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public boolean dotNet;
    public Object bodyIn;
    boolean base64;
    private SoapObject bodyOut;

    /**
     * The version is ignored here, unlike ksoap2, which sets the envelope's namespaces from it;
     * this stub always writes and reads the SOAP 1.1 envelope named by ENV.
     */
    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The request document. */
    public String writeRequest() throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" ")
                .append("xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV).append("\">")
                .append("<v:Header /><v:Body>");
        String prefix = dotNet ? "" : "n0:";
        xml.append('<').append(prefix).append(bodyOut.name)
                .append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(bodyOut.namespace)).append("\">");
        for (int i = 0; i < bodyOut.getPropertyCount(); i++) {
            String name = bodyOut.names.get(i);
            Object value = bodyOut.getProperty(i);
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\" />");
                continue;
            }
            if (value instanceof byte[]) {
                if (!base64) {
                    throw new IOException("Cannot serialize: " + name);
                }
                value = Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
            }
            xml.append('<').append(name).append('>').append(escape(value.toString()))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(prefix).append(bodyOut.name).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads the reply document into bodyIn; a SOAP fault becomes an IOException. */
    public void parseResponse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && ENV.equals(parser.getNamespace())
                    && "Body".equals(parser.getName())) {
                parser.nextTag();
                Object body = readElement(parser, parser.getName());
                if ("Fault".equals(parser.getName()) && ENV.equals(parser.getNamespace())) {
                    throw new IOException("SOAP fault: " + body);
                }
                bodyIn = body;
                return;
            }
        }
        throw new XmlPullParserException("No SOAP body");
    }

    /**
     * Attributes are never read in this stub, so an element sent with i:nil="true" and no content
     * comes back as an empty String, where ksoap2 gives null.
     */
    private Object readElement(XmlPullParser parser, String objectName) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, objectName);
                }
                String child = parser.getName();
                object.addProperty(child, readElement(parser, "anyType"));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return object != null ? object : text.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
