package eu.zalnezo.apgloshst;

import android.os.AsyncTask;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class HLP_BER_geonometrie {

    public static String currentDate() {

        //dagtelling omzetten naar jaar, maand en dag in blokken van vier jaar (1461 dagen)
        long longSystemTime = ((new Date().getTime())/1000)/60/60/24+25570;
        int whole4 = (int)(Math.floor(((double)longSystemTime)/1461));
        int jaarInt = whole4 * 4 + 1900;
        int maandInt = 1;
        int dagInMaandInt = 0;
        int Schrikkelboolean = 0;
        String datumString = "";
        // What remains is the day within the current four-year block, from 0 to 1460.
        longSystemTime = longSystemTime - whole4 * 1461;
        // The first year of each block is counted as 366 days. The flag is set only once that year
        // has been passed, and it chooses the 29-day February branch below.
        if (longSystemTime > 366) {
            jaarInt = jaarInt + 1;
            longSystemTime = (longSystemTime - 366);
            Schrikkelboolean = 1;
        }
        if (longSystemTime > 365) {
            jaarInt = jaarInt + 1;
            longSystemTime = (longSystemTime - 365);
        }
        if (longSystemTime > 365) {
            jaarInt = jaarInt + 1;
            longSystemTime = (longSystemTime - 365);
        }

        // Each month's length is subtracted in turn until the remainder fits the month. The
        // leftover is then the day of the month.
        if (longSystemTime > 31) {
            longSystemTime = (longSystemTime - 31);
            if (Schrikkelboolean == 1) {
                if (longSystemTime > 29) {
                    longSystemTime = (longSystemTime - 29);
                    if (longSystemTime <= 31) {
                        maandInt = 3;
                    } else {
                        longSystemTime = (longSystemTime - 31);
                        if (longSystemTime <= 30) {
                            maandInt = 4;
                        } else {
                            longSystemTime = (longSystemTime - 30);
                            if (longSystemTime <= 31) {
                                maandInt = 5;
                            } else {
                                longSystemTime = (longSystemTime - 31);
                                if (longSystemTime <= 30) {
                                    maandInt = 6;
                                } else {
                                    longSystemTime = (longSystemTime - 30);
                                    if (longSystemTime <= 31) {
                                        maandInt = 7;
                                    } else {
                                        longSystemTime = (longSystemTime - 31);
                                        if (longSystemTime <= 31) {
                                            maandInt = 8;
                                        } else {
                                            longSystemTime = (longSystemTime - 31);
                                            if (longSystemTime <= 30) {
                                                maandInt = 9;
                                            } else {
                                                longSystemTime = (longSystemTime - 30);
                                                if (longSystemTime <= 31) {
                                                    maandInt = 10;
                                                } else {
                                                    longSystemTime = (longSystemTime - 31);
                                                    if (longSystemTime <= 30) {
                                                        maandInt = 11;
                                                    } else {
                                                        longSystemTime = (longSystemTime - 30);
                                                        maandInt = 12;
                                                    }//dec
                                                }//nov
                                            }//okt
                                        }//sep
                                    }//aug
                                }//jul
                            }//jun
                        }//mei
                    }//apr
                } else {
                    maandInt = 2;
                }//feb
            } else {
                if (longSystemTime > 28) {
                    longSystemTime = (longSystemTime - 28);
                    if (longSystemTime <= 31) {
                        maandInt = 3;
                    } else {
                        longSystemTime = (longSystemTime - 31);
                        if (longSystemTime <= 30) {
                            maandInt = 4;
                        } else {
                            longSystemTime = (longSystemTime - 30);
                            if (longSystemTime <= 31) {
                                maandInt = 5;
                            } else {
                                longSystemTime = (longSystemTime - 31);
                                if (longSystemTime <= 30) {
                                    maandInt = 6;
                                } else {
                                    longSystemTime = (longSystemTime - 30);
                                    if (longSystemTime <= 31) {
                                        maandInt = 7;
                                    } else {
                                        longSystemTime = (longSystemTime - 31);
                                        if (longSystemTime <= 31) {
                                            maandInt = 8;
                                        } else {
                                            longSystemTime = (longSystemTime - 31);
                                            if (longSystemTime <= 30) {
                                                maandInt = 9;
                                            } else {
                                                longSystemTime = (longSystemTime - 30);
                                                if (longSystemTime <= 31) {
                                                    maandInt = 10;
                                                } else {
                                                    longSystemTime = (longSystemTime - 31);
                                                    if (longSystemTime <= 30) {
                                                        maandInt = 11;
                                                    } else {
                                                        longSystemTime = (longSystemTime - 30);
                                                        maandInt = 12;
                                                    }//dec
                                                }//nov
                                            }//okt
                                        }//sep
                                    }//aug
                                }//jul
                            }//jun
                        }//mei
                    }//apr
                } else {
                    maandInt = 2;
                }//feb
            }
        } else {
            maandInt = 1;
        }//jan

        // A remainder of exactly 0 gives day 0, because every comparison above uses "greater
        // than".
        dagInMaandInt = (int) longSystemTime;
        // Parts are not zero-padded. For example, year 2024, month 3, day 5 gives "2024-3-5", not
        // "2024-03-05".
        datumString = "" + jaarInt + "-" + maandInt + "-" + dagInMaandInt;

        return datumString;

    }

    /**
     * Returns the time of day from epoch seconds modulo 86400. No time zone is applied, so this is
     * UTC, not local time.
     */
    public static String currentTime() {

        long longSystemTime = (new Date().getTime())/1000;
        // Seconds since midnight. For example, 3725 seconds gives hour 1, minute 2, second 5.
        int intTijdSinds000000 = (int) longSystemTime - ((int)(Math.floor((double) longSystemTime/86400))) * 86400 ;
        int intUur = (int)(Math.floor((double) intTijdSinds000000/3600));
        int intTijdSinds0000 = intTijdSinds000000 - intUur * 3600 ;
        int intMinuut = (int)(Math.floor((double) intTijdSinds0000/60));
        int intTijdSinds0011 = intTijdSinds0000 - intMinuut * 60 ;
        int intSeconde = intTijdSinds0011;
        // Not zero-padded: 1:2:5, not 01:02:05.
        String sTime = "" + intUur + ":" + intMinuut + ":" + intSeconde ;

        return sTime;

    }

    public static double lineAngleFromXy(double dblX1, double dblY1, double dblX2, double dblY2) {
        return HLP_BER_geonometrie.cFNThoekvanlijnbepalenmetxy(dblX1, dblY1, dblX2, dblY2);
    }

    /**
     * Only true when the intersection point lies strictly inside both segments. A point exactly on
     * an endpoint counts as no crossing.
     */
    public static boolean segmentsIntersect(double dblX1, double dblY1, double dblX2, double dblY2, double dblX3, double dblY3, double dblX4, double dblY4) {
        double[] dblKruispuntXY = lineIntersection(dblX1, dblY1, dblX2, dblY2, dblX3, dblY3, dblX4, dblY4);
        boolean blnKruis = false;
        double dblKruispuntcos;
        double dblKruispuntRepairptX1;
        double dblKruispuntRepairptX2;
        double dblKruispuntRepairptY1;
        double dblKruispuntRepairptY2;
        double dblKruispuntRepair1;
        double dblKruispuntRepair2;

        // Element 2 of the lineIntersection result is used as a flag. A value of 1 means no
        // intersection point exists, and the range checks are skipped.
        dblKruispuntcos = dblKruispuntXY[2];
        if (dblKruispuntcos != 1) {
            //check of xy binnen x1_2 en y1_2binnen x3_4 liggen en zo mee:
            if (dblX1 == dblX2) {
                if (dblY1 > dblY2) {
                    // Coordinates are rounded to millionths before comparing. This stops tiny
                    // floating-point noise from deciding whether a point lies inside the range.
                    dblKruispuntRepairptY1 = Math.round(dblY2 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY1 * 1000000);
                } else {
                    dblKruispuntRepairptY1 = Math.round(dblY1 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY2 * 1000000);
                }
                if (Math.round(dblKruispuntXY[1] * 1000000) > dblKruispuntRepairptY1) {
                    if (Math.round(dblKruispuntXY[1] * 1000000) < dblKruispuntRepairptY2) {
                        dblKruispuntRepair1 = 1;
                    } else {
                        dblKruispuntRepair1 = 0;

                    }
                } else {
                    dblKruispuntRepair1 = 0;

                }
            } else if (dblX1 > dblX2) {
                dblKruispuntRepairptX1 = Math.round(dblX2 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX1 * 1000000);
                // For a segment that is not vertical, only the x coordinate is tested. A point on
                // the line with x inside the range lies on the segment.
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair1 = 1;
                    } else {
                        dblKruispuntRepair1 = 0;
                    }
                } else {
                    dblKruispuntRepair1 = 0;

                }
            } else {
                dblKruispuntRepairptX1 = Math.round(dblX1 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX2 * 1000000);
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair1 = 1;
                    } else {
                        dblKruispuntRepair1 = 0;
                    }
                } else {
                    dblKruispuntRepair1 = 0;
                }
            }

            //zelfde voor lijn 2
            if (dblX3 == dblX4) {
                if (dblY3 > dblY4) {
                    dblKruispuntRepairptY1 = Math.round(dblY4 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY3 * 1000000);
                } else {
                    dblKruispuntRepairptY1 = Math.round(dblY3 * 1000000);
                    dblKruispuntRepairptY2 = Math.round(dblY4 * 1000000);
                }
                if (Math.round(dblKruispuntXY[1] * 1000000) > dblKruispuntRepairptY1) {
                    if (Math.round(dblKruispuntXY[1] * 1000000) < dblKruispuntRepairptY2) {
                        dblKruispuntRepair2 = 1;
                    } else {
                        dblKruispuntRepair2 = 0;
                    }
                } else {
                    dblKruispuntRepair2 = 0;
                }
            } else if (dblX3 > dblX4) {
                dblKruispuntRepairptX1 = Math.round(dblX4 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX3 * 1000000);
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair2 = 1;
                    } else {
                        dblKruispuntRepair2 = 0;
                    }
                } else {
                    dblKruispuntRepair2 = 0;
                }
            } else {
                dblKruispuntRepairptX1 = Math.round(dblX3 * 1000000);
                dblKruispuntRepairptX2 = Math.round(dblX4 * 1000000);
                if (Math.round(dblKruispuntXY[0] * 1000000) > dblKruispuntRepairptX1) {
                    if (Math.round(dblKruispuntXY[0] * 1000000) < dblKruispuntRepairptX2) {
                        dblKruispuntRepair2 = 1;
                    } else {
                        dblKruispuntRepair2 = 0;
                    }
                } else {
                    dblKruispuntRepair2 = 0;
                }
            }

            // A crossing requires both range tests to pass.
            if (dblKruispuntRepair1 == 1) {//xyk binnen x1_x2? ja
                if (dblKruispuntRepair2 == 1) { //xyk binnen x3_x4? ja
                    blnKruis = true; //gevonden
                } else blnKruis = false; //er was geen KRUISPUNT/AANRAKINGSPUNT
            } else blnKruis = false; //er was geen KRUISPUNT/AANRAKINGSPUNT

        } else {//bestond niet
            blnKruis = false;
        }

        return blnKruis;
    }

    public static double[] lineIntersection(double dblX1, double dblY1, double dblX2, double dblY2, double dblX3, double dblY3, double dblX4, double dblY4) {
        double[] dblXY = cFNTkruispuntlijnenbepalen(dblX1, dblY1, dblX2, dblY2, dblX3, dblY3, dblX4, dblY4);
        return dblXY;
    }

    public static double solveUnknownA(double dblX1A, double dblY1A, double dblX2A, double dblY2A) {
        return cFNTonbekendeabepalen(dblX1A, dblY1A, dblX2A, dblY2A);
    }

    /**
     * Gives b in y = a*x + b from one point on the line. For example, a = 2 through (3, 7) gives 7
     * - 6 = 1.
     */
    public static double intercept(double dblXIntercept, double dblYIntercept, double dblA) {
        return dblYIntercept - (dblA * dblXIntercept);
    }

    public static double[] planeEquation(double dblXVlak1, double dblYVlak1, double dblZVlak1, double dblXVlak2, double dblYVlak2, double dblZVlak2, double dblXVlak3, double dblYVlak3, double dblZVlak3) {
        return cFNTonbekendenvlakvergelijkingbepalen(dblXVlak1, dblYVlak1, dblZVlak1, dblXVlak2, dblYVlak2, dblZVlak2, dblXVlak3, dblYVlak3, dblZVlak3);
    }

    public static double[] circleCentre(double dblX1Circle, double dblY1Circle, double dblX2Circle, double dblY2Circle, double dblX3Circle, double dblY3Circle) {
        double[] dblXCentrumYCentrumRadius = cFNThartvancirkelbepalen(dblX1Circle, dblY1Circle, dblX2Circle, dblY2Circle, dblX3Circle, dblY3Circle);
        return dblXCentrumYCentrumRadius;
    }

    public static double angleBetweenPoints(double dblXObject, double dblYObject, double dblXPerspective, double dblYPerspective) {
        double angle = cFNThoektussentweepuntenbepalen(dblXObject, dblYObject, dblXPerspective, dblYPerspective);
        return angle;
    }

    /**
     * Fires a single HTTP GET at params[0] in the background and ignores the result.
     */
    public static class HttpPingTask extends AsyncTask<String, Void, Void> {

        /**
         * The report argument is not stored or used.
         */
        public HttpPingTask(HLP_BER_geonometrie.Report pReport2) { }

        @Override
        public Void doInBackground(String... params) { // this runs in background
            try {
                // params[0] must hold the URL. With no parameters this throws, and the exception
                // is caught below.
                URL url = new URL(params[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Opening the input stream is what sends the request. The response body is never
                // read, and the stream is not closed here.
                urlConnection.getInputStream();
            } catch (Exception e) {
                // Every failure, including a bad URL or network errors, is only printed. The
                // caller is not told.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        }
    }

}
