// The kinds 0 and 1 of DispatchTask, which run bundled library code (an action of the bundled
// libraries, a database transaction with its Kotlin null check) and which no app code starts. They
// stand here, out of the build (pom <exclude>), for the library-code work; DispatchTask keeps the
// app's kinds 2 and up.
package app.dispatch;

import app.bindargs.TransactionTags;
import app.checks.NullChecks;
import tasks.TransactionHolder;

public final class DispatchLibraryTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchLibraryTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Action action = (Action) target;
                action.execute();
                return;
            }
            case 1: {
                TransactionHolder th = (TransactionHolder) target;
                NullChecks.checkParameterNotNull(th, "this$0");
                // Commits the transaction opened on th.database. The null check runs first, so a
                // missing holder fails before the SQL is sent.
                th.database.execute("END TRANSACTION", TransactionTags.tag);
                return;
            }
        }
    }
}
