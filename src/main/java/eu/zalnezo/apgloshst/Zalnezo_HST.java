package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.maps.model.LatLng;
import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.listeners.ActionButtonClickListener;
import app.listeners.ButtonClickHandler;
import app.listeners.ButtonClickHandler2;
import app.listeners.ButtonClickListener;
import app.listeners.ButtonClickListener2;
import app.listeners.ClickHandler3;
import app.listeners.HstButtonClickListener;
import app.listeners.HstButtonClickListener2;
import app.listeners.HstButtonClickListener3;
import app.listeners.HstButtonClickListener4;
import app.listeners.HstButtonClickListener5;
import app.listeners.HstButtonListener;
import app.listeners.HstButtonListener2;
import app.listeners.HstClickListener;
import app.listeners.MeasureButtonListener;
import app.listeners.MeasureButtonListener2;
import app.listeners.HstDialogClickListener;
import app.listeners.HstDialogClickListener3;
import app.listeners.HstViewClickListener;
import app.listeners.MeasureButtonListener3;
import app.listeners.ShortcutButtonClickListener;
import app.listeners.ShortcutClickListener;
import eu.zalnezo.nestleon2go.R;

/**
 * The main screen. It sets the static state that the other screens read when they open: the
 * layout style, the screen width, the element height, the text sizes and the advertisement flag.
 */
public class Zalnezo_HST extends androidx.appcompat.app.AppCompatActivity {

    // Layout style: "klassiek" selects the *_n layouts, "modern" the layouts placed by ScreenLayoutHelper.
    public static String layoutStyle = "modern";
    // Advertisement flag handed to the screens as extra "advertentie": "ja" shows an ad.
    public static String advertisement = "nee";
    // Width of the screen in pixels; screens take percentages of it.
    public static float screenWidth;
    // Height of a button or input row in pixels.
    public static float rowHeight;
    // Text sizes (sp) of titles, labels and input fields.
    public static float titleTextSize;
    /**
     * applyConfiguration sets labelTextSize and inputTextSize to 16 times the width scale: 16 sp
     * on a screen 360 dp wide, and about 26.7 sp from 600 dp up, because the width only counts up
     * to 600 dp.
     */
    public static float labelTextSize;
    public static float inputTextSize;
    // Package name of the running app; screens compare it with the names of the app's variants.
    public static String appPackageName = "";
    // Set while background work runs behind the wait screen, which shows waitScreenTitle and closes
    // when the flag is cleared.
    public static boolean waitScreenActive;
    public static String waitScreenTitle = "";
    // Time (SystemClock.elapsedRealtime) of the last accepted click, against double clicks.
    public static long lastClickTime;
    // Time (SystemClock.elapsedRealtime) of the last position received.
    public static long lastPositionTime;
    // Address of the licence, account and error-report server, from the setting webadres_licentieserver.
    private static String licenceServerAddress = "";

    // ---- shared state of the screens ----
    // Layout settings handed to every screen as the extra "layoutinformatie" and read through
    // ScreenLayoutHelper.getSetting: 80 '|' fields (sizes in pixels, colours, styles "effen",
    // "gradient" or "transparent"), then '&' and the size and text scale factors.
    public static String layoutInfo = ""
            // 0 beginhoogte, titelkleur, knophoogte, achtergrond type/kleuren/richting, knop afronding/type/kleuren/richting
            + "20|#000000|40|effen|#FFFFFF|verticaal|8|effen|#E0E0E0|verticaal|"
            // 10 balk afronding/type/kleuren/richting/tekstkleur, tussenafstand, knopgrens (ja/nee, kleur, dikte), balkgrens
            + "8|effen|#F0F0F0|verticaal|#000000|6|nee|#000000|1|nee|"
            // 20 balkgrens kleur/dikte, uitlijning, hoofdbalk afronding/grens/grenskleur/grensdikte/type/kleuren/richting
            + "#000000|1|links|8|nee|#000000|1|effen|#D0D0D0|verticaal|"
            // 30 informatieoffset, kaart knophoogte/tussenafstand/balk afronding/type/kleuren/richting/grens/grenskleur/grensdikte
            + "10|40|6|8|effen|#FFFFFF|verticaal|nee|#000000|1|"
            // 40 coordinaatverhouding, titelgrootte, breedtetype (volledig or other), balkrandbreedte, kaartinfo afstanden/afronding
            + "1|18|volledig|1|10|6|6|8|10|8|"
            // 50 hoofdknop grens/grenskleur/grensdikte/type/kleuren/richting, verticaleuitlijning (top or other), wachtscherm afronding/grens/grenskleur
            + "nee|#000000|1|effen|#C8E6C9|verticaal|midden|8|nee|#000000|"
            // 60 wachtscherm grensdikte/type/kleuren/richting, loginafronding, gegevenskolom afronding/grens/grenskleur/grensdikte/type
            + "1|effen|#FFFFFF|verticaal|8|8|nee|#000000|1|effen|"
            // 70 gegevenskolom kleuren/richting, standaard tekstkleur/tekstgrootte, knoptekstkleur, kaart tekstgrootte/tekstkleur, inloguitlijning, scheiding kleur/dikte
            + "#FFFFFF|verticaal|#000000|14|#000000|12|#000000|midden|#808080|1|"
            + "&1.0&1.0";
    // Height of the screen in pixels.
    public static float screenHeight;
    // Symbols for numbers written in files and shown: a '.' as decimal separator.
    public static java.text.DecimalFormatSymbols decimalSymbols = new java.text.DecimalFormatSymbols(java.util.Locale.US);
    // Read at the start of several listeners without using the value.
    public static final String TAG = "Zalnezo_HST";

    // ---- coordinate systems and transformation parameters ----

    // The chosen coordinate system, a row of res/raw/coordinatenstelsels: country, datum, system.
    public static String defaultCoordSystem = "World";
    /**
     * Together with the line above, these start as the world latitude and longitude row.
     * loadSettings falls back to these three when no preference is stored. applySystem overwrites
     * them with land, ellipsoid and coordinateSystem, so the static converters toXyz and
     * toLatLonAlt read whichever row was applied last.
     */
    public static String defaultCoordVariant = "WGS84";
    public static String defaultCoordUnit = "LL(east)h / -";
    // Its parameters in the order of HLP_BER_geonometrie.gpsToXyz after the three names (1 a, 2 1/f,
    // 3 projection, 4 datum transformation, 5 its parameters, 6 grid, 7 lat0, 8 lon0, 9 scale,
    // 10-11 standard parallels, 12-13 centre, 14 azimuth, 16 skew angle, 17-18 false easting and
    // northing, 20/22/24-27 geoid grid origin, steps, columns, rows); xyToLatLon takes 1-14, 16-18,
    // 20, 22, 24-27. Row field k holds parameter k for 7..16, k - 3 for 20..30; fields 5, 6, 4, 17,
    // 18, 19 hold parameters 1 to 6.
    public static String transformParam1, transformParam2, transformParam3, transformParam4, transformParam5,
            transformParam6, transformParam7, transformParam8, transformParam9, transformParam10, transformParam11,
            transformParam12, transformParam13, transformParam14, transformParam15, transformParam16, transformParam17,
            transformParam18, transformParam19, transformParam20, transformParam21, transformParam22, transformParam23,
            transformParam24, transformParam25, transformParam26, transformParam27;
    // The grid files' lines (geoid, shift grids, RD grids and their headers); xyToLatLon takes 1, 2, 3, 6, 9, 10, 11.
    public static String[] transformTable1 = {}, transformTable2 = {}, transformTable3 = {}, transformTable4 = {},
            transformTable5 = {}, transformTable6 = {}, transformTable7 = {}, transformTable8 = {}, transformTable9 = {},
            transformTable10 = {}, transformTable11 = {};

    // ---- main screen: views, drawing state, position ----

    // views of the main screen (act_zalnezo_hst)
    public TextView angleText;
    public TextView arcEndNameText;
    public TextView arcEndXText;
    public TextView arcEndYText;
    public TextView arcEndZText;
    public TextView arcMiddleNameText;
    public TextView arcMiddleXText;
    public TextView arcMiddleYText;
    public TextView arcMiddleZText;
    public Spinner arcPointSpinner;
    public TextView arcStartNameText;
    public TextView arcStartXText;
    public TextView arcStartYText;
    public TextView arcStartZText;
    public TextView areaPointsText;
    public TextView autoMeasureStateText;
    public Spinner blockSpinner;
    public View buttonPanel;
    public View calculationLayout;
    public View classicAutoPanel;
    public View classicAutoStatusView;
    public View classicExtraView;
    public View classicHelpPanel;
    public View classicInfoPanel;
    public View classicKgsPanel;
    public View classicLandButton;
    public View classicMainPanel;
    public View classicMenuLayout;
    public View classicOptionDisabledView;
    public View classicOptionEnabledView;
    public View classicPauseButton;
    public View classicProgressView;
    public View classicPromoView;
    public View classicPromotionView;
    public View classicQuickLandButton;
    public View classicResumeButton;
    public View classicRunningView;
    public View classicSelectionPanel;
    public View classicStakeoutButton;
    public View classicStartButton;
    public View classicStopButton;
    public View classicSurveyButton;
    public View classicSwitchOffButton;
    public View classicSwitchOnButton;
    public View classicThreeDButton;
    public Spinner codeSpinner;
    public TextView connectEndNameText;
    public TextView connectEndXText;
    public TextView connectEndYText;
    public TextView connectEndZText;
    public Spinner connectPointSpinner;
    public TextView connectStartNameText;
    public TextView connectStartXText;
    public TextView connectStartYText;
    public TextView connectStartZText;
    public Spinner countLayerSpinner;
    public TextView creditLabel;
    public TextView distanceField;
    public TextView distanceValueLabel;
    public TextView editNameText;
    public TextView editXText;
    public TextView editYText;
    public TextView editZText;
    public TextView entryModeLabel;
    public TextView entryTypeLabel;
    public TextView extraField;
    public TextView extraFlagText;
    public ImageView followButton;
    public ImageView followIcon;
    public TextView followLabel;
    public TextView followSettingView;
    public TextView followText;
    public TextView gisMethodText;
    public TextView gisMethodView;
    public TextView heightCodeField;
    public TextView heightField;
    public TextView helpNegativeButton;
    public View helpPanel;
    public TextView helpPositiveButton;
    public TextView helpText;
    public TextView infoNameText;
    public View infoPanel;
    public TextView infoXText;
    public TextView infoYText;
    public TextView infoZText;
    public TextView inputModeLabel;
    public View kgsLayout;
    public View kgsPanel;
    public View kgsToggleView;
    public View landButton;
    public TextView latitudeField;
    public Spinner layerSpinner;
    public TextView levelValueLabel;
    public TextView lineEndNameText;
    public TextView lineEndXText;
    public TextView lineEndYText;
    public TextView lineEndZText;
    public Spinner linePointSpinner;
    public TextView lineStartNameText;
    public TextView lineStartXText;
    public TextView lineStartYText;
    public TextView lineStartZText;
    public TextView longitudeField;
    public View mainPanel;
    public TextView measureModeText;
    public TextView measureNameText;
    public TextView measureXText;
    public TextView measureYText;
    public TextView measureZText;
    public View menuLayout;
    public Spinner methodSpinner;
    public TextView modeLabel;
    public TextView modeTitleText;
    public View modernAutoPanel;
    public View modernAutoStatusView;
    public View modernExtraView;
    public View modernOptionDisabledView;
    public View modernOptionEnabledView;
    public View modernPauseButton;
    public View modernProgressView;
    public View modernRunningView;
    public View modernStartButton;
    public View modernStopButton;
    public TextView noteField;
    public View pauseButton;
    public TextView pendingActionView;
    public TextView phoneGpsText;
    public Spinner pointCodeSpinner;
    public TextView pointCounterLabel;
    public ListView pointListView;
    /**
     * Static, so code without a reference to the screen can read the point number; bindViews
     * rebinds it to the newest main screen. storeFix and request 63 parse its text as an integer
     * and write back one more, so it has to hold digits. setUpMainScreen and resetCounters set it
     * to "0".
     */
    public static TextView pointNumberField;
    public Spinner pointSpinner;
    public Spinner pointTypeSpinner;
    public TextView polylinePointsText;
    public TextView polylineStateView;
    /**
     * Static like pointNumberField. resetProject empties it, and countLayers puts its text at the
     * start of each report file name.
     */
    public static TextView projectNameField;
    public View promoView;
    public View promotionView;
    public View quickLandButton;
    public View regel_progress;
    public View reportButton;
    public View reportIndicator;
    public View reportView;
    public View resumeButton;
    public ImageView selectButton;
    public TextView selectedPointLabel;
    public TextView selectedValue;
    public View selectionPanel;
    public TextView shortcut5ValueLabel;
    public TextView shortcut6ValueLabel;
    public TextView shortcutNameText;
    public TextView shortcutValueText;
    public View stakeoutButton;
    public TextView stakeoutNameText;
    public TextView stakeoutXText;
    public TextView stakeoutYText;
    public TextView stakeoutZText;
    public ImageView statusIcon;
    public View stopButton;
    public View surveyButton;
    public View switchOffButton;
    public View switchOnButton;
    public View threeDButton;
    public ImageView tiltIcon;
    public TextView tiltStatusText;
    public TextView toggleView;

    // state of the main screen, read and written by its listeners and tasks
    // The report: one numbered row per calculation, saved whole; the listeners name it in several ways.
    public StringBuilder reportLog = new StringBuilder();
    public String DropboxCode = "";
    public String DropboxSleutel = "";
    public String EXTERNAL_FILE_NAME_POSTFIX = "";
    public String[] acFields = new String[0];
    public int accessLevel;
    public int accessResult;
    public int accessState;
    public String accountName = "";
    public String actionCode = "";
    public int actionResult;
    public Intent activityIntent;
    public String addedLayer = "";
    public String agpFileName = "";
    public AlertDialog.Builder alertBuilder;
    public AlertDialog alertDialog;
    public String altitude = "";
    public String androidId = "";
    public String[] arFields = new String[0];
    public String arcCount = "";
    public ArrayList<String> arcItems = new ArrayList<>();
    public double arcLength;
    public String arcValue = "";
    public ArrayList<String> arcs = new ArrayList<>();
    public double area;
    public ArrayList<String> areaItems = new ArrayList<>();
    public ArrayList<com.google.android.gms.maps.model.Polygon> areaOverlays = new ArrayList<>();
    /**
     * areaReport and the other StringBuilder fields set to reportLog (heightReport, lengthReport,
     * reportContent, volumeReport and more) are one and the same object. Text appended under any
     * of these names lands in one report, and saveReport writes all of it.
     */
    public StringBuilder areaReport = reportLog;
    public String areaResults = "";
    public ArrayList<String> areas = new ArrayList<>();
    public androidx.documentfile.provider.DocumentFile attachmentDirectory;
    public StringBuilder attributeBuilder = new StringBuilder();
    public String attributeColumn = "";
    public int attributeCount;
    public String[] attributeEntries = new String[0];
    public String[] attributeParts = new String[0];
    public String attributeValue = "";
    public String attributeValues = "";
    public String attributes = "";
    public String autoMeasureCode = "";
    public double averageHeight;
    public String baseFolder = "";
    public String baseName = "";
    public ArrayList<d6.h_2> beaconMarkers = new ArrayList<>();
    public String bluetoothDevice = "";
    public LatLng boundsNorthEast;
    public LatLng boundsSouthWest;
    public javax.xml.parsers.DocumentBuilderFactory builderFactory;
    public boolean busy;
    public double calculatedValue;
    public int calculationCount;
    public int calculationCounter;
    public AlertDialog calculationDialog;
    public AlertDialog.Builder calculationDialogBuilder;
    public float cameraValue;
    public String captureMode = "";
    public String categoryColumn = "";
    public String categoryValue = "";
    public String choiceExtra = "";
    public String choiceSource = "";
    public String choiceTarget = "";
    public String cloudService = "";
    /**
     * addPoint hands it a MapPoint for every point it stores. clearData and the no-argument
     * refreshScreen call on it after the drawing's lists change.
     */
    public maps.ClusterManager<MapPoint> clusterManager = new maps.ClusterManager<>();
    public ArrayList<String> codes = new ArrayList<>();
    public StringBuilder combinedItemBuilder = new StringBuilder();
    public String combinedItems = "";
    public android.media.MediaPlayer confirmationSound;
    public boolean connected;
    public int connectionHelp;
    public String connectionMode = "";
    public StringBuilder contentBuilder = new StringBuilder();
    public String continueSetting = "";
    public double[] convertedPoint;
    public String coordSystem = "";
    public String coordUnit = "";
    public String coordVariant = "";
    public StringBuilder coordinateBuilder = new StringBuilder();
    public java.text.DecimalFormat coordinateFormat;
    public int coordinateIndex;
    public String[] coordinateParts = new String[0];
    public String coordinateText = "";
    public String[] coordinateTokens = new String[0];
    public String[] coordinateValues = new String[0];
    public String coordinates = "";
    public String copyToFolder = "";
    public String countLine = "";
    public String countResults = "";
    public String counterText = "";
    public Integer counterValue = 0;
    public String country = "";
    public androidx.documentfile.provider.DocumentFile createdFile;
    public int credit;
    public int creditCheckResult;
    public int creditResult;
    public int creditStatus;
    public boolean creditWarningsEnabled;
    public String crsDescription = "";
    public String csvAttributeColumn = "";
    public StringBuilder csvContent = new StringBuilder();
    public String csvCountedLine = "";
    public String csvDecimalSeparator = "";
    public int csvErrorCount;
    public String csvErrorMessage = "";
    public String[] csvFields = new String[0];
    public androidx.documentfile.provider.DocumentFile csvFile;
    public String csvHasHeader = "";
    public int csvHighestColumn;
    public Boolean csvImportActive;
    public String csvLayerColumn = "";
    public String csvLine = "";
    public int csvLineCount;
    public String csvNumberColumn = "";
    public String csvProgress = "";
    public BufferedReader csvReader;
    public String csvRemarkColumn = "";
    public double csvScale;
    public String csvScaleText = "";
    public String csvSeparator = "";
    public String csvUri = "";
    public String csvX = "";
    public String csvXColumn = "";
    public String csvY = "";
    public String csvYColumn = "";
    public String csvZ = "";
    public String csvZColumn = "";
    public String currentCode = "";
    public String currentDatum = "";
    public java.util.zip.ZipEntry currentEntry;
    public String currentLine = "";
    public java.util.Collection<d6.h_2> currentMarkers;
    public String currentNodeName = "";
    public String currentPoint = "";
    public String currentPointLine = "";
    public String currentProjection = "";
    public String currentZone = "";
    public double currentZoom;
    public int cursorState;
    public File dataFile;
    public int dataFileIndex;
    public String dataFileName = "";
    public String[] dataFileNames = new String[0];
    public String date = "";
    public String datumDescription = "";
    public String datumNaam = "";
    public java.text.DecimalFormat decimalFormat;
    public String decimalSeparator = "";
    public String decimalSetting = "";
    public String description = "";
    public double detailZoom;
    public String deviationVisibility = "";
    public String deviationsVisibility = "";
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    public ArrayList<d6.h_2> directionMarkers = new ArrayList<>();
    public String distanceResults = "";
    public org.w3c.dom.Document document;
    public javax.xml.parsers.DocumentBuilder documentBuilder;
    public javax.xml.parsers.DocumentBuilderFactory documentBuilderFactory;
    public androidx.documentfile.provider.DocumentFile documentFolder;
    public org.w3c.dom.NodeList documentNodes;
    public String downloadPath = "";
    public StringBuilder drawingBuffer = new StringBuilder();
    public String drawingPath = "";
    public String dropboxClient = "";
    public String dropboxFolder = "";
    public String dropboxMap = "";
    public String dropboxSession = "";
    public String dropboxToken = "";
    public String dx = "";
    public String dy = "";
    public String dz = "";
    public ArrayList<Double> eastValues = new ArrayList<>();
    public Intent editValueIntent;
    public StringBuilder elementBuilder = new StringBuilder();
    public String elementCode = "";
    public String elementPoints = "";
    public String ellipsoid = "";
    public String[] endPoint = new String[0];
    public String entityCount = "";
    public ArrayList<String> entries = new ArrayList<>();
    public int entryIndex;
    public String entryMode = "";
    public String[] entryParts = new String[0];
    public AlertDialog.Builder errorBuilder;
    public int errorCount;
    public AlertDialog errorDialog;
    public AlertDialog.Builder errorDialogBuilder;
    public String errorLocation = "";
    public String errorMessage = "";
    public String errorStep = "";
    public String exportContent = "";
    public int exportCounter;
    public String exportData = "";
    public androidx.documentfile.provider.DocumentFile exportDirectory;
    public androidx.documentfile.provider.DocumentFile exportDocument;
    public String exportError = "";
    public String exportExtension = "";
    public String exportFields = "";
    public androidx.documentfile.provider.DocumentFile exportFile;
    public String exportFilter = "";
    public androidx.documentfile.provider.DocumentFile exportFolder;
    public String exportFormat = "";
    public String exportLayer = "";
    public String exportName = "";
    public String exportOption1 = "";
    public String exportOption2 = "";
    public String exportOption3 = "";
    public String exportOption4 = "";
    public String exportOption5 = "";
    public String exportOption6 = "";
    public String exportOptions = "";
    public String exportResult = "";
    public String exportStep = "";
    public String exportTarget = "";
    public StringBuilder exportText = new StringBuilder();
    public String extension = "";
    public String extra = "";
    public String extraInfo = "";
    public int failedCount;
    public int failedTransformCount;
    public String failedTransforms = "";
    public String featureAttributes = "";
    public String featureColumn = "";
    public String featureId = "";
    public String featureInfo = "";
    public String featureValue = "";
    public String fieldName = "";
    public String fieldNodeName = "";
    public org.w3c.dom.NodeList fieldNodes;
    public String fieldText = "";
    public String fileBaseName = "";
    public String fileColor = "";
    public StringBuilder fileContent = new StringBuilder();
    public int fileCount;
    public String fileData = "";
    public androidx.documentfile.provider.DocumentFile fileDocument;
    public org.w3c.dom.Element fileElement;
    public String fileExtension = "";
    public org.w3c.dom.NodeList fileFieldNodes;
    public String fileFolder = "";
    public int fileIndex;
    public String fileName = "";
    public String[] fileNames = new String[0];
    public String fileNodeName = "";
    public org.w3c.dom.NodeList fileNodes;
    public org.w3c.dom.Element filesElement;
    public String firstLayerDefinition = "";
    public String firstPointName = "";
    public double[] firstProjection;
    public double[] firstTransformed;
    public String firstX = "";
    public String firstY = "";
    public String firstZ = "";
    public double fixHeight;
    public double fixLatitude;
    public double fixLongitude;
    public String fixQuality = "";
    public int fixStatus;
    public int folderIndex;
    public String folderUri = "";
    public String followValue = "";
    public String geoidContent = "";
    public String geoidDescription = "";
    public String geoidHeader = "";
    /**
     * GmlImportThread reads gmlUri only when its run starts, so gmlUri has to be filled before the
     * thread is started.
     */
    public GmlImportThread gmlImportThread;
    public String gmlUri = "";
    public String gridContent = "";
    public String gridHeight = "";
    public double gridOriginX;
    public double gridOriginY;
    public String gridPreference = "";
    public String gridPrefix = "";
    public double gridScale;
    public String gridSetting = "";
    public String gridX = "";
    public String gridY = "";
    public int guideStep;
    public String heightCode = "";
    public double heightDifference;
    public String heightDifferenceResults = "";
    public String heightMeters = "";
    public StringBuilder heightReport = reportLog;
    public StringBuilder heightReportCsv = reportLog;
    public Intent helpIntent;
    public int highestColumn;
    public String idColumn = "";
    public boolean importActive;
    public File importFile;
    public String importFileUri = "";
    public String importLine = "";
    public int importLineCount;
    public BufferedReader importReader;
    public static boolean importRunning;
    public String importStep = "";
    public java.io.InputStream importStream;
    public android.net.Uri importUri;
    public String infoText = "";
    public boolean inhoudGeschikt;
    public android.widget.EditText inputField;
    public String inputLine = "";
    public Intent intent;
    public Boolean isImporting;
    public ArrayList<String> itemList = new ArrayList<>();
    public String itemOptions = "";
    public String kop = "";
    public boolean largeCsvFile;
    public boolean largeImport;
    public String lastPointNumberText = "";
    public String latitude = "";
    public String latitudeDegrees = "";
    public double latitudeSpan;
    public ArrayList<Double> latitudes = new ArrayList<>();
    public Intent launchIntent;
    public java.util.HashMap<String,String> layerAttributes = new java.util.HashMap<>();
    public ArrayList<String> layerBlocks = new ArrayList<>();
    public int layerColor;
    public int layerCounter;
    public String layerDefinition = "";
    public ArrayList<String> layerDefinitions = new ArrayList<>();
    public ArrayList<String> layerEntries = new ArrayList<>();
    public String layerEntry = "";
    public ArrayList<String> layerExtras = new ArrayList<>();
    public String[] layerFieldEntries = new String[0];
    public String[] layerFieldParts = new String[0];
    public String layerFields = "";
    public ArrayList<String> layerHeaders = new ArrayList<>();
    public int layerItemCount;
    public ArrayList<String> layerItems = new ArrayList<>();
    public String layerName = "";
    public String[] layerNames = new String[0];
    public String layerNumber = "";
    public String[] layerParts = new String[0];
    public int layerPosition;
    public String layerResult = "";
    /**
     * Another name for layerDefinitions, not a copy. clearData with "alles" and request 5 both
     * clear layerDefinitions, and so empty this list too.
     */
    public ArrayList<String> layers = layerDefinitions;
    public StringBuilder layersBuilder = new StringBuilder();
    public androidx.documentfile.provider.DocumentFile legacyFolder;
    public double lengthFactor;
    public java.text.DecimalFormat lengthFormat;
    public StringBuilder lengthReport = reportLog;
    public String lengthResults = "";
    public String lengthUnit = "";
    public Intent levelIntent;
    public String levelValue = "";
    public int licenceDays;
    public boolean licenseCheckDue;
    public int licenseCheckTicks;
    public String[] lineEntries = new String[0];
    public String[] lineFields = new String[0];
    public ArrayList<String> lineItems = new ArrayList<>();
    public ArrayList<d6.h_2> lineMarkers = new ArrayList<>();
    public ArrayList<com.google.android.gms.maps.model.Polygon> lineOverlays = new ArrayList<>();
    public String[] lineParts = new String[0];
    public String lineTypeName = "";
    public StringBuilder lineTypesBuilder = new StringBuilder();
    public File lineTypesDir;
    public ArrayList<String> lines = new ArrayList<>();
    public String[] lnFields = new String[0];
    public String loadResult = "";
    public String loadState = "";
    public String loadStatus = "";
    public boolean loading;
    public android.location.LocationListener locationListener;
    public int locationMode;
    public int locationOrigin;
    public String longitude = "";
    public String longitudeDegrees = "";
    public double longitudeSpan;
    public ArrayList<Double> longitudes = new ArrayList<>();
    public String lookupResult = "";
    public double lowCreditWarningCount;
    public String[] lyFields = new String[0];
    public String maakResultaat = "";
    /**
     * Static, and created anew by each setUpMainScreen. applyFix, moveTo, zoomIn and zoomOut move
     * its camera, so none of them can run before onCreate has reached setUpMainScreen.
     */
    public static maps.MapApi map;
    public boolean mapEnabled;
    public int mapHeight;
    public LatLng mapNorthEast;
    public LatLng mapSouthWest;
    public String mapUri = "";
    public int mapWidth;
    public String mappedAttributeName = "";
    public int markerIndex;
    public ArrayList<String> markerItems = new ArrayList<>();
    public ArrayList<d6.h_2> markers = new ArrayList<>();
    public String measureMode = "";
    public String measureTarget = "";
    public String measuredAttributes = "";
    public String measuredEasting = "";
    public String measuredHeight = "";
    public String measuredLayer = "";
    public String measuredLength = "";
    public String measuredNorthing = "";
    public int measurementState;
    public String measurementUnit = "";
    public String measurementUnits = "";
    public String message = "";
    public AlertDialog.Builder messageDialogBuilder;
    public String[] midPoint = new String[0];
    public java.text.DecimalFormat myDecimalFormat;
    public String nodeText = "";
    public LatLng northEast;
    public LatLng northEastCorner;
    public ArrayList<Double> northValues = new ArrayList<>();
    public LatLng northeastCorner;
    public String note = "";
    public java.text.DecimalFormat numberFormat;
    public ArrayList<d6.h_2> offsetMarkers = new ArrayList<>();
    public ArrayList<d6.h_2> oldMarkerList = new ArrayList<>();
    public java.util.Collection<d6.h_2> oldMarkers;
    public String oneDriveClient = "";
    public String oneDriveEmailadres = "";
    public String oneDriveFolder = "";
    public String oneDriveMap = "";
    public String oneDriveSession = "";
    public String oneDriveToken = "";
    public String onedriveFolder = "";
    public String onedriveToken = "";
    public AlertDialog.Builder onveilige_positie;
    public String openAfterSave = "";
    public String openFileAfterSave = "";
    public Intent openIntent;
    public String optionalButtonSetting = "";
    public String outputContent = "";
    public androidx.documentfile.provider.DocumentFile outputDir;
    public androidx.documentfile.provider.DocumentFile outputDocument;
    public androidx.documentfile.provider.DocumentFile outputFile;
    public androidx.documentfile.provider.DocumentFile outputFolder;
    public String overlayManager = "";
    public ArrayList<GridOverlay> overlays = new ArrayList<>();
    public boolean overviewMode;
    public int pageHeight;
    public int pageWidth;
    public String parseStep = "";
    public String pathBuilder = "";
    public androidx.documentfile.provider.DocumentFile pdfDocument;
    public String pdfErrorState = "";
    public String pdfSaveStatus = "";
    public String pdfText = "";
    public String pdfTitle = "";
    public String pendingArc = "";
    public int pendingCount;
    public String[] pendingItems = new String[0];
    public String[] pendingPointValues = new String[0];
    public int permissionLevel;
    public String photo = "";
    public String photoName = "";
    public String photoValue = "";
    public int pipeCount;
    public String[] plFields = new String[0];
    public String pointAttribute = "";
    public String pointAttribute1 = "";
    public String pointAttribute10 = "";
    public String pointAttribute11 = "";
    public String pointAttribute2 = "";
    public String pointAttribute3 = "";
    public String pointAttribute4 = "";
    public String pointAttribute5 = "";
    public String pointAttribute6 = "";
    public String pointAttribute7 = "";
    public String pointAttribute8 = "";
    public String pointAttribute9 = "";
    public org.w3c.dom.NodeList pointChildNodes;
    public String pointCode = "";
    public String pointCodes = "";
    public static int pointCounter;
    public String pointDate = "";
    public String pointDetail = "";
    public org.w3c.dom.Element pointElement;
    public String pointElevation = "";
    public String pointExtra = "";
    public String[] pointFields = new String[0];
    public boolean pointInCircle;
    public int pointIndex;
    public ArrayList<String> pointItems = new ArrayList<>();
    public String pointKey = "";
    public StringBuilder pointKeyBuilder = new StringBuilder();
    public String pointKind = "";
    public String pointLatitude = "";
    public String pointLayer = "";
    public ArrayList<String> pointLines = new ArrayList<>();
    public ArrayList<String> pointList = new ArrayList<>();
    public String pointLocation = "";
    public String pointLongitude = "";
    public ArrayList<d6.h_2> pointMarkers = new ArrayList<>();
    public String pointName = "";
    public String pointNames = "";
    public org.w3c.dom.NodeList pointNodes;
    public String pointNote = "";
    public Integer pointNumber = 0;
    public String pointNumberText = "";
    public String pointNumberVisibility = "";
    public String pointNumbersVisibility = "";
    public String pointOffsetX = "";
    public String pointOffsetY = "";
    public String pointOffsetZ = "";
    public ArrayList<com.google.android.gms.maps.model.Polygon> pointOverlays = new ArrayList<>();
    public String[] pointParts = new String[0];
    public String pointProfile = "";
    public String[] pointRecord = new String[0];
    public String pointReference = "";
    public String pointRemark = "";
    public String[] pointSetFields = new String[0];
    public String pointStyle = "";
    public String pointSymbol = "";
    public String pointTitle = "";
    public String pointType = "";
    public String pointTypeName = "";
    public String pointX = "";
    public String pointXs = "";
    public String pointY = "";
    public String pointYs = "";
    public String pointZ = "";
    public String pointZs = "";
    public ArrayList<String> points = new ArrayList<>();
    public String pointsOutside = "";
    public String pointsOutsideCount = "";
    public int pointsOutsideSystem;
    public String polygonCoordinates = "";
    public String[] polygonEntries = new String[0];
    public ArrayList<d6.h_2> polygonMarkers = new ArrayList<>();
    public ArrayList<com.google.android.gms.maps.model.Polygon> polygonOutlines = new ArrayList<>();
    public String polylineCount = "";
    public double polylineLength;
    public ArrayList<d6.h_2> polylineOverlays = new ArrayList<>();
    public StringBuilder polylineReportCsv = reportLog;
    public String polylineState = "";
    public ArrayList<String> polylines = new ArrayList<>();
    public int positionStatus;
    public SharedPreferences preferences;
    public String previousToggleText = "";
    public String primaryValue = "";
    public String processingState = "";
    public String progressCode = "";
    public String progressMarker = "";
    public String progressStep = "";
    public String projectCrs = "";
    public String projectDir = "";
    public File projectFile;
    public String projectSystemCountry = "";
    public String projectSystemName = "";
    public String projectSystemRegion = "";
    public String projectUnits = "";
    public String projectVersion = "";
    public double[] projectedPoint;
    public String projectedX = "";
    public String projectedY = "";
    public String projectedZ = "";
    public double projectionEastOffset;
    public double projectionNorthOffset;
    public double projectionScale;
    public int projectionStatus;
    public int promotionType;
    public String[] queryParts = new String[0];
    public String queryText = "";
    public String quickKey10 = "";
    public String quickKeyArgument = "";
    public String[] quickKeyParts = new String[0];
    public String quickKeyValue = "";
    public int ratingState;
    public String readContent = "";
    public int readCounter;
    public String readStep = "";
    public BufferedReader reader;
    public boolean readingFile;
    public org.w3c.dom.NodeList recordChildNodes;
    public String recordData = "";
    public org.w3c.dom.Element recordElement;
    public String[] recordFields = new String[0];
    public String recordType = "";
    /**
     * Built while the object is constructed, before onCreate runs. Its refresh calls
     * refreshScreen, which writes to views, so refresh only works after bindViews has run.
     */
    public HstRefreshTask refreshTask = new HstRefreshTask(this);
    public ArrayList<String> regeneratedItems = new ArrayList<>();
    public ArrayList<String> regeneratedLabels = new ArrayList<>();
    public int remainingPoints;
    public String remarkValues = "";
    public StringBuilder reportBuffer = reportLog;
    public StringBuilder reportBuilder = reportLog;
    public boolean reportBusy;
    public String[] reportColumns = new String[0];
    /**
     * saveReport writes from this name. It is reportLog itself, so the file holds every line
     * appended so far, not only the newest.
     */
    public StringBuilder reportContent = reportLog;
    public androidx.documentfile.provider.DocumentFile reportCopyFile;
    public int reportCount;
    public int reportCounter;
    public StringBuilder reportCsv = reportLog;
    public StringBuilder reportData = reportLog;
    public String reportDistance = "";
    public String reportDistanceCorrection = "";
    public androidx.documentfile.provider.DocumentFile reportFile;
    public String reportFileName = "";
    public String reportFromName = "";
    public String[] reportLabels = new String[0];
    public int reportNumber;
    public StringBuilder reportText = reportLog;
    public String reportToName = "";
    public String[] reportValues = new String[0];
    public StringBuilder reportpad = reportLog;
    public StringBuilder resultText = new StringBuilder();
    public String resultX = "";
    public String resultY = "";
    public String resultZ = "";
    public int resultaat;
    public org.w3c.dom.NodeList rootChildNodes;
    public androidx.documentfile.provider.DocumentFile rootDirectory;
    public org.w3c.dom.Element rootElement;
    public org.w3c.dom.NodeList rootNodes;
    public int sampleCount;
    public String saveContent = "";
    public androidx.documentfile.provider.DocumentFile saveDirectory;
    public String saveErrorFlag = "";
    public androidx.documentfile.provider.DocumentFile saveFile;
    public Intent saveIntent;
    public String saveResult = "";
    public String saveStatus = "";
    public androidx.documentfile.provider.DocumentFile savedFile;
    public String savedFileExtension = "";
    public String savedFileName = "";
    public double scaleFactor;
    public String scaleText = "";
    public int scaledHeight;
    public int scaledWidth;
    public androidx.documentfile.provider.DocumentFile scopedExportFile;
    public boolean screenshotBusy;
    public String secondLayerDefinition = "";
    public String secondPointName = "";
    public double[] secondProjection;
    public double[] secondTransformed;
    public String secondX = "";
    public String secondY = "";
    public String secondZ = "";
    public String secondaryValue = "";
    public org.w3c.dom.Element sectionElement;
    public String sectionName = "";
    public org.w3c.dom.NodeList sectionNodes;
    public String selectMode = "";
    public double selectedArea;
    public String[] selectedAreaNames = new String[0];
    public String selectedIndex = "";
    public double selectedLength;
    public String[] selectedLineParts = new String[0];
    public String[] selectedNames = new String[0];
    public String[] selectedPart = new String[0];
    public String[] selectedParts = new String[0];
    public String selectedPoint = "";
    public String selectedPointData = "";
    public String[] selectedPointFields = new String[0];
    public String[] selectedPointParts = new String[0];
    public String selectedPointReference = "";
    public String selectedPointText = "";
    public String selectedPointX = "";
    public String selectedPointY = "";
    public String[] selectedPolylineNames = new String[0];
    public String selectedShortcut5Mode = "";
    public String selectedShortcut6Mode = "";
    public android.view.animation.Animation selectionAnimation;
    public int selectionIndex;
    public String[] selectionInfo = new String[0];
    public ArrayList<String> selectionList = new ArrayList<>();
    public ArrayList<d6.h_2> selectionMarkers = new ArrayList<>();
    public String separator = "";
    public File settingsFile;
    public int settingsFileIndex;
    public String settingsFileName = "";
    public String[] settingsFileNames = new String[0];
    public Boolean shapefileFound;
    public String shapefileName = "";
    public String shapefileSetting = "";
    public String shareAfterSave = "";
    public SharedPreferences sharedPreferences;
    public String shortcut10Value = "";
    public String shortcut1Value = "";
    public String shortcut2Value = "";
    public String shortcut3 = "";
    public String shortcut3Value = "";
    public String shortcut4Value = "";
    public String shortcut5 = "";
    public String shortcut5Action = "";
    public String shortcut5Mode = "";
    public String shortcut5Value = "";
    public String shortcut6 = "";
    public String shortcut6Action = "";
    public String shortcut6Mode = "";
    public String shortcut6Value = "";
    public String shortcut7 = "";
    public String shortcut7Value = "";
    public String shortcut8Value = "";
    public String shortcut9 = "";
    public String shortcut9Code = "";
    public String[] shortcut9Parts = new String[0];
    public String shortcut9Setting = "";
    public String shortcut9Value = "";
    public String shortcutArgument = "";
    public String shortcutParams1 = "";
    public String shortcutParams10 = "";
    public String shortcutParams2 = "";
    public String shortcutParams3 = "";
    public String shortcutParams4 = "";
    public String shortcutParams5 = "";
    public String shortcutParams6 = "";
    public String shortcutParams7 = "";
    public String shortcutParams8 = "";
    public String shortcutParams9 = "";
    public String[] shortcutParts = new String[0];
    public String shortcutPoint = "";
    public String shortcutSetting = "";
    public int shortcutStatus;
    public String shortcutValue = "";
    public String shortcutVisibility = "";
    public String showDeviations = "";
    public String showPointNumbers = "";
    public int shownPointCount;
    public int simLocation;
    public File sourceFile;
    public String sourceSystem = "";
    public LatLng southWest;
    public LatLng southWestCorner;
    public LatLng southwestCorner;
    public ArrayList<String> stakedOutPoints = new ArrayList<>();
    public maps.ClusterManager<MapPoint> stakeoutLayer = new maps.ClusterManager<>();
    public String[] startPoint = new String[0];
    public androidx.documentfile.provider.DocumentFile storageFolder;
    public static String storageMode = "Local";
    public String storageSource = "";
    public String storageText = "";
    public String storageType = "";
    public int surveyMode;
    public String switchState = "";
    public int[] systemSettings = new int[4];
    public org.w3c.dom.NodeList tableChildNodes;
    public org.w3c.dom.Element tableElement;
    public androidx.documentfile.provider.DocumentFile targetFolder;
    public String targetSystem = "";
    public int teller;
    public File tempBesFile;
    public androidx.documentfile.provider.DocumentFile tempDir;
    public androidx.documentfile.provider.DocumentFile tempDocument;
    public File tempExportFile;
    public File tempFile;
    public ArrayList<String> textItems = new ArrayList<>();
    public double[] thirdProjection;
    public String thirdX = "";
    public String thirdY = "";
    public String thirdZ = "";
    public String tijd = "";
    public boolean tiltEnabled;
    public int tiltLevel;
    public String topNodeName = "";
    public org.w3c.dom.NodeList topNodes;
    public String traceStep = "";
    public double[] transformResult;
    public int transformStatus;
    public double[] transformedPoint;
    public ArrayList<String> triangles = new ArrayList<>();
    public String unit = "";
    public double unitFactor;
    public String unitFactorText = "";
    public String unitLabel = "";
    public String unitName = "";
    public String units = "";
    public String uploadAfterSave = "";
    public File uploadSource;
    public String uriMap = "";
    public boolean useLocalGrid;
    public boolean useProjection;
    public org.w3c.dom.Element valueElement;
    public boolean viewportRead;
    public LatLng visibleEnd;
    public double visibleLatSpan;
    public double visibleLonSpan;
    public LatLng visibleStart;
    public String voet = "";
    public String volumeFromBaseResults = "";
    public String volumeFromLevelResults = "";
    public SharedPreferences voorkeuren;
    public String waarde = "";
    public String waarde1 = "";
    public String waarde2 = "";
    public String waarde3 = "";
    public String waarde_sneltoets = "";
    public String waardelabel = "";
    public String[] waarden = new String[0];
    public Intent waitIntent;
    public String walkThrough = "";
    public int walkThroughNumber;
    public String walkThroughState = "";
    public AlertDialog.Builder warningBuilder;
    public AlertDialog.Builder warningDialog;
    public AlertDialog.Builder warningDialogBuilder;
    public StringBuilder writeBuilder = new StringBuilder();
    public String x2cContent = "";
    public String x2cHeader = "";
    public String xColumn = "";
    public ArrayList<Double> xCoordinates = new ArrayList<>();
    public String xValue = "";
    public String xValues = "";
    public org.w3c.dom.Document xmlDocument;
    public String xyzResults = "";
    public double[] xyzValues;
    public String y2cContent = "";
    public String y2cHeader = "";
    public String yColumn = "";
    public ArrayList<Double> yCoordinates = new ArrayList<>();
    public String yValue = "";
    public String yValues = "";
    public String zColumn = "";
    public String zValue = "";
    public String zValues = "";
    public java.util.zip.ZipEntry zipEntry;
    public String zipExport = "";
    public java.util.zip.ZipInputStream zipInput;
    public java.util.zip.ZipInputStream zipStream;
    public boolean zoomedIn;

    // state that the tasks, dialogs and account code read and write
    public java.util.Timer licenceTimer;
    public static String APP_MAP = "";
    public static String WD = "";
    public static String accountEmail = "";
    public static String accountPassword = "";
    public static String activeCountry = "";
    public String activeShortcut = "";
    public TextView antennaHeightField;
    public double avgFirst;
    public double avgSecond;
    public double avgThird;
    public static boolean backgroundTaskRunning;
    public static com.android.billingclient.api.BillingClient billing;
    public static com.android.billingclient.api.BillingClient billingClient;
    public View classicShortcutBar;
    public static boolean clearingMemory;
    public static String cloudFileList = "";
    public static String columnCount = "";
    public static TextView conversionText;
    public static TextView coordinateDisplayField;
    public String coordinateSystem = "";
    public static TextView coordinateSystemText;
    public int count;
    public TextView counterView;
    public static String couponInfo = "";
    /**
     * After setUpMainScreen this is the same array as productIds, the six "cN - N coins" labels.
     * Writing an element through one name changes what the other shows.
     */
    public static String[] creditProducts = new String[0];
    public boolean creditScreenOpen;
    public static int csvLineNumber;
    public String currentLayer = "";
    public String currentMessage = "";
    public String currentMode = "";
    public String customParameters = "";
    public static String dataPath = "";
    public static String deltaLat = "";
    public static String deltaLon = "";
    public static String demoMode = "";
    public String deviationValidity = "";
    public boolean dialogPending;
    public String displayValue = "";
    public TextView displayValueView;
    public static int dropboxCheckResult;
    public static int dropboxCheckStatus;
    public static String dropboxListing = "";
    public static int dropboxSessionState;
    public String errorDetails = "";
    public static boolean exportInProgress;
    public static String exportMode = "";
    public static boolean fileImportActive;
    public static boolean fileTaskRunning;
    public String fixType = "";
    public static String flavor = "";
    public static String folderListing = "";
    public TextView followField;
    public static String[] geoidContentFields = new String[0];
    public static String[] geoidHeaderFields = new String[0];
    public TextView gisMethodField;
    public TextView gpsUsableField;
    public static String[] gridValues = new String[0];
    public String hand = "";
    public int heartbeatTicks;
    public String help = "";
    public static int importedLineTotal;
    public int index;
    public String ipDialogMode = "";
    public static boolean isBusy;
    public String land = "";
    public static String lastProjectCrs = "";
    public static String lastProjectUnits = "";
    public static String lastProjectVersion = "";
    public long lastSendTime;
    public static String latMax = "";
    public static String latMin = "";
    public String layerText = "";
    public static String layoutType = "";
    public static String licenseCode = "";
    public TextView licenseDateLabel;
    public static String licenseEmail = "";
    public static String licensePassword = "";
    public static int licenseResult;
    public TextView licenseStatusView;
    public static String licenseText = "";
    /** The licence type, the fifth field of the log-in reply (ACT_inloggen). */
    public static String licenseType = "";
    public static String licenseVersion = "";
    public String line = "";
    public String[] lineInfo = new String[0];
    public static int loadedCount;
    public static int loadedFileCount;
    public static boolean loadingFiles;
    public static String lonMax = "";
    public static String lonMin = "";
    /**
     * One worker thread shared by every screen, so tasks handed to it run one at a time, in the
     * order they were submitted.
     */
    public static java.util.concurrent.ExecutorService mapController = java.util.concurrent.Executors.newSingleThreadExecutor();
    public TextView mapTypeField;
    public String maxDeviation = "";
    public String measureUnits = "";
    public int measurementCount;
    public String memorySaver = "";
    public String mode = "";
    public ImageButton modeButton;
    public String[] parts = new String[0];
    public Runnable pendingDialogAction;
    public ArrayList<String> pendingMessages = new ArrayList<>();
    public String pendingMode = "";
    public String priceCategory = "";
    public static int processedLineCount;
    public static String[] productIds = new String[0];
    public static String projectName = "";
    public Runnable queuedTask;
    public TextView quickButtonVisibilityField;
    public double rawLength;
    public String readState = "";
    public boolean ready;
    public boolean readyToSend;
    /**
     * Written to by sendBytes. While it is null, sendBytes sends nothing but still marks the link
     * as ready.
     */
    public java.io.OutputStream receiverOutput;
    public static int recordCount;
    public TextView referenceLevelField;
    public boolean reportEnabled;
    public String[] reportFields = new String[0];
    public static boolean reportInProgress;
    public static String reportPrefix = "";
    public static String rowCount = "";
    public boolean rtkActive;
    public String rtkBuffer = "";
    /**
     * rtkBytesReceived and rtkErrorCount are counted by RtkStreamTask on its own thread. The first
     * grows by each chunk read; the second grows once per stream that fails or breaks.
     */
    public long rtkBytesReceived;
    public int rtkErrorCount;
    public String rtkMountpoint = "";
    public String rtkPassword = "";
    public String rtkServerAddress = "";
    public String rtkServerPort = "";
    public TextView rtkStatusText;
    public Thread rtkThread;
    public String rtkUser = "";
    public static boolean running;
    public static boolean saveInProgress;
    /**
     * Holds the land, ellipsoid and coordinateSystem saved by applyCoordSystem. A second
     * applyCoordSystem before restoreCoordinateSystem overwrites it, so switches don't nest: only
     * the last saved triple comes back.
     */
    public String[] savedCoordSystem;
    public static boolean searching;
    public String selectedAction = "";
    public String selectedCreditProduct = "";
    public double selectedVolume;
    public int sendCount;
    public ArrayList<String> sendQueue = new ArrayList<>();
    public int sentCount;
    public boolean settingsOpen;
    public String shiftToPosition = "";
    public ImageButton shortcut10Button;
    public TextView shortcut10Label;
    public String[] shortcut10Parts = new String[0];
    public String shortcut10Setting = "";
    public TextView shortcut10SettingView;
    public ImageButton shortcut1Button;
    public TextView shortcut1Label;
    public String[] shortcut1Parts = new String[0];
    public String shortcut1Setting = "";
    public TextView shortcut1SettingView;
    public ImageButton shortcut2Button;
    public TextView shortcut2Label;
    public String[] shortcut2Parts = new String[0];
    public String shortcut2Setting = "";
    public TextView shortcut2SettingView;
    public ImageButton shortcut3Button;
    public TextView shortcut3Label;
    public String[] shortcut3Parts = new String[0];
    public String shortcut3Setting = "";
    public TextView shortcut3SettingView;
    public ImageButton shortcut4Button;
    public TextView shortcut4Label;
    public String[] shortcut4Parts = new String[0];
    public String shortcut4Setting = "";
    public TextView shortcut4SettingView;
    public ImageButton shortcut5Button;
    public TextView shortcut5Label;
    public String[] shortcut5Parts = new String[0];
    public String shortcut5Setting = "";
    public TextView shortcut5SettingView;
    public ImageButton shortcut6Button;
    public TextView shortcut6Label;
    public String[] shortcut6Parts = new String[0];
    public String shortcut6Setting = "";
    public TextView shortcut6SettingView;
    public ImageButton shortcut7Button;
    public TextView shortcut7Label;
    public String[] shortcut7Parts = new String[0];
    public String shortcut7Setting = "";
    public TextView shortcut7SettingView;
    public ImageButton shortcut8Button;
    public TextView shortcut8Label;
    public String[] shortcut8Parts = new String[0];
    public String shortcut8Setting = "";
    public TextView shortcut8SettingView;
    public ImageButton shortcut9Button;
    public TextView shortcut9Label;
    public TextView shortcut9SettingView;
    public View shortcutBar;
    public TextView shortcutLabel;
    public TextView shortcutVisibilityView;
    public TextView slopeCorrectionField;
    public static float spacing;
    public TextView startAngleForwardField;
    public TextView startAngleSideField;
    public String statusMessage = "";
    public static TextView statusText;
    public String stepwise = "";
    /**
     * stopTimer and stopped are both set by sendBytes when writing to the receiver fails.
     */
    public boolean stopTimer;
    public boolean stopped;
    public double sumFirst;
    public double sumSecond;
    public double sumThird;
    public static String systemCountry = "";
    public static String systemName = "";
    public static String systemRegion = "";
    public java.util.Timer timer;
    public static int tokenCheckResult;
    public static TextView transformField;
    public static TextView transformNoteField;
    public static TextView transformOptionField;
    public static TextView transformationInput;
    public String value = "";
    public TextView valueLabel;
    public double volumeFactor;
    public StringBuilder volumeReport = reportLog;
    public static String[] x2cContentFields = new String[0];
    public static String[] x2cHeaderFields = new String[0];
    public static String[] y2cContentFields = new String[0];
    public static String[] y2cHeaderFields = new String[0];

    // ---- account, licence and credits ----


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so static helpers such as showMessage, toXyz and toLatLonAlt, which pass
        // current on, find this screen from the moment it exists.
        current = this;
        appPackageName = getPackageName();
        // Read before any request goes out. reportError builds its address on cFNTwebadreslic,
        // which returns this field, and the field is "" until this line.
        licenceServerAddress = getString(R.string.webadres_licentieserver);
        // The download address goes into a static of HLP_BST_bestandsfuncties, so that class has
        // it without needing a Context.
        HLP_BST_bestandsfuncties.downloadServerAddress = getString(R.string.webadres_downloadserver);
        // Sizes are worked out before the layout is shown. This way the statics hold this device's
        // values before any other screen is opened from here.
        applyConfiguration(getResources().getConfiguration());
        // setUpMainScreen looks its views up with findViewById, which finds nothing until this
        // layout is set, so these two lines must keep their order.
        setContentView(R.layout.act_zalnezo_hst);
        setUpMainScreen();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so no further HstTickTask tick is scheduled for a
        // screen that is going away; Timer.cancel lets a tick already running finish.
        licenceTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed so that screens opened after a rotation or resize read the new width, height
        // and text sizes.
        applyConfiguration(newConfig);
    }

    /**
     * Takes the sizes from a configuration: the width in pixels, a row height of a ninth of the
     * shorter side and text sizes that grow with the width.
     */
    public static void applyConfiguration(Configuration config) {
        // DENSITY_DEFAULT is 160 dpi, so density is pixels per dp; a 480 dpi screen gives 3.0.
        float density = config.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        // Example at 480 dpi: a screen 360 dp wide and 740 dp high gives screenWidth 1080 px and
        // screenHeight 2220 px.
        screenWidth = config.screenWidthDp * density;
        screenHeight = config.screenHeightDp * density;
        // The shorter side is used, so the row height stays the same when the screen turns. At 360
        // dp and density 3 this gives 1080 / 9 = 120 px in both orientations.
        rowHeight = Math.min(config.screenWidthDp, config.screenHeightDp) * density / 9;
        // The width counts only up to 600 dp, with 360 dp as the unit: 360 dp gives 1.0, 480 dp
        // about 1.33, and 600 dp or more about 1.67.
        float scale = Math.min(config.screenWidthDp, 600) / 360f;
        // Titles get 20 times the scale: 20 sp at 360 dp and about 33.3 sp from 600 dp up. Labels
        // and inputs below get 16 times it.
        titleTextSize = 20 * scale;
        labelTextSize = 16 * scale;
        inputTextSize = 16 * scale;
    }

    /** Base address of the licence, account and error-report server, ending in a slash. */
    public static String cFNTwebadreslic() {
        // Empty until onCreate has read webadres_licentieserver. reportError appends
        // "error/collect.php" straight after it, so the stored value has to end in a slash.
        return licenceServerAddress;
    }

    /** Logs a user action, given as "Screen: action". */
    public static void logEvent(String action) {
        // Logged at info level under the same tag as TAG, so the events can be filtered from the
        // device log by that one tag.
        Log.i("Zalnezo_HST", action);
    }

    /**
     * Sends an error report to the server in the background, the same GET that the screens' own
     * reportError methods send; a failure to send is ignored.
     */
    public static void reportError(Context context, String packageName, String alias, StackTraceElement[] trace,
                                   String function, String step, String detail) {
        try {
            // Each frame is followed by '~', the last one included. Two frames give
            // "a.B.c(B.java:1)~a.B.d(B.java:2)~".
            StringBuilder frames = new StringBuilder();
            for (StackTraceElement frame : trace) {
                frames.append(frame.toString()).append("~");
            }
            // The version name comes from the installed package named by packageName. An unknown
            // name throws, the outer catch takes it, and nothing is sent.
            String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            // The query holds sf alias, vs version, fm frames, fc function, lc step and ip detail.
            // Only fm and ip are URL-encoded, so alias, function and step can't carry '&', '=' or
            // spaces intact. String.valueOf turns a null detail into "null".
            final String address = cFNTwebadreslic() + "error/collect.php?sf=" + alias + "&vs=" + version
                    + "&fm=" + URLEncoder.encode(frames.toString(), "UTF-8") + "&fc=" + function + "&lc=" + step
                    + "&ip=" + URLEncoder.encode(String.valueOf(detail), "UTF-8");
            // Android refuses network access on the main thread, so the request runs on a new
            // thread and the caller returns at once.
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                    // Opening the input stream is what sends the GET. The answer is not read, only
                    // closed.
                    connection.getInputStream().close();
                } catch (Exception e) {
                    // A failed request is only printed; the caller is never told.
                    e.printStackTrace();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---- main screen: methods and nested classes ----

    /** A point of the drawing on the map (an item of the cluster managers): position, title and its point line. */
    public class MapPoint implements maps.ClusterManager.Item {
        public final LatLng position;
        public final String title;
        public final String line;

        /**
         * addPoint passes a point line's x as latitude and its y as longitude. So for points from
         * storeFix and from KML, the x field holds degrees of latitude.
         */
        public MapPoint(double latitude, double longitude, String title, String line) {
            this.position = new LatLng(latitude, longitude);
            this.title = title;
            // The whole point line is kept with the map item, so code that gets the item back can
            // reach every field of that point.
            this.line = line;
        }

        public LatLng getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Owners that the merged runnables (DispatchTask, ActionTask, CreditTask, UiActionTask,
     * BackgroundTask, ToastOrRefreshTask...) take with a mode number: each holds this screen under
     * the names those runnables read, and is handed to the runnable that does its job.
     */
    public static class Owner {
        /**
         * All five fields hold the same screen and differ only in name. The subclasses below pass
         * the screen up. They add no fields of their own, except ReportHandler's static state and
         * ServerRequest's requestData and response.
         */
        public final Zalnezo_HST outer;
        public final Zalnezo_HST activity;
        public final Zalnezo_HST hst;
        public final Zalnezo_HST host;
        public final Zalnezo_HST owner;

        public Owner(Zalnezo_HST outer) {
            this.outer = outer;
            this.activity = outer;
            this.hst = outer;
            this.host = outer;
            this.owner = outer;
        }
    }

    /** A quick button's chosen action and value being stored (DispatchTask 5, ActionTask 4, UiActionTask 3...). */
    public static class ShortcutSaveTask extends Owner {
        public ShortcutSaveTask(Zalnezo_HST outer) { super(outer); }
    }

    /** The result of a calculation (area, volume, length) shown and written to the report. */
    public static class ReportHandler extends Owner {
        // Which report the dismissed dialog belongs to (DialogDismissListener).
        public static int state;

        public ReportHandler(Zalnezo_HST outer) {
            super(outer);
        }
    }

    /** A file that could not be read: a toast says so (and the error is reported). */
    public static class FileErrorToastTask extends Owner {
        public FileErrorToastTask(Zalnezo_HST outer) { super(outer); }
    }

    /** A grid file that could not be read: a toast says so (BackgroundTask). */
    public static class GridFileErrorToast extends Owner {
        public GridFileErrorToast(Zalnezo_HST outer) { super(outer); }
    }

    /** Averages the positions collected in lines ("x|y|z") once a second, 21 times (DispatchTask 3). */
    public static class StatsCalculator extends Owner {
        public StatsCalculator(Zalnezo_HST outer) { super(outer); }
    }

    /** The display of a file that could not be read (DispatchTask 4), or refreshed (UiActionTask 2). */
    public static class DisplayRefreshTask extends Owner {
        public DisplayRefreshTask(Zalnezo_HST outer) { super(outer); }
    }

    /** Says that the map picture asked for has too many pixels (DispatchTask). */
    public static class PixelLimitNotifier extends Owner {
        public PixelLimitNotifier(Zalnezo_HST outer) { super(outer); }
    }

    /** Sets the shown value back to 0 (UiActionTask 1). */
    public static class ClearDisplayTask extends Owner {
        public ClearDisplayTask(Zalnezo_HST outer) { super(outer); }
    }

    /** Loads the quick buttons' settings into the screen (UiActionTask, other modes). */
    public static class PreferenceLoadTask extends Owner {
        public PreferenceLoadTask(Zalnezo_HST outer) { super(outer); }
    }

    /** The IP address settings of the receiver connection (ErrorDialogListener, ReportDialogListener). */
    public static class HstConstants extends Owner {
        public HstConstants(Zalnezo_HST outer) { super(outer); }
    }

    /** The export asked for in a dialog, confirmed (ExportDialogClickListener). */
    public static class ExportDialogHolder extends Owner {
        public ExportDialogHolder(Zalnezo_HST outer) { super(outer); }
    }

    /** The file to open asked for in a dialog, confirmed (OpenSaveDialogClickListener). */
    public static class OpenDialogHolder extends Owner {
        public OpenDialogHolder(Zalnezo_HST outer) { super(outer); }
    }

    /** Buying credit chosen in a dialog (HstDialogClickListener2). */
    public static class Aanpassen_krediet2 extends Owner {
        public Aanpassen_krediet2(Zalnezo_HST outer) { super(outer); }
    }

    /** Logging out: the stored account is cleared and the log-in screen opens (DialogActionListener2 0). */
    public static class LogoutHandler extends Owner {
        public LogoutHandler(Zalnezo_HST outer) { super(outer); }
    }

    /** Redraws the screen's map from its drawing (ToastOrRefreshTask, HstBackgroundTask 4). */
    public static class HstRefreshTask extends Owner {
        public HstRefreshTask(Zalnezo_HST outer) {
            super(outer);
        }

        /**
         * Goes through the no-argument refreshScreen, which calls the cluster manager before
         * refreshScreen(0) updates the point counter and quick-button icons.
         */
        public void refresh() {
            outer.refreshScreen();
        }
    }

    /** The timer's owner: the screen the timer's ticks (HstTickTask) run on. */
    public static class ActivityOwner {
        /**
         * Holds only the screen. HstTickTask reaches the screen through it on each tick.
         */
        public final Zalnezo_HST hostActivity;

        public ActivityOwner(Zalnezo_HST hostActivity) {
            this.hostActivity = hostActivity;
        }
    }

    /** Connection to the receiver: its heartbeat timer task sends the queued commands (MultiTaskRunnable). */
    public static class Connection extends Owner {
        public Connection(Zalnezo_HST outer) {
            super(outer);
        }

        public static class HeartbeatTask extends java.util.TimerTask {
            public final Connection outer;
            public final java.util.Timer timer;

            /**
             * The timer is kept with the task and passed to MultiTaskRunnable (mode 5) together
             * with it.
             */
            public HeartbeatTask(Connection outer, java.util.Timer timer) {
                this.outer = outer;
                this.timer = timer;
            }

            @Override
            public void run() {
                // run is called on the Timer's own thread, where views must not be touched, so the
                // work is posted to the screen's main thread.
                outer.activity.runOnUiThread(new executor.MultiTaskRunnable(this, timer, 5));
            }
        }
    }

    /** Messages to the connected device: its timer task sends the pending ones (ListSetupRunnable). */
    public static class ConnectionHandler extends Owner {
        public ConnectionHandler(Zalnezo_HST outer) {
            super(outer);
        }

        public static class ReceiveTask extends java.util.TimerTask {
            public final ConnectionHandler outer;
            public final java.util.Timer timer;

            public ReceiveTask(ConnectionHandler outer, java.util.Timer timer) {
                this.outer = outer;
                this.timer = timer;
            }

            @Override
            public void run() {
                // As in HeartbeatTask, the tick arrives on the Timer thread, and ListSetupRunnable
                // (mode 1) is posted to the main thread with this task and its timer.
                outer.hst.runOnUiThread(new app.listeners.ListSetupRunnable(this, timer, 1));
            }
        }
    }

    /** Play Billing's connection; its disconnect handler (app.media.DisconnectNotifier). */
    public static class BillingHelper extends Owner {
        public BillingHelper(Zalnezo_HST outer) {
            super(outer);
        }

        public static class DisconnectHandler {
        }
    }

    /**
     * A request to the account server in the background: requestData is the address, response
     * the answer, which the given runnable (made with this task) handles on the screen's thread.
     */
    public abstract static class ServerRequest extends Owner {
        /**
         * execute sets requestData before the thread starts. response is written on that thread
         * and read by the handler, which is only posted to the main thread after the write.
         */
        public String requestData = "";
        public String response = "";

        public ServerRequest(Zalnezo_HST outer) {
            super(outer);
        }

        /** The runnable that handles the response on the screen's thread. */
        protected abstract Runnable handler();

        /**
         * Only the first address is used; a call with none throws ArrayIndexOutOfBoundsException
         * before any thread starts. Each call starts its own thread.
         */
        public void execute(String... address) {
            requestData = address[0];
            new Thread(() -> {
                // URL.openStream sends a GET and the whole body is read. The stream closes when
                // the try ends.
                try (java.io.InputStream in = new URL(requestData).openStream()) {
                    // Decoded as UTF-8 and trimmed, so a trailing newline from the server doesn't
                    // end up in the last '|' field the handler splits off.
                    response = new String(in.readAllBytes(), "UTF-8").trim();
                } catch (Exception e) {
                    // Any failure (unreachable server, bad address or read error) leaves response
                    // as "". The handler receives that like any other answer.
                    response = "";
                }
                // handler() is called after response is set, and its runnable runs on the main
                // thread, where it can change views.
                outer.runOnUiThread(handler());
            }).start();
        }
    }

    /** The credit and licence of the account, asked of the server (CreditTask 4 shows them). */
    public static class CreditUpdateTask extends ServerRequest {
        public CreditUpdateTask(Zalnezo_HST outer) {
            super(outer);
        }

        @Override
        protected Runnable handler() {
            // The runnable is made with this task, which owns response and holds the screen in its
            // Owner fields.
            return new tasks.CreditTask(this, 4);
        }
    }

    /** The correction server's access, asked of the account server (BackgroundTask 1 starts the stream). */
    public static class BuyCoinsListener extends ServerRequest {
        public BuyCoinsListener(Zalnezo_HST outer) {
            super(outer);
        }

        @Override
        protected Runnable handler() {
            return new app.listeners.BackgroundTask(this, 1);
        }
    }

    /** The periodic licence check (nls/ck3.php): a refused licence is no longer used. */
    public class LicenseCheckTask extends ServerRequest {
        public LicenseCheckTask() {
            // An inner class: its Owner fields hold the enclosing screen, and its handler also
            // writes that screen's fields directly.
            super(Zalnezo_HST.this);
        }

        @Override
        protected Runnable handler() {
            return () -> {
                // Cleared before the answer is looked at, so the next check is counted afresh
                // whether the licence was accepted or not.
                licenseCheckDue = false;
                licenseCheckTicks = 0;
                // "0|credit|date|days|type" as after a log-in (request 20); anything else refuses
                String[] parts = response.split("\\|");
                // parts[0] is tested first. An empty answer splits into [""], so parts[0] exists
                // and the test simply fails. Example: "0|250.9|x|12|y" sets credit to 250 and
                // licenceDays to 12.
                if (parts[0].equals("0") && parts.length >= 4) {
                    // Parsed as a double and then cast, so a decimal credit is cut off: "250.9"
                    // becomes 250.
                    credit = (int) Double.parseDouble(parts[1]);
                    licenceDays = Integer.parseInt(parts[3]);
                    // The field credit is shown, not parts[1], so the screen shows the truncated
                    // value.
                    showCredit(String.valueOf(credit));
                    return;
                }
                // Any other answer, including "" from a failed request, sets the licence days to
                // 0. After that checkCredit no longer returns 1, and only the credit pays.
                licenceDays = 0;
                // the log-in must be done again: OK logs out and opens the log-in screen
                messageDialogBuilder = new AlertDialog.Builder(Zalnezo_HST.this);
                messageDialogBuilder.setTitle(getString(R.string.STR_melding));
                messageDialogBuilder.setMessage(getString(R.string.STR_u_moet_nog_een_keer_inloggen_om_uw_inloggegevens_te_controleren));
                // OK runs DialogActionListener2 mode 0 with a LogoutHandler that holds this
                // screen.
                messageDialogBuilder.setPositiveButton(getString(R.string.STR_ok), new app.listeners.DialogActionListener2(new LogoutHandler(Zalnezo_HST.this), 0));
                messageDialogBuilder.show();
            };
        }
    }

    /** The main screen that is shown, for the messages of code that has no screen at hand. */
    public static Zalnezo_HST current;

    /** A short message on the main screen. */
    public static void showMessage(String message) {
        // The toast uses the application context, so it still shows while another screen is in
        // front. Without a main screen the message is dropped.
        if (current != null) {
            Toast.makeText(current.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /** The saving or exporting work has ended: the wait screen closes and the screen is shown again. */
    public void afterSave() {
        // The wait screen watches this flag and closes once it is false. busy is cleared in the
        // same step, before the screen is refreshed.
        waitScreenActive = false;
        busy = false;
        refreshScreen(0);
    }

    /** Offers a saved file to the apps that take it (share). */
    public void shareFile(android.net.Uri uri, String name) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, name).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser titled with the file name is shown each time, even when a default app exists.
        startActivity(Intent.createChooser(share, name));
    }

    /** Opens a saved file (a report, a PDF) in an app that shows it. */
    public void openDocument(android.net.Uri uri, String name) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(view, name));
    }

    /** Copies the file just saved in files/tempbes to the chosen folder (a file or document-tree address). */
    public void copyFileToFolder(android.net.Uri folder, String name) {
        // The file must already be in files/tempbes under the same name. prepareTempFile empties
        // that folder, so the copy has to happen before the next prepareTempFile.
        File source = new File(getFilesDir() + "/tempbes", name);
        try (java.io.InputStream in = new java.io.FileInputStream(source)) {
            // A "file" address is written as a plain file in that folder. Any other address is
            // treated as a document tree, in which a new document of that name is created.
            java.io.OutputStream out = "file".equals(folder.getScheme())
                    ? new java.io.FileOutputStream(new File(folder.getPath(), name))
                    : getContentResolver().openOutputStream(androidx.documentfile.provider.DocumentFile.fromTreeUri(this, folder).createFile("*/*", name).getUri());
            // Wrapping out in this try closes it after the write. Opening it happens inside the
            // outer try, so a failure there reaches the same catch; where createFile gives null,
            // getUri throws and ends there too.
            try (java.io.OutputStream target = out) {
                // The whole file is read into memory and written in one call.
                target.write(in.readAllBytes());
            }
        } catch (Exception e) {
            // Any failure is sent as an error report with the file name as detail; the caller is
            // not told.
            reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "copyFileToFolder", "", name);
        }
    }

    /** Reads a grid or data file (FileReadTask) into the slot given ("inhoud1"...); state tells the reading step. */
    public void readTransformationFile(java.io.BufferedInputStream in, String slot, String state) {
        // readState is set before FileReadTask runs, so the task can see the step. run is called
        // directly, on the caller's thread, not on a new one.
        readState = state;
        new app.listeners.FileReadTask(this, in, slot).run();
    }

    /** The layer new elements are drawn in. */
    public void selectLayer(String layer) {
        currentLayer = layer;
    }

    /**
     * The settings that ACT_instellingen returns (request 51) as the main screen keeps them in its
     * preferences, with the values of a first start (the world's WGS84 latitude and longitude).
     */
    public void loadSettings() {
        // Mode 0 is MODE_PRIVATE. getPreferences uses a file belonging to this activity alone, the
        // same one that screenIntent, openScreen and onActivityResult use.
        SharedPreferences settings = getPreferences(0);
        // A missing key falls back to the static default row, which after any applySystem is the
        // row applied last.
        land = settings.getString("land", defaultCoordSystem);
        ellipsoid = settings.getString("ellipsoid", defaultCoordVariant);
        coordinateSystem = settings.getString("coordinatenstelsel", defaultCoordUnit);
        measureUnits = settings.getString("meeteenheden", "m");
        customParameters = settings.getString("aangepaste_parameters", "");
        shiftToPosition = settings.getString("shift_naar_pos", "nee|0|0|0|0|0|0|e");
        hand = settings.getString("hand", "rechts");
        help = settings.getString("hulp", "uit");
        stepwise = settings.getString("stapsgewijs", "uit");
        fixType = settings.getString("fixtype", "RTK");
        maxDeviation = settings.getString("max_afwijking", "0.05");
        deviationValidity = settings.getString("afwijkingsgeldigheid", "fixtype");
        memorySaver = settings.getString("geheugenspaarder", "false");
        storageSource = settings.getString("opslagbron", "lokaal");
        // bindViews must have run, since this writes into antennaHeightField; setUpMainScreen
        // calls bindViews first.
        antennaHeightField.setText(settings.getString("antennehoogte", "0"));
        // applySystem runs last, so the row is looked up with the land, ellipsoid and system just
        // loaded.
        applySystem();
    }

    /** Takes the chosen system and its row of raw/coordinatenstelsels into the transformation parameters. */
    public void applySystem() {
        // The statics are set before the row is found. Once this method returns, toXyz and
        // toLatLonAlt pair the new names with the new parameters.
        defaultCoordSystem = land;
        defaultCoordVariant = ellipsoid;
        defaultCoordUnit = coordinateSystem;
        // fields[i] is the column that holds transformParam(i + 1). For example, transformParam3
        // comes from column 4, transformParam4 to 6 from columns 17 to 19, and transformParam17 to
        // 27 from columns 20 to 30.
        int[] fields = {5, 6, 4, 17, 18, 19, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30};
        // The array starts as nulls, so when no row matches, every transformParam is set to null.
        String[] p = new String[fields.length];
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(getResources()
                .openRawResource(getResources().getIdentifier("coordinatenstelsels", "raw", getPackageName()))))) {
            // The whole file is read, and a later matching row overwrites p, so the last match
            // wins.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // The limit -1 keeps empty trailing columns, so a row ending in empty fields still
                // reaches 31 columns with its positions intact.
                String[] row = line.split("~", -1);
                // Rows with 30 columns or fewer are skipped, because column 30 is read for
                // transformParam27.
                if (row.length > 30 && row[0].equals(land) && row[1].equals(ellipsoid) && row[2].equals(coordinateSystem)) {
                    for (int i = 0; i < fields.length; i++) {
                        p[i] = row[fields[i]];
                    }
                }
            }
        } catch (java.io.IOException e) {
            // A read error is reported, and p keeps what it had: nulls, or the values of a match
            // found before the error.
            reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "applySystem", "", coordinateSystem);
        }
        transformParam1 = p[0]; transformParam2 = p[1]; transformParam3 = p[2]; transformParam4 = p[3]; transformParam5 = p[4];
        transformParam6 = p[5]; transformParam7 = p[6]; transformParam8 = p[7]; transformParam9 = p[8]; transformParam10 = p[9];
        transformParam11 = p[10]; transformParam12 = p[11]; transformParam13 = p[12]; transformParam14 = p[13];
        transformParam15 = p[14]; transformParam16 = p[15]; transformParam17 = p[16]; transformParam18 = p[17];
        transformParam19 = p[18]; transformParam20 = p[19]; transformParam21 = p[20]; transformParam22 = p[21];
        transformParam23 = p[22]; transformParam24 = p[23]; transformParam25 = p[24]; transformParam26 = p[25]; transformParam27 = p[26];
    }

    /** The settings the main screen keeps, taken again from its preferences. */
    public void refreshSettings() {
        SharedPreferences settings = getPreferences(0);
        // The current value is the default, so a missing key leaves the follow setting and the GIS
        // method as they are shown.
        followValue = settings.getString("volgen", followValue);
        gisMethodText.setText(settings.getString("gismethode", gisMethodText.getText().toString()));
        refreshScreen(0);
    }

    /** The video that explains the function shown (ACT_youtube, request 10). */
    public void showInfo(String video) {
        // Request 10 has no case in onActivityResult, so only the walk-through extras of its
        // result are taken over.
        startActivityForResult(new Intent(this, ACT_youtube.class).putExtra("video", video)
                .putExtra("advertentie", advertisement).putExtra("layoutinformatie", layoutInfo), 10);
    }

    /** Shows a panel of the screen; with hideMain the main panel gives way to it. */
    public void showLayout(View layout, boolean hideMain) {
        layout.setVisibility(View.VISIBLE);
        if (hideMain) {
            // mainPanel stays gone until other code makes it visible; nothing here brings it back.
            mainPanel.setVisibility(View.GONE);
        }
    }

    /** The credit screen (ACT_krediet). */
    public void openCreditsScreen() {
        // Set each time the credit screen is opened.
        creditScreenOpen = true;
        SharedPreferences settings = getPreferences(0);
        // Request 62: onActivityResult keeps the result's offline setting and advertisement flag.
        // The password comes from the key wachtwoord_lic, which requests 20 and 64 write.
        startActivityForResult(new Intent(this, ACT_krediet.class).putExtra("email", settings.getString("email", ""))
                .putExtra("wachtwoord", settings.getString("wachtwoord_lic", "")).putExtra("krediet", String.valueOf(credit))
                .putExtra("licentiedatum", licenseDateLabel.getText().toString()).putExtra("nafunctie", "")
                .putExtra("offline", settings.getString("offline", "nee")).putExtra("advertentie", advertisement)
                .putExtra("layoutinformatie", layoutInfo), 62);
    }

    /** Shows the credit given and opens the credit screen to buy more. */
    public void updateCredits(String value) {
        showCredit(value);
        openCreditsScreen();
    }

    /** Before another screen opens: the panels of the main screen are closed. */
    public void prepareNavigation() {
        menuLayout.setVisibility(View.GONE);
        helpPanel.setVisibility(View.GONE);
    }

    /** The licence the server confirms: it counts from today to its end date. */
    public void applyLicense() {
        try {
            // LocalDate.parse accepts only the ISO form year-month-day, so the label has to hold
            // the date that way. Anything else ends in the catch with 0 days.
            java.time.LocalDate end = java.time.LocalDate.parse(licenseDateLabel.getText().toString());
            // Whole days from today to the end date, never below 0. An end date ten days ahead
            // gives 10; one already passed gives 0.
            licenceDays = (int) Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), end));
        } catch (Exception e) {
            licenceDays = 0;
        }
    }

    /** No licence on the account: only the credit pays for functions. */
    public void handleMissingLicense() {
        // With 0 days, checkCredit skips its licence branch and only the credit decides.
        licenceDays = 0;
        licenseStatusView.setText("0");
    }

    /** The receiver's connection over the network: its settings screen. */
    public void openIpSettings() {
        // Started without a request code, so nothing of that screen's result reaches
        // onActivityResult. The menu's receiver item opens the same screen with request 60
        // instead.
        startActivity(new Intent(this, ACT_verbinding_maken.class).putExtra("advertentie", advertisement)
                .putExtra("layoutinformatie", layoutInfo));
    }

    /** Sends bytes to the connected receiver (its output stream, set by the connection). */
    public void sendBytes(byte[] bytes) {
        try {
            // With no stream yet, the bytes are dropped, but the ready flags below are still set.
            if (receiverOutput != null) {
                receiverOutput.write(bytes);
                // Flushed after each write, so the receiver gets each chunk of the correction
                // stream at once.
                receiverOutput.flush();
            }
            readyToSend = true;
            ready = true;
        } catch (java.io.IOException e) {
            // A failed write sets both stop flags. The stream itself is neither closed nor set to
            // null here.
            stopped = true;
            stopTimer = true;
        }
    }

    /** A question dialog answered yes: the action it asked about runs. */
    public void onDialogConfirmed() {
        dialogPending = false;
        // The action is taken and the field cleared before it runs. A second confirmation then
        // does nothing, and an action that sets a new pending action doesn't lose it.
        Runnable action = pendingDialogAction;
        pendingDialogAction = null;
        if (action != null) {
            action.run();
        }
    }

    /** The export dialog answered yes. */
    public void onExportConfirmed() {
        onDialogConfirmed();
    }

    /** After a report: measuring goes on with the next point. */
    public void continueMeasuring() {
        // Starts again with the code of the last automatic measuring, or "" if none was set.
        startMeasuring(autoMeasureCode, true);
    }

    /** Counts the elements of the chosen layer and reports them (HstButtonClickListener5). */
    public void countLayers() {
        // String.valueOf turns an empty spinner's null item into "null", which matches no layer
        // and gives a count of 0.
        String layer = String.valueOf(countLayerSpinner.getSelectedItem());
        layerItemCount = 0;
        // Points keep the layer in a different field from the other kinds. A point line is
        // "name|layer|...", while lines, arcs, polylines, areas and texts are "layer|...", hence
        // the choice of field in the test below.
        for (ArrayList<String> list : java.util.Arrays.asList(pointLines, lineItems, arcItems, polylines, areaItems, textItems)) {
            for (String item : list) {
                String[] fields = item.split("\\|");
                // Example: with layer "A" selected, three points and two polylines in A give a
                // count of 5.
                if ((list == pointLines ? fields[1] : fields[0]).equals(layer)) {
                    layerItemCount++;
                }
            }
        }
        // The report number goes up before it is used, so a project's first report is number 1;
        // resetCounters sets it back to 0.
        reportCount++;
        // Adds one report row "\nN;layer;count", such as "\n1;A;5", to reportLog. saveReport
        // writes reportLog through the same object.
        reportLog.append("\n").append(reportCount).append(";").append(layer).append(";").append(layerItemCount);
        // The file name is the project name, "_report_" and the number, so a second count in the
        // same project gets a new file.
        saveReport(projectNameField.getText() + "_report_" + reportCount, getString(R.string.STR_aantal), layer + ": " + layerItemCount);
    }

    /** The title a point has on the map: its name (and its layer when point numbers are shown). */
    public String cFNTtitelvanpunt(String name, String layer, String x, String y, String z) {
        // Compared with the translated yes text, which is what the settings store. x, y and z
        // don't change the title. Example: point "12" in layer "A" is titled "12 (A)" when point
        // numbers are shown.
        return showPointNumbers.equals(getString(R.string.STR_ja)) ? name + " (" + layer + ")" : name;
    }

    /**
     * A coordinate written in a file: the value with the decimals of the setting (a number in it,
     * else 3; 8 for degrees), "hor" or "ver" for a horizontal or vertical value, with a '.' or ','.
     */
    public String formatCoordinate(String value, String setting, String direction, boolean point) {
        // Every digit in the setting counts, in order, so "3 dec" gives 3 decimals.
        String digits = setting.replaceAll("[^0-9]", "");
        // Without digits, a setting starting with "LL" gives 8 decimals for "hor"; every other
        // case gives 3.
        int decimals = digits.length() > 0 ? Integer.parseInt(digits) : setting.startsWith("LL") && direction.equals("hor") ? 8 : 3;
        // Locale.US fixes '.' as the separator whatever the phone's locale. value must parse as a
        // double, or this throws.
        String text = String.format(java.util.Locale.US, "%." + decimals + "f", Double.parseDouble(value));
        // Example: "52.123456789" with "LL(east)h / -" and "hor" gives "52.12345679", or
        // "52,12345679" when point is false.
        return point ? text : text.replace(".", ",");
    }

    /** Works temporarily in another coordinate system (an import in the default one); restoreCoordinateSystem goes back. */
    public void applyCoordSystem(String system, String variant, String unit) {
        // The current triple is saved first so restoreCoordinateSystem can bring it back;
        // applySystem then loads the new row into the statics.
        savedCoordSystem = new String[]{land, ellipsoid, coordinateSystem};
        land = system;
        ellipsoid = variant;
        coordinateSystem = unit;
        applySystem();
    }

    public void restoreCoordinateSystem() {
        // Does nothing when no switch is saved. The saved triple is cleared, so a second call
        // changes nothing.
        if (savedCoordSystem != null) {
            land = savedCoordSystem[0];
            ellipsoid = savedCoordSystem[1];
            coordinateSystem = savedCoordSystem[2];
            savedCoordSystem = null;
            applySystem();
        }
    }

    /** Position to coordinates of the chosen system: x, y, z and a status (0: inside the system). */
    public static double[] toXyz(String latitude, String longitude, String height) {
        // Reads the statics, not the screen's land, ellipsoid and coordinateSystem, so a change
        // counts only after applySystem. It also needs current, which onCreate sets first.
        return HLP_BER_geonometrie.gpsToXyz(current, latitude, longitude, height, defaultCoordSystem, defaultCoordVariant,
                defaultCoordUnit, transformParam1, transformParam2, transformParam3, transformParam4, transformParam5,
                transformParam6, transformParam7, transformParam8, transformParam9, transformParam10, transformParam11,
                transformParam12, transformParam13, transformParam14, transformParam15, transformParam16, transformParam17,
                transformParam18, transformParam19, transformParam20, transformParam21, transformParam22, transformParam23,
                transformParam24, transformParam25, transformParam26, transformParam27, transformTable1, transformTable2,
                transformTable3, transformTable4, transformTable5, transformTable6, transformTable7, transformTable8,
                transformTable9, transformTable10, transformTable11);
    }

    /** Coordinates of the chosen system to a position: latitude, longitude, height and a status (0: inside). */
    public static double[] toLatLonAlt(String x, String y, String z) {
        // Takes a subset of the same statics. A status other than 0 means the coordinates lie
        // outside the system; request 63 then adds no point.
        return HLP_BER_geonometrie.xyToLatLon(current, x, y, z, defaultCoordSystem, defaultCoordVariant, defaultCoordUnit,
                transformParam1, transformParam2, transformParam3, transformParam4, transformParam5, transformParam6,
                transformParam7, transformParam8, transformParam9, transformParam10, transformParam11, transformParam12,
                transformParam13, transformParam14, transformParam16, transformParam17, transformParam18, transformParam20,
                transformParam22, transformParam24, transformParam25, transformParam26, transformParam27, transformTable1,
                transformTable2, transformTable3, transformTable6, transformTable9, transformTable10, transformTable11);
    }

    /** Shows a selected element: its name and first coordinates in the information panel. */
    public void highlightPoint(String kind, String coordinates, String code, String name) {
        selectedPointLabel.setText(name);
        // Only the first point of "x*y*z^x*y*z..." is shown.
        String[] first = coordinates.split("\\^")[0].split("\\*");
        TextView[] views = {infoXText, infoYText, infoZText};
        // Bounded by both lengths, so a point "x*y" without height fills X and Y and leaves Z as
        // it was.
        for (int i = 0; i < views.length && i < first.length; i++) {
            views[i].setText(first[i]);
        }
        infoNameText.setText(kind);
        infoPanel.setVisibility(View.VISIBLE);
    }

    /** Selecting starts: the previous selection is let go. */
    public void prepareSelection() {
        selectedPointLabel.setText("");
        infoPanel.setVisibility(View.GONE);
    }

    /** Selecting ends: the selection panel closes. */
    public void finishSelection() {
        selectionPanel.setVisibility(View.GONE);
        refreshScreen(0);
    }

    /** The point lines whose name (field) equals the text: "name|x|y|z" of the first one, or "". */
    public String lookup(String field, String text) {
        // Prefixing "0" keeps parseInt from failing when the field has no digits. "naam" is column
        // 0, "kolom3" becomes "03", which is column 3, and a name without digits also falls back
        // to column 0.
        int column = field.equals("naam") ? 0 : Math.max(0, Integer.parseInt("0" + field.replaceAll("[^0-9]", "")));
        for (String line : pointLines) {
            String[] fields = line.split("\\|");
            // Columns past the end of a line are skipped, and the first matching line wins.
            if (column < fields.length && fields[column].equals(text)) {
                // Returns name, x, y and z from fields 0, 2, 3 and 4, leaving out the layer in
                // field 1.
                return fields[0] + "|" + fields[2] + "|" + fields[3] + "|" + fields[4];
            }
        }
        return "";
    }

    /** Writes the drawing text to the file of the layer (files/drawingPath/layer.txt). */
    public void saveDrawing(String content, String layer, String path, String photo, String info, int mode) {
        // The folder is relative to the app's files folder and is made if it is missing.
        File folder = new File(getFilesDir(), path);
        folder.mkdirs();
        // FileWriter overwrites, so each save replaces the whole file of that layer.
        try (java.io.FileWriter writer = new java.io.FileWriter(new File(folder, layer + ".txt"))) {
            writer.write(content);
        } catch (java.io.IOException e) {
            reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "saveDrawing", "", layer);
        }
    }

    /** Reads the drawing file of a layer back: each line "x*y*z^..." a polyline of that layer. */
    public void loadDrawing(String layer, String path) {
        // Reads the file that saveDrawing writes for the layer. A missing file ends in the catch
        // and is reported like any other read error.
        try (BufferedReader reader = new BufferedReader(new java.io.FileReader(new File(new File(getFilesDir(), path), layer + ".txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Empty lines are skipped, so a trailing newline adds no empty polyline.
                if (line.length() > 0) {
                    addPolyline(line, layer, "", "", "", 0);
                }
            }
        } catch (java.io.IOException e) {
            reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "loadDrawing", "", layer);
        }
        // Runs after the read, also after a failure, so whatever was added before an error is
        // shown.
        refreshScreen();
    }

    /** Runs the work that waited for the memory to be cleared (HstTaskRunnable 2). */
    public void runQueuedTask() {
        // The task and the flag are cleared before the task runs, so the task can queue new work
        // without it being wiped afterwards.
        Runnable task = queuedTask;
        queuedTask = null;
        clearingMemory = false;
        if (task != null) {
            task.run();
        }
    }

    /** Empties files/tempbes, where files are written before they are shared or opened. */
    public void prepareTempFile() {
        File folder = new File(getFilesDir(), "tempbes");
        // Makes the folder if it is missing, so listFiles has a folder to list.
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            // File.delete removes files and empty folders only. A folder with files in it, such as
            // the attachment folder request 7 makes, stays.
            file.delete();
        }
    }

    /** A result handed over as an intent (GeometryTaskRunner 0): handled as the result of the screen that sent it. */
    public static void processIntent(Zalnezo_HST hst, Intent data) {
        // The code comes from the "requestcode" extra, and the result is treated as RESULT_OK.
        // Without that extra the code is 0, which no case handles.
        hst.onActivityResult(data.getIntExtra("requestcode", 0), RESULT_OK, data);
    }

    /** A point computed in the background (UiUpdateTask): name, x, y, two codes, layer, attributes, info. */
    public static void applyUiUpdate(Zalnezo_HST hst, String name, String x, String y, String code1, String code2,
                                     String layer, String attributes, String info) {
        // z and the three deviations are "0" and the type is "MP". code1 and code2 go into the
        // text and description fields.
        hst.addPoint(false, name, x, y, "0", "0", "0", "0", layer, "MP", code1, code2, attributes, "", info, true);
        hst.refreshScreen();
    }

    /** The import of a file has ended: the map shows the drawing and the wait screen closes. */
    public void onImportFinished() {
        // Runs on the main thread; GmlImportThread posts it after all its areas.
        importActive = false;
        waitScreenActive = false;
        refreshScreen();
    }

    /**
     * Imports a KML file: each Placemark's coordinates ("lon,lat,h lon,lat,h...") become a point,
     * a polyline or an area of the layer named after the file.
     */
    public void importKml(android.net.Uri uri) {
        try (java.io.InputStream in = getContentResolver().openInputStream(uri)) {
            // A document builder with default settings parses the whole file, and only elements
            // named exactly Placemark are taken.
            org.w3c.dom.NodeList marks = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("Placemark");
            // The layer is named after the last path segment of the address, without its
            // extension: ".../site.kml" gives "site". The definition passed is "", so the stored
            // layer has no colour or line-type fields.
            String layer = addLayer(new File(uri.getPath()).getName().replaceAll("\\.[^.]*$", ""), "");
            for (int i = 0; i < marks.getLength(); i++) {
                org.w3c.dom.Element mark = (org.w3c.dom.Element) marks.item(i);
                org.w3c.dom.NodeList coordinates = mark.getElementsByTagName("coordinates");
                for (int j = 0; j < coordinates.getLength(); j++) {
                    StringBuilder points = new StringBuilder();
                    // KML separates positions by whitespace; each position is "lon,lat" or
                    // "lon,lat,h".
                    for (String token : coordinates.item(j).getTextContent().trim().split("\\s+")) {
                        // ",0" is appended so a position without height still has three fields.
                        // "5.1,52.0" gets height 0, while "5.1,52.0,3" keeps 3.
                        String[] lonLat = (token + ",0").split(",");
                        // Stored latitude first, as "lat*lon*h", which swaps KML's order;
                        // positions are joined with '^'.
                        points.append(points.length() > 0 ? "^" : "").append(lonLat[1]).append("*").append(lonLat[0]).append("*").append(lonLat[2]);
                    }
                    // The element around coordinates decides the kind: Point, LinearRing, or
                    // anything else, such as LineString.
                    String kind = ((org.w3c.dom.Element) coordinates.item(j).getParentNode()).getTagName();
                    String[] first = points.toString().split("\\^")[0].split("\\*");
                    if (kind.endsWith("Point")) {
                        // A point is named by the number of point lines plus one, and its first
                        // position gives x as latitude and y as longitude.
                        addPoint(false, String.valueOf(pointLines.size() + 1), first[0], first[1], first[2], "0", "0", "0", layer, "MP", "", "", "", "", "", false);
                    } else if (kind.endsWith("LinearRing")) {
                        // Each ring becomes its own area, so an outer and an inner boundary give
                        // two areas.
                        addPolygon(points.toString(), layer, "", "", "", 0);
                    } else {
                        addPolyline(points.toString(), layer, "", "", "", 0);
                    }
                }
            }
        } catch (Exception e) {
            // A failure stops reading the rest of the file. Elements already added stay, and the
            // refresh below shows them.
            reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "importKml", "", String.valueOf(uri));
        }
        refreshScreen();
    }

    /** A shapefile found in its folder (ShapefileLookupTask): the shapefile screen reads it with the setting given. */
    public void loadShapefile(String name, String setting, androidx.documentfile.provider.DocumentFile folder) {
        // Started without a request code, so its result doesn't reach onActivityResult.
        startActivity(screenIntent(ACT_instellingen_inlezen_shp.class).putExtra("bestand", name).putExtra("instelling", setting)
                .putExtra("uri", folder.getUri().toString()));
    }

    /** Reads a GML file (gmlUri, the Dutch parcel boundaries) in the background: each posList an area. */
    public class GmlImportThread extends Thread {
        @Override
        public void run() {
            // Runs on its own thread and reads gmlUri when run starts.
            try (java.io.InputStream in = getContentResolver().openInputStream(android.net.Uri.parse(gmlUri))) {
                org.w3c.dom.NodeList lists = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                        .getElementsByTagNameNS("*", "posList");
                for (int i = 0; i < lists.getLength(); i++) {
                    // A posList holds numbers separated by whitespace. They are taken two at a
                    // time as the two coordinates of a position.
                    String[] values = lists.item(i).getTextContent().trim().split("\\s+");
                    StringBuilder points = new StringBuilder();
                    // j + 1 < length stops at the last full pair, so an odd count drops the last
                    // number. Example: "10 20 30 40" gives "10*20*0^30*40*0".
                    for (int j = 0; j + 1 < values.length; j += 2) {
                        points.append(j > 0 ? "^" : "").append(values[j]).append("*").append(values[j + 1]).append("*0");
                    }
                    String area = points.toString();
                    // The drawing's lists are used on the main thread, so each area is posted
                    // there. area is a new local each time round the loop, as the lambda needs.
                    runOnUiThread(() -> addPolygon(area, "Erfgrenzen", "", "", "", 0));
                }
            } catch (Exception e) {
                reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "GmlImportThread", "", gmlUri);
            }
            // Posted after the areas, so it runs after all of them, also after a failure.
            runOnUiThread(Zalnezo_HST.this::onImportFinished);
        }
    }

    /** Reads the correction stream of the correction server (rtkServerAddress...) while rtkActive, and sends it to the receiver. */
    public class RtkStreamTask implements Runnable {
        @Override
        public void run() {
            // The port must be numeric, or parseInt throws and the task ends in the catch.
            // Try-with-resources closes the socket when the task ends.
            try (java.net.Socket socket = new java.net.Socket(rtkServerAddress, Integer.parseInt(rtkServerPort))) {
                // Basic authorization carries "user:password" in Base64. NO_WRAP keeps it on one
                // line, because a header line must not break.
                String credentials = android.util.Base64.encodeToString((rtkUser + ":" + rtkPassword).getBytes(), android.util.Base64.NO_WRAP);
                // An HTTP/1.0 request for the mount point, ended by an empty line.
                socket.getOutputStream().write(("GET /" + rtkMountpoint + " HTTP/1.0\r\nUser-Agent: NTRIP Zalnezo\r\nAuthorization: Basic "
                        + credentials + "\r\n\r\n").getBytes());
                java.io.InputStream in = socket.getInputStream();
                byte[] buffer = new byte[1024];
                int length;
                // The loop stops when rtkActive is cleared, checked after the blocking read
                // returns, or at the end of the stream, where read gives -1.
                while (rtkActive && (length = in.read(buffer)) > 0) {
                    rtkBytesReceived += length;
                    // Only the bytes just read are copied out, because buffer is reused and may
                    // hold older bytes past length.
                    sendBytes(java.util.Arrays.copyOf(buffer, length));
                }
            } catch (Exception e) {
                // Any failure (no connection, a refused port or a broken stream) counts one error
                // and ends the task; nothing here restarts it.
                rtkErrorCount++;
            }
        }
    }


    /** An overlay of the map (the grid), switched on and off. */
    public static class GridOverlay {
        public boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /** Binds the views of the main screen and sets the listeners that only this screen creates. */
    private void setUpMainScreen() {
        // Views come first: loadSettings writes the antenna height into its view, and the adapters
        // below need the spinners.
        bindViews();
        preferences = getPreferences(0);
        // A stored layout replaces the built-in default before any screen is opened with it.
        layoutInfo = preferences.getString("layoutinformatie", layoutInfo);
        loadSettings();
        // A new map object for each screen, put in the static, so the newest main screen owns it.
        map = new maps.MapApi();
        overlays.add(new GridOverlay());
        // Point numbering starts at 0, so the first stored point is named "1".
        pointNumberField.setText("0");
        for (String code : new String[]{"0"}) {
            codes.add(code);
        }
        // One adapter over the codes list itself is shared by six spinners. Layer names that
        // addLayer appends later become items of all six.
        ArrayAdapter<String> codeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, codes);
        for (Spinner spinner : new Spinner[]{codeSpinner, pointCodeSpinner, layerSpinner, blockSpinner, countLayerSpinner, methodSpinner}) {
            spinner.setAdapter(codeAdapter);
        }
        ArrayAdapter<String> endAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.STR_beginpunt), getString(R.string.STR_eindpunt)});
        // The three point spinners choose between the start point and the end point.
        for (Spinner spinner : new Spinner[]{connectPointSpinner, linePointSpinner, arcPointSpinner}) {
            spinner.setAdapter(endAdapter);
        }
        // A default layer, added before any listener can act. Its definition follows the field
        // order addLayer describes and ends in "aan".
        addLayer("Terra LCP", "Terra LCP|30|Continuous|By Default||aan");
        // The listeners that only this screen creates, each on the view its error tag names (listener, mode).
        View.OnClickListener[] listeners = {
                new MeasureButtonListener3(this, 0), new MeasureButtonListener3(this, 1), new MeasureButtonListener3(this, 2),
                new ShortcutClickListener(this, 1), new ShortcutClickListener(this, 2), new ShortcutClickListener(this, 3),
                new ShortcutButtonClickListener(this, 1), new ShortcutButtonClickListener(this, 2),
                new HstViewClickListener(this, 0), new HstViewClickListener(this, 1), new HstViewClickListener(this, 2),
                new ButtonClickListener(this, 0), new ButtonClickListener(this, 1), new ButtonClickListener(this, 2), new ButtonClickListener(this, 3),
                new ActionButtonClickListener(this, 0), new ActionButtonClickListener(this, 1), new ActionButtonClickListener(this, 2),
                new ButtonClickHandler(this, 1), new ButtonClickHandler(this, 2),
                new ButtonClickHandler2(this, 0), new ButtonClickHandler2(this, 1), new ButtonClickHandler2(this, 2), new ButtonClickHandler2(this, 3),
                new ButtonClickListener2(this, 0), new ButtonClickListener2(this, 1), new ButtonClickListener2(this, 2), new ButtonClickListener2(this, 3),
                new ClickHandler3(this, 0), new ClickHandler3(this, 2),
                new HstButtonClickListener(this, 0), new HstButtonClickListener(this, 1), new HstButtonClickListener(this, 2),
                new HstButtonClickListener2(this, 0), new HstButtonClickListener2(this, 1), new HstButtonClickListener2(this, 2), new HstButtonClickListener2(this, 3),
                new HstButtonClickListener3(this, 0), new HstButtonClickListener3(this, 2), new HstButtonClickListener3(this, 3),
                new HstButtonClickListener4(this, 1), new HstButtonClickListener4(this, 2), new HstButtonClickListener4(this, 3),
                new HstButtonClickListener5(this, 1), new HstButtonClickListener5(this, 2), new HstButtonClickListener5(this, 0),
                new HstButtonListener(this, 0), new HstButtonListener(this, 1), new HstButtonListener(this, 2),
                new HstButtonListener2(this, 0), new HstButtonListener2(this, 2),
                new HstClickListener(this, 0), new HstClickListener(this, 1), new HstClickListener(this, 2),
                new MeasureButtonListener(this, 0), new MeasureButtonListener(this, 1), new MeasureButtonListener(this, 3),
                new MeasureButtonListener2(this, 0), new MeasureButtonListener2(this, 1), new MeasureButtonListener2(this, 2)};
        // views[i] gets listeners[i], so the two arrays must keep the same length (60 each) and
        // the same order; a new button needs its listener at the same index. Example:
        // BTN_INM_stopknop gets MeasureButtonListener3 mode 0.
        int[] views = {
                R.id.BTN_INM_stopknop, R.id.BTN_INM_startknop, R.id.BTN_INM_sneltoets2,
                R.id.BTN_SEL_rechts, R.id.BTN_INM_sneltoets1_leegmaken, R.id.BTN_INM_sneltoets9,
                R.id.BTN_TEK_VLK_leegmaken, R.id.BTN_INM_sneltoets4,
                R.id.BTN_KGS_superzoom, R.id.BTN_INM_polylijn, R.id.BTN_INM_sneltoets4_leegmaken,
                R.id.BTN_KGS_vertonen, R.id.BTN_INM_lagen, R.id.BTN_INM_sneltoets7_leegmaken, R.id.LBL_UTZ_kredietwaarde,
                R.id.BTN_KGS_uitzoomen, R.id.BTN_INM_meet, R.id.BTN_INM_sneltoets2_leegmaken,
                R.id.BTN_INM_opmerking_aangeven, R.id.BTN_INM_sneltoets6,
                R.id.BTN_KGS_volgen, R.id.BTN_INM_verbindmetpunt, R.id.BTN_INM_sneltoets6_leegmaken, R.id.IMG_UTZ_licentietot,
                R.id.BTN_KGS_volledige_zoom, R.id.BTN_INM_boog, R.id.BTN_INM_sneltoets3_leegmaken, R.id.IMG_UTZ_krediet,
                R.id.BTN_HPM_sluiten, R.id.BTN_INM_sneltoets1,
                R.id.BTN_HWT_sluiten, R.id.LBL_TEK_PAR_afstandwaarde, R.id.BTN_INM_sneltoets10_leegmaken,
                R.id.BTN_KGS_inzoomen, R.id.BTN_SEL_sluiten, R.id.LBL_TEK_PAR_hoekwaarde, R.id.BTN_INM_sneltoets10,
                R.id.LBL_TEK_PTK_afstandwaarde, R.id.BTN_INM_sneltoets8_leegmaken, R.id.LBL_UTZ_licentietot,
                R.id.BTN_SEL_links, R.id.BTN_INM_block_plaatsen, R.id.BTN_INM_sneltoets7,
                R.id.BTN_BER_aantal_lagen, R.id.BTN_INM_sneltoets9_leegmaken, R.id.BTN_HWT_ok,
                R.id.helpNegativeButton, R.id.BTN_TEK_PLN_leegmaken, R.id.BTN_INM_sneltoets3,
                R.id.BTN_HPM_ok, R.id.LBL_BER_peilwaarde,
                R.id.BTN_KGS_verbergen, R.id.BTN_INM_vlak, R.id.BTN_INM_sneltoets5_leegmaken,
                R.id.BTN_UTZ_uitzetpunt_bevestigen, R.id.LBL_TEK_VLG_afstandwaarde, R.id.BTN_INM_sneltoets8,
                R.id.BTN_INM_localisatiepunt_meten, R.id.BTN_TEK_lagen, R.id.BTN_INM_sneltoets5};
        for (int i = 0; i < views.length; i++) {
            // An id missing from the layout makes findViewById return null, and this line then
            // throws.
            findViewById(views[i]).setOnClickListener(listeners[i]);
        }
        // The point count and the quick-button icons are drawn once all listeners are set.
        refreshScreen(0);
        // Play Billing and the coin packages that ACT_krediet offers and CreditTask names ("id - label").
        billingClient = new com.android.billingclient.api.BillingClient(this);
        // Six coin amounts. Each label is "c", the amount, " - ", the amount and the translated
        // word for coins, for example "c1000 - 1000 ...".
        String[] coins = {"1000", "2100", "5500", "11500", "24000", "62500"};
        productIds = new String[coins.length];
        for (int i = 0; i < coins.length; i++) {
            productIds[i] = "c" + coins[i] + " - " + coins[i] + " " + getString(R.string.STR_munten);
        }
        // After this, both statics point at one array.
        creditProducts = productIds;
        // The periodic licence check: a tick a second (HstTickTask, TimerActionRunner mode 1).
        licenceTimer = new java.util.Timer(true);
        // The first tick comes after 1 second and then every second, each on the timer thread;
        // onDestroy cancels the timer.
        licenceTimer.schedule(new HstTickTask(new ActivityOwner(this), licenceTimer), 1000, 1000);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Each phone fix is passed on with the quality "SPS".
        locationListener = location -> applyFix(location.getLatitude(), location.getLongitude(), location.getAltitude(), "SPS");
        // Updates are only requested when fine location is already granted. Nothing here asks for
        // the permission, so without it no phone fixes arrive.
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // At most one update a second, with no minimum distance. Because the request is made
            // from the main thread, the listener is called on it.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        }
    }

    /**
     * Takes a position fix, from the phone's GPS or from the receiver that the connection code reads:
     * latitude and longitude in degrees, height in metres and the fix quality (SPS, DGPS, RTK, Float...).
     */
    public void applyFix(double latitude, double longitude, double height, String quality) {
        // The state view's text acts as the switch; startMeasuring writes "aan" or "uit" into it.
        if (autoMeasureStateText.getText().toString().equals("aan")) {
            // The position is stored before measurePoint, because storeFix reads fixLatitude,
            // fixLongitude and fixHeight.
            fixLatitude = latitude;
            fixLongitude = longitude;
            fixHeight = height;
            // With automatic measuring on, every fix becomes a point: about one a second from the
            // phone's GPS.
            measurePoint(autoMeasureCode);
        }
        fixLatitude = latitude;
        fixLongitude = longitude;
        fixHeight = height;
        fixQuality = quality;
        // Elapsed realtime keeps counting in deep sleep and ignores changes to the clock, so the
        // age of a fix can be measured from it.
        lastPositionTime = SystemClock.elapsedRealtime();
        // Compared with the translated yes text, which is what the volgen setting holds.
        if (followValue.equals(getString(R.string.STR_ja))) {
            // Passes map.g().e on unchanged; only the position changes.
            map.moveCamera(com.google.gson.n_2.i(new LatLng(latitude, longitude), map.g().e));
        }
    }

    /** The last depth in metres that the echosounder gave (DBT/DPT sentences, ReceiverLink). */
    public double depth;

    /** Takes a depth from the echosounder and shows it in the status line. */
    public void applyDepth(double depth) {
        // The field is set at once, on the caller's thread.
        this.depth = depth;
        // ReceiverLink runs on its own thread, so the text is set on the main thread. Locale.ROOT
        // keeps '.' as the separator: 3.456 shows as "3.46 m".
        runOnUiThread(() -> statusText.setText(String.format(java.util.Locale.ROOT, "%.2f m", depth)));
    }

    /**
     * Checks before an action that costs credit: 1 when the licence covers it (nothing is charged),
     * 2 when the credit covers the amount (it is charged), 0 when neither does (the user is told).
     */
    public int checkCredit(int amount) {
        // A running licence comes first; while licenceDays is above 0, the credit is not looked
        // at.
        if (licenceDays > 0) {
            return 1;
        }
        // Nothing is subtracted here; only recordAction subtracts. Example: credit 50 and amount
        // 20 give 2, while amount 80 gives 0 along with the toast.
        if (credit >= amount) {
            return 2;
        }
        Toast.makeText(getApplicationContext(), getString(R.string.STR_u_muntenaantal_is_laag_vergroot_het_hier), Toast.LENGTH_LONG).show();
        return 0;
    }

    /** Records the use of a function (code a0NNN) and charges its amount to the credit. */
    public void recordAction(int amount, String code) {
        // No lower bound here, so checkCredit has to come first or the credit can drop below 0.
        credit -= amount;
        creditLabel.setText(String.valueOf(credit));
        logEvent("Gebruik " + code + ": " + amount);
    }

    /** Shows the credit (the given value until the server's answer comes in). */
    public void showCredit(String value) {
        // The field wins when it is positive: credit 120 shows "120" whatever value is. With
        // credit 0, value is shown.
        creditLabel.setText(credit > 0 ? String.valueOf(credit) : value);
    }

    /** Stores a point of the drawing as a point line and places it on the map. */
    public void addPoint(boolean selected, String name, String x, String y, String z, String deviationX, String deviationY,
                         String deviationZ, String layer, String type, String text, String description,
                         String attributes, String photo, String info, boolean redraw) {
        // Fourteen fields in a fixed order that setPointField, lookup, countLayers, openScreen and
        // request 67 rely on: 0 name, 1 layer, 2 x, 3 y, 4 z, 5 to 7 deviations, 8 type, 9 text,
        // 10 description, 11 attributes, 12 photo, 13 info.
        String line = name + "|" + layer + "|" + x + "|" + y + "|" + z + "|" + deviationX + "|" + deviationY + "|"
                + deviationZ + "|" + type + "|" + text + "|" + description + "|" + attributes + "|" + photo + "|" + info;
        // Stored in two lists. Request 67 rewrites pointLines only; clearData empties both.
        pointLines.add(line);
        pointList.add(line);
        // x and y must parse as doubles and are taken as latitude and longitude.
        clusterManager.c(new MapPoint(Double.parseDouble(x), Double.parseDouble(y), name, line));
        clusterManager.e();
    }

    /** Measures a point at the current position with the given code; returns its point line. */
    private String storeFix(String code, String type, String text) {
        // The next name is the field's number plus one: "7" gives point "8", which is written back
        // before the point is stored.
        int number = Integer.parseInt(pointNumberField.getText().toString()) + 1;
        pointNumberField.setText(String.valueOf(number));
        // The code goes into the layer field and the fix quality into the description field.
        addPoint(false, String.valueOf(number), String.valueOf(fixLatitude), String.valueOf(fixLongitude),
                String.valueOf(fixHeight), "0", "0", "0", code, type, text, fixQuality, "", "", "", true);
        // addPoint appends, so the last point line is the one just stored.
        return pointLines.get(pointLines.size() - 1);
    }

    /** Sets one field of the point line of the point with the given name. */
    public void setPointField(String name, int field, String value) {
        for (int i = 0; i < pointLines.size(); i++) {
            // -1 keeps trailing empty fields, so index 13 still exists in a line whose last fields
            // are empty.
            String[] f = pointLines.get(i).split("\\|", -1);
            // Every line with that name is changed, not only the first. A field index beyond the
            // end of the line is ignored.
            if (f[0].equals(name) && field < f.length) {
                f[field] = value;
                pointLines.set(i, String.join("|", f));
            }
        }
    }

    /** The coordinates "x*y*z" of a point line. */
    private static String coordinatesOf(String pointLine) {
        String[] fields = pointLine.split("\\|");
        return fields[2] + "*" + fields[3] + "*" + fields[4];
    }

    /** Quick-button action "measure": a point at the current position. */
    public void measurePoint(String code) {
        storeFix(code, "MP", "");
    }

    /** Measuring method chosen (or the localisation point): a point measured with that code. */
    public void readMeasureMethod(String method) {
        storeFix(method, "MP", "");
    }

    /** Quick-button action "connect with point": a point, and a line to the point named code. */
    public void connectToPoint(String code, int button) {
        // The new point is stored first, and its coordinates become the line's end.
        String end = coordinatesOf(storeFix(code, "MP", ""));
        for (String line : pointLines) {
            // The start is the first point whose name equals code. When there is none, the new
            // point stays without a line.
            if (line.split("\\|")[0].equals(code)) {
                String[] start = coordinatesOf(line).split("\\*");
                String[] stop = end.split("\\*");
                // Example: code "12" measures a new point and joins point "12" to it with a line
                // in layer "12".
                addLineSegment(start[0], start[1], start[2], stop[0], stop[1], stop[2], code, "", "", "", button);
                return;
            }
        }
    }

    /** Quick-button action "arc": a point; three points (start, middle, end) make an arc. */
    public void drawArc(String code) {
        // Points collect in pendingArc across calls, joined by '^', whatever code or button they
        // came with.
        pendingArc = (pendingArc.length() > 0 ? pendingArc + "^" : "") + coordinatesOf(storeFix(code, "MP", ""));
        String[] p = pendingArc.split("\\^");
        // The third point completes the arc, with start, middle and end taken in measuring order;
        // pendingArc then starts empty again.
        if (p.length == 3) {
            String[] s = p[0].split("\\*"), m = p[1].split("\\*"), e = p[2].split("\\*");
            addArc(s[0], s[1], s[2], m[0], m[1], m[2], e[0], e[1], e[2], code, "", "", "");
            pendingArc = "";
        }
    }

    /** Quick-button action "polyline": a point added to the polyline that button builds. */
    public void drawPolyline(String code, int button) {
        extendShape(polylines, code, button);
    }

    /** Quick-button action "area": a point added to the area that button builds. */
    public void drawArea(String code, int button) {
        extendShape(areaItems, code, button);
    }

    /** Polyline step of the polyline button: the current position as its next point. */
    public void addPoint(String code, int button) {
        extendShape(polylines, code, button);
    }

    private void extendShape(ArrayList<String> shapes, String code, int button) {
        String point = coordinatesOf(storeFix(code, "MP", ""));
        // The key ties a shape to a button and a code: button 3 with code "A" gives "3:A|".
        String key = button + ":" + code + "|";
        for (int i = 0; i < shapes.size(); i++) {
            // An entry for this button and code is extended with '^' and the new point; otherwise
            // a new entry "3:A|x*y*z" starts. These entries hold only the key and coordinates,
            // without the attribute, photo and info fields that addPolyline writes.
            if (shapes.get(i).startsWith(key)) {
                shapes.set(i, shapes.get(i) + "^" + point);
                return;
            }
        }
        shapes.add(key + point);
    }

    /** Quick-button action "remark": a point, and the remark screen for its text. */
    public void addRemark(String code, int button) {
        // The name of the point just stored goes to the remark screen. Request 65 then writes the
        // remark into field 9 of that point.
        String name = storeFix(code, "MP", "").split("\\|")[0];
        startActivityForResult(screenIntent(ACT_opmerking.class).putExtra("toetsnummer", String.valueOf(button))
                .putExtra("nieuw_punt", "ja").putExtra("puntnummer", name).putExtra("opmerking", "")
                .putExtra("teksthoogte", "2.5").putExtra("tekststijl", "Zalnezo"), 65);
    }

    /** Quick-button action "place block": a point, and the block screen to choose its block. */
    public void placeBlock(String code, int button) {
        // Request 66 writes the block name, attributes and scale into fields 9, 11 and 13 of the
        // point named here.
        String name = storeFix(code, "MP", "").split("\\|")[0];
        startActivityForResult(screenIntent(ACT_blok.class).putExtra("toetsnummer", String.valueOf(button))
                .putExtra("nieuw_punt", "ja").putExtra("puntnummer", name).putExtra("bloknaam", code)
                .putExtra("schaal", "1").putExtra("attribuutgegevens", ""), 66);
    }

    /** An intent for one of the app's screens, with the walk-through, layout and project extras they read. */
    public Intent screenIntent(Class<?> screen) {
        SharedPreferences settings = getPreferences(0);
        Intent intent = new Intent(this, screen);
        // Each key goes in with "" when it is not stored, so a screen doesn't get null for these
        // extras.
        for (String key : new String[]{"email", "land", "ellipsoid", "coordinatenstelsel", "meeteenheden", "gismethode", "urimap",
                "opslagbron", "dropboxmap", "dropboxtoken", "onedrivemap", "onedrivetoken"}) {
            intent.putExtra(key, settings.getString(key, ""));
        }
        // The password is stored under wachtwoord_lic but sent as wachtwoord. Layers are joined
        // with '&', because each definition uses '|' inside.
        return intent.putExtra("wachtwoord", settings.getString("wachtwoord_lic", "")).putExtra("mapuri", settings.getString("urimap", ""))
                .putExtra("lagen", String.join("&", layerDefinitions)).putExtra("walk_through_nummer", String.valueOf(walkThroughNumber)).putExtra("walk_through", walkThrough)
                .putExtra("advertentie", advertisement).putExtra("layoutinformatie", layoutInfo);
    }

    /** After an action or a cleared quick button: the point count and the quick buttons' actions (their icons) shown again. */
    public void refreshScreen(int mode) {
        // Counts pointLines, so points removed through request 67 no longer count.
        pointCounterLabel.setText(String.valueOf(pointLines.size()));
        ImageButton[] buttons = {shortcut1Button, shortcut2Button, shortcut3Button, shortcut4Button, shortcut5Button,
                shortcut6Button, shortcut7Button, shortcut8Button, shortcut9Button, shortcut10Button};
        int[] actions = {R.string.STR_meet, R.string.STR_verbind_met_punt, R.string.STR_boog, R.string.STR_polylijn,
                R.string.STR_vlak, R.string.STR_opmerken, R.string.STR_blok_plaatsen};
        int[] icons = {R.drawable.icon_meet_z, R.drawable.icon_verbind_z, R.drawable.icon_boog_z, R.drawable.icon_polylijn_z,
                R.drawable.icon_vlak_z, R.drawable.icon_opmerken_z, R.drawable.icon_block_z};
        for (int button = 0; button < buttons.length; button++) {
            // The action is the first '|' field of the quick button's stored value.
            String action = getPreferences(0).getString("Waarde_sneltoets" + (button + 1), "").split("\\|")[0];
            int icon = R.drawable.icon_meet_z;
            // Compared with the translated action names; the last match sets the icon, and with no
            // match the button keeps the measure icon. Example: a value starting with the arc text
            // gets icon_boog_z.
            for (int i = 0; i < actions.length; i++) {
                if (action.equals(getString(actions[i]))) {
                    icon = icons[i];
                }
            }
            buttons[button].setImageResource(icon);
        }
    }

    /** Shows the map's contents again. */
    public void refreshScreen() {
        // The cluster manager is called before the counter and icons are updated.
        clusterManager.e();
        refreshScreen(0);
    }

    /** Walk-through step of a button (mode "2"): the step moves on to the next one. */
    public void startMeasurement() {
        // Steps are consecutive numbers, so a tour starting at 101001 moves on to 101002.
        walkThroughNumber++;
        updateGuide();
    }

    /** Shows the text of the current walk-through step, or hides the panel when it is off. */
    public void updateGuide() {
        // The panel shows only while walkThrough is "aan", the value that request 18 sets.
        helpPanel.setVisibility(walkThrough.equals("aan") ? View.VISIBLE : View.GONE);
        // The step's number itself is what is shown.
        helpText.setText(String.valueOf(walkThroughNumber));
    }

    /** Adds or replaces a layer ("name|colour|line type|line width|fields|visibility"); returns its name. */
    public String addLayer(String name, String definition) {
        for (int i = 0; i < layerDefinitions.size(); i++) {
            // A layer is found by the first '|' field of its stored definition.
            if (layerDefinitions.get(i).split("\\|")[0].equals(name)) {
                // An existing layer is replaced in place and not added to codes again, so the
                // spinners don't get a duplicate.
                layerDefinitions.set(i, definition);
                return name;
            }
        }
        // A new layer goes to the end of both lists, and the name is returned unchanged.
        layerDefinitions.add(definition);
        codes.add(name);
        return name;
    }

    /** Keeps the attribute values ("name*value*e^...") given to elements of a layer. */
    public void storeAttributes(String layer, String attributes) {
        // Empty attributes are ignored, so earlier values for the layer stay; non-empty ones
        // replace them.
        if (attributes.length() > 0) {
            layerAttributes.put(layer, attributes);
        }
    }

    /** Adds a line from (x1, y1, z1) to (x2, y2, z2) to the drawing. */
    public void addLineSegment(String x1, String y1, String z1, String x2, String y2, String z2, String layer,
                               String attributes, String photo, String info, int mode) {
        // The entry is "layer|x1*y1*z1^x2*y2*z2|attributes|photo|info". The layer in field 0 is
        // what countLayers tests.
        lineItems.add(layer + "|" + x1 + "*" + y1 + "*" + z1 + "^" + x2 + "*" + y2 + "*" + z2 + "|" + attributes + "|" + photo + "|" + info);
    }

    /** Adds an arc through a start, middle and end point; returns its coordinates. */
    public String addArc(String x1, String y1, String z1, String x2, String y2, String z2, String x3, String y3,
                         String z3, String layer, String attributes, String photo, String info) {
        // Three points in the order start, middle, end, joined by '^'; the same string is returned
        // to the caller.
        String coordinates = x1 + "*" + y1 + "*" + z1 + "^" + x2 + "*" + y2 + "*" + z2 + "^" + x3 + "*" + y3 + "*" + z3;
        arcItems.add(layer + "|" + coordinates + "|" + attributes + "|" + photo + "|" + info);
        return coordinates;
    }

    /** Adds a polyline ("x*y*z^x*y*z...") to the drawing. */
    public void addPolyline(String coordinates, String layer, String attributes, String photo, String info, int mode) {
        polylines.add(layer + "|" + coordinates + "|" + attributes + "|" + photo + "|" + info);
    }

    /** Adds an area ("x*y*z^x*y*z...") to the drawing. */
    public void addPolygon(String coordinates, String layer, String attributes, String photo, String info, int mode) {
        areaItems.add(layer + "|" + coordinates + "|" + attributes + "|" + photo + "|" + info);
    }

    /** New project: the project's name and files are let go. */
    public void resetProject() {
        Zalnezo_HST.projectNameField.setText("");
        // An arc begun with one or two points is dropped, so it can't join up with points of the
        // next project.
        pendingArc = "";
    }

    /** Clears the drawing ("alles": points, lines, arcs, polylines, areas, texts and layers). */
    public void clearData(String what) {
        // The drawing's lists are emptied whatever the argument says; the argument only decides
        // about layers and attributes.
        for (ArrayList<?> list : java.util.Arrays.asList(pointLines, pointList, lineItems, arcItems, polylines, areaItems, textItems, stakedOutPoints)) {
            list.clear();
        }
        // Only "alles" also removes the layers and their attributes; any other text keeps them.
        if (what.equals("alles")) {
            layerDefinitions.clear();
            layerAttributes.clear();
        }
        clusterManager.d();
        clusterManager.e();
    }

    /** New project: the point numbers start again. */
    public void resetCounters() {
        pointNumberField.setText("0");
        // Report numbers start again at 1, so saveReport overwrites older report files that have
        // the same project name.
        reportCount = 0;
    }

    /** New project: the panels of a measurement are hidden. */
    public void resetViews() {
        for (View view : new View[]{infoPanel, selectionPanel, reportButton}) {
            view.setVisibility(View.GONE);
        }
        refreshScreen(0);
    }

    /** Survey mode (0: measuring). */
    public void setMode(int mode) {
        surveyMode = mode;
    }

    /** New project: the main screen is shown with its start panel. */
    public void showStartScreen() {
        menuLayout.setVisibility(View.GONE);
        kgsLayout.setVisibility(View.VISIBLE);
    }

    /** The layer manager (request 5). */
    public void openLayerManager() {
        // FNT_lagenmanager_starten: the layers, their line types and the storage (request 5)
        new app.listeners.HstBackgroundTask3(this, 1).run();
    }

    /** Draws the layers again: the map's markers rebuilt from the drawing. */
    public void teken_lagen() {
        refreshScreen();
    }

    /** Moves the map to a position given in degrees. */
    public void moveTo(String latitude, String longitude) {
        // The strings must parse as decimal degrees, and map.g().e is passed on unchanged.
        map.moveCamera(com.google.gson.n_2.i(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), map.g().e));
    }

    /** Zooms the map in one step (superzoom button). */
    public void zoomIn() {
        // Same target, with map.g().e plus one; zoomOut below uses minus one.
        map.moveCamera(com.google.gson.n_2.i(map.g().target, map.g().e + 1));
        // zoomedIn only records the direction of the last step.
        zoomedIn = true;
    }

    /** Zooms the map out one step. */
    public void zoomOut() {
        map.moveCamera(com.google.gson.n_2.i(map.g().target, map.g().e - 1));
        zoomedIn = false;
    }

    /** Draws an element of the drawing that was just added. */
    public void drawElement(String layer, String points) {
        refreshScreen();
    }

    /** Shows a computed result as a text at (x, y) of the drawing and on the map. */
    public void showResult(String text, String x, String y, String layer, String style, int mode) {
        // A text entry "layer|x*y*0|text|style", with its height fixed at 0.
        textItems.add(layer + "|" + x + "*" + y + "*0|" + text + "|" + style);
    }

    /** Starts automatic measuring: each fix that comes in is measured as a point with the code. */
    public void startMeasuring(String code, boolean start) {
        // applyFix reads the code and the state text on each fix. Passing false stops measuring
        // but keeps the code.
        autoMeasureCode = code;
        autoMeasureStateText.setText(start ? "aan" : "uit");
    }

    /** Clicks that the listeners hand on to the screen: a view with the id of a menu item opens its screen. */
    public static void handleViewClick(Zalnezo_HST hst, View view) {
        // openScreen's answer is ignored, so a view id that is not a menu item does nothing.
        hst.openScreen(view.getId());
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_zalnezo_hst, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // Items that openScreen doesn't know are left to the base class.
        return openScreen(item.getItemId()) || super.onOptionsItemSelected(item);
    }

    /** The screens of the options menu: item, screen and the request code whose result onActivityResult reads (0: none). */
    private static final Object[][] MENU_SCREENS = {{R.id.menu_openen, ACT_openen.class, 41}, {R.id.menu_opslaan, ACT_opslaan.class, 7},
            {R.id.menu_importeren, ACT_importeren.class, 70}, {R.id.menu_txt, ACT_instellingen_inlezen_txt.class, 0},
            {R.id.menu_puntenlijst, ACT_puntenlijst.class, 67}, {R.id.menu_punt_toevoegen, ACT_handmatig_punt_toevoegen.class, 63},
            {R.id.menu_hoogte, ACT_hoogte_aanpassen.class, 69}, {R.id.menu_peil, ACT_peil_aanpassen.class, 24},
            {R.id.menu_localisatie, ACT_localisatiebepaling.class, 0}, {R.id.menu_automatisch, ACT_automatisch_landmeten.class, 68},
            {R.id.menu_foto, ACT_foto_toevoegen.class, 0},
            {R.id.menu_zoom, ACT_zoom_selector.class, 0}, {R.id.menu_ontvanger, ACT_verbinding_maken.class, 60},
            {R.id.menu_echosounder, ACT_verbinding_echosounder.class, 61}, {R.id.menu_instellingen, ACT_instellingen.class, 51},
            {R.id.menu_snelknoppen, ACT_snelknoppen_instellen.class, 51}, {R.id.menu_help, ACT_help.class, 18},
            {R.id.menu_inloggen, ACT_inloggen.class, 20}, {R.id.menu_krediet, ACT_krediet.class, 0},
            {R.id.menu_wachtwoord, ACT_wachtwoord_wijzigen.class, 64}, {R.id.menu_vraag, ACT_vraag.class, 94},
            {R.id.menu_beoordelen, ACT_rating.class, 0}, {R.id.menu_over, ACT_over.class, 0}};

    /** Opens the screen of a menu item with the extras its code reads; a new project first asks to save. */
    public boolean openScreen(int item) {
        // The special items come first and return before the table is searched.
        if (item == R.id.menu_nieuw) {
            // Yes opens the save screen, as the save item would; no is handled by
            // HstDialogClickListener3 mode 0.
            new AlertDialog.Builder(this).setTitle(R.string.STR_nieuw_project).setMessage(R.string.STR_wilt_u_het_huidige_project_eerst_opslaan)
                    .setPositiveButton(R.string.STR_ja, (dialog, which) -> openScreen(R.id.menu_opslaan))
                    .setNegativeButton(R.string.STR_nee, new HstDialogClickListener3(this, 0)).show();
            return true;
        }
        if (item == R.id.menu_lagen) {
            openLayerManager();
            return true;
        }
        if (item == R.id.menu_instellingen) {
            // Settings go through HstDialogClickListener mode 0, called directly without a dialog.
            new HstDialogClickListener(this, 0).onClick(null, 0);
            return true;
        }
        if (item == R.id.menu_krediet) {
            openCreditsScreen();
            return true;
        }
        // These three screens need points, and the height item reads the last one. So an empty
        // drawing stops here with a toast.
        if (pointLines.isEmpty() && (item == R.id.menu_puntenlijst || item == R.id.menu_zoom || item == R.id.menu_hoogte)) {
            Toast.makeText(getApplicationContext(), getString(R.string.STR_er_is_geen_punt_geselecteerd_om_te_markeren_dat_het_is_uitgezet), Toast.LENGTH_SHORT).show();
            return true;
        }
        SharedPreferences settings = getPreferences(0);
        // Rows are matched by item id; the first match starts its screen and returns.
        for (Object[] row : MENU_SCREENS) {
            if ((int) row[0] != item) {
                continue;
            }
            // Every screen gets these common extras on top of screenIntent's. "punten" is the
            // point lines joined with '&', and the point list item replaces it below.
            Intent screen = screenIntent((Class<?>) row[1]).putExtra("bestandsnaam", fileName).putExtra("naam", fileName)
                    .putExtra("punten", String.join("&", pointLines)).putExtra("puntnummer", pointNumberField.getText().toString())
                    .putExtra("peil", levelValue).putExtra("hoogtepeil", levelValue).putExtra("laagnaam", currentLayer)
                    .putExtra("krediet", String.valueOf(credit)).putExtra("type_layout", layoutStyle)
                    .putExtra("zichtbaarheid_puntnummers", showPointNumbers).putExtra("zichtbaarheid_afwijkingen", showDeviations);
            if (item == R.id.menu_openen) {
                screen.putExtra("doel", "data").putExtra("methode", "openen");
            } else if (item == R.id.menu_opslaan) {
                screen.putExtra("bron", "bestand").putExtra("methode", "opslaan");
            } else if (item == R.id.menu_inloggen) {
                screen.putExtra("naarregistratie", "nee");
            } else if (item == R.id.menu_vraag) {
                screen.putExtra("bron", "vraag");
            } else if (item == R.id.menu_localisatie) {
                screen.putExtra("nieuw_punt", "nee");
            } else if (item == R.id.menu_puntenlijst) {
                // the list's rows: number|x|y|z|code|layer|e
                StringBuilder rows = new StringBuilder();
                // Each row is "number|x|y|z|type|layer|e", built from fields 0, 2, 3, 4, 8 and 1:
                // "5|A|52.1|4.3|0.5|0|0|0|MP|..." becomes "5|52.1|4.3|0.5|MP|A|e". Request 67 maps
                // the fields back the same way.
                for (String line : pointLines) {
                    String[] f = line.split("\\|", -1);
                    rows.append(rows.length() > 0 ? "&" : "").append(f[0]).append("|").append(f[2]).append("|").append(f[3])
                            .append("|").append(f[4]).append("|").append(f[8]).append("|").append(f[1]).append("|e");
                }
                screen.putExtra("punten", rows.toString()).putExtra("crs", coordinateSystem);
            } else if (item == R.id.menu_punt_toevoegen) {
                screen.putExtra("land", land).putExtra("ellipsoid", ellipsoid).putExtra("coordinatenstelsel", coordinateSystem)
                        .putExtra("weergave", coordinateDisplayField.getText().toString());
            } else if (item == R.id.menu_hoogte) {
                String[] last = pointLines.get(pointLines.size() - 1).split("\\|", -1);
                // Type and name are joined without a separator: point 5 of type "MP" at 52.1, 4.3
                // gives "MP5|52.1|4.3".
                screen.putExtra("puntgegevens", last[8] + last[0] + "|" + last[2] + "|" + last[3]);
            } else if (item == R.id.menu_automatisch) {
                // The stored automatic-measuring settings, or the defaults m, 5, 10 and punt;
                // request 68 stores what comes back.
                screen.putExtra("eenheid", settings.getString("eenheid", "m")).putExtra("hoeveelheid", settings.getString("hoeveelheid", "5"))
                        .putExtra("maximale_hoek", settings.getString("maximale_hoek", "10")).putExtra("meettype", settings.getString("meettype", "punt"));
            } else if (item == R.id.menu_foto) {
                screen.putExtra("foto", photoValue);
            } else if (item == R.id.menu_ontvanger) {
                // the connection as it was last made (request 60 keeps it)
                String[][] connection = {{"gekozen_datastroom", ""}, {"datastromen", ""}, {"ip_adres", ""}, {"gebruikersnaam", ""},
                        {"poort", ""}, {"wachtwoord", ""}, {"ntrip_methode", "telefoon"}, {"verbindingsmethode", "bluetooth"},
                        {"datastroomkeus", "kiezen"}, {"geschrevendatastroom", ""}, {"wifi_ip_adres", ""}, {"wifi_poort", ""},
                        {"ontvanger", ""}, {"rtk module", ""}, {"nestlesysteem", ""}, {"autoarp", "nee"}};
                // Each key is read from "verbinding_" plus the key, which request 60 writes for
                // every text extra it gets back, so the last connection is offered again.
                for (String[] extra : connection) {
                    screen.putExtra(extra[0], settings.getString("verbinding_" + extra[0], extra[1]));
                }
                screen.putExtra("land", land).putExtra("antennehoogte", antennaHeightField.getText().toString()).putExtra("eenheden", measureUnits);
            } else if (item == R.id.menu_instellingen || item == R.id.menu_snelknoppen) {
                // The settings and all ten quick buttons are sent; request 51 writes back the ones
                // the screen returns.
                for (String key : SETTINGS) {
                    screen.putExtra(key, settings.getString(key, ""));
                }
                for (int button = 1; button <= 10; button++) {
                    screen.putExtra("snelknop" + button, settings.getString("Waarde_sneltoets" + button, ""));
                }
                screen.putExtra("latitude", String.valueOf(fixLatitude)).putExtra("longitude", String.valueOf(fixLongitude));
            }
            // Rows with 0 also start for a result. That result comes back with code 0, which no
            // case handles.
            startActivityForResult(screen, (int) row[2]);
            return true;
        }
        // No row has this id; the caller may pass it on, as onOptionsItemSelected does.
        return false;
    }

    /** The map's control panel was hidden: its toggle is shown instead. */
    public void onKgsHidden() {
        kgsToggleView.setVisibility(View.VISIBLE);
    }

    /** Saves a report line under a name and shows its result (title and text). */
    public void saveReport(String name, String title, String text) {
        // files/name.csv is overwritten with the whole of reportContent, the shared report, not
        // only its newest line.
        try (java.io.FileWriter writer = new java.io.FileWriter(new File(getFilesDir(), name + ".csv"))) {
            writer.write(reportContent.toString());
        } catch (java.io.IOException e) {
            reportError(getApplicationContext(), getPackageName(), getString(R.string.STR_alias), e.getStackTrace(), "saveReport", "", name);
        }
        // The dialog is built on this screen, so saveReport has to run on the main thread.
        new AlertDialog.Builder(this).setTitle(title).setMessage(text).setPositiveButton(R.string.STR_ok, null).show();
    }

    /** Settings that ACT_instellingen returns (request 51) and that the main screen keeps in its preferences. */
    private static final String[] SETTINGS = {"antennehoogte", "land", "ellipsoid", "coordinatenstelsel", "gismethode",
            "hulp", "kaarttype", "volgen", "hand", "stapsgewijs", "geheugenspaarder", "coordinaatweergave",
            "telefoon_GPS_bruikbaar", "type_layout", "meeteenheden", "aangepaste_parameters", "shift_naar_pos",
            "hellingcorrectie", "afwijkingsgeldigheid", "fixtype", "max_afwijking", "beginhoek_voorwaarts",
            "beginhoek_zijwaarts", "zichtbaarheid_snelknoppen", "dropboxmap", "dropboxtoken", "onedrivemap",
            "onedrivetoken", "opslagbron"};

    /** Results of the screens the main screen starts (request codes 5, 7, 10, 18, 20, 24, 33, 41, 51, 60-69, 94, 100). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera's result is taken before the null check, so it counts even when it comes back
        // without an intent.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The name chosen by photoFile becomes the photo value only when the camera
                // reports success.
                photoValue = photoName;
            }
            return;
        }
        if (data == null) {
            return;
        }
        // Walk-through state is taken before the result code is checked, so a cancelled screen
        // still passes it back.
        if (data.hasExtra("walk_through")) {
            walkThrough = data.getStringExtra("walk_through");
            // Without a number the current step is kept; a number that is not an integer throws.
            walkThroughNumber = Integer.parseInt(data.getStringExtra("walk_through_nummer") != null ? data.getStringExtra("walk_through_nummer") : String.valueOf(walkThroughNumber));
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Changes collect in one editor and are applied after the switch; case 51 commits its
        // changes earlier.
        SharedPreferences.Editor editor = getPreferences(0).edit();
        switch (requestCode) {
            case 5:
                // The layer list is rebuilt from scratch from the returned '&'-joined definitions,
                // each keyed by its first '|' field.
                layerDefinitions.clear();
                for (String layer : data.getStringExtra("gegevens_lagen").split("&")) {
                    if (layer.length() > 0) {
                        addLayer(layer.split("\\|")[0], layer);
                    }
                }
                break;
            case 7:
                // ACT_opslaan: the drawing in the chosen type, in the chosen folder (SaveFileTask 2, saveExport)
                fileName = data.getStringExtra("bestandsnaam");
                fileExtension = data.getStringExtra("bestandstype");
                exportOption1 = fileExtension;
                exportOption2 = data.getStringExtra("dimensies");
                exportOption3 = data.getStringExtra("opmaak");
                exportOption4 = data.getStringExtra("eenheden");
                exportOption5 = data.getStringExtra("zichtbaarheid_puntnummers");
                exportOption6 = data.getStringExtra("zichtbaarheid_afwijkingen");
                // sourceSystem, targetSystem and decimalSetting take land, ellipsoid and
                // coordinateSystem as they are now.
                sourceSystem = land;
                targetSystem = ellipsoid;
                decimalSetting = coordinateSystem;
                cloudService = data.getStringExtra("opslagbron");
                shareAfterSave = data.getStringExtra("versturen");
                // A "file" address is a plain folder; any other address is treated as a document
                // tree.
                android.net.Uri target = android.net.Uri.parse(data.getStringExtra("mapuri"));
                exportDirectory = "file".equals(target.getScheme()) ? androidx.documentfile.provider.DocumentFile.fromFile(new File(target.getPath()))
                        : androidx.documentfile.provider.DocumentFile.fromTreeUri(this, target);
                File attachments = new File(getFilesDir(), "tempbes/" + fileName);
                attachments.mkdirs();
                attachmentDirectory = androidx.documentfile.provider.DocumentFile.fromFile(attachments);
                // A fresh builder, so nothing from an earlier save is written again.
                fileContent = new StringBuilder();
                // SaveFileTask mode 2 runs directly, on the main thread.
                new app.listeners.SaveFileTask(this, 2).run();
                break;
            case 18:
                // ACT_help: the guided tour chosen (what, type) starts at its first step
                int[] tours = {R.string.STR_inmeten, R.string.STR_punt, 101001, R.string.STR_inmeten, R.string.STR_lijn, 102001,
                        R.string.STR_inmeten, R.string.STR_boog, 103001, R.string.STR_inmeten, R.string.STR_polylijn, 104001,
                        R.string.STR_inmeten, R.string.STR_vlak, 105001, R.string.STR_opslaan, R.string.STR_dxf, 200001,
                        R.string.STR_opslaan, R.string.STR_txt, 201001, R.string.STR_opslaan, R.string.STR_csv, 202001,
                        R.string.STR_instellen, R.string.STR_coordinatenstelsel, 251001, R.string.STR_instellen, R.string.STR_eenheden, 252001};
                // The array holds triples of action text, type text and first step. The tour whose
                // translated texts match is started: save with csv starts at step 202001.
                for (int i = 0; i < tours.length; i += 3) {
                    if (getString(tours[i]).equals(data.getStringExtra("wat")) && getString(tours[i + 1]).equals(data.getStringExtra("type"))) {
                        walkThrough = "aan";
                        walkThroughNumber = tours[i + 2];
                    }
                }
                break;
            case 20:
                editor.putString("email", data.getStringExtra("email")).putString("wachtwoord_lic", data.getStringExtra("wachtwoord"));
                // A decimal credit is cut off, as in LicenseCheckTask.
                credit = (int) Double.parseDouble(data.getStringExtra("krediet"));
                licenceDays = Integer.parseInt(data.getStringExtra("aantaldagen"));
                advertisement = data.getStringExtra("advertenties");
                showCredit(String.valueOf(credit));
                break;
            case 24:
                levelValue = data.getStringExtra("peil");
                levelValueLabel.setText(levelValue);
                break;
            case 60:
                // ACT_verbinding_maken: the connection is kept, and a receiver over Bluetooth is read
                for (String key : data.getExtras().keySet()) {
                    // Only text extras are kept, each under "verbinding_" plus its key; openScreen
                    // reads them back under the same names.
                    if (data.getExtras().get(key) instanceof String) {
                        editor.putString("verbinding_" + key, data.getStringExtra(key));
                    }
                }
                antennaHeightField.setText(data.getStringExtra("antennehoogte"));
                // The antenna height is also stored under its plain key, which loadSettings reads.
                editor.putString("antennehoogte", data.getStringExtra("antennehoogte"));
                // Reading starts only for a Bluetooth connection with a device named in the extra,
                // and runs on its own thread.
                if ("bluetooth".equals(data.getStringExtra("verbindingsmethode")) && data.hasExtra("bluetooth")) {
                    new Thread(new app.listeners.ReceiverLink(this, data.getStringExtra("bluetooth"))).start();
                }
                break;
            case 61:
                // ACT_verbinding_echosounder: the chosen echosounder is read like a receiver
                new Thread(new app.listeners.ReceiverLink(this, data.getStringExtra("echosounder"))).start();
                break;
            case 62:
                editor.putString("offline", data.getStringExtra("offline"));
                // The flag only changes when the credit screen returns it.
                if (data.hasExtra("advertenties")) {
                    advertisement = data.getStringExtra("advertenties");
                }
                break;
            case 63:
                // ACT_handmatig_punt_toevoegen: x, y, z in the system shown (longitude, latitude for World)
                double[] position = land.equals("World")
                        ? new double[]{Double.parseDouble(data.getStringExtra("ycoordinaat")), Double.parseDouble(data.getStringExtra("xcoordinaat")),
                        Double.parseDouble(data.getStringExtra("zcoordinaat")), 0}
                        : toLatLonAlt(data.getStringExtra("xcoordinaat"), data.getStringExtra("ycoordinaat"), data.getStringExtra("zcoordinaat"));
                // Index 3 is the status, and only 0 (inside the system) adds a point; otherwise
                // the entry is dropped. For World, the extras are x for longitude and y for
                // latitude, turned round into [lat, lon, h, 0].
                if (position[3] == 0) {
                    // Named like a measured point: the field's number plus one.
                    int number = Integer.parseInt(pointNumberField.getText().toString()) + 1;
                    pointNumberField.setText(String.valueOf(number));
                    addPoint(false, String.valueOf(number), String.valueOf(position[0]), String.valueOf(position[1]),
                            String.valueOf(position[2]), "0", "0", "0", data.getStringExtra("laagnaam"), "MP", "", "", "", "", "", true);
                    refreshScreen(0);
                }
                break;
            case 64:
                editor.putString("wachtwoord_lic", data.getStringExtra("wachtwoord"));
                break;
            case 65:
                // ACT_opmerking: the remark is kept with its point
                setPointField(data.getStringExtra("puntnummer"), 9, data.getStringExtra("opmerking"));
                break;
            case 66:
                // ACT_blok: the block (name, scale, attributes) is kept with its point
                setPointField(data.getStringExtra("puntnummer"), 9, data.getStringExtra("bloknaam"));
                setPointField(data.getStringExtra("puntnummer"), 11, data.getStringExtra("attribuutgegevens"));
                // The scale goes into field 13, the info field of the point line.
                setPointField(data.getStringExtra("puntnummer"), 13, data.getStringExtra("schaal"));
                break;
            case 67:
                // ACT_puntenlijst: the points as edited (number|x|y|z|code|layer|e); points left out are deleted
                ArrayList<String> kept = new ArrayList<>();
                // Rows come back in the list's order, and the kept lines follow that order. An
                // empty "punten" keeps nothing and removes every point.
                for (String row : data.getStringExtra("punten").split("&")) {
                    String[] r = row.split("\\|", -1);
                    for (String line : pointLines) {
                        String[] f = line.split("\\|", -1);
                        // Rows with fewer than 6 fields are skipped; every line with the same name
                        // is updated and kept.
                        if (r.length >= 6 && f[0].equals(r[0])) {
                            f[1] = r[5];
                            f[2] = r[1];
                            f[3] = r[2];
                            f[4] = r[3];
                            f[8] = r[4];
                            kept.add(String.join("|", f));
                        }
                    }
                }
                pointLines.clear();
                pointLines.addAll(kept);
                refreshScreen(0);
                break;
            case 68:
                // ACT_automatisch_landmeten: its settings are kept and measuring starts
                for (String key : new String[]{"eenheid", "hoeveelheid", "maximale_hoek", "meettype"}) {
                    editor.putString(key, data.getStringExtra(key));
                }
                // Starts with the code of the last automatic measuring, as continueMeasuring does.
                startMeasuring(autoMeasureCode, true);
                break;
            case 70:
                // ACT_importeren: a point file (CSV, TXT) is read in the background (BackgroundTask2 1)
                String type = data.getStringExtra("importeertype");
                // Only CSV and TXT are read here; other types pass without effect.
                if ("CSV".equals(type) || "TXT".equals(type)) {
                    String[] columns = new String[7];
                    String[] keys = {"kolom_puntnummer", "kolom_x", "kolom_y", "kolom_z", "kolom_laagnaam", "kolom_code", "kolom_opmerking"};
                    csvHighestColumn = 0;
                    for (int i = 0; i < keys.length; i++) {
                        columns[i] = data.getStringExtra(keys[i]) == null ? "" : data.getStringExtra(keys[i]);
                        // The highest column number in use, with empty columns skipped: columns 1,
                        // 2, 3, 4 and empty give 4. A column that is not a number throws.
                        csvHighestColumn = columns[i].isEmpty() ? csvHighestColumn : Math.max(csvHighestColumn, Integer.parseInt(columns[i]));
                    }
                    csvNumberColumn = columns[0]; csvXColumn = columns[1]; csvYColumn = columns[2]; csvZColumn = columns[3];
                    csvLayerColumn = columns[4]; csvAttributeColumn = columns[5]; csvRemarkColumn = columns[6];
                    csvUri = data.getStringExtra("uri");
                    csvSeparator = data.getStringExtra("scheidingsteken");
                    csvDecimalSeparator = data.getStringExtra("decimaalteken");
                    csvHasHeader = data.getStringExtra("overslaan");
                    csvScaleText = data.getStringExtra("vermenigvuldigingsfactor");
                    // the file's system is used while it is read (BackgroundTask2 switches and restores)
                    systemCountry = data.getStringExtra("land");
                    systemRegion = data.getStringExtra("ellipsoid");
                    systemName = data.getStringExtra("coordinatenstelsel");
                    projectSystemCountry = land;
                    projectSystemRegion = ellipsoid;
                    projectSystemName = coordinateSystem;
                    // The line count starts at 0 before the reading thread starts.
                    csvLineNumber = 0;
                    new Thread(new app.listeners.BackgroundTask2(this, 1)).start();
                }
                break;
            case 69:
                levelValue = data.getStringExtra("hoogtepeil");
                levelValueLabel.setText(levelValue);
                break;
            case 33:
                distanceValueLabel.setText(data.getStringExtra("waarde"));
                break;
            case 41:
                fileName = data.getStringExtra("naam");
                editor.putString("urimap", data.getStringExtra("urimap")).putString("opslagbron", data.getStringExtra("opslagbron"));
                // The project file chosen is read record by record in the background (FileLoadTask 0).
                android.net.Uri folder = android.net.Uri.parse(data.getStringExtra("urimap"));
                // The file is looked up by name in the chosen folder; a missing file gives null,
                // and nothing is read.
                androidx.documentfile.provider.DocumentFile project = ("file".equals(folder.getScheme())
                        ? androidx.documentfile.provider.DocumentFile.fromFile(new File(folder.getPath()))
                        : androidx.documentfile.provider.DocumentFile.fromTreeUri(this, folder)).findFile(fileName);
                if (project != null) {
                    // importUri is set before the thread starts, because FileLoadTask mode 0 reads
                    // it there.
                    importUri = project.getUri();
                    new Thread(new app.listeners.FileLoadTask(this, 0)).start();
                }
                break;
            case 51:
                // Only keys the screen returned are written; the others keep their stored values.
                for (String key : SETTINGS) {
                    if (data.hasExtra(key)) {
                        editor.putString(key, data.getStringExtra(key));
                    }
                }
                for (int button = 1; button <= 10; button++) {
                    if (data.hasExtra("snelknop" + button)) {
                        editor.putString("Waarde_sneltoets" + button, data.getStringExtra("snelknop" + button));
                    }
                }
                if (data.hasExtra("type_layout")) {
                    layoutStyle = data.getStringExtra("type_layout");
                }
                if (data.hasExtra("volgen")) {
                    followValue = data.getStringExtra("volgen");
                }
                if (data.hasExtra("zichtbaarheid_snelknoppen")) {
                    // HstBackgroundTask4 shows the quick buttons from this preference
                    editor.putString("Snelknopzichtbaarheid", data.getStringExtra("zichtbaarheid_snelknoppen"));
                }
                // Committed at once so loadSettings below reads the new values; the editor.apply
                // after the switch then has nothing left to write.
                editor.commit();
                loadSettings();
                refreshScreen(0);
                break;
            default:
                break;
        }
        // Writes to disk in the background; the in-memory preferences already hold the values.
        editor.apply();
    }

    /** A new file for the camera's photo (request 100), under files/foto. */
    public File photoFile() {
        File folder = new File(getFilesDir(), "foto");
        folder.mkdirs();
        // The time in milliseconds makes each name new, and the name is kept so request 100 can
        // use it.
        photoName = "foto_" + System.currentTimeMillis() + ".jpg";
        return new File(folder, photoName);
    }

    /** Looks up the views of the main screen. */
    private void bindViews() {
        // Each field gets the view with the id of the same name, except where the id has another
        // name, such as creditLabel on LBL_UTZ_kredietwaarde and the quick buttons on
        // BTN_INM_sneltoets1 to 10.
        inputField = findViewById(R.id.inputField);
        angleText = findViewById(R.id.angleText);
        antennaHeightField = findViewById(R.id.antennaHeightField);
        arcEndNameText = findViewById(R.id.arcEndNameText);
        arcEndXText = findViewById(R.id.arcEndXText);
        arcEndYText = findViewById(R.id.arcEndYText);
        arcEndZText = findViewById(R.id.arcEndZText);
        arcMiddleNameText = findViewById(R.id.arcMiddleNameText);
        arcMiddleXText = findViewById(R.id.arcMiddleXText);
        arcMiddleYText = findViewById(R.id.arcMiddleYText);
        arcMiddleZText = findViewById(R.id.arcMiddleZText);
        arcPointSpinner = findViewById(R.id.arcPointSpinner);
        arcStartNameText = findViewById(R.id.arcStartNameText);
        arcStartXText = findViewById(R.id.arcStartXText);
        arcStartYText = findViewById(R.id.arcStartYText);
        arcStartZText = findViewById(R.id.arcStartZText);
        areaPointsText = findViewById(R.id.areaPointsText);
        autoMeasureStateText = findViewById(R.id.autoMeasureStateText);
        blockSpinner = findViewById(R.id.blockSpinner);
        buttonPanel = findViewById(R.id.buttonPanel);
        calculationLayout = findViewById(R.id.calculationLayout);
        classicAutoPanel = findViewById(R.id.classicAutoPanel);
        classicAutoStatusView = findViewById(R.id.classicAutoStatusView);
        classicExtraView = findViewById(R.id.classicExtraView);
        classicHelpPanel = findViewById(R.id.classicHelpPanel);
        classicInfoPanel = findViewById(R.id.classicInfoPanel);
        classicKgsPanel = findViewById(R.id.classicKgsPanel);
        classicLandButton = findViewById(R.id.classicLandButton);
        classicMainPanel = findViewById(R.id.classicMainPanel);
        classicMenuLayout = findViewById(R.id.classicMenuLayout);
        classicOptionDisabledView = findViewById(R.id.classicOptionDisabledView);
        classicOptionEnabledView = findViewById(R.id.classicOptionEnabledView);
        classicPauseButton = findViewById(R.id.classicPauseButton);
        classicProgressView = findViewById(R.id.classicProgressView);
        classicPromoView = findViewById(R.id.classicPromoView);
        classicPromotionView = findViewById(R.id.classicPromotionView);
        classicQuickLandButton = findViewById(R.id.classicQuickLandButton);
        classicResumeButton = findViewById(R.id.classicResumeButton);
        classicRunningView = findViewById(R.id.classicRunningView);
        classicSelectionPanel = findViewById(R.id.classicSelectionPanel);
        classicShortcutBar = findViewById(R.id.classicShortcutBar);
        classicStakeoutButton = findViewById(R.id.classicStakeoutButton);
        classicStartButton = findViewById(R.id.classicStartButton);
        classicStopButton = findViewById(R.id.classicStopButton);
        classicSurveyButton = findViewById(R.id.classicSurveyButton);
        classicSwitchOffButton = findViewById(R.id.classicSwitchOffButton);
        classicSwitchOnButton = findViewById(R.id.classicSwitchOnButton);
        classicThreeDButton = findViewById(R.id.classicThreeDButton);
        codeSpinner = findViewById(R.id.codeSpinner);
        connectEndNameText = findViewById(R.id.connectEndNameText);
        connectEndXText = findViewById(R.id.connectEndXText);
        connectEndYText = findViewById(R.id.connectEndYText);
        connectEndZText = findViewById(R.id.connectEndZText);
        connectPointSpinner = findViewById(R.id.connectPointSpinner);
        connectStartNameText = findViewById(R.id.connectStartNameText);
        connectStartXText = findViewById(R.id.connectStartXText);
        connectStartYText = findViewById(R.id.connectStartYText);
        connectStartZText = findViewById(R.id.connectStartZText);
        // The static text views (conversionText, coordinateDisplayField, pointNumberField,
        // statusText, the transform fields and others) are rebound by each new main screen, so
        // they point to the newest one.
        conversionText = findViewById(R.id.conversionText);
        coordinateDisplayField = findViewById(R.id.coordinateDisplayField);
        coordinateSystemText = findViewById(R.id.coordinateSystemText);
        countLayerSpinner = findViewById(R.id.countLayerSpinner);
        counterView = findViewById(R.id.counterView);
        creditLabel = findViewById(R.id.LBL_UTZ_kredietwaarde);
        displayValueView = findViewById(R.id.displayValueView);
        distanceField = findViewById(R.id.distanceField);
        distanceValueLabel = findViewById(R.id.LBL_TEK_PAR_afstandwaarde);
        editNameText = findViewById(R.id.editNameText);
        editXText = findViewById(R.id.editXText);
        editYText = findViewById(R.id.editYText);
        editZText = findViewById(R.id.editZText);
        entryModeLabel = findViewById(R.id.entryModeLabel);
        entryTypeLabel = findViewById(R.id.entryTypeLabel);
        extraField = findViewById(R.id.extraField);
        extraFlagText = findViewById(R.id.extraFlagText);
        followButton = findViewById(R.id.BTN_KGS_volgen);
        followField = findViewById(R.id.followField);
        followIcon = findViewById(R.id.followIcon);
        followLabel = findViewById(R.id.followLabel);
        followSettingView = findViewById(R.id.followSettingView);
        followText = findViewById(R.id.followText);
        gisMethodField = findViewById(R.id.gisMethodField);
        gisMethodText = findViewById(R.id.gisMethodText);
        gisMethodView = findViewById(R.id.gisMethodView);
        gpsUsableField = findViewById(R.id.gpsUsableField);
        heightCodeField = findViewById(R.id.heightCodeField);
        heightField = findViewById(R.id.heightField);
        helpNegativeButton = findViewById(R.id.helpNegativeButton);
        helpPanel = findViewById(R.id.helpPanel);
        helpPositiveButton = findViewById(R.id.helpPositiveButton);
        helpText = findViewById(R.id.helpText);
        infoNameText = findViewById(R.id.infoNameText);
        infoPanel = findViewById(R.id.infoPanel);
        infoXText = findViewById(R.id.infoXText);
        infoYText = findViewById(R.id.infoYText);
        infoZText = findViewById(R.id.infoZText);
        inputModeLabel = findViewById(R.id.inputModeLabel);
        kgsLayout = findViewById(R.id.kgsLayout);
        kgsPanel = findViewById(R.id.kgsPanel);
        kgsToggleView = findViewById(R.id.kgsToggleView);
        landButton = findViewById(R.id.landButton);
        latitudeField = findViewById(R.id.latitudeField);
        layerSpinner = findViewById(R.id.layerSpinner);
        levelValueLabel = findViewById(R.id.LBL_BER_peilwaarde);
        licenseDateLabel = findViewById(R.id.LBL_UTZ_licentietot);
        licenseStatusView = findViewById(R.id.licenseStatusView);
        lineEndNameText = findViewById(R.id.lineEndNameText);
        lineEndXText = findViewById(R.id.lineEndXText);
        lineEndYText = findViewById(R.id.lineEndYText);
        lineEndZText = findViewById(R.id.lineEndZText);
        linePointSpinner = findViewById(R.id.linePointSpinner);
        lineStartNameText = findViewById(R.id.lineStartNameText);
        lineStartXText = findViewById(R.id.lineStartXText);
        lineStartYText = findViewById(R.id.lineStartYText);
        lineStartZText = findViewById(R.id.lineStartZText);
        longitudeField = findViewById(R.id.longitudeField);
        mainPanel = findViewById(R.id.mainPanel);
        mapTypeField = findViewById(R.id.mapTypeField);
        measureModeText = findViewById(R.id.measureModeText);
        measureNameText = findViewById(R.id.measureNameText);
        measureXText = findViewById(R.id.measureXText);
        measureYText = findViewById(R.id.measureYText);
        measureZText = findViewById(R.id.measureZText);
        menuLayout = findViewById(R.id.menuLayout);
        methodSpinner = findViewById(R.id.methodSpinner);
        modeButton = findViewById(R.id.modeButton);
        modeLabel = findViewById(R.id.modeLabel);
        modeTitleText = findViewById(R.id.modeTitleText);
        modernAutoPanel = findViewById(R.id.modernAutoPanel);
        modernAutoStatusView = findViewById(R.id.modernAutoStatusView);
        modernExtraView = findViewById(R.id.modernExtraView);
        modernOptionDisabledView = findViewById(R.id.modernOptionDisabledView);
        modernOptionEnabledView = findViewById(R.id.modernOptionEnabledView);
        modernPauseButton = findViewById(R.id.modernPauseButton);
        modernProgressView = findViewById(R.id.modernProgressView);
        modernRunningView = findViewById(R.id.modernRunningView);
        modernStartButton = findViewById(R.id.modernStartButton);
        modernStopButton = findViewById(R.id.modernStopButton);
        noteField = findViewById(R.id.noteField);
        pauseButton = findViewById(R.id.pauseButton);
        pendingActionView = findViewById(R.id.pendingActionView);
        phoneGpsText = findViewById(R.id.phoneGpsText);
        pointCodeSpinner = findViewById(R.id.pointCodeSpinner);
        pointCounterLabel = findViewById(R.id.pointCounterLabel);
        pointListView = findViewById(R.id.pointListView);
        pointNumberField = findViewById(R.id.pointNumberField);
        pointSpinner = findViewById(R.id.pointSpinner);
        pointTypeSpinner = findViewById(R.id.pointTypeSpinner);
        polylinePointsText = findViewById(R.id.polylinePointsText);
        polylineStateView = findViewById(R.id.polylineStateView);
        projectNameField = findViewById(R.id.projectNameField);
        promoView = findViewById(R.id.promoView);
        promotionView = findViewById(R.id.promotionView);
        quickButtonVisibilityField = findViewById(R.id.quickButtonVisibilityField);
        quickLandButton = findViewById(R.id.quickLandButton);
        referenceLevelField = findViewById(R.id.referenceLevelField);
        regel_progress = findViewById(R.id.regel_progress);
        reportButton = findViewById(R.id.reportButton);
        reportIndicator = findViewById(R.id.reportIndicator);
        reportView = findViewById(R.id.reportView);
        resumeButton = findViewById(R.id.resumeButton);
        rtkStatusText = findViewById(R.id.rtkStatusText);
        selectButton = findViewById(R.id.selectButton);
        selectedPointLabel = findViewById(R.id.selectedPointLabel);
        selectedValue = findViewById(R.id.selectedValue);
        selectionPanel = findViewById(R.id.selectionPanel);
        // These are the same ids that setUpMainScreen gives listeners to, so the quick buttons get
        // an icon from refreshScreen as well as a click handler.
        shortcut10Button = findViewById(R.id.BTN_INM_sneltoets10);
        shortcut10Label = findViewById(R.id.shortcut10Label);
        shortcut10SettingView = findViewById(R.id.shortcut10SettingView);
        shortcut1Button = findViewById(R.id.BTN_INM_sneltoets1);
        shortcut1Label = findViewById(R.id.shortcut1Label);
        shortcut1SettingView = findViewById(R.id.shortcut1SettingView);
        shortcut2Button = findViewById(R.id.BTN_INM_sneltoets2);
        shortcut2Label = findViewById(R.id.shortcut2Label);
        shortcut2SettingView = findViewById(R.id.shortcut2SettingView);
        shortcut3Button = findViewById(R.id.BTN_INM_sneltoets3);
        shortcut3Label = findViewById(R.id.shortcut3Label);
        shortcut3SettingView = findViewById(R.id.shortcut3SettingView);
        shortcut4Button = findViewById(R.id.BTN_INM_sneltoets4);
        shortcut4Label = findViewById(R.id.shortcut4Label);
        shortcut4SettingView = findViewById(R.id.shortcut4SettingView);
        shortcut5Button = findViewById(R.id.BTN_INM_sneltoets5);
        shortcut5Label = findViewById(R.id.shortcut5Label);
        shortcut5SettingView = findViewById(R.id.shortcut5SettingView);
        shortcut5ValueLabel = findViewById(R.id.shortcut5ValueLabel);
        shortcut6Button = findViewById(R.id.BTN_INM_sneltoets6);
        shortcut6Label = findViewById(R.id.shortcut6Label);
        shortcut6SettingView = findViewById(R.id.shortcut6SettingView);
        shortcut6ValueLabel = findViewById(R.id.shortcut6ValueLabel);
        shortcut7Button = findViewById(R.id.BTN_INM_sneltoets7);
        shortcut7Label = findViewById(R.id.shortcut7Label);
        shortcut7SettingView = findViewById(R.id.shortcut7SettingView);
        shortcut8Button = findViewById(R.id.BTN_INM_sneltoets8);
        shortcut8Label = findViewById(R.id.shortcut8Label);
        shortcut8SettingView = findViewById(R.id.shortcut8SettingView);
        shortcut9Button = findViewById(R.id.BTN_INM_sneltoets9);
        shortcut9Label = findViewById(R.id.shortcut9Label);
        shortcut9SettingView = findViewById(R.id.shortcut9SettingView);
        shortcutBar = findViewById(R.id.shortcutBar);
        shortcutLabel = findViewById(R.id.shortcutLabel);
        shortcutNameText = findViewById(R.id.shortcutNameText);
        shortcutValueText = findViewById(R.id.shortcutValueText);
        shortcutVisibilityView = findViewById(R.id.shortcutVisibilityView);
        slopeCorrectionField = findViewById(R.id.slopeCorrectionField);
        stakeoutButton = findViewById(R.id.stakeoutButton);
        stakeoutNameText = findViewById(R.id.stakeoutNameText);
        stakeoutXText = findViewById(R.id.stakeoutXText);
        stakeoutYText = findViewById(R.id.stakeoutYText);
        stakeoutZText = findViewById(R.id.stakeoutZText);
        startAngleForwardField = findViewById(R.id.startAngleForwardField);
        startAngleSideField = findViewById(R.id.startAngleSideField);
        statusIcon = findViewById(R.id.statusIcon);
        statusText = findViewById(R.id.statusText);
        stopButton = findViewById(R.id.stopButton);
        surveyButton = findViewById(R.id.surveyButton);
        switchOffButton = findViewById(R.id.switchOffButton);
        switchOnButton = findViewById(R.id.switchOnButton);
        threeDButton = findViewById(R.id.threeDButton);
        tiltIcon = findViewById(R.id.tiltIcon);
        tiltStatusText = findViewById(R.id.tiltStatusText);
        toggleView = findViewById(R.id.toggleView);
        transformField = findViewById(R.id.transformField);
        transformNoteField = findViewById(R.id.transformNoteField);
        transformOptionField = findViewById(R.id.transformOptionField);
        transformationInput = findViewById(R.id.transformationInput);
        valueLabel = findViewById(R.id.valueLabel);
    }

    // ---- account, licence and credits: methods and nested classes ----

}
