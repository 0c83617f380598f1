/*
 * Runs the export-layers screen, where the user picks a storage source and a target folder and
 * types a file name. onCreate reads the start intent's extras, picks the classic or modern layout
 * from the package name and the shared layoutStyle setting, and fills the source spinner. It then
 * shows the folder that belongs to the chosen source. Picking OneDrive with a known folder but an
 * empty token starts a login activity under request code 12. onActivityResult writes folders,
 * tokens and URIs back into the fields the spinner listener reads. Sizing takes one of two paths:
 * the classic layout uses percentage widths in updateWidths, and any other layout stacks its rows
 * through ScreenLayoutHelper in updateLayout.
 */
package eu.zalnezo.apgloshst;

import app.util.SpinnerHelper;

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

import app.listeners.ActivityButtonListener2;
import app.listeners.ClickHandler4;
import app.listeners.ImeDoneListener;
import app.listeners.MultiClickListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_lagen_exporteren extends AppCompatActivity 
{
   /**
    * Public constant equal to zero.
    */
   public static final int ZERO = 0;

   public Intent startIntent;

   /**
    * Source names joined by '~': the localized local-storage label, then optionally DropBox and
    * OneDrive; split into sourceItems in onCreate.
    */
   public String sourceOptions;
   public String[] sourceItems;

   /**
    * Source name received in the "opslagbron" extra; onCreate compares it against fixed names and
    * spinner items, so it must be non-null.
    */
   public String sourceStorage;

   public String layoutParameter;

   /**
    * Cloud folders and tokens start from the intent extras and are replaced by activity results;
    * an empty OneDrive token with a non-empty folder is what starts the login.
    */
   public String dropboxFolder;
   public String oneDriveFolder;

   public String dropboxToken;
   public String oneDriveToken;

   /**
    * Target of a local export: set by parsing currentFolderUri or from a picked result in
    * onActivityResult.
    */
   public Uri fileUri;

   public TextView titleLabel;
   public TextView folderNameLabel;

   public EditText fileNameEdit;

   public Spinner sourceSpinner;

   public ImageView mapNameImage;
   public ImageView fileNameImage;
   public ImageView sourceImage;

   public ImageButton cancelButton;
   public ImageButton okButton;

   public RelativeLayout mapNameRow;
   public RelativeLayout fileNameRow;
   public RelativeLayout sourceRow;

   public TableRow classicSourceRow;

   public ScrollView scroller;

   public RelativeLayout mainLayout;
   public RelativeLayout holderLayout;

   /**
    * Tree URI string of the local folder from the "mapuri" extra; only a length of at least 1
    * leads to reading a folder name, so it must be non-null.
    */
   public String currentFolderUri;

   /**
    * Layout params fetched only in the classic layout; updateWidths writes to them, so it may run
    * only after onCreate has filled them.
    */
   public LinearLayout.LayoutParams buttonParamsCancel;
   public LinearLayout.LayoutParams buttonParamsOk;
   public LinearLayout.LayoutParams iconParamsBron;
   public LinearLayout.LayoutParams spinnerParamsBron;
   public LinearLayout.LayoutParams iconParamsMapnaam;
   public LinearLayout.LayoutParams iconParamsBestandsnaam;

   /**
    * Set by onConfigurationChanged so the next updateLayout rebuilds the spinner adapter;
    * updateLayout always clears it again.
    */
   public Boolean pendingLayoutAdjustment = false;

   @Override
   public void onCreate(Bundle savedInstanceState) 
   {
      super.onCreate(savedInstanceState);

      // The classic layout is chosen only when both the package name and the layoutStyle value
      // match; the same test recurs below to pick views, adapters and sizing.
      if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      {
         setContentView(eu.zalnezo.nestleon2go.R.layout.act_lagen_exporteren_n);

         // In the classic layout only this row is looked up by field, so the modern-only fields
         // below stay null.
         classicSourceRow = (TableRow)findViewById(eu.zalnezo.nestleon2go.R.id.TBR_LET_bron);
      }
      else
      {
         setContentView(eu.zalnezo.nestleon2go.R.layout.act_lagen_exporteren);

         mapNameRow = (RelativeLayout) findViewById(eu.zalnezo.nestleon2go.R.id.LLT_LET_mapnaam);
         fileNameRow = (RelativeLayout) findViewById(eu.zalnezo.nestleon2go.R.id.LLT_LET_bestandsnaam);
         sourceRow = (RelativeLayout) findViewById(eu.zalnezo.nestleon2go.R.id.TBR_LET_bron);

         mainLayout = (RelativeLayout) findViewById(eu.zalnezo.nestleon2go.R.id.LLT_LET_hoofd);

         scroller = (ScrollView)findViewById(eu.zalnezo.nestleon2go.R.id.LLT_LET_scroller);
         holderLayout = (RelativeLayout)findViewById(eu.zalnezo.nestleon2go.R.id.LLT_LET_inhoud);
      }

      // All extras below are read from the same start intent; the two layer extras are held in
      // locals here.
      startIntent = getIntent();

      String layersString = startIntent.getStringExtra("laagnamen");
      String layersCode = startIntent.getStringExtra("lagen");
      currentFolderUri = startIntent.getStringExtra("mapuri");
      sourceStorage = startIntent.getStringExtra("opslagbron");
      dropboxFolder = startIntent.getStringExtra("dropboxmap");
      dropboxToken = startIntent.getStringExtra("dropboxtoken");
      oneDriveFolder = startIntent.getStringExtra("onedrivemap");
      oneDriveToken = startIntent.getStringExtra("onedrivetoken");
      layoutParameter = startIntent.getStringExtra("layoutinformatie");

      fileNameEdit = (EditText)findViewById(eu.zalnezo.nestleon2go.R.id.TBX_LET_bestandsnaamwaarde);

      titleLabel = (TextView)findViewById(eu.zalnezo.nestleon2go.R.id.LBL_LET_titel);
      folderNameLabel = (TextView)findViewById(eu.zalnezo.nestleon2go.R.id.LBL_LET_mapnaam);

      // The initial folder label follows the stored source: a cloud folder name, or the display
      // name of the local tree URI.
      if(sourceStorage.equals("Dropbox"))
         folderNameLabel.setText(dropboxFolder);
      else if(sourceStorage.equals("OneDrive"))
      {
         folderNameLabel.setText(oneDriveFolder);

         // A OneDrive folder with no token means the user must sign in first; the token comes back
         // through onActivityResult with request code 12.
         if(oneDriveToken.length() < 1 && oneDriveFolder.length() >0)
         {
            Intent aIntent = new Intent(getApplicationContext(), ACT_inloggen_onedrive.class);

            aIntent.putExtra("layoutinformatie",layoutParameter);

            startActivityForResult(aIntent,12);
         }
      }
      else
      {
         // An empty URI string leaves the label as the layout set it and leaves fileUri null.
         if(currentFolderUri.length() >=1)
         {
            fileUri = Uri.parse(currentFolderUri);

            Uri folderUri = Uri.parse(currentFolderUri);

            // fromTreeUri wraps the stored tree URI so its display name can be shown instead of
            // the raw URI text.
            androidx.documentfile.provider.DocumentFile folderFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(getApplicationContext(),folderUri);

            folderNameLabel.setText(folderFile.getName());
         }
      }

      okButton = (ImageButton) findViewById(eu.zalnezo.nestleon2go.R.id.BTN_LET_ok);
      cancelButton = (ImageButton) findViewById(eu.zalnezo.nestleon2go.R.id.BTN_LET_annuleren);

      fileNameImage = (ImageView)findViewById(eu.zalnezo.nestleon2go.R.id.IMG_LET_bestandsnaam);
      mapNameImage = (ImageView)findViewById(eu.zalnezo.nestleon2go.R.id.IMG_LET_mapnaam);

      sourceSpinner = (Spinner)findViewById(eu.zalnezo.nestleon2go.R.id.CBX_LET_bronwaarde);
      sourceImage =  (ImageView)findViewById(eu.zalnezo.nestleon2go.R.id.IMG_LET_bron);

      // The local option always exists; the cloud options are appended after it with '~'
      // separators.
      sourceOptions = getResources().getString(eu.zalnezo.nestleon2go.R.string.STR_lokaal);

      if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard"))
      {
         sourceOptions += "~DropBox";
      }

      // OneDrive is offered only on Android 8.0 (API 26) or newer, and only for the two packages
      // named here.
      if((getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard") || getApplicationContext().getPackageName().equals("eu.zalnezo.vgrailgpsmaatvoering")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      {
         sourceOptions += "~OneDrive";
      }

      // The tilde is escaped in the regex; e.g. a local label plus "~DropBox~OneDrive" gives three
      // items, and a local label alone gives one.
      sourceItems = sourceOptions.split("\\~");

      // Both adapters render rows from sourceItems; the classic one uses the plain row layout
      // without scaled padding.
      if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
         sourceSpinner.setAdapter(new ClassicItemAdapter(this, eu.zalnezo.nestleon2go.R.layout.hlp_rij, sourceItems));
      else
         sourceSpinner.setAdapter(new ItemAdapter(this, eu.zalnezo.nestleon2go.R.layout.hlp_rij, sourceItems));

      fileNameEdit.setText("");
      fileNameEdit.setHint(getResources().getString(eu.zalnezo.nestleon2go.R.string.STR_bestandsnaam));

      // Every item equal to the stored source is selected in turn, so the last match wins; with no
      // match the spinner keeps position 0.
      for (int aCounter = 0; aCounter < sourceSpinner.getCount(); aCounter++)
      {
         // Vind de vorige opslag en stel deze in
         if (sourceSpinner.getItemAtPosition(aCounter).toString().equals(sourceStorage))
         {
            sourceSpinner.setSelection(aCounter);
         }
      }

      // Only the package checked here shows the source row; every other package hides whichever
      // row its layout uses.
      if(getApplicationContext().getPackageName().equals("eu.zalnezo.apglossurveywizard") == false)
      {
         if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            classicSourceRow.setVisibility(LinearLayout.GONE);
         else
            sourceRow.setVisibility(LinearLayout.GONE);
      }

      // Labels
      titleLabel.setText(getResources().getString(eu.zalnezo.nestleon2go.R.string.STR_lagen_exporteren));

      // Classic sizing scales text and heights from the shared metrics before updateWidths sets
      // widths, which needs the params fetched here.
      if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      {
         buttonParamsCancel = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
         buttonParamsOk = (LinearLayout.LayoutParams)okButton.getLayoutParams();

         iconParamsBron = (LinearLayout.LayoutParams)sourceImage.getLayoutParams();
         spinnerParamsBron = (LinearLayout.LayoutParams)sourceSpinner.getLayoutParams();

         iconParamsMapnaam = (LinearLayout.LayoutParams)mapNameImage.getLayoutParams();
         iconParamsBestandsnaam = (LinearLayout.LayoutParams)fileNameImage.getLayoutParams();

         // Labels
         titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
         folderNameLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

         // Knoppen
         buttonParamsCancel.height = (int)Math.round(Zalnezo_HST.rowHeight);
         buttonParamsOk.height = (int)Math.round(Zalnezo_HST.rowHeight);

         // Invoervelden
         iconParamsBestandsnaam.height = (int)Math.round(Zalnezo_HST.rowHeight);
         iconParamsMapnaam.height = (int)Math.round(Zalnezo_HST.rowHeight);

         fileNameEdit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

         // Combinatievelden
         iconParamsBron.height =  (int)Math.round(Zalnezo_HST.rowHeight);
         // The spinner is 4 pixels taller than the icon in its row.
         spinnerParamsBron.height =  (int)Math.round(Zalnezo_HST.rowHeight)+4;

         updateWidths();
      }
      else
      {
         if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern"))
         {

         }

         // *** Basis opmaak ***

         ScreenLayoutHelper.applyBackground(mainLayout,layoutParameter);
      }
// *** Koppelen functies ***

      fileNameEdit.setOnEditorActionListener(new ImeDoneListener(this, 3));

      folderNameLabel.setOnClickListener(new MultiClickListener(this, 7));

      okButton.setOnClickListener(new ClickHandler4(this, 8));

      cancelButton.setOnClickListener(new ActivityButtonListener2(this, 7));

      // On every selection the folder label is switched to match the source, so the shown folder
      // always follows the spinner.
      sourceSpinner.setOnItemSelectedListener
      (
         new AdapterView.OnItemSelectedListener()
         {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
               if (SpinnerHelper.isSelectedValue(sourceSpinner, "DropBox"))
               {
                  folderNameLabel.setText(dropboxFolder);
               }
               else if (SpinnerHelper.isSelectedValue(sourceSpinner, "OneDrive"))
               {
                  folderNameLabel.setText(oneDriveFolder);

                  // Same login trigger as in onCreate, so switching to OneDrive later also asks
                  // for sign-in when no token is held.
                  if(oneDriveToken.length() < 1 && oneDriveFolder.length() >0)
                  {
                     Intent aIntent = new Intent(getApplicationContext(), ACT_inloggen_onedrive.class);

                     aIntent.putExtra("layoutinformatie",layoutParameter);

                     startActivityForResult(aIntent,12);
                  }
               }
               else if(currentFolderUri.length() >=1)
               {
                  // Any exception while resolving the folder name is caught and dropped, leaving
                  // the label's previous text.
                  try
                  {
                     fileUri = Uri.parse(currentFolderUri);

                     Uri folderUri = Uri.parse(currentFolderUri);

                     androidx.documentfile.provider.DocumentFile folderFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(getApplicationContext(),folderUri);

                     folderNameLabel.setText(folderFile.getName());
                  }
                  catch(Exception e)
                  {

                  }
               }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
         }
      );

      updateLayout();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent)
   {
      super.onActivityResult(requestCode, resultCode, intent);

      // Cancelled or failed results change nothing; the nested resultCode check under code 12 is
      // therefore always true.
      if (resultCode == RESULT_OK)
      {
         // A folder result is read according to the current spinner selection: cloud sources
         // return a folder and token, local returns a tree URI string.
         if (requestCode == 2)
         {
            if (SpinnerHelper.isSelectedValue(sourceSpinner, "DropBox"))
            {
               dropboxFolder = intent.getStringExtra("map");

               dropboxToken = intent.getStringExtra("dropboxtoken");

               folderNameLabel.setText(dropboxFolder);
            }
            else if (SpinnerHelper.isSelectedValue(sourceSpinner, "OneDrive"))
            {
               oneDriveFolder = intent.getStringExtra("map");

               oneDriveToken = intent.getStringExtra("onedrivetoken");

               folderNameLabel.setText(oneDriveFolder);
            }
            else
            {
               // The mask keeps only the read and write grant bits, so only those are asked for
               // when the grant is persisted.
               int takeFlags = (intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

               fileUri = Uri.parse(intent.getStringExtra("urigeselecteerdemap"));

               // Persisting the grant lets the app reach the picked folder after a restart.
               getApplicationContext().getContentResolver().takePersistableUriPermission(fileUri, takeFlags);

               androidx.documentfile.provider.DocumentFile folderFile = androidx.documentfile.provider.DocumentFile.fromTreeUri(getApplicationContext(), fileUri);

               folderNameLabel.setText(folderFile.getName());
            }
         }
         else if (requestCode == 3)
         {
            // Request 3 returns the chosen URI as the intent data; its raw path is shown instead
            // of a display name.
            fileUri = intent.getData();

            folderNameLabel.setText(fileUri.getPath());

            int takeFlags = (intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

            getApplicationContext().getContentResolver().takePersistableUriPermission(fileUri, takeFlags);
         }
         else if (requestCode == 12)
         {
            if (resultCode == RESULT_OK)
            {
               oneDriveToken = intent.getStringExtra("onedrivetoken");
            }
         }
      }
   }

   @Override
   public void onBackPressed()
   {
      // Back only toggles the soft keyboard; with no super call the back press does not finish the
      // activity here.
      InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

      if (imm != null)
      {
         imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
      }
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig)
   {
      super.onConfigurationChanged(newConfig);

      // In the classic layout the shared metrics are refreshed from the new configuration before
      // the widths are recomputed from them.
      if(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      {
         Zalnezo_HST.applyConfiguration(newConfig);

         updateWidths();
      }

      // Setting the flag before updateLayout makes it rebuild the spinner rows with the new width.
      pendingLayoutAdjustment = true;

      updateLayout();
   }

   // ##### Functies

   public void updateLayout()
   {
      // Runs only outside the classic layout; each layout call returns the next free y position,
      // so rows stack as OK, cancel, source, folder and file name.
      if(!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
      {
         Display display = getWindowManager().getDefaultDisplay();

         int contentWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display, layoutParameter);

         int centerX = ScreenLayoutHelper.getCenteredX(display, contentWidth);

         // The starting height comes from the "beginhoogte" layout setting and must parse as an
         // integer.
         int baseHeight = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutParameter,"beginhoogte"));

         // The title is placed at the starting height without advancing it.
         ScreenLayoutHelper.layoutTitleView(titleLabel, Boolean.FALSE, contentWidth, baseHeight, layoutParameter);

         baseHeight = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, contentWidth, baseHeight, layoutParameter);

         baseHeight = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, contentWidth, baseHeight, layoutParameter);

         baseHeight = ScreenLayoutHelper.layoutAlignedSpinnerRow(Boolean.FALSE, sourceRow, sourceImage, sourceSpinner, contentWidth, baseHeight, layoutParameter, 1, 1, 1, true);

         baseHeight = ScreenLayoutHelper.layoutLabelRow(mapNameRow, mapNameImage, folderNameLabel, contentWidth, baseHeight, layoutParameter, 1, 1, 1, true);

         baseHeight = ScreenLayoutHelper.layoutEditRow(fileNameRow, fileNameImage, fileNameEdit, contentWidth, baseHeight, layoutParameter, 1, 1, 1, true);

         // The accumulated height becomes the scroll content height, centred at centerX.
         ScreenLayoutHelper.layoutCenteredScroll(holderLayout, this.scroller, contentWidth, baseHeight, centerX, display, layoutParameter);

         // Recreate the spinner adapter after a configuration change and restore the selection
         if(pendingLayoutAdjustment)
         {
            // A fresh adapter resets the selection, so the position is saved first and restored
            // afterwards.
            int spinnerSelection = sourceSpinner.getSelectedItemPosition();

            sourceSpinner.setAdapter(new ItemAdapter(this, eu.zalnezo.nestleon2go.R.layout.hlp_rij, sourceItems));

            sourceSpinner.setSelection(spinnerSelection);
         }
      }

      pendingLayoutAdjustment = false;
   }

   /**
    * All sizes are percentages of Zalnezo_HST.screenWidth; for a width of 1080, 1080/100*70 gives
    * 756. If screenWidth is an integer type the division truncates first, so 1050 gives 10*70 =
    * 700.
    */
   public void updateWidths()
   {
      titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));

      buttonParamsCancel.width = Math.round(Zalnezo_HST.screenWidth/100*30);
      buttonParamsOk.width = Math.round(Zalnezo_HST.screenWidth/100*30);

      // Icons take 25% and the value views 70% of the width, so each input row spans 95%.
      iconParamsBron.width = Math.round(Zalnezo_HST.screenWidth/100*25);
      spinnerParamsBron.width = Math.round(Zalnezo_HST.screenWidth/100*70);

      folderNameLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));

      iconParamsMapnaam.width = Math.round(Zalnezo_HST.screenWidth/100*25);

      iconParamsBestandsnaam.width = Math.round(Zalnezo_HST.screenWidth/100*25);
      fileNameEdit.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));
   }

   // ##### View overrides
   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(eu.zalnezo.nestleon2go.R.menu.menu_act_lagen_exporteren, menu);

      // Returning true shows the inflated menu.
      return true;
   }

   @Override
   public boolean onPrepareOptionsMenu(Menu menu)
   {
      // The menu is shown unchanged each time.
      return true;
   }

   /**
    * Builds the modern spinner rows, whose padding depends on the current display width.
    */
   public class ItemAdapter extends ArrayAdapter<String>
   {
      public ItemAdapter(Context context, int textViewResourceId, String[] objects)
      {
         super(context, textViewResourceId, objects);
      }

      /**
       * A new row is inflated on every call, so each row reflects the current width setting; this
       * is why rebuilding the adapter after a rotation is enough.
       */
      public View createRowView(int position, ViewGroup prnt)
      {
         View itemView;
         View lineView;

         RelativeLayout rowLayout;

         TextView rowLabel;

         LayoutInflater layoutInflater = getLayoutInflater();

         itemView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij, prnt, false);

         rowLabel = (TextView) itemView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);

         rowLayout = (RelativeLayout) itemView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_alles);
         lineView = itemView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_lijn);

         // An empty item string leaves the row layout's default text.
         if (sourceItems[position].length() >= 1)
         {
            rowLabel.setText(sourceItems[position]);
         }

         Display display = getWindowManager().getDefaultDisplay();

         int contentWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(),display, layoutParameter);

         // Row padding is derived from the "knophoogte" layout setting and the content width.
         int rowPadding = n_2.a(layoutParameter, "knophoogte", 10, 12, contentWidth);

         ScreenLayoutHelper.layoutSeparatorRow(rowLayout, lineView, rowLabel, rowPadding, layoutParameter);

         return itemView;
      }

      /**
       * The closed spinner and its drop-down list use the same row view.
       */
      @Override
      public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
      {
         return createRowView(position, prnt);
      }

      @Override
      public View getView(int position, View cnvtView, ViewGroup prnt)
      {
         return createRowView(position, prnt);
      }
   }

   /**
    * Builds the classic spinner rows from the alternative row layout, with no size adjustment.
    */
   public class ClassicItemAdapter extends ArrayAdapter<String>
   {
      public ClassicItemAdapter(Context context, int textViewResourceId, String[] objects)
      {
         super(context, textViewResourceId, objects);
      }

      /**
       * Like ItemAdapter.createRowView, it ignores recycled views and inflates a new row each
       * time.
       */
      public View createRowView(int position, ViewGroup prnt)
      {
         View itemView;
         TextView rowLabel;

         LayoutInflater layoutInflater = getLayoutInflater();

         itemView = layoutInflater.inflate(eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, prnt, false);

         rowLabel = (TextView) itemView.findViewById(eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij);

         // Empty item strings keep the layout's default text.
         if (sourceItems[position].length() >= 1)
         {
            rowLabel.setText(sourceItems[position]);
         }

         return itemView;
      }

      /**
       * Drop-down and selected views share one row builder.
       */
      @Override
      public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
      {
         return createRowView(position, prnt);
      }

      @Override
      public View getView(int position, View cnvtView, ViewGroup prnt)
      {
         return createRowView(position, prnt);
      }
   }
}
