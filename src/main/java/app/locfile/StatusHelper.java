package app.locfile;

import android.widget.TextView;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class StatusHelper {

    public static Integer parseAndAdd(String text, int amount) {
        return Integer.parseInt(text) + amount;
    }

    public static void setTextFromResource(Zalnezo_HST hst, int resId, TextView textView) {
        textView.setText(hst.getResources().getString(resId));
    }

    public static void appendWithValue(StringBuilder builder, String first, double value, String last) {
        builder.append(first).append(value).append(last);
    }

    public static void appendAndCopy(StringBuilder builder, String text1, String text2, StringBuilder target) {
        builder.append(text1).append(text2);
        target.append(builder.toString());
    }

    public static String statusName(int status) {
        if (status == 1) {
            return "OK";
        } else return status == 2 ? "BAD_CONFIG" : "null";
    }

    /** Appends the value and then the separator (a report line's number). */
    public static void appendValue(Object value, StringBuilder builder, String separator) {
        builder.append(value).append(separator);
    }

    /** Appends the text and returns the whole (a report's file name). */
    public static String appendAndBuild(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    /** Appends a length (as text) times its unit factor, formatted, and then the separator. */
    public static void appendLength(String length, double factor, java.text.DecimalFormat format, StringBuilder builder, String separator) {
        builder.append(format.format(Double.parseDouble(length) * factor)).append(separator);
    }
}
