package eu.zalnezo.apgloshst;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ClickDispatcher;
import eu.zalnezo.nestleon2go.R;

/**
 * Rating of the app in stars; OK returns the number of whole stars as "waardering".
 */
public class ACT_rating extends AppCompatActivity {
    public RatingBar ratingBar;
    public ImageButton okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_rating);
        ratingBar = findViewById(R.id.RTB_ARG_waardering);
        okButton = findViewById(R.id.BTN_ARG_ok);
        okButton.setOnClickListener(new ClickDispatcher(this, 7));
    }
}
