/*
 * Sets up a screen for opening a file. onCreate binds the title, filename image and label, and the
 * OK and Cancel buttons, then attaches click listeners. When the app's package is
 * eu.zalnezo.nestleon2go, row heights and the title text size come from shared static values in
 * Zalnezo_HST, and widths are computed from its screen width. The layout params taken in onCreate
 * are kept in fields so that applyLayoutWidths can recompute the widths after a configuration
 * change.
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.ui.listeners.CancelClickListener;
import common.ui.listeners.OkClickListener;
import common.ui.listeners.FilenameClickListener;

import eu.zalnezo.nestleon2go.R;

/**
 * Screen for opening a file; on the nestleon2go package only, field sizes are scaled from the
 * screen values in Zalnezo_HST.
 */
public class ACT_openen3 extends AppCompatActivity
{
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public Intent intent;

  public TextView titleLabel, filenameLabel;
  public ImageView filenameImage;
  public ImageButton okButton, cancelButton;
  public LinearLayout.LayoutParams filenameImageParams, okButtonParams, cancelButtonParams;

  // Widths are percentages of the available screen width
  public void applyLayoutWidths()
  {
    // Needs the params fields set by onCreate first. Each width is the screen width divided by 100
    // and then multiplied by a percentage: a 1000-pixel width gives 250 for the image, 650 for the
    // title and 300 for each button.
    filenameImageParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 25 );
    titleLabel          .setWidth( Math.round( Zalnezo_HST.screenWidth / 100 * 65 ) );
    okButtonParams.width  = Math.round( Zalnezo_HST.screenWidth / 100 * 30 );
    cancelButtonParams.width = Math.round( Zalnezo_HST.screenWidth / 100 * 30 );
  }

  @Override
  public void onActivityResult( int requestCode, int resultCode, Intent nIntent )
  {
    super.onActivityResult( requestCode, resultCode, nIntent );
  }

  @Override
  public void onConfigurationChanged( Configuration newConfig )
  {
    super.onConfigurationChanged( newConfig );

    // Only the nestleon2go package rescales. The shared values are refreshed from the new
    // configuration before the widths are recomputed, because applyLayoutWidths reads
    // Zalnezo_HST.screenWidth.
    if ( this.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") ) {
      Zalnezo_HST.applyConfiguration( newConfig );

      applyLayoutWidths();
    }
  }

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.act_openen3 );

    LinearLayout.LayoutParams layoutParams;

    Context myApplicationContext = this.getApplicationContext();

    intent = getIntent();

    intent.getStringExtra( "doel" );

    titleLabel    = findViewById( R.id.LBL_AO3_titel );
    titleLabel.setText( getResources().getString( R.string.STR_open ) );

    filenameImage = findViewById( R.id.IMG_AO3_bestandsnaam );
    // This cast throws ClassCastException unless the view's parent in act_openen3 is a
    // LinearLayout; the same holds for both buttons and the filename label.
    filenameImageParams = (LinearLayout.LayoutParams) filenameImage.getLayoutParams();

    okButton = findViewById( R.id.BTN_AO3_ok );
    okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();

    cancelButton = findViewById( R.id.BTN_AO3_annuleren );
    cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();

    filenameLabel = findViewById( R.id.LBL_AO3_bestandsnaam );
    layoutParams = (LinearLayout.LayoutParams) filenameLabel.getLayoutParams();

    // Heights and text size are set once here, while the widths are also redone on each
    // configuration change.
    if ( myApplicationContext.getPackageName().equals( "eu.zalnezo.nestleon2go" ) ) {
      // Pas de hoogte van de velden aan...
      filenameImageParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
      // The one-argument setTextSize treats the value as scaled pixels.
      titleLabel    .setTextSize( Math.round( Zalnezo_HST.titleTextSize ) );
      cancelButtonParams.height = (int) Math.round( Zalnezo_HST.rowHeight );
      okButtonParams.height = (int) Math.round( Zalnezo_HST.rowHeight );

      applyLayoutWidths();
    }

    filenameLabel.setOnClickListener( new FilenameClickListener(this) );

    // OK uses one shared listener instance, while the filename and cancel listeners each get this
    // activity.
    okButton.setOnClickListener( OkClickListener.INSTANCE );

    cancelButton.setOnClickListener( new CancelClickListener(this) );
  }

  @Override
  public boolean onCreateOptionsMenu( Menu menu )
  {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate( R.menu.menu_act_attribuut_invullen, menu );
    // Returning true lets the inflated menu be shown.
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu( Menu menu )
  {
    // Returning true shows the menu as it is each time it opens.
    return true;
  }
}
