package com.TormeNo.videoView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TormeNo.R;
import com.Player.Core.PlayerCore;

/**
 * One video tile: a PlayerCore plus a bordered RelativeLayout that stacks the video image, status
 * text, pan/tilt direction pad and REC label. newPlayerCore must run before any method that uses
 * player, or they throw NullPointerException.
 */
public class VideoCanvas {
	public PlayerCore player;
	private Context context;
	public int StreamParserType;
	public String Name;
	public String Address;
	public int Port;
	public String UserName;
	public String Password;
	public int MediaStreamType;
	public int Channel;
	/**
	 * -1 means no channel is chosen yet. Play() refuses to start until Play(int) stores one.
	 * setChannel writes the separate public Channel field, not this one.
	 */
	private int channel = -1;
	public boolean hasPrepare = false;
	private int ReconnectCount = 0; // 重连次数
	public static final int MAX_RECONNECT_COUNT = 5;
	private boolean isFullScreen = false;
	private boolean isAutoPlay = false;// 是否进行自动播放
	public RelativeLayout rlBackground;
	public ImageView imgVideo;
	public View directionView;
	private ImageButton imgLeftUp, imgUp, imgRightUp;
	private ImageButton imgLeft, imgRight;
	private ImageButton imgLeftDown, imgDown, imgRightDown;

	public TextView tvState;
	public TextView tvisRecordingStatus;
	public boolean[] isSingleTouchView;
	public int tag;

	private Resources res;

	public boolean IsOpenSound = false;

	/**
	 * Creates a VideoView with the given width and height, and uses the
	 * specified context to construct it
	 * 
	 * @param width
	 *            视图的宽度
	 * @param height
	 *            视图的高度
	 * @param context
	 *            创建类的上下文
	 */
	public VideoCanvas(int width, int height, Context context) {
		this.context = context;
		this.res = context.getResources();
		// 创建背景RelativeLayout
		rlBackground = new RelativeLayout(context);
		RelativeLayout.LayoutParams pBackGround = new RelativeLayout.LayoutParams(
				width, height);
		// Negative right and bottom margins of twice the size let the tile keep its full size when
		// its left/top margins push it past the parent's edge. For example, a width of 320 gives a
		// rightMargin of -640.
		pBackGround.rightMargin = width * (-2);
		pBackGround.bottomMargin = height * (-2);
		rlBackground.setLayoutParams(pBackGround);
		rlBackground.setBackgroundColor(Color.WHITE);// 设置白色边框
		// The 1px padding shows the background colour as a border. setFullScreen switches it
		// between 0 and 1.
		rlBackground.setPadding(1, 1, 1, 1);// 设置边框大小
		// 设置默认显示空白图像的ImageView
		imgVideo = new ImageView(context);
		imgVideo.setBackgroundResource(R.drawable.fourview_0);// 设置黑色背景
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		imgVideo.setLayoutParams(layoutParams);
		// 创建状态提示
		tvState = new TextView(context);
		tvState.setTextColor(ColorStateList.valueOf(Color.WHITE));
		RelativeLayout.LayoutParams pState = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pState.addRule(RelativeLayout.CENTER_IN_PARENT);
		tvState.setText("");
		tvState.setLayoutParams(pState);

		// 创建录像提示
		tvisRecordingStatus = new TextView(context);
		tvisRecordingStatus.setTextColor(context.getResources().getColor(R.color.red));
		RelativeLayout.LayoutParams pRecording = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		pRecording.addRule(RelativeLayout.ALIGN_TOP);
		pRecording.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvisRecordingStatus.setPadding(0, 2, 7, 0);
		tvisRecordingStatus.setText("●REC");
		tvisRecordingStatus.setTextSize(16);
		tvisRecordingStatus.setLayoutParams(pRecording);
		setRecordingState(false);
		// 创建自定义导航键盘
		RelativeLayout.LayoutParams lpParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		directionView = LayoutInflater.from(context).inflate(
				R.layout.direction_btn, null);

		directionView.setLayoutParams(lpParams);
		// 隐藏控制云台虚拟键盘
		setCloudState(false);
		isSingleTouchView = new boolean[16];

		// 创建布局，ImageView作为子布局添加到RelativeLayout主布局
		rlBackground.addView(imgVideo);
		rlBackground.addView(tvState);
		rlBackground.addView(directionView);
		rlBackground.addView(tvisRecordingStatus);
	}

	/**
	 * 隐藏或显示控制云台的虚拟键盘
	 * 
	 * @param isVisible
	 *            True：显示键盘，False：隐藏键盘
	 */
	public void setCloudState(boolean isVisible) {
		if (isVisible) {
			directionView.setVisibility(View.VISIBLE);
		} else {
			directionView.setVisibility(View.GONE);
		}
	}

	/**
	 * Each getter looks the button up again and caches it in its field. They depend on
	 * directionView having inflated R.layout.direction_btn.
	 */
	public ImageButton getImgLeftUp() {
		imgLeftUp = (ImageButton) directionView.findViewById(R.id.eight_left_up);
		return imgLeftUp;
	}

	public ImageButton getImgUp() {
		imgUp = (ImageButton) directionView.findViewById(R.id.eight_up);
		return imgUp;
	}

	public ImageButton getImgRightUp() {
		imgRightUp = (ImageButton) directionView.findViewById(R.id.eight_right_up);
		return imgRightUp;
	}

	public ImageButton getImgLeft() {
		imgLeft = (ImageButton) directionView.findViewById(R.id.eight_left);
		return imgLeft;
	}

	public ImageButton getImgRight() {
		imgRight = (ImageButton) directionView.findViewById(R.id.eight_right);
		return imgRight;
	}

	public ImageButton getImgLeftDown() {
		imgLeftDown = (ImageButton) directionView.findViewById(R.id.eight_left_down);
		return imgLeftDown;
	}

	public ImageButton getImgDown() {
		imgDown = (ImageButton) directionView.findViewById(R.id.eight_down);
		return imgDown;
	}

	public ImageButton getImgRightDown() {
		imgRightDown = (ImageButton) directionView
				.findViewById(R.id.eight_right_down);
		return imgRightDown;
	}

	// ----------------------------------
	// PlayerCore相关方法
	// ----------------------------------

	/**
	 * 视频是否需要全屏显示
	 * 
	 * @param isScreenScale true:全屏显示，false缩放自适应全屏
	 */
	public void setScreenScale(boolean isScreenScale) {
		imgVideo.setScaleType(isScreenScale ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
	}

	/**
	 * 是否开启声音
	 * 
	 * @return True：开启声音，False：关闭声音
	 */
	public boolean isIsOpenSound() {
		return IsOpenSound;
	}

	/**
	 * 设置是否开启声音
	 * @param isOpenSound True：开启声音 False：关闭声音
	 */
	public void setIsOpenSound(boolean isOpenSound) {
		IsOpenSound = isOpenSound;
	}

	/**
	 * 解析视频流类型
	 * @param type 视频流解析类型
	 */
	public void SetStreamParserType(int type) {
		StreamParserType = type;
		player.SetStreamParserType(type);
	}

	/**
	 * 得到播放核心是否为空
	 * @return True:播放核心信息不为空   False:播放核心未进行初始化
	 */
	public boolean isPlayCoreNull()
	{
		// True means a core exists.
		return player != null;
	}
	
	/**
	 * 播放核心进行实例化
	 * @param tag 播放核心类型
	 */
	public void newPlayerCore(int tag)
	{
		// Only the reference is replaced; a previous core is not stopped here.
		player = new PlayerCore(context, tag);
	}
	
	/**
	 * 验证公司信息
	 * @param companyIdentify 公司标签
	 */
	public void SetCompanyIdentity(String companyIdentify) {
		player.SetCompanyIdentity(companyIdentify);
	}

	/**
	 * PPT模式获取视频进行初始化
	 * @param isBeyondCompanyPlusGroup 设置是否采用PPT模式
	 */
	public void SetPPtMode(boolean isBeyondCompanyPlusGroup) {
		player.SetPPtMode(isBeyondCompanyPlusGroup);
	}

	/**
	 * 初始化播放核心信息
	 * 
	 * @param name
	 *            设备名称
	 * @param address
	 *            设备地址
	 * @param port
	 *            端口号
	 * @param username
	 *            设备登入账号
	 * @param pwd
	 *            设备登入密码
	 * @param msMode
	 *            码流类型
	 */
	public void initPrepare(String name, String address, int port, String username,
			String pwd, int msMode) {
		Name = name;
		Address = address;
		Port = port;
		UserName = username;
		Password = pwd;
		MediaStreamType = msMode;
		player.InitParam(address, port, username, pwd, msMode);
		hasPrepare = true;
		// Resetting the counter gives each new connection the full MAX_RECONNECT_COUNT attempts.
		ReconnectCount = 0;
	}

	/**
	 * 设置声音的开启与关闭
	 * @param isOpenAudio
	 */
	public void setIsAudio(boolean isOpenAudio) {
		if (isOpenAudio) {
			player.OpenAudio();
		} else {
			player.CloseAudio();
		}
	}

	/**
	 * 监测视频是否正在播放
	 * 
	 * @return True:正在播放 False:视像未在播放或停止状态
	 */
	public boolean isPlayed() {
		return player.GetPlayerState() == 1;
	}

	/**
	 * 判断变量hasPrepare的值
	 * 
	 * @return boolean 类型的hasPrepare值
	 */
	public boolean getHasPrepare() {
		return this.hasPrepare;
	}

	/**
	 * 得到播放核心的播放状态
	 * 
	 * @return 播放器状态
	 */
	public int getState() {
		return player.GetPlayerState();
	}

	/**
	 * 判断是否设置了播放器信息
	 * 
	 * @return true:设置播放器信息 false：未设置播放器信息
	 */
	public boolean isPrepared() {
		// Checks the core's own address rather than hasPrepare, so a core configured elsewhere
		// also counts.
		return !TextUtils.isEmpty(player.myAdrress);
	}

	/**
	 * 选择通道开始播放
	 * 
	 * @param channel
	 *            通道号
	 */
	public void Play(int channel) {
		// A negative channel is only logged, and the stored channel keeps its old value.
		if (channel < 0) {
			System.out.println("通道号不能小于0");
		} else {
			this.channel = channel;
			player.Play(this.channel, imgVideo);
		}
	}

	/**
	 * 通道开始播放
	 */
	public void Play() {
		if (channel < 0) {
			System.out.println("通道号不能小于0");
		} else {
			player.Play(this.channel, imgVideo);
		}
	}

	/**
	 * 视像重连接
	 */
	public void Reconnect() {
		// Stops, waits 100 ms, replays the stored channel and counts the attempt. The limit is not
		// enforced here, so callers must compare getReconnectCount() with MAX_RECONNECT_COUNT.
		player.Stop();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		System.out.println("---->执行停止后状态为：" + player.GetPlayerState());
		this.Play();
		ReconnectCount++;
		System.out.println("---->执行播放后状态为：" + player.GetPlayerState());
	}

	/**
	 * 于MAX_RECONNECT_COUNT结合使用进行重连接次数限制，目前设置为5次。
	 * @return any integer
	 */
	public int getReconnectCount() {
		return ReconnectCount;
	}

	/**
	 * 得到播放核心的通道号
	 * @return 该视像通道号
	 */
	public int getChannel() {
		return this.channel;
	}

	/**
	 * 停止播放
	 */
	public void Stop() throws Exception {
		player.Stop();
	}

	// -------------------------------
	// controllerd methods for outside
	// ----------------------------
	/**
	 * 得到与视像相关的RelativeLayout
	 * @return RelativeLayout
	 */
	public RelativeLayout getView() {
		return rlBackground;
	}

	/**
	 * 设置该RelativeLayout在父容器中的位置
	 * @param left 距离左边的px值
	 * @param top 距离顶部的px值
	 */
	public void setPosition(int left, int top) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		p.leftMargin = left;
		p.topMargin = top;
		// setMargins overwrites all four margins, so right and bottom are set again to -2 times
		// the current size.
		p.setMargins(left, top, p.width * (-2), p.height * (-2));
		rlBackground.setLayoutParams(p);
	}

	/**
	 * 得到该RelativeLayout距离父容器左边的长度
	 * @return 数值大小 单位：px
	 */
	public int getLeft() {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.leftMargin;
	}

	/**
	 * 得到该RelativeLayout距离父容器顶部的长度
	 * @return 数值大小 单位：px
	 */
	public int getTop() {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.topMargin;
	}

	/**
	 * 得到该RelativeLayout的宽度
	 * @return 数值大小 单位：px
	 */
	public int getWidth() {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.width;
	}

	/**
	 * 得到该RelativeLayout的高度
	 * @return 数值大小 单位：px
	 */
	public int getHeight() {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		return p.height;
	}

	/**
	 * 设置该RelativeLayout的大小长宽
	 * @param width   宽度 px
	 * @param height  高度 px
	 */
	public void setSize(int width, int height) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		p.width = width;
		p.height = height;
		// Keeps the negative-margin rule in step with the new size. For example, a height of 200
		// gives a bottomMargin of -400.
		p.rightMargin = width * (-2);
		p.bottomMargin = height * (-2);
		rlBackground.setLayoutParams(p);
	}

	/**
	 * 设置RelativeLayout的视图是否可见
	 * @param visibility 视图可见性--View.gone/View.visible
	 */
	public void setVisibility(int visibility) {
		rlBackground.setVisibility(visibility);
		imgVideo.setVisibility(visibility);
	}
	

	/**
	 * 设置该视图显示前景
	 * @param isHightLight True：显示红边框
	 * <p/>False：显示灰边框
	 */
	public void setHightLight(boolean isHightLight) {
		if (isHightLight) {
			rlBackground.setBackgroundColor(Color.RED);
			imgVideo.setBackgroundResource(R.drawable.fourview_1);
		} else {
			rlBackground.setBackgroundColor(Color.GRAY);
			imgVideo.setBackgroundResource(R.drawable.fourview_0);
		}
	}

	/**
	 * 设置该视图提示文字
	 * @param text 显示文本
	 */
	public void setText(String text) {
		tvState.setText(text);
	}
	/**
	 * 设置该视图提示文字
	 * @param textId 显示文本资源ID
	 */
	public void setText(int textId) {
		tvState.setText(textId);
	}
	/**
	 * 设置提示文字的可见性，如网络状态等提示文字
	 * @param visibility 可见性--View.gone/View.visible
	 */
	public void setTextVisible(int visibility) {
		tvState.setVisibility(visibility);
	}
	
	/**
	 * 判断该视图是否可见
	 * @return True:可见 False:不可见
	 */
	public boolean isEnable() {
		return rlBackground.getVisibility() == View.VISIBLE;
	}

	/**
	 * RelativeLayout父容器内边距为0操作
	 * @param fullscreen True:背景边框为0 False:边框1px
	 */
	public void setFullScreen(boolean fullscreen) {
		isFullScreen = fullscreen;
		if (isFullScreen) {
			rlBackground.setPadding(0, 0, 0, 0);
		} else {
			rlBackground.setPadding(1, 1, 1, 1);
		}
	}

	/**
	 * 返回是否全屏显示
	 * @return True:全屏 False:非全屏
	 */
	public boolean IsFullScreen() {
		return isFullScreen;
	}

	/**
	 * 多通道播放，是否采用自动进行播放模式
	 * @param isAauto False:手动播放 True:自动播放
	 */
	public void setAutoPlay(boolean isAauto) {
		isAutoPlay = isAauto;
	}

	/**
	 * 多通道播放  返回是否采用自动播放模式
	 * isAauto False:手动播放 True:自动播放
	 */
	public boolean IsAutoPlay() {
		return isAutoPlay;
	}

	/**
	 * 录像提示设置
	 * @param isShow True:提示录像字样 False：不提示录像
	 */
	public void setRecordingState(boolean isShow) {
		if (isShow) {
			tvisRecordingStatus.setVisibility(View.VISIBLE);
		} else {
			tvisRecordingStatus.setVisibility(View.GONE);
		}
	}

	/**
	 * 进行首次登入
	 * @return 设备频道数
	 */

	public int firstLogin() {
		// Blocks the calling thread, polling once a second for up to 40 tries (about 40 s), so it
		// must not run on the UI thread. Returns -1 on timeout, on an ending state other than the
		// success ones, or on interruption, which also sets the thread's interrupt flag again.
		int max = -1;
		try {
			player.Login();
			int n = 0;
			do {
				Thread.sleep(1000);
				n += 1;
				int playerState = player.GetPlayerState();
				int loginState = player.GetLoginState();
				Log.i("state", "state:" + playerState + "state1:" + loginState);
				// Any of these values ends the polling.
				if (playerState == 5
						|| playerState == 3
						|| playerState == 1
						|| loginState == 10
						|| playerState == -2
						|| playerState == -8
						|| playerState == -1) {
					// The states are read again instead of reusing playerState and loginState, so a
					// change between reads can decide whether the channel count is fetched.
					if (player.GetPlayerState() == 5
							|| player.GetPlayerState() == 1
							|| player.GetLoginState() == 10) {
						max = player.GetMaxChannel();
					}
					break;
				}
			} while (n < 40);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
		return max;
	}

	/**
	 * 进行截图
	 * @throws Exception
	 */
	public void Snap() throws Exception {
	}

	/**
	 * 截图
	 * @param isSnap 是否截图
	 * @throws Exception
	 */
	public void setSnap(boolean isSnap) throws Exception {
		player.SetSnapPicture(isSnap);
	}
	/**
	 * 进行录像
	 * @throws Exception
	 */
	public void Video() throws Exception {
	}

	String getString(int id) {
		return context.getString(id);
	}

	/**
	 * 录像
	 * @throws Exception
	 */
	public void setVideo() throws Exception {
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getPort() {
		return Port;
	}

	public void setPort(int port) {
		Port = port;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public void setChannel(int channel) {
		Channel = channel;
	}


}
