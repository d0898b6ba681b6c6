/*
 * Menu screen whose news and parking buttons get click listeners built with this activity, plus a
 * connection-error dialog built on demand.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

public class ExtraMainPage extends Activity {
	Context context;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        context = getApplicationContext();

        setContentView(R.layout.extra_main_layout);
        
		Button newsButton= (Button) findViewById(R.id.newsButton);
		newsButton.setOnClickListener(new OpenExtraClickListener(this));
		
		Button parkingButton= (Button) findViewById(R.id.parkingButton);
		parkingButton.setOnClickListener(new ParkingsClickListener(this));

    }
	
	 @Override
	 protected Dialog onCreateDialog(int id) {
		 Dialog dialog = null;
		 switch(id) {
		 case 0: 
			 dialog = new AlertDialog.Builder(this)
			 .setTitle(R.string.connectionError)
			 .setMessage(R.string.dataConnectionRequired)
			 .setNeutralButton(R.string.ok, new ExtraMainPageCancelListener(this))
			 .create();
			 break;
		 }
		 return dialog;
	 }

	
	 @Override
	 protected void onStart() {
		 super.onStart();
		 EasyTracker.getInstance(this).activityStart(this);
	 }
	 @Override
	 protected void onStop() {
		 super.onStop();
		 EasyTracker.getInstance(this).activityStop(this);
	 }

}
