/*
 * Click handler that stores the privacy-policy address as the clicked view's tag and opens it in
 * the LoadUrl activity. It passes the address under URL and the UserProfile class's simple name
 * under from.
 */
package ch.midaza.promo.luganocentro;

import android.content.Intent;
import android.view.View;

final class PrivacyPolicyClickListener implements View.OnClickListener {
    final UserProfile profile;

    PrivacyPolicyClickListener(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        v.setTag("https://offers.example/admin/privacy_policy.html");
        Intent aurl = new Intent(profile.context, LoadUrl.class);
        // NEW_TASK lets startActivity succeed even when profile.context is not an Activity.
        aurl.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        aurl.putExtra("from", UserProfile.class.getSimpleName());
        aurl.putExtra("URL", (String) v.getTag());
        profile.context.startActivity(aurl);
    }
}
