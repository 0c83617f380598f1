/*
 * Lets the user view and edit the attribute values of one map entity, then hands the edited set
 * back to the screen that started it. onCreate reads attribute definitions from the layer data and
 * current values from the entity data. It merges them into "|"-separated rows, held both in the
 * attributeListRows array (shown by a list adapter) and in the attributeList list. Tapping a row,
 * or the "direct" start extra, opens ACT_attribuut_invullen with request code 1; onActivityResult
 * writes the returned value into the matching row, rebinds the list and relays out. OK returns the
 * values as "code*value*e" entries joined by "^", while cancel returns RESULT_CANCELED.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import eu.zalnezo.nestleon2go.R;
import app.listeners.ScreenLayoutHelper;

public class ACT_gis_attributen_instellen extends AppCompatActivity {

  public Intent startIntent;
  /**
   * Copies of the start extras; newFlag, lowerData, entityType, pointNumbers and entityData are
   * passed back unchanged in every result. directFlag "ja" makes the screen open the editor for
   * row ruleIndex at once and close as soon as that edit returns OK.
   */
  public String newFlag, lowerData, entityType, pointNumbers, entityData, directFlag, ruleIndex, layoutInfo;

  /**
   * Working fields for parsing and building rows. A row has nine "|" fields: name, value, code,
   * four definition fields, a combined field and a closing "e". Values must not contain "|", "&",
   * "^" or "*", which the code uses as separators.
   */
  public String attributeData, typeInfo, selectedAttribute, attributeValue, attributeEntries[], typeEntries[], attributeEntryParts[],
    attributeName, attributeValueText, attributeCode, attributeField3, attributeField4, attributeField5, attributeField6, attributeCombined, entityParts[],
   attributeCodeFilter, parts[], attributeListRows[], rowParts[];

  public Intent attributeIntent;

  public List<String> attributeList;

  /**
   * Loop counters kept as fields rather than locals; onCreate and onActivityResult both reuse
   * loopIndex.
   */
  public int loopIndex, j;

  public TextView titleLabel, nameRowLabel, allRowLabel, codeRowLabel, attributeCodeLabel ;

  public ImageView nameRowImage, allRowImage;

  public RelativeLayout headerLayout, mainLayout, dataLayout, rowLayout;

  public ScrollView scrollerLayout;

  public ImageButton okButton, cancelButton;

  public ListView allListView;

  public StringBuilder sb;

  /**
   * Assigned only in the classic-style branch of onCreate; resizeAndBindAdapter dereferences them,
   * so it may only run in that style.
   */
  public android.widget.LinearLayout.LayoutParams nameRowImageParams, allRowImageParams, OKParams, cancelParams;


  /**
   * True only while relayout runs from onConfigurationChanged; relayout sets it back to false at
   * its end.
   */
  public Boolean recalculatieEisOK = false;

  /**
   * Positions the views for the non-classic style from top to bottom. Each ScreenLayoutHelper call
   * takes the current y and returns the y below the view it placed, so the call order is the
   * stacking order. The classic style is sized by resizeAndBindAdapter instead, so here it does
   * nothing.
   */
  public void relayout() {
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {

    } else {
    // bepaal de juiste hoogte; hang na het laatste onderdeel
      Display display = getWindowManager().getDefaultDisplay();
      int width = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
      int xROvergelaten = ScreenLayoutHelper.getCenteredX(display, width);

      // The starting y comes from the "beginhoogte" setting in layoutInfo and must parse as an
      // integer, or parseInt throws.
      String rawHeight = ScreenLayoutHelper.getSetting(layoutInfo,"beginhoogte");
      int yROvergelaten = Integer.parseInt(rawHeight);

      ScreenLayoutHelper.layoutTitleView(titleLabel,false,width,yROvergelaten,layoutInfo);
      yROvergelaten = ScreenLayoutHelper.layoutPrimaryIconButton(okButton,width,yROvergelaten,layoutInfo);
      yROvergelaten = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton,width,yROvergelaten,layoutInfo);
      yROvergelaten = ScreenLayoutHelper.layoutHeadingBar(headerLayout, width, yROvergelaten,layoutInfo);

      // Example: with both icons visible altNr is 2, the name icon goes in slot 0 and the value
      // icon in slot 1. With the name icon hidden, altNr is 1 and the value icon takes slot 0.
      int altNr = 0; // altNr bepaal welke rij we met welk icoontje gelijk tekenen
      if (nameRowImage.getVisibility() == View.VISIBLE) altNr++;
      if (allRowImage.getVisibility() == View.VISIBLE) altNr++;

      int rowNr = 0; // rowNr hevat steeds het volgende op te bouwen rij nummer
      if (nameRowImage.getVisibility() == View.VISIBLE) {
        rowNr++;
        ScreenLayoutHelper.layoutSquareIcon(nameRowImage,width,altNr,1,0,layoutInfo);
      }
      if (allRowImage.getVisibility() == View.VISIBLE) {
        ScreenLayoutHelper.layoutSquareIcon(allRowImage,width,altNr,1,rowNr,layoutInfo);
      }
      // The list is sized from the row count, so relayout must run again whenever
      // attributeListRows is replaced, as onActivityResult does.
      yROvergelaten = ScreenLayoutHelper.layoutListBar(allListView, attributeListRows.length, width, yROvergelaten,layoutInfo);
      ScreenLayoutHelper.layoutCenteredScroll(dataLayout,scrollerLayout,width,yROvergelaten,xROvergelaten,display,layoutInfo);
    }


    recalculatieEisOK = false;
  } // relayout




  /**
   * In the classic style the new configuration is applied to the shared size settings and the
   * widths are recomputed before relayout; in the other style only relayout runs.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
      Zalnezo_HST.applyConfiguration(newConfig);
      resizeAndBindAdapter();
    }

    recalculatieEisOK = true;
    relayout();
  }  // onConfigurationChanged

  /**
   * Handles the editor's reply. On RESULT_OK the code field of the returned row selects which row
   * to replace, and every other row is copied unchanged. Any other result, including cancel,
   * leaves the rows as they were.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
    super.onActivityResult(requestCode, resultCode, resultIntent);

    switch(requestCode) {
      case 1:
        if (resultCode == RESULT_OK) {
          attributeValue = resultIntent.getStringExtra("attribuutwaarde");
          attributeData = resultIntent.getStringExtra("attribuut");
          // attributeData is overwritten here with the raw returned row, which is also what cancel
          // later hands back.
          parts = attributeData.split("\\|");
          attributeCodeFilter = parts[2];

          sb = new StringBuilder();
          for (loopIndex = 0; loopIndex < attributeList.size(); loopIndex++) {
            if (loopIndex != 0)  {
              sb.append("&");
            }

            parts = attributeList.get(loopIndex).split("\\|");
            attributeName = parts[0];
            attributeValueText = parts[1];
            attributeCode = parts[2];
            attributeField3 = parts[3];
            attributeField4 = parts[4];
            attributeField5 = parts[5];
            attributeField6 = parts[6];
            // The combined field gains the new value after "~": field "x" and value "12" give
            // "x~12". It is computed for every row but written only into a matching row.
            attributeCombined = parts[7]+"~"+attributeValue;

            // Every row whose code equals the returned code gets the new value, so two rows
            // sharing a code would both change.
            if (attributeCodeFilter.equals(attributeCode)) {
              sb.append(attributeName);
              sb.append("|");
              sb.append(attributeValue);
              sb.append("|");
              sb.append(attributeCode);
              sb.append("|");
              sb.append(attributeField3);
              sb.append("|");
              sb.append(attributeField4);
              sb.append("|");
              sb.append(attributeField5);
              sb.append("|");
              sb.append(attributeField6);
              sb.append("|");
              sb.append(attributeCombined);
              sb.append("|");
              // The closing "e" keeps field 7 present after split. String.split drops trailing
              // empty strings, so "...|f6|" with an empty combined field would lose index 7, while
              // "...|f6||e" keeps it.
              sb.append("e");
            } else {
              sb.append(attributeList.get(loopIndex));
            }

          }

          // Rows are joined with "&" and split back, so attributeListRows and attributeList keep
          // the same order and length. rowClickListener relies on that to map a list position to a
          // row.
          attributeListRows = sb.toString().split("&");

          // A new adapter is needed because the adapters read the activity's attributeListRows
          // field by position, not their own items.
          if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // zet adapter
            allListView.setAdapter(new NightAttributeTableAdapter(getApplicationContext(), R.layout.hlp_ati_rij, attributeListRows));
          } else {
            allListView.setAdapter(new AttributeTableAdapter(getApplicationContext(), R.layout.hlp_ati_rij, attributeListRows));
          }

          // relayout runs before attributeList is rebuilt because it reads only attributeListRows.
          relayout();

          attributeList = new ArrayList<String>();
          for (loopIndex = 0; loopIndex < attributeListRows.length; loopIndex++) {
            attributeList.add(attributeListRows[loopIndex]);
          }

          // In direct mode one edit ends the screen: the same "code*value*e" string the OK button
          // builds is returned at once. If the editor was cancelled, this branch is not reached
          // and the screen stays open.
          if (directFlag.equals("ja")) {
            sb = new StringBuilder();
            for (loopIndex = 0; loopIndex < attributeList.size(); loopIndex++) {

              if (loopIndex != 0)  {
                sb.append("^");
              }
              parts = attributeList.get(loopIndex).split("\\|");
              attributeName = parts[0];
              attributeValueText = parts[1];
              attributeCode = parts[2];
              attributeField3 = parts[3];
              attributeField4 = parts[4];
              attributeField5 = parts[5];
              attributeField6 = parts[6];

              sb.append(attributeCode);
              sb.append("*");
              sb.append(attributeValueText);
              // "*e" keeps an empty value as its own field when the entry is split on "*", the way
              // onCreate reads index 1 of each stored entry.
              sb.append("*e");

            }


            attributeData = sb.toString();

            // The launching intent is reused, so its original extras travel back as well.
            Intent resultIntent2 = getIntent();
            resultIntent2.putExtra("nieuw", newFlag);
            resultIntent2.putExtra("laaggegevens", lowerData);
            resultIntent2.putExtra("type", entityType);
            resultIntent2.putExtra("puntnummers", pointNumbers);
            resultIntent2.putExtra("entiteitgegevens", entityData);
            resultIntent2.putExtra("attribuutgegevens", attributeData);
            setResult(RESULT_OK, resultIntent2);
            finish();
          }
        }
        break;
    }
  }


  /**
   * Only hides the soft keyboard if it was shown implicitly. super is not called, so back never
   * closes the screen; it is left through OK, cancel or the direct path.
   */
  @Override
  public void onBackPressed() {
    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (inputManager != null) {
      inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.menu_act_gis_attributen_invullen, menu);
      return true;
  }

  /**
   * Returning true lets the menu inflated in onCreateOptionsMenu be shown.
   */
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return true;
  }

  /**
   * The steps run in a set order. The layout is set before any findViewById, and the rows exist
   * before the adapters bind. The listeners are in place before the direct editor starts, and
   * relayout runs last, once all views and rows exist.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

    // In the classic style the container layouts are not looked up, which is why relayout skips
    // that style.
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
          setContentView(R.layout.act_gis_attributen_instellen_n);  // tekenen layout
      } else {
          setContentView(R.layout.act_gis_attributen_instellen);  // tekenen layout
          mainLayout = (RelativeLayout) findViewById(R.id.LLT_GAT_hoofd);
          scrollerLayout = (ScrollView) findViewById(R.id.LLT_GAT_scroller);
          dataLayout = (RelativeLayout) findViewById(R.id.LLT_GAT_inhoud);
          headerLayout = (RelativeLayout) findViewById(R.id.LLT_GAT_hoofdbalk);
      }

      startIntent = getIntent();
      newFlag = startIntent.getStringExtra("nieuw");
      lowerData = startIntent.getStringExtra("laaggegevens");
      entityType = startIntent.getStringExtra("type");
      pointNumbers = startIntent.getStringExtra("puntnummers");
      entityData = startIntent.getStringExtra("entiteitgegevens");
      directFlag = startIntent.getStringExtra("direct");
      ruleIndex = startIntent.getStringExtra("regel");
      layoutInfo = startIntent.getStringExtra("layoutinformatie");

      titleLabel = (TextView) findViewById(R.id.LBL_GAT_titel);
      titleLabel.setText(getResources().getString(R.string.STR_attributen));
      nameRowImage = (ImageView) findViewById(R.id.IMG_ALM_attribuutnaam);
      allRowImage = (ImageView) findViewById(R.id.IMG_ALM_attribuutwaarde);
      attributeCodeLabel = (TextView) findViewById(R.id.LBL_GAT_attribuutcode);
      attributeCodeLabel.setSingleLine(true);
      attributeCodeLabel.setText(getResources().getString(R.string.STR_attribuutcode));
      attributeCodeLabel.setVisibility(View.GONE);

      allListView = (ListView) findViewById(R.id.LVW_GAT_attributentabel);

      okButton = (ImageButton) findViewById(R.id.BTN_GAT_ok);
      cancelButton = (ImageButton) findViewById(R.id.BTN_GAT_annuleren);

      // Field 4 of the layer data holds the definitions, separated by "^". Each one splits on "*"
      // into a name, four definition fields, a code and an optional combined field, and fewer than
      // six parts throws.
      attributeEntries = lowerData.split("\\|")[4].split("\\^");  // attribuutdefinities komen uit laag

      entityParts = entityData.split("\\|");
      // Each entity type keeps its current values at a different field of entityData. An unknown
      // type yields an empty string, so every value starts empty.
      switch(entityType) {
          case "punt":
              typeInfo = entityParts[11];
              break;
          case "lijn":
              typeInfo = entityParts[7];
              break;
          case "vlak":
              typeInfo = entityParts[2];
              break;
          case "boog":
              typeInfo = entityParts[10];
              break;
          case "polylijn":
              typeInfo = entityParts[2];
              break;
          default:
              typeInfo = "";
      }
      // Each entry is "code*value".
      typeEntries = typeInfo.split("\\^");

    sb = new StringBuilder();
    for (loopIndex = 0; loopIndex < attributeEntries.length; loopIndex++) {

      parts = attributeEntries[loopIndex].split("\\*");
      attributeName = parts[0];
      attributeField3 = parts[1];
      attributeField4 = parts[2];
      attributeField5 = parts[3];
      attributeField6 = parts[4];
      attributeCode = parts[5];
      // A definition without a seventh part gets an empty combined field.
      if (parts.length < 7) attributeCombined = ""; else

        attributeCombined = parts[6];

      attributeValueText = "";
      // With no stored values the search is skipped and the value stays empty.
      if (typeInfo.length() >= 1) {
        // There is no break, so if a code occurs twice the last entry wins: "7*a^7*b" gives "b"
        // for code 7. A matching entry with no "*" part would throw at index 1.
        for (j = 0; j < typeEntries.length; j++) {
          attributeEntryParts = typeEntries[j].split("\\*");
          if (attributeEntryParts[0].equals(attributeCode))
            attributeValueText = attributeEntryParts[1];
        }
      }

      if (loopIndex != 0)  sb.append("&");

      sb.append(attributeName);
      sb.append("|");
      sb.append(attributeValueText);
      sb.append("|");
      sb.append(attributeCode);
      sb.append("|");
      sb.append(attributeField3);
      sb.append("|");
      sb.append(attributeField4);
      sb.append("|");
      sb.append(attributeField5);
      sb.append("|");
      sb.append(attributeField6);
      sb.append("|");
      sb.append(attributeCombined);
      sb.append("|");
      sb.append("e");
    }

    // attributeListRows feeds the adapters and relayout, and attributeList is the copy the click
    // handlers and result builders read.
    attributeListRows = sb.toString().split("&");
    attributeList = new ArrayList<String>();
    for (loopIndex = 0; loopIndex < attributeListRows.length; loopIndex++) {
      attributeList.add(attributeListRows[loopIndex]);
    }

    // zet adapter
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
      allListView.setAdapter(new NightAttributeTableAdapter(getApplicationContext(), R.layout.hlp_ati_rij, attributeListRows));
    } else {
      allListView.setAdapter(new AttributeTableAdapter(getApplicationContext(), R.layout.hlp_ati_rij, attributeListRows));
    }

      // In the classic style sizes come from the shared size settings. The casts require these
      // four views to sit in LinearLayouts in the classic layout.
      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
          nameRowImageParams = (android.widget.LinearLayout.LayoutParams) nameRowImage.getLayoutParams();
          allRowImageParams = (android.widget.LinearLayout.LayoutParams) allRowImage.getLayoutParams();
          OKParams = (android.widget.LinearLayout.LayoutParams) okButton.getLayoutParams();
          cancelParams = (android.widget.LinearLayout.LayoutParams) cancelButton.getLayoutParams();
          attributeCodeLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
          titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
          cancelParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
          OKParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
          nameRowImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
          allRowImageParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

          resizeAndBindAdapter();
      } else {
          if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
              if (Zalnezo_HST.layoutStyle.equals("modern")) {

             }
          }
        // In the non-classic style the background comes from layoutInfo and sizing happens in
        // relayout.
        ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
      }

      // OK builds one "code*value*e" entry per row, joined by "^", in row order. Rows with codes 3
      // and 5 and values "a" and "" give "3*a*e^5**e".
      okButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
              // resulteren wat deze layout oplevert

              StringBuilder sb = new StringBuilder();
              for(int i=0;i<attributeList.size();i++){

                  if (i != 0)  sb.append("^");

                  parts = attributeList.get(i).split("\\|");
                  attributeName = parts[0];
                  attributeValueText = parts[1];
                  attributeCode = parts[2];
                  attributeField3 = parts[3];
                  attributeField4 = parts[4];
                  attributeField5 = parts[5];
                  attributeField6 = parts[6];

                  sb.append(attributeCode);
                  sb.append("*");
                  sb.append(attributeValueText);
                  sb.append("*");
                  sb.append("e");

              }

              attributeData = sb.toString();

              Intent resultIntent = getIntent();
              resultIntent.putExtra("nieuw", newFlag);
              resultIntent.putExtra("laaggegevens", lowerData);
              resultIntent.putExtra("type", entityType);
              resultIntent.putExtra("puntnummers", pointNumbers);
              resultIntent.putExtra("entiteitgegevens", entityData);
              resultIntent.putExtra("attribuutgegevens", attributeData);
              setResult(RESULT_OK, resultIntent);
              finish();
          }
      });

    // Cancel returns attributeData as it stands. It is null until an edit comes back, and after
    // that it is the last raw row the editor returned.
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
          Intent resultIntent = getIntent();
          resultIntent.putExtra("nieuw", newFlag);
          resultIntent.putExtra("laaggegevens", lowerData);
          resultIntent.putExtra("type", entityType);
          resultIntent.putExtra("puntnummers", pointNumbers);
          resultIntent.putExtra("entiteitgegevens", entityData);
          resultIntent.putExtra("attribuutgegevens", attributeData);
          setResult(RESULT_CANCELED, resultIntent);
          finish();
      }
  });

    // direct de gevraagde regel laten invullen
    if (directFlag.equals("ja")) {
        selectedAttribute = attributeList.get(Integer.parseInt(ruleIndex));
        attributeIntent = new Intent(getApplicationContext(), ACT_attribuut_invullen.class);
        attributeIntent.putExtra("attribuut", selectedAttribute);
        attributeIntent.putExtra("layoutinformatie", layoutInfo);
        startActivityForResult(attributeIntent, 1);
    }

    relayout();
  } // oncreate

  /**
   * Recomputes the classic-style widths and rebinds the list. It needs the LayoutParams fields set
   * in the classic branch of onCreate.
   */
  public void resizeAndBindAdapter() {
    // Widths are percentages of Zalnezo_HST.screenWidth. For example, with kE at 1000 the title is 650, the
    // name icon 350, the value icon 600 and each button 300.
    titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth / 100) * 65));
    nameRowImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 35);
    allRowImageParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 60);
    OKParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);
    cancelParams.width = Math.round((Zalnezo_HST.screenWidth / 100) * 30);

    // zet adapter
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
      allListView.setAdapter(new NightAttributeTableAdapter(getApplicationContext(), R.layout.hlp_ati_rij, attributeListRows));
    } else {
      allListView.setAdapter(new AttributeTableAdapter(getApplicationContext(), R.layout.hlp_ati_rij, attributeListRows));
    }
  }


  /**
   * Inflates a fresh row for every position and ignores cachedView. It reads each row from the
   * activity's attributeListRows, not from its own items, and keeps the parsed parts and labels in
   * activity fields that each call overwrites.
   */
  public class AttributeTableAdapter extends ArrayAdapter<String> {
      public AttributeTableAdapter(Context context, int layoutResourceId, String[] webshopproducts) {
          super(context, layoutResourceId, webshopproducts);
      }
      @Override
      public View getDropDownView(int position, View cachedView, ViewGroup parent) {
          return getRowView(position, parent);
      }

      @Override
      public View getView(int position, View cachedView, ViewGroup parent) {
          return getRowView(position, parent);
      }
      public View getRowView(int position, final ViewGroup parent) {
          LayoutInflater inflater = getLayoutInflater();
          View rowView = inflater.inflate(R.layout.hlp_ati_rij, parent, false);

          rowParts = attributeListRows[position].split("\\|");

        // Any failure while filling a row is sent to reportError, and the row view is still
        // returned, possibly unfilled.
        try {
            // 1: bestaat
          rowLayout = (RelativeLayout) rowView.findViewById(R.id.TBL_RIJ_ATI);
            // 2 : zet afmeting
          Display display = getWindowManager().getDefaultDisplay();
          int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            // special voor lijn
          View divider = rowView.findViewById(R.id.RIJ_ATI_lijn);
          ScreenLayoutHelper.layoutDividerLine(rowLayout,divider,screenWidth,layoutInfo);

            // 3 bestaat
          nameRowLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_ATI_attribuutnaam);
          nameRowLabel.setSingleLine(true);
          allRowLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_ATI_attribuutwaarde);
          allRowLabel.setSingleLine(true);
          codeRowLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_ATI_attribuutcode);
          codeRowLabel.setSingleLine(true);
          codeRowLabel.setVisibility(View.GONE);
            // 4: heeft inhoud
            if (rowParts[0].length() >= 1) {
                // 6 : zet inhoud
                // 7 : zet de events
                nameRowLabel.setText(rowParts[0]);
                if (rowParts[1].length() < 1) {
                    allRowLabel.setText("");
                } else {
                    allRowLabel.setText(rowParts[1]);
                }
                // The code label is filled but stays hidden.
                codeRowLabel.setText(rowParts[2]);
                nameRowLabel.setOnClickListener(rowClickListener);
                allRowLabel.setOnClickListener(rowClickListener);
            }
          // Uses the same slot scheme as relayout, here for the two text columns.
          int altNr = 0; // altNr bepaal welke rij we met welk icoontje gelijk tekenen
          if (nameRowLabel.getVisibility() == View.VISIBLE) altNr++;
          if (allRowLabel.getVisibility() == View.VISIBLE) altNr++;

          int rowNr = 0; // rowNr hevat steeds het volgende op te bouwen rij nummer
          if (nameRowLabel.getVisibility() == View.VISIBLE) {
            rowNr++;
            ScreenLayoutHelper.layoutColumnText(
                    nameRowLabel,
                    screenWidth,
                    altNr,
                    1,
                    0,
                    layoutInfo
            );
          }
          if (allRowLabel.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutColumnText(
                    allRowLabel,
                    screenWidth,
                    altNr,
                    1,
                    rowNr,
                    layoutInfo
            );
          }
        } catch (Exception afmetenTableRowVoorLijstItem2) {
          // log
          reportError(
            afmetenTableRowVoorLijstItem2.getStackTrace(),
            "ACTgis_attributen_instellen-FNT_LVW_GAT_attributentabel_instellen",
            "",
            ""
          );
        }
          return rowView;
      }
  }


  /**
   * Classic-style variant with the same parsing, row filling and click wiring, but a different row
   * layout and no size or position computation.
   */
  public class NightAttributeTableAdapter extends ArrayAdapter<String> {
    public NightAttributeTableAdapter(Context context, int layoutResourceId, String[] webshopproducts) {
      super(context, layoutResourceId, webshopproducts);
    }
    @Override
    public View getDropDownView(int position, View cachedView, ViewGroup parent) {
      return getRowView(position, parent);
    }
    @Override
    public View getView(int position, View cachedView, ViewGroup parent) {
      return getRowView(position, parent);
    }

    public View getRowView(int position, final ViewGroup parent) {
      LayoutInflater inflater = getLayoutInflater();
      View rowView = inflater.inflate(R.layout.hlp_ati_rij_n, parent, false);

      rowParts = attributeListRows[position].split("\\|");

      try {
          TableLayout rowTable = (TableLayout) rowView.findViewById(R.id.TBL_RIJ_ATI);
          nameRowLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_ATI_attribuutnaam);
          nameRowLabel.setSingleLine(true);
          allRowLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_ATI_attribuutwaarde);
          allRowLabel.setSingleLine(true);
          codeRowLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_ATI_attribuutcode);
          codeRowLabel.setSingleLine(true);
          codeRowLabel.setVisibility(View.GONE);
          if (rowParts[0].length() >= 1) {
              // 6 : zet inhoud
              // 7 : zet de events
              nameRowLabel.setText(rowParts[0]);
              if (rowParts[1].length() < 1) {
                  allRowLabel.setText("");
              } else {
                  allRowLabel.setText(rowParts[1]);
              }
              codeRowLabel.setText(rowParts[2]);
              nameRowLabel.setOnClickListener(rowClickListener);
              allRowLabel.setOnClickListener(rowClickListener);
          }

      } catch (Exception afmetenTableRowVoorLijstItem2) {
          // log
          reportError(
                  afmetenTableRowVoorLijstItem2.getStackTrace(),
                  "ACTgis_attributen_instellen-FNT_LVW_GAT_attributentabel_instellen",
                  "",
                  ""
          );
      }

      return rowView;
  }


  }


  /**
   * Builds a GET request to the error collection script. It carries the app alias, the version
   * name, the stack trace elements joined by "~", the given source tag, the line and the error
   * number. Any exception while building it is swallowed, so reporting never reaches the caller.
   */
  public void reportError(
          StackTraceElement[] fouten,
          String bestandNaam,
          String lijnNr,
          String foutNr
  ) {
  // log fout
  try {
        StringBuilder melding = new StringBuilder();
        for(int l=0;l<fouten.length;l++)
            melding.append(fouten[l].toString()).append("~");
        PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        String versieString = pInfo.versionName;
        // The request runs on a background AsyncTask, and nothing waits for it.
        new ErrorReportTask().execute(
            Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+
            getResources().getString(R.string.STR_alias)+
            "&vs="+versieString+
            "&fm="+
            melding.toString()+
            "&fc="+
            bestandNaam+
            "&lc="+
            lijnNr+
            "&ip="+
            foutNr
        );
    } catch (Exception naarNlError) {
    }
  }
  /**
   * Only getInputStream is needed to send the request. The response is neither read nor closed,
   * and failures are only printed.
   */
  public class ErrorReportTask extends AsyncTask<String, Void, Void> {
    public Void doInBackground(String... urls) {
        try {
            URL scriptUrl = new URL(urls[0]);
            HttpURLConnection urlConnection = (HttpURLConnection) scriptUrl.openConnection();
            urlConnection.getInputStream();
        } catch (Exception toastError) {
            toastError.printStackTrace();
        }
      return null;
    }
    public void onPostExecute(Void result) {
      // NOps
    }
  }


  // ✅  gebruikersinterface ———————————————————————————————————

  public final View.OnClickListener rowClickListener = new View.OnClickListener() {

      // Finds the list position of the tapped label and opens the editor for that row of
      // attributeList. The positions match because attributeList is rebuilt from attributeListRows
      // in the same order.
      public void onClick(View v) {

          int position = allListView.getPositionForView(v);

          selectedAttribute = attributeList.get(position);
          attributeIntent = new Intent(getApplicationContext(), ACT_attribuut_invullen.class);
          attributeIntent.putExtra("attribuut", selectedAttribute);
          attributeIntent.putExtra("layoutinformatie", layoutInfo);
          startActivityForResult(attributeIntent, 1);
      }

  };

}
