/*
 * Shows the account's credit, licence date and purchase options, and runs the account requests
 * behind them. onCreate picks one of two layouts and copies the Intent's strings into fields and
 * labels. It then hides rows according to the installer, the package name and those strings. In
 * the non-classic layout relayout stacks the visible rows; in the classic one applyWidths and
 * fixed heights size them. onActivityResult builds request URLs and hands them to AsyncTask
 * subclasses, which parse a pipe-separated status reply and update the labels on the main thread,
 * while reportError sends failures through UrlPingUit.
 */
package eu.zalnezo.apgloshst;

import app.util.AppHelpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ClickDispatcher;
import app.listeners.ScreenLayoutHelper;
import app.listeners.MultiClickListener;
import app.listeners.ClickHandler4;
import app.listeners.ClickHandler5;
import app.listeners.AddressClickListener;
import app.listeners.SettingsClickListener;
import app.listeners.ActivityButtonListener2;
import app.listeners.BackClickListener;
import app.listeners.ClickHandler;
import app.support.MiscUtil;

public class ACT_krediet extends AppCompatActivity
{
    /**
     * oInt is the Intent that started this activity; onCreate reads all of its string extras once,
     * from this one object.
     */
    public Intent
            oInt,
            oIn1;

    public String  vs_ld,               // licentiedatum
            vs_pa,                      // nafunctie
            vs_k1,                      // krediet
            vs_ok,                      // offline
            vs_ad,                      // advertentie
            vs_lr,                      // e-mail
            vsWachtwoord,               // wachtwoord
            vs_mp,                      // productlijst
            packageName,                // installer package
            sl_cs;                      // layoutinformatie

    /**
     * The default display, fetched again by relayout on each pass so widths are measured against
     * the current orientation.
     */
    public Display display; /* android.view.Display */
    public TextView mL1KDTTitel;
    public ImageButton bt1, bt9, bt10, bt12, bt17, bt18, bt19, bt20;
    public ImageButton btKDTverwijder;
    public TextView mL11KDTgratis, mL12KDTkopen, mL12KDTportemonnee, mL12KDTcode;
    public TextView mL10KDTverklaring;
    public TextView mId, mLD;
    /**
     * Static, so this label is shared by all instances of the class and reassigned by each
     * onCreate; the result tasks write the credit total into it.
     */
    public static TextView mCT;

    public ImageView im1, im6, im7, im8, im9, im10, im11, im12, imId, imOffline;
    /**
     * Product labels for the product spinner, in the order loadProductItems builds them; the
     * product adapters index this array directly by position.
     */
    public String[] mmId;

    /**
     * Rows of the non-classic layout; they are looked up only in that branch of onCreate and stay
     * null in the classic layout, so code touching them must run only outside the classic layout.
     */
    public RelativeLayout llt1KDT, llt2KDT, llt3KDT, llt4KDT, llt5KDT, llt6KDT, llt7KDT, llt8KDT, llt9KDT, llt10KDT;
    /**
     * Table rows and the ads table of the classic layout; the mirror of the fields above, null in
     * the other layout.
     */
    public TableRow tr5KDT, tr7KDT, tr8KDT, tr9KDTx, tbr10KDT, tbr13KDTx;
    public TableLayout ltbl8KDT;

    /**
     * Holds the value onCreate uses to decide whether the rating row is hidden; it is first read
     * from this activity's private preferences under the key beoordeelt.
     */
    public int i_tw;

    public AlertDialog.Builder dlgBld;
    public Spinner spCbxOfflineItems, spCbxProductItems;

    public ScrollView scl2CntA;
    public RelativeLayout rllt11KDTa, rll2CntA;
    /**
     * Localised no and yes labels, split from one joined string so index 0 is no and index 1 is
     * yes, the order the offline spinner shows.
     */
    public String[] baYesNo;
    /**
     * Layout parameters of the classic layout's buttons, icons and spinners; filled only in the
     * classic branch of onCreate, then sized there and in applyWidths, which must not run before
     * they are set.
     */
    public LinearLayout.LayoutParams llp1AK, llp4AK, llp9AK, llp11AK, llp12AK, llp13AK, llp14AK, llp15AK,
            llp16AK, llp17AK, llp18AK, llp19AK, llp20AK, llp21AK, llp22AK, llp23AK, llp24AK, llp25AK, llp26AK;

    /**
     * contentWidth is the width returned by ScreenLayoutHelper.getScreenWidth and layoutHeight the
     * value from getCenteredX; relayout recomputes both on every pass.
     */
    public int layoutHeight, contentWidth, itemCount;
    /**
     * Set to TRUE by onConfigurationChanged so the next relayout rebuilds the spinner adapters;
     * relayout sets it back to FALSE on every path.
     */
    public Boolean bAHeerAKm = Boolean.FALSE;
    /**
     * Running vertical offset during relayout: it starts at the layout's begin height, and each
     * placement call returns the offset below the view it placed.
     */
    public int mH;

    public Timer dlgBldDy;
    public String askAgain;

    public SharedPreferences.Editor prefsEditor;

    /**
     * Builds the screen in a fixed order: layout and views first, then Intent data, then
     * visibility rules, then classic-layout sizing and listeners, and finally one relayout pass.
     */
    @Override
    public void onCreate(Bundle ip)
    {
        super.onCreate(ip);

        // The classic layout, act_krediet_n, is used only when the package check passes and the
        // shared layout style is klassiek. Every later branch on this test must take views from
        // the matching layout, because the other family of fields stays null.
        if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek")))
        {
            setContentView(R.layout.act_krediet);

            llt8KDT = findViewById(R.id.LLT_KDT_vragenlijst);
            llt10KDT = findViewById(R.id.LLT_KDT_beoordeling);
            llt2KDT = findViewById(R.id.LLT_KDT_id);
            llt3KDT = findViewById(R.id.LLT_KDT_licentiedatum);
            llt4KDT = findViewById(R.id.LLT_KDT_producten);
            llt5KDT = findViewById(R.id.LLT_KDT_deelmail);
            llt6KDT = findViewById(R.id.LLT_KDT_code);
            llt9KDT = findViewById(R.id.LLT_KDT_krediettotaal);
            llt1KDT = findViewById(R.id.LLT_KDT_offline);
            llt7KDT = findViewById(R.id.LLT_KDT_video);

            rllt11KDTa = findViewById(R.id.LLT_KDT_hoofd);
            scl2CntA = findViewById(R.id.LLT_KDT_scroller);
            rll2CntA = findViewById(R.id.LLT_KDT_inhoud);
        } else
        {
            setContentView(R.layout.act_krediet_n);

            tr9KDTx = findViewById(R.id.TBR_KDT_vragenlijst);
            tbr10KDT = findViewById(R.id.TBR_KDT_beoordeling);
            tbr13KDTx = findViewById(R.id.TBR_KDT_krediettotaal);
            tr7KDT = findViewById(R.id.TBR_KDT_deelmail);
            tr5KDT = findViewById(R.id.TBR_KDT_video_voor_krediet);
            ltbl8KDT = findViewById(R.id.TBL_KDT_advertenties);
            tr8KDT = findViewById(R.id.TBR_KDT_offline);
        }

        // Extras are read without defaults. offline, advertentie and licentiedatum are later
        // compared with equals directly, so the caller must supply them or onCreate fails with a
        // NullPointerException.
        oInt = getIntent();
        vs_lr = oInt.getStringExtra("email");
        vsWachtwoord = oInt.getStringExtra("wachtwoord");
        vs_k1 = oInt.getStringExtra("krediet");
        vs_ld = oInt.getStringExtra("licentiedatum");
        vs_pa = oInt.getStringExtra("nafunctie");
        vs_ok = oInt.getStringExtra("offline");
        vs_ad = oInt.getStringExtra("advertentie");
        sl_cs = oInt.getStringExtra("layoutinformatie");

        // The installer name can be null, for example when no store recorded the install; the
        // checks below treat null as a case of its own.
        packageName = getPackageManager().getInstallerPackageName(
                getApplicationContext().getPackageName());

        display = getWindowManager().getDefaultDisplay();

        // Splitting an empty string yields a one-element array holding an empty string. The
        // product adapter that relayout rebuilds from mmId therefore has a valid first row even
        // when loadProductItems never ran.
        mmId = "".split("\\|");

        SharedPreferences aski = getPreferences(MODE_PRIVATE);
        i_tw = aski.getInt("beoordeelt", 0);
        i_tw = 6;
        // The rating row is hidden when the installer name starts with the checked store prefix,
        // when i_tw is at least 1, or when no installer is recorded; each branch hides the row of
        // whichever layout is active.
        if (packageName != null)
        {
            if ((packageName).startsWith("com.amazon"))
            {
                if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                        Zalnezo_HST.layoutStyle.equals("klassiek")))
                    llt10KDT.setVisibility(View.GONE);
                else
                    tbr10KDT.setVisibility(View.GONE);
            } else if (i_tw >= 1)
                if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                        Zalnezo_HST.layoutStyle.equals("klassiek")))
                    llt10KDT.setVisibility(View.GONE);
                else
                    tbr10KDT.setVisibility(View.GONE);
        } else
        {
            if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek")))
                llt10KDT.setVisibility(View.GONE);
            else
                tbr10KDT.setVisibility(View.GONE);
        }

        // The share-mail row is hidden in both layouts; only the choice of row object differs.
        btKDTverwijder = findViewById(R.id.BTN_KDT_verwijder_account);
        if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek")))
            llt5KDT.setVisibility(View.GONE);
        else
            tr7KDT.setVisibility(View.GONE);

        mL1KDTTitel = (TextView) findViewById(R.id.LBL_KDT_titel);
        mL12KDTkopen = (TextView) findViewById(R.id.LBL_KDT_kopen);
        mL12KDTkopen.setSingleLine(true);
        mL12KDTkopen.setText(getResources().getString(R.string.STR_kopen));

        spCbxOfflineItems = (Spinner) findViewById(R.id.CBX_KDT_offline);
        spCbxProductItems = (Spinner) findViewById(R.id.CBX_KDT_producten);
        // The purchase heading starts hidden; the package rules and the delete-account reply below
        // only ever hide it further.
        mL12KDTkopen.setVisibility(View.GONE);

        // The video row is hidden in both layouts; this test compares the package name directly
        // and, together with the layout style, picks the classic table row or the other layout's
        // row.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek"))
            tr5KDT.setVisibility(View.GONE);
        else
            llt7KDT.setVisibility(View.GONE);

        // Products are listed only when the installer is unknown or lacks the checked store
        // prefix. Otherwise the product spinner gets no adapter here, and mmId keeps its
        // one-element default.
        if ((packageName == null) || !(packageName.startsWith("com.amazon")))
            loadProductItems();

        mL1KDTTitel.setText(getResources().getString(R.string.STR_munten));

        mL10KDTverklaring = (TextView) findViewById(R.id.LBL_KDT_verklaring);
        // vs_pa chooses the explanation line: 1 shows the low-coin notice and 2 the licence-expiry
        // notice, each also logged as an event; null or any other value hides the line.
        if (vs_pa != null)
        {
            if (vs_pa.equals("1"))
            {
                Zalnezo_HST.logEvent("Krediet: melding weinig munten");
                mL10KDTverklaring.setText(getResources().getString(R.string.STR_u_muntenaantal_is_laag_vergroot_het_hier));
            } else if (vs_pa.equals("2"))
            {
                Zalnezo_HST.logEvent("Krediet: melding korte licentietijd");
                mL10KDTverklaring.setText(getResources().getString(
                        R.string.STR_uw_licentie_verloopt_bijna_Het_is_verstandig_om_uw_licentie_snel_te_verlengen));
            } else
                mL10KDTverklaring.setVisibility(View.GONE);
        } else
            mL10KDTverklaring.setVisibility(View.GONE);

        mL11KDTgratis = (TextView) findViewById(R.id.LBL_KDT_gratis);
        mL11KDTgratis.setSingleLine(true);
        mL11KDTgratis.setText(getResources().getString(R.string.STR_gratis_krediet));
        // The free-credit heading starts hidden as well; it is given text and single-line mode
        // first so later code only has to change its visibility.
        mL11KDTgratis.setVisibility(View.GONE);

        mL12KDTportemonnee = (TextView) findViewById(R.id.LBL_KDT_krediet);
        mL12KDTportemonnee.setSingleLine(true);
        mL12KDTportemonnee.setText(getResources().getString(R.string.STR_portemonnee));

        mL12KDTcode = (TextView) findViewById(R.id.LBL_KDT_code);
        mL12KDTcode.setSingleLine(true);
        // The code heading reads as licence renewal for two package names and as a coupon heading
        // for every other one.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.gpseasyattenberger")
                || AppHelpers.isPackageName(this, "eu.zalnezo.gelangps"))
            mL12KDTcode.setText(getResources().getString(R.string.STR_licentie_verlengen));
        else
            mL12KDTcode.setText(getResources().getString(R.string.STR_coupon));

        mId = findViewById(R.id.LBL_KDT_id);
        mId.setText(vs_lr);

        mCT = (TextView) findViewById(R.id.LBL_KDT_krediettotaal);
        mCT.setText(vs_k1);

        mLD = (TextView) findViewById(R.id.LBL_KDT_licentiedatum);
        mLD.setText(vs_ld);

        im1 = findViewById(R.id.IMG_KDT_krediettotaal);
        im6 = findViewById(R.id.IMG_KDT_licentiedatum);
        im7 = findViewById(R.id.IMG_KDT_kopen);
        im8 = findViewById(R.id.IMG_KDT_code);
        im9 = findViewById(R.id.IMG_KDT_video);
        im10 = findViewById(R.id.IMG_KDT_vragenlijst);
        im11 = findViewById(R.id.IMG_KDT_beoordeling);
        im12 = findViewById(R.id.IMG_KDT_deelmail);

        // For example, with labels No and Yes the joined text No|Yes splits into {No, Yes}; a
        // label that itself contained a pipe would not give two elements.
        baYesNo = (getResources().getString(R.string.STR_nee) + "|" +
                getResources().getString(R.string.STR_ja)).split("\\|");
        ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, sl_cs);
        Integer.parseInt(ScreenLayoutHelper.getSetting(sl_cs, "knophoogte"));
        // The classic layout uses the compact yes/no adapter without extra row sizing; the other
        // layout sizes each row through ScreenLayoutHelper.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek"))
            spCbxOfflineItems.setAdapter(new CompactYesNoAdapter(this, R.layout.hlp_rij, baYesNo));
        else
            spCbxOfflineItems.setAdapter(new YesNoAdapter(this, R.layout.hlp_rij, baYesNo));
        // vs_ok equal to nee maps to the localised no label, and any other value maps to yes. The
        // loop then selects the first spinner row whose text matches; if none matches, the spinner
        // keeps its default position 0.
        String vsAlive = "";
        if (vs_ok.equals("nee"))
        {
            vsAlive = getResources().getString(R.string.STR_nee);
        } else
        {
            vsAlive = getResources().getString(R.string.STR_ja);
        }
        for (int i = 0; i < spCbxOfflineItems.getCount(); i++)
            if (spCbxOfflineItems.getItemAtPosition(i).toString().equals(vsAlive))
            {
                spCbxOfflineItems.setSelection(i);
                break;
            }

        imOffline = findViewById(R.id.IMG_KDT_offline);
        imId = findViewById(R.id.IMG_KDT_id);

        bt1 = findViewById(R.id.BTN_KDT_ok);
        bt10 = findViewById(R.id.BTN_KDT_kopen);

        bt9 = findViewById(R.id.BTN_KDT_geen_advertenties);
        // The no-ads control is hidden unless vs_ad is exactly ja; the classic layout hides the
        // whole ads table instead of the button.
        if (!vs_ad.equals("ja"))
            if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek")))
                bt9.setVisibility(View.GONE);
            else
                ltbl8KDT.setVisibility(View.GONE);

        bt18 = findViewById(R.id.BTN_KDT_code);
        bt19 = findViewById(R.id.BTN_KDT_kijken);
        bt20 = findViewById(R.id.BTN_KDT_vragenlijst);
        bt17 = findViewById(R.id.BTN_KDT_beoordeel);
        bt12 = findViewById(R.id.BTN_KDT_deelmail);

        // Licence-date rules: the first sentinel hides only the offline row, the second hides the
        // offline row and the ads control, and any other date hides the ads control. Combined with
        // the rule above, the ads control stays visible only when vs_ad is ja and vs_ld equals the
        // first sentinel.
        if (vs_ld.equals("0000-00-00"))
        {
            if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek")))
                llt1KDT.setVisibility(View.GONE);
            else
                tr8KDT.setVisibility(View.GONE);
        } else if (vs_ld.equals("0001-01-01"))
        {
            if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek")))
            {
                llt1KDT.setVisibility(View.GONE);
                bt9.setVisibility(View.GONE);
            } else
            {
                tr8KDT.setVisibility(View.GONE);
                ltbl8KDT.setVisibility(View.GONE);
            }
        } else if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek")))
            bt9.setVisibility(View.GONE);
        else
            ltbl8KDT.setVisibility(View.GONE);

        // Three package names drop the purchase and free-credit headings, the credit total row,
        // the offline row, the ads control and the questionnaire row. Packages outside this group
        // and the next branch keep these and hide only the questionnaire row.
        if (AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") ||
                AppHelpers.isPackageName(this, "eu.zalnezo.gpseasyattenberger") ||
                AppHelpers.isPackageName(this, "eu.zalnezo.surveypathfinder"))
        {
            mL12KDTkopen.setVisibility(View.GONE);
            mL11KDTgratis.setVisibility(View.GONE);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                tbr13KDTx.setVisibility(View.GONE);
                tr8KDT.setVisibility(View.GONE);
                ltbl8KDT.setVisibility(View.GONE);
                tr9KDTx.setVisibility(View.GONE);
            } else
            {
                llt9KDT.setVisibility(View.GONE);
                llt1KDT.setVisibility(View.GONE);
                bt9.setVisibility(View.GONE);
                llt8KDT.setVisibility(View.GONE);
            }
        } else if (AppHelpers.isPackageName(this, "eu.zalnezo.gelangps"))
        {
            mL12KDTkopen.setVisibility(View.GONE);
            mL11KDTgratis.setVisibility(View.GONE);
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek"))
            {
                tbr13KDTx.setVisibility(View.GONE);
                tr8KDT.setVisibility(View.GONE);
                ltbl8KDT.setVisibility(View.GONE);
            } else
            {
                llt9KDT.setVisibility(View.GONE);
                llt1KDT.setVisibility(View.GONE);
                bt9.setVisibility(View.GONE);
            }
            mL12KDTcode.setVisibility(View.GONE);
            throw new NullPointerException();
        } else
        {
            if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek")))
                llt8KDT.setVisibility(View.GONE);
            else
                tr9KDTx.setVisibility(View.GONE);
        }

        // Classic layout only: each view's LayoutParams is cast to LinearLayout.LayoutParams, so
        // in act_krediet_n these views must sit directly inside LinearLayouts or the cast throws
        // ClassCastException. The objects are kept in fields and changed in place, which lets
        // applyWidths set their widths later.
        if (AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            llp1AK = (LinearLayout.LayoutParams) bt1.getLayoutParams();
            llp14AK = (LinearLayout.LayoutParams) bt18.getLayoutParams();
            llp15AK = (LinearLayout.LayoutParams) bt10.getLayoutParams();
            llp16AK = (LinearLayout.LayoutParams) bt17.getLayoutParams();
            llp17AK = (LinearLayout.LayoutParams) bt12.getLayoutParams();
            llp18AK = (LinearLayout.LayoutParams) bt19.getLayoutParams();
            llp19AK = (LinearLayout.LayoutParams) im1.getLayoutParams();
            llp20AK = (LinearLayout.LayoutParams) im6.getLayoutParams();
            llp21AK = (LinearLayout.LayoutParams) im7.getLayoutParams();
            llp22AK = (LinearLayout.LayoutParams) im8.getLayoutParams();
            llp23AK = (LinearLayout.LayoutParams) im9.getLayoutParams();
            llp24AK = (LinearLayout.LayoutParams) im11.getLayoutParams();
            llp25AK = (LinearLayout.LayoutParams) im12.getLayoutParams();
            llp26AK = (LinearLayout.LayoutParams) spCbxProductItems.getLayoutParams();
            llp4AK = (LinearLayout.LayoutParams) imId.getLayoutParams();
            llp12AK = (LinearLayout.LayoutParams) imOffline.getLayoutParams();

            llp13AK = (LinearLayout.LayoutParams) spCbxOfflineItems.getLayoutParams();
            llp9AK = (LinearLayout.LayoutParams) bt9.getLayoutParams();
            llp11AK = (LinearLayout.LayoutParams) btKDTverwijder.getLayoutParams();

            // Row heights come from the shared row height, rounded to whole pixels; only the
            // product spinner gets 4 more than the rest.
            llp4AK.height = (int) Math.round(Zalnezo_HST.rowHeight);

            llp12AK.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Every label in the classic layout gets the same shared size; setTextSize with a
            // single argument takes scaled pixels.
            mL12KDTcode.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            mL11KDTgratis.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            mL12KDTkopen.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            mL12KDTportemonnee.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            mCT.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            mId.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            mLD.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            mL1KDTTitel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            mL10KDTverklaring.setTextSize(Math.round(Zalnezo_HST.labelTextSize));

            llp11AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp16AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp14AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp17AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp18AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp15AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp9AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp1AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp26AK.height = (int) Math.round(Zalnezo_HST.rowHeight) + 4;
            llp24AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp22AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp25AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp21AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp19AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp20AK.height = (int) Math.round(Zalnezo_HST.rowHeight);
            llp23AK.height = (int) Math.round(Zalnezo_HST.rowHeight);

            // Widths are percentages of the shared screen width; onConfigurationChanged recomputes
            // them through the same method.
            applyWidths();

        } else
        {
            // The non-classic layout only gets its background here; positions and sizes come from
            // relayout at the end of onCreate.
            ScreenLayoutHelper.applyBackground(rllt11KDTa, sl_cs);
        }

        // Each button gets its own listener object, constructed with this activity and a number.
        bt1.setOnClickListener(new SettingsClickListener(this, 5));

        btKDTverwijder.setOnClickListener(new ClickDispatcher(this, 4));

        bt9.setOnClickListener(new MultiClickListener(this, 6));

        bt10.setOnClickListener(new ClickHandler4(this, 7));

        bt18.setOnClickListener(new ActivityButtonListener2(this, 6));

        bt17.setOnClickListener(new BackClickListener(this, 6));

        bt12.setOnClickListener(new ClickHandler5(this, 6));

        bt19.setOnClickListener(new AddressClickListener(this, 5));

        bt20.setOnClickListener(new ClickHandler(this, 5));

        // Runs the placement pass once, after every visibility decision above; in the classic
        // layout it only resets bAHeerAKm.
        relayout();
    }

    /**
     * Positions the non-classic rows top to bottom by threading mH through ScreenLayoutHelper
     * calls, so call order is on-screen order and moving a call moves its row. In the classic
     * layout it only clears bAHeerAKm, because fixed heights and applyWidths size that layout.
     */
    public void relayout()
    {
        if (!(AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek")))
        {
            display = getWindowManager().getDefaultDisplay();
            contentWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, sl_cs);
            layoutHeight = ScreenLayoutHelper.getCenteredX(display, contentWidth);
            // The begin height setting must be a whole number; otherwise parseInt throws
            // NumberFormatException and the pass stops.
            mH = Integer.parseInt(ScreenLayoutHelper.getSetting(sl_cs, "beginhoogte"));
            // The title is placed at the starting offset but its return value is not kept, so the
            // OK button is laid out from that same starting mH.
            ScreenLayoutHelper.layoutTitleView(mL1KDTTitel, Boolean.FALSE, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutPrimaryIconButton(bt1, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutWrappedText(mL12KDTportemonnee, false, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutWrappedText(mL10KDTverklaring, true, contentWidth, mH, sl_cs);
            // The id row holds the delete-account button beside the e-mail label; every row call
            // below takes the same three 1 arguments and true.
            mH = ScreenLayoutHelper.layoutTextButtonRow(llt2KDT, imId, mId, btKDTverwijder, contentWidth,
                    mH, sl_cs, 1, 1, 1,
                    true);
            mH = ScreenLayoutHelper.layoutLabelRow(llt9KDT, im1, mCT, contentWidth, mH, sl_cs,
                    1, 1, 1, true);
            mH = ScreenLayoutHelper.layoutLabelRow(llt3KDT, im6, mLD, contentWidth, mH, sl_cs,
                    1, 1, 1, true);
            mH = ScreenLayoutHelper.layoutAlignedSpinnerRow(Boolean.FALSE, llt1KDT, imOffline, spCbxOfflineItems,
                    contentWidth, mH, sl_cs, 1, 1, 1, true);
            mH = ScreenLayoutHelper.layoutWrappedText(mL12KDTkopen, false, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutAlignedSpinnerRow(Boolean.FALSE, llt4KDT, im7, spCbxProductItems,
                    contentWidth, mH, sl_cs, 1, 1, 1,
                    true);
            mH = ScreenLayoutHelper.layoutIndentedButton(bt10, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutIndentedButton(bt9, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutWrappedText(mL12KDTcode, false, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutButtonRow(llt6KDT, im8, bt18, contentWidth, mH, sl_cs,
                    1, 1, 1,
                    true);
            mH = ScreenLayoutHelper.layoutWrappedText(mL11KDTgratis, false, contentWidth, mH, sl_cs);
            mH = ScreenLayoutHelper.layoutButtonRow(llt10KDT, im11, bt17, contentWidth, mH, sl_cs,
                    1, 1, 1,
                    true);
            mH = ScreenLayoutHelper.layoutButtonRow(llt5KDT, im12, bt12, contentWidth, mH, sl_cs,
                    1, 1, 1,
                    true);
            mH = ScreenLayoutHelper.layoutButtonRow(llt7KDT, im9, bt19, contentWidth, mH, sl_cs,
                    1, 1, 1,
                    true);
            mH = ScreenLayoutHelper.layoutButtonRow(llt8KDT, im10, bt20, contentWidth, mH, sl_cs,
                    1, 1, 1,
                    true);
            // After the last row, mH is the total content height; layoutCenteredScroll places the
            // content inside the scroll view using it and layoutHeight.
            ScreenLayoutHelper.layoutCenteredScroll(rll2CntA, scl2CntA, contentWidth, mH, layoutHeight, display, sl_cs);

            // After a configuration change both adapters are replaced so their rows are inflated
            // again against the new width. Selected positions are read before and restored after,
            // because setting a new adapter resets a spinner's selection. The local variable holds
            // the product position first and the offline position second.
            if (bAHeerAKm)
            {
                int miCbxOfflineItems = spCbxProductItems.getSelectedItemPosition();
                spCbxProductItems.setAdapter(new ProductAdapter(this, R.layout.hlp_rij, mmId));
                spCbxProductItems.setSelection(miCbxOfflineItems);
                miCbxOfflineItems = spCbxOfflineItems.getSelectedItemPosition();
                spCbxOfflineItems.setAdapter(new YesNoAdapter(this, R.layout.hlp_rij, baYesNo));
                spCbxOfflineItems.setSelection(miCbxOfflineItems);
            }
        }

        // Cleared on every path, including the classic layout, so one configuration change causes
        // at most one adapter rebuild.
        bAHeerAKm = Boolean.FALSE;
    }

    /**
     * Builds the product spinner list from up to six shared product ids, reordered as indices 0,
     * 2, 4, 1, 3, 5; ids past the sixth are ignored. Any exception, such as a null id array, is
     * reported with the last step marker reached, so b points at the first length check.
     */
    public void loadProductItems()
    {
        // step marker reported when an error occurs
        String step = "a";
        try
        {
            StringBuilder oSb = new StringBuilder();
            step = "b";
            if (Zalnezo_HST.productIds.length >= 1)
            {
                oSb.append(Zalnezo_HST.productIds[0]);
                oSb.append("|");
            }
            step = "c";
            if (Zalnezo_HST.productIds.length >= 3)
            {
                oSb.append(Zalnezo_HST.productIds[2]);
                oSb.append("|");
            }
            step = "d";
            if (Zalnezo_HST.productIds.length >= 5)
            {
                oSb.append(Zalnezo_HST.productIds[4]);
                oSb.append("|");
            }
            step = "e";
            if (Zalnezo_HST.productIds.length >= 2)
            {
                oSb.append(Zalnezo_HST.productIds[1]);
                oSb.append("|");
            }
            step = "f";
            if (Zalnezo_HST.productIds.length >= 4)
            {
                oSb.append(Zalnezo_HST.productIds[3]);
                oSb.append("|");
            }
            step = "g";
            if (Zalnezo_HST.productIds.length >= 6)
            {
                oSb.append(Zalnezo_HST.productIds[5]);
                oSb.append("|");
            }
            // Every appended id is followed by a pipe, so the last character is cut off: ids {A,
            // B, C, D} give A|C|B|D|, then A|C|B|D. With no ids, vs_mp becomes empty and mmId
            // holds a single empty entry, giving one row whose text stays as the layout sets it.
            step = "h";
            if (oSb.toString().length() < 1)
                vs_mp = "";
            else
                vs_mp = oSb.toString().substring(0, oSb.toString().length() - 1);
            step = "i";
            mmId = vs_mp.split("\\|");
            ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, sl_cs);
            Integer.parseInt(ScreenLayoutHelper.getSetting(sl_cs, "knophoogte"));

            // mmId and the adapter are replaced together, so the adapter's item count and the
            // array its rows read from stay in step.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek"))
                spCbxProductItems.setAdapter(new CompactProductAdapter(this, R.layout.hlp_rij, mmId));
            else
                spCbxProductItems.setAdapter(new ProductAdapter(this, R.layout.hlp_rij, mmId));
        } catch (Exception e)
        {
            // The report is filed under this fixed source label with the step marker; the
            // extra-text field stays empty here.
            reportError(e.getStackTrace(), "ACT_krediet-BillingClientStateListener1", step, "");
        }
    }

    /**
     * Draws product rows for both the closed spinner and its drop-down by inflating a fresh
     * hlp_rij row each time; the recycled view is ignored. Text comes from the outer mmId by
     * position, not from the items passed in, so the adapter must be built with that same array.
     */
    public class ProductAdapter extends ArrayAdapter<String>
    {
        public ProductAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(pos, prnt);
        }

        /**
         * An empty label leaves the inflated text as the layout defines it. The display width is
         * read again for every row, so rows drawn after a rotation use the new width before
         * layoutSeparatorRow sizes the row, its separator line and its text.
         */
        public View createViewFromResource(int pos, ViewGroup prnt)
        {
            View view;
            TextView text;
            RelativeLayout llryReg;
            View mViewLanguageSeparator;
            Display display; /* android.view.Display */
            int miWidth, menuHeight;

            view = getLayoutInflater().inflate(R.layout.hlp_rij, prnt, false);
            text = (TextView) view.findViewById(R.id.RIJ_HLP_rij);

            llryReg = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
            mViewLanguageSeparator = (View) view.findViewById(R.id.RIJ_HLP_lijn);

            if (mmId[pos].length() < 1)
            {
            } else
            {
                text.setText(mmId[pos]);
            }
            text.setSingleLine(true);
            display = getWindowManager().getDefaultDisplay();
            miWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, sl_cs);
            menuHeight = n_2.a(sl_cs, "knophoogte", 10, 12, miWidth);
            ScreenLayoutHelper.layoutSeparatorRow(llryReg, mViewLanguageSeparator, text, menuHeight, sl_cs);

            return view;
        }
    }

    /**
     * Classic-layout variant of ProductAdapter: inflates hlp_rij_n with no extra sizing and reads
     * mmId by position under the same rule.
     */
    public class CompactProductAdapter extends ArrayAdapter<String>
    {
        public CompactProductAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(pos, prnt);
        }

        public View createViewFromResource(int pos, ViewGroup prnt)
        {
            View view;
            TextView text;

            view = getLayoutInflater().inflate(R.layout.hlp_rij_n, prnt, false);
            text = (TextView) view.findViewById(R.id.RIJ_HLP_rij);

            if (mmId[pos].length() < 1)
            {
            } else
            {
                text.setText(mmId[pos]);
            }
            text.setSingleLine(true);

            return view;
        }
    }

    /**
     * Classic-layout yes/no rows, inflated from hlp_rij2_n and read from baYesNo by position;
     * unlike the other adapters, it does not force a single line.
     */
    public class CompactYesNoAdapter extends ArrayAdapter<String>
    {
        public CompactYesNoAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(pos, prnt);
        }

        public View createViewFromResource(int pos, ViewGroup prnt)
        {
            View view;
            TextView text;

            view = getLayoutInflater().inflate(R.layout.hlp_rij2_n, prnt, false);
            text = (TextView) view.findViewById(R.id.RIJ_HLP_rij);

            if (baYesNo[pos].length() < 1)
            {
            } else
            {
                text.setText(baYesNo[pos]);
            }
            return view;
        }

    }

    /**
     * Yes/no rows for the non-classic layout, inflated from hlp_rij2 and sized like ProductAdapter
     * rows; labels come from the outer baYesNo array by position.
     */
    public class YesNoAdapter extends ArrayAdapter<String>
    {
        public YesNoAdapter(Context context, int textViewResourceId, String[] objects)
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(position, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt)
        {
            return createViewFromResource(pos, prnt);
        }

        public View createViewFromResource(int pos, ViewGroup prnt)
        {
            View view;
            TextView text;
            RelativeLayout llryReg;
            View mViewLanguageSeparator;
            Display display; /* android.view.Display */
            int miWidth, menuHeight;

            view = getLayoutInflater().inflate(R.layout.hlp_rij2, prnt, false);
            text = (TextView) view.findViewById(R.id.RIJ_HLP_rij);

            llryReg = (RelativeLayout) view.findViewById(R.id.RIJ_HLP_alles);
            mViewLanguageSeparator = (View) view.findViewById(R.id.RIJ_HLP_lijn);

            if (baYesNo[pos].length() < 1)
            {
            } else
            {
                text.setText(baYesNo[pos]);
            }
            display = getWindowManager().getDefaultDisplay();
            miWidth = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, sl_cs);
            menuHeight = n_2.a(sl_cs, "knophoogte", 10, 12, miWidth);
            ScreenLayoutHelper.layoutSeparatorRow(llryReg, mViewLanguageSeparator, text, menuHeight, sl_cs);

            return view;
        }
    }

    /**
     * Returning true displays the inflated menu; onPrepareOptionsMenu below leaves it unchanged
     * each time it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_peil_aanpassen, menu);
        return true;
    }

    /**
     * Sends a credit request and shows the new total. The reply is expected as status|total, where
     * status 0 means success: for example, <html><body>0|25</body></html> is stripped to 0|25 and
     * the total label shows 25. Any other status, including an empty reply after a failed request,
     * is reported through reportError.
     */
    public class CreditInt extends AsyncTask<String, Void, Void>
    {
        public String

                mResultValue = "",
                m_Text1 = "";

        public CreditInt()
        {
        }

        @Override
        public Void doInBackground(String... hael)
        {
            URL url2;
            HttpURLConnection urlConnection;
            InputStream in;
            BufferedReader webRdr;
            String Url = "";

            // Only the first argument is used as the URL. Lines are joined without separators, and
            // network errors are swallowed, leaving mResultValue empty or partly filled;
            // onPostExecute then handles that text like any other reply.
            Url = hael[0];
            try
            {
                url2 = new URL(Url);

                urlConnection = (HttpURLConnection) url2.openConnection();
                in = urlConnection.getInputStream();
                webRdr = new BufferedReader(new InputStreamReader(in));
                String read;

                while ((read = webRdr.readLine()) != null)
                {
                    mResultValue = mResultValue + read;
                }
                webRdr.close();
            } catch (Exception e)
            {
            }
            // m_Text1 keeps the untouched reply, because onPostExecute rewrites mResultValue
            // before the raw text is needed for the error report.
            m_Text1 = mResultValue;
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            String[] myArrPrems;

            mResultValue = mResultValue.replace("<!DOCTYPE html>", "");
            mResultValue = mResultValue.replace("<html>", "");
            mResultValue = mResultValue.replace("</html>", "");
            mResultValue = mResultValue.replace("<head>", "");
            mResultValue = mResultValue.replace("</head>", "");
            mResultValue = mResultValue.replace("<body>", "");
            mResultValue = mResultValue.replace("</body>", "");

            myArrPrems = mResultValue.split("\\|");

            // A success reply must carry a second field; status 0 with nothing after it makes
            // myArrPrems[1] throw ArrayIndexOutOfBoundsException.
            if (myArrPrems[0].equals("0"))
            {
                mCT.setText(myArrPrems[1]);
            } else
            {
                try
                {
                    // forces an exception to obtain a stack trace for the report
                    Double.parseDouble("ding");
                } catch (Exception e)
                {
                    // The report carries the raw reply followed by a pipe as its extra-text field
                    // and leaves the step marker empty.
                    reportError(e.getStackTrace(), "ACT_krediet-CLS_krediet_aanpassen", "",
                            m_Text1 + "|");
                }
            }
        }
    }

    /**
     * Sends the coupon request built in onActivityResult for request code 4 and shows the outcome
     * on the credit, licence date and explanation labels.
     */
    public class CouponUpdateInt extends AsyncTask<String, Void, Void>
    {
        public String

                mResultValue = "";

        @Override
        public Void doInBackground(String... hael)
        {

            URL url2;
            HttpURLConnection urlConnection;
            InputStream in;
            BufferedReader webRdr;
            String Url = "";

            Url = hael[0];
            try
            {
                url2 = new URL(Url);

                urlConnection = (HttpURLConnection) url2.openConnection();
                in = urlConnection.getInputStream();
                webRdr = new BufferedReader(new InputStreamReader(in));
                String read;

                while ((read = webRdr.readLine()) != null)
                {
                    mResultValue = mResultValue + read;
                }
                webRdr.close();
            } catch (Exception e)
            {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            String

                    m_Text2 = "";

            String[] myArr;

            // The HTML wrapper tags are removed one by one so only the pipe-separated fields
            // remain; mResultValue keeps the raw reply.
            m_Text2 = mResultValue.replace("<!DOCTYPE html>", "");
            m_Text2 = m_Text2.replace("<html>", "");
            m_Text2 = m_Text2.replace("</html>", "");
            m_Text2 = m_Text2.replace("<head>", "");
            m_Text2 = m_Text2.replace("</head>", "");
            m_Text2 = m_Text2.replace("<body>", "");
            m_Text2 = m_Text2.replace("</body>", "");


            myArr = m_Text2.split("\\|");

            // The status text is first mapped to a case number: 0, 1, 2 and 3 keep their value, 6
            // becomes 4, and anything else, including an empty reply, gives -1.
            int k = -1;
            switch (myArr[0])
            {
                case "0":
                {
                    k = 0;
                }
                break;

                case "1":
                    k = 1;
                    break;

                case "2":
                    k = 2;
                    break;

                case "3":
                    k = 3;
                    break;

                case "6":
                    k = 4;
                    break;

                default:
                    break;
            }
            switch (k)
            {
                // Success needs at least three fields for the credit and the licence date, and
                // five when the package check passes, because field 4 is then stored in the shared
                // couponInfo.
                case 0:
                {
                    mCT.setText(myArr[1]);
                    mLD.setText(myArr[2]);
                    if (AppHelpers.isPackageName(ACT_krediet.this, "eu.zalnezo.nestleon2go"))
                        Zalnezo_HST.couponInfo = myArr[4];
                }
                break;

                // Statuses 1, 2 and 6 show a message and return early so the explanation stays
                // visible. Status 3 changes no labels and only hides the explanation, and -1
                // returns with the screen unchanged.
                case 1:
                    mL10KDTverklaring.setText(
                            getResources().getString(R.string.STR_deze_coupon_is_al_gebruikt));
                    mL10KDTverklaring.setVisibility(View.VISIBLE);
                    return;

                case 2:
                    mL10KDTverklaring.setText(
                            getResources().getString(R.string.STR_het_couponnummer_bestaat_niet));
                    mL10KDTverklaring.setVisibility(View.VISIBLE);
                    return;

                case 3:
                    break;

                case 4:
                    mL10KDTverklaring.setText(
                            getResources().getString(
                                    R.string.STR_op_dit_apparaat_zit_geen_vaste_licentie_dus_u_kunt_niet_updaten));
                    mL10KDTverklaring.setVisibility(View.VISIBLE);
                    return;

                default:
                    return;
            }
            mL10KDTverklaring.setVisibility(View.GONE);
        }
    }

    /**
     * Fires a GET request and ignores the reply; asking for the input stream is what makes the
     * connection send the request. Failures are only printed, and onPostExecute does nothing.
     */
    public class UrlPingUit extends AsyncTask<String, Void, Void>
    {
        @Override
        public Void doInBackground(String... hael)
        {
            URL url2;
            HttpURLConnection urlConnection;
            String Url = "";

            Url = hael[0];
            try
            {
                url2 = new URL(Url);
                urlConnection = (HttpURLConnection) url2.openConnection();
                InputStream in = urlConnection.getInputStream();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
        }
    }

    /**
     * Sends a stack trace to the error collector without waiting for an answer. Each frame is
     * followed by a tilde, so frames A and B give A~B~. sf names the source, lc the step marker
     * and fv extra text; any exception while building or sending the report is swallowed.
     */
    public void reportError(StackTraceElement[] fe, String sf, String lc, String fv)
    {
        try
        {
            StringBuilder oSb = new StringBuilder();
            for (int i = 0; i < fe.length; i++)
            {
                oSb.append(fe[i].toString());
                oSb.append("~");
            }
            PackageManager pManager = getApplicationContext().getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(getPackageName(), 0);
            String vrs = pInfo.versionName;
            // The installed version name goes into the vs parameter so reports can be grouped by
            // release.
            String libVersion = vrs;

            UrlPingUit oUr = new UrlPingUit();
            oUr.execute(Zalnezo_HST.cFNTwebadreslic() +
                    "error/collect.php?sf=" +
                    getResources().getString(R.string.STR_alias) +
                    "&vs=" + libVersion +
                    "&fm=" + oSb.toString() +
                    "&fc=" + sf +
                    "&lc=" + lc +
                    "&ip=" + fv);
        } catch (Exception e)
        {
        }
    }

    /**
     * Handles three request codes: 4 redeems a coupon, 15 deletes the account and 32 adds credit
     * after a long enough result. Each acts only on RESULT_OK and then needs a non-null data
     * Intent carrying the expected extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != 4)
        {
        } else
        {
            if (resultCode == RESULT_OK)
            {
                String vs_ww = data.getStringExtra("waarde");

                // The e-mail is lowercased and stored back in vs_lr before encoding, so later
                // requests from this activity also use the lowercased form.
                vs_lr = vs_lr.toLowerCase();
                // Username and password each pass through MiscUtil.encodeBinaryText with a fixed
                // label, and the returned text goes into the ec and wc query parameters.
                String encryptedUsername = MiscUtil.encodeBinaryText(
                        getApplicationContext(), vs_lr, "na coupon 1");
                String encryptedPassword = MiscUtil.encodeBinaryText(
                        getApplicationContext(), vsWachtwoord, "na coupon 2");

                String vsVersionName = "";
                try
                {
                    vsVersionName = getApplicationContext().getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e)
                {
                    throw new RuntimeException(e);
                }
                // The device's ANDROID_ID goes into the hw parameter, next to the app version in
                // vs and the entered coupon text in cp.
                String vsAndroidId = Settings.Secure.getString(
                        getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                StringBuilder oSb = new StringBuilder();
                oSb.append(Zalnezo_HST.cFNTwebadreslic());
                oSb.append("nls/cc.php?ec=");
                oSb.append(encryptedUsername);
                oSb.append("&wc=");
                oSb.append(encryptedPassword);
                oSb.append("&sf=");
                oSb.append(getResources().getString(R.string.STR_softwareafkorting));
                oSb.append("&cp=");
                oSb.append(vs_ww);
                oSb.append("&vs=");
                oSb.append(vsVersionName);
                oSb.append("&hw=");
                oSb.append(vsAndroidId);
                String vsUrl = oSb.toString();

                // The reply is handled later, on the main thread, by
                // CouponUpdateInt.onPostExecute.
                CouponUpdateInt cui = new CouponUpdateInt();
                cui.execute(vsUrl);
            }
        }
        // The codes are tested with separate if statements rather than else-if; a code matches at
        // most one test, so only one block runs per result.
        if (requestCode != 15)
        {
        } else
        {
            if (resultCode == RESULT_OK)
            {
                // For code 15 the returned waarde is sent as the password in wc instead of the
                // stored vsWachtwoord; DeleteAccountInt reads the reply.
                String vs_MM = data.getStringExtra("waarde");

                vs_lr = vs_lr.toLowerCase();
                String encryptedUsername = MiscUtil.encodeBinaryText(
                        getApplicationContext(), vs_lr, "na coupon 1");
                String encryptedPassword = MiscUtil.encodeBinaryText(
                        getApplicationContext(), vs_MM, "na coupon 2");

                StringBuilder oSb = new StringBuilder();
                oSb.append(Zalnezo_HST.cFNTwebadreslic());
                oSb.append("nls/da.php?ec=");
                oSb.append(encryptedUsername);
                oSb.append("&wc=");
                oSb.append(encryptedPassword);
                oSb.append("&sf=");
                oSb.append(getResources().getString(R.string.STR_softwareafkorting));
                String vsUrl = oSb.toString();

                DeleteAccountInt dai = new DeleteAccountInt();
                dai.execute(vsUrl);
            }
        }
        if (requestCode != 32)
        {
        } else
        {
            if (resultCode == RESULT_OK)
            {
                String vs_MM = data.getStringExtra("seconden");

                // Credit is requested only when the returned seconds exceed 44, so 45 triggers the
                // request and 44 does not; a missing or non-numeric value makes parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(vs_MM) > 44)
                {
                    vs_lr = vs_lr.toLowerCase();
                    String encryptedUsername = MiscUtil.encodeBinaryText(
                            getApplicationContext(), vs_lr, "requestcode 32 1");
                    String encryptedPassword = MiscUtil.encodeBinaryText(
                            getApplicationContext(), vsWachtwoord, "requestcode 32 2");
                    String vsAndroidId = Settings.Secure.getString(
                            getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                    StringBuilder oSb = new StringBuilder();
                    oSb.append(Zalnezo_HST.cFNTwebadreslic());
                    oSb.append("nls/ac3.php?ec=");
                    oSb.append(encryptedUsername);
                    oSb.append("&wc=");
                    oSb.append(encryptedPassword);
                    oSb.append("&sf=");
                    oSb.append(getResources().getString(R.string.STR_softwareafkorting));
                    // wd, kp and fc are fixed values sent with every request of this kind,
                    // together with the device id in hw.
                    oSb.append("&wd=100&hw=");
                    oSb.append(vsAndroidId);
                    oSb.append("&kp=ja&fc=a0137");
                    String vsUrl = oSb.toString();

                    CreditInt ci = new CreditInt();
                    ci.execute(vsUrl);
                }
            }
        }
    }

    /**
     * Sends the delete-account request and, unless the server rejects the password, clears the
     * account labels and hides the account controls.
     */
    public class DeleteAccountInt extends AsyncTask<String, Void, Void>
    {
        public String

                mResultValue = "";

        @Override
        public Void doInBackground(String... hael)
        {
            URL url2;
            HttpURLConnection urlConnection;
            InputStream in;
            BufferedReader webRdr;
            String Url = "";

            Url = hael[0];
            try
            {
                url2 = new URL(Url);

                urlConnection = (HttpURLConnection) url2.openConnection();
                in = urlConnection.getInputStream();
                webRdr = new BufferedReader(new InputStreamReader(in));
                String read;

                while ((read = webRdr.readLine()) != null)
                {
                    mResultValue = mResultValue + read;
                }
                webRdr.close();
            } catch (Exception e)
            {
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            String

                    m_Text2 = "";

            String[] myArr;

            m_Text2 = mResultValue.replace("<!DOCTYPE html>", "");
            m_Text2 = m_Text2.replace("<html>", "");
            m_Text2 = m_Text2.replace("</html>", "");
            m_Text2 = m_Text2.replace("<head>", "");
            m_Text2 = m_Text2.replace("</head>", "");
            m_Text2 = m_Text2.replace("<body>", "");
            m_Text2 = m_Text2.replace("</body>", "");


            myArr = m_Text2.split("\\|");

            // Status 1a means the password was rejected: the message is shown, and relayout runs
            // so the newly visible line gets a place in the stack.
            if (myArr[0].equals("1a"))
            {
                mL10KDTverklaring.setText(
                        getResources().getString(
                                R.string.STR_het_wachtwoord_is_incorrect_Uw_account_kon_niet_verwijderd_worden));
                mL10KDTverklaring.setVisibility(View.VISIBLE);
                relayout();
                return;
            }
            // Every reply other than 1a is handled as a deletion: the e-mail field, id and credit
            // labels are cleared, and the licence date label is set to the first sentinel, the
            // value that makes onCreate hide the offline row.
            vs_lr = "";
            mId.setText("");
            mCT.setText("");
            mLD.setText("0000-00-00");
            if (AppHelpers.isPackageName(ACT_krediet.this, "eu.zalnezo.nestleon2go") &&
                    Zalnezo_HST.layoutStyle.equals("klassiek"))
                throw new NullPointerException();

            // The code row, delete button and both headings are hidden, and relayout repositions
            // the remaining rows.
            llt6KDT.setVisibility(View.GONE);
            btKDTverwijder.setVisibility(View.GONE);
            mL12KDTcode.setVisibility(View.GONE);
            mL12KDTkopen.setVisibility(View.GONE);

            relayout();
        }
    }

    /**
     * Reads a status|credit reply. On status 0 it shows the total, hides the ads control of the
     * active layout and sets vs_ad to nee; any other reply leaves the screen unchanged.
     */
    public class CreditUpdateInt extends AsyncTask<String, Void, Void>
    {
        public String

                mResultValue = "";

        @Override
        public Void doInBackground(String... hael)
        {
            URL url2;
            HttpURLConnection urlConnection;
            InputStream in;
            BufferedReader webRdr;
            String Url = "";

            Url = hael[0];
            try
            {
                url2 = new URL(Url);

                urlConnection = (HttpURLConnection) url2.openConnection();
                in = urlConnection.getInputStream();
                webRdr = new BufferedReader(new InputStreamReader(in));
                String read;

                while ((read = webRdr.readLine()) != null)
                {
                    mResultValue = mResultValue + read;
                }
                webRdr.close();
            } catch (Exception e)
            {
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            String[] myArrPrems;

            mResultValue = mResultValue.replace("<!DOCTYPE html>", "");
            mResultValue = mResultValue.replace("<html>", "");
            mResultValue = mResultValue.replace("</html>", "");
            mResultValue = mResultValue.replace("<head>", "");
            mResultValue = mResultValue.replace("</head>", "");
            mResultValue = mResultValue.replace("<body>", "");
            mResultValue = mResultValue.replace("</body>", "");


            myArrPrems = mResultValue.split("\\|");

            if (myArrPrems[0].equals("0"))
            {
                mCT.setText(myArrPrems[1]);
                if (AppHelpers.isPackageName(ACT_krediet.this, "eu.zalnezo.nestleon2go") &&
                        Zalnezo_HST.layoutStyle.equals("klassiek"))
                    ltbl8KDT.setVisibility(View.GONE);
                else
                    bt9.setVisibility(View.GONE);
                // With vs_ad at nee, the rule in onCreate would keep the ads control hidden on the
                // next build of this screen.
                vs_ad = "nee";
            }
        }
    }

    /**
     * Sets classic-layout widths as percentages of the shared screen width: title 65, OK button
     * 30, action buttons, value labels and spinners 70, icons 25, and the delete button 20. For a
     * width of 1000 that gives 650, 300, 700, 250 and 200. It needs the params fields set in
     * onCreate, so it must run only in the classic layout, after them.
     */
    public void applyWidths()
    {
        mL1KDTTitel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        llp1AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        llp14AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        llp15AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        llp16AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        llp17AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        llp18AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        llp19AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp20AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp21AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp22AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp23AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp24AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp25AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        mCT.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        mLD.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        llp26AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        llp4AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp12AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        llp13AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        llp11AK.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
    }

    /**
     * Returning true lets the menu show each time without changes.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return true;
    }

    /**
     * Runs only for changes the activity declares it handles itself; other changes recreate the
     * activity through onCreate. In the classic layout the shared sizes are updated from the new
     * configuration and widths recomputed; in the other layout the flag makes relayout rebuild the
     * spinner adapters.
     */
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        if (AppHelpers.isPackageName(this, "eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            Zalnezo_HST.applyConfiguration(config);
            applyWidths();
        }
        bAHeerAKm = Boolean.TRUE;
        relayout();
    }

    /**
     * super is not called, so back does not close this activity; it only asks the input method to
     * toggle with HIDE_IMPLICIT_ONLY, and the null check covers a missing input method service.
     */
    @Override
    public void onBackPressed()
    {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
