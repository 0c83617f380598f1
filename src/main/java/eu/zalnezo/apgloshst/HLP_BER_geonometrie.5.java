package eu.zalnezo.apgloshst;

import android.content.Context;

import androidx.activity.g_2;

import belgium.BelgiumTransforms;

import app.listeners.CoordinateTransforms;
import app.listeners.Ntv2Transform;
import app.listeners.RdCoordinateConverter;

import app.util.AppHelpers;

public class HLP_BER_geonometrie
{

    public static double[] gpsToXyz(Context context, String latitude, String longitude, String height, String region,
            String datum, String coordinateSystem, String semiMajorAxis, String flatteningRaw, String projection,
            String transformationType, String datumParameters, String gridParameters, String latitudeOfOrigin,
            String longitudeOfOrigin, String scaleFactor, String standardParallel1, String standardParallel2,
            String latitudeOfCentre, String longitudeOfCentre, String azimuth, String extraParameter,
            String angleRectifiedToSkew, String falseEasting, String falseNorthing, String extraParameter2,
            String geoidOriginLatitude, String geoidParameter, String geoidOriginLongitude, String geoidParameter2,
            String geoidLatitudeStep, String geoidLongitudeStep, String geoidColumns, String geoidRows,
            String[] geoidFiles, String[] ntv2Files, String[] rdFiles1, String[] otherFiles1, String[] otherFiles2,
            String[] secondaryGeoidFiles, String[] otherFiles3, String[] otherFiles4, String[] rdFiles2,
            String[] rdFiles3, String[] rdFiles4)
    {
        // The flattening value may arrive with a trailing "]". Stripping it keeps every later
        // Double.parseDouble(flattening) from throwing.
        String flattening = flatteningRaw.replace("]", "");

        double[] xyz = new double[4];
        // This is the fallback result for projections that have a case but no implementation, and
        // for unknown names. The 15 in slot 3 is copied into the result. Because it is non-zero,
        // the geoid height step below is skipped for these projections.
        double[] projectedXyz = {0.0, 0.0, 0.0, 15.0};
        double latitudeValue = Double.parseDouble(latitude);
        double longitudeValue = Double.parseDouble(longitude);
        // errorStep is a breadcrumb. It is updated before each risky step so the catch block can
        // report where parsing or a transform failed. It never affects the result.
        String errorStep = "c";

        // coordinates after the datum transformation, as passed on to the projection
        String datumLatitude = latitude;
        String datumLongitude = longitude;
        // geoid grid origin longitude, moved into the 0..360 range where needed
        String geoidOriginLongitudeUsed = geoidOriginLongitude;
        // This stays 0.0 whenever no geoid height is computed, so slot 2 of the result is 0 on
        // those paths, not the input height.
        double orthometricHeight = 0.0;
        // Only the "htgost"/"htgo" case sets this; every other transformation leaves it 0.0.
        double ellipsoidHeight = 0.0;

        try
        {
            switch (transformationType)
            {
                case "htgost" :
                case "htgo" :
                {
                    // datumParameters is pipe-separated. This case needs at least 17 fields (index
                    // 0..16), in the order read below. Fewer fields throw
                    // ArrayIndexOutOfBoundsException, which is caught below.
                    String[] parameters = datumParameters.split("\\|");
                    double translationX = Double.parseDouble(parameters[0]);
                    double translationY = Double.parseDouble(parameters[1]);
                    double translationZ = Double.parseDouble(parameters[2]);
                    double rotationX = Double.parseDouble(parameters[3]);
                    double rotationY = Double.parseDouble(parameters[4]);
                    double rotationZ = Double.parseDouble(parameters[5]);
                    double scaleDifference = Double.parseDouble(parameters[6]);
                    double sourceSemiMajorAxis = Double.parseDouble(parameters[7]);
                    double sourceFlattening = Double.parseDouble(parameters[8]);
                    double translationRateX = Double.parseDouble(parameters[9]);
                    double translationRateY = Double.parseDouble(parameters[10]);
                    double translationRateZ = Double.parseDouble(parameters[11]);
                    double rotationRateX = Double.parseDouble(parameters[12]);
                    double rotationRateY = Double.parseDouble(parameters[13]);
                    double rotationRateZ = Double.parseDouble(parameters[14]);
                    double scaleRate = Double.parseDouble(parameters[15]);
                    double referenceEpoch = Double.parseDouble(parameters[16]);
                    // years elapsed since the reference epoch of the parameters
                    double epochYear = System.currentTimeMillis() / 1000.0 / 3.1556736E07 + 1970.0 - referenceEpoch;
                    // The input is placed on the source ellipsoid (fields 7 and 8). The result is
                    // read back on the target ellipsoid given by semiMajorAxis/flattening.
                    double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(height), sourceSemiMajorAxis, sourceFlattening);
                    double[] transformedEcef = HLP_BER_transformatie_helmert.timeDependentTransform(ecef[0], ecef[1], ecef[2], translationX, translationY, translationZ, rotationX, rotationY, rotationZ, scaleDifference, translationRateX, translationRateY, translationRateZ, rotationRateX, rotationRateY, rotationRateZ, scaleRate, epochYear);
                    double[] lla = HLP_BER_transformatie_ecef.ecefToLla(transformedEcef[0], transformedEcef[1], transformedEcef[2], Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening));
                    errorStep = "c6";
                    datumLatitude = String.valueOf(lla[0]);
                    datumLongitude = String.valueOf(lla[1]);
                    // The transformed ellipsoidal height is kept. The "htgost" branch of the geoid
                    // step later reports it as the output height.
                    ellipsoidHeight = lla[2];
                    break;
                }
                case "h3go" :
                {
                    errorStep = "c1";
                    String[] parameters = datumParameters.split("\\|");
                    errorStep = "c2 " + datumParameters + "|";
                    double translationX = Double.parseDouble(parameters[0]);
                    double translationY = Double.parseDouble(parameters[1]);
                    double translationZ = Double.parseDouble(parameters[2]);
                    double rotationX = Double.parseDouble(parameters[3]);
                    double rotationY = Double.parseDouble(parameters[4]);
                    double rotationZ = Double.parseDouble(parameters[5]);
                    double scaleDifference = Double.parseDouble(parameters[6]);
                    double sourceSemiMajorAxis = Double.parseDouble(parameters[7]);
                    double sourceFlattening = Double.parseDouble(parameters[8]);
                    errorStep = "c3";
                    // The height is forced to 0.0 here, unlike the "htgo" and "mbgo" cases. The
                    // resulting ellipsoid height is discarded, and only latitude and longitude go
                    // on to the projection.
                    double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble("0.0"), sourceSemiMajorAxis, sourceFlattening);
                    double[] transformedEcef = HLP_BER_transformatie_helmert.transform(ecef[0], ecef[1], ecef[2], translationX, translationY, translationZ, rotationX, rotationY, rotationZ, scaleDifference);
                    errorStep = "c5";
                    double[] lla = HLP_BER_transformatie_ecef.ecefToLla(transformedEcef[0], transformedEcef[1], transformedEcef[2], Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening));
                    errorStep = "c6";
                    datumLatitude = String.valueOf(lla[0]);
                    datumLongitude = String.valueOf(lla[1]);
                    break;
                }
                case "mbgo" :
                {
                    errorStep = "c1";
                    // This case needs at least 12 fields. Fields 7..9 are the pivot point passed
                    // to the Molodensky-Badekas transform, and fields 10..11 are the source
                    // ellipsoid.
                    String[] parameters = datumParameters.split("\\|");
                    errorStep = "c2 " + datumParameters + "|";
                    double translationX = Double.parseDouble(parameters[0]);
                    double translationY = Double.parseDouble(parameters[1]);
                    double translationZ = Double.parseDouble(parameters[2]);
                    double rotationX = Double.parseDouble(parameters[3]);
                    double rotationY = Double.parseDouble(parameters[4]);
                    double rotationZ = Double.parseDouble(parameters[5]);
                    double scaleDifference = Double.parseDouble(parameters[6]);
                    double pivotX = Double.parseDouble(parameters[7]);
                    double pivotY = Double.parseDouble(parameters[8]);
                    double pivotZ = Double.parseDouble(parameters[9]);
                    double sourceSemiMajorAxis = Double.parseDouble(parameters[10]);
                    double sourceFlattening = Double.parseDouble(parameters[11]);
                    errorStep = "c3";
                    double[] ecef = HLP_BER_transformatie_ecef.llaToEcef(Double.parseDouble(latitude), Double.parseDouble(longitude), Double.parseDouble(height), sourceSemiMajorAxis, sourceFlattening);
                    errorStep = "c4";
                    double[] transformedEcef = HLP_BER_transformatie_molodensky_badekas.transform(ecef[0], ecef[1], ecef[2], translationX, translationY, translationZ, rotationX, rotationY, rotationZ, scaleDifference, pivotX, pivotY, pivotZ);
                    errorStep = "c5";
                    double[] lla = HLP_BER_transformatie_ecef.ecefToLla(transformedEcef[0], transformedEcef[1], transformedEcef[2], Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening));
                    errorStep = "c6";
                    datumLatitude = String.valueOf(lla[0]);
                    datumLongitude = String.valueOf(lla[1]);
                    break;
                }
                case "ntgo" :
                {
                    // gridParameters is pipe-separated, and field 0 is not read here. Fields 1..4
                    // are south, north, west and east, and fields 5..6 are the latitude and
                    // longitude intervals. Note the index order differs from the variable order
                    // above.
                    String[] gridValues = gridParameters.split("\\|");
                    double gridNorth = Double.parseDouble(gridValues[2]);
                    double gridSouth = Double.parseDouble(gridValues[1]);
                    double gridEast = Double.parseDouble(gridValues[4]);
                    double gridWest = Double.parseDouble(gridValues[3]);
                    double latitudeInterval = Double.parseDouble(gridValues[5]);
                    double longitudeInterval = Double.parseDouble(gridValues[6]);
                    double[] shifted = Ntv2Transform.shift(context, Double.parseDouble(latitude), Double.parseDouble(longitude), ntv2Files, gridNorth, gridSouth, gridEast, gridWest, latitudeInterval, longitudeInterval);
                    datumLatitude = String.valueOf(shifted[0]);
                    datumLongitude = String.valueOf(shifted[1]);
                    break;
                }
                case "ssgo" :
                {
                    errorStep = "d";
                    // This case also reads the row count from field 7 and the column count from
                    // field 8, so it needs at least 9 fields.
                    String[] gridValues = gridParameters.split("\\|");
                    double gridSouth = Double.parseDouble(gridValues[1]);
                    double gridWest = Double.parseDouble(gridValues[3]);
                    double latitudeInterval = Double.parseDouble(gridValues[5]);
                    double longitudeInterval = Double.parseDouble(gridValues[6]);
                    double gridColumnCount = Double.parseDouble(gridValues[8]);
                    double gridRowCount = Double.parseDouble(gridValues[7]);

                    errorStep = "e";
                    errorStep = "f";

                    // iterate until the shifted point maps back onto the given position
                    double currentLatitude = latitudeValue;
                    double currentLongitude = longitudeValue;
                    // The previous values start at 0.0. If the input latitude or longitude is
                    // within 1e-08 of 0, the loop never runs and the input is passed through
                    // unshifted.
                    double previousLatitude = 0.0;
                    double previousLongitude = 0.0;
                    int iteration = 0;

                    // Both coordinates must still be changing for another pass, so the loop ends
                    // as soon as either one converges. It runs at most 4 times whether or not it
                    // has converged.
                    while (Math.abs(currentLatitude - previousLatitude) > 1e-08 && Math.abs(currentLongitude - previousLongitude) > 1e-08 && iteration < 4)
                    {
                        errorStep = "g";
                        errorStep = "h";
                        // The counts are parsed as doubles and truncated here, so a value such as
                        // "12.9" becomes 12.
                        Integer columns = (int) gridColumnCount;
                        Integer rows = (int) gridRowCount;
                        double[] shift = Ntv2Transform.geoidHeight(context, currentLatitude, currentLongitude, ntv2Files, gridSouth, gridWest, latitudeInterval, longitudeInterval, columns, rows);
                        // The shift is always subtracted from the original input, never from the
                        // current estimate. This keeps the iteration from drifting further with
                        // each pass.
                        double nextLatitude = latitudeValue - shift[0];
                        double longitudeShift = shift[1];
                        iteration++;
                        previousLongitude = currentLongitude;
                        currentLongitude = longitudeValue - longitudeShift;
                        previousLatitude = currentLatitude;
                        currentLatitude = nextLatitude;
                    }

                    errorStep = "j";
                    datumLatitude = String.valueOf(currentLatitude);
                    datumLongitude = String.valueOf(currentLongitude);
                    break;
                }
                default :
                    break;
            }

            errorStep = "k " + projection;
            // Projection names must match exactly, including case. An unknown name falls to the
            // default and keeps the fallback result with status 15.
            switch (projection)
            {
                case "Cassini_Soldner" :
                    errorStep = "k1";
                    projectedXyz = HLP_BER_transformatie_cassini_soldner.latLonToCassiniSoldner(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator" :
                    errorStep = "k2";
                    projectedXyz = HLP_BER_transformatie_oblique_mercator_variant_a.latlonToXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(azimuth), Double.parseDouble(angleRectifiedToSkew), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator_SWISS" :
                    // This case never sets errorStep, so a failure here is reported under the
                    // previous step "k ...".
                    projectedXyz = HLP_BER_transformatie_oblique_mercator_variant_b.latlonToSwissXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Hotine_Oblique_Mercator_Azimuth_Center" :
                    errorStep = "k3";
                    projectedXyz = HLP_BER_transformatie_oblique_mercator_variant_b.latlonToXyAzimuthCentre(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(azimuth), Double.parseDouble(angleRectifiedToSkew), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Krovak" :
                    errorStep = "k4";
                    projectedXyz = HLP_BER_transformatie_krovak.latlonToKrovak(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfCentre), Double.parseDouble(longitudeOfCentre), Double.parseDouble(azimuth), Double.parseDouble(standardParallel1), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                // These projection names are accepted but not computed. They keep the fallback
                // result described at the start.
                case "Laborde_Oblique_Mercator" :
                    break;
                case "Lambert_Azimuthal_Equal_Area" :
                    break;
                case "Lambert_Conformal_Conic_1SP" :
                    errorStep = "k5";
                    projectedXyz = HLP_BER_transformatie_lambert_conformal_conic_1sp.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Lambert_Conformal_Conic" :
                    break;
                case "Lambert_Conformal_Conic_2SP" :
                    errorStep = "k6";
                    projectedXyz = HLP_BER_transformatie_lambert_conformal_conic_2sp.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(standardParallel1), Double.parseDouble(standardParallel2), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing), Double.parseDouble(scaleFactor));
                    break;
                case "Lambert_Conformal_Conic_2SP_Belgium" :
                    errorStep = "k7";
                    projectedXyz = HLP_BER_transformatie_lambert_conformal_conic_2sp_belgium.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(standardParallel1), Double.parseDouble(standardParallel2), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing), Double.parseDouble(scaleFactor));
                    break;
                case "Mercator_1SP" :
                    errorStep = "k8";
                    projectedXyz = HLP_BER_transformatie_mercator_variant_a.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Mercator_2SP" :
                    errorStep = "k9";
                    projectedXyz = HLP_BER_transformatie_mercator_variant_b.latlonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(standardParallel1), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "New_Zealand_Map_Grid" :
                    break;
                case "Oblique_Stereographic" :
                    errorStep = "k10";
                    projectedXyz = HLP_BER_transformatie_oblique_and_equatorial_stereographic.convertLatLonToXy(datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Polar_Stereographic" :
                    errorStep = "k11";
                    projectedXyz = HLP_BER_transformatie_polar_stereographic_variant_a.latlonToXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Polyconic" :
                    break;
                case "Transverse_Mercator" :
                    errorStep = "k12";
                    projectedXyz = HLP_BER_transformatie_transverse_mercator_general.latlonToXy(context, datumLatitude, datumLongitude, height, Double.parseDouble(semiMajorAxis), Double.parseDouble(flattening), Double.parseDouble(latitudeOfOrigin), Double.parseDouble(longitudeOfOrigin), Double.parseDouble(scaleFactor), Double.parseDouble(falseEasting), Double.parseDouble(falseNorthing));
                    break;
                case "Transverse_Mercator_South_Orientated" :
                {
                    errorStep = "k13";
                    double semiMajorAxisValue = Double.parseDouble(semiMajorAxis);
                    double flatteningValue = Double.parseDouble(flattening);
                    double originNorthtsouth = Double.parseDouble(latitudeOfOrigin);
                    double originEasttsouth = Double.parseDouble(longitudeOfOrigin);
                    double scaleFactortsouth = Double.parseDouble(scaleFactor);
                    double falseEastingtsouth = Double.parseDouble(falseEasting);
                    double falseNorthingtsouth = Double.parseDouble(falseNorthing);
                    projectedXyz = HLP_BER_transformatie_transverse_mercator_south_orientated.latlonToXy(context, datumLatitude, datumLongitude, height, semiMajorAxisValue, flatteningValue, originNorthtsouth, originEasttsouth, scaleFactortsouth, falseEastingtsouth, falseNorthingtsouth);
                    break;
                }
                case "Tunisia_Mining_Grid" :
                    break;
                case "Local" :
                {
                    errorStep = "l";
                    // The "Local" projection reuses gridParameters with its own layout. It needs
                    // 12 fields, and field 11 must be "loc".
                    String[] localParameters = gridParameters.split("\\|");
                    if (localParameters.length >= 12)
                    {
                        errorStep = "n";
                        // Fields 0 and 2 are parsed only to reject non-numeric input. Their values
                        // are not used.
                        Double.parseDouble(localParameters[0]);
                        double referenceLongitude = Double.parseDouble(localParameters[1]);
                        Double.parseDouble(localParameters[2]);
                        double referenceX = Double.parseDouble(localParameters[3]);
                        double referenceY = Double.parseDouble(localParameters[4]);
                        double referenceHeight = Double.parseDouble(localParameters[5]);
                        errorStep = "o";
                        double offsetX = Double.parseDouble(localParameters[6]);
                        double offsetY = Double.parseDouble(localParameters[7]);
                        double offsetHeight = Double.parseDouble(localParameters[8]);
                        double localScale = Double.parseDouble(localParameters[9]);
                        double localRotation = Double.parseDouble(localParameters[10]);
                        errorStep = "p";
                        if (localParameters[11].equals("loc"))
                        {
                            errorStep = "q";
                            // The constants are the semi-axes of the GRS80/WGS84 ellipsoid. They
                            // are used regardless of the semiMajorAxis/flattening arguments.
                            double meridianArc = cFNTbooglengteelipsebepalen(6.378137E06, 6.3567523142E06, Double.parseDouble(datumLatitude));
                            // This gives the circumference at the ellipse radius divided by 360,
                            // which is metres per degree of longitude. For example, a radius of
                            // 6,378,137 m gives about 111,319.5 m per degree.
                            double metresPerDegree = cFNTstraalelipsebepalen(6.378137E06, 6.3567523142E06, Double.parseDouble(datumLatitude)) * 6.283185307179586 / 360.0;

                            // The point is placed in a flat local frame: x is the longitude
                            // difference in metres, and y is the meridian arc from the equator.
                            double pointX = (Double.parseDouble(datumLongitude) - referenceLongitude) * metresPerDegree + offsetX;
                            double pointY = meridianArc + offsetY;
                            double pointHeight = Double.parseDouble(height) + offsetHeight;
                            errorStep = "r";
                            double distance = distanceBetweenTwoPoints(referenceX, referenceY, pointX, pointY);
                            double angle = angleBetweenPoints(referenceX, referenceY, pointX, pointY);
                            double scaledDistance = distance * localScale;
                            double scaledHeight = (pointHeight - referenceHeight) * localScale;
                            // The local rotation in degrees is added to the bearing of the point
                            // as seen from the reference point.
                            double angleDegrees = angle / 3.141592653589793 * 180.0 + localRotation;
                            errorStep = "s";
                            // Only one wrap is applied. A sum above 720 stays above 360, which is
                            // harmless for the sin/cos below.
                            if (angleDegrees > 360.0)
                            {
                                angleDegrees = angleDegrees - 360.0;
                            }
                            double angleRadians = angleDegrees / 180.0 * 3.141592653589793;
                            double deltaX = Math.cos(angleRadians) * scaledDistance;
                            double sin = Math.sin(angleRadians);
                            errorStep = "t";
                            // The distance is rotated and scaled about the reference point. Height
                            // differences use the same scale factor as horizontal distances.
                            xyz[0] = referenceX + deltaX;
                            xyz[1] = referenceY + sin * scaledDistance;
                            xyz[2] = referenceHeight + scaledHeight;
                            // Slot 3 is the status: 0 means the local coordinates were computed.
                            xyz[3] = 0;
                        } else
                        {
                            xyz[0] = 0;
                            xyz[1] = 0;
                            xyz[2] = 0;
                            // A status of 1 means the local grid was not applied, either because
                            // field 11 is not "loc" or because there are fewer than 12 fields.
                            xyz[3] = 1;
                        }
                        // Results are rounded to three decimals (millimetres), for example
                        // 123.45678 becomes 123.457.
                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        return xyz;
                    }
                    errorStep = "m";
                    xyz[0] = 0;
                    xyz[1] = 0;
                    xyz[2] = 0;
                    xyz[3] = 1;
                    xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                    xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                    xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                    return xyz;
                }
                case "Special" :
                    errorStep = "u";
                    // The "Special" cases return directly and bypass the geoid step and the
                    // "goh2ss" post-processing below.
                    if (region.equals("World"))
                    {
                        // In this coordinate system, west longitudes are entered as positive
                        // values and are negated into the usual sign convention first.
                        if (coordinateSystem.equals("LL(west)h / -"))
                        {
                            datumLongitude = String.valueOf(-Double.parseDouble(datumLongitude));
                        }
                        errorStep = "u1";
                        // The longitude is moved into 0..360, for example -5.0 becomes 355.0.
                        if (Double.parseDouble(datumLongitude) < 0)
                        {
                            datumLongitude = String.valueOf(Double.parseDouble(datumLongitude) + 360);
                        }
                        // A point outside the valid range returns status 1 with zero coordinates,
                        // not an exception.
                        if (Double.parseDouble(datumLatitude) > 90 || Double.parseDouble(datumLatitude) < -90 || Double.parseDouble(datumLongitude) > 360 || Double.parseDouble(datumLongitude) < 0)
                        {
                            errorStep = "u2";
                            xyz[0] = 0;
                            xyz[1] = 0;
                            xyz[2] = 0;
                            xyz[3] = 1;
                            return xyz;
                        }
                        errorStep = "u3";
                        // Note the order: slot 0 is longitude and slot 1 is latitude, and the
                        // ellipsoidal height is passed through unchanged.
                        xyz[0] = Double.parseDouble(datumLongitude);
                        xyz[1] = Double.parseDouble(datumLatitude);
                        xyz[2] = Double.parseDouble(height);
                        xyz[3] = 0;
                        return xyz;
                    }
                    // region, datum and coordinateSystem must all match these strings exactly. Any
                    // other combination falls out of the "Special" case with the fallback result.
                    if (region.equals("Belgium") && datum.equals("ETRS89") && coordinateSystem.equals("Belge Lambert 72 / TAW height-hBG18"))
                    {
                        errorStep = "u4";
                        xyz = BelgiumTransforms.toLambert72Taw(context, datumLatitude, datumLongitude, height, "Belge Lambert 72 / TAW height-hBG18", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        // The callee's own slot 3 is overwritten, so these paths always report
                        // status 0.
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 2 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u5";
                        // The four Germany cases differ only in the zone code passed on
                        // ("GK2".."GK5").
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK2", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 3 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u6";
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK3", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 4 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u7";
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK4", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Germany") && datum.equals("ETRS89") && coordinateSystem.equals("3-degree Gauss-Kruger zone 5 (Bessel) / DHDN height-GCG2016"))
                    {
                        errorStep = "u8";
                        xyz = CoordinateTransforms.germanyLlaToXyz(context, datumLatitude, datumLongitude, height, "GK5", geoidFiles, secondaryGeoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Great Britain") && datum.equals("ETRS89") && coordinateSystem.equals("British National Grid / Newlyn-OSGM15"))
                    {
                        errorStep = "u9";
                        xyz = HLP_BER_great_britain_OSGB36_Newlyn.etrsToOsgb36Newlyn(context, datumLatitude, datumLongitude, height, geoidFiles);

                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    if (region.equals("Netherlands") && datum.equals("ETRS89") && coordinateSystem.equals("RDNAPtrans2008 / NAP-NLGEO2004"))
                    {
                        errorStep = "u10";
                        // Each grid file set must hold at least 2 entries. Otherwise status 4 is
                        // returned with zero coordinates, before any grid is read.
                        if (geoidFiles.length < 2 || ntv2Files.length < 2 || rdFiles1.length < 2 || rdFiles2.length < 2 || rdFiles3.length < 2 || rdFiles4.length < 2)
                        {
                            // not all grid files are available
                            errorStep = "u11";
                            xyz[0] = 0;
                            xyz[1] = 0;
                            xyz[2] = 0;
                            xyz[3] = 4;
                            return xyz;
                        }
                        // The file counts are recorded in errorStep so a failure report shows
                        // which set was short.
                        errorStep = "u12 " + geoidFiles.length + "|" + ntv2Files.length + "|" + rdFiles1.length + "|" + rdFiles2.length + "|" + rdFiles3.length + "|" + rdFiles4.length;
                        double rdLatitude = Double.parseDouble(datumLatitude);
                        double rdLongitude = Double.parseDouble(datumLongitude);
                        double rdHeight = Double.parseDouble(height);
                        xyz = RdCoordinateConverter.toRdCoordinates(context, rdLatitude, rdLongitude, rdHeight, geoidFiles, ntv2Files, rdFiles1, rdFiles2, rdFiles3, rdFiles4);

                        errorStep = "u13";
                        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
                        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
                        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;
                        xyz[3] = 0;
                        return xyz;
                    }
                    break;
                default :
                    break;
            }

            errorStep = "v";
            xyz[0] = projectedXyz[0];
            xyz[1] = projectedXyz[1];
            xyz[2] = projectedXyz[2];
            xyz[3] = projectedXyz[3];

            errorStep = "w";
            // The height and accuracy step runs only when the projection reported status 0.
            // Fallback, unknown and failed projections keep their own status.
            if ((int) xyz[3] == 0)
            {
                // height above the geoid and its accuracy code
                double accuracy;
                switch (transformationType)
                {
                    case "ssgo" :
                    case "htgo" :
                    {
                        // The test uses the raw input longitude, not datumLongitude. The grid
                        // origin is shifted into the 0..360 range only for inputs east of 180.
                        if (Double.parseDouble(geoidOriginLongitude) < 0.0 && longitudeValue > 180.0)
                        {
                            geoidOriginLongitudeUsed = String.valueOf(Double.parseDouble(geoidOriginLongitude) + 360.0);
                        }
                        errorStep = "aa";
                        // The 4-point lookup accepts a longitude anywhere from the origin to the
                        // last column. For example, an origin of -10, a step of 0.5 and 41 columns
                        // cover -10..10.
                        if (longitudeValue < Double.parseDouble(geoidOriginLongitudeUsed)
                                || longitudeValue > (Integer.parseInt(geoidColumns) - 1) * Double.parseDouble(geoidLongitudeStep) + Double.parseDouble(geoidOriginLongitudeUsed))
                        {
                            errorStep = "y";
                            // Codes 3 and 2 mark a point east/west or north/south of the grid. In
                            // both cases the height stays 0.
                            accuracy = 3.0;
                        } else if (latitudeValue > Double.parseDouble(geoidOriginLatitude)
                                || latitudeValue < (Integer.parseInt(geoidRows) - 1) * Double.parseDouble(geoidLatitudeStep) + Double.parseDouble(geoidOriginLatitude))
                        {
                            errorStep = "z";
                            accuracy = 2.0;
                        } else
                        {
                            double originLatitudeValue = Double.parseDouble(geoidOriginLatitude);
                            double originLongitudeValue = Double.parseDouble(geoidOriginLongitudeUsed);
                            double latitudeStepValue = Double.parseDouble(geoidLatitudeStep);
                            double longitudeStepValue = Double.parseDouble(geoidLongitudeStep);
                            Integer columns = Integer.parseInt(geoidColumns);
                            // The row count is parsed only to reject bad input. The 4-point lookup
                            // takes the column count alone.
                            Integer.parseInt(geoidRows);
                            double[] geoid = HLP_BER_geoide_extractie_4_punten.computeGeoidHeight(context, latitudeValue, longitudeValue, geoidFiles, originLatitudeValue, originLongitudeValue, latitudeStepValue, longitudeStepValue, columns);
                            double geoidHeight = geoid[0];
                            accuracy = geoid[1];
                            // Orthometric height is the ellipsoidal height minus the geoid height,
                            // for example 50.0 - 45.3 = 4.7.
                            orthometricHeight = Double.parseDouble(height) - geoidHeight;
                        }
                        break;
                    }
                    case "htgost" :
                        // Slot 3 is 0 at this point, so accuracy is 0. The output height is the
                        // ellipsoidal height from the time-dependent transform, with no geoid
                        // applied.
                        accuracy = xyz[3];
                        orthometricHeight = ellipsoidHeight;
                        break;
                    default :
                    {
                        double originLongitude = Double.parseDouble(geoidOriginLongitude);
                        if (originLongitude < 0.0 && longitudeValue > 180.0)
                        {
                            geoidOriginLongitudeUsed = String.valueOf(Double.parseDouble(geoidOriginLongitude) + 360.0);
                        }
                        errorStep = "x";
                        // The 16-point lookup needs a full cell of margin, so longitude must lie
                        // between origin+step and origin+(columns-2)*step.
                        if (!(longitudeValue < Double.parseDouble(geoidOriginLongitudeUsed) + Double.parseDouble(geoidLongitudeStep))
                                && !(longitudeValue > (Integer.parseInt(geoidColumns) - 2) * Double.parseDouble(geoidLongitudeStep) + Double.parseDouble(geoidOriginLongitudeUsed)))
                        {
                            // The latitude margin likewise keeps one row inside both the northern
                            // edge and the southern edge.
                            if (!(latitudeValue > Double.parseDouble(geoidOriginLatitude) + Double.parseDouble(geoidLatitudeStep))
                                    && !(latitudeValue < (Integer.parseInt(geoidRows) - 2) * Double.parseDouble(geoidLatitudeStep) + Double.parseDouble(geoidOriginLatitude)))
                            {
                                errorStep = "ab";
                                double[] geoid = HLP_BER_geoide_extractie_16_punten.computeGeoidHeight(context, region + "~" + datum + "~" + coordinateSystem, latitudeValue, longitudeValue, geoidFiles, Double.parseDouble(geoidOriginLatitude), Double.parseDouble(geoidOriginLongitudeUsed), Double.parseDouble(geoidLatitudeStep), Double.parseDouble(geoidLongitudeStep), Integer.parseInt(geoidColumns), Integer.parseInt(geoidRows), 0);
                                errorStep = "ac";
                                double geoidHeight = geoid[0];
                                accuracy = geoid[1];
                                orthometricHeight = Double.parseDouble(height) - geoidHeight;
                            } else
                            {
                                // Codes 20 and 35 mark a point too close to the grid edge in
                                // latitude and in longitude. The height stays 0.
                                accuracy = 20.0;
                            }
                        } else
                        {
                            accuracy = 35.0;
                            errorStep = "y";
                        }
                        break;
                    }
                }
                errorStep = "ad";
                // This replaces the projection's own height, so the projection's slot 2 never
                // reaches the caller on this path.
                xyz[2] = orthometricHeight;
                xyz[3] = accuracy;
            }

            // This post-processing runs after the geoid step, on projected x/y only.
            if (transformationType.equals("goh2ss"))
            {
                errorStep = "af";
                // This case needs 4 Helmert fields and at least 9 grid fields. Fields 2 and 4 are
                // parsed only for validation.
                String[] gridValues = gridParameters.split("\\|");
                String[] helmertValues = datumParameters.split("\\|");
                double translationX = Double.parseDouble(helmertValues[0]);
                double translationY = Double.parseDouble(helmertValues[1]);
                double rotation = Double.parseDouble(helmertValues[2]);
                double scale = Double.parseDouble(helmertValues[3]);
                errorStep = "ag";
                double gridSouth = Double.parseDouble(gridValues[1]);
                Double.parseDouble(gridValues[2]);
                double gridWest = Double.parseDouble(gridValues[3]);
                Double.parseDouble(gridValues[4]);
                double latitudeInterval = Double.parseDouble(gridValues[5]);
                double longitudeInterval = Double.parseDouble(gridValues[6]);
                double gridRowCount = Double.parseDouble(gridValues[7]);
                double gridColumnCount = Double.parseDouble(gridValues[8]);
                errorStep = "ah";
                double[] helmert = HLP_BER_transformatie_helmert.transform2d(xyz[0], xyz[1], translationX, translationY, rotation, scale);
                double helmertStatus = helmert[2];
                // The 2D Helmert result is applied only when its status is below 1. Otherwise the
                // projected x/y are kept.
                if ((int) helmertStatus < 1)
                {
                    xyz[0] = helmert[0];
                    xyz[1] = helmert[1];
                }
                String[] shift = Ntv2Transform.inverseShift(context, xyz[0], xyz[1], ntv2Files, gridSouth, gridWest, latitudeInterval, longitudeInterval, (int) gridRowCount, (int) gridColumnCount, 0);
                // The grid shift is added only when the lookup reports status "0". Otherwise x/y
                // stay as they are after the Helmert step.
                if (shift[2].equals("0"))
                {
                    xyz[0] += Double.parseDouble(shift[0]);
                    xyz[1] += Double.parseDouble(shift[1]);
                }
            }
        } catch (Exception e)
        {
            // Any parse error or transform failure ends up here. It is reported with every input
            // and the file counts, and the method does not rethrow.
            StackTraceElement[] stackTrace = e.getStackTrace();
            // The report fields are joined with "~" in a fixed order. Note the shifted geoid
            // origin longitude is logged, not the configured one.
            StringBuilder builder = g_2.c(datumLatitude, "~", datumLongitude, "~", height);
            AppHelpers.appendParts(builder, "~", region, "~", datum);
            AppHelpers.appendParts(builder, "~", coordinateSystem, "~", semiMajorAxis);
            AppHelpers.appendParts(builder, "~", flattening, "~", projection);
            AppHelpers.appendParts(builder, "~", transformationType, "~", datumParameters);
            AppHelpers.appendParts(builder, "~", gridParameters, "~", latitudeOfOrigin);
            AppHelpers.appendParts(builder, "~", longitudeOfOrigin, "~", scaleFactor);
            AppHelpers.appendParts(builder, "~", standardParallel1, "~", standardParallel2);
            AppHelpers.appendParts(builder, "~", latitudeOfCentre, "~", longitudeOfCentre);
            AppHelpers.appendParts(builder, "~", azimuth, "~", extraParameter);
            AppHelpers.appendParts(builder, "~", angleRectifiedToSkew, "~", falseEasting);
            AppHelpers.appendParts(builder, "~", falseNorthing, "~", extraParameter2);
            AppHelpers.appendParts(builder, "~", geoidOriginLatitude, "~", geoidParameter);
            AppHelpers.appendParts(builder, "~", geoidOriginLongitudeUsed, "~", geoidParameter2);
            AppHelpers.appendParts(builder, "~", geoidLatitudeStep, "~", geoidLongitudeStep);
            AppHelpers.appendParts(builder, "~", geoidColumns, "~", geoidRows);
            reportError(context, stackTrace, "HLP_BER_geonometrie-FNT_gps_coordinaat_2_XYZ", errorStep,
                    builder.append("~").append(geoidFiles.length).append("~").append(ntv2Files.length).append("~")
                    .append(rdFiles1.length).append("~").append(otherFiles1.length).append("~").append(otherFiles2.length).append("~")
                    .append(secondaryGeoidFiles.length).append("~").append(otherFiles3.length).append("~").append(otherFiles4.length).append("~")
                    .append(rdFiles2.length).append("~").append(rdFiles3.length).append("~").append(rdFiles4.length).toString());
        }

        // After a caught failure this rounds and returns whatever xyz held at that point. That can
        // be all zeros with status 0, so callers cannot tell a failure from a computed origin by
        // status alone.
        xyz[0] = Math.round(xyz[0] * 1000) / (double)1000;
        xyz[1] = Math.round(xyz[1] * 1000) / (double)1000;
        xyz[2] = Math.round(xyz[2] * 1000) / (double)1000;

        return xyz;
    }

}
