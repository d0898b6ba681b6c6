/*
 * PromoServer.start runs before Host.launch so that any requests MainActivity makes while it
 * starts up reach a running server. Host then supplies the launched activity, the screenshot file
 * and the visible texts. The single test only prints what it finds and asserts nothing, so it can
 * only fail on an exception.
 */
package ch.midaza.promo.luganocentro;

import android.app.Activity;
import android.app.TabActivity;
import android.widget.TabHost;

import ch.midaza.promo.luganocentro.host.Host;

import java.io.File;

import server.PromoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity on a fresh app against the server stand-in, lets the host run
 * until the app settles, saves target/start-screen.png and prints the screen's name and texts.
 * Run: mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		PromoServer.start();
		Activity screen = Host.launch(MainActivity.class);
		File png = Host.screenshot("target/start-screen.png");
		String name = screen.getClass().getSimpleName();
		// For a TabActivity the printed name adds the current tab index, the tab count and the
		// simple class name of whatever Host.current() returns, for example "X / tab 0 of 5: Y".
		if (screen instanceof TabActivity) {
			TabHost tabs = ((TabActivity) screen).getTabHost();
			name += " / tab " + tabs.getCurrentTab() + " of " + tabs.getTabWidget().getTabCount()
					+ ": " + Host.current().getClass().getSimpleName();
		}
		System.out.println("Screen: " + name);
		for (String text : Host.screenTexts())
			System.out.println("  " + text);
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
