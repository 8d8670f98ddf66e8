// Stand-in for ksoap2's HttpTransportSE (no registry here serves ksoap2): posts the envelope as
// SOAP 1.1 (text/xml, SOAPAction header) and parses the reply. The system property soap.endpoint
// (e.g. http://127.0.0.1:8089), when set, replaces the URL's scheme, host and port, keeping its
// path and query, so the app's placeholder hosts can point at this machine. Own code.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    public boolean debug;
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        URL target = new URL(url);
        String endpoint = System.getProperty("soap.endpoint");
        if (endpoint != null && !endpoint.isEmpty()) {
            target = new URL(endpoint.replaceAll("/+$", "") + target.getFile());
        }
        byte[] request = envelope.writeRequest().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setFixedLengthStreamingMode(request.length);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request);
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + status);
        }
        try {
            envelope.parseResponse(in);
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
