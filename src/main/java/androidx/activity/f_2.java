package androidx.activity;

import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * App code that the build placed in this package: checks and shows string resources; appends a
 * string resource or a scaled value to a report text.
 */
public final class f_2 {
    /** True when text is the string resource resId in the current language. */
    public static boolean k(Context context, int resId, String text) {
        return context.getResources().getString(resId).equals(text);
    }

    /** Shows the string resource with the given id in a text view. */
    public static void g(Context context, int resId, TextView view) {
        view.setText(context.getResources().getString(resId));
    }

    /** Appends the string resource resId and then the separator. */
    public static void i(Context context, int resId, StringBuilder builder, String separator) {
        builder.append(context.getString(resId)).append(separator);
    }

    /**
     * Appends value times factor to the report, formatted, with from replaced by to (the report's
     * decimal comma); returns a new builder for the caller's next text.
     */
    public static StringBuilder d(String value, double factor, DecimalFormat format, String from, String to, StringBuilder report) {
        report.append(format.format(Double.parseDouble(value) * factor).replace(from, to));
        return new StringBuilder();
    }
}
