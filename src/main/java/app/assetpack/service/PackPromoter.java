/*
 * Moves a pack's files from its source version directory to its destination version directory,
 * then updates metadata and notifies sessions. The move comes first, so a missing source or failed
 * rename throws PackException carrying the request id before any metadata change, removal or
 * notification. After the move it schedules a follow-up task on the lazily obtained executor,
 * records completion through PackCompletionTask, removes the pack through PackRemover and reports
 * the promotion to session callbacks.
 */
package app.assetpack.service;

import java.io.File;
import java.util.concurrent.Executor;

public final class PackPromoter {
    public final FileStorage fileStorage;
    public final core.LazyInstance sessionsProvider;
    public final PackManager metadataStore;
    public final core.LazyInstance executorProvider;
    public final PackRemover packRemover;

    public final void promote(PackPromotionRequest promotion) {
        File sourceDir = fileStorage.getPackDirectory(promotion.packName, promotion.sourceVersion, promotion.packVersion);
        if (!sourceDir.exists()) {
            throw new PackException(String.format("Cannot find pack files to promote for pack %s at %s", new Object[]{promotion.packName, sourceDir.getAbsolutePath()}), promotion.id);
        }
        File destDir = fileStorage.getPackDirectory(promotion.packName, promotion.destinationVersion, promotion.packVersion);
        // mkdirs creates the destination and any missing parents before renameTo is tried.
        destDir.mkdirs();
        if (!sourceDir.renameTo(destDir)) {
            throw new PackException(String.format("Cannot promote pack %s from %s to %s", new Object[]{promotion.packName, sourceDir.getAbsolutePath(), destDir.getAbsolutePath()}), promotion.id);
        }
        ((Executor) executorProvider.get()).execute(new app.tink.TaskRunnable(this, promotion, 10));
        PackManager packManager = metadataStore;
        String packName = promotion.packName;
        int destinationVersion = promotion.destinationVersion;
        long packVersion = promotion.packVersion;
        packManager.execute(new PackCompletionTask(packManager, packName, destinationVersion, packVersion));
        packRemover.removePack(promotion.packName);
        ((SessionCallbacks) sessionsProvider.get()).notifyPromoted(promotion.id, promotion.packName);
    }

    public PackPromoter(FileStorage fileStorage, core.LazyInstance sessionsProvider, PackManager metadataStore, core.LazyInstance executorProvider, PackRemover packRemover) {
        this.fileStorage = fileStorage;
        this.sessionsProvider = sessionsProvider;
        this.metadataStore = metadataStore;
        this.executorProvider = executorProvider;
        this.packRemover = packRemover;
    }
}
