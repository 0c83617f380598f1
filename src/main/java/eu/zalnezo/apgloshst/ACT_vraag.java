/*
 * Lets the user send a question or an improvement point. onCreate reads the intent extras, picks
 * the texts by the "bron" extra, wires the keyboard, send and cancel listeners and then calls
 * applyLayout. applyLayout stacks the title, buttons, explanation and input row by passing a
 * running vertical offset through ScreenLayoutHelper, and it runs again after every configuration
 * change. Both methods skip the custom layout for the classic theme of one package, which uses a
 * separate layout file instead. LicenseCheckTask opens ACT_wachtscherm, fetches a URL in the
 * background and closes this screen only when the cleaned reply is exactly "0".
 */
package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.listeners.ActionClickListener;
import app.listeners.ClickHandler2;
import app.listeners.KeyboardHideEditorListener;
import app.listeners.ScreenLayoutHelper;

/**
 * Screen where the user types a question or an improvement point; the "bron" extra picks which
 * texts are shown, and the layout depends on the package name and the theme in Zalnezo_HST.layoutStyle.
 */
public class ACT_vraag extends AppCompatActivity
{
  public static final int       INITIAL_VALUE = 0;

  // Te gebruiken layout-onderdelen
  public TextView               titleLabel, questionLabel, explanationLabel;
  public EditText               answerField;
  public ImageButton            sendButton;
  public ImageButton            cancelButton;
  public Intent                 intent;
  /**
   * source comes from the "bron" extra; layoutInfo holds the "layoutinformatie" settings string
   * that every ScreenLayoutHelper call and the wait screen receive.
   */
  public String                 email, source, layoutInfo;
  /**
   * Filled only for the custom layout; in the classic branch they stay null, and applyLayout and
   * the background step leave them alone under the same test.
   */
  public RelativeLayout         mainLayout, contentLayout, questionLayout;
  public ScrollView             scroller;


  @Override
  public void onBackPressed()
  {
    // Back does not call the superclass, so it never leaves this screen; it only toggles the soft
    // keyboard.
    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null)
      imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The custom layout is used unless the app runs under the package checked here with
    // layoutStyle "klassiek"; the same test guards the background step and applyLayout, so all
    // three must stay in step.
    if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
    {
      setContentView(R.layout.act_vraag);
      mainLayout      = this.findViewById(R.id.LLT_AVG_hoofd);
      scroller        = this.findViewById(R.id.LLT_AVG_scroller);
      contentLayout   = this.findViewById(R.id.LLT_AVG_inhoud);
      questionLayout  = this.findViewById(R.id.LLT_AVG_gevraagd);
    }
    else
      setContentView(R.layout.act_vraag_n);

    // Ontvang de aan dit scherm overgedragen informatie
    intent            = this.getIntent();
    email             = intent.getStringExtra("email");
    source            = intent.getStringExtra("bron");
    // walk_through_nummer must hold a number string: a missing or non-numeric extra makes parseInt
    // throw and onCreate fails.
    Integer.parseInt(intent.getStringExtra("walk_through_nummer"));
    intent.getStringExtra("walk_through");
    layoutInfo        = intent.getStringExtra("layoutinformatie");

    titleLabel        = this.findViewById(R.id.LBL_AVG_titel);
    questionLabel     = this.findViewById(R.id.LBL_AVG_gevraagd);
    answerField       = this.findViewById(R.id.TBX_AVG_gevraagdwaarde);
    questionLabel.setSingleLine(true);
    explanationLabel  = this.findViewById(R.id.LBL_AVG_verklaring);
    // The explanation label may wrap over several lines, while the question label is kept to one.
    explanationLabel.setSingleLine(false);

    // source must not be null; only the exact value "vraag" selects the question texts, and any
    // other value selects the improvement-point texts.
    if (source.equals("vraag"))
    {
      //# Zet de teksten al naar gelang dat het een vraag of een verbeterpunt betreft
      //############################################
      titleLabel.setText(getResources().getString(R.string.STR_vraag));
      questionLabel.setText(getResources().getString(R.string.STR_vraagje));
      answerField.setHint(getResources().getString(R.string.STR_vraagje));
      explanationLabel.setText(getResources().getString(R.string.STR_stel_uw_vraag_per_email_krijgt_u_zsm_antwoord));
    }
    else
    {
      //############################################
      titleLabel.setText(getResources().getString(R.string.STR_verbeterpunt));
      questionLabel.setText(getResources().getString(R.string.STR_verbeterpunt));
      answerField.setHint(getResources().getString(R.string.STR_verbeterpunt));
      // Built as the first string, a space, the app name, a period and a space, then the closing
      // string.
      explanationLabel.setText
      (
        getResources().getString(R.string.STR_vertel_ons_wat_u_wilt_hebben_verbeterd_in) + " " + getResources().getString(R.string.app_name) + ". " +
        getResources().getString(R.string.STR_zodat_we_uw_mening_kunnen_veranderen)
      );
    }

    sendButton        = this.findViewById(R.id.BTN_AVG_verzenden);
    cancelButton      = this.findViewById(R.id.BTN_AVG_annuleren);

    if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
    {
      //# Verwerken van de diverse layout-factoren als die gevuld zijn
      //##############################################################
      if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("modern"))
      {
      }

      // The background is applied from layoutInfo only here, because mainLayout is null under the
      // classic theme.
      ScreenLayoutHelper.applyBackground(mainLayout, layoutInfo);
    }

    answerField.setOnEditorActionListener(new KeyboardHideEditorListener(this, 2));

    //###########################################################################
    //# Reageer op het klikken/aantikken op de verzendknop
    sendButton.setOnClickListener(new ActionClickListener(this, 7));

    //###########################################################################
    //# Reageer op het klikken/aantikken op de knop met het kruisje om af te breken
    cancelButton.setOnClickListener(new ClickHandler2(this, 5));

    //#######################################################
    //# Apply the layout according to the layout information
    this.applyLayout();
  }

  public void applyLayout()
  {
    if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") || !Zalnezo_HST.layoutStyle.equals("klassiek"))
    {
      Display display         = getWindowManager().getDefaultDisplay();

      //#################################
      //# Determine the screen's margins
      //################################
      int widthMenu           = ScreenLayoutHelper.getScreenWidth(this.getApplicationContext(), display, layoutInfo);
      // startXMenu is the left edge of a column of width widthMenu centred on the display; only
      // the final scroll placement uses it.
      int startXMenu          = ScreenLayoutHelper.getCenteredX(display, widthMenu);

      ScreenLayoutHelper.layoutTitleView(titleLabel, Boolean.FALSE, widthMenu, 0, layoutInfo);
      // The offset returned by each call is fed into the next, so the order of these lines sets
      // the stacking order; the title call starts from 0 and its return value is not passed on.
      int bottomOffset        = ScreenLayoutHelper.layoutPrimaryIconButton(sendButton, widthMenu, 0, layoutInfo);
      bottomOffset            = ScreenLayoutHelper.layoutPrimaryIconButton(cancelButton, widthMenu, bottomOffset, layoutInfo);
      bottomOffset            = ScreenLayoutHelper.layoutWrappedText(explanationLabel, true, widthMenu, bottomOffset, layoutInfo);
      bottomOffset            = ScreenLayoutHelper.layoutLabeledEditRow(questionLayout, questionLabel, answerField, widthMenu, bottomOffset, layoutInfo);
      // The last returned offset goes to the content and scroll placement, together with the
      // column start and the display.
      ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scroller, widthMenu, bottomOffset, startXMenu, display, layoutInfo);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // The classic theme forwards the new configuration to Zalnezo_HST before the layout is rebuilt.
    if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek"))
      Zalnezo_HST.applyConfiguration(newConfig);
    // The layout is rebuilt after every change, so widths follow the new display size, for example
    // after a rotation.
    this.applyLayout();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_act_vraag, menu);
    // Returning true makes the inflated menu appear.
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();
    // The help item opens the video page through whatever app handles ACTION_VIEW; every item,
    // this one included, still goes on to the superclass, whose result is returned.
    if (id == R.id.MNI_videohelp)
    {
      //# Open de hulpfilm
      //##################
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=iwMY1fPH4tE"));
      startActivity(intent);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu)
  {
		MenuItem item = menu.findItem(R.id.MNI_videohelp);
  	// The help video item is only visible when Zalnezo_HST.appPackageName holds the survey wizard package name.
  	if (Zalnezo_HST.appPackageName.equals("eu.zalnezo.apglossurveywizard"))
  	  item.setVisible(true);
  	else
      item.setVisible(false);
		// Returning true keeps the menu shown with the visibility set above.
		return true;
  }


  /*###########################################################################################################
  // Verzendt de melding op de achtergrond en verwerkt het antwoord van de server
    ###########################################################################################################*/
  public class LicenseCheckTask extends AsyncTask
  {
    /**
     * Starts empty and collects the reply; an AsyncTask instance can execute only once, so the
     * field is never reset.
     */
    public String response = "";

    @Override
    public void onPreExecute()
    {
      super.onPreExecute();

      // Zalnezo_HST.waitScreenActive is set while the request runs and cleared on every outcome: failure in the
      // background, success or a non-"0" reply.
      Zalnezo_HST.waitScreenActive                   = true;
      Zalnezo_HST.waitScreenTitle                   = getResources().getString(R.string.STR_licentie_controleren);
      // The wait screen gets the same title text, the ad flag from Zalnezo_HST and this screen's
      // layout info for its own layout.
      Intent wachtIntent              = new Intent(getApplicationContext(), ACT_wachtscherm.class);
      wachtIntent.putExtra("titel", getResources().getString(R.string.STR_licentie_controleren));
      wachtIntent.putExtra("advertentie", Zalnezo_HST.advertisement);
      wachtIntent.putExtra("layoutinformatie", layoutInfo);
      startActivity(wachtIntent);                                               // Vertoon wachtscherm
    }

    @Override
    public Object doInBackground(Object [] params)
    {
      try
      {
        // params[0] must be a String URL; a wrong-typed parameter, a malformed URL or a network
        // error all land in the catch below.
        URL url                               = new URL((String)params[0]);
        HttpURLConnection urlConnection       = (HttpURLConnection) url.openConnection();
        InputStream in                        = urlConnection.getInputStream();
        BufferedReader reader                 = new BufferedReader(new InputStreamReader(in));

        String line;
        // Lines are joined without separators, so a reply read as "<body>" and "0</body>" becomes
        // "<body>0</body>" and is still stripped to "0".
        while ((line = reader.readLine()) != null)
          response += line;
        reader.close();
      }
      catch (Exception e)
      {
        // Bij een mislukte verzending altijd doorgaan
        Zalnezo_HST.waitScreenActive = false;
      }
      return null;
    }

    @Override
    public void onPostExecute(Object result)
    {
      // Opschonen
      response = response.replace("<!DOCTYPE html>",  "");
      response = response.replace("<html>",           "");
      response = response.replace("</html>",          "");
      response = response.replace("<head>",           "");
      response = response.replace("</head>",          "");
      response = response.replace("<body>",           "");
      response = response.replace("</body>",          "");

      // Success needs the exact string "0" once the tags are removed:
      // "<html><body>0</body></html>" passes, while " 0", an empty reply after a failed request or
      // any other text shows the retry message.
      if (response.equals("0"))
      {
        Zalnezo_HST.waitScreenActive = false;
        setResult(0);
        finish();
      }
      else
      {
        // On failure the screen stays open with the retry text in the explanation label, and the
        // answer field keeps what was typed.
        explanationLabel.setText(getResources().getString(R.string.STR_uw_vraag_heeft_ons_niet_bereikt_probeer_het_nog_een_keer));
        Zalnezo_HST.waitScreenActive = false;
      }
    }

  }


}
