/*
 * Rebuilds an AdUnitParcel from a field-tagged parcel. The header gives the end position, and
 * tagged fields are read until then. Fields 1 to 4 are kept and others are skipped, then a final
 * check requires the read to stop exactly at the end.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import client.AdRequestParcel;
import client.AdSizeParcel;
import safeparcel.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        // Fields missing from the parcel stay null in the result.
        String adUnitId = null, vId = null;
        AdSizeParcel adSizeLegacy = null;
        AdRequestParcel adSize = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which name the field. A
            // repeated field overwrites the earlier value.
            switch ((char) header) {
                case 1:
                    adUnitId = ParcelReader.readString(parcel, header);
                    break;
                case 2:
                    vId = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    adSizeLegacy = ParcelReader.readParcelable(parcel, header, AdSizeParcel.CREATOR);
                    break;
                case 4:
                    adSize = ParcelReader.readParcelable(parcel, header, AdRequestParcel.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
            }

        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new AdUnitParcel(adUnitId, vId, adSizeLegacy, adSize);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AdUnitParcel[size];
    }
}
