package androidx.emoji2.text;

import android.widget.TextView;

/**
 * App code that the build placed in this package: whether a text view shows exactly the given
 * text (the screens' "functions blocked" flag is a hidden label holding "0" or "1").
 */
public final class m_2 {

    public static boolean d(TextView textView, String text) {
        return textView.getText().toString().equals(text);
    }
}
