/*
 * PackOperation that marks one pack as finished. It looks up the pack's record through the
 * PackManager and logs when the record is absent or its status fails the check. It then stores the
 * completion, with destination version and version tag, in the pack database and sets the record's
 * in-memory status to 4.
 */
package app.assetpack.service;

import java.util.Arrays;
import java.util.Map;

import app.ads.DispatchOperation;

public final class PackCompletionTask implements PackOperation {
    public final PackManager storage;
    public final String packName;
    public final int destinationVersion;
    public final long packVersionTag;

    @Override
    public final Object perform() {
        PackManager storage = this.storage;
        String packName = this.packName;
        int destinationVersion = this.destinationVersion;
        long packVersionTag = this.packVersionTag;
        // The lookup runs as a DispatchOperation over a one-element name list. The result is used
        // as a map keyed by pack name, from which this pack's record is taken.
        PackRecord packRecord = (PackRecord) ((Map) storage.execute(new DispatchOperation(storage, Arrays.asList(new String[]{packName}), 11))).get(packName);
        if (packRecord == null || androidx.emoji2.text.n_2.G(packRecord.state.status)) {
            PackManager.logger.log(String.format("Could not find pack %s while trying to complete it", new Object[]{packName}));
        }
        storage.packDatabase.recordCompletion(packName, destinationVersion, packVersionTag);
        packRecord.state.status = 4;
        return null;
    }

    public PackCompletionTask(PackManager storage, String packName, int destinationVersion, long packVersionTag) {
        this.storage = storage;
        this.packName = packName;
        this.destinationVersion = destinationVersion;
        this.packVersionTag = packVersionTag;
    }
}
