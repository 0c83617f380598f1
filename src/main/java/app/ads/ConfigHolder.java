/*
 * Immutable holder for a single ProtoConfig reference set at construction.
 */
package app.ads;

public final class ConfigHolder {
    public final ProtoConfig config;

    public ConfigHolder(ProtoConfig config) {
        this.config = config;
    }
}
