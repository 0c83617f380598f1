/*
 * Message with an enum type number, a name and a byte payload, changed only through static setters
 * that take the instance. A shared default instance is registered with the base class when the
 * class loads. dynamicMethod answers the base class's numbered requests. Stored type numbers and
 * the values getType returns are offset from each other, so setType and getType must stay in step.
 */
package app.ads;

import app.util.EnumHelper;

public final class ConfigMessage extends ProtoBase implements ProtoMessage {

    private int type;

    private String name;

    private ByteData payload;

    private static final ConfigMessage defaultInstance = new ConfigMessage();

    public static void setType(ConfigMessage instance, int n) {
        if (n == 0) {
            // throw null raises a NullPointerException, so 0 is refused.
            throw null;
        }
        if (n == 6) {
            // 6 is what getType returns for an unrecognised stored number, so it cannot be stored
            // back.
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        instance.type = EnumHelper.toNumber(n);
    }

    public static void setPayload(ConfigMessage instance, ByteData value) {
        instance.payload = value;
    }

    @Override

    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Requests are offset by one. Method 1 yields the byte 1, 3 the schema, 4 a new message, 5
        // a new builder and 6 the shared default. Method 2 and any other number yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:

                SchemaInfo schemaInfo;
                Object[] objArr =
                        {"", "", ""};
                schemaInfo = new SchemaInfo(defaultInstance, "",
                        objArr);
                return
                        schemaInfo;

            case 3:
                return new ConfigMessage();

            case 4:
                return
                        new ConfigBuilder(null);

            case 5:
                return defaultInstance;
        }
        return null;
    }

    public final int getType() {
        int value = type;
        int i;

        // Stored 0 to 4 become 1 to 5, so stored 2 returns 3. Anything else becomes 0 and then
        // returns 6.
        switch (value) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
            case 3:
                i = 4;
                break;
            case 4:
                i = 5;
                break;
            default:
                i = 0;
        }
        if (i == 0) {
            return 6;
        }
        return i;
    }

    public final ByteData getPayload() {
        ByteData value = payload;
        return value;
    }

    public final String getName() {
        String value = name;
        return value;
    }

    public static ConfigMessage getDefaultInstanceShared() {
        return defaultInstance;

    }

    public static ConfigBuilder newBuilder() {
        // The builder comes from the base class's createBuilder on the shared default; the cast
        // expects a ConfigBuilder.
        return (ConfigBuilder) defaultInstance.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static void setName(ConfigMessage instance, String value) {
        instance.name = value;
    }

    static {
        // Runs after defaultInstance is assigned, so the registered default is never null.
        ProtoBase.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    {
        // Every new message, the default included, starts with an empty name and ByteData.EMPTY
        // rather than null.
        name = "";
        payload = ByteData.EMPTY;
    }
}
