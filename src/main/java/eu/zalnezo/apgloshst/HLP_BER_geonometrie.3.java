package eu.zalnezo.apgloshst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HLP_BER_geonometrie {

	//Helper functie: HLPBERgeonometriebepalenlijnofpunt
	//Deze functie bepaalt de ligging van een punt ten opzichte van de driehoek uit de eerste drie punten van de polygoon.
	//Het resultaat is ReturnValue = 1  -> het punt ligt niet in de driehoek
	//                       2  -> het punt ligt in de driehoek
	//                       4  -> het punt valt samen met een hoekpunt (of de driehoek is ontaard)
	//                       30 + VlakType -> het punt ligt op de lijn door een zijde
	//De punten in polygonSTR worden gescheiden door ^, de velden van een punt door |; veld 1 is x en veld 2 is y.
	//Alleen de punten 1, 2 en 3 worden gebruikt.
	public static int classifyPointPosition (double pointX, double pointY, String polygonSTR) {
		int ReturnValue = 1;
		List<String> POLYPOL = new ArrayList<String>();
		// Element 0 of the ^-split is skipped and only elements 1, 2 and 3 are read, so polygonSTR
		// needs at least four ^-separated parts or this throws ArrayIndexOutOfBoundsException.
		String ArrayPUNTreeks[] = polygonSTR.split("\\^");
		String Eerste = ArrayPUNTreeks[1];
		String Tweede = ArrayPUNTreeks[2];
		String Derde = ArrayPUNTreeks[3];
		String[] ArrayEerste = Eerste.split("\\|");
		String[] ArrayTweede = Tweede.split("\\|");
		String[] ArrayDerde = Derde.split("\\|");
		// Each of the three points must have at least four |-separated fields, because fields 0 to
		// 3 are rebuilt here even though only fields 1 and 2 are parsed as coordinates.
		String Punt1 = ArrayEerste[0] + "|" + ArrayEerste[1] + "|" + ArrayEerste[2] + "|" + ArrayEerste[3];
		String Punt2 = ArrayTweede[0] + "|" + ArrayTweede[1] + "|" + ArrayTweede[2] + "|" + ArrayTweede[3];
		String Punt3 = ArrayDerde[0] + "|" + ArrayDerde[1] + "|" + ArrayDerde[2] + "|" + ArrayDerde[3];
		POLYPOL.add(Punt1);
		POLYPOL.add(Punt2);
		POLYPOL.add(Punt3);
		//En aan de hand van die punten stellen we de vlakken op
		double Vlak1x = Double.parseDouble(ArrayEerste[1]);
		double Vlak1y = Double.parseDouble(ArrayEerste[2]);
		double Vlak2x = Double.parseDouble(ArrayTweede[1]);
		double Vlak2y = Double.parseDouble(ArrayTweede[2]);
		double Vlak3x = Double.parseDouble(ArrayDerde[1]);
		double Vlak3y = Double.parseDouble(ArrayDerde[2]);
		// ax is half the absolute cross product of the point with vertices 2 and 3, which is the
		// area of triangle (P, v2, v3). It is zero only when P lies on the infinite line through
		// v2 and v3, not just on that segment.
		double ax = (pointX*Vlak2y - pointY*Vlak2x) + (Vlak2x*Vlak3y - Vlak2y*Vlak3x) + (Vlak3x*pointY - Vlak3y*pointX);
		ax = Math.abs(ax/2);
		// ay is the area of triangle (P, v3, v1). It is zero when P lies on the line through v3
		// and v1.
		double ay = (Vlak3x*Vlak1y - Vlak3y*Vlak1x) + ((Vlak3y*pointX - Vlak3x*pointY) + (Vlak1x*pointY - Vlak1y*pointX));
		ay = Math.abs(ay/2);
		// az is the area of triangle (P, v1, v2). For v1=(0,0), v2=(4,0) and P=(2,0) it is
		// (0-0)+(0-0)+(0-0)=0, which gives VlakType 3.
		double az = (Vlak1y*pointX - Vlak1x*pointY) + ((pointY*Vlak2x - pointX*Vlak2y) + (Vlak1x*Vlak2y - Vlak1y*Vlak2x));
		az = Math.abs(az/2);
		// The order of the tests sets priority. VlakType 1 means the line v2-v3, 2 means v3-v1,
		// and 3 means v1-v2. VlakType 0 means all three areas are non-zero. These are exact double
		// comparisons, so a point that is almost on a line counts as off it.
		int VlakType = 3;
		if (ax == 0) {
			VlakType = 1;
		} else if (ay == 0) {
			VlakType = 2;
		} else if (az != 0) {
			VlakType = 0;
		}
		if (VlakType == 0) {
			// The ray test only runs when the point is on none of the three side lines. Any result
			// other than inside leaves ReturnValue at 1.
			if (isPointInPolygon(pointX, pointY, POLYPOL)) {
				ReturnValue = 2;
			}
		} else {
			//Bereken de oppervlaktes
			double ax1 = Double.parseDouble(ArrayEerste[1]);
			double ay1 = Double.parseDouble(ArrayEerste[2]);
			double Vlak1x1 = Double.parseDouble(ArrayTweede[1]);
			double Vlak1y1 = Double.parseDouble(ArrayTweede[2]);
			double ax2 = Double.parseDouble(ArrayTweede[1]);
			double ay2 = Double.parseDouble(ArrayTweede[2]);
			double Vlak1x2 = Double.parseDouble(ArrayDerde[1]);
			double Vlak1y2 = Double.parseDouble(ArrayDerde[2]);
			double ax3 = Double.parseDouble(ArrayDerde[1]);
			double ay3 = Double.parseDouble(ArrayDerde[2]);
			double Vlak1x3 = Double.parseDouble(ArrayEerste[1]);
			double Vlak1y3 = Double.parseDouble(ArrayEerste[2]);
			// These recompute the same three areas in the other vertex order: ax1 for (P,v1,v2),
			// ax2 for (P,v2,v3), ax3 for (P,v3,v1).
			ax1 = (ay1*pointX - ax1*pointY) + ((pointY*Vlak1x1 - pointX*Vlak1y1) + (ax1*Vlak1y1 - ay1*Vlak1x1));
			ax1 = Math.abs(ax1/2);
			ax2 = (Vlak1x2*pointY - Vlak1y2*pointX) + ((ax2*Vlak1y2 - ay2*Vlak1x2) + (pointX*ay2 - pointY*ax2));
			ax2 = Math.abs(ax2/2);
			ax3 = (ax3*Vlak1y3 - ay3*Vlak1x3) + ((ay3*pointX - ax3*pointY) + (pointY*Vlak1x3 - pointX*Vlak1y3));
			ax3 = Math.abs(ax3/2);
			//Geen twee oppervlaktes tegelijk nul: het punt ligt op een lijn
			if (ax1 + ax2 != 0 && ax2 + ax3 != 0 && ax3 + ax1 != 0) {
				ReturnValue = 0;
			}
			if (ReturnValue != 0) {
				ReturnValue = 4; //Samenvallend met een hoekpunt
			} else {
				// The result can be 31, 32 or 33 even when P lies on the extension of a side,
				// outside the triangle.
				ReturnValue = (VlakType + 30); //Op een lijn
			}
		}
		return ReturnValue;
	}

	//Helper functie: HLPBERgeonometriebepalenpuntinpolygoon
	//Deze functie bepaalt of een punt in een polygoon ligt
	public static boolean isPointInPolygon(double x, double y, List<String> POLYgoon) {
	    boolean Result = false;
	    // Intersections along +y axis only
	    boolean Gevonden = false;
	    double Oneven = 0;
	    // The edges are taken in list order, and the last point is joined back to the first to
	    // close the ring. An empty list skips the loop, leaves Oneven at 0 and returns false. Each
	    // entry needs x in field 1 and y in field 2.
	    for (int i = 0; i < POLYgoon.size(); i++) {
	    	String[] PUNTA;
	    	String PUNTB;
	    	String[] PUNTARRAY = new String[4];
	    	if (i == POLYgoon.size() - 1) {
	    		PUNTARRAY = POLYgoon.get(i).split("\\|");
	    		PUNTB = POLYgoon.get(0);
	    	} else {
	    		PUNTARRAY = POLYgoon.get(i).split("\\|");
	    		PUNTB = POLYgoon.get(i + 1);
	    	}
	    	PUNTA = PUNTARRAY;
	    	String[] PUNTARRAY2 = new String[4];
	    	PUNTARRAY2 = PUNTB.split("\\|");
	    	double xpointA = Double.parseDouble(PUNTA[1]);
	    	double ypointA = Double.parseDouble(PUNTA[2]);
	    	double xpointB = Double.parseDouble(PUNTARRAY2[1]);
	    	double ypointB = Double.parseDouble(PUNTARRAY2[2]);
	    	String xpointASTR = String.valueOf(xpointA);
	    	String ypointASTR = String.valueOf(ypointA);
	    	String xpointBSTR = String.valueOf(xpointB);
	    	String ypointBSTR = String.valueOf(ypointB);
	    	//Het punt ligt op een hoekpunt van de polygoon
	    	if (x == xpointA && y == ypointA) {
	    		Gevonden = true;
	    	} else if (x == xpointB && y == ypointB) {
	    		Gevonden = true;
	    	} else {
	    		//y-waarde van de lijn door A en B bij x
	    		double hellingcoefficient = cFNTonbekendeabepalen(xpointA, ypointA, xpointB, ypointB); 
				double intersection = hellingcoefficient * x;
				double verschil = ypointA - xpointA * hellingcoefficient;
				intersection += verschil;
				// An edge is counted when the line value at x is above y and falls between the
				// edge's two end y values, inclusive.
				if (intersection > y && !(intersection < ypointA && intersection < ypointB) && !(intersection > ypointA && intersection > ypointB)) {
					// A crossing exactly at an edge end counts as 0.5. A vertex shared by two
					// crossing edges then adds up to a single crossing.
					if (intersection == ypointA || intersection == ypointB) {
						Oneven += 0.5;
					} else {
						Oneven = Oneven + 1;
					}
				}
	    	}
		}
		if (!Gevonden) {
			// Point is inside if intersections are odd
	    	boolean Onevengetal;
	    	// The (int) cast truncates, so a leftover 0.5 is dropped. For example, 2.5 becomes 2,
	    	// which is even.
	    	if ((int) Oneven%2 != 0) {
	    		Onevengetal = true;
	    	} else {
	    		Onevengetal = false;
	    	}
	    	// An odd upward count is not accepted on its own. It is reset and must be confirmed by
	    	// an odd count along the downward direction.
	    	if (Onevengetal == true) {
	    		Oneven = 0;
	    	} else {
	    		Result = Onevengetal;
	    	}
	    	if (Onevengetal == true) {
	    		//Intersections along -y axis only
	    		Gevonden = false;
	    		Oneven = 0;
		    	for(int i = 0 ; i < POLYgoon.size(); i++) {
			    	String[] PUNTA;
			    	String PUNTB;
			    	String[] PUNTARRAY = new String[4];
			    	if (i == POLYgoon.size() - 1) {
			    		PUNTARRAY = POLYgoon.get(i).split("\\|");
			    		PUNTB = POLYgoon.get(0);
			    	} else {
			    		PUNTARRAY = POLYgoon.get(i).split("\\|");
			    		PUNTB = POLYgoon.get(i + 1);
			    	}
			    	PUNTA = PUNTARRAY;
			    	String[] PUNTARRAY2 = new String[4];
			    	PUNTARRAY2 = PUNTB.split("\\|");
			    	double xpointA = Double.parseDouble(PUNTA[1]);
			    	double ypointA = Double.parseDouble(PUNTA[2]);
			    	double xpointB = Double.parseDouble(PUNTARRAY2[1]);
			    	double ypointB = Double.parseDouble(PUNTARRAY2[2]);
			    	String xpointASTR = String.valueOf(xpointA);
			    	String ypointASTR = String.valueOf(ypointA);
			    	String xpointBSTR = String.valueOf(xpointB);
			    	String ypointBSTR = String.valueOf(ypointB);
			    	//Het punt ligt op een hoekpunt van de polygoon
			    	if (x == xpointA && y == ypointA) {
			    		Gevonden = true;
			    	} else if (x == xpointB && y == ypointB) {
			    		Gevonden = true;
			    	} else {
						double hellingcoefficient = cFNTonbekendeabepalen(xpointA, ypointA, xpointB, ypointB); 
						double intersection = hellingcoefficient * x;
						double verschil = ypointA - xpointA * hellingcoefficient;
						intersection += verschil;
						// This mirrors the upward test, counting line values below y that lie
						// within the edge's y range.
						if(intersection < y && !(intersection > ypointA && intersection > ypointB) && !(intersection < ypointA && intersection < ypointB)) {
							if (intersection == ypointA || intersection == ypointB) {
								Oneven += 0.5;
							} else {
								Oneven = Oneven + 1;
			    			}
				    	}
			    	}
			    }
		    	// Result is true only if both directions give odd counts and no vertex was hit in
		    	// either pass.
		    	if (Gevonden == false) {
		    		if ((int) Oneven%2 != 0) {
		    			Result = true;
		    		} else {
		    			Result = false;
		    		}
		    	}
		    }
		}
	    return Result;
	}

	//Helper functie: HLPBERgeonometriebepalendriedimensionaal
	//Deze functie bepaalt een 3-dimensionale ligging
	public static double[] trilaterate(double Secundaires, double Tmp_OCS_pnt_stok_1_X, double Tmp_OCS_pnt_stok_1_Y, double Tmp_OCS_pnt_stok_1_Z, double Tmp_OCS_pnt_stok_2_X, double Tmp_OCS_pnt_stok_2_Y, double Tmp_OCS_pnt_stok_2_Z, double Tmp_OCS_pnt_stok_3_X, double Tmp_OCS_pnt_stok_3_Y, double Tmp_OCS_pnt_stok_3_Z) {
		double CorrectieDOUBLEWaarde = 0.02;
		double Tmp_OCS_Pointed_X = 0;
		double Tmp_OCS_Pointed_Y = 0;
		double Tmp_OCS_Pointed_Z = 0;
		double INTERDOUBLEX_RPUNT = 0;
		double INTERDOUBLEY_RPUNT = 0;
		double INTERDOUBLEZ_RPUNT = 0;
		List<Double> Teveel_X_DOUBLE = new ArrayList<Double>();
		List<Double> Teveel_Z_DOUBLE = new ArrayList<Double>();
		
		List<Double> FOUTWAARDE_WERK = new ArrayList<Double>();
		List<Double> FOUTX_DOUBLE = new ArrayList<Double>();
		List<Double> FOUTY_DOUBLE = new ArrayList<Double>();
		List<Double> FOUTZ_DOUBLE = new ArrayList<Double>();
		double FOUTLIJN = 10;
		double VORIGEFOUTLIJN = 11;
		double INTERpunt_X_W = (Tmp_OCS_pnt_stok_1_X + Tmp_OCS_pnt_stok_2_X + Tmp_OCS_pnt_stok_3_X)/3;
		double INTERpunt_Y_W = (Tmp_OCS_pnt_stok_1_Y + Tmp_OCS_pnt_stok_2_Y + Tmp_OCS_pnt_stok_3_Y)/3;
		// The start point is the centroid of the three points, lowered by Secundaires in Z.
		double INTERpunt_Z_W = (Tmp_OCS_pnt_stok_1_Z + Tmp_OCS_pnt_stok_2_Z + Tmp_OCS_pnt_stok_3_Z)/3 - Secundaires;
		Teveel_Z_DOUBLE.add(Tmp_OCS_pnt_stok_1_Z);
		Teveel_Z_DOUBLE.add(Tmp_OCS_pnt_stok_2_Z);
		Teveel_Z_DOUBLE.add(Tmp_OCS_pnt_stok_3_Z);
		// This is the lowest input Z, used later as the ceiling for the Z scan.
		double INTERDOUBLEZ_PUNT = Collections.min(Teveel_Z_DOUBLE);
		int aantal = 0;
		//Doorgaan zolang de fout nog afneemt
		while (FOUTLIJN < VORIGEFOUTLIJN && aantal < 1000) {
			aantal++;
			VORIGEFOUTLIJN = FOUTLIJN;
			//plaats de interpunten op oorspronkelijke waardes
			FOUTWAARDE_WERK = new ArrayList<Double>();
			FOUTX_DOUBLE = new ArrayList<Double>();
			FOUTY_DOUBLE = new ArrayList<Double>();
			FOUTZ_DOUBLE = new ArrayList<Double>();
			//Bepaal de X-coordinaat
			double INTERDOUBLE_X_PUNT = INTERpunt_X_W - Secundaires;
			double INTERDOUBLE_X_EINDPUNT = INTERpunt_X_W + Secundaires;
			// The X scan samples [centre - S, centre + S) in 0.01 steps. With S = 1 that is about
			// 200 samples. The score is the worst of the three deviations |S - distance|.
			while (INTERDOUBLE_X_PUNT < INTERDOUBLE_X_EINDPUNT) {
				INTERDOUBLEX_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_1_X - INTERDOUBLE_X_PUNT,2) + Math.pow(Tmp_OCS_pnt_stok_1_Y - INTERpunt_Y_W,2) + Math.pow(Tmp_OCS_pnt_stok_1_Z - INTERpunt_Z_W,2));
				INTERDOUBLEY_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_2_X - INTERDOUBLE_X_PUNT,2) + Math.pow(Tmp_OCS_pnt_stok_2_Y - INTERpunt_Y_W,2) + Math.pow(Tmp_OCS_pnt_stok_2_Z - INTERpunt_Z_W,2));
				INTERDOUBLEZ_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_3_X - INTERDOUBLE_X_PUNT,2) + Math.pow(Tmp_OCS_pnt_stok_3_Y - INTERpunt_Y_W,2) + Math.pow(Tmp_OCS_pnt_stok_3_Z - INTERpunt_Z_W,2));
				double INTERDOUBLEX_TP = Math.abs(Secundaires - INTERDOUBLEX_RPUNT);
				double INTERDOUBLEY_TP = Math.abs(Secundaires - INTERDOUBLEY_RPUNT);
				double INTERDOUBLEZ_TP = Math.abs(Secundaires - INTERDOUBLEZ_RPUNT);
				Teveel_X_DOUBLE = new ArrayList<Double>();
				Teveel_X_DOUBLE.add(INTERDOUBLEX_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEY_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEZ_TP);
				FOUTWAARDE_WERK.add(Collections.max(Teveel_X_DOUBLE));
				FOUTX_DOUBLE.add(INTERDOUBLE_X_PUNT);
				FOUTY_DOUBLE.add(INTERpunt_Y_W);
				FOUTZ_DOUBLE.add(INTERpunt_Z_W);
				INTERDOUBLE_X_PUNT += 0.01;
			}
			int GEFILTERDEPUNT_Y_WERK = FOUTWAARDE_WERK.indexOf(Collections.min(FOUTWAARDE_WERK));
			double GEFILTERDEPUNT_Y_WERK_X = FOUTX_DOUBLE.get(GEFILTERDEPUNT_Y_WERK);
			// The Y scan is centred on the best candidate found so far, keeping its X and Z.
			double GEFILTERDEPUNT_Y_WERK_Y = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Y_WERK) - Secundaires;
			double GEFILTERDEPUNT_Y_WERK_Z = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Y_WERK);
			double GEFILTERDEPUNT_Y_WERK_EIND = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Y_WERK) + Secundaires;
			//Bepaal de Y-coordinaat
			while (GEFILTERDEPUNT_Y_WERK_Y < GEFILTERDEPUNT_Y_WERK_EIND) {
				INTERDOUBLEX_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_1_X - GEFILTERDEPUNT_Y_WERK_X,2) + Math.pow(Tmp_OCS_pnt_stok_1_Y - GEFILTERDEPUNT_Y_WERK_Y,2) + Math.pow(Tmp_OCS_pnt_stok_1_Z - GEFILTERDEPUNT_Y_WERK_Z,2));
				INTERDOUBLEY_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_2_X - GEFILTERDEPUNT_Y_WERK_X,2) + Math.pow(Tmp_OCS_pnt_stok_2_Y - GEFILTERDEPUNT_Y_WERK_Y,2) + Math.pow(Tmp_OCS_pnt_stok_2_Z - GEFILTERDEPUNT_Y_WERK_Z,2));
				INTERDOUBLEZ_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_3_X - GEFILTERDEPUNT_Y_WERK_X,2) + Math.pow(Tmp_OCS_pnt_stok_3_Y - GEFILTERDEPUNT_Y_WERK_Y,2) + Math.pow(Tmp_OCS_pnt_stok_3_Z - GEFILTERDEPUNT_Y_WERK_Z,2));
				double INTERDOUBLEX_TP = Math.abs(Secundaires - INTERDOUBLEX_RPUNT);
				double INTERDOUBLEY_TP = Math.abs(Secundaires - INTERDOUBLEY_RPUNT);
				double INTERDOUBLEZ_TP = Math.abs(Secundaires - INTERDOUBLEZ_RPUNT);
				Teveel_X_DOUBLE = new ArrayList<Double>();
				Teveel_X_DOUBLE.add(INTERDOUBLEX_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEY_TP);
				Teveel_X_DOUBLE.add(INTERDOUBLEZ_TP);
				FOUTWAARDE_WERK.add(Collections.max(Teveel_X_DOUBLE));
				FOUTX_DOUBLE.add(GEFILTERDEPUNT_Y_WERK_X);
				FOUTY_DOUBLE.add(GEFILTERDEPUNT_Y_WERK_Y);
				FOUTZ_DOUBLE.add(GEFILTERDEPUNT_Y_WERK_Z);
				GEFILTERDEPUNT_Y_WERK_Y += 0.01;
			}
			int GEFILTERDEPUNT_Z_WERK = FOUTWAARDE_WERK.indexOf(Collections.min(FOUTWAARDE_WERK));
			double GEFILTERDEPUNT_X_WERK = FOUTX_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			double GEFILTERDEPUNT_T_WERK = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			double GEFILTERDEPUNT_Z_WERK_Z = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Z_WERK) - Secundaires;
			double GEFILTERDEPUNT_Z_WERK_EINDPUNT = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Z_WERK) + Secundaires;
			//Bepaal de Z-coordinaat
			while (GEFILTERDEPUNT_Z_WERK_Z < GEFILTERDEPUNT_Z_WERK_EINDPUNT) {
				INTERDOUBLEX_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_1_X - GEFILTERDEPUNT_X_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_1_Y - GEFILTERDEPUNT_T_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_1_Z - GEFILTERDEPUNT_Z_WERK_Z,2));
				INTERDOUBLEY_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_2_X - GEFILTERDEPUNT_X_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_2_Y - GEFILTERDEPUNT_T_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_2_Z - GEFILTERDEPUNT_Z_WERK_Z,2));
				INTERDOUBLEZ_RPUNT = Math.sqrt(Math.pow(Tmp_OCS_pnt_stok_3_X - GEFILTERDEPUNT_X_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_3_Y - GEFILTERDEPUNT_T_WERK,2) + Math.pow(Tmp_OCS_pnt_stok_3_Z - GEFILTERDEPUNT_Z_WERK_Z,2));
				double INTERDOUBLEX_TP = Math.abs(Secundaires - INTERDOUBLEX_RPUNT);
				double INTERDOUBLEY_TP = Math.abs(Secundaires - INTERDOUBLEY_RPUNT);
				double INTERDOUBLEZ_TP = Math.abs(Secundaires - INTERDOUBLEZ_RPUNT);
				// Z samples above the lowest input Z are not recorded, and the scan ends there.
				// The chosen point therefore never lies above the lowest of the three points,
				// unless an earlier scan already chose one.
				if (GEFILTERDEPUNT_Z_WERK_Z > INTERDOUBLEZ_PUNT) {
					//Boven het laagste stokpunt: stop met zoeken
					GEFILTERDEPUNT_Z_WERK_Z = GEFILTERDEPUNT_Z_WERK_EINDPUNT;
				} else {
					Teveel_X_DOUBLE = new ArrayList<Double>();
					Teveel_X_DOUBLE.add(INTERDOUBLEX_TP);
					Teveel_X_DOUBLE.add(INTERDOUBLEY_TP);
					Teveel_X_DOUBLE.add(INTERDOUBLEZ_TP);
					FOUTWAARDE_WERK.add(Collections.max(Teveel_X_DOUBLE));
					FOUTX_DOUBLE.add(GEFILTERDEPUNT_X_WERK);
					FOUTY_DOUBLE.add(GEFILTERDEPUNT_T_WERK);
					FOUTZ_DOUBLE.add(GEFILTERDEPUNT_Z_WERK_Z);
				}
				GEFILTERDEPUNT_Z_WERK_Z += 0.01;
			}
			GEFILTERDEPUNT_Z_WERK = FOUTWAARDE_WERK.indexOf(Collections.min(FOUTWAARDE_WERK));
			INTERpunt_X_W = FOUTX_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			INTERpunt_Y_W = FOUTY_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			INTERpunt_Z_W = FOUTZ_DOUBLE.get(GEFILTERDEPUNT_Z_WERK);
			// FOUTLIJN is the smallest worst-case deviation of this pass. The point stored above
			// already matches it, even when this ends the loop.
			FOUTLIJN = Collections.min(FOUTWAARDE_WERK);
		}
		
		Tmp_OCS_Pointed_X = INTERpunt_X_W;
		Tmp_OCS_Pointed_Y = INTERpunt_Y_W;
		Tmp_OCS_Pointed_Z = INTERpunt_Z_W;
		double[] output = new double[4];
		output[0] = Tmp_OCS_Pointed_X;
		output[1] = Tmp_OCS_Pointed_Y;
		output[2] = Tmp_OCS_Pointed_Z;
		//output[3] = 1 als de resterende fout groter is dan de correctiewaarde
		if (FOUTLIJN > CorrectieDOUBLEWaarde) {
			output[3] = 1;
		} else {
			output[3] = 0;
		}
		return output;
	}

	public static double getLongitudeLatitudeRatio(double latitude) {
		return cFNTverhoudinglongitudelatitudebepalen(latitude);
	}
	public static double getEarthRadius() {
		return cFNTaardestraal();
	}

	public static float distanceBetweenLatLon(double lat1, double lon1, double lat2, double lon2 ) {
		return cFNTafstandtussenpuntenbepalenmetlatenlon(lat1, lon1, lat2, lon2);
	}

	public static native double cFNTaardestraal();

	public static native float cFNTafstandtussenpuntenbepalenmetlatenlon(double lat1, double lon1, double lat2, double lon2);

	public static native double cFNTafstandtussentweepuntenbepalen(double x1, double y1, double x2, double y2);

	public static native double cFNTbooglengteelipsebepalen(double A, double B, double latitude);

	public static native double[] cFNTcoordinaatvanOCSnaarWCS(double x, double y, double z, double ox, double oy, double oz);

	public static native double[] cFNTcoordinaatvanWCSnaarOCS(double x, double y, double z, double ox, double oy, double oz);

	public static native double[] cFNTcoordinatenbepalenmethoekafstandxy(double x, double y, double alpha, double distance);

	public static native double[] cFNThartvancirkelbepalen(double x1, double y1, double x2, double y2, double x3, double y3);

	public static native double cFNThoekelipsebepalen(double A, double B, double arclength);

	public static native double cFNThoektussentweepuntenbepalen(double x1, double y1, double x2, double y2);

	public static native double cFNThoekvanlijnbepalenmetxy(double x1, double y1, double x2, double y2);

	public static native double[] cFNTkruispuntlijnenbepalen(double x11, double y11, double x12, double y12, double x21, double y21, double x22, double y22);

	public static native double cFNTonbekendeabepalen(double x1, double y1, double x2, double y2);

	public static native double[] cFNTonbekendenvlakvergelijkingbepalen(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3);

	public static native double cFNTstraalelipsebepalen(double A, double B, double latitude);

	public static native double cFNTverhoudinglongitudelatitudebepalen(double latitude);

	//Helper functie: HLPgeonometriebepalentweedimensionaal
	//Deze functie  bepaalt de afstand tussen 2 punten in het platte vlak (2-dimensionaal)
	public static double distanceBetweenTwoPoints(double dragPT0_X, double dragPT0_Y, double dragPT1_X, double dragPT1_Y) {
		//2-coordinaten
		return cFNTafstandtussentweepuntenbepalen(dragPT0_X, dragPT0_Y, dragPT1_X, dragPT1_Y);
	}

	//Helper functie: HLPBERgeonometriebepalendriedimensionaal
	//Deze functie bepaalt de afstand tussen 2 punten in de ruimte (3-dimensionaal)
	public static double distance3D(double pointA_x, double pointA_y, double pointA_z, double pointB_x, double pointB_y, double pointB_z) {
		return Math.sqrt(Math.pow(pointA_x - pointB_x, 2) + Math.pow(pointA_y - pointB_y, 2) + Math.pow(pointA_z - pointB_z, 2));
	}

	//Helper functie: HLPgeonometriebepalenobjectcoordinatenstelsel
	//Deze functie bepaalt de coordinaat van een object coordinatenstelsel naar de world coordinatenstelsel
	public static double[] ocsToWcs(double RAWpuntX, double RAWpuntY, double RAWpuntZ, double originpuntX, double originpuntY, double originpuntZ) {
		return cFNTcoordinaatvanOCSnaarWCS(RAWpuntX, RAWpuntY, RAWpuntZ, originpuntX, originpuntY, originpuntZ);
	}

	//Helper functie: HLPBERgeonometriebepalenobjectcoordinatenstelsel
	//Deze functie bepaalt de coordinaat van een world coordinatenstelsel naar de object coordinatenstelsel
	public static double[] wcsToOcs(double RAWpuntX, double RAWpuntY, double RAWpuntZ, double originpuntX, double originpuntY, double originpuntZ) {
		return cFNTcoordinaatvanWCSnaarOCS(RAWpuntX, RAWpuntY, RAWpuntZ, originpuntX, originpuntY, originpuntZ);
	}

	//Deze functie bepaalt de coordinaten van een punt vanuit een punt, een hoek en een afstand in het platte vlak
	public static double[] coordinateFromAngleDistance(double pointX, double pointY, double alpha, double distance) {
		return cFNTcoordinatenbepalenmethoekafstandxy(pointX, pointY, alpha, distance);
	}

	//Helper functie: HLPBERgeonometriebepalencoordinatenbijgeg1.2
	//Deze functie bepaalt het extra punt naar een vastgestelde afstand
	public static double[] computeEllipsoidCoordinates(String PTDRAGELIPWGS84X1, String PTDRAGELIPWGS84Y1, String PTDRAGELIPWGS84Z1, String PTDRAGELIPWGS84X2, String PTDRAGELIPWGS84Y2, String PTDRAGELIPWGS84Z2, String PTDRAGELIPWGS84BIG) {
		double[] PTDRAGFUNKRM = new double[4];
		// If any input is empty, the result is the all-zero array. A non-numeric string throws
		// NumberFormatException. output[3] is never set here and stays 0.
		if (PTDRAGELIPWGS84X1.length() >= 1 && PTDRAGELIPWGS84Y1.length() >= 1 && PTDRAGELIPWGS84Z1.length() >= 1 && PTDRAGELIPWGS84X2.length() >= 1 && PTDRAGELIPWGS84Y2.length() >= 1 && PTDRAGELIPWGS84Z2.length() >= 1 && PTDRAGELIPWGS84BIG.length() >= 1) {
			// These are the WGS84 semi-major and semi-minor axes in metres.
			double dragELLIPSKEERWAARDEA = 6378137;
			double dragELLIPSKEERWAARDEB = 6356752.3142;
			double dragPOINT_PHI1 = Double.parseDouble(PTDRAGELIPWGS84X1);
			double dragPOINT_LAM1 = Double.parseDouble(PTDRAGELIPWGS84Y1);
			double dragPOINT_HE1 = Double.parseDouble(PTDRAGELIPWGS84Z1);
			double dragPOINT_PHI2 = Double.parseDouble(PTDRAGELIPWGS84X2);
			double dragPOINT_LAM2 = Double.parseDouble(PTDRAGELIPWGS84Y2);
			double dragPOINT_HE2 = Double.parseDouble(PTDRAGELIPWGS84Z2);
			double dragPOINT_LAM_TOTAAL = Double.parseDouble(PTDRAGELIPWGS84BIG);
			double dragLAM_GEM = (dragPOINT_LAM1 + dragPOINT_LAM2)/2;
			double dragMERID_ARC_QD1 = cFNTbooglengteelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI1);
			// The parallel arc of point 1 is measured from the mean longitude and converted from
			// degrees with radius * 2π / 360.
			double dragPAR_ARC_QD1 = (dragPOINT_LAM1 - dragLAM_GEM) * (cFNTstraalelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI1)*(2*Math.PI)/360);
			double dragMERID_ARC_QD2 = cFNTbooglengteelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI2);
			// This value is taken relative to point 1's parallel arc, so it already holds the
			// east-west offset between the two points.
			double dragPAR_ARC_QD2 = (dragPOINT_LAM2- dragLAM_GEM) * (cFNTstraalelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragPOINT_PHI2)*(2*Math.PI)/360) - dragPAR_ARC_QD1;
			// dragARC is the straight-line length between the points across meridian arc, parallel
			// arc and height. If the two points coincide it is 0, and the divisions below give NaN
			// or Infinity.
			double dragARC = Math.sqrt(Math.pow(dragPAR_ARC_QD2 ,2)+ Math.pow(dragMERID_ARC_QD2 - dragMERID_ARC_QD1, 2) + Math.pow(dragPOINT_HE2 - dragPOINT_HE1, 2));
			//Afstand vanaf het eerste punt: de opgegeven afstand voorbij het tweede punt
			double dragAFSTAND = dragPOINT_LAM_TOTAAL + dragARC;
			// Latitude is found by stepping along the meridian in the direction from point 1 to
			// point 2 by dragAFSTAND, then converting the arc back to an angle.
			double ddragPHI = cFNThoekelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, dragMERID_ARC_QD1 + (dragMERID_ARC_QD2 - dragMERID_ARC_QD1) / dragARC * dragAFSTAND);
			// The parallel offset is scaled the same way and converted back to degrees with the
			// radius at the new latitude, then shifted back by the mean longitude.
			double ddrafLAM = (dragPAR_ARC_QD1 + dragPAR_ARC_QD2 / dragARC * dragAFSTAND) * 360 / (cFNTstraalelipsebepalen(dragELLIPSKEERWAARDEA, dragELLIPSKEERWAARDEB, ddragPHI) * (2 * Math.PI)) + dragLAM_GEM;
			double ddragEL = dragPOINT_HE1 + ((dragPOINT_HE2 - dragPOINT_HE1) / dragARC) * dragAFSTAND;
			PTDRAGFUNKRM[0] = ddragPHI;
			PTDRAGFUNKRM[1] = ddrafLAM;
			PTDRAGFUNKRM[2] = ddragEL;
		}
		return PTDRAGFUNKRM;
	}

	//Deze functie zet decimale graden om naar graden, minuten en seconden
	public static String[] toDegreesMinutesSeconds(double DRAG_WGS84_L) {
		String[] Result = new String[3];
		// Math.floor rounds towards negative infinity, so negative input keeps positive minutes.
		// For example, -1.5 gives -2 degrees and 30 minutes.
		int DRAGTMP_GRAAD = (int) Math.floor(DRAG_WGS84_L);
		double DRAGTMP_MINUUTTMP0 = (DRAG_WGS84_L - DRAGTMP_GRAAD) * 60;
		int DRAGTMP_MINUUT = (int) Math.floor(DRAGTMP_MINUUTTMP0);
		// For 52.5125 this gives 52 degrees, 30 minutes and about 45 seconds. The seconds keep
		// their fraction and floating-point noise.
		double DRAGTMP_SEC = (DRAGTMP_MINUUTTMP0 - DRAGTMP_MINUUT) * 60;
		Result[0] = String.valueOf(DRAGTMP_GRAAD);
		Result[1] = String.valueOf(DRAGTMP_MINUUT);
		Result[2] = String.valueOf(DRAGTMP_SEC);
		return Result;
	}
}
