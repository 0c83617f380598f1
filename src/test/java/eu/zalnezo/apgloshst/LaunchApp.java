/*
 * Resolves the launcher with ACTION_MAIN and CATEGORY_LAUNCHER limited to the app's own package,
 * and loads the first match by reflection. dump and save both work on the same decor view after
 * setup. Native graphics mode makes draw fill the bitmap with rendered pixels.
 */
package eu.zalnezo.apgloshst;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: finds the launcher activity from the manifest, starts it under Robolectric,
 * prints the view tree and saves a PNG of the window. Run with: mvn -q test -Dtest=LaunchApp
 * Stand-in servers that the start needs are started here before the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        servers.LicenceServer.start(RuntimeEnvironment.getApplication());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws IndexOutOfBoundsException when no launcher activity resolves.
        ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0);
        String cls = ri.activityInfo.name;
        System.out.println("launcher activity: " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
        // The launcher intent itself is handed to the activity, as a real launch would.
        Activity act = Robolectric.buildActivity(type, main).setup().get();
        View root = act.getWindow().getDecorView();
        dump(root, "");
        File shot = save(root, "launch.png");
        System.out.println("screenshot: " + shot.getAbsolutePath() + " (" + shot.length() + " bytes)");
        assertTrue(shot.length() > 0);
    }

    private static File save(View root, String name) throws Exception {
        // createBitmap rejects a zero width or height, so this relies on setup having laid out the
        // decor view.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The path is relative to the working directory.
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File f = new File(dir, name);
        try (OutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static void dump(View v, String indent) {
        // Ids are printed by resource entry name; views without an id print none.
        String id = v.getId() == View.NO_ID ? "" : " id=" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView t ? " text=\"" + t.getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        // Recurses depth first, adding two spaces of indent per level.
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
}
