/*
 * Message with an optional header, an int state and optional details, where bitFlags records which
 * ones are set: bit 1 for state, 2 for header, 4 for details. The static initializer creates and
 * registers the single default instance, and builders come from that instance. The static setters
 * write a field directly and set its flag bit.
 */
package app.ads;

import java.util.Objects;

public final class ProtoMessage extends LiteMessage implements ReadableMessage {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private MessageHeader header;
    private int bitFlags;
    private int state;
    private MessageDetails details;

    @Override
    public final Object newMessageByCase(int messageCase, Object field, Object value) {
        // Dispatches on messageCase minus one. A messageCase of 1 returns the byte 1, 3 the schema
        // description, 4 a new empty message, 5 a new builder and 6 the default instance; any
        // other value returns null.
        switch (messageCase - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            default:
                return null;
            case 2:
                Object[] objects = {"", "", StateVerifier.INSTANCE, "", ""};
                return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                break;
        }
        return DEFAULT_INSTANCE;
    }

    public static void setState(ProtoMessage protoMessage) {
        protoMessage.state = 1;
        protoMessage.bitFlags |= 1;
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setHeader(ProtoMessage protoMessage, MessageHeader headerMessage) {
        // requireNonNull throws before the assignment, so the flag bit is never set for a null
        // header.
        Objects.requireNonNull(headerMessage);
        protoMessage.header = headerMessage;
        protoMessage.bitFlags |= 2;
    }

    public static void setDetails(ProtoMessage protoMessage, MessageDetails detailsMessage) {
        Objects.requireNonNull(detailsMessage);
        protoMessage.details = detailsMessage;
        protoMessage.bitFlags |= 4;
    }

    static {
        ProtoMessage message = new ProtoMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(ProtoMessage.class, message);
    }
}
