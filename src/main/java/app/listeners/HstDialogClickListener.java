/*
 * Reacts to dialog buttons by kind. Kind 0 opens the settings screen with the main activity's
 * state passed as string extras, kind 1 adds the selected line's length to the on-screen report
 * and saves it as a report, and any other kind resets the coordinate choice in the settings
 * screen. The target is cast separately in each branch, so the caller must pair each kind with the
 * right object. Case 0 rebuilds owner.layersBuilder and owner.preferences as side effects, and
 * case 1 raises owner.measurementCount.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import eu.zalnezo.apgloshst.ACT_instellingen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * onClickListeners voor dialoogknoppen.
 * Type:	0: opent de instellingen
 * 		1: voegt de lengte van de geselecteerde lijn toe aan het rapport
 * 		overig: zet de keuzelijst in de instellingen terug
 */
@SuppressWarnings("unused")
public final class HstDialogClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	/**
	 * The runtime type depends on kind: Zalnezo_HST for 0 and 1,
	 * ACT_instellingen.SettingsDialogListener otherwise; a mismatch throws ClassCastException.
	 */
	public final Object target;

	/**
	 * kind is fixed at construction and picks the branch on every click; onClick ignores its
	 * dialog and button arguments.
	 */
	public HstDialogClickListener(Object target, int kind)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		// Case 0 sets settingsOpen to false and passes values from owner fields and from the
		// current text of on-screen fields, with walk_through forced to "uit" and shiftpunten
		// empty. Quick keys 1 to 10 come from the activity's private preferences under
		// Waarde_sneltoetsN, and an unset key defaults to the measure label followed by "|0". The
		// settings activity is started with request code 51 so its result can be told apart.
		switch (kind) 
		{
		// Naar instellingen overschakelen
		case 0:
			((Zalnezo_HST)target).settingsOpen = false;
			((Zalnezo_HST)target).intent = new Intent (((Zalnezo_HST)target).getApplicationContext(), ACT_instellingen.class);
			((Zalnezo_HST)target).preferences = ((Zalnezo_HST)target).getPreferences(0);
			((Zalnezo_HST)target).intent.putExtra("methode","crs");
			((Zalnezo_HST)target).intent.putExtra("lat", String.valueOf(((Zalnezo_HST)target).latitude));
			((Zalnezo_HST)target).intent.putExtra("lon", String.valueOf(((Zalnezo_HST)target).longitude));
			((Zalnezo_HST)target).intent.putExtra("dropboxmap", ((Zalnezo_HST)target).dropboxMap);
			((Zalnezo_HST)target).intent.putExtra("dropboxtoken", ((Zalnezo_HST)target).dropboxToken);
			((Zalnezo_HST)target).intent.putExtra("onedrivemap", ((Zalnezo_HST)target).oneDriveMap);
			((Zalnezo_HST)target).intent.putExtra("onedrivetoken", ((Zalnezo_HST)target).oneDriveToken);
			((Zalnezo_HST)target).intent.putExtra("opslagbron", ((Zalnezo_HST)target).storageSource);
			((Zalnezo_HST)target).intent.putExtra("hand", ((Zalnezo_HST)target).hand);
			((Zalnezo_HST)target).intent.putExtra("land", ((Zalnezo_HST)target).land);
			((Zalnezo_HST)target).intent.putExtra("ellipsoid", ((Zalnezo_HST)target).ellipsoid);
			((Zalnezo_HST)target).intent.putExtra("antennehoogte", ((Zalnezo_HST)target).antennaHeightField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("coordinaatweergave", Zalnezo_HST.coordinateDisplayField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("coordinatenstelsel", ((Zalnezo_HST)target).coordinateSystem);
			((Zalnezo_HST)target).intent.putExtra("meeteenheden", ((Zalnezo_HST)target).measureUnits);
			((Zalnezo_HST)target).intent.putExtra("gismethode", ((Zalnezo_HST)target).gisMethodField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("hulp", ((Zalnezo_HST)target).help);
			((Zalnezo_HST)target).intent.putExtra("kaarttype", ((Zalnezo_HST)target).mapTypeField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("telefoon_GPS_bruikbaar", ((Zalnezo_HST)target).gpsUsableField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("volgen", ((Zalnezo_HST)target).followField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("hellingcorrectie", ((Zalnezo_HST)target).slopeCorrectionField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("beginhoek_voorwaarts", ((Zalnezo_HST)target).startAngleForwardField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("beginhoek_zijwaarts", ((Zalnezo_HST)target).startAngleSideField.getText().toString());
			((Zalnezo_HST)target).intent.putExtra("afwijkingsgeldigheid", ((Zalnezo_HST)target).deviationValidity);
			((Zalnezo_HST)target).intent.putExtra("stapsgewijs", ((Zalnezo_HST)target).stepwise);
			((Zalnezo_HST)target).intent.putExtra("fixtype", ((Zalnezo_HST)target).fixType);
			((Zalnezo_HST)target).intent.putExtra("max_afwijking", ((Zalnezo_HST)target).maxDeviation);
			((Zalnezo_HST)target).intent.putExtra("walk_through_nummer", String.valueOf(((Zalnezo_HST)target).walkThroughNumber));          	
			((Zalnezo_HST)target).intent.putExtra("walk_through","uit");          	
			((Zalnezo_HST)target).intent.putExtra("advertentie", Zalnezo_HST.advertisement);          	
			((Zalnezo_HST)target).intent.putExtra("aangepaste_parameters", ((Zalnezo_HST)target).customParameters);    	
			((Zalnezo_HST)target).intent.putExtra("shift_naar_pos", ((Zalnezo_HST)target).shiftToPosition);     
			((Zalnezo_HST)target).intent.putExtra("shiftpunten", "");     
			((Zalnezo_HST)target).intent.putExtra("geheugenspaarder", String.valueOf(((Zalnezo_HST)target).memorySaver));     
			((Zalnezo_HST)target).intent.putExtra("type_layout",Zalnezo_HST.layoutType);     
			((Zalnezo_HST)target).layersBuilder = new StringBuilder();
			// Each layer string is split on "|" and only its first part is kept, joined by "&".
			// Layers "roads|1|a" and "parcels|0" give "roads&parcels", and an empty list gives an
			// empty string.
			for (int i1=0; i1 < ((Zalnezo_HST)target).layers.size(); i1++) {
				((Zalnezo_HST)target).layerText = ((Zalnezo_HST)target).layers.get(i1);
				((Zalnezo_HST)target).layerParts = ((Zalnezo_HST)target).layerText.split("\\|");
				// The separator goes only before every part after the first, so no leading or
				// trailing "&" appears.
				if (i1 >= 1) {
					((Zalnezo_HST)target).layersBuilder.append("&");
				}
				((Zalnezo_HST)target).layersBuilder.append(((Zalnezo_HST)target).layerParts[0]);
			}
			((Zalnezo_HST)target).intent.putExtra("lagen", ((Zalnezo_HST)target).layersBuilder.toString());     
			((Zalnezo_HST)target).intent.putExtra("zichtbaarheid_snelknoppen",((Zalnezo_HST)target).quickButtonVisibilityField.getText().toString());     
			((Zalnezo_HST)target).preferences = ((Zalnezo_HST)target).getPreferences(0);
			((Zalnezo_HST)target).intent.putExtra("snelknop1", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets1", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop2", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets2", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop3", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets3", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop4", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets4", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop5", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets5", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop6", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets6", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop7", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets7", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop8", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets8", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop9", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets9", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("snelknop10", ((Zalnezo_HST)target).preferences.getString("Waarde_sneltoets10", ((Zalnezo_HST)target).getResources().getString(R.string.STR_meet)+"|0"));
			((Zalnezo_HST)target).intent.putExtra("layoutinformatie", ((Zalnezo_HST)target).layoutInfo);
			((Zalnezo_HST)target).startActivityForResult(((Zalnezo_HST)target).intent, 51);	
			break;
			
		 // The count is raised before use, so a count of 2 gives the report line
		 // "\n3;<lineInfo[1]>;<length>" and a file named <project>_report_3_<yyyyMMddHHmmss>;
		 // lineInfo needs at least two elements. The length is rawLength times scaleFactor,
		 // formatted by numberFormat. The report line swaps "." for ",", so a formatted 12.5
		 // appears as 12,5, while the saved message keeps the formatted text and appends
		 // measureUnits.
		 case 1:
				((Zalnezo_HST)target).measurementCount ++;
				((Zalnezo_HST)target).reportView.setVisibility(View.VISIBLE);
				((Zalnezo_HST)target).reportText.append("\n" + String.valueOf(((Zalnezo_HST)target).measurementCount) + ";" + ((Zalnezo_HST)target).lineInfo[1] + ";");
				((Zalnezo_HST)target).reportText.append(((Zalnezo_HST)target).numberFormat.format(((Zalnezo_HST)target).rawLength*((Zalnezo_HST)target).scaleFactor).replace(".", ","));
				((Zalnezo_HST)target).saveReport(Zalnezo_HST.projectNameField.getText().toString() + "_report_" + String.valueOf(((Zalnezo_HST)target).measurementCount) + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime()), 
						((Zalnezo_HST)target).getResources().getString(R.string.STR_berekening) + " - " + String.valueOf(((Zalnezo_HST)target).measurementCount) + " - " + ((Zalnezo_HST)target).getResources().getString(R.string.STR_lengte), 
						((Zalnezo_HST)target).getResources().getString(R.string.STR_de_lengte_van_de_geselecteerde_lijn_is_ongeveer) +
						" " + ((Zalnezo_HST)target).numberFormat.format(((Zalnezo_HST)target).rawLength * ((Zalnezo_HST)target).scaleFactor) + " " + ((Zalnezo_HST)target).measureUnits);			
				break;
		// Any kind other than 0 or 1 expects target to be a SettingsDialogListener tied to the
		// settings screen.
		default:
			ACT_instellingen.SettingsDialogListener dialogListener = (ACT_instellingen.SettingsDialogListener) target;
			// On that settings activity it selects the first spinner entry, disables the dependent
			// fields and then reloads the stored values, in that order.
			dialogListener.settings.coordinateTypeSpinner.setSelection(0);
			dialogListener.settings.setFieldsEnabled(false);
			dialogListener.settings.reloadValues();
			break;
	
		}
	}
}
