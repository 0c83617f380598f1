/*
 * Lets the user pick an import type, a storage source (local folder, Dropbox or OneDrive) and a
 * file. It then either returns that choice straight to the calling activity through setResult, or
 * first opens a per-format ACT_instellingen_inlezen_* activity and forwards its answers together
 * with the file and folder URIs. onCreate builds the spinners and wires their listeners. A change
 * of type or source refreshes the file list, which comes from a local document tree through
 * checkFiles or from a cloud listing that loadDropboxFiles and loadOneDriveFiles read out of a
 * shared static string. collectFileNames filters those names by the extension that goes with the
 * selected type, sorts them and swaps them into fileNames. confirmSelection downloads cloud files
 * into a "tempbes" directory under the app's files directory and dispatches by type,
 * onActivityResult finishes each multi-step path, and WmsCapabilitiesTask turns a WMS address into
 * layer spinner entries.
 */
package eu.zalnezo.apgloshst;

import com.google.android.gms.ads.AdRequest;

import app.listeners.ActionClickListener;
import app.listeners.ActivityClickListener2;
import app.listeners.ClickHandler2;
import app.listeners.DropBoxUploader;
import app.listeners.FileHelper;
import app.listeners.KeyboardHideEditorListener;
import app.listeners.DialogNoOpListener;
import app.listeners.OkClickListener;
import app.listeners.OpenFileBrowserListener;
import app.listeners.FileCheckRunnable;
import app.listeners.OneDriveFiles;
import app.listeners.ScreenLayoutHelper;

import androidx.documentfile.provider.DocumentFile;

import app.common.IntentExtras;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.intents.IntentBuilder;
import checks.PackageChecker;

import app.dispatch.DispatchTask;

import app.util.AppHelpers;
import app.util.SpinnerHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fields are public and shared freely: the spinner listeners, the inner adapters and
 * WmsCapabilitiesTask all read and write them directly. The request codes passed to
 * startActivityForResult here are 2 for ACT_bestandenverkenner, 4, 7, 8, 9, 10, 11 and 12 for the
 * per-format activities, and 13 for ACT_inloggen_onedrive. onActivityResult matches each of these
 * and also accepts codes 3, 5 and 6.
 */
public class ACT_importeren extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * Tree URI of the chosen local folder, null until it is parsed from folderUriString. The cloud
     * branches of confirmSelection and onActivityResult overwrite it with the URI of the temporary
     * download directory, so after such a path it no longer names the local folder; the local
     * branches re-parse folderUriString to get the local folder back.
     */
    public Uri folderUri = null;
    /**
     * folderUriString holds the local folder as text from the "mapuri" extra. onCreate calls
     * length() on it, so the launching intent must supply that extra, as an empty string when no
     * folder has been chosen yet. extensionUpper holds the upper-cased last three characters of a
     * file returned through request code 5.
     */
    public String folderUriString, fileExtension, extensionUpper, decimalSymbol;
    /**
     * currentFile is reused. collectFileNames walks the listing through it, so after a listing it
     * holds the last raw name rather than a choice. confirmSelection overwrites it with the
     * selected file before anything reads it as the import target. selectedType keeps the type
     * text from confirmation time, because several result branches of onActivityResult send it
     * back after confirmSelection has returned.
     */
    public String currentFile, landValue, ellipsoidValue, coordSystemValue, selectedType, filePath;
    /**
     * Arrays behind the spinners. Every adapter in this class reads its row text from one of these
     * arrays by position instead of from its own item list, so an array has to be replaced
     * together with the adapter built on it, as updateLayout and WmsCapabilitiesTask do.
     * wmsLayerNames stays null until WmsCapabilitiesTask finds at least one layer name.
     */
    public String[] fileNames, sourceNames, typeNames, wmsLayerNames;
    /**
     * Loop index and match counter of collectFileNames. Both are reset to zero at the start of
     * each call, and matchCount ends equal to the number of names kept.
     */
    public int fileIndex, matchCount;
    /**
     * Pipe-joined result of the latest collectFileNames run, rebuilt from scratch on each call and
     * left empty when no file matched.
     */
    public StringBuilder joinedNames = new StringBuilder();
    /**
     * Names that passed the extension filter in collectFileNames, sorted with Collections.sort
     * before they are joined.
     */
    public List< String > candidateFiles;
    /**
     * The storage source and cloud credentials come from the launching intent and go back in the
     * results, so a token obtained here through request 2 or 13 reaches the caller. sourceOptions
     * and sourceList are tilde-separated strings that onCreate splits into sourceNames and
     * typeNames. Every branch in onCreate assigns sourceList, so its initial "Klic" is always
     * replaced before use.
     */
    public String storageSource, dropboxFolder, dropboxToken, onedriveFolder, onedriveToken, sourceOptions, sourceList = "Klic";
    /**
     * Values from the launching intent. layoutInfo is handed to every launched activity and to
     * each ScreenLayoutHelper call. landName, ellipsoidName, coordSystemName and gisMethod are
     * passed to the per-format activities, maxSize prefills the size field, and adsEnabled decides
     * whether the banner loads.
     */
    public String layoutInfo, landName, ellipsoidName, coordSystemName, gisMethod, scaleFactor, maxSize, adsEnabled;
    /**
     * Set by onConfigurationChanged and cleared at the end of updateLayout. While it is true,
     * updateLayout rebuilds the layout-mode spinner adapters and restores their selected
     * positions.
     */
    public Boolean refreshNeeded = false;
    /**
     * Raised while adapters are installed in onCreate and updateLayout. The source spinner
     * listener checks it and starts no listing or folder check while it is set.
     */
    public boolean updatingSpinners = false;
    public boolean processing = false;

    /**
     * Row containers for the layout-driven mode. onCreate looks up either these RelativeLayouts or
     * the TableRows below, never both. The set that belongs to the other mode stays null, so every
     * visibility change must first apply the same classic-layout test.
     */
    public RelativeLayout mainLayout, contentLayout, typeRowLayout, folderRowLayout, fileRowLayout, wmsFileRowLayout,
            sizeRowLayout, wmsLayerRowLayout, sourceRowLayout;
    /**
     * Row containers for the classic layout, filled only when the classic-layout test holds in
     * onCreate.
     */
    public TableRow folderRow, sourceRow, fileRow, sizeRow, wmsLayerRow, wmsFileRow;
    public TextView titleLabel, folderNameLabel, fileNameValue;
    public EditText sizeField;
    public ImageView typeIcon, sizeIcon, wmsLayerIcon, folderIcon, fileIcon, sourceIcon, importNameIcon;
    public ImageButton okButton, cancelButton;
    public Spinner fileSpinner, sourceSpinner, typeSpinner, wmsLayerSpinner;
    public ScrollView scrollView;

    /**
     * Layout parameters captured only in classic mode. applyWidths writes widths into them, so it
     * must not run before onCreate has captured them.
     */
    public LinearLayout.LayoutParams typeSpinnerParams, folderIconParams, fileIconParams, importNameIconParams, typeIconParams,
            sizeIconParams, wmsLayerIconParams, sizeFieldParams, okButtonParams, cancelButtonParams, sourceIconParams,
            sourceSpinnerParams;

    public AdView adView;
    /**
     * launchIntent is the intent from getIntent(). The result paths also call getIntent() and add
     * their extras to that same intent before setResult, so the caller receives its original
     * extras alongside the new ones.
     */
    public Intent launchIntent, nextIntent;
    /**
     * Elapsed-realtime stamp of the last confirmSelection call, used for its one-second debounce.
     */
    public long lastActionTime = 0;
    /**
     * DOM state of the latest WMS capabilities parse. WmsCapabilitiesTask.onPostExecute stores it
     * in these fields, and each parse overwrites it.
     */
    public Document capabilitiesDocument;
    public DocumentBuilderFactory xmlFactory;
    public DocumentBuilder xmlBuilder;
    public NodeList rootChildren, capabilityChildren, layerFieldNodes;
    public NodeList layerChildren, nestedLayerChildren;
    public Element capabilitiesElement, capabilityElement, layerElement, nestedLayerElement;
    public String nodeName, childNodeName, nestedNodeName, layerNodeName;

    /**
     * Builds the screen in a fixed order: layout choice, intent extras, banner, spinner contents
     * and adapters, folder label, initial source selection, sizing, listeners, and last
     * updateLayout. The listeners are attached only after the adapters and the initial source
     * selection are in place. Throughout, the classic-layout test decides which set of view fields
     * is used.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // The classic layout is used only when the checked package is installed and the global
        // layoutStyle equals "klassiek". The same pair of tests recurs in onCreate, in the type
        // listener and in onConfigurationChanged. It must stay identical everywhere, or code will
        // reach for the row views of the other mode, which are null.
        if ( PackageChecker.isInstalled( this, "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
            setContentView( eu.zalnezo.nestleon2go.R.layout.act_importeren_n );
            folderRow = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_mapnaam );
            sourceRow = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_bron );
            fileRow = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_naam_bestand );
            sizeRow = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_grootte );
            wmsLayerRow = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_WMS_lagen );
            wmsFileRow = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_bestandsnaam_wms );
        } else {
            setContentView( eu.zalnezo.nestleon2go.R.layout.act_importeren );
            mainLayout = findViewById( eu.zalnezo.nestleon2go.R.id.LLT_IMP_hoofd );
            scrollView = findViewById( eu.zalnezo.nestleon2go.R.id.LLT_IMP_scroller );
            contentLayout = findViewById( eu.zalnezo.nestleon2go.R.id.LLT_IMP_inhoud );
            typeRowLayout = findViewById( eu.zalnezo.nestleon2go.R.id.LLT_IMP_importeertype );
            folderRowLayout = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_mapnaam );
            fileRowLayout = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_naam_bestand );
            wmsFileRowLayout = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_bestandsnaam_wms );
            sizeRowLayout = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_grootte );
            wmsLayerRowLayout = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_WMS_lagen );
            sourceRowLayout = findViewById( eu.zalnezo.nestleon2go.R.id.TBR_IMP_bron );
        }

        launchIntent = getIntent();
        // Each getStringExtra returns null when its key is absent. Several of these values, among
        // them storageSource, adsEnabled, the folder strings and the tokens, are later used with
        // equals or length(), so the caller must pass them.
        folderUriString = launchIntent.getStringExtra( "mapuri" );
        Integer.parseInt( launchIntent.getStringExtra( "walk_through_nummer" ) );
        launchIntent.getStringExtra( "walk_through" );
        maxSize = launchIntent.getStringExtra( "maximale_grootte" );
        landName = launchIntent.getStringExtra( "land" );
        ellipsoidName = launchIntent.getStringExtra( "ellipsoid" );
        coordSystemName = launchIntent.getStringExtra( "coordinatenstelsel" );
        gisMethod = launchIntent.getStringExtra( "gismethode" );
        scaleFactor = launchIntent.getStringExtra( "vermenigvuldigingsfactor" );
        adsEnabled = launchIntent.getStringExtra( "advertentie" );
        storageSource = launchIntent.getStringExtra( "opslagbron" );
        dropboxFolder = launchIntent.getStringExtra( "dropboxmap" );
        dropboxToken = launchIntent.getStringExtra( "dropboxtoken" );
        onedriveFolder = launchIntent.getStringExtra( "onedrivemap" );
        onedriveToken = launchIntent.getStringExtra( "onedrivetoken" );
        layoutInfo = launchIntent.getStringExtra( "layoutinformatie" );

        adView = findViewById( eu.zalnezo.nestleon2go.R.id.AVW_IMP_advertentie );
        // The banner loads only when the "advertentie" extra is exactly "ja"; any other value
        // hides the ad view with GONE, so it takes no space. The initialization callback is empty,
        // and loadAd is called right after initialize without waiting for that callback.
        if ( adsEnabled.equals( "ja" ) ) {
            MobileAds.initialize( this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete( InitializationStatus initializationStatus ) {
                }
            } );
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd( adRequest );
        } else {
            adView.setVisibility( View.GONE );
        }

        // Start with no chosen file and no path; in this class only the request 5 result fills
        // filePath.
        currentFile = "";
        filePath = "";
        typeSpinner = findViewById( eu.zalnezo.nestleon2go.R.id.CBX_IMP_importeertypewaarde );
        wmsLayerSpinner = findViewById( eu.zalnezo.nestleon2go.R.id.CBX_IMP_WMS_laagwaarde );
        sourceSpinner = findViewById( eu.zalnezo.nestleon2go.R.id.CBX_IMP_bronwaarde );
        sourceIcon = findViewById( eu.zalnezo.nestleon2go.R.id.IMG_IMP_bron );
        titleLabel = findViewById( eu.zalnezo.nestleon2go.R.id.LBL_IMP_titel );
        titleLabel.setText( getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_importeren ) );

        folderNameLabel = findViewById( eu.zalnezo.nestleon2go.R.id.LBL_IMP_mapnaam );
        folderIcon = findViewById( eu.zalnezo.nestleon2go.R.id.IMG_IMP_mapnaam );
        fileIcon = findViewById( eu.zalnezo.nestleon2go.R.id.IMG_IMP_bestandsnaam );
        fileNameValue = findViewById( eu.zalnezo.nestleon2go.R.id.LBL_IMP_bestandsnaamwaarde );
        fileNameValue.setSingleLine( true );
        fileNameValue.setText( "" );

        sizeField = findViewById( eu.zalnezo.nestleon2go.R.id.TBX_IMP_groottewaarde );
        sizeField.setHint( getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_maximum_aantal_pixels ) );
        sizeField.setText( maxSize );
        // Number keyboard that also accepts a sign and a decimal separator. setRawInputType
        // changes only the keyboard, and the text itself is not validated in this class.
        sizeField.setRawInputType( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                | InputType.TYPE_NUMBER_FLAG_DECIMAL );

        // The type list depends on the running package and on which packages are installed,
        // checked in this order, and the first match wins. Example: when the package tested in the
        // second branch is installed and landName is "Netherlands", the localized STR_erfgrenzen
        // entry is appended after XYZ.
        if ( getApplicationContext().getPackageName().equals( "eu.zalnezo.apglosgiswizard" ) ) {
            sourceList = "KML~KMZ~SHP~WMS";
        } else if ( PackageChecker.isInstalled( this, "eu.zalnezo.apglossurveywizard" ) ) {
            sourceList = "AGL~CSV~DXF~GML~Klic~KML~SHP~TXT~XML~XYZ";
            if ( landName.equals( "Netherlands" ) ) {
                sourceList += "~" + getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_erfgrenzen );
            }
        } else if ( PackageChecker.isInstalled( this, "eu.zalnezo.gelangps" ) ) {
            sourceList = "AGL~CSV~DXF~Klic~TXT";
        } else {
            sourceList = "AGL~CSV~DXF~Klic~TXT~XML~XYZ";
        }

        fileSpinner = findViewById( eu.zalnezo.nestleon2go.R.id.CBX_IMP_bestandsnaamwaarde );
        // Splitting an empty string yields one empty element, so the file spinner starts with a
        // single blank row. The adapters leave a row's text untouched for empty entries, and
        // confirmSelection rejects this blank entry as a file name.
        fileNames = "".split( "\\|" );
        typeNames = sourceList.split( "~" );
        // The sort uses String.compareTo, so upper case comes before lower case. The second
        // branch's list, without its optional localized entry, comes out as AGL, CSV, DXF, GML,
        // KML, Klic, SHP, TXT, XML, XYZ, and the first entry, AGL, is selected by default.
        Arrays.sort( typeNames );
        // The local entry always comes first, which is why the selection loop below still leaves
        // the local source selected when nothing matches. DropBox is added when the same package
        // as in the type list's second branch is installed. OneDrive needs one of two packages and
        // API level 26 (Android O) or higher.
        sourceOptions = getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal );

        if ( PackageChecker.isInstalled( this, "eu.zalnezo.apglossurveywizard" ) ) {
            sourceOptions += "~DropBox";
        }

        if ( PackageChecker.isInstalled( this, "eu.zalnezo.apglossurveywizard" ) || PackageChecker.isInstalled( this, "eu.zalnezo.vgrailgpsmaatvoering" ) ) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                sourceOptions += "~OneDrive";
            }
        }

        // The escaped tilde matches a literal "~", the separator used to build sourceOptions. For
        // example, the local label followed by "~DropBox~OneDrive" becomes three entries.
        sourceNames = sourceOptions.split( "\\~" );
        // updatingSpinners is raised only while the three adapters are installed, and is back to
        // false before any listener is attached below.
        updatingSpinners = true;

        // Classic mode uses the plain row adapters, which inflate hlp_rij_n. Layout mode uses the
        // *LayoutAdapter classes, which size each hlp_rij row through ScreenLayoutHelper. Both
        // kinds receive the arrays just built and read row text back from those same fields.
        if ( PackageChecker.isInstalled( this, "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
            fileSpinner.setAdapter( new FileNameAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij,
                    fileNames ) );
            sourceSpinner.setAdapter( new StorageAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij,
                    sourceNames ) );
            typeSpinner.setAdapter( new TypeAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij, typeNames ) );
        } else {
            fileSpinner.setAdapter( new FileLayoutAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij,
                    fileNames ) );
            sourceSpinner.setAdapter( new StorageLayoutAdapter( this,
                    eu.zalnezo.nestleon2go.R.layout.hlp_rij, sourceNames ) );
            typeSpinner.setAdapter( new TypeLayoutAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij,
                    typeNames ) );
        }
        updatingSpinners = false;

        typeIcon = findViewById( eu.zalnezo.nestleon2go.R.id.IMG_IMP_importeertype );
        sizeIcon = findViewById( eu.zalnezo.nestleon2go.R.id.IMG_IMP_grootte );
        wmsLayerIcon = findViewById( eu.zalnezo.nestleon2go.R.id.IMG_IMP_WMS_lagen );
        importNameIcon = findViewById( eu.zalnezo.nestleon2go.R.id.IMG_IMP_importeernaam );
        okButton = findViewById( eu.zalnezo.nestleon2go.R.id.BTN_IMP_ok );
        cancelButton = findViewById( eu.zalnezo.nestleon2go.R.id.BTN_IMP_annuleren );
        // The folder label follows the initial source: the cloud folder path for DropBox or
        // OneDrive, otherwise the display name of the local tree URI. Any exception from parsing
        // or from DocumentFile is swallowed and leaves the label empty, and an empty label later
        // stops checkFiles from listing anything.
        if ( storageSource.equals( "DropBox" ) ) {
            folderNameLabel.setText( dropboxFolder );
        } else if ( storageSource.equals( "OneDrive" ) ) {
            folderNameLabel.setText( onedriveFolder );
        } else {
            if ( folderUriString.length() >= 1 ) {
                try {
                    folderUri = Uri.parse( folderUriString );
                    DocumentFile folderDocument = DocumentFile.fromTreeUri( getApplicationContext(),
                            Uri.parse( folderUriString ) );
                    folderNameLabel.setText( folderDocument.getName() );
                } catch ( Exception e ) {
                    // do nothing
                }
            }
        }

        // The source row is hidden unless one of the two packages that can add cloud sources is
        // installed. The check picks the TableRow or the RelativeLayout according to the layout
        // mode.
        if ( !PackageChecker.isInstalled( this, "eu.zalnezo.apglossurveywizard" ) && !PackageChecker.isInstalled( this, "eu.zalnezo.vgrailgpsmaatvoering" ) ) {
            if ( PackageChecker.isInstalled( this, "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
                sourceRow.setVisibility( TableRow.GONE );
            } else {
                sourceRowLayout.setVisibility( View.GONE );
            }
        }

        // Selects the entry whose text equals storageSource. The result paths send "lokaal" for a
        // local source, which matches only if the localized label is that same text. When nothing
        // matches, position 0, the local entry, stays selected.
        for ( int sourceIndex = 0; sourceIndex < sourceSpinner.getCount(); sourceIndex++ ) {
            if ( sourceSpinner.getItemAtPosition( sourceIndex ).toString().equals( storageSource ) ) {
                sourceSpinner.setSelection( sourceIndex );
            }
        }

        // Classic sizing: each row's icon, button and spinner height is the global row height
        // rounded to whole pixels, with the source spinner 4 pixels taller. Text sizes come from
        // the global label, title and input sizes.
        if ( PackageChecker.isInstalled( this, "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
            fileIconParams = (LinearLayout.LayoutParams) fileIcon.getLayoutParams();
            folderIconParams = (LinearLayout.LayoutParams) folderIcon.getLayoutParams();
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            typeSpinnerParams = (LinearLayout.LayoutParams) typeSpinner.getLayoutParams();
            importNameIconParams = (LinearLayout.LayoutParams) importNameIcon.getLayoutParams();
            typeIconParams = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
            sizeIconParams = (LinearLayout.LayoutParams) sizeIcon.getLayoutParams();
            sizeFieldParams = (LinearLayout.LayoutParams) sizeField.getLayoutParams();
            sourceIconParams = (LinearLayout.LayoutParams) sourceIcon.getLayoutParams();
            sourceSpinnerParams = (LinearLayout.LayoutParams) sourceSpinner.getLayoutParams();

            folderNameLabel.setTextSize( Math.round( Zalnezo_HST.labelTextSize ) );
            folderIconParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            fileIconParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            fileNameValue.setTextSize( Math.round( Zalnezo_HST.titleTextSize ) );
            titleLabel.setTextSize( Math.round( Zalnezo_HST.titleTextSize ) );
            cancelButtonParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            okButtonParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            typeSpinnerParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            sizeIconParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            importNameIconParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            typeIconParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            sizeField.setTextSize( Math.round( Zalnezo_HST.inputTextSize ) );
            sourceIconParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
            sourceSpinnerParams.height = (int) Math.round( Zalnezo_HST.rowHeight ) + 4;

            // applyWidths relies on the LayoutParams captured just above, so it has to run after
            // them.
            applyWidths();
        } else {
            if ( PackageChecker.isInstalled( this, "eu.zalnezo.nestleon2go" ) ) {
                Zalnezo_HST.layoutStyle.equals( "modern" );
            }

            // Layout mode sets only the background here; positions and sizes are applied by
            // updateLayout at the end of onCreate.
            ScreenLayoutHelper.applyBackground( mainLayout, layoutInfo );
        }

        sizeField.setOnEditorActionListener( new KeyboardHideEditorListener( this, 0 ) );

        folderNameLabel.setOnClickListener( new ActionClickListener( this, 2 ) );

        // Reacts to a change of storage source. It relabels the folder row and, unless
        // updatingSpinners is set, reloads the file list from the new source.
        sourceSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView< ? > parent, View view, int position, long id ) {
                if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                    folderNameLabel.setText( dropboxFolder );
                    if ( !updatingSpinners ) {
                        // Dropbox is listed only when a token is already known. Without one,
                        // nothing loads here; confirmSelection then opens ACT_bestandenverkenner,
                        // whose result supplies the token and folder.
                        if ( dropboxToken.length() >= 1 ) {
                            loadDropboxFiles( dropboxFolder );
                        }
                    }
                } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                    folderNameLabel.setText( onedriveFolder );
                    if ( !updatingSpinners ) {
                        // With a OneDrive token, the folder is listed at once. Without one but
                        // with a remembered folder, ACT_inloggen_onedrive opens with request 13,
                        // whose result stores the new token and lists the same folder. With
                        // neither, nothing happens.
                        if ( onedriveToken.length() >= 1 ) {
                            loadOneDriveFiles( onedriveFolder );
                        } else {
                            if ( onedriveFolder.length() > 0 ) {
                                Intent onedriveIntent = new Intent( getApplicationContext(),
                                        ACT_inloggen_onedrive.class );
                                onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( onedriveIntent, 13 );
                            }
                        }
                    }
                } else {
                    // Local source: folderUri is rebuilt from the saved string and the folder is
                    // listed through checkFiles. An empty string skips all of this, and any
                    // exception is ignored, leaving the label with its previous text.
                    if ( folderUriString.length() >= 1 ) {
                        try {
                            folderUri = Uri.parse( folderUriString );
                            DocumentFile folderDocument = DocumentFile.fromTreeUri( getApplicationContext(),
                                    Uri.parse( folderUriString ) );
                            folderNameLabel.setText( folderDocument.getName() );
                            if ( !updatingSpinners ) {
                                checkFiles();
                            }
                        } catch ( Exception e ) {
                            // do nothing
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected( AdapterView< ? > parent ) {
            }
        } );

        // The file name label, the OK button and the cancel button are handled by helper listener
        // classes, each given this activity and an action code. handleOkClick below is the public
        // static way into confirmSelection.
        fileNameValue.setOnClickListener( new ClickHandler2( this, 0 ) );

        okButton.setOnClickListener( new ActivityClickListener2( this, 1 ) );

        cancelButton.setOnClickListener( new OkClickListener( this, 1 ) );

        // Reacts to a change of import type. It clears the shown file name, switches rows on or
        // off for the type, and refreshes the file list for the current source. Cloud sources
        // reload and return, WMS and types not named below return without a listing, and only a
        // file-based type on the local source falls through to checkFiles.
        typeSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected( AdapterView< ? > parent, View view, int position, long id ) {

                // The shown file name belongs to the previous type, so it is cleared first.
                fileNameValue.setText( "" );
                // The localized STR_erfgrenzen type needs no file. The folder, source and file
                // rows are hidden, nothing is listed, and confirmSelection returns this type
                // straight to the caller.
                if ( typeSpinner.getSelectedItem().toString().equals(
                        getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_erfgrenzen ) ) ) {
                    if ( PackageChecker.isInstalled( ACT_importeren.this, "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
                        folderRow.setVisibility( TableRow.GONE );
                        sourceRow.setVisibility( TableRow.GONE );
                        fileRow.setVisibility( TableRow.GONE );
                    } else {
                        folderRowLayout.setVisibility( View.GONE );
                        sourceRowLayout.setVisibility( View.GONE );
                        fileRowLayout.setVisibility( View.GONE );
                    }
                } else {
                    if ( PackageChecker.isInstalled( ACT_importeren.this, "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
                        folderRow.setVisibility( TableRow.VISIBLE );
                        if ( PackageChecker.isInstalled( ACT_importeren.this, "eu.zalnezo.apglossurveywizard" ) ) {
                            sourceRow.setVisibility( TableRow.VISIBLE );
                        } else {
                            sourceRow.setVisibility( TableRow.GONE );
                        }
                        fileRow.setVisibility( TableRow.VISIBLE );
                        // Klic and the other file types share one pattern: hide the size, WMS
                        // layer and WMS file rows, show the folder and file rows, then reload from
                        // the selected cloud source and return. Each type logs its own event text
                        // before the rows change.
                        if ( SpinnerHelper.isSelectedValue( typeSpinner, "Klic" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: klic" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "WMS" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: WMS" );
                            sizeRow.setVisibility( TableRow.VISIBLE );
                            wmsLayerRow.setVisibility( TableRow.VISIBLE );
                            folderRow.setVisibility( TableRow.GONE );
                            fileRow.setVisibility( TableRow.GONE );
                            wmsFileRow.setVisibility( TableRow.VISIBLE );
                            return;
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "SHP" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: SHP" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            // From SHP on, each file type handles OneDrive the same way: list the
                            // folder when a token exists, otherwise open ACT_inloggen_onedrive
                            // with request 13 if a folder is remembered. Either way the method
                            // returns without checkFiles.
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "KML" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: KML" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "KMZ" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: KMZ" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "AGL" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: AGL" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "TXT" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: TXT" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "CSV" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: CSV" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "DXF" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: DXF" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "GML" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: GML" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "XML" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: XML" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "XYZ" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: XYZ" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else {
                            Zalnezo_HST.logEvent( "Importeren: anders" );
                            sizeRow.setVisibility( TableRow.GONE );
                            wmsLayerRow.setVisibility( TableRow.GONE );
                            folderRow.setVisibility( TableRow.VISIBLE );
                            fileRow.setVisibility( TableRow.VISIBLE );
                            wmsFileRow.setVisibility( TableRow.GONE );
                            return;
                        }
                    } else {
                        // Layout mode repeats the same decisions on the RelativeLayout rows, which
                        // are the only non-null row views in this mode.
                        folderRowLayout.setVisibility( View.VISIBLE );
                        if ( PackageChecker.isInstalled( ACT_importeren.this, "eu.zalnezo.apglossurveywizard" ) ) {
                            sourceRowLayout.setVisibility( View.VISIBLE );
                        } else {
                            sourceRowLayout.setVisibility( View.GONE );
                        }
                        fileRowLayout.setVisibility( View.VISIBLE );
                        if ( SpinnerHelper.isSelectedValue( typeSpinner, "Klic" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: klic" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "WMS" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: WMS" );
                            sizeRowLayout.setVisibility( View.VISIBLE );
                            wmsLayerRowLayout.setVisibility( View.VISIBLE );
                            folderRowLayout.setVisibility( View.GONE );
                            fileRowLayout.setVisibility( View.GONE );
                            wmsFileRowLayout.setVisibility( View.VISIBLE );
                            return;
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "SHP" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: SHP" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "KML" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: KML" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "KMZ" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: KMZ" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "AGL" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: AGL" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "TXT" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: TXT" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "CSV" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: CSV" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "DXF" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: DXF" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "GML" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: GML" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "XML" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: XML" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "XYZ" ) ) {
                            Zalnezo_HST.logEvent( "Importeren: XYZ" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                                startDropboxLoad( ACT_importeren.this, dropboxFolder );
                                return;
                            } else if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                                if ( onedriveToken.length() >= 1 ) {
                                    startOneDriveLoad( ACT_importeren.this, onedriveFolder );
                                } else {
                                    if ( onedriveFolder.length() > 0 ) {
                                        Intent onedriveIntent = new Intent( getApplicationContext(),
                                                ACT_inloggen_onedrive.class );
                                        onedriveIntent.putExtra( "layoutinformatie", layoutInfo );
                                        startActivityForResult( onedriveIntent, 13 );
                                    }
                                }
                                return;
                            }
                        } else {
                            Zalnezo_HST.logEvent( "Importeren: anders" );
                            sizeRowLayout.setVisibility( View.GONE );
                            wmsLayerRowLayout.setVisibility( View.GONE );
                            folderRowLayout.setVisibility( View.VISIBLE );
                            fileRowLayout.setVisibility( View.VISIBLE );
                            wmsFileRowLayout.setVisibility( View.GONE );
                            return;
                        }
                    }
                    // Reached only on the local source with a file-based type, because every cloud
                    // branch and the WMS and fallback branches return earlier.
                    checkFiles();
                }
            }

            @Override
            public void onNothingSelected( AdapterView< ? > parent ) {
            }
        } );

        // Runs once at the end so the layout-mode positions are applied. refreshNeeded is still
        // false here, so no adapter is rebuilt.
        updateLayout();
    }

    /**
     * Static entry point into confirmSelection for callers that hold a reference to this activity.
     */
    public static void handleOkClick( ACT_importeren activity, View view ) {
        activity.confirmSelection();
    }

    /**
     * Static wrappers that the type listener calls with ACT_importeren.this. Each runs the listing
     * on the calling thread and returns only after the cloud listing has arrived and been
     * filtered.
     */
    public static void startDropboxLoad( ACT_importeren activity, String dropboxFolder ) {
        activity.loadDropboxFiles( dropboxFolder );
    }

    public static void startOneDriveLoad( ACT_importeren activity, String onedriveFolder ) {
        activity.loadOneDriveFiles( onedriveFolder );
    }

    /**
     * Validates the current choice and carries out the import step for the selected type.
     * giswizardOK starts as 1 when a file name is present and drops to 0 on any failed check or
     * when another activity has to be shown first. Only a value of 1 leads on to the download and
     * the per-type dispatch.
     */
    private void confirmSelection() {
        int giswizardOK;
        String foutTitel, foutBericht;

        // ignore repeated clicks within one second
        if ( SystemClock.elapsedRealtime() - lastActionTime >= 1000 ) {
            // The STR_erfgrenzen type returns at once with only the type and the storage source,
            // without checking for a file or a folder.
            if ( typeSpinner.getSelectedItem().toString().equals( getResources().getString(
                    eu.zalnezo.nestleon2go.R.string.STR_erfgrenzen ) ) ) {
                Intent intent = getIntent();
                IntentExtras.putSelection( typeSpinner, intent, "importeertype" );
                // Local storage is reported with the fixed text "lokaal" instead of the localized
                // label, so the caller gets the same value whatever the device language. Cloud
                // sources are sent as their spinner text.
                intent.putExtra( "opslagbron", !sourceSpinner.getSelectedItem().toString().equals(
                        getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ?
                        sourceSpinner.getSelectedItem().toString() : "lokaal" );
                setResult( RESULT_OK, intent );
                finish();
            } else {
                // The blank row that fills the file spinner before any listing has loaded makes
                // this check fail, so a folder must be listed first.
                if ( fileSpinner.getSelectedItem().toString().length() < 1 ) {
                    Toast.makeText( getBaseContext(),
                            getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_bestandsnaam_incorrecte_waarde ), Toast.LENGTH_SHORT )
                            .show();
                    giswizardOK = 0;
                } else {
                    giswizardOK = 1;
                }
                if ( !SpinnerHelper.isSelectedValue( fileSpinner, "Dropbox" ) ) {
                    // A folder name must appear in the label. It is filled from the intent, from
                    // the cloud folder, or from the tree document name.
                    if ( !( AppHelpers.getTextLength( folderNameLabel ) >= 1 ) ) {
                        Toast.makeText( getBaseContext(),
                                getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_er_is_geen_mapnaam_opgegeven ), Toast.LENGTH_SHORT )
                                .show();
                        giswizardOK = 0;
                    }
                }
                // Dropbox needs a token before a file can be fetched. Without one,
                // ACT_bestandenverkenner opens with request 2 and with the Dropbox folder and
                // token cleared; its result stores the new token and folder and lists them.
                if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                    if ( dropboxToken.length() < 1 ) {
                        Intent dropboxIntent = new Intent( getApplicationContext(),
                                ACT_bestandenverkenner.class );
                        dropboxIntent.putExtra( "mapnaam", "" );
                        dropboxIntent.putExtra( "urimap", folderUriString );
                        IntentExtras.putSelection( sourceSpinner, dropboxIntent, "bron" );
                        dropboxIntent.putExtra( "onedrivemap", onedriveFolder );
                        dropboxIntent.putExtra( "onedrivetoken", onedriveToken );
                        dropboxIntent.putExtra( "dropboxmap", "" );
                        IntentBuilder.putExtras( dropboxIntent, "dropboxtoken", "", 0, "walk_through_nummer" );
                        dropboxIntent.putExtra( "walk_through", "uit" );
                        dropboxIntent.putExtra( "layoutinformatie", layoutInfo );
                        startActivityForResult( dropboxIntent, 2 );
                        giswizardOK = 0;
                    } else {
                        // With a token, the session is checked first while ACT_wachtscherm is
                        // shown. waitScreenActive and waitScreenTitle are shared static fields,
                        // raised before that activity starts and lowered once the check has
                        // reported.
                        Zalnezo_HST.waitScreenActive = true;
                        Zalnezo_HST.waitScreenTitle = getResources()
                                .getString( eu.zalnezo.nestleon2go.R.string.STR_licentie_controleren );
                        Intent TXWachtIntent = new Intent( getApplicationContext(), ACT_wachtscherm.class );
                        TXWachtIntent.putExtra( "titel",
                                getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_licentie_controleren ) );
                        TXWachtIntent.putExtra( "advertentie", Zalnezo_HST.advertisement );
                        TXWachtIntent.putExtra( "layoutinformatie", layoutInfo );
                        startActivity( TXWachtIntent );
                        // Reset to 0 before the check starts, so the loop below waits for the new
                        // result instead of reading a value left by an earlier check.
                        Zalnezo_HST.dropboxCheckResult = 0;
                        DropBoxUploader.startSessionCheck( dropboxToken );
                        // wait until the connection check has reported back
                        while ( Zalnezo_HST.dropboxCheckResult < 1 ) {
                            try {
                                Thread.sleep( 500 );
                            } catch ( Exception e ) {
                                // do nothing
                            }
                        }
                        Zalnezo_HST.waitScreenActive = false;
                        // Any result of 1 or more ends the wait, but only exactly 1 lets the
                        // import go on. For example, a result of 2 shows the warning dialog whose
                        // positive button is wired to OpenFileBrowserListener, and giswizardOK
                        // drops to 0.
                        if ( Zalnezo_HST.dropboxCheckResult != 1 ) {
                            AlertDialog.Builder builder = new AlertDialog.Builder( this );
                            builder.setTitle( getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_waarschuwing ) );
                            builder.setMessage( getResources()
                                    .getString( eu.zalnezo.nestleon2go.R.string.STR_de_verbinding_met_dropbox_moet_worden_geverifieerd_Is_dat_akkoord ) );
                            builder.setPositiveButton( getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_ja ),
                                    new OpenFileBrowserListener( this ) );
                            builder.setNegativeButton( getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_nee ),
                                    DialogNoOpListener.defaultDismiss );
                            builder.show();
                            giswizardOK = 0;
                        }
                    }
                }
                if ( giswizardOK == 1 ) {
                    try {
                        currentFile = fileSpinner.getSelectedItem().toString();
                        currentFile.split( "." );
                        // ext is the last three characters, upper-cased, and kortBestand drops the
                        // last four, which fits a dot plus a three-letter extension: "plan.shp"
                        // gives "SHP" and "plan". A name shorter than four characters throws here,
                        // and the catch below turns that into an error report.
                        String ext = currentFile.substring( currentFile.length() - 3 ).toUpperCase();
                        String kortBestand = currentFile.substring( 0, currentFile.length() - 4 );
                        DocumentFile mapFile;
                        Uri fileUri;
                        // Dropbox files are fetched into the "tempbes" directory under the app's
                        // files directory, and the method then polls once a second until the file
                        // exists.
                        if ( sourceSpinner.getSelectedItem().toString().equals( "DropBox" ) ) {
                            FileHelper.ensureDir( getApplicationContext(), "tempbes" );
                            // The directory is emptied first because the poll below only tests
                            // whether a file of that name exists. A leftover copy from an earlier
                            // import would end the wait at once.
                            FileHelper.deleteFilesIn( getApplicationContext(), "tempbes" );
                            DropBoxUploader.startDownload( dropboxToken,
                                    dropboxFolder, currentFile, getApplicationContext().getFilesDir() +
                                            "/tempbes" );
                            File f = new File( getApplicationContext().getFilesDir() + "/tempbes/",
                                    currentFile );
                            // wait until the download has arrived
                            while ( !f.exists() ) {
                                try {
                                    Thread.sleep( 1000 );
                                } catch ( Exception e ) {
                                    // do nothing
                                }
                            }
                            mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() +
                                    "/tempbes" ) );
                            // findFile returns null when no child has that name; the resulting
                            // exception is caught and reported below.
                            fileUri = mapFile.findFile( currentFile ).getUri();
                        } else {
                            if ( sourceSpinner.getSelectedItem().toString().equals( "OneDrive" ) ) {
                                // OneDrive downloads use the same temporary directory, emptied
                                // first for the same reason.
                                FileHelper.ensureDir( getApplicationContext(), "tempbes" );
                                FileHelper.deleteFilesIn( getApplicationContext(), "tempbes" );
                                OneDriveFiles.downloadFile( onedriveToken,
                                        onedriveFolder, currentFile, getApplicationContext().getFilesDir() +
                                                "/tempbes" );
                                // A shapefile's .prj and .dbf companions are fetched with the same
                                // stem. Failures of these two downloads are ignored, and the poll
                                // below waits only for the main file.
                                if ( ext.equals( "SHP" ) ) {
                                    try {
                                        OneDriveFiles.downloadFile( onedriveToken,
                                                onedriveFolder, kortBestand + ".prj", getApplicationContext().getFilesDir() +
                                                        "/tempbes" );
                                    } catch ( Exception e ) {
                                        // do nothing
                                    }
                                    try {
                                        OneDriveFiles.downloadFile( onedriveToken,
                                                onedriveFolder, kortBestand + ".dbf", getApplicationContext().getFilesDir() +
                                                        "/tempbes" );
                                    } catch ( Exception e ) {
                                        // do nothing
                                    }
                                }
                                File f = new File( getApplicationContext().getFilesDir()
                                        + "/tempbes/", currentFile );
                                // wait until the download has arrived
                                while ( !f.exists() ) {
                                    try {
                                        Thread.sleep( 1000 );
                                    } catch ( Exception e ) {
                                        // do nothing
                                    }
                                }
                                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() +
                                        "/tempbes" ) );
                            } else {
                                // Local source: the tree chosen earlier. folderUri must already
                                // hold a tree URI here; otherwise the lookup fails and the catch
                                // reports it.
                                mapFile = DocumentFile.fromTreeUri( getApplicationContext(), folderUri );
                            }
                            fileUri = mapFile.findFile( currentFile ).getUri();
                        }
                        // Stored before dispatch, because the result branches of onActivityResult
                        // send it back after this method has returned.
                        selectedType = typeSpinner.getSelectedItem().toString();
                        Zalnezo_HST.logEvent( "Importeren: OK" );
                        int TXZoekCaseNummer = -1;
                        // Maps the type text to a case number. Any type not listed, such as WMS,
                        // keeps -1 and reaches the unknown-type toast.
                        switch ( selectedType ) {
                            case "Klic":
                                TXZoekCaseNummer = 0;
                                break;
                            case "AGL":
                                TXZoekCaseNummer = 1;
                                break;
                            case "TXT":
                                TXZoekCaseNummer = 2;
                                break;
                            case "CSV":
                                TXZoekCaseNummer = 3;
                                break;
                            case "DXF":
                                TXZoekCaseNummer = 4;
                                break;
                            case "GML":
                                TXZoekCaseNummer = 5;
                                break;
                            case "KML":
                                TXZoekCaseNummer = 6;
                                break;
                            case "SHP":
                                TXZoekCaseNummer = 7;
                                break;
                            case "XML":
                                TXZoekCaseNummer = 8;
                                break;
                            case "XYZ":
                                TXZoekCaseNummer = 9;
                                break;
                        }
                        switch ( TXZoekCaseNummer ) {
                            case 0: {
                                if ( currentFile.length() < 1 ) {
                                    Toast.makeText( getBaseContext(),
                                            getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_bestandsnaam_incorrecte_waarde ), Toast.LENGTH_SHORT )
                                            .show();
                                } else if ( !( folderNameLabel.getText().toString().length() >= 1 ) ) {
                                    Toast.makeText( getBaseContext(),
                                            getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_er_is_geen_mapnaam_opgegeven ), Toast.LENGTH_SHORT )
                                            .show();
                                } else if ( currentFile.length() >= 1 ) {
                                    // For a cloud source, the document and folder URIs come from
                                    // the temporary download directory. For a local source they
                                    // come from the chosen tree, with folderUri reset to the saved
                                    // string. The same pair of branches recurs in case 6 and in
                                    // most result branches of onActivityResult.
                                    Uri documentUri;
                                    if ( sourceSpinner.getSelectedItem().toString().equals( "DropBox" ) || sourceSpinner.getSelectedItem().toString().equals( "OneDrive" ) ) {
                                        DocumentFile tempMap = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() +
                                                "/tempbes" ) );
                                        documentUri = tempMap.findFile( currentFile ).getUri();
                                        folderUri = tempMap.getUri();
                                    } else {
                                        documentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                                        folderUri = Uri.parse( folderUriString );
                                    }
                                    Intent intent = getIntent();
                                    intent.putExtra( "bestandsnaam", currentFile );
                                    intent.putExtra( "uri", documentUri.toString() );
                                    intent.putExtra( "urimap", folderUri.toString() );
                                    intent.putExtra( "importeertype", selectedType );
                                    // Klic sends a fixed maximum size of "0" and an empty WMS
                                    // layer name along with the file.
                                    intent.putExtra( "maximale_grootte", "0" );
                                    intent.putExtra( "WMSlaag", "" );
                                    intent.putExtra( "bestand", currentFile );
                                    intent.putExtra( "pad", filePath );
                                    intent.putExtra( "dropboxmap", dropboxFolder );
                                    intent.putExtra( "dropboxtoken", dropboxToken );
                                    intent.putExtra( "onedrivemap", onedriveFolder );
                                    intent.putExtra( "onedrivetoken", onedriveToken );
                                    // The same "lokaal" rule as on the STR_erfgrenzen path.
                                    intent.putExtra( "opslagbron", sourceSpinner.getSelectedItem().toString().equals(
                                            getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                                            sourceSpinner.getSelectedItem().toString() );
                                    setResult( RESULT_OK, intent );
                                    finish();
                                }
                                break;
                            }
                            // AGL goes through ACT_instellingen_inlezen_agl with request 10. The
                            // result branch for 10 then returns the file with the three overwrite
                            // flags that activity reports.
                            case 1:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instellingen_inlezen_agl.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 10 );
                                break;
                            // TXT and CSV open their activities with requests 7 and 8, passing the
                            // country, ellipsoid, coordinate system and GIS method. Their result
                            // branches forward column mappings and separators.
                            case 2:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instellingen_inlezen_txt2.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "land", landName );
                                nextIntent.putExtra( "ellipsoid", ellipsoidName );
                                nextIntent.putExtra( "coordinatenstelsel", coordSystemName );
                                nextIntent.putExtra( "gismethode", gisMethod );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 7 );
                                break;
                            case 3:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instellingen_inlezen_csv2.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "land", landName );
                                nextIntent.putExtra( "ellipsoid", ellipsoidName );
                                nextIntent.putExtra( "coordinatenstelsel", coordSystemName );
                                nextIntent.putExtra( "gismethode", gisMethod );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 8 );
                                break;
                            // DXF also passes the scale factor; request 9 returns it together with
                            // three overwrite flags.
                            case 4:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instelligen_inlezen_dxf.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "vermenigvuldigingsfactor", scaleFactor );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "land", landName );
                                nextIntent.putExtra( "ellipsoid", ellipsoidName );
                                nextIntent.putExtra( "coordinatenstelsel", coordSystemName );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 9 );
                                break;
                            // GML and XYZ share ACT_instellingen_inlezen_xyz and request code 4,
                            // so onActivityResult treats their results the same way.
                            case 5:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instellingen_inlezen_xyz.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "land", landName );
                                nextIntent.putExtra( "ellipsoid", ellipsoidName );
                                nextIntent.putExtra( "coordinatenstelsel", coordSystemName );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 4 );
                                break;
                            // KML needs no extra activity and returns directly, sending the file
                            // under "naam" and the spinner's current type text under
                            // "importeertype".
                            case 6: {
                                Uri documentUri;
                                if ( sourceSpinner.getSelectedItem().toString().equals( "DropBox" ) || sourceSpinner.getSelectedItem().toString().equals( "OneDrive" ) ) {
                                    DocumentFile tempMap = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() +
                                            "/tempbes" ) );
                                    documentUri = tempMap.findFile( currentFile ).getUri();
                                    folderUri = tempMap.getUri();
                                } else {
                                    documentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                                    folderUri = Uri.parse( folderUriString );
                                }
                                Intent intent = getIntent();
                                intent.putExtra( "naam", fileSpinner.getSelectedItem().toString() );
                                intent.putExtra( "urimap", folderUri.toString() );
                                intent.putExtra( "uri", documentUri.toString() );
                                intent.putExtra( "dropboxmap", dropboxFolder );
                                intent.putExtra( "dropboxtoken", dropboxToken );
                                intent.putExtra( "onedrivemap", onedriveFolder );
                                intent.putExtra( "onedrivetoken", onedriveToken );
                                intent.putExtra( "importeertype", typeSpinner.getSelectedItem().toString() );
                                intent.putExtra( "opslagbron", sourceSpinner.getSelectedItem().toString().equals(
                                        getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                                        sourceSpinner.getSelectedItem().toString() );
                                setResult( RESULT_OK, intent );
                                finish();
                                break;
                            }
                            // SHP also passes the folder URI as "urimap". For a cloud source this
                            // is the temporary directory that holds the .prj and .dbf fetched
                            // above; request 12 can send back a different folder string.
                            case 7:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instellingen_inlezen_shp.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "urimap", mapFile.getUri().toString() );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "land", landName );
                                nextIntent.putExtra( "ellipsoid", ellipsoidName );
                                nextIntent.putExtra( "coordinatenstelsel", coordSystemName );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 12 );
                                break;
                            // XML opens ACT_instellingen_inlezen_xml with request 11.
                            case 8:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instellingen_inlezen_xml.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "land", landName );
                                nextIntent.putExtra( "ellipsoid", ellipsoidName );
                                nextIntent.putExtra( "coordinatenstelsel", coordSystemName );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 11 );
                                break;
                            case 9:
                                nextIntent = new Intent( getApplicationContext(),
                                        ACT_instellingen_inlezen_xyz.class );
                                nextIntent.putExtra( "bestand", currentFile );
                                nextIntent.putExtra( "uri", fileUri.toString() );
                                nextIntent.putExtra( "land", landName );
                                nextIntent.putExtra( "ellipsoid", ellipsoidName );
                                nextIntent.putExtra( "coordinatenstelsel", coordSystemName );
                                nextIntent.putExtra( "layoutinformatie", layoutInfo );
                                startActivityForResult( nextIntent, 4 );
                                break;
                            // Types without a case, WMS among them, stop here with the
                            // unknown-type toast, and nothing is returned to the caller.
                            default:
                                Toast.makeText( getBaseContext(),
                                        getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_onbekend_bestandstype ), Toast.LENGTH_SHORT )
                                        .show();
                                break;
                        }
                    } catch ( Exception e ) {
                        // Any exception from the download, the URI lookup or the dispatch is
                        // reported with its stack trace and a fixed tag that names this screen and
                        // its OK button. The activity stays open.
                        foutTitel = getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_alias );
                        foutBericht = "ACT_importeren-" + "BTN_IMP_ok";
                        Zalnezo_HST.reportError( getApplicationContext(), getPackageName(), foutTitel, e.getStackTrace(), foutBericht, "", "" );
                    }
                }
            }
        }
        // The stamp is updated on every call, including ignored ones, so rapid clicking keeps
        // extending the quiet period. With clicks at 0, 600 and 1300 ms, only the first runs: the
        // second moves the stamp to 600, and the third then comes only 700 ms later.
        lastActionTime = SystemClock.elapsedRealtime();
    }

    /**
     * In layout mode, places each row through ScreenLayoutHelper and, after a configuration
     * change, rebuilds the spinner adapters. Classic mode skips all of this, and refreshNeeded is
     * cleared in both modes.
     */
    public void updateLayout() {
        int belowNaamButton, belowNaam, startPadding, typeSpinnerHeight;

        if ( !PackageChecker.isInstalled( this, "eu.zalnezo.nestleon2go" ) || !Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
            Display display = getWindowManager().getDefaultDisplay();
            int displayWidth, left;
            // Each layout call returns a value that the next call takes as its starting offset, so
            // the rows stack in the order written. belowNaam and belowNaamButton just take turns
            // carrying that value, and reordering the calls reorders the rows on screen.
            displayWidth = ScreenLayoutHelper.getScreenWidth( getApplicationContext(), display, layoutInfo );
            left = ScreenLayoutHelper.getCenteredX( display, displayWidth );
            ScreenLayoutHelper.layoutTitleView( titleLabel, false, displayWidth, 0, layoutInfo );
            // The OK button is laid out from offset 0, and the cancel button starts from the value
            // the OK call returned.
            startPadding = ScreenLayoutHelper.layoutPrimaryIconButton( okButton, displayWidth, 0, layoutInfo );
            belowNaam = ScreenLayoutHelper.layoutPrimaryIconButton( cancelButton, displayWidth, startPadding, layoutInfo );
            belowNaamButton = ScreenLayoutHelper.layoutAlignedSpinnerRow( false, typeRowLayout, typeIcon,
                    typeSpinner, displayWidth, belowNaam, layoutInfo, 1, 1, 1, true );
            belowNaam = ScreenLayoutHelper.layoutAlignedSpinnerRow( false, sourceRowLayout, sourceIcon,
                    sourceSpinner, displayWidth, belowNaamButton, layoutInfo, 1, 1, 1, true );
            belowNaamButton = ScreenLayoutHelper.layoutLabelRow( folderRowLayout, folderIcon,
                    folderNameLabel, displayWidth, belowNaam, layoutInfo, 1, 1, 1, true );
            belowNaam = ScreenLayoutHelper.layoutAlignedSpinnerRow( false, fileRowLayout, fileIcon,
                    fileSpinner, displayWidth, belowNaamButton, layoutInfo, 1, 1, 1, true );
            belowNaamButton = ScreenLayoutHelper.layoutLabelRow( wmsFileRowLayout, importNameIcon,
                    fileNameValue, displayWidth, belowNaam, layoutInfo, 1, 1, 1, true );
            belowNaam = ScreenLayoutHelper.layoutAlignedSpinnerRow( false, wmsLayerRowLayout, wmsLayerIcon,
                    wmsLayerSpinner, displayWidth, belowNaamButton, layoutInfo, 1, 1, 1, true );
            belowNaamButton = ScreenLayoutHelper.layoutEditRow( sizeRowLayout, sizeIcon, sizeField, displayWidth, belowNaam, layoutInfo, 1, 1, 1, true );
            // The scroll container is laid out last, from the offset after the size row, with left
            // as its horizontal start.
            ScreenLayoutHelper.layoutCenteredScroll( contentLayout, scrollView, displayWidth, belowNaamButton, left, display, layoutInfo );
            // Each adapter is replaced so its rows are built again with current measurements.
            // typeSpinnerHeight holds each spinner's selected position in turn, which is restored
            // after setAdapter has reset the selection.
            if ( refreshNeeded ) {
                updatingSpinners = true;
                typeSpinnerHeight = sourceSpinner.getSelectedItemPosition();
                sourceSpinner.setAdapter( new StorageLayoutAdapter( this,
                        eu.zalnezo.nestleon2go.R.layout.hlp_rij, sourceNames ) );
                sourceSpinner.setSelection( typeSpinnerHeight );
                typeSpinnerHeight = typeSpinner.getSelectedItemPosition();
                typeSpinner.setAdapter( new TypeLayoutAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij, typeNames ) );
                typeSpinner.setSelection( typeSpinnerHeight );
                typeSpinnerHeight = fileSpinner.getSelectedItemPosition();
                fileSpinner.setAdapter( new FileLayoutAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij, fileNames ) );
                fileSpinner.setSelection( typeSpinnerHeight );
                typeSpinnerHeight = wmsLayerSpinner.getSelectedItemPosition();
                wmsLayerSpinner.setAdapter( new WmsLayerLayoutAdapter( this, eu.zalnezo.nestleon2go.R.layout.hlp_rij, wmsLayerNames ) );
                wmsLayerSpinner.setSelection( typeSpinnerHeight );
                updatingSpinners = false;
            }
        }
        refreshNeeded = false;
    }

    /**
     * Keeps the names in fileNames whose last three characters, upper-cased, match the selected
     * type, with Klic matching ZIP files, then sorts and joins them and swaps the result into
     * fileNames. Example with TXT selected: "b.TXT", "a.txt", "notes.doc" and "x" give
     * "a.txt|b.TXT" and two entries. With no match, the joined string is empty and fileNames
     * becomes one blank entry.
     */
    public void collectFileNames() {
        // melding is a breadcrumb. Each step stores a letter, so the error report shows how far
        // the method got before an exception.
        String melding = "b";

        joinedNames = new StringBuilder();
        try {
            matchCount = 0;
            fileIndex = 0;
            candidateFiles = new ArrayList< String >();

            for ( fileIndex = 0; fileIndex < fileNames.length; fileIndex++ ) {
                // currentFile is overwritten on each pass, so after this method it holds the last
                // raw name of the listing.
                currentFile = fileNames[ fileIndex ];
                melding = "f " + currentFile;
                // Null entries and names shorter than four characters are skipped, because they
                // cannot hold a dot and a three-letter extension.
                if ( currentFile == null ) {
                    melding = "f1";
                } else if ( currentFile.length() < 4 ) {
                    melding = "g";
                } else {
                    melding = "h";
                    // Only the last three characters count, with no check for a dot: "dataxyz"
                    // matches XYZ just as "data.xyz" does, and "roads.kml" matches KML regardless
                    // of case.
                    fileExtension = currentFile.substring( currentFile.length() - 3, currentFile.length() );
                    melding = "i";
                    fileExtension = fileExtension.toUpperCase();
                    melding = "j";
                    // Types with no branch below, such as WMS or the localized STR_erfgrenzen
                    // entry, keep no names at all.
                    if ( typeSpinner.getSelectedItem().toString().equals( "Klic" ) ) {
                        melding = "k";
                        if ( fileExtension.equals( "ZIP" ) ) {
                            melding = "l";
                            candidateFiles.add( currentFile );
                            ++matchCount;
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "GML" ) ) {
                        if ( fileExtension.equals( "GML" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "n";
                        } else {
                            melding = "m";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "KML" ) ) {
                        if ( fileExtension.equals( "KML" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "n";
                        } else {
                            melding = "m";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "KMZ" ) ) {
                        melding = "o";
                        if ( fileExtension.equals( "KMZ" ) ) {
                            melding = "p";
                            candidateFiles.add( currentFile );
                            ++matchCount;
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "SHP" ) ) {
                        if ( fileExtension.equals( "SHP" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "r";
                        } else {
                            melding = "q";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "AGL" ) ) {
                        if ( fileExtension.equals( "AGL" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "r";
                        } else {
                            melding = "q";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "TXT" ) ) {
                        if ( fileExtension.equals( "TXT" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "r";
                        } else {
                            melding = "q";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "CSV" ) ) {
                        if ( fileExtension.equals( "CSV" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "r";
                        } else {
                            melding = "q";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "DXF" ) ) {
                        if ( fileExtension.equals( "DXF" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "r";
                        } else {
                            melding = "q";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "XML" ) ) {
                        if ( fileExtension.equals( "XML" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "r";
                        } else {
                            melding = "q";
                        }
                    } else if ( typeSpinner.getSelectedItem().toString().equals( "XYZ" ) ) {
                        if ( fileExtension.equals( "XYZ" ) ) {
                            candidateFiles.add( currentFile );
                            ++matchCount;
                            melding = "r";
                        } else {
                            melding = "q";
                        }
                    }
                }
            }

            melding = "s";

            // Collections.sort uses String order, so names that start with a capital letter come
            // first: "B.txt" sorts ahead of "a.txt".
            Collections.sort( candidateFiles );
            joinedNames = new StringBuilder();
            if ( candidateFiles.size() > 0 ) {
                melding = "t";
                joinedNames.append( candidateFiles.get( 0 ) );
                for ( int namenIndex = 1; namenIndex < candidateFiles.size(); namenIndex++ ) {
                    melding = "u";
                    joinedNames.append( "|" );
                    joinedNames.append( candidateFiles.get( namenIndex ) );
                }
            }
            melding = "v";
            // Splitting the joined string rebuilds fileNames as a plain array in sorted order,
            // with one blank entry when nothing matched.
            fileNames = joinedNames.toString().split( "\\|" );
            // Hands over to DispatchTask with code 2 through runOnUiThread, so that step runs on
            // the UI thread whichever thread called this method.
            runOnUiThread( new DispatchTask( this, 2 ) );
        } catch ( Exception e ) {
            // Errors are reported with the last breadcrumb and the folder label text, which
            // identifies the folder being listed.
            String foutTitel = getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_alias );
            String foutBericht = "ACT_importeren-FNT_bestand_ophalen2";
            Zalnezo_HST.reportError( getApplicationContext(), getPackageName(), foutTitel, e.getStackTrace(), foutBericht, melding, folderNameLabel.getText().toString() );
        }
    }

    /**
     * Lists the local tree only when the folder label is not empty. It then starts ACT_wachtscherm
     * with the shared wait flags raised and hands the DocumentFile array to FileCheckRunnable on a
     * new thread with code 1. listFiles runs first, on the calling thread, before that activity
     * starts.
     */
    public void checkFiles() {
        String melding = "a";
        String foutTitel, foutBericht;

        try {
            if ( folderNameLabel.getText().length() >= 1 ) {
                melding = "b";
                DocumentFile mapFile = DocumentFile.fromTreeUri( getApplicationContext(), folderUri );
                DocumentFile[] files = mapFile.listFiles();
                Zalnezo_HST.waitScreenActive = true;
                Zalnezo_HST.waitScreenTitle = getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_bestanden_controleren );
                Intent TXWachtIntent = new Intent( getApplicationContext(), ACT_wachtscherm.class );
                TXWachtIntent.putExtra( "titel", getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_bestanden_controleren ) );
                TXWachtIntent.putExtra( "advertentie", Zalnezo_HST.advertisement );
                TXWachtIntent.putExtra( "layoutinformatie", layoutInfo );
                startActivity( TXWachtIntent );
                new Thread( new FileCheckRunnable( this, files, 1 ) ).start();
            }
        } catch ( Exception e ) {
            // Breadcrumb "a" means the label check itself failed. "b" means the failure came from
            // opening or listing the tree or from starting ACT_wachtscherm.
            foutTitel = getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_alias );
            foutBericht = "ACT_importeren-FNT_bestand_ophalen1";
            Zalnezo_HST.reportError( getApplicationContext(), getPackageName(), foutTitel, e.getStackTrace(), foutBericht, melding, "" );
        }
    }

    /**
     * Classic-mode widths as percentages of the global screen width: 70 for the value widgets, 25
     * for the icons, 65 for the title and 30 for each button. On a width of 1000 pixels that gives
     * 700, 250, 650 and 300. onConfigurationChanged calls it again after applying the new
     * configuration.
     */
    public void applyWidths() {

        folderNameLabel.setWidth( Math.round( Zalnezo_HST.screenWidth / 100 * 70 ) );
        folderIconParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 25 );
        titleLabel.setWidth( Math.round( Zalnezo_HST.screenWidth / 100 * 65 ) );
        cancelButtonParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 30 );
        okButtonParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 30 );
        fileNameValue.setWidth( Math.round( Zalnezo_HST.screenWidth / 100 * 70 ) );
        typeSpinnerParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 70 );
        importNameIconParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 25 );
        typeIconParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 25 );
        sizeIconParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 25 );
        sizeFieldParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 70 );
        sourceIconParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 25 );
        sourceSpinnerParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 70 );
    }

    /**
     * Lists a Dropbox folder on the calling thread. It raises the shared wait flags, starts
     * ACT_wachtscherm, clears the shared cloudFileList, starts the listing, and polls every 500 ms
     * until that string is no longer empty; then it filters the result through collectFileNames.
     */
    public final void loadDropboxFiles( String dropboxFolder ) {
        folderNameLabel.setText( dropboxFolder );
        Zalnezo_HST.waitScreenActive = true;
        Zalnezo_HST.waitScreenTitle = getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_licentie_controleren );
        Intent TXWachtIntent = new Intent( getApplicationContext(), ACT_wachtscherm.class );
        TXWachtIntent.putExtra( "titel", getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_licentie_controleren ) );
        TXWachtIntent.putExtra( "advertentie", Zalnezo_HST.advertisement );
        TXWachtIntent.putExtra( "layoutinformatie", layoutInfo );
        startActivity( TXWachtIntent );

        // Cleared before the listing starts, because the loop treats any non-empty value as the
        // finished listing.
        Zalnezo_HST.cloudFileList = "";
        DropBoxUploader.startFolderListing( dropboxToken, dropboxFolder );
        // wait until the folder listing has arrived
        while ( Zalnezo_HST.cloudFileList.length() < 1 ) {
            try {
                Thread.sleep( 500 );
            } catch ( Exception e ) {
                // do nothing
            }
        }
        // The first character is dropped before splitting on "|": a listing of "|a.txt|b.csv"
        // yields "a.txt" and "b.csv".
        fileNames = Zalnezo_HST.cloudFileList.substring( 1, Zalnezo_HST.cloudFileList.length() ).split( "\\|" );
        collectFileNames();
        // waitScreenActive stays true until collectFileNames has returned.
        Zalnezo_HST.waitScreenActive = false;
    }

    /**
     * The same sequence as loadDropboxFiles, with the listing started through OneDriveFiles and
     * the OneDrive token. Both methods clear and poll the same shared cloudFileList, so only one
     * listing can be under way at a time.
     */
    public final void loadOneDriveFiles( String onedriveFolder ) {
        folderNameLabel.setText( onedriveFolder );
        Zalnezo_HST.waitScreenActive = true;
        Zalnezo_HST.waitScreenTitle = getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_licentie_controleren );
        Intent TXWachtIntent = new Intent( getApplicationContext(), ACT_wachtscherm.class );
        TXWachtIntent.putExtra( "titel", getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_licentie_controleren ) );
        TXWachtIntent.putExtra( "advertentie", Zalnezo_HST.advertisement );
        TXWachtIntent.putExtra( "layoutinformatie", layoutInfo );
        startActivity( TXWachtIntent );

        Zalnezo_HST.cloudFileList = "";
        OneDriveFiles.listFolder( onedriveToken, onedriveFolder );
        // wait until the folder listing has arrived
        while ( Zalnezo_HST.cloudFileList.length() < 1 ) {
            try {
                Thread.sleep( 500 );
            } catch ( Exception e ) {
                // do nothing
            }
        }
        // Parsed the same way as the Dropbox listing.
        fileNames = Zalnezo_HST.cloudFileList.substring( 1, Zalnezo_HST.cloudFileList.length() ).split( "\\|" );
        collectFileNames();
        Zalnezo_HST.waitScreenActive = false;
    }

    /**
     * Finishes the paths started elsewhere in this class, keyed by request code. A result other
     * than RESULT_OK is ignored for every code and leaves the screen as it was.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        String opslagBron;
        Uri nieuwDocumentUri;
        DocumentFile mapFile;

        super.onActivityResult( requestCode, resultCode, data );

        // Request 2 comes back from ACT_bestandenverkenner. How its result is read depends on the
        // source spinner: cloud folder and token, or a local tree URI.
        if ( requestCode == 2 && resultCode == RESULT_OK ) {
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) ) {
                dropboxFolder = data.getStringExtra( "map" );
                dropboxToken = data.getStringExtra( "dropboxtoken" );
                folderNameLabel.setText( dropboxFolder );
                loadDropboxFiles( dropboxFolder );
            } else {
                if ( SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                    onedriveFolder = data.getStringExtra( "map" );
                    onedriveToken = data.getStringExtra( "onedrivetoken" );
                    folderNameLabel.setText( onedriveFolder );
                    loadOneDriveFiles( onedriveFolder );
                } else {
                    // Takes a persistable grant with only the read and write flags the result
                    // actually carries, so access to the tree outlasts this process. It then names
                    // the label and lists the folder.
                    folderUri = Uri.parse( data.getStringExtra( "urigeselecteerdemap" ) );
                    final int takeFlags = ( data.getFlags()
                            & ( Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION ) );
                    getApplicationContext().getContentResolver().takePersistableUriPermission( folderUri, takeFlags );
                    mapFile = DocumentFile.fromTreeUri( getApplicationContext(), folderUri );
                    folderNameLabel.setText( mapFile.getName() );
                    checkFiles();
                }
            }
        } else if ( requestCode == 3 && resultCode == RESULT_OK ) {
            // Request 3 supplies the tree URI as the intent's data and lists it, without taking a
            // persistable grant.
            folderUri = data.getData();
            mapFile = DocumentFile.fromTreeUri( getApplicationContext(), folderUri );
            folderNameLabel.setText( mapFile.getName() );
            checkFiles();
        } else if ( requestCode == 4 && resultCode == RESULT_OK ) {
            scaleFactor = data.getStringExtra( "vermenigvuldigingsfactor" );
            landValue = data.getStringExtra( "land" );
            ellipsoidValue = data.getStringExtra( "ellipsoid" );
            coordSystemValue = data.getStringExtra( "coordinatenstelsel" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                nieuwDocumentUri = mapFile.findFile( currentFile ).getUri();
                folderUri = mapFile.getUri();
            } else {
                nieuwDocumentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                folderUri = Uri.parse( folderUriString );
            }
            Intent intent = getIntent();
            intent.putExtra( "naam", currentFile );
            intent.putExtra( "importeertype", selectedType );
            intent.putExtra( "uri", nieuwDocumentUri.toString() );
            intent.putExtra( "urimap", folderUri.toString() );
            intent.putExtra( "vermenigvuldigingsfactor", scaleFactor );
            intent.putExtra( "land", landValue );
            intent.putExtra( "ellipsoid", ellipsoidValue );
            intent.putExtra( "coordinatenstelsel", coordSystemValue );
            intent.putExtra( "dropboxmap", dropboxFolder );
            intent.putExtra( "dropboxtoken", dropboxToken );
            intent.putExtra( "onedrivemap", onedriveFolder );
            intent.putExtra( "onedrivetoken", onedriveToken );
            opslagBron = sourceSpinner.getSelectedItem().toString().equals(
                    getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                    sourceSpinner.getSelectedItem().toString();
            intent.putExtra( "opslagbron", opslagBron );
            setResult( RESULT_OK, intent );
            finish();
        } else if ( requestCode == 5 && resultCode == RESULT_OK ) {
            // Request 5 returns a file name and a path. The label shows the name only when its
            // last three characters fit the selected type, for example "net.zip" for Klic or an
            // XML file for "WMS(xml)"; otherwise the label is cleared.
            currentFile = data.getStringExtra( "bestand" );
            filePath = data.getStringExtra( "pad" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                mapFile.findFile( currentFile ).getUri();
                nieuwDocumentUri = mapFile.getUri();
            } else {
                DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                nieuwDocumentUri = Uri.parse( folderUriString );
            }
            // folderUri becomes the containing folder: the temporary directory for a cloud source,
            // otherwise the saved local folder string.
            folderUri = nieuwDocumentUri;
            currentFile.split( "." );
            // The same three-character, upper-cased extension rule as in collectFileNames.
            extensionUpper = currentFile.substring( currentFile.length() - 3 );
            extensionUpper = extensionUpper.toUpperCase();
            if ( SpinnerHelper.isSelectedValue( typeSpinner, "Klic" ) ) {
                if ( extensionUpper.equals( "ZIP" ) ) {
                    fileNameValue.setText( currentFile );
                } else {
                    fileNameValue.setText( "" );
                }
            } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "WMS(xml)" ) ) {
                if ( extensionUpper.equals( "XML" ) ) {
                    fileNameValue.setText( currentFile );
                } else {
                    fileNameValue.setText( "" );
                }
            } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "KML" ) ) {
                if ( extensionUpper.equals( "KML" ) ) {
                    fileNameValue.setText( currentFile );
                } else {
                    fileNameValue.setText( "" );
                }
            } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "KMZ" ) ) {
                if ( extensionUpper.equals( "KMZ" ) ) {
                    fileNameValue.setText( currentFile );
                } else {
                    fileNameValue.setText( "" );
                }
            } else if ( SpinnerHelper.isSelectedValue( typeSpinner, "SHP" ) ) {
                if ( extensionUpper.equals( "SHP" ) ) {
                    fileNameValue.setText( currentFile );
                } else {
                    fileNameValue.setText( "" );
                }
            } else {
                fileNameValue.setText( "" );
            }
        } else if ( requestCode == 6 && resultCode == RESULT_OK ) {
            // Request 6 returns a WMS address, which is shown in the label and fetched by
            // WmsCapabilitiesTask to fill the layer spinner.
            currentFile = data.getStringExtra( "webadres" );
            fileNameValue.setText( currentFile );
            new WmsCapabilitiesTask().execute( currentFile );
        } else if ( requestCode == 7 && resultCode == RESULT_OK ) {
            // Request 7 is the TXT activity. Besides country, ellipsoid and coordinate system, it
            // returns the separator, the decimal sign and the column of each field, all forwarded
            // unchanged.
            scaleFactor = data.getStringExtra( "vermenigvuldigingsfactor" );
            landValue = data.getStringExtra( "land" );
            ellipsoidValue = data.getStringExtra( "ellipsoid" );
            coordSystemValue = data.getStringExtra( "coordinatenstelsel" );
            String separatorValue = data.getStringExtra( "scheidingsteken" );
            decimalSymbol = data.getStringExtra( "decimaalteken" );
            String pointNumberField = data.getStringExtra( "kolom_puntnummer" );
            String xField = data.getStringExtra( "kolom_x" );
            String yField = data.getStringExtra( "kolom_y" );
            String zField = data.getStringExtra( "kolom_z" );
            String layerField = data.getStringExtra( "kolom_laagnaam" );
            String codeField = data.getStringExtra( "kolom_code" );
            String remarkField = data.getStringExtra( "kolom_opmerking" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                nieuwDocumentUri = mapFile.findFile( currentFile ).getUri();
                folderUri = mapFile.getUri();
            } else {
                nieuwDocumentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                folderUri = Uri.parse( folderUriString );
            }
            Intent intent = getIntent();
            intent.putExtra( "naam", currentFile );
            intent.putExtra( "importeertype", selectedType );
            intent.putExtra( "uri", nieuwDocumentUri.toString() );
            intent.putExtra( "urimap", folderUri.toString() );
            intent.putExtra( "vermenigvuldigingsfactor", scaleFactor );
            intent.putExtra( "scheidingsteken", separatorValue );
            intent.putExtra( "decimaalteken", decimalSymbol );
            intent.putExtra( "kolom_puntnummer", pointNumberField );
            intent.putExtra( "kolom_x", xField );
            intent.putExtra( "kolom_y", yField );
            intent.putExtra( "kolom_z", zField );
            intent.putExtra( "kolom_laagnaam", layerField );
            intent.putExtra( "kolom_code", codeField );
            intent.putExtra( "kolom_opmerking", remarkField );
            intent.putExtra( "land", landValue );
            intent.putExtra( "ellipsoid", ellipsoidValue );
            intent.putExtra( "coordinatenstelsel", coordSystemValue );
            intent.putExtra( "dropboxmap", dropboxFolder );
            intent.putExtra( "dropboxtoken", dropboxToken );
            intent.putExtra( "onedrivemap", onedriveFolder );
            intent.putExtra( "onedrivetoken", onedriveToken );
            opslagBron = sourceSpinner.getSelectedItem().toString().equals(
                    getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                    sourceSpinner.getSelectedItem().toString();
            intent.putExtra( "opslagbron", opslagBron );
            setResult( RESULT_OK, intent );
            finish();
        } else if ( requestCode == 8 && resultCode == RESULT_OK ) {
            // Request 8 is the CSV activity. Compared with TXT it also returns "overslaan", which
            // is forwarded with the rest.
            scaleFactor = data.getStringExtra( "vermenigvuldigingsfactor" );
            decimalSymbol = data.getStringExtra( "decimaalteken" );
            String skipLinesValue = data.getStringExtra( "overslaan" );
            String separatorValue = data.getStringExtra( "scheidingsteken" );
            String pointNumberField = data.getStringExtra( "kolom_puntnummer" );
            String xField = data.getStringExtra( "kolom_x" );
            String yField = data.getStringExtra( "kolom_y" );
            String zField = data.getStringExtra( "kolom_z" );
            String layerField = data.getStringExtra( "kolom_laagnaam" );
            String codeField = data.getStringExtra( "kolom_code" );
            String remarkField = data.getStringExtra( "kolom_opmerking" );
            landValue = data.getStringExtra( "land" );
            ellipsoidValue = data.getStringExtra( "ellipsoid" );
            coordSystemValue = data.getStringExtra( "coordinatenstelsel" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                nieuwDocumentUri = mapFile.findFile( currentFile ).getUri();
                folderUri = mapFile.getUri();
            } else {
                nieuwDocumentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                folderUri = Uri.parse( folderUriString );
            }
            Intent intent = getIntent();
            intent.putExtra( "naam", currentFile );
            intent.putExtra( "importeertype", selectedType );
            intent.putExtra( "uri", nieuwDocumentUri.toString() );
            intent.putExtra( "urimap", folderUri.toString() );
            intent.putExtra( "vermenigvuldigingsfactor", scaleFactor );
            intent.putExtra( "scheidingsteken", separatorValue );
            intent.putExtra( "decimaalteken", decimalSymbol );
            intent.putExtra( "overslaan", skipLinesValue );
            intent.putExtra( "kolom_puntnummer", pointNumberField );
            intent.putExtra( "kolom_x", xField );
            intent.putExtra( "kolom_y", yField );
            intent.putExtra( "kolom_z", zField );
            intent.putExtra( "kolom_laagnaam", layerField );
            intent.putExtra( "kolom_code", codeField );
            intent.putExtra( "kolom_opmerking", remarkField );
            intent.putExtra( "land", landValue );
            intent.putExtra( "ellipsoid", ellipsoidValue );
            intent.putExtra( "coordinatenstelsel", coordSystemValue );
            intent.putExtra( "dropboxmap", dropboxFolder );
            intent.putExtra( "dropboxtoken", dropboxToken );
            intent.putExtra( "onedrivemap", onedriveFolder );
            intent.putExtra( "onedrivetoken", onedriveToken );
            opslagBron = sourceSpinner.getSelectedItem().toString().equals(
                    getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                    sourceSpinner.getSelectedItem().toString();
            intent.putExtra( "opslagbron", opslagBron );
            setResult( RESULT_OK, intent );
            finish();
        } else if ( requestCode == 9 && resultCode == RESULT_OK ) {
            // Request 9 is the DXF activity, which adds three overwrite flags for blocks, line
            // types and text styles.
            scaleFactor = data.getStringExtra( "vermenigvuldigingsfactor" );
            landValue = data.getStringExtra( "land" );
            ellipsoidValue = data.getStringExtra( "ellipsoid" );
            coordSystemValue = data.getStringExtra( "coordinatenstelsel" );
            String overwriteBlocks = data.getStringExtra( "blocks_overschrijven" );
            String overwriteLinetypes = data.getStringExtra( "lijntypes_overschrijven" );
            String overwriteTextStyles = data.getStringExtra( "tekststijlen_overschrijven" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                nieuwDocumentUri = mapFile.findFile( currentFile ).getUri();
                folderUri = mapFile.getUri();
            } else {
                nieuwDocumentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                folderUri = Uri.parse( folderUriString );
            }
            Intent intent = getIntent();
            intent.putExtra( "naam", currentFile );
            intent.putExtra( "importeertype", selectedType );
            intent.putExtra( "uri", nieuwDocumentUri.toString() );
            intent.putExtra( "urimap", folderUri.toString() );
            intent.putExtra( "vermenigvuldigingsfactor", scaleFactor );
            intent.putExtra( "land", landValue );
            intent.putExtra( "ellipsoid", ellipsoidValue );
            intent.putExtra( "coordinatenstelsel", coordSystemValue );
            intent.putExtra( "blocks_overschrijven", overwriteBlocks );
            intent.putExtra( "lijntypes_overschrijven", overwriteLinetypes );
            intent.putExtra( "tekststijlen_overschrijven", overwriteTextStyles );
            intent.putExtra( "dropboxmap", dropboxFolder );
            intent.putExtra( "dropboxtoken", dropboxToken );
            intent.putExtra( "onedrivemap", onedriveFolder );
            intent.putExtra( "onedrivetoken", onedriveToken );
            opslagBron = sourceSpinner.getSelectedItem().toString().equals(
                    getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                    sourceSpinner.getSelectedItem().toString();
            intent.putExtra( "opslagbron", opslagBron );
            setResult( RESULT_OK, intent );
            finish();
        } else if ( requestCode == 10 && resultCode == RESULT_OK ) {
            // Request 10 is the AGL activity and returns only the three overwrite flags. Here the
            // storage source is sent through IntentExtras.putSelection instead of the inline
            // expression the other branches use.
            String overwriteBlocks = data.getStringExtra( "blocks_overschrijven" );
            String overwriteLinetypes = data.getStringExtra( "lijntypes_overschrijven" );
            String overwriteTextStyles = data.getStringExtra( "tekststijlen_overschrijven" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                nieuwDocumentUri = mapFile.findFile( currentFile ).getUri();
                folderUri = mapFile.getUri();
            } else {
                nieuwDocumentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                folderUri = Uri.parse( folderUriString );
            }
            Intent intent = getIntent();
            intent.putExtra( "naam", currentFile );
            intent.putExtra( "importeertype", selectedType );
            intent.putExtra( "uri", nieuwDocumentUri.toString() );
            intent.putExtra( "urimap", folderUri.toString() );
            intent.putExtra( "blocks_overschrijven", overwriteBlocks );
            intent.putExtra( "lijntypes_overschrijven", overwriteLinetypes );
            intent.putExtra( "tekststijlen_overschrijven", overwriteTextStyles );
            intent.putExtra( "dropboxmap", dropboxFolder );
            intent.putExtra( "dropboxtoken", dropboxToken );
            intent.putExtra( "onedrivemap", onedriveFolder );
            intent.putExtra( "onedrivetoken", onedriveToken );
            if ( sourceSpinner.getSelectedItem().toString().equals(
                    getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ) {
                intent.putExtra( "opslagbron", "lokaal" );
            } else {
                IntentExtras.putSelection( sourceSpinner, intent, "opslagbron" );
            }
            setResult( RESULT_OK, intent );
            finish();
        } else if ( requestCode == 11 && resultCode == RESULT_OK ) {
            scaleFactor = data.getStringExtra( "vermenigvuldigingsfactor" );
            landValue = data.getStringExtra( "land" );
            ellipsoidValue = data.getStringExtra( "ellipsoid" );
            coordSystemValue = data.getStringExtra( "coordinatenstelsel" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                nieuwDocumentUri = mapFile.findFile( currentFile ).getUri();
                folderUri = mapFile.getUri();
            } else {
                nieuwDocumentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                folderUri = Uri.parse( folderUriString );
            }
            Intent intent = getIntent();
            intent.putExtra( "naam", currentFile );
            intent.putExtra( "importeertype", selectedType );
            intent.putExtra( "uri", nieuwDocumentUri.toString() );
            intent.putExtra( "urimap", folderUri.toString() );
            intent.putExtra( "vermenigvuldigingsfactor", scaleFactor );
            intent.putExtra( "land", landValue );
            intent.putExtra( "ellipsoid", ellipsoidValue );
            intent.putExtra( "coordinatenstelsel", coordSystemValue );
            intent.putExtra( "dropboxmap", dropboxFolder );
            intent.putExtra( "dropboxtoken", dropboxToken );
            intent.putExtra( "onedrivemap", onedriveFolder );
            intent.putExtra( "onedrivetoken", onedriveToken );
            opslagBron = sourceSpinner.getSelectedItem().toString().equals(
                    getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                    sourceSpinner.getSelectedItem().toString();
            intent.putExtra( "opslagbron", opslagBron );
            setResult( RESULT_OK, intent );
            finish();
        } else if ( requestCode == 12 && resultCode == RESULT_OK ) {
            // Request 12 is the SHP activity. It also returns "urimap", which replaces
            // folderUriString before the local branch parses it, so the caller receives that
            // folder.
            landValue = data.getStringExtra( "land" );
            ellipsoidValue = data.getStringExtra( "ellipsoid" );
            coordSystemValue = data.getStringExtra( "coordinatenstelsel" );
            folderUriString = data.getStringExtra( "urimap" );
            scaleFactor = data.getStringExtra( "vermenigvuldigingsfactor" );
            if ( SpinnerHelper.isSelectedValue( sourceSpinner, "DropBox" ) || SpinnerHelper.isSelectedValue( sourceSpinner, "OneDrive" ) ) {
                mapFile = DocumentFile.fromFile( new File( getApplicationContext().getFilesDir() + "/tempbes" ) );
                nieuwDocumentUri = mapFile.findFile( currentFile ).getUri();
                folderUri = mapFile.getUri();
            } else {
                nieuwDocumentUri = DocumentFile.fromTreeUri( getApplicationContext(), folderUri ).findFile( currentFile ).getUri();
                folderUri = Uri.parse( folderUriString );
            }
            Intent intent = getIntent();
            intent.putExtra( "naam", currentFile );
            intent.putExtra( "importeertype", typeSpinner.getSelectedItem().toString() );
            intent.putExtra( "uri", nieuwDocumentUri.toString() );
            intent.putExtra( "urimap", folderUri.toString() );
            intent.putExtra( "land", landValue );
            intent.putExtra( "ellipsoid", ellipsoidValue );
            intent.putExtra( "coordinatenstelsel", coordSystemValue );
            intent.putExtra( "vermenigvuldigingsfactor", scaleFactor );
            intent.putExtra( "dropboxmap", dropboxFolder );
            intent.putExtra( "dropboxtoken", dropboxToken );
            intent.putExtra( "onedrivemap", onedriveFolder );
            intent.putExtra( "onedrivetoken", onedriveToken );
            opslagBron = sourceSpinner.getSelectedItem().toString().equals(
                    getResources().getString( eu.zalnezo.nestleon2go.R.string.STR_lokaal ) ) ? "lokaal" :
                    sourceSpinner.getSelectedItem().toString();
            intent.putExtra( "opslagbron", opslagBron );
            setResult( RESULT_OK, intent );
            finish();
        } else if ( requestCode == 13 && resultCode == RESULT_OK ) {
            // Request 13 is ACT_inloggen_onedrive: the token is stored and the remembered folder
            // is listed at once.
            onedriveToken = data.getStringExtra( "onedrivetoken" );
            loadOneDriveFiles( onedriveFolder );
        }
    }

    /**
     * Classic mode re-applies the global configuration and the widths. Layout mode gets its rows
     * placed again and its adapters rebuilt, because refreshNeeded is set before updateLayout
     * runs.
     */
    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );
        if ( PackageChecker.isInstalled( this, "eu.zalnezo.nestleon2go" ) && Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
            Zalnezo_HST.applyConfiguration( newConfig );
            applyWidths();
        }
        refreshNeeded = true;
        updateLayout();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        // Inflates this screen's menu; onPrepareOptionsMenu changes nothing and keeps it shown.
        getMenuInflater().inflate( eu.zalnezo.nestleon2go.R.menu.menu_act_importeren, menu );
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {
        return true;
    }

    /**
     * Classic spinner adapter for the source list. createRow inflates a fresh hlp_rij_n row on
     * every call, ignoring convertView, and reads the text from sourceNames by position; an empty
     * entry leaves the inflated text untouched. WmsLayerAdapter, FileNameAdapter and TypeAdapter
     * repeat this shape with their own arrays.
     */
    public class StorageAdapter extends ArrayAdapter< String > {

        public StorageAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            if ( sourceNames[ position ].length() >= 1 ) {
                rijveld.setText( sourceNames[ position ] );
            }
            return row;
        }

        /**
         * The closed spinner and its drop-down list use the same row builder, so both show
         * identical rows.
         */
        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Classic adapter for WMS layer names, reading wmsLayerNames by position.
     */
    public class WmsLayerAdapter extends ArrayAdapter< String > {

        public WmsLayerAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            if ( wmsLayerNames[ position ].length() >= 1 ) {
                rijveld.setText( wmsLayerNames[ position ] );
            }
            return row;
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Classic adapter for the file list. Rows read fileNames by position, so fileNames must not
     * shrink while this adapter is installed.
     */
    public class FileNameAdapter extends ArrayAdapter< String > {

        public FileNameAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            if ( fileNames[ position ].length() >= 1 ) {
                rijveld.setText( fileNames[ position ] );
            }
            return row;
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Layout-mode adapter for the source list. Each row is an hlp_rij row whose container,
     * separator line and text are sized by ScreenLayoutHelper.layoutSeparatorRow from the current
     * screen width and layoutInfo. WmsLayerLayoutAdapter, FileLayoutAdapter and TypeLayoutAdapter
     * follow the same shape with their own arrays.
     */
    public class StorageLayoutAdapter extends ArrayAdapter< String > {

        public StorageLayoutAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            RelativeLayout hlpLayout;
            View lijnView;
            Display display;

            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            hlpLayout = (RelativeLayout) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_alles );
            lijnView = row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_lijn );
            if ( sourceNames[ position ].length() >= 1 ) {
                rijveld.setText( sourceNames[ position ] );
            }
            display = getWindowManager().getDefaultDisplay();
            // The screen width is measured again for every row built, so rows built after a
            // rotation use the new width.
            int schermWidth = ScreenLayoutHelper.getScreenWidth( getApplicationContext(), display, layoutInfo );
            ScreenLayoutHelper.layoutSeparatorRow( hlpLayout, lijnView, rijveld,
                    androidx.fragment.app.n_2.a( layoutInfo, "knophoogte", 10, 12, schermWidth ), layoutInfo );
            return row;
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Layout-mode adapter for WMS layer names, installed by WmsCapabilitiesTask and rebuilt by
     * updateLayout.
     */
    public class WmsLayerLayoutAdapter extends ArrayAdapter< String > {

        public WmsLayerLayoutAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            RelativeLayout hlpLayout;
            View lijnView;
            Display display;

            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            hlpLayout = (RelativeLayout) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_alles );
            lijnView = row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_lijn );
            if ( wmsLayerNames[ position ].length() >= 1 ) {
                rijveld.setText( wmsLayerNames[ position ] );
            }
            display = getWindowManager().getDefaultDisplay();
            int schermWidth = ScreenLayoutHelper.getScreenWidth( getApplicationContext(), display, layoutInfo );
            ScreenLayoutHelper.layoutSeparatorRow( hlpLayout, lijnView, rijveld,
                    androidx.fragment.app.n_2.a( layoutInfo, "knophoogte", 10, 12, schermWidth ), layoutInfo );
            return row;
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Layout-mode adapter for the file list, reading fileNames by position.
     */
    public class FileLayoutAdapter extends ArrayAdapter< String > {

        public FileLayoutAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            RelativeLayout hlpLayout;
            View lijnView;
            Display display;

            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            hlpLayout = (RelativeLayout) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_alles );
            lijnView = row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_lijn );
            if ( fileNames[ position ].length() >= 1 ) {
                rijveld.setText( fileNames[ position ] );
            }
            display = getWindowManager().getDefaultDisplay();
            int schermWidth = ScreenLayoutHelper.getScreenWidth( getApplicationContext(), display, layoutInfo );
            ScreenLayoutHelper.layoutSeparatorRow( hlpLayout, lijnView, rijveld,
                    androidx.fragment.app.n_2.a( layoutInfo, "knophoogte", 10, 12, schermWidth ), layoutInfo );
            return row;
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Classic adapter for the type list, reading typeNames by position.
     */
    public class TypeAdapter extends ArrayAdapter< String > {

        public TypeAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij_n, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            if ( typeNames[ position ].length() >= 1 ) {
                rijveld.setText( typeNames[ position ] );
            }
            return row;
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Layout-mode adapter for the type list; updateLayout replaces it after a configuration
     * change.
     */
    public class TypeLayoutAdapter extends ArrayAdapter< String > {

        public TypeLayoutAdapter( Context context, int resource, String[] strings )
        {
            super( context, resource, strings );
        }

        public View createRow( int position, ViewGroup parent )
        {
            View row;
            TextView rijveld;
            RelativeLayout hlpLayout;
            Display display;
            View lijnView;

            row = getLayoutInflater().inflate( eu.zalnezo.nestleon2go.R.layout.hlp_rij, parent, false );
            rijveld = (TextView) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_rij );
            hlpLayout = (RelativeLayout) row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_alles );
            lijnView = row.findViewById( eu.zalnezo.nestleon2go.R.id.RIJ_HLP_lijn );
            if ( typeNames[ position ].length() >= 1 ) {
                rijveld.setText( typeNames[ position ] );
            }
            display = getWindowManager().getDefaultDisplay();
            int schermWidth = ScreenLayoutHelper.getScreenWidth( getApplicationContext(), display, layoutInfo );
            ScreenLayoutHelper.layoutSeparatorRow( hlpLayout, lijnView, rijveld,
                    androidx.fragment.app.n_2.a( layoutInfo, "knophoogte", 10, 12, schermWidth ), layoutInfo );
            return row;
        }

        @Override
        public View getDropDownView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            return createRow( position, parent );
        }
    }

    /**
     * Fetches a WMS capabilities document and turns its layer names into the layer spinner's
     * entries. doInBackground reads the whole response on a worker thread, and onPostExecute
     * parses it on the UI thread. The walk follows WMS_Capabilities, Capability, Layer, Layer,
     * Name, so only layers nested one level inside a top Layer count: a top Layer named "root"
     * holding Layers "roads" and "parcels" yields "roads|parcels".
     */
    public class WmsCapabilitiesTask extends AsyncTask< String, Void, Void > {
        /**
         * Accumulates the response. It starts empty, so a failed request leaves nothing to parse.
         */
        public String content = "";

        @Override
        public Void doInBackground( String... wmsUrl ) {
            try {
                // The URL comes from the request 6 result. Any connection or read failure is
                // swallowed; content then keeps whatever was read, and the parse in onPostExecute
                // reports the problem.
                InputStream in = ( (HttpURLConnection) new URL( wmsUrl[ 0 ] ).openConnection() ).getInputStream();

                BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );
                String line;
                while ( ( line = reader.readLine() ) != null ) {
                    // Lines are concatenated without line breaks.
                    content = content + line;
                }
                reader.close();
                return null;
            } catch ( Exception e ) {
                // do nothing
            }
            return null;
        }

        @Override
        public void onPostExecute( Void v ) {
            // Strips literal HTML wrapper tags from the text, so that when they are present they
            // do not become the document root.
            content = content.replace( "<!DOCTYPE html>", "" );
            content = content.replace( "<html>", "" );
            content = content.replace( "</html>", "" );
            content = content.replace( "<head>", "" );
            content = content.replace( "</head>", "" );
            content = content.replace( "<body>", "" );
            content = content.replace( "</body>", "" );
            String melding = "a";
            try {
                xmlFactory = DocumentBuilderFactory.newInstance();
                xmlBuilder = xmlFactory.newDocumentBuilder();
                capabilitiesDocument = xmlBuilder.parse( new InputSource( new StringReader( content ) ) );
                // normalize merges adjacent text nodes. The whitespace text nodes that remain
                // appear as "#text" and are skipped in each switch.
                capabilitiesDocument.getDocumentElement().normalize();
                rootChildren = capabilitiesDocument.getChildNodes();

                StringBuilder sb = new StringBuilder();
                // Only a first child named WMS_Capabilities is read. Any other first node, such as
                // a comment before the root, skips the walk and clears the address label.
                if ( rootChildren.item( 0 ).getNodeName().equals( "WMS_Capabilities" ) ) {
                    capabilitiesElement = (Element) rootChildren.item( 0 );
                    capabilityChildren = capabilitiesElement.getChildNodes();
                    // number of layer names collected so far
                    int nodeLengte = 0;

                    for ( int j = 0; j < capabilityChildren.getLength(); j++ ) {
                        melding = "b";
                        nodeName = capabilityChildren.item( j ).getNodeName();
                        // Each level switches on the node name, skips "#text", and descends only
                        // into the one element name it expects; other elements are ignored.
                        switch ( nodeName ) {
                            case "#text":
                                // do nothing
                                break;
                            case "Capability":
                                melding = "f";
                                capabilityElement = (Element) capabilityChildren.item( j );
                                layerChildren = capabilityElement.getChildNodes();
                                for ( int m = 0; m < layerChildren.getLength(); m++ ) {
                                    childNodeName = layerChildren.item( m ).getNodeName();
                                    switch ( childNodeName ) {
                                        case "#text":
                                            // do nothing
                                            break;
                                        case "Layer":
                                            melding = "g";
                                            layerElement = (Element) layerChildren.item( m );
                                            nestedLayerChildren = layerElement.getChildNodes();
                                            for ( int n = 0; n < nestedLayerChildren.getLength(); n++ ) {

                                                nestedNodeName = nestedLayerChildren.item( n ).getNodeName();
                                                switch ( nestedNodeName ) {
                                                    case "#text":
                                                        // do nothing
                                                        break;
                                                    case "Layer":
                                                        melding = "h";
                                                        nestedLayerElement = (Element) nestedLayerChildren.item( n );
                                                        layerFieldNodes = nestedLayerElement.getChildNodes();
                                                        for ( int o = 0; o < layerFieldNodes.getLength(); o++ ) {
                                                            layerNodeName = layerFieldNodes.item( o ).getNodeName();
                                                            switch ( layerNodeName ) {
                                                                case "#text":
                                                                    // do nothing
                                                                    break;
                                                                case "Name":
                                                                    melding = "j";
                                                                    // A pipe goes before every name except the first,
                                                                    // giving "roads|parcels" with no leading separator.
                                                                    if ( nodeLengte >= 1 ) {
                                                                        sb.append( "|" );
                                                                    }
                                                                    // getTextContent takes all text under the Name
                                                                    // element, so whitespace inside the tag stays part
                                                                    // of the name.
                                                                    sb.append( layerFieldNodes.item( o ).getTextContent() );
                                                                    nodeLengte = nodeLengte + 1;
                                                                    break;
                                                            }
                                                        }
                                                        break;
                                                }
                                            }
                                            break;
                                    }
                                }
                                break;
                        }
                    }
                    // With at least one name, the spinner gets a new adapter built over the fresh
                    // wmsLayerNames and the method returns, keeping the address in the label. The
                    // classic adapter is used only when the running package name matches the
                    // checked one and layoutStyle is "klassiek".
                    if ( sb.toString().length() >= 1 ) {
                        wmsLayerNames = sb.toString().split( "\\|" );
                        if ( getApplicationContext().getPackageName().equals( "eu.zalnezo.nestleon2go" ) ) {
                            if ( Zalnezo_HST.layoutStyle.equals( "klassiek" ) ) {
                                wmsLayerSpinner.setAdapter( new WmsLayerAdapter( getApplicationContext(),
                                        eu.zalnezo.nestleon2go.R.layout.hlp_rij, wmsLayerNames ) );
                            } else {
                                wmsLayerSpinner.setAdapter( new WmsLayerLayoutAdapter( getApplicationContext(),
                                        eu.zalnezo.nestleon2go.R.layout.hlp_rij, wmsLayerNames ) );
                            }
                        } else {
                            wmsLayerSpinner.setAdapter( new WmsLayerLayoutAdapter( getApplicationContext(),
                                    eu.zalnezo.nestleon2go.R.layout.hlp_rij, wmsLayerNames ) );
                        }
                        return;
                    }
                }
                // When no layer name was found, the address label is cleared.
                fileNameValue.setText( "" );
            } catch ( Exception e ) {
                // A parse error shows a long toast with the breadcrumb letter ("a", "b", "f", "g",
                // "h" or "j", whichever step was reached last) and the parser's message.
                Toast.makeText( getBaseContext(), "error " + melding + "\r\n"
                        + e.getLocalizedMessage(), Toast.LENGTH_LONG ).show();
            }
        }
    }
}
