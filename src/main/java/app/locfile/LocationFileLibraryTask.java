// The mode 0 of LocationFileTask, which runs a task of a bundled library's serial executor and then
// schedules the next one, and which no app code starts. It stands here, out of the build (pom
// <exclude>), for the library-code work; LocationFileTask keeps the app's modes.
package app.locfile;

import java.util.Objects;

public final class LocationFileLibraryTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public LocationFileLibraryTask(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
            {
                SerialExecutor.Queue queue = (SerialExecutor.Queue) this.target;
                Runnable task = (Runnable) this.argument;
                Objects.requireNonNull(queue);
                try {
                    task.run();
                } finally {
                    queue.scheduleNext();
                }
                return;
            }
        }
    }
}
