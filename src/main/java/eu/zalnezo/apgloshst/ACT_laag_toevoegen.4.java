package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import util.PackageChecker;

public class ACT_laag_toevoegen extends AppCompatActivity {

    public String attributeValues;
    public int currentIndex;
    public ImageButton extraButton, annulerenButton, confirmButton, attribuutMakenButton, attribuutVerwijderenButton;
    public TextView statusText, firstLabel, headerLabel, attribuutLabel, titleView;
    public Spinner typeSpinner, lijntypeSpinner, lijndikteSpinner, colorSpinner;
    public EditText inputText;
    public ListView attributeListView;
    public String[] colorNames, aomRows;
    public List<String> attributeList;
    public StringBuilder attributeBuilder;

    public LinearLayout.LayoutParams cellLayoutParams, fullRowParams, narrowCellParams, rowLayoutParams, wideSecondParams, wideThirdParams, wideFourthParams, quarterFirstParams, quarterSecondParams, quarterThirdParams, quarterFourthParams, quarterFifthParams, attribuutnaamIconLayout, onderdeelIconLayout, smallIconLayout, lengteIconLayout, precisieIconLayout, extraIconLayout, annulerenButtonLayout, confirmButtonLayout, attribuutMakenButtonLayout, attribuutVerwijderenButtonLayout;

    // Sends an error report to the server; the response is not read
    public class ErrorReportTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.getInputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    public void updateLayout() {
        // Every width below is a percentage of Zalnezo_HST.screenWidth, dividing by 100 before
        // multiplying.
        fullRowParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 95);
        narrowCellParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 20);
        firstLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        headerLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 75));
        // This assignment replaces the one above, so a tenth of the screen width is the width in
        // effect.
        narrowCellParams.width = Math.round(Zalnezo_HST.screenWidth / 10);
        cellLayoutParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        wideSecondParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        wideThirdParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        wideFourthParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 70);
        inputText.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 70));
        titleView.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        attribuutLabel.setWidth(Math.round(Zalnezo_HST.screenWidth / 100 * 65));
        quarterFirstParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        quarterSecondParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        quarterThirdParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        quarterFourthParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        quarterFifthParams.width = Math.round(Zalnezo_HST.screenWidth / 100 * 25);
        attribuutnaamIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 40);
        onderdeelIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        smallIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        lengteIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 15);
        precisieIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        extraIconLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 10);
        annulerenButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        confirmButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        attribuutMakenButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);
        attribuutVerwijderenButtonLayout.width = Math.round(Zalnezo_HST.screenWidth / 100 * 30);

        // An empty value string leaves the list and its adapter untouched; a null value throws
        // here.
        if (attributeValues.length() >= 1) {
            attributeList = new ArrayList<String>();
            // The caret is escaped because split takes a regular expression, where a bare ^ is an
            // anchor and would not split anything.
            aomRows = attributeValues.split("\\^");
            attributeBuilder = new StringBuilder();
            // The loop counter is the field currentIndex, so its value after this method is the
            // row count.
            for (currentIndex = 0; currentIndex < aomRows.length; currentIndex++) {
                if (currentIndex != 0) {
                    attributeBuilder.append("&");
                }
                // Each row holds the value twice around "/niet/", so "a^b" gives the rows
                // "a/niet/a" and "b/niet/b".
                attributeBuilder.append(aomRows[currentIndex]).append("/niet/").append(aomRows[currentIndex]);
                attributeList.add(aomRows[currentIndex] + "/niet/" + aomRows[currentIndex]);
            }
            // The rows are joined with & and split again, so a value that itself contains & ends
            // up as more than one row.
            aomRows = attributeBuilder.toString().split("&");
            // The classic row adapter is used only when the package is installed and the classic
            // display style is selected; otherwise the default adapter gets the same rows.
            if (PackageChecker.hasPackage(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributeListView.setAdapter(new LayerAdapterClassic(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij, aomRows));
            } else {
                attributeListView.setAdapter(new LayerAdapter(getApplicationContext(), eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij, aomRows));
            }
        }
    }

    /**
     * Builds an error report from a stack trace and two caller labels, sends it in the background
     * and shows a toast ending in lC.
     */
    public void reportError(StackTraceElement[] FM, String fC,String lC,String extraData) {
        try {
            StringBuilder formattedMessage = new StringBuilder();
            // Frames are joined with "~" and the string keeps a trailing "~".
            for (int i = 0; i < FM.length; i++) {
                StackTraceElement temp = FM[i];
                formattedMessage.append(temp.toString()).append("~");
            }
            Context appContext = getApplicationContext();
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            // The report goes out as GET query parameters on the error collection address, tagged
            // with the app alias and version name.
            new ErrorReportTask().execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+getResources().getString(eu.zalnezo.nestleon2go.R.string.STR_alias)+"&vs="+versionName+"&fm="+formattedMessage.toString()+"&fc="+fC+"&lc="+lC+"&ip="+extraData);
            Toast toastMessage = Toast.makeText(getApplicationContext(), getResources().getString(eu.zalnezo.nestleon2go.R.string.STR_fout)+lC, Toast.LENGTH_LONG);
            toastMessage.show();
        }
        catch (Exception e) {
        }
    }

    /**
     * Re-enables every input control and resets the status text to "0".
     */
    public void enableControls() {
        try {
            statusText.setText("0");
            // Rebuilds the options menu so its items reflect the enabled state.
            invalidateOptionsMenu();
            annulerenButton.setEnabled(true);
            attribuutMakenButton.setEnabled(true);
            attribuutVerwijderenButton.setEnabled(true);
            confirmButton.setEnabled(true);
            extraButton.setEnabled(true);
            colorSpinner.setEnabled(true);
            lijndikteSpinner.setEnabled(true);
            lijntypeSpinner.setEnabled(true);
            typeSpinner.setEnabled(true);
            inputText.setEnabled(true);
        }
        catch (Exception e) {
            // The tag names this class and step so the report shows where the failure came from.
            reportError(e.getStackTrace(),"ACT_laag_toevoegen-FNT_functionaliteit_aanzetten","","");
        }
    }
}
