/*
 * Collects where and how a survey file is saved: storage source, folder, file name, file type with
 * per-type DXF, TXT/CSV or PDF options, and report header details, all kept in the activity's
 * private preferences. onCreate picks a classic layout with percentage widths or a scaled one
 * placed through ScreenLayoutHelper. It then fills the option arrays, attaches adapters and
 * listeners and restores saved choices. Results from other screens come back through
 * onActivityResult into the shared public fields. A numbered walk-through disables all controls
 * and re-enables only the one each step needs; listeners advance it, and refreshLayout repositions
 * the scaled screen after each visibility change.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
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

import androidx.activity.f_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import eu.zalnezo.nestleon2go.R;

import checks.PackageChecker;

import app.util.ActionClickListener;
import app.util.AppHelpers;
import app.util.SpinnerHelper;
import app.util.StringHelper;

import app.listeners.ActivityActionListener;
import app.listeners.ActivityButtonListener;
import app.listeners.ActivityButtonListener2;
import app.listeners.ActivityClickListener;
import app.listeners.AddressClickListener;
import app.listeners.BackClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler4;
import app.listeners.ClickHandler5;
import app.listeners.ClickListener;
import app.listeners.FileHelper;
import androidx.fragment.app.ResourceMatcher;
import app.listeners.DropBoxUploader;
import app.listeners.MultiClickListener;
import app.listeners.OneDriveFiles;
import app.listeners.ScreenLayoutHelper;
import app.listeners.SettingsClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

// Android specifieke zaken
public class ACT_opslaan extends AppCompatActivity
{
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Row containers of the scaled layout. onCreate looks them up only in its scaled branch, so in
	 * the classic layout they stay null and any code that touches them must first check the layout
	 * style, as the listeners below do.
	 */
	public RelativeLayout mainLayout, contentLayout, rowLayout, countryLayout, ellipsoidLayout, coordSystemLayout, sourceLayout, unitsLayout, dxfUnitsLayout, fileTypeLayout, fileNameLayout, walkThroughLayout, companyRow, addressRow, logoRow,
             emailRow, userRow, placeRow, positionRow, postcodeRow, folderLayout, sendLayout, txtLayoutLayout, decimalLayout, dxfDimensionsLayout, dxfPointNumberLayout, dxfDeviationLayout, pdfTypeLayout, pdfPaperLayout;
	/**
	 * Scroller of the scaled layout; refreshLayout centres contentLayout inside it after all rows
	 * have been placed.
	 */
	public ScrollView scrollView;
	/**
	 * Option spinners shared by both layouts. onCreate finds them by the same ids after either
	 * layout is inflated, so they are never null once onCreate has passed that point.
	 */
	public Spinner fileTypeSpinner, txtLayoutSpinner, decimalSpinner, dimensionsSpinner, unitSpinner, logoSpinner, pdfTypeSpinner, pdfPaperSpinner, sourceSpinner;
	/**
	 * Banner view; an ad is requested only when the caller passes advertentie "ja", otherwise the
	 * view is set to GONE.
	 */
	public AdView adView;
	/**
	 * Row icons. The scaled layout passes each one with its row to ScreenLayoutHelper; the classic
	 * layout sizes them through the matching LayoutParams fields below.
	 */
	public ImageView sourceIcon, folderIcon, fileNameIcon, countryIcon, ellipsoidIcon, coordIcon, unitsIcon, dxfDimensionIcon, dxfDeviationIcon, dxfPointNumberIcon, dxfUnitIcon, sendIcon, decimalIcon, txtLayoutIcon, pdfTypeIcon, pdfPaperIcon,
            fileTypeIcon, addressIcon, companyNameIcon, emailIcon, userIcon, placeIcon, positionIcon, postcodeIcon, logoIcon, walkThroughIcon;
	/**
	 * Layout parameters used only by the classic layout. onCreate fetches them in its classic
	 * branch, and applyViewWidths and the height code write into them, so they must be fetched
	 * before either of those runs or the assignments fail on null.
	 */
	public LinearLayout.LayoutParams txtLayoutParams, pdfPaperParams, dimensionsParams, unitParams, saveButtonParams, fileTypeParams, sourceParams, folderIconParams2, sourceIconParams2, fileNameIconParams,
            countryIconParams, ellipsoidIconParams, coordIconParams, unitsIconParams, dxfDimensionIconParams, dxfDeviationIconParams, dxfPointIconParams, dxfUnitIconParams, closeButtonParams, logoParams, addLogoParams, cancelButtonParams, sendIconParams,
            txtLayoutIconParams, decimalIconParams, decimalParams, pdfTypeIconParams, pdfPaperIconParams, pdfTypeParams, fileTypeIconParams, walkThroughParams, walkThroughIconParams,
            addressIconParams, companyIconParams, emailIconParams, userIconParams, placeIconParams, positionIconParams, postcodeIconParams, logoIconParams, okButtonParams;
	/**
	 * okButton confirms a walk-through question; updateWalkThrough shows it for yes/no steps and
	 * hides it when the user must act on a control instead.
	 */
	public ImageButton closeButton, addLogoButton, saveButton, cancelButton, okButton;
	/**
	 * Containers of the classic layout only; they stay null in the scaled layout, where the
	 * individual row layouts are hidden instead.
	 */
	public LinearLayout walkThroughLinear, dxfSettingsLayout, txtSettingsLayout, txtSpecialLayout, pdfSettingsLayout, reportSettingsLayout, coordSettingsLayout;
	/**
	 * Classic-layout table rows used to hide the source, file type and file name rows as whole
	 * units.
	 */
	public TableRow dxfUnitsRow, sourceRow, fileTypeRow, fileNameRow;
	/**
	 * functionalityFlag holds "1" while the walk-through has the controls disabled and "0"
	 * otherwise. rowLabel is overwritten by the special-parts adapters each time they build a row,
	 * so it only ever refers to the last row built.
	 */
	public TextView ellipsoidValue, countryValue, unitsValue, coordSystemValue, fileNameValue, folderValue, titleLabel, walkThroughTitle, walkThroughText, addressValue, companyValue, emailValue, userValue, placeValue, positionValue, postcodeValue,
            functionalityFlag, rowLabel;
	/**
	 * String state passed in by the calling screen, read from preferences, or replaced by results
	 * from other screens. The Dropbox and OneDrive folder and token pairs are changed in
	 * onActivityResult and read back when the source spinner changes.
	 */
	public String layoutInfo, fileName, countryName, ellipsoidName, coordinateSystem, measureUnits, gisMethod, showDeviations, showPointNumbers, fileBaseName, extension, txtFormat, csvFormat,
            extensions, extensionOptions, dimensionCount, unit, walkThroughMode, adFlag, methodName, reportLogo, sourceType, storageSource, dropboxFolder, oneDriveFolder, dropboxToken, folderUri, oneDriveToken, sourceOptionsText,
            importFileName;
	/**
	 * "~"-split option lists behind the spinners. Each adapter reads the activity's own array
	 * field by position, not the array given to its constructor, so a field and the adapter using
	 * it must always be replaced together.
	 */
	public String[] unitNames, dimensionNames, paperSizes, drawingTypes, txtFormats, specialPartNames, fileTypes, logoFiles, sourceOptions, separatorOptions;
	/**
	 * logoCount is the number of image files found before duplicate names are removed.
	 * walkThroughStep is the six-digit walk-through counter read by updateWalkThrough and by the
	 * listeners.
	 */
	public int logoCount, walkThroughStep;
	/**
	 * Width value returned by ScreenLayoutHelper.getScreenWidth in refreshLayout; it stays 0 in
	 * the classic layout, where refreshLayout skips that code.
	 */
	public int layoutScale = 0;
	/**
	 * Rebuilt from scratch by every loadLogoFiles call.
	 */
	public StringBuilder logoNamesBuilder;
	/**
	 * specialPartChecked holds "ja" or "nee" for each special-part row, indexed like the rows of
	 * specialPartsList; toggleClickListener flips the entries.
	 */
	public ArrayList<String> logoFileList, selectedSpecialParts, specialPartChecked;
	public HashSet<String> uniqueLogoNames;
	/**
	 * Check boxes; onCreate clears their captions and sets their start state from the passed
	 * visibility flags.
	 */
	public CheckBox deviationCheck, sendCheck, pointNumberCheck, rowCheckBox;
	/**
	 * Both fields are filled with getPreferences(MODE_PRIVATE), which returns the single
	 * preferences file of this activity, so they read the same store.
	 */
	public SharedPreferences defaultPrefs, reportPrefs;
	/**
	 * Reassigned by each listener before it writes. Every write here ends with apply(), which
	 * stores the change in memory at once and writes it to disk in the background.
	 */
	public SharedPreferences.Editor prefsEditor;
	/**
	 * List of optional TXT/CSV columns; shown only when the chosen layout matches the special
	 * layout string.
	 */
	public ListView specialPartsList;
	/**
	 * Starting intent; all extras are read from it once in onCreate.
	 */
	public Intent launchedActivity;

	// Niet Android specifieke zaken
	public long lastActionTime = 0L;
    /**
     * Tree URI of the chosen local folder. It is set from the intent extra, the system picker or
     * the in-app chooser, and the last of these to run wins.
     */
    public Uri selectedUri;
    /**
     * When TRUE, refreshLayout also rebuilds the scaled spinner adapters. onConfigurationChanged
     * sets it and refreshLayout always clears it.
     */
    public Boolean needsRefresh = Boolean.FALSE;

	// Aan- of uitvinken van een speciaal onderdeel in de lijst
	public final View.OnClickListener toggleClickListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
	        // getPositionForView returns the list position of the row that holds the clicked check
	        // box, which is also its index in specialPartChecked.
	        int clickPosition = specialPartsList.getPositionForView(view);
	        // Togglen
	        String newValue = specialPartChecked.get(clickPosition).equals("ja") ? "nee" : "ja";
	        specialPartChecked.set(clickPosition, newValue);
	    }
	};

	/**
	 * Receives the result of every screen this activity started, keyed by request code. resultCode
	 * -1 equals Activity.RESULT_OK and 0 equals RESULT_CANCELED; any request code not listed below
	 * is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);

	    // Bepalen wat er gedaan is in de vorige activiteit
        switch(requestCode)
        {
            // Invoer van een tekstveld
            case 1:
                if (resultCode == -1)
                {
                    // gevraagd names the field that was asked for and waarde holds the text
                    // entered. Integer.parseInt throws NumberFormatException when
                    // walk_through_nummer is missing or not numeric, so the text screen must
                    // always return it.
                    String gevraagd = data.getStringExtra("gevraagd");
                    String waarde = data.getStringExtra("waarde");
                    walkThroughStep = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
                    walkThroughMode = data.getStringExtra("walk_through");

                    // Terugkoppeling naar de juiste velden
                    if (ResourceMatcher.matches(this, R.string.STR_bestandsnaam, gevraagd))
                    {
                        // Only the file-name answer advances the walk-through; the report fields
                        // below just update their labels.
                        fileNameValue.setText(waarde);
                        updateWalkThrough();
                    }
                    else if (ResourceMatcher.matches(this, R.string.STR_adres, gevraagd))
                        addressValue.setText(waarde);
                    else if (ResourceMatcher.matches(this, R.string.STR_bedrijfsnaam, gevraagd))
                        companyValue.setText(waarde);
                    else if (ResourceMatcher.matches(this, R.string.STR_emailadres, gevraagd))
                        emailValue.setText(waarde);
                    else if (ResourceMatcher.matches(this, R.string.STR_naam, gevraagd))
                        userValue.setText(waarde);
                    else if (ResourceMatcher.matches(this, R.string.STR_plaatsnaam, gevraagd))
                        placeValue.setText(waarde);
                    else if (ResourceMatcher.matches(this, R.string.STR_positie, gevraagd))
                        positionValue.setText(waarde);
                    else if (ResourceMatcher.matches(this, R.string.STR_postcode, gevraagd))
                        postcodeValue.setText(waarde);
                }
                else if (resultCode == 0)
                {
                    // Overgegeven walk-through informatie terugeven; bij uitzetten het scherm herstellen
                    walkThroughMode = data.getStringExtra("walk_through");
                    // On cancel only the mode comes back. When it is now "uit", updateWalkThrough
                    // takes its off branch, re-enabling every control and hiding the guide; with
                    // any other value nothing changes.
                    if (walkThroughMode.equals("uit"))
                        updateWalkThrough();
                }
                break;

            // Selectie voor map waar het bestand op te slaan moet worden; opgehaald door de systeemkiezer
            case 3:
                if (resultCode == -1)
                {
                    // Toegang tot de map verkrijgen
                    selectedUri = data.getData();
                    // takePersistableUriPermission accepts only the read and write grant flags, so
                    // every other flag in the result is masked off first. Taking the grant keeps
                    // access to the tree after the app restarts.
                    final int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getApplicationContext().getContentResolver().takePersistableUriPermission(selectedUri, flags);
                    // fromTreeUri wraps the tree URI so the folder's display name can be shown in
                    // the label.
                    DocumentFile geselecteerdemap = DocumentFile.fromTreeUri(getApplicationContext(), selectedUri);
                    folderValue.setText(geselecteerdemap.getName());
                    // Picking a folder completes the folder stage, so the guide moves on.
                    updateWalkThrough();
                }
                break;

            // Selectie voor map waar het bestand op te slaan moet worden; opgehaald door :activiteit ACT_map_kiezen
            case 4:
                if (resultCode == -1)
                {
                    // The current source selection decides how the result is read: cloud sources
                    // return a folder path and an access token, while the local chooser returns a
                    // tree URI string.
                    if (SpinnerHelper.isSelectedValue(sourceSpinner, "DropBox"))
                    {
                        dropboxFolder = data.getStringExtra("map");
                        dropboxToken = data.getStringExtra("dropboxtoken");

                        // As in request 1, the chooser returns the walk-through step and mode, and
                        // they replace the activity's own values before the guide advances.
                        walkThroughStep = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
                        walkThroughMode = data.getStringExtra("walk_through");

                        folderValue.setText(dropboxFolder);
                        updateWalkThrough();
                    }
                    else if (SpinnerHelper.isSelectedValue(sourceSpinner, "OneDrive"))
                    {
                        oneDriveFolder = data.getStringExtra("map");
                        oneDriveToken = data.getStringExtra("onedrivetoken");

                        walkThroughStep = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
                        walkThroughMode = data.getStringExtra("walk_through");

                        folderValue.setText(oneDriveFolder);
                        updateWalkThrough();
                    }
                    else
                    {
                        // Local folder from the in-app chooser; Uri.parse on a missing extra would
                        // fail, so the chooser must always include urigeselecteerdemap.
                        selectedUri = Uri.parse(data.getStringExtra("urigeselecteerdemap"));
                        walkThroughStep = Integer.parseInt(data.getStringExtra("walk_through_nummer"));
                        walkThroughMode = data.getStringExtra("walk_through");

                        // Toegang tot de map verkrijgen
                        final int flags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getApplicationContext().getContentResolver().takePersistableUriPermission(selectedUri, flags);
                        DocumentFile geselecteerdemap = DocumentFile.fromTreeUri(getApplicationContext(), selectedUri);
                        folderValue.setText(geselecteerdemap.getName());
                        updateWalkThrough();
                    }
                }
                break;

            // Logobestand gekozen; kopieren naar de eigen map met logo's
            case 5:
                if (resultCode == -1)
                {
                    // Waarden inlezen
                    dropboxToken = data.getStringExtra("dropboxtoken");
                    storageSource = data.getStringExtra("opslagbron");
                    dropboxFolder = data.getStringExtra("dropboxmap");
                    oneDriveToken = data.getStringExtra("onedrivetoken");
                    oneDriveFolder = data.getStringExtra("onedrivemap");

                    DocumentFile doclocatie;
                    // For Dropbox the file is first copied into a local temporary folder, so the
                    // copy step below can read it like any other file.
                    if (storageSource.equals("DropBox"))
                    {
                        importFileName = data.getStringExtra("naam");

                        // Tijdelijke locatie aanmaken en leegmaken
                        FileHelper.ensureDir(getApplicationContext(), "tempbes");
                        FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");

                        // Nieuw bestand downloaden en wachten tot het aanwezig is
                        String path = Zalnezo_HST.dataPath;
                        // The polling loop below waits for the downloaded file. It sleeps one
                        // second per check on the thread that delivers activity results and has no
                        // time limit, so it returns only once the file exists.
                        DropBoxUploader.startDownload(dropboxToken, dropboxFolder, importFileName, getApplicationContext().getFilesDir() + "/tempbes");
                        File b2 = new File(getApplicationContext().getFilesDir() + "/tempbes/", importFileName);
                        while (!b2.exists())
                            try { Thread.sleep(1000L); } catch (Exception ex) {}

                        File dir = new File(getApplicationContext().getFilesDir() + "/tempbes");
                        // fromFile wraps the plain temporary directory, so findFile below works
                        // the same way as on a tree URI.
                        doclocatie = DocumentFile.fromFile(dir);
                    }
                    else if (!storageSource.equals("OneDrive"))
                    {
                        String uriwaarde = data.getStringExtra("urimap");
                        importFileName = data.getStringExtra("naam");
                        doclocatie = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(uriwaarde));
                    }
                    else
                    {
                        importFileName = data.getStringExtra("naam");

                        // Tijdelijke locatie aanmaken en leegmaken
                        FileHelper.ensureDir(getApplicationContext(), "tempbes");
                        FileHelper.deleteFilesIn(getApplicationContext(), "tempbes");

                        // Nieuw bestand downloaden en wachten tot het aanwezig is
                        String path = Zalnezo_HST.dataPath;
                        // Same download-and-wait sequence as the Dropbox branch, into the same
                        // emptied tempbes folder.
                        OneDriveFiles.downloadFile(oneDriveToken, oneDriveFolder, importFileName, getApplicationContext().getFilesDir() + "/tempbes");
                        File b2 = new File(getApplicationContext().getFilesDir() + "/tempbes/", importFileName);
                        while (!b2.exists())
                        {
                            try { Thread.sleep(1000L); } catch (Exception ex) {}
                        }

                        File dir = new File(getApplicationContext().getFilesDir() + "/tempbes");
                        doclocatie = DocumentFile.fromFile(dir);
                    }

                    // findFile searches the folder's children for the returned name. It returns
                    // null when none matches, and the getUri call would then throw before the copy
                    // starts.
                    Uri fileUri = doclocatie.findFile(importFileName).getUri();
                    // folderUri now points at the folder the logo came from; for cloud sources
                    // that is the local tempbes folder.
                    folderUri = doclocatie.getUri().toString();

                    String locatiepad = fileUri.toString();
                    new File(locatiepad);
                    Context applicationContext = getApplicationContext();
                    String copyname = importFileName;
                    // Any failure while opening, copying or closing is swallowed. The logo list
                    // below is rebuilt either way, so a failed copy just leaves the list without
                    // the new file.
                    try
                    {
                        // Opening through the ContentResolver lets both file URIs and
                        // document-tree URIs be read with the same call.
                        InputStream in = applicationContext.getContentResolver().openInputStream(fileUri);

                        // Map voor logo's bepalen en eventueel aanmaken
                        File knoppenplaatjesdir = new File(applicationContext.getFilesDir(), "logos");
                        if (!knoppenplaatjesdir.exists())
                        {
                            knoppenplaatjesdir.mkdirs();
                        }

                        File newFile2 = new File(knoppenplaatjesdir, copyname);
                        // The copy is written only when the resolved path lies inside the logos
                        // folder. For example, "a.png" resolves to logos/a.png and is copied,
                        // while "../a.png" resolves to the files folder itself and is skipped.
                        if (newFile2.getCanonicalPath().startsWith(knoppenplaatjesdir.getCanonicalPath() + File.separator))
                        {
                            OutputStream out = new FileOutputStream(newFile2);
                            // Copies in 1024-byte chunks. read returns -1 at the end of the
                            // stream, which stops the loop; an existing file with the same name is
                            // overwritten.
                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = in.read(buffer)) > 0)
                            {
                                out.write(buffer, 0, read);
                            }
                            out.close();
                        }

                        // Stream sluiten
                        in.close();
                    }
                    catch (Exception ex) {}

                    // Logolijst opnieuw opbouwen
                    loadLogoFiles();
                    // loadLogoFiles has replaced logoFiles, and the adapters read that field, so a
                    // new adapter is needed for the spinner to list the new file.
                    logoSpinner.setAdapter(new LogoFileAdapter(this, R.layout.hlp_rij, logoFiles));
                }
                break;

            // Toegangstoken opgehaald; opgehaald door :activiteit ACT_inloggen_onedrive
            case 12:
                if (resultCode == -1)
                {
                    // Result of the login started for request 12; only the token is kept, and the
                    // folder shown stays as it was.
                    oneDriveToken = data.getStringExtra("onedrivetoken");
                }
                break;
        }
    }

	// Standaard routine om de layout van het scherm aan te passen
	public void refreshLayout()
	{
        // cTI carries a running value from each ScreenLayoutHelper call into the next, and later
        // holds saved spinner positions. mP and mH are worked out once per pass.
        int cTI = 0, mP = 0, mH = 0;

        // Alleen voor de moderne layout
        if (!PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            // Scherminformatie ophalen
            Display mDisplay = getWindowManager().getDefaultDisplay();
            // layoutScale is stored in the field because updateWalkThrough divides text widths by
            // it to estimate line counts.
            layoutScale = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), mDisplay, layoutInfo);
            mP = ScreenLayoutHelper.getCenteredX(mDisplay, layoutScale);
            // Integer.parseInt throws if the beginhoogte setting in layoutInfo is not a whole
            // number.
            mH = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

            // Layout voor walk-through
            cTI = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitle, walkThroughText, walkThroughIcon, okButton, layoutScale, mH, layoutInfo, 0);

            // Sluitknop plaatsen
            ScreenLayoutHelper.placeCloseButton(closeButton, layoutScale, layoutInfo);

            // Titel van het scherm gereed maken
            ScreenLayoutHelper.layoutTitleView(titleLabel, false, layoutScale, cTI, layoutInfo);

            // Knoppen opslaan en annuleren
            cTI = ScreenLayoutHelper.layoutPrimaryIconButton(saveButton, layoutScale, cTI, layoutInfo);
            cTI = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, layoutScale, cTI, layoutInfo);

            // Advertentieruimte toevoegen
            cTI = ScreenLayoutHelper.layoutAdView(adView, cTI, layoutInfo);

            // Rijen met informatie over het coordinatensysteem
            cTI = ScreenLayoutHelper.layoutTextRow(countryLayout, countryIcon, countryValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutTextRow(ellipsoidLayout, ellipsoidIcon, ellipsoidValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutTextRow(coordSystemLayout, coordIcon, coordSystemValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutTextRow(unitsLayout, unitsIcon, unitsValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);

            // Rijen voor bron, map, bestandsnaam, bestandstype en verzenden
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, sourceLayout, sourceIcon, sourceSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(folderLayout, folderIcon, folderValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(fileNameLayout, fileNameIcon, fileNameValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, fileTypeLayout, fileTypeIcon, fileTypeSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutCheckRow(sendLayout, sendIcon, sendCheck, layoutScale, cTI, layoutInfo, 1, 1, 1, true);

            // Rijen voor het planrapport
            cTI = ScreenLayoutHelper.layoutLabelRow(companyRow, companyNameIcon, companyValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutSpinnerRow(logoRow, logoIcon, logoSpinner, addLogoButton, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(addressRow, addressIcon, addressValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(postcodeRow, postcodeIcon, postcodeValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(placeRow, placeIcon, placeValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(userRow, userIcon, userValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(positionRow, positionIcon, positionValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutLabelRow(emailRow, emailIcon, emailValue, layoutScale, cTI, layoutInfo, 1, 1, 1, true);

            // Rijen voor TXT/CSV
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, txtLayoutLayout, txtLayoutIcon, txtLayoutSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, decimalLayout, decimalIcon, decimalSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);

            // De lijst met speciale onderdelen gereed maken
            cTI = ScreenLayoutHelper.layoutListBar(specialPartsList, specialPartNames.length, layoutScale, cTI, layoutInfo);

            // Rijen voor DXF
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, dxfDimensionsLayout, dxfDimensionIcon, dimensionsSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, dxfUnitsLayout, dxfUnitIcon, unitSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutCheckRow(dxfPointNumberLayout, dxfPointNumberIcon, pointNumberCheck, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutCheckRow(dxfDeviationLayout, dxfDeviationIcon, deviationCheck, layoutScale, cTI, layoutInfo, 1, 1, 1, true);

            // Rijen voor PDF
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, pdfTypeLayout, pdfTypeIcon, pdfTypeSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);
            cTI = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, pdfPaperLayout, pdfPaperIcon, pdfPaperSpinner, layoutScale, cTI, layoutInfo, 1, 1, 1, true);

            // Inhoud in de scroller plaatsen
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, layoutScale, cTI, mP, mDisplay, layoutInfo);

            // Indien nodig de adapters van de spinners opnieuw plaatsen met behoud van selectie
            if (needsRefresh)
            {
                // Bron
                cTI = sourceSpinner.getSelectedItemPosition();
                sourceSpinner.setAdapter(new StorageSourceScaledAdapter(this, R.layout.hlp_rij, sourceOptions));
                sourceSpinner.setSelection(cTI);

                // Bestandstype
                cTI = fileTypeSpinner.getSelectedItemPosition();
                fileTypeSpinner.setAdapter(new FileTypeScaledAdapter(this, R.layout.hlp_rij, fileTypes));
                fileTypeSpinner.setSelection(cTI);

                // Bestandsopbouw
                cTI = txtLayoutSpinner.getSelectedItemPosition();
                txtLayoutSpinner.setAdapter(new TxtFormatScaledAdapter(this, R.layout.hlp_rij, txtFormats));
                txtLayoutSpinner.setSelection(cTI);

                // Decimaalteken
                cTI = decimalSpinner.getSelectedItemPosition();
                decimalSpinner.setAdapter(new SeparatorScaledAdapter(this, R.layout.hlp_rij, separatorOptions));
                decimalSpinner.setSelection(cTI);

                // Aantal dimensies
                cTI = dimensionsSpinner.getSelectedItemPosition();
                dimensionsSpinner.setAdapter(new DimensionScaledAdapter(this, R.layout.hlp_rij, dimensionNames));
                dimensionsSpinner.setSelection(cTI);

                // Eenheid
                cTI = unitSpinner.getSelectedItemPosition();
                unitSpinner.setAdapter(new UnitScaledAdapter(this, R.layout.hlp_rij, unitNames));
                unitSpinner.setSelection(cTI);

                // Logobestand
                cTI = logoSpinner.getSelectedItemPosition();
                // Reads logoFiles as it is now, so any logo added since onCreate is included.
                logoSpinner.setAdapter(new LogoScaledAdapter(this, R.layout.hlp_rij, logoFiles));
                logoSpinner.setSelection(cTI);

                // Tekeningtype
                cTI = pdfTypeSpinner.getSelectedItemPosition();
                pdfTypeSpinner.setAdapter(new DrawingTypeScaledAdapter(this, R.layout.hlp_rij, drawingTypes));
                pdfTypeSpinner.setSelection(cTI);

                // Papierformaat
                cTI = pdfPaperSpinner.getSelectedItemPosition();
                pdfPaperSpinner.setAdapter(new PaperSizeScaledAdapter(this, R.layout.hlp_rij, paperSizes));
                pdfPaperSpinner.setSelection(cTI);
            }
        }

        // Vlag resetten voor herberekening scherm
        needsRefresh = Boolean.FALSE;
	}

	// Breedten instellen voor de klassieke layout
	public void applyViewWidths()
	{
		// Classic layout widths as percentages of the shared static screen width: value labels and
		// most spinners 70%, row icons 25%, logo spinner 55% beside a 15% add button, save and
		// cancel 30% each, walk-through panel 95% with 75% texts. For example, 1080 gives 756 for
		// labels and 270 for icons.
		folderValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
		folderIconParams2.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		sourceIconParams2.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		walkThroughParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
		closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
		walkThroughTitle.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
		walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
		// closeButtonParams.width is assigned twice in this method; this later 10% value (108 at a
		// width of 1080) is the one that stays.
		closeButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 10);
		countryValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
		ellipsoidValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
		fileNameValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
		unitsValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
		coordSystemValue.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
		titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
		// The OK and close buttons both get a tenth of the width, and the row height set in
		// onCreate gives them the same height as the other controls.
		okButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 10);
		cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
		saveButtonParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
		addLogoParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
		dimensionsParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		unitParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		logoParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 55);
		txtLayoutParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		pdfTypeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		pdfPaperParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		fileTypeParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		sourceParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
		fileNameIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		countryIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		unitsIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		coordIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		dxfDimensionIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		dxfDeviationIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		dxfPointIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		dxfUnitIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		txtLayoutIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		decimalIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		pdfPaperIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		pdfTypeIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		sendIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		fileTypeIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		addressIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		companyIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		logoIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		emailIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		userIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		placeIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		positionIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
		postcodeIconParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
	}

	// Update walk-through scherm door het gewenste element aan te geven
    public void updateWalkThrough()
    {
        // Records whether the guide icon was visible before this step, so the end of the method
        // can skip a relayout when nothing changed size.
        boolean walkThroughBodyVisible = false;

	    // Naar de volgende stap
	    walkThroughStep++;

        // The counter has already moved on by one, so every call, including the recursive skips
        // below, advances one step; code that wants to repeat a step lowers the counter first. For
        // example, onCreate stores the passed number plus one and then calls this method, so a
        // passed 200000 arrives here as 200002.
        if (walkThroughMode.equals("aan"))
        {
            // Zichtbaarheid icoon en tekst onthouden om na de update te vergelijken
            if (walkThroughIcon.getVisibility() == View.VISIBLE)
                walkThroughBodyVisible = true;
            // The old guide text is kept to compare its estimated line count with that of the new
            // text.
            String walkThroughName = walkThroughText.getText().toString();

            try
            {
            	// Functionaliteit uitzetten tbv walk-through
				functionalityFlag.setText("1");
				// invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, where
				// the new flag value is read.
				invalidateOptionsMenu();
				// Every control is disabled at each step; the case for the current step then
				// re-enables only the control it asks about.
				cancelButton.setEnabled(false);
				saveButton.setEnabled(false);
				addLogoButton.setEnabled(false);
				fileNameValue.setEnabled(false);
				deviationCheck.setEnabled(false);
				dimensionsSpinner.setEnabled(false);
				pointNumberCheck.setEnabled(false);
				unitSpinner.setEnabled(false);
				logoSpinner.setEnabled(false);
				txtLayoutSpinner.setEnabled(false);
				fileTypeSpinner.setEnabled(false);
				sourceSpinner.setEnabled(false);
				sendCheck.setEnabled(false);
				folderValue.setEnabled(false);
			}
			catch (Exception ex)
			{
				// The stack frames and a tag naming this block are sent through reportError; the
				// walk-through continues with whatever controls were already disabled.
				reportError(ex.getStackTrace(), "ACT_opslaan-FNT_functionaliteit_uitzetten", "", "");
			}

		    // Stappen: 200xxx DXF, 201xxx TXT, 202xxx CSV
            switch (walkThroughStep)
            {
				// Stages 002, 003, 004 and 006 are the same for all three file types, hence the
				// stacked labels. Stages 005, 007 and 008 have no case and fall to default,
				// leaving every control disabled and the previous text in place.
				case 200002:
				case 201002:
				case 202002:

					// Naar bron voor bestandsopslag
					if (SpinnerHelper.isSelectedValue(sourceSpinner, "Dropbox") || SpinnerHelper.isSelectedValue(sourceSpinner, "OneDrive"))
					{
						okButton.setVisibility(View.GONE);
						sourceSpinner.setEnabled(true);
						f_2.g(this, R.string.STR_selecteer_lokaal_naast_het_volgende_icoon, walkThroughText);
						walkThroughIcon.setImageResource(R.drawable.icon_bron);

						// Achtergrond zetten
						if (Build.VERSION.SDK_INT >= 23)
							walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
						else
							walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					}
					else
					{
						// Stap overslaan
						updateWalkThrough();
					}
					break;
				case 200003:
				case 201003:
				case 202003:

					// Naar map voor bestandsopslag
					if (AppHelpers.getTextLength(folderValue) < 1)
					{
						// Stap overslaan
						updateWalkThrough();
					}
					else
					{
						f_2.g(this, R.string.STR_wilt_u_het_bestand_opslaan_in_de_map_die_staat_naast_dit_icoon, walkThroughText);
						walkThroughIcon.setImageResource(R.drawable.icon_map_z);
						walkThroughIcon.setVisibility(View.VISIBLE);
						okButton.setVisibility(View.VISIBLE);
					}
					break;
				case 200004:
				case 201004:
				case 202004:

					// Map laten kiezen
					okButton.setVisibility(View.GONE);
					// Only the folder label is enabled, so a click on it is the one action left; a
					// folder result then calls this method again from onActivityResult.
					folderValue.setEnabled(true);
					walkThroughText.setText(getResources().getString(R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon) + " " + getResources().getString(R.string.STR_en_selecteer_de_map_waar_u_het_bestand_wilt_opslaan));
					walkThroughIcon.setImageResource(R.drawable.icon_map_z);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					break;
				case 200006:
				case 201006:
				case 202006:

					// Naar bestandsnaam
					fileNameValue.setEnabled(true);
					f_2.g(this, R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon, walkThroughText);
					walkThroughIcon.setImageResource(R.drawable.icon_naam_z);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					break;

				// Bestandstype controleren; zonder bestandsnaam terug naar de bestandsnaam
				case 200009:
					// Stage 009 first checks that a file name exists, because the type check would
					// otherwise let the user save without one.
					if (AppHelpers.getTextLength(fileNameValue) < 1)
					{
						fileNameValue.setEnabled(true);
						f_2.g(this, R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon, walkThroughText);
						// Moves the counter back by three to 200006, the file-name stage, so the
						// next advance continues from there.
						walkThroughStep -= 3;
					}
					else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".dxf"))
					{
						// When .dxf is already selected there is nothing to choose, so the
						// recursion moves to stage 200010.
						updateWalkThrough();
					}
					else
					{
						// The file type spinner is enabled; when the user picks a type while the
						// counter is still on 200009, its listener calls this method, which moves
						// on to 200010.
						fileTypeSpinner.setEnabled(true);
						f_2.g(this, R.string.STR_kies_het_type_dxf_naast_het_icoon, walkThroughText);
						walkThroughIcon.setImageResource(R.drawable.icon_methode);

						// Achtergrond zetten
						if (Build.VERSION.SDK_INT >= 23)
							walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
						else
							walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					}
					break;
				case 201009:
					// Same file-name check as stage 200009, for the TXT walk-through.
					if (AppHelpers.getTextLength(fileNameValue) < 1)
					{
						fileNameValue.setEnabled(true);
						f_2.g(this, R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon, walkThroughText);
						walkThroughStep -= 3;
					}
					else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".txt"))
					{
						updateWalkThrough();
					}
					else
					{
						fileTypeSpinner.setEnabled(true);
						f_2.g(this, R.string.STR_kies_het_type_txt_naast_het_icoon, walkThroughText);
						walkThroughIcon.setImageResource(R.drawable.icon_methode);

						// Achtergrond zetten
						if (Build.VERSION.SDK_INT >= 23)
							walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
						else
							walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					}
					break;
				case 202009:
					// Same file-name check as stage 200009, for the CSV walk-through.
					if (AppHelpers.getTextLength(fileNameValue) < 1)
					{
						fileNameValue.setEnabled(true);
						f_2.g(this, R.string.STR_klik_op_de_ruimte_rechts_van_het_icoon, walkThroughText);
						walkThroughStep -= 3;
					}
					else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".csv"))
					{
						updateWalkThrough();
					}
					else
					{
						fileTypeSpinner.setEnabled(true);
						f_2.g(this, R.string.STR_kies_het_type_csv_naast_het_icoon, walkThroughText);
						walkThroughIcon.setImageResource(R.drawable.icon_methode);

						// Achtergrond zetten
						if (Build.VERSION.SDK_INT >= 23)
							walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
						else
							walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					}
					break;

				// DXF
				case 200010:
					// Stage 010 checks the type again, because the user may have picked a
					// different type at stage 009.
					if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".dxf"))
					{
						// Naar het aantal dimensies van het DXF bestand
						walkThroughIcon.setImageResource(R.drawable.icon_dimensies);
						okButton.setVisibility(View.VISIBLE);
						walkThroughText.setText(getResources().getString(R.string.STR_wilt_u_het_aantal_dimensies_aanpassen_achter_het_icoon));
					}
					else
					{
						// Terug naar stap keuze bestandstype
						fileTypeSpinner.setEnabled(true);
						walkThroughText.setText(getResources().getString(R.string.STR_kies_het_type_dxf_naast_het_icoon));
						// Back to 200009. For example, if .txt is picked instead, the counter
						// becomes 200009, and a later pick of .dxf makes the file type listener
						// call this method, which returns to 200010.
						walkThroughStep -= 1;
					}
					break;
				case 200011:

					// Selectie voor aantal dimensies
					okButton.setVisibility(View.GONE);
					dimensionsSpinner.setEnabled(true);
					f_2.g(this, R.string.STR_selecteer_het_gewenste_aantal_dimensies_naast_het_icoon, walkThroughText);
					walkThroughIcon.setImageResource(R.drawable.icon_dimensies);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					break;
				case 200012:

					// Vraag naar de eenheid van het DXF bestand
					walkThroughIcon.setImageResource(R.drawable.icon_eenheid);
					okButton.setVisibility(View.VISIBLE);
					walkThroughText.setText(getResources().getString(R.string.STR_wilt_u_de_eenheid_van_het_dxf_bestand_aanpassen_achter_het_icoon));
					break;
				case 200013:

					// Laat gebruiker keuze selecteren
					okButton.setVisibility(View.GONE);
					// The unit spinner listener advances the guide only while the counter equals
					// 200013.
					unitSpinner.setEnabled(true);
					f_2.g(this, R.string.STR_selecteer_de_gewenste_eenheid_voor_het_DXF_bestand_naast_het_icoon, walkThroughText);
					walkThroughIcon.setImageResource(R.drawable.icon_eenheid);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					break;
				case 200014:

					// Vraag naar zichtbaarheid puntnummer
					walkThroughIcon.setImageResource(R.drawable.icon_puntnummer_zichtbaar);
					okButton.setVisibility(View.VISIBLE);
					walkThroughText.setText(getResources().getString(R.string.STR_wilt_u_de_zichtbaarheid_van_het_puntnummer_in_het_DXF_bestand_aanpassen_achter_het_icoon));
					break;
				case 200015:

					// Laat gebruiker keuze selecteren
					okButton.setVisibility(View.GONE);
					// The point number check box listener advances only while the counter equals
					// 200015.
					pointNumberCheck.setEnabled(true);
					f_2.g(this, R.string.STR_selecteer_het_gewenste_zichtbaarheid_van_het_puntnummer_achter_het_icoon, walkThroughText);
					walkThroughIcon.setImageResource(R.drawable.icon_puntnummer_zichtbaar);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					break;
				case 200016:

					// Vraag naar zichtbaarheid van de GPS-afwijkingen
					walkThroughIcon.setImageResource(R.drawable.icon_afwijking_zichtbaar);
					okButton.setVisibility(View.VISIBLE);
					walkThroughText.setText(getResources().getString(R.string.STR_wilt_u_de_zichtbaarheid_van_de_GPS_afwijkingen_in_het_DXF_bestand_aanpassen_achter_het_icoon));
					break;
				case 200017:

					// Laat gebruiker keuze selecteren
					okButton.setVisibility(View.GONE);
					// The deviation check box listener advances only while the counter equals
					// 200017.
					deviationCheck.setEnabled(true);
					f_2.g(this, R.string.STR_selecteer_het_gewenste_zichtbaarheid_van_de_GPS_afwijkingen_achter_het_icoon, walkThroughText);
					walkThroughIcon.setImageResource(R.drawable.icon_afwijking_zichtbaar);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					break;

				// TXT en CSV: bestandsopbouw
				case 201010:
					// Same recheck as stage 200010, for TXT files.
					if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".txt"))
					{
						walkThroughIcon.setImageResource(R.drawable.icon_bestandsopbouw);
						okButton.setVisibility(View.VISIBLE);
						walkThroughText.setText(getResources().getString(R.string.STR_wilt_u_de_bestandsopbouw_aanpassen_achter_het_icoon));
					}
					else
					{
						// Terug naar stap keuze bestandstype
						fileTypeSpinner.setEnabled(true);
						walkThroughText.setText(getResources().getString(R.string.STR_kies_het_type_txt_naast_het_icoon));
						// Back to 201009, so picking .txt in the file type spinner brings the
						// guide back to this stage.
						walkThroughStep -= 1;
					}
					break;
				case 202010:
					if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".csv"))
					{
						walkThroughIcon.setImageResource(R.drawable.icon_bestandsopbouw);
						okButton.setVisibility(View.VISIBLE);
						walkThroughText.setText(getResources().getString(R.string.STR_wilt_u_de_bestandsopbouw_aanpassen_achter_het_icoon));
					}
					else
					{
						// Terug naar stap keuze bestandstype
						fileTypeSpinner.setEnabled(true);
						walkThroughText.setText(getResources().getString(R.string.STR_kies_het_type_csv_naast_het_icoon));
						// Back to 202009, so picking .csv in the file type spinner brings the
						// guide back to this stage.
						walkThroughStep -= 1;
					}
					break;
				case 201011:
				case 202011:

					// Bestandsopbouw laten kiezen
					okButton.setVisibility(View.GONE);
					// The layout spinner listener advances the guide only while the counter equals
					// 201011 or 202011.
					txtLayoutSpinner.setEnabled(true);
					f_2.g(this, R.string.STR_selecteer_de_gewenste_bestandsopbouw, walkThroughText);
					walkThroughIcon.setImageResource(R.drawable.icon_bestandsopbouw);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondleur_linkerbalk));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
					break;

				// Laatste stap: opslaan
				case 200018:
				case 201012:
				case 202012:
					// Final stage for each type: only the save button is enabled, and its icon
					// gets the main right-hand background colour instead of the side-bar colour.
					okButton.setVisibility(View.GONE);
					saveButton.setEnabled(true);
					f_2.g(this, R.string.STR_druk_op_de_knop_die_hierop_lijkt, walkThroughText);
					walkThroughIcon.setImageResource(R.drawable.icon_ok);

					// Achtergrond zetten
					if (Build.VERSION.SDK_INT >= 23)
						walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
					else
						walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
					break;
                // Unlisted stages change nothing here, but the visibility and line checks below
                // still run.
                default:
                	break;
            }

            // Alleen opnieuw opbouwen als zichtbaarheid icoon of aantal tekstregels is gewijzigd
            Paint mTP = walkThroughText.getPaint();
            // Estimates line counts as text width divided by layoutScale, rounded up. For example,
            // 900 pixels of text at a layoutScale of 400 gives ceil(2.25) = 3 lines.
            int linesBefore = (int) Math.ceil(mTP.measureText(walkThroughName) / layoutScale);
            int linesAfter = (int) Math.ceil(mTP.measureText(walkThroughText.getText().toString()) / layoutScale);
            boolean walkThroughBodyVisibleNow = walkThroughIcon.getVisibility() == View.VISIBLE;
            // When the icon visibility and the estimated line count are both unchanged, the block
            // keeps its height and the relayout is skipped.
            if (walkThroughBodyVisible == walkThroughBodyVisibleNow && linesBefore == linesAfter)
                return;
        }
        else
        {
		    // Functionaliteit weer aanzetten
		    try
		    {
				// Off branch: every control is re-enabled, including the PDF spinners, and the
				// flag returns to "0".
				functionalityFlag.setText("0");
				invalidateOptionsMenu();
			    cancelButton.setEnabled(true);
			    saveButton.setEnabled(true);
			    addLogoButton.setEnabled(true);
			    fileNameValue.setEnabled(true);
			    deviationCheck.setEnabled(true);
			    dimensionsSpinner.setEnabled(true);
			    pointNumberCheck.setEnabled(true);
			    unitSpinner.setEnabled(true);
			    logoSpinner.setEnabled(true);
			    txtLayoutSpinner.setEnabled(true);
			    pdfTypeSpinner.setEnabled(true);
			    pdfPaperSpinner.setEnabled(true);
			    fileTypeSpinner.setEnabled(true);
			    sourceSpinner.setEnabled(true);
			    sendCheck.setEnabled(true);
			    folderValue.setEnabled(true);
			}
			catch (Exception ex)
			{
				// Errors while re-enabling are reported the same way as in the on branch, with
				// their own tag.
				reportError(ex.getStackTrace(), "ACT_opslaan-FNT_functionaliteit_aanzetten", "", "");
			}

            // Helpvenster met walk-through verbergen
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                // The classic layout returns here, since refreshLayout would only clear
                // needsRefresh in that layout.
                walkThroughLinear.setVisibility(View.GONE);
                return;
            }
            // In the scaled layout the guide is hidden and the method falls through to
            // refreshLayout, which closes the gap the block leaves behind.
            walkThroughLayout.setVisibility(View.GONE);
        }

        // Scherm opnieuw instellen
        refreshLayout();
	}

	// Foutmelding naar de server sturen
	public void reportError(StackTraceElement[] stack, String m1, String m2, String m3)
	{
		// Any failure while building or starting the report is swallowed, so reporting never
		// breaks the code that called it.
		try
		{
			StringBuilder callStack = new StringBuilder();
			// Frames are joined with "~" after each one; for example, two frames give
			// "frameA~frameB~".
			for (int i1 = 0; i1 < stack.length; i1++)
			{
				callStack.append(stack[i1].toString());
				callStack.append("~");
			}

			// versionName comes from the app's own package info and is sent as the vs parameter.
			String v1 = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			// The request runs in an AsyncTask, so the network call is made off the UI thread.
			ErrorReportTask sendErrorReportTask = new ErrorReportTask();
			// The query parameters are: sf for the alias string resource, vs for the version, fm
			// for the joined stack, and fc, lc and ip for the three passed strings. The values are
			// appended exactly as they are.
			sendErrorReportTask.execute(new String[]{Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + v1 + "&fm=" + callStack.toString() + "&fc=" + m1 + "&lc=" + m2 + "&ip=" + m3});
		}
		catch (Exception ex) {}
	}

	// Logo-bestanden ophalen uit de map met logo's
	public void loadLogoFiles()
	{
		// Resets the count, builder, set and list on every call, so calling it again reflects the
		// current folder contents.
		int l1 = 0;
		logoCount = 0;
		logoNamesBuilder = new StringBuilder();
		uniqueLogoNames = new HashSet<>();
		logoFileList = new ArrayList<>();

		// ensureDir runs before listing; listFiles returns null for a folder that does not exist.
		FileHelper.ensureDir(getApplicationContext(), "logos");
		File dir = new File(getApplicationContext().getFilesDir() + "/logos");

		// Alle afbeeldingen uit de map verzamelen
		for (File f : dir.listFiles())
		{
			if (f.isFile())
			{
				String logoExtension = "";
				// lastIndexOf > 0 gives names that start with a dot, or have no dot at all, an
				// empty extension, so they are never listed.
				int lastIndexOf = f.getName().lastIndexOf('.');
				if (lastIndexOf > 0)
				{
					// The dot position is measured on the stored name and then applied to the
					// converted readable name.
					String readableName = HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(f.getName());
					logoExtension = readableName.substring(lastIndexOf + 1);
				}

				// The comparison is case-sensitive, so "logo.PNG" is not listed while "logo.png"
				// is.
				if (logoExtension.equals("png") || logoExtension.equals("jpg") || logoExtension.equals("bmp"))
				{
					logoFileList.add(HLP_BST_bestandsfuncties.cFNTtekstvanopslagnaarleesbaar(f.getName()));
					logoCount++;
				}
			}
		}

		// Dubbele namen verwijderen en sorteren
		uniqueLogoNames.addAll(logoFileList);
		// Passing the names through the HashSet removes duplicates; the list is then refilled from
		// the set.
		logoFileList.clear();
		logoFileList.addAll(uniqueLogoNames);
		// Natural String order, so uppercase names sort before lowercase ones, for example
		// "Zeta.png" before "alpha.png".
		Collections.sort(logoFileList);

		// Logonamen met tilde gescheiden samenvoegen
		for (; l1 < logoCount; l1++)
		{
			// Joins the names with "~"; for example, a.png and b.png give "a.png~b.png".
			if (l1 != 0)
				logoNamesBuilder.append("~");
			logoNamesBuilder.append(logoFileList.get(l1));
		}

		// With no logos the builder is empty and split returns one empty entry, which the logo
		// adapters leave without a label because of their length check.
		logoFiles = logoNamesBuilder.toString().split("~");
	}

	// Class voor melding fouten aan de server
	public class ErrorReportTask extends AsyncTask
	{
		@Override
		public Object doInBackground(Object[] params)
		{
			// The task is started with a single-element String array, so urls[0] is the whole
			// request URL.
			String[] urls = (String[]) params;
			try
			{
			    // Verbinding openen en de aanvraag versturen
			    HttpURLConnection ucon = (HttpURLConnection) new URL(urls[0]).openConnection();
			    // getInputStream sends the GET request; the response is not read, and any failure
			    // is only printed.
			    InputStream is = ucon.getInputStream();
			}
			catch (Exception e)
			{
			    e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(Object v)
		{
			// Nothing is done after the request finishes.
			Void result = (Void) v;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Setup order matters here: views are found, option arrays and adapters are built, the
		// walk-through is started, listeners are attached, saved selections are restored and the
		// layout is computed last.
		super.onCreate(savedInstanceState);

		// The classic layout is used only when PackageChecker reports that package as installed
		// and the shared layout style is "klassiek"; every other combination uses the scaled
		// layout.
		if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
		{
			setContentView(R.layout.act_opslaan_n);
			// In the classic layout the walk-through panel is a LinearLayout; in the scaled one
			// the same id is read as a RelativeLayout.
			walkThroughLinear = (LinearLayout) findViewById(R.id.LLT_HWT_AOS_walk_through);
			dxfUnitsRow = (TableRow) findViewById(R.id.TBR_AOS_DXF_eenheden);
			dxfSettingsLayout = (LinearLayout) findViewById(R.id.LLT_AOS_DXF_bestandsinstellingen);
			txtSettingsLayout = (LinearLayout) findViewById(R.id.LLT_AOS_TXT_bestandsinstellingen);
			txtSpecialLayout = (LinearLayout) findViewById(R.id.LLT_AOS_TXT_bestandsinstellingen_speciaal);
			pdfSettingsLayout = (LinearLayout) findViewById(R.id.LLT_AOS_PDF_bestandsinstellingen);
			coordSettingsLayout = (LinearLayout) findViewById(R.id.LLT_AOS_coordinatensysteem);
			sourceRow = (TableRow) findViewById(R.id.TBR_AOS_bron);
			fileTypeRow = (TableRow) findViewById(R.id.TBR_AOS_type_bestand);
			fileNameRow = (TableRow) findViewById(R.id.TBR_AOS_bestandsnaam);
			reportSettingsLayout = (LinearLayout) findViewById(R.id.LLT_AOS_planrapport_instellingen);

			TableRow addressTableRow = (TableRow) findViewById(R.id.TBR_AOS_adres);
			TableRow companyTableRow = (TableRow) findViewById(R.id.TBR_AOS_bedrijfsnaam);
			TableRow logoTableRow = (TableRow) findViewById(R.id.TBR_AOS_logo);
			TableRow emailTableRow = (TableRow) findViewById(R.id.TBR_AOS_email);
			TableRow userTableRow = (TableRow) findViewById(R.id.TBR_AOS_gebruiker);
			TableRow placeTableRow = (TableRow) findViewById(R.id.TBR_AOS_plaats);
			TableRow positionTableRow = (TableRow) findViewById(R.id.TBR_AOS_positie);
			TableRow postcodeTableRow = (TableRow) findViewById(R.id.TBR_AOS_postcode);
		}
		else
		{
            // Scaled layout: row containers are looked up here because refreshLayout and the
            // visibility code address each row on its own.
            setContentView(R.layout.act_opslaan);

            // Onderdelen voor positionering
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_hoofd);
            scrollView = (ScrollView) findViewById(R.id.LLT_AOS_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_inhoud);
            countryLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_land);
            ellipsoidLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_ellipsoid);
            coordSystemLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_coordinatensysteem);
            unitsLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_huidigemeeteenheden);
            folderLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_mapnaam);
            sendLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_verzenden);
            txtLayoutLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_TXT_bestandsopbouw);
            decimalLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_TXT_decimaalteken);
            dxfDimensionsLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_DXF_aantal_dimensies);
            dxfUnitsLayout = (RelativeLayout) findViewById(R.id.TBR_AOS_DXF_eenheden);
            dxfPointNumberLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_DXF_puntnummer_zichtbaar);
            dxfDeviationLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_DXF_afwijking_zichtbaar);
            pdfTypeLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_PDF_type);
            pdfPaperLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_PDF_papierformaat);
            // dxfUnitsLayout, coordSystemLayout and the DXF check rows are looked up a second time
            // with the same ids; the later lookup returns the same view.
            dxfUnitsLayout = (RelativeLayout) findViewById(R.id.TBR_AOS_DXF_eenheden);
            fileNameLayout = (RelativeLayout) findViewById(R.id.TBR_AOS_bestandsnaam);
            fileTypeLayout = (RelativeLayout) findViewById(R.id.TBR_AOS_type_bestand);
            sourceLayout = (RelativeLayout) findViewById(R.id.TBR_AOS_bron);
            coordSystemLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_coordinatensysteem);
            dxfPointNumberLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_DXF_puntnummer_zichtbaar);
            dxfDeviationLayout = (RelativeLayout) findViewById(R.id.LLT_AOS_DXF_afwijking_zichtbaar);
            walkThroughLayout = (RelativeLayout) findViewById(R.id.LLT_HWT_AOS_walk_through);
            addressRow = (RelativeLayout) findViewById(R.id.TBR_AOS_adres);
            companyRow = (RelativeLayout) findViewById(R.id.TBR_AOS_bedrijfsnaam);
            logoRow = (RelativeLayout) findViewById(R.id.TBR_AOS_logo);
            emailRow = (RelativeLayout) findViewById(R.id.TBR_AOS_email);
            userRow = (RelativeLayout) findViewById(R.id.TBR_AOS_gebruiker);
            placeRow = (RelativeLayout) findViewById(R.id.TBR_AOS_plaats);
            positionRow = (RelativeLayout) findViewById(R.id.TBR_AOS_positie);
            postcodeRow = (RelativeLayout) findViewById(R.id.TBR_AOS_postcode);
        }

		// Gegevens uit de aanroepende activiteit lezen
		launchedActivity = getIntent();
		// Every extra read here is later used with equals or length, so the caller must pass all
		// of them; a missing one leaves the field null.
		fileName = launchedActivity.getStringExtra("bestandsnaam");
		countryName = launchedActivity.getStringExtra("land");
		ellipsoidName = launchedActivity.getStringExtra("ellipsoid");
		coordinateSystem = launchedActivity.getStringExtra("coordinatenstelsel");
		measureUnits = launchedActivity.getStringExtra("meeteenheden");
		folderUri = launchedActivity.getStringExtra("mapuri");
		gisMethod = launchedActivity.getStringExtra("gismethode");
		showPointNumbers = launchedActivity.getStringExtra("zichtbaarheid_puntnummers");
		showDeviations = launchedActivity.getStringExtra("zichtbaarheid_afwijkingen");
		// One is added to the passed number, and updateWalkThrough adds another before it picks a
		// case.
		walkThroughStep = Integer.parseInt(launchedActivity.getStringExtra("walk_through_nummer")) + 1;
		walkThroughMode = launchedActivity.getStringExtra("walk_through");
		adFlag = launchedActivity.getStringExtra("advertentie");
		sourceType = launchedActivity.getStringExtra("bron");
		storageSource = launchedActivity.getStringExtra("opslagbron");
		dropboxFolder = launchedActivity.getStringExtra("dropboxmap");
		dropboxToken = launchedActivity.getStringExtra("dropboxtoken");
		oneDriveFolder = launchedActivity.getStringExtra("onedrivemap");
		oneDriveToken = launchedActivity.getStringExtra("onedrivetoken");
		methodName = launchedActivity.getStringExtra("methode");

        // Layout information
        layoutInfo = launchedActivity.getStringExtra("layoutinformatie");

        // Advertentie tonen of de ruimte verbergen
		adView = (AdView) findViewById(R.id.AVW_AOS_advertentie);
		// Ads are shown only when the caller passes "ja"; any other value hides the view.
		if (adFlag.equals("ja"))
		{
            // MobileAds.initialize is given an empty completion callback, and the ad request is
            // made right after it without waiting for that callback.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

			AdRequest adRequest = new AdRequest.Builder().build();
			// Loads one banner into the view found above; the request is built with default
			// settings.
			adView.loadAd(adRequest);
		}
		else
		{
			// Verwijderen advertentieruimte
			adView.setVisibility(View.GONE);
		}

		// Bestandsnaam zonder extensie bepalen
		if (fileName.length() < 1)
		{
			fileBaseName = "";
		}
		else
		{
			// Removes the last four characters, assuming an extension such as ".dxf"; for example,
			// "punten.dxf" gives "punten". A name of one to three characters would make substring
			// throw.
			fileBaseName = fileName.substring(0, fileName.length() - 4);
			fileName.substring(fileName.length() - 4);
		}

		// Bij lokale eenheden geen DXF-eenheid tonen
		if (ellipsoidName.equals("Local"))
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
				dxfUnitsRow.setVisibility(View.GONE);
            else
                dxfUnitsLayout.setVisibility(View.GONE);

		// Onderdelen scherm
		coordSystemValue = (TextView)findViewById(R.id.LBL_AOS_coordinatensysteemwaarde);
		titleLabel = (TextView)findViewById(R.id.LBL_AOS_titel);
		folderValue = (TextView)findViewById(R.id.LBL_AOS_mapnaam);
		fileNameValue = (TextView)findViewById(R.id.LBL_AOS_bestandsnaamwaarde);
		fileTypeSpinner = (Spinner)findViewById(R.id.CBX_AOS_type_bestandwaarde);
		txtLayoutSpinner = (Spinner)findViewById(R.id.CBX_AOS_TXT_bestandsopbouwwaarde);
		dimensionsSpinner = (Spinner)findViewById(R.id.CBX_AOS_DXF_antal_dimensieswaarde);
		unitSpinner = (Spinner)findViewById(R.id.CBX_AOS_DXF_eenheidwaarde);
		decimalSpinner =  (Spinner)findViewById(R.id.CBX_AOS_TXT_decimaaltekenwaarde);
        logoSpinner = (Spinner)findViewById(R.id.CBX_AOS_logowaarde);
        specialPartsList = (ListView)findViewById(R.id.LVW_AOS_TXT_speciaalonderdelen);
		sourceSpinner = (Spinner)findViewById(R.id.CBX_AOS_bronwaarde);

		// Scheidingstekens
		String separators = ";~,";
		// Gives two decimal separator options, ";" and ",".
		separatorOptions = separators.split("~");

        // Mogelijke onderdelen voor speciale layoutrijen
        String specialPartsStrings =  getResources().getString(R.string.STR_puntnummer) + "~x~y~z~";
        specialPartsStrings += getResources().getString(R.string.STR_laagnaam) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_fix_type) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_aantal_satellieten) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_afwijking_x) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_afwijking_y) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_afwijking_z) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_antennehoogte) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_datum) + "~";
        specialPartsStrings += getResources().getString(R.string.STR_tijd);
        // Splits into 13 entries: the point number label, x, y, z, then layer name, fix type,
        // satellite count, the three deviations, antenna height, date and time.
        specialPartNames = specialPartsStrings.split("~");
        selectedSpecialParts = new ArrayList<>();
        // Both lists start empty and are filled by the special-parts adapters as they build their
        // rows.
        specialPartChecked = new ArrayList<>();

        // Waardes voor eigenschappen bestanden
		deviationCheck = (CheckBox)findViewById(R.id.CBX_AOS_DXF_afwijkingen_zichtbaar);
		pointNumberCheck = (CheckBox)findViewById(R.id.CBX_AOS_DXF_puntnummer_zichtbaar);
		sendCheck = (CheckBox)findViewById(R.id.CBX_AOS_verzendwaarde);
		pdfTypeSpinner = (Spinner)findViewById(R.id.CBX_AOS_PDF_typewaarde);
		pdfPaperSpinner = (Spinner)findViewById(R.id.CBX_AOS_PDF_papierformaatwaarde);

		// Titel en coordinatensysteem invullen
		f_2.g(this, R.string.STR_opslaan, titleLabel);
		// The coordinate system name is shown as passed by the caller; the country, ellipsoid and
		// units labels are filled further down.
		coordSystemValue.setText(coordinateSystem);

		// Knop in de walk-through
		okButton = (ImageButton) findViewById(R.id.BTN_HWT_AOS_ok);

		// The label shows the name without its extension; the file type spinner holds the
		// extension.
		fileNameValue.setText(fileBaseName);
		String p;

        // Beschikbare bestandstypen per app
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard"))
		{
			// Each branch builds a "~"-joined list. The first test compares the app's own package
			// name, the others ask PackageChecker whether another package is installed, and the
			// first test that passes decides the list.
			p = ".agl";
			p = p + "~" + ".agp";
			p = p + "~" + ".kml";
			p = p + "~" + ".shp";
			p = p + "~" + ".txt";
		}
		else if (PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveyexpert"))
		{
			p = ".agl";
			p = p + "~" + ".agp";
			p = p + "~" + ".alc";
			p = p + "~" + ".csv";
			p = p + "~" + ".dxf";
			p = p + "~" + ".gpx";
			p = p + "~" + ".kml";
			p = p + "~" + ".pdf";
			p = p + "~" + ".tin";
			p = p + "~" + ".txt";
			p = p + "~" + ".xml";
			p = p + "~" + ".xyz";
		}
		else if (PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveywizard"))
		{
        	p = ".agl";
			p = p + "~" + ".agp(shp, shx, dbf, prj)";
        	p = p + "~" + ".alc";
			p = p + "~" + ".csv";
			p = p + "~" + ".dxf";
			p = p + "~" + ".dxf(+crd)";
			p = p + "~" + ".kml";
			p = p + "~" + ".pdf";
			p = p + "~" + ".txt";
			p = p + "~" + ".xml";
			p = p + "~" + ".xyz";
		}
		else if (PackageChecker.isInstalled(this, "eu.zalnezo.gelangps"))
		{
        	p = ".agl";
        	p = p + "~" + ".agp";
			p = p + "~" + ".csv";
			p = p + "~" + ".dxf";
			p = p + "~" + ".kml";
			p = p + "~" + ".pdf";
			p = p + "~" + ".txt";
		}
		else if (PackageChecker.isInstalled(this, "eu.zalnezo.vgrailgpsmaatvoering"))
		{
        	// Bij exporteren alleen .zip
        	if (methodName.equals("exporteren"))
        	{
				// When the method is "exporteren" only .zip is offered; otherwise only .agl is.
				p = ".zip";
			}
        	else
        	{
        		p = ".agl";
        	}
		}
		else
		{
			// Default list with ten types, used when no other test above passed.
			p = ".agl";
			p = p + "~" + ".agp";
			p = p + "~" + ".alc";
			p = p + "~" + ".csv";
			p = p + "~" + ".dxf";
			p = p + "~" + ".kml";
			p = p + "~" + ".pdf";
			p = p + "~" + ".txt";
			p = p + "~" + ".xml";
			p = p + "~" + ".xyz";
		}

		extensions = p;
		// fileTypes backs both file type adapters; extensions keeps the joined form.
		fileTypes = p.split("~");

		// Bronnen voor bestandsopslag
		sourceOptionsText = getResources().getString(R.string.STR_lokaal);
		// The source names appended here are spelled "DropBox" and "OneDrive", the same spellings
		// the source listener and onActivityResult compare against.
		if (PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveywizard"))
		{
			sourceOptionsText = AppHelpers.appendAndGet(new StringBuilder(), sourceOptionsText, "~DropBox");
		}

		// OneDrive is offered only on API level 26 and above.
		if ((PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveywizard") || PackageChecker.isInstalled(this, "eu.zalnezo.vgrailgpsmaatvoering")) && (Build.VERSION.SDK_INT >= 26))
		{
			sourceOptionsText = AppHelpers.appendAndGet(new StringBuilder(), sourceOptionsText, "~OneDrive");
		}

		// The regex "\\~" matches a literal tilde, the same as "~".
		sourceOptions = sourceOptionsText.split("\\~");

		String dimensions = "2D~3D";
		dimensionNames = dimensions.split("~");

		String units = "Inches~Feet~Miles~Millimeters~Centimeters~Meters~Kilometers~Microinches~Mils~Yards~Angstroms~Nanometers~Microns~Decimeters~Dekameters~Hectometers~Gigameters~Astronomical Units~Light Years~Parsecs";
		// Twenty DXF unit names; the saved choice is matched against them by exact text.
		unitNames = units.split("~");

		// Tekeningtypen voor PDF
		String pdfTypes = getResources().getString(R.string.STR_screenshot) + "~" + getResources().getString(R.string.STR_complete_tekening);
		// Two PDF drawing types, both taken from string resources.
		drawingTypes = pdfTypes.split("~");

		// Papierformaten
		String paperFormats = "A4~A3~A2~A1~A0";
		// Five paper formats, from A4 down to A0.
		paperSizes = paperFormats.split("~");

		// Opgeslagen instellingen lezen
		defaultPrefs = getPreferences(MODE_PRIVATE);
		// The saved extension defaults to an empty string, which matches no file type, so the
		// spinner then keeps its first entry.
		extension = defaultPrefs.getString("bestandsextensie", "");
		// The dimension default is "3D" when that package is installed and "2D" otherwise; a saved
		// value takes precedence either way.
		if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
            dimensionCount = defaultPrefs.getString("aantal_dimensies", "3D");
        } else {
			dimensionCount = defaultPrefs.getString("aantal_dimensies", "2D");
		}
		csvFormat = defaultPrefs.getString("csv_formaat", "");
		txtFormat = defaultPrefs.getString("txt_formaat", "");
		// Defaults to "Meters", one of the entries in unitNames.
		unit = defaultPrefs.getString("eenheid", "Meters");

		// Bestandsopbouw voor CSV of TXT
		if (extension.equals(".csv"))
		{
            // Layout options depend on gisMethod and on whether the saved extension is .csv; the
            // file type listener reloads them whenever .txt or .csv is picked.
            extensionOptions = HLP_BST_bestandsfuncties.getLayoutOptions(getApplicationContext(), gisMethod, true);
		}
		else
		{
            extensionOptions = HLP_BST_bestandsfuncties.getLayoutOptions(getApplicationContext(), gisMethod, false);
		}
		txtFormats = extensionOptions.split("~");

		// Logo-bestanden verzamelen
        loadLogoFiles();

        // Adapters voor de lijsten
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // The classic adapters are chosen only when the running app itself carries that
            // package name; the other layout tests in this class ask PackageChecker instead.
            // Whichever context is passed in, each adapter inflates its rows through this
            // activity.
            decimalSpinner.setAdapter(new SeparatorAdapter(getApplicationContext(), R.layout.hlp_rij, separatorOptions));
            specialPartsList.setAdapter(new SpecialPartsAdapter(getApplicationContext(), R.layout.hlp_aos_rij, specialPartNames));
        } else {
			decimalSpinner.setAdapter(new SeparatorScaledAdapter(getApplicationContext(), R.layout.hlp_rij, separatorOptions));
			specialPartsList.setAdapter(new SpecialPartsScaledAdapter(getApplicationContext(), R.layout.hlp_aos_rij, specialPartNames));
		}

		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // Classic adapters use the fixed hlp_rij_n row layout; the scaled ones below size each
            // row through ScreenLayoutHelper.
            fileTypeSpinner.setAdapter(new FileTypeAdapter(this, R.layout.hlp_rij, fileTypes));
            sourceSpinner.setAdapter(new StorageSourceAdapter(this, R.layout.hlp_rij, sourceOptions));
            dimensionsSpinner.setAdapter(new DimensionAdapter(this, R.layout.hlp_rij, dimensionNames));
            unitSpinner.setAdapter(new UnitAdapter(this, R.layout.hlp_rij, unitNames));
            logoSpinner.setAdapter(new LogoFileAdapter(this, R.layout.hlp_rij, logoFiles));
            pdfTypeSpinner.setAdapter(new DrawingTypeAdapter(this, R.layout.hlp_rij, drawingTypes));
            pdfPaperSpinner.setAdapter(new PaperSizeAdapter(this, R.layout.hlp_rij, paperSizes));
            txtLayoutSpinner.setAdapter(new TxtFormatAdapter(getApplicationContext(), R.layout.hlp_rij, txtFormats));
        } else {
            fileTypeSpinner.setAdapter(new FileTypeScaledAdapter(this, R.layout.hlp_rij, fileTypes));
            sourceSpinner.setAdapter(new StorageSourceScaledAdapter(this, R.layout.hlp_rij, sourceOptions));
            dimensionsSpinner.setAdapter(new DimensionScaledAdapter(this, R.layout.hlp_rij, dimensionNames));
            unitSpinner.setAdapter(new UnitScaledAdapter(this, R.layout.hlp_rij, unitNames));
            logoSpinner.setAdapter(new LogoScaledAdapter(this, R.layout.hlp_rij, logoFiles));
            pdfTypeSpinner.setAdapter(new DrawingTypeScaledAdapter(this, R.layout.hlp_rij, drawingTypes));
            pdfPaperSpinner.setAdapter(new PaperSizeScaledAdapter(this, R.layout.hlp_rij, paperSizes));
            txtLayoutSpinner.setAdapter(new TxtFormatScaledAdapter(getApplicationContext(), R.layout.hlp_rij, txtFormats));
        }

		// Bestandsinstellingen standaard verbergen
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // All per-type settings start hidden; the file type listener shows the ones that match
            // the restored or picked type.
            dxfSettingsLayout.setVisibility(View.GONE);
            txtSettingsLayout.setVisibility(View.GONE);
            txtSpecialLayout.setVisibility(View.GONE);
            coordSettingsLayout.setVisibility(View.GONE);
            pdfSettingsLayout.setVisibility(View.GONE);
        } else {
            dxfDeviationLayout.setVisibility(View.GONE);
            dxfPointNumberLayout.setVisibility(View.GONE);
            dxfDimensionsLayout.setVisibility(View.GONE);
            dxfUnitsLayout.setVisibility(View.GONE);
            txtLayoutLayout.setVisibility(View.GONE);
            decimalLayout.setVisibility(View.GONE);
            specialPartsList.setVisibility(View.GONE);
            countryLayout.setVisibility(View.GONE);
            ellipsoidLayout.setVisibility(View.GONE);
            coordSystemLayout.setVisibility(View.GONE);
            unitsLayout.setVisibility(View.GONE);
            pdfPaperLayout.setVisibility(View.GONE);
            pdfTypeLayout.setVisibility(View.GONE);
        }

		// Tekst van de vinkjes leegmaken
		deviationCheck.setText("");
		// The send check box always starts unchecked, whatever state the layout file gives it.
		sendCheck.setText("");
		if (sendCheck.isChecked())
			sendCheck.toggle();
		pointNumberCheck.setText("");

		// Vinkjes volgens meegegeven zichtbaarheid zetten
		if (showDeviations.equals("ja"))
		{
			// Toggles only when the current state differs, so the box ends up checked exactly when
			// the caller passed "ja".
			if (!deviationCheck.isChecked())
				deviationCheck.toggle();
		}
		else
		{
			if (deviationCheck.isChecked())
				deviationCheck.toggle();
		}

		if (showPointNumbers.equals("ja"))
		{
			if (!pointNumberCheck.isChecked())
				pointNumberCheck.toggle();
		}
		else
		{
			if (pointNumberCheck.isChecked())
				pointNumberCheck.toggle();
		}

		// Rapportgegevens uit de preferences lezen
		reportPrefs = getPreferences(MODE_PRIVATE);
		addressValue = (TextView)findViewById(R.id.LBL_AOS_adreswaarde);
		companyValue = (TextView)findViewById(R.id.LBL_AOS_bedrijfsnaamwaarde);
		emailValue = (TextView)findViewById(R.id.LBL_AOS_emailwaarde);
		userValue = (TextView)findViewById(R.id.LBL_AOS_gebruikerwaarde);
		placeValue = (TextView)findViewById(R.id.LBL_AOS_plaatswaarde);
		positionValue = (TextView)findViewById(R.id.LBL_AOS_positiewaarde);
		postcodeValue = (TextView)findViewById(R.id.LBL_AOS_postcodewaarde);

		// Report header fields start from their saved values, or empty when nothing has been saved
		// yet.
		addressValue.setText(reportPrefs.getString("rapportadres", ""));
		companyValue.setText(reportPrefs.getString("rapportbedrijf", ""));
		emailValue.setText(reportPrefs.getString("rapportemail", ""));
		userValue.setText(reportPrefs.getString("rapportgebruiker", ""));
		placeValue.setText(reportPrefs.getString("rapportplaats", ""));
		positionValue.setText(reportPrefs.getString("rapportpositie", ""));
		postcodeValue.setText(reportPrefs.getString("rapportpostcode", ""));
		// The saved logo name is used further down to preselect the matching logo spinner entry.
		reportLogo = reportPrefs.getString("rapportlogo", "");

		ellipsoidValue = (TextView)findViewById(R.id.LBL_AOS_ellipsoidwaarde);
		ellipsoidValue.setText(ellipsoidName);
		unitsValue = (TextView)findViewById(R.id.LBL_AOS_huidigemeeteenhedenwaarde);
		unitsValue.setText(measureUnits);

		// Icoontjes koppelen
		folderIcon = (ImageView)findViewById(R.id.IMG_AOS_mapnaam);
		sourceIcon = (ImageView)findViewById(R.id.IMG_AOS_bron);
		ellipsoidIcon = (ImageView)findViewById(R.id.IMG_AOS_ellipsoid);

		// Land
		countryValue = (TextView)findViewById(R.id.LBL_AOS_landwaarde);
		countryValue.setText(countryName);
		countryIcon = (ImageView)findViewById(R.id.IMG_AOS_land);
		unitsIcon = (ImageView)findViewById(R.id.IMG_AOS_huidigemeeteenheden);
		coordIcon = (ImageView)findViewById(R.id.IMG_AOS_coordinatenstelsel);
		fileNameIcon = (ImageView)findViewById(R.id.IMG_AOS_bestandsnaam);
		fileTypeIcon = (ImageView)findViewById(R.id.IMG_AOS_type_bestand);
		sendIcon = (ImageView)findViewById(R.id.IMG_AOS_verzenden);
		txtLayoutIcon = (ImageView)findViewById(R.id.IMG_AOS_TXT_bestandsopbouw);
		decimalIcon = (ImageView)findViewById(R.id.IMG_AOS_TXT_decimaalteken);
		pdfPaperIcon = (ImageView)findViewById(R.id.IMG_AOS_PDF_papierformaat);
		pdfTypeIcon = (ImageView)findViewById(R.id.IMG_AOS_PDF_type);
		dxfDimensionIcon = (ImageView)findViewById(R.id.IMG_AOS_DXF_aantal_dimensies);
		dxfUnitIcon = (ImageView)findViewById(R.id.IMG_AOS_DXF_eenheid);
		dxfPointNumberIcon = (ImageView)findViewById(R.id.IMG_AOS_DXF_puntnummer_zichtbaar);
		dxfDeviationIcon = (ImageView)findViewById(R.id.IMG_AOS_DXF_afwijking_zichtbaar);
		addressIcon = (ImageView)findViewById(R.id.IMG_AOS_adres);
		companyNameIcon = (ImageView)findViewById(R.id.IMG_AOS_bedrijfsnaam);
		logoIcon = (ImageView)findViewById(R.id.IMG_AOS_logo);
		emailIcon = (ImageView)findViewById(R.id.IMG_AOS_email);
		userIcon = (ImageView)findViewById(R.id.IMG_AOS_gebruiker);
		placeIcon = (ImageView)findViewById(R.id.IMG_AOS_plaats);
		positionIcon = (ImageView)findViewById(R.id.IMG_AOS_positie);
		postcodeIcon = (ImageView)findViewById(R.id.IMG_AOS_postcode);

		// Vlag of de functionaliteit is uitgezet ("1") tijdens de walk-through
		functionalityFlag = (TextView)findViewById(R.id.LBL_HLP_AOS_functionaliteit_uitzetten);
		// Starts at "0"; updateWalkThrough sets it to "1" while controls are disabled.
		functionalityFlag.setText("0");

		// Onderdelen van de walk-through
		closeButton = (ImageButton) findViewById(R.id.BTN_HWT_AOS_sluiten);
		walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_AOS_icoon);
		walkThroughTitle = (TextView)findViewById(R.id.LBL_HWT_AOS_titel);
		f_2.g(this, R.string.STR_walk_through, walkThroughTitle);
		// The guide title and text are bold in both layouts.
		walkThroughTitle.setTypeface(null, Typeface.BOLD);
		walkThroughText = (TextView)findViewById(R.id.LBL_HWT_AOS_tekst);
		walkThroughText.setText("");
		walkThroughText.setTypeface(null, Typeface.BOLD);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // The guide panel is visible only when the mode is "aan"; any other value hides it.
            if (walkThroughMode.equals("aan"))
                walkThroughLinear.setVisibility(View.VISIBLE);
            else
                walkThroughLinear.setVisibility(View.GONE);
        } else {
            if (walkThroughMode.equals("aan")) {
                walkThroughLayout.setVisibility(View.VISIBLE);
            } else {
                walkThroughLayout.setVisibility(View.GONE);
            }
        }

		// Knoppen logo, opslaan en annuleren
		addLogoButton = (ImageButton) findViewById(R.id.BTN_AOS_logo_toevoegen);
		saveButton = (ImageButton) findViewById(R.id.BTN_AOS_opslaan);
		cancelButton = (ImageButton) findViewById(R.id.BTN_AOS_annuleren);

		// Onderdelen tonen of verbergen afhankelijk van de bron (rapport, planrapport of bestand)
		if (sourceType.equals("rapport"))
		{
		    // A plain report shows only the source, folder and send rows; file name, file type and
		    // all per-type settings are hidden.
		    if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                txtSettingsLayout.setVisibility(View.GONE);
                pdfSettingsLayout.setVisibility(View.GONE);
                dxfSettingsLayout.setVisibility(View.GONE);
                coordSettingsLayout.setVisibility(View.GONE);
                fileNameRow.setVisibility(View.GONE);
                fileTypeRow.setVisibility(View.GONE);
                reportSettingsLayout.setVisibility(View.GONE);
            } else {
                countryLayout.setVisibility(View.GONE);
                ellipsoidLayout.setVisibility(View.GONE);
                coordSystemLayout.setVisibility(View.GONE);
                unitsLayout.setVisibility(View.GONE);
                txtLayoutLayout.setVisibility(View.GONE);
                decimalLayout.setVisibility(View.GONE);
                specialPartsList.setVisibility(View.GONE);

                // Onderdelen DXF verbergen
                dxfDeviationLayout.setVisibility(View.GONE);
                dxfPointNumberLayout.setVisibility(View.GONE);
                dxfDimensionsLayout.setVisibility(View.GONE);
                dxfUnitsLayout.setVisibility(View.GONE);

                pdfPaperLayout.setVisibility(View.GONE);
                pdfTypeLayout.setVisibility(View.GONE);

                fileNameLayout.setVisibility(View.GONE);
                fileTypeLayout.setVisibility(View.GONE);

                addressRow.setVisibility(View.GONE);
                companyRow.setVisibility(View.GONE);
                logoRow.setVisibility(View.GONE);
                emailRow.setVisibility(View.GONE);
                userRow.setVisibility(View.GONE);
                placeRow.setVisibility(View.GONE);
                positionRow.setVisibility(View.GONE);
                postcodeRow.setVisibility(View.GONE);
            }
        }
		else if (sourceType.equals("planrapport"))
		{
            // A plan report hides the file type and per-type settings but keeps the file name and
            // shows the report header rows.
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                coordSettingsLayout.setVisibility(View.GONE);
                txtSettingsLayout.setVisibility(View.GONE);
                dxfSettingsLayout.setVisibility(View.GONE);
                pdfSettingsLayout.setVisibility(View.GONE);
                fileTypeRow.setVisibility(View.GONE);
                reportSettingsLayout.setVisibility(View.VISIBLE);
            } else {
                countryLayout.setVisibility(View.GONE);
                ellipsoidLayout.setVisibility(View.GONE);
                coordSystemLayout.setVisibility(View.GONE);
                unitsLayout.setVisibility(View.GONE);
                txtLayoutLayout.setVisibility(View.GONE);
                decimalLayout.setVisibility(View.GONE);
                specialPartsList.setVisibility(View.GONE);

                // Onderdelen DXF verbergen
                dxfDeviationLayout.setVisibility(View.GONE);
                dxfPointNumberLayout.setVisibility(View.GONE);
                dxfDimensionsLayout.setVisibility(View.GONE);
                dxfUnitsLayout.setVisibility(View.GONE);

                pdfPaperLayout.setVisibility(View.GONE);
                pdfTypeLayout.setVisibility(View.GONE);

                fileNameLayout.setVisibility(View.GONE);
                fileTypeLayout.setVisibility(View.GONE);

                // Rijen voor het planrapport tonen
                addressRow.setVisibility(View.VISIBLE);
                companyRow.setVisibility(View.VISIBLE);
                logoRow.setVisibility(View.VISIBLE);
                emailRow.setVisibility(View.VISIBLE);
                userRow.setVisibility(View.VISIBLE);
                placeRow.setVisibility(View.VISIBLE);
                positionRow.setVisibility(View.VISIBLE);
                postcodeRow.setVisibility(View.VISIBLE);
            }
        }
		else
		{
			// Rijen voor het planrapport verbergen
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                // Any other source saves a data file, so the report header rows are hidden.
                reportSettingsLayout.setVisibility(View.GONE);
            } else {
				addressRow.setVisibility(View.GONE);
				companyRow.setVisibility(View.GONE);
				logoRow.setVisibility(View.GONE);
				emailRow.setVisibility(View.GONE);
				userRow.setVisibility(View.GONE);
				placeRow.setVisibility(View.GONE);
				positionRow.setVisibility(View.GONE);
				postcodeRow.setVisibility(View.GONE);
			}
		}

		// Map tonen afhankelijk van de opslagbron
		if (storageSource.equals("DropBox"))
		{
			// The folder label follows the saved storage source; the source listener repeats this
			// logic whenever the selection changes.
			folderValue.setText(dropboxFolder);
		}
		else if (storageSource.equals("OneDrive"))
		{
			// Zonder access token eerst inloggen
			folderValue.setText(oneDriveFolder);
			// A OneDrive folder without a token starts the login screen; its token comes back as
			// request 12.
			if (oneDriveToken.length() < 1 && oneDriveFolder.length() > 0)
			{
				Intent onedriveInlogIntent = new Intent(getApplicationContext(), ACT_inloggen_onedrive.class);
				onedriveInlogIntent.putExtra("layoutinformatie", layoutInfo);
				startActivityForResult(onedriveInlogIntent, 12);
			}
		}
		else if (folderUri.length() >= 1)
		{
			// Lokale map
			try
			{
				// A local folder is shown by name; if the stored URI cannot be read, the error is
				// swallowed and the label keeps its current text.
				selectedUri = Uri.parse(folderUri);
				DocumentFile geselecteerdemap = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(folderUri));
				folderValue.setText(geselecteerdemap.getName());
			}
			catch (Exception ex) {}
		}

		// Keuze van de bron alleen in apps die dat ondersteunen
        if (!PackageChecker.isInstalled(this, "eu.zalnezo.apglossurveywizard") && !PackageChecker.isInstalled(this, "eu.zalnezo.vgrailgpsmaatvoering")) {
            // The source choice is hidden unless one of the two cloud-capable packages is
            // installed.
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                sourceRow.setVisibility(View.GONE);
            } else {
                sourceLayout.setVisibility(View.GONE);
            }
        }

		// Walk-through bijwerken
		updateWalkThrough();

		// Classic sizing runs after the walk-through has been started and after the layout params
		// exist, because applyViewWidths writes into those params.
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // Layoutparameters ophalen
            folderIconParams2 = (LinearLayout.LayoutParams) folderIcon.getLayoutParams();
            sourceIconParams2 = (LinearLayout.LayoutParams) sourceIcon.getLayoutParams();
            walkThroughParams = (LinearLayout.LayoutParams) walkThroughLinear.getLayoutParams();
            closeButtonParams = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            saveButtonParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
            addLogoParams = (LinearLayout.LayoutParams) addLogoButton.getLayoutParams();
            dimensionsParams = (LinearLayout.LayoutParams) dimensionsSpinner.getLayoutParams();
            unitParams = (LinearLayout.LayoutParams) unitSpinner.getLayoutParams();
            logoParams = (LinearLayout.LayoutParams) logoSpinner.getLayoutParams();
            txtLayoutParams = (LinearLayout.LayoutParams) txtLayoutSpinner.getLayoutParams();
            pdfTypeParams = (LinearLayout.LayoutParams) pdfTypeSpinner.getLayoutParams();
            pdfPaperParams = (LinearLayout.LayoutParams) pdfPaperSpinner.getLayoutParams();
            fileTypeParams = (LinearLayout.LayoutParams) fileTypeSpinner.getLayoutParams();
            sourceParams = (LinearLayout.LayoutParams) sourceSpinner.getLayoutParams();
            fileNameIconParams = (LinearLayout.LayoutParams) fileNameIcon.getLayoutParams();
            countryIconParams = (LinearLayout.LayoutParams) countryIcon.getLayoutParams();
            unitsIconParams = (LinearLayout.LayoutParams) unitsIcon.getLayoutParams();
            ellipsoidIconParams = (LinearLayout.LayoutParams) ellipsoidIcon.getLayoutParams();
            coordIconParams = (LinearLayout.LayoutParams) coordIcon.getLayoutParams();
            dxfDimensionIconParams = (LinearLayout.LayoutParams) dxfDimensionIcon.getLayoutParams();
            dxfDeviationIconParams = (LinearLayout.LayoutParams) dxfDeviationIcon.getLayoutParams();
            dxfPointIconParams = (LinearLayout.LayoutParams) dxfPointNumberIcon.getLayoutParams();
            dxfUnitIconParams = (LinearLayout.LayoutParams) dxfUnitIcon.getLayoutParams();
            txtLayoutIconParams = (LinearLayout.LayoutParams) txtLayoutIcon.getLayoutParams();
            decimalIconParams = (LinearLayout.LayoutParams) decimalIcon.getLayoutParams();
            pdfPaperIconParams = (LinearLayout.LayoutParams) pdfPaperIcon.getLayoutParams();
            pdfTypeIconParams = (LinearLayout.LayoutParams) pdfTypeIcon.getLayoutParams();
            sendIconParams = (LinearLayout.LayoutParams) sendIcon.getLayoutParams();
            fileTypeIconParams = (LinearLayout.LayoutParams) fileTypeIcon.getLayoutParams();
            walkThroughIconParams = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();
            decimalParams = (LinearLayout.LayoutParams) decimalSpinner.getLayoutParams();
            addressIconParams = (LinearLayout.LayoutParams) addressIcon.getLayoutParams();
            companyIconParams = (LinearLayout.LayoutParams) companyNameIcon.getLayoutParams();
            logoIconParams = (LinearLayout.LayoutParams) logoIcon.getLayoutParams();
            emailIconParams = (LinearLayout.LayoutParams) emailIcon.getLayoutParams();
            userIconParams = (LinearLayout.LayoutParams) userIcon.getLayoutParams();
            placeIconParams = (LinearLayout.LayoutParams) placeIcon.getLayoutParams();
            positionIconParams = (LinearLayout.LayoutParams) positionIcon.getLayoutParams();
            postcodeIconParams = (LinearLayout.LayoutParams) postcodeIcon.getLayoutParams();

            // Tekstgrootte map
            folderValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            // Hoogte controls
            folderIconParams2.height = (int) Math.round(Zalnezo_HST.rowHeight);
            sourceIconParams2.height = (int) Math.round(Zalnezo_HST.rowHeight);
            okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Vinkjes schalen
            deviationCheck.setScaleX((float) (Zalnezo_HST.titleTextSize / 20.0));
            deviationCheck.setScaleY((float) (Zalnezo_HST.titleTextSize / 20.0));
            pointNumberCheck.setScaleX((float) (Zalnezo_HST.titleTextSize / 20.0));
            pointNumberCheck.setScaleY((float) (Zalnezo_HST.titleTextSize / 20.0));
            sendCheck.setScaleX((float) (Zalnezo_HST.titleTextSize / 20.0));
            sendCheck.setScaleY((float) (Zalnezo_HST.titleTextSize / 20.0));

            // Tekstgrootte velden
            fileNameValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            coordSystemValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            ellipsoidValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            unitsValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            countryValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            // Tekst titel opslaan
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            // Tekst walk-through
            walkThroughText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            walkThroughTitle.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            // Hoogte knoppen
            cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            saveButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            addLogoParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            closeButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Hoogte spinners
            dimensionsParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            unitParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            logoParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            pdfPaperParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            pdfTypeParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            txtLayoutParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            decimalParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            fileTypeParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            sourceParams.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;

            // Hoogte iconen
            fileNameIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            coordIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dxfDimensionIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dxfDeviationIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dxfUnitIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            dxfPointIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            unitsIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            countryIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            pdfPaperIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            pdfTypeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            txtLayoutIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            decimalIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            sendIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            walkThroughIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            fileTypeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            addressIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            companyIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            logoIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            emailIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            userIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            placeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            positionIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            postcodeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Breedte rijen en waarden
            applyViewWidths();
        } else {
            if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) {
                Zalnezo_HST.layoutStyle.equals("modern");
            }
            // In the scaled layout only the background is set here; positions are computed by the
            // refreshLayout call at the end.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

		// Klikacties van velden en knoppen
		folderValue.setOnClickListener(new ActivityActionListener(this, 3));
		okButton.setOnClickListener(new MultiClickListener(this, 9));
		closeButton.setOnClickListener(new ClickHandler4(this, 9));
		addLogoButton.setOnClickListener(new ActivityButtonListener2(this, 8));
		saveButton.setOnClickListener(new BackClickListener(this, 8));
		fileNameValue.setOnClickListener(new ClickHandler5(this, 8));
		addressValue.setOnClickListener(new AddressClickListener(this, 8));
		companyValue.setOnClickListener(new ClickHandler(this, 7));
		emailValue.setOnClickListener(new ActivityClickListener(this, 7));
		userValue.setOnClickListener(new ClickListener(this, 5));
		placeValue.setOnClickListener(new ActionClickListener(this, 7));
		positionValue.setOnClickListener(new ActivityButtonListener(this, 6));
		postcodeValue.setOnClickListener(new SettingsClickListener(this, 7));
		cancelButton.setOnClickListener(new ClickDispatcher(this, 6));

		// Bij wijziging van de extensie de bijbehorende velden tonen of verbergen
		fileTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id)
			{
				// Each branch logs the choice and sets the visibility of every settings group, so
				// switching types never leaves rows from an earlier type visible.
				if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".agl"))
				{
					Zalnezo_HST.logEvent("Opslaan: agl gekozen");
					if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.GONE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        ellipsoidLayout.setVisibility(View.GONE);
                        coordSystemLayout.setVisibility(View.GONE);
                        unitsLayout.setVisibility(View.GONE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".agp"))
				{
					// .agp shows the coordinate system rows but no DXF, TXT or PDF settings.
					Zalnezo_HST.logEvent("Opslaan: agp gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".agp(shp, shx, dbf, prj)"))
				{
					Zalnezo_HST.logEvent("Opslaan: agp gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".shp"))
				{
					Zalnezo_HST.logEvent("Opslaan: shp gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".alc"))
				{
					// .alc, .kml and .agl show no extra settings at all.
					Zalnezo_HST.logEvent("Opslaan: alc gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.GONE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        ellipsoidLayout.setVisibility(View.GONE);
                        coordSystemLayout.setVisibility(View.GONE);
                        unitsLayout.setVisibility(View.GONE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".txt"))
				{
					Zalnezo_HST.logEvent("Opslaan: txt gekozen");
					// Layout options are reloaded for TXT, csv flag false, and the adapter is
					// replaced because the adapters read the txtFormats field.
					extensionOptions = HLP_BST_bestandsfuncties.getLayoutOptions(getApplicationContext(), gisMethod, false);
					txtFormats = extensionOptions.split("~");
					if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        txtLayoutSpinner.setAdapter(new TxtFormatAdapter(getApplicationContext(), R.layout.hlp_rij, txtFormats));
                    } else {
                        txtLayoutSpinner.setAdapter(new TxtFormatScaledAdapter(getApplicationContext(), R.layout.hlp_rij, txtFormats));
                    }

					// Opgeslagen bestandsopbouw selecteren
					for (int iB = 0; iB < txtLayoutSpinner.getCount(); iB++)
					{
						if (txtLayoutSpinner.getItemAtPosition(iB).toString().equals(txtFormat))
							txtLayoutSpinner.setSelection(iB);
					}

                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.VISIBLE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);

                        // Speciale onderdelen TXT
                        if (ResourceMatcher.matches(ACT_opslaan.this, R.string.STR_speciaal, txtFormat)) {
                            txtSpecialLayout.setVisibility(View.VISIBLE);
                        } else {
                            txtSpecialLayout.setVisibility(View.GONE);
                        }
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);

                        // Tonen velden
                        txtLayoutLayout.setVisibility(View.VISIBLE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);

                        // Speciale onderdelen TXT
                        if (ResourceMatcher.matches(ACT_opslaan.this, R.string.STR_speciaal, txtFormat)) {
                            specialPartsList.setVisibility(View.VISIBLE);
                            decimalLayout.setVisibility(View.VISIBLE);
                        } else {
                            specialPartsList.setVisibility(View.GONE);
                            decimalLayout.setVisibility(View.GONE);
                        }
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".csv"))
				{
					Zalnezo_HST.logEvent("Opslaan: csv gekozen");
					// For CSV the options are reloaded with the csv flag true and the saved CSV
					// layout is selected.
					extensionOptions = HLP_BST_bestandsfuncties.getLayoutOptions(getApplicationContext(), gisMethod, true);
					txtFormats = extensionOptions.split("~");
					if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        txtLayoutSpinner.setAdapter(new TxtFormatAdapter(getApplicationContext(), R.layout.hlp_rij, txtFormats));
                    } else {
                        txtLayoutSpinner.setAdapter(new TxtFormatScaledAdapter(getApplicationContext(), R.layout.hlp_rij, txtFormats));
                    }

					// Opgeslagen bestandsopbouw selecteren
					for (int iB = 0; iB < txtLayoutSpinner.getCount(); iB++)
					{
						if (txtLayoutSpinner.getItemAtPosition(iB).toString().equals(csvFormat))
							txtLayoutSpinner.setSelection(iB);
					}

                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.VISIBLE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);

                        // Speciale onderdelen
                        if (ResourceMatcher.matches(ACT_opslaan.this, R.string.STR_speciaal, txtFormat)) {
                            txtSpecialLayout.setVisibility(View.VISIBLE);
                        } else {
                            txtSpecialLayout.setVisibility(View.GONE);
                        }
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);

                        // Tonen velden
                        txtLayoutLayout.setVisibility(View.VISIBLE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);

                        // Speciale onderdelen
                        if (ResourceMatcher.matches(ACT_opslaan.this, R.string.STR_speciaal, txtFormat)) {
                            specialPartsList.setVisibility(View.VISIBLE);
                            decimalLayout.setVisibility(View.VISIBLE);
                        } else {
                            specialPartsList.setVisibility(View.GONE);
                            decimalLayout.setVisibility(View.GONE);
                        }
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".tin"))
				{
					Zalnezo_HST.logEvent("Opslaan: tin gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".xyz"))
				{
					Zalnezo_HST.logEvent("Opslaan: xyz gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".xml"))
				{
					Zalnezo_HST.logEvent("Opslaan: xml gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".kml"))
				{
					Zalnezo_HST.logEvent("Opslaan: kml gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.GONE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        ellipsoidLayout.setVisibility(View.GONE);
                        coordSystemLayout.setVisibility(View.GONE);
                        unitsLayout.setVisibility(View.GONE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".dxf") || SpinnerHelper.isSelectedValue(fileTypeSpinner, ".dxf(+crd)"))
				{
					Zalnezo_HST.logEvent("Opslaan: dxf gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        // Both DXF entries show the DXF rows together with the coordinate system
                        // rows.
                        dxfSettingsLayout.setVisibility(View.VISIBLE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.VISIBLE);
                        pdfSettingsLayout.setVisibility(View.GONE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.VISIBLE);
                        dxfPointNumberLayout.setVisibility(View.VISIBLE);
                        dxfDimensionsLayout.setVisibility(View.VISIBLE);
                        dxfUnitsLayout.setVisibility(View.VISIBLE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.VISIBLE);
                        ellipsoidLayout.setVisibility(View.VISIBLE);
                        coordSystemLayout.setVisibility(View.VISIBLE);
                        unitsLayout.setVisibility(View.VISIBLE);
                        pdfPaperLayout.setVisibility(View.GONE);
                        pdfTypeLayout.setVisibility(View.GONE);
                    }
				}
				else if (SpinnerHelper.isSelectedValue(fileTypeSpinner, ".pdf"))
				{
					Zalnezo_HST.logEvent("Opslaan: pdf gekozen");
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        dxfSettingsLayout.setVisibility(View.GONE);
                        txtSettingsLayout.setVisibility(View.GONE);
                        coordSettingsLayout.setVisibility(View.GONE);
                        // PDF shows only paper size and drawing type.
                        pdfSettingsLayout.setVisibility(View.VISIBLE);
                    } else {
                        dxfDeviationLayout.setVisibility(View.GONE);
                        dxfPointNumberLayout.setVisibility(View.GONE);
                        dxfDimensionsLayout.setVisibility(View.GONE);
                        dxfUnitsLayout.setVisibility(View.GONE);
                        txtLayoutLayout.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                        specialPartsList.setVisibility(View.GONE);
                        countryLayout.setVisibility(View.GONE);
                        ellipsoidLayout.setVisibility(View.GONE);
                        coordSystemLayout.setVisibility(View.GONE);
                        unitsLayout.setVisibility(View.GONE);
                        pdfPaperLayout.setVisibility(View.VISIBLE);
                        pdfTypeLayout.setVisibility(View.VISIBLE);
                    }
				}

				// Scherm opnieuw opbouwen
				refreshLayout();

				// Gekozen extensie als standaard opslaan
				prefsEditor = getPreferences(MODE_PRIVATE).edit();
				StringHelper.putSpinnerSelection(fileTypeSpinner, prefsEditor, "bestandsextensie");
				prefsEditor.apply();

				// Advances the guide only during the type-check stages, so ordinary type changes
				// leave the walk-through alone.
				if (walkThroughStep == 200009 || walkThroughStep == 201009 || walkThroughStep == 202009)
				    updateWalkThrough();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		// Map tonen bij wijziging van de bron voor bestandsopslag
        sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id)
            {
                // Updates only the folder label and, for local folders, selectedUri; the stored
                // tokens and folders stay unchanged.
                if (SpinnerHelper.isSelectedValue(sourceSpinner, "DropBox"))
                {
                    folderValue.setText(dropboxFolder);
                }
                else if (SpinnerHelper.isSelectedValue(sourceSpinner, "OneDrive"))
                {
                    // Zonder access token eerst inloggen
                    folderValue.setText(oneDriveFolder);
                    // Starts the same OneDrive login as onCreate whenever OneDrive is picked
                    // without a token but with a folder.
                    if (oneDriveToken.length() < 1 && oneDriveFolder.length() > 0)
                    {
                        Intent onedriveInlogIntent = new Intent(getApplicationContext(), ACT_inloggen_onedrive.class);
                        onedriveInlogIntent.putExtra("layoutinformatie", layoutInfo);
                        startActivityForResult(onedriveInlogIntent, 12);
                    }
                }
                else if (folderUri.length() >= 1)
                {
                    // Lokale map
                    try
                    {
                        selectedUri = Uri.parse(folderUri);
                        DocumentFile geselecteerdemap = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(folderUri));
                        folderValue.setText(geselecteerdemap.getName());
                    }
                    catch (Exception ex) {}
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

        // 2D/3D dimensies aanpassen
        dimensionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id)
			{
				Zalnezo_HST.logEvent("Opslaan: aantal dimensies aangepast");
				// Every dimension change is saved at once under aantal_dimensies, so the choice
				// persists even when the screen is cancelled.
				prefsEditor = getPreferences(MODE_PRIVATE).edit();
				StringHelper.putSpinnerSelection(dimensionsSpinner, prefsEditor, "aantal_dimensies");
				prefsEditor.apply();

                // Advances the guide only at the dimension-selection stage.
                if (walkThroughStep == 200011)
                    updateWalkThrough();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		// Eenheid aanpassen
		unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id)
			{
				Zalnezo_HST.logEvent("Opslaan: eenheid aangepast");
				prefsEditor = getPreferences(MODE_PRIVATE).edit();
				// The unit choice is saved under eenheid in the same way.
				StringHelper.putSpinnerSelection(unitSpinner, prefsEditor, "eenheid");
				prefsEditor.apply();

                if (walkThroughStep == 200013)
                    updateWalkThrough();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		// Aanpassen zichtbaarheid puntnummer in tekening
		pointNumberCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The point number state is not saved here; the click only advances the guide at
				// stage 200015.
				if (walkThroughStep == 200015)
					updateWalkThrough();
			}
		});

		// Aanpassen zichtbaarheid afwijkingen in tekening
		deviationCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Likewise, the deviation click only advances the guide at stage 200017.
				if (walkThroughStep == 200017)
					updateWalkThrough();
		    }
		});

		// Bestandsopbouw aanpassen
		txtLayoutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long id)
			{
                // The guide is advanced before the new layout is handled, so the visibility
                // changes below still run at every step.
                if (walkThroughStep == 201011 || walkThroughStep == 202011)
                    updateWalkThrough();

				// Speciale onderdelen alleen tonen bij de speciale bestandsopbouw
				String mB = txtLayoutSpinner.getSelectedItem().toString();
				prefsEditor = getPreferences(MODE_PRIVATE).edit();
				// The key depends on the current file type: csv_formaat when .csv is selected,
				// txt_formaat otherwise.
				prefsEditor.putString(SpinnerHelper.isSelectedValue(fileTypeSpinner, ".csv") ? "csv_formaat" : "txt_formaat", mB).apply();
                // The special layout shows the column list and the decimal separator; any other
                // layout hides them.
                if (ResourceMatcher.matches(ACT_opslaan.this, R.string.STR_speciaal, mB))
				{
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        txtSpecialLayout.setVisibility(View.VISIBLE);
                    } else {
                        specialPartsList.setVisibility(View.VISIBLE);
                        decimalLayout.setVisibility(View.VISIBLE);
                    }
				}
				else
				{
                    if (PackageChecker.isInstalled(ACT_opslaan.this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                        txtSpecialLayout.setVisibility(View.GONE);
                    } else {
                        specialPartsList.setVisibility(View.GONE);
                        decimalLayout.setVisibility(View.GONE);
                    }
				}

                // Visibility changed, so the scaled layout is recomputed.
                refreshLayout();
            }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});

		// Opgeslagen waarden selecteren
		for(int j = 0; j < sourceSpinner.getCount(); j++)
		{
			// Restores saved choices; the listeners are already attached, so the selection
			// callbacks that follow run the same code as a user choice. None of these loops
			// breaks, so the last match wins.
			if(sourceSpinner.getItemAtPosition(j).toString().equals(storageSource))
			{
				sourceSpinner.setSelection(j);
			}
		}

		for(int j = 0; j < fileTypeSpinner.getCount(); j++)
		{
			// Restoring the extension leads the file type listener to show the matching settings
			// rows and reload the layout options.
			if(fileTypeSpinner.getItemAtPosition(j).toString().equals(extension))
			{
				fileTypeSpinner.setSelection(j);
			}
		}

		for(int j = 0; j < dimensionsSpinner.getCount();j++)
		{
			if(dimensionsSpinner.getItemAtPosition(j).toString().equals(dimensionCount))
			{
				dimensionsSpinner.setSelection(j);
			}
		}

		for(int j = 0; j < unitSpinner.getCount();j++)
		{
			if(unitSpinner.getItemAtPosition(j).toString().equals(unit))
			{
				unitSpinner.setSelection(j);
			}
		}
		for(int j = 0; j < logoSpinner.getCount();j++)
		{
			// The logo is matched against the name saved under rapportlogo.
			if(logoSpinner.getItemAtPosition(j).toString().equals(reportLogo))
			{
				logoSpinner.setSelection(j);
			}
		}

		// Bestandsopbouw selecteren
		if (extension.equals(".txt"))
		{
			// The saved layout is selected for the saved type only; the file type listener does
			// the same again when it runs.
			for(int j = 0; j < txtLayoutSpinner.getCount();j++)
			{
				if(txtLayoutSpinner.getItemAtPosition(j).toString().equals(txtFormat))
				{
					txtLayoutSpinner.setSelection(j);
				}
			}
		}
		else if (extension.equals(".csv"))
		{
			for(int j = 0; j < txtLayoutSpinner.getCount(); j++)
			{
				if(txtLayoutSpinner.getItemAtPosition(j).toString().equals(csvFormat))
				{
					txtLayoutSpinner.setSelection(j);
				}
			}
		}

		// Layout initieel gereed zetten
		refreshLayout();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_act_opslaan, menu);
		// Returning true shows the inflated menu.
		return true;
	}

	// Terugknop sluit het scherm niet maar wisselt alleen het toetsenbord
	@Override
	public void onBackPressed()
	{
		// Back does not close the screen; it only toggles the soft keyboard, so the screen is left
		// through its own buttons.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm != null)
         imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Classic layout: the new configuration is passed on first so the percentage widths are
		// worked out from the new screen width.
		super.onConfigurationChanged(newConfig);

		if (PackageChecker.isInstalled(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Zalnezo_HST.applyConfiguration(newConfig);

            // Alle breedtes
            applyViewWidths();
        }

		// Layout opnieuw toepassen
		needsRefresh = Boolean.TRUE;
		// needsRefresh is set just before this call, so the scaled adapters are rebuilt with their
		// selections kept.
		refreshLayout();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
	   // Both branches return true, so the flag value does not change whether the menu is shown.
	   if(functionalityFlag.getText().toString().equals("1"))
	   {
		   return true;
	   }
	   else
	   {
		   return true;
	   }
	}

	/**********************************************************************
	* Adapters voor de klassieke layout
	**********************************************************************/
	public class SpecialPartsAdapter extends ArrayAdapter<String>
	{
		/**
		 * Builds a new row on every call, ignoring the view offered for reuse, and stores the
		 * row's views in the activity's shared fields.
		 */
		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_aos_rij_n, group, false);
			try
			{
				rowLayout = (RelativeLayout) view.findViewById(R.id.TBL_RIJ_AOS);
				rowCheckBox = (CheckBox) view.findViewById(R.id.CBX_RIJ_AOS_selectie);
				rowLabel = (TextView) view.findViewById(R.id.LBL_RIJ_AOS_type);
				// Each call appends a name and "ja". On the first pass, entry i of
				// specialPartChecked belongs to row i, which is the index toggleClickListener
				// uses.
				selectedSpecialParts.add(specialPartNames[position]);
				specialPartChecked.add("ja");
				rowLabel.setText(specialPartNames[position]);
				// Every row starts checked, matching the "ja" just stored.
				if (!rowCheckBox.isChecked())
				{
					rowCheckBox.toggle();
				}
				// All rows share the one toggle listener, which finds the row through the list
				// position.
				rowCheckBox.setOnClickListener(toggleClickListener);
			}
			catch (Exception ex) {}
			return view;
		}

		public SpecialPartsAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			// The drop-down and the closed view share the same row builder.
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the logo spinner; rows show entries from logoFiles.
	 */
	public class LogoFileAdapter extends ArrayAdapter<String>
	{
		public LogoFileAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			// Empty names, such as the single entry left when no logos exist, keep the row's
			// default text.
			if (logoFiles[position].length() >= 1)
			{
				label.setText(logoFiles[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the DXF unit spinner, reading unitNames by position.
	 */
	public class UnitAdapter extends ArrayAdapter<String>
	{
		public UnitAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (unitNames[position].length() >= 1)
			{
				label.setText(unitNames[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the 2D/3D spinner, reading dimensionNames.
	 */
	public class DimensionAdapter extends ArrayAdapter<String>
	{
		public DimensionAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (dimensionNames[position].length() >= 1)
			{
				label.setText(dimensionNames[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the file type spinner, reading fileTypes.
	 */
	public class FileTypeAdapter extends ArrayAdapter<String>
	{
		public FileTypeAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (fileTypes[position].length() >= 1)
			{
				label.setText(fileTypes[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the paper size spinner, reading paperSizes.
	 */
	public class PaperSizeAdapter extends ArrayAdapter<String>
	{
		public PaperSizeAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (paperSizes[position].length() >= 1)
			{
				label.setText(paperSizes[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the PDF drawing type spinner, reading drawingTypes.
	 */
	public class DrawingTypeAdapter extends ArrayAdapter<String>
	{
		public DrawingTypeAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (drawingTypes[position].length() >= 1)
			{
				label.setText(drawingTypes[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the TXT/CSV layout spinner; it reads txtFormats, which the file type
	 * listener replaces together with the adapter.
	 */
	public class TxtFormatAdapter extends ArrayAdapter<String>
	{
		public TxtFormatAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (txtFormats[position].length() >= 1)
			{
				label.setText(txtFormats[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the decimal separator spinner, reading separatorOptions.
	 */
	public class SeparatorAdapter extends ArrayAdapter<String>
	{
		public SeparatorAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (separatorOptions[position].length() >= 1)
			{
				label.setText(separatorOptions[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Classic row adapter for the storage source spinner, reading sourceOptions.
	 */
	public class StorageSourceAdapter extends ArrayAdapter<String>
	{
		public StorageSourceAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij_n, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			if (sourceOptions[position].length() >= 1)
			{
				label.setText(sourceOptions[position]);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**********************************************************************
	* Adapters voor de geschaalde (moderne) layout
	**********************************************************************/
	public class SpecialPartsScaledAdapter extends ArrayAdapter<String>
	{
		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_aos_rij, group, false);
			// The screen width is worked out again for every row from the default display and
			// layoutInfo.
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			try
			{
				rowLayout = (RelativeLayout) view.findViewById(R.id.TBL_RIJ_AOS);
				rowCheckBox = (CheckBox) view.findViewById(R.id.CBX_RIJ_AOS_selectie);
				rowLabel = (TextView) view.findViewById(R.id.LBL_RIJ_AOS_type);
				View line = view.findViewById(R.id.RIJ_AOS_lijn);
				// A divider line is placed under each row, sized from that width.
				ScreenLayoutHelper.layoutDividerLine(rowLayout, line, screenWidth, layoutInfo);
				ScreenLayoutHelper.styleSmallText(rowLabel, layoutInfo);
				// Like the classic version, each built row appends a name and a "ja" flag to the
				// shared lists.
				selectedSpecialParts.add(specialPartNames[position]);
				specialPartChecked.add("ja");
				rowLabel.setText(specialPartNames[position]);
				if (!rowCheckBox.isChecked())
				{
					rowCheckBox.toggle();
				}
				rowCheckBox.setOnClickListener(toggleClickListener);

				// Totaal aantal kolomdelen van de zichtbare onderdelen bepalen
				int totalParts;
				// The row is split into parts: one for the check box and five for the label. With
				// both visible, totalParts is 6; the check box gets 1 of 6 at offset 0 and the
				// label 5 of 6 at offset 1.
				if (rowCheckBox.getVisibility() == View.VISIBLE)
					totalParts = 1;
				else
					totalParts = 0;
				if (rowLabel.getVisibility() == View.VISIBLE)
					totalParts += 5;

				int usedParts;
				if (rowCheckBox.getVisibility() == View.VISIBLE)
				{
					ScreenLayoutHelper.layoutCheckBoxTile(rowCheckBox, screenWidth, totalParts, 1, 0, layoutInfo);
					usedParts = 1;
				}
				else
				{
					// With the check box hidden, the label takes 5 of 5 parts starting at offset
					// 0.
					usedParts = 0;
				}
				if (rowLabel.getVisibility() == View.VISIBLE)
				{
					ScreenLayoutHelper.layoutColumnText(rowLabel, screenWidth, totalParts, 5, usedParts, layoutInfo);
				}
			}
			catch (Exception ex) {}
			return view;
		}

		public SpecialPartsScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the logo spinner, reading logoFiles.
	 */
	public class LogoScaledAdapter extends ArrayAdapter<String>
	{
		public LogoScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (logoFiles[position].length() >= 1)
			{
				label.setText(logoFiles[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			// The row, its divider and its label are laid out with a height value computed from
			// layoutInfo, the knophoogte key, 10, 12 and the screen width.
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the DXF unit spinner, reading unitNames.
	 */
	public class UnitScaledAdapter extends ArrayAdapter<String>
	{
		public UnitScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (unitNames[position].length() >= 1)
			{
				label.setText(unitNames[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the 2D/3D spinner, reading dimensionNames.
	 */
	public class DimensionScaledAdapter extends ArrayAdapter<String>
	{
		public DimensionScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (dimensionNames[position].length() >= 1)
			{
				label.setText(dimensionNames[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the file type spinner, reading fileTypes.
	 */
	public class FileTypeScaledAdapter extends ArrayAdapter<String>
	{
		public FileTypeScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (fileTypes[position].length() >= 1)
			{
				label.setText(fileTypes[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the paper size spinner, reading paperSizes.
	 */
	public class PaperSizeScaledAdapter extends ArrayAdapter<String>
	{
		public PaperSizeScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (paperSizes[position].length() >= 1)
			{
				label.setText(paperSizes[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the PDF drawing type spinner, reading drawingTypes.
	 */
	public class DrawingTypeScaledAdapter extends ArrayAdapter<String>
	{
		public DrawingTypeScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (drawingTypes[position].length() >= 1)
			{
				label.setText(drawingTypes[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the TXT/CSV layout spinner; it reads the txtFormats field, which the
	 * file type listener replaces.
	 */
	public class TxtFormatScaledAdapter extends ArrayAdapter<String>
	{
		public TxtFormatScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (txtFormats[position].length() >= 1)
			{
				label.setText(txtFormats[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the decimal separator spinner, reading separatorOptions.
	 */
	public class SeparatorScaledAdapter extends ArrayAdapter<String>
	{
		public SeparatorScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (separatorOptions[position].length() >= 1)
			{
				label.setText(separatorOptions[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}

	/**
	 * Scaled row adapter for the storage source spinner; refreshLayout rebuilds it after a
	 * configuration change, keeping the selected position.
	 */
	public class StorageSourceScaledAdapter extends ArrayAdapter<String>
	{
		public StorageSourceScaledAdapter(Context context, int resource, String[] objects)
		{
			super(context, resource, objects);
		}

		public View createView(int position, ViewGroup group)
		{
			View view = ACT_opslaan.this.getLayoutInflater().inflate(R.layout.hlp_rij, group, false);
			TextView label = (TextView) view.findViewById(R.id.RIJ_HLP_rij);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
			View line = view.findViewById(R.id.RIJ_HLP_lijn);
			if (sourceOptions[position].length() >= 1)
			{
				label.setText(sourceOptions[position]);
			}
			Display defaultDisplay = ACT_opslaan.this.getWindowManager().getDefaultDisplay();
			int screenWidth = ScreenLayoutHelper.getScreenWidth(ACT_opslaan.this.getApplicationContext(), defaultDisplay, layoutInfo);
			ScreenLayoutHelper.layoutSeparatorRow(layout, line, label, androidx.fragment.app.n_2.a(layoutInfo, "knophoogte", 10, 12, screenWidth), layoutInfo);
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return createView(position, parent);
		}
	}
}
