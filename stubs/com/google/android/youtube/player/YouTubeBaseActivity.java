// Stand-in for the YouTube Android Player API: the activity base class a player screen extends.
// A plain activity; nothing is played.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
