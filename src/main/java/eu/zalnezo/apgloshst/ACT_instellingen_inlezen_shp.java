package eu.zalnezo.apgloshst;

import app.util.SpinnerHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import eu.zalnezo.nestleon2go.R;

import app.intents.IntentHelper;
import app.listeners.ActionClickListener;
import app.listeners.ActionClickListener2;
import app.listeners.SoftKeyboardDoneListener;
import app.listeners.DataLoadTask;
import app.listeners.ScreenLayoutHelper;
import app.listeners.FileHelper;
import androidx.documentfile.provider.DocumentFile;
import keys.SelectionKeys;

/**
 * All state is held in public fields that are shared by onCreate, the three spinner listeners, the
 * inner tasks and adapters, and the helper objects that are given this activity.
 */
public class ACT_instellingen_inlezen_shp extends AppCompatActivity {
	public static final int DEFAULT_INDEX = 0;
	public Intent intent;
	public RelativeLayout fileNameLayout;
	public RelativeLayout scaleFactorLayout;
	public RelativeLayout projCoordLayout;
	public RelativeLayout countryLayout;
	public RelativeLayout coordSystemLayout;
	public RelativeLayout ellipsoidLayout;
	public RelativeLayout mainLayout;
	public RelativeLayout contentLayout;
	public ScrollView scrollView;
	public TextView fileNameView;
	public TextView titleView;
	public TextView projCoordView;
	public ImageView fileNameIcon;
	public ImageView scaleIcon;
	public ImageView projIcon;
	public ImageView coordIcon;
	public ImageView countryIcon;
	public ImageView ellipsoidIcon;
	public ImageButton okButton;
	public ImageButton cancelButton;
	public LinearLayout.LayoutParams scaleFactorParams;
	public LinearLayout.LayoutParams fileIconParams;
	public LinearLayout.LayoutParams scaleIconParams;
	public LinearLayout.LayoutParams projIconParams;
	public LinearLayout.LayoutParams okButtonParams;
	public LinearLayout.LayoutParams cancelButtonParams;
	public LinearLayout.LayoutParams coordIconParams;
	public LinearLayout.LayoutParams countryIconParams;
	public LinearLayout.LayoutParams ellipsoidIconParams;
	public EditText scaleFactorEdit;
	public String scaleFactor;
	public String pendingText;
	public Spinner coordSpinner;
	public Spinner countrySpinner;
	public Spinner ellipsoidSpinner;
	public LinearLayout.LayoutParams coordSpinnerParams;
	public LinearLayout.LayoutParams countrySpinnerParams;
	public LinearLayout.LayoutParams ellipsoidSpinnerParams;
	public ArrayList<String> countryNames;
	public HashSet<String> ellipsoidSet;
	public String[] ellipsoidArray;
	public String[] countryArray;
	public String[] coordSystemArray;
	public InputStream rawStream;
	public BufferedReader rawReader;
	/**
	 * Built in step with rawLines: entry i is "country~ellipsoid" of raw line i, so an indexOf hit
	 * on this list is also the rawLines index of that record.
	 */
	public ArrayList<String> countryEllipsoidPairs;
	/**
	 * Same index rule as countryEllipsoidPairs, with three fields: entry i is
	 * "country~ellipsoid~coordinate system" of raw line i.
	 */
	public ArrayList<String> countryEllipsoidCoordKeys;
	public String[] currentRecord;
	/**
	 * Every line of the raw coordinate-system table, in file order; the three key lists above
	 * refer to it by position.
	 */
	public ArrayList<String> rawLines;
	public HashSet<String> coordSystemSet;
	public String prjFileName;
	/**
	 * Becomes false in onCreate and is recomputed by the coordinate-system listener and by
	 * DownloadTask; it decides whether the OK button shows the OK icon or the download icon.
	 */
	public Boolean fileAvailable = true;
	public String countryArg;
	public String coordSystemArg;
	public String ellipsoidArg;
	public String projectionType;
	public String coordType;
	public String dataFileName;
	public String transformParams;
	public String[] coordEntries;
	public String[] coordEntryParts;
	public Boolean hasData;
	public int spinnerIndex;
	public String fileName;
	public String uriString;
	public String uriMap;
	public String layoutInfo;
	public int pendingIndex;
	public String pendingName;
	/**
	 * Set by onConfigurationChanged and cleared at the end of every refreshLayout call; while it
	 * is true, refreshLayout rebuilds the three spinner adapters.
	 */
	public Boolean configChanged = false;
	
	/**
	 * Read in DownloadTask.onPostExecute: "b1", "g1", "n1" and "n2" each check one further named
	 * file, "i1" ends the chain, and any other value must parse as an integer index into
	 * downloadFiles, offset by 2.
	 */
	public String downloadStep;
	public int downloadIndex;
	/**
	 * Mirrors the OK button icon: true while the download icon is shown, false while the OK icon
	 * is shown.
	 */
	public Boolean downloadNeeded = false;
	public String[] downloadFiles;
	public int entryIndex;
	public Boolean isReady;
	public StringBuilder stringBuilder;
	
	@Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
		// Every layout branch in this class tests the same pair, the app's own package name and
		// the classic layout style; only then is the _n layout used, and the row-layout fields are
		// not looked up in that mode, so they stay null.
		if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
			setContentView(R.layout.act_instellingen_inlezen_shp_n);
		} else {
			setContentView(R.layout.act_instellingen_inlezen_shp); 
			fileNameLayout=findViewById(R.id.LLT_IIS_bestandsnaam);
			scaleFactorLayout=findViewById(R.id.LLT_IIS_vermenigvuldigingsfactor);
			projCoordLayout=findViewById(R.id.LLT_IIS_coordinatenstelsel_van_prj);
			countryLayout=findViewById(R.id.LLT_IIS_land);
			ellipsoidLayout=findViewById(R.id.LLT_IIS_ellipsoid);
			coordSystemLayout=findViewById(R.id.LLT_IIS_coordinatenstelsel);
			mainLayout=findViewById(R.id.LLT_IIS_hoofd);
			scrollView=findViewById(R.id.LLT_IIS_scroller);
			contentLayout=findViewById(R.id.LLT_IIS_inhoud);
		}			
		Uri uri;
		// Intent informatie halen
		this.intent = getIntent();
		// These extras must be present: uriString is parsed and fileName is cut below, so a null
		// in either throws before the screen is built.
		this.uriString = this.intent.getStringExtra("uri");
		this.fileName= this.intent.getStringExtra("bestand");
		this.uriMap = this.intent.getStringExtra("urimap");
		this.countryArg = this.intent.getStringExtra("land");
		this.ellipsoidArg = this.intent.getStringExtra("ellipsoid");
		this.coordSystemArg = this.intent.getStringExtra("coordinatenstelsel");
		this.layoutInfo = this.intent.getStringExtra("layoutinformatie");
		
		// Object aan Layout koppelen						
		this.scaleFactorEdit = (EditText) findViewById(R.id.TBX_IIS_vermenigvuldigingsfactorwaarde);
		this.fileNameView = (TextView) findViewById(R.id.LBL_IIS_bestandsnaamwaarde);
		this.titleView = (TextView) findViewById(R.id.LBL_IIS_titel);
		this.titleView.setText(getResources().getString(R.string.STR_instellingen_shp));
		this.projCoordView = (TextView) findViewById(R.id.LBL_IIS_coordinatenstelsel_van_prj_waarde);
		this.projCoordView.setSingleLine(true);
		// Max 1 regel voor BestandsNaam
		this.fileNameView.setSingleLine(true);
		this.fileNameView.setText(fileName);

		// Stays false until the coordinate-system listener first runs and checks the data files.
		this.fileAvailable = false;
		// Map van het bestand bepalen
		uri = Uri.parse(this.uriString);
		// The folder is the parent of the URI's path, wrapped with DocumentFile.fromFile so it can
		// be listed as plain files and handed to DataLoadTask.
		File f = new File(uri.getPath());
		File mapf = new File(f.getParent());
		DocumentFile parent = DocumentFile.fromFile(mapf);
		DocumentFile[] files = parent.listFiles();
		// The last four characters are replaced, so "roads.shp" gives "roads.prj"; a file name
		// shorter than four characters makes substring throw.
		this.prjFileName = fileName.substring(0,fileName.length()-4)+".prj";

		// Settings preliminair instellen
		this.scaleFactor = "1";
		// Defaults shown until showPrjSettings copies in the values that DataLoadTask has put in
		// pendingText and scaleFactor.
		this.pendingText = "";
    this.projCoordView.setText("");
		this.scaleFactorEdit.setText(this.scaleFactor);
		
		// Wachtscherm starten
		Zalnezo_HST.waitScreenActive = true;
		Zalnezo_HST.waitScreenTitle = this.getResources().getString(R.string.STR_bestanden_controleren);
		Intent wachtscherm = new Intent(getApplicationContext(),ACT_wachtscherm.class);
		IntentHelper.putTitleExtra(this, R.string.STR_bestanden_controleren, wachtscherm, "titel");
		wachtscherm.putExtra("advertentie",Zalnezo_HST.advertisement);
		wachtscherm.putExtra("layoutinformatie",this.layoutInfo); 
		startActivity(wachtscherm);							

		// Bestanden in de map controleren op een eigen thread
		Thread thread = new Thread(new DataLoadTask(this,files,parent,0));
		thread.start();
		
		this.scaleFactorEdit.setHint(getResources().getString(R.string.STR_vermenigvuldigingsfactor_naar_meters));
		this.fileNameIcon = (ImageView) findViewById(R.id.IMG_IIS_bestandsnaam);
		this.scaleIcon = (ImageView) findViewById(R.id.IMG_IIS_vermenigvuldigingsfactor);
		this.projIcon = (ImageView) findViewById(R.id.IMG_IIS_coordinatenstelsel_van_prj);
		this.okButton = (ImageButton) findViewById(R.id.BTN_IIS_ok);
		this.cancelButton = (ImageButton) findViewById(R.id.BTN_IIS_annuleren);
 		this.coordSpinner = (Spinner) findViewById(R.id.CBX_IIS_coordinatenstelselwaarde2);
 		this.countrySpinner = (Spinner) findViewById(R.id.CBX_IIS_landwaarde);
 		this.ellipsoidSpinner = (Spinner) findViewById(R.id.CBX_IIS_ellipsoidwaarde);
  	this.coordIcon = (ImageView) findViewById(R.id.IMG_IIS_coordinatenstelsel2);
  	this.countryIcon = (ImageView) findViewById(R.id.IMG_IIS_land);
  	this.ellipsoidIcon = (ImageView) findViewById(R.id.IMG_IIS_ellipsoid);

// Nieuwe spinners		
		new HashSet<String>();
    this.countryNames = new ArrayList<>();
    this.countryEllipsoidPairs = new ArrayList<>();
    this.countryEllipsoidCoordKeys = new ArrayList<>();
    this.rawLines = new ArrayList<String>();
    
    // The table is found by resource name at run time rather than through an R constant.
    this.rawStream = getResources().openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw",getPackageName()));
    
    try {
      // Reads the whole table into rawLines one line at a time; on any failure the error is
      // reported and the lines read so far are kept.
      this.rawReader = new BufferedReader(new InputStreamReader(this.rawStream));    			
      while (true) {
        String line = this.rawReader.readLine();
        if (line==null) {
          break;
        }
        this.rawLines.add(line);
      }
      this.rawReader.close();
    } catch (Exception e) {
      this.reportError(e.getStackTrace(), "ACT_instellingen-oncreate", "", "");
    }
    
    // Regel: land~ellipsoid~coordinatenstelsel~...
    for (int i=0; i<this.rawLines.size(); i++) {
      // Each line needs at least three "~" fields here. For example, "A~B~C~..." adds "A" to the
      // names, "A~B" to the pairs and "A~B~C" to the keys, all at the same index as the line.
      this.currentRecord = this.rawLines.get(i).split("~");
      this.countryNames.add(this.currentRecord[0]);
      this.countryEllipsoidPairs.add(this.currentRecord[0] + "~" + this.currentRecord[1]);
      this.countryEllipsoidCoordKeys.add(this.currentRecord[0] + "~" + this.currentRecord[1] + "~"
          + this.currentRecord[2]);
    }

    // Passing the names through a HashSet removes duplicates, and the sort then orders them by
    // String natural order, so each country appears once.
    HashSet<String> countryNameSet = new HashSet<>(this.countryNames);
    this.countryArray = countryNameSet.toArray(new String[countryNameSet.size()]);
    Arrays.sort(this.countryArray);
    // In the classic layout the plain row layout is used and sizes come from Zalnezo_HST instead of
    // layoutInfo.
    if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) { 
      // Both adapters read their row text from countryArray by position, so the array has to stay
      // the one the adapter was built with.
      this.countrySpinner.setAdapter(new PlainLandAdapter(this,R.layout.hlp_rij,this.countryArray));
    } else {
      this.countrySpinner.setAdapter(new LandAdapter(this,R.layout.hlp_rij,this.countryArray));
    }

  	// Linear search for the country passed in the intent; if nothing matches, or countryArg is
  	// null, the spinner keeps its first item.
  	this.spinnerIndex = 0;
    while (this.spinnerIndex < this.countrySpinner.getCount()) {
      if (this.countrySpinner.getItemAtPosition(this.spinnerIndex).toString().equals(this.countryArg)) {
        this.countrySpinner.setSelection(this.spinnerIndex);
        break;
      }
      ++this.spinnerIndex;
    }			

		if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
			// In classic mode the parameters are cast to LinearLayout.LayoutParams, so these views
			// must sit in LinearLayouts in the _n layout, or the cast throws.
			this.scaleFactorParams = (LinearLayout.LayoutParams)  this.scaleFactorEdit.getLayoutParams();
      this.fileIconParams = (LinearLayout.LayoutParams) this.fileNameIcon.getLayoutParams();
   		this.scaleIconParams = (LinearLayout.LayoutParams) this.scaleIcon.getLayoutParams();
   		this.projIconParams = (LinearLayout.LayoutParams) this.projIcon.getLayoutParams();
   		this.okButtonParams = (LinearLayout.LayoutParams) this.okButton.getLayoutParams();
   		this.cancelButtonParams = (LinearLayout.LayoutParams) this.cancelButton.getLayoutParams();
   		this.coordIconParams = (LinearLayout.LayoutParams) this.coordIcon.getLayoutParams();
   		this.countryIconParams = (LinearLayout.LayoutParams) this.countryIcon.getLayoutParams();
      this.ellipsoidIconParams = (LinearLayout.LayoutParams) this.ellipsoidIcon.getLayoutParams();
      this.countrySpinnerParams = (LinearLayout.LayoutParams) this.countrySpinner.getLayoutParams();
      this.ellipsoidSpinnerParams = (LinearLayout.LayoutParams) this.ellipsoidSpinner.getLayoutParams();
      this.coordSpinnerParams = (LinearLayout.LayoutParams) this.coordSpinner.getLayoutParams();
			this.fileNameView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			this.projCoordView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
			this.titleView.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
			// Heights come from the global row height; the three spinners get 4 pixels more than
			// the icons and buttons.
			cancelButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			okButtonParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			coordSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight)+4;
			ellipsoidSpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight)+4;
			countrySpinnerParams.height = (int) Math.round(Zalnezo_HST.rowHeight)+4;
			fileIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			projIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			coordIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			ellipsoidIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			countryIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			scaleIconParams.height = (int) Math.round(Zalnezo_HST.rowHeight);
			this.scaleFactorEdit.setTextSize(Math.round(Zalnezo_HST.inputTextSize));
      // Must run after the LayoutParams fields above have been filled, because applyWidths writes
      // into them.
      this.applyWidths();    
		} else {
  		if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("modern"))) {
  		} else {
  		}
  		// Achtergrond toekennen
  		ScreenLayoutHelper.applyBackground(this.mainLayout, this.layoutInfo);
  	}
	    
		    // Actionlisteners instellen
	    this.scaleFactorEdit.setOnEditorActionListener(new SoftKeyboardDoneListener(this));
	
	    // OK and cancel use two different listener classes, each given this activity and the code
	    // 3.
	    this.okButton.setOnClickListener(new ActionClickListener2(this, 3));
	    this.cancelButton.setOnClickListener(new ActionClickListener(this, 3));
	
	    // The last link of the spinner chain: it looks up the chosen system's record and decides
	    // whether its files must be downloaded.
	    this.coordSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
  	@Override
  	public void onItemSelected(AdapterView<?> parent,
                               View view, int position, long id) {
  	   Zalnezo_HST.logEvent("Instellingen DXF: coordinatenstelsel");
			// Works on a copy of the key list. Each match is overwritten with "gedaan", so the
			// next indexOf finds the next matching record. For example, with matches at 5 and 9,
			// the passes hit 5, then 9, then -1 and stop; the fields of the last match are the
			// ones kept.
			ArrayList<String> statusList = new ArrayList<String>(countryEllipsoidCoordKeys);
			projectionType= "";
			dataFileName = "";
			coordType= "";
			transformParams = "";
			StringBuilder builder = new StringBuilder();
			int recordNo;
			while (true) {
				// The key is country~ellipsoid~system with "~" separators, the same form as
				// countryEllipsoidCoordKeys. The builder is replaced after each pass because
				// append changes it in place.
				SelectionKeys.appendSelection(countrySpinner, builder, "~");
				SelectionKeys.appendSelection(ellipsoidSpinner, builder, "~");
				recordNo = statusList.indexOf(builder.append(coordSpinner.getSelectedItem().toString()).toString()); 		
				if (recordNo <= -1) {
					break;
				}
				currentRecord = rawLines.get(recordNo).split("~");
				// Field positions used: 4 is the projection type, 36 the data file name, 17 the
				// coordinate type and 19 the transform parameters. A matching line with fewer than
				// 37 fields throws here, and if nothing matches, all four stay "".
				projectionType = currentRecord[4];
				dataFileName = currentRecord[36];
				coordType = currentRecord[17];
				transformParams = currentRecord[19];
				statusList.set(recordNo, "gedaan");
				builder = new StringBuilder();
			}
			
			// Starts as true, so "World" and any country not listed below need no file.
			fileAvailable = true;
			if (projectionType.equals("Special")||projectionType.equals("Local")) {
				// check:evt datafiles
				FileHelper.ensureDir(getApplicationContext(),"data");
				// kijken of datafile bestaat
			  if (SpinnerHelper.isSelectedValue(countrySpinner, "World")) {
			  } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Belgium")) {
					// The nested ifs check each country's files in order and stop at the first
					// missing one, so fileAvailable is true only when all of them exist.
					fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_shp.this, "data", "data_belgium_hbg18.txt");
					if (fileAvailable) {
						fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
					}
			  } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Germany")) {
					fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_shp.this, "data", "data_germany_utm_dhdn_gcg2016.txt");
					if (fileAvailable) {
						fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
					}
			  } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Great Britain")) {
			  		fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_osgb36_newlyn.txt");
			  } else if (SpinnerHelper.isSelectedValue(countrySpinner, "Netherlands")) {
					fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_shp.this, "data", "data_nederland_x2c-punt.txt");
					if (fileAvailable) {
						fileAvailable = FileHelper.containsFile(ACT_instellingen_inlezen_shp.this, "data", "data_nederland_y2c-punt.txt");
						if (fileAvailable) {
							fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
						}
					}
			  }
			} else {
				//kijken of datafile bestaat		
				fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", dataFileName);
				// als file beschikbaar, extra controles voor brondatafiles
				if (fileAvailable&&!(coordType.equals("go"))&&(transformParams.length()>=1)) {
					// Entries are separated by "&", and the part before the first "|" of each is a
					// file name; for "a.txt|x&b.txt|y", a.txt and then b.txt are checked, and the
					// loop stops at the first one that is missing.
					coordEntries = transformParams.split("&");
					entryIndex = 0;
					while ((entryIndex<coordEntries.length)&&(fileAvailable)) {
						coordEntryParts = coordEntries[entryIndex].split("\\|");
						fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", coordEntryParts[0]);
						++entryIndex;
					}
				}					
			}
			// The icon and downloadNeeded are always set together, so the button shows whether the
			// files are already present.
			if (fileAvailable) {
				okButton.setImageResource(R.drawable.icon_ok);			
				downloadNeeded = false;
			} else {
				okButton.setImageResource(R.drawable.icon_download);
				downloadNeeded = true;
			}
  	}

  	@Override
  	public void onNothingSelected(AdapterView<?> parent) {
  	}
  	});

	    this.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> parent,
		                   View view, int position, long id) {
			    	Zalnezo_HST.logEvent("Instellingen SHP: land");
				// ellipsoiden van het gekozen land verzamelen
				ellipsoidSet = new HashSet<>();
				ArrayList<String> statusList = new ArrayList<String>(countryNames);
				int recordNo = 0;
				while (true) {
					recordNo = statusList.indexOf(countrySpinner.getSelectedItem().toString()); 
					if (recordNo <= -1) {
						break;
					}
					currentRecord = rawLines.get(recordNo).split("~");
					ellipsoidSet.add(currentRecord[1]);
					statusList.set(recordNo, "gedaan");
				} 
				ellipsoidArray = ellipsoidSet.toArray(new String[ellipsoidSet.size()]);
				Arrays.sort(ellipsoidArray);
			    if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
						// The new adapter reads from ellipsoidArray, which was just replaced
						// above, so the list and the adapter always match here.
						ellipsoidSpinner.setAdapter(new PlainEllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));				    	
			    } else {
						ellipsoidSpinner.setAdapter(new EllipsoidAdapter(getApplicationContext(), R.layout.hlp_rij, ellipsoidArray));				    	
			    }
			    
		  		// spinnerIndex is a shared field that onCreate and the other listener also use, so
		  		// its value is only meaningful within one search loop.
		  		spinnerIndex = 0;
		        while (spinnerIndex < ellipsoidSpinner.getCount()) {
		            // Selects the ellipsoid passed in the intent if this country has it; otherwise
		            // the first entry, in sorted order, stays selected.
		            if (ellipsoidSpinner.getItemAtPosition(spinnerIndex).toString().equals(ellipsoidArg)) {
		            	ellipsoidSpinner.setSelection(spinnerIndex);
		                break;
		            }
		            ++spinnerIndex;
		          }			
			    }
	
			    @Override
			    public void onNothingSelected(AdapterView<?> parent) {
			    }
			}
			        );
	
	    this.ellipsoidSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			    @Override
			    public void onItemSelected(AdapterView<?> parent,
		                   View view, int position, long id) {
			    	Zalnezo_HST.logEvent("Instellingen SHP: ellipsoid");
				// coordinatenstelsels van land + ellipsoid verzamelen
				coordSystemSet = new HashSet<>();
				// Keys here are "country~ellipsoid", matched against countryEllipsoidPairs; the
				// distinct system names from field 2 become the coordinate-system list.
				ArrayList<String> statusList = new ArrayList<String>(countryEllipsoidPairs);
				int recordNo = 0;
				StringBuilder builder = new StringBuilder();
				while (true) {
					SelectionKeys.appendSelection(countrySpinner, builder, "~");
					recordNo = statusList.indexOf(builder.append(ellipsoidSpinner.getSelectedItem().toString()).toString()); 
					if (recordNo <= -1) {
						break;
					}
					currentRecord = rawLines.get(recordNo).split("~");
					coordSystemSet.add(currentRecord[2]);
					statusList.set(recordNo, "gedaan");
					builder = new StringBuilder();
				} 
				// Sorted for display; coordSystemArray must be set before the adapter is created,
				// because the adapters read it by position.
				coordSystemArray = coordSystemSet.toArray(new String[coordSystemSet.size()]);
				Arrays.sort(coordSystemArray);
			    if ((getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
			    	coordSpinner.setAdapter(new PlainCoordSystemAdapter(getApplicationContext(), R.layout.hlp_rij, coordSystemArray));
			    } else {
			    	coordSpinner.setAdapter(new CoordSystemAdapter(getApplicationContext(), R.layout.hlp_rij, coordSystemArray));
			    }
			    
		  		spinnerIndex = 0;
		        while (spinnerIndex < coordSpinner.getCount()) {
		            // Selects the coordinate system passed in the intent if it is on the new list;
		            // if not, the first system stays selected.
		            if (coordSpinner.getItemAtPosition(spinnerIndex).toString().equals(coordSystemArg)) {
		            	coordSpinner.setSelection(spinnerIndex);
		                break;
		            }
		            ++spinnerIndex;
		          }			
			    }
	
			    @Override
			    public void onNothingSelected(AdapterView<?> parent) {
			    }
			}
			        );
	
		// Screen layout instellen
		this.refreshLayout();
  }

	/**
	 * Downloads one URL into the data folder under the activity's current dataFileName. A null
	 * result means success and any other result is an error text; onPostExecute may then start the
	 * next file in the chain.
	 */
	public class DownloadTask extends AsyncTask<String, Integer, String> {
    public final Context context;
    public PowerManager.WakeLock wakeLock;
    public DownloadTask(Context context) {
      this.context = context;
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Keep the CPU running during the download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
             DownloadTask.class.getName());
        this.wakeLock.acquire(10*60*1000L /*10 minutes*/);
    }
		@Override
		protected String doInBackground(String... sUrl) {
				InputStream input = null;
	      FileOutputStream output = null;
	      HttpURLConnection connection = null;
	      try {
	          URL url = new URL(sUrl[0]);
	          connection = (HttpURLConnection) url.openConnection();
	          connection.connect();
	          // expect HTTP 200 OK, so we don't mistakenly save error report 
	          // instead of the file
	          if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
	              return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
	          }
	          // this will be useful to display download percentage
	          // might be -1: server did not report the length
	          int fileLength = connection.getContentLength();
	          // download the file
	          input = connection.getInputStream();
	          // dataFileName is read from the activity when the download runs, so callers set it
	          // before execute; the data folder comes from the earlier ensureDir call.
	          output = new FileOutputStream(getApplicationContext().getFilesDir()+"/data/"+dataFileName);
	          // Reads in 4 KB blocks.
	          byte data[] = new byte[4096];
	          long total = 0;
	          int count;
	          while ((count = input.read(data)) != -1) {
	              // allow canceling
	              if (isCancelled()) {
	                  input.close();
	                  return null;
	              }
	              total += count;
	              // publishing the progress....
	              if (fileLength > 0) // only if total length is known
	                  publishProgress((int) (total * 100 / fileLength));
	              output.write(data, 0, count);
	          }
	      } catch (Exception e) {
	          // Any exception becomes the result text. The finally block closes both streams and
	          // disconnects on every path, including the early returns.
	          return e.toString();
	      } finally {
	          try {
	              if (output != null)
	                  output.close();
	              if (input != null)
	                  input.close();
	          } catch (IOException ignored) {
	          }
	          if (connection != null)
	              connection.disconnect();
	      }
	      // Null tells onPostExecute that the file was saved in full.
	      return null;
			
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
	        // Progress is passed on to super only; nothing on screen shows it.
	        super.onProgressUpdate(progress);
		}
		
		@Override
		protected void onPostExecute(String result) {
	    // The wake lock from onPreExecute is released here, and the button is reset to OK before
	    // the chain decides whether another file is missing.
	    this.wakeLock.release();
	    okButton.setImageResource(R.drawable.icon_ok);			
	    ACT_instellingen_inlezen_shp.this.downloadNeeded = false;
			Zalnezo_HST.waitScreenActive = false;
			// pS records how far this method got and is sent with any error report, so a failure
			// can be placed within the switch.
			String pS = null;
		  try {
	        pS = "b";
	        if (result != null) {
	        	try {
						// Parsing a non-numeric string always throws, so the catch gets a stack
						// trace from this point and sends it with the server's error text and the
						// file name.
						Double.parseDouble("hallo");
	        	} catch (Exception ex) {
	        		reportError(ex.getStackTrace(), "Instellingen SHP-DLT_download_bestand2", result, ACT_instellingen_inlezen_shp.this.dataFileName);
	        	}
	        	Toast.makeText(context, "Download error: "+result, Toast.LENGTH_LONG).show();
	        } else {
	        	pS = "c";
	            Toast.makeText(context, "File downloaded "+ACT_instellingen_inlezen_shp.this.dataFileName, Toast.LENGTH_LONG).show();
		        // verder downloaden    																			    		
					switch(ACT_instellingen_inlezen_shp.this.downloadStep) {
	  			  	case "b1":{
	  	    		pS = "d";
							ACT_instellingen_inlezen_shp.this.fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_belgium_bd72_etrs89_ntv2.txt");
							if (!(ACT_instellingen_inlezen_shp.this.fileAvailable)) {
	    	    		pS = "e";
								okButton.setImageResource(R.drawable.icon_download);			
								ACT_instellingen_inlezen_shp.this.downloadNeeded = true;
		    	  		pS = "f";
								Zalnezo_HST.waitScreenActive = true;
		        		Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
		    	  		Intent wachtscherm = new Intent(getApplicationContext(),ACT_wachtscherm.class);
		    	  		wachtscherm.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
		    	  		wachtscherm.putExtra("advertentie",Zalnezo_HST.advertisement);
		    	  		wachtscherm.putExtra("layoutinformatie",ACT_instellingen_inlezen_shp.this.layoutInfo); 
		    	  		startActivity(wachtscherm);							
	    	    		pS = "g";
								// The next step is stored before the new task starts, so that
								// task's onPostExecute takes the following branch. dataFileName is
								// set before execute because both the URL and the output path use
								// it.
								ACT_instellingen_inlezen_shp.this.downloadStep = "i1";
								// The new task's context comes from titleView, so the wake lock
								// and toasts use the activity's context.
								DownloadTask runner = new DownloadTask(titleView.getContext());
										ACT_instellingen_inlezen_shp.this.dataFileName = "data_belgium_bd72_etrs89_ntv2.txt";
										runner.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+ACT_instellingen_inlezen_shp.this.dataFileName);
							}} break;
										      
	  			  	case "g1":{
	  	    		pS = "i";
							ACT_instellingen_inlezen_shp.this.fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_germany_beta_2007.txt");
							if (!(ACT_instellingen_inlezen_shp.this.fileAvailable)) {
	    	    		pS = "j";
								okButton.setImageResource(R.drawable.icon_download);			
								ACT_instellingen_inlezen_shp.this.downloadNeeded = true;
		    	  		Zalnezo_HST.waitScreenActive = true;
		        		Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
		    	  		Intent wachtscherm = new Intent(getApplicationContext(),ACT_wachtscherm.class);
		    	  		wachtscherm.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
		    	  		wachtscherm.putExtra("advertentie",Zalnezo_HST.advertisement);
		    	  		wachtscherm.putExtra("layoutinformatie",ACT_instellingen_inlezen_shp.this.layoutInfo); 
		    	  		startActivity(wachtscherm);							
	    	    		ACT_instellingen_inlezen_shp.this.downloadStep = "i1";
	    	    		pS = "k";
								DownloadTask runner = new DownloadTask(titleView.getContext());
										ACT_instellingen_inlezen_shp.this.dataFileName = "data_germany_beta_2007.txt";
										runner.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+ACT_instellingen_inlezen_shp.this.dataFileName);
							}} break;
										      
	  			  	case "n1":{
	  	    		pS = "m";
							ACT_instellingen_inlezen_shp.this.fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_y2c-punt.txt");
							if (!(ACT_instellingen_inlezen_shp.this.fileAvailable)) {
	    	    		pS = "n";
								okButton.setImageResource(R.drawable.icon_download);			
								ACT_instellingen_inlezen_shp.this.downloadNeeded = true;
		    	  		pS = "o";
								Zalnezo_HST.waitScreenActive = true;
		        		Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
		    	  		Intent wachtscherm = new Intent(getApplicationContext(),ACT_wachtscherm.class);
		    	  		wachtscherm.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
		    	  		wachtscherm.putExtra("advertentie",Zalnezo_HST.advertisement);
		    	  		wachtscherm.putExtra("layoutinformatie",ACT_instellingen_inlezen_shp.this.layoutInfo); 
		    	  		startActivity(wachtscherm);							
	    	    		pS = "p";
								ACT_instellingen_inlezen_shp.this.downloadStep = "n2";
										DownloadTask runner = new DownloadTask(titleView.getContext());
										ACT_instellingen_inlezen_shp.this.dataFileName = "data_nederland_y2c-punt.txt";
										runner.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+ACT_instellingen_inlezen_shp.this.dataFileName);
							}} break;
	    	    		
	  			  	case "n2":{
	  	    		pS = "r";
							ACT_instellingen_inlezen_shp.this.fileAvailable = FileHelper.containsFile(getApplicationContext(), "data", "data_nederland_nlgeo04-punt.txt");
							if (!(ACT_instellingen_inlezen_shp.this.fileAvailable)) {
	    	    		pS = "s";
								okButton.setImageResource(R.drawable.icon_download);			
								ACT_instellingen_inlezen_shp.this.downloadNeeded = true;
		    	  		Zalnezo_HST.waitScreenActive = true;
		        		Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
		    	  		Intent wachtscherm = new Intent(getApplicationContext(),ACT_wachtscherm.class);
		    	  		wachtscherm.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
		    	  		wachtscherm.putExtra("advertentie",Zalnezo_HST.advertisement);
		    	  		wachtscherm.putExtra("layoutinformatie",ACT_instellingen_inlezen_shp.this.layoutInfo); 
		    	  		startActivity(wachtscherm);							
	    	    		pS = "t";
								ACT_instellingen_inlezen_shp.this.downloadStep = "i1";
										DownloadTask runner = new DownloadTask(titleView.getContext());
										ACT_instellingen_inlezen_shp.this.dataFileName = "data_nederland_nlgeo04-punt.txt";
										runner.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+ACT_instellingen_inlezen_shp.this.dataFileName);
							}} break;

	  			  	case "i1":
	  			  		// laatste bestand van de reeks, niets meer te downloaden
	  			  		break;
	    	    		
		    	  	default:{
		    	  		pS = "v";
		    	  		// Numeric steps go through downloadFiles. For example, step "2" gives
		    	  		// index 3; with three files, 3 < 5, so downloadFiles[1] is fetched and the
		    	  		// step becomes "3". A step that is not numeric throws here and is reported
		    	  		// with pS "v".
		    	  		ACT_instellingen_inlezen_shp.this.downloadIndex = Integer.parseInt(ACT_instellingen_inlezen_shp.this.downloadStep);
									++ACT_instellingen_inlezen_shp.this.downloadIndex;
		    	  		if (ACT_instellingen_inlezen_shp.this.downloadIndex < ACT_instellingen_inlezen_shp.this.downloadFiles.length+2) {
		    	    		pS = "w";
									okButton.setImageResource(R.drawable.icon_download);			
									ACT_instellingen_inlezen_shp.this.downloadNeeded = true;
			    	  		Zalnezo_HST.waitScreenActive = true;
			        		Zalnezo_HST.waitScreenTitle = getResources().getString(R.string.STR_download_coordinaten_bestanden);
			    	  		Intent wachtscherm = new Intent(getApplicationContext(),ACT_wachtscherm.class);
			    	  		wachtscherm.putExtra("titel",getResources().getString(R.string.STR_download_coordinaten_bestanden));
			    	  		wachtscherm.putExtra("advertentie",Zalnezo_HST.advertisement);
			    	  		wachtscherm.putExtra("layoutinformatie",ACT_instellingen_inlezen_shp.this.layoutInfo); 
			    	  		startActivity(wachtscherm);							
		    	    		pS = "x";
		    	    		ACT_instellingen_inlezen_shp.this.downloadStep = Integer.toString(ACT_instellingen_inlezen_shp.this.downloadIndex); 
									DownloadTask runner = new DownloadTask(titleView.getContext());
											// The index is offset by 2 against downloadFiles,
											// matching the +2 in the bound above.
											ACT_instellingen_inlezen_shp.this.dataFileName = ACT_instellingen_inlezen_shp.this.downloadFiles[ACT_instellingen_inlezen_shp.this.downloadIndex-2];
											runner.execute(HLP_BST_bestandsfuncties.cFNTwebadresdown()+"data/"+ACT_instellingen_inlezen_shp.this.dataFileName);
		    	    	  }
					}}
	        }
		  } catch(Exception e) {
	    		// Any failure in the chain is reported with the pS marker and the file in
	    		// progress.
	    		reportError(e.getStackTrace(), "ACT_instelligen_DXF-DLT_download_bestand", pS, ACT_instellingen_inlezen_shp.this.dataFileName);
		  }
  		Zalnezo_HST.waitScreenActive = false;
		}
	}
	
	/** Shows the coordinate system and the unit factor read from the .prj file (DataLoadTask). */
	public void showPrjSettings() {
		// Sets view text, so it has to be called on the UI thread.
		this.projCoordView.setText(this.pendingText);
		this.scaleFactorEdit.setText(this.scaleFactor);
	}

	/**
	 * Used only in classic mode, where the LayoutParams fields have been filled. It sets the title
	 * to 65% of the global screen width, text, edit and spinner columns to 70%, icons to 25% and
	 * buttons to 30%.
	 */
	public void applyWidths() {
		// fixed widths via Percentages of ScreenWidth
 		this.titleView.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
 		this.fileNameView.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));
 		this.scaleFactorParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
 		this.projCoordView.setWidth(Math.round(Zalnezo_HST.screenWidth/100*70));
    this.fileIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
 		this.scaleIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
 		this.projIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
 		this.okButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
 		this.cancelButtonParams.width = Math.round(Zalnezo_HST.screenWidth/100*30);
 		this.coordIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
 		this.countryIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
 		this.ellipsoidIconParams.width = Math.round(Zalnezo_HST.screenWidth/100*25);
 		this.countrySpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
 		this.ellipsoidSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
 		this.coordSpinnerParams.width = Math.round(Zalnezo_HST.screenWidth/100*70);
	}	
 
	/**
	 * Sends a stack trace, the app alias and version, and the three caller codes as query
	 * parameters to the error collection address, using a background task.
	 */
	public void reportError (StackTraceElement[] sTE, String functionCode, String tackapiiiet, String detCodes) {
		try {
		  	StringBuilder sb = new StringBuilder();
	      for (int i=0; i<sTE.length; ++i) {
	      	// Every frame is followed by "~", so the joined trace ends with one.
	      	sb.append(sTE[i].toString()).append("~");
	      }
	      String tack = sb.toString();
      	String versie = this.getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(),0).versionName;
      	ErrorReportTask runner = new ErrorReportTask();
				runner.execute(Zalnezo_HST.cFNTwebadreslic()+"error/collect.php"+
								"?sf="+this.getResources().getString(R.string.STR_alias)+
								"&vs="+versie+
								"&fm="+tack+
								"&fc="+functionCode+
								"&lc="+tackapiiiet+
								"&ip="+detCodes);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Sends a single GET request in the background; the response is not used.
	 */
	public class ErrorReportTask extends AsyncTask<String, Integer, Void> {
    public ErrorReportTask() {
    }

		@Override
		protected Void doInBackground(String... white) {
			try {
				HttpURLConnection httpConn = (HttpURLConnection) new URL(white[0]).openConnection();
				// Opening the input stream sends the request; the stream is neither read nor
				// closed, and failures are only printed.
				httpConn.getInputStream();
			} catch(Exception e) {
			    e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
		}
	}
		

  /**
   * Rows for the ellipsoid spinner in the positioned layout, each sized through
   * ScreenLayoutHelper.
   */
  public class EllipsoidAdapter extends ArrayAdapter<String> {
    public EllipsoidAdapter(Context context, int resourceid, String[] items) {
        super(context, resourceid, items);
    }
    /**
     * A new row is inflated for every position. The text comes from the activity's ellipsoidArray,
     * not from the adapter's own items, and empty entries keep the layout's default text.
     */
    public View buildView(int p, ViewGroup par) {
          View vw = getLayoutInflater().inflate(R.layout.hlp_rij, par, false);
          TextView tv = (TextView) vw.findViewById(R.id.RIJ_HLP_rij);
          RelativeLayout re = (RelativeLayout) vw.findViewById(R.id.RIJ_HLP_alles);
          View ve = vw.findViewById(R.id.RIJ_HLP_lijn);
          if (ellipsoidArray[p].length()>=1) {
            tv.setText(ellipsoidArray[p]);
          }
          // The screen width is worked out for each row from the display and layoutInfo, then
          // passed, together with layoutInfo, to size the row and its separator line.
          Display display = getWindowManager().getDefaultDisplay();
          int sW =  ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
          ScreenLayoutHelper.layoutSeparatorRow(re, ve, tv, androidx.fragment.app.n_2.a(layoutInfo,"knophoogte", 10, 12, sW), layoutInfo);
          
          return vw;
    }
    @Override
    public View getDropDownView(int p, View con, ViewGroup par) {
		return buildView(p, par);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, parent);
    }
  }

  /**
   * Classic-mode ellipsoid rows: the plain row layout with no runtime sizing.
   */
  public class PlainEllipsoidAdapter extends ArrayAdapter<String> {
    public PlainEllipsoidAdapter(Context context, int resourceid, String[] items) {
        super(context, resourceid, items);
    }
    public View buildPlainView(int p, ViewGroup par) {
          View vw = getLayoutInflater().inflate(R.layout.hlp_rij_n, par, false);
          TextView tv = (TextView) vw.findViewById(R.id.RIJ_HLP_rij);
          if (ellipsoidArray[p].length()>=1) {
            tv.setText(ellipsoidArray[p]);
          }
          return vw;
    }
    @Override
    public View getDropDownView(int p, View con, ViewGroup par) {
		return buildPlainView(p, par);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		return buildPlainView(position, parent);
    }
  }


  /**
   * Same row building as EllipsoidAdapter, but the text comes from coordSystemArray.
   */
  public class CoordSystemAdapter extends ArrayAdapter<String> {
    public CoordSystemAdapter(Context context, int resourceid, String[] items) {
        super(context, resourceid, items);
    }
    public View buildView(int p, ViewGroup par) {
          View vw = getLayoutInflater().inflate(R.layout.hlp_rij, par, false);
          TextView tv = (TextView) vw.findViewById(R.id.RIJ_HLP_rij);
          RelativeLayout re = (RelativeLayout) vw.findViewById(R.id.RIJ_HLP_alles);
          View ve = vw.findViewById(R.id.RIJ_HLP_lijn);
          if (coordSystemArray[p].length()>=1) {
            tv.setText(coordSystemArray[p]);
          }
          Display display = getWindowManager().getDefaultDisplay();
          int sW =  ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
          ScreenLayoutHelper.layoutSeparatorRow(re, ve, tv, androidx.fragment.app.n_2.a(layoutInfo,"knophoogte", 10, 12, sW), layoutInfo);
          
          return vw;
    }
    @Override
    public View getDropDownView(int p, View con, ViewGroup par) {
		return buildView(p, par);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, parent);
    }
  }

  /**
   * Classic-mode coordinate-system rows, with text from coordSystemArray.
   */
  public class PlainCoordSystemAdapter extends ArrayAdapter<String> {
    public PlainCoordSystemAdapter(Context context, int resourceid, String[] items) {
        super(context, resourceid, items);
    }
    public View buildPlainView(int p, ViewGroup par) {
          View vw = getLayoutInflater().inflate(R.layout.hlp_rij_n, par, false);
          TextView tv = (TextView) vw.findViewById(R.id.RIJ_HLP_rij);
          if (coordSystemArray[p].length()>=1) {
            tv.setText(coordSystemArray[p]);
          }
          return vw;
    }
    @Override
    public View getDropDownView(int p, View con, ViewGroup par) {
		return buildPlainView(p, par);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		return buildPlainView(position, parent);
    }
  }


  /**
   * Same row building as EllipsoidAdapter, but the text comes from countryArray.
   */
  public class LandAdapter extends ArrayAdapter<String> {
    public LandAdapter(Context context, int resourceid, String[] items) {
        super(context, resourceid, items);
    }
    public View buildView(int p, ViewGroup par) {
          View vw = getLayoutInflater().inflate(R.layout.hlp_rij, par, false);
          TextView tv = (TextView) vw.findViewById(R.id.RIJ_HLP_rij);
          RelativeLayout re = (RelativeLayout) vw.findViewById(R.id.RIJ_HLP_alles);
          View ve = vw.findViewById(R.id.RIJ_HLP_lijn);
          if (countryArray[p].length()>=1) {
            tv.setText(countryArray[p]);
          }
          Display display = getWindowManager().getDefaultDisplay();
          int sW =  ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
          ScreenLayoutHelper.layoutSeparatorRow(re, ve, tv, androidx.fragment.app.n_2.a(layoutInfo,"knophoogte", 10, 12, sW), layoutInfo);
          
          return vw;
    }
    @Override
    public View getDropDownView(int p, View con, ViewGroup par) {
		return buildView(p, par);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, parent);
    }
  }

  /**
   * Classic-mode country rows, with text from countryArray.
   */
  public class PlainLandAdapter extends ArrayAdapter<String> {
    public PlainLandAdapter(Context context, int resourceid, String[] items) {
        super(context, resourceid, items);
    }
    public View buildPlainView(int p, ViewGroup par) {
          View vw = getLayoutInflater().inflate(R.layout.hlp_rij_n, par, false);
          TextView tv = (TextView) vw.findViewById(R.id.RIJ_HLP_rij);
          if (countryArray[p].length()>=1) {
            tv.setText(countryArray[p]);
          }
          return vw;
    }
    @Override
    public View getDropDownView(int p, View con, ViewGroup par) {
		return buildPlainView(p, par);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
		return buildPlainView(position, parent);
    }
  }

    // Terugknop verbergt alleen het toetsenbord
    @Override
    public void onBackPressed() {
    // super is not called, so Back never closes this activity; it only hides a keyboard that was
    // shown implicitly.
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    }
  
 
	/**
	 * Places the rows one below another in the positioned layout and, after a configuration
	 * change, rebuilds the spinner adapters; in classic mode it only clears configChanged.
	 */
	public void refreshLayout() {
  	if ((!(this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")))||
  			(!(Zalnezo_HST.layoutStyle.equals("klassiek")))) { 
  		Display display = getWindowManager().getDefaultDisplay();
  		int sW =  ScreenLayoutHelper.getScreenWidth(this.getApplicationContext(), display, this.layoutInfo);
			int sc = ScreenLayoutHelper.getCenteredX(display,sW);
  		// The "beginhoogte" setting must be an integer; it is the starting position, and each
  		// layout call below returns the position for the next row.
  		int xC = Integer.parseInt(ScreenLayoutHelper.getSetting(this.layoutInfo, "beginhoogte"));    
  		ScreenLayoutHelper.layoutTitleView(this.titleView,false,sW,xC,this.layoutInfo);
    		// OK + Cancel
    		xC = ScreenLayoutHelper.layoutPrimaryIconButton(this.okButton, sW, xC, this.layoutInfo);
    		xC = ScreenLayoutHelper.layoutPrimaryIconButton(this.cancelButton, sW, xC, this.layoutInfo);
    		xC = ScreenLayoutHelper.layoutTextRow(this.fileNameLayout, this.fileNameIcon, this.fileNameView, sW, xC, this.layoutInfo, 1, 1, 1, true);
    		xC = ScreenLayoutHelper.layoutEditRow(this.scaleFactorLayout, this.scaleIcon, this.scaleFactorEdit, sW, xC, this.layoutInfo, 1, 1, 1, true);
    		xC = ScreenLayoutHelper.layoutTextRow(this.projCoordLayout, this.projIcon,this.projCoordView, sW, xC, this.layoutInfo, 1, 1, 1, true);    		
    		xC = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, this.countryLayout, this.countryIcon, this.countrySpinner, sW, xC, this.layoutInfo, 1, 1, 1, true);
    		xC = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, this.ellipsoidLayout, this.ellipsoidIcon, this.ellipsoidSpinner, sW, xC, this.layoutInfo, 1, 1, 1, true);
      	xC = ScreenLayoutHelper.layoutAlignedSpinnerRow(false, this.coordSystemLayout, this.coordIcon, this.coordSpinner, sW, xC, this.layoutInfo, 1, 1, 1, true);
    		// The content and scroll view are sized from the final position, so this call has to
    		// come after all rows have been placed.
    		ScreenLayoutHelper.layoutCenteredScroll(this.contentLayout, this.scrollView, sW, xC, sc, display, this.layoutInfo);
        
      		if (configChanged) {
      			// renew spinners
						int chosenIndex = countrySpinner.getSelectedItemPosition();
				       countrySpinner.setAdapter(new ACT_instellingen_inlezen_shp.LandAdapter(ACT_instellingen_inlezen_shp.this,R.layout.hlp_rij,countryArray));
				    	countrySpinner.setSelection(chosenIndex);

      				chosenIndex = ellipsoidSpinner.getSelectedItemPosition();
 	    			    	 ellipsoidSpinner.setAdapter(
 	                     new ACT_instellingen_inlezen_shp.EllipsoidAdapter(ACT_instellingen_inlezen_shp.this,R.layout.hlp_rij,ellipsoidArray));				    	
				    	ellipsoidSpinner.setSelection(chosenIndex);

        			chosenIndex = coordSpinner.getSelectedItemPosition();
 	    			    	coordSpinner.setAdapter(
 	                     new ACT_instellingen_inlezen_shp.CoordSystemAdapter(ACT_instellingen_inlezen_shp.this,R.layout.hlp_rij,coordSystemArray));				    	
				    	coordSpinner.setSelection(chosenIndex);
      		}    	                  
  	}
  	// Cleared in both layouts, so the adapters are rebuilt only once per configuration change.
  	this.configChanged = false;
	}

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Teken alles opnieuw
		if ((this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))&&(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
  		// The classic layout takes its sizes from Zalnezo_HST, so it is updated before the widths
  		// are applied again.
  		Zalnezo_HST.applyConfiguration(newConfig);
			this.applyWidths();
		}
		// The flag must be set before refreshLayout, which reads it to decide whether to rebuild
		// the spinners.
		this.configChanged = true; 
		this.refreshLayout();
  }
  
  
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // Returning true lets the options menu be shown each time.
    return true;
  }
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds this screen's menu resource to the options menu.
    getMenuInflater().inflate(R.menu.menu_act_instellingen_inlezen_shp, menu);
    return true;
  }
  
}
