/*
 * Static lookup and formatting helpers. Several methods map small 1-based indices to fixed numbers
 * or names. Others build strings in a StringBuilder, read text lengths, build Messages, and
 * compare package names. Lookups either throw or return the text "null" when an index is outside
 * their range, depending on the method.
 */
package app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import eu.zalnezo.apgloshst.ACT_instellingen_inlezen_xyz;
import eu.zalnezo.apgloshst.ACT_krediet;

import app.listeners.TinImportActivity;
import app.listeners.FileHelper;

public final class AppHelpers {
    public static final AppHelpers instance = new AppHelpers();
    public static final AppHelpers fallbackInstance = new AppHelpers();

    /**
     * Valid indices run from 1 to 17. For example, 2 gives 272 and 9 gives 288, and the codes are
     * not evenly spaced. Any other index reaches throw null, which raises a NullPointerException.
     */
    public static int toMessageCode(int index) {
        if (index == 1) {
            return 16;
        }
        if (index == 2) {
            return 272;
        }
        if (index == 3) {
            return 273;
        }
        if (index == 4) {
            return 274;
        }
        if (index == 5) {
            return 275;
        }
        if (index == 6) {
            return 276;
        }
        if (index == 7) {
            return 277;
        }
        if (index == 8) {
            return 278;
        }
        if (index == 9) {
            return 288;
        }
        if (index == 10) {
            return 1025;
        }
        if (index == 11) {
            return 1026;
        }
        if (index == 12) {
            return 1027;
        }
        if (index == 13) {
            return 1028;
        }
        if (index == 14) {
            return 1029;
        }
        if (index == 15) {
            return 1030;
        }
        if (index == 16) {
            return 1031;
        }
        if (index == 17) {
            return 1040;
        }
        throw null;
    }

    /**
     * Only indices 1 to 4 have names. Any other value throws a NullPointerException.
     */
    public static String getRenderStateName(int index) {
        if (index == 1) {
            return "beginToRender";
        }
        if (index == 2) {
            return "definedByJavascript";
        }
        if (index == 3) {
            return "onePixel";
        }
        if (index == 4) {
            return "unspecified";
        }
        throw null;
    }

    /**
     * The division is integer division and truncates toward zero. For example, base 7, divisor 2,
     * multiplier 3 and total 20 give 7/2 = 3, then 3*3 = 9, then 20 - 9 = 11. A divisor of 0
     * throws ArithmeticException.
     */
    public static int subtractScaled(int base, int divisor, int multiplier, int total) {
        return total - ((base / divisor) * multiplier);
    }

    public static int getTextLength(TextView textView) {
        return textView.getText().toString().length();
    }

    /**
     * getBytes() with no argument uses the platform default charset. The byte array becomes the
     * Message's obj, and what is its code.
     */
    public static Message obtainByteMessage(StringBuilder stringBuilder, Handler handler, int what) {
        return handler.obtainMessage(what, stringBuilder.toString().getBytes());
    }

    /**
     * Returns whatever FileHelper.containsFile reports, using the component's application context.
     */
    public static Boolean queryBooleanSetting(ACT_instellingen_inlezen_xyz component, String a, String b) {
        return FileHelper.containsFile(component.getApplicationContext(), a, b);
    }

    public static Boolean queryBooleanSettingFromWrapper(TinImportActivity wrapper, String a, String b) {
        return FileHelper.containsFile(wrapper.getApplicationContext(), a, b);
    }

    /**
     * The return value is the builder's whole contents, including anything it held before these
     * two appends.
     */
    public static String appendAndGet(StringBuilder stringBuilder, String b, String c) {
        stringBuilder.append(b);
        stringBuilder.append(c);
        return stringBuilder.toString();
    }

    public static StringBuilder concatenate(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static void appendAll(StringBuilder stringBuilder, String a, String b, String c, String d) {
        stringBuilder.append(a);
        stringBuilder.append(b);
        stringBuilder.append(c);
        stringBuilder.append(d);
    }

    /**
     * Compares against the application context's package name. A null packageName gives false,
     * because String.equals returns false for null.
     */
    public static boolean isPackageName(ACT_krediet activity, String packageName) {
        return activity.getApplicationContext().getPackageName().equals(packageName);
    }

    /**
     * Indices 1 to 17 map to product names. Any other index returns the four-letter string "null",
     * not a null reference, so callers cannot test the result with == null.
     */
    public static String getProductName(int index) {
        if (index == 1) {
            return "YKS_OTP";
        }
        if (index == 2) {
            return "NEO_OTP";
        }
        if (index == 3) {
            return "NEO_OTP_CCID";
        }
        if (index == 4) {
            return "NEO_CCID";
        }
        if (index == 5) {
            return "NEO_FIDO";
        }
        if (index == 6) {
            return "NEO_OTP_FIDO";
        }
        if (index == 7) {
            return "NEO_FIDO_CCID";
        }
        if (index == 8) {
            return "NEO_OTP_FIDO_CCID";
        }
        if (index == 9) {
            return "SKY_FIDO";
        }
        if (index == 10) {
            return "YK4_OTP";
        }
        if (index == 11) {
            return "YK4_FIDO";
        }
        if (index == 12) {
            return "YK4_OTP_FIDO";
        }
        if (index == 13) {
            return "YK4_CCID";
        }
        if (index == 14) {
            return "YK4_OTP_CCID";
        }
        if (index == 15) {
            return "YK4_FIDO_CCID";
        }
        if (index == 16) {
            return "YK4_OTP_FIDO_CCID";
        }
        if (index == 17) {
            return "YKP_OTP_FIDO";
        }
        return "null";
    }

    /**
     * Indices 1 to 6 have names. Anything else yields the text "null" instead of throwing.
     */
    public static String getConstraintName(int index) {
        if (index == 1) {
            return "NOT_REQUIRED";
        }
        if (index == 2) {
            return "CONNECTED";
        }
        if (index == 3) {
            return "UNMETERED";
        }
        if (index == 4) {
            return "NOT_ROAMING";
        }
        if (index == 5) {
            return "METERED";
        }
        if (index == 6) {
            return "TEMPORARILY_UNMETERED";
        }
        return "null";
    }
}
