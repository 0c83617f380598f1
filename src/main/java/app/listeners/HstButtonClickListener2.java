/*
 * Handles clicks for several views of a Zalnezo_HST screen, with actionId choosing the handler. Id
 * 1 closes point selection: it either marks the chosen map point, or copies the selected list
 * point's fields into every measure, edit, drawing, stakeout and info form. Id 0 zooms the map, 2
 * opens a value editor for the angle, and any other id runs the shortcut-10 action, which is
 * debounced and needs a recent position. All handlers work on public views and fields of the
 * shared hst object. Caught exceptions go to Zalnezo_HST.reportError together with the handler's
 * name and a step label.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.util.Objects;

/**
 * Dispatches a click on one of several views of the Zalnezo_HST screen; actionId picks the handler,
 * and any id other than 0, 1 or 2 runs the shortcut-10 handler.
 */
public final class HstButtonClickListener2 implements View.OnClickListener {
    /**
     * Activity whose views and fields every handler reads and updates.
     */
    public final Zalnezo_HST hst;
    /**
     * Any value other than 0, 1 or 2, negatives included, reaches the default branch.
     */
    public final int actionId;

    public HstButtonClickListener2(Zalnezo_HST hst, int id) {
        this.actionId = id;
        this.hst = hst;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            // BTN_INM_sneltoets10
            default:
                handleShortcut10(v);
                break;
            // BTN_SEL_sluiten
            case 1:
                Zalnezo_HST hst = this.hst;
                String pd = Zalnezo_HST.TAG;
                // A null hst throws here, outside the try, so that case is not reported.
                Objects.requireNonNull(hst);

                String step = "a";
                try {
                    // The classic panels are used only when the app's package name equals one
                    // fixed value and layoutStyle is "klassiek"; every other combination uses the
                    // regular panels. The same test picks the info panel further down.
                    if (((hst.getApplicationContext().getPackageName().equals("com.example.surveyapp")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))) {
                        hst.classicSelectionPanel.setVisibility(View.GONE);
                    } else {
                        hst.selectionPanel.setVisibility(View.GONE);
                    }
                    hst.prepareSelection();
                    // selectMode "selectie" handles a point picked on the map; any other mode
                    // takes the point at pointIndex in pointList.
                    if (hst.selectMode.equals("selectie")) {
                        hst.selectedPointData = hst.selectedPoint;

                        String pointData = hst.selectedPointData;
                        String delimiter = "\\|";
                        // Point records are "|"-separated. Here fields 2 and 3 are parsed as
                        // latitude and longitude, so a short record or a non-numeric value throws
                        // and is reported with step "a".
                        String[] parts = pointData.split(delimiter);
                        double latitude = Double.parseDouble(parts[2]);
                        double longitude = Double.parseDouble(parts[3]);
                        LatLng latLng = new LatLng(latitude, longitude);
                        // The position is passed to the first entry of markers, which must not be
                        // empty.
                        hst.markers.get(0).e(latLng);
                        hst.markers.get(0).h(true);
                        hst.selectionAnimation.start();
                        ImageView imageView = hst.selectButton;
                        imageView.setImageResource(R.drawable.icon_ok_g);

                        step = "a";
                    } else {
                        // pointIndex must be a valid index into pointList; the string found there
                        // becomes the selected point.
                        hst.selectedPoint = hst.pointList.get(hst.pointIndex);

                        hst.selectedPointLabel.setText(hst.selectedPoint);

                        step = "c";
                        hst.pointKind = "d";
                        // Both references hold the same record with a "d|" prefix, e.g. "P1|..."
                        // becomes "d|P1|...".
                        hst.pointReference = "d|" + hst.selectedPoint;
                        hst.selectedPointReference = "d|" + hst.selectedPoint;

                        step = "e";

                        // Positions come from pointListView and are applied to pointSpinner, so
                        // both must list their items in the same order. The loop does not stop at
                        // a match, so with duplicates the last match wins.
                        for (int i = 0; i < hst.pointListView.getCount(); i++) {
                            if (hst.pointListView.getItemAtPosition(i).toString().equals(hst.selectedPoint)) {
                                hst.pointSpinner.setSelection(i);
                            }
                        }

                        step = "f";

                        // Field layout used below: 0 name, 1 shown in the toast, 2 X, 3 Y, 4 Z, 8
                        // type code.
                        hst.pointFields = hst.selectedPoint.split("\\|");
                        // Appends "X*Y" to whatever coordinateBuilder already holds, e.g. fields
                        // "10.5" and "20.1" add "10.5*20.1".
                        hst.coordinateBuilder.append(hst.pointFields[2]).append("*").append(hst.pointFields[3]);
                        step = "g";
                        hst.measureNameText.setText(hst.pointFields[0]);
                        hst.measureXText.setText(hst.pointFields[2]);
                        hst.measureYText.setText(hst.pointFields[3]);
                        hst.measureZText.setText(hst.pointFields[4]);

                        step = "h";
                        hst.editNameText.setText(hst.pointFields[0]);
                        hst.editXText.setText(hst.pointFields[2]);
                        hst.editYText.setText(hst.pointFields[3]);
                        hst.editZText.setText(hst.pointFields[4]);
                        step = "i";
                        // Each role spinner decides which form receives the fields: the start form
                        // if its selected text equals the STR_beginpunt string, otherwise the end
                        // form.
                        if (hst.connectPointSpinner.getSelectedItem().toString().equals(hst.getResources().getString(R.string.STR_beginpunt))) {
                            hst.connectStartNameText.setText(hst.pointFields[0]);
                            hst.connectStartXText.setText(hst.pointFields[2]);
                            hst.connectStartYText.setText(hst.pointFields[3]);
                            hst.connectStartZText.setText(hst.pointFields[4]);
                        } else {
                            hst.connectEndNameText.setText(hst.pointFields[0]);
                            hst.connectEndXText.setText(hst.pointFields[2]);
                            hst.connectEndYText.setText(hst.pointFields[3]);
                            hst.connectEndZText.setText(hst.pointFields[4]);
                        }
                        step = "j";
                        step = "k";
                        if (hst.linePointSpinner.getSelectedItem().toString().equals(hst.getResources().getString(R.string.STR_beginpunt))) {
                            hst.lineStartNameText.setText(hst.pointFields[0]);
                            hst.lineStartXText.setText(hst.pointFields[2]);
                            hst.lineStartYText.setText(hst.pointFields[3]);
                            hst.lineStartZText.setText(hst.pointFields[4]);
                        } else {
                            hst.lineEndNameText.setText(hst.pointFields[0]);
                            hst.lineEndXText.setText(hst.pointFields[2]);
                            hst.lineEndYText.setText(hst.pointFields[3]);
                            hst.lineEndZText.setText(hst.pointFields[4]);
                        }

                        step = "l";
                        // The arc form has three roles: start, middle when the spinner shows the
                        // STR_tussenpunt text, and end for any other text.
                        if (hst.arcPointSpinner.getSelectedItem().toString().equals(hst.getResources().getString(R.string.STR_beginpunt))) {
                            hst.arcStartNameText.setText(hst.pointFields[0]);
                            hst.arcStartXText.setText(hst.pointFields[2]);
                            hst.arcStartYText.setText(hst.pointFields[3]);
                            hst.arcStartZText.setText(hst.pointFields[4]);
                        } else if (hst.arcPointSpinner.getSelectedItem().toString().equals(hst.getResources().getString(R.string.STR_tussenpunt))) {
                            hst.arcMiddleNameText.setText(hst.pointFields[0]);
                            hst.arcMiddleXText.setText(hst.pointFields[2]);
                            hst.arcMiddleYText.setText(hst.pointFields[3]);
                            hst.arcMiddleZText.setText(hst.pointFields[4]);
                        } else {
                            hst.arcEndNameText.setText(hst.pointFields[0]);
                            hst.arcEndXText.setText(hst.pointFields[2]);
                            hst.arcEndYText.setText(hst.pointFields[3]);
                            hst.arcEndZText.setText(hst.pointFields[4]);
                        }
                        // From here on the step label includes the record itself, so a report
                        // shows which point failed.
                        step = "m " + hst.selectedPoint;

                        hst.stakeoutNameText.setText(hst.pointFields[0]);
                        hst.stakeoutXText.setText(hst.pointFields[2]);
                        hst.stakeoutYText.setText(hst.pointFields[3]);
                        hst.stakeoutZText.setText(hst.pointFields[4]);

                        step = "m2 " + hst.selectedPoint;
                        hst.infoZText.setText(hst.pointFields[4]);
                        hst.infoXText.setText(hst.pointFields[2]);
                        hst.infoYText.setText(hst.pointFields[3]);
                        hst.infoNameText.setText(hst.pointFields[0]);

                        step = "m3 " + hst.selectedPoint;
                        // A record with fewer than nine fields throws here and is reported with
                        // "m3" and the record.
                        String typeCode = hst.pointFields[8];

                        step = "n";
                        // MP = meetpunt, TT = tekst, BK = blok
                        int typeIndex;
                        // Each case is confirmed with equals, so only exact "BK", "MP" or "TT" get
                        // 2, 0 or 1; any other code gets 65535.
                        switch (typeCode.hashCode()) {
                            case 2121:
                                if (typeCode.equals("BK")) {
                                    typeIndex = 2;
                                    break;
                                }
                                typeIndex = 65535;
                                break;
                            case 2467:
                                if (typeCode.equals("MP")) {
                                    typeIndex = 0;
                                    break;
                                }
                                typeIndex = 65535;
                                break;
                            case 2688:
                                if (typeCode.equals("TT")) {
                                    typeIndex = 1;
                                    break;
                                }
                                typeIndex = 65535;
                                break;
                            default:
                                typeIndex = 65535;
                                break;
                        }
                        // Net effect: 1 picks the text name, 2 the block name, and 0 or any
                        // unknown code the measure point name. Example: "TT" gives 1, both tests
                        // are false, so STR_tekst is used; "XY" gives 65535 and ends at
                        // STR_meetpunt.
                        if ((typeIndex == 0) || (typeIndex != 1)) {
                            if (typeIndex != 2) {
                                hst.pointTypeName = hst.getResources().getString(R.string.STR_meetpunt);
                            } else {
                                hst.pointTypeName = hst.getResources().getString(R.string.STR_blok);
                            }
                        } else {
                            hst.pointTypeName = hst.getResources().getString(R.string.STR_tekst);
                        }
                        step = "o";
                        // Selects the type spinner entry whose text equals the chosen name; with
                        // no match the spinner keeps its current selection.
                        for (int i = 0; i < hst.pointTypeSpinner.getCount(); i++) {
                            if (hst.pointTypeSpinner.getItemAtPosition(i).toString().equals(hst.pointTypeName)) {
                                hst.pointTypeSpinner.setSelection(i);
                                hst.pointTypeSpinner.setSelection(i);
                            }
                        }
                        step = "p";
                        hst.coordinateText = hst.coordinateBuilder.toString();
                        // Passes kind "d", the accumulated coordinate text, the fixed tag "eea"
                        // and the record to highlightPoint.
                        hst.highlightPoint(hst.pointKind, hst.coordinateText, "eea", hst.selectedPoint);
                        if (((hst.getApplicationContext().getPackageName().equals("com.example.surveyapp")) && (Zalnezo_HST.layoutStyle.equals("klassiek")))) {
                            hst.classicInfoPanel.setVisibility(View.VISIBLE);
                            hst.classicMainPanel.setVisibility(View.GONE);
                        } else {
                            // In the regular layout the info panel is shown and the button panel
                            // hidden only while the main panel is visible; otherwise the panels
                            // stay as they are.
                            boolean mainPanelVisible = hst.mainPanel.getVisibility() == View.VISIBLE;
                            if (mainPanelVisible) {
                                hst.infoPanel.setVisibility(View.VISIBLE);
                                hst.buttonPanel.setVisibility(View.GONE);
                            }
                        }
                    }
                    step = "b2";
                    // Runs for both branches and shows field 1 of pointFields. The map-selection
                    // branch does not assign pointFields in this method, so it shows whatever the
                    // array held before.
                    Toast.makeText(hst.getApplicationContext(), (hst.getResources().getString(R.string.STR_a_point_has_been_selected) + "\r\n" + hst.getResources().getString(R.string.STR_onderdeel) + ": " + hst.pointFields[1]), Toast.LENGTH_SHORT).show();
                    hst.finishSelection();
                } catch (Exception e) {
                    Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_SEL_sluiten", step, "");
                }
                break;
            // BTN_KGS_inzoomen
            case 0:
                Zalnezo_HST hst2 = this.hst;
                String pd_2 = Zalnezo_HST.TAG;
                Objects.requireNonNull(hst2);
                try {
                    // The map and the update object come from static accessors; a RemoteException
                    // from either call is rethrown wrapped in d6.p.
                    b6.a_2 googleMap = Zalnezo_HST.map;
                    j5.b_2 zoomUpdate;
                    try {
                        zoomUpdate = com.google.gson.n_2.w().U3();
                        // A null value fails here with the message "null reference" before the map
                        // is used.
                        Objects.requireNonNull(zoomUpdate, "null reference");
                    } catch (RemoteException e) {
                        throw new d6.p(e);
                    }
                    try {
                        googleMap.a.Y2(zoomUpdate);
                    } catch (RemoteException e) {
                        throw new d6.p(e);
                    }
                } catch (Exception e) {
                    // Reported with an empty step and detail, so the report names only the
                    // handler.
                    Zalnezo_HST.reportError(hst2.getApplicationContext(), hst2.getPackageName(), hst2.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_KGS_inzoomen", "", "");
                }
                break;
            // LBL_TEK_PAR_hoekwaarde
            case 2:
                Zalnezo_HST hst3 = this.hst;
                String pd_3 = Zalnezo_HST.TAG;
                Objects.requireNonNull(hst3);
                try {
                    // Opens ACT_waarde_wijzigen with the STR_hoek_oost_tegen_klok_in prompt and
                    // the current angleText value, walk-through fixed to "uit" with number "1";
                    // request code 33 marks the result when it returns.
                    hst3.intent = new Intent(hst3.getApplicationContext(), ACT_waarde_wijzigen.class);
                    hst3.intent.putExtra("gevraagd", hst3.getResources().getString(R.string.STR_hoek_oost_tegen_klok_in));
                    hst3.intent.putExtra("waarde", hst3.angleText.getText().toString());
                    hst3.intent.putExtra("verklaringsnummer", "0");
                    hst3.intent.putExtra("walk_through_nummer", String.valueOf(1));
                    hst3.intent.putExtra("walk_through", "uit");
                    hst3.intent.putExtra("layoutinformatie", hst3.layoutInfo);
                    hst3.startActivityForResult(hst3.intent, 33);
                } catch (Exception e) {
                    Zalnezo_HST.reportError(hst3.getApplicationContext(), hst3.getPackageName(), hst3.getResources().getString(R.string.STR_alias), e.getStackTrace(), "LBL_TEK_PAR_hoekwaarde", "", "");
                }
                break;
        }
    }

    /**
     * Runs the action stored for shortcut 10, guarded by a one-second click debounce and a
     * five-second position age check.
     */
    private final void handleShortcut10(View v) {
        Zalnezo_HST hst = this.hst;
        String pd = Zalnezo_HST.TAG;
        Objects.requireNonNull(hst);
        try {
            // ignore clicks that follow the previous one within a second
            boolean clickAllowed = SystemClock.elapsedRealtime() - Zalnezo_HST.lastClickTime >= 1000L;
            if (clickAllowed) {
                // A position older than 5000 ms only shows a warning dialog; no action runs and no
                // credit is checked.
                boolean positionOutdated = SystemClock.elapsedRealtime() - Zalnezo_HST.lastPositionTime > 5000L;
                if (positionOutdated) {
                    hst.alertBuilder = new AlertDialog.Builder(hst);
                    hst.alertBuilder.setTitle(hst.getResources().getString(R.string.STR_waarschuwing));
                    hst.alertBuilder.setMessage(hst.getResources().getString(R.string.STR_de_laatste_positie_is_van_meer_dan_5_seconden_geleden_Check_uw_verbinding_aub));
                    hst.alertBuilder.setPositiveButton(hst.getResources().getString(R.string.STR_ok), DialogChoiceListener.FOURTH_OPTION);
                    hst.alertBuilder.show();
                } else {
                    Zalnezo_HST.logEvent("Sneltoets10");
                    // checkCredit(10) result: 0 stops here with nothing done, 1 records the action
                    // with 0, and any other non-zero value records it with 10, both under "a0072".
                    hst.shortcutStatus = hst.checkCredit(10);
                    int shortcutStatus = hst.shortcutStatus;
                    if (shortcutStatus != 0) {
                        switch (shortcutStatus) {
                            case 1:
                                hst.recordAction(0, "a0072");
                                break;
                            default:
                                hst.recordAction(10, "a0072");
                                break;
                        }
                        // While measureMode is "2", it is switched to "1" and a measurement is
                        // started instead of the stored action.
                        if (hst.measureMode.equals("2")) {
                            hst.measureMode = "1";
                            hst.measureModeText.setText("1");
                            hst.shortcutNameText.setText("snelknop10");
                            hst.startMeasurement();
                        } else {
                            hst.preferences = hst.getPreferences(0);
                            // The stored value has the form "action|argument"; with nothing saved,
                            // the default is the STR_meet text followed by "|0", which runs
                            // measurePoint("0").
                            hst.shortcutValue = hst.preferences.getString("Waarde_sneltoets10", (hst.getResources().getString(R.string.STR_meet) + "|" + 0));
                            hst.shortcutParts = hst.shortcutValue.split("\\|");
                            // A stored value without "|" has no element 1 and throws, which is
                            // reported under BTN_INM_sneltoets10.
                            hst.shortcutArgument = hst.shortcutParts[1];

                            // The action is compared with resource strings. An action matching
                            // none of them runs nothing, but refreshScreen(0) still follows.
                            if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_meet))) {
                                hst.measurePoint(hst.shortcutArgument);
                            } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_verbind_met_punt))) {
                                // Every action except measurePoint and drawArc also receives 10,
                                // the shortcut number.
                                hst.connectToPoint(hst.shortcutArgument, 10);
                            } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_boog))) {
                                hst.drawArc(hst.shortcutArgument);
                            } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_polylijn))) {
                                hst.drawPolyline(hst.shortcutArgument, 10);
                            } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_vlak))) {
                                hst.drawArea(hst.shortcutArgument, 10);
                            } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_opmerken))) {
                                hst.addRemark(hst.shortcutArgument, 10);
                            } else if (hst.shortcutParts[0].equals(hst.getResources().getString(R.string.STR_blok_plaatsen))) {
                                hst.placeBlock(hst.shortcutArgument, 10);
                            }
                            hst.refreshScreen(0);

                        }


                    }

                }
            }
            // Stamped after every click that gets this far, ignored ones included, so rapid
            // tapping keeps itself blocked. Clicks at 0, 600 and 1200 ms run only the first,
            // because 600 and 1200 each come less than 1000 ms after the previous stamp. An
            // exception skips this line.
            Zalnezo_HST.lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Zalnezo_HST.reportError(hst.getApplicationContext(), hst.getPackageName(), hst.getResources().getString(R.string.STR_alias), e.getStackTrace(), "BTN_INM_sneltoets10", "", "");
        }
    }

}
