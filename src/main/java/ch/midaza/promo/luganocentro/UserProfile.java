/*
 * Settings screen. On each resume it wires the preferences button, a language spinner preselected
 * from the saved "lang" value, a new-offers notification checkbox and a privacy policy link, all
 * backed by the promo.xml preferences. Dialog 0 confirms logout, and dialog 1 reports that a data
 * connection is required. Any RESULT_OK result starts NetworkService in manual mode with code 2
 * and switches the tab host to its second tab.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class UserProfile extends Activity {
	Context context;
	private static final String TAG = UserProfile.class.getSimpleName();
	/**
	 * The three arrays run in parallel: index i pairs an id, a language code and a display name,
	 * so they must keep the same length and order.
	 */
	final static long[] langIds = {0, 1, 2, 3};
	final static String[] langCodes = {"it", "fr", "en", "de"};
	final static String[] langNames = {"Italiano", "Français", "English", "Deutsch" };

	View.OnClickListener prefClickListener;
	private AdapterView.OnItemSelectedListener langSelectedListener;
	private SpinnerAdapter langAdapter;

	/**
	 * The listeners and the spinner adapter are built once in the constructor, before onCreate,
	 * and reused on every resume.
	 */
	public UserProfile() {
		this.prefClickListener = new PreferencesClickListener(this);

		this.langSelectedListener = new LanguageSelectedListener(this);

		this.langAdapter = new LanguageSpinnerAdapter(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		// Any request code counts; only the result code is checked.
		if (resultCode == RESULT_OK) {
			Intent i = new Intent(this.getApplicationContext(), NetworkService.class);
			i.putExtra("manual", true);
			i.putExtra("code", 2);
			this.startService(i);

			// tabHost is static on PromoTabWidget, and index 1 is its second tab.
			PromoTabWidget.tabHost.setCurrentTab(1);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();

		this.setContentView(R.layout.user_main_layout);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than 0 and 1 return null.
		Dialog dialog = null;

		switch (id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.logoutMessage).setTitle(R.string.logout).setCancelable(true).setPositiveButton(R.string.logout, new LogoutConfirmListener(this)).setNeutralButton(R.string.cancel, new LogoutCancelListener(this));
			dialog = builder.create();
			break;
		case 1:
			AlertDialog alert=new AlertDialog.Builder(this)
			.setTitle(R.string.connectionError)
			.setMessage(R.string.dataConnectionRequired)
			.setNeutralButton(R.string.ok, new UserProfileCancelListener(this))
			.create();
			dialog=alert;
			break;
		}

		return dialog;
	}


	@Override
	protected void onResume() {
		super.onResume();
		context = this.getApplicationContext();

		((Button) findViewById(R.id.prefButton)).setOnClickListener(prefClickListener);

		Spinner s = (Spinner) findViewById(R.id.langSpinner);
		s.setAdapter(langAdapter);

		SharedPreferences pref = context.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);

		// Maps the stored code to a spinner index. "fr" gives index 1, and a code not in langCodes
		// leaves selection at 0, Italiano.
		String lang = pref.getString("lang", context.getString(R.string.default_lang));
		int selection = 0;
		for (int i = 0; i < langCodes.length; ++i) {
			if (lang.equals(langCodes[i])) {
				selection = (int) langIds[i];
				break;
			}
		}
		s.setSelection(selection);
		s.setOnItemSelectedListener(langSelectedListener);

		CheckBox newOffers = ((CheckBox) findViewById(R.id.notifyNewOffers));
		// The checkbox starts checked when no value has been saved yet.
		newOffers.setChecked(pref.getBoolean("notifyNewOffers", true));
		newOffers.setOnClickListener(new NotifyOffersToggleListener(this, pref, newOffers));

		TextView privacyPolicy = (TextView) findViewById(R.id.policyTextView);
		privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
