/*
 * Writes and reads an AttributeParcel as a block of fields, each led by an int header. The header
 * holds the field id in its low 16 bits and the field's byte size above them, as the existing
 * header comments show for fields 1, 3 and 4. writeToParcel emits the version, name, timestamp,
 * optional long, string value, source and double in id order. createFromParcel walks headers up to
 * the block end, dispatches on the id, and builds the object from whatever fields it met.
 */
package measurement;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class EventParcelCreator implements Parcelable.Creator {
    public static void writeToParcel(AttributeParcel attribute, Parcel parcel) {
        int start = androidx.emoji2.text.n_2.w(parcel, 20293);
        int version = attribute.version;
        // header: field 1, 4 bytes
        parcel.writeInt(262145);
        parcel.writeInt(version);
        androidx.emoji2.text.n_2.r(parcel, 2, attribute.name, false);
        long timestamp = attribute.timestamp;
        // header: field 3, 8 bytes
        parcel.writeInt(524291);
        parcel.writeLong(timestamp);
        Long longValue = attribute.longValue;
        // A null longValue writes no field 4 at all. createFromParcel then leaves l null, the same
        // result as a field 4 of size 0.
        if (longValue != null) {
            // header: field 4, 8 bytes
            parcel.writeInt(524292);
            parcel.writeLong(longValue);
        }
        androidx.emoji2.text.n_2.r(parcel, 6, attribute.stringValue, false);
        androidx.emoji2.text.n_2.r(parcel, 7, attribute.source, false);
        androidx.emoji2.text.n_2.m(parcel, 8, attribute.doubleValue, false);
        androidx.emoji2.text.n_2.z(parcel, start);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // x is the position where the field block ends, and the loop below reads headers until the
        // data position reaches it.
        int x = ParcelReader.readHeader(parcel);
        Double d = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        Long l = null;
        Float f = null;
        long j = 0;
        int i = 0;
        while (parcel.dataPosition() < x) {
            int readInt = parcel.readInt();
            // Casting to char keeps the low 16 bits, which is the field id. The full header is
            // still passed to the readers so they can take the size from it.
            switch ((char) readInt) {
                case 1:
                    i = ParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    j = ParcelReader.readLong(parcel, readInt);
                    break;
                case 4:
                    // Field 4 is read by hand so that a size of 0 means null. Any other size must
                    // be exactly 8 bytes before the long is read.
                    int v = ParcelReader.readFieldSize(parcel, readInt);
                    if (v != 0) {
                        ParcelReader.checkFieldSize(parcel, v, 8);
                        l = Long.valueOf(parcel.readLong());
                        break;
                    } else {
                        l = null;
                        break;
                    }
                case 5:
                    f = ParcelReader.readFloat(parcel, readInt);
                    break;
                case 6:
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 7:
                    str3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    d = ParcelReader.readDouble(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped using the size in their header, so a block with
                    // extra fields can still be read.
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the block end x.
        ParcelReader.checkEnd(parcel, x);
        // Fields missing from the parcel keep their defaults: 0 for version and timestamp, and
        // null for the rest.
        return new AttributeParcel(i, str, j, l, f, str2, str3, d);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AttributeParcel[i];
    }
}
