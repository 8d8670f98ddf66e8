// Stand-in for ksoap2's MarshalBase64 (no registry here serves ksoap2): once registered, byte[]
// parameters are written as base64 text. Own code.
package org.ksoap2.serialization;

public class MarshalBase64 {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
