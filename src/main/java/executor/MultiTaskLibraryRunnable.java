// The kind 0 of MultiTaskRunnable, which runs a task of a bundled library's future and hands its
// exception to the completer, and which no app code starts. It stands here, out of the build (pom
// <exclude>), for the library-code work; MultiTaskRunnable keeps the app's kinds.
package executor;

public final class MultiTaskLibraryRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public MultiTaskLibraryRunnable(Object t, Object a, int k) {
        kind = k;
        target = t;
        argument = a;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Runnable r = (Runnable) target;
                TaskFuture.Completer callback = (TaskFuture.Completer) argument;

                try {
                    // Exceptions go to the completer instead of escaping, so the executor thread
                    // keeps running.
                    r.run();
                } catch (Exception error) {
                    ((TaskFuture.CompleterImpl) callback).setException(error);
                }
            } break;
        }
    }
}
