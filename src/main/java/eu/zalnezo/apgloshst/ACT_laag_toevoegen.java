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
import util.PackageChecker;
import app.listeners.ScreenLayoutHelper;
import java.util.ArrayList;
import java.util.List;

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
    public int currentIndex;
    public TextView lengthView;
    public RelativeLayout bottomRelative;
    public Spinner colorSpinner;
    public TextView precisionView;
    public String layoutInfo;
    public Spinner lijntypeSpinner;
    public RelativeLayout firstRelative;
    public TableLayout lineWidthTable;
    public Spinner lijndikteSpinner;
    public RelativeLayout lijndikteRow;
    public RelativeLayout kleurLayout;
    public String colorValue;
    public int walkThroughNumber;
    public RelativeLayout fourthRelative;
    public String typeValue;
    public String walkThrough;
    public RelativeLayout fifthRelative;
    public String lineTypeValue;
    public LinearLayout container;
    public RelativeLayout hoofdbalkLayout;
    public String lineTypesValue;
    public TableRow lijndikteTableRow;
    public AdView adView;
    public String geometryCode;
    public TableRow lijntypeTableRow;
    public String advertisementFlag;
    public String attributeName;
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
    public ImageView iconD;
    public Boolean flagValue;
    public LinearLayout.LayoutParams rowParamsE;
    public ImageButton addButton;
    public String[] colorNames;
    public ImageView iconF;
    public String[] labels;
    public ImageView iconG;
    public String[] altRowLabels;
    public ImageView iconH;
    public RelativeLayout footerLayout;
    public ImageView iconI;
    public TextView titleView;
    public ImageView iconJ;
    public TextView attribuutLabel;
    public LinearLayout.LayoutParams annulerenButtonLayout;
    public ImageView attribuutnaamIcon;
    public TextView colorLabel;
    public ImageView iconL;
    public TextView attributenLabel;
    public ImageView iconM;
    public String joinedItems;
    public LinearLayout.LayoutParams cellParamsN;
    public ImageView iconN;
    public String newFlag;
    public ImageView iconO;
    public String modification;
    public LinearLayout.LayoutParams cellLayoutParams;
    public ImageButton confirmButton;
    public String[] aomRows;
    public LinearLayout.LayoutParams cellParamsQ;
    public ImageButton annulerenButton;
    public String[] rowFields;
    public ImageButton attribuutMakenButton;
    public String[] fieldParts;
    public ImageButton attribuutVerwijderenButton;
    public String currentMessage;
    public ImageButton buttonT;
    public String colorName;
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
    public String attributeValues;
    public int counter = 0;
    public Boolean configChanged = Boolean.FALSE;

    static {
        zeroValue = 0;
    }

    public void layoutViews() {
        // All positioning is skipped for the nestleon2go package with the "klassiek" theme. That
        // combination keeps the layout from its XML.
        if (!(PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            // Alleen voor moderne stijl
            Display display = getWindowManager().getDefaultDisplay();
            // counter holds the screen width that every later placement call scales against.
            counter = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            int centeredX = ScreenLayoutHelper.getCenteredX(display, counter);

        /* Startpositie verticale beweging */
            int startAt = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
            // Each layout call returns the top for the next element, so the order of these calls
            // is the vertical order on screen.
            int nextTop = ScreenLayoutHelper.layoutInfoBlock(headerLayout, headerLabel, firstLabel, iconD, addButton, counter, startAt, layoutInfo, 0);
            // The return value is ignored here, so the next element starts at the same top as this
            // title.
            ScreenLayoutHelper.layoutTitleView(titleView, false, counter, nextTop, layoutInfo);

        /* Plaats de knoppen */
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(confirmButton, counter, nextTop, layoutInfo);
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(annulerenButton, counter, nextTop, layoutInfo);


            nextTop = ScreenLayoutHelper.layoutAdView(adView, nextTop, layoutInfo);

        /* Plaats de teksten en componenten */
            nextTop = ScreenLayoutHelper.layoutEditRow(fourthRelative, iconI, inputText, counter, nextTop, layoutInfo, 1, 1, 1, true);
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, kleurLayout, iconH, colorSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, firstRelative, iconG, lijntypeSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, lijndikteRow, iconJ, lijndikteSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);
            // Like the title above, this label does not move nextTop, so the button below shares
            // its top.
            ScreenLayoutHelper.layoutTitleView(attribuutLabel, false, counter, nextTop, layoutInfo);
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(attribuutMakenButton, counter, nextTop, layoutInfo);
            nextTop = ScreenLayoutHelper.layoutPrimaryIconButton(attribuutVerwijderenButton, counter, nextTop, layoutInfo);
            nextTop = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, fifthRelative, iconF, typeSpinner, counter, nextTop, layoutInfo, 1, 1, 1, true);

            nextTop = ScreenLayoutHelper.layoutHeadingBar(hoofdbalkLayout, counter, nextTop, layoutInfo);

            // Icoontjes onder in één rij een voor een van links naar rechts.
            int slotNumber = 0;
            int totalSlots = 0;
            // A visibility of 0 is View.VISIBLE. Slots are counted for visible icons only;
            // attribuutnaamIcon takes 4 and every other one takes 1. With all six visible there
            // are 1+4+1+1+1+1 = 9 slots.
            if (buttonT.getVisibility() == 0) {
                ++totalSlots;
            }
            if (attribuutnaamIcon.getVisibility() == 0) {
                totalSlots += 4;
            }
            if (iconL.getVisibility() == 0) {
                ++totalSlots;
            }
            if (iconM.getVisibility() == 0) {
                ++totalSlots;
            }
            if (iconN.getVisibility() == 0) {
                ++totalSlots;
            }
            if (iconO.getVisibility() == 0) {
                ++totalSlots;
            }
            // The icons are placed in the same order they were counted. Each icon starts where the
            // previous visible ones end, so with all visible, iconL starts at slot 5. buttonT sets
            // slotNumber to 1 instead of adding 1, which only works while it stays first in this
            // chain.
            if (buttonT.getVisibility() == 0) {
                ScreenLayoutHelper.placeTransparentButton(buttonT, counter, totalSlots, 1, 0, layoutInfo);
                slotNumber = 1;
            }
            if (attribuutnaamIcon.getVisibility() == 0) {
                ScreenLayoutHelper.layoutSquareIcon(attribuutnaamIcon, counter, totalSlots, 4, slotNumber, layoutInfo);
                slotNumber += 4;
            }
            if (iconL.getVisibility() == 0) {
                ScreenLayoutHelper.layoutSquareIcon(iconL, counter, totalSlots, 1, slotNumber, layoutInfo);
                ++slotNumber;
            }
            if (iconM.getVisibility() == 0) {
                ScreenLayoutHelper.layoutSquareIcon(iconM, counter, totalSlots, 1, slotNumber, layoutInfo);
                ++slotNumber;
            }
            if (iconN.getVisibility() == 0) {
                ScreenLayoutHelper.layoutSquareIcon(iconN, counter, totalSlots, 1, slotNumber, layoutInfo);
                ++slotNumber;
            }
            if (iconO.getVisibility() == 0) {
                // slotNumber is not increased after the last icon. Adding an icon after iconO
                // needs that increment.
                ScreenLayoutHelper.layoutSquareIcon(iconO, counter, totalSlots, 1, slotNumber, layoutInfo);
            }

            // The list height follows aomRows.length, so aomRows must be current before
            // layoutViews runs.
            nextTop = ScreenLayoutHelper.layoutListBar(attributeListView, aomRows.length, counter, nextTop, layoutInfo);
            ScreenLayoutHelper.layoutCenteredScroll(bottomRelative, scrollContainer, counter, nextTop, centeredX, display, layoutInfo);

            // De spinners opnieuw vullen met behoud van de gekozen positie
            if (configChanged) {
                // walkThroughNumber is lowered once for each layout pass made while configChanged
                // is set.
                --walkThroughNumber;
                // Each position is read before setAdapter, because setting a new adapter on a
                // Spinner resets its selection. The saved index is then restored.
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
        // The flag is cleared on every path, including the classic one. The spinners are therefore
        // refilled at most once for each time configChanged is set to true.
        configChanged = false;
    }


    public final View.OnClickListener onItemEditClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Waar in de lijst is de ingedrukte knop?
            int indexValue = attributeListView.getPositionForView(v);

            // Pak het attribuut uit de lijst
            currentMessage = attributeList.get(indexValue);

            // Breek het attribuut op in zijn onderdelen
            rowFields = currentMessage.split("\\/");
            // An attribute row is split on "/" and its first field on "*". Part 5 is the attribute
            // number, so the first field needs at least six "*" parts or this throws
            // ArrayIndexOutOfBoundsException.
            fieldParts = rowFields[0].split("\\*");
            attributeNumber = fieldParts[5];

            // Het scherm voor het aanpassen van het attribuut openen
            editIntent = new Intent(getApplicationContext(), ACT_attribuut_maken.class);
            // "ja" tells the attribute screen it is editing an existing attribute. The old text
            // and the number identify which one.
            editIntent.putExtra("aanpassing", "ja");
            // rowFields[2] needs three "/" fields. String.split drops trailing empty strings, so a
            // row ending in an empty field fails here.
            editIntent.putExtra("attribuutoud", rowFields[2]);
            editIntent.putExtra("attribuutwaarden", rowFields[0]);
            editIntent.putExtra("attribuutnummer", attributeNumber);
            // The walk-through number is passed as a String, so the receiving screen has to parse
            // it back.
            editIntent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
            editIntent.putExtra("walk_through", walkThrough);
            editIntent.putExtra("layoutinformatie", layoutInfo);

            // Request code 2 marks the result as coming from editing an existing attribute.
            startActivityForResult(editIntent, 2);
        }
    };

    public final View.OnClickListener onListRebuildClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Bij 'wel' wordt 'niet' en omgekeerd
            int indexValue = attributeListView.getPositionForView(v);
            // This rebuilds the "^" joined list and flips field 1 of the tapped row only. "wel"
            // becomes "niet", and any other value becomes "wel". For example, "a*b*c*d*e*7/wel/x"
            // becomes "a*b*c*d*e*7/niet/x". The tapped row keeps only its first three "/" fields,
            // while the other rows are copied unchanged.
            resultBuilder = new StringBuilder();
            for (currentIndex = 0; currentIndex < attributeList.size(); ++currentIndex) {
                currentItem = attributeList.get(currentIndex);
                layerDataParts = currentItem.split("\\/");
                // The separator goes before every item except the first, so no "^" leads or
                // trails.
                if (currentIndex >= 1) {
                    resultBuilder.append("^");
                }
                if (currentIndex == indexValue) {
                    // Only the first three fields of the tapped row are written back.
                    resultBuilder.append(layerDataParts[0]);
                    resultBuilder.append("/");
                    resultBuilder.append(layerDataParts[1].equals("wel") ? "niet" : "wel");
                    resultBuilder.append("/");
                    resultBuilder.append(layerDataParts[2]);
                } else {
                    resultBuilder.append(currentItem);
                }
            }

            joinedItems = resultBuilder.toString();
            // Splitting an empty string gives one empty row, so an empty attributeList turns into
            // a list with one blank row.
            aomRows = joinedItems.split("\\^");
            // The adapter choice uses the same package and theme check as layoutViews, so the list
            // style matches the layout style.
            if (PackageChecker.isPackage(ACT_laag_toevoegen.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributeListView.setAdapter(new AttributeRowAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
            } else {
                attributeListView.setAdapter(new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
            }
            // attributeList is refilled from aomRows so that list positions used by the click
            // handlers match the rows the adapter shows.
            attributeList = new ArrayList<>();
            for (currentIndex = 0; currentIndex < aomRows.length; ++currentIndex) {
                attributeList.add(aomRows[currentIndex]);
            }

            // Schermindeling opnieuw berekenen
            layoutViews();

        }

    };
}
