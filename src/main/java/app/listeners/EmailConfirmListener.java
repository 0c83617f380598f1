package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_registreer;
import eu.zalnezo.nestleon2go.R;

import app.support.MiscUtil;

import java.security.SecureRandom;
import java.util.Objects;

public final class EmailConfirmListener implements DialogInterface.OnClickListener {
   public final ACT_registreer registrationScreen;
   public final String label;

   public EmailConfirmListener(ACT_registreer registrationScreen, String label) {
      this.registrationScreen = registrationScreen;
      this.label = label;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ACT_registreer screen = this.registrationScreen;
      String selectedLabel = this.label;
      String status = ACT_registreer.lastStatus;
      Objects.requireNonNull(screen);
      // nextInt(9000) gives 0 to 8999, so the code always has four digits, from 1000 to 9999.
      String code = String.valueOf((new SecureRandom()).nextInt(9000) + 1000);
      // The status is lowercased before both the encoding and the request, so both carry the same
      // text.
      ACT_registreer.lastStatus = ACT_registreer.lastStatus.toLowerCase();
      String type = "0";
      // Type is "1" only when the selected spinner item equals the STR_insteller string. Otherwise
      // it is "0".
      if (screen.licenseTypeSpinner.getSelectedItem().equals(screen.getResources().getString(R.string.STR_insteller))) {
         type = "1";
      }

      String encodedStatus = MiscUtil.encodeBinaryText(screen.getApplicationContext(), ACT_registreer.lastStatus, "registreer 1");
      String encodedCode = MiscUtil.encodeBinaryText(screen.getApplicationContext(), code, "registreer 2");
      StringBuilder request = new StringBuilder();
      // The request is a relative path with a query, and the values are appended as they are.
      request.append("nls/su.php?ea=");
      request.append(ACT_registreer.lastStatus);
      request.append("&ec=");
      request.append(encodedStatus);
      request.append("&wc=");
      request.append(encodedCode);
      request.append("&ww=");
      request.append(code);
      request.append("&sf=");
      String softwareCode = screen.getResources().getString(R.string.STR_softwareafkorting);
      request.append(softwareCode);
      request.append("&tl=");
      request.append(selectedLabel);
      request.append("&tp=");
      request.append(type);
      screen.new RequestTask(null).execute(new String[]{request.toString()});
   }
}
