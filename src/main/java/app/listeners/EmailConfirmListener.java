/*
 * On a dialog click, sends a registration request for the e-mail address held statically on the
 * registration screen. A four-digit code is drawn, and the lowercased address and the code are
 * each passed through MiscUtil.encodeBinaryText. The plain and encoded values are then joined into
 * a query URL that the screen's LicenseCheckTask runs.
 */
package app.listeners;

import android.content.DialogInterface;

import eu.zalnezo.apgloshst.ACT_registreer;
import eu.zalnezo.apgloshst.Zalnezo_HST;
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
      String status = ACT_registreer.emailAddress;
      Objects.requireNonNull(screen);
      // nextInt(9000) yields 0 to 8999, so adding 1000 gives 1000 to 9999; a draw of 42 becomes
      // the code 1042.
      String code = String.valueOf((new SecureRandom()).nextInt(9000) + 1000);
      // The address is lowercased before both the encoding and the request, so both carry the same
      // text.
      ACT_registreer.emailAddress = ACT_registreer.emailAddress.toLowerCase();
      // The type is "1" only when the spinner's selected item equals the STR_insteller string, and
      // "0" otherwise.
      String type = "0";
      if (screen.licenseTypeSpinner.getSelectedItem().equals(screen.getResources().getString(R.string.STR_insteller))) {
         type = "1";
      }

      String encodedStatus = MiscUtil.encodeBinaryText(screen.getApplicationContext(), ACT_registreer.emailAddress, "registreer 1");
      String encodedCode = MiscUtil.encodeBinaryText(screen.getApplicationContext(), code, "registreer 2");
      StringBuilder request = new StringBuilder();
      // The values are appended as they are.
      request.append(Zalnezo_HST.cFNTwebadreslic() + "nls/su.php?ea=");
      request.append(ACT_registreer.emailAddress);
      request.append("&ec=");
      request.append(encodedStatus);
      request.append("&wc=");
      request.append(encodedCode);
      request.append("&ww=");
      // The plain code goes out as ww next to its encoded form wc, and the encoded address as ec
      // next to the plain address ea.
      request.append(code);
      request.append("&sf=");
      String softwareCode = screen.getResources().getString(R.string.STR_softwareafkorting);
      request.append(softwareCode);
      request.append("&tl=");
      // label, given at construction, is sent as tl.
      request.append(selectedLabel);
      request.append("&tp=");
      request.append(type);
      screen.new LicenseCheckTask().execute(new String[]{request.toString()});
   }
}
