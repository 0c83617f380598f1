package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.util.SpinnerHelper;
import eu.zalnezo.apgloshst.ACT_wachtscherm;
import eu.zalnezo.apgloshst.HLP_BST_bestandsfuncties;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * The OK button of the TIN import settings: returns the settings, or, while data files of the
 * chosen system are missing (downloadgereed), starts the download of the first one; the screen's
 * FileDownloadTask fetches the rest of the chain.
 */
public final class TinImportOkListener implements View.OnClickListener {
    /** Country, first download step and first file of the country-specific ("Special") grids. */
    private static final String[][] FIRST_FILES = {{"Belgium", "b1", "data_belgium_hbg18.txt"},
            {"Germany", "g1", "data_germany_utm_dhdn_gcg2016.txt"}, {"Great Britain", "i1", "data_osgb36_newlyn.txt"},
            {"Netherlands", "n1", "data_nederland_x2c-punt.txt"}};

    public final TinImportActivity screen;

    public TinImportOkListener(TinImportActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        TinImportActivity a = screen;
        if (!a.downloadgereed) {
            Zalnezo_HST.logEvent("Instellingen TIN: OK");
            try {
                Double.parseDouble(a.vermenigvuldigingsfactorvak.getText().toString());
                Intent result = a.getIntent();
                result.putExtra("bestand", a.van_intent);
                result.putExtra("uri", a.uri);
                result.putExtra("vermenigvuldigingsfactor", a.vermenigvuldigingsfactorvak.getText().toString());
                result.putExtra("land", a.landspinner.getSelectedItem().toString());
                result.putExtra("ellipsoid", a.ellipsoidspinner.getSelectedItem().toString());
                result.putExtra("coordinatenstelsel", a.coordinatensystemen.getSelectedItem().toString());
                a.setResult(Activity.RESULT_OK, result);
                a.finish();
            } catch (Exception e) {
                Toast.makeText(a.getApplicationContext(), a.getResources().getString(R.string.STR_fout_bestand), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Zalnezo_HST.logEvent("Instellingen TIN: downloaden");
        HLP_BST_bestandsfuncties.prepareDownload(a.getApplicationContext());
        if (a.datumsoort.equals("Special") || a.datumsoort.equals("Local")) {
            for (String[] first : FIRST_FILES) {
                if (SpinnerHelper.isSelectedValue(a.landspinner, first[0])) {
                    a.downloadstap = first[1];
                    a.bestand = first[2];
                }
            }
        } else {
            // step "1" is the system's own file; the numbered steps after it fetch the first part
            // of each "&"-separated option ("a.txt|x&b.txt|y" gives a.txt and b.txt)
            a.optieslijst = a.verwerking.equals("go") || a.opties.length() < 1 ? new String[0] : a.opties.split("&");
            a.bestandslijst = new String[a.optieslijst.length];
            for (a.optieteller = 0; a.optieteller < a.optieslijst.length; a.optieteller++) {
                a.bestandslijst[a.optieteller] = a.optieslijst[a.optieteller].split("\\|")[0];
            }
            a.downloadstap = "1";
        }
        Zalnezo_HST.waitScreenActive = true;
        Zalnezo_HST.waitScreenTitle = a.getResources().getString(R.string.STR_download_coordinaten_bestanden);
        Intent wait = new Intent(a.getApplicationContext(), ACT_wachtscherm.class);
        wait.putExtra("titel", Zalnezo_HST.waitScreenTitle);
        wait.putExtra("advertentie", Zalnezo_HST.advertisement);
        wait.putExtra("layoutinformatie", a.opmaakvan_intent);
        a.startActivity(wait);
        a.new FileDownloadTask(a.titellabel.getContext()).execute(HLP_BST_bestandsfuncties.cFNTwebadresdown() + "data/" + a.bestand);
    }
}
