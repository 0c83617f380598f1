package eu.zalnezo.apgloshst;

public class HLP_BER_geonometrie {

    // vGeometrieString: v = vector, p = polygoon, l = lijn, b = boog, d = geen berekening
    // vOriginelePunt: Latitude*Longitude*Value
    // vGeometrieString = "v|Omschrijving|vOriginelePunt^vOriginelePunt^vOriginelePunt^..."
    // vGeometrieString = "p|Omschrijving|vOriginelePunt^vOriginelePunt^vOriginelePunt^..."
    // vGeometrieString = "l|Omschrijving|Latitude1|Longitude1|Value1|Latitude2|Longitude2|Value2"
    // vGeometrieString = "b|Omschrijving|BeginPunt|MiddelPunt|EindPunt" (elk punt als Latitude|Longitude|Value)
    // Resultaat: [0] latitude, [1] longitude, [2] waarde, [3] 1.0 als er een punt gevonden is (l, p, v)
    public static double[] calculateCoordinates(String vGeometrieString, String vLatitude, String vLongitude, String vValue) {

        // The array is the result for every path. Index 3 is the "point found" flag that callers
        // test. It starts at 0.0, so a geometry whose projected point lies outside every segment
        // returns (0, 0, 0, 0).
        double[] vResultPunt = new double[4];
        vResultPunt[0] = 0.0;
        vResultPunt[1] = 0.0;
        vResultPunt[2] = 0.0;
        vResultPunt[3] = 0.0;

        // The regex is escaped because '|' is alternation in String.split. Trailing empty fields
        // are dropped by split, so a string ending in "|" has fewer parts than it seems.
        String[] vDeelTabel = vGeometrieString.split("\\|");

        // All of these must hold or the method returns four zeros with the flag at 0.0. Three
        // fields are needed for type, description and data. The type code is only the first
        // character, so "vx|..." is read as "v". The length checks only exclude empty coordinate
        // strings; a non-numeric one still throws NumberFormatException when it is parsed below.
        if ((vGeometrieString.length() >= 3) && (vLatitude.length() >= 1) && (vLongitude.length() >= 1) && (vValue.length() >= 1) && (vDeelTabel.length >= 3))
        {
            String vDummyString = vGeometrieString.substring(0, 1);
            switch (vDummyString)
            {
                case "v":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    // Points are separated by '^' and each point's fields by '*'. Both are regex
                    // metacharacters, hence the backslashes. Each point needs three fields,
                    // latitude*longitude*value, or the index [2] below throws.
                    String[] vVector = vDeelTabel[2].split("\\^");
                    double vWrapAroundSomLatitude = 0.0;
                    double vWrapAroundSomLongitude = 0.0;
                    double vDichtsteAfstandTotVector = 999999999.0;

                    // Bepaal het rekenkundig centrum van de vector
                    int i = 0;
                    // This pass only accumulates coordinates for the reference longitude. The
                    // first point is added once, when i is 0, and every later point is added as
                    // the second point of its pair. A vector with a single point skips the loop,
                    // and the division by i = 0 then yields NaN or Infinity rather than an
                    // exception, because these are doubles.
                    while(i < (vVector.length - 1)) {
                        String vPolygoonPunt1 = vVector[i];
                        String vPolygoonPunt2 = vVector[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        if (i < 1) {
                            vWrapAroundSomLatitude += vOrigineelLatitude1;
                            vWrapAroundSomLongitude += vOrigineelLongitude1;
                        }

                        vWrapAroundSomLatitude += vOrigineelLatitude2;
                        vWrapAroundSomLongitude += vOrigineelLongitude2;

                        i++;
                    }
                    // Longitudes are measured relative to this reference, so east-west offsets
                    // stay small before they are scaled to metres. That keeps the flat-plane
                    // approximation local to the geometry.
                    double vWrapAroundMiddenLongitude = vWrapAroundSomLongitude / i;
                    // The two constants are the WGS84 semi-major and semi-minor axes in metres.
                    // The same pair is passed to every ellipse helper, so a change must be made
                    // consistently everywhere.
                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000, vWrapAroundSomLatitude / i);

                    // Bepaal het dichtstbijzijnde loodpunt op de lijnsegmenten
                    i = 0;
                    while(i < (vVector.length - 1)) {
                        String vPolygoonPunt1 = vVector[i];
                        String vPolygoonPunt2 = vVector[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        // Afstand wrap-around punt drukken op de omtrek van de ellips!
                        double vAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        double vRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        // One degree of longitude is a circle's circumference divided by 360. For
                        // a radius of 6378137 m this is 2π·6378137/360 ≈ 111319.5 m. The radius
                        // here depends on latitude, so degrees farther from the equator give fewer
                        // metres.
                        double vBreedteLengteEnkelGraadLatitude = (vRS * (2 * Math.PI)) / 360;

                        // Each point uses its own latitude to scale longitude into metres, so x
                        // values of different points are only approximately in one plane.
                        double vLongitudeOriPuntOmgerekend = (Double.parseDouble(vLongitude) - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLatitude;

                        // Punten van het lijnsegment op de omtrek van de ellips
                        double vLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vRS1 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vBreedteLengteEnkelGraadLongitude1 = (vRS1 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt1Omgerekend = (vOrigineelLongitude1 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude1;

                        double vLatitude2LengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vRS2 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vBreedteLengteEnkelGraadLongitude2 = (vRS2 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt2Omgerekend = (vOrigineelLongitude2 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude2;

                        // m is the slope of the segment in the local (x, y) plane, and t is its
                        // intercept, from y = m·x + t. A segment with equal x at both ends gives
                        // an infinite or NaN slope. A horizontal segment gives m = 0, and then m2
                        // = -1/m is infinite.
                        double m = cFNTonbekendeabepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                        double t = vLatitudeLengteAsEllips - m * vLongitudeOriPunt1Omgerekend; // Bepaal t via invullen coordinaat!

                        // The perpendicular has slope -1/m. For a segment with slope 2, the
                        // perpendicular slope is -0.5.
                        double m2 = -1 / m;

                        // Snijpunt van het lijnsegment met de loodlijn door het wrap-around punt
                        double x = (vAanwezigheidLatitudeLengteAsEllips - m2 * vLongitudeOriPuntOmgerekend - t) / (m - m2);
                        double y = m * x + t;

                        // Alleen punten die binnen het lijnsegment vallen!
                        if (!((x < vLongitudeOriPunt1Omgerekend && x < vLongitudeOriPunt2Omgerekend) || (x > vLongitudeOriPunt1Omgerekend && x > vLongitudeOriPunt2Omgerekend)))
                        {
                            double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, y);
                            // This reverses the metres-per-degree scaling, using the radius at the
                            // result latitude, and then adds back the reference longitude.
                            double vResultaatLongitude = x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI)) + vWrapAroundMiddenLongitude;
                            double vSegmentLengte = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                            // The value is interpolated linearly along the segment by distance
                            // fraction. With values 10 and 30 and the foot a quarter of the way
                            // from point 1, the result is 10 + 0.25·20 = 15. A zero-length segment
                            // divides by zero.
                            double vResultaatValue = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, x, y) / vSegmentLengte * (vOrigineelValue2 - vOrigineelValue1) + vOrigineelValue1;
                            double vAfstandOrigineelPuntSnijlijn = cFNTafstandtussentweepuntenbepalen(x, y, vLongitudeOriPuntOmgerekend, vAanwezigheidLatitudeLengteAsEllips);
                            // The strict comparison means that on an equal distance the earlier
                            // segment is kept.
                            if (vAfstandOrigineelPuntSnijlijn < vDichtsteAfstandTotVector)
                            {
                                vResultPunt[0] = vResultaatLatitude;
                                vResultPunt[1] = vResultaatLongitude;
                                vResultPunt[2] = vResultaatValue;
                                vResultPunt[3] = 1.0;
                                vDichtsteAfstandTotVector = vAfstandOrigineelPuntSnijlijn;
                            }
                        }

                        i++;
                    }

                    // Sluitend segment van het laatste naar het eerste punt
                    String vPolygoonPunt1 = vVector[vVector.length - 1];
                    String vPolygoonPunt2 = vVector[0];

                    String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                    String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                    double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                    double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                    double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                    double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                    double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                    double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                    double vAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vBreedteLengteEnkelGraadLatitude = (vRS * (2 * Math.PI)) / 360;

                    double vLongitudeOriPuntOmgerekend = (Double.parseDouble(vLongitude) - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLatitude;

                    double vLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                    double vRS1 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                    double vBreedteLengteEnkelGraadLongitude1 = (vRS1 * (2 * Math.PI)) / 360;
                    double vLongitudeOriPunt1Omgerekend = (vOrigineelLongitude1 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude1;

                    double vLatitude2LengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                    double vRS2 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                    double vBreedteLengteEnkelGraadLongitude2 = (vRS2 * (2 * Math.PI)) / 360;
                    double vLongitudeOriPunt2Omgerekend = (vOrigineelLongitude2 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude2;

                    double m = cFNTonbekendeabepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                    double t = vLatitudeLengteAsEllips - m * vLongitudeOriPunt1Omgerekend; // Bepaal t via invullen coordinaat!

                    double m2 = -1 / m;

                    double x = (vAanwezigheidLatitudeLengteAsEllips - m2 * vLongitudeOriPuntOmgerekend - t) / (m - m2);
                    double y = m * x + t;

                    if (!((x < vLongitudeOriPunt1Omgerekend && x < vLongitudeOriPunt2Omgerekend) || (x > vLongitudeOriPunt1Omgerekend && x > vLongitudeOriPunt2Omgerekend)))
                    {
                        double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, y);
                        double vResultaatLongitude = x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI)) + vWrapAroundMiddenLongitude;
                        double vSegmentLengte = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                        double vResultaatValue = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, x, y) / vSegmentLengte * (vOrigineelValue2 - vOrigineelValue1) + vOrigineelValue1;
                        // This is the last candidate, so the best-distance variable is not updated
                        // after it wins.
                        if (cFNTafstandtussentweepuntenbepalen(x, y, vLongitudeOriPuntOmgerekend, vAanwezigheidLatitudeLengteAsEllips) < vDichtsteAfstandTotVector)
                        {
                            vResultPunt[0] = vResultaatLatitude;
                            vResultPunt[1] = vResultaatLongitude;
                            vResultPunt[2] = vResultaatValue;
                            vResultPunt[3] = 1.0;
                        }
                    }
                    break;
                }
                case "p":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    String[] vPolygoon = vDeelTabel[2].split("\\^");
                    double vWrapAroundSomLatitude = 0.0;
                    double vWrapAroundSomLongitude = 0.0;
                    double vDichtsteAfstandTotVector = 999999999.0;

                    // Bepaal het rekenkundig centrum van de polygoon
                    int i = 0;
                    // The polygon case uses the same two passes as the vector case but has no
                    // closing segment, so only consecutive point pairs are tested.
                    while(i < (vPolygoon.length - 1)) {
                        String vPolygoonPunt1 = vPolygoon[i];
                        String vPolygoonPunt2 = vPolygoon[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        if (i < 1) {
                            vWrapAroundSomLatitude += vOrigineelLatitude1;
                            vWrapAroundSomLongitude += vOrigineelLongitude1;
                        }

                        vWrapAroundSomLatitude += vOrigineelLatitude2;
                        vWrapAroundSomLongitude += vOrigineelLongitude2;

                        i++;
                    }
                    double vWrapAroundMiddenLongitude = vWrapAroundSomLongitude / i;
                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000, vWrapAroundSomLatitude / i);

                    // Bepaal het dichtstbijzijnde loodpunt op de lijnsegmenten
                    i = 0;
                    while(i < (vPolygoon.length - 1)) {
                        String vPolygoonPunt1 = vPolygoon[i];
                        String vPolygoonPunt2 = vPolygoon[i + 1];

                        String[] vPolygoonPunt1Tabel = vPolygoonPunt1.split("\\*");
                        String[] vPolygoonPunt2Tabel = vPolygoonPunt2.split("\\*");

                        double vOrigineelLatitude1 = Double.parseDouble(vPolygoonPunt1Tabel[0]);
                        double vOrigineelLongitude1 = Double.parseDouble(vPolygoonPunt1Tabel[1]);
                        double vOrigineelValue1 = Double.parseDouble(vPolygoonPunt1Tabel[2]);
                        double vOrigineelLatitude2 = Double.parseDouble(vPolygoonPunt2Tabel[0]);
                        double vOrigineelLongitude2 = Double.parseDouble(vPolygoonPunt2Tabel[1]);
                        double vOrigineelValue2 = Double.parseDouble(vPolygoonPunt2Tabel[2]);

                        // Afstand wrap-around punt drukken op de omtrek van de ellips!
                        double vAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        double vRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                        double vBreedteLengteEnkelGraadLatitude = (vRS * (2 * Math.PI)) / 360;

                        double vLongitudeOriPuntOmgerekend = (Double.parseDouble(vLongitude) - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLatitude;

                        // Punten van het lijnsegment op de omtrek van de ellips
                        double vLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vRS1 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude1);
                        double vBreedteLengteEnkelGraadLongitude1 = (vRS1 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt1Omgerekend = (vOrigineelLongitude1 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude1;

                        double vLatitude2LengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vRS2 = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vOrigineelLatitude2);
                        double vBreedteLengteEnkelGraadLongitude2 = (vRS2 * (2 * Math.PI)) / 360;
                        double vLongitudeOriPunt2Omgerekend = (vOrigineelLongitude2 - vWrapAroundMiddenLongitude) * vBreedteLengteEnkelGraadLongitude2;

                        double m = cFNTonbekendeabepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                        double t = vLatitudeLengteAsEllips - m * vLongitudeOriPunt1Omgerekend; // Bepaal t via invullen coordinaat!

                        double m2 = -1 / m;

                        // Snijpunt van het lijnsegment met de loodlijn door het wrap-around punt
                        double x = (vAanwezigheidLatitudeLengteAsEllips - m2 * vLongitudeOriPuntOmgerekend - t) / (m - m2);
                        double y = m * x + t;

                        // Alleen punten die binnen het lijnsegment vallen!
                        if (!((x < vLongitudeOriPunt1Omgerekend && x < vLongitudeOriPunt2Omgerekend) || (x > vLongitudeOriPunt1Omgerekend && x > vLongitudeOriPunt2Omgerekend)))
                        {
                            double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, y);
                            double vResultaatLongitude = x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI)) + vWrapAroundMiddenLongitude;
                            double vSegmentLengte = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, vLongitudeOriPunt2Omgerekend, vLatitude2LengteAsEllips);
                            double vResultaatValue = cFNTafstandtussentweepuntenbepalen(vLongitudeOriPunt1Omgerekend, vLatitudeLengteAsEllips, x, y) / vSegmentLengte * (vOrigineelValue2 - vOrigineelValue1) + vOrigineelValue1;
                            double vAfstandOrigineelPuntSnijlijn = cFNTafstandtussentweepuntenbepalen(x, y, vLongitudeOriPuntOmgerekend, vAanwezigheidLatitudeLengteAsEllips);
                            if (vAfstandOrigineelPuntSnijlijn < vDichtsteAfstandTotVector)
                            {
                                vResultPunt[0] = vResultaatLatitude;
                                vResultPunt[1] = vResultaatLongitude;
                                vResultPunt[2] = vResultaatValue;
                                vResultPunt[3] = 1.0;
                                vDichtsteAfstandTotVector = vAfstandOrigineelPuntSnijlijn;
                            }
                        }
                        i++;
                    }
                    break;
                }
                case "l":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    // A line needs exactly the eight '|'-separated fields from the header. A
                    // shorter string passes the length check above but throws
                    // ArrayIndexOutOfBoundsException here.
                    double vLatitude1 = Double.parseDouble(vDeelTabel[2]);
                    double vLongitude1 = Double.parseDouble(vDeelTabel[3]);
                    double vValue1 = Double.parseDouble(vDeelTabel[4]);
                    double vLatitude2 = Double.parseDouble(vDeelTabel[5]);
                    double vLongitude2 = Double.parseDouble(vDeelTabel[6]);
                    double vValue2 = Double.parseDouble(vDeelTabel[7]);
                    // The reference longitude is the midpoint of the two endpoints. For example,
                    // 4.0 and 6.0 give 5.0.
                    double vWrapAroundMiddenAswaarde = (vLongitude1 + vLongitude2) / 2;

                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,(vLatitude1 + vLatitude2) / 2);

                    // Afstand wrap-around punt drukken op de omtrek van de ellips!
                    double vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude = (vWrapAroundPuntAanwezigheidRS * (2 * Math.PI)) / 360;

                    double vWrapAroundPuntAswaarde = Double.parseDouble(vLongitude);
                    vWrapAroundPuntAswaarde = (vWrapAroundPuntAswaarde - vWrapAroundMiddenAswaarde) * vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude;

                    // Punten van de lijn op de omtrek van de ellips
                    double vPunt1AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt1AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt1AanwezigheidAswaarde = (vLongitude1 - vWrapAroundMiddenAswaarde) * vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double vPunt2AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt2AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt2AanwezigheidAswaarde = (vLongitude2 - vWrapAroundMiddenAswaarde) * vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double m = cFNTonbekendeabepalen(vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips, vPunt2AanwezigheidAswaarde, vPunt2AanwezigheidLatitudeLengteAsEllips);
                    double t = vPunt1AanwezigheidLatitudeLengteAsEllips - m * vPunt1AanwezigheidAswaarde; // Bepaal t via invullen coordinaat!

                    double m2 = -1 / m;

                    // Snijpunt van de lijn met de loodlijn door het wrap-around punt
                    double x = (vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips - vWrapAroundPuntAswaarde * m2 - t) / (m - m2);
                    double y  = m * x + t;

                    // Alleen punten die binnen het lijnsegment vallen!
                    if (!((x < vPunt1AanwezigheidAswaarde && x < vPunt2AanwezigheidAswaarde) || (x > vPunt1AanwezigheidAswaarde && x > vPunt2AanwezigheidAswaarde)))
                    {
                        vResultPunt[3] = 1;
                    }

                    if (vResultPunt[3] > 0)
                    {
                        double vResultaatLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000,y);
                        vResultPunt[0] = vResultaatLatitude;
                        vResultPunt[1] = (x * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatLatitude) * (2 * Math.PI))) + vWrapAroundMiddenAswaarde;
                        // The ratio is the distance from point 1 to the foot over the segment
                        // length, applied to the value difference. Equal endpoints make the
                        // divisor zero.
                        vResultPunt[2] = cFNTafstandtussentweepuntenbepalen(vPunt1AanwezigheidAswaarde,vPunt1AanwezigheidLatitudeLengteAsEllips,x,y) / cFNTafstandtussentweepuntenbepalen(vPunt1AanwezigheidAswaarde,vPunt1AanwezigheidLatitudeLengteAsEllips,vPunt2AanwezigheidAswaarde,vPunt2AanwezigheidLatitudeLengteAsEllips) * (vValue2 - vValue1) + vValue1;
                    }
                    break;
                }
                case "b":
                {
                    vDeelTabel = vGeometrieString.split("\\|");

                    // An arc needs eleven fields: begin, middle and end point, each as
                    // latitude|longitude|value. The reference longitude uses only the begin and
                    // end points.
                    double vLatitude1 = Double.parseDouble(vDeelTabel[2]);
                    double vLongitude1 = Double.parseDouble(vDeelTabel[3]);
                    double vValue1 = Double.parseDouble(vDeelTabel[4]);
                    double vLatitude2 = Double.parseDouble(vDeelTabel[5]);
                    double vLongitude2 = Double.parseDouble(vDeelTabel[6]);
                    double vValue2 = Double.parseDouble(vDeelTabel[7]);
                    double vLatitude3 = Double.parseDouble(vDeelTabel[8]);
                    double vLongitude3 = Double.parseDouble(vDeelTabel[9]);
                    double vValue3 = Double.parseDouble(vDeelTabel[10]);
                    double vWrapAroundMiddenAswaarde = (vLongitude1 + vLongitude3) / 2;

                    cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,(vLatitude1 + vLatitude3) / 2);

                    // Afstand wrap-around punt drukken op de omtrek van de ellips!
                    double vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,Double.parseDouble(vLatitude));
                    double vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude = (vWrapAroundPuntAanwezigheidRS * (2 * Math.PI)) / 360;

                    double vWrapAroundPuntAswaarde = Double.parseDouble(vLongitude);
                    vWrapAroundPuntAswaarde = (vWrapAroundPuntAswaarde - vWrapAroundMiddenAswaarde) * vWrapAroundPuntAanwezigheidBreedteLengteEnkelGraadLatitude;

                    // Punten van de boog op de omtrek van de ellips
                    double vPunt1AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude1);
                    double vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt1AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt1AanwezigheidAswaarde = (vLongitude1 - vWrapAroundMiddenAswaarde) * vPunt1AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double vPunt2AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude2);
                    double vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt2AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt2AanwezigheidAswaarde = (vLongitude2 - vWrapAroundMiddenAswaarde) * vPunt2AanwezigheidBreedteLengteEnkelGraadLatitude;

                    double vPunt3AanwezigheidLatitudeLengteAsEllips = cFNTbooglengteelipsebepalen(6378137.0, 6356752.314200000,vLatitude3);
                    double vPunt3AanwezigheidRS = cFNTstraalelipsebepalen(6378137.0, 6356752.314200000,vLatitude3);
                    double vPunt3AanwezigheidBreedteLengteEnkelGraadLatitude = (vPunt3AanwezigheidRS * (2 * Math.PI)) / 360;
                    double vPunt3AanwezigheidAswaarde = (vLongitude3 - vWrapAroundMiddenAswaarde) * vPunt3AanwezigheidBreedteLengteEnkelGraadLatitude;

                    // Middelpunt van de cirkel door de drie punten
                    double[] vUitkomstCirkelPunten = cFNThartvancirkelbepalen(vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips, vPunt2AanwezigheidAswaarde, vPunt2AanwezigheidLatitudeLengteAsEllips, vPunt3AanwezigheidAswaarde, vPunt3AanwezigheidLatitudeLengteAsEllips);
                    double vAfstandPunt3Centrum = cFNTafstandtussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1],vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips);
                    double vCentrumPs = vUitkomstCirkelPunten[0];
                    double vCentrumW = vUitkomstCirkelPunten[1];

                    // Lijn door het middelpunt en het wrap-around punt
                    double vSnijlijnCoeffA = cFNTonbekendeabepalen(vCentrumPs, vCentrumW, vWrapAroundPuntAswaarde, vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips);
                    double vSnijlijnCoeffB = vWrapAroundPuntAanwezigheidLatitudeLengteAsEllips - vWrapAroundPuntAswaarde * vSnijlijnCoeffA;

                    // Substituting y = a·x + b into (x − cx)² + (y − cy)² = r² gives a quadratic
                    // in x. x3, x2 and x0 are its coefficients A, B and C.
                    double x3 = Math.pow(vSnijlijnCoeffA, 2) + 1;
                    double x2 = -((vCentrumW * 2) * vSnijlijnCoeffA + ((vCentrumPs * 2) - (vSnijlijnCoeffA * 2 * vSnijlijnCoeffB)));
                    double x11 = Math.pow(vSnijlijnCoeffB, 2);
                    double x12 = (vCentrumW * 2 * vSnijlijnCoeffB);
                    double x1 = x11 - x12 - Math.pow(vAfstandPunt3Centrum, 2);
                    double x0 = Math.pow(vCentrumW, 2) + (Math.pow(vCentrumPs, 2) + x1);
                    // x = (-b +- sqrt(b^2 -4ac)) / 2a;
                    double xu0 = (x2 * -1) - Math.sqrt((Math.pow(x2, 2) - (4 * x3 * x0)));
                    double xu = xu0 / (2 * x3);
                    double yu = vSnijlijnCoeffA * xu + vSnijlijnCoeffB;

                    double xv0 = (x2 * -1) + Math.sqrt((Math.pow(x2, 2) - (4 * x3 * x0)));
                    double xv = xv0 / (2 * x3);
                    double yv = vSnijlijnCoeffA * xv + vSnijlijnCoeffB;

                    // Hoeken bepalen
                    double vPunt3Hoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], vPunt1AanwezigheidAswaarde, vPunt1AanwezigheidLatitudeLengteAsEllips);
                    double vPunt2Hoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], vPunt2AanwezigheidAswaarde, vPunt2AanwezigheidLatitudeLengteAsEllips);
                    double vPunt4Hoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], vPunt3AanwezigheidAswaarde, vPunt3AanwezigheidLatitudeLengteAsEllips);
                    double vPuntWHoek = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], xu, yu);
                    double vPuntWHoek2 = cFNThoektussentweepuntenbepalen(vUitkomstCirkelPunten[0], vUitkomstCirkelPunten[1], xv, yv);
                    double vPunt3HoekTotaalPunt2 = 0.0;
                    double vPunt3HoekTotaalPunt4 = 0.0;
                    double vHoekTotaalSegment = 0.0;

                    // Hoek offsets bepalen
                    if (vPunt3Hoek < 0)
                    {
                        if (vPunt4Hoek < 0)
                        {
                            if (vPunt4Hoek < vPunt3Hoek)
                            {
                                vPunt3HoekTotaalPunt4 = (((0 - vPunt3Hoek) + (2 * Math.PI)) + vPunt4Hoek);
                            }
                            else
                            {
                                vPunt3HoekTotaalPunt4 = vPunt4Hoek - vPunt3Hoek;
                            }
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt4 = (0 - vPunt3Hoek) + vPunt4Hoek;
                        }

                        if (vPunt2Hoek < 0)
                        {
                            if (vPunt2Hoek < vPunt3Hoek)
                            {
                                vPunt3HoekTotaalPunt2 = (((0 - vPunt3Hoek) + (2 * Math.PI)) + vPunt2Hoek);
                            }
                            else
                            {
                                vPunt3HoekTotaalPunt2 = vPunt2Hoek - vPunt3Hoek;
                            }
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt2 = (0 - vPunt3Hoek) + vPunt2Hoek;
                        }
                    }
                    else
                    {
                        if (vPunt4Hoek < 0 || !(vPunt3Hoek < vPunt4Hoek))
                        {
                            vPunt3HoekTotaalPunt4 = vPunt4Hoek + (2 * Math.PI) - vPunt3Hoek;
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt4 = vPunt4Hoek - vPunt3Hoek;
                        }

                        if (vPunt2Hoek < 0 || !(vPunt3Hoek < vPunt2Hoek))
                        {
                            vPunt3HoekTotaalPunt2 = vPunt2Hoek + (2 * Math.PI) - vPunt3Hoek;
                        }
                        else
                        {
                            vPunt3HoekTotaalPunt2 = vPunt2Hoek - vPunt3Hoek;
                        }
                    }

                    // Draairichting: begin- en eindhoek omwisselen
                    if (!(vPunt3HoekTotaalPunt4 > vPunt3HoekTotaalPunt2))
                    {
                        double wisSt = vPunt3Hoek;
                        vPunt3Hoek = vPunt4Hoek;
                        vPunt4Hoek = wisSt;
                    }

                    // This is the total sweep of the arc in 0..2π, with wrap-around through ±π
                    // handled by adding 2π.
                    if (vPunt3Hoek > vPunt4Hoek)
                    {
                        vHoekTotaalSegment = (vPunt4Hoek + (2 * Math.PI)) - vPunt3Hoek;
                    }
                    else
                    {
                        vHoekTotaalSegment = vPunt4Hoek - vPunt3Hoek;
                    }

                    // These are the sweeps from the arc start to each intersection. The while
                    // loops below bring them to zero or above.
                    double vHoekPunt4HoekPunt3 = vPuntWHoek - vPunt3Hoek;
                    double vHoekPunt4HoekPunt3A = vPuntWHoek2 - vPunt3Hoek;

                    while (vHoekPunt4HoekPunt3 < 0)
                    {
                        vHoekPunt4HoekPunt3 = vHoekPunt4HoekPunt3 + (2 * Math.PI);
                    }

                    while (vHoekPunt4HoekPunt3A < 0)
                    {
                        vHoekPunt4HoekPunt3A = vHoekPunt4HoekPunt3A + (2 * Math.PI);
                    }

                    double vHoekPunt2HoekPunt3 = vPunt2Hoek - vPunt3Hoek;
                    while (vHoekPunt2HoekPunt3 < 0)
                    {
                        vHoekPunt2HoekPunt3 = vHoekPunt2HoekPunt3 + (2 * Math.PI);
                    }

                    // Het snijpunt dat binnen het boogsegment valt wordt het resultaat
                    if (vHoekPunt4HoekPunt3 < vHoekTotaalSegment)
                    {
                        double vResultaatPunt4wrapLatitude = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, yu);

                        vResultPunt[0] = vResultaatPunt4wrapLatitude;
                        vResultPunt[1] = xu * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatPunt4wrapLatitude) * (2 * Math.PI)) + vWrapAroundMiddenAswaarde;

                        // The value is interpolated by angle, separately on the begin–middle part
                        // and the middle–end part of the arc. On the second part, the fraction is
                        // measured from the end point backwards.
                        if (vHoekPunt4HoekPunt3 < vHoekPunt2HoekPunt3)
                        {
                            vResultPunt[2] = (vHoekPunt4HoekPunt3 / vHoekPunt2HoekPunt3 * (vValue2 - vValue1)) + vValue1;
                        }
                        else
                        {
                            vResultPunt[2] = ((vHoekTotaalSegment - vHoekPunt4HoekPunt3) / (vHoekTotaalSegment - vHoekPunt2HoekPunt3)) * (vValue3 - vValue2) + vValue2;
                        }

                    }
                    else if (vHoekPunt4HoekPunt3A < vHoekTotaalSegment)
                    {
                        double vResultaatPunt4wrapLatitudeA = cFNThoekelipsebepalen(6378137.0, 6356752.314200000, yv);

                        vResultPunt[0] = vResultaatPunt4wrapLatitudeA;
                        vResultPunt[1] = xv * 360 / (cFNTstraalelipsebepalen(6378137.0, 6356752.314200000, vResultaatPunt4wrapLatitudeA) * (2 * Math.PI)) + vWrapAroundMiddenAswaarde;

                        if (vHoekPunt4HoekPunt3A < vHoekPunt2HoekPunt3)
                        {
                            vResultPunt[2] = (vHoekPunt4HoekPunt3A / vHoekPunt2HoekPunt3 * (vValue2 - vValue1)) + vValue1;
                        }
                        else
                        {
                            vResultPunt[2] = ((vHoekTotaalSegment - vHoekPunt4HoekPunt3A) / (vHoekTotaalSegment - vHoekPunt2HoekPunt3)) * (vValue3 - vValue2) + vValue2;
                        }
                    }
                    else
                    {
                        vResultPunt[0] = 0;
                        vResultPunt[1] = 0;
                        vResultPunt[2] = 0;
                    }
                    break;
                }
                // For type "d", no calculation is done and the zeros are kept. Any other type
                // letter also leaves the initial zeros in place.
                case "d":
                    vResultPunt[0] = 0.0;
                    vResultPunt[1] = 0.0;
                    vResultPunt[2] = 0.0;
                    break;
            }
        }

        return vResultPunt;
    }

}
