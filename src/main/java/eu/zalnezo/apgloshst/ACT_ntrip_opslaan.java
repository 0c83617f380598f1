/*
 * Shows a save-file screen where the user picks a storage source from a spinner, sees the chosen
 * folder name and types a file name. onCreate reads the starting folder, source and cloud folders
 * and tokens from the launching intent, builds the spinner entries from a "~"-joined string, and
 * lays the screen out in one of two ways. In the classic style under one package, widths and
 * heights are fixed fractions of the shared Zalnezo_HST metrics; otherwise ScreenLayoutHelper
 * places each row from the layoutinformatie settings. Folder picks come back through
 * onActivityResult, which updates the stored folder and the label for the source selected at that
 * moment. On configuration changes, the wachtschermverversen flag makes herschaalacties rebuild
 * the spinner adapter while keeping the selection.
 */
package eu.zalnezo.apgloshst;

import app.util.SpinnerHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityButtonListener;
import app.listeners.ClickDispatcher;
import app.listeners.HideKeyboardOnDone;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;

import androidx.documentfile.provider.DocumentFile;

/**
 * Every field is public and is filled in onCreate. The LayoutParams fields are assigned only in
 * the classic branch, so instellenbreedtes depends on them being read first.
 */
public class ACT_ntrip_opslaan extends AppCompatActivity
{
  public static final int DEFAULT_STATE = 0;

  
  /**
   * Tree URI string for the local folder, taken from the "mapuri" extra. A string shorter than one
   * character means no folder, and both onCreate and the spinner listener then skip the
   * DocumentFile lookup.
   */
  public String mapUri;
  /**
   * Source name from the intent. It is compared with the spinner entries to preselect one, and
   * with "Dropbox" and "OneDrive" to choose the initial folder label.
   */
  public String opslagbron;
  /**
   * The folder and token for each cloud source start from the intent and are replaced when a
   * request-2 result arrives while that source is selected.
   */
  public String dropboxmap;
  public String dropboxtoken;
  public String onedrivemap;
  public String onedrivetoken;
  /**
   * Settings string passed to every ScreenLayoutHelper call. Values are read from it by key, such
   * as "beginhoogte".
   */
  public String layoutinformatie;
  /**
   * "~"-separated list of source names that onCreate splits into brnamen1.
   */
  public String brnamen_temp;
  
 
  /**
   * These are assigned only in the classic branch of onCreate, which sets their heights;
   * instellenbreedtes sets their widths.
   */
  public LinearLayout.LayoutParams anr_knop_opmaak;
  public LinearLayout.LayoutParams ok_knop_opmaak;
  public LinearLayout.LayoutParams ban_afb_opmaak;
  public LinearLayout.LayoutParams ban_lst_opmaak;
  public LinearLayout.LayoutParams mnm_afb_opmaak;
  public LinearLayout.LayoutParams bnm_afb_opmaak;
  
  
  public ImageButton okknop;
  public ImageButton anrknop;
  public EditText tekstvak;
    
  public TextView  titel;
  public TextView  mapnaam;
  public Intent  Einder;

  /**
   * The local folder currently chosen, either from mapUri or from a folder-picker result.
   */
  public Uri urisel;
  public TableRow TBR_NOS_bron;
  public RelativeLayout LLT_NOS_bron;
  public ImageView IMG_NOS_bron;
  public Spinner CBX_NOS_bron;
  public ImageView IMG_NOS_mapnaam;
  public ImageView IMG_NOS_bestandsnaam;
  public RelativeLayout LLT_NOS_mapnaam;
  public RelativeLayout LLT_NOS_bestandsnaam;
  public ScrollView LLT_NOS_scroller;
  public RelativeLayout LLT_NOS_inhoud;
  public RelativeLayout LLT_NOS_hoofd;
  /**
   * Spinner entries. Both row adapters index this array by position, so it must hold the same
   * items as the adapter it was passed to.
   */
  public String[] brnamen1;
    
    

  
  
  /**
   * Set by onConfigurationChanged so that the next herschaalacties rebuilds the spinner adapter.
   * Every herschaalacties call clears it, in either layout mode.
   */
  public Boolean wachtschermverversen = false;


  
  /**
   * Outside the classic style, this stacks the views top to bottom. hoogte starts at the
   * "beginhoogte" setting, and each row helper takes the current hoogte and returns the next one,
   * so the order of the calls sets the vertical order. Afterwards the content is placed in the
   * scroller. In classic mode it only clears the flag.
   */
  public void herschaalacties()
  {
    if (!this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
    {
      Display display = getWindowManager().getDefaultDisplay();
      int breedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutinformatie);
      int schermhoogte = ScreenLayoutHelper.getCenteredX(display, breedte);
      int hoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutinformatie, "beginhoogte"));
      // hoogte is not advanced by the title call, so the OK button is placed from beginhoogte as
      // well.
      ScreenLayoutHelper.layoutTitleView(titel, false, breedte, hoogte, layoutinformatie);
      hoogte = ScreenLayoutHelper.layoutPrimaryIconButton(okknop, breedte, hoogte, layoutinformatie);
      hoogte = ScreenLayoutHelper.layoutPrimaryIconButton(anrknop, breedte, hoogte, layoutinformatie);
      hoogte = ScreenLayoutHelper.layoutAlignedSpinnerRow(
          false,
          LLT_NOS_bron,
          IMG_NOS_bron,
          CBX_NOS_bron,
          breedte,
          hoogte,
          layoutinformatie,
          1,
          1,
          1,
          true
      );
      hoogte = ScreenLayoutHelper.layoutLabelRow(
          LLT_NOS_mapnaam,
          IMG_NOS_mapnaam,
          mapnaam,
          breedte,
          hoogte,
          layoutinformatie,
          1,
          1,
          1,
          true
      );
      hoogte = ScreenLayoutHelper.layoutLabelRow(
          LLT_NOS_bestandsnaam,
          IMG_NOS_bestandsnaam,
          tekstvak,
          breedte,
          hoogte,
          layoutinformatie,
          1,
          1,
          1,
          true
      );
      ScreenLayoutHelper.layoutCenteredScroll(
          LLT_NOS_inhoud,
          LLT_NOS_scroller,
          breedte,
          hoogte,
          schermhoogte,
          display,
          layoutinformatie
      );

      // The adapter is replaced so that rows are inflated again at the new width. The selected
      // position is saved first and restored afterwards so the chosen source survives the rebuild.
      if (wachtschermverversen) {
        int selectie = CBX_NOS_bron.getSelectedItemPosition();
        CBX_NOS_bron.setAdapter(new SizedRowAdapter(this, R.layout.hlp_rij, brnamen1));
        CBX_NOS_bron.setSelection(selectie);
      }
    }
    
    
    wachtschermverversen = false;
  }
  
  
  /**
   * Classic-only sizing. It must run after onCreate has read the LayoutParams fields, and it runs
   * again after each configuration change once Zalnezo_HST has the new metrics.
   */
  public void instellenbreedtes()
  {
    // All widths are fractions of Zalnezo_HST.screenWidth. For example, with breedNW at 1000 the title
    // is 650 wide, the buttons 300, the icons 250, and the spinner, folder label and file name box
    // 700 each.
    titel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
    anr_knop_opmaak.width = Math.round(Zalnezo_HST.screenWidth/100*30);
    ok_knop_opmaak.width = Math.round(Zalnezo_HST.screenWidth/100*30);
    ban_afb_opmaak.width = Math.round(Zalnezo_HST.screenWidth / 100*25);
    ban_lst_opmaak.width = Math.round(Zalnezo_HST.screenWidth / 100*70);
    mapnaam.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));
    mnm_afb_opmaak.width = Math.round(Zalnezo_HST.screenWidth/100*25);
    bnm_afb_opmaak.width = Math.round(Zalnezo_HST.screenWidth/100*25);
    tekstvak.setWidth(Math.round(Zalnezo_HST.screenWidth / 100*70));
  }
  
  /**
   * Results other than RESULT_OK are ignored. For request 2, a cloud source stores the returned
   * folder and token and then returns. A local selection parses the returned tree URI and persists
   * access to it, then falls through to the shared label update that request 3 also uses.
   */
  public void onActivityResult(int aanvraagcode, int resultaatcode, Intent gegevens)
  {
    super.onActivityResult(aanvraagcode, resultaatcode, gegevens);
    if (resultaatcode == Activity.RESULT_OK) 
    {
      if  (aanvraagcode == 2)// DropBox, OneDrive of gekozen map
      { 
        // The branch is chosen by the current spinner selection, not by anything in the returned
        // data.
        if (SpinnerHelper.isSelectedValue(CBX_NOS_bron, "DropBox")) 
        {
          dropboxmap = gegevens.getStringExtra("map");   
          dropboxtoken = gegevens.getStringExtra("dropboxtoken");
          mapnaam.setText(dropboxmap);
            return;
        }
        else if (SpinnerHelper.isSelectedValue(CBX_NOS_bron, "OneDrive")) 
        {
          onedrivemap = gegevens.getStringExtra("map");   
          onedrivetoken = gegevens.getStringExtra("onedrivetoken");
          mapnaam.setText(onedrivemap);
            return;
        }  
          else 
          {
            urisel = Uri.parse(gegevens.getStringExtra("urigeselecteerdemap"));

            // Only the read and write grant bits are kept from the result's flags, because
            // takePersistableUriPermission accepts only those modes.
            int takenmaskerurivlaggen = gegevens.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Persisting the grant keeps the folder accessible after the app restarts.
            getApplicationContext().getContentResolver().takePersistableUriPermission(urisel, takenmaskerurivlaggen);
          }
      }
      else if (aanvraagcode == 3 && resultaatcode == Activity.RESULT_OK) { urisel = gegevens.getData(); }
      else { return; }

      // Shared tail for a local folder from request 2 or 3: it shows the tree's display name as
      // the folder label.
      DocumentFile singleDoc = DocumentFile.fromTreeUri(getApplicationContext(), urisel);
      mapnaam.setText(singleDoc.getName());      
    }
  }
  
  
  @Override
  public void onBackPressed() {
    // super is not called, so Back only toggles the soft keyboard and does not close this screen.
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (imm != null) { imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY); }
  }  
  
  @Override
  public void onConfigurationChanged(Configuration nieuweconfiguratie) {
    super.onConfigurationChanged(nieuweconfiguratie); 
    
    // In the classic style, the shared metrics are refreshed from the new configuration and the
    // widths are recomputed. Both styles then go through herschaalacties with the rebuild flag
    // set.
    if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))      
    { 
        Zalnezo_HST.applyConfiguration(nieuweconfiguratie);
        instellenbreedtes();
    }
    wachtschermverversen = true;
    herschaalacties();
  }

  
  @Override
  public void onCreate(Bundle OPG) 
  {  
    // Order matters here. The layout is chosen first because the two layouts expose different
    // container types. Views are then found and filled, sizes are applied, listeners are attached,
    // and herschaalacties runs last, once every field it uses is bound.
    super.onCreate(OPG); 
    
    if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))      
    {
      setContentView(R.layout.act_ntrip_opslaan_n);

      TBR_NOS_bron = (TableRow) findViewById(R.id.TBR_NOS_bron);
    }
    else 
    {
      setContentView(R.layout.act_ntrip_opslaan);

      // In this layout, the id TBR_NOS_bron refers to a RelativeLayout rather than a TableRow.
      LLT_NOS_bron = (RelativeLayout) findViewById(R.id.TBR_NOS_bron);
      LLT_NOS_mapnaam = (RelativeLayout) findViewById(R.id.LLT_NOS_mapnaam);
      LLT_NOS_bestandsnaam = (RelativeLayout) findViewById(R.id.LLT_NOS_bestandsnaam);
      LLT_NOS_hoofd = (RelativeLayout) findViewById(R.id.LLT_NOS_hoofd);
        LLT_NOS_scroller = findViewById(R.id.LLT_NOS_scroller);
        LLT_NOS_inhoud = findViewById(R.id.LLT_NOS_inhoud);
    }


    Einder = getIntent();   
    Einder.getStringExtra("laagnamen");
    Einder.getStringExtra("lagen");
    mapUri = Einder.getStringExtra("mapuri");
    opslagbron = Einder.getStringExtra("opslagbron");
    dropboxmap = Einder.getStringExtra("dropboxmap");
    dropboxtoken = Einder.getStringExtra("dropboxtoken");
      onedrivemap = Einder.getStringExtra("onedrivemap");
      onedrivetoken = Einder.getStringExtra("onedrivetoken");
    layoutinformatie = Einder.getStringExtra("layoutinformatie");
    tekstvak = (EditText) findViewById(R.id.TBX_NOS_bestandsnaamwaarde);
    titel = (TextView) findViewById(R.id.LBL_NOS_titel);
    
    mapnaam = (TextView) findViewById(R.id.LBL_NOS_mapnaam);
    // The folder label starts from the source the caller passed. A local source with an empty
    // mapUri leaves the label as the layout defines it.
    if (opslagbron.equals("Dropbox")) 
      { mapnaam.setText(dropboxmap); }
      else if (opslagbron.equals("OneDrive")) { mapnaam.setText(onedrivemap); }
    else 
    {
      if (mapUri.length() >= 1)
      {
        urisel = Uri.parse(mapUri);
        DocumentFile singleDoc = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(mapUri));
        mapnaam.setText(singleDoc.getName());
      }
    }

      // The source row stays visible for one package only. Otherwise, the row belonging to the
      // current layout is set to GONE (8) and takes no space.
      if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard")) { ;  }
      else if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) { TBR_NOS_bron.setVisibility(8); }
    else { LLT_NOS_bron.setVisibility(8); }
    okknop = (ImageButton) findViewById(R.id.BTN_NOS_ok);
    anrknop = (ImageButton) findViewById(R.id.BTN_NOS_annuleren);    
    IMG_NOS_bestandsnaam = (ImageView) findViewById(R.id.IMG_NOS_bestandsnaam);
    IMG_NOS_mapnaam = (ImageView) findViewById(R.id.IMG_NOS_mapnaam);
    CBX_NOS_bron = (Spinner) findViewById(R.id.CBX_NOS_bronwaarde);
    IMG_NOS_bron = (ImageView) findViewById(R.id.IMG_NOS_bron);
    
    titel.setText(getResources().getString(R.string.STR_bestand_opslaan));

    
    // The local name is always the first entry. DropBox is added for one package, and OneDrive is
    // added for two packages on Android O or later. For example, the first package on API 26 gets
    // "<local>~DropBox~OneDrive", which gives three entries.
    brnamen_temp = getResources().getString(R.string.STR_lokaal);
    if  (this.getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard"))       brnamen_temp+="~DropBox";
    if  (this.getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard") || this.getApplicationContext().getPackageName().equals("eu.zalnezo.vgrailgpsmaatvoering")) 
    { 
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { brnamen_temp+="~OneDrive"; };
      }    
    brnamen1 = brnamen_temp.split("\\~");
      // The classic style uses the plain row adapter; every other style uses the sized one.
      if  (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))      
        CBX_NOS_bron.setAdapter(new SimpleRowAdapter(this, R.layout.hlp_rij, brnamen1));
       else CBX_NOS_bron.setAdapter(new SizedRowAdapter(this, R.layout.hlp_rij, brnamen1));
      
    tekstvak.setText("");
    tekstvak.setHint(getResources().getString(R.string.STR_bestandsnaam));
    // Preselects the entry whose text equals opslagbron. If none matches, the spinner stays on its
    // first entry, the local source.
    for (int i=0; i<CBX_NOS_bron.getCount(); i++) 
    {
      if (CBX_NOS_bron.getItemAtPosition(i).toString().equals(opslagbron)) { CBX_NOS_bron.setSelection(i); }
    }    

    if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))      
    {
      anr_knop_opmaak = (LinearLayout.LayoutParams) anrknop.getLayoutParams();
      ok_knop_opmaak = (LinearLayout.LayoutParams) okknop.getLayoutParams();
      ban_afb_opmaak = (LinearLayout.LayoutParams) IMG_NOS_bron.getLayoutParams();
      ban_lst_opmaak = (LinearLayout.LayoutParams) CBX_NOS_bron.getLayoutParams();
      mnm_afb_opmaak = (LinearLayout.LayoutParams) IMG_NOS_mapnaam.getLayoutParams();
      bnm_afb_opmaak = (LinearLayout.LayoutParams) IMG_NOS_bestandsnaam.getLayoutParams();
      
      // Text sizes and heights are rounded from the shared values in Zalnezo_HST. These apply only
      // to the classic theme.
      titel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
      mapnaam.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
      anr_knop_opmaak.height = (int)Math.round(Zalnezo_HST.rowHeight);
      ok_knop_opmaak.height = (int)Math.round(Zalnezo_HST.rowHeight);
      bnm_afb_opmaak.height = (int)Math.round(Zalnezo_HST.rowHeight);
      mnm_afb_opmaak.height = (int)Math.round(Zalnezo_HST.rowHeight);
      tekstvak.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
      ban_afb_opmaak.height = (int)Math.round(Zalnezo_HST.rowHeight);
      ban_lst_opmaak.height = (int)Math.round(Zalnezo_HST.rowHeight)+4;      

      instellenbreedtes();
    }
    else 
    { 
        if  (this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
            Zalnezo_HST.layoutStyle.equals("modern");
      ScreenLayoutHelper.applyBackground(LLT_NOS_hoofd, layoutinformatie);
    }

    
      // Taps on the folder label, editor actions in the file-name box, and the OK and Cancel
      // buttons are each handled by a listener object that receives this activity.
      ActivityButtonListener bronnaam_ok_OCL; bronnaam_ok_OCL = new ActivityButtonListener(this, 5);
      HideKeyboardOnDone bronnaam_ok_OEAL; bronnaam_ok_OEAL = new HideKeyboardOnDone(this, 2);
    MultiClickListener bestandsLys_anl_OBLHL = new MultiClickListener(this, 8);
      ClickDispatcher bestandsLys_ok_OBCL = new ClickDispatcher(this, 5);

      mapnaam.setOnClickListener(bronnaam_ok_OCL);
      tekstvak.setOnEditorActionListener(bronnaam_ok_OEAL);
      okknop.setOnClickListener(bestandsLys_ok_OBCL);
      anrknop.setOnClickListener(bestandsLys_anl_OBLHL);
    // Switching the source updates the folder label. The local case parses mapUri again, so urisel
    // returns to the folder the caller passed.
    CBX_NOS_bron.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
    {
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int bronwaarde, long id) 
      {
        if (SpinnerHelper.isSelectedValue(CBX_NOS_bron,"DropBox")) {
          mapnaam.setText(dropboxmap);
        }
        else if (SpinnerHelper.isSelectedValue(CBX_NOS_bron,"OneDrive")) {
          mapnaam.setText(onedrivemap);
        } else {
          if (mapUri.length() < 1) { return; }
          else {
              // Any exception from parsing or the DocumentFile lookup leaves the label as it was.
              try {
                  urisel = Uri.parse(mapUri);
                  DocumentFile singleDoc;
                  singleDoc = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(mapUri));
                  mapnaam.setText(singleDoc.getName());
              } catch (Exception e) { }
          }
        }
      }
      public void onNothingSelected(AdapterView<?> parentView) { }
    });
    
    
    // The three containers are looked up again here, for both layouts, before the first
    // herschaalacties pass.
    LLT_NOS_hoofd = (RelativeLayout) findViewById(R.id.LLT_NOS_hoofd);
      LLT_NOS_scroller = findViewById(R.id.LLT_NOS_scroller);
      LLT_NOS_inhoud = findViewById(R.id.LLT_NOS_inhoud);
    herschaalacties();
  }
  
  /**
   * Inflates the menu resource. onPrepareOptionsMenu returns true so the menu is shown unchanged.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.menu_act_lagen_exporteren, menu); return true; }

  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) { return true; }  
  
  
  /**
   * Used outside the classic style. Every call ignores convertView and inflates a fresh row, which
   * is used both for the closed spinner and for the drop-down. The text comes from brnamen1, and
   * the sizing follows layoutinformatie and the current screen width.
   */
  public class SizedRowAdapter extends ArrayAdapter<String> {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
          return createRowView(position, parent);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          return createRowView(position, parent);
      }

      public SizedRowAdapter(
            Context context,
            int textViewResourceId,
            String[] objects) {
        super(context, textViewResourceId, objects);
      }

      public View createRowView(int position, ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        View row = inflater.inflate(R.layout.hlp_rij, parent, false);

        TextView label = row.findViewById(R.id.RIJ_HLP_rij);
        RelativeLayout LLT_Elementrij = row.findViewById(R.id.RIJ_HLP_alles);
        View RIJ_HLP_lijn = row.findViewById(R.id.RIJ_HLP_lijn);

        // An empty entry keeps the default text of the row layout.
        if (brnamen1[position].length() >= 1) {
          label.setText(brnamen1[position]);
        }

        // The width is computed again for every row, so rows follow the current orientation after
        // the adapter is rebuilt.
        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutinformatie);
        int fontSize = n_2.a(layoutinformatie, "knophoogte", 10, 12, screenWidth);
        ScreenLayoutHelper.layoutSeparatorRow(LLT_Elementrij, RIJ_HLP_lijn, label, fontSize, layoutinformatie);

        return row;
      }
    }
  

  /**
   * Classic-style variant. It inflates the hlp_rij_n layout and sets only the label text, with no
   * sizing.
   */
  public class SimpleRowAdapter extends ArrayAdapter<String> {
      @Override
      public View getDropDownView(int position, View convertView, ViewGroup parent) {
          return createRowView(position, parent);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          return createRowView(position, parent);
      }

      public SimpleRowAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
      }

      public View createRowView(int position, ViewGroup parent) {
        LayoutInflater inflater = getLayoutInflater();
        View row = inflater.inflate(R.layout.hlp_rij_n, parent, false);

        TextView label = row.findViewById(R.id.RIJ_HLP_rij);

        if (brnamen1[position].length() >= 1) {
          label.setText(brnamen1[position]);
        }

        return row;
      }
    }

}
