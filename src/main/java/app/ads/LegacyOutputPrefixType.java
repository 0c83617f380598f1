/*
 * Three named prefix-type constants; each instance holds only its name, which toString returns.
 * equals is not overridden, so two instances with the same name are still unequal.
 */
package app.ads;

public final class LegacyOutputPrefixType {
    public static final LegacyOutputPrefixType TINK = new LegacyOutputPrefixType("TINK");
    public static final LegacyOutputPrefixType CRUNCHY = new LegacyOutputPrefixType("CRUNCHY");
    public static final LegacyOutputPrefixType NO_PREFIX = new LegacyOutputPrefixType("NO_PREFIX");
    public final String name;

    public LegacyOutputPrefixType(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
