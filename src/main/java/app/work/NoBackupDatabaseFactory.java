/*
 * Builds database open helpers for the context it was given. A configuration without a database
 * name is rejected with an exception; otherwise a default helper is created with both boolean
 * flags set.
 */
package app.work;

import android.content.Context;

import app.sqlite.OpenHelper;
import app.sqliteframework.DefaultOpenHelper;
import app.util.Checks;

/**
 * Creates open helpers for databases kept in the no backup directory.
 */
public final class NoBackupDatabaseFactory implements OpenHelper.Factory {
    public final Context context;

    @Override
    public final OpenHelper create(OpenHelper.Config configuration) {
        Context context = this.context;
        // The context is checked on each create call rather than in the constructor, so a null
        // context only fails here.
        Checks.checkParameterNotNull(context, "$context");
        String name = configuration.name;
        OpenHelper.Callback callback = configuration.callback;
        Checks.checkParameterNotNull(callback, "callback");
        // The XOR expression is non-zero exactly when name is non-null and non-empty; a null or
        // empty name takes the exception branch.
        if ((1 ^ (((name != null) && (name.length() != 0)) ? 0 : 1)) != 0) {
            return new DefaultOpenHelper(context, name, callback, true, true);
        } else {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.".toString());
        }
    }

    public NoBackupDatabaseFactory(Context context) {
        this.context = context;
    }

}
