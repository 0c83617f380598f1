/*
 * One-method contract for converting an object, which may fail with any of three declared
 * exceptions.
 */
package app.ads;

import org.json.JSONException;

public interface JsonConverter {
    Object convert(Object obj) throws ConversionException, ResponseException, JSONException;
}
