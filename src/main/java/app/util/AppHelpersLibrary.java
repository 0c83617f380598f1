// The parts of AppHelpers that served bundled library code (a Firebase component factory, a minified
// lookup, an entry table and a logger), which no app code uses. They stand here, out of the build
// (pom <exclude>), as the other *Library files do; AppHelpers keeps the app's helpers.
package app.util;

import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.microsoft.identity.common.java.logging.Logger;

import e7.c_2;
import e7.e_2;
import k6.a_2;
import k6.i_2;
import t.g_2;
import v7.m_2;

public final class AppHelpersLibrary implements e_2, a_2 {
    @Override
    public Object b(c_2 request) {
        return ExecutorsRegistrar.b.get();
    }

    @Override
    public Object d(i_2 request) {
        Object value = m_2.b;
        return 403;
    }

    public static int[] buildEntries() {
        return g_2.e(17);
    }

    /**
     * The builder keeps the appended text after logging, so repeated calls keep growing the logged
     * value.
     */
    public static void appendAndLogVerbose(StringBuilder stringBuilder, String b, String c, String message) {
        stringBuilder.append(b);
        stringBuilder.append(c);
        Logger.verbose(stringBuilder.toString(), message);
    }
}
