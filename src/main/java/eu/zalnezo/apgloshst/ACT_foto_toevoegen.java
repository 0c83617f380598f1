/*
 * Shows a single photo and lets the user take a new one with the camera app. onCreate picks one of
 * two layouts, reads the 'foto' and 'layoutinformatie' extras and, when a name is given, shows the
 * stored image. The camera menu item stays disabled until both the camera and storage permissions
 * are granted. Choosing it creates a temporary JPEG through createImageFile and hands its
 * FileProvider URI to the camera app with request code 100. onActivityResult then decodes that
 * same file, found through photoPath, into photoView, while applyScreenLayout positions the views
 * of the non-classic layout again on every configuration change.
 */
package eu.zalnezo.apgloshst;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import eu.zalnezo.nestleon2go.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import app.listeners.ActivityClickListener;
import app.listeners.ClickListener;
import app.listeners.ScreenLayoutHelper;

/**
 * Screen for one photo: shows an existing photo passed in the "foto" extra, or takes a new one
 * through the camera app. Two layouts exist. The classic one is used only when the package is
 * eu.zalnezo.nestleon2go and screenStyle is "klassiek", and it is sized through layout params.
 * Every other case uses layoutInfo and ScreenLayoutHelper.
 */
public class ACT_foto_toevoegen extends androidx.appcompat.app.AppCompatActivity
{
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Looked up in onPrepareOptionsMenu; onRequestPermissionsResult enables the item again through
     * this reference.
     */
    public MenuItem       cameraMenuItem;                         // menu item die kan worden uitgeschakeld als permission ontbreekt

    public Intent         intent;

    /**
     * Raw layout settings from the 'layoutinformatie' extra; ScreenLayoutHelper reads named
     * settings such as 'beginhoogte' from it.
     */
    public String         layoutInfo;                              // layout-informatie

    public Intent         cameraIntent;
    /**
     * Temp file made by createImageFile; it is returned to the caller and is also the source of
     * photoPath and fileName.
     */
    public File           photoFile;
    public File           storedFile;                              // is soms nig nodig
    /**
     * Holds the 'foto' extra at first, then only its part before '^', and after createImageFile
     * the generated temp file name.
     */
    public String         fileName;
    public TextView       titleView;

    // schermopmaakmiddelen
    public int            currentY;
    public Display        display;
    /**
     * Content width from ScreenLayoutHelper; the photo is laid out as a square of this size.
     */
    public int            photoSize;
    /**
     * Horizontal offset that centres a block of photoSize on the display.
     */
    public int            photoSpacing;

    public ImageView      photoView;                               // view voor genomen foto

    public RelativeLayout mainLayout;                              // Main Layout
    public ScrollView     scrollView;                              // ScrollView
    public RelativeLayout contentLayout;                           // content

    public ImageButton    saveButton;                              // Save Button
    public ImageButton    cancelButton;                            // Cancel Button

    public String         dateStamp;
    /**
     * Absolute path of the camera output file; it is empty after onCreate, set by createImageFile
     * and read by onActivityResult to decode the picture.
     */
    public String         photoPath;                               // fysiek pad naar opgeslagen foto

    /**
     * False after onCreate and set to true only when the camera request comes back.
     */
    public boolean        photoTaken;                              // true zodra foto is genomen


    /**
     * The 'foto' extra split on '^': element 0 is the file name and element 1, if present, a URI
     * string used from Android Q on.
     */
    public String[] pathParts;

    /**
     * Layout params of the save and cancel buttons; they are fetched only in the classic layout
     * and are resized by applyTextWidths.
     */
    public LinearLayout.LayoutParams saveParams;
    public LinearLayout.LayoutParams cancelParams;


    /** Methods ******************************************************************************* */

    @SuppressWarnings("deprecation")
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        if (item.getItemId() == R.id.MNI_foto_maken)
        {
            Zalnezo_HST.logEvent("Foto toevoegen: foto");

            // camera openen
            try
            {
                // With EXTRA_OUTPUT the camera app writes the full-size image to the given URI
                // instead of returning it in the result intent, so the target file has to exist
                // before the activity starts.
                cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // bestand voor foto aanmaken
                File photoFile = createImageFile();
                Uri photoUri;

                // Uri photoFile instellen
                String providerString = getApplicationContext().getPackageName() + ".provider";
                // The authority is the package name plus '.provider' and has to match a
                // FileProvider declared for the app; otherwise getUriForFile throws and the error
                // branch below runs.
                photoUri = FileProvider.getUriForFile(getApplicationContext(), providerString, photoFile);

                // geef aan camera-app op te slaan wat wordt gemaakt in photofile
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // start fotomodus -> terugkomst in onActivityResult
                startActivityForResult(cameraIntent, 100);
            }
            catch (Exception ex)
            {
                // Any exception while preparing or starting the camera is reported to the server
                // as text instead of being thrown.
                StackTraceElement[] outerArray = ex.getStackTrace();
                try
                {
                    StringBuilder builder = new StringBuilder();
                    builder.setLength(0);

                    // Frames are joined with '~', so two frames a and b give 'a~b~'; the whole
                    // text is URL-encoded as the fm parameter.
                    for (int wl = 0; wl < outerArray.length; wl++)
                    {
                        builder.append(outerArray[wl].toString());
                        builder.append("~");
                    }
                    PackageManager manager = getApplicationContext().getPackageManager();
                    PackageInfo info = manager.getPackageInfo( getPackageName(), 0);
                    String versie = info.versionName;

                    ErrorReportTask task = new ErrorReportTask();
                    // The report goes out on an AsyncTask because network access is not allowed on
                    // the main thread; if reading the version or encoding the text throws, the
                    // report is dropped without notice.
                    task.execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + versie + "&fm=" + URLEncoder.encode(builder.toString(), "UTF-8") + "&fc=ACT_foto_toevoegen-" + "MNI_foto_maken" + "&lc=&ip=");
                }
                catch (Exception ignored) { }
            }
        }

        // Runs for every item, including the camera item after its branch, so the superclass still
        // handles its own items.
        return super.onOptionsItemSelected(item);
    }
    public void applyScreenLayout()
    {
        // The classic style is sized in onCreate through layout params, so this method only acts
        // for the other style.
        if (! ( ( getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && ( Zalnezo_HST.layoutStyle.equals("klassiek") ) ) )
        {
            display = getWindowManager().getDefaultDisplay();
            photoSize = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
            photoSpacing = ScreenLayoutHelper.getCenteredX(display, photoSize);

            // Layout starts at the 'beginhoogte' setting. Each helper call below places one view
            // at currentY and returns the y for the next view, so the order of these calls is the
            // top-to-bottom order on screen: title, save, cancel, photo.
            currentY = Integer.parseInt( ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte") );

            // Layout header
            currentY = ScreenLayoutHelper.layoutTitleView(titleView, false, photoSize, currentY, layoutInfo);
            currentY = ScreenLayoutHelper.layoutPrimaryIconButton(saveButton, photoSize, currentY, layoutInfo);
            currentY = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, photoSize, currentY, layoutInfo);

            // Layout content
            currentY = ScreenLayoutHelper.layoutCenteredImage(photoView, photoSize, photoSize, currentY, layoutInfo);

            // Layout pagina als geheel. Verwerkt de Screen Density en stuurt de ScrollView bij
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView,  photoSize, currentY, photoSpacing, display, layoutInfo);
        }
    }
    /* -----------------------------------------------------------------------
    applyTextWidths   Zet de tekstbreedte tbv de besturingselementen.
                      Wordt alleen gebruikt in combinatie met de klassieke stijl
    */
    public void applyTextWidths()
    {
        // Widths are shares of the screen width: 65% for the title and 30% for each button, so a
        // screenWidth of 1000 gives 650 and 300.
        int niw = Math.round((Zalnezo_HST.screenWidth / 100) * 65);            // titel
        titleView.setWidth(niw);

        int knw = Math.round((Zalnezo_HST.screenWidth / 100) * 30);              // knoppen
        saveParams.width = knw;
        cancelParams.width = knw;
    }
    /* ===========================================================================
    createImageFile   Aanmaken bestand waarop cameraproces de foto opslaat.
    */
    public final File createImageFile()
    {
        // create image name
        try
        {
            // Only the date is used, so every photo taken on one day gets the same prefix.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = new Date();
            dateStamp = sdf.format(dt);

            fileName = "ZALNEZO_" + dateStamp;

            // The photo goes into the app's own external DCIM folder.
            File picturesDirectory = getExternalFilesDir(Environment.DIRECTORY_DCIM);

            // createTempFile puts a unique number between the prefix and '.jpg', so several photos
            // taken on the same day don't overwrite each other.
            photoFile = File.createTempFile(
                    fileName,                                // prefix
                    ".jpg",                                  // suffix
                    picturesDirectory                        // directory
            );

            // Save file name
            fileName = photoFile.getName();

            // onActivityResult decodes the image from this path.
            photoPath = photoFile.getAbsolutePath();
        }
        catch (Exception ignored)
        {
        }
        // If creating the file threw, the exception is ignored and whatever photoFile already held
        // is returned; on a first call that is null, and getUriForFile in the caller then throws
        // into the error branch.
        return photoFile;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the camera request whatever resultCode says; the image is always read back from
        // photoPath and never from data.
        if (requestCode ==  100)
        {
            // tekst
            titleView.setSingleLine(false);

            // foto
            Bitmap photoBitmap;
            File imgFile;
            imgFile = new File(photoPath);
            // decodeFile returns null for a missing or undecodable file, and setImageBitmap(null)
            // then leaves the view empty.
            photoBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            photoView.setImageBitmap(photoBitmap);
            photoTaken = true;
        }
    }
    /* ===========================================================================
    onConfigurationChanged   Als een apparaat van stand wordt veranderd, moet de
                             indeling worden herberekend. Ook bij andere zaken
                             die de afmetingen van het scherm beinvloeden, zoals
                             verschijnen/verdwijnen van systeeminformatie.
    */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Only the classic style depends on the global screen metrics, so they are recomputed and
        // its fixed widths set again; applyScreenLayout then handles the other style.
        if ( (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && (Zalnezo_HST.layoutStyle.equals("klassiek") ) )
        {
            Zalnezo_HST.applyConfiguration( newConfig );                              // Zalnezo_HST-properties herberekenen

            applyTextWidths();
        }
        applyScreenLayout();
    }
    @SuppressLint("SetTextI18n")
        public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The classic layout binds no root, scroller or content view, so mainLayout, scrollView
        // and contentLayout stay null there; only applyScreenLayout uses them, and it skips that
        // style.
        if ( (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && (Zalnezo_HST.layoutStyle.equals("klassiek") ) )
        {
            setContentView(R.layout.act_foto_toevoegen_n);
        }
        else
        {
            setContentView(R.layout.act_foto_toevoegen);

            mainLayout = findViewById(R.id.LLT_AFT_hoofd);
            scrollView = findViewById(R.id.LLT_AFT_scroller);
            contentLayout = findViewById(R.id.LLT_AFT_inhoud);
        }
        photoTaken = false;

        intent = getIntent();
        // The 'foto' extra has to be present because it is split right away; an empty name means
        // there is no stored photo to show yet.
        fileName = intent.getStringExtra("foto");
        layoutInfo = intent.getStringExtra("layoutinformatie");

        // Reset here; it gets a value only when createImageFile runs.
        photoPath = "";

        pathParts = fileName.split("\\^");
        fileName = pathParts[0];

        // GUI-elementen
        titleView = findViewById(R.id.LBL_AFT_titel);
        titleView.setSingleLine(true);
        titleView.setText(getResources().getString(R.string.STR_foto));
        photoView = findViewById(R.id.IMV_AFT_foto);
        saveButton = findViewById(R.id.BTN_AFT_opslaan);
        cancelButton = findViewById(R.id.BTN_AFT_annuleren);

        Bitmap photoBitmap;
        if (fileName.length() >= 1)
        {
            // From Android Q on, the image is shown from the stored URI; older versions read the
            // file by name.
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.Q)
            {
                if ( (pathParts.length >= 2) && (pathParts[1].length() >= 1) )
                {
                    Uri fullPath = Uri.parse(pathParts[1]);
                    photoView.setImageURI(fullPath);
                }
            }
            else
            {
                storedFile = new File(Environment.DIRECTORY_DCIM, fileName);
                // A missing file leaves photoView empty.
                if (storedFile.exists())
                {
                    photoBitmap = BitmapFactory.decodeFile(storedFile.getAbsolutePath());
                    photoView.setImageBitmap(photoBitmap);
                }
            }
        }

        if ( (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && (Zalnezo_HST.layoutStyle.equals("klassiek") ) )
        {
            LinearLayout.LayoutParams photoParams = (LinearLayout.LayoutParams) photoView.getLayoutParams();
            saveParams = (LinearLayout.LayoutParams) saveButton.getLayoutParams();
            cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

            // Button heights follow the global row height, rounded to whole pixels; their widths
            // are set by applyTextWidths.
            saveParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            cancelParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            titleView.setTextSize(Math.round(Zalnezo_HST.titleTextSize));

            applyTextWidths();
        }
        else
        {
            if ( (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) && (Zalnezo_HST.layoutStyle.equals("modern") ) )
            {
                // geen eigenaardigheden voor deze versie & schermstijl
            }
            // Only the non-classic style takes its background from layoutInfo.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        saveButton.setOnClickListener( new ActivityClickListener(this, 1) );
        cancelButton.setOnClickListener( new ClickListener(this, 0) );

        // Lays out the non-classic style after all views are bound and any stored image is set.
        applyScreenLayout();
    }

    /* ===========================================================================
    onCreateOptionsMenu     Specifiek menu tonen (3 bolletjes rechts boven)
    */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_foto_toevoegen, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    /* ===========================================================================
    onPrepareOptionsMenu   Fotomenu-item is pas beschikbaar als het cameragebruik
                           is toegestaan (permission aanwezig)
    */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs each time the menu is prepared, so as long as camera access is missing the item is
        // disabled again and the permissions are asked for again.
        cameraMenuItem = menu.findItem(R.id.MNI_foto_maken);

        // controleer camera-permission
        if ( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED )
        {
            // geen permission, dus permission aanvragen
            cameraMenuItem.setEnabled(false);                    // Uitschakelen camera-item

            // Request code 0 is matched in onRequestPermissionsResult, and the result array keeps
            // this order: camera first, storage second.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
        }
        return true;
    }
    /* ===========================================================================
    onRequestPermissionsResult   aanvraag voor permission afgehandeld (ja of nee).
                                 Als normaliter mogelijk is medewerking dan het
                                 menu-item activeren.
    */
    @Override
    public void onRequestPermissionsResult(final int requestCode,@NonNull final String[] permissions,@NonNull final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only answers to the request made in onPrepareOptionsMenu are handled; an empty result
        // array means the request was interrupted and nothing changes.
        if (requestCode == 0 )                               // statische waarde moet kloppen
        {
            if (grantResults.length > 0)
            {
                if ( grantResults[0]  == PackageManager.PERMISSION_GRANTED)
                {
                    // Both permissions must be granted before the camera item is enabled; after a
                    // denial it stays disabled until the next menu preparation asks again.
                    if ( grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    {
                        cameraMenuItem.setEnabled(true);     // Inschakelen camera-item
                    }
                    // else geen permission toegekend
                }
                // else geen permission toegekend
            }
            // else geen REAL resultaat
        }
    }
    /* ===========================================================================
    ErrorReportTask   Foutmelding versturen naar aangegeven URL-adres.
    */
    @SuppressLint("StaticFieldLeak")
    public class ErrorReportTask extends AsyncTask<String, Void, Void>
    {
        /**
         * Sends one GET request to the URL in params[0]: getInputStream makes the connection and
         * sends it, the response body is not read, and any exception is only printed.
         */
        @SuppressLint("StaticFieldLeak")
        @Override
        protected Void doInBackground(String... params)
        {
            try
            {
                URL u = new URL(params[0]);
                // aanmaken verbinding
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.getInputStream();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) { }
    }
}
