package eu.zalnezo.apgloshst;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import eu.zalnezo.nestleon2go.R;
import app.util.DisplayHelper;
import app.util.ResourceHelper;

/**
 * Walkthrough screen for adding a layer; in walkthrough mode, refreshHint() enables only the
 * control that the current step needs.
 */
public class ACT_laag_toevoegen extends AppCompatActivity {

    public LinearLayout container;
    public RelativeLayout headerLayout;
    public TextView titleView;

    public ImageButton annulerenButton;
    public ImageButton confirmButton;
    public ImageButton attribuutMakenButton;
    public ImageButton attribuutVerwijderenButton;

    public EditText inputText;
    public ImageButton extraButton;
    public Spinner typeSpinner;
    public Spinner colorSpinner;
    public Spinner lijndikteSpinner;
    public Spinner lijntypeSpinner;
    public TextView headerLabel;
    public TextView statusText;
    public ImageView hintIcon;
    public TextView attributenLabel;
    public String[] colorNames;

    public String walkThrough;
    public int walkThroughNumber;
    public String currentMessage;

    public int counter=0;

    /**
     * Advances walkThroughNumber by one on every call, then shows the hint for that step. Some
     * cases adjust the number further, so the step that follows is not always the next integer.
     */
    public void refreshHint() {
        boolean imageWasVisible;
        int TekstBreedte1, TekstBreedte2;
        walkThroughNumber++;

        // Any value other than "aan" leaves walkthrough mode. walkThrough must be non-null, or
        // this line throws.
        if (walkThrough.equals("aan")) {

            // Capture the icon visibility and header text before the switch, so the check below
            // can tell whether the display changed.
            imageWasVisible = hintIcon.getVisibility() == View.VISIBLE;

            String Tekst1 = headerLabel.getText().toString();
            // Disable all controls while the walkthrough step is shown
            try {
                statusText.setText("1");
                invalidateOptionsMenu();
                annulerenButton.setEnabled(false);
                attribuutMakenButton.setEnabled(false);
                attribuutVerwijderenButton.setEnabled(false);
                confirmButton.setEnabled(false);
                extraButton.setEnabled(false);
                colorSpinner.setEnabled(false);
                lijndikteSpinner.setEnabled(false);
                lijntypeSpinner.setEnabled(false);
                typeSpinner.setEnabled(false);
                inputText.setEnabled(false);

            } catch (Exception e) {
                reportError(e.getStackTrace(), "ACT_laag_toevoegen-FNT_functionaliteit_uitzetten", "", "");

            }

            // Steps with no case, including the other walkthrough numbers, fall to default. For
            // them all controls stay disabled and the header text is left as it is.
            switch (walkThroughNumber) {
                case 101006: // Vul de laagnaam in
                case 102006:
                case 103006:
                case 104006:
                case 105006:
                    inputText.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                    hintIcon.setImageResource(R.drawable.icon_naam_z);
                    hintIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    break;
                case 105007: //Kies een kleur
                case 104007: //Kies een kleur
                case 103007: //Kies een kleur
                case 102007: //Kies een kleur
                case 101007: //Kies een kleur
                    if (DisplayHelper.getTextLength(inputText) < 1) {
                        // No layer name yet: stay on the name step
                        inputText.setEnabled(true);
                        headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                        // Undo this call's increment, so the next call arrives at the colour step
                        // again instead of skipping it without a name.
                        walkThroughNumber--;

                    } else {
                        colorSpinner.setEnabled(true);
                        headerLabel.setText(getResources().getString(R.string.STR_kies_een_kleur_naast_het_icoon));
                        hintIcon.setImageResource(R.drawable.icon_kleur);
                        hintIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));

                    }
                    break;
                case 161: // Vul de laagnaam in
                    inputText.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));
                    hintIcon.setImageResource(R.drawable.icon_naam_z);
                    hintIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));
                    // Extra increment: the next call goes to 163, not 162.
                    walkThroughNumber++;
                    break;
                case 162: // Kies een kleur, of je hebt nog geen naam gegeven aan de laag
                    // Here walkThroughNumber is not decremented when no name is entered, unlike
                    // the 10x007 steps.
                    if (DisplayHelper.getTextLength(inputText) < 1) {
                        inputText.setEnabled(true);
                        headerLabel.setText(getResources().getString(R.string.STR_vul_de_laagnaam_in_naast_het_icoon));

                    } else {

                        // Both branches set the same text and enable the same spinner, so the
                        // selected colour does not change the result. getSelectedItem() must be
                        // non-null, or toString() throws.
                        if(ResourceHelper.equalsResourceString(this, R.string.STR_meer_kleuren, colorSpinner.getSelectedItem().toString())) {
                            colorSpinner.setEnabled(true);
                            headerLabel.setText(getResources().getString(R.string.STR_selecteer)+ " '" +
                                getResources().getString(R.string.STR_meer_kleuren) + "' " +
                                getResources().getString(R.string.STR_naast_het_icoon));
                        } else {
                            colorSpinner.setEnabled(true);
                            headerLabel.setText(getResources().getString(R.string.STR_selecteer)+ " '" +
                                getResources().getString(R.string.STR_meer_kleuren) + "' " +
                                getResources().getString(R.string.STR_naast_het_icoon));
                        }
                        hintIcon.setImageResource(R.drawable.icon_kleur);
                        hintIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondleur_linkerbalk));

                    }
                    break;
                case 101008: // Druk op de knop die hierop lijkt
                case 102008:
                case 103008:
                case 104008:
                case 105008:
                case 168:
                    confirmButton.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    hintIcon.setImageResource(R.drawable.icon_ok);
                    hintIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    break;
                case 166:
                    confirmButton.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    hintIcon.setImageResource(R.drawable.icon_ok);
                    hintIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    // With the increment at the top of the next call, the flow goes 166 to 169.
                    walkThroughNumber = walkThroughNumber + 2;
                    //walkthrough gaat nu niet naar 167, 168 maar naar 169
                    break;
                case 167:
                    confirmButton.setEnabled(true);
                    headerLabel.setText(getResources().getString(R.string.STR_druk_op_de_knop_die_hierop_lijkt));
                    hintIcon.setImageResource(R.drawable.icon_ok);
                    hintIcon.setBackgroundColor(getResources().getColor(R.color.achtergrondkleur_hoofd_rechts));
                    // The next call goes from 167 to 169, skipping 168.
                    walkThroughNumber++;
                    break;
                default:
            }
            Paint paint = headerLabel.getPaint();
            // Widths are divided by counter. It starts at 0, so float division yields Infinity or
            // NaN for non-empty text, and the (int) cast clamps it. For example, any two non-empty
            // texts both give Integer.MAX_VALUE, so a changed text may compare equal. An empty
            // text gives NaN, which casts to 0.
            TekstBreedte1 = (int) Math.ceil(paint.measureText(Tekst1)/counter);
            TekstBreedte2 = (int) Math.ceil(paint.measureText(headerLabel.getText().toString())/counter);

            // Nothing visible changed: no new layout needed
            if (imageWasVisible == (hintIcon.getVisibility() == View.VISIBLE) && TekstBreedte1 == TekstBreedte2) {
                return;
            }

        }

        else {

            enableControls();
            // The whole container is hidden only for the "eu.zalnezo.nestleon2go" package with TD
            // set to "klassiek". It returns before layoutViews(). In every other case only the
            // header is hidden and the layout is redone.
            if (getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") &&
                Zalnezo_HST.layoutStyle.equals("klassiek")) {
                container.setVisibility(View.GONE);
                return;
            } else {
                headerLayout.setVisibility(View.GONE);
            }

        }

        // Reached after a visible change in walkthrough mode, or after leaving walkthrough mode
        // without hiding the container.
        layoutViews();

    }

}
