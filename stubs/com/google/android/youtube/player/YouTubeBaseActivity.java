// Stand-in for the YouTube Android Player API: the activity base class a player screen extends.
// A plain (AppCompat) activity, so the app's shared listeners take it; nothing is played.
package com.google.android.youtube.player;

import androidx.appcompat.app.AppCompatActivity;

public class YouTubeBaseActivity extends AppCompatActivity {
}
