package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import eu.zalnezo.nestleon2go.R;

import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HLP_BER_geonometrie {
    /**
     * Builds a triangulation of the points in puntenList, clipped to the polygon in randList.
     * Every point string has the form "id|x|y|z". Ids must be integers, and randList needs at
     * least three entries. An empty puntenList makes Collections.max throw NoSuchElementException.
     * Recursive calls pass the same list as both points and boundary. The result holds one entry
     * per kept triangle, in the form "n^corner^corner^corner", with n counting from 0.
     */
    public static List<String> buildTriangles(Context CONTEXT, List<String> puntenList, List<String> randList) {
        double px,py,pz;
        String[] tmppuntdet;
        int i,i2,iNx,ir,puntindex;
        String psg;
        DecimalFormat df6 = new DecimalFormat("#.####");
        df6.setRoundingMode(RoundingMode.HALF_UP);
        List<String> nulList = new ArrayList<String>();
        List<String> puntenlijst = new ArrayList<String>();
        List<String> drielijst = new ArrayList<String>();
        List<String> drieDetList = new ArrayList<String>();
        List<String> rechtList = new ArrayList<String>();
        // bepalen pyl.richting rand
        String[] rand1det = randList.get(0).split("\\|"); double rx1 = Double.parseDouble(rand1det[1]); double ry1 = Double.parseDouble(rand1det[2]);
        String[] rand2det = randList.get(1).split("\\|"); double rx2 = Double.parseDouble(rand2det[1]); double ry2 = Double.parseDouble(rand2det[2]);
        String[] rand3det = randList.get(2).split("\\|"); double rx3 = Double.parseDouble(rand3det[1]); double ry3 = Double.parseDouble(rand3det[2]);
        // This is the shoelace sign of the first three boundary points only. A positive value
        // means counter-clockwise, so the boundary is reversed and later steps always see it in
        // the other turning direction. A concave first corner decides the direction by itself.
        Boolean isCCW = (rx1 * ry2 + (rx3 * ry1 + (rx2 * ry3 - ry2 * rx3 - ry3 * rx1)) - ry1 * rx2) > 0;
        if (isCCW == true) {
            // randen andersom maken
            List<String> omgekeerd = new ArrayList<String>(); for (int rl=randList.size(); rl > 0; rl--) { psg = randList.get(rl-1); omgekeerd.add(psg); }
            randList = omgekeerd;
        }
        // punten omsluitende rechthoek genereren en toevoegen met hoogte 0
        List<Double> rectx = new ArrayList<Double>();
        List<Double> recty = new ArrayList<Double>();
        // Remembers the highest input id so the four rectangle corners can take ids maxid+1 to
        // maxid+4 without clashing with input points.
        int maxid = 0;
        for (i=0; i < puntenList.size(); i++) { psg = puntenList.get(i); puntenlijst.add(psg);
            // extremen punten bepalen
            String[] tmp1 = psg.split("\\|");
            px = Double.parseDouble(tmp1[1]); py = Double.parseDouble(tmp1[2]); rectx.add(px); recty.add(py);
            // id max bepalen
            iNx = Integer.parseInt(tmp1[0]);
            if (iNx > maxid) maxid = iNx;
        }
        // Pads the point extent by 10000 on every side, so the rectangle lies far outside all
        // points. For example, x from 0 to 50 gives xmin -10000 and xmax 10050. The top margin
        // uses boven and the other sides use rand, both 10000.
        double boven = 10000; double rand = 10000;
        double maxx = Collections.max(rectx); double minx = Collections.min(rectx);
        double maxy = Collections.max(recty); double miny = Collections.min(recty);
        double xmax = maxx + rand; double xmin = minx - rand;
        double ymax = maxy + boven; double ymin = miny - rand;
        // naar rechtlijst voor begrenzing
        rechtList.add((maxid + 1) + "|" + xmin + "|" + ymin + "|0");
        rechtList.add((maxid + 2) + "|" + xmin + "|" + ymax + "|0");
        rechtList.add((maxid + 3) + "|" + xmax + "|" + ymax + "|0");
        rechtList.add((maxid + 4) + "|" + xmax + "|" + ymin + "|0");
        // hoekpunten rechthoek achter de puntenlijst plaatsen
        for  (ir=0; ir < rechtList.size(); ir++) {
            psg = rechtList.get(ir);
            puntenlijst.add(psg);
        }
        // 1e vooraf enig drieDetLijst vormen (nou even 4 stuks)
        tmppuntdet = puntenlijst.get(0).split("\\|");
        double[] cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmin, ymin, xmin, ymax);
        double midx = cC[0];
        double midy = cC[1];
        // The seed circles are rounded to 3 decimals, while later circles use 4. Their values
        // therefore never match the duplicate test exactly.
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        double radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(0) + "~" + rechtList.get(1);
        drieDetList.add(psg);
        cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmin, ymax, xmax, ymax);
        midx = cC[0];
        midy = cC[1];
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(1) + "~" + rechtList.get(2);
        drieDetList.add(psg);
        cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmax, ymax, xmax, ymin);
        midx = cC[0];
        midy = cC[1];
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(2) + "~" + rechtList.get(3);
        drieDetList.add(psg);
        cC = circleCentre(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), xmax, ymin, xmin, ymin);
        midx = cC[0];
        midy = cC[1];
        midx = Math.round(midx * 1000)/(double)1000; midy = Math.round(midy * 1000)/(double)1000;
        radius = Math.round(distanceBetweenTwoPoints(Double.parseDouble(tmppuntdet[1]), Double.parseDouble(tmppuntdet[2]), midx, midy) * 1000)/(double)1000;
        psg = midx + "~" + midy + "~" + radius + "~" + puntenlijst.get(0) + "~" + rechtList.get(3) + "~" + rechtList.get(0);
        drieDetList.add(psg);
        // driehoekenlijst maken
        String[] dets;
        // Starts at 1 because point 0 is already a corner of every seed triangle.
        for (i=1; i < puntenlijst.size() - 4; i++) {
            // voortgang tonen
            psg = CONTEXT.getResources().getString(R.string.STR_driehoeken_maken) + " " + String.valueOf(i) + "/" + String.valueOf(puntenlijst.size());
            // Progress text is written to a static field that other code can read while this runs.
            Zalnezo_HST.waitScreenTitle = psg;
            psg = puntenlijst.get(i);
            tmppuntdet = psg.split("\\|");
            px = Double.parseDouble(tmppuntdet[1]); py = Double.parseDouble(tmppuntdet[2]); pz = Double.parseDouble(tmppuntdet[3]); puntindex = Integer.parseInt(tmppuntdet[0]);
            // kijken welke driehoek in conflict is, deze opheffen en nieuwe triangulatie geven
            List<String> dtriadd = new ArrayList<String>();
            // Walks backwards so that removing the current entry and appending new ones does not
            // shift entries not yet visited. New triangles are appended past the current index and
            // are not tested against this point.
            for (int idri=drieDetList.size(); idri > 0; idri--) {
                int droplocatie = idri-1;
                dets = drieDetList.get(droplocatie).split("\\~");
                double dist = distanceBetweenTwoPoints(Double.parseDouble(dets[0]), Double.parseDouble(dets[1]), px, py);
                // The test is strict, so a point lying exactly on a circumcircle leaves that
                // triangle alone.
                if (dist < Double.parseDouble(dets[2])) {
                    // triang conflict
                    String punt1 = dets[3]; String[] dets1 = punt1.split("\\|"); String punt2 = dets[4]; String[] dets2 = punt2.split("\\|"); String punt3 = dets[5]; String[] dets3 = punt3.split("\\|");
                    // te verwijderen driehoek
                    drieDetList.remove(idri-1);
                    // driehoeken met hoekpunt op het nieuwe punt
                    // dr1 met punt += dets1 dets2
                    double[] cc = circleCentre(px, py, Double.parseDouble(dets1[1]), Double.parseDouble(dets1[2]), Double.parseDouble(dets2[1]), Double.parseDouble(dets2[2]));
                    double cx1 = cc[0];
                    double cy1 = cc[1];
                    // Rounds to 4 decimals, half up, so that circles computed from different
                    // triangles compare equal with ==. For example, 1.23456 becomes "1.2346". The
                    // comma is replaced because DecimalFormat follows the default locale, which
                    // may use a comma as the decimal separator.
                    cx1 = Double.parseDouble(df6.format(cx1).replace(",","."));
                    cy1 = Double.parseDouble(df6.format(cy1).replace(",","."));
                    double radius1 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(px, py, cx1, cy1)).replace(",","."));
                    // dr1 met punt += dets2 dets3
                    cc = circleCentre(px, py, Double.parseDouble(dets2[1]), Double.parseDouble(dets2[2]), Double.parseDouble(dets3[1]), Double.parseDouble(dets3[2]));
                    double cx2 = cc[0];
                    double cy2 = cc[1];
                    cx2 = Double.parseDouble(df6.format(cx2).replace(",","."));
                    cy2 = Double.parseDouble(df6.format(cy2).replace(",","."));
                    double radius2 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(px, py, cx2, cy2)).replace(",","."));
                    // dr1 met punt += dets3 dets1
                    cc = circleCentre(px, py, Double.parseDouble(dets3[1]), Double.parseDouble(dets3[2]), Double.parseDouble(dets1[1]), Double.parseDouble(dets1[2]));
                    double cx3 = cc[0];
                    double cy3 = cc[1];
                    cx3 = Double.parseDouble(df6.format(cx3).replace(",","."));
                    cy3 = Double.parseDouble(df6.format(cy3).replace(",","."));
                    double radius3 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(px, py, cx3, cy3)).replace(",","."));
                    // alleen toevoegen indien geen dubbels ontstaan, bestaande dubbels verwijderen
                    Boolean tri1ok = true; Boolean tri2ok = true; Boolean tri3ok = true;
                    // If an identical circle (same centre and radius) already exists, the new
                    // triangle was also produced from another conflicting triangle that shares its
                    // edge. The existing one is removed and the new one is not added, so both
                    // copies disappear.
                    for (int idri2=drieDetList.size(); idri2 > 0; idri2--) {
                        dets = drieDetList.get(idri2-1).split("\\~");
                        if (cx1 == Double.parseDouble(dets[0])) { if (cy1 == Double.parseDouble(dets[1])) { if (radius1 == Double.parseDouble(dets[2])) { tri1ok = false; drieDetList.remove(idri2-1); } } }
                        if (cx2 == Double.parseDouble(dets[0])) { if (cy2 == Double.parseDouble(dets[1])) { if (radius2 == Double.parseDouble(dets[2])) { tri2ok = false; drieDetList.remove(idri2-1); } } }
                        if (cx3 == Double.parseDouble(dets[0])) { if (cy3 == Double.parseDouble(dets[1])) { if (radius3 == Double.parseDouble(dets[2])) { tri3ok = false; drieDetList.remove(idri2-1); } } }
                    }
                    if (tri1ok == true) { // dr1 toevoegen
                        psg = cx1 + "~" + cy1 + "~" + radius1 + "~" + puntenlijst.get(i) + "~" + punt1 + "~" + punt2;
                        drieDetList.add(psg);
                    }
                    if (tri2ok == true) { // dr2 toevoegen
                        psg = cx2 + "~" + cy2 + "~" + radius2 + "~" + puntenlijst.get(i) + "~" + punt2 + "~" + punt3;
                        drieDetList.add(psg);
                    }
                    if (tri3ok == true) { // dr3 toevoegen
                        psg = cx3 + "~" + cy3 + "~" + radius3 + "~" + puntenlijst.get(i) + "~" + punt3 + "~" + punt1;
                        drieDetList.add(psg);
                    }
                }
            }
        }
        // opschonen conflictdriehoekenlijst
        // eventueel nog driehoken met tegengestelde volgorde-id opheffen
        // voor ieder id<id<id bepalen of deze in de lijst voorkomt
        List<String> outerDri = new ArrayList<String>();
        List<String> idlijst = new ArrayList<String>();
        String[] det1;
        for (int id=0; id < drieDetList.size(); id++) {
            String[] dets1 = drieDetList.get(id).split("\\~"); String[] det1c1 = dets1[3].split("\\|"); String[] det1c2 = dets1[4].split("\\|"); String[] det1c3 = dets1[5].split("\\|");
            int c1id = Integer.parseInt(det1c1[0]); int c2id = Integer.parseInt(det1c2[0]); int c3id = Integer.parseInt(det1c3[0]);
            String dubblekey;
            // Sorts the three corner ids ascending to build an order-independent key. For example,
            // ids 7, 3, 5 give "3|5|7", so the same triangle in any corner order gets the same
            // key.
            if (c1id < c2id) {
                if (c2id < c3id) { dubblekey = c1id + "|" + c2id + "|" + c3id; } // 123
                else {
                    if (c1id < c3id) { dubblekey = c1id + "|" + c3id + "|" + c2id; } // 132
                    else { dubblekey = c3id + "|" + c1id + "|" + c2id; } // 312
                }
            } else {
                if (c1id < c3id) { dubblekey = c2id + "|" + c1id + "|" + c3id; } // 213
                else {
                    if (c2id < c3id) { dubblekey = c2id + "|" + c3id + "|" + c1id; } // 231
                    else  { dubblekey = c3id + "|" + c2id + "|" + c1id; } // 321
                }
            }
            // A key seen a second time is recorded. In the next loop every triangle with that key
            // is removed, including its first occurrence.
            if (idlijst.indexOf(dubblekey) > -1) { // id is aanwezig
                outerDri.add(dubblekey);
            }
            idlijst.add(dubblekey);
        }
        for (int id=0; id < outerDri.size(); id++) {
            // Iterates from the end so that removals do not skip entries.
            for (int id2=drieDetList.size(); id2 > 0; id2--) {
                String[] dets1 = drieDetList.get(id2-1).split("\\~"); String[] det1c1 = dets1[3].split("\\|"); String[] det1c2 = dets1[4].split("\\|"); String[] det1c3 = dets1[5].split("\\|");
                int c1id = Integer.parseInt(det1c1[0]); int c2id = Integer.parseInt(det1c2[0]); int c3id = Integer.parseInt(det1c3[0]);
                String dubblekey;
                if (c1id < c2id) {
                    if (c2id < c3id) { dubblekey = c1id + "|" + c2id + "|" + c3id; } // 123
                    else {
                        if (c1id < c3id) { dubblekey = c1id + "|" + c3id + "|" + c2id; } // 132
                        else { dubblekey = c3id + "|" + c1id + "|" + c2id; } // 312
                    }
                } else {
                    if (c1id < c3id) { dubblekey = c2id + "|" + c1id + "|" + c3id; } // 213
                    else {
                        if (c2id < c3id) { dubblekey = c2id + "|" + c3id + "|" + c1id; } // 231
                        else  { dubblekey = c3id + "|" + c2id + "|" + c1id; } // 321
                    }
                }
                if (outerDri.get(id).equals(dubblekey)) { // id is aanwezig
                    drieDetList.remove(id2-1);
                }
            }
        }
        // nu conflictdrisome aan buitenrand erase
        // punten bijbehorende driehoeken opzoeken
        Zalnezo_HST.waitScreenTitle = CONTEXT.getResources().getString(R.string.STR_driehoeken_aanpassen_aan_rand);
        // iedere randlijn loopt van het huidige randpunt naar het vorige
        int vorige = randList.size() - 1;
        for (i=0; i < randList.size(); vorige = i++) {
            // kijken of de lijn op de rand ligt
            // met rand punten identifier bepalen
            List<Integer> driDetVerwijderLijst = new ArrayList<Integer>();
            List<String> newDriDetVerwijderLijst = new ArrayList<String>();
            psg = randList.get(i);
            String[] rand1 = psg.split("\\|");
            double p1x = Double.parseDouble(rand1[1]); double p1y = Double.parseDouble(rand1[2]);
            psg = randList.get(vorige);
            String[] rand2 = psg.split("\\|");
            double p2x = Double.parseDouble(rand2[1]); double p2y = Double.parseDouble(rand2[2]);
            // met het id punthoek bepalen, deze vlaggen om te verwijderen
            for (i2=0; i2 < drieDetList.size(); i2++) { dets = drieDetList.get(i2).split("\\~");
                // dets3 = g1 dets4 = g2 dets5 = g3
                String[] g1 = dets[3].split("\\|");
                String[] g2 = dets[4].split("\\|");
                String[] g3 = dets[5].split("\\|");
                double g1x = Double.parseDouble(g1[1]); double g1y = Double.parseDouble(g1[2]);
                double g2x = Double.parseDouble(g2[1]); double g2y = Double.parseDouble(g2[2]);
                double g3x = Double.parseDouble(g3[1]); double g3y = Double.parseDouble(g3[2]);
                // Tests each triangle side against the boundary edge. A triangle with any crossing
                // side is flagged for removal. Its sides that do not cross are stored as
                // "point~point" and form the outline of the cavity around the edge.
                boolean afg12 = segmentsIntersect(p1x, p1y, p2x, p2y, g1x, g1y, g2x, g2y);
                boolean afg23 = segmentsIntersect(p1x, p1y, p2x, p2y, g2x, g2y, g3x, g3y);
                boolean afg31 = segmentsIntersect(p1x, p1y, p2x, p2y, g3x, g3y, g1x, g1y);
                if ((afg12) || (afg23) || (afg31)) {// nu kan de rand opgesplits worden, waar worden beide punten aangegeven
                    // conflictconstructie
                    if (afg12) {
                        if (afg23) {
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        } else {
                            newDriDetVerwijderLijst.add(dets[4] + "~" + dets[5]);
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        }
                    } else {
                        newDriDetVerwijderLijst.add(dets[3] + "~" + dets[4]);
                        if (afg23) {
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        } else {
                            newDriDetVerwijderLijst.add(dets[4] + "~" + dets[5]);
                            if (afg31) {} // 3 snijders op gelijke punten
                            else { // driehoek ligt in de andere richting
                                newDriDetVerwijderLijst.add(dets[5] + "~" + dets[3]);
                            }
                        }
                    }
                    // Each flagged triangle index is stored once, even when several of its sides
                    // cross.
                    if (driDetVerwijderLijst.indexOf(i2) > -1) {
                    } else {
                        driDetVerwijderLijst.add(i2);
                    }
                }
            }
            // ccw polygoon-conflictlijn opschonen dubbele lijnen
            // eerste voor de ene ruitjes
            Collections.sort(driDetVerwijderLijst);
            List<String> newpuntenlijst = new ArrayList<String>();
            String startid; String endid;
            if (driDetVerwijderLijst.size() > 0) {
                String plaatsId = "-";
                // The outline starts with the boundary edge itself and chains stored sides by
                // matching ids, from the id of rand2 until the id of rand1 is reached. Each
                // matched side is removed from the pool and flipped when needed, so the chain
                // keeps one direction.
                newpuntenlijst.add(randList.get(i) + "~" + randList.get(vorige));
                startid = rand2[0]; endid = rand1[0]; plaatsId = rand2[0];
                while (plaatsId.equals(endid) != true) { // punt voor punt puntenlijst vullen met alle conflictlijnen
                    // id doorlopen tot eindid bereikt is
                    // zoeken op nieuwe id en die direct aanvullen, daarna record eruit
                    for (int id1=newDriDetVerwijderLijst.size(); id1 > 0; id1--) {
                        det1 = newDriDetVerwijderLijst.get(id1-1).split("\\~");
                        String[] det1c1 = det1[0].split("\\|");
                        String[] det1c2 = det1[1].split("\\|");
                        if (det1c1[0].equals(plaatsId)) {
                            newpuntenlijst.add(det1[0] + "~" + det1[1]);
                            newDriDetVerwijderLijst.remove(id1-1);
                            plaatsId = det1c2[0];
                        } else {
                            if (det1c2[0].equals(plaatsId)) {
                                newpuntenlijst.add(det1[1] + "~" + det1[0]);
                                newDriDetVerwijderLijst.remove(id1-1);
                                plaatsId = det1c1[0];
                            }
                        }
                    }
                }
                // polygoon opheffen
                // ru1
                List<String> ruitje = new ArrayList<String>();
                for (int ri=0; ri < newpuntenlijst.size(); ri++) {
                    // Takes the second point of each chained side. This yields each outline vertex
                    // once, in walking order.
                    ruitje.add(newpuntenlijst.get(ri).split("\\~")[1]);
                }
                // Triangulates the cavity on one side of the boundary edge by recursion, using the
                // outline as its own boundary. The results are recomputed into the circle-entry
                // form so they can be appended to the main list.
                List<String> recursiedriList1 = buildTriangles(CONTEXT, ruitje, ruitje);
                for (int dr3p1=0; dr3p1 < recursiedriList1.size(); dr3p1++) {
                    String[] driFull = recursiedriList1.get(dr3p1).split("\\^");
                    String[] g1 = driFull[1].split("\\|");
                    String[] g2 = driFull[2].split("\\|");
                    String[] g3 = driFull[3].split("\\|");
                    double[] cc = circleCentre(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), Double.parseDouble(g2[1]), Double.parseDouble(g2[2]), Double.parseDouble(g3[1]), Double.parseDouble(g3[2]));
                    double cx1 = cc[0];
                    double cy1 = cc[1];
                    cx1 = Double.parseDouble(df6.format(cx1).replace(",","."));
                    cy1 = Double.parseDouble(df6.format(cy1).replace(",","."));
                    double radius1 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), cx1, cy1)).replace(",","."));
                    // triangulatie toevoegen
                    psg = cx1 + "~" + cy1 + "~" + radius1 + "~" + driFull[1] + "~" + driFull[2] + "~" + driFull[3];
                    drieDetList.add(psg);
                }
                // ru2
                //   ccw polygoon-conflictlijn opschonen dubbele lijnen
                //   eerst voor de andere ruitjes
                newpuntenlijst = new ArrayList<String>();
                newpuntenlijst.add(randList.get(i) + "~" + randList.get(vorige));
                startid = rand2[0]; endid = rand1[0]; plaatsId = rand2[0];
                while (plaatsId.equals(endid) != true) { // punt voor punt puntenlijst vullen met alle conflictlijnen
                    // id doorlopen tot eindid bereikt is
                    // zoeken op nieuwe id en die direct aanvullen, daarna record eruit
                    for (int id1=newDriDetVerwijderLijst.size(); id1 > 0; id1--) {
                        det1 = newDriDetVerwijderLijst.get(id1-1).split("\\~");
                        String[] det1c1 = det1[0].split("\\|");
                        String[] det1c2 = det1[1].split("\\|");
                        if (det1c1[0].equals(plaatsId)) {
                            newpuntenlijst.add(det1[0] + "~" + det1[1]);
                            newDriDetVerwijderLijst.remove(id1-1);
                            plaatsId = det1c2[0];
                        } else {
                            if (det1c2[0].equals(plaatsId)) {
                                newpuntenlijst.add(det1[1] + "~" + det1[0]);
                                newDriDetVerwijderLijst.remove(id1-1);
                                plaatsId = det1c1[0];
                            }
                        }
                    }
                }
                // polygoon opheffen
                // ru2
                ruitje = new ArrayList<String>();
                for (int ri=0; ri < newpuntenlijst.size(); ri++) {
                    ruitje.add(newpuntenlijst.get(ri).split("\\~")[1]);
                }
                List<String> recursiedriList2 = buildTriangles(CONTEXT, ruitje, ruitje);
                for (int dr3p1=0; dr3p1 < recursiedriList2.size(); dr3p1++) {
                    String[] driFull = recursiedriList2.get(dr3p1).split("\\^");
                    String[] g1 = driFull[1].split("\\|");
                    String[] g2 = driFull[2].split("\\|");
                    String[] g3 = driFull[3].split("\\|");
                    double[] cc = circleCentre(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), Double.parseDouble(g2[1]), Double.parseDouble(g2[2]), Double.parseDouble(g3[1]), Double.parseDouble(g3[2]));
                    double cx1 = cc[0];
                    double cy1 = cc[1];
                    cx1 = Double.parseDouble(df6.format(cx1).replace(",","."));
                    cy1 = Double.parseDouble(df6.format(cy1).replace(",","."));
                    double radius1 = Double.parseDouble(df6.format(distanceBetweenTwoPoints(Double.parseDouble(g1[1]), Double.parseDouble(g1[2]), cx1, cy1)).replace(",","."));
                    // triangulatie toevoegen
                    psg = cx1 + "~" + cy1 + "~" + radius1 + "~" + driFull[1] + "~" + driFull[2] + "~" + driFull[3];
                    drieDetList.add(psg);
                }
            }
            // driehoekenlijst opschonen, lijst in omgekeerde volgorde op id
            for (i2=driDetVerwijderLijst.size(); i2 > 0; i2--) {
                int droplocatie = (int) driDetVerwijderLijst.get(i2-1);
                drieDetList.remove(droplocatie);
            }
        }
        // polygoonrand driehoekdriehoeken erasen
        int iDriNx = 0;
        Zalnezo_HST.waitScreenTitle = CONTEXT.getResources().getString(R.string.STR_overbodige_driehoeken_verwijderen);
        for (int ixdri=0; ixdri < drieDetList.size(); ixdri++) {
            dets = drieDetList.get(ixdri).split("\\~");
            String[] g1 = dets[3].split("\\|");
            String[] g2 = dets[4].split("\\|");
            String[] g3 = dets[5].split("\\|");
            double xPc1 = Double.parseDouble(g1[1]);
            double xPc2 = Double.parseDouble(g2[1]);
            double xPc3 = Double.parseDouble(g3[1]);
            // Keeps a triangle only if its centroid lies inside the boundary polygon. This drops
            // the triangles attached to the helper rectangle and those outside the boundary.
            double midDriX = (xPc1 + xPc2 + xPc3) / 3;
            double yPc1 = Double.parseDouble(g1[2]);
            double yPc2 = Double.parseDouble(g2[2]);
            double yPc3 = Double.parseDouble(g3[2]);
            double midDriY = (yPc1 + yPc2 + yPc3) / 3;
            // piplijn
            if (isPointInPolygon(midDriX, midDriY, randList)) {
                // punt is geldig!
                nulList.add(iDriNx + "^" + dets[3] + "^" + dets[4] + "^" + dets[5]);
                iDriNx++;
            }
        }
        return nulList;
    }
    /**
     * Sends a stack trace, with its frames joined by "~", to a remote collect page as one GET
     * request. It also sends the app alias, the version name, two free-text fields and the
     * username. Any exception, including a missing package info, is swallowed, so error reporting
     * can never throw.
     */
    public static void reportError(final Context CTX, StackTraceElement[] xr, String extComm1, String betw1, String username) {
        try {
            String FNWFQLchain = "";
            String NLCOMM = "~";
            for (int i=0; i < xr.length; i++) {
                FNWFQLchain = FNWFQLchain + xr[i].toString() + NLCOMM;
            }
            PackageInfo Ha = CTX.getPackageManager().getPackageInfo(CTX.getPackageName(), 0);
            // The request runs on an AsyncTask, so no network call happens on the calling thread.
            new HttpPingTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + CTX.getResources().getString(R.string.STR_alias) + "&vs=" + Ha.versionName + "&fm=" + FNWFQLchain + "&fc=" + extComm1 + "&lc=" + betw1 + "&ip=" + username});
        } catch (Exception E) { }
    }
    /**
     * Fire-and-forget HTTP GET. The first string parameter is the full URL, and nothing is
     * returned.
     */
    public static class HttpPingTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(((String[])params)[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Opening the input stream is what sends the request. The response body is not
                // read. Failures are only printed.
                urlConnection.getInputStream();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Empty on purpose. There is no result to handle.
         */
        @Override
        public void onPostExecute(Object o) {

        }
    }
}
