/*
 * Fetches a URL and parses its whole body as one JSON object; a read or parse failure yields an
 * empty object instead of an exception.
 */
package com.tellanor.karachikingtreasurhunt;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Reads a JSON document over HTTP GET.
 */
public class JSONParser {

    public JSONObject getJSONFromUrl(String url) {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the entire stream; an empty body parses as
            // "{}".
            return new JSONObject(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "{}");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
