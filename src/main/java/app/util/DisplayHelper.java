/*
 * Static helpers that turn small 1-based type and status codes into names and read an EditText's
 * length. One method copies a map into an unmodifiable view, and another rejects a zero int with
 * an IllegalArgumentException.
 */
package app.util;

import android.widget.EditText;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's small text and map helpers (the library factories once merged in here are in
 * DisplayHelperLibrary).
 */
public final class DisplayHelper {
    /**
     * Unlike getDisplayConstant, an unknown type here throws a NullPointerException through throw
     * null instead of returning "null".
     */
    public static String getDisplayName(int type) {
        if (type == 1) {
            return "htmlDisplay";
        }
        if (type == 2) {
            return "nativeDisplay";
        }
        if (type == 3) {
            return "video";
        }
        throw null;
    }

    public static int getTextLength(EditText editText) {
        return editText.getText().toString().length();
    }

    /**
     * Copying into a new HashMap first means later changes to the argument do not show through the
     * returned view. A null argument throws from the HashMap constructor.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Treats the int 0 as the missing value. For example, checkNotNull(0, "id") throws with the
     * message "id must not be null".
     */
    public static void checkNotNull(int value, String message) {
        if (value == 0) {
            throw new IllegalArgumentException(message + " must not be null");
        }
    }

    public static String getDisplayConstant(int type) {
        if (type == 1) {
            return "HTML_DISPLAY";
        }
        if (type == 2) {
            return "NATIVE_DISPLAY";
        }
        if (type == 3) {
            return "VIDEO";
        }
        return "null";
    }

    /**
     * Only codes 1 to 3 have names. Others return the string "null".
     */
    public static String getStatusName(int code) {
        if (code == 1) {
            return "OK";
        }
        if (code == 2) {
            return "BAD_CONFIG";
        }
        if (code == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }
}
