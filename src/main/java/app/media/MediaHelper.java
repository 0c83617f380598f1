/*
 * Bundles small static helpers: sync-frame size from fixed rate tables, a seek index found by
 * binary search over track offsets, primitive-to-wrapper class mapping, floor modulo and
 * null-tolerant equality. It also implements several callback interfaces, whose methods return
 * fixed values, fresh objects or a filtered result. Instances carry no fields, so the shared
 * static instances and every constructor give the same behaviour. The only mutable shared state is
 * the static initialized flag, which markOnce updates under the class lock. syncFrameSize reads
 * the static arrays declared near the end, which must stay the same length where they are indexed
 * together.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;

import status.StatusInfo;

import measurement.FlagSource;
import measurement.ValueHolder;
import measurement.MeasurementConstants;
import measurement.ValueProvider;

import app.tink.TinkUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;

import app.ads.ConstructorProvider;
import app.ads.ContainerExtractor;
import app.ads.Provider;
import app.ads.Resolver;
import app.ads.PooledProvider;
import app.ads.Marker;
import app.ads.PooledFactory;
import app.ads.Source;

import config.ConfigFlags;

import encoding.DefaultEncoder;
import encoding.Encoder;

import jvm.ClassContainer;

import messaging.MessagingConfig;

import reflect.TypeClass;

import tasks.PendingResult;
import tasks.ResultContinuation;
import tasks.Results;

import track.Track;

public class MediaHelper implements com.google.gson.internal.k_2, FlagSource, ValueProvider, ConstructorProvider, Resolver, Source, Provider, ResultContinuation {

    /**
     * These shared instances hold no state, so any one of them behaves exactly like a freshly
     * constructed helper.
     */
    public static final MediaHelper secondHelper = new MediaHelper();
    public static final MediaHelper seventhHelper = new MediaHelper();
    public static final MediaHelper fifthHelper = new MediaHelper();
    public static final PooledFactory objectPoolA = new PooledFactory(1);
    public static final PooledProvider objectPoolB;
    public static final MediaHelper defaultHelper = new MediaHelper();
    public static boolean initialized;
    public static final MediaHelper fourthHelper = new MediaHelper();
    public static final MediaHelper thirdHelper = new MediaHelper();
    public static final MediaHelper sixthHelper = new MediaHelper();
    public static final Marker noOwner = new Marker("NO_OWNER", 1);

    static {
        objectPoolB = new PooledProvider(1);
    }

    public MediaHelper() {
    }

    /**
     * Synchronized on the class so two threads racing on the first call cannot both see
     * initialized as false and both set it.
     */
    public synchronized static boolean markOnce() {
        boolean hasInitialized;
        if (initialized) {
            hasInitialized = false;
        } else {
            initialized = true;
            hasInitialized = false;
        }
        return hasInitialized;
    }


    /**
     * True when both are the same reference, including both null, or when a is non-null and
     * a.equals(b); for example (null, null) gives true and (null, "x") gives false.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        return (a != b)
                && (a == null || !a.equals(b))
                ? false : true;
    }

    @Override
    public StatusInfo valueProvider() {
        return null;
    }

    @Override
    public Constructor resolveConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Loaded by name at run time: a missing class raises ClassNotFoundException, and a class
        // that is not a ContainerExtractor subtype makes asSubclass throw ClassCastException.
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor();
    }

    public static Encoder newEncoder(boolean value, int defaults) {
        // Bit 0 of defaults forces false regardless of value; with defaults 1 the encoder always
        // gets false, with defaults 0 it gets value.
        boolean resolved = (defaults & 1) == 0 ? value : false;
        return new DefaultEncoder(resolved);
    }

    // Binary search for timeMs + 1 in the offsets; a miss yields the insertion point.
    public static final int findSeekIndex(Track track, int timeMs) {
        int targetTime = timeMs + 1;
        int[] offsets = track.offsets;
        // The upper bound comes from the segment count, so only the first segments.length offsets
        // are searched.
        int lastIndex = track.segments.length - 1;
        TinkUtils.ensureParameterNotNull(offsets, "$this$binarySearch");
        int fromIndex = 0;
        int midIndex = -fromIndex - 1;
        if (fromIndex <= lastIndex) {
            while (true) {
                midIndex = fromIndex + lastIndex >>> 1;
                int midValue = offsets[midIndex];
                if (midValue < targetTime) {
                    fromIndex = midIndex + 1;
                } else {
                    if (midValue <= targetTime) {
                        break;
                    }

                    lastIndex = midIndex - 1;
                }

                if (fromIndex <= lastIndex) {
                    continue;
                } else {
                    // Encodes a miss as -(insertion point) - 1; for offsets {0, 100, 200} and
                    // timeMs 150 the target 151 ends with fromIndex 2, giving -3.
                    midIndex = -fromIndex - 1;
                    break;
                }
            }
        }

        if (midIndex < 0) {
            // Turns a miss back into its insertion point (-3 becomes 2), while an exact hit such
            // as timeMs 99 against offset 100 returns index 1 unchanged. With no segments the
            // start value -1 becomes 0.
            midIndex = ~midIndex;
        }

        return midIndex;
    }

    public static final Class toJavaClass(TypeClass typeClass) {
        TinkUtils.ensureParameterNotNull(typeClass, "<this>");
        // Throws ClassCastException when the TypeClass is not a ClassContainer.
        Class clazz = ((ClassContainer) typeClass).getJavaClass();
        if (!clazz.isPrimitive()) {
            return clazz;
        }
        switch (clazz.getName()) {
            case "double":
                clazz = Double.class;
                break;
            case "int":
                clazz = Integer.class;
                break;
            case "byte":
                clazz = Byte.class;
                break;
            case "char":
                clazz = Character.class;
                break;
            case "long":
                clazz = Long.class;
                break;
            case "void":
                clazz = Void.class;
                break;
            case "boolean":
                clazz = Boolean.class;
                break;
            case "float":
                clazz = Float.class;
                break;
            case "short":
                clazz = Short.class;
                break;
            default:
                break;
        }
        return clazz;
    }

    public static final int floorMod(int a, int b) {
        int r = a % b;
        // Shifts negative remainders into the range 0 to b-1 for positive b: a = -7, b = 3 gives r
        // = -1, returned as 2. A zero b throws ArithmeticException.
        return r < 0 ? r + b : r;
    }

    // Frame size from the sample rate index and the frame size code; -1 when either is out of range.
    public static int syncFrameSize(int sampleRateIndex, int frameSizeCode) {
        int k;
        if (sampleRateIndex < 0) return -1;
        if (sampleRateIndex >= 3) {
            return -1;
        }
        if (frameSizeCode < 0) {
            return -1;
        }
        // The code may run 0 to 37 because each pair of codes shares one table entry, and both
        // tables have 19 entries.
        if (frameSizeCode >= 19 << 1) {
            return -1;
        }
        int b = bitrates[frameSizeCode >> 1];
        int[] sampleRateArray = sampleRates;
        if (sampleRateArray[sampleRateIndex] == 44100) {
            // The low bit of the code adds one to the table value before it is doubled: code 5
            // reads entry 2 (104), adds 1 and returns 210.
            k = frameSizeTable[frameSizeCode >> 1] + (frameSizeCode & 0x1);
            return k + k;
        } else if (sampleRateArray[sampleRateIndex] == 32000) {
            b *= 6;
        } else
            b *= 4;

        return b;
    }

    @Override
    public Object getValue() {
        ValueHolder holder = MeasurementConstants.holder;
        // The flag value is narrowed to int and returned boxed as an Integer.
        return (int) ConfigFlags.INSTANCE.get().value();
    }

    public static final int[] layerValues = {1, 2, 3, 6};
    public static final int[] sampleRates = {48000, 44100, 32000};
    public static final int[] lowSampleRates = {24000, 22050, 16000};
    public static final int[] channelCounts = {2, 1, 2, 3, 3, 4, 4, 5};
    /**
     * Indexed by frameSizeCode >> 1, in step with frameSizeTable below.
     */
    public static final int[] bitrates = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    public static final int[] frameSizeTable = {69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393}; // especiais de 44.1kHz

    public MediaHelper(com.google.gson.internal.d_2 storage) {
    }

    public MediaHelper(Context context, String tag, Bundle decoderParams, Bundle keySystemCallbacks, boolean provisioningAllowed, int messageType, int errorCode, String errorMessage, String serverUrl) {
    }

    @Override
    public PendingResult onResult(Object result) {
        // The result must be a Bundle or null; anything else throws ClassCastException.
        Bundle bundle = (Bundle) result;
        int mode = MessagingConfig.mode;
        // Bundles coming from the messenger are not passed on.
        return Results.of(bundle != null && bundle.containsKey("google.messenger") ? null : bundle);
    }

    @Override
    public String getString(String name, String fallback) {
        return null;
    }

    @Override
    public Object g() {
        // Every call builds a new, empty deque, so callers never share one.
        return new ArrayDeque<>();
    }

}
