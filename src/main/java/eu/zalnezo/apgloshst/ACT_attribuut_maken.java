/*
 * Collects one attribute's name, type, length and precision from an intent string and shows them
 * for editing. onCreate picks one of two layouts by checking the package name and
 * Zalnezo_HST.layoutStyle, then splits the star-separated record into the fields and preselects
 * the matching type in the spinner. Each spinner selection shows or hides the length and precision
 * rows and then calls updateLayout, which stacks the rows vertically in the non-classic style.
 * onConfigurationChanged refreshes the classic sizes, sets needsRefresh and calls updateLayout,
 * which then rebuilds the spinner adapter so its rows are sized for the new width.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n_2;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActivityButtonListener2;
import app.listeners.BackClickListener;
import app.listeners.EditorActionListener;
import app.listeners.EditorDoneListener;
import app.listeners.ImeDoneListener;
import app.listeners.ScreenLayoutHelper;

/**
 * Screen for entering or editing one attribute: its name, type (integer, decimal, text or date),
 * length and precision. Two layouts exist. The "klassiek" style in the nestleon2go package uses
 * fixed XML rows sized from Zalnezo_HST. Every other case is positioned at runtime by
 * ScreenLayoutHelper.
 */
public class ACT_attribuut_maken extends AppCompatActivity
{
public static final int NO_FLAGS = 0;

public Intent intent;

/**
 * Raw intent extras and the pieces parsed from the attribute record; typeLabels holds the four
 * spinner labels in the order integer, decimal, text, date, and typeLabel is the one to preselect.
 */
public String attributeValues, changeMode, attributeNumber, oldAttribute, layoutInfo, attributeName
     , lengthValue, precisionValue, typeCode
     , typeLabel, typeLabels[]
     , originalName
     ;
/**
 * Set only by onConfigurationChanged; it tells updateLayout to rebuild the spinner adapter, and
 * updateLayout clears it on every call.
 */
public Boolean needsRefresh = Boolean.FALSE;

public EditText nameField, lengthField, precisionField;
public Spinner typeSpinner;
public ImageButton cancelButton, okButton;
public ImageView precisionImage, lengthImage, typeImage, attributeNameImage;
public TextView titleLabel;

/**
 * These two rows are found only in the classic layout, and the spinner listener shows or hides
 * them there.
 */
public LinearLayout attributeLengthRow
            , attributePrecisionRow
            ;

/**
 * These are filled only in the classic branch of onCreate. applyWidths dereferences them, so it
 * must not run in the other style.
 */
public LinearLayout.LayoutParams cancelButtonLayout, okButtonLayout, typeSpinnerLayout
                        , precisionIconLayout, lengthIconLayout, typeIconLayout, attributeNameIconLayout;
	
/**
 * These are found only in the non-classic layout and are positioned at runtime by
 * ScreenLayoutHelper.
 */
public RelativeLayout mainLayout, contentLayout, attributeNameLayout, typeLayout, lengthRow, precisionRow;
public ScrollView ATMScroller;

/**
 * Holds one filter, which onCreate sets to a 10-character length limit for the name field.
 */
public final InputFilter[] contentFilters = new InputFilter[1];

/**
 * Loop counter for the type preselection at the end of onCreate.
 */
public int i;

@Override
public boolean onPrepareOptionsMenu(Menu menu) 
  {
	// Returning true lets the options menu inflated in onCreateOptionsMenu be displayed.
	return true;
	} 

/**
 * The classic style keeps its XML positions, so the whole body is skipped there. The needsRefresh
 * reset at the end still runs in both styles.
 */
public void updateLayout()
  {
	if ( getApplicationContext().getPackageName().equals ( "eu.zalnezo.nestleon2go" )
		&& Zalnezo_HST.layoutStyle.equals ( "klassiek" ) ) 
	  ;
	else
	  {
	  Display display = getWindowManager().getDefaultDisplay();
      // Content width for this screen, derived from the display and the layoutInfo string;
      // marginLR is the horizontal offset that centres a block of that width.
      int mainW = ScreenLayoutHelper.getScreenWidth ( getApplicationContext(), display, layoutInfo );
      int marginLR = ScreenLayoutHelper.getCenteredX       ( display,mainW );

	  // The "beginhoogte" setting must be an integer string; otherwise Integer.parseInt throws
	  // NumberFormatException.
	  int topGap = Integer.parseInt ( ScreenLayoutHelper.getSetting ( layoutInfo, "beginhoogte" ) )  ;
	
	  ScreenLayoutHelper.layoutTitleView ( titleLabel, Boolean.FALSE, mainW, topGap, layoutInfo );
	
  	/* De invulregels */
      int prevBottom = topGap;  
      // Each layout call places one view at prevBottom and returns the new bottom edge, so the
      // order here fixes the top-to-bottom order. For example, with topGap 40 and a returned OK
      // button bottom of 100, the cancel button starts at 100.
      prevBottom = ScreenLayoutHelper.layoutPrimaryIconButton ( okButton,     mainW, prevBottom, layoutInfo );
      prevBottom = ScreenLayoutHelper.layoutPrimaryIconButton ( cancelButton, mainW, prevBottom, layoutInfo );
      
      // The spinner row sits between the name row and the length and precision rows, whose
      // visibility depends on the selected type.
      prevBottom = ScreenLayoutHelper.layoutEditRow ( attributeNameLayout, attributeNameImage, nameField,      mainW, prevBottom, layoutInfo, 1, 1, 1, true );
      prevBottom = ScreenLayoutHelper.layoutAlignedSpinnerRow ( Boolean.FALSE, typeLayout,     typeImage,      typeSpinner,   mainW, prevBottom, layoutInfo, 1, 1, 1, true );
      prevBottom = ScreenLayoutHelper.layoutEditRow ( lengthRow,         lengthImage,         lengthField,    mainW, prevBottom, layoutInfo, 1, 1, 1, true );
      prevBottom = ScreenLayoutHelper.layoutEditRow ( precisionRow,      precisionImage,      precisionField, mainW, prevBottom, layoutInfo, 1, 1, 1, true );

      // Sizes the scroll area and its content from the final stacked bottom, so it must come after
      // all the rows are placed.
      ScreenLayoutHelper.layoutCenteredScroll ( contentLayout, ATMScroller, mainW, prevBottom, marginLR, display, layoutInfo );

      // Dropdown rows read the display width when they are created, so after a configuration
      // change the adapter is replaced to resize them. The selected position is saved and restored
      // so the chosen type survives the swap.
      if ( needsRefresh )
        {
  	  int marker= typeSpinner.getSelectedItemPosition();
  	  typeSpinner.setAdapter ( new TypeAdapter ( ACT_attribuut_maken.this, R.layout.hlp_rij, typeLabels ));
  	  typeSpinner.setSelection ( marker );
        }
	  };
	needsRefresh = Boolean.FALSE;
  }

public void applyWidths ()
  {
	// Widths are fractions of Zalnezo_HST.screenWidth: 30 percent for the buttons, 65 for the
	// title, 70 for the fields and spinner, 25 for the icons. The layout params only exist in the
	// classic style, so this is called only there.
	cancelButtonLayout.width = Math.round( Zalnezo_HST.screenWidth/100*30 ); 
	// The second assignment to typeSpinnerLayout.width below, at 70 percent, is the value that
	// remains after this method returns.
	okButtonLayout.width = Math.round( Zalnezo_HST.screenWidth/100*30 ); 
	typeSpinnerLayout.width = Math.round ( Zalnezo_HST.screenWidth/4*3 );
	
	titleLabel.setWidth(	       Math.round( Zalnezo_HST.screenWidth/100*65 ));
	nameField.setWidth(            Math.round( Zalnezo_HST.screenWidth/100*70 ));
	lengthField.setWidth(          Math.round( Zalnezo_HST.screenWidth/100*70 ));
	precisionField.setWidth(       Math.round( Zalnezo_HST.screenWidth/100*70 ));
	typeSpinnerLayout.width =      Math.round( Zalnezo_HST.screenWidth/100*70 );
	precisionIconLayout.width =    Math.round( Zalnezo_HST.screenWidth/100*25 );
	lengthIconLayout.width =       Math.round( Zalnezo_HST.screenWidth/100*25 );
	typeIconLayout.width =         Math.round( Zalnezo_HST.screenWidth/100*25 );
	attributeNameIconLayout.width= Math.round( Zalnezo_HST.screenWidth/100*25 );
  }

@Override 
public void onConfigurationChanged ( Configuration konfiguratie )
  {
	// Zalnezo_HST.applyConfiguration must run before applyWidths, because applyWidths reads
	// Zalnezo_HST.screenWidth.
	super.onConfigurationChanged ( konfiguratie );

    // The classic style takes its sizes from Zalnezo_HST. Those values are refreshed from the new
    // configuration before the widths are applied again.
    if ( getApplicationContext().getPackageName().equals ( "eu.zalnezo.nestleon2go" )
	     && Zalnezo_HST.layoutStyle.equals ( "klassiek" ) )
      {
	  Zalnezo_HST.applyConfiguration ( konfiguratie );

      applyWidths();
      }

    // Flagging the refresh before calling updateLayout makes the non-classic path rebuild the
    // spinner adapter. In the classic style the flag is only cleared.
    needsRefresh = Boolean.TRUE;
    updateLayout();
  } // onConfigurationChanged 


@Override
public void onCreate ( Bundle savedInstanceState ) 
  {
  super.onCreate ( savedInstanceState );
  if ( getApplicationContext().getPackageName().equals ( "eu.zalnezo.nestleon2go" )
		  && Zalnezo_HST.layoutStyle.equals ( "klassiek" )
	  )
    {
    // The classic XML uses LinearLayout rows. The rows found below are the only containers the
    // spinner listener toggles in this style.
    setContentView ( R.layout.act_attribuut_maken_n );
    
    attributeLengthRow = (LinearLayout) findViewById ( R.id.TBR_ATM_attribuutlengte );
    attributePrecisionRow = (LinearLayout) findViewById ( R.id.TBR_ATM_attribuutprecisie );

    }
  else
    {
    // In the non-classic layout the rows are RelativeLayouts, so the classic LinearLayout fields
    // stay null here.
    setContentView ( R.layout.act_attribuut_maken );

    mainLayout = (RelativeLayout) findViewById ( R.id.LLT_ATM_hoofd) ;
    ATMScroller = (ScrollView) findViewById ( R.id.LLT_ATM_scroller) ;
    contentLayout = (RelativeLayout) findViewById ( R.id.LLT_ATM_inhoud) ;

    attributeNameLayout = (RelativeLayout) findViewById ( R.id.LLT_ATM_attribuutnaam );    
    typeLayout = (RelativeLayout) findViewById ( R.id.LLT_ATM_type );
    lengthRow = (RelativeLayout) findViewById ( R.id.TBR_ATM_attribuutlengte);
    precisionRow = (RelativeLayout) findViewById ( R.id.TBR_ATM_attribuutprecisie );    
    }

//   ----------------------------------------------------------------------------------------------
    intent = getIntent();

    // The attribuutwaarden extra must be present: a null value throws at the length check below.
    // An empty string means a new attribute, and every field then starts empty.
    attributeValues = intent.getStringExtra ( "attribuutwaarden" );
    changeMode = intent.getStringExtra ( "aanpassing" );
    attributeNumber = intent.getStringExtra ( "attribuutnummer" );
    oldAttribute = intent.getStringExtra ( "attribuutoud" );
    layoutInfo = intent.getStringExtra ( "layoutinformatie" );
   
//   Vorm de attribuutrecord om naar zijn elementen
      if ( attributeValues.length() < 1 )
        {
        attributeName = "";
        typeCode = "";
        lengthValue = "";
        precisionValue = "";
        originalName = "";
        }
      else 
        {
          // The record must hold at least five star-separated parts, in the order name, a value at
          // index 1, type code, length and precision. For example, "prijs*x*N*8*2" gives name
          // "prijs", code "N", length "8" and precision "2"; fewer parts throws
          // ArrayIndexOutOfBoundsException.
          String[] valuesA = attributeValues.split ( "\\*" );
          attributeName = valuesA [ 0 ];
          // originalName keeps the name as loaded, while attributeName is also what goes into the
          // editable field.
          originalName = valuesA [ 0 ];
		  String storedType = valuesA [ 1 ];
          typeCode = valuesA [ 2 ];
          lengthValue = valuesA [ 3 ];
          precisionValue = valuesA [ 4 ];
        }

// ----------------------------------------------------------------------------------------------
	nameField = (EditText) findViewById ( R.id.TBX_ATM_attribuutnaamwaarde );
    lengthField = (EditText) findViewById ( R.id.TBX_ATM_lengtewaarde );
    precisionField = (EditText) findViewById ( R.id.TBX_ATM_precisiewaarde );
        
    typeSpinner = (Spinner) findViewById ( R.id.CBX_ATM_typewaarde );
    
    titleLabel = (TextView) findViewById ( R.id.LBL_ATM_titel );
	// The title is always the add-attribute string, even when an existing record was loaded.
	titleLabel.setText ( getResources() .getString ( R.string.STR_attribuut_toevoegen ));
	
    nameField.setText ( attributeName );
    lengthField.setText ( lengthValue );
    precisionField.setText ( precisionValue );

// setFilters replaces any existing list of filters
    contentFilters [ 0 ] = new InputFilter.LengthFilter ( 10 );
    nameField.setFilters ( contentFilters );
    lengthField.setInputType ( InputType.TYPE_CLASS_NUMBER );
    precisionField.setInputType ( InputType.TYPE_CLASS_NUMBER );

// ----------------------------------------------------------------------------------------------

   cancelButton = (ImageButton) findViewById ( R.id.BTN_ATM_annuleren) ;
   okButton = (ImageButton) findViewById ( R.id.BTN_ATM_ok);

   precisionImage = (ImageView) findViewById ( R.id.IMG_ATM_precisie );
   lengthImage = (ImageView) findViewById ( R.id.IMG_ATM_lengte );
   typeImage = (ImageView) findViewById ( R.id.IMG_ATM_type );
   attributeNameImage = (ImageView) findViewById ( R.id.IMG_ATM_attribuutnaam );
      
// ----------------------------------------------------------------------------------------------

    switch ( typeCode )
      {
      // Maps the stored code to the label that the spinner will preselect. An empty or
      // unrecognised code falls to the text label, so a new attribute starts as text.
      case "N": 
        typeLabel = getResources()     .getString( R.string.STR_decimaal_getal ); 
        break;
      case "I": 
        typeLabel = getResources()     .getString( R.string.STR_geheel_getal ); 
        break;
      case "D": 
        typeLabel = getResources()     .getString( R.string.STR_datum ); 
        break;
      default:
        typeLabel = getResources()     .getString( R.string.STR_tekst ); 
        break;
      }

    /*-------------------------------------------------------*/
    typeLabels = ( getResources ()    .getString ( R.string.STR_geheel_getal )
  		    		+ "~" + getResources( ).getString( R.string.STR_decimaal_getal )
 		    		+ "~" + getResources ( ).getString( R.string.STR_tekst )
 		    		+ "~" + getResources ( ).getString( R.string.STR_datum )
            ) .split ( "~" );

    // The classic adapter uses a fixed row layout, while TypeAdapter sizes each row at runtime
    // from layoutInfo.
    if ( getApplicationContext().getPackageName().equals ( "eu.zalnezo.nestleon2go" )
       && Zalnezo_HST.layoutStyle.equals ( "klassiek" ) ) 
      typeSpinner.setAdapter ( new ClassicTypeAdapter ( ACT_attribuut_maken.this, R.layout.hlp_rij, typeLabels ));
    else
      typeSpinner.setAdapter ( new TypeAdapter ( ACT_attribuut_maken.this, R.layout.hlp_rij, typeLabels ));
// -------------------------------------------------------------------------------------------
   if ( getApplicationContext().getPackageName().equals ( "eu.zalnezo.nestleon2go" )
		&& Zalnezo_HST.layoutStyle.equals ( "klassiek" )
     )
     {
     // These casts only hold if the views sit directly inside LinearLayouts, which is the case in
     // the classic XML chosen above.
     cancelButtonLayout =  (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
     okButtonLayout =      (LinearLayout.LayoutParams) okButton.getLayoutParams();
     typeSpinnerLayout =      (LinearLayout.LayoutParams) typeSpinner.getLayoutParams();
     precisionIconLayout =       (LinearLayout.LayoutParams) precisionImage.getLayoutParams();
     lengthIconLayout =          (LinearLayout.LayoutParams) lengthImage.getLayoutParams();
     typeIconLayout =            (LinearLayout.LayoutParams) typeImage.getLayoutParams();
     attributeNameIconLayout =   (LinearLayout.LayoutParams) attributeNameImage.getLayoutParams();

     // Font size and row heights come from Zalnezo_HST, and applyWidths then sets every width as a
     // share of its screenWidth.
     titleLabel.setTextSize ( Math.round ( Zalnezo_HST.titleTextSize ));

     cancelButtonLayout.height = (int) Math.round ( Zalnezo_HST.rowHeight ); 
     okButtonLayout.height =     (int) Math.round  ( Zalnezo_HST.rowHeight );
     typeSpinnerLayout.height =     (int) Math.round  ( Zalnezo_HST.rowHeight );
     attributeNameIconLayout.height = (int) Math.round( Zalnezo_HST.rowHeight );
     lengthIconLayout.height = (int) Math.round( Zalnezo_HST.rowHeight );
     precisionIconLayout.height = (int) Math.round( Zalnezo_HST.rowHeight );
     typeIconLayout.height = (int) Math.round( Zalnezo_HST.rowHeight );

     applyWidths(); 
    } // klassiek & nestleon2go
   else 
    {
    if ( getApplicationContext().getPackageName().equals ( "eu.zalnezo.nestleon2go" )
        && Zalnezo_HST.layoutStyle.equals ( "modern" )
      ) 
      ;
    else
      ;
    // In the non-classic style the background is applied from layoutInfo, whichever of the two
    // style names is set.
    ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
    }
	
// -------------------------------------------------------------------------------------------

    nameField.setOnEditorActionListener(new ImeDoneListener(this, 0));

    lengthField.setOnEditorActionListener(new EditorActionListener(this, 0));

    precisionField.setOnEditorActionListener(new EditorDoneListener(this));
    /*-------------------------------------------------------*/
	  
    typeSpinner.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener ()
      {
      @Override
      public void onItemSelected ( AdapterView<?> parent, View view, int position, long id )
        {
        if ( getApplicationContext().getPackageName().equals ( "eu.zalnezo.nestleon2go" )
	         && Zalnezo_HST.layoutStyle.equals ( "klassiek" ) 
           )
          // klassieken hebben een eigen layout
          {
          // Classic style: toggles the LinearLayout rows found in onCreate.
          if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_geheel_getal))) {
              Zalnezo_HST.logEvent ( "Attribuut maken: integer" );
              attributeLengthRow.setVisibility(View.GONE);
              attributePrecisionRow.setVisibility(View.GONE);
          } // geheel
          else 
            if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_decimaal_getal))) {
                Zalnezo_HST.logEvent ( "Attribuut maken: decimaal" );
                attributeLengthRow.setVisibility(View.VISIBLE);
                attributePrecisionRow.setVisibility(View.VISIBLE);
            } // decimaal
            else 
              if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_tekst))) {
                  Zalnezo_HST.logEvent ( "Attribuut maken: tekst" );
                  attributeLengthRow.setVisibility(View.VISIBLE);
                  attributePrecisionRow.setVisibility(View.GONE);
              } // tekst
              else 
                if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_datum))) {
                    Zalnezo_HST.logEvent ( "Attribuut maken: datum" );
                    attributeLengthRow.setVisibility(View.GONE);
                    attributePrecisionRow.setVisibility(View.GONE);
                } // datum
          }
        else
          {
          // Non-classic style: toggles the RelativeLayout rows found in onCreate.
          if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_geheel_getal))) {
              Zalnezo_HST.logEvent ( "Attribuut maken: integer" );
              lengthRow.setVisibility(View.GONE);
              precisionRow.setVisibility(View.GONE);
          } // geheel
          else 
            if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_decimaal_getal))) {
                Zalnezo_HST.logEvent ( "Attribuut maken: decimaal" );
                lengthRow.setVisibility(View.VISIBLE);
                precisionRow.setVisibility(View.VISIBLE);
            } // decimaal
            else 
              if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_tekst))) {
                  Zalnezo_HST.logEvent ( "Attribuut maken: tekst" );
                  lengthRow.setVisibility(View.VISIBLE);
                  precisionRow.setVisibility(View.GONE);
              } // tekst
              else
                if ( typeSpinner.getSelectedItem().toString().equals(getResources().getString(R.string.STR_datum))) {
                    Zalnezo_HST.logEvent ( "Attribuut maken: datum" );
                    lengthRow.setVisibility(View.GONE);
                    precisionRow.setVisibility(View.GONE);
                } // datum
          } // modern

        // The rows are laid out again because a visibility change affects the vertical stacking.
        updateLayout();
        
        } // onItemSelected

      @Override
      public void onNothingSelected ( AdapterView<?> parent )
        {
        }
      });

// wijs het juiste type toe
      i = 0;
      // Every item is checked and none breaks the loop, so if two labels were equal the last match
      // would be selected. The listener is registered before this, so the selection also applies
      // the matching row visibility.
      while ( i < typeSpinner.getCount() )
      {
      	  if ( typeSpinner.getItemAtPosition ( i ).toString().equals ( typeLabel ) ) 
      		  {
      		  typeSpinner.setSelection(i);
      		  }
      	i++;
      	}

//   -----------------------------------------

   okButton.setOnClickListener(new ActivityButtonListener2(this, 0));

   cancelButton.setOnClickListener(new BackClickListener(this, 0));
   
   // First layout pass; needsRefresh is still false here, so the adapter just created is kept.
   updateLayout();
  } // onCreate()

  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
	  // Inflate the menu; this adds items to the action bar if it is present.
	  getMenuInflater().inflate(R.menu.menu_act_attribuut_maken, menu);
	  return true;
  }

    /**
     * Spinner adapter for the non-classic style. Both the closed view and the dropdown rows come
     * from createItemView, and each row is sized from layoutInfo.
     */
    public class TypeAdapter extends ArrayAdapter<String>
      { 
      public TypeAdapter ( Context context, int textViewResourceId, String[] objects)  
        { 
        super ( context, textViewResourceId, objects ); 
        } 
     
      @Override 
      public View getDropDownView ( int position, View convertView, ViewGroup parent ) 
        { 
  	    return createItemView ( position, parent ); 
  	    } 
      
      @Override 
      public View getView ( int position, View convertView, ViewGroup parent ) 
        { 
  	    return createItemView ( position, parent ); 
  	    }

      /**
       * A new row is inflated on every call because convertView is ignored. An empty label leaves
       * the text from the row layout unchanged.
       */
      public View createItemView ( int position, ViewGroup parent ) 
        { 
        View row = getLayoutInflater().inflate ( R.layout.hlp_rij, parent, Boolean.FALSE ); 

        TextView text = (TextView) row.findViewById ( R.id.RIJ_HLP_rij ); 
        RelativeLayout rowLayout = (RelativeLayout) row.findViewById ( R.id.RIJ_HLP_alles ); 
        View lijn = (View) row .findViewById ( R.id.RIJ_HLP_lijn ); 
	  
  	    if ( typeLabels [ position ].length() >= 1 ) 
          text.setText ( typeLabels [ position ] ); 

  	    // The width is read again on every call, which is why updateLayout replaces the adapter
  	    // after a configuration change.
  	    Display display = getWindowManager().getDefaultDisplay();
          int mainW = ScreenLayoutHelper.getScreenWidth ( getApplicationContext(), display, layoutInfo );

	    // Sizes the row container, its separator line and its text, using layoutInfo and the
	    // current width.
	    ScreenLayoutHelper.layoutSeparatorRow ( rowLayout, lijn, text, n_2.a( layoutInfo, "knophoogte", 10, 12, mainW ), layoutInfo ); 
	    return row; 
	  } 
    } // custom ArrayAdapter
// ------------------------
    
    public class ClassicTypeAdapter extends ArrayAdapter<String>
      { 
      public ClassicTypeAdapter ( Context context, int textViewResourceId, String[] objects)  
        { 
        super ( context, textViewResourceId, objects ); 
        } 
     
      @Override 
      public View getDropDownView ( int position, View convertView, ViewGroup parent ) 
        { 
  	    return createItemView ( position, parent ); 
  	    } 
      
      @Override 
      public View getView ( int position, View convertView, ViewGroup parent ) 
        { 
  	    return createItemView ( position, parent ); 
  	    }
      
      /**
       * Like TypeAdapter, this inflates a new row every time and sets the text only when the label
       * is non-empty. The layout id given to the constructor is never used to build the rows.
       */
      public View createItemView(int position, ViewGroup parent)
        {
        View row = getLayoutInflater().inflate ( R.layout.hlp_rij_n, parent, Boolean.FALSE ); 

        TextView text = (TextView) row.findViewById ( R.id.RIJ_HLP_rij );

  	 if (typeLabels[position].length()>=1)
   		text.setText(typeLabels[position]);
   	  
        return row;
        }
    }

}
