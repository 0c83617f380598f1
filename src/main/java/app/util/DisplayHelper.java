package app.util;

import android.widget.EditText;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import e7.c_2;
import e7.e_2;
import k6.a_2;
import k6.i_2;
import v7.m_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DisplayHelper implements e_2, a_2 {
    public static final DisplayHelper instance = new DisplayHelper();
    public static final DisplayHelper fallbackInstance = new DisplayHelper();

    @Override
    public Object b(c_2 request) {
        return ExecutorsRegistrar.c.get();
    }

    @Override
    public Object d(i_2 request) {
        Object value = m_2.b;
        return -1;
    }

    /**
     * Codes 1 to 3 map to display names. Any other code reaches throw null, which throws a
     * NullPointerException.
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
     * Copying first means later changes to the caller's map do not show through the returned
     * read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Zero is treated as the absent value. The message should name the argument.
     */
    public static void checkNotNull(int value, String message) {
        if (value == 0) {
            throw new IllegalArgumentException(message + " must not be null");
        }
    }

    /**
     * Uses the same codes as getDisplayName, but an unknown code returns the literal string "null"
     * instead of throwing.
     */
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
