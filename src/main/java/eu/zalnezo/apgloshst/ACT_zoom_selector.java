/*
 * Plots a set of geographic points as coloured dots on a bitmap the size of the screen, with the
 * first point at the centre and every other point offset by its north and east distance from it in
 * metres. onCreate reads two '&'-separated intent extras, resolves each point's layer to a colour
 * code, sets the shared Paint through setLayerColor, draws the dot and stores the point's record
 * and pixel position in two parallel lists. onTouch reads those lists back: on a tap it finds the
 * stored position closest to the touch and shows that point's full record in a Toast. The cancel
 * button ends the activity with result 0, and onConfigurationChanged only refreshes the screen
 * size fields.
 */
package eu.zalnezo.apgloshst;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import eu.zalnezo.nestleon2go.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The activity is its own touch listener and registers itself on imageView at the end of onCreate.
 * This is why onTouch can read the lists that onCreate fills.
 */
public class ACT_zoom_selector extends AppCompatActivity
        implements View.OnTouchListener {

    /**
     * Shows the bitmap built in onCreate, and receives the taps that onTouch handles.
     */
    public ImageView             imageView;
    public TextView              titleLabel;
    public ImageButton           cancelButton;
    public LinearLayout.LayoutParams
                                 cancelButtonParams;
    /**
     * Created once in onCreate at screenWidth by usableHeight pixels in ARGB_8888, so 4 bytes per
     * pixel. Nothing redraws it after onCreate.
     */
    public Bitmap                bitmap;
    public Canvas                canvas;
    /**
     * A single Paint is shared by every dot. setLayerColor must run before each drawCircle, or the
     * dot takes the previous point's colour.
     */
    public Paint                 paint;
    /**
     * pointsExtra and layersExtra hold the raw extras. firstCoordinate and secondCoordinate are
     * scratch fields: onCreate puts a latitude and a longitude in them, while onTouch puts the
     * pixel x and y text in them.
     */
    public String                pointsExtra,
                                 layersExtra,
                                 firstCoordinate,
                                 secondCoordinate,
                                 ownLatitude,
                                 ownLongitude;
    /**
     * parts is reused for whichever record was split last, first in onCreate and then again in
     * onTouch.
     */
    public String [ ]            points,
                                 layers,
                                 parts;
    /**
     * minDimension is the smaller of the two bitmap sides. It sets both the dot radius and the
     * metres-to-pixels scale, so the plot keeps its proportions in portrait and in landscape.
     */
    public float                 bitmapWidth,
                                 bitmapHeight,
                                 minDimension;
    public Intent                intent;
    /**
     * screenWidth and usableHeight are set in onCreate and may be changed by
     * onConfigurationChanged. The bitmap keeps the size it got in onCreate.
     */
    public int                   screenWidth,           // Breedte scherm in pixels
                                 screenHeight,          // Hoogte scherm in pixels
                                 usableHeight,          // Hoogte scherm bruikbaar deel in pixels
                                 statusBarHeight;       // Statusbar hoogte in pixels
    public Display               display;               // Display object voor scherm
    public Point                 displaySize;           // Punt voor grootte in pixels
    /**
     * These are per-point working values written inside the drawing loop in onCreate.
     * circumference first holds the full meridian circumference, then the circumference of the
     * point's parallel.
     */
    public double                latitudeDelta,
                                 longitudeDelta,
                                 northDistance,
                                 eastDistance,
                                 circumference,
                                 parallelRadius;
    /**
     * Rebuilt on every ACTION_DOWN. Its index i matches index i of pointRecords and
     * screenPositions.
     */
    public ArrayList<Double>     distances;             // Afstanden tussen touch positie en de getekende punten
    /**
     * Parallel lists: entry i of screenPositions is the "x|y" pixel text of the dot drawn for
     * record i of pointRecords. Entry 0 is always the centre dot.
     */
    public ArrayList<String>     screenPositions,
                                 pointRecords;

    /**
     * Touch coordinates are stored in fields, so the last tap stays readable after onTouch
     * returns.
     */
    public float touchX = 0;      // Huidige touch positie x
    public float touchY = 0;      // Huidige touch positie y

    //------------------------------------------------------------------------------------------
    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        // The super call must come first, as the framework requires.
        super.onConfigurationChanged (newConfig);

        // The size is read from the display again at this point, because the orientation has
        // changed since onCreate ran.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        // height starts as the first dimension. The check below decides whether to keep the
        // reported size as it is or to swap width and height.
        int height = size.x;

        // Gebruik bereikbare deel van scherm
        int orientation = newConfig.orientation;
        // The reported size is kept when its shape agrees with the new orientation:
        // taller-or-square in portrait, wider in landscape. For example, in landscape a 1080x2280
        // size makes the test false, so screenWidth becomes 2280 and height becomes 1080.
        if (orientation == Configuration.ORIENTATION_PORTRAIT ? size.x <= size.y : size.x > size.y)
            height = size.y;
        else
            screenWidth = size.y;
        // The status bar height comes from onCreate. Only these fields change here; the bitmap,
        // the dots and screenPositions are not recalculated.
        usableHeight = height - statusBarHeight;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.act_zoom_selector);

        intent = this.getIntent();
        // Both extras must be present: split on a null string throws. Each "punten" record needs
        // at least four '|' fields, with the layer at index 1, latitude at 2 and longitude at 3.
        // Each "lagen" record needs a layer name at index 0 and a colour code at 1.
        pointsExtra = intent.getStringExtra ("punten");
        layersExtra = intent.getStringExtra ("lagen");

        // The '&' is escaped because split takes a regular expression. Input without '&' still
        // gives one element, so points[0] always exists.
        points = pointsExtra.split ("\\&");
        layers = layersExtra.split ("\\&");

        display = this.getWindowManager().getDefaultDisplay();
        statusBarHeight = (0);
        // getIdentifier returns 0 when the platform has no such dimension. In that case
        // statusBarHeight stays 0 and usableHeight equals the full screen height.
        int resourceId = getResources().getIdentifier ("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = (getResources().getDimensionPixelSize (resourceId));
        }
        statusBarHeight = (statusBarHeight);

        displaySize = new Point();
        display.getSize (displaySize);
        screenWidth = (displaySize.x);
        screenHeight = (displaySize.y);
        // usableHeight removes the status bar, so a tall screen of 2280 px with a 63 px bar gives
        // a bitmap 2217 px high.
        usableHeight = (screenHeight - statusBarHeight);
        imageView = (ImageView) findViewById (R.id.IMG_AZS_beeld);

        // titel label
        titleLabel = (TextView) findViewById (R.id.LBL_AZS_titel);
        // setSingleLine(false) lets a long title wrap instead of being cut to one line.
        titleLabel.setText (getResources().getString (R.string.STR_selecteerder));
        titleLabel.setSingleLine (false);

        // annuleer knop
        cancelButton = (ImageButton) findViewById (R.id.BTN_AZS_annuleren);
        // This is the button's own LayoutParams object, so the fields set below take effect at the
        // button's first layout.
        cancelButtonParams = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        String dyn_package = getApplicationContext().getPackageName();
        // The sizes from Zalnezo_HST are applied only when the app runs under this exact package
        // name. Any other package keeps the sizes from the layout file.
        if (dyn_package.equals("eu.zalnezo.nestleon2go")) {
            titleLabel.setTextSize (Math.round (Zalnezo_HST.labelTextSize));
            cancelButtonParams.height = (int) Math.round (Zalnezo_HST.rowHeight);
            // These values are percentages of Zalnezo_HST.screenWidth: 30 for the button and 65 for
            // the title.
            cancelButtonParams.width = Math.round (Zalnezo_HST.screenWidth / 100 * 30);
            titleLabel.setWidth (Math.round (Zalnezo_HST.screenWidth / 100 * 65));
        }
        this.getWindowManager().getDefaultDisplay();
        // The bitmap matches the usable screen area. Its centre, at (bitmapWidth/2,
        // bitmapHeight/2), is where the first point is drawn.
        bitmapWidth = screenWidth;
        bitmapHeight = usableHeight;
        // If the sides are equal, the else branch picks bitmapHeight, which is the same value.
        if (bitmapHeight > bitmapWidth)
            minDimension = bitmapWidth;
        else
            minDimension = bitmapHeight;
        // The sizes are truncated to int. Width and height must be positive, or createBitmap
        // throws.
        bitmap = Bitmap.createBitmap ((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas (bitmap);
        paint = new Paint();

        // Teken stip in het midden als eigen positie.
        parts = points [0].split ("\\|");
        String lg = parts [1];
        ownLatitude = parts [2];
        ownLongitude = parts [3];
        // "7" is the fallback colour code, used when no "lagen" entry names this layer.
        // setLayerColor turns it into black.
        String kleur = "7";
        // The loop does not stop at the first match, so if a layer name appears twice, the last
        // entry's colour wins.
        for (int ii = 0; ii < layers.length; ii++) {
            String [ ] aanwezig = layers [ii].split ("\\|");
            if (lg.equals (aanwezig [0]))
                kleur = aanwezig [1];
        }
        setLayerColor (kleur);
        // The radius is minDimension/24. With a minDimension of 1080 that is 45 px, which is half
        // a metre on the 12 metres per minDimension scale used below.
        canvas.drawCircle ((int) (bitmapWidth / 2), (int) (bitmapHeight / 2), (int) (minDimension / 24), paint);
        // Both lists start with the centre point, so index 0 in onTouch always refers to
        // points[0].
        screenPositions = new ArrayList<> ();
        pointRecords = new ArrayList<> ();
        pointRecords.add (points [0]);
        // Stored as float text, for example "540.0|1108.5", and parsed back with
        // Double.parseDouble in onTouch.
        screenPositions.add (String.valueOf(bitmapWidth / 2) + "|" +  String.valueOf(bitmapHeight / 2));

        // Teken stip voor anderen met een relatief positioneel verschil
        for (int ii = 1; ii < points.length; ii++) {
            parts = points [ii].split ("\\|");
            lg = parts [1];
            firstCoordinate = parts [2];
            secondCoordinate = parts [3];
            // The colour is reset for every point. Without this, a point with an unknown layer
            // would take the previous point's colour instead of the fallback.
            kleur = "7";
            for (int iii = 0; iii < layers.length; iii++) {
                String [ ] aanwezig = layers [iii].split ("\\|");
                if (lg.equals (aanwezig [0]))
                    kleur = aanwezig [1];
            }
            setLayerColor (kleur);
            // Degree deltas relative to the centre point. A positive latitudeDelta lies north and
            // a positive longitudeDelta lies east.
            this.latitudeDelta = Double.parseDouble (firstCoordinate) - Double.parseDouble (ownLatitude);
            this.longitudeDelta = Double.parseDouble (secondCoordinate) - Double.parseDouble (ownLongitude);
            // One degree of latitude covers circumference/360, about 111319.49 m.
            this.circumference = (40075016.68557849d);          // meters
            // For example, a latitudeDelta of 0.00001 gives 0.00001 * 111319.49, about 1.113 m
            // north.
            this.northDistance = (this.latitudeDelta * this.circumference / 360d);
            // Twelve metres span minDimension pixels, and north is drawn upward, so the offset is
            // subtracted. With a minDimension of 1080, 1.113 m gives 1.113/12*1080, about 100 px
            // above the centre. intX holds this vertical pixel.
            int intX = (int) (bitmapHeight / 2 - this.northDistance / 12d * (double) minDimension);
            // The parallel's radius is 6378137 m times the cosine of this point's own latitude, in
            // radians. At latitude 60 the cosine is 0.5, giving 3189068.5 m.
            this.parallelRadius = (6378137d * Math.cos ((Double.parseDouble (firstCoordinate) * 3.141592653589793d / 180d )));

            // circumference is reused here for the east-west circle at this latitude, 2πr. At
            // latitude 60 that is about 20037508 m, or 55659.7 m per degree.
            this.circumference = ( (this.parallelRadius * 6.283185307179586d)   );
            // At latitude 60, a longitudeDelta of 0.00001 gives about 0.557 m east.
            this.eastDistance = ( this.longitudeDelta * this.circumference / 360d);
            // East is drawn to the right on the same 12 m scale. With a minDimension of 1080,
            // 0.557 m gives about 50 px right of the centre. intY holds this horizontal pixel.
            int intY = (int) ( bitmapWidth / 2  + (this.eastDistance / 12d * (double) minDimension));
            // drawCircle takes x first, so intY is the horizontal position and intX the vertical
            // one. Points more than about 6 m away along the short side fall outside the bitmap,
            // but they are still stored.
            canvas.drawCircle (intY, intX, (int) (minDimension / 24), paint);
            pointRecords.add (points [ii]);
            // The position is stored as "horizontal|vertical" integer text, in the same order as
            // the centre entry, so onTouch can treat index 0 and index 1 of every entry alike.
            screenPositions.add(String.valueOf(intY)+"|"+String.valueOf(intX));
        }
        // The bitmap is shown only after every dot has been drawn.
        imageView.setImageBitmap (bitmap);
        imageView.setOnTouchListener(this);

        cancelButton.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick (View V) {
                // 0 is the value of RESULT_CANCELED, so the caller gets a cancelled result with no
                // data.
                setResult (0);
                finish ();
            }
        });
    } // einde OnCreate
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onTouch (View V, MotionEvent event) {
        // Only the initial press picks a point. Move and up events fall through to return true.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int[] locatie = new int[2];
            // The view's position on the screen is subtracted from the event coordinates, to
            // compare the touch with the stored bitmap pixels.
            imageView.getLocationOnScreen (locatie);
            touchX = event.getX() - locatie [0];
            touchY = event.getY() - locatie [1];

            // The list is rebuilt on every tap, so its indices always match pointRecords.
            distances = new ArrayList<> ();
            // The bound comes from pointRecords, but it is valid for screenPositions too, because
            // onCreate adds one entry to each list per dot.
            for (int ii = 0; ii < pointRecords.size(); ii++) {
                parts = screenPositions.get (ii).split ("\\|");
                firstCoordinate = parts [0];
                secondCoordinate = parts [1];
                // The helper's return value is treated as a distance: the smallest one picks the
                // point. Its arguments are the touch position followed by the stored dot position.
                double a = HLP_BER_geonometrie.cFNTafstandtussentweepuntenbepalen(touchX, touchY, Double.parseDouble (firstCoordinate), Double.parseDouble (secondCoordinate));
                distances.add (a);
            }
            // indexOf returns the first matching index, so when two dots are equally close, the
            // one added earlier wins, and the centre point wins any tie. The list is never empty,
            // because onCreate always adds points[0].
            int ID = distances.indexOf (Collections.min (distances));
            String IDx = pointRecords.get (ID);
            String txt = IDx;
            int toasttijd = Toast.LENGTH_LONG;
            // The Toast shows the whole raw record, as received in the "punten" extra, with its
            // '|' separators.
            Toast toast = Toast.makeText (getApplicationContext(), txt, toasttijd);
            toast.show();
        }
        // Returning true consumes every touch action on the image, not only ACTION_DOWN.
        return true;
    } // end on onTouch
    //----------------------------------------------------------------------------------------------
    public void setLayerColor (String layer) {
        // Turns a colour code string into a colour on the shared paint; it draws nothing itself.
        // It switches on the exact text, so "07" or " 7" fall to the default. Codes with no case,
        // such as "1", "10" or "0", give red.
        switch (layer) {
            // Some codes share a colour with a second code: 2 and 50, 3 and 90, 4 and 130, 5 and
            // 170, 6 and 210.
            case "2":
            case "50":
                paint.setColor (Color.parseColor ("#FFFF00"));
                break;
            case "3":
            case "90":
                paint.setColor (Color.parseColor ("#00FF00"));
                break;
            case "4":
            case "130":
                paint.setColor (Color.parseColor ("#00FFFF"));
                break;
            case "5":
            case "170":
                paint.setColor (Color.parseColor ("#0000FF"));
                break;
            case "6":
            case "210":
                paint.setColor (Color.parseColor ("#FF00FF"));
                break;
            // This is the colour of the fallback code "7" that onCreate uses when a layer is not
            // listed.
            case "7":
                paint.setColor (Color.parseColor ("#000000"));
                break;
            case "8":
                paint.setColor (Color.parseColor ("#414141"));
                break;
            case "9":
                paint.setColor (Color.parseColor ("#808080"));
                break;
            case "11":
                paint.setColor (Color.parseColor ("#FFAAAA"));
                break;
            case "12":
                paint.setColor (Color.parseColor ("#BD0000"));
                break;
            case "13":
                paint.setColor (Color.parseColor ("#BD7E7E"));
                break;
            case "14":
                paint.setColor (Color.parseColor ("#810000"));
                break;
            case "15":
                paint.setColor (Color.parseColor ("#815656"));
                break;
            case "16":
                paint.setColor (Color.parseColor ("#680000"));
                break;
            case "17":
                paint.setColor (Color.parseColor ("#684545"));
                break;
            case "18":
                paint.setColor (Color.parseColor ("#4F0000"));
                break;
            case "19":
                paint.setColor (Color.parseColor ("#4F3535"));
                break;
            case "20":
                paint.setColor (Color.parseColor ("#FF3F00"));
                break;
            case "21":
                paint.setColor (Color.parseColor ("#FFBFAA"));
                break;
            case "22":
                paint.setColor (Color.parseColor ("#BD2E00"));
                break;
            case "23":
                paint.setColor (Color.parseColor ("#BD8D7E"));
                break;
            case "24":
                paint.setColor (Color.parseColor ("#811F00"));
                break;
            case "25":
                paint.setColor (Color.parseColor ("#816056"));
                break;
            case "26":
                paint.setColor (Color.parseColor ("#681900"));
                break;
            case "27":
                paint.setColor (Color.parseColor ("#684E45"));
                break;
            case "28":
                paint.setColor (Color.parseColor ("#4F1300"));
                break;
            case "29":
                paint.setColor (Color.parseColor ("#4F3B35"));
                break;
            case "30":
                paint.setColor (Color.parseColor ("#FF7F00"));
                break;
            case "31":
                paint.setColor (Color.parseColor ("#FFD4AA"));
                break;
            case "32":
                paint.setColor (Color.parseColor ("#BD5E00"));
                break;
            case "33":
                paint.setColor (Color.parseColor ("#BD9D7E"));
                break;
            case "34":
                paint.setColor (Color.parseColor ("#814000"));
                break;
            case "35":
                paint.setColor (Color.parseColor ("#816B56"));
                break;
            case "36":
                paint.setColor (Color.parseColor ("#683400"));
                break;
            case "37":
                paint.setColor (Color.parseColor ("#685645"));
                break;
            case "38":
                paint.setColor (Color.parseColor ("#4F2700"));
                break;
            case "39":
                paint.setColor (Color.parseColor ("#4F4235"));
                break;
            case "40":
                paint.setColor (Color.parseColor ("#FFBF00"));
                break;
            case "41":
                paint.setColor (Color.parseColor ("#FFEAAA"));
                break;
            case "42":
                paint.setColor (Color.parseColor ("#BD8D00"));
                break;
            case "43":
                paint.setColor (Color.parseColor ("#BDAD7E"));
                break;
            case "44":
                paint.setColor (Color.parseColor ("#816000"));
                break;
            case "45":
                paint.setColor (Color.parseColor ("#817656"));
                break;
            case "46":
                paint.setColor (Color.parseColor ("#684E00"));
                break;
            case "47":
                paint.setColor (Color.parseColor ("#685F45"));
                break;
            case "48":
                paint.setColor (Color.parseColor ("#4F3B00"));
                break;
            case "49":
                paint.setColor (Color.parseColor ("#4F4935"));
                break;
            case "51":
                paint.setColor (Color.parseColor ("#FFFFAA"));
                break;
            case "52":
                paint.setColor (Color.parseColor ("#BDBD00"));
                break;
            case "53":
                paint.setColor (Color.parseColor ("#BDBD7E"));
                break;
            case "54":
                paint.setColor (Color.parseColor ("#818100"));
                break;
            case "55":
                paint.setColor (Color.parseColor ("#818156"));
                break;
            case "56":
                paint.setColor (Color.parseColor ("#686800"));
                break;
            case "57":
                paint.setColor (Color.parseColor ("#686845"));
                break;
            case "58":
                paint.setColor (Color.parseColor ("#4F4F00"));
                break;
            case "59":
                paint.setColor (Color.parseColor ("#4F4F35"));
                break;
            case "60":
                paint.setColor (Color.parseColor ("#BFFF00"));
                break;
            case "61":
                paint.setColor (Color.parseColor ("#EAFFAA"));
                break;
            case "62":
                paint.setColor (Color.parseColor ("#8DBD00"));
                break;
            case "63":
                paint.setColor (Color.parseColor ("#ADBD7E"));
                break;
            case "64":
                paint.setColor (Color.parseColor ("#608100"));
                break;
            case "65":
                paint.setColor (Color.parseColor ("#768156"));
                break;
            case "66":
                paint.setColor (Color.parseColor ("#4E6800"));
                break;
            case "67":
                paint.setColor (Color.parseColor ("#5F6845"));
                break;
            case "68":
                paint.setColor (Color.parseColor ("#3B4F00"));
                break;
            case "69":
                paint.setColor (Color.parseColor ("#494F35"));
                break;
            case "70":
                paint.setColor (Color.parseColor ("#7FFF00"));
                break;
            case "71":
                paint.setColor (Color.parseColor ("#D4FFAA"));
                break;
            case "72":
                paint.setColor (Color.parseColor ("#5EBD00"));
                break;
            case "73":
                paint.setColor (Color.parseColor ("#9DBD7E"));
                break;
            case "74":
                paint.setColor (Color.parseColor ("#408100"));
                break;
            case "75":
                paint.setColor (Color.parseColor ("#6B8156"));
                break;
            case "76":
                paint.setColor (Color.parseColor ("#346800"));
                break;
            case "77":
                paint.setColor (Color.parseColor ("#566845"));
                break;
            case "78":
                paint.setColor (Color.parseColor ("#274F00"));
                break;
            case "79":
                paint.setColor (Color.parseColor ("#424F35"));
                break;
            case "80":
                paint.setColor (Color.parseColor ("#3FFF00"));
                break;
            case "81":
                paint.setColor (Color.parseColor ("#BFFFAA"));
                break;
            case "82":
                paint.setColor (Color.parseColor ("#2EBD00"));
                break;
            case "83":
                paint.setColor (Color.parseColor ("#8DBD7E"));
                break;
            case "84":
                paint.setColor (Color.parseColor ("#1F8100"));
                break;
            case "85":
                paint.setColor (Color.parseColor ("#608156"));
                break;
            case "86":
                paint.setColor (Color.parseColor ("#196800"));
                break;
            case "87":
                paint.setColor (Color.parseColor ("#4E6845"));
                break;
            case "88":
                paint.setColor (Color.parseColor ("#134F00"));
                break;
            case "89":
                paint.setColor (Color.parseColor ("#3B4F35"));
                break;
            case "91":
                paint.setColor (Color.parseColor ("#AAFFAA"));
                break;
            case "92":
                paint.setColor (Color.parseColor ("#00BD00"));
                break;
            case "93":
                paint.setColor (Color.parseColor ("#7EBD7E"));
                break;
            case "94":
                paint.setColor (Color.parseColor ("#008100"));
                break;
            case "95":
                paint.setColor (Color.parseColor ("#568156"));
                break;
            case "96":
                paint.setColor (Color.parseColor ("#006800"));
                break;
            case "97":
                paint.setColor (Color.parseColor ("#456845"));
                break;
            case "98":
                paint.setColor (Color.parseColor ("#004F00"));
                break;
            case "99":
                paint.setColor (Color.parseColor ("#354F35"));
                break;
            case "100":
                paint.setColor (Color.parseColor ("#00FF3F"));
                break;
            case "101":
                paint.setColor (Color.parseColor ("#AAFFBF"));
                break;
            case "102":
                paint.setColor (Color.parseColor ("#00BD2E"));
                break;
            case "103":
                paint.setColor (Color.parseColor ("#7EBD8D"));
                break;
            case "104":
                paint.setColor (Color.parseColor ("#00811F"));
                break;
            case "105":
                paint.setColor (Color.parseColor ("#568160"));
                break;
            case "106":
                paint.setColor (Color.parseColor ("#006819"));
                break;
            case "107":
                paint.setColor (Color.parseColor ("#45684E"));
                break;
            case "108":
                paint.setColor (Color.parseColor ("#004F13"));
                break;
            case "109":
                paint.setColor (Color.parseColor ("#354F3B"));
                break;
            case "110":
                paint.setColor (Color.parseColor ("#00FF7F"));
                break;
            case "111":
                paint.setColor (Color.parseColor ("#AAFFD4"));
                break;
            case "112":
                paint.setColor (Color.parseColor ("#00BD5E"));
                break;
            case "113":
                paint.setColor (Color.parseColor ("#7EBD9D"));
                break;
            case "114":
                paint.setColor (Color.parseColor ("#008140"));
                break;
            case "115":
                paint.setColor (Color.parseColor ("#56816B"));
                break;
            case "116":
                paint.setColor (Color.parseColor ("#006834"));
                break;
            case "117":
                paint.setColor (Color.parseColor ("#456856"));
                break;
            case "118":
                paint.setColor (Color.parseColor ("#004F27"));
                break;
            case "119":
                paint.setColor (Color.parseColor ("#354F42"));
                break;
            case "120":
                paint.setColor (Color.parseColor ("#00FFBF"));
                break;
            case "121":
                paint.setColor (Color.parseColor ("#AAFFEA"));
                break;
            case "122":
                paint.setColor (Color.parseColor ("#00BD8D"));
                break;
            case "123":
                paint.setColor (Color.parseColor ("#7EBDAD"));
                break;
            case "124":
                paint.setColor (Color.parseColor ("#008160"));
                break;
            case "125":
                paint.setColor (Color.parseColor ("#568176"));
                break;
            case "126":
                paint.setColor (Color.parseColor ("#00684E"));
                break;
            case "127":
                paint.setColor (Color.parseColor ("#45685F"));
                break;
            case "128":
                paint.setColor (Color.parseColor ("#004F3B"));
                break;
            case "129":
                paint.setColor (Color.parseColor ("#354F49"));
                break;
            case "131":
                paint.setColor (Color.parseColor ("#AAFFFF"));
                break;
            case "132":
                paint.setColor (Color.parseColor ("#00BDBD"));
                break;
            case "133":
                paint.setColor (Color.parseColor ("#7EBDBD"));
                break;
            case "134":
                paint.setColor (Color.parseColor ("#008181"));
                break;
            case "135":
                paint.setColor (Color.parseColor ("#568181"));
                break;
            case "136":
                paint.setColor (Color.parseColor ("#006868"));
                break;
            case "137":
                paint.setColor (Color.parseColor ("#456868"));
                break;
            case "138":
                paint.setColor (Color.parseColor ("#004F4F"));
                break;
            case "139":
                paint.setColor (Color.parseColor ("#354F4F"));
                break;
            case "140":
                paint.setColor (Color.parseColor ("#00BFFF"));
                break;
            case "141":
                paint.setColor (Color.parseColor ("#AAEAFF"));
                break;
            case "142":
                paint.setColor (Color.parseColor ("#008DBD"));
                break;
            case "143":
                paint.setColor (Color.parseColor ("#7EADBD"));
                break;
            case "144":
                paint.setColor (Color.parseColor ("#006081"));
                break;
            case "145":
                paint.setColor (Color.parseColor ("#567681"));
                break;
            case "146":
                paint.setColor (Color.parseColor ("#004E68"));
                break;
            case "147":
                paint.setColor (Color.parseColor ("#455F68"));
                break;
            case "148":
                paint.setColor (Color.parseColor ("#003B4F"));
                break;
            case "149":
                paint.setColor (Color.parseColor ("#35494F"));
                break;
            case "150":
                paint.setColor (Color.parseColor ("#007FFF"));
                break;
            case "151":
                paint.setColor (Color.parseColor ("#AAD4FF"));
                break;
            case "152":
                paint.setColor (Color.parseColor ("#005EBD"));
                break;
            case "153":
                paint.setColor (Color.parseColor ("#7E9DBD"));
                break;
            case "154":
                paint.setColor (Color.parseColor ("#004081"));
                break;
            case "155":
                paint.setColor (Color.parseColor ("#566B81"));
                break;
            case "156":
                paint.setColor (Color.parseColor ("#003468"));
                break;
            case "157":
                paint.setColor (Color.parseColor ("#455668"));
                break;
            case "158":
                paint.setColor (Color.parseColor ("#00274F"));
                break;
            case "159":
                paint.setColor (Color.parseColor ("#35424F"));
                break;
            case "160":
                paint.setColor (Color.parseColor ("#003FFF"));
                break;
            case "161":
                paint.setColor (Color.parseColor ("#AABFFF"));
                break;
            case "162":
                paint.setColor (Color.parseColor ("#002EBD"));
                break;
            case "163":
                paint.setColor (Color.parseColor ("#7E8DBD"));
                break;
            case "164":
                paint.setColor (Color.parseColor ("#001F81"));
                break;
            case "165":
                paint.setColor (Color.parseColor ("#566081"));
                break;
            case "166":
                paint.setColor (Color.parseColor ("#001968"));
                break;
            case "167":
                paint.setColor (Color.parseColor ("#454E68"));
                break;
            case "168":
                paint.setColor (Color.parseColor ("#00134F"));
                break;
            case "169":
                paint.setColor (Color.parseColor ("#353B4F"));
                break;
            case "171":
                paint.setColor (Color.parseColor ("#AAAAFF"));
                break;
            case "172":
                paint.setColor (Color.parseColor ("#0000BD"));
                break;
            case "173":
                paint.setColor (Color.parseColor ("#7E7EBD"));
                break;
            case "174":
                paint.setColor (Color.parseColor ("#000081"));
                break;
            case "175":
                paint.setColor (Color.parseColor ("#565681"));
                break;
            case "176":
                paint.setColor (Color.parseColor ("#000068"));
                break;
            case "177":
                paint.setColor (Color.parseColor ("#454568"));
                break;
            case "178":
                paint.setColor (Color.parseColor ("#00004F"));
                break;
            case "179":
                paint.setColor (Color.parseColor ("#35354F"));
                break;
            case "180":
                paint.setColor (Color.parseColor ("#3F00FF"));
                break;
            case "181":
                paint.setColor (Color.parseColor ("#BFAAFF"));
                break;
            case "182":
                paint.setColor (Color.parseColor ("#2E00BD"));
                break;
            case "183":
                paint.setColor (Color.parseColor ("#8D7EBD"));
                break;
            case "184":
                paint.setColor (Color.parseColor ("#1F0081"));
                break;
            case "185":
                paint.setColor (Color.parseColor ("#605681"));
                break;
            case "186":
                paint.setColor (Color.parseColor ("#190068"));
                break;
            case "187":
                paint.setColor (Color.parseColor ("#4E4568"));
                break;
            case "188":
                paint.setColor (Color.parseColor ("#13004F"));
                break;
            case "189":
                paint.setColor (Color.parseColor ("#3B354F"));
                break;
            case "190":
                paint.setColor (Color.parseColor ("#7F00FF"));
                break;
            case "191":
                paint.setColor (Color.parseColor ("#D4AAFF"));
                break;
            case "192":
                paint.setColor (Color.parseColor ("#5E00BD"));
                break;
            case "193":
                paint.setColor (Color.parseColor ("#9D7EBD"));
                break;
            case "194":
                paint.setColor (Color.parseColor ("#400081"));
                break;
            case "195":
                paint.setColor (Color.parseColor ("#6B5681"));
                break;
            case "196":
                paint.setColor (Color.parseColor ("#340068"));
                break;
            case "197":
                paint.setColor (Color.parseColor ("#564568"));
                break;
            case "198":
                paint.setColor (Color.parseColor ("#27004F"));
                break;
            case "199":
                paint.setColor (Color.parseColor ("#42354F"));
                break;
            case "200":
                paint.setColor (Color.parseColor ("#BF00FF"));
                break;
            case "201":
                paint.setColor (Color.parseColor ("#EAAAFF"));
                break;
            case "202":
                paint.setColor (Color.parseColor ("#8D00BD"));
                break;
            case "203":
                paint.setColor (Color.parseColor ("#AD7EBD"));
                break;
            case "204":
                paint.setColor (Color.parseColor ("#600081"));
                break;
            case "205":
                paint.setColor (Color.parseColor ("#765681"));
                break;
            case "206":
                paint.setColor (Color.parseColor ("#4E0068"));
                break;
            case "207":
                paint.setColor (Color.parseColor ("#5F4568"));
                break;
            case "208":
                paint.setColor (Color.parseColor ("#3B004F"));
                break;
            case "209":
                paint.setColor (Color.parseColor ("#49354F"));
                break;
            case "211":
                paint.setColor (Color.parseColor ("#FFAAFF"));
                break;
            case "212":
                paint.setColor (Color.parseColor ("#BD00BD"));
                break;
            case "213":
                paint.setColor (Color.parseColor ("#BD7EBD"));
                break;
            case "214":
                paint.setColor (Color.parseColor ("#810081"));
                break;
            case "215":
                paint.setColor (Color.parseColor ("#815681"));
                break;
            case "216":
                paint.setColor (Color.parseColor ("#680068"));
                break;
            case "217":
                paint.setColor (Color.parseColor ("#684568"));
                break;
            case "218":
                paint.setColor (Color.parseColor ("#4F004F"));
                break;
            case "219":
                paint.setColor (Color.parseColor ("#4F354F"));
                break;
            case "220":
                paint.setColor (Color.parseColor ("#FF00BF"));
                break;
            case "221":
                paint.setColor (Color.parseColor ("#FFAAEA"));
                break;
            case "222":
                paint.setColor (Color.parseColor ("#BD008D"));
                break;
            case "223":
                paint.setColor (Color.parseColor ("#BD7EAD"));
                break;
            case "224":
                paint.setColor (Color.parseColor ("#810060"));
                break;
            case "225":
                paint.setColor (Color.parseColor ("#815676"));
                break;
            case "226":
                paint.setColor (Color.parseColor ("#68004E"));
                break;
            case "227":
                paint.setColor (Color.parseColor ("#68455F"));
                break;
            case "228":
                paint.setColor (Color.parseColor ("#4F003B"));
                break;
            case "229":
                paint.setColor (Color.parseColor ("#4F3549"));
                break;
            case "230":
                paint.setColor (Color.parseColor ("#FF007F"));
                break;
            case "231":
                paint.setColor (Color.parseColor ("#FFAAD4"));
                break;
            case "232":
                paint.setColor (Color.parseColor ("#BD005E"));
                break;
            case "233":
                paint.setColor (Color.parseColor ("#BD7E9D"));
                break;
            case "234":
                paint.setColor (Color.parseColor ("#810040"));
                break;
            case "235":
                paint.setColor (Color.parseColor ("#81566B"));
                break;
            case "236":
                paint.setColor (Color.parseColor ("#680034"));
                break;
            case "237":
                paint.setColor (Color.parseColor ("#684556"));
                break;
            case "238":
                paint.setColor (Color.parseColor ("#4F0027"));
                break;
            case "239":
                paint.setColor (Color.parseColor ("#4F3542"));
                break;
            case "240":
                paint.setColor (Color.parseColor ("#FF003F"));
                break;
            case "241":
                paint.setColor (Color.parseColor ("#FFAABF"));
                break;
            case "242":
                paint.setColor (Color.parseColor ("#BD002E"));
                break;
            case "243":
                paint.setColor (Color.parseColor ("#BD7E8D"));
                break;
            case "244":
                paint.setColor (Color.parseColor ("#81001F"));
                break;
            case "245":
                paint.setColor (Color.parseColor ("#815660"));
                break;
            case "246":
                paint.setColor (Color.parseColor ("#680019"));
                break;
            case "247":
                paint.setColor (Color.parseColor ("#68454E"));
                break;
            case "248":
                paint.setColor (Color.parseColor ("#4F0013"));
                break;
            case "249":
                paint.setColor (Color.parseColor ("#4F353B"));
                break;
            case "250":
                paint.setColor (Color.parseColor ("#333333"));
                break;
            case "251":
                paint.setColor (Color.parseColor ("#505050"));
                break;
            case "252":
                paint.setColor (Color.parseColor ("#696969"));
                break;
            case "253":
                paint.setColor (Color.parseColor ("#828282"));
                break;
            case "254":
                paint.setColor (Color.parseColor ("#BEBEBE"));
                break;
            case "255":
                paint.setColor (Color.parseColor ("#FFFFFF"));
                break;
            // Any code not listed above, including codes above 255, draws in red. No exception is
            // raised for unknown text.
            default:
                paint.setColor (Color.parseColor ("#FF0000"));
                break;
        }
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate (R.menu.menu_act_zoom_selector, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        // Returning true without changing anything leaves the menu as inflated and keeps it shown.
        return true;
    }
}
