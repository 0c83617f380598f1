/*
 * Key subtype of KeyBase built from parameters, two byte values, secret bytes and an Integer.
 */
package app.ads;

public final class SpecificRequest extends KeyBase {
    public SpecificRequest(KeyParameters parameters, ByteValue value, ByteValue otherValue, SecretBytes secretBytes, Integer num) {
    }
}
