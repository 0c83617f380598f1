/*
 * Static Android layout helpers that turn one delimited settings string into pixel sizes, colours
 * and shape styles, and apply them to views passed in by the caller. getSetting parses the string
 * again on every call and returns one value as text. The place* methods give a view exact
 * RelativeLayout or FrameLayout params, and the style* methods build gradient, solid or
 * transparent backgrounds from type, colour and border keywords. The layout* methods combine the
 * two for whole rows, bars, panels and overlays, and measure fixed sample strings with a
 * TextView's paint to size text or to drop icons. Many of them take offsetTop and return the top
 * offset for the next element, so a caller builds a screen by chaining calls downward; no state is
 * kept between calls.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import eu.zalnezo.apgloshst.Zalnezo_HST;

/**
 * Has no fields, so every result depends only on the arguments. Each getSetting call splits the
 * settings string twice, so a layout method that reads fifteen keys performs thirty splits per
 * call.
 */
public class ScreenLayoutHelper {

    // The settings string holds scale factors separated by '&' and the setting values separated by '|'.
    // Size values are multiplied by the scale factor, text sizes also by the text scale factor.
    public static String getSetting(String instellingenString, String waarde){
        // Maps a key name to a fixed position in the '|' split. Colour, type and keyword keys
        // return that field as it is. Size keys return the field times the scale factor, rounded
        // with Math.round and turned back into text, so callers can pass the result straight to
        // Integer.parseInt.
        String[] waardenBase = instellingenString.split("\\&");
        // Index 1 of the '&' split is the factor that every size key is multiplied by; index 0 is
        // not read here. Both base values are parsed before the switch runs, so even a plain
        // colour lookup throws NumberFormatException on a non-numeric base value, or
        // ArrayIndexOutOfBoundsException when there are fewer than three '&' parts.
        Double verhouding = Double.parseDouble(waardenBase[1]);
        // Index 2 multiplies only the three text-size keys and the title size, on top of the
        // factor above.
        Double hoogte = Double.parseDouble(waardenBase[2]);
        // This split runs on the whole string, independently of the '&' split, so every index
        // below counts from the very start of the string. A key whose index lies past the end of
        // the array throws ArrayIndexOutOfBoundsException.
        String[] waardenTemp = instellingenString.split("\\|");
        switch (waarde) {
            case "wachtschermgrens":
                return waardenTemp[58];
            case "kaartinforandafstand":
                // Size example: factor 1.5 and raw field 20 give Math.round(30.0) = 30, returned
                // as "30"; a raw field of 13 gives 19.5, which Math.round turns into 20.
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[44])));
            case "knoptekstkleur":
                return waardenTemp[74];
            case "gegevenskolomrichting":
                return waardenTemp[71];
            case "kaartbalktype":
                return waardenTemp[34];
            case "balktype":
                return waardenTemp[11];
            case "uitlijning":
                return waardenTemp[22];
            case "hoofdknopgrens":
                return waardenTemp[50];
            case "kaarttekstkleur":
                return waardenTemp[76];
            case "kaartbalkafronding":
                // Math.round on a double returns a long, so scaled values come back as
                // whole-number text, and Integer.parseInt in callers accepts them as long as they
                // fit in an int.
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[33])));
            case "hoofdbalktype":
                return waardenTemp[27];
            case "verticaleuitlijning":
                return waardenTemp[56];
            case "knoprichting":
                return waardenTemp[9];
            case "titelgrootte":
                // Text-size example: factor 1.5, height factor 1.2 and raw field 14 give 1.5 *
                // 16.8 = 25.2, rounded to 25.
                return String.valueOf(Math.round(verhouding.doubleValue() * (hoogte * Double.parseDouble(waardenTemp[41]))));
            case "kaarttussenafstand":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[32])));
            case "scheidingsdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[79])));
            case "scheidingskleur":
                return waardenTemp[78];
            case "gegevenskolomafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[65])));
            case "hoofdbalkafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[23])));
            case "knophoogte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[2])));
            case "breedtetype":
                return waardenTemp[42];
            case "loginafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[64])));
            case "hoofdbalkrichting":
                return waardenTemp[29];
            case "wachtschermrichting":
                return waardenTemp[63];
            case "standaardtekstkleur":
                return waardenTemp[72];
            case "knopkleuren":
                // Multi-colour keys hold colours joined by '*'. The style methods split them: a
                // gradient uses every colour, and a solid fill uses only the first.
                return waardenTemp[8];
            case "achtergrondkleuren":
                return waardenTemp[4];
            case "kaartinfoafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[47])));
            case "standaardtekstgrootte":
                return String.valueOf(Math.round(verhouding.doubleValue() * (hoogte * Double.parseDouble(waardenTemp[73]))));
            case "kaartbalkgrens":
                return waardenTemp[37];
            case "hoofdbalkgrensdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[26])));
            case "hoofdbalkgrenskleur":
                return waardenTemp[25];
            case "achtergrondtype":
                return waardenTemp[3];
            case "knoptype":
                return waardenTemp[7];
            case "hoofdknopgrensdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[52])));
            case "hoofdknopgrenskleur":
                return waardenTemp[51];
            case "kaartbalkrichting":
                return waardenTemp[36];
            case "hoofdbalkkleuren":
                return waardenTemp[28];
            case "hoofdknoptype":
                return waardenTemp[53];
            case "kaarttekstgrootte":
                return String.valueOf(Math.round(verhouding.doubleValue() * (hoogte * Double.parseDouble(waardenTemp[75]))));
            case "hoofdknopafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[49])));
            case "kaartbalkkleuren":
                return waardenTemp[35];
            case "balkrandbreedte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[43])));
            case "balkafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[10])));
            case "balkrichting":
                return waardenTemp[13];
            case "gegevenskolomkleuren":
                return waardenTemp[70];
            case "beginhoogte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[0])));
            case "tussenafstand":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[15])));
            case "wachtschermtype":
                return waardenTemp[61];
            case "wachtschermkleuren":
                return waardenTemp[62];
            case "kaartknophoogte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[31])));
            case "balkgrensdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[21])));
            case "balkgrenskleur":
                return waardenTemp[20];
            case "wachtschermgrensdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[60])));
            case "wachtschermgrenskleur":
                return waardenTemp[59];
            case "balkgrens":
                return waardenTemp[19];
            case "knopgrensdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[18])));
            case "knopgrenskleur":
                return waardenTemp[17];
            case "titelkleur":
                return waardenTemp[1];
            case "kaartinfovertussenafstand":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[46])));
            // Returned without scaling, like the colour and type keys; a caller that parses it as
            // an int needs a whole number in this field.
            case "coordinaatverhouding":
                return waardenTemp[40];
            case "kaartbalkgrensdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[39])));
            case "kaartbalkgrenskleur":
                return waardenTemp[38];
            case "knopgrens":
                return waardenTemp[16];
            case "hoofdknoprichting":
                return waardenTemp[55];
            case "knopafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[6])));
            case "kaartcoordinaatrandafstand":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[48])));
            case "inloguitlijning":
                return waardenTemp[77];
            case "informatieoffset":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[30])));
            case "hoofdknopkleuren":
                return waardenTemp[54];
            case "balkkleuren":
                return waardenTemp[12];
            case "gegevenskolomgrensdikte":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[68])));
            case "gegevenskolomgrenskleur":
                return waardenTemp[67];
            case "kaartinfohortussenafstand":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[45])));
            case "gegevenskolomgrens":
                return waardenTemp[66];
            case "achtergrondrichting":
                return waardenTemp[5];
            case "hoofdbalkgrens":
                return waardenTemp[24];
            case "wachtschermafronding":
                return String.valueOf(Math.round(verhouding.doubleValue() * Double.parseDouble(waardenTemp[57])));
            case "balktekstkleur":
                return waardenTemp[14];
            case "gegevenskolomtype":
                return waardenTemp[69];
            default:
                // An unrecognised key returns empty text instead of throwing, so a misspelt key
                // only shows up later, for example as a NumberFormatException in a caller that
                // parses the result.
                return "";
        }
    }

    /**
     * Applies size, colour and horizontal alignment to an edit field. The int size goes to
     * TextView.setTextSize, which reads it as scaled pixels, and the colour must be text that
     * Color.parseColor accepts, or it throws IllegalArgumentException. Unlike styleTextView, this
     * leaves the background alone and adds no vertical centring.
     */
    public static void styleEditText(EditText element, int standaardtekstgrootte, String standaardtekstkleur, String machtingvantekst) {
        element.setTextSize(standaardtekstgrootte);
        element.setTextColor(Color.parseColor(standaardtekstkleur));
        int richting;

        // Only "links" and "midden" are recognised; any other value, including a misspelling,
        // aligns the text right.
        if (machtingvantekst.equals("links")) {
            richting = Gravity.LEFT;
        } else if (machtingvantekst.equals("midden")) {
            richting = Gravity.CENTER;
        } else {
            richting = Gravity.RIGHT;
        }
        element.setGravity(richting);
    }

    /**
     * Same as styleEditText, but it also clears the background and adds CENTER_VERTICAL, so
     * one-line text sits in the middle of a row whose height placeTextView sets separately. The
     * measuring layout methods call this before measureText because the measured width depends on
     * the text size set here.
     */
    public static void styleTextView(TextView element, int standaardtekstgrootte, String standaardtekstkleur, String machtingvantekst) {
        element.setBackgroundColor(Color.TRANSPARENT);
        element.setTextSize(standaardtekstgrootte);
        element.setTextColor(Color.parseColor(standaardtekstkleur));
        int richting;

        // "links" and the right-hand fallback both keep the text vertically centred; "midden"
        // centres it both ways.
        if (machtingvantekst.equals("links")) {
            richting = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if (machtingvantekst.equals("midden")) {
            richting = Gravity.CENTER;
        } else {
            richting = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        element.setGravity(richting);
    }

    /**
     * Gives a scroll view new RelativeLayout params and replaces any it had. The 300 passed to the
     * constructor is only a starting height, overwritten below by parentheight. Whatever their
     * names, the four ints after the size go to setMargins as left, top, right and bottom.
     */
    public static void placeScrollView(ScrollView element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright, String Horizontaal, String verticaal) {
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        // "links" pins the view to the parent's left edge and any other value pins it to the
        // right; "boven" and anything else do the same for top and bottom.
        if (Horizontaal.equals("links")) {
            RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        if (verticaal.equals("boven")) {
            RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        RelativeParams.width = parentwidth;
        RelativeParams.height = parentheight;
        // Margins count inward from the pinned edges: with right and bottom pinning, the third and
        // fourth values are distances from the right and bottom edges.
        RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * Sets an exact pixel width and height and four margins (left, top, right, bottom) with no
     * alignment rules, so in a RelativeLayout the check box sits at its margin offset from the
     * parent's top-left corner.
     */
    public static void placeCheckBox(CheckBox element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright) {
        new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeParams.width = parentwidth;
        RelativeParams.height = parentheight;
        RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * Same placement as placeCheckBox for an edit field: exact size, margins in left, top, right,
     * bottom order, no alignment rules.
     */
    public static void placeEditText(EditText element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright) {
        new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeParams.width = parentwidth;
        RelativeParams.height = parentheight;
        RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * Same placement for an image view. The layout methods use it for square icons of knophoogte
     * and for tile-based images.
     */
    public static void placeImageView(ImageView element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright) {
        new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeParams.width = parentwidth;
        RelativeParams.height = parentheight;
        RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * Same placement for an image button. Unlike the neighbouring place methods, it builds only
     * one set of params.
     */
    public static void placeImageButton(ImageButton element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright) {
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeParams.width = parentwidth;
        RelativeParams.height = parentheight;
        RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * The placement routine that most layout methods go through. With circle false it pins the
     * element to a horizontal and a vertical parent edge, as placeScrollView does, then sets an
     * exact size and margins in left, top, right, bottom order.
     */
    public static void placeLayout(RelativeLayout element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright, String Horizontaal, String verticaal, boolean circle) {
        RelativeLayout.LayoutParams RelativeParams = null;
        if (!circle) {
            RelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            // Pinning follows the same rule as placeScrollView: "links" and "boven" pick left and
            // top, and any other text picks right and bottom.
            if (Horizontaal.equals("links")) {
                RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            if (verticaal.equals("boven")) {
                RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            RelativeParams.width = parentwidth;
            RelativeParams.height = parentheight;
            RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
            element.setLayoutParams(RelativeParams);
        }
        else {
            // With circle true the params are FrameLayout ones. They carry no RelativeLayout
            // rules, so on this path both alignment strings have no effect and only size and
            // margins apply.
            FrameLayout.LayoutParams FrameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
            FrameParams.width = parentwidth;
            FrameParams.height = parentheight;
            FrameParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
            element.setLayoutParams(FrameParams);
        }
    }

    /**
     * Same placement for a text view. The callers that size text from a measured sample string
     * pass that measured width here.
     */
    public static void placeTextView(TextView element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright) {
        new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeParams.width = parentwidth;
        RelativeParams.height = parentheight;
        RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * Same placement for a spinner. Its background is set separately by styleSpinner, which keeps
     * the spinner's own drawable on top.
     */
    public static void placeSpinner(Spinner element, int parentwidth, int parentheight, int buttonwidth, int buttonleft, int buttontop, int buttonright) {
        new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeParams.width = parentwidth;
        RelativeParams.height = parentheight;
        RelativeParams.setMargins(buttonwidth, buttonleft, buttontop, buttonright);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * Turns a plain View into a horizontal line: a solid colour, full parent width and
     * scheidingsdikte pixels of height, pinned to the parent's bottom edge. Inside a row of height
     * knophoogte, it draws along the row's lower border.
     */
    public static void layoutDivider(View element, String scheidingskleur, int scheidingsdikte) {
        element.setBackgroundColor(Color.parseColor(scheidingskleur));
        // An invalid colour has already thrown in Color.parseColor by this point, before the
        // params are set.
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, scheidingsdikte);
        RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        element.setLayoutParams(RelativeParams);
    }

    /**
     * Builds a button background from a type keyword: "gradient" uses every colour in kleuren,
     * "transparent" clears the background, and any other value fills with the first colour only.
     * The radius rounds all four corners equally. A border is drawn only when rand is exactly
     * "ja", dikte pixels wide in randkleur.
     */
    public static void styleImageButton(ImageButton element, String buttontype, String kleuren, String richting, Float radius, String rand, String randkleur, int dikte) {
        String[] colorsArray = kleuren.split("\\*");
        GradientDrawable gradientDrawable;
        // Colours are split on '*' before the type is checked. The transparent branch never parses
        // them, which is why many callers pass empty strings for the colour and border arguments.
        if (buttontype.equals("gradient")) {
            int[] colors = new int[colorsArray.length];

            // Every listed colour is parsed, so one unreadable entry throws
            // IllegalArgumentException. For example, "#FFFFFF*#000000" gives a two-stop gradient
            // from white to black.
            for (int i = 0; i < colorsArray.length; i++) {
                colors[i] = Color.parseColor(colorsArray[i]);
            }
            gradientDrawable = new GradientDrawable();
            // Only "verticaal" gives top-to-bottom; any other value, including empty text, runs
            // left to right.
            GradientDrawable.Orientation orientation = richting.equals("verticaal") ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT;
            gradientDrawable.setOrientation(orientation);
            gradientDrawable.setColors(colors);
            gradientDrawable.setCornerRadius(radius);
            // The border check is an exact, case-sensitive match on "ja"; "Ja" or "yes" draws no
            // border.
            if (rand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            element.setBackgroundDrawable(gradientDrawable);
        } else if (buttontype.equals("transparent")) {
            element.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Any unrecognised type lands here, so a misspelt "gradient" becomes a solid fill with
            // the first colour.
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(colorsArray[0]));
            gradientDrawable.setCornerRadius(radius);
            if (rand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            element.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * Same three-way choice as styleImageButton, for a RelativeLayout. The extra round argument
     * chooses which corners receive the radius.
     */
    public static void styleLayoutBackground(RelativeLayout achtergrond, String type, String achtergrondkleuren, String richting, Float radius, String achtergrondrand, String randkleur, int dikte, String round) {
        String[] colorsArray = achtergrondkleuren.split("\\*");
        GradientDrawable gradientDrawable;
        if (type.equals("gradient")) {
            int[] colors = new int[colorsArray.length];

            for (int i = 0; i < colorsArray.length; i++) {
                colors[i] = Color.parseColor(colorsArray[i]);
            }
            gradientDrawable = new GradientDrawable();
            GradientDrawable.Orientation orientation = richting.equals("verticaal") ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT;
            gradientDrawable.setOrientation(orientation);
            gradientDrawable.setColors(colors);
            // setCornerRadii takes x and y radii for top-left, top-right, bottom-right and
            // bottom-left, in that order. "beide" rounds all four corners, "boven" the top two,
            // and any other value the bottom two.
            if (round.equals("beide")) {
                gradientDrawable.setCornerRadius(radius);
            } else {
                if (round.equals("boven")) {
                    // Example: radius 20 with "boven" gives {20,20,20,20,0,0,0,0}, rounding only
                    // the top-left and top-right corners, so the bar can join a block below it
                    // without a visible notch.
                    gradientDrawable.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
                } else {
                    // The fallback rounds only the bottom corners; layoutHeaderBar passes "onder"
                    // to reach this case.
                    gradientDrawable.setCornerRadii(new float[] {0, 0, 0, 0, radius, radius, radius, radius});
                }
            }
            if (achtergrondrand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            achtergrond.setBackgroundDrawable(gradientDrawable);
        } else if (type.equals("transparent")) {
            achtergrond.setBackgroundColor(Color.TRANSPARENT);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(colorsArray[0]));
            if (round.equals("beide")) {
                gradientDrawable.setCornerRadius(radius);
            } else {
                if (round.equals("boven")) {
                    gradientDrawable.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
                } else {
                    gradientDrawable.setCornerRadii(new float[] {0, 0, 0, 0, radius, radius, radius, radius});
                }
            }
            if (achtergrondrand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            achtergrond.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * Paints a layout with the background type, colours and direction from the settings.
     */
    public static void applyBackground(RelativeLayout achtergrond, String instellingenstring) {
        // Square corners and no border are fixed here (radius 0, rand "nee"); only type, colours
        // and direction come from the settings string.
        String achtergrondinstelling = getSetting(instellingenstring, "achtergrondtype");
        String rand = "nee";
        String randkleur = "#000000";
        Float radius = Float.parseFloat("0");
        int dikte = 5;
        String round = "beide";
        String achtergrondkleuren = ScreenLayoutHelper.getSetting(instellingenstring, "achtergrondkleuren");
        String richting = ScreenLayoutHelper.getSetting(instellingenstring, "achtergrondrichting");
        styleLayoutBackground(achtergrond, achtergrondinstelling, achtergrondkleuren, richting, radius, rand, randkleur, dikte, round);
    }

    /**
     * Same colour choice as styleImageButton, but the new drawable goes under the spinner's
     * current background instead of replacing it. A LayerDrawable draws layer 0 first, so the
     * existing background, such as a dropdown arrow, stays visible on top.
     */
    public static void styleSpinner(Spinner element, String type, String kleuren, String richting, Float radius, String rand, String randkleur, int dikte) {
        String[] colorsArray = kleuren.split("\\*");
        GradientDrawable gradientDrawable;
        LayerDrawable modifiedDrawable;
        // The radius and border apply only to the bottom layer; the spinner's own background above
        // it is unchanged.
        if (type.equals("gradient")) {
            int[] colors = new int[colorsArray.length];

            for (int i = 0; i < colorsArray.length; i++) {
                colors[i] = Color.parseColor(colorsArray[i]);
            }
            gradientDrawable = new GradientDrawable();
            GradientDrawable.Orientation orientation = richting.equals("verticaal") ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT;
            gradientDrawable.setOrientation(orientation);
            gradientDrawable.setColors(colors);
            gradientDrawable.setCornerRadius(radius);
            if (rand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            // The bounds come from the view's current width and height, which are 0 until the view
            // has been laid out.
            Drawable[] layers = {gradientDrawable, element.getBackground()};
            modifiedDrawable = new LayerDrawable(layers);
            modifiedDrawable.setBounds(0, 0, element.getWidth(), element.getHeight());
            element.setBackground(modifiedDrawable);
        } else if (type.equals("transparent")) {
            // The transparent case also keeps the old background as the top layer. Calling this
            // again wraps the previous LayerDrawable inside a new one.
            ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
            Drawable[] layers = {transparentDrawable, element.getBackground()};
            modifiedDrawable = new LayerDrawable(layers);
            modifiedDrawable.setBounds(0, 0, element.getWidth(), element.getHeight());
            element.setBackground(modifiedDrawable);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(colorsArray[0]));
            gradientDrawable.setCornerRadius(radius);
            if (rand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            Drawable[] layers = {gradientDrawable, element.getBackground()};
            modifiedDrawable = new LayerDrawable(layers);
            modifiedDrawable.setBounds(0, 0, element.getWidth(), element.getHeight());
            element.setBackground(modifiedDrawable);
        }
    }

    /**
     * Styles one small text view straight from the settings string: bar text colour, default text
     * size and alignment. On API 26 and later it also limits the text to one line that may shrink
     * from the default size to 8 sp in 1 sp steps to fit.
     */
    public static void styleSmallText(TextView kaartcoordinaten, String instellingenstring) {
        String machtingvantekst = ScreenLayoutHelper.getSetting(instellingenstring, "uitlijning");
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        String standaardtekskleur = ScreenLayoutHelper.getSetting(instellingenstring, "balktekstkleur");
        int standaardtekstgrootte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "standaardtekstgrootte"));
        // Clearing the background first lets the text sit over whatever bar or map lies beneath
        // it.
        kaartcoordinaten.setBackgroundColor(Color.TRANSPARENT);
        kaartcoordinaten.setTextSize(standaardtekstgrootte);
        kaartcoordinaten.setTextColor(Color.parseColor(standaardtekskleur));
        int richting;
        if (machtingvantekst.equals("links")) {
            richting = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if (machtingvantekst.equals("midden")) {
            richting = Gravity.CENTER;
        } else {
            richting = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        }
        kaartcoordinaten.setGravity(richting);
        // setAutoSizeTextTypeUniformWithConfiguration exists only from Android O (API 26), so
        // older devices keep the fixed size and no line limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            kaartcoordinaten.setMaxLines(1);
            kaartcoordinaten.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * Same three-way background choice as styleImageButton, for a scroll view. A solid or gradient
     * fill replaces the previous background outright.
     */
    public static void styleScrollBackground(ScrollView element, String type, String kleuren, String richting, Float radius, String rand, String randkleur, int dikte) {
        String[] colorsArray = kleuren.split("\\*");
        GradientDrawable gradientDrawable;
        if (type.equals("gradient")) {
            int[] colors = new int[colorsArray.length];

            for (int i = 0; i < colorsArray.length; i++) {
                colors[i] = Color.parseColor(colorsArray[i]);
            }
            gradientDrawable = new GradientDrawable();
            GradientDrawable.Orientation orientation = richting.equals("verticaal") ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT;
            gradientDrawable.setOrientation(orientation);
            gradientDrawable.setColors(colors);
            gradientDrawable.setCornerRadius(radius);
            if (rand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            element.setBackgroundDrawable(gradientDrawable);
        } else if (type.equals("transparent")) {
            element.setBackgroundColor(Color.TRANSPARENT);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(colorsArray[0]));
            gradientDrawable.setCornerRadius(radius);
            if (rand.equals("ja")) {
                gradientDrawable.setStroke(dikte, Color.parseColor(randkleur));
            }
            element.setBackgroundDrawable(gradientDrawable);
        }
    }

    /**
     * Places a vertical bar down the left side: three button heights wide, from offsetTop down to
     * the height taken from the display point, starting offsetLeft from the left edge. It returns
     * the x where a column to the right of the bar can start.
     */
    public static int layoutTopBar(RelativeLayout element, int offsetTop, int offsetLeft, Display display, String instellingenstring) {
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        // Only y is used here, as the total height the bar's height is derived from.
        Point size = androidx.activity.e_2.a(display);
        int height = size.y;
        int breedte = knophoogte * 3;
        // Example: knophoogte 60, offsetLeft 10, offsetTop 200 and height 2000 give a 180 px wide,
        // 1800 px tall bar at (10, 200), and the method returns 190.
        ScreenLayoutHelper.placeLayout(element, breedte, height - offsetTop, offsetLeft, offsetTop, 0, 0, "links", "boven", false);
        String instellingenstring_1 = "transparent";
        String instellingenstring_2 = "#000000";
        String instellingenstring_3 = "";
        Float zero = 0f;
        String instellingenstring_4 = "";
        String instellingenstring_5 = "";
        int five = 5;
        String instellingenstring_6 = "beide";
        // A transparent background with square corners, so only the bar's position shows; the
        // colour text passed here is never parsed on this path.
        ScreenLayoutHelper.styleLayoutBackground(element, instellingenstring_1, instellingenstring_2, instellingenstring_3, zero, instellingenstring_4, instellingenstring_5, five, instellingenstring_6);
        return breedte + offsetLeft;
    }

    /**
     * Chooses the content width from the "breedtetype" setting and the current orientation,
     * starting from the x of the display point.
     */
    public static int getScreenWidth(Context context, Display display, String instellingenstring) {
        String breedteinstelling = ScreenLayoutHelper.getSetting(instellingenstring, "breedtetype");
        Point size = androidx.activity.e_2.a(display);
        int width = size.x;
        // "volledig" keeps almost the full width, 20 px less, whatever the orientation.
        if (breedteinstelling.equals("volledig")) {
            width -= 20;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, any other width type gets half of x: 2340 gives 1170.
            width /= 2;
        } else {
            // In portrait it gets nine tenths, with integer division first: 1080 gives 108 * 9 =
            // 972, and 1085 also gives 972.
            width = (width / 10) * 9;
        }
        return width;
    }

    /**
     * Sets up a column of data: a header layout of height measureheight, and a scroll view sized
     * to the rest of the display height with the gegevenskolom background, corner radius and
     * border.
     */
    public static void layoutColumnScroll(RelativeLayout element, ScrollView element1, int width, int measureheight, String instellingenstring, Display display) {
        Point size = androidx.activity.e_2.a(display);
        int height = size.y;
        Float gegevenskolomafronding = androidx.activity.g_2.b(instellingenstring, "gegevenskolomafronding");
        String gegevenskolomtype = ScreenLayoutHelper.getSetting(instellingenstring, "gegevenskolomtype");
        String gegevenskolomkleuren = ScreenLayoutHelper.getSetting(instellingenstring, "gegevenskolomkleuren");
        String gegevenskolomrichting = ScreenLayoutHelper.getSetting(instellingenstring, "gegevenskolomrichting");
        String gegevenskolomgrens = ScreenLayoutHelper.getSetting(instellingenstring, "gegevenskolomgrens");
        String gegevenskolomgrenskleur = ScreenLayoutHelper.getSetting(instellingenstring, "gegevenskolomgrenskleur");
        int hoofdbalkgrensdikte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "hoofdbalkgrensdikte"));
        // The header uses the FrameLayout path of placeLayout (circle true), so only its size and
        // zero margins apply.
        ScreenLayoutHelper.placeLayout(element, width, measureheight, 0, 0, 0, 0, "links", "boven", true);
        // Height is the display height minus measureheight: 2000 and 300 give 1700. The top margin
        // is 0, so where the scroll view sits vertically depends on its parent.
        ScreenLayoutHelper.placeScrollView(element1,  width, height - measureheight,  0, 0, 0, 0, "links", "boven");
        // The border thickness passed here is the hoofdbalkgrensdikte setting, while type,
        // colours, direction, radius and border colour come from the gegevenskolom keys.
        ScreenLayoutHelper.styleScrollBackground(element1, gegevenskolomtype, gegevenskolomkleuren, gegevenskolomrichting, gegevenskolomafronding, gegevenskolomgrens, gegevenskolomgrenskleur, hoofdbalkgrensdikte);
    }

    /**
     * Places the main heading bar at offsetTop across width, styles it from the hoofdbalk
     * settings, and returns where the next element may start.
     */
    public static int layoutHeadingBar(RelativeLayout element, int width, int offsetTop, String instellingenstring) {
        // Only a VISIBLE bar takes space; an INVISIBLE bar, like a GONE one, returns offsetTop
        // unchanged.
        if (element.getVisibility() == FrameLayout.VISIBLE) {
            int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
            int tussenruimte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "tussenafstand"));
            String breedteinstelling = ScreenLayoutHelper.getSetting(instellingenstring, "breedtetype");
            Float hoofdbalkafronding = androidx.activity.g_2.b(instellingenstring, "hoofdbalkafronding");
            String hoofdbalktype = ScreenLayoutHelper.getSetting(instellingenstring, "hoofdbalktype");
            String hoofdbalkkleuren = ScreenLayoutHelper.getSetting(instellingenstring, "hoofdbalkkleuren");
            String hoofdbalkrichting = ScreenLayoutHelper.getSetting(instellingenstring, "hoofdbalkrichting");
            String hoofdbalkgrens = ScreenLayoutHelper.getSetting(instellingenstring, "hoofdbalkgrens");
            String hoofdbalkgrenskleur = ScreenLayoutHelper.getSetting(instellingenstring, "hoofdbalkgrenskleur");
            int hoofdbalkgrensdikte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "hoofdbalkgrensdikte"));
            // Height is exactly one knophoogte, pinned top-left at left margin 0 and top margin
            // offsetTop.
            ScreenLayoutHelper.placeLayout(element, width, knophoogte, 0, offsetTop, 0, 0, "links", "boven", false);
            String instellingenstring_1 = hoofdbalktype;
            String instellingenstring_2 = hoofdbalkkleuren;
            String instellingenstring_3 = hoofdbalkrichting;
            String instellingenstring_4 = hoofdbalkgrens;
            String instellingenstring_5 = hoofdbalkgrenskleur;
            int instellingenstring_6 = hoofdbalkgrensdikte;
            String instellingenstring_7 = "beide";
            ScreenLayoutHelper.styleLayoutBackground(element, instellingenstring_1, instellingenstring_2, instellingenstring_3, hoofdbalkafronding, instellingenstring_4, instellingenstring_5, instellingenstring_6, instellingenstring_7);
            // Example: offsetTop 100, knophoogte 60 and tussenafstand 10 return 170, which leaves
            // a 10 px gap under the 60 px bar.
            return offsetTop + knophoogte + tussenruimte;
        }
        // Reached when the bar is hidden, so following elements move up into its place.
        return offsetTop;
    }

    /**
     * Places an image on a tile grid: width is divided into tiles1 equal tiles, and the image
     * covers tiles2 of them starting offtiles tiles from the left, one knophoogte tall.
     */
    public static void layoutSquareIcon(ImageView element, int width, int tiles1, int tiles2, int offtiles, String instellingenstring) {
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        // Integer division drops the remainder: width 1000 and tiles1 8 give 125 px tiles. A
        // tiles1 of 0 throws ArithmeticException.
        int tegelbreedte = width / tiles1;
        int offset = (tegelbreedte - knophoogte) / 2;
        // Example: tiles of 125, tiles2 2 and offtiles 3 give a 250 px wide image at x 375.
        ScreenLayoutHelper.placeImageView(element, tegelbreedte * tiles2, knophoogte, tegelbreedte * offtiles, 0, 0, 0);
        element.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Three scaled button heights, the same figure that layoutTopBar uses as its width: a
     * knophoogte of 60 gives 180.
     */
    public static int calculateRowHeight(String instellingenstring) {
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        return knophoogte * 3;
    }

    /**
     * Lays out up to two small rounded info bars at the bottom-left of the parent, each an
     * optional icon plus a date-sized text, with element3 above element when both show. Widths
     * come from a fixed sample string, not from the actual text, so a bar keeps its size when the
     * value changes.
     */
    public static void layoutDateRows(RelativeLayout element, ImageView element1, TextView element2, RelativeLayout element3, ImageView element4, TextView element5,  String instellingenstring, boolean infolive, int width) {
        int kaartknophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartknophoogte"));
        int kaartinfovertussenafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartinfovertussenafstand"));
        int kaartcoordinaatrandafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartcoordinaatrandafstand"));
        Float kaartbalkafronding = androidx.activity.g_2.b(instellingenstring, "kaartbalkafronding");
        int kaarttekstgrootte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaarttekstgrootte"));
        String machtingvantekst = ScreenLayoutHelper.getSetting(instellingenstring, "uitlijning");
        String kaarttekstkleur = ScreenLayoutHelper.getSetting(instellingenstring, "kaarttekstkleur");
        String kaartbalktype = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalktype");
        String kaartbalkkleuren = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkkleuren");
        String kaartbalkrichting = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkrichting");
        String kaartbalkgrens = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrens");
        String kaartbalkgrenskleur = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrenskleur");
        int kaartbalkgrensdikte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrensdikte"));
        // Styling first sets the card text size on element2's paint, and the measurement below
        // depends on it.
        ScreenLayoutHelper.styleTextView(element2, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
        // Icons are hidden when five dates would not fit next to each other
        boolean tewijdproef = false;
        // Example: a 150 px sample gives 750, which is too wide for width 700, so both icons are
        // hidden. The int cast applies to the measured width before the multiplication.
        if ((int) element2.getPaint().measureText("8888-88-88") * 5 > width) {
            tewijdproef = true;
        }
        int offset;
        // The check uses FrameLayout.VISIBLE, which is the same constant as View.VISIBLE.
        if (element.getVisibility() == FrameLayout.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element2, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedtedatum1 = (int) element2.getPaint().measureText("8888-88-88");
            if (tewijdproef) {
                element1.setVisibility(FrameLayout.GONE);
                ScreenLayoutHelper.placeTextView(element2, breedtedatum1, kaartknophoogte, 0, 0, 0, 0);
            } else {
                element1.setVisibility(FrameLayout.VISIBLE);
                // Icon width is kaartknophoogte / 20 * 22 in integer steps: 50 gives 2 * 22 = 44,
                // 60 gives 66, and any height below 20 gives 0.
                int beeldknopbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element1, beeldknopbreedte, kaartknophoogte, 0, 0, 0, 0);
                // The text starts right of the icon, so the bar width grows by the icon width on
                // the next line.
                ScreenLayoutHelper.placeTextView(element2, breedtedatum1, kaartknophoogte, beeldknopbreedte, 0, 0, 0);
                breedtedatum1 += beeldknopbreedte;
            }
            // Pinned to the parent's bottom-left, with left margin kaartcoordinaatrandafstand and
            // a 10 px bottom margin.
            ScreenLayoutHelper.placeLayout(element, breedtedatum1, kaartknophoogte, kaartcoordinaatrandafstand, 0, 0, 10, "links", "onder", false);
            ScreenLayoutHelper.styleLayoutBackground(element, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
            // The second bar sits above the first: with kaartinfovertussenafstand 10 and
            // kaartknophoogte 50, its bottom margin becomes 10 + 10 + 50 = 70, which is 10 px
            // above the first bar's top edge.
            kaartinfovertussenafstand += 10;
            offset = kaartinfovertussenafstand + kaartknophoogte;
        } else {
            // When the first bar is hidden, the second one takes its place 10 px above the bottom.
            offset = 10;
        }
        // Sized by the same date sample as the first bar, so both bars come out equally wide when
        // their icon choice matches.
        if (element3.getVisibility() == FrameLayout.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element5, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedtetijd1 = (int) element5.getPaint().measureText("8888-88-88");
            if (tewijdproef) {
                element4.setVisibility(FrameLayout.GONE);
                ScreenLayoutHelper.placeTextView(element5, breedtetijd1, kaartknophoogte, 0, 0, 0, 0);
            } else {
                element4.setVisibility(FrameLayout.VISIBLE);
                int beeldknopbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element4, beeldknopbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(element5, breedtetijd1, kaartknophoogte, beeldknopbreedte, 0, 0, 0);
                breedtetijd1 += beeldknopbreedte;
            }
            // The fourth margin is the bottom offset computed above, so this bar stacks over the
            // first one or drops to its slot.
            ScreenLayoutHelper.placeLayout(element3, breedtetijd1, kaartknophoogte, kaartcoordinaatrandafstand, 0, 0, offset, "links", "onder", false);
            ScreenLayoutHelper.styleLayoutBackground(element3, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
        }
    }

    /**
     * Places a block of height measureheight, centred vertically within the display height unless
     * verticaleuitlijning is "top", and stretches a transparent scroll view over the whole display
     * point.
     */
    public static void layoutCenteredScroll(RelativeLayout element, ScrollView element1, int width, int measureheight, int padding, Display display, String instellingenstring) {
        String verticaleuitlijning = ScreenLayoutHelper.getSetting(instellingenstring, "verticaleuitlijning");
        Point size = androidx.activity.e_2.a(display);
        int height = size.y;
        int breedte = size.x;
        int voffset;
        // Any value other than "top" centres the block, subject to the height check below.
        if (verticaleuitlijning.equals("top")) {
            voffset = 10;
        } else if (height < measureheight) {
            voffset = 70;
        } else {
            // Example: display height 2000 and measureheight 1200 give 400, so the layout height
            // of 400 * 2 + 1200 equals the full 2000.
            voffset = (height - measureheight) / 2;
        }
        // padding serves as both the left and the right margin; the FrameLayout path (circle true)
        // applies no alignment rules.
        ScreenLayoutHelper.placeLayout(element, width, voffset * 2 + measureheight, padding, voffset, padding, 0, "links", "boven", true);
        ScreenLayoutHelper.styleLayoutBackground(element, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
        // The scroll view gets the full x and y of the display point regardless of the block's
        // size, so the content can scroll when it does not fit.
        ScreenLayoutHelper.placeScrollView(element1, breedte, height, 0, 0, 0, 0, "links", "boven");
        ScreenLayoutHelper.styleScrollBackground(element1, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
    }

    /**
     * Left offset that centres componentWidth within the x of the display point.
     */
    public static int getCenteredX(Display display, int componentWidth) {
        Point size = androidx.activity.e_2.a(display);
        int x = size.x;
        // Example: x 1080 and componentWidth 800 give 140. A component wider than x yields a
        // negative offset.
        int centeredX = (x - componentWidth) / 2;
        return centeredX;
    }

    /**
     * Covers the area right of width and below offset with a transparent layer, and stretches
     * element1 over that layer.
     */
    public static void layoutMapArea(RelativeLayout laag1, ImageView element1, int offset, int width, Display display) {
        Point size = androidx.activity.e_2.a(display);
        int screenWidth = size.x;
        int screenHeight = size.y;
        // Example: a 1080 x 2000 display point with width 300 and offset 200 gives a 780 x 1800
        // layer at (300, 200).
        ScreenLayoutHelper.placeLayout(laag1, screenWidth - width, screenHeight - offset, width, offset, 0, 0, "links", "boven", false);
        String instellingenstring_1 = "transparent";
        String instellingenstring_2 = "";
        String instellingenstring_3 = "";
        Float zero = 0f;
        String instellingenstring_4 = "";
        String instellingenstring_5 = "";
        int five = 5;
        String instellingenstring_6 = "beide";
        ScreenLayoutHelper.styleLayoutBackground(laag1, instellingenstring_1, instellingenstring_2, instellingenstring_3, zero, instellingenstring_4, instellingenstring_5, five, instellingenstring_6);
        // Aligning element1 to all four parent edges stretches it over the whole layer, whatever
        // its WRAP_CONTENT sizes say.
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        element1.setLayoutParams(RelativeParams);
    }

    /**
     * Places an image button on the same tile grid as layoutSquareIcon and clears its background,
     * so only its image shows.
     */
    public static void placeTransparentButton(ImageButton element, int width, int tiles1, int tiles2, int offtiles, String instellingenstring) {
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        int tegelbreedte = width / tiles1;
        int offset = (tegelbreedte - knophoogte) / 2;
        // Example: width 900 and tiles1 6 give 150 px tiles; tiles2 1 and offtiles 5 put a 150 px
        // wide button at x 750, on the last tile.
        ScreenLayoutHelper.placeImageButton(element, tegelbreedte * tiles2, knophoogte, tegelbreedte * offtiles, 0, 0, 0);
        ScreenLayoutHelper.styleImageButton(element, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
    }

    /**
     * Builds a separator row: a transparent layout one button height tall, with a divider line in
     * the scheidings colour and thickness along its bottom.
     */
    public static void layoutDividerLine(RelativeLayout element, View element1, int width, String instellingenstring) {
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        String scheidingskleur = ScreenLayoutHelper.getSetting(instellingenstring, "scheidingskleur");
        int scheidingsdikte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "scheidingsdikte"));
        // The row is pinned top-left with no margins; the caller positions it further through its
        // parent.
        ScreenLayoutHelper.placeLayout(element, width, knophoogte, 0, 0, 0, 0, "links", "boven", false);
        String instellingenstring_1 = "transparent";
        String instellingenstring_2 = "";
        String instellingenstring_3 = "verticaal";
        float afronding = 15;
        String instellingenstring_4 = "nee";
        String instellingenstring_5 = "";
        int dikte = 0;
        String instellingenstring_6 = "beide";
        ScreenLayoutHelper.styleLayoutBackground(element, instellingenstring_1, instellingenstring_2, instellingenstring_3, afronding, instellingenstring_4, instellingenstring_5, dikte, instellingenstring_6);
        // The divider is pinned to the row's bottom edge at full width, so the line marks the
        // lower border of this row.
        ScreenLayoutHelper.layoutDivider(element1,scheidingskleur,scheidingsdikte);
    }

    /**
     * Lays out one horizontal strip of info cards along the top of width: up to six measured cards
     * from the left in a fixed order, an optional square button at the right, and element12
     * stretched over the width that remains. Each card is an icon and a text inside a rounded bar;
     * widths come from fixed sample strings.
     */
    public static void layoutCardRows(RelativeLayout element, ImageView element1, TextView element2, RelativeLayout element3, ImageView element4, TextView element5, RelativeLayout element6, ImageView element7, TextView element8, RelativeLayout element9, ImageView element10, TextView element11, RelativeLayout element12, ImageView element13, TextView element14, RelativeLayout element15, ImageView element16, TextView element17, RelativeLayout element18, ImageView element19, TextView element20, ImageButton element21, int width, String instellingenstring, boolean scrollbaar) {
        int kaartknophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartknophoogte"));
        Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartinfovertussenafstand"));
        int kaartinfohortussenafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartinfohortussenafstand"));
        int kaartinforandafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartinforandafstand"));
        int kaarttekstgrootte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaarttekstgrootte"));
        String machtingvantekst = ScreenLayoutHelper.getSetting(instellingenstring, "uitlijning");
        String kaarttekstkleur = ScreenLayoutHelper.getSetting(instellingenstring, "kaarttekstkleur");
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        Float kaartinfoafronding = androidx.activity.g_2.b(instellingenstring, "kaartinfoafronding");
        String kaartbalktype = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalktype");
        String kaartbalkkleuren = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkkleuren");
        String kaartbalkrichting = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkrichting");
        String kaartbalkgrens = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrens");
        String kaartbalkgrenskleur = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrenskleur");
        int kaartbalkgrensdikte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrensdikte"));
        // Sample text of all visible cards, used to decide whether the icons still fit
        StringBuilder testtext = new StringBuilder();
        // Only visible cards add to the sample, so hiding cards can bring the icons back for the
        // rest.
        if (element.getVisibility() == View.VISIBLE) {
            testtext.append("MMMMM: 88");
        }
        if (element15.getVisibility() == View.VISIBLE) {
            testtext.append("100%");
        }
        if (element3.getVisibility() == View.VISIBLE) {
            testtext.append("8");
        }
        if (element6.getVisibility() == View.VISIBLE) {
            testtext.append("8.888");
        }
        element9.getVisibility();
        if (element18.getVisibility() == View.VISIBLE) {
            testtext.append("MMMMMM");
        }
        ScreenLayoutHelper.styleTextView(element2, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
        // Icons are dropped when twice the sample width exceeds width: a 400 px sample keeps them
        // only while width is at least 800. element2 is styled first, so its paint measures at the
        // card text size.
        boolean tewijd = (int) element2.getPaint().measureText(testtext.toString()) * 2 > width;
        int levenselement;
        // element is the leftmost card; the cards after it are placed in the order element15,
        // element3, element6, element18, element9.
        if (element.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element2, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedte = (int) element2.getPaint().measureText("MMMMM: 88");
            if (tewijd) {
                element1.setVisibility(View.GONE);
                ScreenLayoutHelper.placeTextView(element2, breedte, kaartknophoogte, 0, 0, 0, 0);
            } else {
                int beeldbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element1, beeldbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(element2, breedte, kaartknophoogte, beeldbreedte, 0, 0, 0);
                element1.setVisibility(View.VISIBLE);
                breedte += beeldbreedte;
            }
            // The first card sits kaartinforandafstand from both the left and the top edge.
            ScreenLayoutHelper.placeLayout(element, breedte, kaartknophoogte, kaartinforandafstand, kaartinforandafstand, 0, 0, "links", "boven", false);
            ScreenLayoutHelper.styleLayoutBackground(element, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartinfoafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
            // levenselement is the running left margin for the next card: edge margin 20, card 200
            // and gap 10 give 230.
            levenselement = breedte + kaartinforandafstand + kaartinfohortussenafstand;
        } else {
            levenselement = kaartinforandafstand;
        }
        // When the first card is hidden, this card starts at the edge margin instead.
        if (element15.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element17, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedte = (int) element17.getPaint().measureText("100%");
            if (tewijd) {
                element16.setVisibility(View.GONE);
                ScreenLayoutHelper.placeTextView(element17, breedte, kaartknophoogte, 0, 0, 0, 0);
            } else {
                int beeldbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element16, beeldbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(element17, breedte, kaartknophoogte, beeldbreedte, 0, 0, 0);
                element16.setVisibility(View.VISIBLE);
                breedte += beeldbreedte;
            }
            // Every card uses the same top margin, so they share one line.
            ScreenLayoutHelper.placeLayout(element15, breedte, kaartknophoogte, levenselement, kaartinforandafstand, 0, 0, "links", "boven", false);
            ScreenLayoutHelper.styleLayoutBackground(element15, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartinfoafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
            // Each further card moves the running margin on by its width plus the gap, for example
            // 230 + 100 + 10 = 340.
            levenselement = levenselement + breedte + kaartinfohortussenafstand;
        }
        if (element3.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element5, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedte = (int) element5.getPaint().measureText("8");
            if (tewijd) {
                element4.setVisibility(View.GONE);
                ScreenLayoutHelper.placeTextView(element5, breedte, kaartknophoogte, 0, 0, 0, 0);
            } else {
                int beeldbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element4, beeldbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(element5, breedte, kaartknophoogte, beeldbreedte, 0, 0, 0);
                element4.setVisibility(View.VISIBLE);
                breedte += beeldbreedte;
            }
            ScreenLayoutHelper.placeLayout(element3, breedte, kaartknophoogte, levenselement, kaartinforandafstand, 0, 0, "links", "boven", false);
            ScreenLayoutHelper.styleLayoutBackground(element3, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartinfoafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
            levenselement = levenselement + breedte + kaartinfohortussenafstand;
        }
        if (element6.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element8, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedte = (int) element8.getPaint().measureText("8.888");
            if (tewijd) {
                element7.setVisibility(View.GONE);
                ScreenLayoutHelper.placeTextView(element8, breedte, kaartknophoogte, 0, 0, 0, 0);
            } else {
                int beeldbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element7, beeldbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(element8, breedte, kaartknophoogte, beeldbreedte, 0, 0, 0);
                element7.setVisibility(View.VISIBLE);
                breedte += beeldbreedte;
            }
            ScreenLayoutHelper.placeLayout(element6, breedte, kaartknophoogte, levenselement, kaartinforandafstand, 0, 0, "links", "boven", false);
            ScreenLayoutHelper.styleLayoutBackground(element6, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartinfoafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
            levenselement = levenselement + breedte + kaartinfohortussenafstand;
        }
        if (element18.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element20, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedte = (int) element20.getPaint().measureText("8.888");
            if (tewijd) {
                element19.setVisibility(View.GONE);
                ScreenLayoutHelper.placeTextView(element20, breedte, kaartknophoogte, 0, 0, 0, 0);
            } else {
                int beeldbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element19, beeldbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(element20, breedte, kaartknophoogte, beeldbreedte, 0, 0, 0);
                element19.setVisibility(View.VISIBLE);
                breedte += beeldbreedte;
            }
            ScreenLayoutHelper.placeLayout(element18, breedte, kaartknophoogte, levenselement, kaartinforandafstand, 0, 0, "links", "boven", false);
            ScreenLayoutHelper.styleLayoutBackground(element18, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartinfoafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
            levenselement = levenselement + breedte + kaartinfohortussenafstand;
        }
        if (element9.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element11, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            int breedte = (int) element11.getPaint().measureText("MMMMMM");
            if (tewijd) {
                element10.setVisibility(View.GONE);
                ScreenLayoutHelper.placeTextView(element11, breedte, kaartknophoogte, 0, 0, 0, 0);
            } else {
                int beeldbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element10, beeldbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(element11, breedte, kaartknophoogte, beeldbreedte, 0, 0, 0);
                element10.setVisibility(View.VISIBLE);
                breedte += beeldbreedte;
            }
            ScreenLayoutHelper.placeLayout(element9, breedte, kaartknophoogte, levenselement, kaartinforandafstand, 0, 0, "links", "boven", false);
            ScreenLayoutHelper.styleLayoutBackground(element9, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartinfoafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
            levenselement = levenselement + breedte + kaartinfohortussenafstand;
        }
        // Room held for the right-hand button, its width plus one horizontal gap. It is subtracted
        // from element12's width below whether or not element21 is visible.
        int knopruimte = knophoogte + kaartinfohortussenafstand;
        // The button's params are replaced by knopParams a few lines down, so only the square
        // version takes effect.
        if (element21.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            RelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            element21.setLayoutParams(RelativeParams);
            RelativeLayout.LayoutParams knopParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            knopParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            knopParams.width = knophoogte;
            knopParams.height = knophoogte;
            // A square button of knophoogte pixels pinned right, inset kaartinforandafstand from
            // the top and right edges.
            knopParams.setMargins(0, kaartinforandafstand, kaartinforandafstand, 0);
            element21.setLayoutParams(knopParams);
        }
        // The remaining card takes the width left next to the button
        if (element12.getVisibility() == View.VISIBLE) {
            ScreenLayoutHelper.styleTextView(element14, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            // Example: width 1000, running margin 340, edge margin 20 and a 60 px button plus 10
            // px gap leave 1000 - 340 - 20 - 70 = 570 px.
            int breedte = width - levenselement - kaartinforandafstand - knopruimte;
            if (tewijd) {
                element13.setVisibility(View.GONE);
                ScreenLayoutHelper.placeTextView(element14, breedte, kaartknophoogte, 0, 0, 0, 0);
            } else {
                int beeldbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(element13, beeldbreedte, kaartknophoogte, 0, 0, 0, 0);
                // With the icon shown, the text gets the card width less the icon, so the card
                // itself does not grow past the space computed above.
                ScreenLayoutHelper.placeTextView(element14, breedte - beeldbreedte, kaartknophoogte, beeldbreedte, 0, 0, 0);
                element13.setVisibility(View.VISIBLE);
            }
            // Placed at the running margin left by the visible cards, so it starts right after the
            // last one.
            ScreenLayoutHelper.placeLayout(element12, breedte, kaartknophoogte, levenselement, kaartinforandafstand, 0, 0, "links", "boven", false);
            ScreenLayoutHelper.styleLayoutBackground(element12, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartinfoafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
        }
    }

    /**
     * Places up to nine coordinate bars at the bottom-right corner, either stacked upward
     * (gestapeld) or side by side running leftward, handling row9 first and row1 last. Each bar
     * holds a value text and a suffix text, each optionally preceded by an icon, sized from sample
     * strings. A running right margin and a running bottom margin track where the next bar goes.
     */
    public static void layoutCoordinateRows(RelativeLayout row1, ImageView row1Icon, TextView row1Value, ImageView row1SuffixIcon, TextView row1Suffix,
            RelativeLayout row2, ImageView row2Icon, TextView row2Value, TextView row2AltValue, ImageView row2SuffixIcon, TextView row2Suffix,
            RelativeLayout row3, ImageView row3Icon, TextView row3Value, TextView row3AltValue, ImageView row3SuffixIcon, TextView row3Suffix,
            RelativeLayout row4, ImageView row4Icon, TextView row4Value, ImageView row4SuffixIcon, TextView row4Suffix,
            RelativeLayout row5, ImageView row5Icon, TextView row5Value, ImageView row5SuffixIcon, TextView row5Suffix,
            RelativeLayout row6, ImageView row6Icon, TextView row6Value, ImageView row6SuffixIcon, TextView row6Suffix,
            RelativeLayout row7, ImageView row7Icon, TextView row7Value, ImageView row7SuffixIcon, TextView row7Suffix,
            RelativeLayout row8, ImageView row8Icon, TextView row8Value, ImageView row8SuffixIcon, TextView row8Suffix,
            RelativeLayout row9, ImageView row9Icon, TextView row9Value, ImageView row9SuffixIcon, TextView row9Suffix,
            Display display, int offsetTop, String instellingenstring, boolean gestapeld, boolean extra, int bezetteHoogte, int breedte) {
        // The height left below offsetTop, taken from the y of the display point.
        int beschikbareHoogte = androidx.activity.e_2.a(display).y - offsetTop;
        int knophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "knophoogte"));
        int kaartknophoogte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartknophoogte"));
        int kaartinfovertussenafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartinfovertussenafstand"));
        int kaartcoordinaatrandafstand = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartcoordinaatrandafstand"));
        Float kaartbalkafronding = androidx.activity.g_2.b(instellingenstring, "kaartbalkafronding");
        int kaarttekstgrootte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaarttekstgrootte"));
        String machtingvantekst = ScreenLayoutHelper.getSetting(instellingenstring, "uitlijning");
        String kaarttekstkleur = ScreenLayoutHelper.getSetting(instellingenstring, "kaarttekstkleur");
        String kaartbalktype = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalktype");
        String kaartbalkkleuren = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkkleuren");
        String kaartbalkrichting = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkrichting");
        String kaartbalkgrens = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrens");
        String kaartbalkgrenskleur = ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrenskleur");
        int kaartbalkgrensdikte = Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "kaartbalkgrensdikte"));
        Integer.parseInt(ScreenLayoutHelper.getSetting(instellingenstring, "coordinaatverhouding"));
        // Move the rows away from the right edge when the content reaches down to them
        if (bezetteHoogte > beschikbareHoogte - kaartcoordinaatrandafstand - kaartinfovertussenafstand - kaartknophoogte) {
            // Example: 1800 available, edge 20, gap 10 and kaartknophoogte 50 give a threshold of
            // 1720; a bezetteHoogte of 1750 exceeds it, so the right margin becomes 20 + 10 +
            // knophoogte (60) = 90.
            kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + kaartinfovertussenafstand + knophoogte;
        }
        int ondermarge;
        int rij1breedte;
        // Both branches end up placing row1 with the shared code after the if/else, using
        // ondermarge and rij1breedte set inside each branch.
        if (gestapeld) {
            // Rows stacked above each other in the bottom right corner
            ScreenLayoutHelper.styleTextView(row9Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            // In stacked mode the icons are dropped when the sample is wider than half of breedte
            // (times 10 against breedte times 5); a 300 px sample keeps them only while breedte is
            // at least 600.
            boolean tewijd = (int) row9Value.getPaint().measureText("888.888888888 T8.888") * 10 > breedte * 5;
            // Each row block repeats one pattern: style, measure samples, place with or without
            // icons, pin the bar bottom-right, then move the running margin on.
            if (row9.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row9Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row9Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row9Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row9Icon.setVisibility(View.GONE);
                    row9SuffixIcon.setVisibility(View.GONE);
                    // Without icons, the suffix follows the value after a gap of kaartknophoogte /
                    // 10. With 50 the gap is 5, so a 200 px value and an 80 px suffix put the
                    // suffix at 205 and make the bar 285 px wide.
                    int start = kaartknophoogte / 10 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row9Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row9Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                } else {
                    // Visibility is set on every pass in both directions, so a later call with
                    // more room brings the icons back.
                    row9Icon.setVisibility(View.VISIBLE);
                    row9SuffixIcon.setVisibility(View.VISIBLE);
                    // Same integer icon width as elsewhere: kaartknophoogte 50 gives 44.
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row9Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row9SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row9Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    // With icons the order is icon, value, suffix icon, suffix: icon 44 and value
                    // 200 put the suffix icon at 244 and the suffix at 288, making the bar 368 px
                    // wide with an 80 px suffix.
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row9Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                // Pinned bottom-right, where the third margin is the distance from the right edge
                // and the fourth the distance from the bottom. row9 is the lowest bar, 10 px up.
                ScreenLayoutHelper.placeLayout(row9, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row9, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                // The next bar goes one bar plus one gap higher: 10 + 10 + 50 = 70 for a gap of 10
                // and a bar height of 50.
                ondermarge = kaartinfovertussenafstand + 10 + kaartknophoogte;
            } else {
                // If row9 is hidden, the next visible bar takes the 10 px bottom slot.
                ondermarge = 10;
            }
            // Each further row uses the current bottom margin, then raises it by one bar and one
            // gap, so hidden rows leave no holes in the stack.
            if (row8.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row8Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row8Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row8Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row8Icon.setVisibility(View.GONE);
                    row8SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row8Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row8Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row8Icon.setVisibility(View.VISIBLE);
                    row8SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row8Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row8SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row8Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row8Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                // Same right margin as row9, so stacked bars share a right edge while their widths
                // may differ.
                ScreenLayoutHelper.placeLayout(row8, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row8, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                // Example: after bars at 10 and 70, the next bar goes to 130.
                ondermarge = ondermarge + kaartinfovertussenafstand + kaartknophoogte;
            }
            if (row7.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row7Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row7Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row7Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row7Icon.setVisibility(View.GONE);
                    row7SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row7Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row7Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row7Icon.setVisibility(View.VISIBLE);
                    row7SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row7Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row7SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row7Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row7Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row7, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row7, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                ondermarge = ondermarge + kaartinfovertussenafstand + kaartknophoogte;
            }
            if (row6.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row6Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row6Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row6Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row6Icon.setVisibility(View.GONE);
                    row6SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row6Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row6Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row6Icon.setVisibility(View.VISIBLE);
                    row6SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row6Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row6SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row6Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row6Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row6, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row6, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                ondermarge = ondermarge + kaartinfovertussenafstand + kaartknophoogte;
            }
            if (row5.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row5Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row5Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row5Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row5Icon.setVisibility(View.GONE);
                    row5SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row5Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row5Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row5Icon.setVisibility(View.VISIBLE);
                    row5SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row5Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row5SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row5Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row5Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row5, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row5, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                ondermarge = ondermarge + kaartinfovertussenafstand + kaartknophoogte;
            }
            if (row4.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row4Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row4Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row4Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row4Icon.setVisibility(View.GONE);
                    row4SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row4Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row4Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row4Icon.setVisibility(View.VISIBLE);
                    row4SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row4Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row4SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row4Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row4Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row4, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row4, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                ondermarge = ondermarge + kaartinfovertussenafstand + kaartknophoogte;
            }
            // row3 and row2 also carry an alternative value text, styled and placed with the main
            // value.
            if (row3.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row3Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row3AltValue, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row3Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row3Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row3Icon.setVisibility(View.GONE);
                    row3SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row3Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    // AltValue gets the same position and width as Value, so both texts occupy one
                    // slot in the bar.
                    ScreenLayoutHelper.placeTextView(row3AltValue, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row3Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row3Icon.setVisibility(View.VISIBLE);
                    row3SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row3Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row3SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row3Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row3AltValue, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row3Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row3, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row3, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                ondermarge = ondermarge + kaartinfovertussenafstand + kaartknophoogte;
            }
            if (row2.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row2Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row2AltValue, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row2Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row2Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row2Icon.setVisibility(View.GONE);
                    row2SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row2Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2AltValue, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row2Icon.setVisibility(View.VISIBLE);
                    row2SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row2Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row2SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2AltValue, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row2Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row2, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row2, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                ondermarge = ondermarge + kaartinfovertussenafstand + kaartknophoogte;
            }
            // A hidden row1 ends the method here and skips the shared placement after the
            // branches, which needs rij1breedte, a value set only when row1 is shown.
            if (row1.getVisibility() != View.VISIBLE) {
                return;
            }
            // row1 goes on top of the stack at the bottom margin left by the rows below it.
            ScreenLayoutHelper.styleTextView(row1Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            ScreenLayoutHelper.styleTextView(row1Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            Paint paint = row1Value.getPaint();
            int waardebreedte = (int) paint.measureText("888.888888888");
            int achtervoegselbreedte = (int) paint.measureText("T8.888");
            if (tewijd) {
                row1Icon.setVisibility(View.GONE);
                row1SuffixIcon.setVisibility(View.GONE);
                int start = kaartknophoogte / 10 + waardebreedte;
                rij1breedte = start + achtervoegselbreedte;
                ScreenLayoutHelper.placeTextView(row1Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(row1Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
            } else {
                row1Icon.setVisibility(View.VISIBLE);
                row1SuffixIcon.setVisibility(View.VISIBLE);
                int icoonbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(row1Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeImageView(row1SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(row1Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                int start = icoonbreedte * 2 + waardebreedte;
                ScreenLayoutHelper.placeTextView(row1Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                rij1breedte = start + achtervoegselbreedte;
            }
        } else {
            // Rows next to each other along the bottom edge
            ScreenLayoutHelper.styleTextView(row9Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            // Side-by-side mode tests a longer sample, covering three values and suffixes, against
            // 60 % of breedte (times 10 against breedte times 6), since several bars share one
            // line.
            boolean tewijd = (int) row9Value.getPaint().measureText("888.888888888 T8.888 888.888888888 T8.888 8888.888 T8.888") * 10
                    > breedte * 6;
            if (row9.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row9Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row9Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row9Value.getPaint();
                // In this mode row9, row6 and row3 measure the shorter "8888.888" value sample, so
                // those bars come out narrower than the others.
                int waardebreedte = (int) paint.measureText("8888.888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row9Icon.setVisibility(View.GONE);
                    row9SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row9Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row9Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row9Icon.setVisibility(View.VISIBLE);
                    row9SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row9Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row9SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row9Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row9Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                // In this mode every bar sits 10 px from the bottom; only the right margin
                // changes.
                ScreenLayoutHelper.placeLayout(row9, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row9, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                // Right margin for the next bar: edge 20, bar 300 and gap 10 give 330, so the bars
                // run leftward from the right edge.
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            if (row8.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row8Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row8Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row8Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row8Icon.setVisibility(View.GONE);
                    row8SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row8Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row8Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row8Icon.setVisibility(View.VISIBLE);
                    row8SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row8Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row8SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row8Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row8Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row8, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row8, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            if (row7.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row7Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row7Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row7Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row7Icon.setVisibility(View.GONE);
                    row7SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row7Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row7Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row7Icon.setVisibility(View.VISIBLE);
                    row7SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row7Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row7SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row7Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row7Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row7, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row7, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            if (row6.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row6Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row6Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row6Value.getPaint();
                int waardebreedte = (int) paint.measureText("8888.888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row6Icon.setVisibility(View.GONE);
                    row6SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row6Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row6Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row6Icon.setVisibility(View.VISIBLE);
                    row6SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row6Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row6SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row6Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row6Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row6, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row6, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            if (row5.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row5Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row5Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row5Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row5Icon.setVisibility(View.GONE);
                    row5SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row5Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row5Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row5Icon.setVisibility(View.VISIBLE);
                    row5SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row5Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row5SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row5Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row5Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row5, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row5, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            if (row4.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row4Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row4Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row4Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row4Icon.setVisibility(View.GONE);
                    row4SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row4Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row4Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row4Icon.setVisibility(View.VISIBLE);
                    row4SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row4Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row4SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row4Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row4Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row4, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row4, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            if (row3.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row3Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row3AltValue, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row3Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row3Value.getPaint();
                int waardebreedte = (int) paint.measureText("8888.888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row3Icon.setVisibility(View.GONE);
                    row3SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row3Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row3AltValue, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row3Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row3Icon.setVisibility(View.VISIBLE);
                    row3SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row3Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row3SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row3Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row3AltValue, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row3Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row3, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row3, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            if (row2.getVisibility() == View.VISIBLE) {
                ScreenLayoutHelper.styleTextView(row2Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row2AltValue, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                ScreenLayoutHelper.styleTextView(row2Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
                Paint paint = row2Value.getPaint();
                int waardebreedte = (int) paint.measureText("888.888888888");
                int achtervoegselbreedte = (int) paint.measureText("T8.888");
                int rijbreedte;
                if (tewijd) {
                    row2Icon.setVisibility(View.GONE);
                    row2SuffixIcon.setVisibility(View.GONE);
                    int start = kaartknophoogte / 10 + waardebreedte;
                    rijbreedte = start + achtervoegselbreedte;
                    ScreenLayoutHelper.placeTextView(row2Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2AltValue, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                } else {
                    row2Icon.setVisibility(View.VISIBLE);
                    row2SuffixIcon.setVisibility(View.VISIBLE);
                    int icoonbreedte = kaartknophoogte / 20 * 22;
                    ScreenLayoutHelper.placeImageView(row2Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                    ScreenLayoutHelper.placeImageView(row2SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    ScreenLayoutHelper.placeTextView(row2AltValue, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                    int start = icoonbreedte * 2 + waardebreedte;
                    ScreenLayoutHelper.placeTextView(row2Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                    rijbreedte = start + achtervoegselbreedte;
                }
                ScreenLayoutHelper.placeLayout(row2, rijbreedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, 10, "rechts", "onder", false);
                ScreenLayoutHelper.styleLayoutBackground(row2, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
                kaartcoordinaatrandafstand = kaartcoordinaatrandafstand + rijbreedte + kaartinfovertussenafstand;
            }
            // As in stacked mode, a hidden row1 returns before the shared placement.
            if (row1.getVisibility() != View.VISIBLE) {
                return;
            }
            ScreenLayoutHelper.styleTextView(row1Value, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            ScreenLayoutHelper.styleTextView(row1Suffix, kaarttekstgrootte, kaarttekstkleur, machtingvantekst);
            Paint paint = row1Value.getPaint();
            int waardebreedte = (int) paint.measureText("888.888888888");
            int achtervoegselbreedte = (int) paint.measureText("T8.888");
            if (tewijd) {
                row1Icon.setVisibility(View.GONE);
                row1SuffixIcon.setVisibility(View.GONE);
                int start = kaartknophoogte / 10 + waardebreedte;
                ScreenLayoutHelper.placeTextView(row1Value, waardebreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(row1Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                rij1breedte = start + achtervoegselbreedte;
            } else {
                row1Icon.setVisibility(View.VISIBLE);
                row1SuffixIcon.setVisibility(View.VISIBLE);
                int icoonbreedte = kaartknophoogte / 20 * 22;
                ScreenLayoutHelper.placeImageView(row1Icon, icoonbreedte, kaartknophoogte, 0, 0, 0, 0);
                ScreenLayoutHelper.placeImageView(row1SuffixIcon, icoonbreedte, kaartknophoogte, waardebreedte + icoonbreedte, 0, 0, 0);
                ScreenLayoutHelper.placeTextView(row1Value, waardebreedte, kaartknophoogte, icoonbreedte, 0, 0, 0);
                int start = icoonbreedte * 2 + waardebreedte;
                ScreenLayoutHelper.placeTextView(row1Suffix, achtervoegselbreedte, kaartknophoogte, start, 0, 0, 0);
                rij1breedte = start + achtervoegselbreedte;
            }
            // Puts row1 on the same 10 px baseline as the other bars; in this branch its
            // horizontal place comes from the right margin built up above.
            ondermarge = 10;
        }
        // Shared by both modes: in stacked mode ondermarge puts row1 on top of the stack, and side
        // by side kaartcoordinaatrandafstand puts it leftmost.
        ScreenLayoutHelper.placeLayout(row1, rij1breedte, kaartknophoogte, 0, 0, kaartcoordinaatrandafstand, ondermarge, "rechts", "onder", false);
        ScreenLayoutHelper.styleLayoutBackground(row1, kaartbalktype, kaartbalkkleuren, kaartbalkrichting, kaartbalkafronding, kaartbalkgrens, kaartbalkgrenskleur, kaartbalkgrensdikte, "beide");
    }

    /**
     * Places an input row: a transparent row one knophoogte tall with a square icon and an edit
     * field, and advances offsetTop by one row and one gap.
     */
    public static int layoutInputRow(RelativeLayout element, ImageView element1, EditText element2, int width, int offsetTop, String instellingenstring) {
        // Only GONE skips the row; an INVISIBLE row still keeps its space.
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String inloguitlijning = getSetting(instellingenstring, "inloguitlijning");
            placeLayout(element, width, knophoogte, 0, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
            // marge is a tenth of the row height, and the field starts twelve of them in:
            // knophoogte 60 gives marge 6 and a 72 px indent, and 65 also gives 6 because of
            // integer division.
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // The field width is width less the indent, so it reaches the row's right edge.
            placeEditText(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            styleEditText(element2, standaardtekstgrootte, balktekstkleur, inloguitlijning);
            // Example: offsetTop 300, knophoogte 60 and tussenafstand 10 return 370.
            offsetTop += knophoogte + tussenafstand;
        }
        return offsetTop;
    }

    /**
     * Places a centred button half of width wide, with its background built from the hoofdknop
     * settings by the same three-way type choice as styleImageButton, written out here for a
     * Button.
     */
    public static int layoutPrimaryButton(Button element, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() == View.VISIBLE) {
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            String knoptekstkleur = getSetting(instellingenstring, "knoptekstkleur");
            String inloguitlijning = getSetting(instellingenstring, "inloguitlijning");
            Float hoofdknopafronding = androidx.activity.g_2.b(instellingenstring, "hoofdknopafronding");
            String hoofdknoptype = getSetting(instellingenstring, "hoofdknoptype");
            String hoofdknopkleuren = getSetting(instellingenstring, "hoofdknopkleuren");
            String hoofdknoprichting = getSetting(instellingenstring, "hoofdknoprichting");
            String hoofdknopgrens = getSetting(instellingenstring, "hoofdknopgrens");
            String hoofdknopgrenskleur = getSetting(instellingenstring, "hoofdknopgrenskleur");
            int hoofdknopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "hoofdknopgrensdikte"));
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int rijhoogte = Integer.parseInt(getSetting(instellingenstring, "tussenafstand")) + knophoogte;
            // Example: width 1000 gives a 500 px button with 250 px margins on each side.
            int knopbreedte = width / 2;
            int marge = width / 4;
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            RelativeParams.width = knopbreedte;
            RelativeParams.height = knophoogte;
            // The right margin mirrors the left; the left margin alone already centres the button.
            RelativeParams.setMargins(marge, offsetTop, marge, 0);
            element.setLayoutParams(RelativeParams);
            // Split before the type check, so a transparent button parses no colours.
            String[] colorsArray = hoofdknopkleuren.split("\\*");
            if (hoofdknoptype.equals("gradient")) {
                int[] colors = new int[colorsArray.length];
                for (int i = 0; i < colorsArray.length; i++) {
                    colors[i] = Color.parseColor(colorsArray[i]);
                }
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setOrientation(hoofdknoprichting.equals("verticaal") ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(colors);
                gradientDrawable.setCornerRadius(hoofdknopafronding);
                if (hoofdknopgrens.equals("ja")) {
                    gradientDrawable.setStroke(hoofdknopgrensdikte, Color.parseColor(hoofdknopgrenskleur));
                }
                element.setBackgroundDrawable(gradientDrawable);
            } else if (hoofdknoptype.equals("transparent")) {
                element.setBackgroundColor(Color.TRANSPARENT);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(colorsArray[0]));
                gradientDrawable.setCornerRadius(hoofdknopafronding);
                if (hoofdknopgrens.equals("ja")) {
                    gradientDrawable.setStroke(hoofdknopgrensdikte, Color.parseColor(hoofdknopgrenskleur));
                }
                element.setBackgroundDrawable(gradientDrawable);
            }
            element.setTextSize(standaardtekstgrootte);
            element.setTextColor(Color.parseColor(knoptekstkleur));
            // Same choice as styleEditText: "links", "midden", otherwise right.
            element.setGravity(inloguitlijning.equals("links") ? Gravity.LEFT : inloguitlijning.equals("midden") ? Gravity.CENTER : Gravity.RIGHT);
            // Advances by the button height plus tussenafstand; a hidden button (not VISIBLE) adds
            // nothing.
            offsetTop += rijhoogte;
        }
        return offsetTop;
    }

    /**
     * Sizes a list view to hold rijen rows of knophoogte plus half a separator thickness per row,
     * styles it like a bar and advances offsetTop past it.
     */
    public static int layoutListBar(ListView element, int rijen, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() == View.VISIBLE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            // Evaluated left to right: separator 2, rijen 5, knophoogte 60 and tussenafstand 10
            // give 2 * 5 / 2 + 300 + 10 = 315; an odd product is halved with truncation.
            int lijsthoogte = Integer.parseInt(getSetting(instellingenstring, "scheidingsdikte")) * rijen / 2 + knophoogte * rijen + tussenafstand;
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            RelativeParams.width = width;
            RelativeParams.height = lijsthoogte;
            RelativeParams.setMargins(0, offsetTop, 0, 0);
            // The list spans the full width given, with its top at offsetTop and no side margins.
            element.setLayoutParams(RelativeParams);
            String[] colorsArray = balkkleuren.split("\\*");
            if (balktype.equals("gradient")) {
                int[] colors = new int[colorsArray.length];
                for (int i = 0; i < colorsArray.length; i++) {
                    colors[i] = Color.parseColor(colorsArray[i]);
                }
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setOrientation(balkrichting.equals("verticaal") ? GradientDrawable.Orientation.TOP_BOTTOM : GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(colors);
                gradientDrawable.setCornerRadius(balkafronding);
                if (balkgrens.equals("ja")) {
                    gradientDrawable.setStroke(balkgrensdikte, Color.parseColor(balkgrenskleur));
                }
                element.setBackgroundDrawable(gradientDrawable);
            } else if (balktype.equals("transparent")) {
                element.setBackgroundColor(Color.TRANSPARENT);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(colorsArray[0]));
                gradientDrawable.setCornerRadius(balkafronding);
                if (balkgrens.equals("ja")) {
                    gradientDrawable.setStroke(balkgrensdikte, Color.parseColor(balkgrenskleur));
                }
                element.setBackgroundDrawable(gradientDrawable);
            }
            // The returned offset already contains the tussenafstand counted inside lijsthoogte,
            // so no gap is added here.
            offsetTop += lijsthoogte;
        }
        return offsetTop;
    }

    /**
     * Places a grid-aware check box row: kolom (counted from 1) and kolommen pick the column, and
     * span sets how many columns the bar covers. doorschuiven decides whether offsetTop moves on;
     * passing false leaves the offset unchanged, so the next item is placed on the same line.
     */
    public static int layoutCheckRow(RelativeLayout element, ImageView element1, CheckBox element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            getSetting(instellingenstring, "uitlijning");
            int rijhoogte = tussenafstand + knophoogte;
            // Example: width 1000, kolommen 3 and kolom 2 give links = 1 * 1000 / 3 = 333; span 1
            // gives a 333 px bar and span 2 a 666 px one. A kolommen of 0 throws
            // ArithmeticException.
            int links = (kolom - 1) * width / kolommen;
            // The multiplication happens before the division, so width * span / kolommen keeps
            // more precision than dividing first.
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // The check box width is taken from the full width, not the bar width.
            placeCheckBox(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            element2.setBackgroundColor(Color.TRANSPARENT);
            // With doorschuiven false the row height is not added, even though the row was placed.
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Places a check box on the tile grid used by layoutSquareIcon and clears its background.
     */
    public static void layoutCheckBoxTile(CheckBox element, int width, int tiles1, int tiles2, int offtiles, String instellingenstring) {
        int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
        int tegelbreedte = width / tiles1;
        int offset = (tegelbreedte - knophoogte) / 2;
        placeCheckBox(element, tegelbreedte * tiles2, knophoogte, tegelbreedte * offtiles, 0, 0, 0);
        element.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Places a grid bar holding an icon, a one-line text that can shrink, and a trailing button
     * styled from the knop settings.
     */
    public static int layoutTextButtonRow(RelativeLayout element, ImageView element1, TextView element2, ImageButton element3, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            Float knopafronding = androidx.activity.g_2.b(instellingenstring, "knopafronding");
            String knoptype = getSetting(instellingenstring, "knoptype");
            String knopkleuren = getSetting(instellingenstring, "knopkleuren");
            String knoprichting = getSetting(instellingenstring, "knoprichting");
            String knopgrens = getSetting(instellingenstring, "knopgrens");
            String knopgrenskleur = getSetting(instellingenstring, "knopgrenskleur");
            int knopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "knopgrensdikte"));
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            int rijhoogte = knophoogte + tussenafstand;
            // Same column arithmetic as layoutCheckRow: (kolom - 1) * width / kolommen.
            int links = (kolom - 1) * width / kolommen;
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // The text leaves one indent on each side: width 1000 and an indent of 72 give 856 px
            // starting at 72.
            placeTextView(element2, width - insprong * 2, knophoogte, insprong, 0, 0, 0);
            styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                element2.setMaxLines(1);
                element2.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            // The button takes the last indent: 72 px wide at x 928, matching the text's left
            // indent.
            placeImageButton(element3, insprong, knophoogte, width - insprong, 0, 0, 0);
            styleImageButton(element3, knoptype, knopkleuren, knoprichting, knopafronding, knopgrens, knopgrenskleur, knopgrensdikte);
            // The offset moves only when doorschuiven is true, so side-by-side columns share one
            // top offset.
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Places a grid bar with an icon and a one-line text that can shrink, with the same sizing and
     * column rules as layoutTextButtonRow but without a trailing button.
     */
    public static int layoutTextRow(RelativeLayout element, ImageView element1, TextView element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int rijhoogte = knophoogte + tussenafstand;
            int links = (kolom - 1) * width / kolommen;
            // The bar height is one knophoogte, with the bar placed at the column's left offset.
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // The text reaches width, the full width given rather than the column width, less the
            // indent.
            placeTextView(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
            // On API 26 and later the text may shrink from the default size to 8 sp so it stays on
            // one line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                element2.setMaxLines(1);
                element2.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Like layoutTextRow, but the bar is always transparent and borderless, whatever the settings
     * say.
     */
    public static int layoutPlainTextBar(RelativeLayout element, ImageView element1, TextView element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            // Parsed with Float.parseFloat directly, so an empty or non-numeric value throws
            // NumberFormatException here.
            Float balkafronding = Float.parseFloat(getSetting(instellingenstring, "balkafronding"));
            getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int rijhoogte = knophoogte + tussenafstand;
            int links = (kolom - 1) * width / kolommen;
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            // Type "transparent", border "nee" and thickness 0 are fixed here, so the bar shows no
            // fill or border whatever the settings hold.
            styleLayoutBackground(element, "transparent", balkkleuren, balkrichting, balkafronding, "nee", balkgrenskleur, 0, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            placeTextView(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                element2.setMaxLines(1);
                element2.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Same grid bar as layoutTextRow but holding an edit field, placed and styled with the
     * TextView helpers (EditText extends TextView), so it gets a transparent background and
     * vertical centring. No auto-size is applied.
     */
    public static int layoutEditRow(RelativeLayout element, ImageView element1, EditText element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int rijhoogte = knophoogte + tussenafstand;
            int links = (kolom - 1) * width / kolommen;
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // Placed through placeTextView, which gives it RelativeLayout params just as
            // placeEditText would.
            placeTextView(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Places a square logo centred across width and returns the offset below it plus one gap.
     */
    public static int layoutLogo(ImageView element, int width, int offsetTop, String instellingenstring) {
        int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
        int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
        // Integer steps: knophoogte 60 gives 180 / 2 = 90, then 90 * 13 / 10 = 117.
        int grootte = knophoogte * 3 / 2 * 13 / 10;
        // Centred by its left margin: width 1000 and size 117 give 441.
        placeImageView(element, grootte, grootte, (width - grootte) / 2, offsetTop, 0, 0);
        element.setBackgroundColor(Color.TRANSPARENT);
        // Example: offsetTop 50, size 117 and tussenafstand 10 return 177.
        return offsetTop + grootte + tussenafstand;
    }

    /**
     * Places a grid bar with an icon and a styled image button that fills the rest of width from
     * the indent.
     */
    public static int layoutButtonRow(RelativeLayout element, ImageView element1, ImageButton element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            getSetting(instellingenstring, "balktekstkleur");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            Float knopafronding = androidx.activity.g_2.b(instellingenstring, "knopafronding");
            String knoptype = getSetting(instellingenstring, "knoptype");
            String knopkleuren = getSetting(instellingenstring, "knopkleuren");
            String knoprichting = getSetting(instellingenstring, "knoprichting");
            String knopgrens = getSetting(instellingenstring, "knopgrens");
            String knopgrenskleur = getSetting(instellingenstring, "knopgrenskleur");
            int knopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "knopgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            getSetting(instellingenstring, "uitlijning");
            int rijhoogte = tussenafstand + knophoogte;
            int links = (kolom - 1) * width / kolommen;
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // The button starts at the indent (12 tenths of knophoogte) and runs to the right edge
            // of width.
            placeImageButton(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            styleImageButton(element2, knoptype, knopkleuren, knoprichting, knopafronding, knopgrens, knopgrenskleur, knopgrensdikte);
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Places a grid bar with an icon, a spinner between the two indents, and a trailing styled
     * button.
     */
    public static int layoutSpinnerRow(RelativeLayout element, ImageView element1, Spinner element2, ImageButton element3, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            Float knopafronding = androidx.activity.g_2.b(instellingenstring, "knopafronding");
            String knoptype = getSetting(instellingenstring, "knoptype");
            String knopkleuren = getSetting(instellingenstring, "knopkleuren");
            String knoprichting = getSetting(instellingenstring, "knoprichting");
            String knopgrens = getSetting(instellingenstring, "knopgrens");
            String knopgrenskleur = getSetting(instellingenstring, "knopgrenskleur");
            int knopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "knopgrensdikte"));
            getSetting(instellingenstring, "uitlijning");
            int rijhoogte = knophoogte + tussenafstand;
            int links = (kolom - 1) * width / kolommen;
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // Same split as layoutTextButtonRow: the spinner gets width less two indents, starting
            // at one indent.
            placeSpinner(element2, width - insprong * 2, knophoogte, insprong, 0, 0, 0);
            // A transparent bottom layer keeps the spinner's own background on top, so the bar
            // colour shows through around it.
            styleSpinner(element2, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            // The trailing button fills the last indent up to width.
            placeImageButton(element3, insprong, knophoogte, width - insprong, 0, 0, 0);
            styleImageButton(element3, knoptype, knopkleuren, knoprichting, knopafronding, knopgrens, knopgrenskleur, knopgrensdikte);
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Places a spinner bar that follows the grid rules or, when smal is true, is narrowed and
     * shifted right.
     */
    public static int layoutAlignedSpinnerRow(Boolean smal, RelativeLayout element, ImageView element1, Spinner element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            getSetting(instellingenstring, "uitlijning");
            int rijhoogte = tussenafstand + knophoogte;
            int links = (kolom - 1) * width / kolommen;
            int balkbreedte = width * span / kolommen;
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            // smal ignores kolom: the bar starts at a quarter of width and keeps three quarters of
            // its span width. Example: width 1000, one column, span 1 gives links 250 and bar 750,
            // so it ends at the right edge.
            if (smal) {
                links = width / 4;
                balkbreedte = balkbreedte / 4 * 3;
            }
            placeLayout(element, balkbreedte, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // The spinner uses width less the indent, even when smal narrows the bar.
            placeSpinner(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            styleSpinner(element2, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Same layout as layoutTextButtonRow: icon, single-line text, trailing button.
     */
    public static int layoutLabelBarWithButton(RelativeLayout element, ImageView element1, TextView element2, ImageButton element3, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        // Reads the bar, button, text-colour, size and alignment settings, then places the bar at
        // its grid column.
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            Float knopafronding = androidx.activity.g_2.b(instellingenstring, "knopafronding");
            String knoptype = getSetting(instellingenstring, "knoptype");
            String knopkleuren = getSetting(instellingenstring, "knopkleuren");
            String knoprichting = getSetting(instellingenstring, "knoprichting");
            String knopgrens = getSetting(instellingenstring, "knopgrens");
            String knopgrenskleur = getSetting(instellingenstring, "knopgrenskleur");
            int knopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "knopgrensdikte"));
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int rijhoogte = knophoogte + tussenafstand;
            int links = (kolom - 1) * width / kolommen;
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // Example: width 1000 and knophoogte 60 put the text at 72, 856 px wide, and the
            // button at 928, 72 px wide.
            placeTextView(element2, width - insprong * 2, knophoogte, insprong, 0, 0, 0);
            styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                element2.setMaxLines(1);
                element2.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            placeImageButton(element3, insprong, knophoogte, width - insprong, 0, 0, 0);
            styleImageButton(element3, knoptype, knopkleuren, knoprichting, knopafronding, knopgrens, knopgrenskleur, knopgrensdikte);
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Same layout as layoutTextRow.
     */
    public static int layoutLabelRow(RelativeLayout element, ImageView element1, TextView element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        // Reads the bar settings, text colour, size and alignment, then places and styles the bar,
        // icon and text.
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int rijhoogte = knophoogte + tussenafstand;
            int links = (kolom - 1) * width / kolommen;
            placeLayout(element, width * span / kolommen, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageView(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            element1.setBackgroundColor(Color.TRANSPARENT);
            int insprong = marge * 12;
            // The text starts one indent in and reaches width; on API 26 and later it shrinks to
            // stay on one line.
            placeTextView(element2, width - insprong, knophoogte, insprong, 0, 0, 0);
            styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                element2.setMaxLines(1);
                element2.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Places a square image of grootte pixels centred across width and returns the offset below it
     * plus one gap.
     */
    public static int layoutCenteredImage(ImageView element, int width, int grootte, int offsetTop, String instellingenstring) {
        int rijhoogte = Integer.parseInt(getSetting(instellingenstring, "tussenafstand")) + grootte;
        // Example: width 1000 and grootte 200 give 400 px margins on both sides.
        int marge = (width - grootte) / 2;
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
        RelativeParams.width = grootte;
        RelativeParams.height = grootte;
        RelativeParams.setMargins(marge, offsetTop, marge, 0);
        // Horizontal centring is applied both by the rule and by the equal side margins.
        RelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        element.setLayoutParams(RelativeParams);
        // Example: offsetTop 100, grootte 200 and tussenafstand 10 return 310.
        return offsetTop + rijhoogte;
    }

    /**
     * Places a title text on the tile grid used by layoutSquareIcon and styles it with the title
     * colour at the default text size.
     */
    public static void layoutTitleText(TextView element, int width, int tiles1, int tiles2, int offtiles, String instellingenstring) {
        int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
        int tegelbreedte = width / tiles1;
        int offset = (tegelbreedte - knophoogte) / 2;
        String titelkleur = getSetting(instellingenstring, "titelkleur");
        String uitlijning = getSetting(instellingenstring, "uitlijning");
        int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
        // Tile arithmetic as elsewhere: width / tiles1 per tile, tiles2 tiles wide, offtiles tiles
        // from the left.
        placeTextView(element, tegelbreedte * tiles2, knophoogte, tegelbreedte * offtiles, 0, 0, 0);
        styleTextView(element, standaardtekstgrootte, titelkleur, uitlijning);
    }

    /**
     * Places a transparent layout. The argument order offsetTop, height, width, offsetLeft differs
     * from placeLayout's width, height, left, top; the mapping happens here.
     */
    public static void placeTransparentLayout(RelativeLayout element, int offsetTop, int height, int width, int offsetLeft) {
        // Pinned top-left with the given offsets as its left and top margins.
        placeLayout(element, width, height, offsetLeft, offsetTop, 0, 0, "links", "boven", false);
        styleLayoutBackground(element, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
    }

    /**
     * Places a full-width header bar at offsetTop. positie picks the style: "midden" uses the
     * plain bar settings with square corners, "boven" rounds the top corners and anything else the
     * bottom corners, both with the hoofdbalk settings.
     */
    public static void layoutHeaderBar(RelativeLayout element, String positie, int offsetTop, int height, int width, String instellingenstring) {
        placeLayout(element, width, height, 0, offsetTop, 0, 0, "links", "boven", false);
        // A middle bar sits between others, so it gets radius 0 on all corners.
        if (positie.equals("midden")) {
            Float afronding = Float.parseFloat("0.0");
            styleLayoutBackground(element, getSetting(instellingenstring, "balktype"), getSetting(instellingenstring, "balkkleuren"), getSetting(instellingenstring, "balkrichting"), afronding, getSetting(instellingenstring, "balkgrens"),
                    getSetting(instellingenstring, "balkgrenskleur"), Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte")), "beide");
        } else {
            // Starts with top-corner rounding; only the else branch below switches to "onder".
            String hoeken = "boven";
            Float afronding;
            String hoofdbalktype;
            String hoofdbalkkleuren;
            String hoofdbalkrichting;
            String hoofdbalkgrens;
            String hoofdbalkgrenskleur;
            int hoofdbalkgrensdikte;
            // Both branches read the same keys; they differ only in which corners are rounded.
            if (positie.equals("boven")) {
                afronding = androidx.activity.g_2.b(instellingenstring, "loginafronding");
                hoofdbalktype = getSetting(instellingenstring, "hoofdbalktype");
                hoofdbalkkleuren = getSetting(instellingenstring, "hoofdbalkkleuren");
                hoofdbalkrichting = getSetting(instellingenstring, "hoofdbalkrichting");
                hoofdbalkgrens = getSetting(instellingenstring, "hoofdbalkgrens");
                hoofdbalkgrenskleur = getSetting(instellingenstring, "hoofdbalkgrenskleur");
                hoofdbalkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "hoofdbalkgrensdikte"));
            } else {
                afronding = androidx.activity.g_2.b(instellingenstring, "loginafronding");
                hoofdbalktype = getSetting(instellingenstring, "hoofdbalktype");
                hoofdbalkkleuren = getSetting(instellingenstring, "hoofdbalkkleuren");
                hoofdbalkrichting = getSetting(instellingenstring, "hoofdbalkrichting");
                hoofdbalkgrens = getSetting(instellingenstring, "hoofdbalkgrens");
                hoofdbalkgrenskleur = getSetting(instellingenstring, "hoofdbalkgrenskleur");
                hoofdbalkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "hoofdbalkgrensdikte"));
                // "onder" falls through to the bottom-corner case in styleLayoutBackground.
                hoeken = "onder";
            }
            styleLayoutBackground(element, hoofdbalktype, hoofdbalkkleuren, hoofdbalkrichting, afronding, hoofdbalkgrens, hoofdbalkgrenskleur, hoofdbalkgrensdikte, hoeken);
        }
    }

    /**
     * Places a full-width text at offsetTop and returns the offset below it. knopkleur picks the
     * button or bar text colour, titel picks the title or default size, and meerregelig switches
     * from one row of knophoogte to a height that grows with the text length.
     */
    public static int layoutAutoSizeText(TextView element, boolean knopkleur, boolean titel, boolean meerregelig, int width, int offsetTop, String instellingenstring, int padding) {
        if (element.getVisibility() == View.VISIBLE) {
            // The colour key is chosen by the flag; both keys return raw colour text.
            String tekstkleur = getSetting(instellingenstring, knopkleur ? "knoptekstkleur" : "balktekstkleur");
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String inloguitlijning = getSetting(instellingenstring, "inloguitlijning");
            // Styling happens before the measurement below, so the paint has the chosen size.
            styleTextView(element, Integer.parseInt(getSetting(instellingenstring, titel ? "titelgrootte" : "standaardtekstgrootte")), tekstkleur, inloguitlijning);
            int rijhoogte;
            // Single-line case: one knophoogte tall, and the offset moves on by that height plus
            // tussenafstand.
            if (!meerregelig) {
                rijhoogte = tussenafstand + knophoogte;
                placeTextView(element, width, knophoogte, 0, offsetTop, 0, 0);
            } else {
                // Height grows with the number of lines the text needs
                double regels = (double) element.getPaint().measureText(element.getText().toString()) / (width - padding * 2);
                // Lines are estimated from the text width divided by the inner width, then rounded
                // up to the next whole number: 1.2 gives Math.round(1.7) = 2, and exactly 2.0
                // gives Math.round(2.5) = 3. Empty text measures 0 and gets one line.
                int aantalregels = regels < 1.0 ? 1 : (int) Math.round(regels + 0.5);
                // Each line is three quarters of knophoogte in integer steps: 60 gives 15 * 3 =
                // 45, so three lines take 135 px.
                int teksthoogte = knophoogte / 4 * 3 * aantalregels;
                placeTextView(element, width, teksthoogte, 0, offsetTop, 0, 0);
                rijhoogte = tussenafstand + teksthoogte;
            }
            offsetTop += rijhoogte;
        }
        return offsetTop;
    }

    /**
     * Places a transparent layout right of offsetLeft and below offsetTop, filling the rest of the
     * display point, and returns its width.
     */
    public static int layoutContentArea(RelativeLayout element, int offsetTop, int offsetLeft, Display display) {
        Point size = androidx.activity.e_2.a(display);
        int x = size.x;
        int y = size.y;
        // Example: x 1080 and offsetLeft 190 give 890, the width returned for content placed
        // inside.
        int breedte = x - offsetLeft;
        placeLayout(element, breedte + 0, y - offsetTop, offsetLeft, offsetTop, 0, 0, "links", "boven", false);
        styleLayoutBackground(element, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
        // Returns the width, not an offset, unlike the row methods.
        return breedte;
    }

    /**
     * Places a square map button and returns the top offset for the next one, so repeated calls
     * stack buttons down the left edge.
     */
    public static int layoutMapButton(ImageButton element, int offsetTop, String instellingenstring) {
        if (element.getVisibility() == View.VISIBLE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int kaartinforandafstand = Integer.parseInt(getSetting(instellingenstring, "kaartinforandafstand"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            // An offsetTop of 0 means this is the first button, which then sits
            // kaartinforandafstand from the top; a non-zero offset places it there instead.
            if (offsetTop != 0) {
                kaartinforandafstand = offsetTop;
            }
            placeImageButton(element, knophoogte, knophoogte, 0, kaartinforandafstand, 0, 0);
            styleImageButton(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte);
            // Example: edge margin 20, knophoogte 60 and tussenafstand 10 return 90 for the first
            // button, and the next call, at 90, returns 160. A hidden button returns its input
            // unchanged.
            offsetTop = kaartinforandafstand + knophoogte + tussenafstand;
        }
        return offsetTop;
    }

    /**
     * Places a narrow transparent side column, one button plus one edge margin wide, and a scroll
     * view within it limited to the height left below offsetTop.
     */
    public static void layoutSideScroll(RelativeLayout element, ScrollView element1, int offsetTop, int height, String instellingenstring, Display display) {
        // The height left below offsetTop, taken from the y of the display point.
        int beschikbareHoogte = androidx.activity.e_2.a(display).y - offsetTop;
        int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
        int kaartinforandafstand = Integer.parseInt(getSetting(instellingenstring, "kaartinforandafstand"));
        Integer.parseInt(getSetting(instellingenstring, "kaartinfovertussenafstand"));
        Integer.parseInt(getSetting(instellingenstring, "kaartknophoogte"));
        Float.parseFloat(getSetting(instellingenstring, "kaartinfoafronding"));
        getSetting(instellingenstring, "kaartbalktype");
        getSetting(instellingenstring, "kaartbalkkleuren");
        getSetting(instellingenstring, "kaartbalkrichting");
        getSetting(instellingenstring, "kaartbalkgrens");
        getSetting(instellingenstring, "kaartbalkgrenskleur");
        Integer.parseInt(getSetting(instellingenstring, "kaartbalkgrensdikte"));
        // The scroll height is the smaller of the requested height and the space left: 1200
        // requested with 900 left gives 900.
        int scrollhoogte = height < beschikbareHoogte ? height : beschikbareHoogte;
        int breedte = knophoogte + kaartinforandafstand;
        // The layout keeps the full requested height on the FrameLayout path (circle true), while
        // the scroll view is clipped to what fits.
        placeLayout(element, breedte, height, 0, 0, 0, 0, "links", "boven", true);
        styleLayoutBackground(element, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5, "beide");
        // Pinned to the right, so the scroll view hugs the column's right edge.
        placeScrollView(element1, breedte, scrollhoogte, 0, 0, 0, 0, "rechts", "boven");
        styleScrollBackground(element1, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
    }

    /**
     * Places a wide icon button against the right edge of width and returns the offset below it.
     */
    public static int layoutPrimaryIconButton(ImageButton element, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() == View.VISIBLE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float hoofdknopafronding = androidx.activity.g_2.b(instellingenstring, "hoofdknopafronding");
            String hoofdknoptype = getSetting(instellingenstring, "hoofdknoptype");
            String hoofdknopkleuren = getSetting(instellingenstring, "hoofdknopkleuren");
            String hoofdknoprichting = getSetting(instellingenstring, "hoofdknoprichting");
            String hoofdknopgrens = getSetting(instellingenstring, "hoofdknopgrens");
            String hoofdknopgrenskleur = getSetting(instellingenstring, "hoofdknopgrenskleur");
            int hoofdknopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "hoofdknopgrensdikte"));
            int rijhoogte = Integer.parseInt(getSetting(instellingenstring, "tussenafstand")) + knophoogte;
            // Four button heights wide: knophoogte 60 gives 240.
            int knopbreedte = knophoogte * 4;
            // Example: width 1000 puts the 240 px button at x 760, the space layoutTitleView
            // leaves free when smal is false.
            placeImageButton(element, knopbreedte, knophoogte, width - knopbreedte, offsetTop, 0, 0);
            styleImageButton(element, hoofdknoptype, hoofdknopkleuren, hoofdknoprichting, hoofdknopafronding, hoofdknopgrens, hoofdknopgrenskleur, hoofdknopgrensdikte);
            return offsetTop + rijhoogte;
        }
        return offsetTop;
    }

    /**
     * Places a bar two button heights tall, holding two transparent image buttons on the first
     * line and a one-line text on the second.
     */
    public static int layoutDoubleButtonBar(RelativeLayout element, ImageButton element1, ImageButton element2, TextView element3, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() != View.GONE) {
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            Float.parseFloat(getSetting(instellingenstring, "knopafronding"));
            getSetting(instellingenstring, "knoptype");
            getSetting(instellingenstring, "knopkleuren");
            getSetting(instellingenstring, "knoprichting");
            getSetting(instellingenstring, "knopgrens");
            getSetting(instellingenstring, "knopgrenskleur");
            Integer.parseInt(getSetting(instellingenstring, "knopgrensdikte"));
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            // The bar is two rows plus one inner gap: knophoogte 60 and tussenafstand 10 give 130.
            int dubbeleHoogte = knophoogte * 2;
            int dubbeleTussenafstand = tussenafstand * 2;
            // The bar spans width at offsetTop with no side margins.
            placeLayout(element, width, dubbeleHoogte + tussenafstand, 0, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int tiende = width / 10;
            // The first button takes six tenths of width from the left: 1000 gives 600 px at x 0.
            placeImageButton(element1, tiende * 6, knophoogte, 0, 0, 0, 0);
            styleImageButton(element1, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            // The second takes three tenths starting at seven tenths, 300 px at x 700, which
            // leaves a one-tenth gap between the two.
            placeImageButton(element2, tiende * 3, knophoogte, tiende * 7, 0, 0, 0);
            styleImageButton(element2, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            // The text sits on the second line, one row and one gap below the bar's top.
            placeTextView(element3, width, knophoogte, 0, knophoogte + tussenafstand, 0, 0);
            styleTextView(element3, standaardtekstgrootte, balktekstkleur, uitlijning);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                element3.setMaxLines(1);
                element3.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
            }
            // Advances by both rows and two gaps, adding one gap after the bar: 130 + 10 = 140 for
            // the values above.
            offsetTop = offsetTop + dubbeleHoogte + dubbeleTussenafstand;
        }
        return offsetTop;
    }

    /**
     * Reserves vertical space for an ad banner at offsetTop and returns the offset below it.
     */
    public static int layoutAdView(AdView element, int offsetTop, String instellingenstring) {
        if (element.getVisibility() == View.VISIBLE) {
            // The reserved space is three button heights plus one gap: 60 and 10 give 190.
            int hoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte")) * 3 + Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            // The view's own height stays at the 300 px given to the constructor; the offset moves
            // by hoogte, which is computed separately.
            RelativeLayout.LayoutParams RelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            RelativeParams.setMargins(0, offsetTop, 0, 0);
            element.setLayoutParams(RelativeParams);
            // Only a VISIBLE banner reserves space.
            offsetTop += hoogte;
        }
        return offsetTop;
    }

    /**
     * Places a styled button indented like the row content, running from the indent to the right
     * edge of width, and returns the offset below it.
     */
    public static int layoutIndentedButton(ImageButton element, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() != View.GONE) {
            Float knopafronding = androidx.activity.g_2.b(instellingenstring, "knopafronding");
            String knoptype = getSetting(instellingenstring, "knoptype");
            String knopkleuren = getSetting(instellingenstring, "knopkleuren");
            String knoprichting = getSetting(instellingenstring, "knoprichting");
            String knopgrens = getSetting(instellingenstring, "knopgrens");
            String knopgrenskleur = getSetting(instellingenstring, "knopgrenskleur");
            int knopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "knopgrensdikte"));
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int rijhoogte = Integer.parseInt(getSetting(instellingenstring, "tussenafstand")) + knophoogte;
            // Same indent as the rows: knophoogte / 10 * 12, so 60 gives 72 and 65 also gives 72.
            int insprong = knophoogte / 10 * 12;
            placeImageButton(element, width - insprong, knophoogte, insprong, offsetTop, 0, 0);
            styleImageButton(element, knoptype, knopkleuren, knoprichting, knopafronding, knopgrens, knopgrenskleur, knopgrensdikte);
            offsetTop += rijhoogte;
        }
        return offsetTop;
    }

    /**
     * Builds a separator row with a caption: a transparent row one knophoogte tall, a divider
     * along its bottom, and a one-line text across the full row.
     */
    public static void layoutSeparatorRow(RelativeLayout element, View element1, TextView element2, int width, String instellingenstring) {
        String uitlijning = getSetting(instellingenstring, "uitlijning");
        int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
        String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
        int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
        String scheidingskleur = getSetting(instellingenstring, "scheidingskleur");
        int scheidingsdikte = Integer.parseInt(getSetting(instellingenstring, "scheidingsdikte"));
        placeLayout(element, width, knophoogte, 0, 0, 0, 0, "links", "boven", false);
        // The transparent branch of styleLayoutBackground applies no shape, so only the row's
        // position and size show.
        styleLayoutBackground(element, "transparent", "", "verticaal", 15.0F, "nee", "", 0, "beide");
        // The divider is pinned to the row's bottom, under the caption text.
        layoutDivider(element1, scheidingskleur, scheidingsdikte);
        placeTextView(element2, width, knophoogte, 0, 0, 0, 0);
        styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            element2.setMaxLines(1);
            element2.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * Places a full-width text in the default colour and returns the offset below it. Without
     * meerregelig the height is one knophoogte; with it the height is the text's line height times
     * an estimated line count.
     */
    public static int layoutWrappedText(TextView element, boolean meerregelig, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() == View.VISIBLE) {
            // Uses standaardtekstkleur, unlike the bar texts, which use balktekstkleur.
            String standaardtekstkleur = getSetting(instellingenstring, "standaardtekstkleur");
            int hoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            styleTextView(element, Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte")), standaardtekstkleur, uitlijning);
            if (meerregelig) {
                // An extra line is added when the last line is filled for more than 85%
                double regels = element.getPaint().measureText(element.getText().toString()) / width;
                // Rounds up to whole lines: 2.5 gives 3.
                int aantalregels = (int) Math.ceil(regels);
                // Worked cases: 2.9 lines gives ceil 3 and fraction 90, above 85, so 4 lines; 3.0
                // gives 3 with fraction 0; 2.5 stays at 3. Height is getLineHeight times that
                // count.
                hoogte = element.getLineHeight() * ((int) ((regels - Math.floor(regels)) * 100.0) > 85 ? aantalregels + 1 : aantalregels);
            }
            // The text spans width at offsetTop, and the offset moves on by its height plus
            // tussenafstand.
            placeTextView(element, width, hoogte, 0, offsetTop, 0, 0);
            offsetTop = offsetTop + hoogte + tussenafstand;
        }
        return offsetTop;
    }

    /**
     * Lays out a dialog-like panel (title, message, optional spinner, edit field, action button
     * and up to three bottom buttons) inside a content layout within paneel, then returns the
     * offset below the panel plus one gap. A compact variant without gaps and a spaced variant
     * share the same button arithmetic.
     */
    public static int layoutDialogPanel(RelativeLayout paneel, RelativeLayout inhoud, TextView titel, TextView bericht, Spinner keuze, EditText invoer, ImageButton actieknop,
            ImageButton knop1, ImageButton knop2, ImageButton knop3, int width, int offsetTop, String instellingenstring, int offsetLeft) {
        // Compact mode is chosen by comparing a package-name field on another class with one fixed
        // name; every other package gets the spaced layout.
        boolean compacteWeergave = Zalnezo_HST.appPackageName.equals("eu.example.gaugeapp");
        int inhoudhoogte;
        int tussenafstand;
        int paneelTop;
        // In both modes a paneel that is not VISIBLE returns offsetTop unchanged before any
        // setting is read.
        if (compacteWeergave) {
            if (paneel.getVisibility() != View.VISIBLE) {
                return offsetTop;
            }
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int titelgrootte = Integer.parseInt(getSetting(instellingenstring, "titelgrootte"));
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            Float knopafronding = androidx.activity.g_2.b(instellingenstring, "knopafronding");
            String knoptype = getSetting(instellingenstring, "knoptype");
            String knopkleuren = getSetting(instellingenstring, "knopkleuren");
            String knoprichting = getSetting(instellingenstring, "knoprichting");
            String knopgrens = getSetting(instellingenstring, "knopgrens");
            String knopgrenskleur = getSetting(instellingenstring, "knopgrenskleur");
            int knopgrensdikte = Integer.parseInt(getSetting(instellingenstring, "knopgrensdikte"));
            // Compact title height is three quarters of knophoogte in integer steps: 60 gives 45.
            int titelhoogte = knophoogte / 4 * 3;
            placeTextView(titel, width, titelhoogte, 0, 0, 0, 0);
            // The header is only the title here; the compact layout adds no gap after it.
            int kopHoogte = titelhoogte + 0 + 0;
            styleTextView(titel, titelgrootte, balktekstkleur, uitlijning);
            styleTextView(bericht, standaardtekstgrootte, balktekstkleur, uitlijning);
            // The message width is measured against width less offsetLeft on each side, after
            // styling has set the text size.
            double regels = (double) bericht.getPaint().measureText(bericht.getText().toString()) / (width - offsetLeft * 2);
            // Same rounding as layoutAutoSizeText: 1.2 lines gives 2, and 2.0 gives 3.
            int berichthoogte = titelhoogte * (regels < 1.0 ? 1 : (int) Math.round(regels + 0.5));
            placeTextView(bericht, width, berichthoogte, 0, 0, 0, 0);
            int positie = berichthoogte + 0 + 0;
            // Each visible control is stacked directly under the previous one with no gap, so
            // positie grows by one knophoogte per control.
            if (keuze.getVisibility() == View.VISIBLE) {
                placeSpinner(keuze, width, knophoogte, 0, positie, 0, 0);
                positie = positie + knophoogte + 0;
                styleSpinner(keuze, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            }
            if (invoer.getVisibility() == View.VISIBLE) {
                placeEditText(invoer, width, knophoogte, 0, positie, 0, 0);
                positie = positie + knophoogte + 0;
                styleEditText(invoer, standaardtekstgrootte, balktekstkleur, uitlijning);
            }
            if (actieknop.getVisibility() == View.VISIBLE) {
                placeImageButton(actieknop, width, knophoogte, 0, positie, 0, 0);
                positie = positie + knophoogte + 0;
                styleImageButton(actieknop, knoptype, knopkleuren, knoprichting, knopafronding, knopgrens, knopgrenskleur, knopgrensdikte);
            }
            // Counts the visible knop1 and knop2; knop3 is added in the divisor below.
            int aantalKnoppen;
            if (knop1.getVisibility() == View.VISIBLE) {
                aantalKnoppen = 1;
            } else {
                aantalKnoppen = 0;
            }
            if (knop2.getVisibility() == View.VISIBLE) {
                aantalKnoppen++;
            }
            // The bottom buttons share width equally: all three visible in 900 px give 300 each.
            // At least one of the three must be visible, because a count of 0 makes the integer
            // division throw ArithmeticException.
            int knopbreedte = width / (knop3.getVisibility() == View.VISIBLE ? aantalKnoppen + 1 : aantalKnoppen);
            int knopIndex;
            // Buttons are placed left to right in visible order, so a hidden knop1 lets knop2
            // start at x 0.
            if (knop1.getVisibility() == View.VISIBLE) {
                placeImageButton(knop1, knopbreedte * 1, knophoogte, knopbreedte * 0, positie, 0, 0);
                styleImageButton(knop1, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
                knopIndex = 1;
            } else {
                knopIndex = 0;
            }
            if (knop2.getVisibility() == View.VISIBLE) {
                placeImageButton(knop2, knopbreedte * 1, knophoogte, knopbreedte * knopIndex, positie, 0, 0);
                styleImageButton(knop2, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
                knopIndex++;
            }
            if (knop3.getVisibility() == View.VISIBLE) {
                // Example: width 900 with only knop1 and knop3 visible gives 450 px each, at x 0
                // and x 450.
                placeImageButton(knop3, knopbreedte * 1, knophoogte, knopIndex * knopbreedte, positie, 0, 0);
                styleImageButton(knop3, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            }
            // The content height ends after the button line; the compact mode adds no gap at the
            // bottom.
            inhoudhoogte = positie + knophoogte + 0;
            // The content layout starts below the header, at top margin kopHoogte and left margin
            // offsetLeft.
            placeLayout(inhoud, width, inhoudhoogte, offsetLeft, kopHoogte, 0, 0, "links", "boven", false);
            styleLayoutBackground(inhoud, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            // The panel is the header plus the content: with a 45 px header and 200 px of content
            // it is 245 tall at offsetTop.
            placeLayout(paneel, width, inhoudhoogte + kopHoogte, offsetLeft, offsetTop, 0, 0, "links", "boven", false);
            tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            paneelTop = offsetTop + kopHoogte;
        } else {
            if (paneel.getVisibility() != View.VISIBLE) {
                return offsetTop;
            }
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int tussenruimte = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int titelgrootte = Integer.parseInt(getSetting(instellingenstring, "titelgrootte"));
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            Float knopafronding = androidx.activity.g_2.b(instellingenstring, "knopafronding");
            // In the spaced mode the title is one full knophoogte tall, and a gap follows it.
            placeTextView(titel, width, knophoogte, 0, 0, 0, 0);
            // Example: knophoogte 60 and tussenruimte 10 give a 70 px header.
            int kopHoogte = knophoogte + 0 + tussenruimte;
            styleTextView(titel, titelgrootte, balktekstkleur, uitlijning);
            // The message gets the same position and height as the title and is not measured in
            // this mode.
            placeTextView(bericht, width, knophoogte, 0, 0, 0, 0);
            styleTextView(bericht, standaardtekstgrootte, balktekstkleur, uitlijning);
            int positie;
            if (keuze.getVisibility() == View.VISIBLE) {
                // The spinner starts right at kopHoogte; each later control starts one row plus
                // one gap lower.
                placeSpinner(keuze, width, knophoogte, 0, kopHoogte, 0, 0);
                styleSpinner(keuze, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
                // Example: header 70 plus row 60 plus gap 10 puts the next control at 140.
                positie = kopHoogte + knophoogte + tussenruimte;
            } else {
                positie = kopHoogte;
            }
            if (invoer.getVisibility() == View.VISIBLE) {
                placeEditText(invoer, width, knophoogte, 0, positie, 0, 0);
                positie = positie + knophoogte + tussenruimte;
                styleEditText(invoer, standaardtekstgrootte, balktekstkleur, uitlijning);
            }
            if (actieknop.getVisibility() == View.VISIBLE) {
                placeImageButton(actieknop, width, knophoogte, 0, positie, 0, 0);
                positie = positie + knophoogte + tussenruimte;
                // The action button here takes the bar style with the knop corner radius, where
                // the compact mode uses the knop style.
                styleImageButton(actieknop, balktype, balkkleuren, balkrichting, knopafronding, balkgrens, balkgrenskleur, balkgrensdikte);
            }
            int aantalKnoppen;
            if (knop1.getVisibility() == View.VISIBLE) {
                aantalKnoppen = 1;
            } else {
                aantalKnoppen = 0;
            }
            if (knop2.getVisibility() == View.VISIBLE) {
                aantalKnoppen++;
            }
            // Same sharing rule as the compact mode, with the same need for at least one visible
            // button.
            int knopbreedte = width / (knop3.getVisibility() == View.VISIBLE ? aantalKnoppen + 1 : aantalKnoppen);
            int knopIndex = 0;
            if (knop1.getVisibility() == View.VISIBLE) {
                placeImageButton(knop1, knopbreedte * 1, knophoogte, knopbreedte * 0, positie, 0, 0);
                styleImageButton(knop1, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
                knopIndex = 1;
            }
            if (knop2.getVisibility() == View.VISIBLE) {
                placeImageButton(knop2, knopbreedte * 1, knophoogte, knopbreedte * knopIndex, positie, 0, 0);
                styleImageButton(knop2, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
                knopIndex++;
            }
            if (knop3.getVisibility() == View.VISIBLE) {
                placeImageButton(knop3, knopbreedte * 1, knophoogte, knopbreedte * knopIndex, positie, 0, 0);
                styleImageButton(knop3, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            }
            // Unlike the compact mode, one gap is added after the button line.
            inhoudhoogte = positie + knophoogte + tussenruimte;
            placeLayout(inhoud, width, inhoudhoogte, offsetLeft, kopHoogte, 0, 0, "links", "boven", false);
            styleLayoutBackground(inhoud, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            // The panel height is the header plus the content, as in the compact mode.
            placeLayout(paneel, width, inhoudhoogte + kopHoogte, offsetLeft, offsetTop, 0, 0, "links", "boven", false);
            tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            paneelTop = offsetTop + kopHoogte;
        }
        // Both modes return the panel's bottom plus one gap: offsetTop 100, header 45, content 200
        // and gap 10 give 355.
        offsetTop = tussenafstand + (paneelTop + inhoudhoogte);
        return offsetTop;
    }

    /**
     * Places a column text on the tile grid used by layoutSquareIcon, in the bar text colour,
     * limited to one shrinking line on API 26 and later.
     */
    public static void layoutColumnText(TextView element, int width, int tiles1, int tiles2, int offtiles, String instellingenstring) {
        int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
        int tegelbreedte = width / tiles1;
        int offset = (tegelbreedte - knophoogte) / 2;
        String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
        String uitlijning = getSetting(instellingenstring, "uitlijning");
        int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
        placeTextView(element, tegelbreedte * tiles2, knophoogte, tegelbreedte * offtiles, 0, 0, 0);
        styleTextView(element, standaardtekstgrootte, balktekstkleur, uitlijning);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            element.setMaxLines(1);
            element.setAutoSizeTextTypeUniformWithConfiguration(8, standaardtekstgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * Title row: a quarter width when smal, otherwise the width minus four button heights, leaving
     * room for a right button such as layoutPrimaryIconButton.
     */
    public static int layoutTitleView(TextView element, Boolean smal, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() == View.VISIBLE) {
            String titelkleur = getSetting(instellingenstring, "titelkleur");
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int titelgrootte = Integer.parseInt(getSetting(instellingenstring, "titelgrootte"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            // smal gives a quarter of width; otherwise the title leaves four button heights free
            // on the right, so width 1000 with knophoogte 60 gives 760.
            placeTextView(element, smal ? width / 4 : width - knophoogte * 4, knophoogte, 0, offsetTop, 0, 0);
            styleTextView(element, titelgrootte, titelkleur, uitlijning);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                element.setMaxLines(1);
                element.setAutoSizeTextTypeUniformWithConfiguration(8, titelgrootte, 1, TypedValue.COMPLEX_UNIT_SP);
            }
        }
        // The title shares its row with the buttons to its right, so the offset does not move.
        return offsetTop;
    }

    /**
     * Bar with a leading transparent image button and a spinner. smal narrows and shifts the bar
     * like layoutAlignedSpinnerRow.
     */
    public static int layoutButtonSpinnerBar(Boolean smal, RelativeLayout element, ImageButton element1, Spinner element2, int width, int offsetTop, String instellingenstring, int kolom, int kolommen, int span, boolean doorschuiven) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            getSetting(instellingenstring, "uitlijning");
            int rijhoogte = tussenafstand + knophoogte;
            int links = (kolom - 1) * width / kolommen;
            int kolombreedte = width * span / kolommen;
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 300);
            int balkbreedte;
            // smal ignores kolom: the bar starts at a quarter of width and keeps three quarters of
            // the column span, e.g. 250 and 750 for width 1000 and one full-span column.
            if (smal) {
                links = width / 4;
                balkbreedte = kolombreedte / 4 * 3;
            } else {
                balkbreedte = kolombreedte;
            }
            placeLayout(element, balkbreedte, knophoogte, links, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            int marge = knophoogte / 10;
            placeImageButton(element1, knophoogte, knophoogte, marge, 0, 0, 0);
            styleImageButton(element1, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            int insprong = marge * 12;
            // The spinner uses the full column width less the indent, not the narrowed bar width.
            placeSpinner(element2, kolombreedte - insprong, knophoogte, insprong, 0, 0, 0);
            styleSpinner(element2, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            if (doorschuiven) {
                offsetTop += rijhoogte;
            }
        }
        return offsetTop;
    }

    /**
     * Places a transparent square close button near the top-right of width, one row and one gap
     * down.
     */
    public static void placeCloseButton(ImageButton element, int width, String instellingenstring) {
        int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
        int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
        // Example: width 1000, knophoogte 60 and tussenafstand 10 put it at x 1000 - 60 - 6 = 934,
        // y 70.
        placeImageButton(element, knophoogte, knophoogte, width - knophoogte - knophoogte / 10, knophoogte + tussenafstand, 0, 0);
        styleImageButton(element, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
    }

    /**
     * Lays out an information block (title, wrapped message, optional image and a close button in
     * the top-right corner) inside a styled panel at least two rows tall, and returns the offset
     * below it plus one gap.
     */
    public static int layoutInfoBlock(RelativeLayout element, TextView titel, TextView bericht, ImageView afbeelding, ImageButton sluitknop,
            int width, int offsetTop, String instellingenstring, int offsetLeft) {
        if (element.getVisibility() == View.VISIBLE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            // Minimum panel height: two rows plus a gap, 130 for knophoogte 60 and tussenafstand
            // 10.
            int paneelhoogte = knophoogte * 2 + tussenafstand;
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            int titelgrootte = Integer.parseInt(getSetting(instellingenstring, "titelgrootte"));
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            styleTextView(bericht, standaardtekstgrootte, balktekstkleur, uitlijning);
            int marge = knophoogte / 10;
            // The text leaves one margin on the left and twelve on the right: width 1000 with
            // margin 6 gives 922 px, ending at x 928, 6 px before the close button at 934.
            int tekstbreedte = width - marge * 13;
            placeTextView(titel, tekstbreedte, knophoogte, marge, 0, 0, 0);
            styleTextView(titel, titelgrootte, balktekstkleur, uitlijning);
            // The message starts one row and one gap below the top: 70 with the values above.
            int positie = knophoogte + 0 + tussenafstand;
            // The message is styled before this measurement, so the line estimate uses the default
            // text size.
            double regels = bericht.getPaint().measureText(bericht.getText().toString()) / tekstbreedte;
            int aantalregels = (int) Math.ceil(regels);
            // Same 85 % last-line rule as layoutWrappedText.
            int berichthoogte = bericht.getLineHeight() * ((int) ((regels - Math.floor(regels)) * 100.0) > 85 ? aantalregels + 1 : aantalregels);
            placeTextView(bericht, tekstbreedte, berichthoogte, marge, positie, 0, 0);
            positie = positie + berichthoogte + tussenafstand;
            if (afbeelding.getVisibility() != View.GONE) {
                // The image is three rows wide and one row tall, at the same left margin as the
                // text.
                placeImageView(afbeelding, knophoogte * 3, knophoogte, marge, positie, 0, 0);
                positie = positie + knophoogte + tussenafstand;
            }
            // The close button sits at the top-right corner, inset by one margin from the right
            // edge.
            placeImageButton(sluitknop, knophoogte, knophoogte, width - knophoogte - marge, 0, 0, 0);
            styleImageButton(sluitknop, "transparent", "", "", Float.parseFloat("0.0"), "", "", 5);
            // The panel grows to fit its content: title 70, a two-line message of 40 px lines plus
            // a gap moves positie to 160, and an image row to 230, which replaces the 130 minimum.
            if (positie >= paneelhoogte) {
                paneelhoogte = positie;
            }
            placeLayout(element, width, paneelhoogte, offsetLeft, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            // Example: offsetTop 100, panel 230 and gap 10 return 340.
            offsetTop = paneelhoogte + tussenafstand + offsetTop;
        }
        return offsetTop;
    }

    /**
     * Places a bar split into two halves, a label on the left and an edit field on the right,
     * styled from the bar settings, and returns the offset below it.
     */
    public static int layoutLabeledEditRow(RelativeLayout element, TextView element1, EditText element2, int width, int offsetTop, String instellingenstring) {
        if (element.getVisibility() != View.GONE) {
            int knophoogte = Integer.parseInt(getSetting(instellingenstring, "knophoogte"));
            Float balkafronding = androidx.activity.g_2.b(instellingenstring, "balkafronding");
            String balktype = getSetting(instellingenstring, "balktype");
            String balkkleuren = getSetting(instellingenstring, "balkkleuren");
            String balkrichting = getSetting(instellingenstring, "balkrichting");
            String balktekstkleur = getSetting(instellingenstring, "balktekstkleur");
            String balkgrens = getSetting(instellingenstring, "balkgrens");
            String balkgrenskleur = getSetting(instellingenstring, "balkgrenskleur");
            int balkgrensdikte = Integer.parseInt(getSetting(instellingenstring, "balkgrensdikte"));
            int standaardtekstgrootte = Integer.parseInt(getSetting(instellingenstring, "standaardtekstgrootte"));
            int tussenafstand = Integer.parseInt(getSetting(instellingenstring, "tussenafstand"));
            String uitlijning = getSetting(instellingenstring, "uitlijning");
            placeLayout(element, width, knophoogte, 0, offsetTop, 0, 0, "links", "boven", false);
            styleLayoutBackground(element, balktype, balkkleuren, balkrichting, balkafronding, balkgrens, balkgrenskleur, balkgrensdikte, "beide");
            // Integer halving: width 1001 gives two 500 px halves.
            int helft = width / 2;
            placeTextView(element1, helft, knophoogte, 0, 0, 0, 0);
            styleTextView(element1, standaardtekstgrootte, balktekstkleur, uitlijning);
            // The edit field starts at the midpoint and is styled as a TextView, so it gets the
            // same transparent background and vertical centring as the label.
            placeTextView(element2, helft, knophoogte, helft, 0, 0, 0);
            styleTextView(element2, standaardtekstgrootte, balktekstkleur, uitlijning);
            offsetTop += knophoogte + tussenafstand;
        }
        return offsetTop;
    }
}
