/*
 * Shows a list of map layers that the user can select, show or hide, edit, add, delete, export to
 * an XML file and import from one. The layers arrive as one string of "&"-separated records, and
 * each becomes a row "record/selection/copy": record is a "|"-separated layer record, selection is
 * "wel" or "niet", and copy is the record as first loaded, which is used to find the row again
 * after editing. The rows are held twice, in layerEntries, which the handlers read and rebuild,
 * and in entries, the array each row adapter reads by position, so every change rewrites both and
 * swaps in a new adapter. Results from the editor, the exporter and the file picker come back
 * through onActivityResult under request codes 1, 2 and 4. A walk-through mode, stepped by
 * walkThroughNumber, disables the buttons and shows hints until it is switched off.
 */
package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Toast;
import androidx.activity.h_2;
import androidx.documentfile.provider.DocumentFile;
import androidx.emoji2.text.m_2;
import adsetup.InitializationListener;
import adsetup.InitializationStatus;
import adrequest.AdRequest;
import app.listeners.ActionClickListener2;
import app.listeners.ActivityClickListener;
import app.listeners.AddressClickListener;
import app.listeners.ClickHandler;
import app.listeners.ClickListener;
import app.listeners.DialogNoOpListener;
import app.listeners.DropBoxUploader;
import app.listeners.FileHelper;
import app.listeners.OneDriveFiles;
import app.listeners.ScreenLayoutHelper;
import com.google.android.gms.ads.MobileAds;
import eu.zalnezo.nestleon2go.R;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import checks.PackageChecker;

// Layer manager screen. The click listeners below open a layer for editing or toggle one of its
// flags, rebuild the layer list string, swap in a new row adapter and restore the scroll position.
public class ACT_lagen_manager extends AppCompatActivity {

    public static final int BASE_VALUE = 0;

    public RelativeLayout headerLayout, contentLayout, footerLayout, bottomLayout, rowLayout;
    public LinearLayout innerLayout;
    public TextView captionText, hintText, detailText, layerNumber, lineTypeText, lineWidthText;
    public TextView layerNameText, featureToggleLabel, firstText, secondText;
    public ImageView logoImage, bottomImage, colorImage, leftIcon, colorIcon, lineWidthIcon;
    public ScrollView scrollView;
    public ImageButton addButton, deleteButton, editButton, actionButton, extraButton;

    /**
     * walkThrough is "aan" while the walk-through runs, and each of the three row click listeners
     * checks it and does nothing in that mode. layers holds the raw "&"-separated layer string
     * from the starting intent. layoutInfo is passed unchanged to every ScreenLayoutHelper call
     * and to each child activity.
     */
    public String walkThrough, layers, layerKey, adEnabled, layoutInfo, layoutInfoPrefix;
    public String colour, itemName, attributes, oneDriveToken, oneDriveMap, gisMethod;
    public String dropboxToken, storageSource, isNew, fileName, lineTypes, mapUri, existingName;
    public String newLayerName, layerName2, inputValue, optionValue, selectionValue, colorKey;
    public String layerSource, lineColor, exportXml;

    /**
     * entries is the array the row adapters index by position, so it must hold the same rows, in
     * the same order, as the adapter currently set on layerListView. Each handler that sets a new
     * adapter assigns entries first.
     */
    public String[] entryFields, colorNames, lineFields, partFields, layerFields, rowFields, rowParts, entries, columnValues;

    /**
     * counter is shared: onCreate uses it as a loop index, and updateLayout stores the usable
     * screen width in it, which onToggleChanged then divides hint text widths by.
     * walkThroughNumber is the current walk-through step and travels to and from the child
     * activities as a string extra.
     */
    public int walkThroughNumber, columnCount, counter = 0, childIndex, lastPosition;
    public int rowIndex, itemCount;

    public String currentRow, cachedKey, partName, helperValue, joinedRows;
    public String layerNameCopy, flagValue;

    /**
     * Set by onConfigurationChanged just before it calls updateLayout, which clears it again at
     * its end.
     */
    public Boolean configChanged = false;
    public Boolean enabledFlag;

    /**
     * Index of the first visible row, recorded by the scroll listener and used to reposition the
     * list after its adapter is replaced.
     */
    public int scrollPosition = 0;

    /**
     * False while a toggle listener swaps the adapter, so scroll callbacks fired by that swap do
     * not overwrite scrollPosition.
     */
    public boolean listenersEnabled = true;

    public LinearLayout.LayoutParams layoutParams, leftParams, rightParams, bottomParams;
    public LinearLayout.LayoutParams footerParams, textParams, closeButtonParams, headerLayoutParams;
    public LinearLayout.LayoutParams layoutParams2, cancelButtonParams, lineTypeIconParams;
    public NodeList layerNodes, itemNodes;
    public Document xmlDocument;
    public StringBuilder joinedLayers, newLayerBuilder, exportBuilder;
    /**
     * Working copy of the rows in "record/selection/copy" form; handlers read a clicked row from
     * it by list position and refill it from entries after each change.
     */
    public List<String> layerEntries;
    public Intent intent, editIntent;
    public AdView adView;
    public TableLayout layerTable;
    public AlertDialog.Builder alertBuilder;
    public CheckBox filterCheckBox, advertCheckBox;
    public ListView layerListView;

    /**
     * Opens the clicked layer in ACT_laag_toevoegen for editing under request code 1. The list
     * position of the clicked view picks the row in layerEntries, and the whole row, copy part
     * included, goes out as "laaggegevens" so onActivityResult can find the edited row again by
     * that copy.
     */
    public final View.OnClickListener editRowListener = new View.OnClickListener() {
        @Override
        public void onClick(View w) {
            // In walk-through mode a click on a layer name is ignored.
            if (!walkThrough.equals("aan")) {
                int bewerkNummer = layerListView.getPositionForView(w);
                currentRow = layerEntries.get(bewerkNummer);
                rowParts = currentRow.split("/");
                layerKey = rowParts[0];
                rowFields = layerKey.split("\\|");
                entryFields = layerKey.split("\\|");
                // Field 4 of the record gives "voor_onderdeel": its first "^" piece is split on
                // "*" and the second part is taken. For example "a*B^c*D" gives "a*B", then
                // ["a","B"], so partName is "B".
                cachedKey = entryFields[4];
                // An empty field 4 falls back to "P", the same value the new-layer menu item
                // sends.
                if (cachedKey.length() < 1) {
                    partName = "P";
                } else {
                    lineFields = cachedKey.split("\\^");
                    partFields = lineFields[0].split("\\*");
                    partName = partFields[1];
                }
                // The editor gets "nieuw" set to "nee" together with the line types, GIS method
                // and walk-through state, so it opens in edit mode for this row.
                editIntent = new Intent(getApplicationContext(), ACT_laag_toevoegen.class);
                editIntent.putExtra("lijntypen", lineTypes);
                editIntent.putExtra("gismethode", gisMethod);
                editIntent.putExtra("voor_onderdeel", partName);
                editIntent.putExtra("nieuw", "nee");
                editIntent.putExtra("laaggegevens", currentRow);
                editIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                editIntent.putExtra("walk_through", walkThrough);
                editIntent.putExtra("advertentie", adEnabled);
                editIntent.putExtra("layoutinformatie", layoutInfo);
                startActivityForResult(editIntent, 1);
            }
        }
    };

    /**
     * Flips the selection part of the clicked row between "wel" and "niet". The adapter shows this
     * part in the selection check box, and the export and delete items read it. The whole list is
     * rebuilt as one "&" string, split into entries and bound to a new adapter, and layerEntries
     * is then refilled from entries so both stay in step.
     */
    public final View.OnClickListener toggleWelListener = new View.OnClickListener() {
        @Override
        public void onClick(View w) {
            if (!walkThrough.equals("aan")) {
                // Pauses the scroll listener until the new adapter is in place, so scrollPosition
                // keeps the value it had before the click.
                listenersEnabled = false;
                // Saved before the adapter swap and restored after it, so the list keeps its
                // scroll offset instead of jumping back to the top.
                Parcelable parcelable = layerListView.onSaveInstanceState();
                int bewerkNummer = layerListView.getPositionForView(w);
                joinedLayers = new StringBuilder();
                // Rows other than the clicked one are copied unchanged; "&" goes between rows but
                // not before the first.
                for (rowIndex = 0; rowIndex < layerEntries.size(); rowIndex++) {
                    currentRow = layerEntries.get(rowIndex);
                    rowParts = currentRow.split("/");
                    if (rowIndex >= 1) joinedLayers.append("&");
                    if (rowIndex == bewerkNummer) {
                        joinedLayers.append(rowParts[0]);
                        joinedLayers.append("/");
                        // Any value other than "wel" becomes "wel", so a row goes from "niet" to
                        // "wel" and back again on the next click.
                        joinedLayers.append(rowParts[1].equals("wel") ? "niet" : "wel");
                        joinedLayers.append("/");
                        joinedLayers.append(rowParts[2]);
                    } else {
                        joinedLayers.append(currentRow);
                    }
                }
                joinedRows = joinedLayers.toString();
                entries = joinedRows.split("&");

                // The classic row adapter is used when the checked package is installed and the
                // global layout style is "klassiek". ClassicRowAdapter adds nothing to
                // LayerRowAdapter, so both draw rows the same way.
                if (PackageChecker.isInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    layerListView.setAdapter(new ClassicRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                } else {
                    layerListView.setAdapter(new LayerRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                }

                // Moves to the last recorded first row; the saved list state restored below then
                // sets the exact offset.
                layerListView.setSelection(scrollPosition);
                // layerEntries is rebuilt from entries rather than edited in place, so its order
                // and content match the array the new adapter reads.
                layerEntries = new ArrayList<>();
                for (rowIndex = 0; rowIndex < entries.length; rowIndex++) {
                    layerEntries.add(entries[rowIndex]);
                }
                layerListView.onRestoreInstanceState(parcelable);
                listenersEnabled = true;
            }
        }
    };

    /**
     * Flips the visibility field (field 5) of the clicked row between "aan" and "uit"; the adapter
     * shows it as the second check box. Only fields 0 to 6 are written back, followed by the
     * unchanged selection and copy parts. For example "L1|3|T|0.50|x|aan|0/wel/C" becomes
     * "L1|3|T|0.50|x|uit|0/wel/C", and any value other than "aan" becomes "aan".
     */
    public final View.OnClickListener toggleAanListener = new View.OnClickListener() {
        @Override
        public void onClick(View w) {
            if (!walkThrough.equals("aan")) {
                listenersEnabled = false;
                Parcelable parcelable = layerListView.onSaveInstanceState();
                int bewerkNummer = layerListView.getPositionForView(w);
                joinedLayers = new StringBuilder();
                for (rowIndex = 0; rowIndex < layerEntries.size(); rowIndex++) {
                    currentRow = layerEntries.get(rowIndex);
                    rowParts = currentRow.split("/");
                    if (rowIndex >= 1) joinedLayers.append("&");
                    if (rowIndex == bewerkNummer) {
                        layerKey = rowParts[0];
                        rowFields = layerKey.split("\\|");
                        // The record must have at least seven "|" fields here. A shorter one
                        // throws ArrayIndexOutOfBoundsException, which this listener does not
                        // catch.
                        joinedLayers.append(rowFields[0]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[1]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[2]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[3]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[4]);
                        joinedLayers.append(rowFields[5].equals("aan") ? "|uit|" : "|aan|");
                        joinedLayers.append(rowFields[6]);
                        joinedLayers.append("/");
                        joinedLayers.append(rowParts[1]);
                        joinedLayers.append("/");
                        joinedLayers.append(rowParts[2]);
                    } else {
                        joinedLayers.append(currentRow);
                    }
                }
                joinedRows = joinedLayers.toString();
                entries = joinedRows.split("&");

                if (PackageChecker.isInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    layerListView.setAdapter(new ClassicRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                } else {
                    layerListView.setAdapter(new LayerRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                }

                layerListView.setSelection(scrollPosition);
                // Same refill as in toggleWelListener, written as a while loop.
                layerEntries = new ArrayList<>();
                rowIndex = 0;
                while (rowIndex < entries.length) {
                    layerEntries.add(entries[rowIndex]);
                    rowIndex++;
                }
                layerListView.onRestoreInstanceState(parcelable);
                listenersEnabled = true;
            }
        }
    };

    static {
        // Runs once, when the class is loaded, before onCreate of any instance.
        androidx.activity.h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    /**
     * Positions the header, walk-through panel, title, buttons, ad, toolbar icons, list and scroll
     * area for the modern layout. Each ScreenLayoutHelper call that returns an int takes the
     * running top value and hands back the next one, so changing the order of the calls changes
     * where the following views are placed.
     */
    public void updateLayout(){
        Boolean buttonBellClicked = false;
        int topmarge;
        // When the checked package is installed and the style is "klassiek", nothing is positioned
        // here and only configChanged is cleared.
        if ((PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            configChanged = false;
            return;
        }

        Display display = getWindowManager().getDefaultDisplay();
        // The width is kept in counter because onToggleChanged divides hint text widths by it to
        // count lines.
        counter = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
        int scrollViewLeftMargin = ScreenLayoutHelper.getCenteredX(display, counter);

        // The "beginhoogte" setting from layoutInfo is the starting top value. Integer.parseInt
        // throws NumberFormatException if that setting is not a whole number.
        topmarge = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo,"beginhoogte"));
        topmarge = ScreenLayoutHelper.layoutInfoBlock(bottomLayout, detailText, hintText, logoImage, actionButton, counter, topmarge, layoutInfo, 0);

        // layoutTitleView does not advance the running top value, so the edit button is placed
        // from the same value the title received.
        ScreenLayoutHelper.layoutTitleView(captionText, buttonBellClicked, counter, topmarge, layoutInfo);
        topmarge = ScreenLayoutHelper.layoutPrimaryIconButton(editButton, counter, topmarge, layoutInfo);
        topmarge = ScreenLayoutHelper.layoutPrimaryIconButton(addButton, counter, topmarge, layoutInfo);

        topmarge = ScreenLayoutHelper.layoutAdView(adView, topmarge, layoutInfo);
        topmarge = ScreenLayoutHelper.layoutHeadingBar(footerLayout, counter, topmarge, layoutInfo);

        // weighted number of visible toolbar items
        int currentVisble = 0;
        // With all six visible the total is 1+4+1+2+2+1 = 11. These are the same weights the list
        // rows give their columns (selection 1, name 4, colour 1, line width 2, line type 2,
        // visibility 1).
        if (deleteButton.getVisibility() == View.VISIBLE) currentVisble ++;
        if (bottomImage.getVisibility() == View.VISIBLE) currentVisble += 4;
        if (colorIcon.getVisibility() == View.VISIBLE) currentVisble ++;
        if (lineWidthIcon.getVisibility() == View.VISIBLE) currentVisble += 2;
        if (leftIcon.getVisibility() == View.VISIBLE) currentVisble += 2;
        if (fourthButton.getVisibility() == View.VISIBLE) currentVisble ++;

        // purposeVisible is each icon's start offset, the sum of the weights already placed. With
        // all visible the icons start at 0, 1, 5, 6, 8 and 10. When onCreate hides the two line
        // icons the total becomes 7 and the visibility button starts at 6.
        int purposeVisible = 0;
        if (deleteButton.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.placeTransparentButton(deleteButton, counter, currentVisble, 1, purposeVisible, layoutInfo);
            purposeVisible += 1;
        }
        if (bottomImage.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(bottomImage, counter, currentVisble, 4, purposeVisible, layoutInfo);
            purposeVisible += 4;
        }
        if (colorIcon.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(colorIcon, counter, currentVisble, 1, purposeVisible, layoutInfo);
            purposeVisible += 1;
        }
        if (lineWidthIcon.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(lineWidthIcon, counter, currentVisble, 2, purposeVisible, layoutInfo);
            purposeVisible += 2;
        }
        if (leftIcon.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(leftIcon, counter, currentVisble, 2, purposeVisible, layoutInfo);
            purposeVisible += 2;
        }
        if (fourthButton.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.placeTransparentButton(fourthButton, counter, currentVisble, 1, purposeVisible, layoutInfo);
        }
        // The list bar is sized from entries.length, so entries must already hold the current rows
        // when this runs.
        topmarge = ScreenLayoutHelper.layoutListBar(layerListView, entries.length, counter, topmarge, layoutInfo);

        // The scroll area uses the left margin computed at the start from the display and the
        // width in counter.
        ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, counter, topmarge, scrollViewLeftMargin, display, layoutInfo);
        if (configChanged) { }
        // Cleared after every modern layout pass, whether or not a configuration change started
        // it.
        configChanged = false;
    }

    /**
     * Moves the walk-through one step on and applies it. While walkThrough is "aan" it marks the
     * functions as off, refreshes the options menu, disables the four buttons and, at some step
     * numbers, sets the hint text and icon, re-running updateLayout only if the hint changed size.
     * Otherwise it re-enables the controls and hides the walk-through panel.
     */
    public void onToggleChanged() {
        int tmpFlagValue;
        Boolean walkThroughWasVisible = false;

        // Every call advances the step, including the call from onCreate and each return from the
        // layer editor.
        walkThroughNumber ++;
        if (walkThrough.equals("aan")) {
            if (logoImage.getVisibility() == View.VISIBLE) walkThroughWasVisible = true;
            // The old hint text is kept to compare its line count with the new text afterwards.
            String tmpString = hintText.getText().toString();;
            // Records how far the disabling got and is sent with the error report if one of these
            // steps throws.
            tmpFlagValue = 0;
            try {
                // onPrepareOptionsMenu reads this label's text, and the invalidateOptionsMenu call
                // below makes the menu be prepared again with it.
                featureToggleLabel.setText("1");
                tmpFlagValue = 1;
                invalidateOptionsMenu(); // update options in toolBar
                tmpFlagValue = 2;
                addButton.setEnabled(false);
                tmpFlagValue = 3;
                editButton.setEnabled(false);
                tmpFlagValue = 4;
                deleteButton.setEnabled(false);
                tmpFlagValue = 5;
                fourthButton.setEnabled(false);
            } catch (Exception e) {
                reportError(e.getStackTrace(), "ACT_lagen_manager-FNT_functionaliteit_uitzetten", String.valueOf(tmpFlagValue), "");
            }
            // Only the listed step numbers change the hint; any other step leaves text and icon as
            // they were. Steps 159 and 168 also add one more to the counter: entering with 158
            // gives 159 above and 160 after this case, and 160 is one of the steps at which
            // onPrepareOptionsMenu enables the new-layer item.
            switch (walkThroughNumber){
                case 159:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    // Context.getColor exists from API level 23; older versions fall back to
                    // Resources.getColor.
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    walkThroughNumber ++;
                    break;
                case 168:
                    // The edit button, disabled a few lines above, is turned back on at this step
                    // so it can be pressed.
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    walkThroughNumber ++;
                    break;
                // The numbered steps of several walk-through sequences share two hint forms. Those
                // ending in 005 show the new-layer icon on the toolbar colour, and those ending in
                // 009 enable the edit button and show the OK icon; unlike 159 and 168 they add no
                // extra step.
                case 105005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 105009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 104005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 104009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 103005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 103009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 102005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 102009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 101005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 101009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                 default:
                     break;
            }
            Paint textPaint = hintText.getPaint();
            // Each value is the number of lines the text needs at width counter, rounded up. 1200
            // px of text at a width of 500 gives ceil(2.4) = 3.
            int textWidth1 = (int) Math.ceil(textPaint.measureText(tmpString) / counter);
            int textWidth2 = (int) Math.ceil(textPaint.measureText(hintText.getText().toString()) / counter);
            Boolean walkThroughVisible = false;
            if (logoImage.getVisibility() == View.VISIBLE) walkThroughVisible = true;
            // A new layout pass runs only when the icon's visibility or the hint's line count
            // changed, so a hint of the same length does not trigger one.
            if ((walkThroughWasVisible != walkThroughVisible) || (textWidth1 != textWidth2)) updateLayout();
        } else {
            // Outside walk-through mode the controls are enabled again and the hint panel is
            // removed.
            enableControls();
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    // In the classic layout the panel is footerLayout2, and no layout pass is
                    // needed because updateLayout does nothing in that style.
                    footerLayout2.setVisibility(View.GONE);
                    return;
                }
            }
            // bottomLayout is the panel in the modern layout; updateLayout runs after it is hidden
            // so the other views are placed again without it.
            bottomLayout.setVisibility(View.GONE);
            updateLayout();
        }
    }

    // Roept de foutrapportage-URL op de achtergrond aan
    public class UrlFetchTask extends AsyncTask<String, Void, Void> {
        /**
         * Sends a GET to the first URL and opens the response stream so that the request is
         * actually made; the body is not read. Any failure is printed and not passed on.
         */
        @Override
        public Void doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.getInputStream();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Nothing runs on the UI thread after the request.
         */
        @Override
        public void onPostExecute(Void v) {
        }
    }

    // OnCreate
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The classic style uses a layout file from which only the walk-through panel is looked up
        // here, as footerLayout2. footerLayout, bottomLayout, headerLayout, scrollView and
        // contentLayout are found only in the modern branch and are read on the modern-layout
        // paths.
        if ((PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            setContentView(R.layout.act_lagen_manager_n);
            footerLayout2 = findViewById(R.id.LLT_HWT_ALM_walk_through);
        } else {
            setContentView(R.layout.act_lagen_manager);
            footerLayout = findViewById(R.id.LLT_ALM_hoofdbalk);
            bottomLayout = findViewById(R.id.LLT_HWT_ALM_walk_through);
            headerLayout = findViewById(R.id.LLT_ALM_hoofd);
            scrollView = findViewById(R.id.LLT_ALM_scroller);
            contentLayout = findViewById(R.id.LLT_ALM_inhoud);
        }
        // name records the last setup step reached; the catch below sends it with the stack trace
        // so a report shows where setup stopped.
        String name = "a";
        try {
            intent = getIntent();
            lineTypes = intent.getStringExtra("lijntypes");
            layers = intent.getStringExtra("lagen");
            gisMethod = intent.getStringExtra("gismethode");
            // A missing or non-numeric "walk_through_nummer" extra throws here and skips the rest
            // of setup into the catch below.
            walkThroughNumber = Integer.parseInt(intent.getStringExtra("walk_through_nummer"));
            walkThrough = intent.getStringExtra("walk_through");
            mapUri = intent.getStringExtra("mapuri");
            adEnabled = intent.getStringExtra("advertentie");
            storageSource = intent.getStringExtra("opslagbron");
            colorKey = intent.getStringExtra("dropboxmap");
            dropboxToken = intent.getStringExtra("dropboxtoken");
            oneDriveMap = intent.getStringExtra("onedrivemap");
            oneDriveToken = intent.getStringExtra("onedrivetoken");
            layoutInfo = intent.getStringExtra("layoutinformatie");
            adView = findViewById(R.id.AVW_ALM_advertentie);

            // Advertentie - toon afhankelijk van aan of uit
            if (adEnabled.equals("ja")) {
                MobileAds.a(this, new InitializationListener() {
                    @Override
                    public void onInitialized(InitializationStatus status) {
                    }
                });
                final AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
                final AdRequest advRequest = new AdRequest(builder);
                adView.a(advRequest);
            } else {
                adView.setVisibility(View.GONE);
            }

            // Vul velden in
            name = "b";
            captionText = findViewById(R.id.LBL_ALM_titel);
            captionText.setSingleLine(false);
            captionText.setText(getResources().getString(R.string.STR_lagen_manager));
            name = "c";
            firstText = findViewById(R.id.LBL_HLP_selectie);
            firstText.setText("0");
            secondText = findViewById(R.id.LBL_HLP_zichtbaarheid);
            secondText.setText("0");

            // Koppel de knoppen aan variabelen
            name = "d";
            // The toolbar buttons and icons must be found before onToggleChanged and updateLayout
            // run, since both read their state.
            deleteButton = findViewById(R.id.BTN_ALM_selectie);
            fourthButton = findViewById(R.id.BTN_ALM_zichtbaarheid);
            addButton = findViewById(R.id.BTN_ALM_annuleren);
            editButton = findViewById(R.id.BTN_ALM_OK);
            bottomImage = findViewById(R.id.IMG_ALM_naam);
            colorIcon = findViewById(R.id.IMG_ALM_kleur);
            lineWidthIcon = findViewById(R.id.IMG_ALM_lijndikte);
            leftIcon = findViewById(R.id.IMG_ALM_lijntype);
            layerListView = findViewById(R.id.LVW_ALM_lagentabel);

           layoutInfoPrefix = "By Default~0.00~0.05~0.09~0.13~0.15~0.18~0.20~0.25~0.30~0.35~0.40~0.50~0.53~0.60~0.70~0.80~0.90~1.00~1.06~1.20~1.40~1.58~2.00~2.11";
            String[] lines = layoutInfoPrefix.split("~");

            // Ontleding van lagen
            String[] lineTypes = this.lineTypes.split("~");
            // layers must not be null; each "&" piece is one layer record.
            entries = layers.split("&");
            name = "g";
            layerEntries = new ArrayList<String>();
            rowBuilder = new StringBuilder();
            // Each record becomes "record/niet/record": unselected, with the record itself as the
            // copy. For "L1|3|T|0.50|x|aan|0" the row is
            // "L1|3|T|0.50|x|aan|0/niet/L1|3|T|0.50|x|aan|0".
            for (counter = 0; counter < entries.length; counter++) {
                String separator = "/niet/";
                String layerer_deel = entries[counter] + separator + entries[counter];
                layerEntries.add(layerer_deel);
            }
            // Natural string order, so rows sort by layer name first, and uppercase letters come
            // before lowercase ("Z..." sorts before "a...").
            Collections.sort(layerEntries);
            name = "h";
            for (counter = 0; counter < layerEntries.size(); counter++) {
                if (counter >= 1) {
                    rowBuilder.append("&");
                }
                rowBuilder.append(layerEntries.get(counter));
            }
            name = "i";
            sortedLayers = rowBuilder.toString();
            // entries is rebuilt from the sorted list, so adapter position i and layerEntries
            // index i refer to the same row.
            entries = sortedLayers.split("&");

            // Item vullen
            featureToggleLabel = findViewById(R.id.LBL_HLP_ALM_functionaliteit_uitzetten);
            // "0" means the functions are on until onToggleChanged sets the label otherwise.
            featureToggleLabel.setText("0");

            // Initialiseer de ListAdapter afhankelijk van Classic of Modern view
            ArrayAdapter aa;
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                aa = new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries);
                layerListView.setAdapter(aa);
            } else {
                aa = new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries);
                layerListView.setAdapter(aa);
            }

            // Walk through
            actionButton = findViewById(R.id.BTN_HWT_ALM_sluiten);
            logoImage = findViewById(R.id.IMG_HWT_ALM_icoon);
            detailText = findViewById(R.id.LBL_HWT_ALM_titel);
            detailText.setText(getResources().getString(R.string.STR_walk_through));
            detailText.setTypeface(null, Typeface.BOLD);
            hintText = findViewById(R.id.LBL_HWT_ALM_tekst);
            hintText.setText("");
            hintText.setTypeface(null,Typeface.BOLD);

            // Walk through zichtbaar of niet
            name = "k";
            // The walk-through panel is shown only while walkThrough is "aan".
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                if (walkThrough.equals("aan")) {
                    footerLayout2.setVisibility(View.VISIBLE);
                } else {
                    footerLayout2.setVisibility(View.GONE);
                }
            } else {
                if (walkThrough.equals("aan")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            // Bij de giswizard lijndikte en lijntype verbergen
            name = "l";
            // When the app's own package name is the one compared here, the line width and line
            // type icons are hidden, which removes their weight from the toolbar layout in
            // updateLayout; the rows hide their matching columns under the same test.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) {
                lineWidthIcon.setVisibility(View.GONE);
                leftIcon.setVisibility(View.GONE);
            }

            name = "m";
            // Must run after the buttons and the walk-through views are found, because it disables
            // the buttons and writes the hint.
            onToggleChanged();

            // Layout
            name = "n";
            // The classic layout sizes views directly: every button and icon gets the row height
            // from the global settings, and applyLayoutWidths sets widths as percentages of the
            // screen width.
            if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
                textParams = (LinearLayout.LayoutParams) footerLayout2.getLayoutParams();
                layoutParams = (LinearLayout.LayoutParams) logoImage.getLayoutParams();
                closeButtonParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
                cancelButtonParams = (LinearLayout.LayoutParams) addButton.getLayoutParams();
                leftParams = (LinearLayout.LayoutParams) editButton.getLayoutParams();
                rightParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
                bottomParams = (LinearLayout.LayoutParams) colorIcon.getLayoutParams();
                layoutParams2 = (LinearLayout.LayoutParams) fourthButton.getLayoutParams();
                footerParams = (LinearLayout.LayoutParams) bottomImage.getLayoutParams();
                headerLayoutParams = (LinearLayout.LayoutParams) lineWidthIcon.getLayoutParams();
                lineTypeIconParams = (LinearLayout.LayoutParams) leftIcon.getLayoutParams();

                // init
                captionText.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                hintText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
                detailText.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
                // The heights are rounded to whole pixels, and every button and icon in the
                // classic bars gets the same value.
                cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                leftParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                rightParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                layoutParams2.height = (int) Math.round(Zalnezo_HST.rowHeight);
                closeButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                bottomParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                headerLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                lineTypeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                footerParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                layoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

                applyLayoutWidths();
            } else {
                ScreenLayoutHelper.applyBackground((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("modern")) ? headerLayout : headerLayout, layoutInfo);
            }

            // Koppel de listeners aan de knoppen
            name = "o";
            actionButton.setOnClickListener(new AddressClickListener(ACT_lagen_manager.this, 6));
            deleteButton.setOnClickListener(new ClickHandler(ACT_lagen_manager.this, 6));
            fourthButton.setOnClickListener(new ActivityClickListener(ACT_lagen_manager.this, 6));
            editButton.setOnClickListener(new ClickListener(ACT_lagen_manager.this, 4));
            addButton.setOnClickListener(new ActionClickListener2(ACT_lagen_manager.this, 4));
            // Only onScroll is used: it records the first visible row unless a toggle listener has
            // paused it.
            layerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (listenersEnabled) {
                        scrollPosition  = firstVisibleItem;
                    }
                }
            });

            // Pas layout toe
            updateLayout();
            // Einde OnCreate
        }
        catch (Exception ex) {
            // Any failure during setup is reported with the step marker instead of closing the
            // activity.
            reportError(ex.getStackTrace(),"ACT_lagenmanager-onCreate",name,"");
        }
    }
    //  Einde OnCreate

    // Toegang tot de listeners van een activity
    public static View.OnClickListener getEditRowListener(ACT_lagen_manager act_lagen_manager) {
        // These static accessors are how the row adapter attaches the three shared listeners to
        // each row's views.
        return act_lagen_manager.editRowListener;
    }

    public static View.OnClickListener getToggleWelListener(ACT_lagen_manager act_lagen_manager) {
        return act_lagen_manager.toggleWelListener;
    }

    public static View.OnClickListener getToggleAanListener(ACT_lagen_manager act_lagen_manager) {
        return act_lagen_manager.toggleAanListener;
    }

    // Breedtes van de onderdelen instellen naar de schermbreedte
    public void applyLayoutWidths() {
        // Widths are percentages of Zalnezo_HST.screenWidth. For a width of 1000 the walk-through
        // panel gets 950, the title 650 and each of the two main buttons 300.
        textParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        closeButtonParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        detailText.setWidth((int) Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        hintText.setWidth((int) Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        // closeButtonParams.width is assigned twice; this later value, a tenth of the width, is
        // the one that stays.
        closeButtonParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 10);
        cancelButtonParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        leftParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        captionText.setWidth((int) Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        rightParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 7);
        bottomParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 8);
        layoutParams2.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 12);
        // When that package is installed the line width and line type icons get zero width, and
        // the name icon grows from 38 % to 68 %, taking the 30 % those two would have used.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.apglosgiswizard")) {
            footerParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 68);
            headerLayoutParams.width = (int) Math.round(0.0F);
            lineTypeIconParams.width = (int) Math.round(0.0F);
        } else {
            footerParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 38);
            headerLayoutParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 15);
            lineTypeIconParams.width = (int) Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        }
    }

    // Foutrapportage verzenden
    public void reportError(StackTraceElement[] ste, String functienaam, String locatieingang, String gebruiker) {
        // Builds a report URL from the app alias, the version name, the stack trace, the function
        // name, the step marker and extra text, and sends it on a background task. Any exception
        // while building it is swallowed, so reporting itself does not throw.
        try {
            StringBuilder sb = new StringBuilder();
            // Each stack frame is followed by "~", so the text also ends in "~".
            for (int i = 0; i < ste.length; i++) {
                sb.append(ste[i].toString());
                sb.append("~");
            }
            // getPackageInfo can throw NameNotFoundException, which the surrounding catch covers.
            String versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            new UrlFetchTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf="+getResources().getString(R.string.STR_alias)+"&vs="+versionName+"&fm="+sb.toString()+"&fc="+functienaam+"&lc="+locatieingang+"&ip="+gebruiker);
        }
        catch (Exception ex) {
        }
    }

    // Functionaliteit van de meeste knoppen weer aanzetten
    public void enableControls() {
        // Undoes the disabling done for the walk-through: featureToggleLabel goes back to "0", the
        // menu is prepared again and the four buttons are enabled. name tracks the step for the
        // error report.
        String name;
        name = "1";
        try {
            featureToggleLabel.setText("0");
            name = "2";
            invalidateOptionsMenu();

            // Knopbar
            name = "3";
            addButton.setEnabled(true);
            name = "4";
            editButton.setEnabled(true);
            name = "5";
            deleteButton.setEnabled(true);
            name = "6";
            fourthButton.setEnabled(true);
        }
        catch (Exception ex) {
            reportError(ex.getStackTrace(),"ACT_lagen_manager-FNT_functionaliteit_aanzetten",name,"");
        }
    }


    // Handles the results of the layer editor (1), the layer export (2) and the layer import (4).
    @Override
    @SuppressLint("Range")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the layer editor, 2 the exporter and 4 the file picker; -1 and 0 are
        // Activity.RESULT_OK and RESULT_CANCELED. The edited-layer and import branches fall
        // through to updateLayout at the end, and the other branches return early.
        super.  onActivityResult (requestCode, resultCode, data);

        // Een laag is toegevoegd of gewijzigd
        if (requestCode == 1 && resultCode == -1) {
            // The editor returns the layer's fields separately, together with the walk-through
            // state; onToggleChanged then advances the walk-through before the list is changed.
            isNew = data.getStringExtra("nieuw");
            laggegevens = data.getStringExtra("laaggegevens");
            lagnaam = data.getStringExtra("laagnaam");
            colour = data.getStringExtra("kleur");
            lijndikte = data.getStringExtra("lijndikte");
            lijnstijl = data.getStringExtra("lijntype");
            attributes = data.getStringExtra("attributen");
            walkThroughNumber = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
            walkThrough = data.getStringExtra("walk_through");
            onToggleChanged();

            // me keeps the new name for the copy part of a new row.
            me = lagnaam;
            fnd = false;

            tkst = new StringBuilder();
            // A new layer is added only if its name matches neither the current name (field 0 of
            // the record) nor the copied name of any row; otherwise the list is rebuilt unchanged.
            if (isNew.equals("ja")) {
                rowi = 0;
                while (rowi < layerEntries.size()) {
                    rowData = layerEntries.get(rowi);

                    rowSplit = rowData.split("/");
                    layerSplit = rowSplit[2].split("\\|");
                    lnms = layerSplit[0];
                    rowData0 = rowSplit[0];
                    addSplit = rowData0.split("\\|");
                    naam = addSplit[0];
                    if (lagnaam.equals(lnms) || lagnaam.equals(naam)) { fnd = true; }
                    if (rowi>=1) { tkst.append("&");}
                    tkst.append(rowData);
                    rowi = rowi + 1;
                }
                if (!fnd) {
                    if(rowi>=1) { tkst.append("&");}
                    nw = new StringBuilder();
                    nw.append(lagnaam);
                    nw.append("|");
                    nw.append(colour);
                    nw.append("|");
                    nw.append(lijnstijl);
                    nw.append("|");
                    nw.append(lijndikte);
                    nw.append("|");
                    nw.append(attributes);
                    // The new row is "name|colour|type|width|attributes|aan|0", unselected. Its
                    // copy is just the name followed by empty fields, "aan" and "0", so for the
                    // name "L2" the copy part is "L2|||||aan|0".
                    nw.append("|aan|0/niet/");
                    nw.append(me);
                    nw.append("|||||aan|0");
                    rowData = nw.toString();
                    tkst.append(rowData);
                }
                names = tkst.toString();
                entries = names.split("&");
                layerEntries = new ArrayList<String>();
                tkst = new StringBuilder();
                rowi = 0;
                while (rowi < entries.length) {
                    layerEntries.add(entries[rowi]);
                    rowi = rowi + 1;
                }
                // Sorting again places the new row by name among the others.
                Collections.sort(layerEntries);
                rowi = 0;
                while (rowi < layerEntries.size()) {
                    if (rowi>=1) { tkst.append("&");}
                    tkst.append(layerEntries.get(rowi));
                    rowi = rowi + 1;
                }
            } else {
                // bestaande laag: de rij met dezelfde gegevens wordt vervangen door de nieuwe waarden
                hdh = laggegevens.split("/");
                rowi = 0;
                while (rowi < layerEntries.size()) {
                    rowData = layerEntries.get(rowi);
                    rowSplit = rowData.split("/");
                    if (rowi>=1) { tkst.append("&");}
                    // The row whose copy part equals the copy sent to the editor is replaced, and
                    // all other rows are kept. Fields 5 and 6 come from that copy, not from the
                    // current record, and the selection comes from the row as it was sent.
                    if (hdh[2].equals(rowSplit[2])) {
                        layerSplit = hdh[2].split("\\|");
                        StringBuilder row;
                        // A row whose copied name is "0" keeps "0" as its name; all other rows
                        // take the name returned by the editor.
                        if (layerSplit[0].equals("0")) {
                            row = new StringBuilder("0|");
                            row.append(colour);
                            row.append("|");
                            row.append(lijnstijl);
                            row.append("|");
                            row.append(lijndikte);
                            row.append("|");
                            row.append(attributes);
                            row.append("|");
                            row.append(layerSplit[5]);
                            row.append("|");
                            row.append(layerSplit[6]);
                            row.append("/");
                            row.append(hdh[1]);
                            row.append("/");
                            row.append(hdh[2]);
                        } else {
                            row = new StringBuilder();
                            row.append(lagnaam);
                            row.append("|");
                            row.append(colour);
                            row.append("|");
                            row.append(lijnstijl);
                            row.append("|");
                            row.append(lijndikte);
                            row.append("|");
                            row.append(attributes);
                            row.append("|");
                            row.append(layerSplit[5]);
                            row.append("|");
                            row.append(layerSplit[6]);
                            row.append("/");
                            row.append(hdh[1]);
                            row.append("/");
                            row.append(hdh[2]);
                        }
                        rowData = row.toString();
                    } else {
                        rowData = layerEntries.get(rowi);
                    }
                    tkst.append(rowData);
                    rowi = rowi + 1;
                }
            }
            // For a new layer tkst already holds the sorted rows; for an edit it holds the rows in
            // their old order, since an edit keeps each row in place.
            names = tkst.toString();
            entries = names.split("\\&");

            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                layerListView.setAdapter(new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries));
            } else {
                layerListView.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries));
            }

            // layerEntries is refilled from entries so it matches the new adapter.
            layerEntries = new ArrayList<String>();
            rowi = 0;
            while (rowi < entries.length) {
                layerEntries.add(entries[rowi]);
                rowi = rowi + 1;
            }
        } else if (requestCode == 1 && resultCode == 0) {
            // A cancelled editor can still have switched the walk-through off, in which case
            // onToggleChanged restores the controls.
            walkThrough = data.getStringExtra("walk_through");
            if (walkThrough.equals("uit")) { onToggleChanged(); }
            return;
        } else if (requestCode == 2 && resultCode == 0) {
            return;
        } else if (requestCode == 2 && resultCode == -1) {
            String ffk = "a";
            try {
                // The storage details returned by the exporter replace the ones kept here and are
                // sent again with the next export or import.
                dropboxToken = data.getStringExtra("dropboxtoken");
                storageSource = data.getStringExtra("opslagbron");
                colorKey = data.getStringExtra("dropboxmap");
                oneDriveToken =  data.getStringExtra("onedrivetoken");
                oneDriveMap = data.getStringExtra("onedrivemap");

                fileName = data.getStringExtra("bestandsnaam");
                String uriMap = data.getStringExtra("urimap");

                ffk = "ac";
                DocumentFile root;
                // For a cloud source the file is written to a cleared "tempbes" folder in app
                // storage and uploaded from there; otherwise the folder comes from the tree URI
                // returned by the exporter.
                if (storageSource.equals("DropBox") || storageSource.equals("OneDrive")) {
                    FileHelper.ensureDir(getApplicationContext(), "tempbes");
                    FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");

                    root = DocumentFile.fromFile(new File(getApplicationContext().getFilesDir() + "/tempbes"));
                    root.getUri();
                } else {
                    Uri folderUri = Uri.parse(uriMap);
                    root = DocumentFile.fromTreeUri(getApplicationContext(), folderUri);
                }
                ffk = "ae";

                // Only selected rows ("wel") are written, each as an <ly> element holding name,
                // colour, line type, line width and fields 4 and 5 of the record, under a <lys>
                // root, with CRLF after each line.
                exportBuilder = new StringBuilder();
                exportBuilder.append("<lys>\r\n");
                rowi = 0;
                ffk = "a1";
                while (rowi < layerEntries.size()) {
                    ffk = "a2";
                    rowData = layerEntries.get(rowi);
                    rowSplit = rowData.split("/");
                    ffk = "a3";
                    if (rowSplit[1].equals("wel")) {
                        ffk = "a4";
                        addSplit = rowSplit[0].split("\\|");
                        exportBuilder.append("<ly>\r\n");

                        rowSplit = rowData.split("\\|");

                        exportBuilder.append("<ln>").append(addSplit[0]).append("</ln>\r\n");
                        exportBuilder.append("<cr>").append(addSplit[1]).append("</cr>\r\n");
                        exportBuilder.append("<lt>").append(addSplit[2]).append("</lt>\r\n");
                        lineWidth = addSplit[3];
                        // "ByLayer" and "By Layer" are written unchanged, both default spellings
                        // become "By Default", and any other value is parsed and multiplied by
                        // 100, so "0.50" is written as "50.0". A non-numeric width throws and
                        // sends the export to the catch below.
                        boolean byLayer = addSplit[3].equals("ByLayer");
                        if (byLayer || addSplit[3].equals("By Layer")) {
                            // blijft ongewijzigd
                        } else if (addSplit[3].equals("By Default") || addSplit[3].equals("ByDefault")) {
                            lineWidth = "By Default";
                        } else {
                            lineWidth = "" + Double.parseDouble(lineWidth)*100D;
                        }
                        exportBuilder.append("<lw>").append(lineWidth).append("</lw>\r\n");
                        exportBuilder.append("<at>").append(addSplit[4]).append("</at>\r\n");
                        exportBuilder.append("<va>").append(addSplit[5]).append("</va>\r\n");

                        exportBuilder.append("</ly>\r\n");
                    }
                    rowi = rowi + 1;
                }
                exportBuilder.append("</lys>");
                ffk = "a5";
                exps = exportBuilder.toString();

                getApplicationContext();
                // Any existing file with the same name is removed before the new one is created.
                FileHelper.deleteNamedNodes(root, fileName + ".lyl");
                DocumentFile mapt = root.createFile("*/*", fileName + ".lyl");
                FileHelper.writeToUri(getApplicationContext(), mapt.getUri(), exps);

                // Only the cloud sources upload; for a picked folder the file written above is the
                // result.
                if (storageSource.equals("DropBox")) {
                    File myfile = new File(mapt.getUri().getPath());
                    DropBoxUploader.startUpload(dropboxToken, colorKey, myfile.getName(), myfile.getPath());
                } else if (storageSource.equals("OneDrive")) {
                    File myfile = new File(mapt.getUri().getPath());
                    OneDriveFiles.uploadFile(oneDriveToken, oneDriveMap, myfile.getName(), myfile.getPath());
                }
            } catch (Exception e) {
                data.getStringExtra("urimap");
                // A failed export is reported with the step marker and every row of the list as
                // extra text.
                StringBuilder rows = new StringBuilder();
                rowi = 0;
                while (rowi < layerEntries.size()) {
                    rows.append(layerEntries.get(rowi));
                    rows.append("\r\n");
                    rowi = rowi+1;
                }
                reportError(e.getStackTrace(), "ACT_lagen_manager-MNI_lagen_exporteren", ffk, rows.toString());
            }
            return;
        } else if (requestCode == 4 && resultCode == -1) {
            // Reads a .lyl file chosen in the picker and adds each complete layer whose name is
            // not in the list yet.
            dropboxToken = data.getStringExtra("dropboxtoken");
            storageSource = data.getStringExtra("opslagbron");
            colorKey = data.getStringExtra("dropboxmap");
            oneDriveToken =  data.getStringExtra("onedrivetoken");
            oneDriveMap = data.getStringExtra("onedrivemap");

            String vhf;
            DocumentFile root;
            Uri fileUri;
            // For the cloud sources the file is downloaded into a cleared "tempbes" folder, and
            // the loop below checks once a second until it exists before the folder is opened.
            if (storageSource.equals("Dropbox")) {
                vhf = data.getStringExtra("naam");
                FileHelper.ensureDir(getApplicationContext(), "tempbes");
                FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");
                String pd = Zalnezo_HST.TAG;
                DropBoxUploader.startDownload(dropboxToken, colorKey, vhf, getApplicationContext().getFilesDir() + "/tempbes");
                File myf = new File(getApplicationContext().getFilesDir() + "/tempbes/", vhf);
                // wachten tot het bestand gedownload is
                while (!myf.exists()) {
                    // An interrupted sleep is ignored and the wait goes on.
                    try { Thread.sleep(1000); } catch(Exception e) { }
                }
                // The downloaded file is looked up again through DocumentFile to get a URI the
                // content resolver can open.
                root = DocumentFile.fromFile(new File(getApplicationContext().getFilesDir() + "/tempbes"));
                fileUri = root.findFile(vhf).getUri();
            } else if (storageSource.equals("OneDrive")) {
                vhf = data.getStringExtra("naam");
                FileHelper.ensureDir(getApplicationContext(), "tempbes");
                FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");
                String pd = Zalnezo_HST.TAG;
                OneDriveFiles.downloadFile(oneDriveToken, oneDriveMap, vhf, getApplicationContext().getFilesDir() + "/tempbes");
                File myf = new File(getApplicationContext().getFilesDir() + "/tempbes/", vhf);
                // wachten tot het bestand gedownload is
                while (!myf.exists()) {
                    try { Thread.sleep(1000); } catch(Exception e) { }
                }
                root = DocumentFile.fromFile(new File(getApplicationContext().getFilesDir() + "/tempbes"));
                fileUri = root.findFile(vhf).getUri();
            } else {
                // For local storage the file is looked up by name in the picked folder tree.
                Uri folderUri = Uri.parse(data.getStringExtra("urimap"));
                vhf = data.getStringExtra("naam");
                root = DocumentFile.fromTreeUri(getApplicationContext(), folderUri);
                fileUri = root.findFile(vhf).getUri();
            }

            // mapUri keeps the folder for the next export or import.
            mapUri = root.getUri().toString();
            String uriText = fileUri.toString();
            // File is used only to take the last path segment as a first guess at the file name.
            File f = new File(uriText);
            f.getParent();
            fileName = f.getName();
            // For a content URI the display name is read from the provider, because the last
            // segment of such a URI need not be the file name. The cursor is closed in finally,
            // whether or not a row was found.
            if (uriText.startsWith("content://")) {
                Cursor cursor = null;
                try {
                    cursor = getApplication().getContentResolver().query(fileUri, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            else if (uriText.startsWith("file://")) {
                fileName = f.getName();
            }

            fileName.split(".");

            // The extension is the last three characters, compared without case: "lagen.lyl" gives
            // "lyl", which upper-cases to "LYL". Any other type shows a toast and stops the
            // import.
            if (!"LYL".equals(fileName.substring(fileName.length() - 3).toUpperCase())) {
                Toast.makeText(getBaseContext(),getResources().getString(R.string.STR_onbekend_bestandstype),Toast.LENGTH_SHORT).show();
                return;
            }

            String ffk = "a";
            try
            {
                // The file is read line by line into one string, each line ending in "\n", and
                // then parsed as a DOM document.
                StringBuilder tv = new StringBuilder();
                InputStream inp = getContentResolver().openInputStream(fileUri);
                final BufferedReader in = new BufferedReader(new InputStreamReader(inp));
                String line;
                while ((line = in.readLine()) != null) {
                    tv.append(line);
                    tv.append('\n');
                }

                // normalize merges adjacent text nodes, so each element's text is read in one
                // piece below.
                final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                xmlDocument = builder.parse(new InputSource(new StringReader(tv.toString())));
                xmlDocument.getDocumentElement().normalize();
                ffk = "d";

                // The root element's children are the candidate layers.
                layerNodes = ((Element) xmlDocument.getChildNodes().item(0)).getChildNodes();

                ffk = "e";
                nodeIndex = 0;
                while (nodeIndex < layerNodes.getLength()) {
                    // Only <ly> children are read; text nodes and other elements under the root
                    // are passed over.
                    if ("ly".equals(layerNodes.item(nodeIndex).getNodeName())) {
                        ffk = "g";
                        importName = "";
                        importColour = "";
                        lineWidth = "";
                        importAttributes = "";
                        importVisibility = "";
                        itemNodes = ((Element) layerNodes.item(nodeIndex)).getChildNodes();
                        ffk = "h";
                        // uit layer node:
                        opt = 0;
                        String lineType = "";
                        while (opt < itemNodes.getLength()) {
                            // Each known child element fills one value, "#text" nodes from
                            // whitespace are skipped, and a repeated element overwrites the
                            // earlier value.
                            if (!itemNodes.item(opt).getNodeName().equals("#text")) {
                                if (itemNodes.item(opt).getNodeName().equals("ln")) {
                                    importName = itemNodes.item(opt).getTextContent();
                                } else if (itemNodes.item(opt).getNodeName().equals("cr")) {
                                    importColour = itemNodes.item(opt).getTextContent();
                                } else if (itemNodes.item(opt).getNodeName().equals("lt")) {
                                    lineType = itemNodes.item(opt).getTextContent();
                                } else if (itemNodes.item(opt).getNodeName().equals("lw")) {
                                    lineWidth = itemNodes.item(opt).getTextContent();
                                    // Spaces are removed first, so " By Layer " ends as "ByLayer"
                                    // and "By Default" as "ByDefault". A numeric width is divided
                                    // by 100, the reverse of the export, so "50.0" becomes "0.5".
                                    lineWidth = lineWidth.replace(" ","");
                                    if (lineWidth.equals("ByLayer")) {
                                    } else if (lineWidth.equals("ByDefault")) {
                                        lineWidth = "By Default";
                                    } else {
                                        lineWidth = "" + Double.parseDouble(lineWidth)/100D;
                                    }
                                } else if (itemNodes.item(opt).getNodeName().equals("at")) {
                                    ffk = "o";
                                    importAttributes = itemNodes.item(opt).getTextContent();
                                } else if (itemNodes.item(opt).getNodeName().equals("va")) {
                                    ffk = "p";
                                    importVisibility = itemNodes.item(opt).getTextContent();
                                }
                            }
                            opt = opt+1;
                        }

                        ffk = "q";
                        // A layer needs a name, colour, line type and line width; attributes and
                        // visibility may be empty.
                        if (importName.length() >= 1) {
                            if (importColour.length() >= 1) {
                                if (lineType.length() >= 1) {
                                    if (lineWidth.length() >= 1) {
                                        ffk = "r";
                                        fnd = false;
                                        rowi = 0;
                                        // The same duplicate test as for a new layer: the imported
                                        // name against both the current and the copied name of
                                        // every row.
                                        while (rowi < layerEntries.size()) {
                                            ffk = "s";
                                            rowData = layerEntries.get(rowi);
                                            rowSplit = rowData.split("\\/");
                                            ffk = "t";
                                            layerSplit = rowSplit[2].split("\\|");
                                            ffk = "u";
                                            lnms = layerSplit[0];
                                            rowData0 = rowSplit[0];
                                            ffk = "v";
                                            addSplit = rowData0.split("\\|");
                                            naam = addSplit[0];
                                            ffk = "w";
                                            if (importName.equals(lnms) || importName.equals(naam)) {
                                                fnd = true;
                                            }
                                            rowi = rowi+1;
                                        }
                                        ffk = "x";
                                        if(!fnd) {
                                            if(rowi>=1) { tkst.append("&"); }
                                            // The new row is unselected; its copy part starts with
                                            // naam, the current name of the last row checked
                                            // above, followed by empty fields, "aan" and "0".
                                            rowData = importName + "|" + importColour + "|" + lineType + "|" + lineWidth + "|" + importAttributes + "|" + importVisibility + "|0/niet/" + naam + "|||||aan|0";
                                            tkst.append(rowData);
                                        }

                                        ffk = "y";
                                        names = tkst.toString();
                                        entries = names.split("\\&");
                                        ffk = "z";
                                        layerEntries = new ArrayList<String>();
                                        tkst = new StringBuilder();
                                        ffk = "aa";
                                        rowi = 0;
                                        while (rowi < entries.length) {
                                            ffk = "ab";
                                            layerEntries.add(entries[rowi].toString());
                                            rowi = rowi+1;
                                        }
                                        // After each accepted layer the rows are sorted, joined
                                        // again and bound to a new adapter, so the list updates
                                        // layer by layer.
                                        Collections.sort(layerEntries);
                                        ffk = "ac";
                                        rowi = 0;
                                        while (rowi < layerEntries.size()) {
                                            if (rowi>=1) { tkst.append("&");}
                                            tkst.append(layerEntries.get(rowi));
                                            rowi = rowi + 1;
                                        }
                                        ffk = "ad";
                                        names = tkst.toString();
                                        entries = names.split("\\&");

                                        ffk = "ae";
                                        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                                            layerListView.setAdapter(new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries));
                                        } else {
                                            layerListView.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries));
                                        }
                                        ffk = "af";

                                        layerEntries = new ArrayList<String>();
                                        rowi = 0;
                                        while (rowi < entries.length) {
                                            layerEntries.add(entries[rowi]);
                                            rowi = rowi + 1;
                                        }

                                    }
                                }
                            }
                        }
                    }
                    nodeIndex = nodeIndex+1;
                } // while

            } catch(Exception e) {
                // A read or parse failure is reported with the step marker; layers added before
                // the failure stay in the list.
                reportError(e.getStackTrace(), "ACT_lagen_manager-MNI_lagen_importeren", ffk, "");
            }
        } else {
            return;
        }

        updateLayout();
    }


    /**
     * Working fields for onActivityResult: the values returned by the editor, the builders and
     * split arrays used while rebuilding rows, and the values read from an imported layer.
     */
    public String lijnstijl;
    public String laggegevens;
    public String lagnaam;
    public String lijndikte;
    public Boolean fnd;
    public String me;
    public StringBuilder tkst;
    public StringBuilder nw;
    public String names;
    public String[] hdh;
    public String exps;
    public int rowi;
    public String rowData;
    public String rowData0;
    public String[] rowSplit;
    public String[] layerSplit;
    public String[] addSplit;
    public String lnms;
    public String naam;
    public String lineWidth;
    public int nodeIndex;
    public int opt;
    public String importName;
    public String importColour;
    public String importAttributes;
    public String importVisibility;
    public String textValue;

	@Override
	public void onConfigurationChanged(Configuration vernieuwdeScherm) {
		// In the classic layout the global screen sizes are updated and the widths applied again;
		// the modern layout is recomputed by updateLayout.
		super.onConfigurationChanged(vernieuwdeScherm);
		if (PackageChecker.isInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				Zalnezo_HST.applyConfiguration(vernieuwdeScherm);
				applyLayoutWidths();
			}
		}
		configChanged = true;
		updateLayout();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// onPrepareOptionsMenu may disable these items while the walk-through runs.
		getMenuInflater().inflate(R.menu.menu_act_lagenmanager, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		int id = menu.getItemId();
		// Opens the editor for a new, empty layer with "P" as the part value, under request code
		// 1, the same code the edit path uses.
		if (id == R.id.MNI_lagenmanager_nieuw) {
			Zalnezo_HST.logEvent("Lagen manager: nieuwe laag");
			ai = new Intent(getApplicationContext(), ACT_laag_toevoegen.class);
			ai.putExtra("lijntypen", lineTypes);
			ai.putExtra("gismethode", gisMethod);
			ai.putExtra("voor_onderdeel", "P");
			ai.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
			ai.putExtra("walk_through", walkThrough);
			ai.putExtra("nieuw", "ja");
			ai.putExtra("laaggegevens", "");
			ai.putExtra("advertentie", adEnabled);
			ai.putExtra("layoutinformatie", layoutInfo);
			startActivityForResult(ai, 1);
		} else if (id == R.id.MNI_lagenmanager_verwijderen) {
			Zalnezo_HST.logEvent("Lagen manager: lagen verwijderen");
			// Deletes the selected layers that may be deleted. A selected row stays if its name is
			// "0" or its field 6 is greater than 0; lastCheckedPos counts those rows that stay,
			// and a count above zero shows a toast.
			lagenTeller = 0;
			gltSB = new StringBuilder();
			lastCheckedPos = 0;
			for (; lagenTeller < layerEntries.size(); lagenTeller++) {
				regel = layerEntries.get(lagenTeller);
				ltype = regel.split("/");
				if (ltype[1].equals("wel")) {
					layerKey = ltype[0];
					layerTypeFlag = layerKey.split("\\|");
					hlpFlag = layerTypeFlag[6];
					if (layerTypeFlag[0].equals("0")) {
						if (lagenTeller >= 1) {
							gltSB.append("&");
						}
						gltSB.append(ltype[0]);
						gltSB.append("/");
						gltSB.append(ltype[1]);
						gltSB.append("/");
						gltSB.append(ltype[2]);
						lastCheckedPos++;
					} else {
						// Integer.parseInt throws on a non-numeric field 6.
						if (Integer.parseInt(hlpFlag) > 0) {
							if (lagenTeller >= 1) {
								gltSB.append("&");
							}
							gltSB.append(ltype[0]);
							gltSB.append("/");
							gltSB.append(ltype[1]);
							gltSB.append("/");
							gltSB.append(ltype[2]);
							lastCheckedPos++;
						}
					}
				} else {
					// Unselected rows are kept as they are, in their current order.
					if (lagenTeller >= 1) {
						gltSB.append("&");
					}
					gltSB.append(ltype[0]);
					gltSB.append("/");
					gltSB.append(ltype[1]);
					gltSB.append("/");
					gltSB.append(ltype[2]);
				}
			}
			// removed layers are replaced by empty slots at the end of the list
			for (verwijderTeller = 0; verwijderTeller < layerEntries.size(); verwijderTeller++) {
				regel = layerEntries.get(verwijderTeller);
				ltype = regel.split("/");
				if (ltype[1].equals("wel")) {
					layerKey = ltype[0];
					layerTypeFlag = layerKey.split("\\|");
					hlpFlag = layerTypeFlag[6];
					// With rows A (selected, name "0"), B (selected, field 6 "2"), C (selected,
					// field 6 "0") and D (unselected), the result is A, B, D and then
					// "|||||uit|0/wel/" followed by C's copy, four entries. The adapter hides that
					// last row because its name is empty.
					if (!layerTypeFlag[0].equals("0")) {
						if (Integer.parseInt(hlpFlag) <= 0) {
							if (lagenTeller + verwijderTeller >= 1) {
								gltSB.append("&");
							}
							gltSB.append("|||||uit|0");
							gltSB.append("/");
							gltSB.append(ltype[1]);
							gltSB.append("/");
							gltSB.append(ltype[2]);
						}
					}
				}
			}
			// bundel holds the kept rows followed by the placeholders, and entries, split from it,
			// feeds the new adapter.
			bundel = gltSB.toString();
			entries = bundel.split("&");
			if (PackageChecker.isInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go")) {
				if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
					ClassicRowAdapter ad = new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries);
					layerEntries = h_2.e(layerListView, ad);
				} else {
					LayerRowAdapter ad = new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries);
					layerEntries = h_2.e(layerListView, ad);
				}
			} else {
				LayerRowAdapter ad = new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, entries);
				layerEntries = h_2.e(layerListView, ad);
			}
			// layerEntries gets the same rows, so later handlers see the list as it is after
			// deletion.
			for (lagenTeller = 0; lagenTeller < entries.length; lagenTeller++) {
				layerEntries.add(entries[lagenTeller]);
			}
			// lastCheckedPos above 0 means at least one selected layer stayed in the list.
			if (lastCheckedPos > 0) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_alle_lagen_konden_niet_worden_verwijderd), Toast.LENGTH_LONG).show();
			}
			updateLayout();
		} else if (id == R.id.MNI_lagenmanager_exporteren) {
			// Export needs at least one selected row; otherwise a dialog says that none is
			// selected and no activity starts.
			int glt = 0;
			for (int tel2 = 0; tel2 < layerEntries.size(); tel2++) {
				regel = layerEntries.get(tel2);
				ltype = regel.split("/");
				if (ltype[1].equals("wel")) {
					glt++;
				}
			}
			if (glt < 1) {
				alertDialogBuilder = new AlertDialog.Builder(ACT_lagen_manager.this);
				alertDialogBuilder.setTitle(getResources().getString(R.string.STR_waarschuwing));
				alertDialogBuilder.setMessage(getResources().getString(R.string.STR_er_zijn_geen_lagen_geselecteerd_om_te_exporteren));
				alertDialogBuilder.setPositiveButton(getResources().getString(R.string.STR_ok), DialogNoOpListener.lagenDismiss);
				alertDialogBuilder.show();
			} else {
				Zalnezo_HST.logEvent("Lagen manager: exporteren");
				ai = new Intent(getApplicationContext(), ACT_lagen_exporteren.class);
				ai.putExtra("dropboxmap", colorKey);
				ai.putExtra("dropboxtoken", dropboxToken);
				ai.putExtra("onedrivemap", oneDriveMap);
				ai.putExtra("onedrivetoken", oneDriveToken);
				ai.putExtra("opslagbron", storageSource);
				ai.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
				ai.putExtra("walk_through", walkThrough);
				ai.putExtra("mapuri", mapUri);
				ai.putExtra("layoutinformatie", layoutInfo);
				// Request code 2: the exporter returns the storage details and file name that
				// onActivityResult uses to write the file.
				startActivityForResult(ai, 2);
			}
		} else if (id == R.id.MNI_lagenmanager_importeren) {
			Zalnezo_HST.logEvent("Lagen manager: importeren");
			ai = new Intent(getApplicationContext(), ACT_openen.class);
			ai.putExtra("dropboxmap", colorKey);
			ai.putExtra("dropboxtoken", dropboxToken);
			ai.putExtra("onedrivemap", oneDriveMap);
			ai.putExtra("onedrivetoken", oneDriveToken);
			ai.putExtra("opslagbron", storageSource);
			ai.putExtra("mapuri", mapUri);
			ai.putExtra("methode", "");
			ai.putExtra("eenheid", "");
			ai.putExtra("land", "");
			ai.putExtra("ellipsoid", "");
			ai.putExtra("vermenigvuldigingsfactor", "");
			ai.putExtra("gismethode", "");
			ai.putExtra("coordinatenstelsel", "");
			// The picker is opened with the walk-through off and "lagen" as its target, and its
			// result comes back under code 4.
			ai.putExtra("walk_through_nummer", "1");
			ai.putExtra("walk_through", "nee");
			ai.putExtra("doel", "lagen");
			ai.putExtra("advertentie", adEnabled);
			ai.putExtra("layoutinformatie", layoutInfo);
			startActivityForResult(ai, 4);
		}
		// The superclass call runs for every item, handled or not.
		return super.onOptionsItemSelected(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu mni) {
		MenuItem miExporteren = mni.findItem(R.id.MNI_lagenmanager_exporteren);
		MenuItem miImporteren = mni.findItem(R.id.MNI_lagenmanager_importeren);
		MenuItem miNieuw = mni.findItem(R.id.MNI_lagenmanager_nieuw);
		MenuItem miVerwijderen = mni.findItem(R.id.MNI_lagenmanager_verwijderen);
		// When the check of featureToggleLabel against "1" passes, export, import and delete are
		// disabled, and "new" is enabled only at the walk-through steps listed below; otherwise
		// the items stay as inflated.
		if (m_2.d(featureToggleLabel, "1")) {
			miExporteren.setEnabled(false);
			miImporteren.setEnabled(false);
			if (walkThrough.equals("aan")) {
				if (walkThroughNumber == 101005 || walkThroughNumber == 102005 || walkThroughNumber == 103005
						|| walkThroughNumber == 104005 || walkThroughNumber == 105005 || walkThroughNumber == 160) {
					miNieuw.setEnabled(true);
				} else {
					miNieuw.setEnabled(false);
				}
			} else {
				miNieuw.setEnabled(false);
			}
			miVerwijderen.setEnabled(false);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back only asks the keyboard to hide. The superclass is not called, so this key does not
		// finish the activity.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	/** The classic style shows the same rows (hlp_alm_rij). */
	public class ClassicRowAdapter extends LayerRowAdapter {

		/**
		 * Passes everything to LayerRowAdapter, so both styles build their rows the same way.
		 */
		public ClassicRowAdapter(Context context, int formulier, String[] bestandNaam) {
			super(context, formulier, bestandNaam);
		}

	}


    /**
     * Shared fields for the code above: fourthButton and footerLayout2 are views found in
     * onCreate, and the rest are working values of the delete and export menu items.
     */
    public ImageButton fourthButton;
    public LinearLayout footerLayout2;
    public StringBuilder rowBuilder;
    public String sortedLayers;
	public String					regel, hlpFlag, bundel;
	public String[]					ltype, layerTypeFlag;
	public int						lagenTeller, verwijderTeller, lastCheckedPos;
	public Intent					ai;
	public StringBuilder			gltSB;
	public AlertDialog.Builder		alertDialogBuilder;

	/**
	 * Views and values of the row being built. rij_tonen overwrites them for every row, so they
	 * refer to the last row drawn.
	 */
	public CheckBox CBX_sel;
	public CheckBox CBX_zicht;
	public TextView LBL_nommer;
	public String[] fields;
	public int rijnummer;
	public TextView LBL_lnaam;
	public RelativeLayout rijtabel;
	public ImageView IMG_kleur;
	public TextView LBL_lijndik;
	public TextView LBL_lijntyp;
	public String[] rowparts;

	// de gegevens op te roepen en in te zetten
	public class LayerRowAdapter extends ArrayAdapter<String> {
		/**
		 * The array given to the superclass sets the row count, but rij_tonen reads each row's
		 * text from the activity's entries field, so entries must be this same array.
		 */
		public LayerRowAdapter(Context context, int textViewResourceId, String[] rijen) {
			super(context, textViewResourceId, rijen);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Drop-down and list views use the same row builder; convertView is not reused, and a
			// new row is inflated each time.
			return rij_tonen(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return rij_tonen(position, parent);
		}

		/**
		 * Inflates one row, fills name, colour icon, line width and line type, sets both check
		 * boxes from the row's data, attaches the shared listeners and sizes the columns. herstel
		 * records the step reached for the error report.
		 */
		public View rij_tonen(int position, ViewGroup parent) {
			int itemteller;

			LayoutInflater inflater = getLayoutInflater();
			View rij = inflater.inflate(R.layout.hlp_alm_rij, parent, false);

			// Part 0 is the record, part 1 the selection and part 2 the copy.
			rowparts = entries[position].split("\\/");
			// het scherm uitmeten voor depositionering
			Display display = getWindowManager().getDefaultDisplay();

			// The row uses the same screen width and layoutInfo as updateLayout, so its columns
			// are sized on the same basis as the toolbar icons.
			int schermbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);

			// herstel geeft in de foutmelding aan tot waar de verwerking gekomen is
			String herstel = null;

			try { // lees de gegevens uit de lijst en vul goed in!

				herstel = "b";
				rijtabel = (RelativeLayout) rij.findViewById(R.id.TBL_RIJ_ALM);
				final View lijn = rij.findViewById(R.id.RIJ_ALM_lijn);
				ScreenLayoutHelper.layoutDividerLine(rijtabel, lijn, schermbreedte, layoutInfo);
				CBX_sel = (CheckBox) rij.findViewById(R.id.CBX_RIJ_ALM_selectie);
				LBL_lnaam = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_laagnaam);
				herstel = "b4";
				IMG_kleur = (ImageView) rij.findViewById(R.id.IMG_RIJ_ALM_kleur);
				LBL_lijndik = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_lijndikte);
				herstel = "b6";
				LBL_lijndik.setSingleLine(true);
				herstel = "b7";
				LBL_lijntyp = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_lijntype);
				herstel = "b8";
				LBL_lijntyp.setSingleLine(true);
				herstel = "b9";
				// Only the package "eu.zalnezo.apglosgiswizard" hides the line thickness and line
				// type columns. That changes the width units counted further down.
				if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")) { // voor de gisw wil hij deze regels niet zien
					herstel = "b10";
					LBL_lijndik.setVisibility(View.GONE);
					herstel = "b11";
					LBL_lijntyp.setVisibility(View.GONE);
				}
				herstel = "b12";
				CBX_zicht = (CheckBox) rij.findViewById(R.id.CBX_RIJ_ALM_zichtbaar);
				LBL_nommer = (TextView) rij.findViewById(R.id.LBL_RIJ_ALM_laagnummer);
				herstel = "b15";
				LBL_nommer.setSingleLine(true);
				herstel = "b16";
				LBL_nommer.setVisibility(View.GONE);

				herstel = "c";
				// A row whose record part is empty is returned as inflated, without data or
				// listeners.
				if (rowparts[0].length() < 1) { // er is sprake van lege regels
					return rij;
				}

				herstel = "d";
				fields = rowparts[0].split("\\|");
				herstel = "e";
				// A row with an empty name, such as the placeholders the delete item adds, is
				// hidden here, but its other views are still filled in below.
				if (fields[0].length() < 1) { // zonder laagnaam wordt de rij verborgen
					rijtabel.setVisibility(View.GONE);
				}
				herstel = "f";
				LBL_lnaam.setText(fields[0]);
				herstel = "g";
				LBL_nommer.setText(fields[0]);
				herstel = "h " + entries[position];
				// Each check box is toggled only when its state differs, so it ends checked
				// exactly when field 5 is "aan", or for the selection box when part 1 is "wel".
				if (fields[5].equals("aan")) {
					if (CBX_zicht.isChecked()) {
					} else {
						CBX_zicht.toggle();
					}
				} else {
					if (CBX_zicht.isChecked()) {
						CBX_zicht.toggle();
					}
				}
				herstel = "2";
				if (rowparts[1].equals("wel")) {
					if (CBX_sel.isChecked()) {
					} else {
						CBX_sel.toggle();
					}
				} else {
					if (CBX_sel.isChecked()) {
						CBX_sel.toggle();
					}
				}
				herstel = "g";
				LBL_lijndik.setText(fields[3]);

				// kleurnamen omzetten naar kleurnummers
				String herstel3 ;
				// Colour names from the string resources map to the numbers 1 to 9, and any other
				// value is used as given. The value equal to STR_groen becomes "3" and shows mp3,
				// "42" shows mp42, and anything outside "1" to "255", such as "abc", shows mp1.
				if (fields[1].equals(getResources().getString(R.string.STR_rood))) {
					herstel3 = "1" ;
				} else {
					if (fields[1].equals(getResources().getString(R.string.STR_geel))) {
						herstel3 = "2" ;
					} else {
						if (fields[1].equals(getResources().getString(R.string.STR_groen))) {
							herstel3 = "3" ;
						} else {
							if (fields[1].equals(getResources().getString(R.string.STR_cyaan))) {
								herstel3 = "4" ;
							} else {
								if (fields[1].equals(getResources().getString(R.string.STR_blauw))) {
									herstel3 = "5" ;
								} else {
									if (fields[1].equals(getResources().getString(R.string.STR_magenta))) {
										herstel3 = "6" ;
									} else {
										if (fields[1].equals(getResources().getString(R.string.STR_zwart))) {
											herstel3 = "7" ;
										} else {
											if (fields[1].equals(getResources().getString(R.string.STR_donkergrijs))) {
												herstel3 = "8" ;
											} else {
												if (fields[1].equals(getResources().getString(R.string.STR_lichtgrijs))) {
													herstel3 = "9" ;
												} else {
													herstel3 = fields[1] ;
												}
											}
										}
									}
								}
							}
						}
					}
				}
				switch (herstel3) {
					case "1": // kleurnummer naar kleuricoon
						IMG_kleur.setImageResource(R.drawable.mp1);
						break;
					case "2":
						IMG_kleur.setImageResource(R.drawable.mp2);
						break;
					case "3":
						IMG_kleur.setImageResource(R.drawable.mp3);
						break;
					case "4":
						IMG_kleur.setImageResource(R.drawable.mp4);
						break;
					case "5":
						IMG_kleur.setImageResource(R.drawable.mp5);
						break;
					case "6":
						IMG_kleur.setImageResource(R.drawable.mp6);
						break;
					case "7":
						IMG_kleur.setImageResource(R.drawable.mp7);
						break;
					case "8":
						IMG_kleur.setImageResource(R.drawable.mp8);
						break;
					case "9":
						IMG_kleur.setImageResource(R.drawable.mp9);
						break;
					case "10":
						IMG_kleur.setImageResource(R.drawable.mp10);
						break;
					case "11":
						IMG_kleur.setImageResource(R.drawable.mp11);
						break;
					case "12":
						IMG_kleur.setImageResource(R.drawable.mp12);
						break;
					case "13":
						IMG_kleur.setImageResource(R.drawable.mp13);
						break;
					case "14":
						IMG_kleur.setImageResource(R.drawable.mp14);
						break;
					case "15":
						IMG_kleur.setImageResource(R.drawable.mp15);
						break;
					case "16":
						IMG_kleur.setImageResource(R.drawable.mp16);
						break;
					case "17":
						IMG_kleur.setImageResource(R.drawable.mp17);
						break;
					case "18":
						IMG_kleur.setImageResource(R.drawable.mp18);
						break;
					case "19":
						IMG_kleur.setImageResource(R.drawable.mp19);
						break;
					case "20":
						IMG_kleur.setImageResource(R.drawable.mp20);
						break;
					case "21":
						IMG_kleur.setImageResource(R.drawable.mp21);
						break;
					case "22":
						IMG_kleur.setImageResource(R.drawable.mp22);
						break;
					case "23":
						IMG_kleur.setImageResource(R.drawable.mp23);
						break;
					case "24":
						IMG_kleur.setImageResource(R.drawable.mp24);
						break;
					case "25":
						IMG_kleur.setImageResource(R.drawable.mp25);
						break;
					case "26":
						IMG_kleur.setImageResource(R.drawable.mp26);
						break;
					case "27":
						IMG_kleur.setImageResource(R.drawable.mp27);
						break;
					case "28":
						IMG_kleur.setImageResource(R.drawable.mp28);
						break;
					case "29":
						IMG_kleur.setImageResource(R.drawable.mp29);
						break;
					case "30":
						IMG_kleur.setImageResource(R.drawable.mp30);
						break;
					case "31":
						IMG_kleur.setImageResource(R.drawable.mp31);
						break;
					case "32":
						IMG_kleur.setImageResource(R.drawable.mp32);
						break;
					case "33":
						IMG_kleur.setImageResource(R.drawable.mp33);
						break;
					case "34":
						IMG_kleur.setImageResource(R.drawable.mp34);
						break;
					case "35":
						IMG_kleur.setImageResource(R.drawable.mp35);
						break;
					case "36":
						IMG_kleur.setImageResource(R.drawable.mp36);
						break;
					case "37":
						IMG_kleur.setImageResource(R.drawable.mp37);
						break;
					case "38":
						IMG_kleur.setImageResource(R.drawable.mp38);
						break;
					case "39":
						IMG_kleur.setImageResource(R.drawable.mp39);
						break;
					case "40":
						IMG_kleur.setImageResource(R.drawable.mp40);
						break;
					case "41":
						IMG_kleur.setImageResource(R.drawable.mp41);
						break;
					case "42":
						IMG_kleur.setImageResource(R.drawable.mp42);
						break;
					case "43":
						IMG_kleur.setImageResource(R.drawable.mp43);
						break;
					case "44":
						IMG_kleur.setImageResource(R.drawable.mp44);
						break;
					case "45":
						IMG_kleur.setImageResource(R.drawable.mp45);
						break;
					case "46":
						IMG_kleur.setImageResource(R.drawable.mp46);
						break;
					case "47":
						IMG_kleur.setImageResource(R.drawable.mp47);
						break;
					case "48":
						IMG_kleur.setImageResource(R.drawable.mp48);
						break;
					case "49":
						IMG_kleur.setImageResource(R.drawable.mp49);
						break;
					case "50":
						IMG_kleur.setImageResource(R.drawable.mp50);
						break;
					case "51":
						IMG_kleur.setImageResource(R.drawable.mp51);
						break;
					case "52":
						IMG_kleur.setImageResource(R.drawable.mp52);
						break;
					case "53":
						IMG_kleur.setImageResource(R.drawable.mp53);
						break;
					case "54":
						IMG_kleur.setImageResource(R.drawable.mp54);
						break;
					case "55":
						IMG_kleur.setImageResource(R.drawable.mp55);
						break;
					case "56":
						IMG_kleur.setImageResource(R.drawable.mp56);
						break;
					case "57":
						IMG_kleur.setImageResource(R.drawable.mp57);
						break;
					case "58":
						IMG_kleur.setImageResource(R.drawable.mp58);
						break;
					case "59":
						IMG_kleur.setImageResource(R.drawable.mp59);
						break;
					case "60":
						IMG_kleur.setImageResource(R.drawable.mp60);
						break;
					case "61":
						IMG_kleur.setImageResource(R.drawable.mp61);
						break;
					case "62":
						IMG_kleur.setImageResource(R.drawable.mp62);
						break;
					case "63":
						IMG_kleur.setImageResource(R.drawable.mp63);
						break;
					case "64":
						IMG_kleur.setImageResource(R.drawable.mp64);
						break;
					case "65":
						IMG_kleur.setImageResource(R.drawable.mp65);
						break;
					case "66":
						IMG_kleur.setImageResource(R.drawable.mp66);
						break;
					case "67":
						IMG_kleur.setImageResource(R.drawable.mp67);
						break;
					case "68":
						IMG_kleur.setImageResource(R.drawable.mp68);
						break;
					case "69":
						IMG_kleur.setImageResource(R.drawable.mp69);
						break;
					case "70":
						IMG_kleur.setImageResource(R.drawable.mp70);
						break;
					case "71":
						IMG_kleur.setImageResource(R.drawable.mp71);
						break;
					case "72":
						IMG_kleur.setImageResource(R.drawable.mp72);
						break;
					case "73":
						IMG_kleur.setImageResource(R.drawable.mp73);
						break;
					case "74":
						IMG_kleur.setImageResource(R.drawable.mp74);
						break;
					case "75":
						IMG_kleur.setImageResource(R.drawable.mp75);
						break;
					case "76":
						IMG_kleur.setImageResource(R.drawable.mp76);
						break;
					case "77":
						IMG_kleur.setImageResource(R.drawable.mp77);
						break;
					case "78":
						IMG_kleur.setImageResource(R.drawable.mp78);
						break;
					case "79":
						IMG_kleur.setImageResource(R.drawable.mp79);
						break;
					case "80":
						IMG_kleur.setImageResource(R.drawable.mp80);
						break;
					case "81":
						IMG_kleur.setImageResource(R.drawable.mp81);
						break;
					case "82":
						IMG_kleur.setImageResource(R.drawable.mp82);
						break;
					case "83":
						IMG_kleur.setImageResource(R.drawable.mp83);
						break;
					case "84":
						IMG_kleur.setImageResource(R.drawable.mp84);
						break;
					case "85":
						IMG_kleur.setImageResource(R.drawable.mp85);
						break;
					case "86":
						IMG_kleur.setImageResource(R.drawable.mp86);
						break;
					case "87":
						IMG_kleur.setImageResource(R.drawable.mp87);
						break;
					case "88":
						IMG_kleur.setImageResource(R.drawable.mp88);
						break;
					case "89":
						IMG_kleur.setImageResource(R.drawable.mp89);
						break;
					case "90":
						IMG_kleur.setImageResource(R.drawable.mp90);
						break;
					case "91":
						IMG_kleur.setImageResource(R.drawable.mp91);
						break;
					case "92":
						IMG_kleur.setImageResource(R.drawable.mp92);
						break;
					case "93":
						IMG_kleur.setImageResource(R.drawable.mp93);
						break;
					case "94":
						IMG_kleur.setImageResource(R.drawable.mp94);
						break;
					case "95":
						IMG_kleur.setImageResource(R.drawable.mp95);
						break;
					case "96":
						IMG_kleur.setImageResource(R.drawable.mp96);
						break;
					case "97":
						IMG_kleur.setImageResource(R.drawable.mp97);
						break;
					case "98":
						IMG_kleur.setImageResource(R.drawable.mp98);
						break;
					case "99":
						IMG_kleur.setImageResource(R.drawable.mp99);
						break;
					case "100":
						IMG_kleur.setImageResource(R.drawable.mp100);
						break;
					case "101":
						IMG_kleur.setImageResource(R.drawable.mp101);
						break;
					case "102":
						IMG_kleur.setImageResource(R.drawable.mp102);
						break;
					case "103":
						IMG_kleur.setImageResource(R.drawable.mp103);
						break;
					case "104":
						IMG_kleur.setImageResource(R.drawable.mp104);
						break;
					case "105":
						IMG_kleur.setImageResource(R.drawable.mp105);
						break;
					case "106":
						IMG_kleur.setImageResource(R.drawable.mp106);
						break;
					case "107":
						IMG_kleur.setImageResource(R.drawable.mp107);
						break;
					case "108":
						IMG_kleur.setImageResource(R.drawable.mp108);
						break;
					case "109":
						IMG_kleur.setImageResource(R.drawable.mp109);
						break;
					case "110":
						IMG_kleur.setImageResource(R.drawable.mp110);
						break;
					case "111":
						IMG_kleur.setImageResource(R.drawable.mp111);
						break;
					case "112":
						IMG_kleur.setImageResource(R.drawable.mp112);
						break;
					case "113":
						IMG_kleur.setImageResource(R.drawable.mp113);
						break;
					case "114":
						IMG_kleur.setImageResource(R.drawable.mp114);
						break;
					case "115":
						IMG_kleur.setImageResource(R.drawable.mp115);
						break;
					case "116":
						IMG_kleur.setImageResource(R.drawable.mp116);
						break;
					case "117":
						IMG_kleur.setImageResource(R.drawable.mp117);
						break;
					case "118":
						IMG_kleur.setImageResource(R.drawable.mp118);
						break;
					case "119":
						IMG_kleur.setImageResource(R.drawable.mp119);
						break;
					case "120":
						IMG_kleur.setImageResource(R.drawable.mp120);
						break;
					case "121":
						IMG_kleur.setImageResource(R.drawable.mp121);
						break;
					case "122":
						IMG_kleur.setImageResource(R.drawable.mp122);
						break;
					case "123":
						IMG_kleur.setImageResource(R.drawable.mp123);
						break;
					case "124":
						IMG_kleur.setImageResource(R.drawable.mp124);
						break;
					case "125":
						IMG_kleur.setImageResource(R.drawable.mp125);
						break;
					case "126":
						IMG_kleur.setImageResource(R.drawable.mp126);
						break;
					case "127":
						IMG_kleur.setImageResource(R.drawable.mp127);
						break;
					case "128":
						IMG_kleur.setImageResource(R.drawable.mp128);
						break;
					case "129":
						IMG_kleur.setImageResource(R.drawable.mp129);
						break;
					case "130":
						IMG_kleur.setImageResource(R.drawable.mp130);
						break;
					case "131":
						IMG_kleur.setImageResource(R.drawable.mp131);
						break;
					case "132":
						IMG_kleur.setImageResource(R.drawable.mp132);
						break;
					case "133":
						IMG_kleur.setImageResource(R.drawable.mp133);
						break;
					case "134":
						IMG_kleur.setImageResource(R.drawable.mp134);
						break;
					case "135":
						IMG_kleur.setImageResource(R.drawable.mp135);
						break;
					case "136":
						IMG_kleur.setImageResource(R.drawable.mp136);
						break;
					case "137":
						IMG_kleur.setImageResource(R.drawable.mp137);
						break;
					case "138":
						IMG_kleur.setImageResource(R.drawable.mp138);
						break;
					case "139":
						IMG_kleur.setImageResource(R.drawable.mp139);
						break;
					case "140":
						IMG_kleur.setImageResource(R.drawable.mp140);
						break;
					case "141":
						IMG_kleur.setImageResource(R.drawable.mp141);
						break;
					case "142":
						IMG_kleur.setImageResource(R.drawable.mp142);
						break;
					case "143":
						IMG_kleur.setImageResource(R.drawable.mp143);
						break;
					case "144":
						IMG_kleur.setImageResource(R.drawable.mp144);
						break;
					case "145":
						IMG_kleur.setImageResource(R.drawable.mp145);
						break;
					case "146":
						IMG_kleur.setImageResource(R.drawable.mp146);
						break;
					case "147":
						IMG_kleur.setImageResource(R.drawable.mp147);
						break;
					case "148":
						IMG_kleur.setImageResource(R.drawable.mp148);
						break;
					case "149":
						IMG_kleur.setImageResource(R.drawable.mp149);
						break;
					case "150":
						IMG_kleur.setImageResource(R.drawable.mp150);
						break;
					case "151":
						IMG_kleur.setImageResource(R.drawable.mp151);
						break;
					case "152":
						IMG_kleur.setImageResource(R.drawable.mp152);
						break;
					case "153":
						IMG_kleur.setImageResource(R.drawable.mp153);
						break;
					case "154":
						IMG_kleur.setImageResource(R.drawable.mp154);
						break;
					case "155":
						IMG_kleur.setImageResource(R.drawable.mp155);
						break;
					case "156":
						IMG_kleur.setImageResource(R.drawable.mp156);
						break;
					case "157":
						IMG_kleur.setImageResource(R.drawable.mp157);
						break;
					case "158":
						IMG_kleur.setImageResource(R.drawable.mp158);
						break;
					case "159":
						IMG_kleur.setImageResource(R.drawable.mp159);
						break;
					case "160":
						IMG_kleur.setImageResource(R.drawable.mp160);
						break;
					case "161":
						IMG_kleur.setImageResource(R.drawable.mp161);
						break;
					case "162":
						IMG_kleur.setImageResource(R.drawable.mp162);
						break;
					case "163":
						IMG_kleur.setImageResource(R.drawable.mp163);
						break;
					case "164":
						IMG_kleur.setImageResource(R.drawable.mp164);
						break;
					case "165":
						IMG_kleur.setImageResource(R.drawable.mp165);
						break;
					case "166":
						IMG_kleur.setImageResource(R.drawable.mp166);
						break;
					case "167":
						IMG_kleur.setImageResource(R.drawable.mp167);
						break;
					case "168":
						IMG_kleur.setImageResource(R.drawable.mp168);
						break;
					case "169":
						IMG_kleur.setImageResource(R.drawable.mp169);
						break;
					case "170":
						IMG_kleur.setImageResource(R.drawable.mp170);
						break;
					case "171":
						IMG_kleur.setImageResource(R.drawable.mp171);
						break;
					case "172":
						IMG_kleur.setImageResource(R.drawable.mp172);
						break;
					case "173":
						IMG_kleur.setImageResource(R.drawable.mp173);
						break;
					case "174":
						IMG_kleur.setImageResource(R.drawable.mp174);
						break;
					case "175":
						IMG_kleur.setImageResource(R.drawable.mp175);
						break;
					case "176":
						IMG_kleur.setImageResource(R.drawable.mp176);
						break;
					case "177":
						IMG_kleur.setImageResource(R.drawable.mp177);
						break;
					case "178":
						IMG_kleur.setImageResource(R.drawable.mp178);
						break;
					case "179":
						IMG_kleur.setImageResource(R.drawable.mp179);
						break;
					case "180":
						IMG_kleur.setImageResource(R.drawable.mp180);
						break;
					case "181":
						IMG_kleur.setImageResource(R.drawable.mp181);
						break;
					case "182":
						IMG_kleur.setImageResource(R.drawable.mp182);
						break;
					case "183":
						IMG_kleur.setImageResource(R.drawable.mp183);
						break;
					case "184":
						IMG_kleur.setImageResource(R.drawable.mp184);
						break;
					case "185":
						IMG_kleur.setImageResource(R.drawable.mp185);
						break;
					case "186":
						IMG_kleur.setImageResource(R.drawable.mp186);
						break;
					case "187":
						IMG_kleur.setImageResource(R.drawable.mp187);
						break;
					case "188":
						IMG_kleur.setImageResource(R.drawable.mp188);
						break;
					case "189":
						IMG_kleur.setImageResource(R.drawable.mp189);
						break;
					case "190":
						IMG_kleur.setImageResource(R.drawable.mp190);
						break;
					case "191":
						IMG_kleur.setImageResource(R.drawable.mp191);
						break;
					case "192":
						IMG_kleur.setImageResource(R.drawable.mp192);
						break;
					case "193":
						IMG_kleur.setImageResource(R.drawable.mp193);
						break;
					case "194":
						IMG_kleur.setImageResource(R.drawable.mp194);
						break;
					case "195":
						IMG_kleur.setImageResource(R.drawable.mp195);
						break;
					case "196":
						IMG_kleur.setImageResource(R.drawable.mp196);
						break;
					case "197":
						IMG_kleur.setImageResource(R.drawable.mp197);
						break;
					case "198":
						IMG_kleur.setImageResource(R.drawable.mp198);
						break;
					case "199":
						IMG_kleur.setImageResource(R.drawable.mp199);
						break;
					case "200":
						IMG_kleur.setImageResource(R.drawable.mp200);
						break;
					case "201":
						IMG_kleur.setImageResource(R.drawable.mp201);
						break;
					case "202":
						IMG_kleur.setImageResource(R.drawable.mp202);
						break;
					case "203":
						IMG_kleur.setImageResource(R.drawable.mp203);
						break;
					case "204":
						IMG_kleur.setImageResource(R.drawable.mp204);
						break;
					case "205":
						IMG_kleur.setImageResource(R.drawable.mp205);
						break;
					case "206":
						IMG_kleur.setImageResource(R.drawable.mp206);
						break;
					case "207":
						IMG_kleur.setImageResource(R.drawable.mp207);
						break;
					case "208":
						IMG_kleur.setImageResource(R.drawable.mp208);
						break;
					case "209":
						IMG_kleur.setImageResource(R.drawable.mp209);
						break;
					case "210":
						IMG_kleur.setImageResource(R.drawable.mp210);
						break;
					case "211":
						IMG_kleur.setImageResource(R.drawable.mp211);
						break;
					case "212":
						IMG_kleur.setImageResource(R.drawable.mp212);
						break;
					case "213":
						IMG_kleur.setImageResource(R.drawable.mp213);
						break;
					case "214":
						IMG_kleur.setImageResource(R.drawable.mp214);
						break;
					case "215":
						IMG_kleur.setImageResource(R.drawable.mp215);
						break;
					case "216":
						IMG_kleur.setImageResource(R.drawable.mp216);
						break;
					case "217":
						IMG_kleur.setImageResource(R.drawable.mp217);
						break;
					case "218":
						IMG_kleur.setImageResource(R.drawable.mp218);
						break;
					case "219":
						IMG_kleur.setImageResource(R.drawable.mp219);
						break;
					case "220":
						IMG_kleur.setImageResource(R.drawable.mp220);
						break;
					case "221":
						IMG_kleur.setImageResource(R.drawable.mp221);
						break;
					case "222":
						IMG_kleur.setImageResource(R.drawable.mp222);
						break;
					case "223":
						IMG_kleur.setImageResource(R.drawable.mp223);
						break;
					case "224":
						IMG_kleur.setImageResource(R.drawable.mp224);
						break;
					case "225":
						IMG_kleur.setImageResource(R.drawable.mp225);
						break;
					case "226":
						IMG_kleur.setImageResource(R.drawable.mp226);
						break;
					case "227":
						IMG_kleur.setImageResource(R.drawable.mp227);
						break;
					case "228":
						IMG_kleur.setImageResource(R.drawable.mp228);
						break;
					case "229":
						IMG_kleur.setImageResource(R.drawable.mp229);
						break;
					case "230":
						IMG_kleur.setImageResource(R.drawable.mp230);
						break;
					case "231":
						IMG_kleur.setImageResource(R.drawable.mp231);
						break;
					case "232":
						IMG_kleur.setImageResource(R.drawable.mp232);
						break;
					case "233":
						IMG_kleur.setImageResource(R.drawable.mp233);
						break;
					case "234":
						IMG_kleur.setImageResource(R.drawable.mp234);
						break;
					case "235":
						IMG_kleur.setImageResource(R.drawable.mp235);
						break;
					case "236":
						IMG_kleur.setImageResource(R.drawable.mp236);
						break;
					case "237":
						IMG_kleur.setImageResource(R.drawable.mp237);
						break;
					case "238":
						IMG_kleur.setImageResource(R.drawable.mp238);
						break;
					case "239":
						IMG_kleur.setImageResource(R.drawable.mp239);
						break;
					case "240":
						IMG_kleur.setImageResource(R.drawable.mp240);
						break;
					case "241":
						IMG_kleur.setImageResource(R.drawable.mp241);
						break;
					case "242":
						IMG_kleur.setImageResource(R.drawable.mp242);
						break;
					case "243":
						IMG_kleur.setImageResource(R.drawable.mp243);
						break;
					case "244":
						IMG_kleur.setImageResource(R.drawable.mp244);
						break;
					case "245":
						IMG_kleur.setImageResource(R.drawable.mp245);
						break;
					case "246":
						IMG_kleur.setImageResource(R.drawable.mp246);
						break;
					case "247":
						IMG_kleur.setImageResource(R.drawable.mp247);
						break;
					case "248":
						IMG_kleur.setImageResource(R.drawable.mp248);
						break;
					case "249":
						IMG_kleur.setImageResource(R.drawable.mp249);
						break;
					case "250":
						IMG_kleur.setImageResource(R.drawable.mp250);
						break;
					case "251":
						IMG_kleur.setImageResource(R.drawable.mp251);
						break;
					case "252":
						IMG_kleur.setImageResource(R.drawable.mp252);
						break;
					case "253":
						IMG_kleur.setImageResource(R.drawable.mp253);
						break;
					case "254":
						IMG_kleur.setImageResource(R.drawable.mp254);
						break;
					case "255":
						IMG_kleur.setImageResource(R.drawable.mp255);
						break;
					default: // onbekende kleur: het eerste kleuricoon
						IMG_kleur.setImageResource(R.drawable.mp1);
						break;
				}
				herstel = "i";
				LBL_lijntyp.setText(fields[2]);

				// The three shared listeners find the row again through getPositionForView, so a
				// click acts on the row at that list position.
				LBL_lnaam.setOnClickListener(getEditRowListener(ACT_lagen_manager.this));
				CBX_sel.setOnClickListener(getToggleWelListener(ACT_lagen_manager.this));
				CBX_zicht.setOnClickListener(getToggleAanListener(ACT_lagen_manager.this));

				// Width units of the visible columns: selection 1, name 4, colour 1, line width 2,
				// line type 2 and visibility 1, which is 11 in all, or 7 when the two line columns
				// are hidden.
				int aantal_items = 0;
				if (CBX_sel.getVisibility() == View.VISIBLE) { // breedte-eenheden van de zichtbare objecten optellen
					aantal_items++;
				}
				if (LBL_lnaam.getVisibility() == View.VISIBLE) {
					aantal_items = aantal_items + 4;
				}
				if (IMG_kleur.getVisibility() == View.VISIBLE) {
					aantal_items++;
				}
				if (LBL_lijndik.getVisibility() == View.VISIBLE) {
					aantal_items = aantal_items + 2;
				}
				if (LBL_lijntyp.getVisibility() == View.VISIBLE) {
					aantal_items = aantal_items + 2;
				}
				if (CBX_zicht.getVisibility() == View.VISIBLE) {
					aantal_items++;
				}
				// itemteller is each column's start unit, the sum of the units before it: 0, 1, 5,
				// 6, 8 and 10 with all columns visible.
				itemteller = 0;
				if (CBX_sel.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.layoutCheckBoxTile(CBX_sel, schermbreedte, aantal_items, 1, 0, layoutInfo);
					itemteller = 1;
				}
				if (LBL_lnaam.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.layoutColumnText(LBL_lnaam, schermbreedte, aantal_items, 4, itemteller, layoutInfo);
					itemteller = itemteller + 4;
				}
				if (IMG_kleur.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.layoutSquareIcon(IMG_kleur, schermbreedte, aantal_items, 1, itemteller, layoutInfo);
					itemteller++;
				}
				if (LBL_lijndik.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.layoutColumnText(LBL_lijndik, schermbreedte, aantal_items, 2, itemteller, layoutInfo);
					itemteller = itemteller + 2;
				}
				if (LBL_lijntyp.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.layoutColumnText(LBL_lijntyp, schermbreedte, aantal_items, 2, itemteller, layoutInfo);
					itemteller = itemteller + 2;
				}
				if (CBX_zicht.getVisibility() == View.VISIBLE) {
					ScreenLayoutHelper.layoutCheckBoxTile(CBX_zicht, schermbreedte, aantal_items, 1, itemteller, layoutInfo);
				}
			} catch (Exception fouten) { // foutmelding met de volledige lijst
				// Any failure while filling the row is reported with the step marker and every row
				// of entries, and the partly filled row is still returned.
				StringBuilder lijst = new StringBuilder();
				for (rijnummer = 0; rijnummer < entries.length; rijnummer++) {
					lijst.append(entries[rijnummer]);
					lijst.append("\r\n");
				}
				reportError(fouten.getStackTrace(), "ACT_lagen_manager-FNT_lagentabel_instellen", herstel, lijst.toString());
			}
			return rij;
		}
	}
}
