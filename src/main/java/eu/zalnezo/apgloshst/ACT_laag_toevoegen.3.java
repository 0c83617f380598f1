package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityActionListener;
import app.listeners.ActivityButtonListener;
import app.listeners.EditorActionHandler;
import app.listeners.OkClickListener;
import app.listeners.ScreenLayoutHelper;
import app.listeners.SettingsClickListener;
import app.util.ActionClickListener;
import app.util.StringHelper;

import checks.PackageChecker;
import initialization.InitializationListener;
import initialization.InitializationStatus;
import advertising.AdRequest;

public class ACT_laag_toevoegen extends AppCompatActivity {

    public String advertisementFlag, attributeValues, colorName, currentItem, currentMessage, geometryCode, geometryTypes, gisMethod,
        labelTextB, labelTextC, layoutInfo, lineTypeValue, lineTypesValue, lineWidthValue, newFlag, walkThrough;
    public String[] attributeParts, aomRows, colorNames, geometryTypeNames, labels, rowFields, layerDataParts, layerDetails, altRowLabels;
    public int walkThroughNumber;

    public int currentIndex;
    public AdView adView;
    public LinearLayout container;
    public TextView firstLabel, headerLabel, statusText, titleView, colorLabel, attributenLabel, attribuutLabel;
    public ImageButton addButton, selectieButton, confirmButton, annulerenButton, attribuutMakenButton, attribuutVerwijderenButton;
    public StringBuilder attributeBuilder;
    public Spinner typeSpinner, colorSpinner, lijntypeSpinner, lijndikteSpinner;
    public ListView attributeListView;
    public List<String> attributeList;
    public Intent intent;
    public EditText inputText;

    public TableLayout tableLayout;
    public TableRow lijntypeTableRow, lijndikteTableRow;
    public RelativeLayout kleurLayout, firstRelative, fourthRelative, fifthRelative, hoofdbalkLayout, lijndikteRow, headerLayout, hoofdLayout, bottomRelative;
    public ScrollView scrollContainer;

    public ImageView walkThroughIcon, voorOnderdeelIcon, lijntypeIcon, kleurIcon, laagnaamIcon, lijndikteIcon, attribuutnaamIcon,
            onderdeelIcon, typeIcon, lengteIcon, precisieIcon;
    public LinearLayout attributenLayout;

    public LinearLayout.LayoutParams attribuutMakenButtonLayout, attribuutVerwijderenButtonLayout, lengteIconLayout, precisieIconLayout, annulerenButtonLayout,
            confirmButtonLayout, lijndikteIconLayout, addButtonLayout, typeIconLayout, lijntypeIconLayout, selectieButtonLayout, lijndikteSpinnerLayout,
            lijntypeSpinnerLayout, onderdeelIconLayout, colorSpinnerLayout, walkThroughIconLayout, typeSpinnerLayout, kleurIconLayout, laagnaamIconLayout,
            walkThroughContainerLayout, attribuutnaamIconLayout, voorOnderdeelIconLayout;

    public int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            setContentView(R.layout.act_laag_toevoegen_n);
            container = findViewById(R.id.LLT_HWT_ALT_walk_through);
            attributenLayout = findViewById(R.id.LLT_attributen);
            lijntypeTableRow =findViewById(R.id.TBR_ALT_lijntype);
            lijndikteTableRow =findViewById(R.id.TBR_ALT_lijndikte);
        } else {
            setContentView(R.layout.act_laag_toevoegen);

            kleurLayout = findViewById(R.id.LLT_ALT_kleur);
            fourthRelative = findViewById(R.id.LLT_ALT_laagnaam);
            fifthRelative = findViewById(R.id.LLT_ALT_voor_onderdeel);
            hoofdbalkLayout = findViewById(R.id.LLT_ALT_hoofdbalk);
            firstRelative = findViewById(R.id.TBR_ALT_lijntype);
            lijndikteRow = findViewById(R.id.TBR_ALT_lijndikte);
            headerLayout = findViewById(R.id.LLT_HWT_ALT_walk_through);
            hoofdLayout = findViewById(R.id.LLT_ALT_hoofd);
            scrollContainer = findViewById(R.id.LLT_ALT_scroller);
            bottomRelative = findViewById(R.id.LLT_ALT_inhoud);
        }

        //formulier initialisatie
        // gemeenschappelijk

        intent=getIntent();
        gisMethod=intent.getStringExtra("gismethode");
        lineTypesValue=intent.getStringExtra("lijntypen");
        newFlag=intent.getStringExtra("nieuw");
        labelTextB=intent.getStringExtra("voor_onderdeel");
        currentItem=intent.getStringExtra("laaggegevens");
        // The "walk_through_nummer" extra must be present and hold a decimal integer; a missing or
        // non-numeric value makes parseInt throw and the activity fails to open.
        walkThroughNumber=Integer.parseInt(intent.getStringExtra("walk_through_nummer"));
        walkThrough=intent.getStringExtra("walk_through");
        layoutInfo = intent.getStringExtra("layoutinformatie");
        advertisementFlag = intent.getStringExtra("advertentie");
        // Splitting an empty string gives a one-element array, so aomRows is never null even when
        // no attributes are loaded below.
        aomRows = "".split("\\^");

        adView = findViewById(R.id.AVW_ALT_advertentie);
        // Every string extra read above is dereferenced without a null check, so the caller must
        // always supply "advertentie", "gismethode", "nieuw", "voor_onderdeel", "walk_through",
        // "lijntypen" and, when "nieuw" is "nee", "laaggegevens".
        if (advertisementFlag.equals("ja")) {
            MobileAds.a(this, new InitializationListener() {
                @Override
                public void onInitialized(InitializationStatus initializationStatus) {
                }
            });
            AdRequest.AdRequestBuilder adBuilder = new AdRequest.AdRequestBuilder();

            AdRequest adRequest = new AdRequest(adBuilder);

            adView.a(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
        // An empty geometry letter falls back to "P", so a layer with no recorded geometry opens
        // as a point layer.
        if (labelTextB.length()<1){
            labelTextB = "P";
        }
        attributeListView = findViewById(R.id.LVW_ALT_attributentabel);
        inputText = findViewById(R.id.TBX_ALT_laagnaamwaarde);
        colorSpinner = findViewById(R.id.CBX_ALT_kleurwaarde);
        lijntypeSpinner = findViewById(R.id.CBX_ALT_lijntypewaarde);
        lijndikteSpinner = findViewById(R.id.CBX_ALT_lijndiktewaarde);
        typeSpinner = findViewById(R.id.CBX_ALT_voor_onderdeelwaarde);
        titleView = findViewById(R.id.LBL_ALT_titel);
        attribuutLabel = findViewById(R.id.LBL_ALT_attribuut);
        colorLabel = findViewById(R.id.LBL_ALT_HLP_laatste_kleur);
        attributenLabel = findViewById(R.id.LBL_ALT_HLP_attributen);
        attribuutMakenButton = findViewById(R.id.BTN_ALT_attribuut_maken);
        attribuutVerwijderenButton=findViewById(R.id.BTN_ALT_attribuut_verwijderen);


        //  pas lay-out aan
        if (gisMethod.equals("aan")){
            if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributenLayout.setVisibility(View.VISIBLE);
            } else {
                attribuutLabel.setVisibility(View.VISIBLE);
                attribuutMakenButton.setVisibility(View.VISIBLE);
                attribuutVerwijderenButton.setVisibility(View.VISIBLE);
                fifthRelative.setVisibility(View.VISIBLE);
                hoofdbalkLayout.setVisibility(View.VISIBLE);
                attributeListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                attributenLayout.setVisibility(View.GONE);
            } else {
                attribuutLabel.setVisibility(View.GONE);
                attribuutMakenButton.setVisibility(View.GONE);
                attribuutVerwijderenButton.setVisibility(View.GONE);
                fifthRelative.setVisibility(View.GONE);
                hoofdbalkLayout.setVisibility(View.GONE);
                attributeListView.setVisibility(View.GONE);
            }
        }

        voorOnderdeelIcon = findViewById(R.id.IMG_ALT_voor_onderdeel);
        lijntypeIcon = findViewById(R.id.IMG_ALT_lijntype);
        kleurIcon = findViewById(R.id.IMG_ALT_kleur);
        laagnaamIcon = findViewById(R.id.IMG_ALT_laagnaam);
        lijndikteIcon = findViewById(R.id.IMG_ALT_lijndikte);
        attribuutnaamIcon = findViewById(R.id.IMG_ALT_attribuutnaam);
        onderdeelIcon = findViewById(R.id.IMG_ALT_onderdeel);
        typeIcon = findViewById(R.id.IMG_ALT_type);
        lengteIcon = findViewById(R.id.IMG_ALT_lengte);
        precisieIcon = findViewById(R.id.IMG_ALT_precisie);
        confirmButton = findViewById(R.id.BTN_ALT_ok);
        annulerenButton = findViewById(R.id.BTN_ALT_annuleren);
        selectieButton = findViewById(R.id.BTN_ALT_selectie);
        statusText = findViewById(R.id.LBL_HLP_ALT_functionaliteit_uitzetten);
        statusText.setText("0");
        addButton = findViewById(R.id.BTN_HWT_ALT_sluiten);
        walkThroughIcon = findViewById(R.id.IMG_HWT_ALT_icoon);
        firstLabel = findViewById(R.id.LBL_HWT_ALT_titel);
        firstLabel.setText(getResources().getString(R.string.STR_walk_through));
        firstLabel.setTypeface(null, Typeface.BOLD);
        headerLabel = findViewById(R.id.LBL_HWT_ALT_tekst);
        headerLabel.setText("");
        headerLabel.setTypeface(null, Typeface.BOLD);

        // kleine walk-through
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            if (walkThrough.equals("aan")) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
            if (PackageChecker.isPackage(this, "eu.zalnezo.apglosgiswizard")) {
                lijntypeTableRow.setVisibility(View.GONE);
                lijndikteTableRow.setVisibility(View.GONE);
            }
        } else {
            if (walkThrough.equals("aan")) {
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
            if (PackageChecker.isPackage(this, "eu.zalnezo.apglosgiswizard")) {
                firstRelative.setVisibility(View.GONE);
                lijndikteRow.setVisibility(View.GONE);
            }
        }

        addButton.setOnClickListener(new OkClickListener(this, 4));
        inputText.setOnEditorActionListener(new EditorActionHandler(this, 1));


        // Operationalisatie van het formulier
        // gemeenschappelijk
        titleView.setText(getResources().getString(R.string.STR_onderdeel_toevoegen));
        attribuutLabel.setText(getResources().getString(R.string.STR_attribuut));
        geometryTypes = getResources().getString(R.string.STR_punt)+"~"+
                getResources().getString(R.string.STR_lijn)+"~"+
                getResources().getString(R.string.STR_vlak);
        // Any letter other than "A" or "L", including the "P" default, maps to the point label;
        // labelTextC must match a spinner entry exactly for the selection loop below to find it.
        if(labelTextB.equals("A")){
            labelTextC = getResources().getString(R.string.STR_vlak);
        } else if(labelTextB.equals("L")){
            labelTextC = getResources().getString(R.string.STR_lijn);
        } else {
            labelTextC = getResources().getString(R.string.STR_punt);
        }
        // The order here (point, line, area) fixes the spinner positions; the selection loop
        // matches on the translated text, not on position, so reordering is harmless as long as
        // the labels stay distinct.
        geometryTypeNames = geometryTypes.split("~");

        // GIS
        labels = "By Default~0.00~0.05~0.09~0.13~0.15~0.18~0.20~0.25~0.30~0.35~0.40~0.50~0.53~0.60~0.70~0.80~0.90~1.00~1.06~1.20~1.40~1.58~2.00~2.11".split("~");
        // Line types arrive as one "&"-separated string; sorting puts the spinner in alphabetical
        // order, so positions do not follow the caller's order and selection below is done by
        // text.
        altRowLabels = lineTypesValue.split("&") ;
        Arrays.sort(altRowLabels);
        if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            lijndikteSpinner.setAdapter(new LabelRowAdapter(this, R.layout.hlp_rij, labels));
            lijntypeSpinner.setAdapter(new HelpRowAdapter2(this, R.layout.hlp_rij, altRowLabels));
            typeSpinner.setAdapter(new ClassicGeometryAdapter(this, R.layout.hlp_rij, geometryTypeNames));
        } else {
            lijndikteSpinner.setAdapter(new ModernLineWidthAdapter(this, R.layout.hlp_rij, labels));
            lijntypeSpinner.setAdapter(new HelpRowAdapter(this, R.layout.hlp_rij, altRowLabels));
            typeSpinner.setAdapter(new FirstHelpRowAdapter(this, R.layout.hlp_rij, geometryTypeNames));
        }
        attributenLabel.setText("");
        attributeValues = "";
        attributeList = new ArrayList<>();
        currentIndex = 0;
        // This loop has no break, so if two entries carried the same text the last match would
        // win; with three distinct geometry names only one ever matches.
        while (currentIndex< typeSpinner.getCount()){
            if(typeSpinner.getItemAtPosition(currentIndex).toString().equals(labelTextC)) {
                typeSpinner.setSelection(currentIndex);
            }
            currentIndex++;
        }
        // For an existing layer ("nee") the record is "name|colour|linetype|width|attributes/..."
        // and only the part before the first "/" is used; fewer than five "|" fields makes the
        // index reads below throw.
        if(newFlag.equals("nee")){
            // laagnaam
            layerDataParts = currentItem.split("\\/");
            layerDetails = layerDataParts[0].split("\\|");
            inputText.setText(layerDetails[0]);
            // ALT_kleurcombinatiewaarde
            colorName = layerDetails[1];
            // Codes "1" to "9" become translated colour names so they match the first nine spinner
            // entries; any other code stays as its digits and matches the numeric entries 10 to
            // 255 in the list built below.
            switch(colorName) {
                case "1":
                    colorName = getResources().getString(R.string.STR_rood);
                    break;
                case "2":
                    colorName = getResources().getString(R.string.STR_geel);
                    break;
                case "3":
                    colorName = getResources().getString(R.string.STR_groen);
                    break;
                case "4":
                    colorName = getResources().getString(R.string.STR_cyaan);
                    break;
                case "5":
                    colorName = getResources().getString(R.string.STR_blauw);
                    break;
                case "6":
                    colorName = getResources().getString(R.string.STR_magenta);
                    break;
                case "7":
                    colorName = getResources().getString(R.string.STR_zwart);
                    break;
                case "8":
                    colorName = getResources().getString(R.string.STR_donkergrijs);
                    break;
                case "9":
                    colorName = getResources().getString(R.string.STR_lichtgrijs);
                    break;
            }

            StringBuilder colorBuilder = new StringBuilder();
            colorBuilder.append(getResources().getString(R.string.STR_rood));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_geel));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_groen));
            colorBuilder.append("~");
            // each helper call adds a colour name and the separator, then hands back the resources
            Resources colorResources = StringHelper.appendResourceString(getResources(), R.string.STR_cyaan, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_blauw, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_magenta, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_zwart, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_donkergrijs, colorBuilder, "~", this);
            colorBuilder.append(colorResources.getString(R.string.STR_lichtgrijs));
            // Codes 10 to 255 are listed as plain numbers after the nine named colours, giving 255
            // entries in all; entry n sits at position n-1, e.g. code 12 is at index 11.
            colorBuilder.append("~10~11~12~13~14~15~16~17~18~19~20~21~22~23~24~25~26~27~28~29~30~31~32~33~34~35~36~37~38~39~40~41~42~43~44~45~46~47~48~49~50~51~52~53~54~55~56~57~58~59~60~61~62~63~64~65~66~67~68~69~70~71~72~73~74~75~76~77~78~79~80~81~82~83~84~85~86~87~88~89~90~91~92~93~94~95~96~97~98~99~100~101~102~103~104~105~106~107~108~109~110~111~112~113~114~115~116~117~118~119~120~121~122~123~124~125~126~127~128~129~130~131~132~133~134~135~136~137~138~139~140~141~142~143~144~145~146~147~148~149~150~151~152~153~154~155~156~157~158~159~160~161~162~163~164~165~166~167~168~169~170~171~172~173~174~175~176~177~178~179~180~181~182~183~184~185~186~187~188~189~190~191~192~193~194~195~196~197~198~199~200~201~202~203~204~205~206~207~208~209~210~211~212~213~214~215~216~217~218~219~220~221~222~223~224~225~226~227~228~229~230~231~232~233~234~235~236~237~238~239~240~241~242~243~244~245~246~247~248~249~250~251~252~253~254~255");

            colorNames = colorBuilder.toString().split("~");
            if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
            } else {
                colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
            }
            currentIndex = 0;
            while (currentIndex < colorSpinner.getCount()) {
                // Matching is on the displayed text, so a colour code outside 1 to 255 selects
                // nothing and the spinner keeps its first entry while the label still shows the
                // raw code.
                if (colorSpinner.getItemAtPosition(currentIndex).toString().equals(colorName)) {
                    colorSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
            colorLabel.setText(colorName);
            // lijndikte
            lineWidthValue = layerDetails[3];
            currentIndex = 0;
            while (currentIndex < lijndikteSpinner.getCount()) {
                if (lijndikteSpinner.getItemAtPosition(currentIndex).toString().equals(lineWidthValue)) {
                    lijndikteSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
            // lijnsymbool
            lineTypeValue = layerDetails[2];
            currentIndex = 0;
            while (currentIndex < lijntypeSpinner.getCount()) {
                if (lijntypeSpinner.getItemAtPosition(currentIndex).toString().equals(lineTypeValue)) {
                    lijntypeSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
            // attributen
            attributeValues = layerDetails[4];
        } else {
            StringBuilder colorBuilder = new StringBuilder();
            colorBuilder.append(getResources().getString(R.string.STR_rood));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_geel));
            colorBuilder.append("~");
            colorBuilder.append(getResources().getString(R.string.STR_groen));
            colorBuilder.append("~");
            // each helper call adds a colour name and the separator, then hands back the resources
            Resources colorResources = StringHelper.appendResourceString(getResources(), R.string.STR_cyaan, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_blauw, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_magenta, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_zwart, colorBuilder, "~", this);
            colorResources = StringHelper.appendResourceString(colorResources, R.string.STR_donkergrijs, colorBuilder, "~", this);
            colorBuilder.append(colorResources.getString(R.string.STR_lichtgrijs));
            colorBuilder.append("~10~11~12~13~14~15~16~17~18~19~20~21~22~23~24~25~26~27~28~29~30~31~32~33~34~35~36~37~38~39~40~41~42~43~44~45~46~47~48~49~50~51~52~53~54~55~56~57~58~59~60~61~62~63~64~65~66~67~68~69~70~71~72~73~74~75~76~77~78~79~80~81~82~83~84~85~86~87~88~89~90~91~92~93~94~95~96~97~98~99~100~101~102~103~104~105~106~107~108~109~110~111~112~113~114~115~116~117~118~119~120~121~122~123~124~125~126~127~128~129~130~131~132~133~134~135~136~137~138~139~140~141~142~143~144~145~146~147~148~149~150~151~152~153~154~155~156~157~158~159~160~161~162~163~164~165~166~167~168~169~170~171~172~173~174~175~176~177~178~179~180~181~182~183~184~185~186~187~188~189~190~191~192~193~194~195~196~197~198~199~200~201~202~203~204~205~206~207~208~209~210~211~212~213~214~215~216~217~218~219~220~221~222~223~224~225~226~227~228~229~230~231~232~233~234~235~236~237~238~239~240~241~242~243~244~245~246~247~248~249~250~251~252~253~254~255");

            colorNames = colorBuilder.toString().split("~");
            if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                colorSpinner.setAdapter(new ClassicColorAdapter(this, R.layout.hlp_rij, colorNames));
            } else {
                colorSpinner.setAdapter(new ColorAdapter(this, R.layout.hlp_rij, colorNames));
            }
            // A new layer starts with red as the shown colour, matching the spinner's first entry,
            // and with the "Continuous" line type when the caller's list holds it.
            colorLabel.setText(getResources().getString(R.string.STR_rood));
            currentIndex = 0;
            while (currentIndex < lijntypeSpinner.getCount()) {
                if (lijntypeSpinner.getItemAtPosition(currentIndex).toString().equals("Continuous")) {
                    lijntypeSpinner.setSelection(currentIndex);
                    break;
                }
                currentIndex++;
            }
        }

        // Only a non-empty attribute field builds rows; for a new layer attributeValues stays ""
        // and the list view keeps no adapter.
        if (this.attributeValues.length()>=1){
            attributeList = new ArrayList<>();
            aomRows = attributeValues.split("\\^");
            attributeBuilder = new StringBuilder();
            currentIndex = 0;
            // Each stored attribute becomes a row "attr/niet/attr": the original text is kept in
            // both the first and third field, with "niet" in between, e.g. "a*P*..." gives
            // "a*P*.../niet/a*P*...".
            while(currentIndex<aomRows.length) {
                if (currentIndex ==0){
                } else {
                    attributeBuilder.append("&");
                }
                attributeBuilder.append(aomRows[currentIndex]);
                attributeBuilder.append("/");
                attributeBuilder.append("niet");
                attributeBuilder.append("/");
                attributeBuilder.append(aomRows[currentIndex]);
                attributeList.add(aomRows[currentIndex]+"/niet/"+aomRows[currentIndex]);
                currentIndex++;
            }
            // Rows are joined with "&" and split again, so an attribute containing "&" would break
            // into extra rows.
            aomRows = attributeBuilder.toString().split("&");
            if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                attributeListView.setAdapter(new AttributeRowAdapter(getApplicationContext(),R.layout.hlp_aom_rij, aomRows));
            } else {
                attributeListView.setAdapter(new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
            }
        }
        // Spinners fire onItemSelected once after setSelection and layout, so this listener also
        // runs at start and overwrites the label set above with the spinner's current item.
        colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Zalnezo_HST.logEvent("Laag toevoegen: kleur gekozen");
                // waarde uitlezen uit colorSpinner
                colorLabel.setText(colorSpinner.getSelectedItem().toString());
                refreshHint();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // b records the last step reached so the error report names where the exception
                // was thrown; step "g" also carries the row text being rewritten.
                String b=null;
                try {
                    b="b";

                    // bepaal formulierwaardes voor geometrietype.
                    if(typeSpinner.getSelectedItem().toString().equals(
                            getResources().getString(R.string.STR_vlak))){
                        Zalnezo_HST.logEvent("Laag toevoegen: GIS voor vlak");
                        // The chosen geometry is reduced to the same one-letter code used in the
                        // layer record: "A" for area, "L" for line, "P" otherwise.
                        geometryCode = "A";
                    } else  if(typeSpinner.getSelectedItem().toString().equals(
                            getResources().getString(R.string.STR_lijn))){
                        Zalnezo_HST.logEvent("Laag toevoegen: GIS voor lijn");
                        geometryCode = "L";
                    } else {
                        Zalnezo_HST.logEvent("Laag toevoegen: GIS voor punt");
                        geometryCode = "P";
                    }
                    b="c";
                    attributeBuilder = new StringBuilder();
                    currentIndex = 0;
                    b="d";
                    // Each row's first "/" field must split on "*" into at least seven parts; part
                    // 1 is replaced by the geometry code, parts 0 and 2 to 6 are copied, and "e"
                    // is appended as an eighth part. Fewer parts throw and are caught below.
                    while (currentIndex < attributeList.size()) {
                        b="e";
                        if (currentIndex ==0){
                        } else {
                            attributeBuilder.append("^");
                        }
                        b="f";
                        currentMessage = attributeList.get(currentIndex);
                        rowFields = currentMessage.split("\\/");
                        attributeParts = rowFields[0].split("\\*");
                        b="g |"+currentMessage+"|";
                        attributeBuilder.append(attributeParts[0]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(geometryCode);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[2]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[3]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[4]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[5]);
                        attributeBuilder.append("*");
                        attributeBuilder.append(attributeParts[6]);
                        // Because "*e" is appended on every rewrite, changing geometry repeatedly
                        // adds another "e" part each time rather than replacing the last one.
                        attributeBuilder.append("*e");
                        b="h";
                        attributeBuilder.append("/");
                        attributeBuilder.append(rowFields[1]);
                        attributeBuilder.append("/");
                        attributeBuilder.append(rowFields[2]);
                        currentIndex++;
                    }
                    b="i";
                    // The list is rebuilt from the rewritten rows so later selections work on the
                    // updated geometry code; with no attributes it simply stays empty.
                    attributeList = new ArrayList<>();
                    if (attributeBuilder.toString().length() >= 1) {
                        b="j";
                        aomRows = attributeBuilder.toString().split("\\^");
                        currentIndex = 0;
                        while(currentIndex<aomRows.length) {
                            attributeList.add(aomRows[currentIndex]);
                            currentIndex++;
                        }
                        // actualiseer geometrieverwijzing en geometriecode
                        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
                            attributeListView.setAdapter(new AttributeRowAdapter(getApplicationContext(),R.layout.hlp_aom_rij, aomRows));
                        } else {
                            attributeListView.setAdapter(new AomAdapter(getApplicationContext(), R.layout.hlp_aom_rij, aomRows));
                        }

                        layoutViews();
                    }

                } catch (Exception e1){
                    reportError(e1.getStackTrace(),"ACT_laag_toevoegen-CBX_ALT_voor_onderdeelwaarde",b,"");

                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        confirmButton.setOnClickListener(new ActivityActionListener(this, 1));
        annulerenButton.setOnClickListener(new ActionClickListener(this, 5));
        attribuutMakenButton.setOnClickListener(new ActivityButtonListener(this, 4));
        attribuutVerwijderenButton.setOnClickListener(new SettingsClickListener(this, 6));

        // lay-out initialiseren
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")&&Zalnezo_HST.layoutStyle.equals("klassiek")){
            //walk_through initialiseren
            walkThroughContainerLayout = (LinearLayout.LayoutParams) container.getLayoutParams();
            addButtonLayout = (LinearLayout.LayoutParams) addButton.getLayoutParams();
            walkThroughIconLayout = (LinearLayout.LayoutParams) walkThroughIcon.getLayoutParams();
            typeSpinnerLayout = (LinearLayout.LayoutParams) typeSpinner.getLayoutParams();
            colorSpinnerLayout = (LinearLayout.LayoutParams) colorSpinner.getLayoutParams();
            lijntypeSpinnerLayout = (LinearLayout.LayoutParams) lijntypeSpinner.getLayoutParams();
            lijndikteSpinnerLayout = (LinearLayout.LayoutParams) lijndikteSpinner.getLayoutParams();
            voorOnderdeelIconLayout = (LinearLayout.LayoutParams) voorOnderdeelIcon.getLayoutParams();
            lijntypeIconLayout = (LinearLayout.LayoutParams) lijntypeIcon.getLayoutParams();
            kleurIconLayout = (LinearLayout.LayoutParams) kleurIcon.getLayoutParams();
            laagnaamIconLayout = (LinearLayout.LayoutParams) laagnaamIcon.getLayoutParams();
            lijndikteIconLayout = (LinearLayout.LayoutParams) lijndikteIcon.getLayoutParams();
            attribuutnaamIconLayout = (LinearLayout.LayoutParams) attribuutnaamIcon.getLayoutParams();
            onderdeelIconLayout = (LinearLayout.LayoutParams) onderdeelIcon.getLayoutParams();
            typeIconLayout = (LinearLayout.LayoutParams) typeIcon.getLayoutParams();
            lengteIconLayout = (LinearLayout.LayoutParams) lengteIcon.getLayoutParams();
            precisieIconLayout = (LinearLayout.LayoutParams) precisieIcon.getLayoutParams();
            selectieButtonLayout = (LinearLayout.LayoutParams) selectieButton.getLayoutParams();
            annulerenButtonLayout = (LinearLayout.LayoutParams) annulerenButton.getLayoutParams();
            confirmButtonLayout = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            attribuutMakenButtonLayout = (LinearLayout.LayoutParams) attribuutMakenButton.getLayoutParams();
            attribuutVerwijderenButtonLayout = (LinearLayout.LayoutParams) attribuutVerwijderenButton.getLayoutParams();
            titleView.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            headerLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            firstLabel.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            // Row height is a floating value rounded to whole pixels, e.g. 47.6 becomes 48.
            annulerenButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            attribuutMakenButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            attribuutVerwijderenButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);

            confirmButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            selectieButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            addButtonLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            colorSpinnerLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            attribuutnaamIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            kleurIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            laagnaamIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            lengteIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);

            lijndikteIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            lijntypeIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            onderdeelIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            precisieIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            typeIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);

            voorOnderdeelIconLayout.height = (int) Math.round(Zalnezo_HST.rowHeight);

            walkThroughIconLayout.height = (int)Math.round(Zalnezo_HST.rowHeight);
            inputText.setTextSize(Math.round(Zalnezo_HST.labelTextSize));
            updateLayout();
        } else {
            if (PackageChecker.isPackage(this, "eu.zalnezo.nestleon2go")) {
                if (Zalnezo_HST.layoutStyle.equals("modern")){
                }
            }
            // The other layout takes its background from the layout information passed in the
            // intent.
            ScreenLayoutHelper.applyBackground(hoofdLayout, layoutInfo);
        }
        refreshHint();
        layoutViews();
    }

    /**
     * Spinner adapter for line widths in the classic theme; it always inflates a fresh row and
     * ignores convertView, and reads the outer labels array, not the adapter's own copy.
     */
    public class LabelRowAdapter extends ArrayAdapter<String> {
        public LabelRowAdapter(Context context, int layoutResourceId, String[] data) {
            super(context, layoutResourceId, data);
        }

        public View helprijView(int position, ViewGroup parent) {
            LayoutInflater movexpl =getLayoutInflater();
            View row = movexpl.inflate(R.layout.hlp_rij_n, parent, false);
            TextView titel = row.findViewById(R.id.RIJ_HLP_rij);
            // An empty label leaves the row text as the layout's default.
            if(labels[position].length()>=1){
                titel.setText(labels[position]);
            }
            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }
    }

    /**
     * Same pattern for line types, reading the sorted altRowLabels array so positions match the
     * spinner built from it.
     */
    public class HelpRowAdapter2 extends ArrayAdapter<String> {
        public HelpRowAdapter2(Context context, int layoutResourceId, String[] data) {
            super(context, layoutResourceId, data);
        }

        public View helprijView(int position, ViewGroup parent) {
            LayoutInflater movexpl =getLayoutInflater();
            View row = movexpl.inflate(R.layout.hlp_rij_n, parent, false);
            TextView titel = row.findViewById(R.id.RIJ_HLP_rij);
            if(altRowLabels[position].length()>=1){
                titel.setText(altRowLabels[position]);
            }
            return row;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return helprijView(position, parent);
        }
    }

}
