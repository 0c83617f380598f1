package androidx.activity;

/**
 * App code under a minified name: loads the app's native libraries (kaart-lib, transformatie-lib,
 * tekst-lib, wiskunde-lib) for the classes that declare native methods.
 */
public final class h_2 {
    public static void i(String... libraries) {
        for (String library : libraries) {
            System.loadLibrary(library);
        }
    }
}
