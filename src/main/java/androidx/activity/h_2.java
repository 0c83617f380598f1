package androidx.activity;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * App code under a minified name: loads the app's native libraries (kaart-lib, transformatie-lib,
 * tekst-lib, wiskunde-lib) for the classes that declare native methods; shows a list's new rows;
 * appends a scaled value to a report text.
 */
public final class h_2 {
    public static void i(String... libraries) {
        for (String library : libraries) {
            System.loadLibrary(library);
        }
    }

    /** Sets the adapter on the list view and returns a new, empty row list for the caller to fill. */
    public static List<String> e(ListView listView, ListAdapter adapter) {
        listView.setAdapter(adapter);
        return new ArrayList<>();
    }

    /** Appends value times factor (both numbers as text) to the report, formatted, with from replaced by to. */
    public static void h(String value, String factor, DecimalFormat format, String from, String to, StringBuilder report) {
        report.append(format.format(Double.parseDouble(value) * Double.parseDouble(factor)).replace(from, to));
    }
}
