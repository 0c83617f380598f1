package eu.zalnezo.apgloshst;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import util.PackageChecker;

public class ACT_laag_toevoegen extends AppCompatActivity {
	public TextView statusText;

	// Gegevens voor attributentabel
	public String[] aomRows, aomRow, rowFields, attributeParts;
	public LinearLayout.LayoutParams rowLayoutParams, cellLayoutParams;

	public TableLayout aomTable;
	public TextView attribuutnaamVak, onderdeelVak, typeVak, lengteVak, precisieVak, attribuutCodeVak;
	public CheckBox selectieVak;

	public int teller_int = 0;
	public Boolean configChanged = Boolean.FALSE;

	@Override
	public void onBackPressed() {
		// soft-keyboard omschakelen bij terug
		final InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (keyboard != null) {
			keyboard.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	//... DEEL MET NESTLEON2GO
	@Override
	public void onConfigurationChanged(final Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		// scherm is in andere oriëntatie waarna…
		if(PackageChecker.isPackage(this,"eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
			Zalnezo_HST.applyConfiguration(newConfig);
			updateLayout();
		}
		// The flag is set and layoutViews runs on every configuration change, also when the
		// package and "klassiek" checks fail.
		configChanged = Boolean.TRUE;
		layoutViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(eu.zalnezo.nestleon2go.R.menu.menu_act_laag_toevoegen, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (statusText.getText().toString().equals("1")) {
		} else {
		}
		return true;
	}

	public class ClassicColorAdapter extends ArrayAdapter<String> {
		public ClassicColorAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}
	}

	public class AttributeRowAdapter extends ArrayAdapter<String> {

		//... Formulier voor attributen van een laag
		public AttributeRowAdapter(Context context, int resource, String[] objects) {
			super(context, resource, objects);
		}

		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			return createRowView(position, parent);
		}


		@Override
		public View getView(int position,  View convertView, ViewGroup parent) {
			return createRowView(position, parent);
		}

		public View createRowView(int position, ViewGroup parent){
			// A new row is inflated on every call and convertView is never reused, so each scroll
			// creates fresh views.
			View row = getLayoutInflater().inflate(eu.zalnezo.nestleon2go.R.layout.hlp_aom_rij_n, parent, false);

			// Each row string is split on '/': field 0 holds the attribute details, field 1 the
			// selection flag. A row with no '/' gives one field, so reading field 1 below throws
			// and lands in the catch.
			rowFields = aomRows[position].split("\\/");

			try {
				// The looked-up views are stored in activity fields, so after each call they point
				// at the most recently built row, not at a given position.
				aomTable = row.findViewById(eu.zalnezo.nestleon2go.R.id.TBL_RIJ_AOM);
				selectieVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.CBX_RIJ_AOM_selectie);
				attribuutnaamVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutnaam);
				attribuutnaamVak.setSingleLine(true);
				onderdeelVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_onderdeel);
				onderdeelVak.setSingleLine(true);
				typeVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_type);
				typeVak.setSingleLine(true);
				lengteVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_lengte);
				lengteVak.setSingleLine(true);
				precisieVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_precisie);
				precisieVak.setSingleLine(true);
				attribuutCodeVak = row.findViewById(eu.zalnezo.nestleon2go.R.id.LBL_RIJ_AOM_attribuutcode); // wordt niet weergegeven
				attribuutCodeVak.setVisibility(View.GONE);

				// An empty first field leaves the row inflated but blank, with no text set and no
				// click listeners attached.
				if (rowFields[0].length() >= 1) {
					// de veldwaarden detailleren
					attributeParts = rowFields[0].split("\\*");
					if (attributeParts[0].length() < 1) {
						aomTable.setVisibility(View.GONE); // lege attribuutnaam: rij verbergen
					}
					attribuutnaamVak.setText(attributeParts[0]);
					onderdeelVak.setText(attributeParts[1]);
					typeVak.setText(attributeParts[2]);
					lengteVak.setText(attributeParts[3]);
					precisieVak.setText(attributeParts[4]);
					attribuutCodeVak.setText("");

					// Only the exact value "wel" marks the box; any other value, including
					// different case, clears it. Toggling only when the state differs sets the box
					// to the wanted state.
					if (rowFields[1].equals("wel")) {
						if (!selectieVak.isChecked()) {
							selectieVak.toggle();
						}
					} else {
						if (selectieVak.isChecked()) {
							selectieVak.toggle();
						}
					}

					selectieVak.setOnClickListener(onListRebuildClick);
					attribuutnaamVak.setOnClickListener(onItemEditClick);
				}
			} catch (Exception e) {
				// Any failure while filling the row is reported here and the row is still
				// returned.
				reportError(e.getStackTrace(), "ACT_laag_toevoegen-FNT_LVW_ALT_attributentabel_instellen", "", "");
			}
			return row;
		}
	}

}
