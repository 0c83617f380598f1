/*
 * Shows the import settings screen for one file: its name, a layer method choice, an origin
 * choice, x and y coordinates that are visible only when the origin is not the label, and a
 * checkable list of layers. Each screen first checks whether a specific package is installed and
 * whether Zalnezo_HST.layoutStyle is "klassiek", and picks between two layouts and adapter sets on
 * that result. onCreate restores both spinner choices from activity preferences and starts a
 * regeneration through a wait screen and a background thread. Layer rows live in rows and rowItems
 * as "name|ja" or "name|nee" strings. rowClickListener flips a row's flag, and updateLayout
 * positions every widget from layoutInfo in the non-classic layout.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import eu.zalnezo.nestleon2go.R;


import executor.MultiTaskRunnable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.listeners.ActivityButtonListener2;
import checks.PackageChecker;
import app.listeners.BackClickListener;
import app.listeners.ClickHandler4;
import app.listeners.ClickHandler5;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_instellingen_inlezen_3dt extends AppCompatActivity {
 public static final int defaultFlag = 0;
 /**
  * Set by onConfigurationChanged and cleared at the end of each updateLayout, so the spinner
  * adapters are rebuilt only on the first layout pass after a configuration change.
  */
 public Boolean needsRefresh = false;
 public Boolean initialized = true;
 public Intent launchIntent;
 /**
  * Layout settings string from the launching intent; it is passed to every ScreenLayoutHelper call
  * and forwarded to the wait screen.
  */
 public String layoutInfo;
 public TextView titleView, xCoordValue, yCoordValue, fileNameValue;
 public ImageView fileNameIcon, yCoordIcon, layerMethodIcon, originIcon, nameIcon, xCoordIcon;
 public ListView layerListView;
 public ImageButton okButton, cancelButton;
 public ImageButton selectionButton;
 public Spinner originSpinner, layerMethodSpinner;
 public CheckBox rowCheckBox;
 public TextView layerNameView;
 public RelativeLayout mainLayout, rowTable, fileNameLayout, xCoordLayout, yCoordLayout, layerMethodLayout;
 public RelativeLayout originLayout, selectionLayout;
 public RelativeLayout contentLayout;
 public TableRow xCoordRow;
 public TableRow yCoordRow;
 public ScrollView scrollView;
 public LinearLayout.LayoutParams cancelButtonParams;
 public LinearLayout.LayoutParams okButtonParams;
 public LinearLayout.LayoutParams nameIconParams;
 public LinearLayout.LayoutParams layerMethodIconParams;
 public LinearLayout.LayoutParams originIconParams;
 public LinearLayout.LayoutParams fileNameIconParams;
 public LinearLayout.LayoutParams xCoordIconParams;
 public LinearLayout.LayoutParams yCoordIconParams;
 public LinearLayout.LayoutParams selectionButtonParams;
 /**
  * Layer rows as "name|flag" strings, where the flag is "ja" or "nee"; rowClickListener replaces
  * this list with a rebuilt copy rather than editing entries in place.
  */
 public ArrayList<String> rows;
 /**
  * rowItems is the array form of rows that the layer adapters index by position; labelItems and
  * objectItems each hold the two texts shown by the spinners.
  */
 public String[] rowItems, labelItems, objectItems;
 public String fileName;
 public String uri;
 public InputStream inputStream;
 public String pendingValue;
 public SharedPreferences preferences;

 @Override
 public void onCreate(Bundle P_BDL) {
  super.onCreate(P_BDL);
  // Classic branch: only this layout has the TableRow coordinate rows, and the non-classic
  // RelativeLayout fields stay null, so every later visibility change repeats this same test to
  // pick the right set of fields.
  if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
   setContentView(R.layout.act_instellingen_inlezen_3dt_n);
   xCoordRow = (TableRow) findViewById(R.id.TBR_II3_xcoordinaat);
   yCoordRow = (TableRow) findViewById(R.id.TBR_II3_ycoordinaat);
  }
  else {
   setContentView(R.layout.act_instellingen_inlezen_3dt);
   fileNameLayout=(RelativeLayout)findViewById(R.id.LLT_II3_bestandsnaam);
   layerMethodLayout=(RelativeLayout)findViewById(R.id.LLT_II3_laagmethode);
   originLayout=(RelativeLayout)findViewById(R.id.LLT_II3_oorsprong);
   xCoordLayout=(RelativeLayout)findViewById(R.id.LLT_II3_xcoordinaat);
   yCoordLayout=(RelativeLayout)findViewById(R.id.LLT_II3_ycoordinaat);
   selectionLayout=(RelativeLayout)findViewById(R.id.LLT_II3_selectie);
   mainLayout = (RelativeLayout) findViewById(R.id.LLT_II3_hoofd);
   scrollView = (ScrollView) findViewById(R.id.LLT_II3_scroller);
   contentLayout = (RelativeLayout) findViewById(R.id.LLT_II3_inhoud);
  }
  // The intent extras "uri", "bestand" and "layoutinformatie" supply the source to regenerate, the
  // name shown on screen and the layout settings.
  launchIntent = getIntent();
  uri=launchIntent.getStringExtra("uri");
  fileName=launchIntent.getStringExtra("bestand");
  layoutInfo = launchIntent.getStringExtra("layoutinformatie");
  titleView = (TextView) findViewById(R.id.LBL_II3_titel);
  fileNameValue = (TextView) findViewById(R.id.LBL_II3_bestandsnaamwaarde);
  fileNameValue.setSingleLine(true);
  fileNameValue.setText(fileName);
  titleView.setText(getResources().getString(R.string.STR_instellingen_3dt));
  layerMethodSpinner = (Spinner) findViewById(R.id.CBX_II3_laagmethode);
  originSpinner = (Spinner) findViewById(R.id.CBX_II3_oorsprongbron);
  xCoordValue = (TextView) findViewById(R.id.LBL_II3_xcoordinaatwaarde);
  yCoordValue = (TextView) findViewById(R.id.LBL_II3_ycoordinaatwaarde);
  // Both coordinates start at "0" each time the screen is created; only onActivityResult changes
  // them afterwards.
  xCoordValue.setText("0");
  yCoordValue.setText("0");
  fileNameIcon = (ImageView) findViewById(R.id.IMG_II3_bestandsnaam);
  xCoordIcon = (ImageView) findViewById(R.id.IMG_II3_xcoordinaat);
  nameIcon = (ImageView) findViewById(R.id.IMG_II3_naam);
  yCoordIcon = (ImageView) findViewById(R.id.IMG_II3_ycoordinaat);
  originIcon = (ImageView) findViewById(R.id.IMG_II3_oorsprongbron);
  layerMethodIcon = (ImageView) findViewById(R.id.IMG_II3_laagmethode);
  // Two resource strings are joined with "|" and split again, giving a two-element array as long
  // as neither string itself contains "|".
  labelItems = (getResources().getString(R.string.STR_label)+"|"+getResources().getString(R.string.STR_schrijven)).split("\\|");
  objectItems=(getResources().getString(R.string.STR_objecten)+"|"+getResources().getString(R.string.STR_lagen)).split("\\|");
  if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
   originSpinner.setAdapter(new ClassicLabelAdapter(this,R.layout.hlp_rij,labelItems));
   layerMethodSpinner.setAdapter(new ClassicLabelAdapter(this,R.layout.hlp_rij,objectItems));
  }
  else {
   originSpinner.setAdapter(new LabelAdapter(this,R.layout.hlp_rij,labelItems));
   layerMethodSpinner.setAdapter(new ObjectTypeAdapter(this,R.layout.hlp_rij,objectItems));
  }
  // getPreferences gives preferences private to this activity, so the stored choices are not
  // shared with other screens.
  preferences = getPreferences(MODE_PRIVATE);
  // Any stored value other than "label" counts as the write choice, and a missing key falls back
  // to "label", which hides the coordinate rows.
  String oorsprong=preferences.getString("oorsprongbron","label");
  if(oorsprong.equals("label")) {
   oorsprong=getResources().getString(R.string.STR_label);
   if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
    xCoordRow.setVisibility(View.GONE);
    yCoordRow.setVisibility(View.GONE);
   }
   else {
    xCoordLayout.setVisibility(View.GONE);
    yCoordLayout.setVisibility(View.GONE);
   }
  }
  else {
   oorsprong=getResources().getString(R.string.STR_schrijven);
   if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
    xCoordRow.setVisibility(View.VISIBLE);
    yCoordRow.setVisibility(View.VISIBLE);
   }
   else {
    xCoordLayout.setVisibility(View.VISIBLE);
    yCoordLayout.setVisibility(View.VISIBLE);
   }
  }
  // Selects the spinner item whose text equals the restored choice; if none matches, the spinner
  // keeps its default position.
  for(int i=0;i<originSpinner.getCount();i=i+1) {
   if(originSpinner.getItemAtPosition(i).toString().equals(oorsprong)) originSpinner.setSelection(i);
  }
  // The stored method picks which regeneration to start, so opening the screen already launches
  // the wait screen and a background job for uri.
  String laagmethode=preferences.getString("laagmethode","objecten");
  if(laagmethode.equals("objecten")) {
   laagmethode=getResources().getString(R.string.STR_objecten);
   regenerateObjects(uri);
  }
  else {
   laagmethode=getResources().getString(R.string.STR_lagen);
   regenerateLayers(uri);
  }
  for(int i=0;i<layerMethodSpinner.getCount();i=i+1) {
   if(layerMethodSpinner.getItemAtPosition(i).toString().equals(laagmethode)) layerMethodSpinner.setSelection(i);
  }
  selectionButton = (ImageButton) findViewById(R.id.BTN_II3_selectie);
  layerListView = (ListView) findViewById(R.id.LVW_II3_lagentabel);
  okButton = (ImageButton) findViewById(R.id.BTN_II3_ok);
  cancelButton = (ImageButton) findViewById(R.id.BTN_II3_annuleren);
  // In the classic layout, sizes come from shared Zalnezo_HST values instead of layoutInfo, and
  // updateLayout leaves this layout alone.
  if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
   cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
   okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
   fileNameIconParams = (LinearLayout.LayoutParams) fileNameIcon.getLayoutParams();
   xCoordIconParams = (LinearLayout.LayoutParams) xCoordIcon.getLayoutParams();
   yCoordIconParams = (LinearLayout.LayoutParams) yCoordIcon.getLayoutParams();
   originIconParams = (LinearLayout.LayoutParams) originIcon.getLayoutParams();
   layerMethodIconParams = (LinearLayout.LayoutParams) layerMethodIcon.getLayoutParams();
   selectionButtonParams = (LinearLayout.LayoutParams) selectionButton.getLayoutParams();
   nameIconParams = (LinearLayout.LayoutParams) nameIcon.getLayoutParams();
   // The classic layout sizes its widgets from shared values in Zalnezo_HST, rounded to whole
   // pixels.
   fileNameValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
   titleView.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
   selectionButtonParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   cancelButtonParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   okButtonParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   fileNameIconParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   xCoordIconParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   yCoordIconParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   layerMethodIconParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   originIconParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   nameIconParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
   // Must run after the LayoutParams fields above are read, because it writes widths into those
   // same objects.
   applyLayoutWidths();
  }
  else {
   if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern")) {
   }
   // The non-classic background is drawn from layoutInfo; the widgets are positioned later by
   // updateLayout.
   ScreenLayoutHelper.applyBackground(mainLayout,layoutInfo);
  }
  // Changing the origin shows the coordinate rows for any choice other than the label text and
  // hides them for the label.
  originSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
   @Override
   public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    if(originSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_label))) {
     if(PackageChecker.isInstalled(ACT_instellingen_inlezen_3dt.this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
      xCoordRow.setVisibility(View.GONE);
      yCoordRow.setVisibility(View.GONE);
     }
     else {
      xCoordLayout.setVisibility(View.GONE);
      yCoordLayout.setVisibility(View.GONE);
     }
    }
    else {
     if(PackageChecker.isInstalled(ACT_instellingen_inlezen_3dt.this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
      xCoordRow.setVisibility(View.VISIBLE);
      yCoordRow.setVisibility(View.VISIBLE);
     }
     else {
      xCoordLayout.setVisibility(View.VISIBLE);
      yCoordLayout.setVisibility(View.VISIBLE);
     }
    }
    // Positions are recomputed after the visibility change, because the rows below the coordinates
    // are placed by the running height in updateLayout.
    updateLayout();
   }
   public void onNothingSelected(AdapterView<?> adapterView) {
   }
  });
  layerMethodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
   @Override
   public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    // The choice is compared by its displayed text, so the objects path runs only when the text
    // equals STR_objecten and every other item regenerates layers.
    if(layerMethodSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_objecten))) {
     regenerateObjects(uri);
    }
    else {
     regenerateLayers(uri);
    }
    updateLayout();
   }
   public void onNothingSelected(AdapterView<?> adapterView) {
   }
  });
  // The numeric arguments are passed unchanged to each listener's constructor together with this
  // activity.
  selectionButton.setOnClickListener(new MultiClickListener(this,5));
  okButton.setOnClickListener(new ClickHandler4(this,5));
  cancelButton.setOnClickListener(new ActivityButtonListener2(this,4));
  xCoordValue.setOnClickListener(new BackClickListener(this,4));
  yCoordValue.setOnClickListener(new ClickHandler5(this,4));
  // First layout pass after all views, adapters and listeners exist.
  updateLayout();
 }
 // toggles the "ja"/"nee" selection flag of the clicked layer row and rebuilds the list
 public final View.OnClickListener rowClickListener = new View.OnClickListener() {
  @Override
  public void onClick(View P_VUE) {
   // getPositionForView returns the list position of the clicked checkbox's row, and that index is
   // the only row whose flag is flipped.
   int rij=layerListView.getPositionForView(P_VUE);
   ArrayList<String> rijen = new ArrayList<String>();
   String [] ruwerij;
   String nieuwerij;
   for (int i=0;i<rows.size();i=i+1) {
    nieuwerij=rows.get(i);
    // Every row must contain "|" with a flag after it; a row without one throws when index 1 is
    // read.
    ruwerij=nieuwerij.split("\\|");
    if(i==rij) {
     // For example, "Walls|ja" becomes "Walls|nee", and any flag other than "ja" becomes "ja".
     if(ruwerij[1].equals("ja")) {
      nieuwerij=ruwerij[0]+"|nee";
     }
     else {
      nieuwerij=ruwerij[0]+"|ja";
     }
    }
    rijen.add(nieuwerij);
   }
   rows = rijen;
   // A new adapter is built from the copied array so the list shows the new flags, and
   // setSelection keeps the toggled row in view.
   rowItems = rijen.toArray(new String[0]);
   if(PackageChecker.isInstalled(ACT_instellingen_inlezen_3dt.this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
    layerListView.setAdapter(new ClassicLayerRowAdapter(getApplicationContext(), R.layout.hlp_ii3_rij,rowItems));
   }
   else {
    layerListView.setAdapter(new LayerRowAdapter(getApplicationContext(), R.layout.hlp_ii3_rij,rowItems));
   }
   layerListView.setSelection(rij);
   // Relaid because the rebuilt list also goes through the list-bar sizing in updateLayout.
   updateLayout();
  }
 };
 @Override
 public boolean onCreateOptionsMenu(Menu P_MNU) {
  getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_agl, P_MNU);
  return true;
 }
 @Override
 public boolean onPrepareOptionsMenu(Menu P_MNU) {
  // Returning true with no changes shows the inflated menu as it is each time.
  return true;
 }
 public void updateLayout() {
  int positiehoogte;
  // The classic layout does no positioning here; only needsRefresh is reset below.
  if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
  }
  else {
   int RegelNummer,HoofdRegel;
   Display scherm=getWindowManager().getDefaultDisplay();
   // RegelNummer is the usable width for this layout and HoofdRegel the horizontal offset that
   // centres it on the display; both feed every placement below.
   RegelNummer=ScreenLayoutHelper.getScreenWidth(getApplicationContext(),scherm,layoutInfo);
   HoofdRegel=ScreenLayoutHelper.getCenteredX(scherm,RegelNummer);
   // Integer.parseInt throws NumberFormatException if the "beginhoogte" setting is missing or not
   // numeric.
   positiehoogte=Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo,"beginhoogte"));
   // The title is placed at the start height, but its return value is not used, so the OK button
   // starts at that same height.
   ScreenLayoutHelper.layoutTitleView(titleView,false,RegelNummer,positiehoogte,layoutInfo);
   // Each call places one widget at positiehoogte and returns the height for the next one, so the
   // order of these calls is the top-to-bottom order on screen.
   positiehoogte=ScreenLayoutHelper.layoutPrimaryIconButton(okButton,RegelNummer,positiehoogte,layoutInfo);
   positiehoogte=ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton,RegelNummer,positiehoogte,layoutInfo);
   positiehoogte=ScreenLayoutHelper.layoutLabelRow(fileNameLayout,fileNameIcon,fileNameValue,RegelNummer,positiehoogte,layoutInfo,1,1,1,true);
   positiehoogte=ScreenLayoutHelper.layoutAlignedSpinnerRow(false,layerMethodLayout,layerMethodIcon,layerMethodSpinner,RegelNummer,positiehoogte,layoutInfo,1,1,1,true);
   positiehoogte=ScreenLayoutHelper.layoutAlignedSpinnerRow(false,originLayout,originIcon,originSpinner,RegelNummer,positiehoogte,layoutInfo,1,1,1,true);
   positiehoogte=ScreenLayoutHelper.layoutLabelRow(xCoordLayout,xCoordIcon,xCoordValue,RegelNummer,positiehoogte,layoutInfo,1,1,1,true);
   positiehoogte=ScreenLayoutHelper.layoutLabelRow(yCoordLayout,yCoordIcon,yCoordValue,RegelNummer,positiehoogte,layoutInfo,1,1,1,true);
   positiehoogte=ScreenLayoutHelper.layoutHeadingBar(selectionLayout,RegelNummer,positiehoogte,layoutInfo);
   // hulp1 counts the visible cells of the selection row and hulp is the column being filled; with
   // both visible, the button gets column 0 and the name icon column 1 of 2, and with only the
   // icon visible it gets column 0 of 1.
   int hulp1=0;
   if(selectionButton.getVisibility()==View.VISIBLE) hulp1=hulp1+1;
   if(nameIcon.getVisibility()==View.VISIBLE) hulp1=hulp1+1;
   int hulp=0;
   if(selectionButton.getVisibility()==View.VISIBLE) {
    ScreenLayoutHelper.placeTransparentButton(selectionButton,RegelNummer,hulp1,1,hulp,layoutInfo);
    hulp=hulp+1;
   }
   if(nameIcon.getVisibility()==View.VISIBLE) {
    ScreenLayoutHelper.layoutSquareIcon(nameIcon,RegelNummer,hulp1,1,hulp,layoutInfo);
   }
   // rowItems.length sizes the list bar, so rowItems must already hold the current rows whenever
   // this branch runs.
   positiehoogte=ScreenLayoutHelper.layoutListBar(layerListView,rowItems.length,RegelNummer,positiehoogte,layoutInfo);
   ScreenLayoutHelper.layoutCenteredScroll(contentLayout,scrollView,RegelNummer,positiehoogte,HoofdRegel,scherm,layoutInfo);
   if(needsRefresh) {
    // After a configuration change, both spinner adapters are replaced so their rows are built
    // again for the new width, and each spinner's selected position is saved and restored around
    // the swap.
    int index=layerMethodSpinner.getSelectedItemPosition();
    layerMethodSpinner.setAdapter(new ObjectTypeAdapter(this, R.layout.hlp_rij, objectItems));
    layerMethodSpinner.setSelection(index);
    index=originSpinner.getSelectedItemPosition();
    originSpinner.setAdapter(new LabelAdapter(this, R.layout.hlp_rij, labelItems));
    originSpinner.setSelection(index);
   }
  }
  // Cleared in both branches, so a refresh request is used by at most one layout pass.
  needsRefresh=false;
 }
 /**
  * All widths are percentages of Zalnezo_HST.screenWidth; for example, with kE at 1080, the title gets
  * 1080/100*65 = 702 and each icon gets 270.
  */
 public void applyLayoutWidths() {
  // widths of textviews
  fileNameValue.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));
  titleView.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
  // button widths
  cancelButtonParams.width=Math.round(Zalnezo_HST.screenWidth/100*30);
  okButtonParams.width=Math.round(Zalnezo_HST.screenWidth/100*30);
  // icon widths
  fileNameIconParams.width=Math.round(Zalnezo_HST.screenWidth/100*25);
  xCoordIconParams.width=Math.round(Zalnezo_HST.screenWidth/100*25);
  yCoordIconParams.width=Math.round(Zalnezo_HST.screenWidth/100*25);
  originIconParams.width=Math.round(Zalnezo_HST.screenWidth/100*25);
  layerMethodIconParams.width=Math.round(Zalnezo_HST.screenWidth/100*25);
  // The selection button and the name icon share one row in updateLayout, so their 7 and 93
  // percent add up to the full width.
  selectionButtonParams.width=Math.round(Zalnezo_HST.screenWidth/100*7);
  nameIconParams.width=Math.round(Zalnezo_HST.screenWidth/100*93);
 }
 @Override
 public void onConfigurationChanged(Configuration P_CFG) {
  super.onConfigurationChanged(P_CFG);
  if(PackageChecker.isInstalled(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
   // In the classic layout, the shared size values are refreshed from the new configuration first,
   // so applyLayoutWidths reads the updated screen width.
   Zalnezo_HST.applyConfiguration(P_CFG);
   applyLayoutWidths();
  }
  // Set before updateLayout, so the non-classic pass below also rebuilds the spinner adapters.
  needsRefresh=true;
  updateLayout();
 }
 // reports an error stack trace to the error collection service in the background
 public void asynkFout(StackTraceElement [] p_foutstack, String p_truukcode, String p_regel, String p_extra) {
  // Sends the report as a single request: opening the connection and asking for its input stream
  // issues the GET, and the response body is not read.
  class as_fout extends AsyncTask<String, Void, Void> {
   @Override
   public Void doInBackground(String... P_URL_en_parameter) {
    HttpURLConnection urlConnection=null;
    try {
     java.net.URL url=new URL(P_URL_en_parameter[0]);
     urlConnection=(HttpURLConnection) url.openConnection();
     InputStream inputStream=urlConnection.getInputStream();
    }
    catch(Exception e) {
     e.printStackTrace();
    }
    return null;
   }
   @Override
   public void onPostExecute(Void lege_waarde) {
   }
  }
  try {
   StringBuilder foutstack=new StringBuilder();
   String vs = "";
   // Each frame is followed by "~", so a trace of two frames A and B becomes "A~B~".
   for(int i=0;i<p_foutstack.length;i=i+1) {
    foutstack.append(p_foutstack[i].toString());
    foutstack.append("~");
   }
   PackageInfo info;
   // versionName comes from the installed package, so the report carries the running version.
   info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
   vs = info.versionName;
   String URI="";
   URI=Zalnezo_HST.cFNTwebadreslic()+"error/";
   // The query carries the alias string, the version, the joined trace, the caller code, the stage
   // marker and the extra value, in that order.
   String parameters="collect.php?sf="+getResources().getString(R.string.STR_alias)+"&vs="+vs+"&fm="+foutstack.toString()+"&fc="+p_truukcode+"&lc="+p_regel+"&ip="+p_extra;
   // The request runs on the AsyncTask background thread, so the calling UI code does not wait for
   // the network.
   new as_fout().execute(URI+parameters);
  }
  catch(Exception e) {
  }
 }
 /**
  * Classic layer list rows: each call inflates a new row instead of reusing the recycled view, and
  * it writes the row's checkbox and name into the activity's shared rowCheckBox and layerNameView
  * fields.
  */
 public class ClassicLayerRowAdapter extends ArrayAdapter<String> {
  public ClassicLayerRowAdapter(Context P_CTX, int p_RESID, String [] P_TXT) {
   super(P_CTX,p_RESID,P_TXT);
  }
  @Override
  public View getDropDownView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  @Override
  public View getView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  public View theSuperrijBuilder(int position, ViewGroup P_PARENT) {
   View row = getLayoutInflater().inflate(R.layout.hlp_ii3_rij_n, P_PARENT, false);
   String [] rijdelen=null;
   // vsub records how far the build got; it is sent as the line argument of asynkFout, so a report
   // shows which stage threw.
   String vsub="a0";
   try {
    if(vsub.equals("a0")) {
     vsub="b1";
     rowCheckBox = (CheckBox)row.findViewById(R.id.CBX_RIJ_II3_selectie);
    }
    if(vsub.equals("b1")) {
     vsub="b3";
     layerNameView = (TextView)row.findViewById(R.id.LBL_RIJ_II3_laagnaam);
    }
    if(vsub.equals("b3")) {
     rijdelen = rowItems[position].split("\\|");
     vsub="c";
    }
    if(vsub.equals("c")) {
     // A row whose name is empty stays as inflated, with no text set and no click listener.
     if(rijdelen[0].length()>=1) {
      // The stage moves to "f" before the flag is read, so a row without "|" is reported as
      // failing at "f".
      vsub="f";
      layerNameView.setText(rijdelen[0]);
      // The checkbox is toggled only when its state differs from the flag, which leaves it checked
      // exactly for "ja".
      if(rijdelen[1].equals("ja")) {
       if(!rowCheckBox.isChecked()) {
        rowCheckBox.toggle();
       }
      }
      else {
       if(rowCheckBox.isChecked()) {
        rowCheckBox.toggle();
       }
      }
      // All rows share the single rowClickListener, which finds the clicked row through the list
      // position of the view.
      rowCheckBox.setOnClickListener(rowClickListener);
     }
    }
   }
   catch (Exception foutmelding) {
    ACT_instellingen_inlezen_3dt.this.asynkFout(foutmelding.getStackTrace(),"ACT_instellingen_inlezen_3dt-"+"FNT_lagentabel_instellen",vsub,"");
   }
   return row;
  }
 }
 public class ClassicLabelAdapter extends ArrayAdapter<String> {
  public ClassicLabelAdapter(Context P_CTX, int p_RESID, String [] P_TXT) {
   super(P_CTX,p_RESID,P_TXT);
  }
  @Override
  public View getDropDownView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  @Override
  public View getView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  public View theSuperrijBuilder(int position, ViewGroup P_PARENT) {
   View row = getLayoutInflater().inflate(R.layout.hlp_rij_n, P_PARENT, false);
   // The text is taken from the activity's labelItems by position, not from the adapter's own
   // array.
   if(labelItems[position].length()>=1) {
    ((TextView)row.findViewById(R.id.RIJ_HLP_rij)).setText(labelItems[position]);
   }
   return row;
  }
 }
 public class LayerRowAdapter extends ArrayAdapter<String> {
  public LayerRowAdapter(Context P_CTX, int p_RESID, String [] P_TXT) {
   super(P_CTX,p_RESID,P_TXT);
  }
  @Override
  public View getDropDownView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  @Override
  public View getView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  /**
   * Non-classic layer rows: the same stage markers as the classic adapter, plus a first stage that
   * measures the width and lays out the divider line.
   */
  public View theSuperrijBuilder(int position, ViewGroup P_PARENT) {
   View row = getLayoutInflater().inflate(R.layout.hlp_ii3_rij, P_PARENT, false);
   String [] rijdelen=null;
   String vsub="a";
   try {
    // Stays 0 if the first stage is skipped; otherwise it holds the width that the cell placements
    // below use.
    int regelnummer=0;
    if (vsub.equals("a")) {
     vsub="b";
     rowTable = (RelativeLayout)row.findViewById(R.id.TBL_RIJ_II3);
     Display scherm=getWindowManager().getDefaultDisplay();
     regelnummer=ScreenLayoutHelper.getScreenWidth(ACT_instellingen_inlezen_3dt.this.getApplicationContext(),scherm,layoutInfo);
     View lijn=row.findViewById(R.id.RIJ_II3_lijn);
     ScreenLayoutHelper.layoutDividerLine(rowTable,lijn,regelnummer,layoutInfo);
    }
    if (vsub.equals("b")) {
     vsub="b1";
     rowCheckBox = (CheckBox)row.findViewById(R.id.CBX_RIJ_II3_selectie);
    }
    if (vsub.equals("b1")) {
     vsub="b3";
     layerNameView = (TextView)row.findViewById(R.id.LBL_RIJ_II3_laagnaam);
    }
    if (vsub.equals("b3")) {
     rijdelen = rowItems[position].split("\\|");
     vsub="c";
    }
    if (vsub.equals("c")) {
     if (rijdelen[0].length()>=1) {
      vsub="f";
      layerNameView.setText(rijdelen[0]);
      if (rijdelen[1].equals("ja")) {
       if (!rowCheckBox.isChecked()) {rowCheckBox.toggle();}
      }
      else {
       if(rowCheckBox.isChecked()) {rowCheckBox.toggle();}
      }
      rowCheckBox.setOnClickListener(rowClickListener);
     }
    }
    // aantal counts the visible cells and hulp is the column index, so a visible checkbox takes
    // column 0 and the name the next column.
    int aantal=0;
    if (rowCheckBox.getVisibility()==View.VISIBLE) aantal=aantal+1;
    if (layerNameView.getVisibility()==View.VISIBLE) aantal=aantal+1;
    int hulp=0;
    if (rowCheckBox.getVisibility()==View.VISIBLE) {
     ScreenLayoutHelper.layoutCheckBoxTile(rowCheckBox,regelnummer,aantal,1,hulp,layoutInfo);
     hulp++;
    }
    if (layerNameView.getVisibility()==View.VISIBLE) {
     ScreenLayoutHelper.layoutColumnText(layerNameView,regelnummer,aantal,1,hulp,layoutInfo);
    }
   }
   catch (Exception foutmelding) {
    // Any failure, including one in the cell placement after stage "f", is reported with the last
    // stage reached, and the partly built row is still returned.
    ACT_instellingen_inlezen_3dt.this.asynkFout(foutmelding.getStackTrace(),"ACT_instellingen_inlezen_3dt-"+"FNT_lagentabel_instellen",vsub,"");
   }
   return row;
  }
 }
 public class LabelAdapter extends ArrayAdapter<String> {
  public LabelAdapter(Context P_CTX, int p_RESID, String [] P_TXT) {
   super(P_CTX,p_RESID,P_TXT);
  }
  @Override
  public View getDropDownView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  @Override
  public View getView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  public View theSuperrijBuilder(int position, ViewGroup P_PARENT) {
   View row = getLayoutInflater().inflate(R.layout.hlp_rij, P_PARENT, false);
   TextView rij=(TextView)row.findViewById(R.id.RIJ_HLP_rij);
   RelativeLayout tabelrij=(RelativeLayout)row.findViewById(R.id.RIJ_HLP_alles);
   View lijn=row.findViewById(R.id.RIJ_HLP_lijn);
   // The row text comes from labelItems by position; an empty entry leaves the inflated text
   // unchanged.
   if(labelItems[position].length()>=1) {
    rij.setText(labelItems[position]);
   }
   Display scherm=getWindowManager().getDefaultDisplay();
   // The width is measured again for every row, so rows built after a configuration change use the
   // new width.
   int regelnummer=ScreenLayoutHelper.getScreenWidth(ACT_instellingen_inlezen_3dt.this.getApplicationContext(),scherm,layoutInfo);
   ScreenLayoutHelper.layoutSeparatorRow(tabelrij,lijn,rij,n_2.a(layoutInfo,"knophoogte",10,12,regelnummer),layoutInfo);
   return row;
  }
 }
 public class ObjectTypeAdapter extends ArrayAdapter<String> {
  public ObjectTypeAdapter(Context P_CTX, int p_RESID, String [] P_TXT) {
   super(P_CTX,p_RESID,P_TXT);
  }
  @Override
  public View getDropDownView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  @Override
  public View getView(int position, View P_VUE, ViewGroup P_PARENT) {
   return theSuperrijBuilder(position,P_PARENT);
  }
  public View theSuperrijBuilder(int position, ViewGroup P_PARENT) {
   View row = getLayoutInflater().inflate(R.layout.hlp_rij, P_PARENT, false);
   TextView rij=(TextView)row.findViewById(R.id.RIJ_HLP_rij);
   RelativeLayout tabelrij=(RelativeLayout)row.findViewById(R.id.RIJ_HLP_alles);
   View lijn=row.findViewById(R.id.RIJ_HLP_lijn);
   // Same as LabelAdapter, except that the row text comes from objectItems.
   if(objectItems[position].length()>=1) {
    rij.setText(objectItems[position]);
   }
   Display scherm=getWindowManager().getDefaultDisplay();
   int regelnummer=ScreenLayoutHelper.getScreenWidth(ACT_instellingen_inlezen_3dt.this.getApplicationContext(),scherm,layoutInfo);
   ScreenLayoutHelper.layoutSeparatorRow(tabelrij,lijn,rij,n_2.a(layoutInfo,"knophoogte",10,12,regelnummer),layoutInfo);
   return row;
  }
 }
 public void regenerateLayers(String bestandsnaam) {
  // The shared wait-screen flag and title are set before the wait screen is started, and the
  // regeneration then runs on a new thread that is given this activity, the file and task code 2.
  Zalnezo_HST.waitScreenActive=true;
  Zalnezo_HST.waitScreenTitle=getResources().getString(R.string.STR_regenereren);
  Intent nieuweIntent;
  nieuweIntent=new Intent(getApplicationContext(),ACT_wachtscherm.class);
  nieuweIntent.putExtra("titel",getResources().getString(R.string.STR_regenereren));
  nieuweIntent.putExtra("advertentie",Zalnezo_HST.advertisement);
  nieuweIntent.putExtra("layoutinformatie",layoutInfo);
  startActivity(nieuweIntent);
  new Thread(new MultiTaskRunnable(this,bestandsnaam, 2)).start();
 }
 public void regenerateObjects(String bestandsnaam) {
  // Same steps as regenerateLayers: shared wait-screen state, the wait screen itself, and a
  // background MultiTaskRunnable with code 2.
  Zalnezo_HST.waitScreenActive=true;
  Zalnezo_HST.waitScreenTitle=getResources().getString(R.string.STR_regenereren);
  Intent nieuweIntent;
  nieuweIntent=new Intent(getApplicationContext(),ACT_wachtscherm.class);
  nieuweIntent.putExtra("titel",getResources().getString(R.string.STR_regenereren));
  nieuweIntent.putExtra("advertentie",Zalnezo_HST.advertisement);
  nieuweIntent.putExtra("layoutinformatie",layoutInfo);
  startActivity(nieuweIntent);
  new Thread(new MultiTaskRunnable(this, bestandsnaam, 2)).start();
 }
 // the back key only toggles the soft keyboard; it does not close the screen
 @Override
 public void onBackPressed() {
  InputMethodManager inputManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
  if (inputManager != null) {
   // A show flag of 0 with HIDE_IMPLICIT_ONLY toggles the keyboard; a keyboard opened explicitly
   // is not closed by this call.
   inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }
 }
 @Override
 public void onActivityResult(int requestCode, int resultCode, Intent data) {
  String vraag, antwoord;
  super.onActivityResult(requestCode,resultCode,data);
  // Only successful results are handled; a cancelled result leaves both coordinates as they were.
  if(resultCode==RESULT_OK) {
   switch (requestCode) {
    case 26: {
     // Request 26 expects extras "gevraagd" and "waarde"; data and the "gevraagd" extra must be
     // non-null, or equals throws.
     vraag=data.getStringExtra("gevraagd");
     antwoord=data.getStringExtra("waarde");
     // Only a question equal to the x coordinate text updates x, and any other question writes its
     // answer into the y value.
     if(vraag.equals(getResources().getString(R.string.STR_xcoordinaat))) {
      xCoordValue.setText(antwoord);
     }
     else {
      yCoordValue.setText(antwoord);
     }
     break;
    }
   }
  }
 }
}
