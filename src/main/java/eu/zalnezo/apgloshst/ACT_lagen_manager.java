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

import tasks.PackageInstallChecker;

// Layer manager screen. The click listeners below open a layer for editing or toggle one of its
// flags, rebuild the layer list string, swap in a new row adapter and restore the scroll position.
public class ACT_lagen_manager extends AppCompatActivity {

    public static final int BASE_VALUE = 0;

    /**
     * Row layout shape, as the listeners read it: entries are joined by "&", each entry is
     * "key/wel-or-niet/third", and the key holds at least seven "|" fields.
     */
    public RelativeLayout headerLayout, contentLayout, footerLayout, bottomLayout, rowLayout;
    public LinearLayout innerLayout;
    public TextView captionText, hintText, detailText, layerNumber, lineTypeText, lineWidthText;
    public TextView layerNameText, featureToggleLabel, firstText, secondText;
    public ImageView logoImage, bottomImage, colorImage, leftIcon, colorIcon, lineWidthIcon;
    public ScrollView scrollView;
    public ImageButton addButton, deleteButton, editButton, actionButton, extraButton;

    public String walkThrough, layers, layerKey, adEnabled, layoutInfo, layoutInfoPrefix;
    public String colour, itemName, attributes, oneDriveToken, oneDriveMap, gisMethod;
    public String dropboxToken, storageSource, isNew, fileName, lineTypes, mapUri, existingName;
    public String newLayerName, layerName2, inputValue, optionValue, selectionValue, colorKey;
    public String layerSource, lineColor, exportXml;

    public String[] entryFields, colorNames, lineFields, partFields, layerFields, rowFields, rowParts, entries, columnValues;

    public int walkThroughNumber, columnCount, counter = 0, childIndex, lastPosition;
    public int rowIndex, itemCount;

    public String currentRow, cachedKey, partName, helperValue, joinedRows;
    public String layerNameCopy, flagValue;

    public Boolean configChanged = false;
    public Boolean enabledFlag;

    public int scrollPosition = 0;

    public boolean listenersEnabled = true;

    public LinearLayout.LayoutParams layoutParams, leftParams, rightParams, bottomParams;
    public LinearLayout.LayoutParams footerParams, textParams, closeButtonParams, headerLayoutParams;
    public LinearLayout.LayoutParams layoutParams2, cancelButtonParams, lineTypeIconParams;
    public NodeList layerNodes, itemNodes;
    public Document xmlDocument;
    public StringBuilder joinedLayers, newLayerBuilder, exportBuilder;
    public List<String> layerEntries;
    public Intent intent, editIntent;
    public AdView adView;
    public TableLayout layerTable;
    public AlertDialog.Builder alertBuilder;
    public CheckBox filterCheckBox, advertCheckBox;
    public ListView layerListView;

    /**
     * Opens the tapped layer in ACT_laag_toevoegen for editing, with "nieuw" set to "nee". The
     * reply comes back under request code 1.
     */
    public final View.OnClickListener editRowListener = new View.OnClickListener() {
        @Override
        public void onClick(View w) {
            // While the walk-through is "aan", taps on rows are ignored in all three listeners.
            if (!walkThrough.equals("aan")) {
                int bewerkNummer = layerListView.getPositionForView(w);
                currentRow = layerEntries.get(bewerkNummer);
                // rowParts[0] is the "|"-separated layer key. The whole row, not just the key, is
                // passed on as "laaggegevens".
                rowParts = currentRow.split("/");
                layerKey = rowParts[0];
                rowFields = layerKey.split("\\|");
                // entryFields and rowFields are split from the same key, so they hold identical
                // values.
                entryFields = layerKey.split("\\|");
                // Field 4 is either empty or a "^"-separated list whose first item has the form
                // "x*name". An empty field falls back to part "P". A non-empty field without "*"
                // throws ArrayIndexOutOfBoundsException.
                cachedKey = entryFields[4];
                if (cachedKey.length() < 1) {
                    partName = "P";
                } else {
                    lineFields = cachedKey.split("\\^");
                    partFields = lineFields[0].split("\\*");
                    partName = partFields[1];
                }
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
     * Flips the second "/" part of the tapped row between "wel" and "niet". Any value other than
     * "wel" becomes "wel". All other rows are copied unchanged.
     */
    public final View.OnClickListener toggleWelListener = new View.OnClickListener() {
        @Override
        public void onClick(View w) {
            if (!walkThrough.equals("aan")) {
                // Stays false while the adapter is replaced, so code that checks this flag can
                // skip events raised by the rebuild.
                listenersEnabled = false;
                // The list state is saved before the adapter changes and restored afterwards, so
                // the visible scroll offset survives the swap.
                Parcelable parcelable = layerListView.onSaveInstanceState();
                // Computed before the loop and compared against rowIndex, so it must be the
                // adapter position of the row that holds the tapped view.
                int bewerkNummer = layerListView.getPositionForView(w);
                joinedLayers = new StringBuilder();
                for (rowIndex = 0; rowIndex < layerEntries.size(); rowIndex++) {
                    currentRow = layerEntries.get(rowIndex);
                    rowParts = currentRow.split("/");
                    // The "&" separator goes before every entry except the first. For three rows
                    // this gives "a&b'&c", which splits back into three entries.
                    if (rowIndex >= 1) joinedLayers.append("&");
                    if (rowIndex == bewerkNummer) {
                        joinedLayers.append(rowParts[0]);
                        joinedLayers.append("/");
                        // Only parts 0 to 2 are written back, so anything after a third "/" in the
                        // tapped row is dropped.
                        joinedLayers.append(rowParts[1].equals("wel") ? "niet" : "wel");
                        joinedLayers.append("/");
                        joinedLayers.append(rowParts[2]);
                    } else {
                        joinedLayers.append(currentRow);
                    }
                }
                joinedRows = joinedLayers.toString();
                entries = joinedRows.split("&");

                // The classic row adapter is used only when that package is installed and the
                // theme is "klassiek". Both branches use the same row layout.
                if (PackageInstallChecker.isPackageInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    layerListView.setAdapter(new ClassicRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                } else {
                    layerListView.setAdapter(new LayerRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                }

                // setSelection jumps to the stored scrollPosition first. The restore below then
                // overrides it with the saved state.
                layerListView.setSelection(scrollPosition);
                // The backing list is rebuilt from the new entries, so positions in later taps
                // match the adapter that was just set.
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
     * Toggles field 5 of the tapped row's key between "aan" and "uit"; any value other than "aan"
     * becomes "aan". Fields 0 to 6 are rebuilt in order, so a key with fewer than seven fields
     * throws, and fields after 6 are lost. Example: "a|b|c|d|e|aan|g" becomes "a|b|c|d|e|uit|g".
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
                        joinedLayers.append(rowFields[0]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[1]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[2]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[3]); joinedLayers.append("|");
                        joinedLayers.append(rowFields[4]);
                        // This string supplies the separators on both sides of field 5. That is
                        // why field 4 is appended above without a trailing "|".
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

                if (PackageInstallChecker.isPackageInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    layerListView.setAdapter(new ClassicRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                } else {
                    layerListView.setAdapter(new LayerRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_alm_rij, entries));
                }

                // Same rebuild sequence as the "wel" toggle: select, refill the backing list, then
                // restore the saved list state.
                layerListView.setSelection(scrollPosition);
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
}
