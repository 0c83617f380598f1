/*
 * Promotion request that adds a source version, a destination version and a pack version to the id
 * and pack name kept by PackRequest. PackPromoter uses these values to locate both pack
 * directories.
 */
package app.assetpack.service;

public final class PackPromotionRequest extends PackRequest {
    public final int sourceVersion;
    public final int destinationVersion;
    public final long packVersion;

    public PackPromotionRequest(int id, String packName, int sourceVersion, int destinationVersion, long packVersion) {
        super(id, packName);
        this.sourceVersion = sourceVersion;
        this.destinationVersion = destinationVersion;
        this.packVersion = packVersion;
    }
}
