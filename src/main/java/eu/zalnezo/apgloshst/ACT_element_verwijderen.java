/*
 * Screen that lists parts passed in by the launching intent, lets the user tick them, and removes
 * the ticked parts when the options-menu item is chosen. For type "blok" it also deletes the
 * matching .bkl files in the app's bks folder. The "~"-joined intent string becomes the shared
 * rows array, and the checkbox click listener, the menu handler and both adapters all read or
 * replace that array. The package name together with Zalnezo_HST.layoutStyle picks either a
 * classic layout sized from Zalnezo_HST values or a layout placed by ScreenLayoutHelper in
 * refreshLayout. Failures while building rows are sent by reportError as a background HTTP GET.
 */
package eu.zalnezo.apgloshst;

import app.util.AppHelpers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.AddressClickListener;
import app.listeners.ClickHandler;
import app.listeners.FileHelper;
import app.listeners.ScreenLayoutHelper;

import eu.zalnezo.nestleon2go.R;

public class ACT_element_verwijderen extends AppCompatActivity {


    /*
	 * Scherm om onderdelen te markeren en te verwijderen.
	 * Elke rij heeft de vorm "wel|naam" of "niet|naam"; bij type "blok"
	 * wordt voor elk gemarkeerd blok het .bkl-bestand in /bks gewist.
	 * */

    public Intent intent;

    public static final int defaultIndex;

    public RelativeLayout headerBar;
    public RelativeLayout mainLayout;
    /**
     * Set by onConfigurationChanged and cleared at the end of every refreshLayout, so it is true
     * only during the refresh that follows a configuration change.
     */
    public Boolean configChanged = false;
    /**
     * Holds the "layoutinformatie" extra; it is passed to every ScreenLayoutHelper call, and its
     * "beginhoogte" setting gives the first y position in refreshLayout.
     */
    public String layoutInfo;

    public String partsString;
    /**
     * The current list contents, each row "wel|name" (ticked) or "niet|name". Clicks and removal
     * replace the whole array rather than editing it, and each time a new adapter is set so the
     * list shows the new array.
     */
    public String[] rows;
    /**
     * Shared scratch: the listener, the menu handler and every row build overwrite it, so its
     * value only holds right after the split that filled it.
     */
    public String[] rowParts;
    public String joinedRows;
    public String type;
    public String currentRow;
    public String blockName;

    public int index;
    public StringBuilder rowsBuilder;

    public TextView titleLabel;
    public ImageButton selectionButton;
    public ImageButton okButton;
    public ImageView naamImage;
    public LinearLayout.LayoutParams selectionParams;
    public LinearLayout.LayoutParams okParams;
    public LinearLayout.LayoutParams imageParams;
    public String startValue;
    public CheckBox rowCheckBox;
    public ListView partsList;
    public RelativeLayout rowContainer;
    public TextView rowNameLabel;
    public ScrollView scroller;
    public RelativeLayout contentLayout;

    /**
     * Index of the first visible row, updated by the scroll listener while scrollTracking is true.
     */
    public int scrollIndex = 0;
    /**
     * Turned off while the click listener swaps the adapter, so scroll events fired by that swap
     * do not overwrite scrollIndex.
     */
    public boolean scrollTracking = true;
    /**
     * Flips the status of the clicked row and rebuilds rows. Example: with rows
     * ["niet|A","niet|B"], a click on B's checkbox at position 1 gives "niet|A~wel|B", which
     * splits back into ["niet|A","wel|B"].
     */
    public final View.OnClickListener rowClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            scrollTracking = false;
            // The list state is saved before the new adapter is set, and restored after it, so the
            // list keeps its scroll position instead of jumping back to the top.
            Parcelable parcelable = partsList.onSaveInstanceState();
            // The clicked view is the row's checkbox; getPositionForView finds the list row that
            // contains it, which is also its index in rows.
            int position = partsList.getPositionForView(view);
            rowsBuilder = new StringBuilder();
            index = 0;
            while (index < rows.length) {
                currentRow = rows[index];
                rowParts = currentRow.split("\\|");
                if (index >= 1) {
                    rowsBuilder.append("~");
                }
                // Only the clicked row is rewritten, as its opposite status plus the second
                // bar-separated field; every other row is copied unchanged.
                if (index == position) {
                    if (rowParts[0].equals("wel")) {
                        rowsBuilder.append("niet");
                    } else {
                        rowsBuilder.append("wel");
                    }
                    rowsBuilder.append("|");
                    rowsBuilder.append(rowParts[1]);
                } else {
                    rowsBuilder.append(currentRow);
                }
                index++;
            }
            joinedRows = rowsBuilder.toString();
            rows = joinedRows.split("~");
            partsList.setAdapter(new RowAdapter(getApplicationContext(), R.layout.hlp_aev_rij, rows));
            // setSelection moves to the tracked first row, and the restored state then sets the
            // exact offset within it.
            partsList.setSelection(scrollIndex);
            partsList.onRestoreInstanceState(parcelable);
            scrollTracking = true;
        }
    };

    /**
     * Row adapter for the modern and default layouts. It ignores convertView and inflates a fresh
     * row on every call, so each checkbox state comes from rows alone.
     */
    public class RowAdapter extends ArrayAdapter<String> {
        public RowAdapter(Context context, int i, String[] added) {
            super(context, i, added);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        /**
         * Builds one row: it splits rows[position], sets the checkbox to match the status, shows
         * the name, and lays out the divider and the two columns through ScreenLayoutHelper. The
         * rowContainer, rowCheckBox and rowNameLabel fields are left pointing at the last row
         * built.
         */
        public View createRowView(int position, ViewGroup parent) {
            int middleX;
            int rulerWidth;
            // Step label updated before each risky step; if an exception is caught, reportError
            // sends it so the report shows how far the build got.
            String exceptionStep = null;
            View rowView = ACT_element_verwijderen.this.getLayoutInflater().inflate(R.layout.hlp_aev_rij, parent, false);
            Display display = ACT_element_verwijderen.this.getWindowManager().getDefaultDisplay();
            int measuredScreenWidth = ScreenLayoutHelper.getScreenWidth(
                    ACT_element_verwijderen.this.getApplicationContext(),
                    display,
                    ACT_element_verwijderen.this.layoutInfo
            );

            rowParts = rows[position].split("\\|");

            try {
                exceptionStep = "b";
                rowContainer = (RelativeLayout) rowView.findViewById(R.id.TBL_RIJ_AEV);
                View dividerView = rowView.findViewById(R.id.RIJ_AEV_lijn);
                ScreenLayoutHelper.layoutDividerLine(rowContainer, dividerView, measuredScreenWidth, layoutInfo);

                exceptionStep = "b1";
                rowCheckBox = (CheckBox) rowView.findViewById(R.id.CBX_RIJ_AEV_selectie);

                exceptionStep = "b3";
                rowNameLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_AEV_onderdeelnaam);

                // A name field with no text hides the whole row container instead of showing an
                // empty entry.
                if (rowParts[1].length() < 1) {
                    rowContainer.setVisibility(View.GONE);
                } else {
                    // toggle is called only when the box differs from the status, so after this
                    // block the box is checked exactly when the status is "wel".
                    if (rowParts[0].equals("wel")) {
                        if (!rowCheckBox.isChecked()) {
                            rowCheckBox.toggle();
                        }
                    } else {
                        if (rowCheckBox.isChecked()) {
                            rowCheckBox.toggle();
                        }
                    }

                    rowNameLabel.setText(rowParts[1]);
                    // Every row's checkbox shares the same listener; it finds its row through the
                    // list position, not through captured data.
                    rowCheckBox.setOnClickListener(rowClickListener);
                }

                // rulerWidth adds 1 for a visible checkbox and 5 for a visible name, and middleX
                // is the offset where the next view starts. Example: both visible gives 6; the
                // checkbox is placed at offset 0 with size 1, and the name at offset 1 with size
                // 5.
                rulerWidth = 0;
                if (rowCheckBox.getVisibility() == View.VISIBLE) rulerWidth++;
                if (rowNameLabel.getVisibility() == View.VISIBLE) rulerWidth += 5;

                middleX = 0;
                if (rowCheckBox.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutCheckBoxTile(rowCheckBox, measuredScreenWidth, rulerWidth, 1, middleX, layoutInfo);
                    middleX = 1;
                }
                if (rowNameLabel.getVisibility() == View.VISIBLE) {
                    ScreenLayoutHelper.layoutColumnText(rowNameLabel, measuredScreenWidth, rulerWidth, 5, middleX, layoutInfo);
                }

            } catch (Exception exception) {
                // Errors are reported but not rethrown, so the row view is still returned even
                // when it was only partly set up.
                reportError(
                        exception.getStackTrace(),
                        "ACT_element_verwijderen-FNT_onderdelentabel_instellen",
                        exceptionStep,
                        ""
                );
            }


            return rowView;
        }
    }

    /**
     * Row adapter for the classic layout. It inflates hlp_aev_rij_n and leaves sizing to that XML,
     * but keeps the same status-to-checkbox sync and listener as RowAdapter.
     */
    public class ClassicRowAdapter extends ArrayAdapter<String> {
        public ClassicRowAdapter(Context context, int i, String[] added) {
            super(context, i, added);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createRowView(position, parent);
        }

        public View createRowView(int position, ViewGroup parent) {
            String str = null;
            View rowView = ACT_element_verwijderen.this.getLayoutInflater().inflate(R.layout.hlp_aev_rij_n, parent, false);
            ACT_element_verwijderen.this.rowParts = rows[position].split("\\|");
            try {
                str = "b";
                TableLayout rowTable = (TableLayout) rowView.findViewById(R.id.TBL_RIJ_AEV);

                str = "b1";
                ACT_element_verwijderen.this.rowCheckBox = (CheckBox) rowView.findViewById(R.id.CBX_RIJ_AEV_selectie);
                str = "b2";
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ACT_element_verwijderen.this.rowCheckBox.getLayoutParams();
                str = "b3";
                ACT_element_verwijderen.this.rowNameLabel = (TextView) rowView.findViewById(R.id.LBL_RIJ_AEV_onderdeelnaam);
                if (rowParts[1].length() < 1) {
                    ACT_element_verwijderen.this.rowContainer.setVisibility(8);
                } else {
                    if (ACT_element_verwijderen.this.rowParts[0].equals("wel")) {
                        if (!ACT_element_verwijderen.this.rowCheckBox.isChecked()) {
                            ACT_element_verwijderen.this.rowCheckBox.toggle();
                        }
                    } else if (ACT_element_verwijderen.this.rowCheckBox.isChecked()) {
                        ACT_element_verwijderen.this.rowCheckBox.toggle();
                    }
                    ACT_element_verwijderen.this.rowNameLabel.setText(rowParts[1]);
                    ACT_element_verwijderen.this.rowCheckBox.setOnClickListener(ACT_element_verwijderen.this.rowClickListener);
                }
            } catch (Exception e) {
                ACT_element_verwijderen.this.reportError(e.getStackTrace(), "ACT_element_verwijderen-FNT_onderdelentabel_instellen", str, "");
            }
            return rowView;
        }
    }

    /**
     * Sends the report as a GET request without waiting for it. The response body is never read,
     * and any failure is only printed.
     */
    public class ErrorReportTask extends AsyncTask {
        private ErrorReportTask() {
        }
        @Override // android.os.AsyncTask
        public Object doInBackground(Object[] objArr) {
            String[] result = (String[])objArr;
            try {
                // result[0] is the full report URL built by reportError.
                URL url = new URL(result[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // The request is sent when the input stream is opened.
                connection.getInputStream();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
        }
        @Override // android.os.AsyncTask
        public void onPostExecute(Object output) {
            Void result = (Void) output;
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_act_element_verwijderen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.MNI_element_verwijderen);
        return true;
    }
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The classic layout recomputes its widths from Zalnezo_HST after a configuration change.
        // Every layout then refreshes.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            // The new configuration goes to Zalnezo_HST before applyWidths reads
            // Zalnezo_HST.screenWidth.
            Zalnezo_HST.applyConfiguration(configuration);
            applyWidths();
        }
        // refreshLayout clears this flag again once it has run.
        configChanged = true;
        refreshLayout();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // Keeps every row whose status is not "wel" and drops the ticked ones. Example: with
            // rows ["wel|A","niet|B","wel|C"] and type "blok", the files for A and C are deleted
            // if found, and rows becomes ["niet|B"].
            case R.id.MNI_element_verwijderen:
                Zalnezo_HST.logEvent("Element verwijderen: lagen verwijderen");
                index = 0;
                rowsBuilder = new StringBuilder();
                while (index < rows.length) {
                    currentRow = rows[index];
                    rowParts = currentRow.split("\\|");
                    if (rowParts[0].equals("wel")) {
                        blockName = rowParts[1];
                        // Only type "blok" touches files; for any other type, ticked rows are just
                        // removed from the list.
                        if (type.equals("blok")) {
                            File blockFolder = null;

                            Context context = getApplicationContext();

                            // The name built by AppHelpers.appendAndGet from blockName and ".bkl"
                            // is compared against each file in bks.
                            String selectedName = AppHelpers.appendAndGet(
                                    new StringBuilder(),
                                    blockName,
                                    ".bkl"
                            );
                            File blockDirectory = new File(context.getFilesDir()+"/bks");



                            // listFiles returns null for a folder that does not exist, so the
                            // folder is ensured first to let the loop below run.
                            FileHelper.ensureDir(context, "bks");

                            File folderList[] = blockDirectory.listFiles();

                            // An exact name match is required; if several entries match, the last
                            // one is the one deleted. The boolean result of delete is not checked.
                            for (int i = 0; i < folderList.length; i++) {
                                if (folderList[i].getName().equals(selectedName)) blockFolder = folderList[i];
                            }
                            if (blockFolder != null) blockFolder.delete();
                        }
                    } else {
                        // Unlike the click listener, the separator depends on whether the builder
                        // already has text, because dropped rows add nothing.
                        if (rowsBuilder.toString().length() >= 1) rowsBuilder.append("~");
                        rowsBuilder.append(currentRow);
                    }
                    index++;

                }
                joinedRows = rowsBuilder.toString();
                rows = joinedRows.split("~");

                // A new adapter is needed because rows was replaced; the choice follows the same
                // layout test as onCreate.
                if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
                {

                    partsList.setAdapter(new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_aev_rij, rows));
                } else if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern"))
                {

                    partsList.setAdapter(new RowAdapter(getApplicationContext(), R.layout.hlp_aev_rij, rows));
                } else partsList.setAdapter(new RowAdapter(getApplicationContext(), R.layout.hlp_aev_rij, rows));


                // layoutListBar sizes the list from rows.length, so the layout is redone after
                // rows shrink.
                refreshLayout();

                break;
            default:
                break;

        }
        // The parent handler is called even after this item has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Because super is not called, the back key does not close this screen; it only asks the input
     * method to hide a keyboard that was shown implicitly.
     */
    @Override
    public void onBackPressed() {

        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The classic layout does not look up mainLayout, scroller, contentLayout or headerBar.
        // Every later use of them is behind a non-classic check, which keeps those null fields out
        // of use.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            setContentView(R.layout.act_element_verwijderen_n);
        } else if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern"))
        {
            setContentView(R.layout.act_element_verwijderen);
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_AEV_hoofd);
            scroller = (ScrollView) findViewById(R.id.LLT_AEV_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_AEV_inhoud);
            headerBar = (RelativeLayout) findViewById(R.id.LLT_AEV_hoofdbalk);
        } else {
            setContentView(R.layout.act_element_verwijderen);
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_AEV_hoofd);
            scroller = (ScrollView) findViewById(R.id.LLT_AEV_scroller);
            contentLayout = (RelativeLayout) findViewById(R.id.LLT_AEV_inhoud);
            headerBar = (RelativeLayout) findViewById(R.id.LLT_AEV_hoofdbalk);
        }

        intent = getIntent();
        // The "onderdelen" extra is the "~"-separated list of part names to show.
        partsString = intent.getStringExtra("onderdelen");

        type = intent.getStringExtra("type");

        layoutInfo = intent.getStringExtra("layoutinformatie");


        titleLabel = (TextView) findViewById(R.id.LBL_AEV_titel);
        titleLabel.setSingleLine(false);
        // type chooses the title here and, in onOptionsItemSelected, whether .bkl files are
        // deleted.
        if (type.equals("blok"))
        {
            titleLabel.setText(this.getResources().getString(R.string.STR_blokken_verwijderen));
        } else {
            titleLabel.setText(this.getResources().getString(R.string.STR_lagen_manager));
        }

        startValue = "0";
        selectionButton = (ImageButton) findViewById(R.id.BTN_AEV_selectie);
        okButton = (ImageButton) findViewById(R.id.BTN_AEV_OK);
        naamImage = (ImageView) findViewById(R.id.IMG_AEV_naam);

        partsList = (ListView) findViewById(R.id.LVW_AEV_onderdelentabel);

        // Every part starts unticked. Example: "A~B" becomes "niet|A~niet|B", which splits into
        // ["niet|A","niet|B"].
        rows = partsString.split("~");
        StringBuilder builder = new StringBuilder();
        for(int i=0; i<rows.length; i++) {
            if (i>=1) builder.append("~");
            builder.append("niet");
            builder.append("|");
            builder.append(rows[i]);
        }
        rows = builder.toString().split("~");
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
        {

            partsList.setAdapter(new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_aev_rij, rows));
        } else if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern"))
        {

            partsList.setAdapter(new RowAdapter(getApplicationContext(), R.layout.hlp_aev_rij, rows));
        } else partsList.setAdapter(new RowAdapter(getApplicationContext(), R.layout.hlp_aev_rij, rows));

        // In the classic layout, the header views get their heights from rowHeight here. Their
        // LayoutParams are stored in fields so that applyWidths can set widths now and again after
        // a configuration change.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            selectionParams = (LinearLayout.LayoutParams) selectionButton.getLayoutParams();
            okParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            imageParams = (LinearLayout.LayoutParams) naamImage.getLayoutParams();
            // In the classic layout, the three header items get a fixed height from Zalnezo_HST.rowHeight,
            // and widths are derived in applyWidths.
            titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
            int nieuweHoogte;
            nieuweHoogte = (int) Math.round((Zalnezo_HST.rowHeight));
            okParams.height = nieuweHoogte;
            nieuweHoogte = (int) Math.round((Zalnezo_HST.rowHeight));
            selectionParams.height = nieuweHoogte;
            nieuweHoogte = (int) Math.round((Zalnezo_HST.rowHeight));
            imageParams.height = nieuweHoogte;
            this.applyWidths();
        }

        // The background comes from layoutInfo only outside the classic layout, where mainLayout
        // was looked up.
        if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            ScreenLayoutHelper.applyBackground(mainLayout, this.layoutInfo);
        }

        selectionButton.setOnClickListener(new AddressClickListener(this, 0));

        okButton.setOnClickListener(new ClickHandler(this, 1));

        // Records the first visible row while scrolling so the click listener can return to it
        // after swapping adapters.
        partsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (scrollTracking) {
                    scrollIndex = firstVisibleItem;
                }

            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        refreshLayout();
    }
    /**
     * Outside the classic layout, this places every view top to bottom from the "beginhoogte" y,
     * passing the running y from one helper to the next. In the classic layout it only clears
     * configChanged.
     */
    public void refreshLayout()
    {
        int actionSize;
        actionSize = 0;
        if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
        {
            Display display = getWindowManager().getDefaultDisplay();

            int actualWidth = ScreenLayoutHelper.getScreenWidth(
                    getApplicationContext(),
                    display,
                    this.layoutInfo
            );
            int contentWidth = ScreenLayoutHelper.getCenteredX(display, actualWidth);

            // parseInt throws if the "beginhoogte" setting is missing or is not an integer, so
            // layoutInfo must contain it.
            int yLocation = Integer.parseInt(ScreenLayoutHelper.getSetting(this.layoutInfo, "beginhoogte"));

            // The title is placed at the starting y without advancing it. The OK button is laid
            // out from the same y and returns the next one.
            ScreenLayoutHelper.layoutTitleView(
                    titleLabel,
                    Boolean.FALSE,
                    actualWidth,
                    yLocation,
                    this.layoutInfo
            );

            yLocation = ScreenLayoutHelper.layoutPrimaryIconButton(
                    okButton,
                    actualWidth,
                    yLocation,
                    this.layoutInfo
            );

            yLocation = ScreenLayoutHelper.layoutHeadingBar(
                    headerBar,
                    actualWidth,
                    yLocation,
                    this.layoutInfo
            );

            // Same column scheme as the row views: 1 unit for the selection button and 5 for the
            // image, with widthControl as the start offset of the image.
            if (selectionButton.getVisibility() == View.VISIBLE) actionSize++;
            if (naamImage.getVisibility() == View.VISIBLE) actionSize += 5;

            int widthControl = 0;
            if (selectionButton.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.placeTransparentButton(
                        selectionButton,
                        actualWidth,
                        actionSize,
                        1,
                        widthControl,
                        this.layoutInfo
                );
                widthControl = 1;
            }

            if (naamImage.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.layoutSquareIcon(
                        naamImage,
                        actualWidth,
                        actionSize,
                        5,
                        widthControl,
                        this.layoutInfo
                );
            }

            // The list height is based on rows.length, so this call must run again whenever rows
            // changes.
            yLocation = ScreenLayoutHelper.layoutListBar(
                    partsList,
                    rows.length,
                    actualWidth,
                    yLocation,
                    this.layoutInfo
            );

            ScreenLayoutHelper.layoutCenteredScroll(
                    contentLayout,
                    scroller,
                    actualWidth,
                    yLocation,
                    contentWidth,
                    display,
                    this.layoutInfo
            );

            if (
                    configChanged == true
                            && getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")
                            && Zalnezo_HST.layoutStyle.equals("modern")
            ) {

            }
        }
        // Cleared on every path, so only the refresh right after a configuration change sees it as
        // true.
        configChanged = false;
    }
    /**
     * Widths are percentages of Zalnezo_HST.screenWidth. For example, with kE = 1000 the OK button is 300,
     * the title 650 and the selection button 100. The image is 680 in the apglosgiswizard package
     * and 900 in all others.
     */
    public void applyWidths()
    {
        // okParams, selectionParams and imageParams are assigned only in the classic branch of
        // onCreate, and both callers sit behind the same classic check.
        okParams.width = Math.round(((Zalnezo_HST.screenWidth/100)*30));
        this.titleLabel.setWidth(Math.round(((Zalnezo_HST.screenWidth/100)*65)));
        this.selectionParams.width = Math.round(((Zalnezo_HST.screenWidth/100)*10));
        if (this.getApplicationContext().getPackageName().equals("eu.zalnezo.apglosgiswizard")){
            this.imageParams.width = Math.round(((Zalnezo_HST.screenWidth/100)*68));
        } else {
            this.imageParams.width = Math.round(((Zalnezo_HST.screenWidth/100)*90));
        }
    }
    static {
        defaultIndex = 0;
        h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    /**
     * Builds the report URL from the "~"-joined stack trace, the app version, the location tag,
     * the step label and the extra variables, then sends it on an ErrorReportTask.
     */
    public void reportError(StackTraceElement[] stackTrace, String locationInfo, String exceptionStep, String storedVariables)
    {
        try {
            StringBuilder builder = new StringBuilder();
            // Every stack frame is followed by "~", the last one included.
            for (int i = 0; i < stackTrace.length; i++) {
                builder.append(stackTrace[i].toString());
                builder.append("~");
            }

            String version;
            // getPackageInfo can throw; that exception, and any other raised here, is caught below
            // and the report is dropped without notice.
            version = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            ErrorReportTask erp = new ErrorReportTask();
            // The query holds sf for the app alias string, vs for the version, fm for the trace,
            // fc for the location, lc for the step label and ip for the stored variables.
            erp.execute(new String[]{
                    Zalnezo_HST.cFNTwebadreslic()+"error/collect.php?sf="+getResources().getString(R.string.STR_alias) + "&vs=" + version + "&fm=" + builder.toString() + "&fc=" + locationInfo +"&lc=" + exceptionStep + "&ip=" + storedVariables
            });
        } catch (Exception e) {
        }
    }
}
