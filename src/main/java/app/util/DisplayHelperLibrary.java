// The parts of DisplayHelper that served bundled library code (a Firebase component factory that
// hands out an executor, and a minified lookup that answers -1), which no app code uses. They stand
// here, out of the build (pom <exclude>), as the other groups' *Library files do; DisplayHelper
// keeps the app's helpers.
package app.util;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import e7.c_2;
import e7.e_2;
import k6.a_2;
import k6.i_2;
import v7.m_2;

public final class DisplayHelperLibrary implements e_2, a_2 {
    public static final DisplayHelperLibrary instance = new DisplayHelperLibrary();
    public static final DisplayHelperLibrary fallbackInstance = new DisplayHelperLibrary();

    @Override
    public Object b(c_2 request) {
        return ExecutorsRegistrar.c.get();
    }

    @Override
    public Object d(i_2 request) {
        Object value = m_2.b;
        return -1;
    }
}
