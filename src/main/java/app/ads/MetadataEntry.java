/*
 * Parcelable metadata item holding a name, a raw byte value, a type and an index, with equality
 * and hashing over all four fields. writeToParcel writes name, value, type, index in that order
 * and the Parcel constructor reads them back in the same order, so the two must change together.
 * toString shows only the name and the value as lowercase hex. populateMediaMetadata adds nothing
 * to the builder.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import text.Strings;

public final class MetadataEntry implements MetadataItem {
    public final int type;
    public final int index;
    /**
     * Parcelable factory the platform uses to recreate entries from a Parcel.
     */
    public static final Parcelable.Creator<MetadataEntry> CREATOR = new MetadataEntryCreator();

    public final String name;
    public final byte[] value;

    @Override
    public final int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        byte b = 0;

        return b;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeByteArray(this.value);
        parcel.writeInt(this.type);
        parcel.writeInt(this.index);
    }

    @Override
    public final int hashCode() {
        // Needs a non-null name. Each step folds in one field with multiplier 31, in the same
        // field order that equals compares.
        int result = this.name.hashCode();
        result = (result + 527) * 31;
        result = (Arrays.hashCode(this.value) + result) * 31;
        result = (this.type + result) * 31;
        return (this.index + result);
    }

    @Override
    public final void populateMediaMetadata(MetadataBuilder metadataBuilder) {
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other == null) {
                return false;
            }
            Class cls = other.getClass();
            if (cls != MetadataEntry.class) {
                return false;
            }
            MetadataEntry entry = (MetadataEntry) other;
            // Byte values compare by content through Arrays.equals, matching Arrays.hashCode in
            // hashCode.
            if (!this.name.equals(entry.name) ||
                    !Arrays.equals(this.value, entry.value) || this.type != entry.type ||
                    this.index != entry.index) {
                return false;
            }
        }
        return (true);
    }

    @Override
    public final String toString() {
        return Strings.concat("", this.name, ", value=", MetadataEntry.toHexString(this.value));
    }

    public MetadataEntry(Parcel parcel) {
        String name = parcel.readString();
        int sdkInt = DeviceInfo.sdkInt;
        this.name = name;
        // createByteArray returns null when a null array was written, so value can be null after
        // unparceling.
        this.value = parcel.createByteArray();
        this.type = parcel.readInt();
        this.index = parcel.readInt();
    }

    /**
     * Initializes the MetadataEntry.
     *
     * @param name  Name associated with the data.
     * @param value Byte array containing the data.
     */

    public MetadataEntry(String name, byte[] value, int type, int index) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.index = index;
    }

    private static String toHexString(byte[] bytes) {
        // Two hex digits per byte: the byte 0x3F gives '3' then 'f'.
        char[] chars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; ++i) {
            int pos = i * 2;
            // The shift keeps the sign, but the mask keeps only the high nibble, so the byte -1
            // still gives 'f' then 'f'.
            chars[pos] = Character.forDigit(bytes[i] >> 4 & 15, 16);
            chars[pos + 1] = Character.forDigit(bytes[i] & 15, 16);
        }

        return new String(chars);
    }
}
