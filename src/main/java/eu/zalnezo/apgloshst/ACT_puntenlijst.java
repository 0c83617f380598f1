package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.h_2;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityButtonListener;
import app.listeners.ScreenLayoutHelper;
import app.listeners.SettingsClickListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * puntenlijst is een activity met een lijst van alle ingelezen punten
 */

public class ACT_puntenlijst extends androidx.appcompat.app.AppCompatActivity
{
    public static final int zeroValue = 0;

    // stringbuilder om de bufferuitvoer naar op te bouwen
    public StringBuilder resultBuilder;
    public String resultText;
    // index voor het doorlopen van de punten
    public int index;
    // De informatie uit de puntentabel
    public String[] rowArray;
    public String[] rowFields;
    public List<String> rowList;
    public List<Integer> pointNumbers;
    public List<String> pointNumberStrings;
    public String points;
    public String layers;
    public String layoutInfo;
    // Tijdelijke indicatie dat de configuratie is gewijzigd
    public Boolean configChanged = Boolean.FALSE;
    // het intent dat de aanroep van deze activity heeft geïnitialiseerd
    public Intent startIntent;
    // manier waarop met punten wordt gewerkt
    public String gisMethod;
    // intent om een activity met dialoog op te starten
    public Intent launchIntent;

    // Gegevens waarmee scherm wordt opgebouwd: view's en objecten
    public RelativeLayout mainLayout;
    public RelativeLayout headerBarLayout;
    public RelativeLayout contentLayout;
    public RelativeLayout rowLayout;
    public TextView titleView;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public ScrollView scrollView;
    public ListView pointListView;
    public ImageView xImage;
    public ImageView numberImage;
    public ImageView yImage;
    public ImageView zImage;
    public ImageView codeImage;
    public ImageView layerNameImage;
    public TableLayout rowTable;
    public TextView pointNumberView;
    public TextView xView;
    public TextView yView;
    public TextView zView;
    public TextView codeView;
    public TextView layerNameView;
    public LinearLayout.LayoutParams cancelParams;
    public LinearLayout.LayoutParams okParams;
    public LinearLayout.LayoutParams xParams;
    public LinearLayout.LayoutParams numberParams;
    public LinearLayout.LayoutParams yParams;
    public LinearLayout.LayoutParams zParams;
    public LinearLayout.LayoutParams codeParams;
    public LinearLayout.LayoutParams layerNameParams;

    // Menu voor het PuntenLijstMenu
    public MenuItem heightMenuItem; // Het HoogtenMenuItem

    /*
     * Een tik op de code van een punt opent de activity om de code van dat punt
     * te wijzigen
     */
    public final View.OnClickListener codeClickListener = new View.OnClickListener() {
        // Shared by every row. The row is found from the tapped view's list position, not from
        // data stored on the view, so rowList must follow the adapter order.
        public void onClick(View view) {
            // De positie van de tik bepalen
            int positie = pointListView.getPositionForView(view);
            // Lees het punt uit de rij met die positie
            String[] rijBestanden = rowList.get(positie).split("\\|");
            String puntNummer = rijBestanden[0];
            // Field 4 is the code. The result comes back in onActivityResult under request code 1.
            String code = rijBestanden[4];
            // Geef het puntnummer en de actuele code als parameter aan het intent
            //   en open de activity voor code ingeven of selecteren
            launchIntent = new Intent(getApplicationContext(), ACT_code_toevoegen.class);
            launchIntent.putExtra("puntnummer", puntNummer);
            launchIntent.putExtra("codewaarde", code);
            launchIntent.putExtra("type", "code");
            launchIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(launchIntent,1);
        }
    };

    public final View.OnClickListener layerClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Wanneer er op een laagnaam wordt getikt dan de laagnaam wijzigen
            //   De positie van de tik bepalen
            int positie = pointListView.getPositionForView(view);
            // Lees het punt uit de rij met die positie
            String[] rijBestanden = rowList.get(positie).split("\\|");
            String puntNummer = rijBestanden[0];
            // Field 5 is the layer name, although the local is named code. The full layer list is
            // passed along, and the result comes back under request code 3.
            String code = rijBestanden[5];
            // Geef het puntnummer, de actuele laagnaam en de lagen als parameter aan het intent
            //   en open de activity voor laagnaam ingeven of selecteren
            launchIntent = new Intent(getApplicationContext(), ACT_code_toevoegen.class);
            launchIntent.putExtra("puntnummer", puntNummer);
            launchIntent.putExtra("laagnaam", code);
            launchIntent.putExtra("lagen",layers);
            launchIntent.putExtra("type", "laag");
            launchIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(launchIntent,3);
        }
    };

    /*
     * Een tik op de hoogte van een punt opent de activity om de hoogte van dat punt
     * te wijzigen
     */
    public final View.OnClickListener heightClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Wanneer er op een bestaande hoogte wordt getikt dan de hoogte wijzigen
            //   De positie van de tik bepalen
            int positie = pointListView.getPositionForView(view);
            // Lees het punt uit de rij met die positie
            String[] rijBestanden = rowList.get(positie).split("\\|");
            String puntNummer = rijBestanden[0];
            // Field 3 is the height. The point number travels only inside the "gevraagd" text, and
            // onActivityResult reads it back from there.
            String hoogte = rijBestanden[3];
            // Geef het puntnummer en de actuele hoogte als parameter aan het intent
            //   en open de activity om de hoogte in te voeren
            launchIntent = new Intent(getApplicationContext(), ACT_waarde_wijzigen.class);
            launchIntent.putExtra("gevraagd", getResources().getString(R.string.STR_hoogte) + ": " + puntNummer);
            launchIntent.putExtra("waarde", hoogte);
            // Passing "0" and "uit" runs the value activity without its walk-through.
            launchIntent.putExtra("verklaringsnummer", "0");
            launchIntent.putExtra("walk_through_nummer", "0");
            launchIntent.putExtra("walk_through", "uit");
            launchIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(launchIntent,2);
        }
    };

    /**
     * Procedure wordt aangeroepen wanneer de resultaten van de opgestarte activity
     * worden ontvangen. Is het resultaat goed dan wordt aan de hand van dit resultaat
     * een nieuwe puntentabel samengesteld.
     *
     * @param verzoekCode   code van de opgestarte activity
     * @param resultaatCode resultaat van de opgestarte activity
     * @param opdracht      intent met de teruggegeven waarden
     */
    @Override
    public void onActivityResult(int verzoekCode, int resultaatCode, Intent opdracht)
    {
        super.onActivityResult(verzoekCode, resultaatCode, opdracht);
        /*
         * Resultaat van het wijzigen van de code van een punt
         */
        if (verzoekCode == 1 && resultaatCode == RESULT_OK)
        {
            // Als de response positief is dan de tabel aanpassen
            String nieuw = opdracht.getStringExtra("codewaarde");
            String pNummer = opdracht.getStringExtra("puntnummer");
            // Rebuild every row joined by "&" while keeping list order, so that a position in the
            // list still finds the same row in rowList. The edited row is written with "e" as its
            // seventh field, in place of whatever it held there. For example
            // "12|1.0|2.0|3.0|A|L|x" with new code B becomes "12|1.0|2.0|3.0|B|L|e".
            resultBuilder = new StringBuilder(ACT_puntenlijst.zeroValue);
            for (index = 0; index < rowList.size(); index++)
            {
                String[] rij = rowList.get(index).split("\\|");
                // With zeroValue at 0, the separator goes before every row except the first, so
                // "r1&r2&r3" never starts or ends with "&".
                if (index >= ACT_puntenlijst.zeroValue + 1) resultBuilder.append("&");
                // Point numbers are compared as text, so "12" and "012" count as different points.
                // Every row that has the number is rewritten.
                if (pNummer.equals(rij[0]))
                {
                    // Dit is de te wijzigen rij
                    //   Deze wordt verzorgd aan de hand van de gekozen wijziging
                    String rekenLijn = rij[0] + "|" + rij[1] + "|" + rij[2] + "|" + rij[3] + "|" + nieuw + "|" + rij[5] + "|e";
                    resultBuilder.append(rekenLijn);
                } else
                {
                    // Ongewijzigde rij overnemen
                    resultBuilder.append(rowList.get(index));
                }
            }
            resultText = resultBuilder.toString();
            // De lijst opnieuw vullen met de aangepaste punten
            rowArray = resultText.split("\\&");
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                rowList = h_2.e(pointListView, new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            else
                rowList = h_2.e(pointListView, new ModernRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            // rowList gets the rebuilt rows in rowArray order, which keeps positions and rows
            // lined up for the next tap.
            for (index = 0; index < rowArray.length; index++) rowList.add(rowArray[index]);
        }
        if (verzoekCode == 1 && resultaatCode == RESULT_CANCELED)
        {
            // Als de response negatief is dient er niets te worden gedaan
        }

        /*
         * Resultaat van het wijzigen van de hoogte van een punt
         */
        if (verzoekCode == 2 && resultaatCode == RESULT_OK)
        {
            // Als de response positief is dan de tabel aanpassen
            String vraag = opdracht.getStringExtra("gevraagd");
            // The height is stored with a dot as the decimal sign, so a comma typed in another
            // locale is turned into a dot before it goes into the row.
            String nieuw = opdracht.getStringExtra("waarde").replace(",", ".");
            // The point number comes back only inside the "gevraagd" text, which
            // heightClickListener built as label, ": " and number. For example "Hoogte: 12" splits
            // on ":" into "Hoogte" and " 12", and trim gives "12". This only works while the label
            // itself has no colon.
            String[] deelHoogte = vraag.split("\\:");
            String pNummer = deelHoogte[1].trim();
            resultBuilder = new StringBuilder(ACT_puntenlijst.zeroValue);
            for (index = 0; index < rowList.size(); index++)
            {
                String[] rij = rowList.get(index).split("\\|");
                if (index >= ACT_puntenlijst.zeroValue + 1) resultBuilder.append("&");
                if (pNummer.equals(rij[0]))
                {
                    // Dit is de te wijzigen rij
                    //   Deze wordt verzorgd aan de hand van de gekozen wijziging
                    String rekenLijn = rij[0] + "|" + rij[1] + "|" + rij[2] + "|" + nieuw + "|" + rij[4] + "|" + rij[5] + "|e";
                    resultBuilder.append(rekenLijn);
                } else
                {
                    // Ongewijzigde rij overnemen
                    resultBuilder.append(rowList.get(index));
                }
            }
            resultText = resultBuilder.toString();
            // De lijst opnieuw vullen met de aangepaste punten
            rowArray = resultText.split("\\&");
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                rowList = h_2.e(pointListView, new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            else
                rowList = h_2.e(pointListView, new ModernRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            for (index = 0; index < rowArray.length; index++) rowList.add(rowArray[index]);
        }
        if (verzoekCode == 2 && resultaatCode == RESULT_CANCELED)
        {
            // Als de response negatief is dient er niets te worden gedaan
        }
        /*
         * Resultaat van het wijzigen van de laagnaam van een punt
         * Dit wordt afgehandeld als een code
         */
        if (verzoekCode == 3 && resultaatCode == RESULT_OK)
        {
            // Als de response positief is dan de tabel aanpassen
            String nieuw = opdracht.getStringExtra("codewaarde");
            String pNummer = opdracht.getStringExtra("puntnummer");
            resultBuilder = new StringBuilder(ACT_puntenlijst.zeroValue);
            for (index = 0; index < rowList.size(); index++)
            {
                String[] rij = rowList.get(index).split("\\|");
                if (index >= ACT_puntenlijst.zeroValue + 1) resultBuilder.append("&");
                if (pNummer.equals(rij[0]))
                {
                    // Dit is de te wijzigen rij
                    //   Deze wordt verzorgd aan de hand van de gekozen wijziging
                    String rekenLijn = rij[0] + "|" + rij[1] + "|" + rij[2] + "|" + rij[3] + "|" + rij[4] + "|" + nieuw + "|e";
                    resultBuilder.append(rekenLijn);
                } else
                {
                    // Ongewijzigde rij overnemen
                    resultBuilder.append(rowList.get(index));
                }
            }
            resultText = resultBuilder.toString();
            // De lijst opnieuw vullen met de aangepaste punten
            rowArray = resultText.split("\\&");
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                rowList = h_2.e(pointListView, new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            else
                rowList = h_2.e(pointListView, new ModernRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            for (index = 0; index < rowArray.length; index++) rowList.add(rowArray[index]);
        }
        if (verzoekCode == 3 && resultaatCode == RESULT_CANCELED)
        {
            // Als de response negatief is dient er niets te worden gedaan
        }
        /*
         * Resultaat van het wijzigen van de hoogten van alle punten
         */
        if (verzoekCode == 4 && resultaatCode == RESULT_OK)
        {
            // Als de response positief is dan de tabel aanpassen
            String nieuw = opdracht.getStringExtra("waarde");
            resultBuilder = new StringBuilder(ACT_puntenlijst.zeroValue);
            for (index = 0; index < rowList.size(); index++)
            {
                String[] rij = rowList.get(index).split("\\|");
                if (index >= ACT_puntenlijst.zeroValue + 1) resultBuilder.append("&");
                // Het hoogteverschil bij de hoogte van elk punt optellen
                double hoogteVerschil = Double.parseDouble(nieuw);
                // Field 3 must parse with Double.parseDouble, so it needs a dot, not a comma.
                // Every row is marked "e", even when the difference is 0.
                double nieuweHoogte = Double.parseDouble(rij[3]) + hoogteVerschil;
                // String.valueOf on a double can give scientific form, such as "1.0E7" for ten
                // million, and can show extra digits such as "10.750000000000002". That text is
                // stored in the row exactly as produced.
                String rekenLijn = rij[0] + "|" + rij[1] + "|" + rij[2] + "|" + String.valueOf(nieuweHoogte) + "|" + rij[4] + "|" + rij[5] + "|e";
                resultBuilder.append(rekenLijn);
                }
            resultText = resultBuilder.toString();
            // De lijst opnieuw vullen met de aangepaste punten
            rowArray = resultText.split("\\&");
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                rowList = h_2.e(pointListView, new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            else
                rowList = h_2.e(pointListView, new ModernRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
            for (index = 0; index < rowArray.length; index++) rowList.add(rowArray[index]);
        }
    }

    /*
     * De terugknop schakelt alleen het toetsenbord om
     */
    @Override
    public void onBackPressed()
    {
        // Back only toggles the soft keyboard. super is never called, so this activity is left
        // through the OK or cancel button listeners, not the back key.
        final InputMethodManager toetsbord = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (toetsbord != null)
            toetsbord.toggleSoftInput(ACT_puntenlijst.zeroValue, 1);
    }

    /**
     * Bij een gewijzigde configuratie worden de afmetingen en de layout opnieuw ingesteld
     */
    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        // Button and title widths are only set in the classic layout of the special variant, which
        // is the only place where the params used by applyWidths are filled in onCreate.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            Zalnezo_HST.applyConfiguration(config);

            applyWidths();
        }
        // configChanged is set here and cleared again by layoutViews.
        configChanged = true;
        layoutViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The classic layout has no main, scroll, content or header-bar views. Those fields stay
        // null there, and layoutViews skips that layout for this reason.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            setContentView(R.layout.act_puntenlijst_n);
        } else
        {
            setContentView(R.layout.act_puntenlijst);
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_APL_hoofd);
            scrollView = (ScrollView) findViewById(R.id.LLT_APL_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_APL_inhoud);
            headerBarLayout = (RelativeLayout) findViewById(R.id.LLT_APL_hoofdbalk);
        }

        // Het intent waarmee deze activity is gestart
        startIntent = getIntent();
        // De te gebruiken parameters die door het intent worden mee gegeven
        layers = startIntent.getStringExtra("lagen");
        points = startIntent.getStringExtra("punten");
        gisMethod = startIntent.getStringExtra("gismethode");
        startIntent.getStringExtra("crs");
        // Layoutinformatie
        layoutInfo = startIntent.getStringExtra("layoutinformatie");
        // Initialisatie van view's
        titleView = (TextView) findViewById(R.id.LBL_APL_titel);
        titleView.setSingleLine(false);
        titleView.setText(getResources().getString(R.string.STR_puntenlijst));
        cancelButton = (ImageButton) findViewById(R.id.BTN_APL_annuleren);
        okButton = (ImageButton) findViewById(R.id.BTN_APL_OK);

        xImage = (ImageView) findViewById(R.id.IMG_APL_x);
        numberImage = (ImageView) findViewById(R.id.IMG_APL_nummer);
        yImage = (ImageView) findViewById(R.id.IMG_APL_y);
        zImage = (ImageView) findViewById(R.id.IMG_APL_z);
        codeImage = (ImageView) findViewById(R.id.IMG_APL_code);
        layerNameImage = (ImageView) findViewById(R.id.IMG_APL_laagnaam);
        pointListView = (ListView) findViewById(R.id.LVW_APL_puntentabel);
        // Zonder codemethode: in de speciale variant een ander icoon, anders de code verbergen
        if (!gisMethod.equals("code"))
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                codeImage.setImageResource(R.drawable.icon_opmerken);
            else codeImage.setVisibility(View.GONE);

        // Getalnotatie met drie decimalen
        new DecimalFormat("####0.000", Zalnezo_HST.decimalSymbols);

        /*
         * Opbouw van de puntentabel, gesorteerd op puntnummer
         */
        // rowArray is een array van de punten, gescheiden door &
        rowArray = points.split("&");
        rowList = new ArrayList<>();
        pointNumbers = new ArrayList<>();
        pointNumberStrings = new ArrayList<>();
        for (index = 0; index < rowArray.length; index++)
        {
            rowList.add(rowArray[index]);
            rowFields = rowList.get(index).split("\\|");
            // Every point number must be a whole number that fits in an int, or parseInt throws
            // and the activity fails to start.
            pointNumbers.add(Integer.parseInt(rowFields[0]));
            pointNumberStrings.add(rowFields[0]);
        }

        // Sorting is numeric, so 2 comes before 10, where a text sort would put "10" first.
        Collections.sort(pointNumbers);

        List<String> sortedRowList = new ArrayList<>();
        StringBuilder sortPointsBuilder = new StringBuilder();
        for (index=0;index<pointNumbers.size();index++)
        {
            // The sorted int is turned back into text to find its row, so point numbers need their
            // plain form. A stored "007" becomes "7", indexOf returns -1, and the get below
            // throws. With duplicate numbers, indexOf always returns the first match, so that row
            // is repeated and the other row with the same number is left out.
            int rowIndex = pointNumberStrings.indexOf(String.valueOf(pointNumbers.get(index)));
            sortedRowList.add(rowList.get(rowIndex));
            if (index >= ACT_puntenlijst.zeroValue + 1) sortPointsBuilder.append("&");
            sortPointsBuilder.append(rowList.get(rowIndex));
        }
        rowList = new ArrayList<>();
        rowList = sortedRowList;
        // rowArray and rowList now hold the same sorted rows in the same order, as the click
        // listeners need.
        rowArray = sortPointsBuilder.toString().split("\\&");

        // The adapter gets the sorted rowArray, which is the same order as rowList.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
            pointListView.setAdapter(new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));
        else
          pointListView.setAdapter(new ModernRowAdapter(getApplicationContext(), R.layout.hlp_apl_rij, rowArray));


        // De layoutparameters instellen
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            // The casts require the header views of the classic layout to sit in LinearLayouts.
            cancelParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
            okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            numberParams = (LinearLayout.LayoutParams) numberImage.getLayoutParams();
            xParams = (LinearLayout.LayoutParams) xImage.getLayoutParams();
            yParams = (LinearLayout.LayoutParams) yImage.getLayoutParams();
            zParams = (LinearLayout.LayoutParams) zImage.getLayoutParams();
            codeParams = (LinearLayout.LayoutParams) codeImage.getLayoutParams();
            layerNameParams = (LinearLayout.LayoutParams) layerNameImage.getLayoutParams();

            // Zet tekstgrootte van het venster
            titleView.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            // Hoogte van de knoppen
            cancelParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            okParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            numberParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            xParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            yParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            zParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            codeParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            layerNameParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
            // Zet nu de breedte van de knoppen en van de kolom met namen
            applyWidths();
        } else
        {
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                Zalnezo_HST.layoutStyle.equals("modern");
            // De layout opmaken aan de hand van de layoutinformatie
            ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
        }

        // These two listeners are the only way out of the activity, since back does not finish it.
        okButton.setOnClickListener(new ActivityButtonListener (this, 7));
        cancelButton.setOnClickListener(new SettingsClickListener (this, 8));

        // De afmetingen en posities van de view's instellen
        layoutViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_act_puntenlijst, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Request code 4 asks for one height difference, starting at "0", that is added to all
        // points.
        if (id == R.id.MNI_hoogten_aanpassen)
        {
            launchIntent = new Intent(getApplicationContext(), ACT_waarde_wijzigen.class);
            launchIntent.putExtra("gevraagd", getResources().getString(R.string.STR_hoogteverandering));
            launchIntent.putExtra("waarde", "0");
            launchIntent.putExtra("verklaringsnummer", "0");
            launchIntent.putExtra("walk_through_nummer", "0");
            launchIntent.putExtra("walk_through", "uit");
            launchIntent.putExtra("layoutinformatie", layoutInfo);
            startActivityForResult(launchIntent,4);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        heightMenuItem = menu.findItem(R.id.MNI_hoogten_aanpassen);
        // The height adjust for all points is hidden in the special variant, matching the missing
        // height tap there.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) heightMenuItem.setVisible(false);
        else heightMenuItem.setVisible(true);

        return true;
    }

    /**
     * Plaatst de view's aan de hand van de layoutinformatie.
     * Niet bij de klassieke layout van de speciale variant.
     */
    public void layoutViews()
    {
        // Positions are computed from layoutInfo only outside the classic layout of the special
        // variant. The classic layout uses its XML positions plus applyWidths.
        if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            // Basisafmetingen van het scherm bepalen: breedte ...
            Display scherm = getWindowManager().getDefaultDisplay();
            int vbw = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), scherm, layoutInfo);
            // ... en de hoogte
            int vbh = ScreenLayoutHelper.getCenteredX(scherm, vbw);

            // Beginhoogte uit de layoutinformatie
            int vbs = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
            // Titel plaatsen
            ScreenLayoutHelper.layoutTitleView(titleView, Boolean.FALSE, vbw, vbs, layoutInfo);

            // Knoppen en hoofdbalk plaatsen; elke stap geeft de volgende hoogte terug
            vbs = ScreenLayoutHelper.layoutPrimaryIconButton(okButton, vbw, vbs, layoutInfo);
            vbs = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, vbw, vbs, layoutInfo);
            vbs = ScreenLayoutHelper.layoutHeadingBar(headerBarLayout, vbw, vbs, layoutInfo);

            // Aantal zichtbare kolomkoppen tellen
            int vbv = 0;
            if(numberImage.getVisibility() == View.VISIBLE) vbv++;    //  0
            if(layerNameImage.getVisibility() == View.VISIBLE) vbv++; //  1
            if(xImage.getVisibility() == View.VISIBLE) vbv++;         //  2
            if(yImage.getVisibility() == View.VISIBLE) vbv++;         //  3
            if(zImage.getVisibility() == View.VISIBLE) vbv++;         //  4
            if(codeImage.getVisibility() == View.VISIBLE) vbv++;      //  5
            int katd = 0;
            // - puntnummer
            if (numberImage.getVisibility() == View.VISIBLE)
            {
                ScreenLayoutHelper.layoutSquareIcon(numberImage, vbw, vbv, 1, katd, layoutInfo);
                katd = katd + 1;
            }
            // - laagnaam
            if (layerNameImage.getVisibility() == View.VISIBLE)
            {
                ScreenLayoutHelper.layoutSquareIcon(layerNameImage, vbw, vbv, 1, katd, layoutInfo);
                katd = katd + 1;
            }
            // - X-waarde
            if (xImage.getVisibility() == View.VISIBLE)
            {
                ScreenLayoutHelper.layoutSquareIcon(xImage, vbw, vbv, 1, katd, layoutInfo);
                katd = katd + 1;
            }
            // - Y-waarde
            if (yImage.getVisibility() == View.VISIBLE)
            {
                ScreenLayoutHelper.layoutSquareIcon(yImage, vbw, vbv, 1, katd, layoutInfo);
                katd = katd + 1;
            }
            // - Z-waarde
            if (zImage.getVisibility() == View.VISIBLE)
            {
                ScreenLayoutHelper.layoutSquareIcon(zImage, vbw, vbv, 1, katd, layoutInfo);
                katd = katd + 1;
            }
            // - code
            if (codeImage.getVisibility() == View.VISIBLE)
            {
                ScreenLayoutHelper.layoutSquareIcon(codeImage, vbw, vbv, 1, katd, layoutInfo);
            }

            // De lijst plaatsen
            vbs = ScreenLayoutHelper.layoutListBar(pointListView, rowArray.length, vbw, vbs, layoutInfo);

            ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, vbw, vbs, vbh, scherm, layoutInfo);
            if (configChanged)
            {
                configChanged = false;
            }
        }
        // Cleared in both layouts, so the flag never survives past one layout pass.
        configChanged = false;
    }

    /**
     * Als het scherm draait moet de breedte van de buttons en de kolom met namen veranderen
     */
    public void applyWidths()
    {
        // Stel de breedte van de knoppen OK en Annuleer in op 30% van de schermafmeting
        cancelParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        okParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        // Zet de breedte van de kolom met tekst (titel) op 65% van de schermafmeting
        titleView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
    }

    /**
     * Sends one GET and only opens the response stream. Any failure is printed and dropped, so
     * reporting can never stop the caller.
     */
    public class ErrorReportTask extends AsyncTask<String, String, Void>
    {
        protected Void doInBackground(String... urls)
        {
            final URL url;
            final HttpURLConnection urlConnection;
            try
            {
                url = new URL(urls[ACT_puntenlijst.zeroValue]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.getInputStream();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Void v)
        {
        }
    }

    /**
     * Procedure voor het versturen van een foutmelding,
     * zodat deze foutmeldingen opgespoord kunnen worden
     *
     * @param fouten De stackelementen die zich voordeden toen de fout zich voordeed
     * @param plaats De naam van de plaats waar de fout zich heeft afgespeeld
     * @param lijn   De stap waarin de fout optrad
     * @param opmerking Aanvullende informatie
     */
   public void reportError(StackTraceElement[] fouten, String plaats, String lijn, String opmerking)
    {
        try
        {
            String versie;
            StringBuilder builder = new StringBuilder();
            // Verzamel alle stackgegevens
            for (int i = ACT_puntenlijst.zeroValue; i < fouten.length; i++)
            {
                builder.append(fouten[i].toString());
                builder.append("~");
            }

            Context context = getApplicationContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), ACT_puntenlijst.zeroValue);
            versie = info.versionName;

            // The version comes from the installed package. The report goes out on a background
            // task, so no network work runs on the UI thread.
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic() + "error/collect.php?sf=" + getResources().getString(R.string.STR_alias) + "&vs=" + versie + "&fm=" + builder.toString() + "&fc=" + plaats + "&lc=" + lijn + "&ip=" + opmerking);
        } catch (Exception ex)
        { }
    }

    /**
     * RowAdapter, waarmee de regels van de puntentabel afzonderlijk kunnen worden behandeld
     */
    public class ClassicRowAdapter extends ArrayAdapter<String>
    {

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return createRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            return createRow(position, parent);
        }

        /**
         * A new view is inflated for every call and convertView is not reused. The shared row
         * fields below end up pointing at the most recently built row, not at any fixed one.
         */
        public View createRow(int position, ViewGroup parent)
        {
            String step;
            String iDevice;

            step = "a";
            iDevice = "";
            LayoutInflater layoutInflater = getLayoutInflater();
            View rij = layoutInflater.inflate(R.layout.hlp_apl_rij_n, parent, false);

            // Only the text before the first "/" is read as the point. Anything after it is
            // ignored.
            rowFields = rowArray[position].split("\\/");
            try
            {
                step = "b";
                rowTable = rij.findViewById(R.id.TBL_RIJ_APL);
                pointNumberView = rij.findViewById(R.id.LBL_RIJ_APL_puntnummer);

                xView = rij.findViewById(R.id.LBL_RIJ_APL_x);
                yView = rij.findViewById(R.id.LBL_RIJ_APL_y);
                zView = rij.findViewById(R.id.LBL_RIJ_APL_z);
                codeView = rij.findViewById(R.id.LBL_RIJ_APL_code);
                layerNameView = rij.findViewById(R.id.LBL_RIJ_APL_laagnaam);
                // Code verbergen zonder codemethode, behalve in de speciale variant
                if (!gisMethod.equals("code") && !getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                    codeView.setVisibility(View.GONE);
                step = "c";
                // An empty row keeps the empty inflated layout. A row whose first field is empty
                // is hidden with GONE.
                if (rowFields[0].length() >= 1)
                {
                    step = "d";
                    String[] puntbestanden = rowFields[0].split("\\|");
                    step = "e";
                    if (puntbestanden[0].length() < 1) rowTable.setVisibility(View.GONE);
                    pointNumberView.setText(puntbestanden[0]);
                    xView.setText(puntbestanden[1].replace(",", "."));
                    yView.setText(puntbestanden[2].replace(",", "."));
                    zView.setText(puntbestanden[3].replace(",", "."));
                    // Fields 0 to 5 must exist, and in the special variant field 6 as well. A
                    // shorter row throws, the error is reported, and the row stays partly filled
                    // in.
                    layerNameView.setText(puntbestanden[5]);
                    // In de speciale variant het eerste deel van veld 6 in het codeveld tonen,
                    //   anders de code tonen en de velden klikbaar maken
                    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                    {
                        // Only the text before the first "^" in field 6 is shown. An edited row
                        // has "e" there.
                        String[] delen = puntbestanden[6].split("\\^");
                        codeView.setText(delen[0]);
                    } else
                    {
                        codeView.setText(puntbestanden[4]);
                        codeView.setOnClickListener(codeClickListener);
                        layerNameView.setOnClickListener(layerClickListener);
                        // Taps for editing are only wired outside the special variant, so that
                        // variant's list is read-only.
                        zView.setOnClickListener(heightClickListener);
                    }
                }
            } catch (Exception fout)
            {
                // Foutmelding versturen
                reportError(fout.getStackTrace(), "ACT_puntenlijst-FNT_puntenlijst_instellen", step, iDevice);
            }
            return rij;
        }

        /**
         * Constructor RowAdapter voor tabel punten
         *
         * @param context            context van de adapter
         * @param textViewResourceId layout van een rij
         * @param regels             de punten
         */
        public ClassicRowAdapter(Context context, int textViewResourceId,
                                 String[] regels)
        {
            super(context, textViewResourceId, regels);
        }

    }

    /**
     * RowAdapter, waarmee de regels van de puntentabel afzonderlijk kunnen worden behandeld
     */
    public class ModernRowAdapter extends ArrayAdapter<String>
    {

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent)
        {
            return createRow(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            return createRow(position, parent);
        }

        public View createRow(int position, ViewGroup parent)
        {
            String step;
            String iDevice;

            step = "a";
            iDevice = "";
            LayoutInflater layoutInflater = getLayoutInflater();
            View rij = layoutInflater.inflate(R.layout.hlp_apl_rij, parent, false);

            // Same row format and rules as ClassicRowAdapter.createRow. In addition, each row is
            // placed from layoutInfo at the computed base width.
            rowFields = rowArray[position].split("\\/");

            Display scherm = getWindowManager().getDefaultDisplay();
            int vbw = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), scherm, layoutInfo);

            try
            {
                step = "b";
                rowLayout = rij.findViewById(R.id.TBL_RIJ_APL);
                View balkView = rij.findViewById(R.id.RIJ_APL_lijn);
                ScreenLayoutHelper.layoutDividerLine(rowLayout,balkView,vbw,layoutInfo);
                pointNumberView = rij.findViewById(R.id.LBL_RIJ_APL_puntnummer);

                xView = rij.findViewById(R.id.LBL_RIJ_APL_x);
                yView = rij.findViewById(R.id.LBL_RIJ_APL_y);
                zView = rij.findViewById(R.id.LBL_RIJ_APL_z);
                codeView = rij.findViewById(R.id.LBL_RIJ_APL_code);
                layerNameView = rij.findViewById(R.id.LBL_RIJ_APL_laagnaam);
                // Code verbergen zonder codemethode, behalve in de speciale variant
                if (!gisMethod.equals("code") && !getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                    codeView.setVisibility(View.GONE);
                step = "c";
                if (rowFields[0].length() >= 1)
                {
                    step = "d";
                    String[] puntbestanden = rowFields[0].split("\\|");
                    step = "e";
                    if (puntbestanden[0].length() < 1) rowLayout.setVisibility(View.GONE);
                    pointNumberView.setText(puntbestanden[0]);
                    xView.setText(puntbestanden[1].replace(",", "."));
                    yView.setText(puntbestanden[2].replace(",", "."));
                    zView.setText(puntbestanden[3].replace(",", "."));
                    layerNameView.setText(puntbestanden[5]);
                    // In de speciale variant het eerste deel van veld 6 in het codeveld tonen,
                    //   anders de code tonen en de velden klikbaar maken
                    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
                    {
                        String[] delen = puntbestanden[6].split("\\^");
                        codeView.setText(delen[0]);
                    } else
                    {
                        codeView.setText(puntbestanden[4]);
                        codeView.setOnClickListener(codeClickListener);
                        layerNameView.setOnClickListener(layerClickListener);
                        zView.setOnClickListener(heightClickListener);
                    }
                }
                // Aantal zichtbare kolommen tellen en de kolommen plaatsen
                int vbv = 0;
                if (pointNumberView.getVisibility() == View.VISIBLE) vbv++;
                if (layerNameView.getVisibility() == View.VISIBLE) vbv++;
                if (xView.getVisibility() == View.VISIBLE) vbv++;
                if (yView.getVisibility() == View.VISIBLE) vbv++;
                if (zView.getVisibility() == View.VISIBLE) vbv++;
                if (codeView.getVisibility() == View.VISIBLE) vbv++;
                int katd = 0;
                // - puntnummer
                if (pointNumberView.getVisibility() == View.VISIBLE)
                {
                    ScreenLayoutHelper.layoutColumnText(pointNumberView, vbw, vbv, 1, katd, layoutInfo);
                    katd = katd + 1;
                }
                // - laagnaam
                if (layerNameView.getVisibility() == View.VISIBLE)
                {
                    ScreenLayoutHelper.layoutColumnText(layerNameView, vbw, vbv, 1, katd, layoutInfo);
                    katd = katd + 1;
                }
                // - X-waarde
                if (xView.getVisibility() == View.VISIBLE)
                {
                    ScreenLayoutHelper.layoutColumnText(xView, vbw, vbv, 1, katd, layoutInfo);
                    katd = katd + 1;
                }
                // - Y-waarde
                if (yView.getVisibility() == View.VISIBLE)
                {
                    ScreenLayoutHelper.layoutColumnText(yView, vbw, vbv, 1, katd, layoutInfo);
                    katd = katd + 1;
                }
                // - Z-waarde
                if (zView.getVisibility() == View.VISIBLE)
                {
                    ScreenLayoutHelper.layoutColumnText(zView, vbw, vbv, 1, katd, layoutInfo);
                    katd = katd + 1;
                }
                // - code
                if (codeView.getVisibility() == View.VISIBLE)
                {
                    ScreenLayoutHelper.layoutColumnText(codeView, vbw, vbv, 1, katd, layoutInfo);
                }
            } catch (Exception fout)
            {
                // Foutmelding versturen
                reportError(fout.getStackTrace(), "ACT_puntenlijst-FNT_puntenlijst_instellen", step, iDevice);
            }
            return rij;
        }

        /**
         * Constructor RowAdapter voor tabel punten
         *
         * @param context            context van de adapter
         * @param textViewResourceId layout van een rij
         * @param regels             de punten
         */
        public ModernRowAdapter(Context context, int textViewResourceId,
                                 String[] regels)
        {
            super(context, textViewResourceId, regels);
        }

    }

}
