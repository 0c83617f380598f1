/*
 * Gathers unrelated helpers in one class: system-property readers with range checks, small set and
 * flow builders, HMAC key parsing from proto key data, SEI user-data extraction into track
 * outputs, a Binder identity retry and an RPC result handler. Its instance methods satisfy several
 * interfaces at once, so one MultiUtil object can act as a set factory, flag-value provider, JSON
 * stream converter, key parser or fallback handler. Both $default property readers delegate to
 * getLongProperty, which reads through getSystemProperty.
 */
package app.assetpack.service;

import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import measurement.MeasurementConstants;
import measurement.ValueHolder;
import measurement.ValueProvider;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import app.ads.ByteReader;
import app.ads.CryptoKey;
import app.ads.DebugLog;
import app.ads.HmacHash;
import app.ads.HmacKeyBuilder;
import app.ads.HmacKeyProto;
import app.ads.HmacParams;
import app.ads.HmacProtoSerializer;
import app.ads.HmacVariant;
import app.ads.IntHolder;
import app.ads.JsonStreamConverter;
import app.ads.KeyAccessFunction;
import app.ads.KeyData;
import app.ads.KeyMaterial;
import app.ads.KeyParserEntry;
import app.ads.KeyParserFunction;
import app.ads.ProtoExtensions;
import app.ads.ProtoKeyData;
import app.ads.ProtoParseException;
import app.ads.SharedInstance;
import app.ads.TextCharsets;
import app.ads.TrackOutput;

import org.json.JSONObject;

import flags.FeatureFlagValues;
import flags.FeatureFlags;
import flags.HideProgressTask;
import flags.ShowRangeWarningTask;

import tasks.FallbackProvider;
import tasks.FallbackRequest;

public class MultiUtil implements com.google.gson.internal.k_2, ValueProvider, SharedInstance, JsonStreamConverter, KeyParserFunction, KeyAccessFunction, FallbackProvider {
    public MultiUtil() {}
    public static DialogOkListener listener;
    public static final MultiUtil sharedInstance = new MultiUtil();
    public static final MultiUtil sharedInstanceK = new MultiUtil();
    public static final MultiUtil sharedInstanceN = new MultiUtil();
    public static final IntHolder emptyHolder = new IntHolder(0);
    public static final MultiUtil sharedInstanceQ = new MultiUtil();
    public static final MultiUtil sharedInstanceV = new MultiUtil();
    public static final MultiUtil sharedInstanceW = new MultiUtil();

    /**
     * Marks the set's backing map read-only and returns the same instance. The argument must be a
     * collections.BuilderSet, or the cast throws ClassCastException.
     */
    public static final Set freezeSet(Set set) {
        ((collections.BuilderSet) set).backingMap.checkMutable();
        ((collections.BuilderSet) set).backingMap.readOnly = true;
        return set;
    }

    public static final String getSystemProperty(String key) {
        // loads SystemProps before the property is read
        int marker = system.SystemProps.marker;
        String value = null;
        // A SecurityException leaves value null, so callers treat a forbidden property the same as
        // an unset one.
        try {
            value = System.getProperty(key);
        } catch (SecurityException e) {}
        return value;
    }

    public static final Set singletonSet(Object element) {
        Set set = Collections.singleton(element);
        app.tink.Checks.checkNotNullNamed(set, "singleton(element)");
        return set;
    }
    public static final flows.ValueStream createFlow(functions.Callback block) {
        return new flows.CallbackStream<>(block, null, 2);
    }
    /**
     * Returns a new empty LinkedHashSet on each call, so iteration follows insertion order.
     */
    @Override
    public Object g() {
        return new LinkedHashSet<>();
    }

    /**
     * An unset property returns defaultValue without any range check. A set value must parse as a
     * long and lie in minValue..maxValue inclusive. With range 1..3, "2" returns 2, "5" throws
     * IllegalStateException naming the range, and "abc" throws for an unrecognized value.
     */
    public static final long getLongProperty(String key, long defaultValue, long minValue, long maxValue) {
        long value = defaultValue;
        String systemProperty = getSystemProperty(key);
        String raw;
        if ((systemProperty != null) && ((raw = systemProperty) == systemProperty)) {
            Long parsed = text.StringParsing.toLongOrNull(raw);
            if (parsed == null) {
                throw new IllegalStateException(("System property '" + key + "' has unrecognized value '" + raw + "'").toString());
            }
            value = (parsed).longValue();
            boolean inRange = (value >= minValue) && (value <= maxValue);
            if (!(inRange)) {
                String message = "System property '" + key + "' should be in range " + minValue + ".." + maxValue + ", but is '" + value + "'";
                throw new IllegalStateException(message.toString());
            }
        }
        return value;
    }

    /**
     * Boolean.parseBoolean gives true only for "true", ignoring case. Any other set value, even
     * "yes", returns false rather than defaultValue.
     */
    public static final boolean getBooleanProperty(String key, boolean defaultValue) {
        boolean it = defaultValue;
        String raw;
        return (((raw = getSystemProperty(key)) != null) ? Boolean.parseBoolean(raw) : it);
    }

    /**
     * Bit 4 of mask replaces minValue with 1 and bit 8 replaces maxValue with Integer.MAX_VALUE;
     * other bits and defaultsMarker are ignored. The int cast loses nothing, because a parsed
     * value is checked against int bounds and the default is already an int.
     */
    public static int getIntProperty$default(String key, int defaultValue, int minValue, int maxValue, int mask, Object defaultsMarker) {
        if ((mask & 4) != 0) {
            minValue = 1;
        }

        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }

        return (int) getLongProperty(key, (long) defaultValue, (long) minValue, (long) maxValue);
    }

    public static long getLongProperty$default(String key, long defaultValue, long minValue, long maxValue, int mask, Object defaultsMarker) {
        if ((mask & 4) != 0) {
            minValue = 1L;
        }

        if ((mask & 8) != 0) {
            maxValue = Long.MAX_VALUE;
        }
        return getLongProperty(key, defaultValue, minValue, maxValue);
    }


    /**
     * Returns the current feature-flag values by taking a FeatureFlagValues from the FeatureFlags
     * instance's supplier and calling its get().
     */
    @Override
    public Object create() {
        ValueHolder holder = MeasurementConstants.holder;
        return ((FeatureFlagValues) FeatureFlags.instance.supplier.get()).get();
    }

    @Override
    public Object toStream(JSONObject object) {
        Charset charset = TextCharsets.charset;
        return new ByteArrayInputStream(object.toString().getBytes(TextCharsets.charset));
    }

    @Override
    public CryptoKey parseKey(KeyData key, ShowRangeWarningTask access) throws GeneralSecurityException {
        KeyParserEntry parser = HmacProtoSerializer.parser;
        // A wrong type URL throws IllegalArgumentException before the try block. It therefore
        // reaches the caller as is, not converted to GeneralSecurityException.
        if (!((ProtoKeyData) key).typeUrl.equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            HmacKeyProto keyFormat;
            HmacParams params;
            keyFormat = HmacKeyProto.parseFrom(((ProtoKeyData) key).value, ProtoExtensions.empty);
            HmacHash hash;
            // This GeneralSecurityException, like those from the two switches below, is not caught
            // by the handler at the end and keeps its own message.
            if (keyFormat.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            builders.HmacParametersBuilder builder = new builders.HmacParametersBuilder();
            builder.keySize = keyFormat.getKeyValue().size();
            builder.tagSize = keyFormat.getParams().getTagSize();
            int hashValue = keyFormat.getParams().getHashValue();
            // The hash value is shifted down by 2 before matching. For example, a value of 5 gives
            // case 3 and SHA256, and any value outside 3..7 throws.
            switch (hashValue - 2) {
                case 1:
                    hash = HmacHash.SHA1;
                    break;
                case 2:
                    hash = HmacHash.SHA384;
                    break;
                case 3:
                    hash = HmacHash.SHA256;
                    break;
                case 4:
                    hash = HmacHash.SHA512;
                    break;
                case 5:
                    hash = HmacHash.SHA224;
                    break;
                default:
                    throw new GeneralSecurityException("Unable to parse HashType: " + crypto.HashTypeNames.nameOf(hashValue));
            }
            builder.hashType = hash;
            int outputPrefix = ((ProtoKeyData) key).outputPrefix;
            HmacVariant variant;
            // The output prefix is first mapped to an ordinal. Ordinals 1 through 4 select TINK,
            // LEGACY, NO_PREFIX and CRUNCHY, and any other ordinal throws.
            switch (util.IntEnums.ordinal(outputPrefix)) {
                case 1:
                    variant = HmacVariant.TINK;
                    break;
                case 2:
                    variant = HmacVariant.LEGACY;
                    break;
                case 3:
                    variant = HmacVariant.NO_PREFIX;
                    break;
                case 4:
                    variant = HmacVariant.CRUNCHY;
                    break;
                default:
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + keys.PrefixTypeNames.nameOf(outputPrefix));
            }
            builder.variant = variant;
            params = builder.build();
            HmacKeyBuilder result = new HmacKeyBuilder();
            result.parameters = params;
            result.keyBytes = KeyMaterial.copyOf(keyFormat.getKeyValue().toByteArray());
            result.idRequirement = ((ProtoKeyData) key).idRequirement;
            return result.build();
        } catch (ProtoParseException | IllegalArgumentException e) {
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }

    }

    /**
     * The message joins action, ": " and the cause's message. e is attached with initCause, so its
     * stack trace stays in the chain.
     */
    public static RuntimeException wrapException(String action, Throwable e) {
        RuntimeException initCause = new RuntimeException(androidx.activity.e_2.d(action, ": ").append(e.getMessage()).toString());
        initCause.initCause(e);
        return initCause;
    }

    // Reads a value coded as a run of 0xFF bytes plus a final byte; -1 if the data runs out.
    public static int readVarLength(ByteReader reader) {
        int value;
        int length = 0;
        do {
            if (reader.bytesLeft() == 0) {
                return -1;
            }
            value = reader.readUnsignedByte();
            length += value;
        } while (value == 255);
        return length;
    }

    /**
     * Loops while more than one byte is left. Each message starts with a type and a size in the
     * variable-length coding. After every message the reader moves to the end of its payload,
     * whether or not the payload was used, so unhandled types are skipped.
     */
    public static void parseSeiMessages(long timeUs, ByteReader seiBuffer, TrackOutput[] outputs) {
        while (true) {
            if (seiBuffer.bytesLeft() <= 1) {
                return;
            }
            int payloadType = readVarLength(seiBuffer);
            int payloadSize = readVarLength(seiBuffer);
            int nextPayloadPosition = seiBuffer.position + payloadSize;
            // A missing or oversized size jumps to the limit, which leaves no bytes and ends the
            // loop on the next pass.
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                DebugLog.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayloadPosition = seiBuffer.limit;
            } else if (payloadType == 4 && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.peekUnsignedByte();
                int userIdentifier = 0;
                if (providerCode == 49) {
                    userIdentifier = seiBuffer.readUnsignedInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == 47) {
                    seiBuffer.skipBytes(1);
                }
                // A payload is passed on only when all three codes match the accepted values. For
                // provider 49 the identifier must also match, and anything else is skipped by the
                // position reset below.
                boolean validUserData = countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3;
                if (providerCode == 49) {
                    validUserData &= userIdentifier == 1195456820;
                }

                if (validUserData) {
                    consumeSeiPayload(timeUs, seiBuffer, outputs);
                }
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    /**
     * The tag's 0x40 bit must be set, its low five bits give the entry count, and each entry is
     * three bytes. For a tag of 0x45 the count is 5, so 15 bytes go to every output.
     */
    public static void consumeSeiPayload(long timeUs, ByteReader seiBuffer, TrackOutput[] outputs) {
        int ccTag = seiBuffer.readUnsignedByte();
        if ((ccTag & 0x40) == 0) {
            return;
        }
        int ccCount = ccTag & 0x1f;
        seiBuffer.skipBytes(1);
        int sampleSize = ccCount * 3;
        int sampleOffset = seiBuffer.position;
        for (TrackOutput output : outputs) {
            // The position is reset for each output, so every TrackOutput receives the same bytes.
            seiBuffer.setPosition(sampleOffset);
            output.sampleData(seiBuffer, sampleSize);
            // Metadata is written only when timeUs differs from -9223372036854775807; the sample
            // data is written either way.
            if (timeUs != -9223372036854775807L) {
                output.sampleMetadata(timeUs, 1, sampleSize, 0, null);
            }
        }
    }

    /**
     * Drops the millisecond part and passes null through, so 1234567 ms becomes 1234000. For
     * negative times the remainder is negative, so -1500 ms becomes -1000, rounding toward zero.
     */
    public static Date truncateToSeconds(Date date) {
        if (date != null) {
            long time = date.getTime();
            date = new Date(time - (time % 1000L));
        }
        return date;
    }

    /**
     * Runs the task under the current Binder identity first. Only on SecurityException does it run
     * the task once more with the calling identity cleared. finally restores the identity even if
     * the retry throws, and a second SecurityException propagates.
     */
    public static Object callWithClearedIdentity(HideProgressTask hideProgressTask) {
        Object result;
        try {
            result = hideProgressTask.get();
        } catch (SecurityException e) {
            long id = Binder.clearCallingIdentity();
            try {
                result = hideProgressTask.get();
            } finally {
                Binder.restoreCallingIdentity(id);
            }
        }
        return result;
    }

    /**
     * Returns the result as a Bundle on success. On failure it logs at debug level when the "Rpc"
     * tag allows it, then throws IOException "SERVICE_NOT_AVAILABLE" with the task's exception as
     * cause.
     */
    @Override
    public Object handleResult(FallbackRequest task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", 3)) {
            String error = String.valueOf(task.getException());
            // The capacity adds 22, the length of the "Error making request: " prefix, to the
            // length of the error text.
            int length = error.length();
            Log.d("Rpc", new StringBuilder(length + 22).append("Error making request: ").append(error).toString());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task
                .getException());
    }

    /**
     * The constructors argument is ignored, so the object is the same as one from the no-argument
     * constructor.
     */
    public MultiUtil(com.google.gson.internal.d_2 constructors) {
    }

}
