/*
 * Lets the user pick a stored block, set its scale and fill in its attribute values, with a guided
 * walkthrough mode and a classic or modern layout. On creation it reads the intent extras and
 * writes two fixed block files through FileHelper. It then lists the .bkl files of the bks folder
 * in the block spinner and wires the listeners. Choosing a block parses its XML for ATTDEF
 * attribute names, merges them with the values already in Dabl, and rebuilds the attribute spinner
 * and table. Dabl's text is the shared state: name*value*e triples that the block listener, the
 * menu's change action and showAttributeTable all read and rewrite. The package-name and
 * layoutStyle checks decide which views exist, so many view fields are only set in one of the two
 * layouts.
 */
package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.emoji2.text.m_2;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityClickListener2;
import app.listeners.EditorActionListener2;
import app.listeners.EditorActionListener3;
import app.listeners.FileHelper;
import app.listeners.OkClickListener;
import app.listeners.ScreenLayoutHelper;
import app.util.ActionClickListener2;
import app.util.AppHelpers;

/**
 * Most state lives in public fields shared by the methods, the inner adapters and the anonymous
 * listeners. Loop counters such as u, padL, i and j are fields too, so a method that uses one must
 * not run another that uses the same counter in the middle of its loop.
 */
public class ACT_blok extends androidx.appcompat.app.AppCompatActivity {

   public static final int DEFAULT_FLAT_VALUE                   = 0;

   // VARIABELEN platbestanden laden
   public String[]                  AttributeNaarray;           // bevat de gesorteerde namen van de attributen
   public String                    newPointFlag;                       // bevat of er een nieuw punt geplaatst wordt
   public Intent                    nlev_intent;                // de intent waarmee de activiteit gestart is
   public String                    pointNumber;                // bevat het nummer in de puntenlijst van het punt
   public String                    datBlok;                    // bevat de naam van het blok
   public String                    attrData;                   // bevat de attribuutgegevens
   public String                    pttnr;                      // bevat het toetsnummer
   public String                    ElementenLijst;             // bevat de ingelezen lijst met blokken
   /**
    * Holds only the split of the last string given to showAttributeTable, which overwrites it on
    * every call.
    */
   public String[]                  datAIT;                     // bevat de attribuutgegevens gesplitst op *
   public String                    AttributenLijst;            // bevat de attribuutnamen gescheiden door ~
   public String                    AttributenLijn;             // bevat de attribuutnamen uit het blokbestand gescheiden door *
   public String[]                  attribuutNamen;             // bevat de attribuutnamen uit het blokbestand
   public String[]                  datAttributen;              // bevat de attributengegevens gesplitst op *
   public int                       u;                          // altijd bruikbare lus-teller
   public int                       padL;                       // lus-teller over de attributengegevens
   public int                       fs;                         // bevat de positie van de punt in de bestandsnaam
   public String                    fileext;                    // de extensie van het bestand
   public String                    bestandsnaam;               // bestandsnaam van het gekozen blok
   public String                    InhoudAttribuut;            // bevat de naam van een attribuut
   /**
    * Each entry is one table row of the form name*value. onCreate starts it as a single empty
    * string so that applyLayout can read its length before any block is chosen.
    */
   public String[]                  datTabel;                   // bevat de gegevens nodig voor vullen attributentabel
   public int                       attributenteller;           // bevat het aantal gevonden attributen
   public Boolean                   Gevonden;                   // bevat true als laatst gezocht attribuut bestaat
   public int                       aantalWijzigingen;          // telt het aantal keren dat de attributen opnieuw opgebouwd zijn
   public int                       dz;                         // het aantal blokken
   public String[]                  blockNaaray;                // bevat de gesorteerde bloknamen
   public StringBuilder             alternatieveblokLijn;       // bevat de bloknamen gescheiden door ~
   public StringBuilder             InhoudTabel;                // bevat de opgebouwde attributengegevens
   public StringBuilder             attrNaarray;                // bevat de attribuutnamen gescheiden door ~
   public StringBuilder             inhoud;                     // bevat de attribuutnamen uit het blokbestand
   public String                    cbsel;                      // bevat attribuutnaam vanuit attribuutcombobox
   public String                    wtEnabled;                  // bevat walkthrough aan of uit
   public int                       wtkey;                      // bevat walk through stap
   public String                    datInstellingen;            // bevat de layoutinformatie
   /**
    * Set by onConfigurationChanged and consumed and cleared by applyLayout, which then rebuilds
    * both spinner adapters.
    */
   public Boolean                   refreshLists = false;       // bevat true als lijsten met attribuutnamen en bloknamen ververst moeten worden
   public Intent                    deleteIntent;               // intent voor het verwijderen van blokken

   // Variabelen voor XML bestanden
   public DocumentBuilderFactory    docBFactory;                // Het XML-document
   public DocumentBuilder           docBuilder;
   public Document                  doc;
   public NodeList                  rootChildNodes;             // wortelknopen
   public Element                   rootElement;                // het wortelelement
   public Element                   blokElement;
   public NodeList                  blokNodes;                  // de blokknopen
   public NodeList                  KindNode2;                  // de knopen die binnen een de-knoop vallen
   public String                    blokNodeName;               // de naam van de blokknoop
   public String                    nodeName;                   // de naam van de knoop
   public String                    blokNodeEind;               // de inhoud van de knoop
   public int                       i;                          // altijd bruikbare lus-teller
   public int                       j;                          // altijd bruikbare lus-teller
   public String                    Oud;                        // de vorige sleutel zonder spaties
   public String                    gkey;                       // de huidige sleutel
   public Boolean                   volgWaarde;                 // wisselt tussen sleutel en waarde
   public Boolean                   inAttdef;                   // bevat true binnen een ATTDEF

   // Variabelen voor het layout
   public LinearLayout.LayoutParams PRMspCBXatribuutnaam;
   public LinearLayout.LayoutParams PRMspCBXblknaam;
   public LinearLayout.LayoutParams PRMibIMGattributendata;
   public LinearLayout.LayoutParams PRMibIMGattributennaam;
   public LinearLayout.LayoutParams PRMibIMBboliconen;
   public LinearLayout.LayoutParams PRMibIMGschaal;
   public LinearLayout.LayoutParams PRMibIMGtabelattribuut;
   public LinearLayout.LayoutParams PRMibIMGtabelinhoud;
   public LinearLayout.LayoutParams PRMtbTBXattribuutdata;
   public LinearLayout.LayoutParams PRMtbTBXbolombsch;
   public LinearLayout.LayoutParams PRMbtBTNok;
   public LinearLayout.LayoutParams PRMbtBTNcancel;

   /**
    * Joins every stack frame into one string and adds the app's version name and the caller's tags
    * to the error address as query parameters. It hands the URL to ErrorReportTask, so the network
    * request stays off the UI thread. Any exception in here, for example a failed package lookup,
    * is swallowed, so reporting an error cannot throw into the caller.
    */
   public void reportError(StackTraceElement[] mFM, String mFC, String mLC, String mIP) {
      try {
         StringBuilder melding = new StringBuilder();
         // Each frame is followed by "~": the frames "a.b(X.java:1)" and "c.d(Y.java:2)" become
         // "a.b(X.java:1)~c.d(Y.java:2)~", trailing tilde included.
         for (int fmlus = 0; fmlus < mFM.length; fmlus++) {
            melding.append(mFM[fmlus].toString()).append("~");
         }
         PackageInfo mPInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
         String version = mPInfo.versionName;
         // sf carries R.string.STR_alias, vs the version name, fm the joined frames, fc the
         // caller's tag, and lc and ip the last two arguments, which every call in this class
         // passes as empty strings.
         new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + version + "&fm=" + melding.toString() + "&fc=" + mFC + "&lc=" + mLC + "&ip=" + mIP);
      } catch (Exception ignored) {}
   }

   /**
    * One-shot background GET. Only urls[0] is used and nothing is handed back to the UI thread.
    */
   public class ErrorReportTask extends AsyncTask<String, Void, Void> {
      @Override
      protected Void doInBackground(String... urls) {
         try {
            URL url = new URL(urls[0]);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            // Asking for the input stream is what makes HttpURLConnection send the request. The
            // response itself is never read or closed here.
            urlConnection.getInputStream();
         } catch (Exception e) {
            // A failed request is only printed. There is no retry and the user is not told.
            e.printStackTrace();
         }

         return null;
      }

      @Override
      protected void onPostExecute(Void result) { }
   }

   // WALKTROUGH
   public void enableControls() {

      // Undoes the lock set by updateWalkThrough. It writes "0" to disableLabel, which
      // onPrepareOptionsMenu checks, and calls invalidateOptionsMenu so the menu is prepared again
      // without the disabling step. Then it re-enables both buttons, both spinners and both edit
      // fields.
      try {
         disableLabel.setText("0");

         this.invalidateOptionsMenu();
         Dab.setEnabled(true);
         Dk.setEnabled(true);
         CBX_attribuutnaam.setEnabled(true);
         CBX_bloknaam.setEnabled(true);
         Dadit.setEnabled(true);
         Dsedit.setEnabled(true);

      } catch (Exception FOUT) {
         // The tag string identifies this method in the error report. Exceptions here come mostly
         // from views that were not looked up in the current layout.
         reportError(FOUT.getStackTrace(), "ACT_blok-FNT_functionaliteit_aanzetten", "", "");
      }
   }

   // VERGROTINGSMECHANISME
   public ScrollView         DaScroller;
   public RelativeLayout     DeLayout;                 // Bevat het scrollende deel van het scherm
   public RelativeLayout     DeLayoutHoofd;            // Bevat het gehele scherm
   public TextView           Dabl;                     // bevat de attribuutgegevens
   public TextView           Dalbl;                    // bevat de titel
   public Spinner            CBX_attribuutnaam;        // bevat attribuutnamen
   public Spinner            CBX_bloknaam;             // bevat bloknamen
   public EditText           Dadit;                    // bevat attribuutwaarde
   public EditText           Dsedit;                   // bevat schaal
   public ListView           tekOpZi;                  // bevat de attributentabel
   public ImageView          attrValueImage;

   /**
    * Classic layout only. It sets widths as fixed shares of Zalnezo_HST.screenWidth on the
    * LayoutParams objects captured in onCreate, so it must not run before onCreate has filled
    * those fields. With a screen width of 1000, the spinners and text boxes get 700, the row icons
    * 250, the two table header icons 480 and 470, and the OK and cancel buttons 300 each.
    */
   public void resizeViews() {

      WT_params.width                     = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
      WT_sluiten_params.width             = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
      WT_titel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
      WT_tekst.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
      // This second assignment replaces the 20 percent width set a few lines above, so the close
      // button ends at one tenth of the screen width, 100 for a width of 1000.
      WT_sluiten_params.width             = Math.round(Zalnezo_HST.screenWidth / 10);

      // The attribute text spans the full width, while the title leaves about a third of the row
      // free.
      Dabl.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 100));
      Dalbl.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));

      PRMbtBTNcancel.width                = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
      PRMbtBTNok.width                    = Math.round(Zalnezo_HST.screenWidth / 100 * 30);

      PRMspCBXatribuutnaam.width          = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
      PRMspCBXblknaam.width               = Math.round(Zalnezo_HST.screenWidth / 100 * 70);

      PRMibIMGattributendata.width        = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
      PRMibIMGattributennaam.width        = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
      PRMibIMBboliconen.width             = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
      PRMibIMGschaal.width                = Math.round(Zalnezo_HST.screenWidth / 100 * 25);

      PRMibIMGtabelattribuut.width        = Math.round(Zalnezo_HST.screenWidth / 100 * 48);
      PRMibIMGtabelinhoud.width           = Math.round(Zalnezo_HST.screenWidth / 100 * 47);

      PRMtbTBXattribuutdata.width         = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
      PRMtbTBXbolombsch.width             = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
   }

   // DATASET LADEN
   @SuppressLint("InflateParams")
   public class  AttributeNameAdapter extends ArrayAdapter<String>
   {

      /**
       * Row adapter for the modern attribute-name spinner. It reads its texts from the
       * AttributeNaarray field by position, not from the list handed to ArrayAdapter, so the array
       * passed in must be that same field, as every caller here does.
       */
      public AttributeNameAdapter(Context context, int resource, String[] tekst)
      {
         super(context, resource, tekst);
      }

      @Override
      public View getView(int position, View convertView, @NonNull ViewGroup parent)
      {
         // A new row is inflated on every call and convertView is not reused, which the ViewHolder
         // lint suppression covers.
         LayoutInflater inflater = getLayoutInflater();
         @SuppressLint("ViewHolder") final View rijLayout = inflater.inflate(R.layout.hlp_rij, parent, false);

         TextView Tekstrij1 = rijLayout.findViewById(R.id.RIJ_HLP_rij);
         RelativeLayout rijAlles = rijLayout.findViewById(R.id.RIJ_HLP_alles);
         View rijLijn = rijLayout.findViewById(R.id.RIJ_HLP_lijn);

         // Blank entries keep the layout's default text. One example is the single "" that
         // splitting an empty list leaves behind.
         if (AttributeNaarray[position].length() >= 1)
         {
            Tekstrij1.setText(AttributeNaarray[position]);
         }

         // Row sizing goes through ScreenLayoutHelper, with a height value derived from the
         // "knophoogte" setting in datInstellingen and the screen width. This is why the rows
         // follow the same layout information as the rest of the screen.
         Display Scherm = getWindowManager().getDefaultDisplay();
         int SchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), Scherm, datInstellingen);
         ScreenLayoutHelper.layoutSeparatorRow(rijAlles, rijLijn, Tekstrij1, androidx.fragment.app.n_2.a(datInstellingen, "knophoogte", 10, 12, SchermBreedte), datInstellingen);

         return rijLayout;
      }

      /**
       * The open drop-down uses the same row as the closed spinner, so both look alike.
       */
      @Override
      public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
      {
         return getView(position, convertView, parent);
      }

   }
   @SuppressLint("InflateParams")
   public class  BlockNameAdapter extends ArrayAdapter<String>
   {

      /**
       * Same as AttributeNameAdapter, but it reads from blockNaaray and serves the modern block
       * spinner.
       */
      public BlockNameAdapter(Context context, int resource, String[] tekst)
      {
         super(context, resource, tekst);
      }

      @Override
      public View getView(int position, View convertView, @NonNull ViewGroup parent)
      {
         LayoutInflater inflater = getLayoutInflater();
         @SuppressLint("ViewHolder") final View rijLayout = inflater.inflate(R.layout.hlp_rij, parent, false);

         TextView Tekstrij1 = rijLayout.findViewById(R.id.RIJ_HLP_rij);
         RelativeLayout rijAlles = rijLayout.findViewById(R.id.RIJ_HLP_alles);
         View rijLijn = rijLayout.findViewById(R.id.RIJ_HLP_lijn);

         // An empty block list splits to one empty entry, which shows as a row without text.
         if (blockNaaray[position].length() >= 1)
         {
            Tekstrij1.setText(blockNaaray[position]);
         }

         Display Scherm = getWindowManager().getDefaultDisplay();
         int SchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), Scherm, datInstellingen);
         ScreenLayoutHelper.layoutSeparatorRow(rijAlles, rijLijn, Tekstrij1, androidx.fragment.app.n_2.a(datInstellingen, "knophoogte", 10, 12, SchermBreedte), datInstellingen);

         return rijLayout;
      }

      @Override
      public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
      {
         return getView(position, convertView, parent);
      }

   }
   @SuppressLint("InflateParams")
   public class  AttributeAdapter extends ArrayAdapter<String>
   {

      /**
       * Two-column table row for tekOpZi. Each datTabel entry is name*value, as built by
       * showAttributeTable, and only the first two of the layout's ten columns are kept.
       */
      public AttributeAdapter(Context context, int resource, String[] tekst)
      {
         super(context, resource, tekst);
      }

      @Override
      public View getView(int position, View convertView, @NonNull ViewGroup parent)
      {
         LayoutInflater inflater = getLayoutInflater();
         @SuppressLint("ViewHolder") final View rijLayout = inflater.inflate(R.layout.hlp_ait_rij, parent, false);

         // For example, "NAAM*Jan" gives kolommen ["NAAM", "Jan"].
         String[] kolommen = datTabel[position].split("\\*");

         try {

            TextView Tekstvk1 = rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom1); Tekstvk1.setSingleLine(true);
            // The "~e~" marker is stripped before HLP_BST_bestandsfuncties turns the stored text
            // into readable form.
            Tekstvk1.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(kolommen[0].replace("~e~", "")));
            TextView Tekstvk2 = rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom2); Tekstvk2.setSingleLine(true);
            Tekstvk2.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(kolommen[1].replace("~e~", "")));

            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom3)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom4)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom5)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom6)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom7)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom8)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom9)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom10)).setVisibility(View.GONE);


         } catch (Exception FOUT) {

            // This tag is passed unchanged to reportError. An entry without a second field, like
            // the single empty entry datTabel starts with, arrives here through an index
            // exception, and the row is returned with whatever was set before the exception.
            reportError(FOUT.getStackTrace(), "ACT_instellingen_inlezen_csv-FNT_LVW_IC2_tekstregels_instellen", "", "");
         }

         return rijLayout;
      }

      @Override
      public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
      {
         return getView(position, convertView, parent);
      }

   }
   @SuppressLint("InflateParams")
   public class  ClassicAttributeAdapter extends ArrayAdapter<String>
   {

      /**
       * Classic-layout version of AttributeAdapter. It uses the hlp_ait_rij_n row, and its parsing
       * is the same.
       */
      public ClassicAttributeAdapter(Context context, int resource, String[] tekst)
      {
         super(context, resource, tekst);
      }

      @Override
      public View getView(int position, View convertView, @NonNull ViewGroup parent)
      {
         LayoutInflater inflater = getLayoutInflater();
         @SuppressLint("ViewHolder") final View rijLayout = inflater.inflate(R.layout.hlp_ait_rij_n, parent, false);

         String[] kolommen = datTabel[position].split("\\*");

         try {

            TextView Tekstvk1 = rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom1); Tekstvk1.setSingleLine(true);
            Tekstvk1.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(kolommen[0].replace("~e~", "")));
            TextView Tekstvk2 = rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom2); Tekstvk2.setSingleLine(true);
            Tekstvk2.setText(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(kolommen[1].replace("~e~", "")));

            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom3)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom4)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom5)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom6)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom7)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom8)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom9)).setVisibility(View.GONE);
            ((TextView) rijLayout.findViewById(R.id.LBL_RIJ_AIT_kolom10)).setVisibility(View.GONE);


         } catch (Exception FOUT) {

            reportError(FOUT.getStackTrace(), "ACT_instellingen_inlezen_csv-FNT_LVW_IC2_tekstregels_instellen", "", "");
         }

         return rijLayout;
      }

      @Override
      public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
      {
         return getView(position, convertView, parent);
      }

   }
   @SuppressLint("InflateParams")
   public class  ClassicAttributeNameAdapter extends ArrayAdapter<String>
   {

      /**
       * Classic attribute-name row. It shows the plain text from AttributeNaarray without
       * ScreenLayoutHelper sizing, since the classic layout sizes its views from Zalnezo_HST
       * instead.
       */
      public ClassicAttributeNameAdapter(Context context, int resource, String[] tekst)
      {
         super(context, resource, tekst);
      }

      @Override
      public View getView(int position, View convertView, @NonNull ViewGroup parent)
      {
         LayoutInflater inflater = getLayoutInflater();
         @SuppressLint("ViewHolder") final View rijLayout = inflater.inflate(R.layout.hlp_rij_n, parent, false);

         TextView Tekstrij1 = rijLayout.findViewById(R.id.RIJ_HLP_rij);

         if (AttributeNaarray[position].length() >= 1)
         {
            Tekstrij1.setText(AttributeNaarray[position]);
         }


         return rijLayout;
      }

      @Override
      public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
      {
         return getView(position, convertView, parent);
      }

   }
   @SuppressLint("InflateParams")
   public class  ClassicBlockNameAdapter extends ArrayAdapter<String>
   {

      /**
       * Classic block-name row. It mirrors ClassicAttributeNameAdapter but reads from blockNaaray.
       */
      public ClassicBlockNameAdapter(Context context, int resource, String[] tekst)
      {
         super(context, resource, tekst);
      }

      @Override
      public View getView(int position, View convertView, @NonNull ViewGroup parent)
      {
         LayoutInflater inflater = getLayoutInflater();
         @SuppressLint("ViewHolder") final View rijLayout = inflater.inflate(R.layout.hlp_rij_n, parent, false);

         TextView Tekstrij1 = rijLayout.findViewById(R.id.RIJ_HLP_rij);

         if (blockNaaray[position].length() >= 1)
         {
            Tekstrij1.setText(blockNaaray[position]);
         }


         return rijLayout;
      }

      @Override
      public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent)
      {
         return getView(position, convertView, parent);
      }

   }

   // bouwt de rijen van de attributentabel op uit de naam en waarde van elk drietal naam*waarde*e
   public void showAttributeTable(String AttrVoorTabel)
   {
      // The input is triples of the form name*value*e. For example, "NAAM*Jan*e*NR*5*e" splits
      // into six parts: i=0 adds "NAAM*Jan", i=3 adds "&NR*5", and datTabel becomes ["NAAM*Jan",
      // "NR*5"].
      datAIT = AttrVoorTabel.split("\\*");

      StringBuilder tabelInhoud = new StringBuilder();

      // The i + 1 bound makes sure a value exists before it is read, so a trailing name without a
      // value is dropped. Empty input leaves tabelInhoud empty and datTabel a single "".
      for (int i = 0; i + 1 < datAIT.length; i = i + 3)
      {
         if (tabelInhoud.toString().length() >= 1) { tabelInhoud.append("&"); }
         tabelInhoud.append(datAIT[i]);
         tabelInhoud.append("*");
         tabelInhoud.append(datAIT[i + 1]);
      }

      // Rows are joined with '&' and then split on it, so names and values must not contain '&' or
      // '*', or the rows and columns would shift.
      datTabel = tabelInhoud.toString().split("\\&");

      // The classic table adapter is used only for the classic style in the checked package. Every
      // other case uses the modern adapter.
      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      {
         ArrayAdapter<String> da = new ClassicAttributeAdapter(getApplicationContext(), R.layout.hlp_apl_rij, datTabel); tekOpZi.setAdapter(da);
      } else
      {
         ArrayAdapter<String> da = new AttributeAdapter(getApplicationContext(), R.layout.hlp_apl_rij, datTabel); tekOpZi.setAdapter(da);
      }
   }

   /**
    * Rebuilds the block spinner from the files in filesDir/bks. It first writes two fixed block
    * files through FileHelper. It then collects the name, without extension, of each .bkl file not
    * on the exclusion list, sorts the names, picks the classic or modern adapter and reselects
    * datBlok if it is present. It runs from onCreate and again after a successful delete.
    */
   public void loadBlockList()
   {

      // ElementenLijst is also sent to the delete screen, so it must hold only the '~'-joined
      // names from this scan.
      ElementenLijst = ""; // altijd weer bewust lege lijst
      dz = 0;

      alternatieveblokLijn = new StringBuilder();

      // maak blokken beschikbaar
      FileHelper.writeBookmarkFile(getApplicationContext(), "Zalnezo",
              "<it>" + "\r\n" + "<d8>0</d8>" + "\r\n"
                      + "<d2>Apglos</d2>" + "\r\n" + "<d10>0.0</d10>" + "\r\n"
                      + "<d20>0.0</d20>" + "\r\n" + "<d30>0.0</d30>" + "\r\n"
                      + "<d3>Apglos</d3>" + "\r\n" + "<d1>Apglos</d1>"
                      + "\r\n" + "<de>" + "\r\n" + "<dee>  0</dee>"
                      + "\r\n" + "<dee>TEXT</dee>" + "\r\n"
                      + "<dee>  5</dee>" + "\r\n"
                      + "<dee>?*lednah*?0</dee>" + "\r\n"
                      + "<dee>330</dee>" + "\r\n"
                      + "<dee>?*lednah*?1</dee>" + "\r\n"
                      + "<dee>100</dee>" + "\r\n"
                      + "<dee>AcDbEntity</dee>" + "\r\n"
                      + "<dee>  8</dee>" + "\r\n" + "<dee>0</dee>"
                      + "\r\n" + "<dee>100</dee>" + "\r\n"
                      + "<dee>AcDbText</dee>" + "\r\n"
                      + "<dee> 10</dee>" + "\r\n"
                      + "<dee>0.0</dee>" + "\r\n" + "<dee> 20</dee>"
                      + "\r\n" + "<dee>0.0</dee>" + "\r\n"
                      + "<dee> 30</dee>" + "\r\n" + "<dee>0.0</dee>"
                      + "\r\n" + "<dee> 40</dee>" + "\r\n"
                      + "<dee>2.5</dee>" + "\r\n" + "<dee>  1</dee>"
                      + "\r\n" + "<dee>APGLOS</dee>" + "\r\n" + "<dee>  7</dee>" + "\r\n"
                      + "<dee>s1000t1x8</dee>" + "\r\n"
                      + "<dee>100</dee>" + "\r\n"
                      + "<dee>AcDbText</dee>" + "\r\n" + "</de>"
                      + "\r\n" + "</it>" + "\r\n", false);
      // Like the block written just above: an "it" root with d-prefixed header elements and one
      // "de" element whose "dee" children alternate between group code and value. This is the
      // shape the block listener parses.
      FileHelper.writeBookmarkFile(getApplicationContext(), "Zalnezo2",
              "<it>" + "\r\n" + "<d8>0</d8>" + "\r\n"
                      + "<d2>Apglos2</d2>" + "\r\n" + "<d10>0.0</d10>"
                      + "\r\n" + "<d20>0.0</d20>" + "\r\n"
                      + "<d30>0.0</d30>" + "\r\n" + "<d3>Apglos2</d3>"
                      + "\r\n" + "<d1>Apglos2</d1>" + "\r\n"
                      + "<de>" + "\r\n" + "<dee>  0</dee>" + "\r\n"
                      + "<dee>TEXT</dee>" + "\r\n" + "<dee>  5</dee>" + "\r\n"
                      + "<dee>?*lednah*?0</dee>" + "\r\n"
                      + "<dee>330</dee>" + "\r\n"
                      + "<dee>?*lednah*?1</dee>" + "\r\n"
                      + "<dee>100</dee>" + "\r\n"
                      + "<dee>AcDbEntity</dee>" + "\r\n"
                      + "<dee>  8</dee>" + "\r\n" + "<dee>0</dee>"
                      + "\r\n" + "<dee>100</dee>" + "\r\n"
                      + "<dee>AcDbText</dee>" + "\r\n"
                      + "<dee> 10</dee>" + "\r\n"
                      + "<dee>0.0</dee>" + "\r\n" + "<dee> 20</dee>"
                      + "\r\n" + "<dee>0.0</dee>" + "\r\n"
                      + "<dee> 30</dee>" + "\r\n" + "<dee>0.0</dee>"
                      + "\r\n" + "<dee> 40</dee>" + "\r\n"
                      + "<dee>2.5</dee>" + "\r\n" + "<dee>  1</dee>"
                      + "\r\n" + "<dee>APGLOS2</dee>" + "\r\n"
                      + "<dee>  7</dee>" + "\r\n"
                      + "<dee>s1000t1x8</dee>" + "\r\n"
                      + "<dee>100</dee>" + "\r\n"
                      + "<dee>AcDbText</dee>" + "\r\n" + "</de>"
                      + "\r\n" + "</it>" + "\r\n", false);

         String blokmap = getApplicationContext().getFilesDir() + "/bks/";
         File BlokMap = new File(blokmap);

         // Only plain files count, so subfolders are passed over.
         for (File mBestand : BlokMap.listFiles()) {
            if (mBestand.isFile()) {

               fileext = "";
               // fs > 0 needs a dot after the first character, so a name like ".bkl" gets no
               // extension and is skipped. For example, "Pomp.bkl" gives fs 4, extension "bkl" and
               // list entry "Pomp". The extension check is case-sensitive, so "Pomp.BKL" is not
               // listed.
               fs = mBestand.getName().lastIndexOf('.');
               if (fs > 0) {
                  fileext = mBestand.getName().substring(fs + 1);
               }
               if (fileext.equals("bkl")) {

                  // Names are compared upper-cased, so the exclusion checks below match in any
                  // case, and each matching file is left out of the list.
                  if (mBestand.getName().toUpperCase().equals("*MODEL_SPACE.BKL")) {
                  } else {

                     if (mBestand.getName().toUpperCase().equals("..BKL")) {
                     } else {

                        if (mBestand.getName().toUpperCase().equals("*PAPER_SPACE.BKL")) {
                        } else {

                           if (mBestand.getName().toUpperCase().equals("_ARCHTICK.BKL")) {
                           } else {

                              if (mBestand.getName().toUpperCase().equals("_DOT.BKL")) {
                              } else {

                                 if (mBestand.getName().toUpperCase().equals("_OPEN30.BKL")) {
                                 } else {

                                    if (mBestand.getName().toUpperCase().equals("_DOT.BKL")) {
                                    } else {

                                       if (mBestand.getName().toUpperCase().equals("_OBLIQUE.BKL")) {
                                       } else {

                                          if (mBestand.getName().toUpperCase().equals("ZALNEZO_MP.BKL")) {
                                          } else {

                                             // A '~' goes before every name but the first, and dz
                                             // counts the names added.
                                             if (dz != 0) { alternatieveblokLijn.append("~"); }

                                             alternatieveblokLijn.append(mBestand.getName().substring(0, fs));
                                             dz++;

                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         ElementenLijst = alternatieveblokLijn.toString();

         // With no block files ElementenLijst is "", which splits to one empty entry, and the
         // spinner shows one blank row.
         blockNaaray = ElementenLijst.split("~"); Arrays.sort(blockNaaray);
         if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
         {
            ArrayAdapter<String> da = new ClassicBlockNameAdapter(ACT_blok.this, R.layout.hlp_rij, blockNaaray); CBX_bloknaam.setAdapter(da);
         } else
         {
            ArrayAdapter<String> da = new BlockNameAdapter(ACT_blok.this, R.layout.hlp_rij, blockNaaray); CBX_bloknaam.setAdapter(da);
         }

         // Selects the entry equal to datBlok, the block name from the intent. If nothing matches,
         // the spinner keeps its current selection.
         for (u = 0; u < CBX_bloknaam.getCount(); u++) {
            if (CBX_bloknaam.getItemAtPosition(u).toString().equals(datBlok)) { CBX_bloknaam.setSelection(u); }
         }
   }
   /**
    * When wtEnabled is "aan", it shows the current walkthrough step. It first locks every control
    * and writes "1" to disableLabel so the menu disables its items, then unlocks only the control
    * that the current wtkey step needs and shows that step's text and icon. With the walkthrough
    * off, it unlocks everything and hides the walkthrough panel of the active layout. onCreate
    * calls it, and the block listener calls it after each block choice.
    */
   public void updateWalkThrough()
   {
      if (wtEnabled.equals("aan"))
      {

         try {
            disableLabel.setText("1");
            this.invalidateOptionsMenu();
            Dab.setEnabled(false);
            Dk.setEnabled(false);
            CBX_attribuutnaam.setEnabled(false);
            CBX_bloknaam.setEnabled(false);
            Dadit.setEnabled(false);
            Dsedit.setEnabled(false);

         } catch (Exception FOUT) {

            // If a view is missing in the current layout, the lock stops at that view and the
            // error is reported. The step switch below still runs.
            reportError(FOUT.getStackTrace(), "ACT_blok-FNT_functionaliteit_uitzetten", "", "");

         }

         // wtkey starts one past the intent's walk_through_nummer. A step value not listed below
         // leaves every control locked.
         switch (wtkey)
         {


            // Step 172 lets the user choose a block and moves on to 173, which shows the same
            // prompt.
            case  172 :  // 172 om BLOK in te voegen
            {
               CBX_bloknaam.setEnabled(true);
               WT_titel.setText(getResources().getString(R.string.STR_leer_een_symbool_plaatsen));
               WT_tekst.setText(getResources().getString(R.string.STR_selecteer_een_symboolnaam_naast_het_icoon));
               // Context.getColor(int) exists from API 23 (M) on, so older versions fall back to
               // the Resources call.
               WT_icoon.setImageResource(R.drawable.icon_naam_z); if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { WT_icoon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk)); } else { WT_icoon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk)); }
               wtkey++;
               break; }

            // Step 173 adds 2 and jumps to 175, so 174 is never shown.
            case  173 :  // 173 om BLOK in te voegen
            {
               CBX_bloknaam.setEnabled(true);
               WT_titel.setText(getResources().getString(R.string.STR_leer_een_symbool_plaatsen));
               WT_tekst.setText(getResources().getString(R.string.STR_selecteer_een_symboolnaam_naast_het_icoon));
               WT_icoon.setImageResource(R.drawable.icon_naam_z); if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { WT_icoon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk)); } else { WT_icoon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk)); }
               wtkey += 2;
               break; }

            // Step 175 unlocks the scale field and moves on to 176.
            case  175 :  // 175 om BLOK in te voegen
            {
               Dsedit.setEnabled(true);
               WT_tekst.setText(getResources().getString(R.string.STR_vul_de_schaal_in_naast_het_icoon));
               WT_icoon.setImageResource(R.drawable.icon_schaal);  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { WT_icoon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk)); } else { WT_icoon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk)); }
               wtkey++;
               break; }

            case  176 :  // 176 om BLOK in te voegen
            {
               // Step 176 does not advance wtkey. With an empty scale field it asks for the scale
               // again; otherwise it unlocks the OK button and points to it.
               if (AppHelpers.getTextLength(Dsedit) < 1) { Dsedit.setEnabled(true); WT_tekst.setText(getResources().getString(R.string.STR_vul_de_schaal_in_naast_het_icoon)); } else {
                  Dk.setEnabled(true);
                  WT_tekst.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                  WT_icoon.setImageResource(R.drawable.icon_ok); WT_icoon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
               } break; }

         }

      } else
      {

         // Schakel walkthrough uit
         enableControls();

         // Hides whichever walkthrough panel the active layout has: the LinearLayout in classic
         // style, the RelativeLayout otherwise.
         if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
         {
            DeLayoutClassic.setVisibility(View.GONE);
         } else
         {
            WalkThroughLayout.setVisibility(View.GONE);
         }

      }

   }

   /**
    * Handles rotation and similar changes without recreating the activity. In classic style in the
    * checked package, it recomputes sizes with Zalnezo_HST.applyConfiguration and resizeViews. In
    * every case it sets refreshLists, so that applyLayout, in the modern layout, rebuilds the
    * spinner adapters whose rows size themselves from the new screen width.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
      {
         if (Zalnezo_HST.layoutStyle.equals("klassiek"))
         {
            Zalnezo_HST.applyConfiguration(newConfig);
            resizeViews();
         }
      }

      refreshLists = true;

      applyLayout();
   }
   /**
    * Modern layout only: lays the views out from top to bottom. Most ScreenLayoutHelper calls
    * place one view at the running height SchermHoogte and return the height below it, so the call
    * order is the order on screen, and moving a call moves its view. The start height is the
    * "beginhoogte" setting, which must parse as an integer.
    */
   public void applyLayout()
   {

      if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
      {

            Display scherm = getWindowManager().getDefaultDisplay();
            int SchermBreedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), scherm, datInstellingen);
            // SchermHoogteN is computed once from the display and width and is passed to both the
            // info block and the final scroll layout.
            int SchermHoogteN = ScreenLayoutHelper.getCenteredX(scherm, SchermBreedte);

            int SchermHoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(datInstellingen, "beginhoogte"));

            SchermHoogte = ScreenLayoutHelper.layoutInfoBlock(WalkThroughLayout, WT_titel, WT_tekst, WT_icoon, WT_sluiten, SchermBreedte, SchermHoogte, datInstellingen, SchermHoogteN);
            // The title call does not update SchermHoogte, so the first button is placed from the
            // same height as the title.
            ScreenLayoutHelper.layoutTitleView(Dalbl, false, SchermBreedte, SchermHoogte, datInstellingen);
            SchermHoogte = ScreenLayoutHelper.layoutPrimaryIconButton(Dk, SchermBreedte, SchermHoogte, datInstellingen);
            SchermHoogte = ScreenLayoutHelper.layoutPrimaryIconButton(Dab, SchermBreedte, SchermHoogte, datInstellingen);


            SchermHoogte = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, DeLayoutBloknaam, CBX_bloknaam_icoon, CBX_bloknaam, SchermBreedte, SchermHoogte, datInstellingen, 1, 1, 1, true);


            SchermHoogte = ScreenLayoutHelper.layoutEditRow(DeLayoutSchaal, CBX_schaal_icoon, Dsedit, SchermBreedte, SchermHoogte, datInstellingen, 1, 1, 1, true);


            SchermHoogte = ScreenLayoutHelper.layoutWrappedText(Dabl, false, SchermBreedte, SchermHoogte, datInstellingen);


            SchermHoogte = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, DeLayoutAttribuutnaam, CBX_icoon, CBX_attribuutnaam, SchermBreedte, SchermHoogte, datInstellingen, 1, 1, 1, true);


            SchermHoogte = ScreenLayoutHelper.layoutEditRow(DeLayoutAttribuutwaarde, attrValueImage, Dadit, SchermBreedte, SchermHoogte, datInstellingen, 1, 1, 1, true);


            SchermHoogte = ScreenLayoutHelper.layoutHeadingBar(DeLayoutAttribuutheaders, SchermBreedte, SchermHoogte, datInstellingen);


            // aantal zichtbare iconen boven de tabel
            int vzt = 0;
            // vzt counts the visible header icons so layoutSquareIcon can split the width among
            // them, and positie puts Cb_icoon second only when Ca_icoon is shown. With both
            // visible, vzt is 2, Ca takes slot 0 and Cb slot 1. With only Cb visible, vzt is 1 and
            // Cb takes slot 0.
            if (Ca_icoon.getVisibility() == View.VISIBLE) { vzt++; }
            if (Cb_icoon.getVisibility() == View.VISIBLE) { vzt++; }

            int positie = 0;
            if (Ca_icoon.getVisibility() == View.VISIBLE)
            {
               ScreenLayoutHelper.layoutSquareIcon(Ca_icoon, SchermBreedte, vzt, 1, 0, datInstellingen);
               positie = 1;  }
            if (Cb_icoon.getVisibility() == View.VISIBLE)
            {
               ScreenLayoutHelper.layoutSquareIcon(Cb_icoon, SchermBreedte, vzt, 1, positie, datInstellingen);  }

            // The list height depends on datTabel.length, so datTabel must already be set, as
            // onCreate does, before the first call.
            SchermHoogte = ScreenLayoutHelper.layoutListBar(tekOpZi, datTabel.length, SchermBreedte, SchermHoogte, datInstellingen );

            ScreenLayoutHelper.layoutCenteredScroll(DeLayout, DaScroller, SchermBreedte, SchermHoogte, SchermHoogteN, scherm, datInstellingen);


            // New adapters make every row re-inflate with the new sizes. The selected positions
            // are saved before the swap and restored after it, so the user's choices are kept.
            if (refreshLists)
            {
               int position = CBX_attribuutnaam.getSelectedItemPosition();
               CBX_attribuutnaam.setAdapter(new AttributeNameAdapter(ACT_blok.this, R.layout.hlp_rij, AttributeNaarray));
               CBX_attribuutnaam.setSelection(position);

               position = CBX_bloknaam.getSelectedItemPosition();
               CBX_bloknaam.setAdapter(new BlockNameAdapter(ACT_blok.this, R.layout.hlp_rij, blockNaaray));
               CBX_bloknaam.setSelection(position);
            }

      }
      // Cleared in both layouts, so in classic style a requested refresh is dropped, not deferred.
      refreshLists = false;

   }

   /**
    * Request code 33 is the block delete screen started from the menu. Only a RESULT_OK reply
    * rescans the block folder, which refreshes the spinner and ElementenLijst.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {

      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == 33 && resultCode == RESULT_OK) {

         loadBlockList();

      }

   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {

      getMenuInflater().inflate(R.menu.menu_act_blok, menu);
      return true;

   }
   /**
    * The attribute-change item writes Dadit's text into the triple whose name matches the selected
    * attribute, then shows the result in Dabl and the table. The delete item opens
    * ACT_element_verwijderen with the current block list, type "blok" and the layout string.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {

      int id = item.getItemId();


      if (id == R.id.MNI_attribuut_veranderen) {

         // Acts only while the attribute name row is visible. Blocks without attributes hide that
         // row, so the user gets a toast instead.
         if (DeLayoutAttribuutnaam.getVisibility() != View.GONE) {

            cbsel = CBX_attribuutnaam.getSelectedItem().toString();
            datAttributen = Dabl.getText().toString().split("\\*");
            Gevonden = false;
            attrNaarray = new StringBuilder();

            // Rebuilds Dabl's triples in their existing order. For example, Dabl
            // "NAAM*Jan*e*NR*5*e" with "NR" selected and Dadit "7" gives "NAAM*Jan*e*NR*7*e".
            for (padL = 0; padL + 1 < datAttributen.length; padL += 3)
            {

               if (padL != 0) { attrNaarray.append("*"); }
               InhoudAttribuut = datAttributen[padL];

               attrNaarray.append(InhoudAttribuut);
               attrNaarray.append("*");

               if (InhoudAttribuut.equals(CBX_attribuutnaam.getSelectedItem().toString()))
               {

                  // An empty field is stored as a single space, the same placeholder the block
                  // listener writes for attributes that have no value.
                  if (AppHelpers.getTextLength(Dadit) < 1) { attrNaarray.append(" "); } else {
                     attrNaarray.append(Dadit.getText().toString());
                  }

               } else {
                  attrNaarray.append(datAttributen[padL + 1]); }

               // Each triple ends in "e", which keeps the name and value positions at every third
               // index for later scans.
               attrNaarray.append("*e");

            } Dabl.setText(attrNaarray.toString());
            showAttributeTable(attrNaarray.toString());

         } else { Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_dit_blok_heeft_geen_attributen), Toast.LENGTH_LONG).show(); }

      } else {

         if (id == R.id.MNI_blok_verwijderen) {

            deleteIntent = new Intent(getApplicationContext(), ACT_element_verwijderen.class);
            deleteIntent.putExtra("onderdelen", ElementenLijst);
            deleteIntent.putExtra("type", "blok");
            deleteIntent.putExtra("layoutinformatie", datInstellingen);
            // The reply arrives in onActivityResult under the same code, 33.
            startActivityForResult(deleteIntent, 33);

         }

      }

      // Every item, including the two handled above, also goes to the superclass.
      return super.onOptionsItemSelected(item);
   }
   /**
    * Runs again after each invalidateOptionsMenu. Both items are disabled when the check on
    * disableLabel against "1" holds. disableLabel holds "1" after updateWalkThrough locks the
    * controls and "0" after enableControls.
    */
   @Override
   public boolean onPrepareOptionsMenu(Menu menu) {

      MenuItem attribuutMenuitem = menu.findItem(R.id.MNI_attribuut_veranderen);
      MenuItem blokMenuitem = menu.findItem(R.id.MNI_blok_verwijderen);

      if (m_2.d(disableLabel, "1"))
      {
         attribuutMenuitem.setEnabled(false);
         blokMenuitem.setEnabled(false);
      }

      return true;

   }

   /**
    * Back only toggles the soft keyboard. super.onBackPressed is not called, so the back key does
    * not close this screen.
    */
   @Override
   public void onBackPressed() {

      InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
      if(imm != null){imm.toggleSoftInput(0,1);}

   }

   /**
    * Modern-layout row containers. onCreate looks them up only for the modern layout, so they stay
    * null in classic style.
    */
   public RelativeLayout DeLayoutBloknaam;
   public RelativeLayout DeLayoutSchaal;
   public RelativeLayout DeLayoutAttribuutnaam;
   public RelativeLayout DeLayoutAttribuutwaarde;
   public RelativeLayout DeLayoutAttribuutheaders;

   // KLASSIEK LAYOUT
   public LinearLayout DeLayoutClassic;
   /**
    * Classic container for all attribute views, which the block listener shows or hides as one
    * unit.
    */
   public LinearLayout DeLayoutAttributen;

   // WALK
   public RelativeLayout WalkThroughLayout;
   /**
    * These LayoutParams fields are filled only in classic style and then changed in place by
    * resizeViews.
    */
   public LinearLayout.LayoutParams WT_params;
   public LinearLayout.LayoutParams WT_sluiten_params;
   public TextView WT_titel;
   public TextView WT_tekst;
   public ImageButton WT_sluiten;
   public ImageView WT_icoon;
   public LinearLayout.LayoutParams WT_icoon_params;
   public TextView disableLabel;                // bevat "1" als de functionaliteit uitgezet is

   // ATTRIBUTEN
   public ImageView Ca_icoon;
   public ImageButton Dk;
   public ImageButton Dab;
   public ImageView CBX_icoon;
   public ImageView CBX_bloknaam_icoon;
   public ImageView CBX_schaal_icoon;
   public ImageView Cb_icoon;

   /**
    * Builds the screen in a fixed order: content view by style, intent extras, views, block list,
    * walkthrough state, sizing, listeners, then applyLayout. Each view must be looked up before
    * the first method that uses it: loadBlockList needs CBX_bloknaam, updateWalkThrough needs Dk,
    * Dab and the walkthrough views, and applyLayout needs everything.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      {
         setContentView(R.layout.act_blok_n);
         // In classic style the walkthrough panel is a LinearLayout found under the same id that
         // the modern layout uses for its RelativeLayout panel.
         DeLayoutClassic = (LinearLayout) findViewById(R.id.LLT_HWT_BLK_walk_through);
         DeLayoutAttributen = (LinearLayout) findViewById(R.id.LLT_BLK_attibuten);
      } else {

         setContentView(R.layout.act_blok);

         DeLayoutHoofd               = (RelativeLayout) findViewById(R.id.LLT_BLK_hoofd);
         DaScroller                  = (ScrollView) findViewById(R.id.LLT_BLK_scroller);
         DeLayout                    = (RelativeLayout) findViewById(R.id.LLT_BLK_inhoud);

         DeLayoutBloknaam            = (RelativeLayout) findViewById(R.id.LLT_BLK_bloknaam);
         DeLayoutSchaal              = (RelativeLayout) findViewById(R.id.LLT_BLK_schaal);
         DeLayoutAttribuutnaam       = (RelativeLayout) findViewById(R.id.LLT_BLK_attribuutnaam);
         DeLayoutAttribuutwaarde     = (RelativeLayout) findViewById(R.id.LLT_BLK_attribuutinhoud);

         DeLayoutAttribuutheaders    = (RelativeLayout) findViewById(R.id.LLT_BLK_attributenbalk);
         WalkThroughLayout           = (RelativeLayout) findViewById(R.id.LLT_HWT_BLK_walk_through);

      }

      nlev_intent = getIntent();
      newPointFlag = nlev_intent.getStringExtra("nieuw_punt");
      pointNumber = nlev_intent.getStringExtra("puntnummer");
      datBlok = nlev_intent.getStringExtra("bloknaam");
      nlev_intent.getStringExtra("schaal");
      attrData = nlev_intent.getStringExtra("attribuutgegevens");
      pttnr = nlev_intent.getStringExtra("toetsnummer");
      // walk_through_nummer must be a numeric string, and the stored step is one past it. For
      // example, "171" makes wtkey 172, the first step updateWalkThrough handles.
      wtkey = Integer.parseInt(nlev_intent.getStringExtra("walk_through_nummer")) + 1;
      wtEnabled = nlev_intent.getStringExtra("walk_through");
      datInstellingen = nlev_intent.getStringExtra("layoutinformatie");

      // Splitting "" gives one empty entry, so datTabel has length 1 before any block is chosen.
      datTabel = "".split("\\&");
      tekOpZi = (ListView) findViewById(R.id.LVW_BLK_attributentabel);

      FileHelper.requestStoragePermission(this);

      // ------------------------------------------- VERZORG HET BASISLAYOUT ---------------------------------------------

      Dabl = (TextView) findViewById(R.id.LBL_BLK_attribuutgegevens);
      Dalbl = (TextView) findViewById(R.id.LBL_BLK_titel);
      CBX_attribuutnaam = (Spinner) findViewById(R.id.CBX_BLK_attribuutnaamwaarde);
      CBX_bloknaam = (Spinner) findViewById(R.id.CBX_BLK_bloknaamwaarde);
      Dadit = (EditText) findViewById(R.id.TBX_BLK_attribuutinhoudwaarde);
      Dsedit = (EditText) findViewById(R.id.TBX_BLK_schaalwaarde);

      Dabl.setSingleLine(true);
      Dalbl.setText(getResources().getString(R.string.STR_blok_plaatsen));

      // Dabl starts with the attribute triples from the caller. Each block selection then merges
      // these with the new block's attribute names.
      Dabl.setText(attrData);
      Dadit.setHint(getResources().getString(R.string.STR_inhoud));
      Dsedit.setHint(getResources().getString(R.string.STR_schaal));
      Dadit.setText("");
      // The scale field starts at "1", so walkthrough step 176 finds it filled unless the user
      // clears it.
      Dsedit.setText("1");

      // Runs after the spinners are found. The block spinner's listener is attached later in this
      // method, and Spinner reports its selection once laid out, so the initially selected block
      // is still parsed.
      loadBlockList();

      CBX_schaal_icoon = (ImageView) findViewById(R.id.IMG_BLK_schaal);
      CBX_bloknaam_icoon = (ImageView) findViewById(R.id.IMG_BLK_bloknaam);
      CBX_icoon = (ImageView) findViewById(R.id.IMG_BLK_attribuutnaam);
      attrValueImage = (ImageView) findViewById(R.id.IMG_BLK_attribuutinhoud);
      Ca_icoon = (ImageView) findViewById(R.id.IMG_BLK_tabel_attribuutnaam);
      Cb_icoon = (ImageView) findViewById(R.id.IMG_BLK_tabel_inhoud);

      //---------------------------------------- WalkThrough gereedmaken ----------------------------------------

      disableLabel = (TextView) findViewById(R.id.LBL_HLP_BLK_functionaliteit_uitzetten);
      // Starts unlocked. updateWalkThrough writes "1" when the walkthrough is on.
      disableLabel.setText("0");
      WT_sluiten = (ImageButton) findViewById(R.id.BTN_HWT_BLK_sluiten);
      WT_icoon = (ImageView) findViewById(R.id.IMG_HWT_BLK_icoon);

      WT_titel = (TextView) findViewById(R.id.LBL_HWT_BLK_titel);
      WT_titel.setText(getResources().getString(R.string.STR_walk_through));
      WT_titel.setTypeface(null, Typeface.BOLD);

      WT_tekst = (TextView) findViewById(R.id.LBL_HWT_BLK_tekst);
      WT_tekst.setText("");
      WT_tekst.setTypeface(null, Typeface.BOLD);
      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      {
         if (wtEnabled.equals("aan")) { DeLayoutClassic.setVisibility(View.VISIBLE); } else { DeLayoutClassic.setVisibility(View.GONE); }
      } else
      { if (wtEnabled.equals("aan")) { WalkThroughLayout.setVisibility(View.VISIBLE); } else                        { WalkThroughLayout.setVisibility(View.GONE); } }
      Dk = (ImageButton) findViewById(R.id.BTN_BLK_ok);
      Dab = (ImageButton) findViewById(R.id.BTN_BLK_annuleren);

      // Must come after Dk and Dab are found just above, because the locked state disables them.
      updateWalkThrough();

      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      {

            // Classic style sizes views from Zalnezo_HST values. Each cast assumes the view's
            // LayoutParams are LinearLayout.LayoutParams in act_blok_n, and the captured objects
            // are later changed in place by resizeViews.
            WT_params                   = (LinearLayout.LayoutParams) DeLayoutClassic.getLayoutParams();
            WT_sluiten_params           = (LinearLayout.LayoutParams) WT_sluiten.getLayoutParams();
            PRMbtBTNcancel              = (LinearLayout.LayoutParams) Dab.getLayoutParams();
            PRMbtBTNok                  = (LinearLayout.LayoutParams) Dk.getLayoutParams();
            PRMspCBXatribuutnaam        = (LinearLayout.LayoutParams) CBX_attribuutnaam.getLayoutParams();
            PRMspCBXblknaam             = (LinearLayout.LayoutParams) CBX_bloknaam.getLayoutParams();
            PRMibIMGattributendata      = (LinearLayout.LayoutParams) attrValueImage.getLayoutParams();
            PRMibIMGattributennaam      = (LinearLayout.LayoutParams) CBX_icoon.getLayoutParams();
            PRMibIMBboliconen           = (LinearLayout.LayoutParams) CBX_bloknaam_icoon.getLayoutParams();
            PRMibIMGschaal              = (LinearLayout.LayoutParams) CBX_schaal_icoon.getLayoutParams();
            PRMibIMGtabelattribuut      = (LinearLayout.LayoutParams) Ca_icoon.getLayoutParams();
            PRMibIMGtabelinhoud         = (LinearLayout.LayoutParams) Cb_icoon.getLayoutParams();
            PRMtbTBXattribuutdata       = (LinearLayout.LayoutParams) Dadit.getLayoutParams();
            PRMtbTBXbolombsch           = (LinearLayout.LayoutParams) Dsedit.getLayoutParams();
            WT_icoon_params             = (LinearLayout.LayoutParams) WT_icoon.getLayoutParams();


            Dabl.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            Dalbl.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            WT_tekst.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            WT_titel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            PRMbtBTNcancel.height       = (int) Math.round(Zalnezo_HST.rowHeight);
            PRMbtBTNok.height           = (int) Math.round(Zalnezo_HST.rowHeight);
            WT_sluiten_params.height    = (int) Math.round(Zalnezo_HST.rowHeight);
            // The spinners get four more than rowHeight, while buttons and icons get exactly
            // rowHeight.
            PRMspCBXatribuutnaam.height = (int) Math.round(Zalnezo_HST.rowHeight) +4;
            PRMspCBXblknaam.height      = (int) Math.round(Zalnezo_HST.rowHeight) +4;
            PRMibIMGattributendata.height= (int) Math.round(Zalnezo_HST.rowHeight);
            PRMibIMGattributennaam.height= (int) Math.round(Zalnezo_HST.rowHeight);
            PRMibIMBboliconen.height     = (int) Math.round(Zalnezo_HST.rowHeight);
            PRMibIMGschaal.height        = (int) Math.round(Zalnezo_HST.rowHeight);
            PRMibIMGtabelattribuut.height= (int) Math.round(Zalnezo_HST.rowHeight);
            PRMibIMGtabelinhoud.height   = (int) Math.round(Zalnezo_HST.rowHeight);
            WT_icoon_params.height       = (int) Math.round(Zalnezo_HST.rowHeight);

            Dadit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
            Dsedit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

            // Widths are set after the heights, using the screen width.
            resizeViews();

      } else
      {
         if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
         {
            Zalnezo_HST.layoutStyle.equals("modern");
         }

         // The modern layout takes its background from the layout information string.
         ScreenLayoutHelper.applyBackground(DeLayoutHoofd, datInstellingen);

      }

      Dsedit.setOnEditorActionListener(new EditorActionListener2(this, 0));
      Dadit.setOnEditorActionListener(new EditorActionListener3(this, 0));

      WT_sluiten.setOnClickListener(new ActivityClickListener2(this, 0));

      //----------------------------------- BLOKNAAM VERANDERING ----------------------------------------

      CBX_bloknaam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         // Runs on every block change. It parses the chosen block's XML and collects the names of
         // its ATTDEF attributes, shows or hides the attribute views, merges in existing values,
         // rebuilds the attribute spinner and advances the walkthrough.
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Zalnezo_HST.logEvent("Blok: blok veranderd");

            // lees de attribuutnamen uit het blokbestand
            bestandsnaam = CBX_bloknaam.getSelectedItem().toString() + ".bkl";
            // The spinner text plus ".bkl" must match a file name exactly. loadBlockList removed
            // only the extension, so names go back and forth unchanged.
            File block = new File(getApplicationContext().getFilesDir() + "/bks", bestandsnaam);
            // Reset before parsing, so a failed parse does not reuse the previous block's names.
            AttributenLijn = "";

            try {

               // Maak de XML leesmodule gereed
               docBFactory = DocumentBuilderFactory.newInstance();
               docBuilder = docBFactory.newDocumentBuilder();
               doc = docBuilder.parse(block);
               doc.getDocumentElement().normalize();
               rootChildNodes = doc.getChildNodes();
               // The first child of the document is taken as the root, the "it" element in the
               // fixed blocks.
               rootElement = (Element) rootChildNodes.item(0);
               blokNodes = rootElement.getChildNodes();

               Oud = "";
               gkey = "";
               attributenteller = 0;
               inAttdef = volgWaarde = false;
               inhoud = new StringBuilder();

               // Only "de" children of the root are read, since they hold the dee code and value
               // lines.
               for (i = 0; i < blokNodes.getLength(); i++) {

                  // Look if it's a de node
                  blokNodeName = blokNodes.item(i).getNodeName();
                  if ("de".equals(blokNodeName)) {
                     blokElement = (Element) blokNodes.item(i);

                     // Lees alle entiteiten
                     KindNode2 = blokElement.getChildNodes();

                     for (j = 0; j < KindNode2.getLength(); j++) {

                        nodeName = KindNode2.item(j).getNodeName();
                        blokNodeEind = KindNode2.item(j).getTextContent();

                        switch (nodeName) {

                           case "dee":

                              // de regels wisselen tussen groepcode en waarde
                              Oud = gkey.replace(" ","");
                              // Every dee moves the previous text into Oud with spaces removed, so
                              // on a value line Oud holds that value's group code: "  2" becomes
                              // "2".
                              gkey = blokNodeEind;

                              // volgWaarde is false on a code line and true on the value line
                              // after it, and only value lines are acted on.
                              if ( ! volgWaarde)
                              {

                                 volgWaarde = true;

                              } else
                              {

                                 volgWaarde = false;

                                 // Code 0 starts a new entity: the value ATTDEF turns attribute
                                 // mode on and counts it, and any other entity type turns it off.
                                 // For example, "  0", "ATTDEF", "  2", "NAAM" counts one
                                 // attribute and appends NAAM.
                                 if (Oud.equals("0"))
                                 {

                                    if (gkey.equals("ATTDEF"))
                                    {

                                       attributenteller++;

                                       inAttdef = true;

                                    } else
                                    {

                                       inAttdef = false;

                                    }

                                 } else
                                 {

                                    // Inside an ATTDEF, the value of code 2 is taken as the
                                    // attribute name and other codes are ignored.
                                    if (inAttdef && Oud.equals("2"))
                                    {

                                       // '*' separates the names from the second attribute on,
                                       // giving for example "NAAM*NR".
                                       if (attributenteller != 1) { inhoud.append("*"); }

                                       inhoud.append(gkey);

                                    }

                                 }

                              } break;

                        }

                     }

                  }

               }

               AttributenLijn = inhoud.toString();

            } catch (Throwable TEXT732) { TEXT732.printStackTrace(); }

            // attributenteller counts ATTDEF entities, and zero hides the attribute views of the
            // active layout.
            if (attributenteller != 0)
            {

               // er zijn attributen aanwezig
               if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
               {
                  DeLayoutAttributen.setVisibility(View.VISIBLE);
               } else
               {
                  DeLayoutAttribuutnaam.setVisibility(View.VISIBLE); DeLayoutAttribuutwaarde.setVisibility(View.VISIBLE); DeLayoutAttribuutheaders.setVisibility(View.VISIBLE); tekOpZi.setVisibility(View.VISIBLE);
               }


               // Merges the old values into the new names. For example, names "NAAM*NR" and Dabl
               // "NAAM*Jan*e" give "NAAM*Jan*e*NR* *e": NAAM keeps Jan and NR gets the space
               // placeholder.
               attribuutNamen = AttributenLijn.split("\\*");
               datAttributen = Dabl.getText().toString().split("\\*");
               InhoudTabel = new StringBuilder();

               attrNaarray = new StringBuilder();

               // neem bestaande waarden over voor attributen die al ingevuld waren
               for (u = 0; u < attribuutNamen.length; u++) {

                  if (u != 0)
                  {
                     attrNaarray.append("~");
                     InhoudTabel.append("*");
                  }

                  attrNaarray.append(attribuutNamen[u]);
                  InhoudTabel.append(attribuutNamen[u]);

                  padL = 0;
                  Gevonden = false;
                  // In the old triples the names sit at every third index, with the value right
                  // after each one.
                  while (padL < datAttributen.length)
                  {
                     InhoudAttribuut = datAttributen[padL];

                     if (InhoudAttribuut.equals(attribuutNamen[u]))
                     {
                        InhoudTabel.append("*");
                        InhoudTabel.append(datAttributen[padL + 1]);
                        Gevonden = true;
                     }

                     padL += 3;
                  }

                  // A name without an old value gets a single space, so every triple keeps three
                  // parts.
                  if (!Gevonden) { InhoudTabel.append("*"); InhoudTabel.append(" "); }
                  InhoudTabel.append("*e");
               }

               aantalWijzigingen++;
               Dabl.setText(InhoudTabel.toString());
               showAttributeTable(InhoudTabel.toString());

               AttributenLijst = attrNaarray.toString();

               // The spinner shows the names sorted, while Dabl and the table keep the block's
               // order.
               AttributeNaarray = AttributenLijst.split("~"); Arrays.sort(AttributeNaarray);
               if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
               {
                  ArrayAdapter<String> da = new ClassicAttributeNameAdapter(getApplicationContext(), R.layout.hlp_rij, AttributeNaarray); CBX_attribuutnaam.setAdapter(da);
               } else
               {
                  ArrayAdapter<String> da = new AttributeNameAdapter(getApplicationContext(), R.layout.hlp_rij, AttributeNaarray); CBX_attribuutnaam.setAdapter(da);
               }

            } else if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
               DeLayoutAttributen.setVisibility(View.GONE);
            } else
            {
               DeLayoutAttribuutnaam.setVisibility(View.GONE); DeLayoutAttribuutwaarde.setVisibility(View.GONE); DeLayoutAttribuutheaders.setVisibility(View.GONE); tekOpZi.setVisibility(View.GONE);
            }

            // Called after each block choice, so walkthrough step 172 or 173 moves on once a block
            // is picked.
            updateWalkThrough();
         }
         @Override
         public void onNothingSelected(AdapterView<?> adapterView) { }
      });

      //--------------------------------------- ATTRIBUUT VERANDERING -----------------------------------------------

      CBX_attribuutnaam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         // Copies the stored value of the chosen attribute from Dabl into Dadit, where it can be
         // edited and written back with the menu's attribute-change item.
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Zalnezo_HST.logEvent("Blok: attribuut veranderd");

            // lees geselecteerde item uit combobox
            cbsel = CBX_attribuutnaam.getSelectedItem().toString();
            // bevat de inhoud van de attributenlijn gescheiden op *
            datAttributen = Dabl.getText().toString().split("\\*");
            Gevonden = false;

            // zoek bij gevonden attribuutnaam de inhoud op
            for (padL = 0; padL < datAttributen.length; padL += 2) {
               InhoudAttribuut = datAttributen[padL];

               if (InhoudAttribuut.equals(cbsel)) {

                  Dadit.setText(datAttributen[padL + 1]);

               }
            }

         }
         @Override
         public void onNothingSelected(AdapterView<?> adapterView) { }
      });

      Dk.setOnClickListener(new OkClickListener(this, 0));
      Dab.setOnClickListener(new ActionClickListener2(this, 1));

      // Lays out the modern screen once all views, lists and the initial datTabel exist.
      applyLayout();

   }

}
