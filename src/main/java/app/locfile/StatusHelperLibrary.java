// The part of StatusHelper that served bundled library code (a Firebase component factory), which no
// app code uses. It stands here, out of the build (pom <exclude>), as the other *Library files do;
// StatusHelper keeps the app's helpers.
package app.locfile;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;

public final class StatusHelperLibrary implements ComponentFactory {
    public static final StatusHelperLibrary instance = new StatusHelperLibrary();

    @Override
    public Object create(ComponentContainer container) {
        return ExecutorsRegistrar.a.get();
    }
}
