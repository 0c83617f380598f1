package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import eu.zalnezo.nestleon2go.R;
import checks.PackageChecker;
import app.listeners.ScreenLayoutHelper;
import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.MobileAds;
import adsetup.InitializationListener;
import adsetup.InitializationStatus;
import adrequest.AdRequest;
import app.listeners.ActivityActionListener;
import app.listeners.ActivityButtonListener;
import app.listeners.EditorActionHandler;
import app.listeners.OkClickListener;
import app.listeners.SettingsClickListener;
import app.util.ActionClickListener;
import app.util.DisplayHelper;
import app.util.ResourceHelper;
import app.util.StringHelper;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * Almost all state lives in public instance fields that the listeners, adapters and lifecycle
 * methods read and overwrite in turn. currentIndex, currentMessage, rowFields and attributeParts
 * in particular are reused as loop and scratch variables by several methods. Any method that reads
 * one of them must set it first, and must not expect it to keep its value across a call into
 * another method or adapter.
 */
public class ACT_laag_toevoegen extends AppCompatActivity {
    public static final int zeroValue;
    public LinearLayout.LayoutParams cellParamsA;
    public int labelIndexA;
    public String labelTextA;
    public LinearLayout.LayoutParams cellParamsB;
    public int indexB;
    public String labelTextB;
    public LinearLayout.LayoutParams onderdeelIconLayout;
    public int indexC;
    public String labelTextC;
    public LinearLayout.LayoutParams cellParamsD;
    public int indexD;
    public StringBuilder attributeBuilder;
    public LinearLayout.LayoutParams cellParamsE;
    public int indexE;
    public StringBuilder layerSummaryBuilder;
    public LinearLayout.LayoutParams precisieIconLayout;
    public int indexF;
    /**
     * Holds the three geometry names from string resources in the order punt, lijn, vlak. It is
     * filled once in onCreate, and FirstHelpRowAdapter and ClassicGeometryAdapter read it by
     * position, so it must have at least as many entries as the adapter reports.
     */
    public String[] geometryTypeNames;
    public LinearLayout.LayoutParams lengteIconLayout;
    public int indexG;
    public String[] attributeParts;
    public LinearLayout.LayoutParams rowParamsH;
    public int indexH;
    public ListView attributeListView;
    public LinearLayout.LayoutParams attribuutnaamIconLayout;
    public int indexI;
    public String valueI;
    public LinearLayout.LayoutParams controlParamsJ;
    public int indexJ;
    public CheckBox selectionBox;
    public LinearLayout.LayoutParams attribuutVerwijderenButtonLayout;
    public int indexK;
    public TextView attributeNameView;
    public LinearLayout.LayoutParams attribuutMakenButtonLayout;
    public int indexL;
    public TextView typeView;
    public int indexM;
    public TextView componentView;
    public RelativeLayout hoofdLayout;
    public int indexN;
    public TextView attributeCodeView;
    public ScrollView scrollContainer;
    /**
     * Shared loop index for the spinner searches in onCreate, the checkbox handler, the geometry
     * listener and updateLayout. Each of them sets it to 0 before its loop, so its value on entry
     * to those loops does not matter.
     */
    public int currentIndex;
    public TextView lengthView;
    public RelativeLayout bottomRelative;
    public Spinner colorSpinner;
    public TextView precisionView;
    /**
     * Settings string from the "layoutinformatie" extra. ScreenLayoutHelper.getSetting reads keys
     * such as "beginhoogte", "scheidingskleur" and "scheidingsdikte" from it. It is passed
     * unchanged to ACT_attribuut_maken, and every adapter reads it on each row build, so it must
     * be set before any adapter draws.
     */
    public String layoutInfo;
    public Spinner lijntypeSpinner;
    public RelativeLayout firstRelative;
    public TableLayout lineWidthTable;
    public Spinner lijndikteSpinner;
    public RelativeLayout lijndikteRow;
    public RelativeLayout kleurLayout;
    public String colorValue;
    /**
     * Current walk-through step. It is parsed from the "walk_through_nummer" extra in onCreate and
     * again from the palette's result. refreshHint adds one at the start of each call and picks
     * the step from the new value. The value is sent to the attribute and palette screens as a
     * decimal string.
     */
    public int walkThroughNumber;
    public RelativeLayout fourthRelative;
    public String typeValue;
    /**
     * Only the exact value "aan" switches the walk-through on. With any other value, refreshHint
     * enables every control and hides the hint area instead of stepping.
     */
    public String walkThrough;
    public RelativeLayout fifthRelative;
    public String lineTypeValue;
    public LinearLayout container;
    public RelativeLayout hoofdbalkLayout;
    public String lineTypesValue;
    public TableRow lijndikteTableRow;
    public AdView adView;
    /**
     * Set by the geometry spinner listener to "A" for vlak, "L" for lijn and "P" for anything
     * else. That listener then writes it into field 1 of every attribute record.
     */
    public String geometryCode;
    public TableRow lijntypeTableRow;
    public String advertisementFlag;
    public String attributeName;
    /**
     * Label used as a state flag. It holds "1" while refreshHint has disabled the controls for a
     * walk-through step, and "0" after onCreate and after enableControls.
     */
    public TextView statusText;
    public String valueY;
    public TextView headerLabel;
    public String attributeType;
    public TextView firstLabel;
    public String attributeLength;
    public RelativeLayout headerLayout;
    public String valueB;
    public LinearLayout attributenLayout;
    public String attributeNumber;
    public ImageView walkThroughIcon;
    public Boolean flagValue;
    public LinearLayout.LayoutParams rowParamsE;
    public ImageButton addButton;
    /**
     * Items of the colour spinner. onCreate fills 256 entries: the nine colour names, the codes
     * "10" to "255", then the "more colours" text. onActivityResult replaces it with a short list
     * of 10 or 11 entries. Both colour adapters index this field directly, so it must be replaced
     * before the adapter that shows it is set.
     */
    public String[] colorNames;
    public ImageView voorOnderdeelIcon;
    /**
     * Line width texts, 25 entries with "By Default" at index 0. Both line width adapters read
     * them by position, and an existing layer's width is found by exact text match against them.
     */
    public String[] labels;
    public ImageView lijntypeIcon;
    /**
     * Line types from the "lijntypen" extra, split on "&" and sorted. HelpRowAdapter and
     * HelpRowAdapter2 read them by position.
     */
    public String[] altRowLabels;
    public ImageView kleurIcon;
    public RelativeLayout footerLayout;
    public ImageView laagnaamIcon;
    public TextView titleView;
    public ImageView lijndikteIcon;
    public TextView attribuutLabel;
    public LinearLayout.LayoutParams annulerenButtonLayout;
    public ImageView attribuutnaamIcon;
    public TextView colorLabel;
    public ImageView onderdeelIcon;
    public TextView attributenLabel;
    public ImageView typeIcon;
    public String joinedItems;
    public LinearLayout.LayoutParams cellParamsN;
    public ImageView lengteIcon;
    public String newFlag;
    public ImageView precisieIcon;
    public String modification;
    public LinearLayout.LayoutParams cellLayoutParams;
    public ImageButton confirmButton;
    /**
     * Attribute records as currently shown, one per list row, each "fields/flag/original". The row
     * adapters read this field by position instead of the array they were built with. onCreate
     * starts it as the split of an empty string, which is a single empty element, so its length is
     * 1 even before any attribute exists.
     */
    public String[] aomRows;
    public LinearLayout.LayoutParams cellParamsQ;
    public ImageButton annulerenButton;
    public String[] rowFields;
    public ImageButton attribuutMakenButton;
    public String[] fieldParts;
    public ImageButton attribuutVerwijderenButton;
    public String currentMessage;
    public ImageButton selectieButton;
    public String colorName;
    /**
     * Working copy of the attribute records in "fields/flag/original" form. Row positions from the
     * list view index into it directly, so it must stay in the same order as the rows on screen.
     */
    public List<String> attributeList;
    public String currentItem;
    public LinearLayout.LayoutParams cellParamsV;
    public Intent intent;
    public String[] layerDataParts;
    public LinearLayout.LayoutParams cellParamsW;
    public Intent editIntent;
    public String[] editParts;
    public LinearLayout.LayoutParams cellParamsX;
    public StringBuilder resultBuilder;
    public String nameX;
    public LinearLayout.LayoutParams cellParamsY;
    public EditText inputText;
    public String attributePrecision;
    public LinearLayout.LayoutParams cellParamsZ;
    public Spinner typeSpinner;
    /**
     * Attribute part of an existing layer's data, with records separated by "^". It is empty for a
     * new layer. onCreate and updateLayout both build the list records from it.
     */
    public String attributeValues;
    /**
     * Screen width from ScreenLayoutHelper.getScreenWidth, set by the modern branch of
     * layoutViews. refreshHint divides text widths by it to count lines, and it is 0 until that
     * branch has run.
     */
    public int counter = 0;
    /**
     * onConfigurationChanged sets this so that the next layoutViews rebuilds the four spinner
     * adapters. layoutViews clears it at the end whichever style is active.
     */
    public Boolean configChanged = Boolean.FALSE;

    /**
     * gisMethod "aan" shows the attribute section. geometryTypes is the "~"-joined geometry names
     * split into geometryTypeNames. lineWidthValue is the width text looked up for an existing
     * layer.
     */
    public String gisMethod, geometryTypes, lineWidthValue, highestAttributeNumber;
    /**
     * The "|" fields of an existing layer's first part: 0 name, 1 colour value, 2 line type, 3
     * line width, 4 attribute records.
     */
    public String[] layerDetails;
    /**
     * LayoutParams of the classic layout. They are fetched only in onCreate's classic branch.
     * updateLayout sets their widths and onCreate their heights, so updateLayout must not run
     * before that branch.
     */
    public LinearLayout.LayoutParams confirmButtonLayout, lijndikteIconLayout, addButtonLayout, typeIconLayout, lijntypeIconLayout, selectieButtonLayout, lijndikteSpinnerLayout,
            lijntypeSpinnerLayout, colorSpinnerLayout, walkThroughIconLayout, typeSpinnerLayout, kleurIconLayout, laagnaamIconLayout,
            walkThroughContainerLayout, voorOnderdeelIconLayout;
    // Variabelen van/voor Intent:
    public StringBuilder opmaak_verzameling, overzicht_verzameling;  // opmaak van een attribuut binnen een laag
    /**
     * Scratch for the attribute result in onActivityResult. aom holds the rebuilt records handed
     * to the adapter. aomRij and aomVelden hold one record split on "/" and its first part split
     * on "*".
     */
    public String[] aom, aomRij, aomVelden;
    public int i;  // teller
    /**
     * The "attribuutoud" extra of an attribute result. An edited record stores it unchanged as its
     * third, original part.
     */
    public String naam_s;

    static {
        zeroValue = 0;
    }

    /**
     * Places the modern layout's views from top to bottom. Each ScreenLayoutHelper call gets the
     * top where the previous block ended and returns the next top, so moving a call moves every
     * view below it. In the classic style nothing is placed here, because updateLayout sizes that
     * layout. It runs after the attribute list changes, after the walk-through hint changes
     * length, and on configuration changes.
     */
    public void layoutViews() {
        // This is the negated classic test: PackageChecker finds the package and
        // Zalnezo_HST.layoutStyle is "klassiek". The same pair of tests decides which adapter
        // classes are used elsewhere, so the two must change together.
        if (!(PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            // Alleen voor moderne stijl
            Display display = getWindowManager().getDefaultDisplay();
            // counter is stored in a field because refreshHint measures the walk-through text
            // against this width.
            counter = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            int centeredX = ScreenLayoutHelper.getCenteredX(display, counter);

        /* Startpositie verticale beweging */
            int startAt = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
            // startAt comes from the "beginhoogte" setting and must be numeric, or the
            // Integer.parseInt just above throws. The walk-through block is placed first at that
            // height, and its returned top is where the title and the buttons start.
            int nextTop = ScreenLayoutHelper.layoutInfoBlock(headerLayout, headerLabel, firstLabel, walkThroughIcon, addButton, counter, startAt, layoutInfo, 0);
            // The title call returns nothing that is kept, so the confirm button placed next
            // starts from the same top as the title.
            ScreenLayoutHelper.layoutTitleView(titleView, false, counter, nextTop, layoutInfo);

        /* Plaats de knoppen */
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(confirmButton, counter, nextTop, layoutInfo);
            // The cancel button starts from the top returned for the confirm button, and the ad
            // view starts from the cancel button's.
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(annulerenButton, counter, nextTop, layoutInfo);


            // The ad view's slot follows the buttons. onCreate has hidden this view unless the
            // "advertentie" extra was "ja".
            nextTop = ScreenLayoutHelper.layoutAdView(adView, nextTop, layoutInfo);

        /* Plaats de teksten en componenten */
            nextTop = ScreenLayoutHelper.layoutEditRow(fourthRelative, laagnaamIcon, inputText, counter, nextTop, layoutInfo, 1, 1, 1, true);
            // The colour, line type and line width rows follow the layer name row in that order,
            // all with the same 1, 1, 1, true arguments. The line type and width rows are placed
            // even when onCreate hid them.
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, kleurLayout, kleurIcon, colorSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, firstRelative, lijntypeIcon, lijntypeSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, lijndikteRow, lijndikteIcon, lijndikteSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);
            // Like the title, the attribute label does not move nextTop, so the make-attribute
            // button shares its top.
            ScreenLayoutHelper.layoutTitleView(attribuutLabel, false, counter, nextTop, layoutInfo);
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(attribuutMakenButton, counter, nextTop, layoutInfo);
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(attribuutVerwijderenButton, counter, nextTop, layoutInfo);
            // The geometry spinner row sits below the two attribute buttons, inside the section
            // that onCreate shows only when gisMethod is "aan".
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, fifthRelative, voorOnderdeelIcon, typeSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);

            // The column icons placed below do not change nextTop, so the list placed after them
            // starts from the top this heading bar returns.
            nextTop = ScreenLayoutHelper.layoutHeadingBar(hoofdbalkLayout, counter, nextTop, layoutInfo);

            // Icoontjes onder in één rij een voor een van links naar rechts.
            int slotNumber = 0;
            int totalSlots = 0;
            // A getVisibility() result of 0 is View.VISIBLE. The name column counts for 4 slots
            // and every other column for 1, so with all six visible totalSlots is 9. AomAdapter
            // weighs its row fields the same way.
            if (selectieButton.getVisibility() == 0) {
                ++totalSlots;
            }
            if (attribuutnaamIcon.getVisibility() == 0) {
                totalSlots += 4;
            }
            if (onderdeelIcon.getVisibility() == 0) {
                ++totalSlots;
            }
            if (typeIcon.getVisibility() == 0) {
                ++totalSlots;
            }
            if (lengteIcon.getVisibility() == 0) {
                ++totalSlots;
            }
            if (precisieIcon.getVisibility() == 0) {
                ++totalSlots;
            }
            // The icons are placed in the same order they were counted. Each icon starts where the
            // previous visible ones end, so with all visible, onderdeelIcon starts at slot 5. selectieButton sets
            // slotNumber to 1 instead of adding 1, which only works while it stays first in this
            // chain.
            if (selectieButton.getVisibility() == 0) {
                ScreenLayoutHelper.placeTransparentButton(selectieButton, counter, totalSlots, 1, 0, layoutInfo);
                slotNumber = 1;
            }
            if (attribuutnaamIcon.getVisibility() == 0) {
                // With all six visible, the name icon takes 4 of the 9 slots starting at slot 1,
                // after the selection button at slot 0. onderdeelIcon then starts at slot 5 and
                // precisieIcon at slot 8.
                ScreenLayoutHelper.layoutSquareIcon(attribuutnaamIcon, counter, totalSlots, 4, slotNumber, layoutInfo);
                slotNumber += 4;
            }
            if (onderdeelIcon.getVisibility() == 0) {
                ScreenLayoutHelper.layoutSquareIcon(onderdeelIcon, counter, totalSlots, 1, slotNumber, layoutInfo);
                ++slotNumber;
            }
            if (typeIcon.getVisibility() == 0) {
                ScreenLayoutHelper.layoutSquareIcon(typeIcon, counter, totalSlots, 1, slotNumber, layoutInfo);
                ++slotNumber;
            }
            if (lengteIcon.getVisibility() == 0) {
                ScreenLayoutHelper.layoutSquareIcon(lengteIcon, counter, totalSlots, 1, slotNumber, layoutInfo);
                ++slotNumber;
            }
            if (precisieIcon.getVisibility() == 0) {
                // slotNumber is not increased after the last icon. Adding an icon after precisieIcon
                // needs that increment.
                ScreenLayoutHelper.layoutSquareIcon(precisieIcon, counter, totalSlots, 1, slotNumber, layoutInfo);
            }

            // layoutListBar gets the number of records. Before any attribute exists, aomRows still
            // holds one empty string, so the count passed is 1.
            nextTop = ScreenLayoutHelper.layoutListBar(attributeListView, aomRows.length, counter, nextTop, layoutInfo);
            // The scroll area starts at the final nextTop, using the display and the centeredX
            // computed at the start of this method.
            ScreenLayoutHelper.layoutCenteredScroll(bottomRelative, scrollContainer, counter, nextTop, centeredX, display, layoutInfo);

            // De spinners opnieuw vullen met behoud van de gekozen positie
            if (configChanged) {
                // walkThroughNumber is lowered by one here. refreshHint, which the colour
                // spinner's listener calls, raises it by one on every call.
                --walkThroughNumber;
                // Each spinner gets a new adapter of the modern class, but its position is read
                // first and set back afterwards. The user's choice therefore survives the
                // configuration change as long as the item arrays are unchanged.
                int colorIdx = colorSpinner.getSelectedItemPosition();
                ColorAdapter colorSpinnerAdapter = new ColorAdapter(this, R.layout.hlp_rij, colorNames);
                colorSpinner.setAdapter(colorSpinnerAdapter);
                colorSpinner.setSelection(colorIdx);
                int lijnTypeIdx = lijntypeSpinner.getSelectedItemPosition();
                HelpRowAdapter lineTypeSpinnerAdapter = new HelpRowAdapter(this, R.layout.hlp_rij, altRowLabels);
                lijntypeSpinner.setAdapter(lineTypeSpinnerAdapter);
                lijntypeSpinner.setSelection(lijnTypeIdx);
                int lijnDiketeIdx = lijndikteSpinner.getSelectedItemPosition();
                ModernLineWidthAdapter lineWidthSpinnerAdapter = new ModernLineWidthAdapter(this, R.layout.hlp_rij, labels);
                lijndikteSpinner.setAdapter(lineWidthSpinnerAdapter);
                lijndikteSpinner.setSelection(lijnDiketeIdx);
                int lijnComponentIdx = typeSpinner.getSelectedItemPosition();
                FirstHelpRowAdapter typeAdapter = new FirstHelpRowAdapter(this, R.layout.hlp_rij, geometryTypeNames);
                typeSpinner.setAdapter(typeAdapter);
                typeSpinner.setSelection(lijnComponentIdx);
            }
        }
        // The flag is cleared in both styles, so one configuration change rebuilds the adapters at
        // most once.
        configChanged = false;
    }


    /**
     * Handles a click on the attribute name in a list row: it opens ACT_attribuut_maken in edit
     * mode with request code 2. The record is found through the row's list position, so
     * attributeList must be in the order of the rows on screen. Field 5 of the first part is the
     * attribute number, which onActivityResult uses to find the record to replace.
     */
    public final View.OnClickListener onItemEditClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Waar in de lijst is de ingedrukte knop?
            int indexValue = attributeListView.getPositionForView(v);

            // Pak het attribuut uit de lijst
            currentMessage = attributeList.get(indexValue);

            // Breek het attribuut op in zijn onderdelen
            rowFields = currentMessage.split("\\/");
            // For the record "a*P*t*10*2*3**e/niet/a*P*t*10*2*3**e", rowFields[0] is
            // "a*P*t*10*2*3**e" and fieldParts[5] is "3".
            fieldParts = rowFields[0].split("\\*");
            attributeNumber = fieldParts[5];

            // Het scherm voor het aanpassen van het attribuut openen
            editIntent = new Intent(getApplicationContext(), ACT_attribuut_maken.class);
            editIntent.putExtra("aanpassing", "ja");
            // onActivityResult reads an extra of the same name back into naam_s and stores it as
            // the edited record's original part.
            editIntent.putExtra("attribuutoud", rowFields[2]);
            editIntent.putExtra("attribuutwaarden", rowFields[0]);
            editIntent.putExtra("attribuutnummer", attributeNumber);
            // The step number goes as a string, in the same form onCreate parses from
            // "walk_through_nummer".
            editIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
            editIntent.putExtra("walk_through", walkThrough);
            editIntent.putExtra("layoutinformatie", layoutInfo);

            // Request code 2 routes the result to the attribute branch of onActivityResult.
            startActivityForResult(editIntent, 2);
        }
    };

    /**
     * Handles a click on a row's checkbox. It flips that record's flag between "wel" and "niet",
     * rebuilds aomRows and attributeList from the joined result, sets a new list adapter and lays
     * the screen out again. The new adapter redraws every row from its stored flag, so the
     * checkboxes follow the records.
     */
    public final View.OnClickListener onListRebuildClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Bij 'wel' wordt 'niet' en omgekeerd
            int indexValue = attributeListView.getPositionForView(v);
            // Example: with two records that both have the flag "niet", a click on the second row
            // keeps the first record as it is. The second becomes ".../wel/..." and the two are
            // joined with "^".
            resultBuilder = new StringBuilder();
            for (currentIndex = 0; currentIndex < attributeList.size(); ++currentIndex) {
                currentItem = attributeList.get(currentIndex);
                layerDataParts = currentItem.split("\\/");
                // The separator goes before every record except the first, so the joined string
                // has no leading or trailing "^".
                if (currentIndex >= 1) {
                    resultBuilder.append("^");
                }
                if (currentIndex == indexValue) {
                    resultBuilder.append(layerDataParts[0]);
                    resultBuilder.append("/");
                    // Any flag other than "wel", not only "niet", becomes "wel".
                    resultBuilder.append(layerDataParts[1].equals("wel") ? "niet" : "wel");
                    resultBuilder.append("/");
                    resultBuilder.append(layerDataParts[2]);
                } else {
                    // All other records are copied whole, including their flag and original part.
                    resultBuilder.append(currentItem);
                }
            }

            joinedItems = resultBuilder.toString();
            // Splitting on "^" returns the records only as long as no record contains a "^"
            // itself.
            aomRows = joinedItems.split("\\^");
            // The classic adapter is used when PackageChecker finds the package and
            // Zalnezo_HST.layoutStyle is "klassiek"; the modern AomAdapter is used otherwise.
            if (PackageChecker.isInstalled(ACT_laag_toevoegen.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributeListView.setAdapter(new AttributeRowAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
            } else {
                attributeListView.setAdapter(new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
            }
            // attributeList is rebuilt from aomRows so that both hold the same records in the same
            // order.
            attributeList = new ArrayList<>();
            for (currentIndex = 0; currentIndex < aomRows.length; ++currentIndex) {
                attributeList.add(aomRows[currentIndex]);
            }

            // Schermindeling opnieuw berekenen
            layoutViews();

        }

    };

    /**
     * Moves the walk-through one step and updates the screen for it. The counter is raised first.
     * With walkThrough "aan", every control is disabled, and the switch enables only the control
     * the new step needs and sets the hint text and icon; some steps move the counter again. The
     * layout is redone only when the hint's line count changed. With the walk-through off, all
     * controls are enabled and the hint area is hidden.
     */
    public void refreshHint() {
        boolean imageWasVisible;
        int TekstBreedte1, TekstBreedte2;
        // The counter is raised on every call, even when the walk-through is off.
        walkThroughNumber++;

        if (walkThrough.equals("aan")) {

            // The icon's visibility and the old text are saved before the switch, so the end of
            // the method can tell whether anything that affects the layout changed.
            imageWasVisible = walkThroughIcon.getVisibility() == View.VISIBLE;

            String Tekst1 = headerLabel.getText().toString();
            // Disable all controls while the walkthrough step is shown
            try {
                // "1" marks the disabled state, and invalidateOptionsMenu makes the framework
                // prepare the menu again with that flag set.
                statusText.setText("1");
                invalidateOptionsMenu();
                annulerenButton.setEnabled(false);
                attribuutMakenButton.setEnabled(false);
                attribuutVerwijderenButton.setEnabled(false);
                confirmButton.setEnabled(false);
                selectieButton.setEnabled(false);
                colorSpinner.setEnabled(false);
                lijndikteSpinner.setEnabled(false);
                lijntypeSpinner.setEnabled(false);
                typeSpinner.setEnabled(false);
                inputText.setEnabled(false);

            } catch (Exception e) {
                // A failure while disabling is reported, but the step switch below still runs.
                reportError(e.getStackTrace(), "ACT_laag_toevoegen-FNT_functionaliteit_uitzetten", "", "");

            }

            // Steps come in groups that share a prompt. For example, 101006 to 105006 all ask for
            // the layer name, and 101007 to 105007 all ask for a colour.
            switch (walkThroughNumber) {
                case 101006: // Vul de laagnaam in
                case 102006:
                case 103006:
                case 104006:
                case 105006:
                    // Only the name field is switched back on; every other control stays disabled
                    // from the block above.
                    inputText.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                    walkThroughIcon.setImageResource(R.drawable.icon_naam_z);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    break;
                case 105007: //Kies een kleur
                case 104007: //Kies een kleur
                case 103007: //Kies een kleur
                case 102007: //Kies een kleur
                case 101007: //Kies een kleur
                    if (DisplayHelper.getTextLength(inputText) < 1) {
                        // No layer name yet: stay on the name step
                        inputText.setEnabled(true);
                        headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                        // Going back one keeps the step. At 101006 this call made 101007; with no
                        // name entered it returns to 101006, so the next call tries 101007 again.
                        walkThroughNumber--;

                    } else {
                        colorSpinner.setEnabled(true);
                        headerLabel.setText(getResources().getString(R.string.STR_kies_een_kleur_naast_het_icoon));
                        walkThroughIcon.setImageResource(R.drawable.icon_kleur);
                        walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));

                    }
                    break;
                case 161: // Vul de laagnaam in
                    inputText.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                    walkThroughIcon.setImageResource(R.drawable.icon_naam_z);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    // Step 161 adds one more itself, so the number is 162 when this call ends.
                    walkThroughNumber++;
                    break;
                case 162: // Kies een kleur, of je hebt nog geen naam gegeven aan de laag
                    // Unlike steps 101007 to 105007, an empty name here does not lower the number.
                    if (DisplayHelper.getTextLength(inputText) < 1) {
                        inputText.setEnabled(true);
                        headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));

                    } else {

                        if(ResourceHelper.equalsResourceString(this, R.string.STR_meer_kleuren, colorSpinner.getSelectedItem().toString())) {
                            colorSpinner.setEnabled(true);
                            headerLabel.setText(getResources().getString(R.string.STR_selecteer)+ " '" +
                                getResources().getString(R.string.STR_meer_kleuren) + "' " +
                                getResources().getString(R.string.STR_naast_het_icoon));
                        } else {
                            colorSpinner.setEnabled(true);
                            headerLabel.setText(getResources().getString(R.string.STR_selecteer)+ " '" +
                                getResources().getString(R.string.STR_meer_kleuren) + "' " +
                                getResources().getString(R.string.STR_naast_het_icoon));
                        }
                        walkThroughIcon.setImageResource(R.drawable.icon_kleur);
                        walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));

                    }
                    break;
                case 101008: // Druk op de knop die hierop lijkt
                case 102008:
                case 103008:
                case 104008:
                case 105008:
                // Step 168 shares the confirm prompt with steps 101008 to 105008.
                case 168:
                    confirmButton.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    walkThroughIcon.setImageResource(R.drawable.icon_ok);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                // Steps 166 and 167 show the same confirm prompt as 168, but then move the number
                // on themselves.
                case 166:
                    confirmButton.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    walkThroughIcon.setImageResource(R.drawable.icon_ok);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    walkThroughNumber = walkThroughNumber + 2;
                    //walkthrough gaat nu niet naar 167, 168 maar naar 169
                    break;
                case 167:
                    confirmButton.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    walkThroughIcon.setImageResource(R.drawable.icon_ok);
                    walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    // Step 167 ends this call at 168.
                    walkThroughNumber++;
                    break;
                // Any other number changes no prompt and leaves every control disabled.
                default:
            }
            // Text widths are turned into line counts against counter. For example, a text 900
            // pixels wide with counter at 400 gives ceil(2.25) = 3 lines.
            Paint paint = headerLabel.getPaint();
            TekstBreedte1 = (int) Math.ceil(paint.measureText(Tekst1)/counter);
            TekstBreedte2 = (int) Math.ceil(paint.measureText(headerLabel.getText().toString())/counter);

            // Nothing visible changed: no new layout needed
            if (imageWasVisible == (walkThroughIcon.getVisibility() == View.VISIBLE) && TekstBreedte1 == TekstBreedte2) {
                return;
            }

        }

        else {

            enableControls();
            // The whole container is hidden only for the "eu.zalnezo.nestleon2go" package with TD
            // set to "klassiek". It returns before layoutViews(). In every other case only the
            // header is hidden and the layout is redone.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek")) {
                // container is looked up only when onCreate inflated the classic layout, so this
                // test must agree with the one that chose that layout.
                container.setVisibility(View.GONE);
                return;
            } else {
                headerLayout.setVisibility(View.GONE);
            }

        }

        // This is reached with the walk-through on when the icon or the line count changed, and
        // with it off outside the classic style.
        layoutViews();

    }

    /**
     * Builds the screen from the starting Intent. The order matters: views are looked up; spinner
     * arrays and adapters are set up; an existing layer's values are selected; attribute records
     * are built; listeners are attached; the classic layout is sized; and only then do refreshHint
     * and layoutViews run, because both read what came before. Most extras are used without a null
     * check, so a missing one throws when it is first compared, split or parsed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The classic layout has a walk-through container and a TableRow for each line setting;
        // the modern one has a RelativeLayout for each row. Fields that belong to the other style
        // stay null, which is why later code tests the style before using them.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            setContentView(R.layout.act_laag_toevoegen_n);
            container = findViewById(R.id.LLT_HWT_ALT_walk_through);
            attributenLayout = findViewById(R.id.LLT_attributen);
            lijntypeTableRow =findViewById(R.id.TBR_ALT_lijntype);
            lijndikteTableRow =findViewById(R.id.TBR_ALT_lijndikte);
        } else {
            setContentView(R.layout.act_laag_toevoegen);

            kleurLayout = findViewById(R.id.LLT_ALT_kleur);
            fourthRelative = findViewById(R.id.LLT_ALT_laagnaam);
            fifthRelative = findViewById(R.id.LLT_ALT_voor_onderdeel);
            hoofdbalkLayout = findViewById(R.id.LLT_ALT_hoofdbalk);
            firstRelative = findViewById(R.id.TBR_ALT_lijntype);
            lijndikteRow = findViewById(R.id.TBR_ALT_lijndikte);
            headerLayout = findViewById(R.id.LLT_HWT_ALT_walk_through);
            hoofdLayout = findViewById(R.id.LLT_ALT_hoofd);
            scrollContainer = findViewById(R.id.LLT_ALT_scroller);
            bottomRelative = findViewById(R.id.LLT_ALT_inhoud);
        }

        //formulier initialisatie
        // gemeenschappelijk

        intent=getIntent();
        // gismethode, lijntypen, nieuw, voor_onderdeel, walk_through, layoutinformatie and
        // advertentie are used below without a null check. laaggegevens is read only when nieuw is
        // "nee".
        gisMethod=intent.getStringExtra("gismethode");
        lineTypesValue=intent.getStringExtra("lijntypen");
        newFlag=intent.getStringExtra("nieuw");
        labelTextB=intent.getStringExtra("voor_onderdeel");
        currentItem=intent.getStringExtra("laaggegevens");
        // Integer.parseInt throws if "walk_through_nummer" is missing or not a whole number.
        walkThroughNumber=Integer.parseInt(intent.getStringExtra("walk_through_nummer"));
        walkThrough=intent.getStringExtra("walk_through");
        layoutInfo = intent.getStringExtra("layoutinformatie");
        advertisementFlag = intent.getStringExtra("advertentie");
        // One empty record, so aomRows.length is 1 and no list adapter is set until attributes
        // exist.
        aomRows = "".split("\\^");

        adView = findViewById(R.id.AVW_ALT_advertentie);
        // Only the exact value "ja" builds an ad request; anything else hides the ad view.
        if (advertisementFlag.equals("ja")) {
            MobileAds.a(this, new InitializationListener() {
                @Override
                public void onInitialized(InitializationStatus initializationStatus) {
                }
            });
            AdRequest.AdRequestBuilder adBuilder = new AdRequest.AdRequestBuilder();

            AdRequest adRequest = new AdRequest(adBuilder);

            adView.a(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // An empty geometry code falls back to "P", which selects punt below.
        if (labelTextB.length()<1){
            labelTextB = "P";
        }
        attributeListView = findViewById(R.id.LVW_ALT_attributentabel);
        inputText = findViewById(R.id.TBX_ALT_laagnaamwaarde);
        colorSpinner = findViewById(R.id.CBX_ALT_kleurwaarde);
        lijntypeSpinner = findViewById(R.id.CBX_ALT_lijntypewaarde);
        lijndikteSpinner = findViewById(R.id.CBX_ALT_lijndiktewaarde);
        typeSpinner = findViewById(R.id.CBX_ALT_voor_onderdeelwaarde);
        titleView = findViewById(R.id.LBL_ALT_titel);
        attribuutLabel = findViewById(R.id.LBL_ALT_attribuut);
        colorLabel = findViewById(R.id.LBL_ALT_HLP_laatste_kleur);
        attributenLabel = findViewById(R.id.LBL_ALT_HLP_attributen);
        attribuutMakenButton = findViewById(R.id.BTN_ALT_attribuut_maken);
        attribuutVerwijderenButton=findViewById(R.id.BTN_ALT_attribuut_verwijderen);


        //  pas lay-out aan
        if (gisMethod.equals("aan")){
            // gisMethod "aan" shows the attribute section: the label, the two attribute buttons,
            // the geometry row, the heading bar and the list. Any other value hides it. The
            // classic layout does the same through one LinearLayout.
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributenLayout.setVisibility(View.VISIBLE);
            } else {
                attribuutLabel.setVisibility(View.VISIBLE);
                attribuutMakenButton.setVisibility(View.VISIBLE);
                attribuutVerwijderenButton.setVisibility(View.VISIBLE);
                fifthRelative.setVisibility(View.VISIBLE);
                hoofdbalkLayout.setVisibility(View.VISIBLE);
                attributeListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributenLayout.setVisibility(View.GONE);
            } else {
                attribuutLabel.setVisibility(View.GONE);
                attribuutMakenButton.setVisibility(View.GONE);
                attribuutVerwijderenButton.setVisibility(View.GONE);
                fifthRelative.setVisibility(View.GONE);
                hoofdbalkLayout.setVisibility(View.GONE);
                attributeListView.setVisibility(View.GONE);
            }
        }

        voorOnderdeelIcon = findViewById(R.id.IMG_ALT_voor_onderdeel);
        lijntypeIcon = findViewById(R.id.IMG_ALT_lijntype);
        kleurIcon = findViewById(R.id.IMG_ALT_kleur);
        laagnaamIcon = findViewById(R.id.IMG_ALT_laagnaam);
        lijndikteIcon = findViewById(R.id.IMG_ALT_lijndikte);
        attribuutnaamIcon = findViewById(R.id.IMG_ALT_attribuutnaam);
        onderdeelIcon = findViewById(R.id.IMG_ALT_onderdeel);
        typeIcon = findViewById(R.id.IMG_ALT_type);
        lengteIcon = findViewById(R.id.IMG_ALT_lengte);
        precisieIcon = findViewById(R.id.IMG_ALT_precisie);
        confirmButton = findViewById(R.id.BTN_ALT_ok);
        annulerenButton = findViewById(R.id.BTN_ALT_annuleren);
        selectieButton = findViewById(R.id.BTN_ALT_selectie);
        statusText = findViewById(R.id.LBL_HLP_ALT_functionaliteit_uitzetten);
        // The controls start in the enabled state; refreshHint sets "1" only when it disables
        // them.
        statusText.setText("0");
        addButton = findViewById(R.id.BTN_HWT_ALT_sluiten);
        walkThroughIcon = findViewById(R.id.IMG_HWT_ALT_icoon);
        firstLabel = findViewById(R.id.LBL_HWT_ALT_titel);
        // The walk-through title and the hint text are both drawn bold. The hint starts empty, so
        // refreshHint's first line count is taken against an empty text.
        firstLabel.setText(getResources().getString(R.string.STR_walk_through));
        firstLabel.setTypeface(null, Typeface.BOLD);
        headerLabel = findViewById(R.id.LBL_HWT_ALT_tekst);
        headerLabel.setText("");
        headerLabel.setTypeface(null, Typeface.BOLD);

        // kleine walk-through
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            // Whether the walk-through area shows follows walkThrough. Separately, the line type
            // and line width rows are hidden whenever PackageChecker finds the second package
            // named below, whether or not the walk-through is on.
            if (walkThrough.equals("aan")) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
            if (PackageChecker.isInstalled(this, "eu.zalnezo.apglosgiswizard")) {
                lijntypeTableRow.setVisibility(View.GONE);
                lijndikteTableRow.setVisibility(View.GONE);
            }
        } else {
            if (walkThrough.equals("aan")) {
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
            if (PackageChecker.isInstalled(this, "eu.zalnezo.apglosgiswizard")) {
                firstRelative.setVisibility(View.GONE);
                lijndikteRow.setVisibility(View.GONE);
            }
        }

        // The close button of the walk-through and the editor action of the name field are handled
        // by listener classes created with the numeric codes 4 and 1.
        addButton.setOnClickListener(new OkClickListener(this, 4));
        inputText.setOnEditorActionListener(new EditorActionHandler(this, 1));


        // Operationalisatie van het formulier
        // gemeenschappelijk
        titleView.setText(getResources().getString(R.string.STR_onderdeel_toevoegen));
        attribuutLabel.setText(getResources().getString(R.string.STR_attribuut));
        // The three names are joined with "~" and split again below, so the spinner order is punt,
        // lijn, vlak.
        geometryTypes = getResources().getString(R.string.STR_punt)+"~"+
                getResources().getString(R.string.STR_lijn)+"~"+
                getResources().getString(R.string.STR_vlak);
        // "A" selects vlak, "L" selects lijn and anything else selects punt. The loop further down
        // then selects the spinner item with exactly that text.
        if(labelTextB.equals("A")){
            labelTextC = getResources().getString(R.string.STR_vlak);
        } else if(labelTextB.equals("L")){
            labelTextC = getResources().getString(R.string.STR_lijn);
        } else {
            labelTextC = getResources().getString(R.string.STR_punt);
        }
        // This split gives geometryTypeNames as long as no geometry name contains a "~".
        geometryTypeNames = geometryTypes.split("~");

        // GIS
        labels = "By Default~0.00~0.05~0.09~0.13~0.15~0.18~0.20~0.25~0.30~0.35~0.40~0.50~0.53~0.60~0.70~0.80~0.90~1.00~1.06~1.20~1.40~1.58~2.00~2.11".split("~");
        // The widths are kept as text, so a stored width matches only when written exactly as
        // here: "0.20" matches, "0.2" does not.
        altRowLabels = lineTypesValue.split("&") ;
        // Arrays.sort puts the strings in natural String order, which is case-sensitive with
        // capitals first. For example, "dash&Continuous&Border" becomes Border, Continuous, dash.
        Arrays.sort(altRowLabels);
        // The classic adapters use the hlp_rij_n row; the modern ones use hlp_rij and size each
        // row through ScreenLayoutHelper.
        if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            lijndikteSpinner.setAdapter(new LabelRowAdapter(this, R.layout.hlp_rij, labels));
            lijntypeSpinner.setAdapter(new HelpRowAdapter2(this, R.layout.hlp_rij, altRowLabels));
            typeSpinner.setAdapter(new ClassicGeometryAdapter(this, R.layout.hlp_rij, geometryTypeNames));
        } else {
            lijndikteSpinner.setAdapter(new ModernLineWidthAdapter(this, R.layout.hlp_rij, labels));
            lijntypeSpinner.setAdapter(new HelpRowAdapter(this, R.layout.hlp_rij, altRowLabels));
            typeSpinner.setAdapter(new FirstHelpRowAdapter(this, R.layout.hlp_rij, geometryTypeNames));
        }
        attributenLabel.setText("");
        // Stays empty for a new layer, and the record-building block after the if/else then does
        // nothing.
        attributeValues = "";
        attributeList = new ArrayList<>();
        currentIndex = 0;
        // There is no break, so the last matching position wins. With no match, the spinner keeps
        // its first position.
        while (currentIndex< typeSpinner.getCount()){
            if(typeSpinner.getItemAtPosition(currentIndex).toString().equals(labelTextC)) {
                typeSpinner.setSelection(currentIndex);
            }
            currentIndex++;
        }
        // "nee" means an existing layer. Its data string is split on "/", and the first part is
        // split again on "|".
        if(newFlag.equals("nee")){
            // laagnaam
            layerDataParts = currentItem.split("\\/");
            // For example, "naam|3|Continuous|0.25|a*P*t*10*2*3**e" gives the name "naam", colour
            // "3", line type "Continuous", width "0.25" and one attribute record.
            layerDetails = layerDataParts[0].split("\\|");
            inputText.setText(layerDetails[0]);
            // ALT_kleurcombinatiewaarde
            colorName = layerDetails[1];
            // Codes "1" to "9" become the translated colour names. Any other value, such as "42",
            // stays as it is and is matched against the numbered entries added below.
            switch(colorName) {
                case "1":
                    colorName = getResources().getString(R.string.STR_rood);
                    break;
                case "2":
                    colorName = getResources().getString(R.string.STR_geel);
                    break;
                case "3":
                    colorName = getResources().getString(R.string.STR_groen);
                    break;
                case "4":
                    colorName = getResources().getString(R.string.STR_cyaan);
                    break;
                case "5":
                    colorName = getResources().getString(R.string.STR_blauw);
                    break;
                case "6":
                    colorName = getResources().getString(R.string.STR_magenta);
                    break;
                case "7":
                    colorName = getResources().getString(R.string.STR_zwart);
                    break;
                case "8":
                    colorName = getResources().getString(R.string.STR_donkergrijs);
                    break;
                case "9":
                    colorName = getResources().getString(R.string.STR_lichtgrijs);
                    break;
            }

            StringBuilder colorBuilder = new StringBuilder();
            colorBuilder.append(getResources().getString(R.string.STR_rood));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_geel));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_groen));
            colorBuilder.append("~");
            // each helper call adds a colour name and the separator, then hands back the resources
            Resources colorResources = StringHelper.appendResourceString(getResources(), R.string.STR_cyaan, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_blauw, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_magenta, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_zwart, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_donkergrijs, colorBuilder, "~", this);
            colorBuilder.append(colorResources.getString(R.string.STR_lichtgrijs));
            // The numbered entries follow the nine names, so each code n from 1 to 255 sits at
            // index n - 1: "10" is at 9 and "42" at 41. The full list has 256 items, with "more
            // colours" at index 255.
            colorBuilder.append("~10~11~12~13~14~15~16~17~18~19~20~21~22~23~24~25~26~27~28~29~30~31~32~33~34~35~36~37~38~39~40~41~42~43~44~45~46~47~48~49~50~51~52~53~54~55~56~57~58~59~60~61~62~63~64~65~66~67~68~69~70~71~72~73~74~75~76~77~78~79~80~81~82~83~84~85~86~87~88~89~90~91~92~93~94~95~96~97~98~99~100~101~102~103~104~105~106~107~108~109~110~111~112~113~114~115~116~117~118~119~120~121~122~123~124~125~126~127~128~129~130~131~132~133~134~135~136~137~138~139~140~141~142~143~144~145~146~147~148~149~150~151~152~153~154~155~156~157~158~159~160~161~162~163~164~165~166~167~168~169~170~171~172~173~174~175~176~177~178~179~180~181~182~183~184~185~186~187~188~189~190~191~192~193~194~195~196~197~198~199~200~201~202~203~204~205~206~207~208~209~210~211~212~213~214~215~216~217~218~219~220~221~222~223~224~225~226~227~228~229~230~231~232~233~234~235~236~237~238~239~240~241~242~243~244~245~246~247~248~249~250~251~252~253~254~255");
            // the last entry opens the palette of all colours (ACT_kleur_kiezen, request 1)
            colorBuilder.append("~").append(getResources().getString(R.string.STR_meer_kleuren));

            colorNames = colorBuilder.toString().split("~");
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
            } else {
                colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
            }
            currentIndex = 0;
            // The loop stops at the first match. With no match, for example an empty or
            // out-of-range value, the spinner keeps its first position, but colorLabel below still
            // shows the raw value.
            while (currentIndex < colorSpinner.getCount()) {
                if (colorSpinner.getItemAtPosition(currentIndex).toString().equals(colorName)) {
                    colorSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
            colorLabel.setText(colorName);
            // lijndikte
            lineWidthValue = layerDetails[3];
            // For example, the width "0.25" is found at index 8 of labels.
            currentIndex = 0;
            while (currentIndex < lijndikteSpinner.getCount()) {
                if (lijndikteSpinner.getItemAtPosition(currentIndex).toString().equals(lineWidthValue)) {
                    lijndikteSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
            // lijnsymbool
            lineTypeValue = layerDetails[2];
            currentIndex = 0;
            // The line type is matched by exact text against the sorted altRowLabels, so a type
            // missing from the "lijntypen" extra leaves the first type selected.
            while (currentIndex < lijntypeSpinner.getCount()) {
                if (lijntypeSpinner.getItemAtPosition(currentIndex).toString().equals(lineTypeValue)) {
                    lijntypeSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
            // attributen
            attributeValues = layerDetails[4];
        } else {
            // This is the same 256-item colour list as for an existing layer. A new layer keeps
            // the spinner on its first item, which is red, shows red in colorLabel, and selects
            // "Continuous" if the line type list has it.
            StringBuilder colorBuilder = new StringBuilder();
            colorBuilder.append(getResources().getString(R.string.STR_rood));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_geel));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_groen));
            colorBuilder.append("~");
            // each helper call adds a colour name and the separator, then hands back the resources
            Resources colorResources = StringHelper.appendResourceString(getResources(), R.string.STR_cyaan, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_blauw, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_magenta, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_zwart, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_donkergrijs, colorBuilder, "~", this);
            colorBuilder.append(colorResources.getString(R.string.STR_lichtgrijs));
            colorBuilder.append("~10~11~12~13~14~15~16~17~18~19~20~21~22~23~24~25~26~27~28~29~30~31~32~33~34~35~36~37~38~39~40~41~42~43~44~45~46~47~48~49~50~51~52~53~54~55~56~57~58~59~60~61~62~63~64~65~66~67~68~69~70~71~72~73~74~75~76~77~78~79~80~81~82~83~84~85~86~87~88~89~90~91~92~93~94~95~96~97~98~99~100~101~102~103~104~105~106~107~108~109~110~111~112~113~114~115~116~117~118~119~120~121~122~123~124~125~126~127~128~129~130~131~132~133~134~135~136~137~138~139~140~141~142~143~144~145~146~147~148~149~150~151~152~153~154~155~156~157~158~159~160~161~162~163~164~165~166~167~168~169~170~171~172~173~174~175~176~177~178~179~180~181~182~183~184~185~186~187~188~189~190~191~192~193~194~195~196~197~198~199~200~201~202~203~204~205~206~207~208~209~210~211~212~213~214~215~216~217~218~219~220~221~222~223~224~225~226~227~228~229~230~231~232~233~234~235~236~237~238~239~240~241~242~243~244~245~246~247~248~249~250~251~252~253~254~255");
            // the last entry opens the palette of all colours (ACT_kleur_kiezen, request 1)
            colorBuilder.append("~").append(getResources().getString(R.string.STR_meer_kleuren));

            colorNames = colorBuilder.toString().split("~");
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
            } else {
                colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
            }
            colorLabel.setText(getResources().getString(R.string.STR_rood));
            currentIndex = 0;
            while (currentIndex < lijntypeSpinner.getCount()) {
                if (lijntypeSpinner.getItemAtPosition(currentIndex).toString().equals("Continuous")) {
                    lijntypeSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
        }

        // Each stored record becomes "record/niet/record", with the flag "niet" and the untouched
        // record as its original part. For example, "a*P*t*10*2*3**e" becomes
        // "a*P*t*10*2*3**e/niet/a*P*t*10*2*3**e".
        if (this.attributeValues.length()>=1){
            attributeList = new ArrayList<>();
            aomRows = attributeValues.split("\\^");
            attributeBuilder = new StringBuilder();
            currentIndex = 0;
            while(currentIndex<aomRows.length) {
                if (currentIndex ==0){
                } else {
                    // The built records are joined with "&" and split on "&" just after, so a
                    // record containing "&" would be cut into more rows than attributeList holds.
                    attributeBuilder.append("&");
                }
                attributeBuilder.append(aomRows[currentIndex]);
                attributeBuilder.append("/");
                attributeBuilder.append("niet");
                attributeBuilder.append("/");
                attributeBuilder.append(aomRows[currentIndex]);
                attributeList.add(aomRows[currentIndex]+"/niet/"+aomRows[currentIndex]);
                currentIndex++;
            }
            // aomRows now holds the same records as attributeList, in the same order.
            aomRows = attributeBuilder.toString().split("&");
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                attributeListView.setAdapter(new AttributeRowAdapter(getApplicationContext(),R.layout.hlp_aom_rij, aomRows));
            } else {
                attributeListView.setAdapter(new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
            }
        }
        // Handles every colour selection the spinner reports, including ones made through
        // setSelection or a new adapter. Each run ends in refreshHint and so raises
        // walkThroughNumber by one.
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Laag toevoegen: kleur gekozen");
                // The "more colours" item is recognised by comparing it with the translated
                // resource string, so the check works in any language.
                if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_meer_kleuren, colorSpinner.getSelectedItem().toString())) {
                    // the palette returns its colour number as "kleur"; the label keeps the previous
                    // colour, to which a cancel returns
                    Intent colourIntent = new Intent(getApplicationContext(), ACT_kleur_kiezen.class);
                    colourIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                    colourIntent.putExtra("walk_through", walkThrough);
                    startActivityForResult(colourIntent, 1);
                } else {
                    // waarde uitlezen uit colorSpinner
                    colorLabel.setText(colorSpinner.getSelectedItem().toString());
                }
                // refreshHint runs after both branches, so opening the palette also advances the
                // walk-through.
                refreshHint();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Writes the chosen geometry letter into field 1 of every attribute record, then redraws
        // the list. The flag and the original part after the second "/" are copied unchanged. b
        // records how far the work got; reportError receives it as the step, and the error toast
        // shows it.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String b=null;
                try {
                    b="b";

                    // bepaal formulierwaardes voor geometrietype.
                    if(typeSpinner.getSelectedItem().toString().equals(
                            getResources().getString(R.string.STR_vlak))){
                        Zalnezo_HST.logEvent("Laag toevoegen: GIS voor vlak");
                        // The selected item is compared with the translated names. An unknown text
                        // falls through to "P".
                        geometryCode = "A";
                    } else  if(typeSpinner.getSelectedItem().toString().equals(
                            getResources().getString(R.string.STR_lijn))){
                        Zalnezo_HST.logEvent("Laag toevoegen: GIS voor lijn");
                        geometryCode = "L";
                    } else {
                        Zalnezo_HST.logEvent("Laag toevoegen: GIS voor punt");
                        geometryCode = "P";
                    }
                    b="c";
                    attributeBuilder = new StringBuilder();
                    currentIndex = 0;
                    b="d";
                    while (currentIndex < attributeList.size()) {
                        b="e";
                        if (currentIndex ==0){
                        } else {
                            attributeBuilder.append("^");
                        }
                        b="f";
                        currentMessage = attributeList.get(currentIndex);
                        rowFields = currentMessage.split("\\/");
                        // For example, "a*P*t*10*2*3**e/niet/..." gives the fields a, P, t, 10, 2,
                        // 3, an empty field 6 and "e". With lijn chosen, the rebuilt first part is
                        // "a*L*t*10*2*3**e".
                        attributeParts = rowFields[0].split("\\*");
                        b="g |"+currentMessage+"|";
                        attributeBuilder.append(attributeParts[0]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(geometryCode);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[2]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[3]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[4]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[5]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[6]);
                        // The last field is written as the literal "e", whatever the record held
                        // in that position.
                        attributeBuilder.append("*e");
                        b="h";
                        attributeBuilder.append("/");
                        attributeBuilder.append(rowFields[1]);
                        attributeBuilder.append("/");
                        attributeBuilder.append(rowFields[2]);
                        currentIndex++;
                    }
                    b="i";
                    attributeList = new ArrayList<>();
                    // With no records the builder stays empty. attributeList is then left empty,
                    // and neither the adapter nor the layout is touched.
                    if (attributeBuilder.toString().length() >= 1) {
                        b="j";
                        aomRows = attributeBuilder.toString().split("\\^");
                        currentIndex = 0;
                        while(currentIndex<aomRows.length) {
                            attributeList.add(aomRows[currentIndex]);
                            currentIndex++;
                        }
                        // actualiseer geometrieverwijzing en geometriecode
                        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                            attributeListView.setAdapter(new AttributeRowAdapter(getApplicationContext(),R.layout.hlp_aom_rij, aomRows));
                        } else {
                            attributeListView.setAdapter(new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
                        }

                        layoutViews();
                    }

                } catch (Exception e1){
                    // A failure inside the loop, such as a record with fewer than seven "*"
                    // fields, leaves attributeList as it was, because it is only replaced after
                    // the loop. The b value in the toast shows the last step reached, including
                    // the record text for the field step.
                    reportError(e1.getStackTrace(),"ACT_laag_toevoegen-CBX_ALT_voor_onderdeelwaarde",b,"");

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The OK, cancel and two attribute buttons are wired to listener classes, each created
        // with the activity and a numeric code.
        confirmButton.setOnClickListener(new ActivityActionListener(this, 1));
        annulerenButton.setOnClickListener(new ActionClickListener(this, 5));
        attribuutMakenButton.setOnClickListener(new ActivityButtonListener(this, 4));
        attribuutVerwijderenButton.setOnClickListener(new SettingsClickListener(this, 6));

        // lay-out initialiseren
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            //walkThrough initialiseren
            walkThroughContainerLayout = (LinearLayout.LayoutParams) container.getLayoutParams();
            // These casts to LinearLayout.LayoutParams throw unless each view's parent is a
            // LinearLayout, which is why they run only with the classic layout inflated.
            addButtonLayout = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            walkThroughIconLayout = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();
            typeSpinnerLayout = (LinearLayout.LayoutParams) typeSpinner.getLayoutParams();
            colorSpinnerLayout = (LinearLayout.LayoutParams) colorSpinner.getLayoutParams();
            lijntypeSpinnerLayout = (LinearLayout.LayoutParams) lijntypeSpinner.getLayoutParams();
            lijndikteSpinnerLayout = (LinearLayout.LayoutParams) lijndikteSpinner.getLayoutParams();
            voorOnderdeelIconLayout = (LinearLayout.LayoutParams) voorOnderdeelIcon.getLayoutParams();
            lijntypeIconLayout = (LinearLayout.LayoutParams) lijntypeIcon.getLayoutParams();
            kleurIconLayout = (LinearLayout.LayoutParams) kleurIcon.getLayoutParams();
            laagnaamIconLayout = (LinearLayout.LayoutParams) laagnaamIcon.getLayoutParams();
            lijndikteIconLayout = (LinearLayout.LayoutParams) lijndikteIcon.getLayoutParams();
            attribuutnaamIconLayout = (LinearLayout.LayoutParams) attribuutnaamIcon.getLayoutParams();
            onderdeelIconLayout = (LinearLayout.LayoutParams) onderdeelIcon.getLayoutParams();
            typeIconLayout = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
            lengteIconLayout = (LinearLayout.LayoutParams) lengteIcon.getLayoutParams();
            precisieIconLayout = (LinearLayout.LayoutParams) precisieIcon.getLayoutParams();
            selectieButtonLayout = (LinearLayout.LayoutParams) selectieButton.getLayoutParams();
            annulerenButtonLayout = (LinearLayout.LayoutParams) annulerenButton.getLayoutParams();
            confirmButtonLayout = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            attribuutMakenButtonLayout = (LinearLayout.LayoutParams) attribuutMakenButton.getLayoutParams();
            attribuutVerwijderenButtonLayout = (LinearLayout.LayoutParams) attribuutVerwijderenButton.getLayoutParams();
            // Text sizes come from Zalnezo_HST.labelTextSize, and every button, icon and spinner
            // height from Zalnezo_HST.rowHeight, each rounded. updateLayout then sets the widths.
            titleView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            headerLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            firstLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            annulerenButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            attribuutMakenButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            attribuutVerwijderenButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);

            confirmButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            selectieButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            addButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            colorSpinnerLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            attribuutnaamIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            kleurIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            laagnaamIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            lengteIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);

            lijndikteIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            lijntypeIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            onderdeelIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            precisieIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            typeIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);

            voorOnderdeelIconLayout.height = (int) Math.round(Zalnezo_HST.rowHeight);

            walkThroughIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            inputText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // updateLayout needs every LayoutParams field assigned just above.
            updateLayout();
        } else {
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                if (Zalnezo_HST.layoutStyle.equals("modern")){
                }
            }
            // In the modern style the background is set here, and the sizes are set later by
            // layoutViews.
            ScreenLayoutHelper.applyBackground(hoofdLayout, layoutInfo);
        }
        // refreshHint runs before layoutViews. When it decides to lay out itself, the layout runs
        // twice in onCreate.
        refreshHint();
        layoutViews();
    }

    /**
     * Line width adapter for the classic style. Every call, for the closed spinner and the
     * drop-down alike, inflates a new hlp_rij_n row with the text at the same position in labels;
     * convertView is not reused.
     */
    public class LabelRowAdapter extends ArrayAdapter<String> {
        public LabelRowAdapter(Context context, int layoutResourceId, String[] data) {
            super(context, layoutResourceId, data);
        }

        public View helprijView(int position, ViewGroup parent) {
            LayoutInflater movexpl =getLayoutInflater();
            View row = movexpl.inflate(R.layout.hlp_rij_n, parent, false);
            TextView titel = row.findViewById(R.id.RIJ_HLP_rij);
            // An empty entry leaves the row's text as the layout gives it.
            if(labels[position].length()>=1){
                titel.setText(labels[position]);
            }
            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }
    }

    /**
     * Line type adapter for the classic style. It works like LabelRowAdapter but reads
     * altRowLabels, so that field must be set before the spinner draws.
     */
    public class HelpRowAdapter2 extends ArrayAdapter<String> {
        public HelpRowAdapter2(Context context, int layoutResourceId, String[] data) {
            super(context, layoutResourceId, data);
        }

        public View helprijView(int position, ViewGroup parent) {
            LayoutInflater movexpl =getLayoutInflater();
            View row = movexpl.inflate(R.layout.hlp_rij_n, parent, false);
            TextView titel = row.findViewById(R.id.RIJ_HLP_rij);
            if(altRowLabels[position].length()>=1){
                titel.setText(altRowLabels[position]);
            }
            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }
    }

    // Sends an error report to the server; the response is not read
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                // params[0] must be the complete request URL. Any failure, including a malformed
                // URL, is only printed.
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Requesting the input stream is what sends the GET request; the response itself
                // is not looked at.
                connection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Classic style only. It sets widths as percentages of Zalnezo_HST.screenWidth and rebuilds
     * the attribute records from attributeValues in the same "record/niet/record" form as
     * onCreate. It needs the LayoutParams from onCreate's classic branch. onConfigurationChanged
     * calls it again after Zalnezo_HST.applyConfiguration.
     */
    public void updateLayout() {
        // Every width below is a percentage of Zalnezo_HST.screenWidth, dividing by 100 before
        // multiplying.
        walkThroughContainerLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        addButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        firstLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        headerLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        addButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 10);
        typeSpinnerLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        colorSpinnerLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        lijntypeSpinnerLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        lijndikteSpinnerLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        inputText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        titleView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        attribuutLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        voorOnderdeelIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        kleurIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        laagnaamIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        lijntypeIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        lijndikteIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        attribuutnaamIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 40);
        onderdeelIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        typeIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        lengteIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        precisieIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        selectieButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        annulerenButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        confirmButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        attribuutMakenButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        attribuutVerwijderenButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);

        // With an empty attributeValues the list and its adapter are left as they are.
        if (attributeValues.length() >= 1) {
            attributeList = new ArrayList<String>();
            aomRows = attributeValues.split("\\^");
            attributeBuilder = new StringBuilder();
            for (currentIndex = 0; currentIndex < aomRows.length; currentIndex++) {
                if (currentIndex != 0) {
                    attributeBuilder.append("&");
                }
                attributeBuilder.append(aomRows[currentIndex]).append("/niet/").append(aomRows[currentIndex]);
                attributeList.add(aomRows[currentIndex] + "/niet/" + aomRows[currentIndex]);
            }
            // As in onCreate, "&" joins and then splits the built records, so aomRows and
            // attributeList hold the same records in the same order.
            aomRows = attributeBuilder.toString().split("&");
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributeListView.setAdapter(new AttributeRowAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij, aomRows));
            } else {
                attributeListView.setAdapter(new AomAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij, aomRows));
            }
        }
    }

    /**
     * Reports a caught exception to a server and shows a toast. The stack frames are joined with
     * "~", and the URL carries the app alias, the version name, the frames, fC as the place, lC as
     * the step and extraData. Any exception inside is swallowed, so reporting never fails the
     * caller.
     */
    public void reportError(StackTraceElement[] FM, String fC,String lC,String extraData) {
        try {
            StringBuilder formattedMessage = new StringBuilder();
            for (int i = 0; i < FM.length; i++) {
                StackTraceElement temp = FM[i];
                // Each frame's text is followed by "~", so the joined frames end with a trailing
                // separator.
                formattedMessage.append(temp.toString()).append("~");
            }
            Context appContext = getApplicationContext();
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // The values go straight into the query string. The request itself runs on
            // ErrorReportTask's background thread.
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+getResources().getString(eu.zalnezo.nestleon2go.R.string.STR_alias)+"&vs="+versionName+"&fm="+formattedMessage.toString()+"&fc="+fC+"&lc="+lC+"&ip="+extraData);
            // The toast shows the translated error text followed by lC. For example, the geometry
            // listener passes its step b, such as "h".
            Toast toastMessage = Toast.makeText(getApplicationContext(), getResources().getString(eu.zalnezo.nestleon2go.R.string.STR_fout)+lC, Toast.LENGTH_LONG);
            toastMessage.show();
        }
        catch (Exception e) {
        }
    }

    /**
     * Undoes the disabling done in refreshHint: it sets the flag back to "0", refreshes the menu
     * and enables every button, spinner and the name field. A failure is reported, and controls
     * not yet reached stay as they were.
     */
    public void enableControls() {
        try {
            statusText.setText("0");
            invalidateOptionsMenu();
            annulerenButton.setEnabled(true);
            attribuutMakenButton.setEnabled(true);
            attribuutVerwijderenButton.setEnabled(true);
            confirmButton.setEnabled(true);
            selectieButton.setEnabled(true);
            colorSpinner.setEnabled(true);
            lijndikteSpinner.setEnabled(true);
            lijntypeSpinner.setEnabled(true);
            typeSpinner.setEnabled(true);
            inputText.setEnabled(true);
        }
        catch (Exception e) {
            reportError(e.getStackTrace(),"ACT_laag_toevoegen-FNT_functionaliteit_aanzetten","","");
        }
    }

    /**
     * Handles three results: a colour from the palette (request 1, OK), a cancelled palette
     * (request 1, cancelled) and a new or edited attribute (request 2, OK). Any other combination,
     * including a cancelled attribute screen, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // colorLabel takes the returned text unchanged.
            colorValue = data.getStringExtra("kleur");
            // Integer.parseInt throws if the result has no numeric "walk_through_nummer".
            walkThroughNumber = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
            walkThrough = data.getStringExtra("walk_through");
            colorLabel.setText(colorValue);
            int kleur_benoemd;
            // Codes "1" to "9" become positions 0 to 8 in the short list built below. Anything
            // else, for example "42", takes the default branch and is added as its own item.
            switch (colorValue) {
                case "1":
                    kleur_benoemd = 0;
                    break;
                case "2":
                    kleur_benoemd = 1;
                    break;
                case "3":
                    kleur_benoemd = 2;
                    break;
                case "4":
                    kleur_benoemd = 3;
                    break;
                case "5":
                    kleur_benoemd = 4;
                    break;
                case "6":
                    kleur_benoemd = 5;
                    break;
                case "7":
                    kleur_benoemd = 6;
                    break;
                case "8":
                    kleur_benoemd = 7;
                    break;
                case "9":
                    kleur_benoemd = 8;
                    break;
                default:
                    kleur_benoemd = 9;  // eigen colorValue
            }
            // Every named case builds the same 10-item list: nine names and "more colours". The
            // numbered entries of onCreate's 256-item list are therefore gone after a palette
            // result.
            switch (kleur_benoemd) {
                case 0:  // Rood
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    // The adapter class depends on both the package check and Zalnezo_HST.layoutStyle being
                    // "klassiek". Each case repeats the same choice, so a change here must be
                    // copied to every case.
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    // Position 0 is red in this list. The cases below select positions 1 to 8 for
                    // the other names in the same order.
                    colorSpinner.setSelection(0);
                    break;
                case 1:  // Geel
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren)).toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(1);
                    break;
                case 2:  // Groen
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(2);
                    break;
                case 3:  // Cyaan
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(3);
                    break;
                case 4:  // Blauw
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(4);
                    break;
                case 5:  // Magenta
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(5);
                    break;
                case 6:  // Zwart
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(6);
                    break;
                case 7:  // Donkergrijs
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(7);
                    break;
                case 8:  // Lichtgrijs
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(8);
                    break;
                default:
                    // The custom value is inserted at index 9, before the "more colours" entry, so
                    // this list has 11 items and position 9 selects the custom value. The
                    // named-colour cases build 10 items, where index 9 is the "more colours"
                    // entry. A "~" inside colorValue or any colour string would split into extra
                    // items and shift these positions.
                    colorNames = new StringBuilder()
                            .append(getResources().getString(R.string.STR_rood)).append("~")
                            .append(getResources().getString(R.string.STR_geel)).append("~")
                            .append(getResources().getString(R.string.STR_groen)).append("~")
                            .append(getResources().getString(R.string.STR_cyaan)).append("~")
                            .append(getResources().getString(R.string.STR_blauw)).append("~")
                            .append(getResources().getString(R.string.STR_magenta)).append("~")
                            .append(getResources().getString(R.string.STR_zwart)).append("~")
                            .append(getResources().getString(R.string.STR_donkergrijs)).append("~")
                            .append(getResources().getString(R.string.STR_lichtgrijs)).append("~")
                            .append(colorValue).append("~")
                            .append(getResources().getString(R.string.STR_meer_kleuren))
                            .toString().split("~");
                    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
                    } else {
                        colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
                    }
                    colorSpinner.setSelection(9);
            }
            // refreshHint runs once here after the new selection. The colour listener, if the
            // spinner reports the selection, runs it as well.
            refreshHint();
        } else if (requestCode == 1 && resultCode == RESULT_CANCELED) {
            // On cancel, the spinner returns to the entry whose text equals colorLabel. There is
            // no break, so the last match wins. If nothing matches, the current selection is left
            // as it is.
            for (i=0; i < colorSpinner.getCount(); i++) {
                if (colorSpinner.getItemAtPosition(i).toString().equals(colorLabel.getText().toString())) {
                    colorSpinner.setSelection(i);
                }
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            attributeName = data.getStringExtra("attribuutnaam");
            attributeType = data.getStringExtra("attribuuttype");
            attributeLength = data.getStringExtra("attribuutlengte");
            attributePrecision = data.getStringExtra("attribuutprecisie");
            attributeNumber = data.getStringExtra("attribuutnummer");
            naam_s = data.getStringExtra("attribuutoud");
            modification = data.getStringExtra("aanpassing");
            data.getStringExtra("oudenaam");
            // "nee" appends a new record after the existing ones. Any other value replaces the
            // record whose field 5 equals the returned number.
            if (modification.equals("nee")) {
                opmaak_verzameling = new StringBuilder();
                overzicht_verzameling = new StringBuilder();
                // After this loop i equals attributeList.size(), so the test below adds a "^" only
                // when records already exist. With two records the result so far is "r0^r1^", and
                // the new record follows.
                for (i = 0; i < attributeList.size(); i++) {  // onthouden wat er al is
                    if (i >= 1) {  // Let op plaatsing deze twee regels;
                        opmaak_verzameling.append("^");
                        overzicht_verzameling.append("^");
                    }
                    opmaak_verzameling.append(attributeList.get(i));
                }
                if (i >= 1) {
                    opmaak_verzameling.append("^");
                    overzicht_verzameling.append("^");
                }
                // The new record's first part is "name*T*type*length*precision*number**e", where T
                // is the geometry letter. For example: "b*L*t*20*0*4**e".
                opmaak_verzameling.append(attributeName).append("*");

                // The type letter comes from typeSpinner's current selection when the result arrives:
                // vlak gives A, lijn gives L and anything else gives P. The same rule is repeated
                // at 357 and 384 and must stay identical.
                if (ResourceHelper.equalsResourceString(this, R.string.STR_vlak, typeSpinner.getSelectedItem().toString())) {
                    opmaak_verzameling.append("A");
                } else if (ResourceHelper.equalsResourceString(this, R.string.STR_lijn, typeSpinner.getSelectedItem().toString())) {
                    opmaak_verzameling.append("L");
                } else {
                    opmaak_verzameling.append("P");
                }
                opmaak_verzameling.append("*").append(attributeType).append("*").append(attributeLength).append("*").append(attributePrecision).append("*").append(attributeNumber).append("**e");
                overzicht_verzameling.append(attributeName).append("*");
                if (ResourceHelper.equalsResourceString(this, R.string.STR_vlak, typeSpinner.getSelectedItem().toString())) {
                    overzicht_verzameling.append("A");
                } else if (ResourceHelper.equalsResourceString(this, R.string.STR_lijn, typeSpinner.getSelectedItem().toString())) {
                    overzicht_verzameling.append("L");
                } else {
                    overzicht_verzameling.append("P");
                }
                overzicht_verzameling.append("*").append(attributeType).append("*").append(attributeLength).append("*").append(attributePrecision).append("*").append(attributeNumber).append("**e");

                // The new record gets the flag "niet" and the original part "*****number**e", a
                // record with only its number filled. For example: "*****4**e".
                opmaak_verzameling.append("/niet/");
                overzicht_verzameling.append("/niet/");
                opmaak_verzameling.append("*").append("*").append("*").append("*").append("*").append(attributeNumber).append("**e");
                overzicht_verzameling.append("*").append("*").append("*").append("*").append("*").append(attributeNumber).append("**e");

            } else {  // 1 attribuut is aangepast
                opmaak_verzameling = new StringBuilder();
                overzicht_verzameling = new StringBuilder();
                // Each record whose field 5 equals the returned number is rewritten with the new
                // values, the flag "niet" and naam_s as its original part. All other records are
                // copied whole. Matching is by number, so two records with the same number would
                // both be rewritten.
                for (i = 0; i < attributeList.size(); i++) {  // al wat identiek is doorvoeren
                    if (i >= 1) {  // Let op plaatsing deze twee regels;
                        opmaak_verzameling.append("^");
                        overzicht_verzameling.append("^");
                    }
                    currentMessage = attributeList.get(i);
                    aomRij = currentMessage.split("\\/");
                    aomVelden = aomRij[0].split("\\*");
                    // For example, with the returned number "3", the record "a*P*t*10*2*3**e/..."
                    // matches, because its field 5 is "3".
                    if (aomVelden[5].equals(attributeNumber)) {  // attribuut herkend aan zijn nummer
                        opmaak_verzameling.append(attributeName).append("*");
                        if (ResourceHelper.equalsResourceString(this, R.string.STR_vlak, typeSpinner.getSelectedItem().toString())) {
                            opmaak_verzameling.append("A");
                        } else if (ResourceHelper.equalsResourceString(this, R.string.STR_lijn, typeSpinner.getSelectedItem().toString())) {
                            opmaak_verzameling.append("L");
                        } else {
                            opmaak_verzameling.append("P");
                        }
                        opmaak_verzameling.append("*").append(attributeType).append("*").append(attributeLength).append("*").append(attributePrecision).append("*").append(attributeNumber).append("**e");
                        opmaak_verzameling.append("/niet/");
                        opmaak_verzameling.append(naam_s);
                    } else {
                        opmaak_verzameling.append(attributeList.get(i));
                    }
                }
            }
            // onderstaande quasi steeds doorvoeren
            aom = opmaak_verzameling.toString().split("\\^");  // noodzakelijk voor adapter
            // The list adapter class is chosen the same way as for the colour spinner.
            ArrayAdapter<String> adapter;
            // This uses the same adapter choice as the colour spinner: package check plus
            // Zalnezo_HST.layoutStyle being "klassiek".
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                adapter = new AttributeRowAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aom);
            } else {
                adapter = new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aom);
            }
            // attributeList becomes the list this call returns, and every record of aom is then
            // appended to it.
            attributeList = androidx.activity.h_2.e(attributeListView, adapter);
            for (i = 0; i < aom.length; i++) {  // attribuutvelden toevoegen
                attributeList.add(aom[i].toString());
            }
            // This runs after attributeList is rebuilt, so the layout sees the final set of records.
            layoutViews();
        }
    }

	/**
	 * Because super.onBackPressed is not called, the back key only toggles the soft keyboard and
	 * leaves this activity open.
	 */
	@Override
	public void onBackPressed() {
		// soft-keyboard omschakelen bij terug
		final InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (keyboard != null) {
			keyboard.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	//... DEEL MET NESTLEON2GO
	@Override
	public void onConfigurationChanged(final Configuration newConfig){
		// Runs when the activity handles a configuration change itself. In the classic style,
		// Zalnezo_HST takes the new configuration and updateLayout recomputes the widths. In
		// either style, configChanged makes layoutViews rebuild the spinner adapters.
		super.onConfigurationChanged(newConfig);
		// scherm is in andere oriëntatie waarna…
		if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
			Zalnezo_HST.applyConfiguration(newConfig);
			updateLayout();
		}
		configChanged = Boolean.TRUE;
		layoutViews();
	}

	/**
	 * Returning true shows the inflated menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(eu.zalnezo.nestleon2go.R.menu.menu_act_laag_toevoegen, menu);
		return true;
	}

	/**
	 * refreshHint and enableControls call invalidateOptionsMenu after changing statusText, so the
	 * framework calls this again with the current flag.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (statusText.getText().toString().equals("1")) {
		} else {
		}
		return true;
	}


	/**
	 * Attribute list adapter for the classic style. Each call inflates a new hlp_aom_rij_n row,
	 * reads the record at the same position from aomRows rather than from the constructor array,
	 * shows fields 0 to 4 of its first part, and sets the checkbox from the flag. The views found
	 * are kept in activity fields, which therefore only hold the row built last.
	 */
	public class AttributeRowAdapter extends ArrayAdapter<String> {

		//... Formulier voor attributen van een laag
		public AttributeRowAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return createRowView(position, parent);
		}


		@Override
		public View getView(int position,  View convertView, ViewGroup parent) {
			return createRowView(position, parent);
		}

		public View createRowView(int position, ViewGroup parent){
			View row = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij_n, parent, false);

			// For example, "a*P*t*10*2*3**e/niet/a*P*t*10*2*3**e" gives the fields, the flag
			// "niet" and the original part. This overwrites the activity's shared rowFields.
			rowFields = aomRows[position].split("\\/");

			try {
				aomTable = row.findViewById(eu.zalnezo.nestleon2go.R.id.TBL_RIJ_AOM);
				selectieVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.CBX_RIJ_AOM_selectie);
				attribuutnaamVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutnaam);
				attribuutnaamVak.setSingleLine(true);
				onderdeelVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_onderdeel);
				onderdeelVak.setSingleLine(true);
				typeVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_type);
				typeVak.setSingleLine(true);
				lengteVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_lengte);
				lengteVak.setSingleLine(true);
				precisieVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_precisie);
				precisieVak.setSingleLine(true);
				attribuutCodeVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutcode); // wordt niet weergegeven
				// The attribute code column is always hidden and its text set empty.
				attribuutCodeVak.setVisibility(View.GONE);

				// An empty first part, as in the single empty record aomRows starts with, leaves
				// the row as inflated and attaches no listeners.
				if (rowFields[0].length() >= 1) {
					// de veldwaarden detailleren
					attributeParts = rowFields[0].split("\\*");
					if (attributeParts[0].length() < 1) {
						aomTable.setVisibility(View.GONE); // lege attributeName: rij verbergen
					}
					attribuutnaamVak.setText(attributeParts[0]);
					onderdeelVak.setText(attributeParts[1]);
					typeVak.setText(attributeParts[2]);
					lengteVak.setText(attributeParts[3]);
					precisieVak.setText(attributeParts[4]);
					attribuutCodeVak.setText("");

					if (rowFields[1].equals("wel")) {
						// The checkbox is toggled only when its state differs from the flag, so it
						// ends checked exactly when the flag is "wel".
						if (!selectieVak.isChecked()) {
							selectieVak.toggle();
						}
					} else {
						if (selectieVak.isChecked()) {
							selectieVak.toggle();
						}
					}

					// Both listeners find the record through this row's position in the list view.
					selectieVak.setOnClickListener(onListRebuildClick);
					attribuutnaamVak.setOnClickListener(onItemEditClick);
				}
			} catch (Exception e) {
				// A short record, for example one with fewer than five "*" fields or no "/" flag
				// part, ends here. The row is still returned with whatever was already filled in.
				reportError(e.getStackTrace(), "ACT_laag_toevoegen-FNT_LVW_ALT_attributentabel_instellen", "", "");
			}
			return row;
		}
	}



	// Gegevens voor attributentabel

	public TableLayout aomTable;
	/**
	 * Views of the classic attribute row, reassigned each time AttributeRowAdapter builds a row.
	 */
	public TextView attribuutnaamVak, onderdeelVak, typeVak, lengteVak, precisieVak, attribuutCodeVak;
	public CheckBox selectieVak;


    /**
     * Colour spinner adapter for the classic style. Each call inflates a new
     * hlp_spinnerrij_tekst_plaatje_n row and sets its text and marker image from colorNames at the
     * same position, not from the constructor array.
     */
    public class ClassicColorAdapter extends ArrayAdapter<String> {

        public ClassicColorAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildItemView(position, parent);
        }

        /**
         * Bouwt één spinner-item inclusief afbeelding/tekst.
         */
        public View buildItemView(int position, ViewGroup parent) {

            View row = getLayoutInflater()
                    .inflate(R.layout.hlp_spinnerrij_tekst_plaatje_n, parent, false);

            RelativeLayout llt = row.findViewById(R.id.RIJ_HLP_STP_LLT_alles);
            TextView tv = row.findViewById(R.id.RIJ_HLP_STP_STR_tekst);
            ImageView img = row.findViewById(R.id.RIJ_HLP_STP_IMG_plaatje);

            // Leeg label: rij zonder tekst en afbeelding
            if (colorNames[position].length() < 1) {
                return row;
            }

            // Standaard labels
            if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_rood, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp1);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_geel, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp2);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_groen, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp3);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_cyaan, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp4);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_blauw, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp5);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_magenta, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp6);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_zwart, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp7);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_donkergrijs, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp8);
            } else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_lichtgrijs, colorNames[position])) {
                tv.setText(colorNames[position]);
                img.setImageResource(R.drawable.mp9);
            } else {
                // The nine translated names above get the same markers as the codes "1" to "9".
                // Any other text is shown as it is, and only codes "1" to "255" get a marker.
                tv.setText(colorNames[position]);

                // Nummerlabel: bijbehorende markering, anders geen afbeelding
                switch (colorNames[position]) {
                    case "1":
                        img.setImageResource(R.drawable.mp1);
                        break;

                    case "2":
                        img.setImageResource(R.drawable.mp2);
                        break;

                    case "3":
                        img.setImageResource(R.drawable.mp3);
                        break;

                    case "4":
                        img.setImageResource(R.drawable.mp4);
                        break;

                    case "5":
                        img.setImageResource(R.drawable.mp5);
                        break;

                    case "6":
                        img.setImageResource(R.drawable.mp6);
                        break;

                    case "7":
                        img.setImageResource(R.drawable.mp7);
                        break;

                    case "8":
                        img.setImageResource(R.drawable.mp8);
                        break;

                    case "9":
                        img.setImageResource(R.drawable.mp9);
                        break;

                    case "10":
                        img.setImageResource(R.drawable.mp10);
                        break;

                    case "11":
                        img.setImageResource(R.drawable.mp11);
                        break;

                    case "12":
                        img.setImageResource(R.drawable.mp12);
                        break;

                    case "13":
                        img.setImageResource(R.drawable.mp13);
                        break;

                    case "14":
                        img.setImageResource(R.drawable.mp14);
                        break;

                    case "15":
                        img.setImageResource(R.drawable.mp15);
                        break;

                    case "16":
                        img.setImageResource(R.drawable.mp16);
                        break;

                    case "17":
                        img.setImageResource(R.drawable.mp17);
                        break;

                    case "18":
                        img.setImageResource(R.drawable.mp18);
                        break;

                    case "19":
                        img.setImageResource(R.drawable.mp19);
                        break;

                    case "20":
                        img.setImageResource(R.drawable.mp20);
                        break;

                    case "21":
                        img.setImageResource(R.drawable.mp21);
                        break;

                    case "22":
                        img.setImageResource(R.drawable.mp22);
                        break;

                    case "23":
                        img.setImageResource(R.drawable.mp23);
                        break;

                    case "24":
                        img.setImageResource(R.drawable.mp24);
                        break;

                    case "25":
                        img.setImageResource(R.drawable.mp25);
                        break;

                    case "26":
                        img.setImageResource(R.drawable.mp26);
                        break;

                    case "27":
                        img.setImageResource(R.drawable.mp27);
                        break;

                    case "28":
                        img.setImageResource(R.drawable.mp28);
                        break;

                    case "29":
                        img.setImageResource(R.drawable.mp29);
                        break;

                    case "30":
                        img.setImageResource(R.drawable.mp30);
                        break;

                    case "31":
                        img.setImageResource(R.drawable.mp31);
                        break;

                    case "32":
                        img.setImageResource(R.drawable.mp32);
                        break;

                    case "33":
                        img.setImageResource(R.drawable.mp33);
                        break;

                    case "34":
                        img.setImageResource(R.drawable.mp34);
                        break;

                    case "35":
                        img.setImageResource(R.drawable.mp35);
                        break;

                    case "36":
                        img.setImageResource(R.drawable.mp36);
                        break;

                    case "37":
                        img.setImageResource(R.drawable.mp37);
                        break;

                    case "38":
                        img.setImageResource(R.drawable.mp38);
                        break;

                    case "39":
                        img.setImageResource(R.drawable.mp39);
                        break;

                    case "40":
                        img.setImageResource(R.drawable.mp40);
                        break;

                    case "41":
                        img.setImageResource(R.drawable.mp41);
                        break;

                    case "42":
                        img.setImageResource(R.drawable.mp42);
                        break;

                    case "43":
                        img.setImageResource(R.drawable.mp43);
                        break;

                    case "44":
                        img.setImageResource(R.drawable.mp44);
                        break;

                    case "45":
                        img.setImageResource(R.drawable.mp45);
                        break;

                    case "46":
                        img.setImageResource(R.drawable.mp46);
                        break;

                    case "47":
                        img.setImageResource(R.drawable.mp47);
                        break;

                    case "48":
                        img.setImageResource(R.drawable.mp48);
                        break;

                    case "49":
                        img.setImageResource(R.drawable.mp49);
                        break;

                    case "50":
                        img.setImageResource(R.drawable.mp50);
                        break;

                    case "51":
                        img.setImageResource(R.drawable.mp51);
                        break;

                    case "52":
                        img.setImageResource(R.drawable.mp52);
                        break;

                    case "53":
                        img.setImageResource(R.drawable.mp53);
                        break;

                    case "54":
                        img.setImageResource(R.drawable.mp54);
                        break;

                    case "55":
                        img.setImageResource(R.drawable.mp55);
                        break;

                    case "56":
                        img.setImageResource(R.drawable.mp56);
                        break;

                    case "57":
                        img.setImageResource(R.drawable.mp57);
                        break;

                    case "58":
                        img.setImageResource(R.drawable.mp58);
                        break;

                    case "59":
                        img.setImageResource(R.drawable.mp59);
                        break;

                    case "60":
                        img.setImageResource(R.drawable.mp60);
                        break;

                    case "61":
                        img.setImageResource(R.drawable.mp61);
                        break;

                    case "62":
                        img.setImageResource(R.drawable.mp62);
                        break;

                    case "63":
                        img.setImageResource(R.drawable.mp63);
                        break;

                    case "64":
                        img.setImageResource(R.drawable.mp64);
                        break;

                    case "65":
                        img.setImageResource(R.drawable.mp65);
                        break;

                    case "66":
                        img.setImageResource(R.drawable.mp66);
                        break;

                    case "67":
                        img.setImageResource(R.drawable.mp67);
                        break;

                    case "68":
                        img.setImageResource(R.drawable.mp68);
                        break;

                    case "69":
                        img.setImageResource(R.drawable.mp69);
                        break;

                    case "70":
                        img.setImageResource(R.drawable.mp70);
                        break;

                    case "71":
                        img.setImageResource(R.drawable.mp71);
                        break;

                    case "72":
                        img.setImageResource(R.drawable.mp72);
                        break;

                    case "73":
                        img.setImageResource(R.drawable.mp73);
                        break;

                    case "74":
                        img.setImageResource(R.drawable.mp74);
                        break;

                    case "75":
                        img.setImageResource(R.drawable.mp75);
                        break;

                    case "76":
                        img.setImageResource(R.drawable.mp76);
                        break;

                    case "77":
                        img.setImageResource(R.drawable.mp77);
                        break;

                    case "78":
                        img.setImageResource(R.drawable.mp78);
                        break;

                    case "79":
                        img.setImageResource(R.drawable.mp79);
                        break;

                    case "80":
                        img.setImageResource(R.drawable.mp80);
                        break;

                    case "81":
                        img.setImageResource(R.drawable.mp81);
                        break;

                    case "82":
                        img.setImageResource(R.drawable.mp82);
                        break;

                    case "83":
                        img.setImageResource(R.drawable.mp83);
                        break;

                    case "84":
                        img.setImageResource(R.drawable.mp84);
                        break;

                    case "85":
                        img.setImageResource(R.drawable.mp85);
                        break;

                    case "86":
                        img.setImageResource(R.drawable.mp86);
                        break;

                    case "87":
                        img.setImageResource(R.drawable.mp87);
                        break;

                    case "88":
                        img.setImageResource(R.drawable.mp88);
                        break;

                    case "89":
                        img.setImageResource(R.drawable.mp89);
                        break;

                    case "90":
                        img.setImageResource(R.drawable.mp90);
                        break;

                    case "91":
                        img.setImageResource(R.drawable.mp91);
                        break;

                    case "92":
                        img.setImageResource(R.drawable.mp92);
                        break;

                    case "93":
                        img.setImageResource(R.drawable.mp93);
                        break;

                    case "94":
                        img.setImageResource(R.drawable.mp94);
                        break;

                    case "95":
                        img.setImageResource(R.drawable.mp95);
                        break;

                    case "96":
                        img.setImageResource(R.drawable.mp96);
                        break;

                    case "97":
                        img.setImageResource(R.drawable.mp97);
                        break;

                    case "98":
                        img.setImageResource(R.drawable.mp98);
                        break;

                    case "99":
                        img.setImageResource(R.drawable.mp99);
                        break;

                    case "100":
                        img.setImageResource(R.drawable.mp100);
                        break;

                    case "101":
                        img.setImageResource(R.drawable.mp101);
                        break;

                    case "102":
                        img.setImageResource(R.drawable.mp102);
                        break;

                    case "103":
                        img.setImageResource(R.drawable.mp103);
                        break;

                    case "104":
                        img.setImageResource(R.drawable.mp104);
                        break;

                    case "105":
                        img.setImageResource(R.drawable.mp105);
                        break;

                    case "106":
                        img.setImageResource(R.drawable.mp106);
                        break;

                    case "107":
                        img.setImageResource(R.drawable.mp107);
                        break;

                    case "108":
                        img.setImageResource(R.drawable.mp108);
                        break;

                    case "109":
                        img.setImageResource(R.drawable.mp109);
                        break;

                    case "110":
                        img.setImageResource(R.drawable.mp110);
                        break;

                    case "111":
                        img.setImageResource(R.drawable.mp111);
                        break;

                    case "112":
                        img.setImageResource(R.drawable.mp112);
                        break;

                    case "113":
                        img.setImageResource(R.drawable.mp113);
                        break;

                    case "114":
                        img.setImageResource(R.drawable.mp114);
                        break;

                    case "115":
                        img.setImageResource(R.drawable.mp115);
                        break;

                    case "116":
                        img.setImageResource(R.drawable.mp116);
                        break;

                    case "117":
                        img.setImageResource(R.drawable.mp117);
                        break;

                    case "118":
                        img.setImageResource(R.drawable.mp118);
                        break;

                    case "119":
                        img.setImageResource(R.drawable.mp119);
                        break;

                    case "120":
                        img.setImageResource(R.drawable.mp120);
                        break;

                    case "121":
                        img.setImageResource(R.drawable.mp121);
                        break;

                    case "122":
                        img.setImageResource(R.drawable.mp122);
                        break;

                    case "123":
                        img.setImageResource(R.drawable.mp123);
                        break;

                    case "124":
                        img.setImageResource(R.drawable.mp124);
                        break;

                    case "125":
                        img.setImageResource(R.drawable.mp125);
                        break;

                    case "126":
                        img.setImageResource(R.drawable.mp126);
                        break;

                    case "127":
                        img.setImageResource(R.drawable.mp127);
                        break;

                    case "128":
                        img.setImageResource(R.drawable.mp128);
                        break;

                    case "129":
                        img.setImageResource(R.drawable.mp129);
                        break;

                    case "130":
                        img.setImageResource(R.drawable.mp130);
                        break;

                    case "131":
                        img.setImageResource(R.drawable.mp131);
                        break;

                    case "132":
                        img.setImageResource(R.drawable.mp132);
                        break;

                    case "133":
                        img.setImageResource(R.drawable.mp133);
                        break;

                    case "134":
                        img.setImageResource(R.drawable.mp134);
                        break;

                    case "135":
                        img.setImageResource(R.drawable.mp135);
                        break;

                    case "136":
                        img.setImageResource(R.drawable.mp136);
                        break;

                    case "137":
                        img.setImageResource(R.drawable.mp137);
                        break;

                    case "138":
                        img.setImageResource(R.drawable.mp138);
                        break;

                    case "139":
                        img.setImageResource(R.drawable.mp139);
                        break;

                    case "140":
                        img.setImageResource(R.drawable.mp140);
                        break;

                    case "141":
                        img.setImageResource(R.drawable.mp141);
                        break;

                    case "142":
                        img.setImageResource(R.drawable.mp142);
                        break;

                    case "143":
                        img.setImageResource(R.drawable.mp143);
                        break;

                    case "144":
                        img.setImageResource(R.drawable.mp144);
                        break;

                    case "145":
                        img.setImageResource(R.drawable.mp145);
                        break;

                    case "146":
                        img.setImageResource(R.drawable.mp146);
                        break;

                    case "147":
                        img.setImageResource(R.drawable.mp147);
                        break;

                    case "148":
                        img.setImageResource(R.drawable.mp148);
                        break;

                    case "149":
                        img.setImageResource(R.drawable.mp149);
                        break;

                    case "150":
                        img.setImageResource(R.drawable.mp150);
                        break;

                    case "151":
                        img.setImageResource(R.drawable.mp151);
                        break;

                    case "152":
                        img.setImageResource(R.drawable.mp152);
                        break;

                    case "153":
                        img.setImageResource(R.drawable.mp153);
                        break;

                    case "154":
                        img.setImageResource(R.drawable.mp154);
                        break;

                    case "155":
                        img.setImageResource(R.drawable.mp155);
                        break;

                    case "156":
                        img.setImageResource(R.drawable.mp156);
                        break;

                    case "157":
                        img.setImageResource(R.drawable.mp157);
                        break;

                    case "158":
                        img.setImageResource(R.drawable.mp158);
                        break;

                    case "159":
                        img.setImageResource(R.drawable.mp159);
                        break;

                    case "160":
                        img.setImageResource(R.drawable.mp160);
                        break;

                    case "161":
                        img.setImageResource(R.drawable.mp161);
                        break;

                    case "162":
                        img.setImageResource(R.drawable.mp162);
                        break;

                    case "163":
                        img.setImageResource(R.drawable.mp163);
                        break;

                    case "164":
                        img.setImageResource(R.drawable.mp164);
                        break;

                    case "165":
                        img.setImageResource(R.drawable.mp165);
                        break;

                    case "166":
                        img.setImageResource(R.drawable.mp166);
                        break;

                    case "167":
                        img.setImageResource(R.drawable.mp167);
                        break;

                    case "168":
                        img.setImageResource(R.drawable.mp168);
                        break;

                    case "169":
                        img.setImageResource(R.drawable.mp169);
                        break;

                    case "170":
                        img.setImageResource(R.drawable.mp170);
                        break;

                    case "171":
                        img.setImageResource(R.drawable.mp171);
                        break;

                    case "172":
                        img.setImageResource(R.drawable.mp172);
                        break;

                    case "173":
                        img.setImageResource(R.drawable.mp173);
                        break;

                    case "174":
                        img.setImageResource(R.drawable.mp174);
                        break;

                    case "175":
                        img.setImageResource(R.drawable.mp175);
                        break;

                    case "176":
                        img.setImageResource(R.drawable.mp176);
                        break;

                    case "177":
                        img.setImageResource(R.drawable.mp177);
                        break;

                    case "178":
                        img.setImageResource(R.drawable.mp178);
                        break;

                    case "179":
                        img.setImageResource(R.drawable.mp179);
                        break;

                    case "180":
                        img.setImageResource(R.drawable.mp180);
                        break;

                    case "181":
                        img.setImageResource(R.drawable.mp181);
                        break;

                    case "182":
                        img.setImageResource(R.drawable.mp182);
                        break;

                    case "183":
                        img.setImageResource(R.drawable.mp183);
                        break;

                    case "184":
                        img.setImageResource(R.drawable.mp184);
                        break;

                    case "185":
                        img.setImageResource(R.drawable.mp185);
                        break;

                    case "186":
                        img.setImageResource(R.drawable.mp186);
                        break;

                    case "187":
                        img.setImageResource(R.drawable.mp187);
                        break;

                    case "188":
                        img.setImageResource(R.drawable.mp188);
                        break;

                    case "189":
                        img.setImageResource(R.drawable.mp189);
                        break;

                    case "190":
                        img.setImageResource(R.drawable.mp190);
                        break;

                    case "191":
                        img.setImageResource(R.drawable.mp191);
                        break;

                    case "192":
                        img.setImageResource(R.drawable.mp192);
                        break;

                    case "193":
                        img.setImageResource(R.drawable.mp193);
                        break;

                    case "194":
                        img.setImageResource(R.drawable.mp194);
                        break;

                    case "195":
                        img.setImageResource(R.drawable.mp195);
                        break;

                    case "196":
                        img.setImageResource(R.drawable.mp196);
                        break;

                    case "197":
                        img.setImageResource(R.drawable.mp197);
                        break;

                    case "198":
                        img.setImageResource(R.drawable.mp198);
                        break;

                    case "199":
                        img.setImageResource(R.drawable.mp199);
                        break;

                    case "200":
                        img.setImageResource(R.drawable.mp200);
                        break;

                    case "201":
                        img.setImageResource(R.drawable.mp201);
                        break;

                    case "202":
                        img.setImageResource(R.drawable.mp202);
                        break;

                    case "203":
                        img.setImageResource(R.drawable.mp203);
                        break;

                    case "204":
                        img.setImageResource(R.drawable.mp204);
                        break;

                    case "205":
                        img.setImageResource(R.drawable.mp205);
                        break;

                    case "206":
                        img.setImageResource(R.drawable.mp206);
                        break;

                    case "207":
                        img.setImageResource(R.drawable.mp207);
                        break;

                    case "208":
                        img.setImageResource(R.drawable.mp208);
                        break;

                    case "209":
                        img.setImageResource(R.drawable.mp209);
                        break;

                    case "210":
                        img.setImageResource(R.drawable.mp210);
                        break;

                    case "211":
                        img.setImageResource(R.drawable.mp211);
                        break;

                    case "212":
                        img.setImageResource(R.drawable.mp212);
                        break;

                    case "213":
                        img.setImageResource(R.drawable.mp213);
                        break;

                    case "214":
                        img.setImageResource(R.drawable.mp214);
                        break;

                    case "215":
                        img.setImageResource(R.drawable.mp215);
                        break;

                    case "216":
                        img.setImageResource(R.drawable.mp216);
                        break;

                    case "217":
                        img.setImageResource(R.drawable.mp217);
                        break;

                    case "218":
                        img.setImageResource(R.drawable.mp218);
                        break;

                    case "219":
                        img.setImageResource(R.drawable.mp219);
                        break;

                    case "220":
                        img.setImageResource(R.drawable.mp220);
                        break;

                    case "221":
                        img.setImageResource(R.drawable.mp221);
                        break;

                    case "222":
                        img.setImageResource(R.drawable.mp222);
                        break;

                    case "223":
                        img.setImageResource(R.drawable.mp223);
                        break;

                    case "224":
                        img.setImageResource(R.drawable.mp224);
                        break;

                    case "225":
                        img.setImageResource(R.drawable.mp225);
                        break;

                    case "226":
                        img.setImageResource(R.drawable.mp226);
                        break;

                    case "227":
                        img.setImageResource(R.drawable.mp227);
                        break;

                    case "228":
                        img.setImageResource(R.drawable.mp228);
                        break;

                    case "229":
                        img.setImageResource(R.drawable.mp229);
                        break;

                    case "230":
                        img.setImageResource(R.drawable.mp230);
                        break;

                    case "231":
                        img.setImageResource(R.drawable.mp231);
                        break;

                    case "232":
                        img.setImageResource(R.drawable.mp232);
                        break;

                    case "233":
                        img.setImageResource(R.drawable.mp233);
                        break;

                    case "234":
                        img.setImageResource(R.drawable.mp234);
                        break;

                    case "235":
                        img.setImageResource(R.drawable.mp235);
                        break;

                    case "236":
                        img.setImageResource(R.drawable.mp236);
                        break;

                    case "237":
                        img.setImageResource(R.drawable.mp237);
                        break;

                    case "238":
                        img.setImageResource(R.drawable.mp238);
                        break;

                    case "239":
                        img.setImageResource(R.drawable.mp239);
                        break;

                    case "240":
                        img.setImageResource(R.drawable.mp240);
                        break;

                    case "241":
                        img.setImageResource(R.drawable.mp241);
                        break;

                    case "242":
                        img.setImageResource(R.drawable.mp242);
                        break;

                    case "243":
                        img.setImageResource(R.drawable.mp243);
                        break;

                    case "244":
                        img.setImageResource(R.drawable.mp244);
                        break;

                    case "245":
                        img.setImageResource(R.drawable.mp245);
                        break;

                    case "246":
                        img.setImageResource(R.drawable.mp246);
                        break;

                    case "247":
                        img.setImageResource(R.drawable.mp247);
                        break;

                    case "248":
                        img.setImageResource(R.drawable.mp248);
                        break;

                    case "249":
                        img.setImageResource(R.drawable.mp249);
                        break;

                    case "250":
                        img.setImageResource(R.drawable.mp250);
                        break;

                    case "251":
                        img.setImageResource(R.drawable.mp251);
                        break;

                    case "252":
                        img.setImageResource(R.drawable.mp252);
                        break;

                    case "253":
                        img.setImageResource(R.drawable.mp253);
                        break;

                    case "254":
                        img.setImageResource(R.drawable.mp254);
                        break;

                    case "255":
                        img.setImageResource(R.drawable.mp255);
                        break;

                    default:
                        // Any other text, such as the "more colours" entry or a code outside 1 to
                        // 255, keeps its text but the image is hidden.
                        img.setVisibility(View.GONE);
                }
            }

            return row;
        }
    }

    /**
     * Attribute list adapter for the modern style. Each call inflates a new hlp_aom_rij row, reads
     * the record at the same position from aomRows rather than from the constructor array, fills
     * the fields as AttributeRowAdapter does, and spreads the visible fields across the screen
     * width by weight.
     */
    public class AomAdapter extends ArrayAdapter<String> {
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return createAttributeRow(position, parent);
        }
        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return createAttributeRow(position, parent);
        }
        public View createAttributeRow (int position, ViewGroup parent) {
            int additionalItems = 0;
            View myView = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij, parent, false);
            // This overwrites the shared aomRijOpgesplist field, so it only holds the row built
            // last.
            aomRijOpgesplist = aomRows[position].split("\\/");
            Display scherm = getWindowManager().getDefaultDisplay();
            // The screen width is read on every row build, so each row follows the current width
            // after a rotation.
            int schermbreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(),  scherm, layoutInfo);
            try {
                TBL_RIJ_AOM = (RelativeLayout) myView.findViewById(eu.zalnezo.nestleon2go.R.id.TBL_RIJ_AOM);
                View rijAomLijn = myView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_AOM_lijn);
                // The row's divider line is drawn through ScreenLayoutHelper for the same screen
                // width before any field is filled.
                ScreenLayoutHelper.layoutDividerLine(TBL_RIJ_AOM, rijAomLijn, schermbreedte, layoutInfo);
                CBX_RIJ_AOM_selectie = (CheckBox) myView.findViewById(eu.zalnezo.nestleon2go.R.id.CBX_RIJ_AOM_selectie);
                LBL_RIJ_AOM_attribuutnaam = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutnaam);
                LBL_RIJ_AOM_attribuutnaam.setSingleLine(true);
                LBL_RIJ_AOM_onderdeel = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_onderdeel);
                LBL_RIJ_AOM_onderdeel.setSingleLine(true);
                LBL_RIJ_AOM_type = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_type);
                LBL_RIJ_AOM_type.setSingleLine(true);
                LBL_RIJ_AOM_lengte = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_lengte);
                LBL_RIJ_AOM_lengte.setSingleLine(true);
                LBL_RIJ_AOM_precisie = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_precisie);
                LBL_RIJ_AOM_precisie.setSingleLine(true);
                LBL_RIJ_AOM_attribuutcode = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutcode);
                LBL_RIJ_AOM_attribuutcode.setVisibility(View.GONE);
                // An empty first part, as in the single empty record aomRows starts with, leaves
                // the texts empty and attaches no listeners, but the fields are still laid out
                // below.
                if (aomRijOpgesplist[0].length()>=1) {
                    aomAttribuutDetails = aomRijOpgesplist[0].split("\\*");
                    if (aomAttribuutDetails[0].length()<1) {
                        TBL_RIJ_AOM.setVisibility(View.GONE);
                    }
                    LBL_RIJ_AOM_attribuutnaam.setText(aomAttribuutDetails[0]);
                    LBL_RIJ_AOM_onderdeel.setText(aomAttribuutDetails[1]);
                    LBL_RIJ_AOM_type.setText(aomAttribuutDetails[2]);
                    LBL_RIJ_AOM_lengte.setText(aomAttribuutDetails[3]);
                    LBL_RIJ_AOM_precisie.setText(aomAttribuutDetails[4]);
                    LBL_RIJ_AOM_attribuutcode.setText("");
                    if (aomRijOpgesplist[1].equals("wel")) {
                        if (!CBX_RIJ_AOM_selectie.isChecked()) {
                            CBX_RIJ_AOM_selectie.toggle();
                        }
                    } else {
                        if (CBX_RIJ_AOM_selectie.isChecked()) {
                            CBX_RIJ_AOM_selectie.toggle();
                        }
                    }
                    // Both listeners find the record through this row's position in the list view.
                    CBX_RIJ_AOM_selectie.setOnClickListener(onListRebuildClick);
                    LBL_RIJ_AOM_attribuutnaam.setOnClickListener(onItemEditClick);
                }
                /* Positioning the fields in the row on screen.
                 * All visible fields are weighed and spread
                 * across the screen width. */
                if (CBX_RIJ_AOM_selectie.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_attribuutnaam.getVisibility() == View.VISIBLE) {
                    additionalItems = additionalItems + 4;
                }
                if (LBL_RIJ_AOM_onderdeel.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_type.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_lengte.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                if (LBL_RIJ_AOM_precisie.getVisibility() == View.VISIBLE) {
                    additionalItems++;
                }
                // With all six fields visible, additionalItems is 9. The checkbox takes column 0,
                // the name spans 4 columns from column 1, and precision ends at column 8. These
                // are the same weights layoutViews uses for the heading icons.
                int colcounter = 0;
                if (CBX_RIJ_AOM_selectie.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutCheckBoxTile(CBX_RIJ_AOM_selectie, schermbreedte, additionalItems, 1, colcounter, layoutInfo);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_attribuutnaam.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_attribuutnaam, schermbreedte, additionalItems, 4, colcounter, layoutInfo);
                    colcounter = colcounter + 4;
                }
                if (LBL_RIJ_AOM_onderdeel.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_onderdeel, schermbreedte, additionalItems, 1, colcounter, layoutInfo);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_type.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_type, schermbreedte, additionalItems, 1, colcounter, layoutInfo);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_lengte.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_lengte, schermbreedte, additionalItems, 1, colcounter, layoutInfo);
                    colcounter++;
                }
                if (LBL_RIJ_AOM_precisie.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(LBL_RIJ_AOM_precisie, schermbreedte, additionalItems, 1, colcounter, layoutInfo);
                }

            } catch (Exception ex) {
                // A short record, for example one with fewer than five "*" fields, ends here. The
                // row is still returned as filled so far.
                reportError(ex.getStackTrace(), "ACT_laag_toevoegen-FNT_LVW_ALT_attributentabel_instellen", "", "");
            }
            return myView;
        }
        /**
         * array sets the row count the list asks for, while the rows themselves are read from
         * aomRows. The two must hold the same records.
         */
        public AomAdapter (Context context, int resource, String[] array) {
            super (context, resource, array);
        }
    }

    /**
     * Geometry spinner adapter for the classic style. Every call inflates a new hlp_rij_n row with
     * the text from geometryTypeNames at the same position.
     */
    public class ClassicGeometryAdapter extends ArrayAdapter<String> {
        public View buildTitleRow(int position, ViewGroup parent) {
            View myView = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false);
            TextView labelTitel = (TextView) myView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);
            // An empty name leaves the row's text as the layout gives it.
            if (geometryTypeNames[position].length() >= 1) {
                labelTitel.setText(geometryTypeNames[position]);
            }
            return myView;
        }
        public ClassicGeometryAdapter(Context context, int resource, String[] array) {
            super(context, resource, array);
        }
        @Override
        public View getView (int position, View convertView, ViewGroup parent) {
            return buildTitleRow(position, parent);
        }
        @Override
        public View getDropDownView (int position, View convertView, ViewGroup parent) {
            return buildTitleRow(position, parent);
        }
    }

    /**
     * Shared views and split parts of the modern attribute row. AomAdapter reassigns them on each
     * row build.
     */
    public String[] aomAttribuutDetails;
    public String[] aomRijOpgesplist;
    public TextView LBL_RIJ_AOM_lengte;
    public TextView LBL_RIJ_AOM_attribuutnaam;
    public TextView LBL_RIJ_AOM_onderdeel;
    public TextView LBL_RIJ_AOM_type;
    public TextView LBL_RIJ_AOM_precisie;
    public TextView LBL_RIJ_AOM_attribuutcode;
    public CheckBox CBX_RIJ_AOM_selectie;
    public RelativeLayout TBL_RIJ_AOM;

    /**
     * Spinner adapter whose rows show a colour label together with a marker image. The image is
     * chosen from the colour name or from a number between 1 and 255. The items are read from the
     * activity's colorNames, not from the array handed to the constructor, so that array should
     * hold the same entries in the same order.
     */
    public class ColorAdapter extends ArrayAdapter<String>
    {
        /**
         * objects sets the item count the spinner asks for. colorNames must be at least that long,
         * or getCustomView indexes past its end.
         */
        public ColorAdapter (Context context, int textViewResourceId,
                             String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return getCustomView(pos, prnt);
        }

        /**
         * Builds one row. It sizes the row through ScreenLayoutHelper from layoutInfo and the
         * current screen width, draws the divider from the "scheidingskleur" and "scheidingsdikte"
         * settings, then sets the text and the marker for colorNames[position].
         */
        public View getCustomView (int position, ViewGroup parent)
        {
            LayoutInflater inflater = getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.hlp_spinnerrij_tekst_plaatje,
                    parent, false);

            RelativeLayout RLT_alles = (RelativeLayout) mySpinner
                    .findViewById(R.id.RIJ_HLP_STP_LLT_alles);

            TextView tv = mySpinner
                    .findViewById(R.id.RIJ_HLP_STP_STR_tekst);

            ImageView img = (ImageView) mySpinner
                    .findViewById(R.id.RIJ_HLP_STP_IMG_plaatje);

            View line = mySpinner.findViewById(R.id.RIJ_HLP_lijn);

            // Schermgrootte
            Display dummyDisplay = getWindowManager().getDefaultDisplay();
            // The screen width is read and the row is laid out on every row build, not once per
            // adapter. The layoutInfo string is the settings source for both this call and the
            // layout calls below, so it must be set before the adapter first draws.
            int dummyBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), dummyDisplay, layoutInfo);
            // Instellingen uitlezen
            String dummySchermgrootte = layoutInfo;

            ScreenLayoutHelper.layoutPlainTextBar(
                    RLT_alles,
                    img,
                    tv,
                    androidx.fragment.app.n_2.a(dummySchermgrootte, "knophoogte", 10, 12, dummyBreedte),
                    0,
                    dummySchermgrootte,
                    1,
                    1,
                    1,
                    true
            );

            // "scheidingsdikte" must be a whole number, or Integer.parseInt throws while the row
            // is built.
            ScreenLayoutHelper.layoutDivider(line,
                    ScreenLayoutHelper.getSetting(dummySchermgrootte, "scheidingskleur"),
                    Integer.parseInt(ScreenLayoutHelper.getSetting(dummySchermgrootte, "scheidingsdikte")));

            // Rows with an empty string (length 0) are left as inflated: no text and whatever
            // image the layout gives, and the image stays visible. A null entry throws here, so
            // colorNames must hold no nulls and at least getCount() entries, since position
            // indexes it directly.
            if (colorNames[position].length() >= 1)
            {
                // Een kleurnaam krijgt een vast plaatje, anders bepaalt het nummer het plaatje
                if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_rood, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp1);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_geel, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp2);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_groen, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp3);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_cyaan, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp4);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_blauw, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp5);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_magenta, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp6);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_zwart, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp7);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_donkergrijs, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp8);
                }
                else if (ResourceHelper.equalsResourceString(ACT_laag_toevoegen.this, R.string.STR_lichtgrijs, colorNames[position]))
                {
                    tv.setText(colorNames[position]);
                    img.setImageResource(R.drawable.mp9);
                }
                else
                {
                    // Only the codes "1" to "255" have markers, for example "42" gets mp42. The
                    // nine translated names above use the markers of "1" to "9".
                    tv.setText(colorNames[position]);

                    switch (colorNames[position])
                    {
                        case "1":   img.setImageResource(R.drawable.mp1);
                            break;

                        case "2":   img.setImageResource(R.drawable.mp2);
                            break;

                        case "3":   img.setImageResource(R.drawable.mp3);
                            break;

                        case "4":   img.setImageResource(R.drawable.mp4);
                            break;

                        case "5":   img.setImageResource(R.drawable.mp5);
                            break;

                        case "6":   img.setImageResource(R.drawable.mp6);
                            break;

                        case "7":   img.setImageResource(R.drawable.mp7);
                            break;

                        case "8":   img.setImageResource(R.drawable.mp8);
                            break;

                        case "9":   img.setImageResource(R.drawable.mp9);
                            break;

                        case "10":   img.setImageResource(R.drawable.mp10);
                            break;

                        case "11":   img.setImageResource(R.drawable.mp11);
                            break;

                        case "12":   img.setImageResource(R.drawable.mp12);
                            break;

                        case "13":   img.setImageResource(R.drawable.mp13);
                            break;

                        case "14":   img.setImageResource(R.drawable.mp14);
                            break;

                        case "15":   img.setImageResource(R.drawable.mp15);
                            break;

                        case "16":   img.setImageResource(R.drawable.mp16);
                            break;

                        case "17":   img.setImageResource(R.drawable.mp17);
                            break;

                        case "18":   img.setImageResource(R.drawable.mp18);
                            break;

                        case "19":   img.setImageResource(R.drawable.mp19);
                            break;

                        case "20":   img.setImageResource(R.drawable.mp20);
                            break;

                        case "21":   img.setImageResource(R.drawable.mp21);
                            break;

                        case "22":   img.setImageResource(R.drawable.mp22);
                            break;

                        case "23":   img.setImageResource(R.drawable.mp23);
                            break;

                        case "24":   img.setImageResource(R.drawable.mp24);
                            break;

                        case "25":   img.setImageResource(R.drawable.mp25);
                            break;

                        case "26":   img.setImageResource(R.drawable.mp26);
                            break;

                        case "27":   img.setImageResource(R.drawable.mp27);
                            break;

                        case "28":   img.setImageResource(R.drawable.mp28);
                            break;

                        case "29":   img.setImageResource(R.drawable.mp29);
                            break;

                        case "30":   img.setImageResource(R.drawable.mp30);
                            break;

                        case "31":   img.setImageResource(R.drawable.mp31);
                            break;

                        case "32":   img.setImageResource(R.drawable.mp32);
                            break;

                        case "33":   img.setImageResource(R.drawable.mp33);
                            break;

                        case "34":   img.setImageResource(R.drawable.mp34);
                            break;

                        case "35":   img.setImageResource(R.drawable.mp35);
                            break;

                        case "36":   img.setImageResource(R.drawable.mp36);
                            break;

                        case "37":   img.setImageResource(R.drawable.mp37);
                            break;

                        case "38":   img.setImageResource(R.drawable.mp38);
                            break;

                        case "39":   img.setImageResource(R.drawable.mp39);
                            break;

                        case "40":   img.setImageResource(R.drawable.mp40);
                            break;

                        case "41":   img.setImageResource(R.drawable.mp41);
                            break;

                        case "42":   img.setImageResource(R.drawable.mp42);
                            break;

                        case "43":   img.setImageResource(R.drawable.mp43);
                            break;

                        case "44":   img.setImageResource(R.drawable.mp44);
                            break;

                        case "45":   img.setImageResource(R.drawable.mp45);
                            break;

                        case "46":   img.setImageResource(R.drawable.mp46);
                            break;

                        case "47":   img.setImageResource(R.drawable.mp47);
                            break;

                        case "48":   img.setImageResource(R.drawable.mp48);
                            break;

                        case "49":   img.setImageResource(R.drawable.mp49);
                            break;

                        case "50":   img.setImageResource(R.drawable.mp50);
                            break;

                        case "51":   img.setImageResource(R.drawable.mp51);
                            break;

                        case "52":   img.setImageResource(R.drawable.mp52);
                            break;

                        case "53":   img.setImageResource(R.drawable.mp53);
                            break;

                        case "54":   img.setImageResource(R.drawable.mp54);
                            break;

                        case "55":   img.setImageResource(R.drawable.mp55);
                            break;

                        case "56":   img.setImageResource(R.drawable.mp56);
                            break;

                        case "57":   img.setImageResource(R.drawable.mp57);
                            break;

                        case "58":   img.setImageResource(R.drawable.mp58);
                            break;

                        case "59":   img.setImageResource(R.drawable.mp59);
                            break;

                        case "60":   img.setImageResource(R.drawable.mp60);
                            break;

                        case "61":   img.setImageResource(R.drawable.mp61);
                            break;

                        case "62":   img.setImageResource(R.drawable.mp62);
                            break;

                        case "63":   img.setImageResource(R.drawable.mp63);
                            break;

                        case "64":   img.setImageResource(R.drawable.mp64);
                            break;

                        case "65":   img.setImageResource(R.drawable.mp65);
                            break;

                        case "66":   img.setImageResource(R.drawable.mp66);
                            break;

                        case "67":   img.setImageResource(R.drawable.mp67);
                            break;

                        case "68":   img.setImageResource(R.drawable.mp68);
                            break;

                        case "69":   img.setImageResource(R.drawable.mp69);
                            break;

                        case "70":   img.setImageResource(R.drawable.mp70);
                            break;

                        case "71":   img.setImageResource(R.drawable.mp71);
                            break;

                        case "72":   img.setImageResource(R.drawable.mp72);
                            break;

                        case "73":   img.setImageResource(R.drawable.mp73);
                            break;

                        case "74":   img.setImageResource(R.drawable.mp74);
                            break;

                        case "75":   img.setImageResource(R.drawable.mp75);
                            break;

                        case "76":   img.setImageResource(R.drawable.mp76);
                            break;

                        case "77":   img.setImageResource(R.drawable.mp77);
                            break;

                        case "78":   img.setImageResource(R.drawable.mp78);
                            break;

                        case "79":   img.setImageResource(R.drawable.mp79);
                            break;

                        case "80":   img.setImageResource(R.drawable.mp80);
                            break;

                        case "81":   img.setImageResource(R.drawable.mp81);
                            break;

                        case "82":   img.setImageResource(R.drawable.mp82);
                            break;

                        case "83":   img.setImageResource(R.drawable.mp83);
                            break;

                        case "84":   img.setImageResource(R.drawable.mp84);
                            break;

                        case "85":   img.setImageResource(R.drawable.mp85);
                            break;

                        case "86":   img.setImageResource(R.drawable.mp86);
                            break;

                        case "87":   img.setImageResource(R.drawable.mp87);
                            break;

                        case "88":   img.setImageResource(R.drawable.mp88);
                            break;

                        case "89":   img.setImageResource(R.drawable.mp89);
                            break;

                        case "90":   img.setImageResource(R.drawable.mp90);
                            break;

                        case "91":   img.setImageResource(R.drawable.mp91);
                            break;

                        case "92":   img.setImageResource(R.drawable.mp92);
                            break;

                        case "93":   img.setImageResource(R.drawable.mp93);
                            break;

                        case "94":   img.setImageResource(R.drawable.mp94);
                            break;

                        case "95":   img.setImageResource(R.drawable.mp95);
                            break;

                        case "96":   img.setImageResource(R.drawable.mp96);
                            break;

                        case "97":   img.setImageResource(R.drawable.mp97);
                            break;

                        case "98":   img.setImageResource(R.drawable.mp98);
                            break;

                        case "99":   img.setImageResource(R.drawable.mp99);
                            break;

                        case "100":   img.setImageResource(R.drawable.mp100);
                            break;

                        case "101":   img.setImageResource(R.drawable.mp101);
                            break;

                        case "102":   img.setImageResource(R.drawable.mp102);
                            break;

                        case "103":   img.setImageResource(R.drawable.mp103);
                            break;

                        case "104":   img.setImageResource(R.drawable.mp104);
                            break;

                        case "105":   img.setImageResource(R.drawable.mp105);
                            break;

                        case "106":   img.setImageResource(R.drawable.mp106);
                            break;

                        case "107":   img.setImageResource(R.drawable.mp107);
                            break;

                        case "108":   img.setImageResource(R.drawable.mp108);
                            break;

                        case "109":   img.setImageResource(R.drawable.mp109);
                            break;

                        case "110":   img.setImageResource(R.drawable.mp110);
                            break;

                        case "111":   img.setImageResource(R.drawable.mp111);
                            break;

                        case "112":   img.setImageResource(R.drawable.mp112);
                            break;

                        case "113":   img.setImageResource(R.drawable.mp113);
                            break;

                        case "114":   img.setImageResource(R.drawable.mp114);
                            break;

                        case "115":   img.setImageResource(R.drawable.mp115);
                            break;

                        case "116":   img.setImageResource(R.drawable.mp116);
                            break;

                        case "117":   img.setImageResource(R.drawable.mp117);
                            break;

                        case "118":   img.setImageResource(R.drawable.mp118);
                            break;

                        case "119":   img.setImageResource(R.drawable.mp119);
                            break;

                        case "120":   img.setImageResource(R.drawable.mp120);
                            break;

                        case "121":   img.setImageResource(R.drawable.mp121);
                            break;

                        case "122":   img.setImageResource(R.drawable.mp122);
                            break;

                        case "123":   img.setImageResource(R.drawable.mp123);
                            break;

                        case "124":   img.setImageResource(R.drawable.mp124);
                            break;

                        case "125":   img.setImageResource(R.drawable.mp125);
                            break;

                        case "126":   img.setImageResource(R.drawable.mp126);
                            break;

                        case "127":   img.setImageResource(R.drawable.mp127);
                            break;

                        case "128":   img.setImageResource(R.drawable.mp128);
                            break;

                        case "129":   img.setImageResource(R.drawable.mp129);
                            break;

                        case "130":   img.setImageResource(R.drawable.mp130);
                            break;

                        case "131":   img.setImageResource(R.drawable.mp131);
                            break;

                        case "132":   img.setImageResource(R.drawable.mp132);
                            break;

                        case "133":   img.setImageResource(R.drawable.mp133);
                            break;

                        case "134":   img.setImageResource(R.drawable.mp134);
                            break;

                        case "135":   img.setImageResource(R.drawable.mp135);
                            break;

                        case "136":   img.setImageResource(R.drawable.mp136);
                            break;

                        case "137":   img.setImageResource(R.drawable.mp137);
                            break;

                        case "138":   img.setImageResource(R.drawable.mp138);
                            break;

                        case "139":   img.setImageResource(R.drawable.mp139);
                            break;

                        case "140":   img.setImageResource(R.drawable.mp140);
                            break;

                        case "141":   img.setImageResource(R.drawable.mp141);
                            break;

                        case "142":   img.setImageResource(R.drawable.mp142);
                            break;

                        case "143":   img.setImageResource(R.drawable.mp143);
                            break;

                        case "144":   img.setImageResource(R.drawable.mp144);
                            break;

                        case "145":   img.setImageResource(R.drawable.mp145);
                            break;

                        case "146":   img.setImageResource(R.drawable.mp146);
                            break;

                        case "147":   img.setImageResource(R.drawable.mp147);
                            break;

                        case "148":   img.setImageResource(R.drawable.mp148);
                            break;

                        case "149":   img.setImageResource(R.drawable.mp149);
                            break;

                        case "150":   img.setImageResource(R.drawable.mp150);
                            break;

                        case "151":   img.setImageResource(R.drawable.mp151);
                            break;

                        case "152":   img.setImageResource(R.drawable.mp152);
                            break;

                        case "153":   img.setImageResource(R.drawable.mp153);
                            break;

                        case "154":   img.setImageResource(R.drawable.mp154);
                            break;

                        case "155":   img.setImageResource(R.drawable.mp155);
                            break;

                        case "156":   img.setImageResource(R.drawable.mp156);
                            break;

                        case "157":   img.setImageResource(R.drawable.mp157);
                            break;

                        case "158":   img.setImageResource(R.drawable.mp158);
                            break;

                        case "159":   img.setImageResource(R.drawable.mp159);
                            break;

                        case "160":   img.setImageResource(R.drawable.mp160);
                            break;

                        case "161":   img.setImageResource(R.drawable.mp161);
                            break;

                        case "162":   img.setImageResource(R.drawable.mp162);
                            break;

                        case "163":   img.setImageResource(R.drawable.mp163);
                            break;

                        case "164":   img.setImageResource(R.drawable.mp164);
                            break;

                        case "165":   img.setImageResource(R.drawable.mp165);
                            break;

                        case "166":   img.setImageResource(R.drawable.mp166);
                            break;

                        case "167":   img.setImageResource(R.drawable.mp167);
                            break;

                        case "168":   img.setImageResource(R.drawable.mp168);
                            break;

                        case "169":   img.setImageResource(R.drawable.mp169);
                            break;

                        case "170":   img.setImageResource(R.drawable.mp170);
                            break;

                        case "171":   img.setImageResource(R.drawable.mp171);
                            break;

                        case "172":   img.setImageResource(R.drawable.mp172);
                            break;

                        case "173":   img.setImageResource(R.drawable.mp173);
                            break;

                        case "174":   img.setImageResource(R.drawable.mp174);
                            break;

                        case "175":   img.setImageResource(R.drawable.mp175);
                            break;

                        case "176":   img.setImageResource(R.drawable.mp176);
                            break;

                        case "177":   img.setImageResource(R.drawable.mp177);
                            break;

                        case "178":   img.setImageResource(R.drawable.mp178);
                            break;

                        case "179":   img.setImageResource(R.drawable.mp179);
                            break;

                        case "180":   img.setImageResource(R.drawable.mp180);
                            break;

                        case "181":   img.setImageResource(R.drawable.mp181);
                            break;

                        case "182":   img.setImageResource(R.drawable.mp182);
                            break;

                        case "183":   img.setImageResource(R.drawable.mp183);
                            break;

                        case "184":   img.setImageResource(R.drawable.mp184);
                            break;

                        case "185":   img.setImageResource(R.drawable.mp185);
                            break;

                        case "186":   img.setImageResource(R.drawable.mp186);
                            break;

                        case "187":   img.setImageResource(R.drawable.mp187);
                            break;

                        case "188":   img.setImageResource(R.drawable.mp188);
                            break;

                        case "189":   img.setImageResource(R.drawable.mp189);
                            break;

                        case "190":   img.setImageResource(R.drawable.mp190);
                            break;

                        case "191":   img.setImageResource(R.drawable.mp191);
                            break;

                        case "192":   img.setImageResource(R.drawable.mp192);
                            break;

                        case "193":   img.setImageResource(R.drawable.mp193);
                            break;

                        case "194":   img.setImageResource(R.drawable.mp194);
                            break;

                        case "195":   img.setImageResource(R.drawable.mp195);
                            break;

                        case "196":   img.setImageResource(R.drawable.mp196);
                            break;

                        case "197":   img.setImageResource(R.drawable.mp197);
                            break;

                        case "198":   img.setImageResource(R.drawable.mp198);
                            break;

                        case "199":   img.setImageResource(R.drawable.mp199);
                            break;

                        case "200":   img.setImageResource(R.drawable.mp200);
                            break;

                        case "201":   img.setImageResource(R.drawable.mp201);
                            break;

                        case "202":   img.setImageResource(R.drawable.mp202);
                            break;

                        case "203":   img.setImageResource(R.drawable.mp203);
                            break;

                        case "204":   img.setImageResource(R.drawable.mp204);
                            break;

                        case "205":   img.setImageResource(R.drawable.mp205);
                            break;

                        case "206":   img.setImageResource(R.drawable.mp206);
                            break;

                        case "207":   img.setImageResource(R.drawable.mp207);
                            break;

                        case "208":   img.setImageResource(R.drawable.mp208);
                            break;

                        case "209":   img.setImageResource(R.drawable.mp209);
                            break;

                        case "210":   img.setImageResource(R.drawable.mp210);
                            break;

                        case "211":   img.setImageResource(R.drawable.mp211);
                            break;

                        case "212":   img.setImageResource(R.drawable.mp212);
                            break;

                        case "213":   img.setImageResource(R.drawable.mp213);
                            break;

                        case "214":   img.setImageResource(R.drawable.mp214);
                            break;

                        case "215":   img.setImageResource(R.drawable.mp215);
                            break;

                        case "216":   img.setImageResource(R.drawable.mp216);
                            break;

                        case "217":   img.setImageResource(R.drawable.mp217);
                            break;

                        case "218":   img.setImageResource(R.drawable.mp218);
                            break;

                        case "219":   img.setImageResource(R.drawable.mp219);
                            break;

                        case "220":   img.setImageResource(R.drawable.mp220);
                            break;

                        case "221":   img.setImageResource(R.drawable.mp221);
                            break;

                        case "222":   img.setImageResource(R.drawable.mp222);
                            break;

                        case "223":   img.setImageResource(R.drawable.mp223);
                            break;

                        case "224":   img.setImageResource(R.drawable.mp224);
                            break;

                        case "225":   img.setImageResource(R.drawable.mp225);
                            break;

                        case "226":   img.setImageResource(R.drawable.mp226);
                            break;

                        case "227":   img.setImageResource(R.drawable.mp227);
                            break;

                        case "228":   img.setImageResource(R.drawable.mp228);
                            break;

                        case "229":   img.setImageResource(R.drawable.mp229);
                            break;

                        case "230":   img.setImageResource(R.drawable.mp230);
                            break;

                        case "231":   img.setImageResource(R.drawable.mp231);
                            break;

                        case "232":   img.setImageResource(R.drawable.mp232);
                            break;

                        case "233":   img.setImageResource(R.drawable.mp233);
                            break;

                        case "234":   img.setImageResource(R.drawable.mp234);
                            break;

                        case "235":   img.setImageResource(R.drawable.mp235);
                            break;

                        case "236":   img.setImageResource(R.drawable.mp236);
                            break;

                        case "237":   img.setImageResource(R.drawable.mp237);
                            break;

                        case "238":   img.setImageResource(R.drawable.mp238);
                            break;

                        case "239":   img.setImageResource(R.drawable.mp239);
                            break;

                        case "240":   img.setImageResource(R.drawable.mp240);
                            break;

                        case "241":   img.setImageResource(R.drawable.mp241);
                            break;

                        case "242":   img.setImageResource(R.drawable.mp242);
                            break;

                        case "243":   img.setImageResource(R.drawable.mp243);
                            break;

                        case "244":   img.setImageResource(R.drawable.mp244);
                            break;

                        case "245":   img.setImageResource(R.drawable.mp245);
                            break;

                        case "246":   img.setImageResource(R.drawable.mp246);
                            break;

                        case "247":   img.setImageResource(R.drawable.mp247);
                            break;

                        case "248":   img.setImageResource(R.drawable.mp248);
                            break;

                        case "249":   img.setImageResource(R.drawable.mp249);
                            break;

                        case "250":   img.setImageResource(R.drawable.mp250);
                            break;

                        case "251":   img.setImageResource(R.drawable.mp251);
                            break;

                        case "252":   img.setImageResource(R.drawable.mp252);
                            break;

                        case "253":   img.setImageResource(R.drawable.mp253);
                            break;

                        case "254":   img.setImageResource(R.drawable.mp254);
                            break;

                        case "255":   img.setImageResource(R.drawable.mp255);
                            break;

                        default:
                            // Any other text, such as the "more colours" entry or the custom value
                            // added after a palette result, keeps its text but the marker is
                            // hidden.
                            img.setVisibility(View.GONE);
                            break;
                    }
                }
            }
            return mySpinner;
        }
    }

    /**
     * Line width adapter for the modern style. Every call, for the closed spinner and the
     * drop-down alike, inflates a new hlp_rij row with the text at the same position in labels,
     * then sizes the row and its divider through ScreenLayoutHelper.
     */
    public class ModernLineWidthAdapter extends ArrayAdapter<String> {

        public ModernLineWidthAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return inflateRow(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return inflateRow(position, parent);
        }

        /**
         * convertView is not reused, so each call inflates a row and reads the screen width again.
         */
        public View inflateRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hA = row.findViewById(R.id.RIJ_HLP_alles);
            View hL = row.findViewById(R.id.RIJ_HLP_lijn);
            // An empty entry leaves the row's text as the layout gives it.
            if (labels[position].length()>=1) {
                label.setText(labels[position]);
            }
            // The row is sized from layoutInfo and the current screen width, so layoutInfo must be
            // set before the spinner first draws.
            Display display = getWindowManager().getDefaultDisplay();
            int scrW =ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutInfo);
            int lH = androidx.fragment.app.n_2.a(layoutInfo,"knophoogte",10,12,scrW);
            ScreenLayoutHelper.layoutSeparatorRow(hA,hL,label,lH,layoutInfo);
            return row;
        }
    }

    /**
     * Line type adapter for the modern style. It works like ModernLineWidthAdapter but reads
     * altRowLabels by position.
     */
    public class HelpRowAdapter extends ArrayAdapter<String> {

        public HelpRowAdapter
                (Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return inflateRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return inflateRow(position, parent);
        }

        /**
         * A new row is inflated on each call, with its text from altRowLabels and its size from
         * layoutInfo and the current screen width.
         */
        public View inflateRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hA = row.findViewById(R.id.RIJ_HLP_alles);
            View hL = row.findViewById(R.id.RIJ_HLP_lijn);
            // An empty line type leaves the row's text as the layout gives it.
            if (altRowLabels[position].length()>=1) {
                label.setText(altRowLabels[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int scrW =ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutInfo);
            int lH = androidx.fragment.app.n_2.a(layoutInfo,"knophoogte",10,12,scrW);
            ScreenLayoutHelper.layoutSeparatorRow(hA,hL,label,lH,layoutInfo);
            return row;
        }
    }

    /**
     * Geometry spinner adapter for the modern style. It works like ModernLineWidthAdapter but
     * reads geometryTypeNames, whose order (punt, lijn, vlak) is the order of the spinner
     * positions.
     */
    public class FirstHelpRowAdapter extends ArrayAdapter<String> {

        public FirstHelpRowAdapter
                (Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return inflateRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return inflateRow(position, parent);
        }

        /**
         * A new row is inflated on each call, with its text from geometryTypeNames and its size
         * from layoutInfo and the current screen width.
         */
        public View inflateRow(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij, parent, false);
            TextView label = row.findViewById(R.id.RIJ_HLP_rij);
            RelativeLayout hA = row.findViewById(R.id.RIJ_HLP_alles);
            View hL = row.findViewById(R.id.RIJ_HLP_lijn);
            // An empty name leaves the row's text as the layout gives it.
            if (geometryTypeNames[position].length()>=1) {
                label.setText(geometryTypeNames[position]);
            }
            Display display = getWindowManager().getDefaultDisplay();
            int scrW =ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display,layoutInfo);
            int lH = androidx.fragment.app.n_2.a(layoutInfo,"knophoogte",10,12,scrW);
            ScreenLayoutHelper.layoutSeparatorRow(hA,hL,label,lH,layoutInfo);
            return row;
        }

    }
}
