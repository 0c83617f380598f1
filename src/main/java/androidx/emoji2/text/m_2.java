package androidx.emoji2.text;

import android.content.res.Resources;
import android.widget.TextView;

/**
 * App code that the build placed in this package: whether a text view shows exactly the given
 * text (the screens' "functions blocked" flag is a hidden label holding "0" or "1"); ends a text with
 * a string resource.
 */
public final class m_2 {

    public static boolean d(TextView textView, String text) {
        return textView.getText().toString().equals(text);
    }

    public static String b(Resources resources, int resId, StringBuilder builder) {
        return builder.append(resources.getString(resId)).toString();
    }
}
