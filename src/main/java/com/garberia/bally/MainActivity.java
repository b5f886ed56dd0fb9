/*
 * An activity group that runs a two-layer sliding menu and a one-page content area. The main layer
 * (leftLayout) and the menu layer (rightLayout) move together by changing their left margins.
 * Touches on both layers and on the title button go to onTouch, which records the touched view and
 * passes the event to a GestureDetector. Scroll events move the layers through dragMenu, while
 * taps, a release and the back key start SlideAnimTask with a step of +10 or -10. A tab click
 * highlights the tab and swaps the ViewFlipper's page for the decor view of a child activity
 * started through the LocalActivityManager. finish() shows a confirmation dialog until
 * exitConfirmed is set, and after that it ends the process.
 */
package com.garberia.bally;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garberia.util.MyLinearLayout;

public class MainActivity extends ActivityGroup implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnTouchListener {
	/**
	 * Parses the SDK level from the string field Build.VERSION.SDK; if it is not a number, the
	 * exception is logged and 0 is returned, so 0 means unknown.
	 */
	public static int getAndroidSdkVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			Log.e("NumberFormatException", e.toString());
		}
		Log.d("test", "getAndroidSDKVersion()" + version);
		return version;
	}

	/**
	 * All four tab backgrounds are reset first, so at most one stays highlighted; only indices 0,
	 * 3, 4 and 5 have a tab view, so selectTab(1) or selectTab(2) leaves every tab unselected.
	 */
	private void selectTab(int tab) {
		Log.d("test", "cleanbtn::position::" + tab);
		homeTab.setBackgroundResource(R.drawable.btn_state_main_right);
		userTab.setBackgroundResource(R.drawable.btn_state_main_right);
		settingTab.setBackgroundResource(R.drawable.btn_state_main_right);
		aboutTab.setBackgroundResource(R.drawable.btn_state_main_right);

		switch (tab) {
		case 0:
			homeTab.setBackgroundResource(R.drawable.main_btn_right_sel);
			break;
		case 3:
			userTab.setBackgroundResource(R.drawable.main_btn_right_sel);
			break;
		case 4:
			settingTab.setBackgroundResource(R.drawable.main_btn_right_sel);
			break;
		case 5:
			aboutTab.setBackgroundResource(R.drawable.main_btn_right_sel);
			break;
		default:
			break;
		}
	}

	static void markLayoutReady(MainActivity activity) {
		activity.layoutReady = true;
	}

	/**
	 * Once exitConfirmed is set, the next finish() call skips the dialog and ends the process.
	 */
	static void confirmExit(MainActivity activity) {
		activity.exitConfirmed = true;
	}

	// Drag this to drag the main layer menu
	final void dragMenu(float distance) {
		// Dragging is marked active so onTouch can snap the layer on release; reaching either end
		// clears the mark again, because the layer already rests at a stop.
		isDragging = true;
		// dragOffset sums the deltas since onDown reset it to zero; a positive total means the net
		// drag went left.
		dragOffset += distance;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftLayout
				.getLayoutParams();
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) rightLayout
				.getLayoutParams();
		// distance is onScroll's distanceX, which is positive when the finger moves left, so
		// subtracting it makes the layer follow the finger; for example, leftMargin 100 with
		// distance -30 gives 130.
		lp.leftMargin = (int) (lp.leftMargin - distance);
		// The menu layer stays exactly menuWidth left of the main layer: with leftMargin 130 and
		// menuWidth 500 it sits at -370.
		lp1.leftMargin = lp.leftMargin - menuWidth;
		if (lp.leftMargin <= 0) {
			isDragging = false;
			// Clamp the main layer at 0 and hide the right menu at -menuWidth
			lp.leftMargin = 0;
			lp1.leftMargin = -menuWidth;
		} else if (lp.leftMargin >= menuWidth) {
			isDragging = false;
			lp.leftMargin = menuWidth;
			lp1.leftMargin = 0;
			lp.rightMargin = menuWidth + marginOffset;

		}
		// While the net drag is zero or rightward, rightMargin follows leftMargin plus
		// marginOffset; on a net leftward drag it is kept unless the open clamp above set it.
		if (!(dragOffset > 0)) {
			lp.rightMargin = lp.leftMargin + marginOffset;
		}

		// The params are applied only after clamping, so an out-of-range margin is never laid out.
		leftLayout.setLayoutParams(lp);
		rightLayout.setLayoutParams(lp1);
	}

	@Override
	public void finish() {
		// Until exitConfirmed is set, finish() only shows a confirmation dialog and the activity
		// keeps running.
		if (exitConfirmed) {
			// getDefaultAdapter returns null on a device without Bluetooth, hence the check; an
			// enabled adapter is switched off before System.exit(0) ends the process.
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
				bluetoothAdapter.disable();
			}
			System.exit(0);
			super.finish();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.dialog_title_exit));
			builder.setTitle(getString(R.string.dialog_title_tip));
			builder.setPositiveButton(getString(R.string.tv_button_ensure),
					new ExitDialogListener(this));
			builder.setNegativeButton(getString(R.string.tv_button_cancel),
					new DismissDialogListener(this));
			builder.create().show();

		}

	}

	@Override
	public void onClick(View v) {
		// Every branch of the switch below reassigns tab; an unrecognised id becomes 0 and loads
		// the home page without changing the highlight.
		int tab = 3;
		Log.d("test", "main::onClick");
		switch (v.getId()) {
		case R.id.home:
			tab = 0;
			selectTab(0);
			break;
		case R.id.chat:
			tab = 1;
			selectTab(1);
			break;
		case R.id.list:
			tab = 2;
			selectTab(2);
			break;
		case R.id.user:
			tab = 3;
			selectTab(3);
			break;

		case R.id.settting:
			tab = 4;
			selectTab(4);
			break;
		case R.id.about:
			tab = 5;
			selectTab(5);
			break;
		default:
			tab = 0;
			break;
		}
		// The layer position is read before the page swap, so an open menu can be closed
		// afterwards.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftLayout
				.getLayoutParams();
		Intent intent;
		// The page shown so far goes, so the flipper holds only the one added below.
		contentFlipper.removeAllViews();
		// Each page is started under the same id in the local activity manager with
		// FLAG_ACTIVITY_CLEAR_TOP, and its decor view becomes the flipper's shown child.
		switch (tab) {
		case 0:
			Log.d("haha", "haha" + Boolean.toString(contentFlipper.getChildAt(0) == null));
			intent = new Intent(MainActivity.this, FirstMianActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			View home = activityManager.startActivity("", intent).getDecorView();
			contentFlipper.addView(home, 0);
			contentFlipper.setDisplayedChild(0);
			break;
		case 3:
			intent = new Intent(MainActivity.this, UserListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			View user = activityManager.startActivity("", intent).getDecorView();
			contentFlipper.addView(user, 0);
			contentFlipper.setDisplayedChild(0);
			break;

		case 4:
			intent = new Intent(MainActivity.this, SettingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			View setting = activityManager.startActivity("", intent)
					.getDecorView();
			contentFlipper.addView(setting, 0);
			contentFlipper.setDisplayedChild(0);
			break;
		case 5:
			intent = new Intent(MainActivity.this, AboutActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			View about = activityManager.startActivity("", intent)
					.getDecorView();
			contentFlipper.addView(about, 0);
			contentFlipper.setDisplayedChild(0);
			break;
		}
		// A positive leftMargin means the main layer is shifted open, so choosing a page also
		// slides it closed.
		if (lp.leftMargin > 0) {
			new SlideAnimTask(this).execute(new Integer[] { -10 });
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// The manager must be set before the first page is started below.
		activityManager = getLocalActivityManager();
		tabTitles[0] = getString(R.string.chart);
		tabTitles[1] = getString(R.string.chart);
		tabTitles[2] = getString(R.string.list);
		tabTitles[3] = getString(R.string.user);
		tabTitles[4] = getString(R.string.setting);
		tabTitles[5] = getString(R.string.about);

		titleRightButton = (ImageButton) findViewById(R.id.ib_title_right_main);
		titleRightButton.setOnTouchListener(this);
		leftLayout = (RelativeLayout) findViewById(R.id.layout_left);
		contentFlipper = (ViewFlipper) findViewById(R.id.mainvf);

		// The home page loads at start-up, which matches the selectTab(0) call at the end.
		Intent intent = new Intent(this, FirstMianActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		View first = activityManager.startActivity("", intent).getDecorView();
		contentFlipper.addView(first, 0);
		contentFlipper.setDisplayedChild(0);

		// Both layers and the title button share onTouch, which records the touched one for
		// onSingleTapUp.
		leftLayout.setOnTouchListener(this);
		gestureDetector = new GestureDetector(this);
		// With long press off, a finger held still before it moves still yields scroll events,
		// because the detector never enters long-press mode.
		gestureDetector.setIsLongpressEnabled(false);

		ViewTreeObserver observer = leftLayout.getViewTreeObserver();
		observer.addOnPreDrawListener(new LayoutPreDrawListener(this));

		rightLayout = (RelativeLayout) findViewById(R.id.layout_right);
		rightLayout.setOnTouchListener(this);

		homeTab = (LinearLayout) findViewById(R.id.home);
		userTab = (LinearLayout) findViewById(R.id.user);
		settingTab = (LinearLayout) findViewById(R.id.settting);
		aboutTab = (LinearLayout) findViewById(R.id.about);

		homeLabel = (TextView) findViewById(R.id.tv_home);
		userLabel = (TextView) findViewById(R.id.tv_user);
		settingLabel = (TextView) findViewById(R.id.tv_settting);
		aboutLabel = (TextView) findViewById(R.id.tv_about);

		homeIcon = (ImageView) findViewById(R.id.iv_home);
		userIcon = (ImageView) findViewById(R.id.iv_user);
		settingIcon = (ImageView) findViewById(R.id.iv_settting);
		aboutIcon = (ImageView) findViewById(R.id.iv_about);

		homeTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		settingTab.setOnClickListener(this);
		aboutTab.setOnClickListener(this);

		swipeLayout = (MyLinearLayout) findViewById(R.id.mylaout);
		swipeLayout.setListener(new MainSlideListener(this));
		selectTab(0);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each gesture starts with a zero offset and no drag; returning true lets onTouch consume
		// the down event, so the view receives the rest of the gesture.
		dragOffset = 0;
		isDragging = false;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings are ignored; the release is handled by the snap in onTouch.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key slides the main layer back while it is shifted right, with the menu open
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftLayout
					.getLayoutParams();
			// Only the first press (repeat count 0) gets here; when the menu is open it slides
			// closed and super is skipped, so the key does not reach the default back handling.
			if (lp.leftMargin > 0) {
				new SlideAnimTask(this).execute(new Integer[] { -10 });
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Each scroll step moves the layers by its horizontal delta only; vertical movement is
		// ignored.
		dragMenu(distanceX);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// onTouch set touchedView just before the detector ran; the title button toggles, opening
		// with +10 when leftMargin <= 0 and closing with -10 otherwise.
		if (touchedView != null && touchedView == titleRightButton) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftLayout
					.getLayoutParams();
			if (lp.leftMargin <= 0) {
				new SlideAnimTask(this).execute(new Integer[] { 10 });
			} else {
				new SlideAnimTask(this).execute(new Integer[] { -10 });
			}
		} else if (touchedView != null && touchedView == leftLayout) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftLayout
					.getLayoutParams();
			if (lp.leftMargin > 0) {
				new SlideAnimTask(this).execute(new Integer[] { -10 });
			}
		}
		return true;
	}

	// Touch Listener method
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		touchedView = v;
		// On touch up, snap the main layer to the nearer side
		if (MotionEvent.ACTION_UP == event.getAction() && isDragging) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftLayout
					.getLayoutParams();
			// The snap threshold is menuWidth / 2 = 250: a release at 200 closes with -10, and one
			// at 300 opens with +10; after a clamp isDragging is false, so no animation starts.
			if (lp.leftMargin < (menuWidth / 2)) {
				new SlideAnimTask(MainActivity.this).execute(new Integer[] { -10 });
			} else {
				new SlideAnimTask(MainActivity.this).execute(new Integer[] { 10 });
			}

		}

		// The detector's result is returned, so onDown's true keeps the touch stream coming to
		// this listener.
		return gestureDetector.onTouchEvent(event);
	}

	private ViewFlipper contentFlipper;
	private LocalActivityManager activityManager;
	/**
	 * The menu's travel in pixels, used by dragMenu's clamps and by the release threshold.
	 */
	int menuWidth = 500;
	private MyLinearLayout swipeLayout;

	// left main layer
	RelativeLayout leftLayout;
	/**
	 * The menu layer, kept menuWidth to the left of leftLayout.
	 */
	RelativeLayout rightLayout;
	private boolean isDragging = false;
	private float dragOffset;// drag offset
	private GestureDetector gestureDetector;
	/**
	 * The last view passed to onTouch, read by onSingleTapUp.
	 */
	private View touchedView = null;
	private ImageButton titleRightButton;
	boolean layoutReady = false;
	/**
	 * Added to leftMargin to give the main layer's rightMargin in dragMenu.
	 */
	int marginOffset;
	boolean exitConfirmed = false;
	String logTag = "test";
	/*********** tab ****************/
	private LinearLayout homeTab, userTab, settingTab, aboutTab;
	private TextView homeLabel, userLabel, settingLabel, aboutLabel;
	private ImageView homeIcon, userIcon, settingIcon, aboutIcon;
	/**
	 * Indexed by tab number 0 to 5, the same numbers selectTab uses.
	 */
	private String[] tabTitles = new String[6];

	public BluetoothAdapter bluetoothAdapter = null;
}
