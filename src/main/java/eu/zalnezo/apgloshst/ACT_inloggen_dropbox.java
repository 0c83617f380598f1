/*
 * Starts Dropbox sign-in with a fixed list of permission scopes and returns the resulting tokens
 * to the calling activity. onCreate first checks that exactly one activity, in this app's own
 * package, handles the db-<app key> URI scheme: it throws if none or another package handles it
 * and only shows a warning dialog if several do. If that check passes it starts the Dropbox
 * AuthActivity. onResume counts resumes; on the second it reads the auth result, stores the tokens
 * in this activity's private preferences, sets RESULT_OK or RESULT_CANCELED and finishes.
 */
package eu.zalnezo.apgloshst;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dropbox.core.android.AuthActivity;

import android.text.TextUtils;

import app.listeners.DialogNoOpListener;
import app.support.MiscUtil;

import eu.zalnezo.nestleon2go.R;

import java.util.ArrayList;
import java.util.List;

public class ACT_inloggen_dropbox extends AppCompatActivity
{
	// Variables
	public int resumeCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_inloggen_dropbox);
		final Intent startIntent = getIntent();
		startIntent.getStringExtra("layoutinformatie");
		final l2.m_2 authConfig = new l2.m_2("androidx.multidex", null);
		// Scopes are later joined with single spaces into one string, such as "account_info.read
		// files.metadata.write ...".
		final ArrayList<String> scopes = new ArrayList<>();
		scopes.add("account_info.read");
		scopes.add("files.metadata.write");
		scopes.add("files.metadata.read");
		scopes.add("files.content.write");
		scopes.add("files.content.read");

		// Check if the app has set up its manifest properly
		final Context context = getApplicationContext();
		final String appKey = getString(R.string.APP_KEY);
		final AuthActivity.c_2 authCompanion = AuthActivity.C;
		final Intent testIntent = new Intent(Intent.ACTION_VIEW);
		// Builds a probe URI of the form db-<app key>://1/connect; the query below shows which
		// installed activities would receive the authentication callback.
		String scheme = "db-" + appKey;
		testIntent.setData(Uri.parse(scheme + "://" + "1" + "/connect"));
		boolean intentSetupProperly = true;
		final PackageManager pm = context.getPackageManager();
		List<ResolveInfo> infos = pm.queryIntentActivities(testIntent, 0);
		// No handler means the manifest lacks the callback activity, so setup fails immediately
		// with an exception.
		if (infos == null || infos.size() == 0)
			throw new IllegalStateException("URI scheme in your app's " +
                    "manifest is not set up correctly. You should have a " +
                    AuthActivity.class.getName() + " with the " +
                    "scheme: " + scheme);
		else
		{
			// Several handlers only produce a dialog and clear intentSetupProperly, so
			// authentication is not started.
			if (infos.size() > 1)
			{
				// multiple apps on the device handle our scheme -- that's not good
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Security alert");
				builder.setMessage("Another app on your phone may be trying to " +
                        "pose as the app you are currently using. The " +
                        "malicious app can't access your account, but linking " +
                        "to Dropbox has been disabled as a precaution. Please " +
                        "contact support@dropbox.com.");
				builder.setPositiveButton("OK", DialogNoOpListener.defaultDismiss);
				builder.show();
				intentSetupProperly = false;
			} else
			{
				final ResolveInfo info = infos.get(0);
				// With exactly one handler, it must belong to this app's own package; otherwise an
				// exception is thrown.
				if (info == null || info.activityInfo == null || !context.getPackageName().equals(info.activityInfo.packageName))
					throw new IllegalStateException("There must be a " +
                            AuthActivity.class.getName() + " within your app's package registered for your URI scheme (" + scheme + "). However, it " +
                            "appears that an activity in a different package is registered for that scheme instead. If you have multiple apps that " +
                            "all want to use the same accesstoken pair, designate one of them to do authentication and have the other apps launch" +
                            " it and then retrieve the token pair from it.");
			}
		}

		if (intentSetupProperly)
		{
			final String scopeJoiner = TextUtils.join(" ", scopes);

			// Checked here so a null key is reported clearly before it is used to configure
			// authentication.
			if (appKey == null) throw new IllegalArgumentException("'appKey' can't be null");
			AuthActivity.e(appKey,
                    null,
                    null,
                    null,
                    null,
                    "1",
                    2,
                    authConfig,
                    null,
                    scopeJoiner,
                    0);
			// The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is added, as
			// Android requires when starting an activity from a non-activity context.
			final Intent authIntent = new Intent(context, AuthActivity.class);
			if (!(context instanceof Activity))
				authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(authIntent);
		}

		// haal de layout op
		final RelativeLayout hoofdscherm = findViewById(R.id.LLT_IDB_hoofd);
	}

	/* (non-Javadoc)
	* @see android.app.Activity#onResume()
	*/
	@Override
	public void onResume()
	{
		super.onResume();
		// The first resume follows onCreate, so only a count of exactly 2 reads the result; later
		// resumes only keep increasing the counter.
		++resumeCount;
		// the second resume happens when returning from the Dropbox authentication
		if (resumeCount == 2)
		{
			try
			{
				// The auth result is read separately for each token. A null access token yields
				// RESULT_CANCELED, and any exception during reading also yields RESULT_CANCELED.
				final String portaltoken = MiscUtil.readAuthResultFromIntent().accessToken;
				final String refreshtoken = MiscUtil.readAuthResultFromIntent().refreshToken;
				if (portaltoken != null)
				{
					// getPreferences is scoped to this activity, so the tokens are saved under its
					// own preferences file and also returned as extras.
					final SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
					final SharedPreferences.Editor edit = prefs.edit();
					edit.putString("access-token", portaltoken);
					edit.putString("refresh-token", refreshtoken);
					edit.apply();
					final Intent resultIntent = getIntent();
					resultIntent.putExtra("token", portaltoken);
					resultIntent.putExtra("refreshtoken", refreshtoken);
					setResult(RESULT_OK, resultIntent);
				}
				else
				{
					final Intent resultIntent = getIntent();
					setResult(RESULT_CANCELED, resultIntent);
				}
			}
			catch (Exception e)
			{
				final Intent resultIntent = getIntent();
				setResult(RESULT_CANCELED, resultIntent);
			}
			// Reached on success, null token or exception alike, so the caller always gets a
			// result once the second resume happens.
			finish();
		}
	}

	/* (non-Javadoc)
	* @see android.app.Activity#onStart()
	*/
	@Override
	public void onStart()
	{
		super.onStart();
	}

}
