// The default kind of HstWorkerRunnable, which applies a map entry of bundled library code (an
// event key and its value) and which no app code starts. It stands here, out of the build (pom
// <exclude>), for the library-code work; HstWorkerRunnable keeps the app's kinds 0 to 2.
package app.listeners;

import events.MapEntryAction;
import events.MapEntryValue;

import java.util.Map;

public final class HstWorkerLibraryRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public HstWorkerLibraryRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // The default kind is unrelated to the screen: the entry key is applied to the
                // value given as the second object.
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) this.first;
                MapEntryValue mapEntryValue = (MapEntryValue) this.second;
                ((MapEntryAction) entry.getKey()).apply(mapEntryValue);
                return;
            }

        }
    }
}
