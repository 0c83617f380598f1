/*
 * Shows a screen for editing a height value that arrives in the intent, with a number field, an
 * image, and ok and cancel buttons. There are two layout paths. In the classic path (package
 * eu.zalnezo.nestleon2go with Zalnezo_HST.layoutStyle "klassiek"), sizes come from Zalnezo_HST
 * values and percentages of the screen width. In every other case, ScreenLayoutHelper places the
 * views from the layoutinformatie string. onCreate picks the layout, fills the views and wires the
 * listeners, and onConfigurationChanged repeats the sizing. Each method repeats the same package
 * and style test, and the tests must agree, because each path only looks up the views and
 * parameters it uses itself.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ClickListener;
import app.listeners.ActivityClickListener;
import app.listeners.HeightEditorActionListener;
import app.listeners.ScreenLayoutHelper;

public class ACT_hoogte_aanpassen extends androidx.appcompat.app.AppCompatActivity {
    public static final int DEFAULT_OFFSET=0;

    /**
     * Raw point string from the "puntgegevens" extra; onCreate only reads it past its first two
     * characters.
     */
    public String pointData;
    /**
     * The layoutinformatie string that ScreenLayoutHelper reads settings such as "beginhoogte"
     * from.
     */
    public String layoutInfo;
    public String heightMarker;
    public Intent intent;

    /**
     * Running vertical position while applyLayout stacks views, starting from the "beginhoogte"
     * setting.
     */
    public int height;

    public TextView titleLabel;
    public ImageButton okButton;
    public ImageButton cancelButton;
    public ImageView heightImage;
    public EditText heightInput;

    public Display display;

    public LinearLayout.LayoutParams cancelButtonParams;
    public LinearLayout.LayoutParams okButtonParams;
    public LinearLayout.LayoutParams heightImageParams;
    public LinearLayout.LayoutParams heightInputParams;

    public RelativeLayout mainLayout;
    public ScrollView scroller;
    public RelativeLayout contentLayout;
    public RelativeLayout heightLayout;
    /**
     * Computed in applyLayout and passed to every ScreenLayoutHelper layout call.
     */
    public int baseWidth;
    public int baseHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load appropriate layout
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
        	setContentView(R.layout.act_hoogte_aanpassen_n);
        } else {
	        setContentView(R.layout.act_hoogte_aanpassen);
            // Get hold of the elements on the layout so we can place/resize them programmatically 
            mainLayout = (RelativeLayout) findViewById(R.id.LLT_HAP_hoofd);
            scroller = (ScrollView)findViewById(R.id.LLT_HAP_scroller);
            contentLayout= (RelativeLayout)findViewById(R.id.LLT_HAP_inhoud);
            heightLayout = (RelativeLayout)findViewById(R.id.LLT_HAP_hoogte);
        }

    	intent = getIntent();
    	
    	// Obtain current heigth marker.
    	heightMarker=intent.getStringExtra("hoogtepeil");
    	
    	pointData=intent.getStringExtra("puntgegevens");
    	// The split result is not used further.
    	@SuppressWarnings("unused")
        String[] solDisPnt = pointData.substring(2).split("\\|");
    	
    	layoutInfo=intent.getStringExtra("layoutinformatie");
    	
    	titleLabel=(TextView)findViewById(R.id.LBL_HAP_titel);
        heightInput=(EditText)findViewById(R.id.TBX_HAP_hoogtewaarde);
        
    	titleLabel.setText(this.getResources().getString(R.string.STR_hoogte));
    	
    	heightInput.setHint(this.getResources().getString(R.string.STR_hoogte));
    	// The field starts with the current marker from the "hoogtepeil" extra; a null extra
    	// leaves it empty and shows the hint.
    	heightInput.setText(heightMarker);

    	// Sets the keyboard type to signed decimal numbers, so values such as -1.5 can be typed.
    	heightInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
        heightImage = (ImageView) findViewById(R.id.IMG_HAP_hoogte);
        
        okButton = (ImageButton) findViewById(R.id.BTN_HAP_ok);
        cancelButton = (ImageButton) findViewById(R.id.BTN_HAP_annuleren);
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
		    // The casts assume the classic layout puts these views in LinearLayouts; the four
		    // params must be set before applyWidths, which writes into them.
		    cancelButtonParams = (LinearLayout.LayoutParams)cancelButton.getLayoutParams();
		    okButtonParams = (LinearLayout.LayoutParams)okButton.getLayoutParams();
		    heightImageParams = (LinearLayout.LayoutParams)heightImage.getLayoutParams();
		    heightInputParams = (LinearLayout.LayoutParams)heightInput.getLayoutParams();

		    titleLabel.setTextSize(Math.round(Zalnezo_HST.titleTextSize));
		    cancelButtonParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
    	    okButtonParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
    	    heightImageParams.height=(int)Math.round(Zalnezo_HST.rowHeight);
    	    heightInput.setTextSize(Math.round(Zalnezo_HST.inputTextSize));

		    /* The following lines need to be executed upon start-up and
		    * whenever the screen orientation changes. 
		    */
		    applyWidths();
		} else {
			if (getApplicationContext().getPackageName().equals(
					"eu.zalnezo.nestleon2go")) {
				if (Zalnezo_HST.layoutStyle.equals("modern")) {
				}
			}
			// The following is generic code for all other UI's
			ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
		}

		heightInput.setOnEditorActionListener(new HeightEditorActionListener(this, 0));

        okButton.setOnClickListener(new ActivityClickListener(this, 3));
        cancelButton.setOnClickListener(new ClickListener(this, 2));

        applyLayout();
    }
	
    /**
     * Sizes the classic-layout views from percentages of Zalnezo_HST.screenWidth. With a width of
     * 1000, the title gets 650, each button 300, the image 250 and the input 700. It relies on the
     * LayoutParams fields that only the classic branch of onCreate sets.
     */
    public void applyWidths() {
    	titleLabel.setWidth(Math.round(Zalnezo_HST.screenWidth/100*65));
    	cancelButtonParams.width=Math.round(Zalnezo_HST.screenWidth/100*30);
    	okButtonParams.width=Math.round(Zalnezo_HST.screenWidth/100*30);
    	heightImageParams.width=Math.round(Zalnezo_HST.screenWidth/100*25);
    	heightInputParams.width=Math.round(Zalnezo_HST.screenWidth/100*70);
    }

    public void applyLayout() {
		// This is the exact negation of the classic test, so the layout only runs where the
		// containers it touches were looked up.
		if (!(getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) || !(Zalnezo_HST.layoutStyle.equals("klassiek"))) {
	    	// The following lines need to be applied upon start-up and
	    	// whenever screen orientation changes.
			display = getWindowManager().getDefaultDisplay();
			this.baseWidth=ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
			this.baseHeight=ScreenLayoutHelper.getCenteredX(display, baseWidth);
			// Now start with the layout
			height=Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo, "beginhoogte"));
	        ScreenLayoutHelper.layoutTitleView(titleLabel,Boolean.FALSE,baseWidth,height,layoutInfo);
	    	// Each layout call returns the position below what it placed, and that value becomes
	    	// the start for the next view, so this call order sets the top-to-bottom order on
	    	// screen.
	    	height=ScreenLayoutHelper.layoutPrimaryIconButton(okButton,baseWidth,height,layoutInfo);
	    	height=ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton,baseWidth,height,layoutInfo);
	    	height=ScreenLayoutHelper.layoutEditRow(heightLayout, heightImage, heightInput, baseWidth, height, layoutInfo, 1, 1, 1, true);
		    // The final height, the total of everything stacked, and baseHeight are given to the
		    // scroll layout.
		    ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, baseWidth, height, baseHeight, display, layoutInfo);
		}
    }

    @Override
    public void onConfigurationChanged(Configuration pNewConfig){
    	super.onConfigurationChanged(pNewConfig);
		if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
        	// Zalnezo_HST.applyConfiguration runs before applyWidths so the widths use values refreshed for the new
        	// configuration.
        	Zalnezo_HST.applyConfiguration(pNewConfig);
    		applyWidths();
		}
        applyLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu pMenu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_hoogte_aanpassen, pMenu);
       return true;
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu pMenu) {
    	// Returning true keeps the inflated menu shown each time without changing it.
    	return true;
    }

    @Override
    public void onBackPressed() {
    	// Only toggles the soft keyboard; the activity stays open.
    	InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the toggle is skipped in that case.
        if(inputManager != null) inputManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    
}
