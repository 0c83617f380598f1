package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.ClickHandler2;
import app.listeners.MapOverlaySubscriber;
import app.listeners.ScreenLayoutHelper;
import app.support.MiscUtil;

import eu.zalnezo.nestleon2go.R;

import y3.e_2;

/**
 * Views and layout params are public fields filled in onCreate. In the classic layout the row
 * layouts, mainLayout, scroller and contentLayout are never looked up and stay null, and
 * licenseTable is set only there.
 */
public class ACT_over extends AppCompatActivity {

/**
*  Scherm met meer informatie over de applicatie
* <p>
* Beschrijving
* Op dit venster wordt meer informatie afgebeeld over de applicatie, zoals lincentiegegevens.
 */


    public static final int defaultFlag = 0;
    public ImageView nameIcon;
    public ImageView versionIcon;
     public ImageView storeIcon;
     public ImageView idIcon;
     public ImageView copyrightIcon;
        public ImageView licenseDateIcon;
        public ImageView emailIcon;
    public ImageButton okButton;
    public android.content.Intent intent;
    public TextView titleLabel;
    public TextView statementLabel;
    public TextView copyrightValue;
    public TextView storeValue;
    public TextView idValue;
    public TextView nameValue;
    public TextView versionValue;
    public TextView licenseDateValue;

    public RelativeLayout mainLayout;


    public RelativeLayout nameLayout;
    public RelativeLayout versionLayout;
    public RelativeLayout idLayout;
    public RelativeLayout storeLayout;
    public RelativeLayout copyrightLayout;
    public RelativeLayout licenseDateLayout;

    public LinearLayout.LayoutParams nameIconParams;
    public LinearLayout.LayoutParams versionIconParams;
    public LinearLayout.LayoutParams storeIconParams;
    public LinearLayout.LayoutParams idIconParams;
    public LinearLayout.LayoutParams copyrightIconParams;
    public LinearLayout.LayoutParams licenseDateIconParams;
    public LinearLayout.LayoutParams okButtonParams;
    public ScrollView scroller;
    public String adFlag;
    public String layoutInfo;
    public String androidId;
    public String installerPackage;
    public RelativeLayout contentLayout;
    public i4.a_2 interstitialAd;
    public AdView adView;
    public String emailAddress;
    public TextView emailValue;
    public String licenseDate;

    public RelativeLayout emailLayout;
    public AlertDialog.Builder dialogBuilder;
    public ImageButton deleteAccountButton;
    public LinearLayout.LayoutParams deleteButtonParams;
        public LinearLayout.LayoutParams emailIconParams;
    public Intent extraIntent;
            public TableLayout licenseTable;
                public  String rentFlag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// de basis on-create methode

        // The classic layout is used only when both the package name matches and the style is
        // "klassiek". The same test is repeated below, in arrangeLayout and in
        // onConfigurationChanged, so all of them must stay in step.
        if((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            setContentView(R.layout.act_over_n);// de interfacebeschrijving bevindt zich in act_over_n.xml
            licenseTable = findViewById(R.id.TBL_AOR_licentiegegevens);

        }
        else
        {
            setContentView(R.layout.act_over);// de interfacebeschrijving bevindt zich in act_over.xml
            mainLayout = findViewById(R.id.LLT_AOR_hoofd);
            nameLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_naam);
            versionLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_versie);
            idLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_id);
            storeLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_winkel);
            copyrightLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_copyright);
            emailLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_email);
            licenseDateLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_licentiedatum);
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_hoofd);
            scroller = (ScrollView) findViewById(R.id.LLT_AOR_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_AOR_inhoud);

        }
        intent = getIntent();
        // These extras are read without defaults; adFlag is compared with "ja" just below.
        adFlag = intent.getStringExtra("advertentie");
                rentFlag = intent.getStringExtra("huur");
                        emailAddress = intent.getStringExtra("email");
                        licenseDate = intent.getStringExtra("licentiedatum");

        intent.getStringExtra("type_layout");
        layoutInfo = intent.getStringExtra("layoutinformatie");
         adView = (AdView) findViewById(R.id.AVW_AOR_advertentie);
         // Ads are set up only when the "advertentie" extra is exactly "ja". Otherwise the banner
         // view is set to GONE, so it takes no space in its parent.
         if(adFlag.equals("ja")) {
             MobileAds.a(this, new d4.b_2() {
                 @Override
                 public void a(d4.a_2 initializationStatus) {
                    }
             });
             // Create an ad request.
             e_2.a_2 builder = new e_2.a_2();
             e_2 request = new e_2(builder);
             i4.a_2.b(
                     this,
                     "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
                     new MapOverlaySubscriber(this));
             // A second request object is built for the banner view instead of reusing the first
             // one.
             e_2.a_2 builder2 = new e_2.a_2();
             e_2 request2 = new e_2(builder2);
             adView.a(request2);

        }
         else
         {adView.setVisibility(View.GONE);}
                deleteAccountButton = findViewById(R.id.BTN_AOR_verwijder_account);
        titleLabel = (TextView) findViewById(R.id.LBL_AOR_titel);
        titleLabel.setText(getResources().getString(R.string.STR_over));
        statementLabel = (TextView) findViewById(R.id.LBL_AOR_verklaring);
                        // Stays hidden until a deletion reply of "1a" puts a message in it.
                        statementLabel.setVisibility(View.GONE);

        copyrightValue = (TextView) findViewById(R.id.LBL_AOR_copyrightwaarde);
         copyrightValue.setSingleLine(true);
        copyrightValue.setText("2020-2024 Example Apps");

        // Shows the platform's ANDROID_ID value for this device in the ID row.
        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        idValue = (TextView) findViewById(R.id.LBL_AOR_idwaarde);
        idValue.setSingleLine(true);
        idValue.setText(androidId);



        installerPackage = getApplicationContext().getPackageManager()
                .getInstallerPackageName(getApplicationContext().getPackageName());
         storeValue = (TextView) findViewById(R.id.LBL_AOR_winkelwaarde);
        storeValue.setSingleLine(true);
        // The installer name is null when the system has no installer recorded for the package;
        // the store row is then left empty.
        if (installerPackage != null) {
            storeValue.setText(installerPackage);

        } else {
            storeValue.setText("");
        }
        nameValue = (TextView) findViewById(R.id.LBL_AOR_naamwaarde);
        nameValue.setSingleLine(true);
        nameValue.setText(getResources().getString(R.string.app_name));
        versionValue = (TextView) findViewById(R.id.LBL_AOR_versiewaarde);
        versionValue.setSingleLine(true);
        try {
            // Reads versionName for this package. If the lookup fails, the version row is left
            // empty.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String version = pInfo.versionName;
            versionValue.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            versionValue.setText("");

            e.printStackTrace();
        }
                licenseDateValue = (TextView) findViewById(R.id.LBL_AOR_licentiedatum);
                licenseDateValue.setSingleLine(true);
                // The license date and email come straight from the intent; a missing extra leaves
                // the row blank.
                licenseDateValue.setText(licenseDate);
                emailValue = (TextView) findViewById(R.id.LBL_AOR_email);
                emailValue.setSingleLine(true);
                emailValue.setText(emailAddress);


         copyrightIcon = (ImageView) findViewById(R.id.IMG_OAR_copyright);
         idIcon = (ImageView) findViewById(R.id.IMG_OAR_id);
         emailIcon = (ImageView) findViewById(R.id.IMG_AOR_email);
                 licenseDateIcon = (ImageView) findViewById(R.id.IMG_AOR_licentiedatum);

         storeIcon = (ImageView) findViewById(R.id.IMG_OAR_winkel);
        nameIcon = (ImageView) findViewById(R.id.IMG_OAR_naam);
        versionIcon = (ImageView) findViewById(R.id.IMG_OAR_versie);

                okButton = (ImageButton) findViewById(R.id.BTN_AOR_ok);
        if((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            // These casts assume each view's parent in act_over_n is a LinearLayout.
            copyrightIconParams = (LinearLayout.LayoutParams) copyrightIcon.getLayoutParams();
            idIconParams = (LinearLayout.LayoutParams) idIcon.getLayoutParams();
            emailIconParams = (LinearLayout.LayoutParams) emailIcon.getLayoutParams();
                    licenseDateIconParams = (LinearLayout.LayoutParams) licenseDateIcon.getLayoutParams();

            storeIconParams = (LinearLayout.LayoutParams) storeIcon.getLayoutParams();
            nameIconParams = (LinearLayout.LayoutParams) nameIcon.getLayoutParams();
            versionIconParams = (LinearLayout.LayoutParams) versionIcon.getLayoutParams();
            okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            deleteButtonParams = (LinearLayout.LayoutParams) deleteAccountButton.getLayoutParams();

            licenseTable.setVisibility(View.VISIBLE);
            // Every label gets the same shared size, rounded to a whole number. setTextSize(float)
            // treats it as sp.
            copyrightValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            idValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            storeValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            nameValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            titleLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            versionValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
                    emailValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
                    licenseDateValue.setTextSize(Math.round(Zalnezo_HST.labelTextSize));


            // Row height is rounded and narrowed to int. The params are changed in place before
            // the first layout pass, so the views pick them up without setLayoutParams.
            okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            copyrightIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            idIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                emailIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                licenseDateIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            storeIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            nameIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            versionIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
                deleteButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // applyWidths uses the params fetched above, so it must run after them.
            applyWidths();
        }
        else
        {

                    // Email and license-date rows stay visible only for the matching package with
                    // the "modern" style; every other non-classic case hides them.
                    if(!((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("modern")))) {
                        emailLayout.setVisibility(View.GONE);
                        licenseDateLayout.setVisibility(View.GONE);
                    }
            // The background comes from the layoutInfo string passed in the intent.
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);

        }


            deleteAccountButton.setOnClickListener(new ActionClickListener2(this,
                5));
        okButton.setOnClickListener(new ActionClickListener(this,
                5));
        copyrightValue.setOnClickListener(new ClickHandler2(this, 3));
        // Runs last, so every text and visibility is set before positions are computed. In the
        // classic layout it returns without doing anything.
        arrangeLayout();
    }

    public void arrangeLayout() {
        // This is the exact negation of the classic-layout test in onCreate.
        if ((!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) || (!Zalnezo_HST.layoutStyle.equals("klassiek"))) {

            Display display = getWindowManager().getDefaultDisplay();
            int breedte = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display,layoutInfo);
            int sideMargin = ScreenLayoutHelper.getCenteredX(display, breedte);
            // The stack starts at the "beginhoogte" setting, parsed as an int. Each layout call
            // below returns the y position where the next view starts.
            int nxtYPos = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
           // The title's return value is dropped, so the OK button starts from the same height as
           // the title.
           ScreenLayoutHelper.layoutTitleView(titleLabel, false, breedte, nxtYPos,layoutInfo);
            nxtYPos = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, breedte, nxtYPos,layoutInfo);

             nxtYPos = ScreenLayoutHelper.layoutAdView(adView, nxtYPos,layoutInfo);
             nxtYPos = ScreenLayoutHelper.layoutWrappedText(statementLabel, true, breedte, nxtYPos,layoutInfo);


                nxtYPos = ScreenLayoutHelper.layoutLabelRow(nameLayout, nameIcon, nameValue, breedte, nxtYPos,layoutInfo,1,1,1,true);
                nxtYPos = ScreenLayoutHelper.layoutLabelRow(versionLayout, versionIcon, versionValue, breedte, nxtYPos,layoutInfo,1,1,1,true);
                nxtYPos = ScreenLayoutHelper.layoutLabelRow(idLayout, idIcon, idValue, breedte, nxtYPos,layoutInfo,1,1,1,true);
                nxtYPos = ScreenLayoutHelper.layoutLabelRow(storeLayout, storeIcon, storeValue, breedte, nxtYPos,layoutInfo,1,1,1,true);
                nxtYPos = ScreenLayoutHelper.layoutLabelRow(copyrightLayout, copyrightIcon, copyrightValue, breedte, nxtYPos,layoutInfo,1,1,1,true);

                    // The email row also carries the delete button beside the value.
                    nxtYPos = ScreenLayoutHelper.layoutTextButtonRow(emailLayout, emailIcon, emailValue, deleteAccountButton, breedte, nxtYPos,layoutInfo,1,1,1,true);
                               nxtYPos = ScreenLayoutHelper.layoutLabelRow(licenseDateLayout, licenseDateIcon, licenseDateValue, breedte, nxtYPos,layoutInfo,1,1,1,true);

            // The final y is the total content height. It is used with the width and side margin
            // to size and centre the scroll area.
            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, breedte, nxtYPos, sideMargin, display,layoutInfo);

        }
    }
    /**
     * Classic layout only. Sets widths as fixed percentages of Zalnezo_HST.screenWidth: buttons 30,
     * icons 25, most values 70, name 50, title 65 and delete 20. It needs the LayoutParams fetched
     * in onCreate.
     */
    public void applyWidths()
    {
          // With a screen width of 1000, the OK button gets 300 and each icon 250.
          okButtonParams.width = Math.round((Zalnezo_HST.screenWidth/100)*30);
        copyrightIconParams.width = Math.round((Zalnezo_HST.screenWidth/100)*25);
        idIconParams.width = Math.round((Zalnezo_HST.screenWidth/100)*25);

        storeIconParams.width = Math.round((Zalnezo_HST.screenWidth/100)*25);
        nameIconParams.width = Math.round((Zalnezo_HST.screenWidth/100)*25);

        versionIconParams.width = Math.round((Zalnezo_HST.screenWidth/100)*25);
                emailIconParams.width = Math.round((Zalnezo_HST.screenWidth/100)*25);
                licenseDateIconParams.width = Math.round((Zalnezo_HST.screenWidth/100)*25);


        copyrightValue.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*70));
        idValue.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*70));

        storeValue.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*70));
        nameValue.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*50));
        titleLabel.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*65));
        versionValue.setWidth(Math.round((Zalnezo_HST.screenWidth/100)*70));
        // With a width of 1000 the delete button gets 200, narrower than the OK button's 300.
        deleteButtonParams.width = Math.round((Zalnezo_HST.screenWidth/100)*20);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
       // Only request code 15 with RESULT_OK acts. A cancelled result or any other code changes
       // nothing.
       if(requestCode == 15)
       {
           if(resultCode == RESULT_OK)
           {
           // The "waarde" extra holds the text returned by the screen that was started, which is
           // sent along with the email.
           String deleteSignatureText = data.getStringExtra("waarde");
               // The email and the returned text are encoded with different second arguments, so
               // each uses its own setting.
               String encodedEmail = MiscUtil.encodeBinaryText(getApplicationContext(), emailAddress, "na coupon 1");
               String encodedWaarde = MiscUtil.encodeBinaryText(getApplicationContext(), deleteSignatureText, "na coupon 2");

                               // The query carries the encoded email as ec, the encoded text as
                               // wc, and the software abbreviation resource as sf.
                               String params = "ec=" + encodedEmail + "&wc=" + encodedWaarde + "&sf=" + getResources().getString(R.string.STR_softwareafkorting);
                   String uri = Zalnezo_HST.cFNTwebadreslic() + "nls/da.php" + "?"  + params;
               // The request runs off the UI thread; the screen is only updated later in
               // onPostExecute.
               new UrlFetchTask().execute(uri);
           }

       }

    }
    /**
     * Haalt het antwoord op het verzoek tot verwijderen van het account op.
     */
    public class UrlFetchTask extends AsyncTask<String, Void, Void> {
        /**
         * Filled by doInBackground on the worker thread and read in onPostExecute after it
         * finishes.
         */
        public String responseText = "";
        public UrlFetchTask()
        {
            super();
        }
        @Override
        protected Void doInBackground(String... strings)
        {
            try {
                // Only the first argument is used as the address.
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // An HTTP error status makes getInputStream throw. The empty catch below then
                // leaves responseText as far as it was read.
                InputStream in = urlConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine drops line terminators, so lines are joined with nothing between
                    // them.
                    responseText += line;   //Contains returned text
                }
                bufferedReader.close();
            }
            catch (Exception e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result)
        {
            // The HTML wrapper tags are stripped so only the payload stays. For example,
            // "<html><body>1a|x</body></html>" becomes "1a|x".
            responseText = responseText.replace("<!DOCTYPE html>", "");
            responseText = responseText.replace("<html>", "");
            responseText = responseText.replace("</html>", "");
            responseText = responseText.replace("<head>", "");
            responseText = responseText.replace("</head>", "");
            responseText = responseText.replace("<body>", "");
            responseText = responseText.replace("</body>", "");
            // The bar is escaped because split takes a regex. An empty body splits into one empty
            // field, which takes the default branch.
            String[] actualResponse = responseText.split("\\|");
            switch(actualResponse[0])
            {
                // A first field of "1a" shows the wrong-password message and makes the statement
                // line visible.
                case "1a":
                {
                    statementLabel.setText(getResources().getString(R.string.STR_het_wachtwoord_is_incorrect_Uw_account_kon_niet_verwijderd_worden));
                    statementLabel.setVisibility(View.VISIBLE);
                    break;
                }
                            // Any other first field clears the stored email and the email row,
                            // shows "0000-00-00" as the license date and hides the delete button.
                            default:
                            {
                                emailAddress = "";
                                emailValue.setText("");
                                licenseDateValue.setText("0000-00-00");
                                deleteAccountButton.setVisibility(View.GONE);
                                break;
                            }
            }

            // The layout is rebuilt because the statement line or delete button may have changed
            // visibility.
            arrangeLayout();

        }

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

        super.onConfigurationChanged(configuration);
        // In the classic layout the shared sizes are refreshed from the new configuration first,
        // because applyWidths reads them.
        if((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {

            Zalnezo_HST.applyConfiguration(configuration);
            applyWidths();
        }
        // Called in both modes; in the classic layout it does nothing.
        arrangeLayout();


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_over, menu);
        // Returning true makes the menu show.
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem  mnuItem_menu_videohelp= menu.findItem(R.id.MNI_videohelp);
        // The video help item is shown only when Zalnezo_HST.appPackageName matches one specific
        // package.
        if(Zalnezo_HST.appPackageName.equals("eu.zalnezo.apglossurveywizard")) {
            mnuItem_menu_videohelp.setVisible(true);
        }
        else
        {
            mnuItem_menu_videohelp.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.MNI_videohelp) {
            // Opens the help page with a view intent. Control still falls through to the
            // superclass for default handling.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://videohelp.example/over")));
        }
        return super.onOptionsItemSelected(item);
    }

}
