/*
 * Runs one piece of UI work picked by mode, casting owner to the type that mode expects. Mode 0
 * sets the adapter of the open activity's spinner, mode 1 acts on a server reply held by a
 * BuyCoinsListener, mode 2 sets a text on a ShortcutSaveTask's outer activity, and any other mode
 * shows a short error toast. A mode that does not match the owner's type fails with
 * ClassCastException only when run executes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import eu.zalnezo.apgloshst.ACT_openen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

public final class BackgroundTask implements Runnable {

    public final Object owner;
    public final int mode;

    public BackgroundTask(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (this.mode) {
            case 0:
                ACT_openen openActivity = (ACT_openen) this.owner;
                // ClassicRowAdapter is used only when both the package name and the shared static
                // layoutStyle match fixed values. Every other combination gets RowAdapter, with
                // the same row layout and the same row items.
                if (openActivity.getApplicationContext().getPackageName().equals("eu.zalnezo.nestleon2go") && Zalnezo_HST.layoutStyle.equals("klassiek")) {
                    openActivity.spinner.setAdapter(openActivity.new ClassicRowAdapter(openActivity.activityContext, R.layout.hlp_rij, openActivity.rowItems));
                } else {
                    openActivity.spinner.setAdapter(openActivity.new RowAdapter(openActivity.activityContext, R.layout.hlp_rij, openActivity.rowItems));
                }
                return;
        case 1:
        Zalnezo_HST.BuyCoinsListener buyCoinsListener = (Zalnezo_HST.BuyCoinsListener) this.owner;
        // The first field of the server reply is a status code
        String[] parts = buyCoinsListener.response.split("\\|");
        Log.e("servje", "inhoud " + buyCoinsListener.response);
        // Status 1 needs at least seven fields: a reply of the form 1|a|b|c|d|e|f gives server
        // address a, port b, mountpoint c, user d, password e and status text f. Fewer fields
        // throw ArrayIndexOutOfBoundsException here.
        if (parts[0].equals("1")) {
            buyCoinsListener.outer.rtkServerAddress = parts[1];
            buyCoinsListener.outer.rtkServerPort = parts[2];
            buyCoinsListener.outer.rtkMountpoint = parts[3];
            buyCoinsListener.outer.rtkUser = parts[4];
            buyCoinsListener.outer.rtkPassword = parts[5];
            String str = parts[6];
            buyCoinsListener.outer.rtkStatusText.setText(str);
            // The error count, buffer and byte counter are reset and rtkActive is set before the
            // new thread is created and started, so the stream task begins with that state already
            // in place.
            buyCoinsListener.outer.rtkErrorCount = 0;
            buyCoinsListener.outer.rtkBuffer = "";
            buyCoinsListener.outer.rtkBytesReceived = 0L;
            buyCoinsListener.outer.rtkActive = true;
            buyCoinsListener.outer.rtkThread = new Thread(buyCoinsListener.outer.new RtkStreamTask());
            buyCoinsListener.outer.rtkThread.start();
        } else if (parts[0].equals("2")) {
        } else if (parts[0].equals("3")) {
        } else if (parts[0].equals("4")) {
            // Status 4 builds a warning dialog whose positive button hands this listener to
            // DialogOkListener with mode 2 and whose negative button hands it to
            // NetworkCheckDialogListener with mode 1. The builder is kept in the outer activity's
            // dialogBuilder field.
            buyCoinsListener.outer.dialogBuilder = new AlertDialog.Builder(buyCoinsListener.outer);
            buyCoinsListener.outer.dialogBuilder.setTitle(buyCoinsListener.outer.getResources().getString(R.string.STR_waarschuwing));
            buyCoinsListener.outer.dialogBuilder.setMessage(buyCoinsListener.outer.getResources().getString(R.string.STR_u_heeft_niet_genoeg_munten_om_verbinding_te_maken_met_de_correctie_server_Wilt_u_meer_munten_kopen));
            buyCoinsListener.outer.dialogBuilder.setPositiveButton(buyCoinsListener.outer.getResources().getString(R.string.STR_ja), new DialogOkListener(buyCoinsListener, 2));
            buyCoinsListener.outer.dialogBuilder.setNegativeButton(buyCoinsListener.outer.getResources().getString(R.string.STR_nee), new NetworkCheckDialogListener(buyCoinsListener, 1));
            buyCoinsListener.outer.dialogBuilder.show();
        } else if (!parts[0].equals("5")) {
            // Always throws, so that the unexpected reply is reported together with a stack trace
            try {
                Double.parseDouble("ding");
            } catch (Exception e9) {
                Zalnezo_HST.reportError(buyCoinsListener.outer.getApplicationContext(), buyCoinsListener.outer.getPackageName(), buyCoinsListener.outer.getResources().getString(R.string.STR_alias), e9.getStackTrace(), "CLS_rtk_verkrijgen", "", buyCoinsListener.response);
            }
        } else {
            buyCoinsListener.outer.dialogBuilder = new AlertDialog.Builder(buyCoinsListener.outer);
            buyCoinsListener.outer.dialogBuilder.setTitle(buyCoinsListener.outer.getResources().getString(R.string.STR_waarschuwing));
            buyCoinsListener.outer.dialogBuilder.setMessage(buyCoinsListener.outer.getResources().getString(R.string.STR_er_is_een_probleem_geconstateerd_neem_contact_op_met_zalnezo_met_de_code_SERV2908));
            buyCoinsListener.outer.dialogBuilder.setPositiveButton(buyCoinsListener.outer.getResources().getString(R.string.STR_ok), new OpenQuestionListener(buyCoinsListener));
            buyCoinsListener.outer.dialogBuilder.show();
        }
        return;
    case 2:
        Zalnezo_HST zalnezoHST = ((Zalnezo_HST.ShortcutSaveTask) this.owner).outer;
        zalnezoHST.shortcutValueText.setText("1" );
        return;
    default:
        Zalnezo_HST.GridFileErrorToast gridFileErrorToast = (Zalnezo_HST.GridFileErrorToast) this.owner;
        // Deze Toast is reeds geprogrammeerd met een korte levensduur
        int duur = Toast.LENGTH_SHORT;
        // The toast uses the application context of the outer activity of the GridFileErrorToast
        // owner.
        Toast toast = Toast.makeText(gridFileErrorToast.outer.getApplicationContext(), gridFileErrorToast.outer.getResources().getString(R.string.STR_fout_in_grid_bestand), duur);
        toast.show();
        return;
}
    }
}
