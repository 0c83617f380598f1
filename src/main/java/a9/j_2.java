package a9;

/**
 * App code that the build placed in this package: a name and its extension joined in the builder
 * given.
 */
public final class j_2 {

    public static String k(StringBuilder builder, String name, String extension) {
        return builder.append(name).append(extension).toString();
    }
}
