/*
 * Runs the app inside Robolectric like a small device: launch() builds activities on Host's own
 * back stack, and settle() loops, first advancing the main looper, then doing one kind of pending
 * work per round (a started IntentService, a running sync or AsyncTask, a started activity, a
 * finishing top activity) until a round finds none. Static state (the stack, otherIntents, the
 * AsyncTask counter and HostShadows' sync results) is shared by all tests, so freshProcess() must
 * run before each test and launch() resets the per-launch parts. When an activity started for a
 * result finishes, its result goes to the activity below, or to the asking tab activity inside an
 * ActivityGroup.
 */
package ch.midaza.promo.luganocentro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.content.SyncResult;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ch.midaza.net.DeviceIdentifier;
import ch.midaza.net.cache.ImageCache;
import ch.midaza.promo.luganocentro.MainActivity;
import ch.midaza.promo.luganocentro.OfferDatabase;
import ch.midaza.promo.luganocentro.Offers;
import ch.midaza.promo.luganocentro.ShoppingList;
import ch.midaza.promo.syncadapter.PromoSyncService;

import server.PromoServer;

/**
 * Keeps the host turning for the start and the tests: started services, requested syncs, started
 * activities (a back stack with results) and the main looper, until nothing is left.
 */
public final class Host {
	private Host() {}

	/**
	 * One back-stack slot: the built activity's controller plus what is needed to route its result
	 * when it finishes.
	 */
	private static final class Entry {
		final ActivityController<? extends Activity> controller;
		final Intent requestIntent; // set when started for a result
		String who; // the tab activity that asked for the result (the platform's resultWho), if any
		/**
		 * Set with who, only when the result goes to a tab activity.
		 */
		int requestCode;
		Entry(ActivityController<? extends Activity> controller, Intent requestIntent) {
			this.controller = controller;
			this.requestIntent = requestIntent;
		}
	}

	/**
	 * The head is the top activity; push, peek and pop all work at the head.
	 */
	private static final Deque<Entry> stack = new ArrayDeque<>();
	/** Activity intents no activity of this app takes (share, map, dial, browser...), in order. */
	public static final List<Intent> otherIntents = new ArrayList<>();

	/**
	 * A new process for the next test: drops the app's process-wide singletons (they would keep the
	 * previous test's app) and starts the server stand-in.
	 */
	public static PromoServer freshProcess() {
		try { // the previous test's AsyncTasks and syncs would use the singletons made here
			awaitAsyncTasks();
			HostShadows.Syncs.awaitAll();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Installs the counting executor before any AsyncTask of this test is executed.
		countAsyncTasks();
		// Each static cache named here is set to null so the next access builds it for the new
		// application; setStaticField fails when a named field does not exist.
		for (Object[] f : new Object[][] {{OfferDatabase.class, "instance"}, {ImageCache.class, "instance"},
				{PromoSyncService.class, "syncAdapter"}, {DeviceIdentifier.class, "deviceUuid"}, {Offers.class, "cursor"},
				{Offers.class, "cachedCursor"}, {MainActivity.class, "instance"}, {MainActivity.class, "dialog"}})
			ReflectionHelpers.setStaticField((Class<?>) f[0], (String) f[1], null);
		// A primitive static cannot be nulled, so the selected position is set back to 0.
		ReflectionHelpers.setStaticField(Offers.class, "selectedPosition", 0);
		ShoppingList.items = new ArrayList();
		// Each test gets a new server; the caller keeps it so it can stop it.
		return PromoServer.start();
	}

	/** Launches an activity of the app on a fresh back stack and settles. */
	public static Activity launch(Class<? extends Activity> cls) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public static Activity launch(Intent intent) {
		// Per-launch reset: an empty stack, no recorded outside intents or sync results, and the
		// counting executor installed again.
		stack.clear();
		otherIntents.clear();
		HostShadows.Syncs.results.clear();
		HostShadows.Accounts.authenticator();
		countAsyncTasks();
		// A null request intent means the launched activity was not started for a result.
		start(intent, null);
		settle();
		return top();
	}

	/** The activity on top of the back stack. */
	public static Activity top() {
		// Returns null when nothing is on the stack, as after the last activity has finished.
		return stack.isEmpty() ? null : stack.peek().controller.get();
	}

	/** The current tab's activity when the top is an ActivityGroup (the tab widget), else the top. */
	public static Activity current() {
		Activity top = top();
		// For the tab widget this is the selected tab's activity, which holds that tab's buttons.
		return top instanceof ActivityGroup ? ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity() : top;
	}

	/** Results of the syncs run so far. */
	public static List<SyncResult> syncResults() {
		return HostShadows.Syncs.results;
	}

	/** Runs started services, requested syncs, started and finished activities and the main looper until nothing is left. */
	public static void settle() {
		// At most 500 rounds. Each round first advances the main looper by 300 ms, so posts
		// delayed up to that long run before the checks. Work is taken in a fixed priority and any
		// work restarts the loop, so services drain before syncs, syncs and tasks before new
		// activities, and a finishing activity is handled only when nothing else is pending.
		for (int round = 0; round < 500; round++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null) {
				// Runs one queued IntentService through its whole lifetime before anything else.
				runService(service);
				continue;
			}
			try {
				// Each wait returns true when something was running; the || skips the AsyncTask
				// wait in that round, and the next round covers it.
				if (HostShadows.Syncs.awaitAll() || awaitAsyncTasks())
					continue;
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (started != null) {
				// The top's pending for-result start is consumed only when it is the same intent
				// (filterEquals); otherwise the start is treated as a plain one.
				ShadowActivity.IntentForResult forResult = top() == null ? null : shadowOf(top()).peekNextStartedActivityForResult();
				if (forResult != null && forResult.intent.filterEquals(started))
					shadowOf(top()).getNextStartedActivityForResult();
				else
					forResult = null;
				// When the asker is the tab widget, the result has to go to the current tab's
				// activity, so that activity's local id is kept.
				String who = forResult != null && top() instanceof ActivityGroup ? ((ActivityGroup) top()).getLocalActivityManager().getCurrentId() : null;
				// A negative request code asks for no result, as with startActivityForResult, so
				// such a start gets no request intent.
				start(started, forResult != null && forResult.requestCode >= 0 ? forResult.intent : null);
				if (who != null && stack.peek().requestIntent != null) {
					stack.peek().who = who;
					stack.peek().requestCode = forResult.requestCode;
				}
				continue;
			}
			if (top() != null && top().isFinishing()) {
				finishTop();
				continue;
			}
			return;
		}
		// Reached after 500 busy rounds, such as an activity that keeps starting another.
		throw new IllegalStateException("the app did not settle");
	}

	/** AsyncTasks handed to execute() and not yet done (their result is posted to the main looper by then). */
	private static final AtomicInteger asyncTasks = new AtomicInteger();

	/** execute() goes through here to the platform's serial executor, counted from the call on. */
	private static void countAsyncTasks() {
		// Each call installs a new wrapper. The counter rises on the calling thread before the
		// task is queued, so a wait right after execute() already sees it, and it falls in
		// finally, so a throwing task cannot keep settle() waiting.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			asyncTasks.incrementAndGet();
			// Tasks still run one at a time through the serial executor.
			AsyncTask.SERIAL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					asyncTasks.decrementAndGet();
				}
			});
		});
	}

	/** Waits for the AsyncTasks started through execute(); true when there was one. */
	private static boolean awaitAsyncTasks() throws InterruptedException {
		boolean any = false;
		// Polls every 10 ms and gives up after 12000 polls, about two minutes of sleep.
		for (int i = 0; asyncTasks.get() > 0; i++) {
			if (i > 12000)
				throw new IllegalStateException("AsyncTasks did not finish");
			any = true;
			Thread.sleep(10);
		}
		return any;
	}

	/**
	 * The service class is taken from the intent's component and run as create, handleIntent,
	 * destroy: a whole lifetime per started intent.
	 */
	@SuppressWarnings("unchecked")
	private static void runService(Intent intent) {
		try {
			Class<? extends IntentService> cls = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildIntentService(cls, intent).create().handleIntent().destroy();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static void start(Intent intent, Intent requestIntent) {
		// An intent with no component, or for another package, is only recorded for the tests.
		if (intent.getComponent() == null
				|| !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			otherIntents.add(intent);
			return;
		}
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// The old top pauses, the new activity is built through resume, and then the old one
		// stops; an old top that finished while starting the new one is destroyed and removed, so
		// Up never returns to it.
		Entry previous = stack.peek();
		if (previous != null)
			previous.controller.pause();
		stack.push(new Entry(Robolectric.buildActivity(cls, intent).setup(), requestIntent));
		if (previous != null) {
			previous.controller.stop();
			if (previous.controller.get().isFinishing()) {
				previous.controller.destroy();
				stack.remove(previous);
			}
		}
	}

	/**
	 * Pops the finished activity, delivers its result when it was started for one, brings the
	 * activity below back through restart and resume, then stops and destroys the finished one.
	 */
	private static void finishTop() {
		Entry done = stack.pop();
		done.controller.pause();
		Entry below = stack.peek();
		if (below != null) {
			if (done.requestIntent != null) {
				ShadowActivity finished = shadowOf(done.controller.get());
				if (done.who != null) // Robolectric drops the tab activity's id: hand it the result as its group does
					ReflectionHelpers.callInstanceMethod(Activity.class, ((ActivityGroup) below.controller.get()).getLocalActivityManager().getActivity(done.who),
							"onActivityResult", ClassParameter.from(int.class, done.requestCode),
							ClassParameter.from(int.class, finished.getResultCode()), ClassParameter.from(Intent.class, finished.getResultIntent()));
				else
					shadowOf(below.controller.get()).receiveResult(done.requestIntent, finished.getResultCode(), finished.getResultIntent());
			}
			// Only a remaining activity is restarted; with an empty stack the finished one is just
			// torn down.
			below.controller.restart().resume();
		}
		done.controller.stop().destroy();
	}

	/** Saves a PNG of the top activity's window (use @GraphicsMode(NATIVE) for real pixels). */
	public static File screenshot(String path) throws IOException {
		// The decor view's size is zero until the window has been laid out, and createBitmap
		// rejects a zero size.
		View decor = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(path);
		// Creates any missing parent folders before the file is written.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The visible texts under a view, in tree order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view hides its whole subtree, so nothing under it is collected; empty texts are
		// skipped.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The texts of the top activity's window, then those of a showing dialog. */
	public static List<String> screenTexts() {
		// A dialog has its own window, so its texts are appended after the activity's.
		List<String> texts = texts(top().getWindow().getDecorView());
		// Only the most recently created dialog is checked, and only while it is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			texts.addAll(texts(dialog.getWindow().getDecorView()));
		return texts;
	}
}
