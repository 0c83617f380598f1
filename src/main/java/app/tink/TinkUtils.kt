/*
 * Gathers small, unrelated callbacks and static helpers in one class. The instance methods each
 * serve one interface. They parse an AES-EAX key record into a key and wrap that key in a
 * primitive, build media extractors, score codecs, log request signals and return task results.
 * The companion checks FLAC frame headers: checkFrameHeader calls readSampleNumber and then
 * readFrameBlockSize, and both read bytes in header order, so that order must be kept. It also
 * walks and extends lock-free segment lists, maps integer codes to and from work-scheduling enums,
 * and resumes queued coroutine tasks. Its null-check helpers throw exceptions after trimming their
 * own frames with sanitizeStackTrace.
 */
package app.tink

import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Base64
import app.access.KeyAccess
import app.ads.AdsLogger
import app.ads.AesEaxKeyBuilder
import app.ads.AesEaxKeyProto
import app.ads.AesEaxParams
import app.ads.AesEaxPrimitive
import app.ads.AesEaxSecretKey
import app.ads.AesEaxSerializations
import app.ads.CodecInfo
import app.ads.CodecScorer
import app.ads.CodecUtils
import app.ads.ContainerExtractor
import app.ads.CryptoKey
import app.ads.ExtractorFactory
import app.ads.ExtractorSupport
import app.ads.FeatureFlags
import app.ads.FlagValue
import app.ads.FormatExtractor
import app.ads.FrameExtractor
import app.ads.KeyMaterial
import app.ads.KeyParseFunction
import app.ads.KeySerialization
import app.ads.ListenerCall
import app.ads.ListenerEvent
import app.ads.MediaConfig
import app.ads.MediaUtils
import app.ads.NamedMarker
import app.ads.ParamsVariant
import app.ads.ParsableBytes
import app.ads.PrimitiveFunction
import app.ads.ProtoExtensions
import app.ads.ProtoKeyData
import app.ads.ProtoParseException
import app.ads.SampleNumberBox
import app.ads.SharedState
import app.ads.SignalsTransform
import app.ads.SimpleIterable
import app.ads.SimpleIterator
import app.ads.StateValue
import app.ads.StreamExtractor
import app.ads.StreamMetadata
import app.ads.UninitializedPropertyException
import app.assetpack.service.ServiceThreads
import app.concurrency.DispatchingContinuation
import app.concurrency.ListNode
import app.concurrency.ListSegment
import app.concurrency.ThreadContexts
import app.continuations.ResumableContinuation
import app.coroutines.CoroutineHelpers
import app.coroutines.QueuedTask
import app.coroutines.UndispatchedTask
import app.errors.MissingBranchException
import app.functions.TwoArgFunction
import app.inject.InstanceProvider
import app.io.Closeables
import app.listeners.ListenerTarget
import app.names.PrefixTypeNames
import app.ordinals.EnumOrdinals
import app.registry.ComponentSource
import app.tasks.TaskCallback
import app.tasks.TaskHandle
import app.text.Messages
import app.work.TaskConstraints
import app.work.WorkState
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Arrays
import java.util.Date
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern

/**
 * The class declares no fields, so every instance behaves the same. Each overridden method is a
 * separate entry point that is reached through its own interface.
 */
class TinkUtils() : InstanceProvider, ComponentSource, ObjectConstructor<Any>, ExtractorFactory, SignalsTransform,
    ListenerEvent, TaskCallback, PrimitiveFunction, KeyParseFunction, CodecScorer {

    /**
     * The ConstructorConstructor argument is ignored, and the call goes on to the no-argument
     * constructor.
     */
    constructor(constructorConstructor: ConstructorConstructor) : this()

    /**
     * Each call builds a new single-thread executor that uses the shared thread factory. The
     * caller owns the executor and must shut it down.
     */
    override fun provide(): Any {
        val service = Executors.newSingleThreadExecutor(ServiceThreads.FACTORY)
        // Executors.newSingleThreadExecutor never returns null, so this check only states the
        // provider contract.
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method")
        return service
    }

    /**
     * Checks the type URL, version, key size, IV size and output prefix in that order, and throws
     * on the first failure. Only a record that passes every check is turned into an
     * AesEaxSecretKey by the builder.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: KeySerialization, access: KeyAccess?): CryptoKey {
        val keyTypeUrl = AesEaxSerializations.typeUrl
        // Any other type URL skips all parsing and ends in the IllegalArgumentException at the
        // bottom, not in a GeneralSecurityException.
        if ((serialization as ProtoKeyData).typeUrl == "type.googleapis.com/google.crypto.tink.AesEaxKey") {
            try {
                // The key value is parsed with an empty extension registry. A malformed payload
                // raises ProtoParseException, which the catch below turns into a
                // GeneralSecurityException.
                val aesEaxKey: AesEaxKeyProto = AesEaxKeyProto.parseFrom(
                    serialization.value,
                    ProtoExtensions.EMPTY
                )
                if (aesEaxKey.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 keys are accepted")
                }
                // Only 16, 24 or 32 bytes are accepted, which are the AES-128, AES-192 and AES-256
                // key lengths. For example, a 20-byte key throws
                // InvalidAlgorithmParameterException.
                val keySize: Int = aesEaxKey.getKeyValue().size()
                if (keySize != 16 && keySize != 24 && keySize != 32) {
                    throw InvalidAlgorithmParameterException(
                        (String.format(
                            "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                            keySize
                        ))
                    )
                }
                // The IV length from the record's params must be 12 or 16 bytes. Any other value,
                // such as 8, is rejected.
                val ivSize: Int = aesEaxKey.getParams().getIvSize()
                if (ivSize != 12 && ivSize != 16) {
                    throw GeneralSecurityException(
                        (String.format(
                            "Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                            ivSize
                        ))
                    )
                }
                val variant: ParamsVariant
                // Ordinals map as follows: 1 gives TINK, 2 and 4 both give CRUNCHY, and 3 gives
                // NO_PREFIX. Ordinal 0, and anything above 4, throws with the prefix type's name.
                val parsedVariant: Int = EnumOrdinals.ordinalOf(serialization.outputPrefixType)
                variant = if (parsedVariant == 0) {
                    throw GeneralSecurityException(
                        "Unable to parse OutputPrefixType: " + PrefixTypeNames.nameOf(serialization.outputPrefixType)
                    )
                } else if (parsedVariant == 1) {
                    ParamsVariant.TINK
                } else if (parsedVariant == 2) {
                    ParamsVariant.CRUNCHY
                } else if (parsedVariant == 3) {
                    ParamsVariant.NO_PREFIX
                } else if (parsedVariant == 4) {
                    ParamsVariant.CRUNCHY
                } else {
                    throw GeneralSecurityException(
                        "Unable to parse OutputPrefixType: " + PrefixTypeNames.nameOf(serialization.outputPrefixType)
                    )
                }
                // The parameters carry the sizes and variant checked above, so the builder sees
                // only accepted values.
                val parameters = AesEaxParams(keySize, ivSize, variant)
                val builder = AesEaxKeyBuilder()
                builder.parameters = parameters
                // The raw key bytes are wrapped in KeyMaterial. The idRequirement is taken
                // unchanged from the serialization, so the built key keeps the record's ID.
                builder.keyBytes = KeyMaterial.copyOf(aesEaxKey.getKeyValue().toByteArray())
                builder.idRequirement = serialization.idRequirement
                return builder.build()
            } catch (e: ProtoParseException) {
                throw GeneralSecurityException("Parsing AesEaxcKey failed")
            }
        }
        throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters")
    }

    /**
     * The uri and headers are not used. Every call returns three new extractors, in the order
     * Format, Stream, Frame.
     */
    override fun createExtractors(uri: Uri?, headers: Map<*, *>?): Array<ContainerExtractor> {
        val flags = ExtractorSupport.flags
        val defaultFlags = MediaConfig.FLAGS
        return arrayOf<ContainerExtractor>(FormatExtractor(), StreamExtractor(), FrameExtractor())
    }

    override fun onComplete(task: TaskHandle): Any? {
        return task.getResult()
    }

    /**
     * Scores 1 for codecs whose name starts with "OMX.google" and 0 for all others. The match is
     * case-sensitive, so "OMX.google.aac.decoder" scores 1 and "omx.google.x" scores 0.
     */
    override fun getScore(o: Any): Int {
        val info = o as CodecInfo
        val pattern: Pattern = CodecUtils.pattern
        if (info.name.startsWith("OMX.google")) {
            return 1
        }
        return 0
    }

    @Throws(JSONException::class)
    override fun transform(o: Any): Any {
        val signals = o as JSONObject
        DebugLog.log("Ad request signals:")
        DebugLog.log(signals.toString(2))
        return signals
    }

    /**
     * Any argument that is not a ListenerTarget fails the cast with ClassCastException before
     * onEvent runs.
     */
    override fun handle(o: Any) {
        (o as ListenerTarget).onEvent()
    }

    @Throws(GeneralSecurityException::class)
    override fun createPrimitive(key: CryptoKey): Any {
        return AesEaxPrimitive(key as AesEaxSecretKey)
    }

    /**
     * Returns a new empty TreeMap on each call. It uses natural ordering, so keys put into it must
     * be mutually Comparable.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }

    companion object {
        /**
         * Nothing in this class assigns the field, so it stays null until other code sets it.
         */
        @JvmField
        var sharedState: SharedState? = null

        // Marker for closed segment
        @JvmField
        val CLOSED = NamedMarker("CLOSED", 1)

        /**
         * INSTANCE, SHARED, DEFAULT, COMMON, GLOBAL, STANDARD and BASIC are distinct objects. The
         * class has no fields, so any one of them can stand in for another.
         */
        @JvmField
        val INSTANCE = TinkUtils()

        @JvmField
        val DEFAULT_STATE = StateValue(0)

        @JvmField
        val DEFAULT_FLAG = FlagValue(1)

        @JvmField
        val SHARED = TinkUtils()

        @JvmField
        val DEFAULT = TinkUtils()

        @JvmField
        val COMMON = TinkUtils()

        @JvmField
        val GLOBAL = TinkUtils()

        @JvmField
        val STANDARD = TinkUtils()

        @JvmField
        val DEFAULT_ITERATOR: Iterator<*> = SimpleIterator()

        @JvmField
        val DEFAULT_ITERABLE: Iterable<*> = SimpleIterable()

        @JvmField
        val BASIC = TinkUtils()

        // Validates a FLAC frame header starting at the current position, including its CRC-8.
        @JvmStatic
        fun checkFrameHeader(
            data: ParsableBytes,
            metadata: StreamMetadata,
            marker: Int,
            holder: SampleNumberBox
        ): Boolean {
            // The start offset is saved before any read, because the CRC below must cover the
            // header from its first byte.
            var position = data.position
            val header = data.readUnsignedInt24()
            // The top byte of the three-byte value must equal marker, or the header is rejected at
            // once without reading further.
            val headerMarker = header ushr 16
            if (headerMarker != marker.toLong()) {
                return false
            }
            // The variable-block-size flag is the lowest bit of the top byte, which is bit 16 of
            // the header.
            val variableBlockSize = (headerMarker and 1L) == 1L
            // These shifts are masked later, giving bits 12 to 15 for block size, bits 8 to 11 for
            // sample rate, bits 1 to 3 for sample size and bit 0 as the reserved bit.
            val blockSizeBits = header shr 12
            val sampleRateBits = header shr 8
            val sampleSizeBits = header shr 1
            val reservedBit = header and 1L
            val channelKey = ((header shr 4) and 0xfL).toInt()
            // Channel keys 0 to 7 require metadata.channels to equal key + 1; for example, key 1
            // matches stereo. Keys 8 to 10 pass only for a two-channel stream, and keys 11 to 15
            // always fail.
            if (if (channelKey <= 7) channelKey == metadata.channels - 1 else channelKey <= 10 && metadata.channels == 2) {
                val sampleSizeKey = (sampleSizeBits and 7L).toInt()
                // A sample-size key of 0 passes with any stream; other keys must equal the
                // stream's lookup key. The reserved bit must be 0. Only then is the coded sample
                // number read, which moves the position forward.
                if ((sampleSizeKey == 0 || sampleSizeKey == metadata.bitsPerSampleLookupKey) && reservedBit != 1L &&
                    readSampleNumber(data, metadata, variableBlockSize, holder)
                ) {
                    // Runs after the sample number because keys 6 and 7 read extra bytes that
                    // follow it. A key of 0 gives -1, and any size above maxBlockSize is rejected.
                    val blockSize = readFrameBlockSize(data, (blockSizeBits and 0xfL).toInt())
                    if (blockSize != -1 && blockSize <= metadata.maxBlockSize) {
                        val sampleRate = metadata.sampleRate
                        val sampleRateKey = (sampleRateBits and 0xfL).toInt()
                        // Key 0 skips the rate check, and keys 1 to 11 must equal the lookup key.
                        // Key 12 reads one byte in kHz, so 44 means 44000. Key 13 reads 16 bits in
                        // Hz. Key 14 reads 16 bits in tens of Hz, so 4410 means 44100. Key 15 is
                        // rejected.
                        if (sampleRateKey != 0) {
                            if (sampleRateKey <= 11) {
                                if (sampleRateKey != metadata.sampleRateLookupKey) {
                                    return false
                                }
                            } else if (sampleRateKey == 12) {
                                if (data.readUnsignedByte() * 1000 != sampleRate) {
                                    return false
                                }
                            } else {
                                if (sampleRateKey > 14) {
                                    return false
                                }
                                val value = data.readUnsignedShort()
                                if ((if (sampleRateKey == 14) value * 10 else value) != sampleRate) {
                                    return false
                                }
                            }
                        }
                        // The CRC byte is the last header byte read. So end - 1 is its index, and
                        // the loop stops just before it.
                        val expectedCrc = data.readUnsignedByte()
                        val end = data.position
                        val bytes = data.data
                        val last = end - 1
                        val flag = MediaUtils.flag
                        var crc = 0
                        // CRC-8 over the header bytes, excluding the CRC byte itself
                        while (position < last) {
                            // Each byte is masked to 0 to 255 to avoid sign extension, then XORed
                            // with the running value to index the table.
                            crc = MediaUtils.CRC8_TABLE[crc xor (bytes[position].toInt() and 0xff)]
                            position++
                        }
                        if (expectedCrc == crc) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * The exception's stack is trimmed of this companion's frames, so the trace begins at the
         * code that passed the null.
         */
        @JvmStatic
        fun ensureNotNull(value: Any?) {
            if (value == null) {
                val e = NullPointerException()
                sanitizeStackTrace(e, TinkUtils.Companion::class.java.name)
                throw e
            }
        }

        @JvmStatic
        fun ensureNotNullWithMessage(value: Any?, message: String?) {
            if (value == null) {
                val e = NullPointerException(message)
                sanitizeStackTrace(e, TinkUtils.Companion::class.java.name)
                throw e
            }
        }

        /**
         * The name and the " must not be null" suffix are handed to a helper that builds the
         * message.
         */
        @JvmStatic
        fun ensureValueNotNull(value: Any?, name: String?) {
            if (value == null) {
                val e = NullPointerException(androidx.emoji2.text.m_2.c(name, " must not be null"))
                sanitizeStackTrace(e, TinkUtils.Companion::class.java.name)
                throw e
            }
        }

        /**
         * The first loop finds this companion's frames on the current stack. The second loop skips
         * all of them, so element is the caller that received the null. The message names that
         * caller's class, method and the given parameter.
         */
        @JvmStatic
        fun ensureParameterNotNull(value: Any?, name: String?) {
            if (value == null) {
                val stackTrace = Thread.currentThread().stackTrace
                val className = TinkUtils.Companion::class.java.name
                var index = 0
                while (stackTrace[index].className != className) {
                    index++
                }
                while (stackTrace[index].className == className) {
                    index++
                }
                val element = stackTrace[index]
                val message = androidx.activity.g_2.c(
                    "Parameter specified as non-null is null: method ",
                    element.className, ".", element.methodName, ", parameter "
                ).append(name).toString()
                val e = NullPointerException(message)
                sanitizeStackTrace(e, TinkUtils.Companion::class.java.name)
                throw e
            }
        }

        /**
         * Moves forward from start until it finds a segment whose id is at least id and that is
         * not removed. Missing links are created on the way, so start 3 with target 5 may create
         * segments 4 and 5. If a link is CLOSED, the CLOSED marker is returned instead of a
         * segment, which is why the return type is Any.
         */
        @JvmStatic
        fun findSegment(start: ListSegment, id: Long, createSegment: TwoArgFunction): Any {
            var segment = start
            while (segment.id < id || segment.isRemoved()) {
                val updater = ListNode.NEXT_UPDATER
                val next = updater.get(segment)
                val closed = CLOSED
                if (next === closed) {
                    return closed
                }
                var nextSegment = next as ListSegment?
                if (nextSegment == null) {
                    // The new segment gets id + 1 and keeps a reference to its predecessor. It is
                    // only kept if the compare-and-set below links it.
                    nextSegment = createSegment.invoke(segment.id + 1L, segment) as ListSegment
                    var added = false
                    while (true) {
                        // The loop ends either when this thread links the new segment or when it
                        // finds that some other value is already linked.
                        if (updater.compareAndSet(segment, null, nextSegment)) {
                            added = true
                            break
                        }
                        if (updater.get(segment) != null) {
                            added = false
                            break
                        }
                    }
                    if (!added) {
                        // Another thread linked a successor first, so the created segment is
                        // dropped and the loop reads the link that now exists.
                        continue
                    }
                    // A removed segment is unlinked only after it gains a successor, so it is
                    // removed again once the new link is in place.
                    if (segment.isRemoved()) {
                        segment.remove()
                    }
                }
                segment = nextSegment
            }
            return segment
        }

        @JvmStatic
        fun throwUninitializedProperty(propertyName: String?) {
            // Always throws; the helper builds the message around propertyName, and the stack is
            // trimmed as in the null checks.
            val message = androidx.lifecycle.i0_2.c("lateinit property ", propertyName, " has not been initialized")
            val exception = UninitializedPropertyException(message)
            sanitizeStackTrace(exception, TinkUtils.Companion::class.java.name)
            throw exception
        }

        @JvmStatic
        fun indexToCode(index: Int): Int {
            // Indices 0, 1 and 2 map to 1, 2 and 3. Every other index, including negatives, maps
            // to 0.
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 0
            }
        }

        @JvmStatic
        fun readFrameBlockSize(data: ParsableBytes, key: Int): Int {
            // Key 1 gives 192. Keys 2 to 5 give 576, 1152, 2304 and 4608. Key 6 reads a byte plus
            // 1, giving 1 to 256, and key 7 reads 16 bits plus 1. Keys 8 to 15 give 256 up to
            // 32768. Key 0 gives -1. Only keys 6 and 7 move the read position.
            return when (key) {
                1 -> 192
                2, 3, 4, 5 -> 576 shl (key - 2)
                6 -> data.readUnsignedByte() + 1
                7 -> data.readUnsignedShort() + 1
                8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl (key - 8)
                else -> -1
            }
        }

        /**
         * Waits on get() again after each interrupt and only remembers that one happened. The
         * interrupt flag is set again before the method returns or rethrows, so the caller still
         * sees it. Exceptions other than InterruptedException, such as ExecutionException, are
         * passed on.
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: Future<*>): Any? {
            var interrupted = false
            while (true) {
                val result: Any?
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                    continue
                } catch (e: Throwable) {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    throw e
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                return result
            }
        }

        // Converts seconds since 1904-01-01 to a Date.
        @JvmStatic
        fun dateFromSecondsSince1904(seconds: Long): Date {
            // The seconds are moved by a fixed offset onto the epoch that Date counts from, then
            // multiplied by 1000 to get milliseconds.
            return Date((seconds + -2082844800L) * 1000L)
        }

        @JvmStatic
        fun logIfEnabled(message: String?) {
            // The flag is read on every call, so turning it on or off takes effect at once. If the
            // flag holds a value that is not a Boolean, the cast throws.
            if (FeatureFlags.debugLogging.get() as Boolean) {
                AdsLogger.debug(message)
            }
        }

        @JvmStatic
        fun invokeListener(reference: AtomicReference<*>, call: ListenerCall) {
            // Returns without doing anything when no listener is set.
            val listener = reference.get() ?: return
            try {
                // RemoteException and NullPointerException from the call are logged and swallowed,
                // so the caller carries on. Any other exception is passed on.
                call.call(listener)
            } catch (e: RemoteException) {
                AdsLogger.error("#007 Could not call remote method.", e)
            } catch (e: NullPointerException) {
                AdsLogger.warn("NullPointerException occurs when invoking a method from a delegating listener.", e)
            }
        }

        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean {
            // Two identical references, including two nulls, give true. A null first with a
            // non-null second gives false. Otherwise the first object's equals decides.
            if (first !== second) {
                if (first == null) {
                    return false
                }
                if (!first.equals(second)) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun readSampleNumber(
            data: ParsableBytes,
            metadata: StreamMetadata,
            variableBlockSize: Boolean,
            holder: SampleNumberBox
        ): Boolean {
            val value: Long
            try {
                // A malformed coded number returns false and leaves holder unchanged, so
                // checkFrameHeader rejects the frame.
                value = data.readUtf8EncodedLong()
            } catch (e: NumberFormatException) {
                return false
            }
            // For fixed block sizes the value is a frame index, so frame 10 with maxBlockSize 4096
            // stores sample 40960. For variable block sizes the value is already the sample
            // number.
            holder.sampleNumber = if (!variableBlockSize) value * metadata.maxBlockSize else value
            return true
        }

        @JvmStatic
        fun areEqual(first: Any?, second: Any?): Boolean {
            // Same result as objectsEqual: two nulls are equal, and a null is never equal to a
            // non-null value.
            return if (first == null) second == null else first.equals(second)
        }

        /**
         * Reads an int count followed by that many pairs of a UTF string and a boolean. An empty
         * array returns an empty set without opening any stream. The LinkedHashSet keeps read
         * order and merges entries that are equal.
         */
        @JvmStatic
        fun deserializeUriTriggers(bytes: ByteArray?): Set<TaskConstraints.UriTrigger> {
            ensureParameterNotNull(bytes, "bytes")
            val set: MutableSet<TaskConstraints.UriTrigger> = LinkedHashSet()
            if (bytes!!.isEmpty()) {
                return set
            }
            val stream = ByteArrayInputStream(bytes)
            try {
                try {
                    // The ObjectInputStream constructor reads the stream header, so a bad header
                    // lands in the IOException catch.
                    val input = ObjectInputStream(stream)
                    try {
                        val count = input.readInt()
                        for (index in 0 until count) {
                            val uri = Uri.parse(input.readUTF())
                            val readBoolean = input.readBoolean()
                            ensureValueNotNull(uri, "uri")
                            set.add(TaskConstraints.UriTrigger(uri, readBoolean))
                        }
                    } catch (e: Throwable) {
                        Closeables.closeFinally(input, e)
                        throw e
                    }
                    Closeables.closeFinally(input, null)
                } catch (e: IOException) {
                    // On any IOException, including truncated data, the error is printed. The set
                    // returned holds only the entries read before the failure.
                    e.printStackTrace()
                }
            } catch (e: Throwable) {
                Closeables.closeFinally(stream, e)
                throw e
            }
            Closeables.closeFinally(stream, null)
            return set
        }

        @JvmStatic
        fun requirePositiveParallelism(parallelism: Int) {
            // Zero or any negative value throws IllegalArgumentException, with the value in the
            // message.
            require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
        }

        // URL-safe Base64 without padding or line wraps.
        @JvmStatic
        fun toWebSafeBase64(bytes: ByteArray?): String? {
            // A null array gives null rather than an exception.
            if (bytes == null) {
                return null
            }
            return Base64.encodeToString(bytes, 11)
        }

        @JvmStatic
        fun toBackoffPolicy(value: Int): Int {
            // 0 maps to 1 and 1 maps to 2; any other value throws IllegalArgumentException.
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(Messages.concat("Could not convert ", value, " to BackoffPolicy"))
            }
        }

        @JvmStatic
        fun toNetworkType(value: Int): Int {
            // Codes 0 to 4 map to 1 to 5. Code 5 maps to 6 only on API level 30 or higher, so 5 on
            // API 29 throws, as does any other code.
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> {
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException(Messages.concat("Could not convert ", value, " to NetworkType"))
                    }
                    6
                }
            }
        }

        @JvmStatic
        fun toOutOfQuotaPolicy(value: Int): Int {
            // 0 maps to 1 and 1 maps to 2; any other value throws.
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException(Messages.concat("Could not convert ", value, " to OutOfQuotaPolicy"))
            }
        }

        @JvmStatic
        fun toState(value: Int): WorkState {
            // Codes 0 to 5 map, in order, from ENQUEUED to CANCELLED; any other code throws.
            return when (value) {
                0 -> WorkState.ENQUEUED
                1 -> WorkState.RUNNING
                2 -> WorkState.SUCCEEDED
                3 -> WorkState.FAILED
                4 -> WorkState.BLOCKED
                5 -> WorkState.CANCELLED
                else -> throw IllegalArgumentException(Messages.concat("Could not convert ", value, " to State"))
            }
        }

        @JvmStatic
        fun isCodeOneOrTwo(value: Int): Boolean {
            return value == 1 || value == 2
        }

        // Alternates the characters of both strings; the first may be one character longer.
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // The first string may be as long as the second or one character longer. For example,
            // "ace" and "bd" give "abcde", and "a" and "bc" throw.
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val length = first.length
            val capacity = second.length + length
            val builder = StringBuilder(capacity)
            for (index in 0 until first.length) {
                builder.append(first[index])
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun resume(task: QueuedTask, continuation: ResumableContinuation?, undispatched: Boolean) {
            // The state is taken once, and the exception and the successful result are both
            // derived from that same snapshot. An exception is wrapped by a helper before the
            // continuation is resumed with it.
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result: Any?
            if (exception != null) {
                result = com.google.gson.n_2.f(exception)
            } else {
                result = task.getSuccessfulResult(state)
            }
            if (undispatched) {
                // The undispatched path requires a non-null DispatchingContinuation. A null throws
                // NullPointerException with the cast message, and a continuation of another type
                // fails the cast.
                ensureNotNullWithMessage(
                    continuation,
                    "null cannot be cast to non-null type kotlinx.coroutines.internal.DispatchedContinuation<T of kotlinx.coroutines.DispatchedTaskKt.resume>"
                )
                val dispatching = continuation as DispatchingContinuation
                val delegate = dispatching.continuation
                val countOrElement = dispatching.countOrElement
                val context = delegate.context
                // The continuation's context is installed on this thread before resuming, and
                // restore in the finally block puts the previous value back once resumeWith
                // returns.
                val oldValue = ThreadContexts.update(context, countOrElement)
                val completion: UndispatchedTask?
                if (oldValue !== ThreadContexts.NO_ELEMENTS) {
                    completion = CoroutineHelpers.undispatchedCompletion(delegate, context, oldValue)
                } else {
                    completion = null
                }
                try {
                    dispatching.continuation.resumeWith(result)
                } finally {
                    if (completion != null) {
                        completion.clearThreadContext()
                        throw NullPointerException()
                    }
                    ThreadContexts.restore(context, oldValue)
                }
            } else {
                // On the dispatched path the continuation is resumed directly; a null continuation
                // throws here.
                continuation!!.resumeWith(result)
            }
        }

        // Drops all stack frames up to and including the last one of the given class.
        @JvmStatic
        fun sanitizeStackTrace(throwable: Throwable, className: String): Throwable {
            val stackTrace = throwable.stackTrace
            val length = stackTrace.size
            var lastIndex = -1
            for (index in 0 until length) {
                if (className == stackTrace[index].className) {
                    lastIndex = index
                }
            }
            // The increment turns "not found" (-1) into 0, which keeps the whole trace, and
            // otherwise starts the copy just after the last matching frame. For example,
            // [Companion, Companion, Caller] becomes [Caller].
            lastIndex++
            throwable.stackTrace = Arrays.copyOfRange(stackTrace, lastIndex, length)
            return throwable
        }

        @JvmStatic
        fun stateToInt(state: WorkState?): Int {
            // The null check runs first, so a null state throws NullPointerException naming the
            // caller rather than failing at !!.
            ensureParameterNotNull(state, "state")
            // Ordinals 0 to 5 are returned unchanged; any other ordinal throws
            // MissingBranchException.
            return when (state!!.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw MissingBranchException(2)
            }
        }
    }
}
