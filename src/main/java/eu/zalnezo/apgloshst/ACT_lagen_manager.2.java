package eu.zalnezo.apgloshst;

import android.graphics.Paint;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import eu.zalnezo.nestleon2go.R;
import app.listeners.ScreenLayoutHelper;
import tasks.PackageInstallChecker;

public class ACT_lagen_manager extends AppCompatActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        androidx.activity.h_2.i("kaart-lib", "transformatie-lib", "tekst-lib", "wiskunde-lib");
    }

    public Boolean configChanged = false;

    public String colorKey;
    public String attributes;
    public String optionValue;
    public String cachedKey;
    public String walkThrough;
    public int walkThroughNumber;
    public String adEnabled;


    public int counter = 0;
    public String layoutInfo;

    public TextView captionText, detailText, hintText, featureToggleLabel;
    public ImageView bottomImage, logoImage, colorIcon, lineWidthIcon, leftIcon;
    public ListView layerListView;
    public LinearLayout footerLayout2;
    public LinearLayout.LayoutParams layoutParams2;
    public RelativeLayout contentLayout, bottomLayout, footerLayout;
    public ScrollView scrollView;
    public ImageButton addButton, editButton, deleteButton, fourthButton, actionButton;
    public AdView adView;
    public String[] entries;

    public void updateLayout(){
        Boolean buttonBellClicked = false;
        int topmarge;
        // When the package is installed and the mode is "klassiek", layout is skipped entirely and
        // only the config flag is cleared.
        if ((PackageInstallChecker.isInstalled(this, "eu.zalnezo.nestleon2go")) && (Zalnezo_HST.layoutStyle.equals("klassiek"))) {
            configChanged = false;
            return;
        }

        Display display = getWindowManager().getDefaultDisplay();
        counter = ScreenLayoutHelper.getScreenWidth(getApplicationContext(), display, layoutInfo);
        int scrollViewLeftMargin = ScreenLayoutHelper.getCenteredX(display, counter);

        // The starting top offset comes from the "beginhoogte" setting; a missing or non-numeric
        // value makes parseInt throw here, before any view is moved.
        topmarge = Integer.parseInt(ScreenLayoutHelper.getSetting(layoutInfo,"beginhoogte"));
        // Each layout step receives the current top offset and returns the next one, so these
        // calls stack the views from top to bottom and must run in this order.
        topmarge = ScreenLayoutHelper.layoutInfoBlock(bottomLayout, detailText, hintText, logoImage, actionButton, counter, topmarge, layoutInfo, 0);

        // The title is positioned at the current offset without advancing it, so the edit button
        // that follows shares that vertical position.
        ScreenLayoutHelper.layoutTitleView(captionText, buttonBellClicked, counter, topmarge, layoutInfo);
        topmarge = ScreenLayoutHelper.layoutPrimaryIconButton(editButton, counter, topmarge, layoutInfo);
        topmarge = ScreenLayoutHelper.layoutPrimaryIconButton(addButton, counter, topmarge, layoutInfo);

        topmarge = ScreenLayoutHelper.layoutAdView(adView, topmarge, layoutInfo);
        topmarge = ScreenLayoutHelper.layoutHeadingBar(footerLayout, counter, topmarge, layoutInfo);

        // weighted number of visible toolbar items
        int currentVisble = 0;
        // Weights: the delete button, colour icon and fourth button count one unit each, the
        // bottom image four, and the line-width and left icons two each; with all six visible the
        // total is 11.
        if (deleteButton.getVisibility() == View.VISIBLE) currentVisble ++;
        if (bottomImage.getVisibility() == View.VISIBLE) currentVisble += 4;
        if (colorIcon.getVisibility() == View.VISIBLE) currentVisble ++;
        if (lineWidthIcon.getVisibility() == View.VISIBLE) currentVisble += 2;
        if (leftIcon.getVisibility() == View.VISIBLE) currentVisble += 2;
        if (fourthButton.getVisibility() == View.VISIBLE) currentVisble ++;

        // Running offset in weight units; each visible item is placed at the offset reached so far
        // and then advances it by its own weight, so with everything visible the slots start at 0,
        // 1, 5, 6, 8 and 10.
        int purposeVisible = 0;
        // The order of these blocks must match the weight order above, otherwise two items would
        // be given overlapping offsets within the shared total.
        if (deleteButton.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.placeTransparentButton(deleteButton, counter, currentVisble, 1, purposeVisible, layoutInfo);
            purposeVisible += 1;
        }
        if (bottomImage.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(bottomImage, counter, currentVisble, 4, purposeVisible, layoutInfo);
            purposeVisible += 4;
        }
        if (colorIcon.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(colorIcon, counter, currentVisble, 1, purposeVisible, layoutInfo);
            purposeVisible += 1;
        }
        if (lineWidthIcon.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(lineWidthIcon, counter, currentVisble, 2, purposeVisible, layoutInfo);
            purposeVisible += 2;
        }
        if (leftIcon.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.layoutSquareIcon(leftIcon, counter, currentVisble, 2, purposeVisible, layoutInfo);
            purposeVisible += 2;
        }
        // As the last item, the fourth button takes its slot without moving the offset, since
        // nothing is placed after it.
        if (fourthButton.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.placeTransparentButton(fourthButton, counter, currentVisble, 1, purposeVisible, layoutInfo);
        }
        // The list height depends on the number of entries, so entries must be non-null before
        // layout.
        topmarge = ScreenLayoutHelper.layoutListBar(layerListView, entries.length, counter, topmarge, layoutInfo);

        // The centred scroll area uses the left margin computed from the display width and starts
        // below everything placed above it.
        ScreenLayoutHelper.layoutCenteredScroll(contentLayout, scrollView, counter, topmarge, scrollViewLeftMargin, display, layoutInfo);
        if (configChanged) { }
        // Always cleared at the end, so a pending config change is consumed by one layout pass.
        configChanged = false;
    }

    /**
     * Called whenever the walkthrough state may have changed; every call advances the step counter
     * before anything else.
     */
    public void onToggleChanged() {
        int tmpFlagValue;
        Boolean walkThroughWasVisible = false;

        walkThroughNumber ++;
        // With the walkthrough "aan", the toolbar buttons are disabled and some steps re-enable
        // only the edit button or update the hint.
        if (walkThrough.equals("aan")) {
            // The logo visibility and hint text are recorded first, so afterwards we can tell
            // whether the layout needs redoing.
            if (logoImage.getVisibility() == View.VISIBLE) walkThroughWasVisible = true;
            String tmpString = hintText.getText().toString();;
            // The value tracks how far the disabling sequence got, so the error report shows which
            // call failed.
            tmpFlagValue = 0;
            try {
                featureToggleLabel.setText("1");
                tmpFlagValue = 1;
                invalidateOptionsMenu(); // update options in toolBar
                tmpFlagValue = 2;
                addButton.setEnabled(false);
                tmpFlagValue = 3;
                editButton.setEnabled(false);
                tmpFlagValue = 4;
                deleteButton.setEnabled(false);
                tmpFlagValue = 5;
                fourthButton.setEnabled(false);
            } catch (Exception e) {
                reportError(e.getStackTrace(), "ACT_lagen_manager-FNT_functionaliteit_uitzetten", String.valueOf(tmpFlagValue), "");
            }
            // Steps 159 and 168 advance the counter a second time, so one call moves it forward by
            // two; the other listed steps leave it at the single increment.
            switch (walkThroughNumber){
                case 159:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    // Context.getColor exists only from API 23; older devices use the Resources
                    // lookup.
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    walkThroughNumber ++;
                    break;
                case 168:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    walkThroughNumber ++;
                    break;
                case 105005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 105009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 104005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 104009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 103005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 103009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 102005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 102009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 101005:
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_nieuwe_laag);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.hoofdknoppenbalkkleur));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.hoofdknoppenbalkkleur));
                    break;
                case 101009:
                    editButton.setEnabled(true);
                    hintText.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    logoImage.setImageResource(R.drawable.icon_ok);
                    if (Build.VERSION.SDK_INT >= 23) logoImage.setBackgroundColor(getApplicationContext().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    else logoImage.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                 default:
                     break;
            }
            Paint textPaint = hintText.getPaint();
            // Text width is measured in multiples of the screen width, rounded up, as an estimate
            // of line count; a change from 1 to 2 lines alters the needed height.
            int textWidth1 = (int) Math.ceil(textPaint.measureText(tmpString) / counter);
            int textWidth2 = (int) Math.ceil(textPaint.measureText(hintText.getText().toString()) / counter);
            Boolean walkThroughVisible = false;
            if (logoImage.getVisibility() == View.VISIBLE) walkThroughVisible = true;
            // A relayout is done only when the logo visibility or the estimated hint line count
            // changed, which avoids a full layout on every step.
            if ((walkThroughWasVisible != walkThroughVisible) || (textWidth1 != textWidth2)) updateLayout();
        } else {
            enableControls();
            // For this package in "klassiek" mode only the second footer is hidden, and the bottom
            // layout and relayout are skipped, as updateLayout would return early anyway.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go")) {
                if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    footerLayout2.setVisibility(View.GONE);
                    return;
                }
            }
            // Leaving the walkthrough hides its block and runs layout again to take back the space
            // it used.
            bottomLayout.setVisibility(View.GONE);
            updateLayout();
        }
    }
}
