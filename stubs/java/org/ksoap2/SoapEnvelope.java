// Stand-in for the ksoap2 library (no registry here serves it): the SOAP version constant the
// app's code names. Own code, written from the app's calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
}
