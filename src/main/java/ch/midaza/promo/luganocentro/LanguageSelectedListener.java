/*
 * Maps the chosen spinner position to a code in UserProfile.langCodes and compares it with the
 * stored preference; only on a change does it write the code and start NetworkService.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Saves a changed language choice as "lang" and has NetworkService (code 9) reload offers and
 * news in it. Selecting the stored language again does nothing.
 */
final class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
	final UserProfile profile;

	LanguageSelectedListener(UserProfile profile) {
		this.profile = profile;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		SharedPreferences pref = profile.context.getSharedPreferences("promo.xml", Context.MODE_PRIVATE);
		// position must index langCodes in the same order as the adapter's langNames, or the wrong
		// code is saved.
		String lang = UserProfile.langCodes[position];
		if (lang.equals(pref.getString("lang", profile.context.getString(R.string.default_lang)))) {
			return;
		}
		// commit() writes synchronously, so the new code is stored before the service is started
		// below.
		pref.edit().putString("lang", lang).commit();
		Intent i = new Intent(profile.context, NetworkService.class);
		i.putExtra("code", 9);
		profile.startService(i);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
