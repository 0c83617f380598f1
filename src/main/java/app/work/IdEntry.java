package app.work;

import app.util.Checks;
import app.workspec.RequestId;

/**
 * An entry holding a work id.
 */
public final class IdEntry{
    public final RequestId id;

    /**
     * The id is checked for null before it is stored, and the final field cannot change
     * afterwards.
     */
    public IdEntry(RequestId id) {
        Checks.checkParameterNotNull(id, "id");
        this.id = id;
    }
}
