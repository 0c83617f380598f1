package eu.zalnezo.apgloshst;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.h_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.emoji2.text.m_2;
import eu.zalnezo.nestleon2go.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import app.listeners.DialogNoOpListener;
import tasks.PackageInstallChecker;

public class ACT_lagen_manager extends AppCompatActivity {
	public List<String>				lagenlijst;
	public ListView					layerListView;
	public String					regel, lijntypen, gismethode, layerKey, hlpFlag, bundel, layoutinformatie, walkthrough,
									mapUri, advertentie, dropboxtoken, onedrivetoken, opslagbron, dropboxmap, onedrivemap;
	public String[]					ltype, layerTypeFlag, ingelezenBestand;
	public int						teller = 0, lagenTeller, verwijderTeller, lastCheckedPos, walkthroughNummer;
	public Intent					ai;
	public Boolean					configChange_bln = false;
	public TextView					toonMessageboxAanUit, infoTekst;
	public StringBuilder			gltSB;
	public AlertDialog.Builder		alertDialogBuilder;
	public TableLayout				tl1;
	public LinearLayout.LayoutParams pLet;

	@Override
	public void onConfigurationChanged(Configuration vernieuwdeScherm) {
		super.onConfigurationChanged(vernieuwdeScherm);
		// The classic layout path is taken only when that package is installed and the "klassiek"
		// theme is active; the layout is refreshed either way.
		if (PackageInstallChecker.isInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go")) {
			if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
				Zalnezo_HST.applyConfiguration(vernieuwdeScherm);
				applyLayoutWidths();
			}
		}
		// Marks that the next layout refresh follows a configuration change.
		configChange_bln = true;
		updateLayout();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_act_lagenmanager, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		int id = menu.getItemId();
		if (id == R.id.MNI_lagenmanager_nieuw) {
			Zalnezo_HST.logEvent("Lagen manager: nieuwe laag");
			ai = new Intent(getApplicationContext(), ACT_laag_toevoegen.class);
			ai.putExtra("lijntypen", lijntypen);
			ai.putExtra("gismethode", gismethode);
			ai.putExtra("voor_onderdeel", "P");
			ai.putExtra("walk_through_nummer", String.valueOf(walkthroughNummer));
			ai.putExtra("walk_through", walkthrough);
			ai.putExtra("nieuw", "ja");
			ai.putExtra("laaggegevens", "");
			ai.putExtra("advertentie", advertentie);
			ai.putExtra("layoutinformatie", layoutinformatie);
			// Request codes used here: 1 new layer, 2 export, 4 import.
			startActivityForResult(ai, 1);
		} else if (id == R.id.MNI_lagenmanager_verwijderen) {
			Zalnezo_HST.logEvent("Lagen manager: lagen verwijderen");
			lagenTeller = 0;
			gltSB = new StringBuilder();
			lastCheckedPos = 0;
			// Each entry is "key/state/extra", and the key is split on "|", so every checked
			// ("wel") entry needs at least seven key fields or the index 6 lookup throws.
			// Unchecked entries are always copied through unchanged.
			for (; lagenTeller < lagenlijst.size(); lagenTeller++) {
				regel = lagenlijst.get(lagenTeller);
				ltype = regel.split("/");
				if (ltype[1].equals("wel")) {
					layerKey = ltype[0];
					layerTypeFlag = layerKey.split("\\|");
					hlpFlag = layerTypeFlag[6];
					// A checked layer is kept when its first flag is "0", or when its seventh flag
					// parses to a number above zero; those kept-but-checked layers are counted in
					// lastCheckedPos. A non-numeric seventh flag throws NumberFormatException.
					if (layerTypeFlag[0].equals("0")) {
						// The separator depends on the list position, not on whether anything was
						// written yet, so when the first entry is skipped the next kept entry
						// still starts with "&" and the split below yields an empty first element.
						if (lagenTeller >= 1) {
							gltSB.append("&");
						}
						gltSB.append(ltype[0]);
						gltSB.append("/");
						gltSB.append(ltype[1]);
						gltSB.append("/");
						gltSB.append(ltype[2]);
						lastCheckedPos++;
					} else {
						if (Integer.parseInt(hlpFlag) > 0) {
							if (lagenTeller >= 1) {
								gltSB.append("&");
							}
							gltSB.append(ltype[0]);
							gltSB.append("/");
							gltSB.append(ltype[1]);
							gltSB.append("/");
							gltSB.append(ltype[2]);
							lastCheckedPos++;
						}
					}
				} else {
					if (lagenTeller >= 1) {
						gltSB.append("&");
					}
					gltSB.append(ltype[0]);
					gltSB.append("/");
					gltSB.append(ltype[1]);
					gltSB.append("/");
					gltSB.append(ltype[2]);
				}
			}
			// removed layers are replaced by empty slots at the end of the list
			for (verwijderTeller = 0; verwijderTeller < lagenlijst.size(); verwijderTeller++) {
				regel = lagenlijst.get(verwijderTeller);
				ltype = regel.split("/");
				if (ltype[1].equals("wel")) {
					layerKey = ltype[0];
					layerTypeFlag = layerKey.split("\\|");
					hlpFlag = layerTypeFlag[6];
					if (!layerTypeFlag[0].equals("0")) {
						if (Integer.parseInt(hlpFlag) <= 0) {
							if (lagenTeller + verwijderTeller >= 1) {
								gltSB.append("&");
							}
							gltSB.append("|||||uit|0");
							gltSB.append("/");
							gltSB.append(ltype[1]);
							gltSB.append("/");
							gltSB.append(ltype[2]);
						}
					}
				}
			}
			bundel = gltSB.toString();
			// The rebuilt string is split back into rows; the same entries are appended to
			// lagenlijst after the adapter is bound.
			ingelezenBestand = bundel.split("&");
			if (PackageInstallChecker.isInstalled(ACT_lagen_manager.this, "eu.zalnezo.nestleon2go")) {
				if (Zalnezo_HST.layoutStyle.equals("klassiek")) {
					ClassicRowAdapter ad = new ClassicRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, ingelezenBestand);
					lagenlijst = h_2.e(layerListView, ad);
				} else {
					LayerRowAdapter ad = new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, ingelezenBestand);
					lagenlijst = h_2.e(layerListView, ad);
				}
			} else {
				LayerRowAdapter ad = new LayerRowAdapter(getApplicationContext(), R.layout.hlp_alm_rij, ingelezenBestand);
				lagenlijst = h_2.e(layerListView, ad);
			}
			for (lagenTeller = 0; lagenTeller < ingelezenBestand.length; lagenTeller++) {
				lagenlijst.add(ingelezenBestand[lagenTeller]);
			}
			// Any checked layer that survived the pass means not every selected layer could be
			// removed, so the user is told once.
			if (lastCheckedPos > 0) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.STR_alle_lagen_konden_niet_worden_verwijderd), Toast.LENGTH_LONG).show();
			}
			updateLayout();
		} else if (id == R.id.MNI_lagenmanager_exporteren) {
			// Export needs at least one checked ("wel") entry; with none, only a warning dialog is
			// shown and no activity starts.
			int glt = 0;
			for (int tel2 = 0; tel2 < lagenlijst.size(); tel2++) {
				regel = lagenlijst.get(tel2);
				ltype = regel.split("/");
				if (ltype[1].equals("wel")) {
					glt++;
				}
			}
			if (glt < 1) {
				alertDialogBuilder = new AlertDialog.Builder(ACT_lagen_manager.this);
				alertDialogBuilder.setTitle(getResources().getString(R.string.STR_waarschuwing));
				alertDialogBuilder.setMessage(getResources().getString(R.string.STR_er_zijn_geen_lagen_geselecteerd_om_te_exporteren));
				alertDialogBuilder.setPositiveButton(getResources().getString(R.string.STR_ok), DialogNoOpListener.INSTANCE);
				alertDialogBuilder.show();
			} else {
				Zalnezo_HST.logEvent("Lagen manager: exporteren");
				ai = new Intent(getApplicationContext(), ACT_lagen_exporteren.class);
				ai.putExtra("dropboxmap", dropboxmap);
				ai.putExtra("dropboxtoken", dropboxtoken);
				ai.putExtra("onedrivemap", onedrivemap);
				ai.putExtra("onedrivetoken", onedrivetoken);
				ai.putExtra("opslagbron", opslagbron);
				ai.putExtra("walk_through_nummer", String.valueOf(walkthroughNummer));
				ai.putExtra("walk_through", walkthrough);
				ai.putExtra("mapuri", mapUri);
				ai.putExtra("layoutinformatie", layoutinformatie);
				startActivityForResult(ai, 2);
			}
		} else if (id == R.id.MNI_lagenmanager_importeren) {
			Zalnezo_HST.logEvent("Lagen manager: importeren");
			ai = new Intent(getApplicationContext(), ACT_openen.class);
			ai.putExtra("dropboxmap", dropboxmap);
			ai.putExtra("dropboxtoken", dropboxtoken);
			ai.putExtra("onedrivemap", onedrivemap);
			ai.putExtra("onedrivetoken", onedrivetoken);
			ai.putExtra("opslagbron", opslagbron);
			ai.putExtra("mapuri", mapUri);
			ai.putExtra("methode", "");
			ai.putExtra("eenheid", "");
			ai.putExtra("land", "");
			ai.putExtra("ellipsoid", "");
			ai.putExtra("vermenigvuldigingsfactor", "");
			ai.putExtra("gismethode", "");
			ai.putExtra("coordinatenstelsel", "");
			// Import always starts outside the walkthrough, with empty projection and method
			// settings.
			ai.putExtra("walk_through_nummer", "1");
			ai.putExtra("walk_through", "nee");
			ai.putExtra("doel", "lagen");
			ai.putExtra("advertentie", advertentie);
			ai.putExtra("layoutinformatie", layoutinformatie);
			startActivityForResult(ai, 4);
		}
		return super.onOptionsItemSelected(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu mni) {
		MenuItem miExporteren = mni.findItem(R.id.MNI_lagenmanager_exporteren);
		MenuItem miImporteren = mni.findItem(R.id.MNI_lagenmanager_importeren);
		MenuItem miNieuw = mni.findItem(R.id.MNI_lagenmanager_nieuw);
		MenuItem miVerwijderen = mni.findItem(R.id.MNI_lagenmanager_verwijderen);
		// While the message box flag is "1", export, import and delete are always disabled, and
		// "new" is enabled only during a walkthrough at one of the listed step numbers.
		if (m_2.d(toonMessageboxAanUit, "1")) {
			miExporteren.setEnabled(false);
			miImporteren.setEnabled(false);
			if (walkthrough.equals("aan")) {
				if (walkthroughNummer == 101005 || walkthroughNummer == 102005 || walkthroughNummer == 103005
						|| walkthroughNummer == 104005 || walkthroughNummer == 105005 || walkthroughNummer == 160) {
					miNieuw.setEnabled(true);
				} else {
					miNieuw.setEnabled(false);
				}
			} else {
				miNieuw.setEnabled(false);
			}
			miVerwijderen.setEnabled(false);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	public class ClassicRowAdapter extends ArrayAdapter<String> {

		public ClassicRowAdapter(Context context, int formulier, String[] bestandNaam) {
			super(context, formulier, bestandNaam);
		}

	}

	/**
	 * Opens a connection to the first URL and requests its input stream, which is never read or
	 * closed; any failure is only printed. The task returns nothing and does no work after
	 * finishing.
	 */
	public class UrlFetchTask extends AsyncTask<String, Void, Void> {
		@Override
		public Void doInBackground(String... urls) {
			try {
				URL url = new URL(urls[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.getInputStream();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
		}
	}
}
