/*
 * Click handler that opens the Parkings activity only when the device reports a connected network;
 * otherwise it asks ExtraMainPage to show dialog id 0.
 */
package ch.midaza.promo.luganocentro;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

final class ParkingsClickListener implements View.OnClickListener {
    final ExtraMainPage page;

    ParkingsClickListener(ExtraMainPage extraMainPage) {
        page = extraMainPage;
    }

    @Override
    public final void onClick(View view) {
        ConnectivityManager connManager =
                (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null case and
        // the present-but-not-connected case both lead to the dialog.
        if (networkInfo == null || !networkInfo.isConnected()) {
            // connection error dialog
            page.showDialog(0);
        } else {
            Intent openParking = new Intent(page.context, Parkings.class);
            page.startActivity(openParking);
        }
    }
}
