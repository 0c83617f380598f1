/*
 * Converts coordinates between the Dutch RD grid on the Bessel ellipsoid and latitude/longitude on
 * a second ellipsoid with semi-major axis 6378137 m, and converts heights using a geoid grid.
 * fromRdStrings goes from the grid to latitude/longitude: it applies the x/y grid corrections,
 * inverts the stereographic projection, converts to Cartesian coordinates, applies the Helmert
 * transform and converts back to latitude/longitude. toRdCoordinates runs the same chain in
 * reverse. Every intermediate value lives in public static fields and arrays that the helper
 * methods overwrite, so the order of steps matters and conversions must not run at the same time.
 * Each result carries a status code: 0 when every grid lookup succeeded, otherwise the code of the
 * last step that failed.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;

import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.net.HttpURLConnection;
import java.net.URL;

public class RdCoordinateConverter {

    /**
     * These fields are scratch storage shared by all methods. Several hold unrelated values at
     * different steps: curvatureFactor is the prime vertical radius, the sphere scaling factor or
     * a geoid grid value. A field is only meaningful right after the step that writes it.
     */
    public static double rotM21;
    public static double originLongitude;
    public static double haversineA;
    public static double halfAngleSin;
    public static double halfAngleTan;
    public static double sinCosProduct;
    public static double cosCentralAngle;
    public static double datumShiftX;
    public static double datumShiftY;
    public static double datumShiftZ;
    public static double gridCorrectionX;
    public static double gridCorrectionY;
    public static double ecefX;
    public static double ecefY;
    public static double eccentricitySq;
    public static double eccentricity;
    public static double secondEccSq;
    public static double originLatitude;
    public static double meridionalRadius;
    public static double geometricMeanRadius;
    public static double curvatureFactor;
    public static double latTerm;
    public static double projectionConstant;
    public static double unitDeltaX;
    public static double unitDeltaY;
    public static double centralAngle;
    public static int gridColumns;
    public static double latitude;
    public static int coefIndex;
    public static double deltaLongitude;
    public static double gridMinX;
    public static double longitude;
    public static double gridMinY;
    public static double isometricLatitude;
    public static double latitudeResult;
    public static double fractionX;
    public static double previousLatitude;
    public static double fractionY;
    public static double iterationError;
    public static double easting;
    public static double northing;
    public static double ellipsoidalHeight;
    public static double cellWidth;
    public static double originEcefX;
    public static double cellHeight;
    public static double originEcefY;
    public static double interpolatedValue;
    public static double originEcefZ;
    public static String rowCountText;
    public static double resultEasting;
    public static String xMinText;
    public static double resultNorthing;
    public static String xMaxText;
    public static double resultHeight;
    public static String yMinText;
    /**
     * Status passed through the chain: 0 for success, 1, 2 or 3 when the point falls outside the
     * x, y or geoid grid margin, 4 for an unknown grid name, and 5 after an exception during
     * interpolation. toRdCoordinates also sets 1 when the input is outside its latitude/longitude
     * box.
     */
    public static double interpolationStatus;
    public static String yMaxText;
    public static double horizontalDistance;
    public static double rotM00;
    public static double rotM01;
    public static double rotM02;
    public static double rotM10;
    public static double rotM11;
    public static double rotM12;
    public static double rotM20;

    static {
        androidx.activity.h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    /**
     * Flat row-major indices of the 4×4 sample block around the point: entries 0–3 are row r−1,
     * 4–7 row r, 8–11 row r+1 and 12–15 row r+2, each running from column c−1 to c+2.
     */
    public static final int[] gridIndices = new int[16];
    public static final double[] weightsX = new double[4];
    public static final double[] weightsY = new double[4];
    /**
     * Weight of each of the 16 samples, in the same order as gridIndices.
     */
    public static final double[] coefficients = new double[16];

    /**
     * Converts RD easting/northing text and height text into {latitude, longitude, height,
     * status}. The numeric strings go through Double.parseDouble, so malformed text throws
     * NumberFormatException. The grid arrays and headers are handed unchanged to interpolateGrid.
     */
    public static double[] fromRdStrings(Context context, String easting, String northing, String height, String[] xGrid, String[] yGrid, String[] nlgeoCorrections, String[] xHeader, String[] yHeader, String[] nlgeoHeader) {
        double[] resultArray = new double[4];
        double[] tempArray = new double[4];
        // Cartesian position of the projection origin on the Bessel ellipsoid; it serves as the
        // pivot point for the Helmert rotation and scale.
        double[] ecef = geodeticToEcef(52.15616055555555, 5.3876388888888895, 0.0, 6377397.155, 299.1528128);
        originEcefX = ecef[0];
        originEcefY = ecef[1];
        originEcefZ = ecef[2];
        ellipsoidalHeight = Double.parseDouble(height) + 0.0;
        double[] gridResults = new double[3];
        RdCoordinateConverter.easting = Double.parseDouble(easting);
        RdCoordinateConverter.northing = Double.parseDouble(northing);

        // The x correction is sampled at the uncorrected input point and starts with status 0.
        double[] correctionX = interpolateGrid(context, RdCoordinateConverter.easting, RdCoordinateConverter.northing, "x2c-converted.grd", xGrid, xHeader, 0.0);
        gridCorrectionX = correctionX[0];

        // The status from the x lookup is passed in. A successful y lookup returns it unchanged,
        // so an earlier failure code survives unless the y grid fails too.
        double[] correctionY = interpolateGrid(context, RdCoordinateConverter.easting, RdCoordinateConverter.northing, "y2c-converted.grd", yGrid, yHeader, correctionX[1]);
        gridCorrectionY = correctionY[0];
        interpolationStatus = correctionY[1];

        // Corrections are added here; toRdCoordinates subtracts the same grid values, which makes
        // the two directions mirror each other.
        RdCoordinateConverter.easting = Double.parseDouble(easting) + gridCorrectionX;
        RdCoordinateConverter.northing = Double.parseDouble(northing) + gridCorrectionY;
        gridResults[0] = RdCoordinateConverter.easting;
        gridResults[1] = RdCoordinateConverter.northing;
        gridResults[2] = interpolationStatus;

        RdCoordinateConverter.easting = gridResults[0];
        RdCoordinateConverter.northing = gridResults[1];
        interpolationStatus = gridResults[2];

        double[] rdResult = new double[2];
        // Bessel first eccentricity squared, equal to (2 − f)·f for f = 1/299.1528128. It must be
        // set after the geodeticToEcef call above, because that call overwrites this field.
        eccentricitySq = 0.006674372231802145;
        eccentricity = Math.sqrt(0.006674372231802145);
        secondEccSq = eccentricitySq / (1.0 - eccentricitySq);
        // Latitude of the origin on the conformal sphere.
        originLatitude = atanDegrees(tanDeg(52.15616055555555) / Math.sqrt(Math.pow(cosDeg(52.15616055555555), 2.0) * secondEccSq + 1.0));
        meridionalRadius = 6377397.155 * (1.0 - eccentricitySq) / Math.pow(Math.sqrt(1.0 - Math.pow(sinDeg(52.15616055555555), 2.0) * eccentricitySq), 3.0);
        double normalRadius = 6377397.155 / Math.sqrt(1.0 - Math.pow(sinDeg(52.15616055555555), 2.0) * eccentricitySq);
        // Sphere radius, the geometric mean of the meridional radius and the prime vertical radius
        // at the origin.
        geometricMeanRadius = Math.sqrt(meridionalRadius * normalRadius);
        curvatureFactor = Math.sqrt(Math.pow(cosDeg(52.15616055555555), 4.0) * secondEccSq + 1.0);
        latTerm = atanh(sinDeg(52.15616055555555)) - (eccentricity * atanh(sinDeg(52.15616055555555) * eccentricity));
        // Chosen so the origin maps onto itself. Feeding the origin's own latTerm into the formula
        // in toRdCoordinates gives exp(ln tan(originLatitude/2 + 45)), which returns
        // originLatitude exactly.
        projectionConstant = Math.log(tanDeg((originLatitude * 0.5) + 45.0)) - (curvatureFactor * latTerm);
        // Offsets from the RD origin (Amersfoort)
        double phiD = RdCoordinateConverter.easting - 155000.0;
        double lmbD = RdCoordinateConverter.northing - 463000.0;
        double alpha = Math.sqrt(Math.pow(lmbD, 2.0) + Math.pow(phiD, 2.0));
        // At the origin the direction is undefined, so a fixed unit vector avoids dividing by
        // zero. For example, 155000/463000 gives alpha 0 and centralAngle 0, so latitude becomes
        // originLatitude, deltaLongitude becomes 0 and longitude becomes 5.3876388888888895.
        if (alpha < 0.0001) {
            unitDeltaX = 0.0;
            unitDeltaY = 1.0;
        } else {
            unitDeltaX = phiD / alpha;
            unitDeltaY = lmbD / alpha;
        }
        // Inverse of the plane distance in toRdCoordinates: distance = 1.9998158·R·tan(ψ/2), so ψ
        // = 2·atan(distance / (1.9998158·R)).
        centralAngle = atanDegrees(alpha / (1.9998158 * geometricMeanRadius)) * 2.0;
        // Spherical law of cosines, with unitDeltaY as the cosine of the azimuth from the origin.
        latitude = Math.asin(cosDeg(centralAngle) * sinDeg(originLatitude) + sinDeg(centralAngle) * (cosDeg(originLatitude) * unitDeltaY)) * 180.0 / Math.PI;
        deltaLongitude = Math.asin(sinDeg(centralAngle) * unitDeltaX / cosDeg(latitude)) * 180.0 / Math.PI;
        // Dividing by curvatureFactor undoes the scaling applied to the longitude difference in
        // the other direction.
        longitude = deltaLongitude / curvatureFactor + 5.3876388888888895;
        isometricLatitude = (atanh(sinDeg(latitude)) - projectionConstant) / curvatureFactor;
        latitudeResult = 0.0;
        iterationError = 90.0;
        // Iterate from the sphere back to the Bessel ellipsoid latitude
        while (iterationError > 9.000000000000001E-10) {
            previousLatitude = latitudeResult;
            // Fixed-point iteration for the ellipsoidal latitude: φ = 2·atan(exp(q + e·atanh(e·sin
            // φ))) − 90, starting from 0. previousLatitude and latitudeResult are equal when the
            // log term is evaluated. The loop stops once a step changes the latitude by less than
            // 9e-10 degrees.
            latitudeResult = atanDegrees(Math.exp(Math.log((sinDeg(previousLatitude) * eccentricity + 1.0) / (1.0 - sinDeg(latitudeResult) * eccentricity)) * (eccentricity * 0.5) + isometricLatitude)) * 2.0 - 90.0;
            iterationError = Math.abs(latitudeResult - previousLatitude);
        }
        rdResult[0] = latitudeResult;
        rdResult[1] = longitude;

        // Bessel latitude/longitude/height go to Cartesian coordinates, through the forward
        // Helmert parameters around the origin, and then back to latitude/longitude on the other
        // ellipsoid.
        double[] ecefResult = geodeticToEcef(rdResult[0], rdResult[1], ellipsoidalHeight, 6377397.155, 299.1528128);
        double[] transformedEcef = helmertTransform(ecefResult[0], ecefResult[1], ecefResult[2], 593.0248, 25.9984, 478.7459, 1.9342E-6, -1.6677E-6, 9.1019E-6, 4.0725E-6, originEcefX, originEcefY, originEcefZ);
        double[] geodeticResult = geodeticFromEcef(transformedEcef[0], transformedEcef[1], transformedEcef[2], 6378137.0, 298.257222101);
        tempArray[0] = geodeticResult[0];
        tempArray[1] = geodeticResult[1];
        tempArray[2] = geodeticResult[2];
        tempArray[3] = interpolationStatus;
        latitudeResult = tempArray[0];
        longitude = tempArray[1];
        interpolationStatus = tempArray[3];

        double[] heightResult = new double[2];
        // The geoid grid uses longitude as its x axis and latitude as its y axis, so the argument
        // order is swapped compared with the RD grids.
        double[] nlgeoResult = interpolateGrid(context, longitude, latitudeResult, "nlgeo04-converted.grd", nlgeoCorrections, nlgeoHeader, interpolationStatus);
        curvatureFactor = nlgeoResult[0];
        interpolationStatus = nlgeoResult[1];
        // The geoid grid value and the fixed offset are added here; toRdCoordinates subtracts
        // them.
        heightResult[0] = Double.parseDouble(height) + curvatureFactor - 0.0088;
        heightResult[1] = interpolationStatus;
        resultArray[0] = latitudeResult;
        resultArray[1] = longitude;
        resultArray[2] = heightResult[0];
        resultArray[3] = heightResult[1];
        return resultArray;
    }

    /**
     * Converts latitude/longitude/height into {easting, northing, height, status}. Inputs outside
     * the fixed box return zeros with status 1 and skip every grid lookup.
     */
    public static double[] toRdCoordinates(Context context, double lat, double lon, double height, String[] xGrid, String[] yGrid, String[] nlgeoCorrections, String[] xHeader, String[] yHeader, String[] nlgeoHeader) {
        double[] resultArray = new double[4];
        if (!(lat > 53.675) && !(lat < 50.525) && !(lon < 3.20833333333333) && !(lon > 7.45833333333333)) {
            double[] correctionResult = new double[4];
            double[] ecef = geodeticToEcef(52.15616055555555, 5.3876388888888895, 0.0, 6377397.155, 299.1528128);
            originEcefX = ecef[0];
            originEcefY = ecef[1];
            originEcefZ = ecef[2];
            // The reverse Helmert transform pivots on the origin shifted by the forward
            // translation. With negated parameters this gives R'·s'·(p − p0 − t) − t + p0 + t =
            // R'·s'·(p − (p0 + t)) + p0. That is approximately the inverse of the forward
            // transform, because the rotations and scale change are tiny.
            datumShiftX = originEcefX + 593.0248;
            datumShiftY = originEcefY + 25.9984;
            datumShiftZ = originEcefZ + 478.7459;
            double[] ecefResult = geodeticToEcef(lat, lon, height, 6378137.0, 298.257222101);
            double[] helmertResult = helmertTransform(ecefResult[0], ecefResult[1], ecefResult[2], -593.0248, -25.9984, -478.7459, -1.9342E-6, 1.6677E-6, -9.1019E-6, -4.0725E-6, datumShiftX, datumShiftY, datumShiftZ);
            double[] geodeticResult = geodeticFromEcef(helmertResult[0], helmertResult[1], helmertResult[2], 6377397.155, 299.1528128);
            double besselLatitude = geodeticResult[0];
            double besselLongitude = geodeticResult[1];
            // Height above the Bessel ellipsoid. It is returned when the geoid lookup fails.
            ellipsoidalHeight = geodeticResult[2];
            double[] rdResult = new double[2];
            eccentricitySq = 0.006674372231802145;
            eccentricity = Math.sqrt(0.006674372231802145);
            secondEccSq = eccentricitySq / (1.0 - eccentricitySq);
            originLatitude = atanDegrees(tanDeg(52.15616055555555) / Math.sqrt(Math.pow(cosDeg(52.15616055555555), 2.0) * secondEccSq + 1.0));
            originLongitude = 5.3876388888888895;
            meridionalRadius = 6377397.155 * (1.0 - eccentricitySq) / Math.pow(Math.sqrt(1.0 - Math.pow(sinDeg(52.15616055555555), 2.0) * eccentricitySq), 3.0);
            double normalRadius = 6377397.155 / Math.sqrt(1.0 - Math.pow(sinDeg(52.15616055555555), 2.0) * eccentricitySq);
            geometricMeanRadius = Math.sqrt(meridionalRadius * normalRadius);
            curvatureFactor = Math.sqrt(Math.pow(cosDeg(52.15616055555555), 4.0) * secondEccSq + 1.0);
            latTerm = atanh(sinDeg(52.15616055555555)) - (eccentricity * atanh(sinDeg(52.15616055555555) * eccentricity));
            projectionConstant = Math.log(tanDeg((originLatitude * 0.5) + 45.0)) - (curvatureFactor * latTerm);
            // Bessel ellipsoid to sphere
            isometricLatitude = atanh(sinDeg(besselLatitude)) - (eccentricity * atanh(sinDeg(besselLatitude) * eccentricity));
            // Conformal latitude on the sphere; at the origin's own latitude this returns
            // originLatitude, because of how projectionConstant was built.
            latitude = 2.0 * atanDegrees(Math.exp(projectionConstant + (curvatureFactor * isometricLatitude))) - 90.0;
            // The longitude difference is scaled by the same factor that fromRdStrings divides by.
            deltaLongitude = curvatureFactor * (besselLongitude - originLongitude);
            // Sphere to the stereographic plane
            haversineA = cosDeg(originLatitude) * (cosDeg(latitude) * Math.pow(sinDeg(deltaLongitude * 0.5), 2.0)) + Math.pow(sinDeg(0.5 * (latitude - originLatitude)), 2.0);
            halfAngleSin = Math.sqrt(haversineA);
            double halfAngleCos = Math.sqrt(1.0 - haversineA);
            halfAngleTan = halfAngleSin / halfAngleCos;
            sinCosProduct = halfAngleSin * 2.0 * halfAngleCos;
            cosCentralAngle = 1.0 - (2.0 * haversineA);
            // unitDeltaX and unitDeltaY are the sine and cosine of the azimuth from the origin,
            // used as the direction of the plane offset.
            unitDeltaX = cosDeg(latitude) / sinCosProduct * sinDeg(deltaLongitude);
            unitDeltaY = (sinDeg(latitude) - (sinDeg(originLatitude) * cosCentralAngle)) / (cosDeg(originLatitude) * sinCosProduct);
            // Stereographic distance in the plane, proportional to tan(ψ/2).
            double scaledRadius = geometricMeanRadius * 1.9998158 * halfAngleTan;
            resultEasting = unitDeltaX * scaledRadius + 155000.0;
            resultNorthing = scaledRadius * unitDeltaY + 463000.0;
            rdResult[0] = resultEasting;
            rdResult[1] = resultNorthing;
            easting = rdResult[0];
            northing = rdResult[1];
            double[] tempArray = new double[3];
            // Corrections are sampled at the projected point before correction and then
            // subtracted.
            double[] correctionX = interpolateGrid(context, easting, northing, "x2c-converted.grd", xGrid, xHeader, 0.0);
            gridCorrectionX = correctionX[0];
            double[] correctionY = interpolateGrid(context, easting, northing, "y2c-converted.grd", yGrid, yHeader, correctionX[1]);
            gridCorrectionY = correctionY[0];
            interpolationStatus = correctionY[1];
            resultEasting = easting - gridCorrectionX;
            resultNorthing = northing - gridCorrectionY;
            tempArray[0] = resultEasting;
            tempArray[1] = resultNorthing;
            tempArray[2] = interpolationStatus;
            resultEasting = tempArray[0];
            resultNorthing = tempArray[1];
            interpolationStatus = tempArray[2];
            correctionResult[0] = resultEasting;
            correctionResult[1] = resultNorthing;
            correctionResult[2] = ellipsoidalHeight;
            correctionResult[3] = interpolationStatus;
            resultEasting = correctionResult[0];
            resultNorthing = correctionResult[1];
            interpolationStatus = correctionResult[3];
            ellipsoidalHeight = correctionResult[2];
            double[] nlgeoCorrection = new double[2];
            // The geoid value is sampled at the input longitude/latitude, not at the Bessel
            // coordinates.
            double[] heightResult = interpolateGrid(context, lon, lat, "nlgeo04-converted.grd", nlgeoCorrections, nlgeoHeader, interpolationStatus);
            curvatureFactor = heightResult[0];
            interpolationStatus = heightResult[1];
            nlgeoCorrection[0] = height - curvatureFactor + 0.0088;
            nlgeoCorrection[1] = interpolationStatus;
            resultHeight = 0.0;
            // A height is produced only when every lookup succeeded; any non-zero status leaves
            // the height at 0.
            if ((int) interpolationStatus == 0) {
                if ((int) nlgeoCorrection[1] == 3) {
                    resultHeight = ellipsoidalHeight;
                } else {
                    resultHeight = nlgeoCorrection[0];
                }
            }
        } else {
            // Outside the box the reported status is 1, the same code an x-grid margin failure
            // gives.
            resultEasting = 0.0;
            resultNorthing = 0.0;
            resultHeight = 0.0;
            interpolationStatus = 1.0;
        }
        resultArray[0] = resultEasting;
        resultArray[1] = resultNorthing;
        resultArray[2] = resultHeight;
        resultArray[3] = interpolationStatus;
        return resultArray;
    }

    /**
     * Inverse hyperbolic tangent via 0.5·ln((1+x)/(1−x)); finite only for −1 < x < 1.
     */
    public static double atanh(double x) {
        return Math.log((x + 1.0) / (1.0 - x)) * 0.5;
    }

    /**
     * Degree-based wrappers: each converts to radians before calling Math.
     */
    public static double sinDeg(double deg) {
        return Math.sin((deg / 180.0) * Math.PI);
    }

    public static double cosDeg(double deg) {
        return Math.cos((deg / 180.0) * Math.PI);
    }

    public static double tanDeg(double deg) {
        return Math.tan((deg / 180.0) * Math.PI);
    }

    /**
     * Returns degrees in the open range −90 to 90.
     */
    public static double atanDegrees(double value) {
        return Math.atan(value) * 180.0 / Math.PI;
    }

    /**
     * Latitude/longitude/height to Cartesian coordinates on the ellipsoid given by a and its
     * inverse flattening. It overwrites eccentricitySq, curvatureFactor, ecefX and ecefY. Example:
     * latitude 0, longitude 0, h 0 gives (a, 0, 0).
     */
    public static double[] geodeticToEcef(double latDeg, double lonDeg, double h, double a, double fInv) {
        double[] result = new double[3];
        double f = 1.0 / fInv;
        eccentricitySq = (2.0 - f) * f;
        // Prime vertical radius of curvature
        curvatureFactor = a / Math.sqrt(1.0 - Math.pow(sinDeg(latDeg), 2.0) * eccentricitySq);
        ecefX = cosDeg(lonDeg) * (cosDeg(latDeg) * (curvatureFactor + h));
        ecefY = sinDeg(lonDeg) * (cosDeg(latDeg) * (curvatureFactor + h));
        double ecefZ = sinDeg(latDeg) * ((1.0 - eccentricitySq) * curvatureFactor + h);
        result[0] = ecefX;
        result[1] = ecefY;
        result[2] = ecefZ;
        return result;
    }

    /**
     * Bicubic interpolation of one grid at (easting, northing). Returns {value, status}: on
     * success the incoming status is passed through, at the grid margin the value is 0 with a code
     * per grid name, and on any exception the value is 0 with status 5. The header provides column
     * count, row count and x/y limits at indices 1–6; index 0 is not read.
     */
    public static double[] interpolateGrid(Context context, double easting, double northing, String fileName, String[] gridValues, String[] headerFields, double status) {
        gridIndices[0] = 0;
        gridIndices[1] = 0;
        gridIndices[2] = 0;
        gridIndices[3] = 0;
        gridIndices[4] = 0;
        gridIndices[5] = 0;
        gridIndices[6] = 0;
        gridIndices[7] = 0;
        gridIndices[8] = 0;
        gridIndices[9] = 0;
        gridIndices[10] = 0;
        gridIndices[11] = 0;
        gridIndices[12] = 0;
        gridIndices[13] = 0;
        gridIndices[14] = 0;
        gridIndices[15] = 0;
        double[] result = new double[9];
        double[] header = new double[6];
        String columnCountText = headerFields[1];
        rowCountText = headerFields[2];
        xMinText = headerFields[3];
        xMaxText = headerFields[4];
        yMinText = headerFields[5];
        yMaxText = headerFields[6];
        header[0] = Double.parseDouble(columnCountText);
        header[1] = Double.parseDouble(rowCountText);
        header[2] = Double.parseDouble(xMinText);
        header[3] = Double.parseDouble(xMaxText);
        header[4] = Double.parseDouble(yMinText);
        header[5] = Double.parseDouble(yMaxText);
        gridColumns = (int) header[0];
        int rowCount = (int) header[1];
        gridMinX = header[2];
        double xMax = header[3];
        gridMinY = header[4];
        double yMax = header[5];
        // Cell size from the limits. Example: 5 columns from 0 to 400 gives 100.
        cellWidth = (xMax - gridMinX) / (gridColumns - 1);
        cellHeight = (yMax - gridMinY) / (rowCount - 1);
        // Bicubic interpolation needs one cell of margin on every side
        if (!(easting <= gridMinX + cellWidth) && !(easting >= xMax - cellWidth) && !(northing <= gridMinY + cellHeight) && !(northing >= yMax - cellHeight)) {
            String errorLocation = null;
            try {
                errorLocation = "b";
                fractionX = ((easting - gridMinX) / cellWidth) - Math.floor((easting - gridMinX) / cellWidth);
                fractionY = 1.0 - (((northing - gridMinY) / cellHeight) - Math.floor((northing - gridMinY) / cellHeight));
                errorLocation = "c";
                // Row-major index of the lower-left sample. The int cast truncates the column
                // part, because floor(row)·columns is already whole. Example: 5 columns, cells of
                // 100 and origin 0, with easting 150 and northing 250, gives row 2 and column 1.5,
                // so 2·5 + 1 = 11. Then fractionX is 0.5 and fractionY is 1 − 0.5 = 0.5.
                gridIndices[5] = (int) (Math.floor((northing - gridMinY) / cellHeight) * gridColumns + ((easting - gridMinX) / cellWidth));
                // The margin test keeps column c−1 ≥ 0, column c+2 ≤ last column and row r+2 ≤
                // last row, so every index stays within the columns × rows samples.
                gridIndices[0] = gridIndices[5] - gridColumns - 1;
                gridIndices[1] = gridIndices[5] - gridColumns;
                gridIndices[2] = gridIndices[5] - gridColumns + 1;
                gridIndices[3] = gridIndices[5] - gridColumns + 2;
                gridIndices[4] = gridIndices[5] - 1;
                gridIndices[6] = gridIndices[5] + 1;
                gridIndices[7] = gridIndices[5] + 2;
                gridIndices[8] = gridIndices[5] + gridColumns - 1;
                gridIndices[9] = gridIndices[5] + gridColumns;
                gridIndices[10] = gridIndices[5] + gridColumns + 1;
                gridIndices[11] = gridIndices[5] + gridColumns + 2;
                gridIndices[12] = gridIndices[5] + (gridColumns * 2) - 1;
                gridIndices[13] = gridIndices[5] + (gridColumns * 2);
                gridIndices[14] = gridIndices[5] + (gridColumns * 2) + 1;
                gridIndices[15] = gridIndices[5] + (gridColumns * 2) + 2;
                errorLocation = "d";
                // Cubic convolution weights that sum to 1. At fraction 0 they are (0, 1, 0, 0); at
                // 0.5 they are (−0.0625, 0.5625, 0.5625, −0.0625).
                weightsX[0] = (fractionX * fractionX + fractionX * -0.5) - (fractionX * 0.5 * fractionX * fractionX);
                weightsX[1] = (((fractionX * 1.5) * fractionX) * fractionX) + (1.0 - (fractionX * 2.5 * fractionX));
                weightsX[2] = (fractionX * 2.0 * fractionX) + (fractionX * 0.5) - (fractionX * 1.5 * fractionX * fractionX);
                weightsX[3] = (fractionX * -0.5 * fractionX) + (fractionX * 0.5 * fractionX * fractionX);
                weightsY[0] = (fractionY * fractionY + -0.5 * fractionY) - (0.5 * fractionY * fractionY * fractionY);
                weightsY[1] = ((1.5 * fractionY * fractionY * fractionY) + (1.0 - (2.5 * fractionY * fractionY)));
                weightsY[2] = (2.0 * fractionY * fractionY) + (0.5 * fractionY) - (1.5 * fractionY * fractionY * fractionY);
                weightsY[3] = (-0.5 * fractionY * fractionY) + (0.5 * fractionY * fractionY * fractionY);
                errorLocation = "e";
                // The y weights pair with the rows in reverse, with row r+2 taking weightsY[0].
                // Because fractionY was flipped and these weights are symmetric (w0(t) = w3(1 −
                // t)), rows r−1 to r+2 end up with the weights of the true fraction.
                coefficients[12] = weightsX[0] * weightsY[0];
                coefficients[8] = weightsX[0] * weightsY[1];
                coefficients[4] = weightsX[0] * weightsY[2];
                coefficients[0] = weightsX[0] * weightsY[3];
                coefficients[13] = weightsX[1] * weightsY[0];
                coefficients[9] = weightsX[1] * weightsY[1];
                coefficients[5] = weightsX[1] * weightsY[2];
                coefficients[1] = weightsX[1] * weightsY[3];
                coefficients[14] = weightsX[2] * weightsY[0];
                coefficients[10] = weightsX[2] * weightsY[1];
                coefficients[6] = weightsX[2] * weightsY[2];
                coefficients[2] = weightsX[2] * weightsY[3];
                coefficients[15] = weightsX[3] * weightsY[0];
                coefficients[11] = weightsX[3] * weightsY[1];
                coefficients[7] = weightsX[3] * weightsY[2];
                coefficients[3] = weightsX[3] * weightsY[3];
                errorLocation = "f";
                interpolatedValue = 0.0;
                coefIndex = 0;
                while (coefIndex < 16) {
                    // Each sample is parsed from text on every call. A bad string or an index
                    // outside the array lands in the catch block below.
                    interpolatedValue += (coefficients[coefIndex] * Double.parseDouble(gridValues[gridIndices[coefIndex]]));
                    coefIndex++;
                }
                errorLocation = "g";
                result[0] = interpolatedValue;
                result[1] = status;
                // Success keeps the caller's status, so a failure code from an earlier lookup is
                // not cleared.
                return result;
            } catch (Exception e) {
                // The report records how far the try block got, through errorLocation, together
                // with the array length and all 16 indices, joined with "~".
                StackTraceElement[] stackTrace = e.getStackTrace();
                StringBuilder stackString = new StringBuilder();
                stackString.append(gridValues.length).append("~");
                stackString.append(gridIndices[0]).append("~");
                stackString.append(gridIndices[1]).append("~");
                stackString.append(gridIndices[2]).append("~");
                stackString.append(gridIndices[3]).append("~");
                stackString.append(gridIndices[4]).append("~");
                stackString.append(gridIndices[5]).append("~");
                stackString.append(gridIndices[6]).append("~");
                stackString.append(gridIndices[7]).append("~");
                stackString.append(gridIndices[8]).append("~");
                stackString.append(gridIndices[9]).append("~");
                stackString.append(gridIndices[10]).append("~");
                stackString.append(gridIndices[11]).append("~");
                stackString.append(gridIndices[12]).append("~");
                stackString.append(gridIndices[13]).append("~");
                stackString.append(gridIndices[14]).append("~");
                stackString.append(gridIndices[15]).append("~");
                String gridInfo = stackString.toString();
                try {
                    StringBuilder exceptionString = new StringBuilder();
                    for (StackTraceElement element : stackTrace) {
                        exceptionString.append(element.toString());
                        exceptionString.append("~");
                    }
                    String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    // The report goes out on a background task, so this method does not wait for
                    // the network. Any failure while building it is swallowed.
                    new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + context.getResources().getString(R.string.STR_alias) + "&vs=" + appVersion + "&fm=" + exceptionString.toString() + "&fc=HLP_BER_netherlands-grid_interpolation&lc=" + errorLocation + "&ip=" + gridInfo);
                } catch (Exception ex) {
                    // error reporting is best-effort
                }
                // An interpolation failure yields a zero correction with status 5.
                result[0] = 0.0;
                result[1] = 5.0;
            }
        } else {
            // Point lies on or outside the grid border: status tells which grid
            double edgeStatus;
            // Margin failures give 1 for the x grid, 2 for the y grid, 3 for the geoid grid and 4
            // for any other name.
            switch (fileName) {
                case "x2c-converted.grd":
                    edgeStatus = 1.0;
                    break;
                case "y2c-converted.grd":
                    edgeStatus = 2.0;
                    break;
                case "nlgeo04-converted.grd":
                    edgeStatus = 3.0;
                    break;
                default:
                    edgeStatus = 4.0;
                    break;
            }
            result[0] = 0.0;
            result[1] = edgeStatus;
        }
        return result;
    }

    /**
     * Cartesian coordinates to latitude/longitude/height on the given ellipsoid. It overwrites
     * eccentricitySq, horizontalDistance, curvatureFactor, latitudeResult, previousLatitude,
     * iterationError and longitude.
     */
    public static double[] geodeticFromEcef(double x, double y, double z, double a, double fInv) {
        double[] result = new double[3];
        double f = 1.0 / fInv;
        eccentricitySq = (2.0 - f) * f;
        horizontalDistance = Math.sqrt(y * y + x * x);
        curvatureFactor = 0.0;
        latitudeResult = 0.0;
        iterationError = 90.0;
        // Iterates φ = atan((z + N·e²·sin φ) / p), starting from 0, until a step changes φ by less
        // than 9e-10 degrees. N is computed from the previous latitude.
        while (iterationError > 9.000000000000001E-10) {
            previousLatitude = latitudeResult;
            curvatureFactor = a / Math.sqrt(1.0 - Math.pow(sinDeg(previousLatitude), 2.0) * eccentricitySq);
            latitudeResult = atanDegrees(sinDeg(latitudeResult) * (curvatureFactor * eccentricitySq) / horizontalDistance + z / horizontalDistance);
            iterationError = Math.abs(latitudeResult - previousLatitude);
        }
        // atan of y/x, so the longitude lies between −90 and 90 degrees.
        longitude = atanDegrees(y / x);
        // h = z·sin φ + p·cos φ − a²/N, where (1 − e²·sin²φ)·N equals a²/N.
        double h = (sinDeg(latitudeResult) * z + cosDeg(latitudeResult) * horizontalDistance) - (1.0 - Math.pow(sinDeg(latitudeResult), 2.0) * eccentricitySq) * curvatureFactor;
        result[0] = latitudeResult;
        result[1] = longitude;
        result[2] = h;
        return result;
    }

    /**
     * Seven-parameter similarity transform: translations in metres, rotations in radians (they go
     * straight into Math.sin and Math.cos), and scale as ds + 1. It pivots on (x0, y0, z0) instead
     * of the Cartesian origin.
     */
    public static double[] helmertTransform(double x, double y, double z, double tx, double ty, double tz, double rx, double ry, double rz, double ds, double x0, double y0, double z0) {
        double[] result = new double[3];
        // Full rotation matrix built from the three axis rotations. It also writes the shared rotM
        // fields.
        rotM00 = Math.cos(ry) * Math.cos(rz);
        rotM01 = Math.cos(rx) * Math.sin(rz) + Math.sin(rx) * (Math.sin(ry) * Math.cos(rz));
        rotM02 = Math.sin(rx) * Math.sin(rz) + Math.cos(rx) * (Math.sin(ry) * (-Math.cos(rz)));
        rotM10 = Math.cos(ry) * (-Math.sin(rz));
        rotM11 = Math.cos(rx) * Math.cos(rz) + Math.sin(rx) * (Math.sin(ry) * (-Math.sin(rz)));
        rotM12 = Math.sin(rx) * Math.cos(rz) + Math.cos(rx) * (Math.sin(ry) * Math.sin(rz));
        rotM20 = Math.sin(ry);
        rotM21 = Math.sin(rx) * (-Math.cos(ry));
        double rotM22 = Math.cos(rx) * Math.cos(ry);
        // Rotation and scale are applied around the reference point (x0, y0, z0)
        ecefX = x - x0;
        ecefY = y - y0;
        double deltaZ = z - z0;
        double scaleFactor = ds + 1.0;
        // Each new coordinate is the rotated, scaled offset plus the translation plus the pivot.
        double newX = (rotM02 * deltaZ + (rotM01 * ecefY + rotM00 * ecefX)) * scaleFactor + tx + x0;
        double newY = (rotM12 * deltaZ + (rotM11 * ecefY + rotM10 * ecefX)) * scaleFactor + ty + y0;
        double newZ = (rotM22 * deltaZ + (rotM21 * ecefY + rotM20 * ecefX)) * scaleFactor + tz + z0;
        result[0] = newX;
        result[1] = newY;
        result[2] = newZ;
        return result;
    }

    /**
     * Sends an error report by opening the URL given as the first argument. It runs through
     * AsyncTask so the network call stays off the main thread.
     */
    public static class ErrorReportTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... strArr) {
            try {
                ((HttpURLConnection) new URL(strArr[0]).openConnection()).getInputStream();
            } catch (Exception e) {
                // A failed report is only printed; nothing is retried or passed back to the
                // caller.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * No work after the request finishes.
         */
        @Override
        public void onPostExecute(Void r1) {
        }
    }
}
