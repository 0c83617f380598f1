package androidx.fragment.app;

/**
 * App code that the build placed in this package: two texts joined by a separator in the builder
 * given.
 */
public final class a_2 {

    public static String e(StringBuilder builder, String first, String separator, String second) {
        return builder.append(first).append(separator).append(second).toString();
    }
}
