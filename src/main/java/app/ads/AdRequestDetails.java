/*
 * Immutable carrier for every parameter of one ad request, sent between processes as a Parcelable.
 * The constructor stores its arguments as given, except that imageSizes and experimentIds become
 * non-null read-only lists. writeToParcel emits each field under a numeric id. Reference values go
 * through helper calls that take the id as their second argument, and primitives are written
 * inline after a header word. The position returned by the first helper call is handed to the last
 * one.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequestDetails extends parcel.ParcelableBase {
    /**
     * Android looks up this static field by name when rebuilding instances from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<AdRequestDetails> CREATOR = new AdRequestDetailsCreator();

    public final int version;
    public final Bundle requestExtras;
    public final client.AdRequestData adRequest;
    public final client.AdSizeData adSize;
    public final String adUnitId;
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final String requestId;
    public final String sessionId;
    public final String appVersion;
    public final VersionInfoData versionInfo;
    public final Bundle stats;
    public final int requestType;
    public final List nativeTemplates;
    public final List imageSizes;
    public final Bundle contentInfo;
    public final boolean limitedTracking;
    public final int screenWidth;
    public final int screenHeight;
    public final float screenDensity;
    public final String deviceId;
    public final long requestTime;
    public final String slotName;
    public final List experimentIds;
    public final String templateId;
    public final NativeOptionsData nativeOptions;
    public final long elapsedTime;
    public final String requestSource;
    public final float volume;
    public final boolean testMode;
    public final int orientation;
    public final int format;
    public final boolean muted;
    public final String locale;
    public final String publisherId;
    public final boolean customEnabled;
    public final int retryCount;
    public final Bundle adapterExtras;
    public final String anchor;
    public final client.ConsentData consent;
    public final boolean offline;
    public final Bundle dynamicExtras;
    public final String appConfig;
    public final String adFormat;
    public final String responseKey;
    public final boolean immersive;
    public final List integerFlags;
    public final String tag;
    public final List neighboringContent;
    public final int rating;
    public final boolean localOnly;
    public final boolean preload;
    public final boolean paused;
    public final ArrayList adapterIds;
    public final String correlator;
    public final LoadInfoData loadInfo;
    public final String signalString;
    public final Bundle appSettings;

    /**
     * The parameter order differs from both the field and the parcel order: nativeTemplates
     * follows requestType and imageSizes follows nativeOptions. Callers must therefore match this
     * signature position by position.
     */
    public AdRequestDetails(int version, Bundle requestExtras, client.AdRequestData adRequest, client.AdSizeData adSize,
            String adUnitId, ApplicationInfo applicationInfo, PackageInfo packageInfo, String requestId,
            String sessionId, String appVersion, VersionInfoData versionInfo, Bundle stats, int requestType,
            List nativeTemplates, Bundle contentInfo, boolean limitedTracking, int screenWidth, int screenHeight,
            float screenDensity, String deviceId, long requestTime, String slotName, List experimentIds,
            String templateId, NativeOptionsData nativeOptions, List imageSizes, long elapsedTime,
            String requestSource, float volume, boolean testMode, int orientation, int format, boolean muted,
            String locale, String publisherId, boolean customEnabled, int retryCount, Bundle adapterExtras,
            String anchor, client.ConsentData consent, boolean offline, Bundle dynamicExtras, String appConfig,
            String adFormat, String responseKey, boolean immersive, List integerFlags, String tag,
            List neighboringContent, int rating, boolean localOnly, boolean preload, boolean paused,
            ArrayList adapterIds, String correlator, LoadInfoData loadInfo, String signalString, Bundle appSettings) {
        this.version = version;
        this.requestExtras = requestExtras;
        this.adRequest = adRequest;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.requestId = requestId;
        this.sessionId = sessionId;
        this.appVersion = appVersion;
        this.versionInfo = versionInfo;
        this.stats = stats;
        this.requestType = requestType;
        this.nativeTemplates = nativeTemplates;
        // A null list becomes the shared empty list. Otherwise the field is a read-only view of
        // the caller's list, so later changes the caller makes still show through, and writes
        // through this field throw UnsupportedOperationException.
        this.imageSizes = imageSizes == null ? Collections.emptyList() : Collections.unmodifiableList(imageSizes);
        this.contentInfo = contentInfo;
        this.limitedTracking = limitedTracking;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.screenDensity = screenDensity;
        this.deviceId = deviceId;
        this.requestTime = requestTime;
        this.slotName = slotName;
        // Gets the same treatment as imageSizes. The other List fields and adapterIds keep
        // whatever reference is passed, including null.
        this.experimentIds = experimentIds == null ? Collections.emptyList() : Collections.unmodifiableList(experimentIds);
        this.templateId = templateId;
        this.nativeOptions = nativeOptions;
        this.elapsedTime = elapsedTime;
        this.requestSource = requestSource;
        this.volume = volume;
        this.testMode = testMode;
        this.orientation = orientation;
        this.format = format;
        this.muted = muted;
        this.locale = locale;
        this.publisherId = publisherId;
        this.customEnabled = customEnabled;
        this.retryCount = retryCount;
        this.adapterExtras = adapterExtras;
        this.anchor = anchor;
        this.consent = consent;
        this.offline = offline;
        this.dynamicExtras = dynamicExtras;
        this.appConfig = appConfig;
        this.adFormat = adFormat;
        this.responseKey = responseKey;
        this.immersive = immersive;
        this.integerFlags = integerFlags;
        this.tag = tag;
        this.neighboringContent = neighboringContent;
        this.rating = rating;
        this.localOnly = localOnly;
        this.preload = preload;
        this.paused = paused;
        this.adapterIds = adapterIds;
        this.correlator = correlator;
        this.loadInfo = loadInfo;
        this.signalString = signalString;
        this.appSettings = appSettings;
    }

    /**
     * flags is passed unchanged to every nested parcelable written below.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Primitive headers carry the payload size in the high 16 bits and the field id in the low 16 bits.
        int start = androidx.emoji2.text.n_2.w(parcel, 20293);
        // 262145 is 0x40001, a 4-byte payload under id 1, followed by the int itself. Every inline
        // header below follows this pattern: 262144 plus the id for ints, floats and booleans, and
        // 524288 plus the id for longs.
        parcel.writeInt(262145);
        parcel.writeInt(this.version);
        androidx.emoji2.text.n_2.k(parcel, 2, this.requestExtras, false);
        androidx.emoji2.text.n_2.q(parcel, 3, this.adRequest, flags, false);
        androidx.emoji2.text.n_2.q(parcel, 4, this.adSize, flags, false);
        androidx.emoji2.text.n_2.r(parcel, 5, this.adUnitId, false);
        androidx.emoji2.text.n_2.q(parcel, 6, this.applicationInfo, flags, false);
        androidx.emoji2.text.n_2.q(parcel, 7, this.packageInfo, flags, false);
        androidx.emoji2.text.n_2.r(parcel, 8, this.requestId, false);
        androidx.emoji2.text.n_2.r(parcel, 9, this.sessionId, false);
        androidx.emoji2.text.n_2.r(parcel, 10, this.appVersion, false);
        androidx.emoji2.text.n_2.q(parcel, 11, this.versionInfo, flags, false);
        androidx.emoji2.text.n_2.k(parcel, 12, this.stats, false);
        // Id 13 (262157 − 262144) sits between the stats bundle at 12 and nativeTemplates at 14.
        // Inline and helper-written fields share one id sequence, so a new field needs an id that
        // neither kind uses.
        parcel.writeInt(262157);
        parcel.writeInt(this.requestType);
        androidx.emoji2.text.n_2.t(parcel, 14, this.nativeTemplates, false);
        androidx.emoji2.text.n_2.k(parcel, 15, this.contentInfo, false);
        parcel.writeInt(262160);
        // Booleans go out as the int 1 or 0 under a 4-byte header, here id 16 (262160 − 262144).
        parcel.writeInt(this.limitedTracking ? 1 : 0);
        parcel.writeInt(262162);
        parcel.writeInt(this.screenWidth);
        parcel.writeInt(262163);
        parcel.writeInt(this.screenHeight);
        parcel.writeInt(262164);
        parcel.writeFloat(this.screenDensity);
        // Ids are not consecutive: 17, 22 to 24, 32, 38 and 62 are never written.
        androidx.emoji2.text.n_2.r(parcel, 21, this.deviceId, false);
        // 524313 is 524288 plus 25, an 8-byte header for the long requestTime with id 25.
        parcel.writeInt(524313);
        parcel.writeLong(this.requestTime);
        androidx.emoji2.text.n_2.r(parcel, 26, this.slotName, false);
        androidx.emoji2.text.n_2.t(parcel, 27, this.experimentIds, false);
        androidx.emoji2.text.n_2.r(parcel, 28, this.templateId, false);
        androidx.emoji2.text.n_2.q(parcel, 29, this.nativeOptions, flags, false);
        // imageSizes goes out as id 30 after nativeOptions, even though its field is declared
        // beside nativeTemplates. The write order follows the ids, not the declaration order.
        androidx.emoji2.text.n_2.t(parcel, 30, this.imageSizes, false);
        // 524319 − 524288 gives id 31 for elapsedTime.
        parcel.writeInt(524319);
        parcel.writeLong(this.elapsedTime);
        androidx.emoji2.text.n_2.r(parcel, 33, this.requestSource, false);
        parcel.writeInt(262178);
        parcel.writeFloat(this.volume);
        parcel.writeInt(262179);
        parcel.writeInt(this.orientation);
        parcel.writeInt(262180);
        parcel.writeInt(this.format);
        parcel.writeInt(262181);
        parcel.writeInt(this.muted ? 1 : 0);
        androidx.emoji2.text.n_2.r(parcel, 39, this.locale, false);
        // testMode is written here as id 40 (262184), between locale and publisherId, not next to
        // volume where it is declared.
        parcel.writeInt(262184);
        parcel.writeInt(this.testMode ? 1 : 0);
        androidx.emoji2.text.n_2.r(parcel, 41, this.publisherId, false);
        parcel.writeInt(262186);
        parcel.writeInt(this.customEnabled ? 1 : 0);
        parcel.writeInt(262187);
        parcel.writeInt(this.retryCount);
        androidx.emoji2.text.n_2.k(parcel, 44, this.adapterExtras, false);
        androidx.emoji2.text.n_2.r(parcel, 45, this.anchor, false);
        androidx.emoji2.text.n_2.q(parcel, 46, this.consent, flags, false);
        parcel.writeInt(262191);
        parcel.writeInt(this.offline ? 1 : 0);
        androidx.emoji2.text.n_2.k(parcel, 48, this.dynamicExtras, false);
        androidx.emoji2.text.n_2.r(parcel, 49, this.appConfig, false);
        androidx.emoji2.text.n_2.r(parcel, 50, this.adFormat, false);
        androidx.emoji2.text.n_2.r(parcel, 51, this.responseKey, false);
        parcel.writeInt(262196);
        parcel.writeInt(this.immersive ? 1 : 0);
        // Written by hand rather than through a helper so each element can be unboxed to a raw
        // int. The nested block under id 53 holds the count and then the values, so [3, 7] becomes
        // 2, 3, 7. A null list writes nothing for id 53, and a null element throws
        // NullPointerException on unboxing.
        List list = this.integerFlags;
        if (list != null) {
            int listStart = androidx.emoji2.text.n_2.w(parcel, 53);
            int size = list.size();
            parcel.writeInt(size);
            for (int index = 0; index < size; index++) {
                parcel.writeInt((Integer) list.get(index));
            }
            androidx.emoji2.text.n_2.z(parcel, listStart);
        }
        androidx.emoji2.text.n_2.r(parcel, 54, this.tag, false);
        androidx.emoji2.text.n_2.t(parcel, 55, this.neighboringContent, false);
        parcel.writeInt(262200);
        parcel.writeInt(this.rating);
        parcel.writeInt(262201);
        parcel.writeInt(this.localOnly ? 1 : 0);
        parcel.writeInt(262202);
        parcel.writeInt(this.preload ? 1 : 0);
        parcel.writeInt(262203);
        parcel.writeInt(this.paused ? 1 : 0);
        androidx.emoji2.text.n_2.t(parcel, 60, this.adapterIds, false);
        androidx.emoji2.text.n_2.r(parcel, 61, this.correlator, false);
        androidx.emoji2.text.n_2.q(parcel, 63, this.loadInfo, flags, false);
        androidx.emoji2.text.n_2.r(parcel, 64, this.signalString, false);
        androidx.emoji2.text.n_2.k(parcel, 65, this.appSettings, false);
        // Receives the position saved at the top, pairing with the first call just as the
        // integerFlags block pairs its own start with its own end.
        androidx.emoji2.text.n_2.z(parcel, start);
    }
}
