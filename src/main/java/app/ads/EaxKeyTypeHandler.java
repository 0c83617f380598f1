/*
 * Handles AES-EAX keys of the key type named below, producing AuthenticatedCipher primitives. It
 * builds key format entries, hands key creation to AesEaxKeyFactory, parses serialized keys, and
 * rejects keys whose version, key length or IV size is out of range.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class EaxKeyTypeHandler extends KeyTypeHandler {
    public EaxKeyTypeHandler() {
        super(AesEaxKeyData.class, new PrimitiveFactoryEntry(AuthenticatedCipher.class, 0));
    }

    /**
     * Builds params carrying the default IV size, sets them together with keySize on the format,
     * and pairs the result with outputPrefix. Each direct edit of a builder's instance is preceded
     * by copyOnWrite, so any new edit should keep that pattern.
     */
    public static KeyFormatEntry createKey(int keySize, int outputPrefix) {
        ProtoBuilder formatBuilder = AesEaxKeyFormatData.newBuilder();
        formatBuilder.copyOnWrite();
        AesEaxKeyFormatData.setKeySize((AesEaxKeyFormatData) formatBuilder.instance, keySize);
        ProtoBuilder paramsBuilder = AesEaxParamsData.newBuilder();
        paramsBuilder.copyOnWrite();
        AesEaxParamsData.applyDefaultIvSize((AesEaxParamsData) paramsBuilder.instance);
        AesEaxParamsData params = (AesEaxParamsData) paramsBuilder.build();
        formatBuilder.copyOnWrite();
        AesEaxKeyFormatData.setParams((AesEaxKeyFormatData) formatBuilder.instance, params);
        return new KeyFormatEntry((AesEaxKeyFormatData) formatBuilder.build(), outputPrefix);
    }

    @Override
    public final KeyFactoryBase keyFactory() {
        return new AesEaxKeyFactory(this, AesEaxKeyFormatData.class, 0);
    }

    @Override
    public final int getMaterialType() {
        return 2;
    }

    @Override
    public final ProtoRecord parseKey(ByteSequence bytes) {
        return AesEaxKeyData.parseFrom(bytes, ExtensionLookup.DEFAULT);
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.AesEaxKey";
    }

    @Override
    public final void validateKey(ProtoRecord protoRecord) throws GeneralSecurityException {
        AesEaxKeyData key = (AesEaxKeyData) protoRecord;
        Validators.checkVersion(key.getVersion(), 0);
        Validators.checkAesKeySize(key.getKeyValue().size());
        // Only 12- and 16-byte IVs pass. For example, params with an IV size of 8 throw here even
        // when the version and key size are valid.
        if (key.getParams().getIvSize() != 12 && key.getParams().getIvSize() != 16) {
            throw new GeneralSecurityException("invalid IV size; acceptable values have 12 or 16 bytes");
        }
    }
}
