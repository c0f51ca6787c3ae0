/*
 * Shows up to sixteen live video canvases in a grid and lets the user pick one, switch its channel
 * in groups of eight, drive pan-tilt-zoom, take snapshots, record, talk back and answer alarms.
 * onCreate reads the intent extras and then builds the views and canvases. It fills CurrentRecord
 * from auto-play, last-played or history data, prepares each canvas's player, and starts a
 * background thread. That thread polls every canvas's player state every 500 ms and posts it to
 * myhandler on the UI thread, which updates the status bar, reconnects, reports errors and plays
 * the alarm sound. Layout methods place the canvases and record their rectangles in ci, which
 * touch handling hit-tests against. Close saves the records to XML and stops the players before
 * the activity finishes.
 */
package com.TormeNo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TormeNo.Device.DeviceInfo;
import com.TormeNo.Device.ReadRecord;
import com.TormeNo.Device.SaveRecord;
import com.TormeNo.videoView.VideoCanvas;
import com.Player.Core.PlayerCore;
import com.Player.Source.TAlarmFrame;
import com.SearchSource.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AcVideoView extends Activity implements View.OnTouchListener {

	/**
	 * Gates the polling thread, which posts player states only while this is true; it is cleared
	 * before the device list is opened for a result and set again in onActivityResult.
	 */
	public static boolean IsinPlayerView = true;

	/**
	 * Tile counts accepted by initeCanvas, which derives a column count from each one, for example
	 * 9 gives three columns and 16 gives four.
	 */
	public static final int ROW_TOTAL_1 = 1;
	public static final int ROW_TOTAL_4 = 4;
	public static final int ROW_TOTAL_8 = 8;
	public static final int ROW_TOTAL_9 = 9;
	public static final int ROW_TOTAL_12 = 12;
	public static final int ROW_TOTAL_16 = 16;
	/**
	 * Set only by initAppData, and only when IMEILicense is on, from whether the phone's device ID
	 * is one of SupportPhoneImei.
	 */
	public static boolean IsHavPay = false;
	/**
	 * Request codes for startActivityForResult; RESULT_MangerDeviceList is the one
	 * onActivityResult acts on, and the options screen uses the literal 100 instead.
	 */
	public static final int RESULT_HISTORY = 1;
	public static final int RESULT_MangerDeviceList = 2;
	public static final int RESULT_SNAP = 5;

	static final String OWSP_AEBELL_P2P_COMPANY_IDENTITY = "AEBELL_COMPANY_IDENTITY";
	static final String OWSP_HBGK_P2P_COMPANY_IDENTITY = "HBGK_COMPANY_IDENTITY";
	static final String OWSP_HHDIGITAL_P2P_COMPANY_IDENTITY = "HHDIGITAL_COMPANY_IDENTITY";
	static final String OWSP_JINGHUI_P2P_COMPANY_IDENTITY = "JINGHUI_COMPANY_IDENTITY";
	static final String OWSP_JIUANGD_P2P_COMPANY_IDENTITY = "JIUANGD_COMPANY_IDENTITY";
	static final String OWSP_KANGTOP_P2P_COMPANY_IDENTITY = "KANGTOP_COMPANY_IDENTITY";
	static final String OWSP_NEWRAYSHARP_P2P_COMPANY_IDENTITY = "NEWRAYSHARP_COMPANY_IDENTITY";
	static final String OWSP_RAYSHARP_P2P_COMPANY_IDENTITY = "RAYSHARP_COMPANY_IDENTITY";
	static final String OWSP_SZSTREAMING_P2P_COMPANY_IDENTITY = "SZSTREAMING_COMPANY_IDENTITY";
	static final String OWSP_XIONGMAI_P2P_COMPANY_IDENTITY = "XIONGMAI_COMPANY_IDENTITY";

	/**
	 * Set when the alarm sound is started; mPause and Alarm clear it and stop the sound, after
	 * which the next alarm frame counts as a first alarm again.
	 */
	private boolean hadShowAlarm = false;
	private static final String LOG_TAG = "AndroidV2";
	private TAlarmFrame saveLastAlarmFrame = null;
	private MediaPlayer mediaPlayerAlarm = null;
	/**
	 * Shared between the UI thread and ColudThread; a held pan-tilt-zoom repeat loops until a
	 * touch-up, a touch-move or a pager release sets this.
	 */
	private boolean isStopCloudCommand = false;
	/**
	 * Time of the last pan-tilt-zoom press, compared on release against DETETE_ACTION_TIME to tell
	 * a tap from a hold.
	 */
	private long lastTime;
	/**
	 * Minute and second of the alarm frame that last started the sound.
	 */
	private byte minute;
	private byte second;

	/**
	 * Device IDs that initAppData compares against when IMEILicense is on.
	 */
	private static String[] SupportPhoneImei = { "000000000000001",
			"000000000000002", "000000000000003" };
	// OnClickListener
	private OnClickBtn onClickBtn;

	/**
	 * Hold threshold in ms: a release sooner than this sends one command pulse from ExcuteCommand,
	 * while a longer hold lets ColudThread repeat the command.
	 */
	private final int DETETE_ACTION_TIME = 300;
	// 云台按钮
	public static final byte MD_STOP = 0; // 停止

	public static final byte ACTION_ZOOMReduce = 0x5;// 变倍-（zooms in）
	public static final byte ACTION_ZOOMADD = 0x6;// 变倍+（zooms out）
	public static final byte ACTION_FOCUSADD = 0x7; // 焦距+(focus near)
	public static final byte ACTION_FOCUSReduce = 0x8; // 焦距-(focus far)

	public static final byte MD_UP = 0x9;// (up)
	public static final byte MD_DOWN = 0xA;// (down)
	public static final byte MD_LEFT = 0xB;// (left)
	public static final byte MD_RIGHT = 0xC;// (right)
	public static final byte MD_LEFT_UP = 0x15;// (up_left)
	public static final byte MD_RIGHT_UP = 0x17;// (up_right)
	public static final byte MD_LEFT_DOWN = 0x16;// (down_left)
	public static final byte MD_RIGHT_DOWN = 0x18;// (down_right)

	public static final byte ACTION_Circle_Add = 0xD; // 光圈+(Aperture near)
	public static final byte ACTION_Circle_Reduce = 0xE; // 光圈-(Aperture far)

	/**
	 * Index-parallel with IButtonPtz_List and mCHPtz: OnCloudClick sends entry n for the button at
	 * index n.
	 */
	private int[] PTZ_List = { MD_UP, MD_DOWN, MD_LEFT, MD_RIGHT,
			ACTION_ZOOMADD, ACTION_ZOOMReduce, ACTION_FOCUSADD,
			ACTION_FOCUSReduce, ACTION_Circle_Add, ACTION_Circle_Reduce };
	private Button mPlay;
	private Button mPause;
	private Button mSnap;
	private Button mRecord;
	private Button mAlarm;
	private Button mAudioPPT;
	private ImageButton mAbout;
	private ImageButton mGroup;
	private ImageButton mGroup_Back;
	// 返回键、获取设备和设置等菜单按钮
	private ImageButton imgbtnMain;
	private TextView mTitle;
	private RelativeLayout rlCanvas;
	/**
	 * Same order as PTZ_List, so imgbtnzoomIn at index 4 sends ACTION_ZOOMADD and imgbtnzoomOut at
	 * index 5 sends ACTION_ZOOMReduce.
	 */
	private int[] IButtonPtz_List = { R.id.imgbtnUp, R.id.imgbtnDown,
			R.id.imgbtnLeft, R.id.imgbtnRight, R.id.imgbtnzoomIn,
			R.id.imgbtnzoomOut, R.id.imgbtnPullIn, R.id.imgbtnPullOut,
			R.id.imgbtnAperTure, R.id.imgbtnChanging };
	/**
	 * Must hold at least ChannelNumEveryGroup IDs, because every channel-button loop indexes
	 * mCHChanel up to that count.
	 */
	private int[] IButton_List = { R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4,
			R.id.ch5, R.id.ch6, R.id.ch7, R.id.ch8 };// 切换通道的buttons

	/**
	 * A 0-based channel c falls in group c / 8 on button c % 8 and is labelled c + 1; channel 10
	 * is in group 1, on button 2, labelled 11.
	 */
	int ChannelNumEveryGroup = 8;// 每组显示通道个数
	private LinearLayout llCloudPanel;
	private LinearLayout llChannelPanel;
	private RelativeLayout rlPannel;
	private LinearLayout StatuLinear;
	private ViewPager vpPannel;
	private PanelAdapter adapter;
	private LinearLayout llIndicator;
	private ImageView[] imgIndicators;
	private List<View> pannelList;

	private Button btnSet;
	private Button SwitchBtn;

	private RelativeLayout rlTitle;
	private LinearLayout mBottomLinear;
	private LinearLayout playerone;
	private LinearLayout PlayFourViewLinear;

	private Animation myaAnimation;

	private ImageButton[] mCHPtz = new ImageButton[PTZ_List.length];// 控制云台
	private Button[] mCHChanel = new Button[ChannelNumEveryGroup];// 切换通道
	/**
	 * Set from Player_Chanel / ChannelNumEveryGroup when a canvas is selected or set up, and
	 * advanced by swichCH.
	 */
	int[] mGroupNbr = new int[16]; // 第一位代表第一个窗口。。。1分屏至9分屏0-15
	// 每个窗口的当前组数
	int[] GroupNum = new int[16];
	int[] ChannelNum = new int[16];// 每路视频通道的最大通道，选择框使用

	public TextView mStatusBar;
	int screenWidth;
	int screenHeight;
	/**
	 * Counts state-3 reports per canvas; on the sixth count the handler restarts play on that
	 * canvas and resets the counter, which at one poll every 500 ms means about every three
	 * seconds.
	 */
	public int[] ConnectFailIndex = new int[16];

	/**
	 * Passed to every canvas through SetCompanyIdentity in InitPlayParam.
	 */
	public String CompanyID = ""; // 公司标识字符串
	public boolean BADviewEnable = true;

	PowerManager powerManager = null;
	/**
	 * Full wake lock acquired in onResume and released in onPause, so the device stays awake only
	 * while the activity is in front.
	 */
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Created on the UI thread in onCreate; each message carries a player state in what and a
	 * canvas index in arg1.
	 */
	private Handler myhandler = null;
	private Handler ptzhandler = null;
	private OptionInfo optionInfo;

	/**
	 * Loop condition of GetPlayerStateThread; InitPlayCore sets it, and onDestroy and Close clear
	 * it.
	 */
	private boolean ThreadisTrue = false;
	/**
	 * Pixel offset read from a dimension resource and subtracted from touch Y in portrait before
	 * hit-testing the canvases.
	 */
	private int dis;
	/**
	 * The islogin extra; the value 100 makes Close skip rebuilding the play history.
	 */
	private int islogin;
	private int index;
	public int curposx = 0;
	public int curposy = 0;
	public int curposindex = 0;
	public int curposindexy = 0;
	public int channel = 0;

	/**
	 * The playlasttime extra; when set, InitPlayParam loads the saved history into CurrentRecord.
	 */
	private boolean playlasttime;
	/**
	 * Decides in Close whether the play history is saved or cleared.
	 */
	private boolean isNoSave;

	/**
	 * True in landscape, set by onConfigurationChanged; in that case onTouchEvent uses touch Y
	 * without the dis offset.
	 */
	private boolean isanyway;
	/**
	 * When set, InitPlayParam loads the last-played list and Close writes it back.
	 */
	private boolean isPlaylast;

	private LinearLayout eight_Direction;
	private Button[] directionBtn = new Button[8];// 需要监听的directionbutton
	private int[] direction_id = { R.id.eight_up, R.id.eight_down,
			R.id.eight_left, R.id.eight_right, R.id.eight_left_up,
			R.id.eight_right_up, R.id.eight_left_down, R.id.eight_right_down };// 动态方向根据资源文件ID来获取
	private boolean direction_click = false;

	private boolean isFullScreen = false;

	private int[] PTZ_List_NewFour = { MD_LEFT_UP, MD_LEFT_DOWN, MD_RIGHT_UP,
			MD_RIGHT_DOWN };

	private boolean isShowingDirection = false;

	/**
	 * Built by InitPlayCore; almost every method indexes it without a null check, so InitView must
	 * run first.
	 */
	public VideoCanvas[] canvas = new VideoCanvas[16];
	/**
	 * Hit rectangles, one per canvas, in rlCanvas pixels; each layout method writes them when it
	 * places a canvas, and getCanvasIndex reads them.
	 */
	private CanvasInfo[] ci = new CanvasInfo[16];

	private boolean isRun = true;
	/**
	 * Measured size of rlCanvas, written by the pre-draw listener and used by every layout method.
	 */
	int playWidth = 0;
	int playHight = 0;
	/**
	 * row is the column count in portrait and the row count in landscape; total is the number of
	 * visible tiles.
	 */
	int row = 0;
	int total = 0;
	public boolean isLand = false;
	private boolean[] isSound = new boolean[32];

	private boolean isSinglePlayView = false;// 单画面
	/**
	 * Groups of player indices for XNextPlay; it loops only over canvas indices 0 to 15, so
	 * entries of 16 and above match no canvas.
	 */
	private int[][] four = { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 8, 9, 10, 11 },
			{ 12, 13, 14, 15 }, { 16, 17, 18, 19 }, { 20, 21, 22, 23 },
			{ 24, 25, 26, 27 }, { 28, 29, 30, 31 }, };// 与哪几路播放器相对应
	private int[][] eight = new int[][] { { 0, 1, 2, 3, 4, 5, 6, 7 },
			{ 8, 9, 10, 11, 12, 13, 14, 15 }, { 16, 17, 18, 19, 20, 21, 22, 23 },
			{ 24, 25, 26, 27, 28, 29, 30, 31 }, };// 与哪几路播放器相对应

	private int[][] sixteen = new int[][] {
			{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 },
			{ 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31 }, };// 与哪几路播放器相对应

	// 竖屏状态下的切换画面构件
	private int[][] eightgroup = new int[][] { { 0, 1 }, { 2, 3 }, };// 与哪几路播放器相对应
	/**
	 * changeindex picks which group row XNextPlay lays out.
	 */
	private int[][] fourgroup = new int[][] { { 0, 3 }, { 4, 7 }, };// 与哪几路播放器相对应
	private int[] fourindex = { 0, 4 };
	private int[] eightindex = { 0, 2 };
	private int groupindex = 0;
	private int changeindex = 0;

	private boolean isFour = false;
	private boolean isNine = false;
	private boolean isSixteen = false;

	/**
	 * Double-tap state: count is 1 after a first tap until InitCount resets it, and fTime holds
	 * that tap's time.
	 */
	private int count = 0;
	private long fTime = 0;

	/**
	 * Position of the last touch-down; isMoved gates the reposition step on touch-up.
	 */
	float cx = 0;
	float cy = 0;
	boolean isMoved = false;

	private Point point0;
	private Point point1;
	// 图片的屏幕坐标
	private Point pointfour0;
	private Point pointfour1;

	/**
	 * Alternates on each tap in single view, choosing the argument of setCloudState; any tap in
	 * grid view resets it to false.
	 */
	private boolean isCOTState = false;

	/**
	 * Main-thread handler used to post InitCount after a first tap.
	 */
	public Handler clickHandler = new Handler();

	float beforeLenght = 0;
	float afterLenght = 0;

	// 判断是否启用
	public boolean IMEILicense = false;

	/**
	 * Current 0-based channel per canvas, parsed from CurrentRecord[i].CurrentC and changed by the
	 * channel buttons.
	 */
	public int[] Player_Chanel = new int[32];// 当前播放通道

	/**
	 * Display names per canvas; mTitle shows the selected canvas's entry.
	 */
	public String[] Player_Title = new String[32];
	/**
	 * Device record per canvas; an empty Series means no device is assigned, which makes play and
	 * channel taps open the device list instead.
	 */
	public DeviceInfo[] CurrentRecord = new DeviceInfo[32];
	/**
	 * Index of the highlighted canvas; the buttons, channel panel and pan-tilt-zoom all act on it.
	 */
	int CurrentSelectPlayer = 0;

	private Context con = null;

	/**
	 * Must run before InitView: isAutoPlay and the other extras read here steer InitPlayParam.
	 */
	private void getIntentData() {
		// 挂在数据
		StreamData.mContext = AcVideoView.this;
		// -2 skips InitView's copy of the first device into StreamData, which happens only at -1,
		// and makes the end of onCreate auto-play every assigned canvas.
		StreamData.getChannel = -2;
		islogin = getIntent().getIntExtra("islogin", 0);
		playlasttime = getIntent().getBooleanExtra("playlasttime", false);
		Log.i("playlasttime", "" + playlasttime);
		isNoSave = this.getIntent().getBooleanExtra("isNoSave", true);
		isPlaylast = getIntent().getBooleanExtra("isPlaylast", false);
		channel = getIntent().getIntExtra("getChannel", -1);
		isAutoPlay = getIntent().getBooleanExtra("isAutoPlay", false);
	}

	/**
	 * Creates the sixteen canvases at a 100 x 100 placeholder size, each with a player core of
	 * StreamData.StreamParserType, and adds them to rlCanvas in index order; the layout methods
	 * size them later.
	 */
	private void InitPlayCore() {
		ThreadisTrue = true;

		for (int i = 0; i < canvas.length; i++) {

			canvas[i] = new VideoCanvas(100, 100, this);

			canvas[i].newPlayerCore(StreamData.StreamParserType);

			canvas[i].setScreenScale(true);

			// Only CurrentRecord entries 0 to 15 get a default record here; the rest stay null
			// until InitPlayParam fills them.
			ci[i] = new CanvasInfo();

			CurrentRecord[i] = new DeviceInfo();

			rlCanvas.addView(canvas[i].getView());
		}
	}

	/*
	 * 画布相关信息
	 */
	public class CanvasInfo {
		/**
		 * Edges are inclusive in getCanvasIndex, so a tile from 0 to 360 also claims x = 360.
		 */
		public int left;
		public int right;
		public int top;
		public int bottom;
	}

	/**
	 * Reads options, finds and wires views, builds the two-page control pager, creates the
	 * canvases and their parameters, then sets the channel panel and audio for the selected
	 * canvas; InitPlayCore must come before InitPlayParam and the listener loop, which both index
	 * canvas.
	 */
	private void InitView() {
		optionInfo = Option.Read(this);
		// The stream type from the saved options is copied to StreamData so every initPrepare call
		// below uses it.
		StreamData.MediaStreamType = optionInfo.StreamType;
		Log.i("MediaStreamType", "" + optionInfo.StreamType);
		mTitle = (TextView) this.findViewById(R.id.tvwAddressShow);

		imgbtnMain = (ImageButton)findViewById(R.id.imgbtnMain);
		rlCanvas = (RelativeLayout) this.findViewById(R.id.rlCanvas);
		dis = (int) getResources().getDimension(R.dimen.position);
		mPlay = (Button) findViewById(R.id.btnplay);
		mPause = (Button) findViewById(R.id.btnpause);
		mSnap = (Button) findViewById(R.id.btnsnap);
		mAlarm = (Button) findViewById(R.id.btnalarm);
		mAudioPPT = (Button) findViewById(R.id.btnaudioppt);
		mRecord = (Button) findViewById(R.id.btnrecord);

		llCloudPanel = (LinearLayout) findViewById(R.id.llCloudPanel);
		llChannelPanel = (LinearLayout) findViewById(R.id.llChannelPanel);
		rlPannel = (RelativeLayout) findViewById(R.id.rlPanel);
		// The two panels are detached from their layout parent so they can become ViewPager pages;
		// Android refuses to add a view that already has a parent.
		rlPannel.removeView(llChannelPanel);
		rlPannel.removeView(llCloudPanel);
		llIndicator = (LinearLayout) findViewById(R.id.llIndictator);
		pannelList = new ArrayList<View>();
		pannelList.add(llChannelPanel);
		pannelList.add(llCloudPanel);

		// One indicator dot per pager page; page 0 starts highlighted and OnPageChange moves the
		// highlight.
		imgIndicators = new ImageView[pannelList.size()];

		for (int i = 0; i < imgIndicators.length; i++) {
			imgIndicators[i] = new ImageView(this);
			imgIndicators[i].setImageResource(R.drawable.page_indicator_1);

			// Each dot is 10 x 10 pixels with a 5-pixel gap to its right.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(10, 10);
			lp.rightMargin = 5;

			imgIndicators[i].setLayoutParams(lp);

			llIndicator.addView(imgIndicators[i]);
		}

		imgIndicators[0].setImageResource(R.drawable.page_indicator_0);

		vpPannel = (ViewPager) findViewById(R.id.vpPannel);

		adapter = new PanelAdapter(pannelList);
		vpPannel.setAdapter(adapter);
		vpPannel.setOnPageChangeListener(new OnPageChange());
		vpPannel.setOnTouchListener(new OnPagerTocuh());

		btnSet = (Button) (llChannelPanel.findViewById(R.id.btnSet));
		SwitchBtn = (Button) (llChannelPanel.findViewById(R.id.changeChannelbtn));

		mBottomLinear = (LinearLayout) this.findViewById(R.id.bottom);
		playerone = (LinearLayout) this.findViewById(R.id.playerone);
		StatuLinear = (LinearLayout) this.findViewById(R.id.Statulinear);
		rlTitle = (RelativeLayout) this.findViewById(R.id.TitleLinear);
		// 底部按钮栏
		mStatusBar = (TextView) findViewById(R.id.statusbar);
		mStatusBar.setText("v" + StreamData.versionName);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		OnCloudClick onCloudClick = new OnCloudClick();
		for (int i = 0; i < mCHPtz.length; i++) {
			mCHPtz[i] = (ImageButton) llCloudPanel
					.findViewById(IButtonPtz_List[i]);
			mCHPtz[i].setOnTouchListener(onCloudClick);
			// 对每个云台图标添加事件

		}
		// 给云台添加监听事件
		for (int i = 0; i < mCHChanel.length; i++) {
			mCHChanel[i] = (Button) llChannelPanel
					.findViewById(IButton_List[i]);
			mCHChanel[i].setText(String.valueOf(i + 1));
			// Channel buttons share this activity's onTouch, which tells them apart by comparing
			// the view with mCHChanel entries.
			mCHChanel[i].setOnTouchListener(this);
		}

		// Creates the device file if it is missing; otherwise, when devices exist and getChannel
		// is -1, copies the first device's address, port, credentials, name and channel count into
		// the StreamData globals.
		try {
			File file = new File(StreamData.DeviceXmlname);
			if (!file.exists()) {
				file.createNewFile();
			} else {
				FileInputStream input = new FileInputStream(file);
				if (StreamData.DeviceList.size() > 0
						&& StreamData.getChannel == -1) {
					StreamData.ADDRESS = StreamData.DeviceList.get(0).getSe();
					StreamData.PORT = StreamData.DeviceList.get(0).getPt();
					StreamData.USERID = StreamData.DeviceList.get(0).getUn();
					StreamData.PASSWORD = StreamData.DeviceList.get(0).getPw();
					StreamData.SHOWNAME = StreamData.DeviceList.get(0).getSn();
					StreamData.MaxChannel = StreamData.DeviceList.get(0)
							.getMC();
					System.out.println("Stream.Address是否重新赋值：通道数"
							+ StreamData.getChannel);
				}
				input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A full wake lock keeps the screen and CPU on; it is only created here, and onResume and
		// onPause handle it.
		wakeLock = this.powerManager.newWakeLock(
				PowerManager.FULL_WAKE_LOCK,
				"My Lock");
		InitPlayCore();
		InitPlayParam();

		// The eight direction overlays on every canvas feed OnCloudClick, which routes them by
		// view ID.
		for (int i = 0; i < canvas.length; i++) {
			canvas[i].getImgLeftDown().setOnTouchListener(onCloudClick);
			canvas[i].getImgRightDown().setOnTouchListener(onCloudClick);
			canvas[i].getImgDown().setOnTouchListener(onCloudClick);
			canvas[i].getImgLeft().setOnTouchListener(onCloudClick);
			canvas[i].getImgRight().setOnTouchListener(onCloudClick);
			canvas[i].getImgLeftUp().setOnTouchListener(onCloudClick);
			canvas[i].getImgRightUp().setOnTouchListener(onCloudClick);
			canvas[i].getImgUp().setOnTouchListener(onCloudClick);

		}// 给每路视频画面添加方向监听事件

		if (mTitle != null)
			mTitle.setText(Player_Title[0]);

		// With Player_Chanel 10, the group is 1, the buttons read 9 to 16, and button 2, labelled
		// 11, gets the green ch_new1 look while the rest stay white on ch_new2.
		mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer]
				/ ChannelNumEveryGroup;
		// 获取当前选定位置的所在组
		for (int i = 0; i < ChannelNumEveryGroup; i++) {
			mCHChanel[i].setText(String.valueOf(mGroupNbr[CurrentSelectPlayer]
					* ChannelNumEveryGroup + i + 1));
			mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);
			// Right after the assignment above this test always holds; in swichCH the shown group
			// can differ from the playing channel's group.
			if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]
					/ ChannelNumEveryGroup) {
				if (i == Player_Chanel[CurrentSelectPlayer]
						% ChannelNumEveryGroup) {
					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);

					mCHChanel[i].setTextColor(getResources().getColor(
							R.color.green));
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				} else {
					mCHChanel[i].setTextColor(getResources().getColor(
							R.color.white));
				}
			} else {
				mCHChanel[i].setTextColor(getResources().getColor(R.color.white));
			}
		}
		// With audio enabled only canvas 0, the initial selection, opens its audio and all the
		// others are muted; with audio off every canvas is muted.
		if (optionInfo.IsAudio) {
			for (int i = 0; i < canvas.length; i++) {
				if (canvas[i].player != null)
				{
					if(i==0)
					{
						if (optionInfo.IsAudio) {
							canvas[i].player.OpenAudio();
						} else {
							canvas[i].player.CloseAudio();
						}
					}else
						canvas[i].player.CloseAudio();
				}
			}
		} else if (!optionInfo.IsAudio) {
			for (int i = 0; i < canvas.length; i++) {
				{
					canvas[i].player.CloseAudio();
				}
			}
		}
	}

	/**
	 * Fills CurrentRecord from up to three sources, where a later source overrides an earlier one:
	 * auto-play, then the last-played list, then the saved history. It then prepares every canvas
	 * from its record and derives each canvas's channel, channel count and group count.
	 */
	private void InitPlayParam() {

		index = AcVideoView.this.getIntent().getIntExtra("index", 0);
		if (isAutoPlay && StreamData.DeviceList.size() > 0) {// 开启程序自动播放
			// Auto-play puts the same device on every record with CurrentC set to the record's
			// index, so canvas i plays channel i.
			DeviceInfo deviceInfo = StreamData.DeviceList.get(index);
			for (int i = 0; i < CurrentRecord.length; i++) {

				CurrentRecord[i] = new DeviceInfo(i,
						deviceInfo.Series, deviceInfo.Port,
						deviceInfo.ShowName, deviceInfo.UserName,
						deviceInfo.Password, deviceInfo.MaxChannel,
						String.valueOf(i), deviceInfo.isNAT);
			}

		}
		if (isPlaylast) {// 开启程序自动播放上次播放的画面
			StreamData.ServicePlay = (ArrayList<DeviceInfo>) ReadRecord
					.readRecord(StreamData.ServicePlaybackXml);
			ArrayList<DeviceInfo> temp = new ArrayList<DeviceInfo>();
			for (int i = 0; i < StreamData.ServicePlay.size(); i++) {
				DeviceInfo info = StreamData.ServicePlay.get(i);
				for (int j = 0; j < StreamData.DeviceList.size(); j++) {
					DeviceInfo playInfo = StreamData.DeviceList.get(j);
					// A device is matched when the saved serial contains its serial, so one saved
					// entry can add several devices; matches fill CurrentRecord from index 0 in
					// the order found.
					if (info.getSe().contains(playInfo.getSe()))
						temp.add(playInfo);

				}

			}
			for (int i = 0; i < temp.size(); i++) {

				CurrentRecord[i] = temp.get(i);
			}
		}
		if (playlasttime) {
			StreamData.PlayHistory = (ArrayList<DeviceInfo>) ReadRecord
					.readRecord(StreamData.HistoryXmlname);
			// Reads one entry per canvas from the history, so the file is expected to hold at
			// least sixteen entries, as Close writes.
			if (StreamData.PlayHistory.size() > 0) {
				for (int i = 0; i < canvas.length; i++) {
					CurrentRecord[i] = StreamData.PlayHistory.get(i);
				}
			}
		}
		Log.i("playlasttime", "" + StreamData.PlayHistory.size());
		for (int i = 0; i < canvas.length; i++) {

			// A null or empty port, or a port of -1, is passed as 0; otherwise the parsed number
			// is used, for example "8000" gives 8000.
			if (CurrentRecord[i].Port != null) {
				if (CurrentRecord[i].Port.length() > 0) {
					int port = Integer
							.parseInt(CurrentRecord[i].Port);
					if (port == -1)
						port = 0;
					canvas[i].initPrepare(CurrentRecord[i].ShowName,
							CurrentRecord[i].Series, port,
							CurrentRecord[i].UserName,
							CurrentRecord[i].Password,
							StreamData.MediaStreamType);

				} else {
					canvas[i].initPrepare(CurrentRecord[i].ShowName,
							CurrentRecord[i].Series, 0,
							CurrentRecord[i].UserName,
							CurrentRecord[i].Password,
							StreamData.MediaStreamType);
				}
			} else {
				canvas[i].initPrepare(CurrentRecord[i].ShowName,
						CurrentRecord[i].Series, 0,
						CurrentRecord[i].UserName,
						CurrentRecord[i].Password,
						StreamData.MediaStreamType);

			}
			// Records flagged NAT get stream parser type 11 and all others type 4;
			// onActivityResult makes the same choice.
			if (CurrentRecord[i].isNAT)
				canvas[i].SetStreamParserType(11);
			else
				canvas[i].SetStreamParserType(4);
			// 为播放器设置公司标识
			Log.e("CurrentRecord[i].Series 0000",
					CurrentRecord[i].Series + " i is:" + i);

			canvas[i].SetCompanyIdentity(CompanyID);

			canvas[i].SetPPtMode(true);

			// CurrentC and MaxChannel must be numeric strings, because parseInt throws on anything
			// else.
			Player_Chanel[i] = Integer
					.parseInt(CurrentRecord[i].CurrentC);
			ChannelNum[i] = Integer
					.parseInt(CurrentRecord[i].MaxChannel);
			// Rounds up, so MaxChannel 4 gives 0 + 1 = 1 group and 16 gives exactly 2.
			GroupNum[i] = ChannelNum[i]
					/ ChannelNumEveryGroup;

			if (ChannelNum[i] % ChannelNumEveryGroup != 0) {
				GroupNum[i] = GroupNum[i] + 1;
			}
			Log.d("11111111", "CurrentRecord[i].MaxChannel is"
					+ CurrentRecord[i].MaxChannel);

			Player_Title[i] = CurrentRecord[i].ShowName;
			System.out.println("标题：" + CurrentRecord[i].ShowName);
			System.out.println("地址：" + CurrentRecord[i].Port);

			System.out.println("原通道：" + CurrentRecord[i].CurrentC);
			System.out.println("通道：" + Player_Chanel[i]);
			System.out.println("用户：" + CurrentRecord[i].UserName);
			System.out.println("密码：******");
			System.out.println("最大通道： "
					+ CurrentRecord[i].MaxChannel);
		}

	}

	/**
	 * Re-reads the options on every result. For the options screen (request 100) it reapplies
	 * audio and changes the layout if the screen count changed. For a successful device-list
	 * result, or when getChannel is -1, it re-prepares every canvas and then loads the device left
	 * in the StreamData globals into the selected canvas and plays it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		optionInfo = Option.Read(this);
		StreamData.MediaStreamType = optionInfo.StreamType;
		if (requestCode == 100) {
			if (optionInfo.IsAudio) {
				for (int i = 0; i < canvas.length; i++) {
					if (canvas[i].player != null) {
						// Only the selected canvas keeps audio open, matching selectCanvas.
						if(i==CurrentSelectPlayer)
						{
							if (optionInfo.IsAudio) {
								canvas[i].player.OpenAudio();
							} else {
								canvas[i].player.CloseAudio();
							}
						}else
							canvas[i].player.CloseAudio();
					}
				}
			}

			else if (!optionInfo.IsAudio) {	
				for (int i = 0; i < canvas.length; i++) {
					if (canvas[i].player != null)
						canvas[i].player.CloseAudio();
				}
			}	
			// The flags stop a relayout when the count is unchanged, so picking 9 while isNine is
			// set does nothing; counts other than 4, 9 and 16 are ignored here.
			if(optionInfo.nScreen ==4 && isFour==false)
			{
				isFour=true;
				isNine=false;
				isSixteen=false;
				isSinglePlayView=false;
				nPlayCanvas(optionInfo.nScreen);
			}
			else if(optionInfo.nScreen ==9 && isNine==false)
			{
				isFour=false;
				isNine=true;
				isSixteen=false;
				isSinglePlayView=false;
				nPlayCanvas(optionInfo.nScreen);
			}
			else if(optionInfo.nScreen ==16 && isSixteen==false)
			{
				isFour=false;
				isNine=false;
				isSixteen=true;
				isSinglePlayView=false;
				nPlayCanvas(optionInfo.nScreen);
			}
		}
		IsinPlayerView = true;

		if ((RESULT_MangerDeviceList == requestCode
				|| StreamData.getChannel == -1)
				&& resultCode == RESULT_OK) {
			try {

				System.out.println(StreamData.DeviceList.size());

				for (int i = 0; i < canvas.length; i++)
				{
					Player_Title[i] = CurrentRecord[i].ShowName;
					Log.e("CurrentRecord[i].Series 111",
							CurrentRecord[i].Series);
					if (CurrentRecord[i].Port != null) {
						if (CurrentRecord[i].Port.length() > 0) {
							int port = Integer
									.parseInt(CurrentRecord[i].Port);
							if (port == -1)
								port = 0;
							canvas[i].initPrepare(
									CurrentRecord[i].ShowName,
									CurrentRecord[i].Series, port,
									CurrentRecord[i].UserName,
									CurrentRecord[i].Password,
									StreamData.MediaStreamType);

						} else {
							canvas[i].initPrepare(
									CurrentRecord[i].ShowName,
									CurrentRecord[i].Series, 0,
									CurrentRecord[i].UserName,
									CurrentRecord[i].Password,
									StreamData.MediaStreamType);
						}
					} else {
						canvas[i].initPrepare(
								CurrentRecord[i].ShowName,
								CurrentRecord[i].Series, 0,
								CurrentRecord[i].UserName,
								CurrentRecord[i].Password,
								StreamData.MediaStreamType);

					}
					if (CurrentRecord[i].isNAT)
						canvas[i].SetStreamParserType(11);
					else
						canvas[i].SetStreamParserType(4);
					// Canvases whose record has no name are stopped after being prepared.
					if (Player_Title[i].length() < 1)
						canvas[i].Stop();

				}
				if (mTitle != null)
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				// The selected canvas's title is overwritten with StreamData.SHOWNAME, replacing
				// the title set from its old record just above.
				Player_Title[CurrentSelectPlayer] = StreamData.SHOWNAME;
				if (mTitle != null)
					mTitle.setText(Player_Title[CurrentSelectPlayer]);

				ChannelNum[CurrentSelectPlayer] = Integer
						.parseInt(StreamData.MaxChannel);

				// Same rounding-up as in InitPlayParam: 9 channels give 1 + 1 = 2 groups.
				GroupNum[CurrentSelectPlayer] = ChannelNum[CurrentSelectPlayer]
						/ ChannelNumEveryGroup;

				if (ChannelNum[CurrentSelectPlayer] % ChannelNumEveryGroup != 0) {
					GroupNum[CurrentSelectPlayer] = GroupNum[CurrentSelectPlayer] + 1;
				}
				Player_Chanel[CurrentSelectPlayer] = StreamData.CurrentChannel;

				mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer]
						/ ChannelNumEveryGroup;

				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					mCHChanel[j].setText(String
							.valueOf(mGroupNbr[CurrentSelectPlayer]
									* ChannelNumEveryGroup + j + 1));
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
					if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]
							/ ChannelNumEveryGroup) {
						if (j == Player_Chanel[CurrentSelectPlayer]
								% ChannelNumEveryGroup) {
							mCHChanel[j]
									.setBackgroundResource(R.drawable.ch_new1);

							mCHChanel[j].setTextColor(getResources().getColor(
									R.color.green));
							mTitle.setText(Player_Title[CurrentSelectPlayer]);

						} else {
							mCHChanel[j].setTextColor(getResources().getColor(
									R.color.white));
						}
					} else {
						mCHChanel[j].setTextColor(getResources().getColor(
								R.color.white));
					}
				}
				Log.e("StreamData.ADDRESS 000", StreamData.ADDRESS);

				if (StreamData.PORT != null) {
					if (StreamData.PORT.length() > 0) {
						int port = Integer.parseInt(StreamData.PORT);
						if (port == -1)
							port = 0;
						canvas[CurrentSelectPlayer].initPrepare(
								StreamData.SHOWNAME, StreamData.ADDRESS, port,
								StreamData.USERID, StreamData.PASSWORD,
								StreamData.MediaStreamType);

					} else {
						canvas[CurrentSelectPlayer].initPrepare(
								StreamData.SHOWNAME, StreamData.ADDRESS, 0,
								StreamData.USERID, StreamData.PASSWORD,
								StreamData.MediaStreamType);
					}
				} else {
					canvas[CurrentSelectPlayer].initPrepare(
							StreamData.SHOWNAME, StreamData.ADDRESS, 0,
							StreamData.USERID, StreamData.PASSWORD,
							StreamData.MediaStreamType);
				}
				if (StreamData.ISNAT)
					canvas[CurrentSelectPlayer].SetStreamParserType(11);
				else
					canvas[CurrentSelectPlayer].SetStreamParserType(4);
				// A fresh record is built from the globals so that Close later saves the new
				// device for this canvas.
				CurrentRecord[CurrentSelectPlayer] = new DeviceInfo();
				CurrentRecord[CurrentSelectPlayer].Series = StreamData.ADDRESS;
				CurrentRecord[CurrentSelectPlayer].Port = StreamData.PORT;
				CurrentRecord[CurrentSelectPlayer].UserName = StreamData.USERID;
				CurrentRecord[CurrentSelectPlayer].Password = StreamData.PASSWORD;
				CurrentRecord[CurrentSelectPlayer].ShowName = StreamData.SHOWNAME;

				CurrentRecord[CurrentSelectPlayer].isNAT = StreamData.ISNAT;

				CurrentRecord[CurrentSelectPlayer].CurrentC = String
						.valueOf(Player_Chanel[CurrentSelectPlayer]);

				CurrentRecord[CurrentSelectPlayer].MaxChannel = String
						.valueOf(ChannelNum[CurrentSelectPlayer]);
				canvas[CurrentSelectPlayer]
						.Play(Player_Chanel[CurrentSelectPlayer]);
				System.out.println(StreamData.DeviceList.size());

			} catch (Exception e) {
				System.out
						.println("--------------------------播放新的画面出错----------------------------");
				e.printStackTrace();
			}
		} else if (RESULT_SNAP == requestCode) {
			Log.i(LOG_TAG, "RESULT_SNAP");
		}

	}

	/**
	 * Starts locked to portrait; the handler unlocks rotation when a stream plays and relocks it
	 * when none play. The handler is assigned before the polling thread starts because the thread
	 * posts to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ac_videoview);

		initAppData();

		getIntentData();

		InitView();

		// Applies the saved screen count; other values leave row and total unset here.
		if (optionInfo.nScreen == 4) {
			isFour = true;
			nPlayCanvas(optionInfo.nScreen);

		} else if (optionInfo.nScreen == 9) {
			isNine = true;
			nPlayCanvas(optionInfo.nScreen);
		} else if (optionInfo.nScreen == 16) {
			isSixteen = true;
			nPlayCanvas(optionInfo.nScreen);
		}
		point0 = new Point();
		point1 = new Point();
		pointfour0 = new Point();
		pointfour1 = new Point();
		// Runs on the UI thread for each polled state. For the selected canvas it first syncs the
		// talk-back button with the player's talk state: a talk state of 3 or -1 stops talking,
		// and -1 also shows a busy dialog. It then dispatches on the player state code in msg.what
		// for the canvas in msg.arg1.
		myhandler = new Handler() {

			public void handleMessage(Message msg) {
				int ret = msg.what;
				if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
					if (canvas[CurrentSelectPlayer].player.GetIsPPT())
                        mAudioPPT.setBackgroundResource(R.drawable.audioppton);
					else {
						if (canvas[CurrentSelectPlayer].player
								.GetPlayerPPTState() == 1) {
							canvas[CurrentSelectPlayer].player.StopPPTAudio();
						}

                        mAudioPPT.setBackgroundResource(R.drawable.audioppt);
					}
					if (canvas[CurrentSelectPlayer].player.GetPlayerPPTState() == 3
							|| canvas[CurrentSelectPlayer].player
									.GetPlayerPPTState() == -1) {
						if (canvas[CurrentSelectPlayer].player
								.GetPlayerPPTState() == -1) {
							openOptionsDialog(getResources().getString(
									R.string.SystemBusy));
						}
						canvas[CurrentSelectPlayer].player.StopPPTAudio();
                        mAudioPPT.setBackgroundResource(R.drawable.audioppt);

					}
				}
				// State 0: the selected canvas shows the version text and the play button.
				if (ret == 0) {
					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
						mStatusBar.setText("v" + StreamData.versionName);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
				} else if (ret == 3) {
					// 连接失败

					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserverfail);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
					ConnectFailIndex[msg.arg1]++;
					if (ConnectFailIndex[msg.arg1] > 5) {
						canvas[msg.arg1].Play(Player_Chanel[msg.arg1]);
						ConnectFailIndex[msg.arg1] = 0;
					}

				} else if (ret == -9) {

					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
						mStatusBar.setText(R.string.networkerro);
					}

					canvas[msg.arg1].Play(Player_Chanel[msg.arg1]);
				} else if (ret == -11) {
					Log.e("Reconect", "SDKError.Exception_ERRO");
					canvas[msg.arg1].Play(Player_Chanel[msg.arg1]);
				} else if (ret == -10) {
					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
						mStatusBar.setText(R.string.noresponse);
					}

					canvas[msg.arg1].Play(Player_Chanel[msg.arg1]);
				} else if (ret == 1) {
					// 在播放
					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {

						mStatusBar.setText(R.string.play);
						mPlay.setVisibility(View.GONE);
						mPause.setVisibility(View.VISIBLE);
						if (canvas[CurrentSelectPlayer].player
								.GetIsSnapVideo()) {
                            mRecord.setBackgroundResource(R.drawable.live_record_selected);
						}else{
                            mRecord.setBackgroundResource(R.drawable.live_record_normal);
                        }
					}
					// The alarm button lights whenever the shared last alarm frame has an address;
					// Alarm clears that address once the user views it.
					if (PlayerCore.LastAlarmFrame.Address != null)
                        mAlarm.setBackgroundResource(R.drawable.alarm_hight);
					else
                        mAlarm.setBackgroundResource(R.drawable.alarm_normal);

					if (PlayerCore.LastAlarmFrame.Address != null) {
                        mAlarm.setBackgroundResource(R.drawable.alarm_hight);

						saveLastAlarmFrame = PlayerCore.LastAlarmFrame;
						System.out.println("mytest");
						// 开始报警过程
						if (optionInfo.IsAlarm) {

							// With IsAlarm on, AlarmType 2 loops the sound and any other type
							// plays it once.
							try {
								if (mediaPlayerAlarm == null) {
									mediaPlayerAlarm = MediaPlayer.create(
											AcVideoView.this, R.raw.alarm);
								}
								// The first alarm stores its minute and second and plays the
								// sound. A later frame replays it when its minute or its second
								// differs from the stored ones, so 10:06 or 11:05 after 10:05 plays.
								if (!hadShowAlarm) {
									minute = PlayerCore.LastAlarmFrame.minute;
									second = PlayerCore.LastAlarmFrame.second;
									System.out.println("start alarm!" + minute
											+ "--" + second);
									hadShowAlarm = true;

									if (optionInfo.AlarmType == 2)
										mediaPlayerAlarm.setLooping(true);
									else
										mediaPlayerAlarm.setLooping(false);

									// A MediaPlayer that has been stopped must be prepared again
									// before start, so the sound always goes through stop,
									// prepare, start.
									mediaPlayerAlarm.stop();
									mediaPlayerAlarm.prepare();
									mediaPlayerAlarm.start();

								} else {
									byte temp_minute = PlayerCore.LastAlarmFrame.minute;
									byte temp_second = PlayerCore.LastAlarmFrame.second;
									System.out.println("different" + temp_minute
											+ "--" + temp_second);
									if (!(temp_minute == minute)
											|| !(temp_second == second)) {
										minute = temp_minute;
										second = temp_second;
										if (optionInfo.AlarmType == 2)
											mediaPlayerAlarm.setLooping(true);
										else
											mediaPlayerAlarm.setLooping(false);

										mediaPlayerAlarm.stop();
										mediaPlayerAlarm.prepare();
										mediaPlayerAlarm.start();
										hadShowAlarm = true;
									}
									System.out.println("mytest end!");
								}

							} catch (Exception e) {
								System.out.println("播放报警出错");
								e.printStackTrace();
							}
						}
					} else {
                        mAlarm.setBackgroundResource(R.drawable.alarm_normal);

					}

					// Rotation is freed while any canvas reports state 1; state 2 locks it again
					// when none play.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				} else if (ret == -1) {
					// States -1, -2, -5, -6, -4, -16, -12 and -18 show their message dialog and
					// stop the canvas; the stop is wrapped so a failure there does not abort the
					// handler. State -3 only shows its dialog.
					openOptionsDialog(getResources().getString(
							R.string.passworderro));
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (ret == -2) {
					openOptionsDialog(getResources().getString(
							R.string.usererro));
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (ret == -3) {
					openOptionsDialog(getResources().getString(
							R.string.loginfail));
				}

				else if (ret == -5) {
					openOptionsDialog(getResources().getString(
							R.string.LockedUser));
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (ret == -6) {
					openOptionsDialog(getResources().getString(
							R.string.SystemBusy));
					// 系统繁忙关闭播放器，提示用户重新播放
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (ret == -4) {
					openOptionsDialog(getResources().getString(
							R.string.ReloginUser));
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (ret == -16) {
					openOptionsDialog(getResources().getString(
							R.string.havenorighterro));
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (ret == 4) {// 正在连接服务器
					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserver);
					}

				} else if (ret == 5) {// 连接服务器成功
					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
						mStatusBar.setText(R.string.connectserversucess);
					}

				} else if (ret == -12) {
					openOptionsDialog(getResources()
							.getString(R.string.invaliddevice));
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else if (ret == -13) {

					if (canvas[msg.arg1].player.GetMaxChannel() > 0) {
						if (ChannelNum[msg.arg1] != canvas[msg.arg1].player
								.GetMaxChannel()) {
							ChannelNum[msg.arg1] = canvas[msg.arg1].player
									.GetMaxChannel();
							// For example, a player reporting 16 channels where the record said 4
							// changes GroupNum from 1 to 2.
							GroupNum[msg.arg1] = ChannelNum[msg.arg1]
									/ ChannelNumEveryGroup;
							if (ChannelNum[msg.arg1]
									% ChannelNumEveryGroup != 0) {
								GroupNum[msg.arg1] = GroupNum[msg.arg1] + 1;
							}

							mGroupNbr[msg.arg1] = Player_Chanel[msg.arg1]
									/ ChannelNumEveryGroup;
							// 获取当前选定位置的所在组
							for (int i = 0; i < ChannelNumEveryGroup; i++) {
								mCHChanel[i].setText(String
										.valueOf(mGroupNbr[msg.arg1]
												* ChannelNumEveryGroup
												+ i
												+ 1));
								mCHChanel[i]
										.setBackgroundResource(R.drawable.ch_new2);
								if (mGroupNbr[msg.arg1] == Player_Chanel[msg.arg1]
										/ ChannelNumEveryGroup) {
									if (i == Player_Chanel[msg.arg1]
											% ChannelNumEveryGroup) {
										mCHChanel[i]
												.setBackgroundResource(R.drawable.ch_new1);

										mCHChanel[i]
												.setTextColor(getResources()
														.getColor(R.color.green));

									} else {
										mCHChanel[i]
												.setTextColor(getResources()
														.getColor(R.color.white));
									}
								} else {
									mCHChanel[i].setTextColor(getResources()
											.getColor(R.color.white));
								}
							}
							StreamData.MaxChannel = String.valueOf(ChannelNum[msg.arg1]);
							for (int j = 0; j < StreamData.DeviceList.size(); j++) {
								DeviceInfo tmprecord = StreamData.DeviceList.get(j);

								if (tmprecord != null)
									if (tmprecord.Series
											.equals(CurrentRecord[msg.arg1].Series)
											&& tmprecord.Port
													.equals(CurrentRecord[msg.arg1].Port))
										tmprecord.MaxChannel = String.valueOf(ChannelNum[msg.arg1]);

							}
							CurrentRecord[msg.arg1].CurrentC = String
									.valueOf(Player_Chanel[msg.arg1]);

						}

					}

					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (ret == 2) {
					if (msg.arg1 == AcVideoView.this.CurrentSelectPlayer) {
						mStatusBar.setText(R.string.stop);
						mPlay.setVisibility(View.VISIBLE);
						mPause.setVisibility(View.GONE);
					}
					boolean HavealivePlayer = false;
					// Every canvas is checked before locking back to portrait.
					for (int i = 0; i < canvas.length; i++) {
						int PlayerState = GetPlayerState(i);

						if (PlayerState == 1) {
							HavealivePlayer = true;
							break;
						}
					}
					if (!HavealivePlayer) {

						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

				} else if (ret == -18) {

					openOptionsDialog(getResources().getString(
							R.string.OpenedAlread));
					try {

						canvas[msg.arg1].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// After every message all canvases sync their recording indicator with their
				// player's state.
				for (int i = 0; i < canvas.length; i++) {
					canvas[i].setRecordingState(canvas[i].player
							.GetIsSnapVideo());
				}

				super.handleMessage(msg);
			}
		};

		// The polling loop runs on its own thread at slightly below normal priority, so the 500 ms
		// sleeps never block the UI.
		Thread ThreadGetStatu = new Thread(new Runnable() {

			public synchronized void run() {
				GetPlayerStateThread();
			}
		});
		ThreadGetStatu.setPriority(Thread.NORM_PRIORITY - 1);
		ThreadGetStatu.start();
		// With getChannel still at -2, every canvas that has a serial starts playing its saved
		// channel.
		if (StreamData.getChannel == -2) {

			for (int i = 0; i < canvas.length; i++) {
				if (CurrentRecord[i].Series.length() > 0)
					canvas[i].Play(Player_Chanel[i]);
			}
			return;
		}

	}

	/**
	 * Each pass posts one message per canvas, for sixteen messages, and then sleeps 500 ms; it
	 * sleeps even while IsinPlayerView is false. ThreadisTrue is checked once per pass, and any
	 * exception, including an interrupt, ends the loop.
	 */
	public void GetPlayerStateThread() {
		try {
			while (ThreadisTrue) {
				if (IsinPlayerView) {
					for (int i = 0; i < canvas.length; i++) {

						int ret = GetPlayerState(i);
						Message message = new Message();
						message.what = ret;
						message.arg1 = i;
						myhandler.sendMessage(message);

					}
				}

				Thread.sleep(500);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The wake lock is acquired on every resume to pair with the release in onPause; the button
	 * listeners are rebuilt here each time.
	 */
	protected void onResume() {
		super.onResume();

		if (wakeLock != null)
			wakeLock.acquire();// 必须,上锁防休眠...

		onClickBtn = new OnClickBtn();
		imgbtnMain.setOnClickListener(onClickBtn);
		mAudioPPT.setOnClickListener(onClickBtn);
		mRecord.setOnClickListener(onClickBtn);
		mAlarm.setOnClickListener(onClickBtn);
		mPlay.setOnClickListener(onClickBtn);
		mPause.setOnClickListener(onClickBtn);
		mSnap.setOnClickListener(onClickBtn);
		btnSet.setOnClickListener(onClickBtn);
		SwitchBtn.setOnClickListener(onClickBtn);

	}

	protected void onPause() {
		super.onPause();

		if (wakeLock != null)
			wakeLock.release();

	}

	/**
	 * Ending the poll loop before teardown stops it posting to myhandler; the alarm player is
	 * stopped and released.
	 */
	protected void onDestroy() {

		ThreadisTrue = false;
		System.out.println("退出画面");

		if (mediaPlayerAlarm != null) {
			mediaPlayerAlarm.stop();
			mediaPlayerAlarm.release();
		}
		super.onDestroy();

	}

	// 向导切换通道

	public boolean flag = false;

	/**
	 * Handles the channel buttons of the selected canvas: the tapped button maps to channel i +
	 * group * 8, so button 3 in group 1 is channel 11, labelled 12. The player state is read once,
	 * before any change.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int ret = GetPlayerState(CurrentSelectPlayer);
		for (int i = 0; i < ChannelNumEveryGroup; i++) {

			if (v == mCHChanel[i]) {
				int SelectChanel = i
						+ mGroupNbr[CurrentSelectPlayer]
						* ChannelNumEveryGroup;

				if (event.getAction() == MotionEvent.ACTION_UP) {

					System.out.println("切换通道");
					// With no device assigned, a tap opens the device list instead of changing the
					// channel.
					if (CurrentRecord[CurrentSelectPlayer].Series
							.length() < 1) {
						Intent DeviceListview = new Intent(
								this, AcDeviceList.class);
						IsinPlayerView = false;
						this.startActivityForResult(DeviceListview,
								RESULT_MangerDeviceList);
						return true;
					}
					// A new channel stops the stream first if it is playing and then plays the new
					// channel; the same channel is only restarted when it is not already playing.
					if (Player_Chanel[CurrentSelectPlayer] != SelectChanel) {
						Player_Chanel[CurrentSelectPlayer] = SelectChanel;
						CurrentRecord[CurrentSelectPlayer].CurrentC = String
								.valueOf(Player_Chanel[CurrentSelectPlayer]);
						if (ret == 1) {
							try {
								System.out.println("切换通道，当前在播放，先停止!!");
								canvas[CurrentSelectPlayer].Stop();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						canvas[CurrentSelectPlayer]
								.Play(Player_Chanel[CurrentSelectPlayer]);
					} else {
						Player_Chanel[CurrentSelectPlayer] = SelectChanel;
						CurrentRecord[CurrentSelectPlayer].CurrentC = String
								.valueOf(Player_Chanel[CurrentSelectPlayer]);
						if (ret != 1) {
							canvas[CurrentSelectPlayer]
									.Play(Player_Chanel[CurrentSelectPlayer]);
						}
					}

					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[i].setTextColor(getResources().getColor(
							R.color.green));
					flag = false;
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {

					mCHChanel[i].setBackgroundResource(R.drawable.ch_new1);
					mCHChanel[i].setTextColor(getResources().getColor(
							R.color.green));
					flag = true;
				}
				// Every other button is dimmed, so exactly one button looks selected.
				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					if (j != i) {
						mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
						mCHChanel[j].setTextColor(getResources().getColor(
								R.color.white));
					}
				}
				return flag;
			}
		}

		return false;
	}

	/**
	 * Posted 200 ms after a first tap, so a second tap counts only if it arrives before then.
	 */
	class InitCount implements Runnable {
		@Override
		public void run() {
			count = 0;
		}
	}

	/**
	 * On touch-down, hit-tests the canvas under the finger, selects it, checks for a double tap
	 * and refreshes the channel panel; tapping the already selected canvas while it is neither
	 * playing (1) nor connecting (4) opens the device list instead. It returns true so the rest of
	 * the gesture keeps arriving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int id = getCanvasIndex((int) event.getX(),isanyway?(int) event.getY():(int) event.getY()-dis);
			Log.i("position", "x,y:" + event.getX() + ","
					+ (isanyway ? (int) event.getY() : (int) event.getY() - dis));
			if (id != -1) {

				if (CurrentSelectPlayer == id) {
					int PlayerState = GetPlayerState(CurrentSelectPlayer);
					if (PlayerState != 1
							&& PlayerState != 4) {
						Intent DeviceListview = new Intent(
								this, AcDeviceList.class);
						IsinPlayerView = false;
						this.startActivityForResult(DeviceListview,
								RESULT_MangerDeviceList);

						break;
					}
				}

				selectCanvas(id);
				isDoubleClick(id);
				cx = event.getX();
				cy = event.getY();
				pointfour0.x = (int) event.getX();
				pointfour1.y = (int) event.getY();

				// In single view, successive taps alternate setCloudState between true and false;
				// in grid view it is always false and the toggle is reset.
				if (isSinglePlayView) {
					point0.x = (int) event.getX();
					point0.y = (int) event.getY();
					Log.i("point", "point0.x =" + point0.x + "; point0.y ="
							+ point0.y);
					if (isCOTState) {
						this.canvas[CurrentSelectPlayer].setCloudState(true);
						isCOTState = false;
					} else {
						this.canvas[CurrentSelectPlayer].setCloudState(false);
						isCOTState = true;
					}

				} else {
					this.canvas[CurrentSelectPlayer].setCloudState(false);
					isCOTState = false;
				}
				UpGroupChannel();
			}

			break;

		case MotionEvent.ACTION_MOVE:// 移动事件

			if (Math.abs(event.getX() - cx) > 4
					&& Math.abs(event.getY() - cy) > 4)
				;

			break;

		// When a move was flagged, the selected canvas is placed at the top-left of the tile under
		// the finger and the grid is laid out again.
		case MotionEvent.ACTION_UP:// 放置

			if (isMoved) {
				isMoved = false;
				float CanvasX = event.getX();// 实时放置的位置x
				float CanvasY = event.getY();// 实时放置的位置y
				id = getCanvasIndex((int) CanvasX, (int) CanvasY);
				if (id != -1) {

					this.canvas[CurrentSelectPlayer].setPosition(ci[id].left,
							ci[id].top);
					selectCanvas(CurrentSelectPlayer);
					System.out
							.println(CurrentSelectPlayer + "放置到" + id + "位置");
				}
				canvas();
			}
			break;

		default:
			break;
		}
		return true;
	}
	
	/**
	 * Shows the group that contains the selected canvas's current channel and highlights that
	 * channel, as InitView does.
	 */
	public void UpGroupChannel() {

			mGroupNbr[CurrentSelectPlayer] = Player_Chanel[CurrentSelectPlayer]
					/ ChannelNumEveryGroup;
			for (int i = 0; i < ChannelNumEveryGroup; i++) {
				mCHChanel[i].setText(String
						.valueOf(mGroupNbr[CurrentSelectPlayer]
								* ChannelNumEveryGroup + i + 1));
				mCHChanel[i].setBackgroundResource(R.drawable.ch_new2);
				if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]
						/ ChannelNumEveryGroup) {
					if (i == Player_Chanel[CurrentSelectPlayer]
							% ChannelNumEveryGroup) {
						mCHChanel[i]
								.setBackgroundResource(R.drawable.ch_new1);

						mCHChanel[i].setTextColor(getResources().getColor(
								R.color.green));
						mTitle.setText(Player_Title[CurrentSelectPlayer]);

					} else {
						mCHChanel[i].setTextColor(getResources().getColor(
								R.color.white));
					}
				} else {
					mCHChanel[i].setTextColor(getResources().getColor(
							R.color.white));
				}
			}
	}

	/**
	 * Needs at least two pointers in the event; for points (0,0) and (3,4) it returns 5.
	 */
	public float getDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Each transition sets exactly one of the three grid flags before laying out; fourToOne clears
	 * all three and initeCanvas(1) turns on single view.
	 */
	public void sixteenToNine() {
		isFour = false;
		isNine = true;
		isSixteen = false;
		nPlayCanvas(9);
	}

	public void nineToFour() {
		isFour = true;
		isNine = false;
		isSixteen = false;

		nPlayCanvas(4);
	}

	public void fourToNine() {
		isFour = false;
		isNine = true;
		isSixteen = false;
		nPlayCanvas(9);
	}

	public void nineToSixteen() {
		isFour = false;
		isNine = false;
		isSixteen = true;

		nPlayCanvas(16);
	}

	public void fourToSixteen() {
		isFour = false;
		isNine = false;
		isSixteen = true;

		nPlayCanvas(16);
	}

	public void sixteenToFour() {
		isFour = true;
		isNine = false;
		isSixteen = false;
		nPlayCanvas(4);
	}

	public void oneToFour() {
		isSinglePlayView = false;

		isFour = true;
		isNine = false;
		isSixteen = false;

		nPlayCanvas(4);
	}

	public void fourToOne() {
		isFour = false;
		isNine = false;
		isSixteen = false;
		nPlayCanvas(1);
	}

	/**
	 * Returns the lowest-index canvas whose inclusive rectangle contains the point, or -1; on a
	 * shared edge such as x = 360 between tiles 0 and 1, tile 0 wins.
	 */
	public int getCanvasIndex(float x, float y) {

		for (int i = 0; i < canvas.length; i++) {
			if (x >= ci[i].left && x <= ci[i].right && y >= ci[i].top
					&& y <= ci[i].bottom)
				return i;
		}
		return -1;
	}

	/**
	 * From onTouchEvent, selectCanvas has already made n the current player, so the index test
	 * always passes there. A first tap sets count to 1 and starts the timer; a second tap before
	 * InitCount fires (200 ms) and within 400 ms of the first toggles between one canvas and the
	 * grid. It returns false only when that toggle happens.
	 */
	public boolean isDoubleClick(int n) {
		if (count == 0 && CurrentSelectPlayer == n) {
			count++;
			fTime = System.currentTimeMillis(); // 记录第一次按下时间
			clickHandler.postDelayed(new InitCount(), 200);
			return true;
		} else if (count == 1 && CurrentSelectPlayer == n) {
			if (System.currentTimeMillis() - fTime < 400) {
				Log.i("count", "click~~~~~~!!!" + "count is " + count);

				// From the grid the tapped canvas fills the area; from single view the grid comes
				// back through XNextPlay for four or nine, or through canvas() otherwise.
				if (isSinglePlayView == false) {
					canvasToOne(n);
					return false;
				}

				isSinglePlayView = false;
				if (isFour) {
					XNextPlay(changeindex, four);
					return false;

				} else if (isNine) {

					XNextPlay(changeindex, eight);
					return false;
				}

				canvas();
				return false;

			} else {
				count = 0;
			}
		}
		return true;
	}

	/**
	 * Gives the whole area at the origin to one canvas and shrinks every other canvas and its
	 * rectangle to zero.
	 */
	public void nextPlay(int position) {

		int w = playWidth;
		int h = playHight;

		for (int i = 0; i < canvas.length; i++) {
			if (i == position) {
				canvas[i].setPosition(0, 0);
				canvas[i].setSize(w, h);

				ci[i].left = 0;
				ci[i].right = w;
				ci[i].top = 0;
				ci[i].bottom = h;
			} else {
				canvas[i].setPosition(0, 0);
				canvas[i].setSize(0, 0);
				ci[i].left = 0;
				ci[i].right = 0;
				ci[i].top = 0;
				ci[i].bottom = 0;
			}
		}

	}

	/**
	 * Both orientations use rlCanvas's current height. m centers the canvas vertically, so with
	 * playHight 960 and a height of 900, m = 480 - 450 = 30.
	 */
	public void canvasToOne(int index) {
		isSinglePlayView = true;
		int w = playWidth;
		int h;
		if (isLand) {
			h = rlCanvas.getHeight();// 横屏
		} else {
			h = rlCanvas.getHeight();
		}

		int m = playHight / 2 - h / 2;
		for (int i = 0; i < canvas.length; i++) {
			if (i == index) {

				canvas[i].setPosition(0, m);
				canvas[i].setSize(w, h);

				ci[i].left = 0;
				ci[i].right = w;
				ci[i].top = m;
				ci[i].bottom = h + m;
			} else {
				canvas[i].setPosition(0, 0);
				canvas[i].setSize(0, 0);
				ci[i].left = 0;
				ci[i].right = 0;
				ci[i].top = 0;
				ci[i].bottom = 0;
			}
		}

	}

	/**
	 * Lays out only the canvases listed in number[index], in a grid with row columns of size
	 * playWidth / row by playHight / (total / row). For example, 720 x 960 with row 2 and total 4
	 * gives 360 x 480 tiles and m = 480 - 2 * 480 / 2 = 0.
	 */
	public void XNextPlay(int index, int number[][]) {
		int j = 0, k = 0;
		int w = playWidth / row;
		int h = playHight / (total / row);
		int m = playHight / 2 - (total / row) * h / 2;
		int n = 0;
		for (int i = 0; i < canvas.length; i++) {
			for (n = 0; n < number[index].length; n++) {
				if (i == number[index][n]) {
					canvas[i].setPosition(j * w, k * h + m);// 放置到指定位置
					canvas[i].setSize(w, h);
					ci[i].left = j * w;
					ci[i].right = j * w + w;
					ci[i].top = k * h + m;
					ci[i].bottom = k * h + h + m;

					j++;
					// The wrap tests the canvas index, so group {0,1,2,3} fills (0,0), (1,0),
					// (0,1), (1,1).
					if ((i + 1) % row == 0) {
						j = 0;
						k++;
					}
					break;
				} else {// 无视频时
					canvas[i].setPosition(0, 0);
					canvas[i].setSize(0, 0);
					ci[i].left = 0;
					ci[i].right = 0;
					ci[i].top = 0;
					ci[i].bottom = 0;
				}
			}

		}

	}

	/**
	 * Order matters: initeCanvas sets row and total, which canvas() divides by.
	 */
	public void nPlayCanvas(int which) {
		initeCanvas(which);
		canvas();
	}

	/**
	 * Maps a tile count to row and total: 4 gives row 2, 8 gives row 2, 9 gives row 3, 12 gives
	 * row 3 and 16 gives row 4. Unknown counts keep the previous values.
	 */
	public void initeCanvas(int which) {
		switch (which) {
		case ROW_TOTAL_1:
			row = ROW_TOTAL_1;
			total = ROW_TOTAL_1;
			isSinglePlayView = true;
			break;
		case ROW_TOTAL_4:
			row = ROW_TOTAL_4/2;
			total = ROW_TOTAL_4;
			break;
		case ROW_TOTAL_8:
			row = ROW_TOTAL_8/4;
			total = ROW_TOTAL_8;
			break;
		case ROW_TOTAL_9:
			row = ROW_TOTAL_9/3;
			total = ROW_TOTAL_9;
			break;
		case ROW_TOTAL_12:
			row = ROW_TOTAL_12/4;
			total = ROW_TOTAL_12;
			break;
		case ROW_TOTAL_16:
			row = ROW_TOTAL_16/4;
			total = ROW_TOTAL_16;
			break;

		default:
			break;
		}
		// Passes the current isLand, so this only makes sure the pre-draw listener exists; it does
		// not change orientation.
		setLand(isLand);
	}

	/**
	 * Places the first total canvases left to right, then top to bottom, and shrinks the rest to
	 * zero size. In portrait there are row columns; in landscape the grid is transposed to row
	 * rows, so 8 tiles with row 2 on 1280 x 720 give h = 360, 4 columns and w = 320.
	 */
	public void canvas() {
		if (canvas[0] == null) {

			Toast.makeText(con, "请先初始化播放", Toast.LENGTH_SHORT).show();
		} else {
			int m = 0;
			int h = 0, w = 0, rows = 0;
			int width = playWidth;
			int height = playHight;
			int j = 0, k = 0;

			if (isLand) {
				h = height / row;
				rows = total / row;
				w = width / rows;
				Log.d("hmaaaa", "land , w:" + width + ",h" + height + ",rows:"
						+ rows);
			} else {
				rows = row;
				w = width / rows;
				h = height / (total / rows);
				Log.d("hmaaaa", "potrat , w:" + width + ",h" + height
						+ ",rows:" + rows);
			}
			// m centers the grid vertically and absorbs the rounding; for 9 tiles in a height of
			// 1000, h is 333 and m = 500 - 3 * 333 / 2 = 1.
			m = playHight / 2 - (total / rows) * h / 2;

			for (int i = 0; i < canvas.length; i++) {

				if (i < total) {
					canvas[i].setPosition(j * w, k * h + m);// 放置到指定位置
					canvas[i].setSize(w, h);

					ci[i].left = j * w;
					ci[i].right = j * w + w;
					ci[i].top = k * h + m;
					ci[i].bottom = k * h + h + m;

					j++;
					if ((i + 1) % rows == 0) {
						k++;
						j = 0;
					}
				} else {
					canvas[i].setPosition(0, 0);
					canvas[i].setSize(0, 0);
				}

			}
		}
	}

	private ViewTreeObserver.OnPreDrawListener landListener;

	// 横屏
	public void setLand(boolean isLand) {
		// Callers relayout through nPlayCanvas; the listener below relayouts again whenever
		// rlCanvas is measured at a new size.
		this.isLand = isLand;
		// The pre-draw listener is registered on rlCanvas once; later calls only set isLand.
		if (landListener != null)
			return;
		ViewTreeObserver vto = rlCanvas.getViewTreeObserver();
		vto.addOnPreDrawListener(landListener = new ViewTreeObserver.OnPreDrawListener() {
			// Relayouts and reselects only when both the measured width and the measured height
			// differ from the cached size; on the first draw the cache is 0 x 0, so the first real
			// measurement always triggers. Returning true lets the frame draw.
			@Override
			public boolean onPreDraw() {
				int hight = rlCanvas.getMeasuredHeight();
				int width = rlCanvas.getMeasuredWidth();
				if (width != playWidth && playHight != hight) {
					playHight = hight;
					playWidth = width;
					canvas();
					selectCanvas(CurrentSelectPlayer);
				}
				return true;
			}
		});
	}

	/**
	 * Highlights canvas id and brings it to the front so it draws over any canvas it overlaps.
	 * With audio enabled, the selected canvas gets audio if it has played and every other played
	 * canvas is muted.
	 */
	public void selectCanvas(int id) {
		CurrentSelectPlayer = id;
		ResetCanvasBackground();
		canvas[id].setHightLight(true);
		canvas[id].getView().bringToFront();
		if (mTitle != null)
			mTitle.setText(Player_Title[CurrentSelectPlayer]);
		if (optionInfo.IsAudio) {
			for (int i = 0; i < canvas.length; i++) {
				if (canvas[i] != null) {
					if (canvas[i].isPlayed()) {
						if (i == id && !isSound[id]) {
							canvas[i].player.OpenAudio();
							isSound[id] = false;
						} else {
							canvas[i].player.CloseAudio();

						}
					}

				}
			}
		}
	}

	public void ResetCanvasBackground() {
		for (int i = 0; i < canvas.length; i++) {
			canvas[i].setHightLight(false);

		}
	}

	/**
	 * Landscape hides the title, status, panels and bottom bar so the video gets the whole screen;
	 * portrait shows them again. Either way single view ends and the selected canvas's cloud state
	 * is cleared; the new size reaches the layout through the pre-draw listener.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.w("config", "newConfig : " + newConfig.orientation);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			StatuLinear.setVisibility(View.GONE);
			if (rlTitle != null)
				rlTitle.setVisibility(View.GONE);
			if (llChannelPanel != null)
				llChannelPanel.setVisibility(View.GONE);
			if (mBottomLinear != null)
				mBottomLinear.setVisibility(View.GONE);
			if (rlPannel != null)
				rlPannel.setVisibility(View.GONE);
			if (playerone != null)
				playerone.setVisibility(View.GONE);// 横屏全屏
			isanyway = true;
			isSinglePlayView = false;
			canvas[CurrentSelectPlayer].setCloudState(false);
		} else {
			StatuLinear.setVisibility(View.VISIBLE);
			if (rlTitle != null)
				rlTitle.setVisibility(View.VISIBLE);
			if (llChannelPanel != null)
				llChannelPanel.setVisibility(View.VISIBLE);
			if (mBottomLinear != null)
				mBottomLinear.setVisibility(View.VISIBLE);
			if (rlPannel != null)
				rlPannel.setVisibility(View.VISIBLE);
			if (playerone != null) {
				playerone.setVisibility(View.VISIBLE);// 竖屏
			}
			isanyway = false;
			isSinglePlayView = false;
			canvas[CurrentSelectPlayer].setCloudState(false);
		}

	}

	/**
	 * Only page selection matters: it moves the indicator highlight to the chosen page.
	 */
	class OnPageChange implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < imgIndicators.length; i++) {
				imgIndicators[i].setImageResource(R.drawable.page_indicator_1);
			}
			imgIndicators[position].setImageResource(R.drawable.page_indicator_0);
		}
	}

	/**
	 * Advances the selected canvas's shown group by one with wrap-around, so with 3 groups, group
	 * 2 becomes (2 + 1) % 3 = 0. The loop acts once, at the current group, and does nothing when
	 * that group is outside 0 to GroupNum - 1 or GroupNum is 0. With one group it stays at 0.
	 */
	public void swichCH() {
		
			for (int i = 0; i < GroupNum[CurrentSelectPlayer]; i++) {
				if (GroupNum[CurrentSelectPlayer] == 1) {
					mGroupNbr[CurrentSelectPlayer] = 0;
				}
				if (i != mGroupNbr[CurrentSelectPlayer])
					continue;

				mGroupNbr[CurrentSelectPlayer] = (mGroupNbr[CurrentSelectPlayer] + 1)
						% GroupNum[CurrentSelectPlayer];

				if (mGroupNbr[CurrentSelectPlayer] > GroupNum[CurrentSelectPlayer] - 1) {
					mGroupNbr[CurrentSelectPlayer] = 0;
				}
				for (int j = 0; j < ChannelNumEveryGroup; j++) {
					mCHChanel[j].setText(String
							.valueOf(mGroupNbr[CurrentSelectPlayer]
									* ChannelNumEveryGroup + j + 1));
					mCHChanel[j].setBackgroundResource(R.drawable.ch_new2);
					mCHChanel[j].setTextColor(getResources().getColor(
							R.color.white));
					// The playing channel is highlighted only when it lies in the newly shown
					// group; otherwise all eight buttons stay white.
					if (mGroupNbr[CurrentSelectPlayer] == Player_Chanel[CurrentSelectPlayer]
							/ ChannelNumEveryGroup) {
						if (j == Player_Chanel[CurrentSelectPlayer]
								% ChannelNumEveryGroup) {
							mCHChanel[j]
									.setBackgroundResource(R.drawable.ch_new1);

							mCHChanel[j].setTextColor(getResources().getColor(
									R.color.green));
							mTitle.setText(Player_Title[CurrentSelectPlayer]);

						} else {
							mCHChanel[j].setTextColor(getResources().getColor(
									R.color.white));
						}
					} else {
						mCHChanel[j].setTextColor(getResources().getColor(
								R.color.white));
					}
				}
				break;
			}
		
	}

	/**
	 * Dispatches the button bar by view ID; the options screen uses request code 100, which
	 * onActivityResult handles.
	 */
	class OnClickBtn implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgbtnMain:
				Intent intent = new Intent(AcVideoView.this,AcMain.class);
				startActivity(intent);
				break;
			case R.id.btnplay:
				mPlay();
				break;

			case R.id.btnpause:
				mPause();
				break;

			case R.id.btnsnap:
				mSnap();
				break;

			case R.id.btnrecord:
				RecordVideo();
				break;

			case R.id.btnalarm:
				Alarm();
				break;

			case R.id.btnaudioppt:
				PPTaudio();
				break;
			case R.id.btnSet:
				Intent it = new Intent(AcVideoView.this, AcOption.class);
				startActivityForResult(it, 100);
				break;
			case R.id.changeChannelbtn:
				swichCH();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Takes a snapshot only when the selected canvas is playing and external storage is mounted,
	 * by setting the player's snapshot flag; otherwise a toast explains why not.
	 */
	private void mSnap() {

		if (GetPlayerState(CurrentSelectPlayer) == 1) {// 当前画面在播放

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 外部存储卡可用
				canvas[CurrentSelectPlayer].player.SetSnapPicture(true);
				Toast.makeText(this, R.string.savetips, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this, R.string.NoSdcard, Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, R.string.nopictips, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Reports 0 when the canvas has no player core, which callers treat as idle.
	 */
	public int GetPlayerState(int i) {
		if (canvas[i].player != null) {
			return canvas[i].player.GetPlayerState();
		} else
			return 0;
	}

	/**
	 * Stops any alarm sound, and unless the player already reports 2, ends all active recordings
	 * before stopping the selected player.
	 */
	private void mPause() {

		if (hadShowAlarm) {
			hadShowAlarm = false;
			if (mediaPlayerAlarm != null && mediaPlayerAlarm.isPlaying())
				mediaPlayerAlarm.stop();

		}
		if (canvas[CurrentSelectPlayer].player.GetPlayerState() != 2) {
			if (canvas[CurrentSelectPlayer].player.GetIsSnapVideo())
				stopRecord(true);
			canvas[CurrentSelectPlayer].player.Stop();
		}

	}

	/**
	 * Without a device on the selected canvas, opens the device list for a result; otherwise plays
	 * the canvas's saved channel.
	 */
	private void mPlay() {
		if (CurrentRecord[CurrentSelectPlayer].Series.length() < 1) {

			Intent DeviceListview = new Intent(this,
					AcDeviceList.class);
			IsinPlayerView = false;
			this.startActivityForResult(DeviceListview, RESULT_MangerDeviceList);

		} else {
			canvas[CurrentSelectPlayer]
					.Play(Player_Chanel[CurrentSelectPlayer]);
			System.out.println("播放点信息--->序列号："
					+ CurrentRecord[CurrentSelectPlayer].Series
					+ ",用户名："
					+ CurrentRecord[CurrentSelectPlayer].UserName
					+ ",密码：******"
					+ ",通道：" + Player_Chanel[CurrentSelectPlayer]);

		}

	}

	/**
	 * Stops the alarm sound and, if an alarm is pending, shows its details once: clearing the
	 * shared address turns off the alarm highlight until a new frame arrives. Known type codes map
	 * to string resources; any other code is shown as its number.
	 */
	private void Alarm() {
		if (hadShowAlarm) {
			hadShowAlarm = false;
			if (mediaPlayerAlarm != null && mediaPlayerAlarm.isPlaying())
				mediaPlayerAlarm.stop();

		}

		if (PlayerCore.LastAlarmFrame.Address != null) {
			String alarmAddress = PlayerCore.LastAlarmFrame.Address;
			PlayerCore.LastAlarmFrame.Address = null;
			String nLastAlarmType = "";
			String titleString = getResources().getString(
					R.string.haverecivealarm);
			String addressString = getResources()
					.getString(R.string.descriptions);
			String portString = getResources().getString(R.string.port);
			String channelString = getResources().getString(R.string.channel);
			String alarmString = getResources().getString(R.string.alarmtype);

			if (PlayerCore.LastAlarmFrame.nAlarmType == 2)
				nLastAlarmType = getResources().getString(
						R.string.alarm_motion_detect);
			else if (PlayerCore.LastAlarmFrame.nAlarmType == 3)
				nLastAlarmType = getResources().getString(
						R.string.alarm_video_loss);
			else if (PlayerCore.LastAlarmFrame.nAlarmType == 4)
				nLastAlarmType = getResources().getString(
						R.string.alarm_hdd_space);
			else if (PlayerCore.LastAlarmFrame.nAlarmType == 5)
				nLastAlarmType = getResources().getString(
						R.string.alarm_hideAlarm);
			else if (PlayerCore.LastAlarmFrame.nAlarmType == 20)
				nLastAlarmType = getResources().getString(
						R.string.alarm_ioalarm);
			else if (PlayerCore.LastAlarmFrame.nAlarmType == 7)
				nLastAlarmType = getResources().getString(
						R.string.alarm_hdd_loss);
			else
				nLastAlarmType = PlayerCore.LastAlarmFrame.nAlarmType + "";

			// The alarm is matched to a canvas by address and port; with no match, canvas 0's
			// title is shown.
			int alarmPlayer = 0;
			for (int i = 0; i < canvas.length; i++) {
				if (canvas[i].player.myAdrress.equals(alarmAddress)
						&& canvas[i].player.myPort == PlayerCore.LastAlarmFrame.Port) {
					alarmPlayer = i;
					break;
				}

			}

			// Channels are shown 1-based with two digits: channel 3 reads CH04 and channel 10
			// reads CH11.
			if (PlayerCore.LastAlarmFrame.Channel + 1 > 9)
				openOptionsDialog(titleString, addressString
						+ Player_Title[alarmPlayer] + "\n" + channelString
						+ ":CH" + (PlayerCore.LastAlarmFrame.Channel + 1)
						+ "\n" + alarmString + ":" + nLastAlarmType);
			else
				openOptionsDialog(titleString, addressString
						+ Player_Title[alarmPlayer] + "\n" + channelString
						+ ":CH0" + (PlayerCore.LastAlarmFrame.Channel + 1)
						+ "\n" + alarmString + ":" + nLastAlarmType);
            mAlarm.setBackgroundResource(R.drawable.alarm_normal);
		} else {
			Toast.makeText(AcVideoView.this, R.string.no_alarm,
					Toast.LENGTH_SHORT).show();
		}

	}

	// 录像功能
	private void RecordVideo() {

		// Toggles recording for the selected canvas, first checking that the SD card can be
		// written.
		if (!Utility.isSDCardAvaible())
			Toast.makeText(this, R.string.NoSdcard, Toast.LENGTH_SHORT).show();
		else {

			if (canvas[CurrentSelectPlayer].player.GetIsSnapVideo())
				stopRecord();
			else
				startRecord();
		}

	}

	/**
	 * Sized to Player_Chanel (32); only the index of the canvas selected at that moment is ever
	 * set, and it is cleared when that canvas's recording stops.
	 */
	private boolean[] isrecord = new boolean[Player_Chanel.length];

	/**
	 * The isAutoPlay extra; together with a non-empty device list it makes InitPlayParam put the
	 * device at index on every canvas.
	 */
	private boolean isAutoPlay;

	/**
	 * Starts recording only when the selected player is playing and not already recording; the
	 * loop acts only at CurrentSelectPlayer and marks it in isrecord so stopRecord(true) can find
	 * it later.
	 */
	private void startRecord() {
		if (canvas[CurrentSelectPlayer].player != null
				&& canvas[CurrentSelectPlayer].player.GetPlayerState() == 1
				&& !canvas[CurrentSelectPlayer].player.GetIsSnapVideo())
			for (int i = 0; i < Player_Chanel.length; i++) {
				if (i == CurrentSelectPlayer) {
					canvas[i].player.SetSnapVideo(true);
					System.out
							.println("录像中！！！！！！！！！！！！！！！"
									+ i
									+ "当前的"
									+ CurrentSelectPlayer);
					isrecord[i] = true;
					Toast.makeText(this, R.string.start_record,
							Toast.LENGTH_SHORT).show();

                    mRecord.setBackgroundResource(R.drawable.live_record_selected);
				}
			}
		else
			Toast.makeText(this, R.string.only_play_record, Toast.LENGTH_SHORT)
					.show();

	}

	/**
	 * Stops only the selected canvas's recording and reports the save location from
	 * Config.ReadyVideo.
	 */
	private void stopRecord() {
		canvas[CurrentSelectPlayer].player.SetSnapVideo(false);
		isrecord[CurrentSelectPlayer] = false;
        mRecord.setBackgroundResource(R.drawable.live_record_normal);
		Toast.makeText(
				this,
				AcVideoView.this.getString(R.string.saverecords) + Config.ReadyVideo,
				Toast.LENGTH_SHORT).show();

	}

	/**
	 * Stops every canvas marked in isrecord and shows one toast for each.
	 */
	private void stopRecord(boolean isClose) {
		for (int i = 0; i < isrecord.length; i++) {
			if (isrecord[i]) {
				System.out.println("MplayerCore{i}isRecord是真" + isrecord[i]
						+ "得到相对应得I" + i);
				canvas[i].player.SetSnapVideo(false);
				isrecord[i] = false;
                mRecord.setBackgroundResource(R.drawable.live_record_normal);
				Toast.makeText(
						this,
						AcVideoView.this.getString(R.string.saverecords) + Config.ReadyVideo,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	// 开启关闭音频
	private void PPTaudio() {
		// Talk-back is a toggle: an open talk on the selected canvas is closed; otherwise it opens
		// only if the canvas is playing and no canvas is already talking.
		if (canvas[CurrentSelectPlayer].player.GetIsPPT())// 当前喇叭在开
		{
			canvas[CurrentSelectPlayer].player.StopPPTAudio();
            mAudioPPT.setBackgroundResource(R.drawable.audioppt);
		}

		else {
			if (canvas[CurrentSelectPlayer].player.GetPlayerState() == 1) {

				boolean bHavingPPT = false;
				for (int i = 0; i < canvas.length; i++) {
					if (canvas[i].player.GetIsPPT())
						bHavingPPT = true;
				}

				if (!bHavingPPT) {
					canvas[CurrentSelectPlayer].player.StartPPTAudio();
                    mAudioPPT.setBackgroundResource(R.drawable.audioppton);
				}

				else {
					openOptionsDialog(getResources().getString(
							R.string.ppthaveopen));
				}
			} else
				Toast.makeText(this, R.string.ppt, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Message box whose OK button only closes it; errors from building or showing it are caught
	 * and logged.
	 */
	private void openOptionsDialog(String MessageTip) {
		try {
			new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.message))
					.setMessage(MessageTip)
					.setPositiveButton(
							getResources().getString(R.string.Okao),
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).show();
		} catch (Exception e) {
			System.out.println("打开警告对话框出错");
			e.printStackTrace();
		}

	}

	/**
	 * Titled form with the same OK-only button, used by Alarm; it has no catch.
	 */
	private void openOptionsDialog(String title, String MessageTip) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(MessageTip)
				.setPositiveButton(
						getResources().getString(R.string.Okao),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	/**
	 * 设置云台
	 */
	private void ExcuteCommand(ImageButton btn, int action, byte command) {

		// Acts only while the selected player is playing. On a press it records the time and
		// starts ColudThread. On a release it sets the stop flag, and if the press was shorter
		// than 300 ms it sends one pulse itself: the command, 100 ms, then stop.
		PlayerCore player = canvas[CurrentSelectPlayer].player;
		if (player.GetPlayerState() == 1) {
			// 按下
			if (action == MotionEvent.ACTION_DOWN) {

				isStopCloudCommand = false;
				lastTime = System.currentTimeMillis();
				// A tap of 150 ms ends before the thread wakes at 300 ms, so only the release
				// pulse moves the camera; a 1.2 s hold gets repeats from the thread at about 300
				// ms and 800 ms.
				new ColudThread(command, CurrentSelectPlayer).start();
			}
			// 放开
			else if (action == MotionEvent.ACTION_UP) {
				isStopCloudCommand = true;
				long now = System.currentTimeMillis();
				if (now - lastTime < DETETE_ACTION_TIME) {

					try {
						player.SetPtzEx(command, 5);
						System.out.println("云台命令:" + command);
						Thread.sleep(100);
						// 5 is the speed passed with every command.
						player.SetPtzEx(MD_STOP, 5);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}

	}

	/**
	 * Repeats a held command after the 300 ms tap window: the command, 500 ms, then stop, until
	 * the stop flag is set or the player leaves state 1. The player is looked up from
	 * CurrentSelectPlayer when run starts.
	 */
	class ColudThread extends Thread {

		private int cmd;
		private int index;

		public ColudThread(int cmd, int index) {
			this.cmd = cmd;
			this.index = index;
		}

		public void run() {
			PlayerCore player = canvas[CurrentSelectPlayer].player;
			try {
				Thread.sleep(DETETE_ACTION_TIME);
			} catch (Exception e) {
				e.printStackTrace();
			}
			while (!isStopCloudCommand) {
				if (player.GetPlayerState() == 1) {

					try {

						player.SetPtzEx(cmd, 5);
						System.out.println("云台命令:" + cmd);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						player.SetPtzEx(MD_STOP, 5);
					} catch (Exception e) {
						System.out.println("发送云台命令：" + cmd + "出错");
						e.printStackTrace();
					}

				} else {
					break;
				}
			}

		}

	}

	/**
	 * 云台点击的事件
	 */
	public class OnCloudClick implements View.OnTouchListener {

		/**
		 * Maps each pan-tilt-zoom view ID to its command. The eight overlay arrows use PTZ_List
		 * for straight moves and PTZ_List_NewFour for diagonals, in the order left-up, left-down,
		 * right-up, right-down. A move event sets the stop flag, so dragging off a button ends a
		 * hold. It returns false so the view's own touch handling still runs.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			int action = event.getAction();
			try {
				switch (v.getId()) {
				case R.id.imgbtnUp:
					ExcuteCommand(mCHPtz[0], action, (byte) PTZ_List[0]);

					break;
				case R.id.imgbtnDown:
					ExcuteCommand(mCHPtz[1], action, (byte) PTZ_List[1]);

					break;
				case R.id.imgbtnLeft:
					ExcuteCommand(mCHPtz[2], action, (byte) PTZ_List[2]);

					break;
				case R.id.imgbtnRight:
					ExcuteCommand(mCHPtz[3], action, (byte) PTZ_List[3]);

					break;
				case R.id.imgbtnzoomIn:
					ExcuteCommand(mCHPtz[4], action, (byte) PTZ_List[4]);

					break;
				case R.id.imgbtnzoomOut:
					ExcuteCommand(mCHPtz[5], action, (byte) PTZ_List[5]);
					break;
				case R.id.imgbtnPullIn:
					ExcuteCommand(mCHPtz[6], action, (byte) PTZ_List[6]);
					break;
				case R.id.imgbtnPullOut:
					ExcuteCommand(mCHPtz[7], action, (byte) PTZ_List[7]);
					break;
				case R.id.imgbtnAperTure:
					ExcuteCommand(mCHPtz[8], action, (byte) PTZ_List[8]);
					break;
				case R.id.imgbtnChanging:
					ExcuteCommand(mCHPtz[9], action, (byte) PTZ_List[9]);

					break;
				case R.id.eight_left_up://左上角
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgLeftUp(),
							action, (byte) PTZ_List_NewFour[0]);
					break;
				case R.id.eight_up:
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgUp(),
							action, (byte) PTZ_List[0]);
					break;
				case R.id.eight_right_up://右上角
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgRightUp(),
							action, (byte) PTZ_List_NewFour[2]);
					break;
				case R.id.eight_left:
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgLeft(),
							action, (byte) PTZ_List[2]);
					break;
				case R.id.eight_right:
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgRight(),
							action, (byte) PTZ_List[3]);
					break;
				case R.id.eight_left_down://左下角
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgLeftUp(),
							action, (byte) PTZ_List_NewFour[1]);
					break;
				case R.id.eight_down:
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgUp(),
							action, (byte) PTZ_List[1]);
					break;
				case R.id.eight_right_down://右下角
					ExcuteCommand(canvas[CurrentSelectPlayer].getImgRightUp(),
							action, (byte) PTZ_List_NewFour[3]);
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				System.out.println("云台按钮按下");

			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				System.out.println("云台按钮移动");
				isStopCloudCommand = true;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				System.out.println("云台按钮向上");

			}

			return false;
		}
	}

	/**
	 * Number of tiles in the current layout; settotal does not relayout.
	 */
	public int gettotal() {
		return total;
	}

	public void settotal(int total) {
		this.total = total;
	}

	public boolean isRun() {
		return isRun;
	}

	public void stopRun() {
		isRun = false;
	}

	public boolean isLand() {
		return isLand;
	}

	private ProgressDialog colseDialog;

	/**
	 * Releasing a touch on the control pager ends any held pan-tilt-zoom repeat.
	 */
	public class OnPagerTocuh implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				System.out.println("ViewPager面板Pannel-->DOWN");

			} else if (event.getAction() == MotionEvent.ACTION_UP) {

				System.out.println("ViewPager面板Pannel-->UP");
				isStopCloudCommand = true;

			}
			return false;
		}
	}

	/**
	 * Back shows a spinner, saves and stops everything through Close, and finishes the activity,
	 * consuming the key; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			colseDialog = new ProgressDialog(this);
			colseDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			colseDialog.setIndeterminate(false);
			colseDialog.show();
			StreamData.IsRfreshDeviceList = true;
			Close();
			colseDialog.dismiss();
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}


	/**
	 * Saves state, then stops the players. Unless islogin is 100, the history is rebuilt from the
	 * sixteen current records and saved. isNoSave then saves the history again or clears it, and
	 * isPlaylast saves the records as the last-played list.
	 */
	public void Close() {
		StreamData.IsRfreshDeviceList = true;
		
		if (islogin != 100) {
			StreamData.PlayHistory.clear();
			for (int i = 0; i < canvas.length; i++)
				StreamData.PlayHistory.add(i,
						CurrentRecord[i]);
			if (StreamData.PlayHistory.size() > 0) {
				SaveRecord.saveRecordXml(StreamData.HistoryXmlname,
				StreamData.PlayHistory);
			}	
		}
		
		
		if (isNoSave) {
			if (StreamData.PlayHistory != null) {
				SaveRecord.saveRecordXml(StreamData.HistoryXmlname,
						StreamData.PlayHistory);
			}
		} else {
			if (StreamData.PlayHistory != null) {
				StreamData.PlayHistory.clear();
			}
		}
		if (isPlaylast) {
			StreamData.ServicePlay.clear();
			for (int i = 0; i < canvas.length; i++)
				StreamData.ServicePlay.add(i,
						CurrentRecord[i]);
			SaveRecord.saveRecordXml(StreamData.ServicePlaybackXml,
					StreamData.ServicePlay);
		}

		StreamData.myHistoryRecList.clear();

		// Playing canvases are stopped here, with any recording ended first; a background thread
		// then stops all sixteen again, the poll loop is ended, and the first four are stopped
		// once more if still playing.
		for (int i = 0; i < canvas.length; i++) {
			if (canvas[i].player.GetPlayerState() == 1) {
				if (canvas[i].player.GetIsSnapVideo())
					stopRecord(true);
				try {
					canvas[i].Stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("画面" + i + "停止");
			}
		}
		Thread Threadplay = new Thread(new Runnable() {
			public synchronized void run() {
				for (int i = 0; i < canvas.length; i++) {
					if (canvas[i].player.GetPlayerState() == 1
							&& canvas[i].player.GetIsSnapVideo())
						stopRecord(true);
					try {
						canvas[i].Stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		Threadplay.start();
		ThreadisTrue = false;
		for (int j = 0; j < 4; j++) {
			if (canvas[j].player.GetPlayerState() == 1) {
				try {

					canvas[j].Stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Runs only when IMEILicense is on: it compares the phone's device ID with SupportPhoneImei
	 * and sets IsHavPay on a match or clears it otherwise; a null ID never matches.
	 */
	private void initAppData() {
		if (IMEILicense) {
			String imei = "";

			TelephonyManager mTelephonyMgr = (TelephonyManager) this
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = mTelephonyMgr.getDeviceId();
			boolean Bfound = false;
			for (int i = 0; i < SupportPhoneImei.length; i++) {
				if (imei != null && imei.equals(SupportPhoneImei[i])) {
					IsHavPay = true;
					Log.e("11111111111111111", "已经付款用户");
					Bfound = true;
					break;
				}
			}
			if (!Bfound) {
				IsHavPay = false;
			}
		}
	}

}
