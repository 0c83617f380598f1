package androidx.fragment.app;

/** App code that the build placed in this package: starts a report's file name (name and suffix). */
public final class a1_2 {

    public static void h(String text, StringBuilder builder, String suffix) {
        builder.append(text).append(suffix);
    }
}
