/*
 * Lets the user browse folders in a local storage tree chosen through the system document picker,
 * in Dropbox or in OneDrive, and returns the chosen folder, URIs, tokens and walk-through state to
 * the caller as an activity result. onCreate reads the source and starting state from the launch
 * intent, then starts a login activity, opens the stored tree or asks for a new one;
 * onActivityResult picks up from the picker, the two logins and the new-folder prompt. Each
 * listing replaces the entries array, which the two row adapters draw and applyLayout uses to size
 * the screen. Cloud listings come back through static fields of Zalnezo_HST, cloudFileList and
 * dropboxCheckResult, which the load methods reset and then poll, and waitScreenActive is raised
 * before each wait. In walk-through mode a hidden label set to "1" locks the menu until the
 * walk-through is closed.
 */
package eu.zalnezo.apgloshst;

import app.util.AppHelpers;
import app.util.StringHelper;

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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.listeners.FileExplorerAccountCallback;
import app.listeners.DropBoxUploader;
import app.listeners.OneDriveFiles;
import app.listeners.ScreenLayoutHelper;
import app.listeners.FileHelper;
import eu.zalnezo.nestleon2go.R;
import executor.MultiTaskRunnable;
import androidx.documentfile.provider.DocumentFile;
import app.support.MiscUtil;

/**
 * There are two view trees. When the package name matches and Zalnezo_HST.layoutStyle is
 * "klassiek", the classic layout is used and sized from fixed Zalnezo_HST values; otherwise the
 * default layout is sized from layoutInfo through ScreenLayoutHelper. Every branch repeats that
 * same test, and views that exist only in the layout not in use are never looked up and stay null,
 * so any new layout code must sit behind the same test.
 */
public class ACT_bestandenverkenner extends AppCompatActivity {
    public static final int NO_VALUE = 0;

    /**
     * Read from the "bron" extra. "DropBox" and "OneDrive" select the cloud paths and any other
     * value is treated as a local document tree; every equals() call on it assumes it is not null.
     */
    public String source;
    /**
     * functionalityFlag is a hidden label whose text, "0" or "1", serves as state: "1" is set
     * while the walk-through runs, and it makes onPrepareOptionsMenu disable the home-folder,
     * new-folder and logout items.
     */
    public TextView pathLabel, titleLabel, functionalityFlag, walkThroughTitle, walkThroughText, rowText;
    public ListView fileList;
    /**
     * Names shown in the list, in display order; "../" marks the parent-folder row and a "/gt"
     * marker makes a row red. It starts as "".split(...), which in Java yields a one-element array
     * holding an empty string, so applyLayout sees a length of 1 before any folder is read.
     */
    public String[] entries;
    public ImageButton cancelButton, closeButton;
    public ImageView walkThroughIcon;
    public RelativeLayout mainLayout, contentLayout, mapNameLayout;
    public RelativeLayout walkThroughLayout;
    public LinearLayout classicWalkThroughLayout;
    public ScrollView scrollView;
    public Intent launchIntent;
    /**
     * Tokens and start folders for the two cloud sources come from the launch extras, are replaced
     * after a login result, and are returned to the caller when the activity finishes; homeUri is
     * the local folder reported back as the home folder.
     */
    public String dropboxToken, dropboxMap, homeUri, onedriveMap, onedriveToken;

    public ImageView mapNameIcon;
    /**
     * Set in onCreate to the incoming "walk_through_nummer" plus one, and put back as a string
     * into every result intent.
     */
    public int walkThroughNumber;
    /**
     * Set true by onConfigurationChanged just before applyLayout runs, and applyLayout sets it
     * back to false at its end.
     */
    public Boolean needsRelayout = false;

    /**
     * "aan" shows the walk-through panel and locks the menu, and any other value hides it; the
     * close button switches it to "uit", and the current value goes back in every result.
     */
    public String walkThroughMode;

    /**
     * Created asynchronously in the OneDrive logout branch from the auth_config_single_account raw
     * resource.
     */
    public ISingleAccountPublicClientApplication singleAccountApp;
    public IAccount currentAccount;


    /**
     * Layout params taken from the classic layout only; in the default layout they stay null, so
     * applyClassicWidths may run only when the classic test holds.
     */
    public LinearLayout.LayoutParams lL_HWT_params,llK_HWT_params, bL_Annuleren, iM_BL_params, iV_BL_params;

    /**
     * Layout description from the "layoutinformatie" extra, passed unchanged to every
     * ScreenLayoutHelper call and to every activity started here.
     */
    public String layoutInfo;
    public Uri selectedTreeUri;
    /**
     * String form of the current local folder's tree URI. Subfolders are entered by appending
     * "%2F" plus a name and left by removing that suffix, so this string is the whole navigation
     * state for the local source.
     */
    public String selectedUri;
    /**
     * Value from ScreenLayoutHelper.getScreenWidth, set in applyLayout for the default layout and
     * used by updateWalkThrough to estimate how many lines the instruction text takes.
     */
    public int scale = 0;
    /**
     * When true, the next tree picked under request code 3 also becomes homeUri. It is set by the
     * home-folder menu item and the first-run picker, and cleared when the picker reopens after a
     * permission failure.
     */
    public boolean pickingHomeFolder = false;

    /**
     * Dispatches on the request code: 3 is the system folder-tree picker, 6 the Dropbox login, 7
     * the OneDrive login and 26 the name prompt for a new folder. A canceled login ends the whole
     * activity with RESULT_OK and an empty token, while the other results reload the list in
     * place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                selectedTreeUri = data.getData();
                int takeFlags = data.getFlags();
                // The returned flags are masked down to the read and write bits, the only modes
                // takePersistableUriPermission takes, so the grant on the picked tree is kept
                // across restarts.
                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getApplicationContext().getContentResolver().takePersistableUriPermission(selectedTreeUri, takeFlags);
                String pathTxt = DocumentFile.fromTreeUri(getApplicationContext(), selectedTreeUri).getName();
                pathLabel.setText(pathTxt);
                // The picked tree replaces the current folder; only a pick made for the home
                // folder is also stored in homeUri, which is returned to the caller.
                selectedUri = selectedTreeUri.toString();
                if (pickingHomeFolder) {
                    homeUri = selectedUri;
                }

                // An empty name means nothing is appended, so this lists the picked tree itself.
                openUriFolder("");

                // Runs after the listing starts so that the panel text and menu lock match the new
                // folder.
                updateWalkThrough();
            }
        }
        else {
            if (requestCode == 6&& resultCode == RESULT_OK) {
                // The new token is stored under "access-token" in this activity's private
                // preferences first, because loadDropboxToken reads it back from there rather than
                // from the field.
                String dropboxTokenNew=data.getStringExtra("token");
                dropboxToken=dropboxTokenNew;
                SharedPreferences.Editor token_editor_new =ACT_bestandenverkenner.this.getPreferences(0).edit();
                token_editor_new.putString("access-token", dropboxTokenNew);
                token_editor_new.apply();
                // Runs the session check on the stored token; a rejected token starts the Dropbox
                // login again under request code 6.
                loadDropboxToken();
                String refreshToken =ACT_bestandenverkenner.this.getPreferences(0).getString("refresh-token", null);
                String accountId =ACT_bestandenverkenner.this.getPreferences(0).getString("ID", null);
                // Lists the folder that the path label currently shows.
                loadFolder(pathLabel.getText().toString());

            }
            else if (requestCode == 6&& resultCode == RESULT_CANCELED) {
                // Leaving the Dropbox login ends the explorer: the launch intent is reused as the
                // result, its Dropbox token is set to empty, and RESULT_OK is still reported.
                Intent verklaar_intent = getIntent();
                verklaar_intent.putExtra("urithuismap", homeUri);
                verklaar_intent.putExtra("urigeselecteerdemap", selectedUri);
                verklaar_intent.putExtra("dropboxtoken", "");
                StringHelper.putTextExtra(pathLabel, verklaar_intent, "map");
                verklaar_intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                verklaar_intent.putExtra("walk_through", walkThroughMode);
                setResult(RESULT_OK, verklaar_intent);
                finish();
            }
            else if (requestCode == 7&& resultCode == RESULT_OK) {
                String onedriveTokenNew=data.getStringExtra("onedrivetoken");
                onedriveToken=onedriveTokenNew;
                SharedPreferences.Editor odt_pref_new =ACT_bestandenverkenner.this.getPreferences(0).edit();
                odt_pref_new.putString("onedrivetoken", onedriveTokenNew);
                odt_pref_new.apply();
                // After a OneDrive login the listing starts at the folder given in the
                // "onedrivemap" extra, and the label is set to match.
                pathLabel.setText(onedriveMap);
                loadOneDriveFolder(onedriveMap);
            }
            else if (requestCode == 7&& resultCode == RESULT_CANCELED) {

                Intent verklaar_intent = getIntent();
                verklaar_intent.putExtra("urithuismap", homeUri);
                verklaar_intent.putExtra("urigeselecteerdemap", selectedUri);
                // Both cloud tokens are cleared in this result, unlike the Dropbox cancel branch,
                // which leaves the OneDrive extra as it was.
                verklaar_intent.putExtra("onedrivetoken", "");
                verklaar_intent.putExtra("dropboxtoken", "");
                StringHelper.putTextExtra(pathLabel, verklaar_intent, "map");
                verklaar_intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                verklaar_intent.putExtra("walk_through", walkThroughMode);
                setResult(RESULT_OK, verklaar_intent);
                finish();
            } else if (requestCode == 26) {
                if (resultCode == RESULT_OK) {
                    String keuze = data.getStringExtra("gevraagd");
                    // waarde holds the folder name typed in the prompt opened from the new-folder
                    // menu item.
                    String waarde = data.getStringExtra("waarde");
                    if (source.equals("DropBox")) {
                        // The wait screen flag and activity are raised before the create call and
                        // the flag is lowered afterwards; the folder is created under the path
                        // shown in the label, and the same folder is then listed again so the new
                        // entry appears.
                        Zalnezo_HST.waitScreenActive = true;
                        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_licentie_controleren);
                        // Wachtscherm is nodig voor het laden
                        Intent wachtscherm_intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        wachtscherm_intent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                        wachtscherm_intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        wachtscherm_intent.putExtra("layoutinformatie", layoutInfo);
                        startActivity(wachtscherm_intent);
                        String licentie = Zalnezo_HST.licenseText;
                        // Uitvoeren taak
                        DropBoxUploader.createFolder(dropboxToken, pathLabel.getText().toString(), waarde);
                        Zalnezo_HST.waitScreenActive = false;

                        loadFolder(pathLabel.getText().toString());
                    } else if (source.equals("OneDrive")) {
                        Zalnezo_HST.waitScreenActive = true;
                        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_licentie_controleren);
                        // Wachtscherm is nodig voor het laden
                        Intent wachtscherm_intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
                        wachtscherm_intent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
                        wachtscherm_intent.putExtra("advertentie", Zalnezo_HST.advertisement);
                        wachtscherm_intent.putExtra("layoutinformatie", layoutInfo);
                        startActivity(wachtscherm_intent);
                        String licentie = Zalnezo_HST.licenseText;
                        // Uitvoeren taak
                        OneDriveFiles.createFolder(onedriveToken, pathLabel.getText().toString(), waarde);
                        Zalnezo_HST.waitScreenActive = false;

                        loadOneDriveFolder(pathLabel.getText().toString());
                    } else {
                        // Nieuwe map maken in Uri
                        selectedTreeUri = Uri.parse(selectedUri);
                        DocumentFile selectedFolder = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(selectedUri));
                        // For a local tree the folder is created inside the current selectedUri,
                        // and the same folder is reopened so its list is read again.
                        selectedFolder.createDirectory(waarde);
                        openUriFolder("");
                    }
                }
            }

        }

    }

    // Menu en functionaliteit
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_bestandenverkenner, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are tested with separate if statements rather than else-if, and every path ends at
        // the superclass call at the bottom.
        int id = item.getItemId();

        if (id == R.id.MNI_selecteer_thuismap) {
            // Opens the system tree picker with read, write, persistable and prefix grants; the
            // result arrives as request code 3, where this flag makes the pick the new home
            // folder.
            pickingHomeFolder = true;
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            startActivityForResult(intent, 3);
        }
        if (id == R.id.MNI_uitloggen) {
            // Clears the stored access token, so the next Dropbox explorer goes straight to the
            // login in onCreate, and ends this activity returning an empty Dropbox token and the
            // OneDrive token unchanged.
            if (source.equals("DropBox")) {
                SharedPreferences.Editor token_editor_new = ACT_bestandenverkenner.this.getPreferences(0).edit();
                token_editor_new.putString("access-token", "");
                token_editor_new.apply();

                Intent verklaar_intent = getIntent();
                verklaar_intent.putExtra("urithuismap", homeUri);
                verklaar_intent.putExtra("urigeselecteerdemap", selectedUri);
                verklaar_intent.putExtra("onedrivetoken", onedriveToken);
                verklaar_intent.putExtra("dropboxtoken", "");
                StringHelper.putTextExtra(pathLabel, verklaar_intent, "map");
                verklaar_intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                verklaar_intent.putExtra("walk_through", walkThroughMode);
                setResult(RESULT_OK, verklaar_intent);
                finish();
            }
            else if (source.equals("OneDrive")) {

                // Builds a single-account MSAL client from the raw configuration; once it is
                // created, FileExplorerAccountCallback receives the current account along with
                // this activity. Creation errors are ignored, and this branch does not finish the
                // activity itself.
                PublicClientApplication.createSingleAccountPublicClientApplication(getApplicationContext(),
                        R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        singleAccountApp = application;
                        if (singleAccountApp != null) {
                            FileExplorerAccountCallback accountCallback = new FileExplorerAccountCallback(ACT_bestandenverkenner.this);
                            singleAccountApp.getCurrentAccountAsync(accountCallback);
                        }
                    }

                    @Override
                    public void onError(MsalException exception) {

                    }
                });

            }
        }
        if (id == R.id.MNI_nieuwe_map) {
            // Asks for a folder name in ACT_waarde_wijzigen with the walk-through off; the answer
            // comes back as request code 26.
            Intent nieuw_intent = new Intent(getApplicationContext(), ACT_waarde_wijzigen.class);
            nieuw_intent.putExtra("gevraagd", getResources().getString(R.string.STR_naam_van_map));
            nieuw_intent.putExtra("waarde", "");
            nieuw_intent.putExtra("verklaringsnummer", "0");
            nieuw_intent.putExtra("walk_through_nummer", String.valueOf(1));
            nieuw_intent.putExtra("walk_through", "uit");
            nieuw_intent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(nieuw_intent, 26);
        }

        if (id == R.id.MNI_test1) {
            try {
                // Copies the access and refresh tokens from MiscUtil.readAuthResultFromIntent into
                // the preferences when an access token is present. dropboxToken is overwritten
                // before that check, and any exception is ignored, leaving the stored values as
                // they were.
                dropboxToken = MiscUtil.readAuthResultFromIntent().accessToken;
                String refresh_token = MiscUtil.readAuthResultFromIntent().refreshToken;
                if (dropboxToken!= null) {
                    SharedPreferences.Editor token_editor_new =ACT_bestandenverkenner.this.getPreferences(0).edit();
                    token_editor_new.putString("access-token", dropboxToken);
                    token_editor_new.putString("refresh-token", refresh_token);
                    token_editor_new.apply();
                }
                else
                    MiscUtil.readAuthResultFromIntent();
            } catch (Exception ex) {
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, which is how a change to the
        // functionalityFlag text reaches the menu.
        MenuItem one_mni = menu.findItem(R.id.MNI_selecteer_thuismap);
        MenuItem two_mni = menu.findItem(R.id.MNI_nieuwe_map);
        MenuItem four_mni = menu.findItem(R.id.MNI_uitloggen);

        // While the walk-through holds the flag at "1", the home-folder, new-folder and logout
        // items cannot be used.
        if (functionalityFlag.getText().toString().equals("1")) {
            one_mni.setEnabled(false);
            two_mni.setEnabled(false);
            four_mni.setEnabled(false);
        }

        // The home-folder item is offered only for a local tree, and logout only for the two cloud
        // sources.
        if (source.equals("DropBox") || source.equals("OneDrive")) {
            one_mni.setVisible(false);
            four_mni.setVisible(true);
        }
        else {
            one_mni.setVisible(true);
            four_mni.setVisible(false);
        }

        return true;
    }

    /**
     * In "aan" mode it locks the menu, enables the cancel button and shows the save instruction
     * with an OK icon, then lays the screen out again only if the icon's visibility or the
     * estimated number of text lines changed. In any other mode it unlocks the menu and hides the
     * panel; the classic layout stops there without a layout pass.
     */
    public void updateWalkThrough() {
        // oude waarden onthouden om te zien of de layout wijzigt
        Boolean eerdereIconIsZichtbaar = false;

        if (walkThroughMode.equals("aan")) {
            if (walkThroughIcon.getVisibility() == View.VISIBLE)
                eerdereIconIsZichtbaar = true;
            String eerdereTekst = walkThroughText.getText().toString();

            // Functionaliteit uitzetten
            try {
                // Setting "1" and invalidating the menu together disable the menu items, and
                // resetFunctionality undoes both.
                functionalityFlag.setText("1");
                invalidateOptionsMenu();
            }
            catch (Exception ex) {
                reportError(ex.getStackTrace(), "ACT_openen-FNT_functionaliteit_uitzetten", "", "");
            }

            // Annuleerknop aanzetten
            cancelButton.setEnabled(true);

            // Boodschap
            walkThroughText.setText(getResources().getString(R.string.STR_selecteer_de_map_waar_u_het_bestand_wilt_opslaan_en_klik_dan_op_deze_knop));
            walkThroughIcon.setImageResource(R.drawable.icon_ok);
            // Context.getColor exists only from API 23, so older versions read the color through
            // Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                walkThroughIcon.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
            else
                walkThroughIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));



            // The text width in pixels divided by scale, rounded up, serves as a line count: a
            // 900-pixel text with scale 400 gives ceil(2.25) = 3 lines. The old and the new text
            // are measured with the same Paint, so only the text differs.
            Paint p_nieuw = walkThroughText.getPaint();
            int vorigeInfoTekstHoogte_nieuw = (int) Math.ceil( (p_nieuw.measureText(eerdereTekst))/ scale);
            int nieuweInfoTekstHoogte_nieuw = (int) Math.ceil( (p_nieuw.measureText(walkThroughText.getText().toString()))/ scale);

            // Returning here skips applyLayout when nothing that affects the panel height changed.
            if (eerdereIconIsZichtbaar == (walkThroughIcon.getVisibility() == View.VISIBLE? true : false) && vorigeInfoTekstHoogte_nieuw == nieuweInfoTekstHoogte_nieuw)
                return; // Ongewijzigde layout!
        }
        else {
            // Leaving walk-through mode always unlocks the menu before the panel is hidden.
            resetFunctionality();

            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                classicWalkThroughLayout.setVisibility(View.GONE);
                return;
            }
            else
                walkThroughLayout.setVisibility(RelativeLayout.GONE);
        }

        applyLayout();

    }

    public void applyLayout() {
        // Klassieke layout - niet nodig, maar voor gelijke interface wel opgenomen
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
        } else {
            // Oppervlakte bepalen van het toestel
            Display scherm = getWindowManager().getDefaultDisplay();
            // Screen values are read again on every call, so a rotation is picked up without extra
            // state.
            scale = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), scherm,layoutInfo);
            int schermHoogte = ScreenLayoutHelper.getCenteredX(scherm, scale);

            // POSITIONEREN LAYOUTS
            int hv = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));

            // Walk - through
            int walkThroughHoogte = ScreenLayoutHelper.layoutInfoBlock(walkThroughLayout, walkThroughTitle, walkThroughText, walkThroughIcon, closeButton, scale, hv, layoutInfo, 0);

            // afbeelding en knop
            ScreenLayoutHelper.layoutTitleView(titleLabel, false, scale, walkThroughHoogte,layoutInfo);
            // Each ScreenLayoutHelper call receives the value returned by the one before, starting
            // from "beginhoogte", so the blocks are chained top-down: walk-through, then title and
            // cancel button, then the folder row, the list and finally the scroll frame. Changing
            // one block's returned value moves every block below it.
            int knopHoogte = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, scale, walkThroughHoogte,layoutInfo);
            int mapHoogte = ScreenLayoutHelper.layoutLabelRow(mapNameLayout, mapNameIcon, pathLabel, scale, knopHoogte, layoutInfo, 1, 1, 1, true);

            // Regellijst
            int lijstHoogte = ScreenLayoutHelper.layoutListBar(fileList,entries.length, scale, mapHoogte,layoutInfo);

            // omlijsting tonen
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, scale, lijstHoogte, schermHoogte, scherm,layoutInfo);
        }
        // Cleared for both layouts, including the classic one, which is sized in onCreate and
        // applyClassicWidths instead.
        needsRelayout = false;
    }

    /**
     * Widths are percentages of Zalnezo_HST.screenWidth and are used only by the classic layout.
     */
    public void applyClassicWidths() {
        lL_HWT_params.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        llK_HWT_params.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        walkThroughTitle.setWidth (Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        walkThroughText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        // llK_HWT_params.width is assigned twice in this method, and this later one-tenth value is
        // the one kept.
        llK_HWT_params.width = Math.round(Zalnezo_HST.screenWidth / 10);
        bL_Annuleren.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        pathLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        iM_BL_params.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
    }

    /**
     * Order matters here: the content view must be set before any findViewById, the launch extras
     * must be read before the source branch, and the walk-through and layout calls come last
     * because they read views and entries set above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout kiezen
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            setContentView(R.layout.act_bestandenverkenner_n);
            classicWalkThroughLayout = (LinearLayout) findViewById(R.id.LLT_HWT_ABV_walk_through);
        }
        else {
            setContentView(R.layout.act_bestandenverkenner);
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_ABV_hoofd);
            scrollView = (ScrollView) findViewById(R.id.LLT_ABV_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_ABV_inhoud);
            mapNameLayout = (RelativeLayout) findViewById(R.id.LLT_ABV_mapnaam);
            walkThroughLayout = (RelativeLayout) findViewById(R.id.LLT_HWT_ABV_walk_through);
        }

        FileHelper.requestStoragePermission(this);

        // The launch intent is kept and later reused as the result intent, so extras not
        // overwritten there go back to the caller unchanged.
        launchIntent = getIntent();
        source = launchIntent.getStringExtra("bron");
        dropboxMap = launchIntent.getStringExtra("dropboxmap");
        dropboxToken = launchIntent.getStringExtra("dropboxtoken");
        onedriveMap = launchIntent.getStringExtra("onedrivemap");
        onedriveToken = launchIntent.getStringExtra("onedrivetoken");
        selectedUri = launchIntent.getStringExtra("urimap");
        // homeUri and selectedUri both start from the same "urimap" extra; they differ once the
        // user moves into subfolders, because only selectedUri is extended.
        homeUri = launchIntent.getStringExtra("urimap");
        launchIntent.getStringExtra("mapnaam");
        // parseInt throws if "walk_through_nummer" is missing or not numeric, which stops
        // onCreate; the stored value is one higher than the one received.
        walkThroughNumber = Integer.parseInt(launchIntent.getStringExtra("walk_through_nummer")) + 1;
        walkThroughMode = launchIntent.getStringExtra("walk_through");
        layoutInfo = launchIntent.getStringExtra("layoutinformatie");
        // Onderdelen verwerken
        pathLabel = (TextView)findViewById(R.id.LBL_ABV_padnaam);
        titleLabel = (TextView)findViewById(R.id.LBL_ABV_titel);
        fileList = (ListView) findViewById(R.id.LVW_ABV_bestandenlijst);
        fileList.getLayoutParams();

        // Oppervlakte bepalen van het toestel
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float xdpi = metrics.xdpi;

        pathLabel.setSingleLine(true);

        // Lege bestandenlijst
        entries = "".split("\\|");

        // Opschriften bijwerken
        titleLabel.setText(getResources().getString(R.string.STR_verkenner));

        // Alle andere onderdelen verwerken
        mapNameIcon = (ImageView) findViewById(R.id.IMG_ABV_mapnaam);
        cancelButton = (ImageButton)findViewById(R.id.BTN_ABV_annuleren);

        // Flag
        functionalityFlag = (TextView)findViewById(R.id.LBL_HLP_ABV_functionaliteit_uitzetten);
        // The menu starts unlocked; updateWalkThrough sets "1" if the walk-through is on.
        functionalityFlag.setText("0");

        // Walk through
        closeButton = (ImageButton) findViewById(R.id.BTN_HWT_ABV_sluiten);
        walkThroughIcon = (ImageView) findViewById(R.id.IMG_HWT_ABV_icoon);
        walkThroughTitle = (TextView) findViewById(R.id.LBL_HWT_ABV_titel);
        walkThroughTitle.setText(getResources().getString(R.string.STR_walk_through));
        walkThroughTitle.setTypeface(null, Typeface.BOLD);
        walkThroughText = (TextView) findViewById(R.id.LBL_HWT_ABV_tekst);
        walkThroughText.setText("");
        walkThroughText.setTypeface(null, Typeface.BOLD);

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            if (walkThroughMode.equals("aan"))
                classicWalkThroughLayout.setVisibility(View.VISIBLE);
            else
                classicWalkThroughLayout.setVisibility(View.GONE);
        }
        else {
            if (walkThroughMode.equals("aan"))
                walkThroughLayout.setVisibility(RelativeLayout.VISIBLE);
            else
                walkThroughLayout.setVisibility(RelativeLayout.GONE);
        }


        // A stored token that is null or empty sends the user to the Dropbox login first (request
        // code 6); otherwise the token is checked, which may itself restart the login, and the
        // "dropboxmap" folder is listed.
        if (source.equals("DropBox")) {
            String accessToken = getPreferences(0).getString("access-token", null);
            boolean hasToken;
            if (accessToken == null || accessToken.length() < 1) {
                hasToken = false;
            } else {
                hasToken = true;
            }
            if (!hasToken) {
                Intent dropboxAuth = new Intent(getApplicationContext(), ACT_inloggen_dropbox.class);
                dropboxAuth.putExtra("layoutinformatie", layoutInfo);
                startActivityForResult(dropboxAuth, 6);
            } else {
                String accountId = getPreferences(0).getString("ID", null);
                String refresh_token = getPreferences(0).getString("refresh-token", null);
                dropboxToken = loadDropboxToken();
                loadFolder(dropboxMap);
            }
        }

        else if (source.equals("OneDrive")) {

            // OneDrive always starts with a login, and the folder is listed only when that
            // activity returns under request code 7.
            Intent odtAuth = new Intent(getApplicationContext(), ACT_inloggen_onedrive.class);
            odtAuth.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(odtAuth, 7);
        }

        else {
            // A non-empty stored tree URI is opened directly, and a lost permission there triggers
            // a new pick; with no URI the picker opens and its choice becomes the home folder.
            if (selectedUri.length() >= 1) {
                openUriFolder("");
            }
            else
            {
                pickingHomeFolder = true;
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                startActivityForResult(intent, 3);
            }
        }


        // Called once here so the panel and the menu lock match walkThroughMode before the first
        // layout pass.
        updateWalkThrough();

        // LAYOUT

        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            // The classic layout sizes views from fixed values in Zalnezo_HST instead of
            // layoutInfo.
            lL_HWT_params = (LinearLayout.LayoutParams) classicWalkThroughLayout.getLayoutParams();
            llK_HWT_params = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
            bL_Annuleren = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            iM_BL_params = (LinearLayout.LayoutParams) mapNameIcon.getLayoutParams();
            iV_BL_params = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();

            // In the classic layout text sizes and row heights come from Zalnezo_HST values,
            // rounded to whole units.
            titleLabel.setTextSize((float) Math.round(Zalnezo_HST.titleTextSize));
            walkThroughText.setTextSize((float) Math.round(Zalnezo_HST.labelTextSize));
            walkThroughTitle.setTextSize((float) Math.round(Zalnezo_HST.titleTextSize));
            pathLabel.setTextSize((float) Math.round(Zalnezo_HST.labelTextSize));

            bL_Annuleren.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llK_HWT_params.height = (int) Math.round(Zalnezo_HST.rowHeight);
            iM_BL_params.height = (int) Math.round(Zalnezo_HST.rowHeight);
            iV_BL_params.height = (int) Math.round(Zalnezo_HST.rowHeight);

            applyClassicWidths();
        }
        else {
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                Zalnezo_HST.layoutStyle.equals("modern");
            }
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        // EVENEMENTVERWERKING

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Openen: walk through uit");
                // Flag
                resetFunctionality();

                // The menu is unlocked first and then updateWalkThrough hides the panel; "uit" is
                // also what the result intent carries from now on.
                walkThroughMode = "uit";
                updateWalkThrough();
            }
        });

        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Each source treats "../" as going up one level and ignores names longer than
                // four characters whose fourth-from-last character is a dot. For "photo.jpg"
                // (length 9) the character at index 5 is ".", so it is skipped, while a name such
                // as "Docs" is entered.
                String test = entries[position];

                if (source.equals("DropBox")) {
                    if (entries[position].equals("../")) {
                        String path = pathLabel.getText().toString();
                        // Splitting "/Docs/Work" on "/" gives "", "Docs", "Work"; the loop keeps
                        // the parts between the leading empty one and the last, giving "/Docs",
                        // and a one-level path such as "/Docs" gives "", the root.
                        String[] stringArray = path.split("\\/");
                        String result = "";
                        for (int i = 1; i < stringArray.length -1; i++) {
                            result += "/" + stringArray[i];
                        }
                        // A bare "/" is turned into "", the form the root takes throughout.
                        if (result.equals("/"))
                            result = "";
                        loadFolder(result);
                    }
                    else {
                        // Bestanden (met extensie) worden niet geopend
                        if (entries[position].length() > 4) {
                            String gevraagd = entries[position].substring(entries[position].length() -4, entries[position].length() -3);
                            if (gevraagd.equals(".")) {
                                return;
                            }
                        }
                        // The path is the label text and the name joined by "/", so at the root ""
                        // plus "Docs" gives "/Docs".
                        String path = pathLabel.getText().toString() + "/" + entries[position];
                        loadFolder(path);
                    }
                }
                else if (source.equals("OneDrive")) {
                    if (entries[position].equals("../")) {
                        String path = pathLabel.getText().toString();
                        String[] stringArray = path.split("\\/");
                        String pad = "";
                        for (int i = 1; i < stringArray.length -1; i++) {
                            pad += "/" + stringArray[i];
                        }
                        if (pad.equals("/"))
                            pad = "";
                        // Same parent computation as for Dropbox, handed to the OneDrive listing.
                        loadOneDriveFolder(pad);
                    }
                    else {
                        if (entries[position].length() > 4) {
                            String gevraagd = entries[position].substring(entries[position].length() -4, entries[position].length() -3);
                            if (gevraagd.equals(".")) {
                                return;
                            }
                        }
                        String path = pathLabel.getText().toString() + "/" + entries[position];
                        loadOneDriveFolder(path);
                    }
                }
                else {
                    // The local parent is found by removing "%2F" plus the folder name shown in
                    // the label from selectedUri; for example ".../tree/root%2FDocs%2FWork" with
                    // label "Work" becomes ".../tree/root%2FDocs".
                    if (entries[position].equals("../")) {
                        selectedUri = selectedUri.replace("%2F" + pathLabel.getText().toString(), "");
                        openUriFolder("");
                    }
                    else {
                        if (entries[position].length() > 4) {
                            String gevraagd = entries[position].substring(entries[position].length() -4, entries[position].length() -3);
                            if (gevraagd.equals(".")) {
                                return;
                            }
                        }
                        // The subfolder name is appended to selectedUri inside openUriFolder,
                        // which also updates the label.
                        openUriFolder(entries[position]);
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Zalnezo_HST.logEvent("Openen: annuleren");

                // Acts only for a cloud source or when AppHelpers.getTextLength reports a
                // non-empty path label, so a local explorer with no folder shown ignores the tap.
                // The result carries both URIs, both tokens, the path and the walk-through state,
                // always as RESULT_OK.
                if (source.equals("DropBox") || source.equals("OneDrive") || AppHelpers.getTextLength(pathLabel) >= 1) {
                    Intent verklaar_intent = getIntent();
                    verklaar_intent.putExtra("urithuismap", homeUri);
                    verklaar_intent.putExtra("urigeselecteerdemap", selectedUri);
                    verklaar_intent.putExtra("onedrivetoken", onedriveToken);
                    verklaar_intent.putExtra("dropboxtoken", dropboxToken);
                    StringHelper.putTextExtra(pathLabel, verklaar_intent, "map");
                    verklaar_intent.putExtra("walk_through_nummer", String.valueOf(walkThroughNumber));
                    verklaar_intent.putExtra("walk_through", walkThroughMode);
                    setResult(RESULT_OK, verklaar_intent);
                    finish();
                }
            }
        });

        // Layout
        applyLayout();
    }

    /**
     * Sends one error report as a GET request with URL-encoded query parameters: the alias string
     * resource, the version name, the stack trace, the function label and two caller-supplied
     * fields. Any failure while building the request is swallowed, so reporting never throws into
     * the caller.
     */
    public void reportError(StackTraceElement[] s, String FNC, String errorLine, String IPAddress) {
        try {
            String stackTrace = "";
            for (int i = 0; i < s.length; i++) {
                // Frames are joined with "~" after each one, so frames "a" and "b" give "a~b~".
                stackTrace += s[i].toString() + "~";
            }
            String Versienummer = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String m_Text = getResources().getString(R.string.STR_alias);
            String m_Versie = Versienummer;
            String m_Stacktrace = stackTrace;
            String m_FNC = FNC;
            String m_errorLine = errorLine;
            String m_IPAddress = IPAddress;
            // The request runs on HttpGetTask, so no network call happens on the calling thread.
            new HttpGetTask().execute(new String[]{Zalnezo_HST.cFNTwebadreslic() +"error/collect.php?"
                    + "sf=" + URLEncoder.encode(String.valueOf(m_Text), "UTF-8")
                    + "&vs=" + URLEncoder.encode(String.valueOf(m_Versie), "UTF-8")
                    + "&fm=" + URLEncoder.encode(String.valueOf(m_Stacktrace), "UTF-8")
                    + "&fc=" + URLEncoder.encode(String.valueOf(m_FNC), "UTF-8")
                    + "&lc=" + URLEncoder.encode(String.valueOf(m_errorLine), "UTF-8")
                    + "&ip=" + URLEncoder.encode(String.valueOf(m_IPAddress), "UTF-8")});
        } catch (Exception e) {
        }
    }

    /**
     * Sets the flag back to "0" and invalidates the menu so onPrepareOptionsMenu runs again; a
     * failure is reported through reportError rather than thrown.
     */
    public void resetFunctionality() {
        try {
            functionalityFlag.setText("0");
            invalidateOptionsMenu();
        } catch (Exception ex) {
            reportError(ex.getStackTrace(), "ACT_openen-FNT_functionaliteit_aanzetten", "", "");
        }
    }

    /**
     * Moves into the named subfolder, or stays for an empty name, shows the last path segment in
     * the label, takes persistable access, lists the folder's documents and hands them on to
     * MultiTaskRunnable while the wait screen is up.
     */
    public final void openUriFolder(String selectedFolderName) {
        try {
            // Nieuwe naam toevoegen aan het Uri
            if (selectedFolderName.length() >= 1)
                selectedUri += "%2F" + selectedFolderName;

            selectedTreeUri = Uri.parse(selectedUri);
            DocumentFile selectedFolder = DocumentFile.fromTreeUri(getApplicationContext(), Uri.parse(selectedUri));
            // Maak een array om het pad te splitsen
            String[] pad = selectedUri.replace("%2F", "|").split("\\|");
            pathLabel.setText(pad[pad.length -1]);

            // Toestemming voor de volgende activiteiten
            getApplicationContext().getContentResolver().takePersistableUriPermission(selectedTreeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Bestanden en mappen van deze map openen
            DocumentFile[] bestandenUitMap = selectedFolder.listFiles();

            // Bestanden worden in een eigen thread geladen
            Zalnezo_HST.waitScreenActive = true;
            Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_bestanden_controleren);
            // Wachtscherm is nodig voor het laden
            Intent wachtscherm_intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
            wachtscherm_intent.putExtra("titel", getResources().getString(R.string.STR_bestanden_controleren));
            wachtscherm_intent.putExtra("advertentie", Zalnezo_HST.advertisement);
            wachtscherm_intent.putExtra("layoutinformatie", layoutInfo);
            startActivity(wachtscherm_intent);
            // The listed documents go to MultiTaskRunnable with the argument 1 on its own thread,
            // so this method returns before that work ends and does not lower waitScreenActive
            // itself.
            new Thread(new MultiTaskRunnable(this, bestandenUitMap, 1)).start();
        } catch (Exception ex) {
            // Zonder toestemming de map opnieuw laten kiezen
            if (selectedUri.length() >= 1 && ex.toString().contains("java.lang.SecurityException")) {
                // Reached only for a SecurityException on a non-empty URI, which is thrown when
                // persistable access to the tree is not held. The flag is cleared so the new pick
                // replaces the current folder but not homeUri; any other exception is ignored and
                // the list stays as it was.
                pickingHomeFolder = false;
                selectedTreeUri = Uri.parse(selectedUri);
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                startActivityForResult(intent, 3);
            }
        }
    }

    /**
     * Lists a Dropbox folder synchronously: it clears Zalnezo_HST.cloudFileList, starts the
     * listing through DropBoxUploader, then sleeps 500 ms at a time until that shared string is
     * non-empty, so it returns only after a listing has been stored there.
     */
    public final void loadFolder(String folder) {
        // Dropbox mappen openen
        pathLabel.setText(folder);
        // The wait screen flag, title and activity are raised before the wait below, and the flag
        // is lowered once the list is shown.
        Zalnezo_HST.waitScreenActive = true;
        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_licentie_controleren);
        // Wachtscherm is nodig voor het laden
        Intent wachtscherm_intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        wachtscherm_intent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
        wachtscherm_intent.putExtra("advertentie", Zalnezo_HST.advertisement);
        wachtscherm_intent.putExtra("layoutinformatie", layoutInfo);
        startActivity(wachtscherm_intent);
        String licentie = Zalnezo_HST.licenseText;
        // Uitvoeren taak
        Zalnezo_HST.cloudFileList = "";
        // cloudFileList must be cleared before this call, otherwise the wait below would end at
        // once on the previous folder's list.
        DropBoxUploader.startFolderListing(dropboxToken, folder);
        // Wachten tot de lijst gevuld is
        while (Zalnezo_HST.cloudFileList.length() < 1) {
            try {
                Thread.sleep(500);
            } catch (Exception ex) {
            }
        }
        // The first character of the list is dropped before splitting on "|": "|../|Docs|a.txt"
        // becomes "../", "Docs", "a.txt".
        entries = Zalnezo_HST.cloudFileList.substring(1, Zalnezo_HST.cloudFileList.length()).split("\\|");
        showEntries();

        Zalnezo_HST.waitScreenActive = false;
    }

    /** Shows the entries in the file list (after a folder was read) and lays the screen out again. */
    public final void showEntries() {
        // A new adapter is built on every call over the current entries array, with classic rows
        // or lined rows depending on the layout.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            fileList.setAdapter(new SimpleRowAdapter(getApplicationContext(), R.layout.hlp_rij, entries));
        else
            fileList.setAdapter(new LineRowAdapter(getApplicationContext(), R.layout.hlp_rij, entries));

        // Layout
        applyLayout();
    }

    /**
     * Returns the token stored under "access-token" whatever the check finds. It resets
     * Zalnezo_HST.dropboxCheckResult to 0, starts the session check and polls every 500 ms until
     * the result is at least 1.
     */
    public final String loadDropboxToken() {

        SharedPreferences t = this.getPreferences(0);
        String token = t.getString("access-token", null);

        Zalnezo_HST.waitScreenActive = true;
        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_licentie_controleren);
        // Wachtscherm is nodig voor het laden
        Intent wachtscherm_intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        wachtscherm_intent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
        wachtscherm_intent.putExtra("advertentie", Zalnezo_HST.advertisement);
        wachtscherm_intent.putExtra("layoutinformatie", layoutInfo);
        startActivity(wachtscherm_intent);
        String licentie = Zalnezo_HST.licenseText;

        // Controle op geldigheid van de token
        Zalnezo_HST.dropboxCheckResult = 0;
        DropBoxUploader.startSessionCheck(token);
        while (Zalnezo_HST.dropboxCheckResult < 1) {
            try {
                Thread.sleep(500);
            } catch (Exception ex) {
            }
        }
        Zalnezo_HST.waitScreenActive = false;

        // A result of 1 keeps the token, and any other value starts the Dropbox login as request
        // code 6, which then stores and checks a new token.
        if (Zalnezo_HST.dropboxCheckResult != 1) {
            // Er is ongeldige token
            Intent auth_intent = new Intent(getApplicationContext(), ACT_inloggen_dropbox.class);
            auth_intent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(auth_intent, 6);
        }

        return token;
    }

    /**
     * Performs one HTTP GET in the background for the URL in params[0], reading the response to
     * the end; errors are only printed, and nothing is passed back to the caller.
     */
    public class HttpGetTask extends AsyncTask<String, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            try{
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                InputStream is = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                // The response is read line by line and each line is dropped, so only the request
                // itself has an effect.
                while (rd.readLine() != null) {
                }
                rd.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

        }



    }

    /**
     * Row adapter for the classic layout; every call inflates a new hlp_rij2_n row instead of
     * reusing convertView, and it writes into the activity's shared rowText field.
     */
    public class SimpleRowAdapter extends ArrayAdapter<String> {

        public SimpleRowAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
            super(context, resource, objects);
        }

        public View createRow (int position, @NonNull ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij2_n, parent, false);
            try {
                rowText = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
                rowText.setSingleLine(true);
                // Regels met /gt in het rood tonen
                if (entries[position].contains("/gt")) {
                    // An entry containing "/gt" is shown in red with the marker removed; the
                    // removal is written back into entries, so the stored name no longer carries
                    // the marker once its row has been built.
                    rowText.setTextColor(getResources().getColor(R.color.achtergrondkleur_rood));
                    entries[position] = entries[position].replace("/gt", "");
                }
                rowText.setText(entries[position]);

            }
            catch (Exception ex) {
            }

            return row;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createRow(position, parent);
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent){
            return createRow(position, parent);
        }
    }


    /**
     * Row adapter for the default layout; like SimpleRowAdapter it colors "/gt" rows red, and it
     * also sizes each row and its separator line through ScreenLayoutHelper using the screen width
     * from layoutInfo.
     */
    public class LineRowAdapter extends ArrayAdapter<String> {
        public LineRowAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
            super(context, resource, objects);
        }

        public View createRow (int position, @NonNull ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.hlp_rij2, parent, false);
            try {
                rowText = (TextView) row.findViewById(R.id.RIJ_HLP_rij);
                RelativeLayout rowLayout = (RelativeLayout) row.findViewById(R.id.RIJ_HLP_alles);
                View dummy_onderlijn = (View) row.findViewById(R.id.RIJ_HLP_lijn);

                rowText.setSingleLine(true);
                // Regels met /gt in het rood tonen
                if (entries[position].contains("/gt")) {
                    rowText.setTextColor(getResources().getColor(R.color.achtergrondkleur_rood));
                    entries[position] = entries[position].replace("/gt", "");
                }
                rowText.setText(entries[position]);

                // The screen width is computed again for every row, from the current display and
                // layoutInfo.
                Display scherm = getWindowManager().getDefaultDisplay();
                int scale = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), scherm, layoutInfo);
                // A missing or non-numeric "knophoogte" setting throws here, and the catch below
                // swallows it, so the row is returned with its text set but without the separator
                // layout.
                int hoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "knophoogte"));

                ScreenLayoutHelper.layoutSeparatorRow(rowLayout, dummy_onderlijn, rowText, scale, layoutInfo);

            }
            catch (Exception ex) {
            }

            return row;
        }

        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            return createRow(position, parent);
        }

        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent){
            return createRow(position, parent);
        }
    }

    /**
     * The OneDrive counterpart of loadFolder, using the same shared list, the same 500 ms polling
     * and the same "|" format, but it builds the adapter and calls applyLayout itself instead of
     * going through showEntries.
     */
    public final void loadOneDriveFolder(String folder) {
        // OneDrive mappen openen
        pathLabel.setText(folder);
        Zalnezo_HST.waitScreenActive = true;
        Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_licentie_controleren);
        // Wachtscherm is nodig voor het laden
        Intent wachtscherm_intent = new Intent(getApplicationContext(), ACT_wachtscherm.class);
        wachtscherm_intent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
        wachtscherm_intent.putExtra("advertentie", Zalnezo_HST.advertisement);
        wachtscherm_intent.putExtra("layoutinformatie", layoutInfo);
        startActivity(wachtscherm_intent);
        String licentie = Zalnezo_HST.licenseText;
        // Uitvoeren taak
        Zalnezo_HST.cloudFileList = "";
        OneDriveFiles.listFolder(onedriveToken, folder);
        // Wachten tot de lijst gevuld is
        while (Zalnezo_HST.cloudFileList.length() < 1) {
            try {
                Thread.sleep(500);
            } catch (Exception ex) {
            }
        }
        // substring(1) drops the leading separator just as in loadFolder.
        entries = Zalnezo_HST.cloudFileList.substring(1).split("\\|");
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            fileList.setAdapter(new SimpleRowAdapter(getApplicationContext(), R.layout.hlp_rij, entries));
        else
            fileList.setAdapter(new LineRowAdapter(getApplicationContext(), R.layout.hlp_rij, entries));

        // Layout
        applyLayout();

        Zalnezo_HST.waitScreenActive = false;
    }

    /**
     * For the classic layout, Zalnezo_HST.applyConfiguration runs before applyClassicWidths, which
     * reads Zalnezo_HST.screenWidth; the default layout is recomputed in applyLayout, which
     * queries the display again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
            Zalnezo_HST.applyConfiguration(newConfig);
            applyClassicWidths();
        }
        // applyLayout sets this back to false at its end, so after this method returns the flag is
        // false again.
        needsRelayout = true;
        applyLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
