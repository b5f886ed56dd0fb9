/*
 * Shows one user's weight records as a two-column scrolling list and as a chart over 1, 3, 6 or 12
 * months, switched with a 3D flip animation. onCreate binds the views and listeners, gives a
 * RecordHandler to the shared Config and starts RecordLoadThread, while each month button sets
 * monthRange and starts RecordInitThread. loadUsers and loadData fill allMeasures (daily averages
 * from rangeStart) and userMeasures (every record of the user) through measureDao.
 * refreshMeasureList, buildChartData and drawChart turn those lists into views. The two list
 * columns mirror each other's vertical scroll, and selecting an item opens a popup with that
 * record's weight, BMI and distance to the goal weight.
 */
package com.garberia.bally;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.garberia.bally.a.ChartBuilder;
import com.garberia.bally.a.UserNameAdapter;
import com.garberia.bally.dao.UserDao;
import com.garberia.bally.dao.UserMeasureDao;
import com.garberia.bally.dao.impl.UserDaoImpl;
import com.garberia.bally.dao.impl.UserMeasureDaoImpl;
import com.garberia.bally.config.Config;
import com.garberia.bally.entity.User;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.bally.flip.FlipEndListener;
import com.garberia.bally.flip.Rotate3dAnimation;
import com.garberia.bally.myview.DateListLayout;
import com.garberia.bally.myview.ItemSelectListener;
import com.garberia.bally.myview.MyHorizontalScrollView;
import com.garberia.bally.myview.MyView;
import com.garberia.bally.myview.ScrollChangeListener;
import com.garberia.bally.myview.WeightListLayout;
import com.garberia.util.DateUtils;
import com.garberia.util.MXRecord_ChartView_Time;
import com.garberia.util.Preferences;
import com.garberia.util.SystemHelper;
import com.garberia.util.image.ScreenshotHelper;
import com.garberia.util.photo.ChartConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
数据详情界面
 */
public class RecordMainActivity extends Activity implements OnClickListener , ItemSelectListener,ScrollChangeListener{
	/**
	 * The flip last asked for: 2 shows the chart, -1 the list.
	 */
	int flipDirection=-1;
	//静态变量，便于各个Activity获取用户位置
	public static int currentPosition=0;
	private Button backButton;
	ImageButton mailButton;
	ImageButton tableButton;
	private TextView titleView;
	private ImageButton titleArrow;
	View titleBar;
	private LinearLayout chartContainer;

	private int daysInYear;

	/**
	 * Every record of the current user, unfiltered by date; the list columns and onItemSelected
	 * index it with MyHorizontalScrollView.selectedIndex.
	 */
	List userMeasures = new ArrayList();
	/**
	 * Daily-averaged records since rangeStart; only buildChartData reads it.
	 */
	List allMeasures = new ArrayList();
	ViewFlipper flipper;
	View listLayout;
	View emptyView;

	View includeList;
	View chartView;
	List users;
	Config config;//全局配置项
	private UserDao userDao;
	UserMeasureDao measureDao;

	private boolean userChanged=false;

	Handler handler;

	int monthRange=1;//根据时间区间选择显示近期月份
	/**
	 * Stays -1 until loadUsers finds at least one user.
	 */
	int userId=-1;

	String userName;
	private final int requestCodeEdit=1006;
	private final int requestCodeDelete=1007;

	/**
	 * Set from monthRange by loadData and loadUsers; rangeStart is the lower bound of the chart
	 * query.
	 */
	String rangeStart;
	String rangeEnd;
	/**
	 * Holds the DateListLayout column (measureAdapter), not the weight column.
	 */
	MyView weightChart;
	/**
	 * Holds the WeightListLayout column (measureListAdapter).
	 */
	MyView recordListView;
	//用户选择弹窗
	LayoutInflater inflater;
	PopupWindow userPopup;
	View popupView;
	int  screenHeight;
	DateListLayout  measureAdapter;
	WeightListLayout measureListAdapter;
	int screenWidth;

	private TextView oneMonthButton,threeMonthButton,halfYearButton,oneYearButton;

	private TextView weightUnitView;

	/**
	 * One map per entry of allMeasures, keyed by dataKeys; labels, units and colors hold two
	 * entries while dataKeys holds three, the third being the days-ago value.
	 */
	List chartData;
	String[] dataKeys;
	String[] labels;
	String[] colors;
	String[] units;
	//显示图表用的滚动视图
	ScrollView chartScroll;

	/**
	 * Every month button first resets all four backgrounds, then highlights only the one clicked;
	 * any other view id reloads with monthRange unchanged.
	 */
	@Override
	public void onClick(View v) {

		SystemHelper.hideKeyboard(RecordMainActivity.this);

		//初始化月份选择按钮样式
		oneMonthButton.setBackgroundResource(R.drawable.background_chat);
		threeMonthButton.setBackgroundResource(R.drawable.background_chat);
		halfYearButton.setBackgroundResource(R.drawable.background_chat);
		oneYearButton.setBackgroundResource(R.drawable.background_chat);
		switch (v.getId()) {
		case R.id.record_btn_top_onemonth:
			monthRange=1;
			//加载当前点击按钮样式
			oneMonthButton.setBackgroundResource(R.drawable.chat_click);
			break;
		case R.id.record_btn_top_threemonth:
			monthRange=3;
			threeMonthButton.setBackgroundResource(R.drawable.chat_click);
			break;
		case R.id.record_btn_top_halfyear:
			monthRange=6;
			halfYearButton.setBackgroundResource(R.drawable.chat_click);
			break;
		case R.id.record_btn_top_oneyear:
			monthRange=12;
			oneYearButton.setBackgroundResource(R.drawable.chat_click);
			break;
		default:
			break;
		}
		//开启线程，显示数据
		new RecordInitThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.test_activity_main);
		daysInYear=DateUtils.getDaysInYear();
		// The application object must be a Config, or this cast throws.
		config=(Config) getApplicationContext();
		measureDao=new UserMeasureDaoImpl(this);

		// Shared static index into the user list; it defaults to 0 and loadUsers clamps it to the
		// list size.
		currentPosition=getIntent().getIntExtra("position", 0);
		daysInYear=DateUtils.getDaysInYear();

		titleBar = findViewById(R.id.ll_titlebar);
		titleArrow=(ImageButton) findViewById(R.id.iv_bottom_title);
		titleView=(TextView) findViewById(R.id.tv_title);

		mailButton = (ImageButton) findViewById(R.id.ib_title_sendMail);
		mailButton.setImageResource(R.drawable.record_btn_send_sl);
		// The mail button starts hidden.
		mailButton.setVisibility(View.INVISIBLE);
		tableButton = (ImageButton) findViewById(R.id.ib_title_right);
		tableButton.setImageResource(R.drawable.record_btn_table_sl);
		backButton =(Button) findViewById(R.id.ib_title_left);
		backButton.setBackgroundResource(R.drawable.record_back_sl);
		backButton.setText(R.string.record_back);
		backButton.setOnClickListener(new RecordBackClickListener(this));
		tableButton.setOnClickListener(new ViewToggleClickListener(this));
		titleView.setOnClickListener(new RecordRefreshClickListener(this));
		titleArrow.setOnClickListener(new RecordReloadClickListener(this));
		mailButton.setOnClickListener(new RecordSendClickListener(this));

		flipper = (ViewFlipper) findViewById(R.id.record_vf);

		listLayout = findViewById(R.id.record_list);
		emptyView = findViewById(R.id.record_user_null);

		includeList = findViewById(R.id.record_include_list);
		chartView = findViewById(R.id.record_chat);

		oneMonthButton = ((TextView)findViewById(R.id.record_btn_top_onemonth));
		threeMonthButton = ((TextView)findViewById(R.id.record_btn_top_threemonth));
		halfYearButton = ((TextView)findViewById(R.id.record_btn_top_halfyear));
		oneYearButton = ((TextView)findViewById(R.id.record_btn_top_oneyear));

		weightUnitView = ((TextView)findViewById(R.id.record_top_tv2_weight_unit));


		//默认时间为近1个月
		oneMonthButton.setOnClickListener(this);
		threeMonthButton.setOnClickListener(this);
		halfYearButton.setOnClickListener(this);
		oneYearButton.setOnClickListener(this);

		//默认显示列表视图
		includeList.setVisibility(View.VISIBLE);
		chartView.setVisibility(View.GONE);
		listLayout.setVisibility(View.GONE);

		weightChart=(MyView) findViewById(R.id.myView);
		recordListView=(MyView) findViewById(R.id.listView);
		chartContainer=(LinearLayout) findViewById(R.id.ll_month_view);

		// The handler is created before the load thread starts and is also handed to Config.
		handler=new RecordHandler(this);
		config.setListHandler(handler);


		SystemHelper.hideKeyboard(this);
		// Started last, after every view field and the handler have been assigned.
		new RecordLoadThread(this).start();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * 生成图表数据
	 */
	void buildChartData(){
		// Two series are drawn: weight in the current unit and BMI.
		labels = new String[]{getString(R.string.weight), getString(R.string.BMI)};
		units = new String[]{Preferences.getWeightUnitLabel(this), "BMI"};
		colors = new String[]{getString(R.color.chat1), getString(R.color.chat7)};
		dataKeys = new String[]{"data0", "data6", "data7"};
		chartData = new ArrayList();
		for (UserMeasure measure : (List<UserMeasure>) allMeasures) {
			HashMap map = new HashMap();
			// Only the date part before the first space is parsed, giving year, month and day.
			int[] recordDate = DateUtils.parseYmd(measure.getRecordDate().split(" ")[0]);
			int[] today = DateUtils.parseYmd(DateUtils.formatNow("yyyy-MM-dd"));
			// Calendar.set keeps the current time of day on both calendars, so their difference is
			// whole days, give or take a daylight-saving hour, which the rounding drops. A record
			// two days old gives 172800000 ms / 86400000 = 2.
			Calendar recordCalendar = Calendar.getInstance();
			// Calendar months are zero-based, hence the minus one.
			recordCalendar.set(recordDate[0], recordDate[1] - 1, recordDate[2]);
			Calendar todayCalendar = Calendar.getInstance();
			todayCalendar.set(today[0], today[1] - 1, today[2]);
			//距今天数
			int daysAgo = (int) Math.round((todayCalendar.getTimeInMillis() - recordCalendar.getTimeInMillis()) / 86400000.0);
			// In kg the weight is truncated to an int, so 70.8 becomes 70; otherwise it goes
			// through roundToEvenPounds first and is then truncated.
			if (Preferences.getWeightUnitLabel(this).equals(Preferences.kgLabel)) {
				map.put(dataKeys[0], (int) measure.getWeight());
			}else{
				map.put(dataKeys[0], (int) Preferences.roundToEvenPounds(measure.getWeight()));
			}
			// BMI is truncated the same way, so 22.9 is stored as 22.
			map.put(dataKeys[1], (int) measure.getBMI());
			map.put(dataKeys[2], daysAgo);
			chartData.add(map);
			// Both logs run on every pass of the loop and print the whole lists each time.
			Log.d("test", "userMeasures::" + allMeasures.toString());
			Log.d("test", "data::" + chartData.toString());
		}
	}

	/**
	 * 列表与曲线图切换的翻转动画
	 */
	void rotateFlipper(int index, float toDegrees){
		// The flip pivots around the centre of the flipper.
		float centerX = flipper.getWidth() / 2.0f;
		float centerY = flipper.getHeight() / 2.0f;
		Rotate3dAnimation rotation = new Rotate3dAnimation(0.0f, toDegrees, centerX, centerY, true);
		rotation.setDuration(500);
		// fillAfter keeps the view at its final angle once the 500 ms animation ends.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The caller's index goes to FlipEndListener together with both views.
		rotation.setAnimationListener(new FlipEndListener(index, flipper, chartView, includeList));
		flipper.startAnimation(rotation);
	}

	/**
	 * 初始化用户选择弹窗
	 */
	void initUserPopup(){
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.popwindow, null);
		ListView userListView = (ListView) popupView.findViewById(R.id.record_chat_list);
		// Reads users, so loadUsers must have run first.
		userListView.setAdapter(new UserNameAdapter(this, users));
		userPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		userPopup.setBackgroundDrawable(new BitmapDrawable());
		userListView.setOnItemClickListener(new UserSelectItemClickListener(this));
	}

	void showUserPopup(){
		// The popup sits one and a half title-bar heights below the top, e.g. 120 px for an 80 px
		// bar; initUserPopup must have created userPopup.
		int offsetY = (int) (titleBar.getHeight() * 1.5f);
		userPopup.showAtLocation((View) findViewById(R.id.activity_record_main), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
	}

	/**
	 * 截图并通过邮件发送
	 */
	void sendRecordMail(){
		// Declared outside the try so that the catch can pass whatever path was assigned to
		// ChartConfig.deleteFile.
		String imagePath = "";
		try {
			// Reads chartScroll, which drawChart assigns, so a chart must already have been drawn.
			imagePath = ScreenshotHelper.saveScreenshot(this, titleBar.getHeight(), chartScroll.getHeight());
			Intent intent = new Intent(Intent.ACTION_SEND);
			File file = new File(imagePath);
			intent.setType("application/octet-stream");
			intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.signature));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			startActivity(Intent.createChooser(intent, getResources().getString(R.string.email_select)));
		} catch (Exception e) {
			Toast.makeText(this, getResources().getString(R.string.email_nosoftware), Toast.LENGTH_SHORT).show();
			ChartConfig.deleteFile(imagePath);
		}
	}

	/**
	 * Loads, then rebuilds the list and the chart in that order; drawChart reads chartData, which
	 * only buildChartData fills, and this method does not call it.
	 */
	void refreshAll(){
		loadData();
		refreshMeasureList();
		drawChart();
	}

	/**
	 * 刷新测量记录列表
	 */
	final void refreshMeasureList(){
		// A null or empty record list shows emptyView instead of the list.
		if (userMeasures != null && userMeasures.size()!=0) {
			listLayout.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Old columns are removed before new content is set, so the items are not duplicated.
			weightChart.removeAllViews();
			measureAdapter = new DateListLayout(this,userMeasures);
			measureAdapter.setItemListener(this);
			weightChart.setContent(measureAdapter);

			// Both columns report to onScrolled, which keeps them level.
			weightChart.setScrollListener(this);

			recordListView.removeAllViews();

			String weightLabel=this.getResources().getString(R.string.weight_unit);
			
			// Keeps the text before the first "/" and appends the current unit, so with
			// "Weight/kg" and pounds selected the label reads "Weight/lb".
			weightUnitView.setText(weightLabel.split("/")[0]+"/"+ Preferences.getWeightUnitLabel(this));

			measureListAdapter = new WeightListLayout(this,userMeasures);
			measureListAdapter.setItemListener(this);
			recordListView.setContent(measureListAdapter);
			recordListView.setScrollListener(this);

		}else{
			listLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Vibrates for 100 ms, then reads the static MyHorizontalScrollView.selectedIndex both as a
	 * child index of the date column and as an index into userMeasures, so the two must stay in
	 * the same order.
	 */
	@Override
	public final void onItemSelected() {
		
		Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(100);

		View clickedLayout = measureAdapter.getContainer().getChildAt(MyHorizontalScrollView.selectedIndex);
		LayoutInflater mlayoutInflater =  getLayoutInflater();
		View layout = mlayoutInflater.inflate(R.layout.mydialog_delete,null,false);
		int width =((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// The popup is as wide as the screen minus 160 px.
		PopupWindow popup= new PopupWindow(layout,width-160, LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Dims the window to half alpha; RecordPopupDismissListener is attached once the popup is
		// shown.
		setWindowAlpha(0.5f);
		popup.setOutsideTouchable(true);
		User user = new UserDaoImpl(this).getUser(userId);
		popup.setFocusable(true);
		TextView timeTV =(TextView) layout.findViewById(R.id.recode_time_tv);
		TextView weightTV =(TextView) layout.findViewById(R.id.user_weight);
		TextView weightUnitTV =(TextView) layout.findViewById(R.id.user_unit);

		TextView bmiTV =(TextView) layout.findViewById(R.id.user_bmi);

		TextView currentWeightTV =(TextView) layout.findViewById(R.id.user_Current_weight);

		TextView currentUnitTV =(TextView) layout.findViewById(R.id.user_Current_unit);
		TextView goalWeightTV =(TextView) layout.findViewById(R.id.user_goal_weight);

		TextView goalUnitTV =(TextView) layout.findViewById(R.id.user_goal_unit);
		TextView balanceToGoalWeightTV =(TextView) layout.findViewById(R.id.user_balanceToGoal_weight);


		TextView balanceUnitTV =(TextView) layout.findViewById(R.id.user_balanceToGoal_unit);
		float userMeasureWeight;
		float currentGoalWeight;
		// In pounds, both the record weight and the goal go through roundToEvenPounds, so the
		// balance is taken in one unit.
		if (Preferences.getWeightUnitLabel(this).equals(Preferences.kgLabel)) {
			userMeasureWeight=((UserMeasure)userMeasures.get(MyHorizontalScrollView.selectedIndex)).getWeight();
			currentGoalWeight =user.getGoal();
		}else{
			userMeasureWeight=Preferences.roundToEvenPounds(((UserMeasure)userMeasures.get(MyHorizontalScrollView.selectedIndex)).getWeight());
			currentGoalWeight =Preferences.roundToEvenPounds(user.getGoal());
		}
		weightTV.setText(userMeasureWeight+"");
		bmiTV.setText(((UserMeasure)userMeasures.get(MyHorizontalScrollView.selectedIndex)).getBMI()+"");
		currentWeightTV.setText(userMeasureWeight+"");
		goalWeightTV.setText(currentGoalWeight+"");
		// The float difference is rounded half-up to one decimal, so about 2.4000015 shows as 2.4,
		// and a weight below the goal gives a negative value such as -1.5.
		BigDecimal balance = new BigDecimal(userMeasureWeight-currentGoalWeight);
		double balanceToGoal = balance.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		balanceToGoalWeightTV.setText(balanceToGoal+"");
		weightUnitTV.setText(Preferences.getWeightUnitLabel(this));
		goalUnitTV .setText(Preferences.getWeightUnitLabel(this));
		currentUnitTV .setText(Preferences.getWeightUnitLabel(this));
		balanceUnitTV .setText(Preferences.getWeightUnitLabel(this));
		timeTV.setText(DateUtils.formatRelativeTime(this, ((UserMeasure)userMeasures.get(MyHorizontalScrollView.selectedIndex)).getRecordDate()));

		Button deleteButton=(Button) layout.findViewById(R.id.btn_delete_measure);

		deleteButton.setOnClickListener(new MeasureSelectClickListener(this, popup));


		// Placed at a fixed offset of 80, 234 px with no gravity, relative to the parent of the
		// selected item.
		popup.showAtLocation((View)clickedLayout.getParent(), Gravity.NO_GRAVITY,80, 234);
		popup.setOnDismissListener(new RecordPopupDismissListener(this));
	}



	/**
	 * Changes the alpha of the whole activity window; 0.5 halves it.
	 */
	public final void setWindowAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; 
		getWindow().setAttributes(lp);

	}



	/**
	 * Whichever column scrolled, the other is moved to the same y, so date and weight rows stay
	 * aligned.
	 */
	@Override
	public final void onScrolled(MyView scrollView,int y) {
		if (scrollView==weightChart) {
			recordListView.scrollTo(0, y);
		}else{
			weightChart.scrollTo(0, y);
		}
	}

	/**
	 * 	刷新曲线图
	 */
	final void drawChart(){
		//可显示1/3/6/12个月的曲线

		chartContainer.removeAllViews();
		// The time axis is rebuilt for monthRange before the data rows.
		chartContainer.addView(new MXRecord_ChartView_Time(RecordMainActivity.this,this,monthRange));

		//绘制数据图
		ChartBuilder builder=new ChartBuilder(RecordMainActivity.this, this,chartData, dataKeys, labels, units, colors, monthRange);
		// chartScroll is assigned here, which sendRecordMail relies on.
		chartScroll =(ScrollView) findViewById(R.id.record_sc_chat);
		chartScroll.removeAllViews();
		chartScroll.addView(builder.buildRows());
	}
	/**
	 * The chart list is limited to rangeStart, while userMeasures always holds every record;
	 * rangeEnd is set but not read here.
	 */
	public final void loadData(){
		rangeStart = Preferences.dateMonthsAgo(monthRange);
		rangeEnd = Preferences.now();
		allMeasures = measureDao.getMeasuresWithDailyAverage(userId, rangeStart);
		userMeasures = measureDao.getUserMeasures(userId);
	}
	
	/**
	 * With no users the title is greyed out and not clickable, and userId and userName keep their
	 * earlier values.
	 */
	protected final void loadUsers(){
		userDao=new UserDaoImpl(this);

		users = userDao.getAllUsers();
		//没有用户时禁止切换用户
		if (users.equals(null) || users.size()==0) {
			titleView.setClickable(false);
			titleArrow.setClickable(false);
			titleView.setTextColor(this.getResources().getColor(R.color.textGray));
		}else{
			// An out-of-range position is moved to the last user, e.g. position 5 with 3 users
			// becomes 2, and userChanged is set.
			if (RecordMainActivity.currentPosition>=users.size()) {
				RecordMainActivity.currentPosition=users.size()-1;
				this.userChanged=true;
			}

			userId = ((User)users.get(currentPosition)).getId();
			userName=((User)users.get(currentPosition)).getName();

			rangeStart = Preferences.dateMonthsAgo(monthRange);
			rangeEnd = Preferences.now();
			allMeasures = measureDao.getMeasuresWithDailyAverage(userId, rangeStart);
			userMeasures = measureDao.getUserMeasures(userId);

			titleView.setClickable(true);
			titleArrow.setClickable(true);
			titleView.setTextColor(this.getResources().getColor(R.color.textWhite));
		}

		// Runs in both branches, so with no users it shows the name left from before.
		titleView.setText(userName);
	}
}
