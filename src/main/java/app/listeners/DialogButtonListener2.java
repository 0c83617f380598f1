package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import eu.zalnezo.apgloshst.ACT_over;
import eu.zalnezo.apgloshst.ACT_waarde_wijzigen;
import eu.zalnezo.apgloshst.Zalnezo_HST;
import eu.zalnezo.nestleon2go.R;

/**
 * Speciale functie voor de buttonclicklistener
 */
public final class DialogButtonListener2 implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * The owner is stored as Object and cast by kind, so kind 0 must be given an ACT_over and
     * every other kind an Zalnezo_HST, or a ClassCastException is thrown.
     */
    public final Object owner;

    public DialogButtonListener2(androidx.appcompat.app.AppCompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch(kind) {
        case 0:
            ACT_over act_over = (ACT_over) owner;
            act_over.extraIntent = new Intent(act_over.getApplicationContext(), ACT_waarde_wijzigen.class);
            act_over.extraIntent.putExtra("gevraagd", act_over.getResources().getString(R.string.STR_wachtwoord));
            // The value starts empty, and explanation number "15" matches request code 15, so the
            // password result can be recognized when it comes back.
            act_over.extraIntent.putExtra("waarde", "");
            act_over.extraIntent.putExtra("verklaringsnummer", "15");
            act_over.extraIntent.putExtra("walk_through_nummer", String.valueOf(1));
            act_over.extraIntent.putExtra("walk_through", "uit");
            act_over.extraIntent.putExtra("layoutinformatie", act_over.layoutInfo);
            act_over.startActivityForResult(act_over.extraIntent, 15);
            break;
        default:
            final Zalnezo_HST host1 = (Zalnezo_HST) owner;

            host1.onDialogConfirmed();
            break;
        }
    }
}
