/*
 * Shows web pages inside the app. onCreate picks one of two layouts based on the package name and
 * the shared layout style. It then wires the address box and two buttons to listeners, turns on
 * JavaScript in the WebView and loads the address stored under the "url" preference, or a default
 * address if none is stored. While browsing, every page that starts loading writes its address
 * back into the address box. The back key only toggles the soft keyboard and does not close the
 * screen, and configuration changes are passed to the shared layout code when the classic style is
 * active.
 */
package eu.zalnezo.apgloshst;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.zalnezo.nestleon2go.R;

import app.listeners.ActionClickListener;
import app.listeners.ClickHandler2;
import app.listeners.KeyboardHideEditorListener;

public class ACT_webbrowser extends androidx.appcompat.app.AppCompatActivity 
{
    // Aktiviteit constanten
    public final static int FLAG_NONE = 0;

    public SharedPreferences.Editor editor;

    public WebView webView;
    /**
     * Besides holding typed input, this box is overwritten by the page-start callback so it always
     * shows the address being loaded.
     */
    public EditText adresBox;
    public ImageButton okButton;
    public ImageButton goButton;

    /**
     * super.onBackPressed is not called, so the back key never finishes the activity; it only
     * toggles the keyboard.
     */
    @Override
    public void onBackPressed() 
    {
        // de terugknop schakelt alleen het toetsenbord om en sluit de aktiviteit niet
        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService may return null, so the toggle is guarded.
        if (keyboard != null)
            keyboard.toggleSoftInput(FLAG_NONE, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onConfigurationChanged // functie Aktiviteit
            (Configuration newConfig) 
    // beschrijving: deze functie zorgt ervoor dat de layout dynamisch wijzigt wanneer de configuratie
    //               van de telefoon (bijv. de schermstand) wijzigt
    {
        // The super call must come first; an Activity override that skips it throws
        // SuperNotCalledException.
        super.onConfigurationChanged(newConfig);

        // Only the classic style of this package re-applies the shared configuration; every other
        // case keeps the layout Android already inflated.
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
                Zalnezo_HST.applyConfiguration(newConfig);
    }

    @SuppressLint("SetJavaScriptEnabled") @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // koppel aan het juiste layout
        if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
            if (Zalnezo_HST.layoutStyle.equals("klassiek"))
                setContentView(R.layout.act_webbrowser_n);
            else
                setContentView(R.layout.act_webbrowser);
        else
            setContentView(R.layout.act_webbrowser);

        TextView titleLabel;
        LinearLayout.LayoutParams okButtonParams;
        LinearLayout.LayoutParams goButtonParams;
        LinearLayout.LayoutParams adresFieldParams;
        ImageView adresImg;
        LinearLayout.LayoutParams adresImgParams;
        LinearLayout.LayoutParams webViewParams;

        // verbind de variabelen met de lay-out elementen
        titleLabel = (TextView) findViewById(R.id.LBL_WBS_titel);
        // The title comes from a string resource, while the address hint below is a fixed English
        // literal.
        titleLabel.setText(getResources().getString(R.string.STR_inmeten));
        okButton = (ImageButton) findViewById(R.id.BTN_WBS_ok);
        okButtonParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        goButton = (ImageButton) findViewById(R.id.BTN_WBS_go);
        goButtonParams = (LinearLayout.LayoutParams) goButton.getLayoutParams();
        adresBox = (EditText) findViewById(R.id.TBX_WBS_webadres);
        adresBox.setHint("web address");
        adresBox.setText("");
        adresFieldParams = (LinearLayout.LayoutParams) adresBox.getLayoutParams();
        adresImg = (ImageView) findViewById(R.id.IMG_WBS_webadres);
        adresImgParams = (LinearLayout.LayoutParams) adresImg.getLayoutParams();
        webView = (WebView) findViewById(R.id.WVW_WBS_website);
        webViewParams = (LinearLayout.LayoutParams) webView.getLayoutParams();

        // JavaScript is enabled on purpose; the SuppressLint annotation on onCreate silences the
        // lint warning for this call.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new UrlLoadingWebViewClient());

        if (!getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go"))
        {
        }
        else
        {
        }

        // implementeer reactie voor de knoppen
        adresBox.setOnEditorActionListener(new KeyboardHideEditorListener(this, 3));
        goButton.setOnClickListener(new ActionClickListener(this, 8));
        okButton.setOnClickListener(new ClickHandler2(this, 6));

        // Setting a client replaces the one set above. The default shouldOverrideUrlLoading of
        // WebViewClient also returns false, so links keep opening inside this WebView.
        webView.setWebViewClient(new WebViewClient() // volg de acties van de browser met event handlers
        {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for redirects and clicked links too, so the box tracks the real current
                // address.
                adresBox.setText(url);
            }
        });

        // laad de opgeslagen webadres in
        SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
        String url = settings.getString("url", (String) "https://www.homepage.example");
        webView.loadUrl(url);
    }

    // inner class
    public class UrlLoadingWebViewClient extends WebViewClient {
        @Override // zorg ervoor dat nieuwe pagina's binnen de webview geopend worden in plaats van een browser
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the address itself instead of handing it to an
            // external app.
            return false;
        }
    }
}
