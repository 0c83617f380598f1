package app.locfile;

import android.widget.TextView;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import eu.zalnezo.apgloshst.Zalnezo_HST;

public final class StatusHelper implements ComponentFactory {
    public static final StatusHelper instance = new StatusHelper();

    @Override
    public Object create(ComponentContainer container) {
        return ExecutorsRegistrar.a.get();
    }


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
}
