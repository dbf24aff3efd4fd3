/*
 * Runs a full-screen screen for grading homework page images: the grader draws, erases, types text
 * boxes, places right and wrong marks or a grade seal, and attaches voice clips and video markers
 * to each page, then uploads the result. onCreate reads the intent extras and hands the image URL
 * list to ImageDownloadUtil; its success() callback builds the pages (initData, initCanvas,
 * initAudioVideoMap) and the base command array. Page state lives in lists indexed by currentPage
 * - 1 (drawViewList, pidList, layoutParamList, isAddSign) plus maps keyed by page, and every mark
 * or media item also records a command in the shared CmdsUtils singleton. Sending writes
 * info.plist into a temp directory, obtains a signature and uploads through DataService, either
 * one page at a time chained through sendIndex or in a single call. The activity then returns a
 * JSON array of results and finishes.
 */
package cn.briretix.zypizhu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.zypizhu.adapter.CheckWorkAdapter;
import cn.briretix.zypizhu.bean.CommonFileEntity;
import cn.briretix.zypizhu.dialog.ExitOperationDialog;
import cn.briretix.zypizhu.dialog.LoadingDialog;
import cn.briretix.zypizhu.dialog.NetworkFailDialog;
import cn.briretix.zypizhu.dialog.SendDialog;
import cn.briretix.zypizhu.dialog.SetTextDialog;
import cn.briretix.zypizhu.dialog.progressDialog;
import cn.briretix.zypizhu.http.DataService;
import cn.briretix.zypizhu.popwindow.HomeWorkPopWindow;
import cn.briretix.zypizhu.utils.CmdsUtils;
import cn.briretix.zypizhu.utils.ImageDownloadUtil;
import cn.briretix.zypizhu.utils.ImageUtil;
import cn.briretix.zypizhu.utils.MethodUtil;
import cn.briretix.zypizhu.utils.Res;
import cn.briretix.zypizhu.utils.SignatureUtil;
import cn.briretix.zypizhu.view.AudioImageView;
import cn.briretix.zypizhu.view.DeleteView;
import cn.briretix.zypizhu.view.DragView;
import cn.briretix.zypizhu.view.DrawingView;
import cn.briretix.zypizhu.view.EraserSizeLayout;
import cn.briretix.zypizhu.view.ImageLayer;
import cn.briretix.zypizhu.view.ImageViewSign;
import cn.briretix.zypizhu.view.MyText;
import cn.briretix.zypizhu.view.NavigButton;
import cn.briretix.zypizhu.view.PaintColorSizeLayout_Teacher;
import cn.briretix.zypizhu.view.TextColorSizeLayoutTeacher;
import cn.briretix.zypizhu.view.VideoImageView;
import cn.briretix.zypizhu.view.ZoomLayout;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageDownloadUtil.DownloadResult so the image download can report back through
 * success() and fail(), and handles every toolbar and pop-up click in one onClick.
 */
public class CheckHomeWorkActivity extends Activity implements View.OnClickListener, ImageDownloadUtil.DownloadResult{
    /**
     * Request code checked in onActivityResult; on RESULT_OK the file at videoPath becomes a local
     * video marker on the current page.
     */
    public static final int TAKE_VIDEO = 17;
	/**
	 * Intent extra keys read by getIntentData: the JSON array of image URLs, the app id and the
	 * exercise id sent with every upload.
	 */
	public static final String IMAGE_URLS = "image_url";
	public static final String APP_ID = "app_id";
	public static final String EXERCISE_ID = "exerciseId";

	/**
	 * Seal codes passed to addSign as res; setFileInfo turns 2..6 into grade 0..4 with matching
	 * seal drawables, and addEvaluate maps a grade back to one of these codes.
	 */
	public static final int SEAL_HARD = 2;
	public static final int SEAL_PASS = 3;
	public static final int SEAL_NOT_BAD = 4;
	public static final int SEAL_GOOD = 5;
	public static final int SEAL_PERFERT = 6;
	/**
	 * Same value that dealInfoPlist compares each command's type field against.
	 */
	public static final int PIC_TYPE = 201;
	/**
	 * Holds one page's layer size in two orientations: oWidth/oHeight apply when the page rotation
	 * is a multiple of 180 degrees, rWidth/rHeight when it is turned by 90 or 270.
	 */
	class RotateWH{
		public RotateWH(int oWidth,int oHeight,int rWidth,int rHeight) {
			super();
			this.oWidth = oWidth;
			this.oHeight = oHeight;
			this.rWidth = rWidth;
			this.rHeight = rHeight;
		}
		int oWidth;
		int oHeight;
		int rWidth;
		int rHeight;
	}

	/**
	 * Values stored in a right-mark command's index field: 0 counts toward rightNum, 1 toward
	 * wrongNum.
	 */
	public static final int RIGHT_INDEX = 0;
	public static final int ERROR_INDEX = 1;
	/**
	 * Message code posted by sendVideo and handled by handler to start the upload.
	 */
	private static final int SEND_MESSAGE = 273;
	/**
	 * Static page image paths read by initData and saveImage; every exit path clears it before
	 * finish so a later launch does not reuse stale paths.
	 */
	public static ArrayList<String> imagePathList = new ArrayList<>();
	/**
	 * One DrawingView per page, in page order, so page n is at index n - 1.
	 */
	public ArrayList<DrawingView> drawViewList = new ArrayList<>();
	public ZoomLayout zoomDrawLayout;
	public ImageLayer imageLayer;
	/**
	 * Directory under the app's external files area; recorded and replayed voice clips live in its
	 * rcmds subfolder as <sign>.mp3.
	 */
	public static String plistPath;
	public PaintColorSizeLayout_Teacher paint_layout;
	private TextColorSizeLayoutTeacher text_layout;
	public EraserSizeLayout eraserSizeLayout;
	public MediaPlayer mediaPlayer;
	 RelativeLayout bottomLayout;
	 ImageView nextPage;
	 TextView pageSign;
	 ImageView prePage;
	 /**
	  * Pixel offsets set in initCanvas (12dp and 30dp) and subtracted from a sign's tap point to
	  * position its view.
	  */
	 int heightOffset;
	 int widthOffset;
	/**
	 * Running totals over all pages: addAccuracy raises them, refreshAccuracy lowers them and
	 * dealAccuracy shows them; writeCmdsOnce sends them as they are.
	 */
	public int wrongNum;
	public int rightNum;
	ImageView undoBg;
	public NavigButton paintBg;
	NavigButton paintIcon;
	NavigButton moreBg;
	NavigButton moreBgIcon;
	public NavigButton rightSignBg;
	public NavigButton errorSignBg;
	private NavigButton eraserBg;
	NavigButton eraserIcon;
	private NavigButton textBg;
	NavigButton textIcon;
	NavigButton rightSignIcon;
	NavigButton errorSignIcon;
	RelativeLayout tipKnow;
	RelativeLayout rlGuide;
	LinearLayout llGuide;
	TextView errorCountText;
	TextView accuracyText;
	View view_paint;
	View view_text;
	TextView sendHomeWork;
	/**
	 * Static flag recomputed in onCreate by setIsPad; it chooses orientation, minimum zoom, pop-up
	 * anchors and the delete icon distance.
	 */
	public static boolean isPad = true;
	MP3Recorder mp3Recorder;
	 HomeWorkPopWindow sealPopWindow;
	public int signLayoutHeight;
	public int signLayoutWidth;
	/**
	 * Marks and seals for every page; drawImage picks those whose pid matches the current page.
	 */
	ArrayList<ImageViewSign> imageSignList = new ArrayList<>();
	 CmdsUtils mCmdUtilds;
/**
 * Filled in pairs with deleteAudioList by the audio add methods; deleteAudio removes both lists at
 * the same index, so the two must stay in the same order.
 */
public ArrayList<AudioImageView> audioImageList = new ArrayList<>();
public ArrayList<DeleteView> deleteAudioList = new ArrayList<>();
/**
 * Paired with videoDeleteImageList in the same way; deleteVideo reads both lists at one index.
 */
ArrayList<VideoImageView> videoImageList = new ArrayList<>();
ArrayList<DeleteView> videoDeleteImageList = new ArrayList<>();
	int pageSize;
	HomeWorkPopWindow recordPopWindow;
	/**
	 * Page ids, one per page; initData assigns 10 + 3 * i, so three pages get 10, 13 and 16.
	 * Overlay views carry these ids so each page shows only its own items.
	 */
	public ArrayList<Integer> pidList = new ArrayList<>();
	public  String videoPath;
	private int marginRignt;
	private int marginTop;
	/**
	 * Static fields overwritten by each remote audio entry that initAudioImage replays.
	 */
	public static String location = "";
	public static String fileId = "";
	public static String locationPath = "";
	public static final String RETURN_RESULTS = "return_results";
	public static final String ZOOM_TO_ORIGIN = "zoom_to_origin";
	public static final String MULTI_LABEL = "multi_label";
	public static final String SHOW_EVALUATE_DIALOG = "show_evaluate_dialog";
	ArrayList<String> imagePathName = new ArrayList<>();
	/**
	 * One RotateWH per page, appended by dealWidthRation in page order.
	 */
	ArrayList<RotateWH> layoutParamList = new ArrayList<>();
	/**
	 * Per-page flag; toPrePage replays stored commands through initSign only for a page whose flag
	 * is still false, then sets it.
	 */
	ArrayList<Boolean> isAddSign = new ArrayList<>();
	JSONArray cmdPic = new JSONArray();
	JSONArray changePic = new JSONArray();
	ArrayList<Integer> changePidId = new ArrayList<>();
	/**
	 * Keyed by zero-based page index and zeroed by initAudioVideoMap; addLocalVideo unboxes the
	 * video count, so the key must exist before a video is added.
	 */
	public Map<Integer, Integer> eachAudioMap = new HashMap<>();// 记录每页音频的数量
	public Map<Integer, Integer> eachVideoMap = new HashMap<>();// 记录每页视频的数量
	/**
	 * One-based page number; every per-page list lookup uses currentPage - 1.
	 */
	public int currentPage = 1;
	long pgDuration = 0;
	private static final String CURRENT_SCORE = "currentScore";
	private static final String CURRENT_GRADE = "currentGrade";
	private static final String COMMENT_INFO = "commentInfo";
	/**
	 * Stored rcmds array from an earlier annotation, set by dealInfoPlist; initSign replays
	 * entries for a page and deleteSignCmds drops them afterwards.
	 */
	JSONArray rcmdsInfoPlist;

	/**
	 * Set to 1 by isCommented when any stored entry has type 205, 202 or 201; nothing in this
	 * class sets it back to 0.
	 */
	int bitStatus = 0;// 有音频，图片，视频
	 PopupWindow pMore;

	private NavigButton mic_icon;
private NavigButton rotate_bt;
private ImageView undo_bt_icon;
    private RecyclerView scrollView_contain;

	 LoadingDialog myDialog;
	ImageDownloadUtil mImageDownloadUtil;
	private List<VideoImageView> list_send = new ArrayList<>();

	/**
	 * Highest plist version accepted; upgrade finishes the activity when the plist's version is
	 * greater.
	 */
	private String supportCode = "8.1";

	/**
	 * Bitmap width and height per page, recorded by initData in page order.
	 */
	private List<Integer> list_width = new ArrayList<>();
	private List<Integer> list_height = new ArrayList<>();

	/**
	 * Order matters: setIsPad runs before the orientation request and before initView reads isPad
	 * for the zoom limit, and getIntentData fills listPath before the download starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setIsPad();
		getIntentData();
		if(!isPad){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.check_homework_layout);
		permissionCheck(this);
		mCmdUtilds = CmdsUtils.getInstance();
		// The CmdsUtils singleton outlives this activity, so its command list and index are
		// cleared here; otherwise commands from a previous session would be uploaded.
		CmdsUtils.getInstance().cmdsList.clear();
		CmdsUtils.getInstance().indexPoint.clear();
		// Both directories pass through MethodUtil.processFile before use; sendFileDir later
		// receives info.plist and the page images for upload.
		plistPath = getExternalFilesDir("").getAbsolutePath() + "/images";
		MethodUtil.processFile(plistPath);
		sendFileDir = getExternalFilesDir("").getAbsolutePath() + "/temp";
		MethodUtil.processFile(sendFileDir);
		marginRignt = CmdsUtils.dip2px(this, 60f);
		marginTop = CmdsUtils.dip2px(this, 40f);
		initView();
		// The loading dialog stays up until success() or fail() dismisses it.
		myDialog = progressDialog.getMyDialog(this, R.string.loading, true);
		myDialog.show();
		mImageDownloadUtil = ImageDownloadUtil.getInstance();
		mImageDownloadUtil.setResult(this);
		// Results come back through success() or fail(), which switch to the UI thread themselves.
		mImageDownloadUtil.getAllPictures(listPath);
    }

	/**
	 * Image URLs copied from the IMAGE_URLS extra by getIntentData.
	 */
	private List<String>listPath = new ArrayList<>();
	/**
	 * Counts video markers whose page id matches the current page; addLocalVideo uses the count to
	 * stagger new markers.
	 */
	public int getPageVideo(){
		int num =0;
		for(int i=0;i<videoImageList.size();i++){
			if(videoImageList.get(i).getPageId() == pidList.get(currentPage - 1)){
				num++;
			}
		}
		return num;
	}

	/**
	 * Set when the grader skips the evaluation; the upload then sends grade -1 instead of the
	 * chosen grade.
	 */
	private boolean jump = false;
	/**
	 * From MULTI_LABEL, default true: true uploads page by page through sendCheckHomeWork, false
	 * sends everything at once through sendCheckHomeWorkOnce.
	 */
	boolean multiSend = true;
	boolean showEvaluateDialog = true;
	/**
	 * Collects one result object per successful upload; returned under RETURN_RESULTS.
	 */
	private JSONArray jsonResult = new JSONArray();
	/**
	 * Blocks a second send while one is in progress; only closing the send dialog resets it.
	 */
	private boolean hasSent = false;
    // 获取activity的数据
	public void getIntentData() {
		// A missing or malformed IMAGE_URLS extra is swallowed by the catch, leaving listPath
		// empty. pidList is still empty when onCreate calls this, so initMap adds no entries and
		// addText creates each page's text list on demand.
		Intent server = getIntent();
		try {
			JSONArray array = new JSONArray(server.getStringExtra(IMAGE_URLS));
			int num = array.length();
			if (num != 0) {
				for (int i = 0; i < num; i++) {
					String path = array.getString(i);
					listPath.add(path);
				}
			}
		} catch (Exception e) {
			e.toString();
		}
		appId = server.getStringExtra(APP_ID);
		exerciseId = server.getStringExtra(EXERCISE_ID);
		multiSend =  server.getBooleanExtra(MULTI_LABEL, true);
		showEvaluateDialog = server.getBooleanExtra(SHOW_EVALUATE_DIALOG,true);
		initMap(pidList);
	}

	/**
	 * Parses a stored annotation plist. upgrade may finish the activity first, but parsing
	 * continues; a JSON error stops the loop and keeps whatever was already collected. Each cmds
	 * entry is an array where element 1 is the type, element 2 the page id and element 4 an array
	 * whose first item is the image name.
	 */
	public void dealInfoPlist(String infoPlist){
		try {
			JSONObject cmdPlist = new JSONObject(infoPlist);
			upgrade(cmdPlist, supportCode);
			String cmdPlistArray = cmdPlist.optString("cmds");
			rcmdsInfoPlist = new JSONArray(cmdPlist.optString("rcmds", "[]"));
			isCommented(rcmdsInfoPlist);
			JSONArray array = new JSONArray(cmdPlistArray);
			for (int i = 0; i < array.length(); i++) {
				JSONArray array1 = new JSONArray(array.get(i).toString());

				if ((Integer) array1.get(1) == 201) {
				cmdPic.put(array1);
				pidList.add((Integer) array1.get(2));
				JSONArray infoArr = new JSONArray(array1.get(4).toString());
				imagePathName.add(infoArr.get(0).toString());
				}
			}
		} catch (JSONException e) {
			
		}
	}
	/**
	 * Only sets bitStatus; entries that fail to parse are logged and skipped.
	 */
	public void isCommented(JSONArray rcmdsInfoPlist){
		for (int i = 0; i < rcmdsInfoPlist.length(); i++) {
			try {
				JSONArray rcmdArr = new JSONArray(rcmdsInfoPlist.get(i)
						.toString());
				int cmdType = rcmdArr.optInt(1);
				if (cmdType == 205) {
					bitStatus = 1;
				} else if (cmdType == 202) {
					bitStatus = 1;
				} else if (cmdType == 201) {
					bitStatus = 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one DrawingView per downloaded image. Each bitmap is decoded only to read its size
	 * for dealWidthRation. The thumbnail list is hidden below two pages and filled only on pads.
	 * The layer gets page 1's size because currentPage is still 1, and pageSize is set before
	 * initPageSize reads it.
	 */
	public void initData() {
		int size = imagePathList.size();
		if (size < 2) {
			scrollView_contain.setVisibility(View.GONE);
		}
		for (int i = 0; i < size; i++) {
			String path = imagePathList.get(i);
			DrawingView drawView = new DrawingView(this);
			pidList.add(10 + 3 * i);
			Bitmap mBitmap = BitmapFactory.decodeFile(path);
			list_width.add(mBitmap.getWidth());
			list_height.add(mBitmap.getHeight());
			LinearLayout.LayoutParams params = CheckHomeWorkActivity.this
					.dealWidthRation(mBitmap);
			
			drawView.setLayoutParams(params);
			drawView.setImagePath(path);
			drawViewList.add(drawView);
			isAddSign.add(false);
		}
		if(isPad){
			if(imagePathList.size()>1){
				mCheckWorkAdapter.setData(imagePathList);
			}
		}
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
				getCurrentWidth(), getCurrentHeight());
		imageLayer.setLayoutParams(ll);
		imageLayer.setX(100);

		pageSize = drawViewList.size();
		initPageSize();
	}

	/**
	 * Available area is the display minus 30dp of width and 170dp of height. Whichever branch
	 * runs, both widths equal the screen width: o keeps the image's aspect ratio and r uses the
	 * rotated one. Example with screen width 1000 and a 1000x2000 bitmap: o = 1000x2000 and r =
	 * 1000x500. The returned params always fill the parent; the real size reaches imageLayer
	 * through getCurrentWidth/Height.
	 */
	public LinearLayout.LayoutParams dealWidthRation(Bitmap mBitmap) {
		Display display = getWindowManager().getDefaultDisplay();
		int bitmapWidth = mBitmap.getWidth();
		int bitmapHeight = mBitmap.getHeight();
		float screenWidth = display.getWidth() - CmdsUtils.dip2px(this, 30);
		float screenHeight = display.getHeight() - CmdsUtils.dip2px(this, 170);
		RotateWH rotateWH;
		if ((float) bitmapWidth / bitmapHeight >= screenWidth / screenHeight) {
			rotateWH = new RotateWH((int)screenWidth,(int)((float)bitmapHeight * screenWidth / bitmapWidth),(int)screenWidth,(int) (bitmapWidth
					* screenWidth / bitmapHeight));
		} else {
			rotateWH = new RotateWH((int)screenWidth,(int) ((float)bitmapHeight * screenWidth / bitmapWidth),(int) screenWidth,(int)(bitmapWidth
					* screenWidth / bitmapHeight));
		}
		layoutParamList.add(rotateWH);
		return new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Must run after initData so drawViewList has its final size; every page starts with zero
	 * audio and zero video.
	 */
	private void initAudioVideoMap() {
		for (int i = 0; i < drawViewList.size(); i++) {
			eachAudioMap.put(i, 0);
			eachVideoMap.put(i, 0);
		}
	}

	/**
	 * Chooses the stored size by rotation: 0 or 180 gives the o pair, 90 or 270 gives the r pair.
	 */
	public int[] getCurrentWH() {
		float rotate = drawViewList.get(currentPage - 1).getRotatex();
		RotateWH rotateWH = layoutParamList.get(currentPage - 1);
		if (rotate % 180 == 0) {
			return new int[]{rotateWH.oWidth, rotateWH.oHeight};
		} else {
			return new int[]{rotateWH.rWidth, rotateWH.rHeight};
		}
	}

	/**
	 * Unlike getCurrentWH, goes through getRotate, which guards the page index.
	 */
	public int getCurrentWidth() {
		float rotate = getRotate();
		RotateWH rotateWH = layoutParamList.get(currentPage - 1);
		if (rotate % 180 == 0) {
			return rotateWH.oWidth;
		} else {
			return rotateWH.rWidth;
		}
	}

	/**
	 * Returns 0 when no DrawingView exists yet for the current page; the float rotation is
	 * truncated to int.
	 */
	public int getRotate(){
		float rotate = 0f;
		if(drawViewList.size()>currentPage-1){
			rotate = drawViewList.get(currentPage - 1).getRotatex();
		}
		return (int)rotate;
	}

	public int getCurrentHeight() {
		float rotate = getRotate();
		RotateWH rotateWH = layoutParamList.get(currentPage - 1);
		if (rotate % 180 == 0) {
			return rotateWH.oHeight;
		} else {
			return rotateWH.rHeight;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stops voice playback so it does not go on while the screen is in the background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		stopPlayingAudio();
	}

	/**
	 * The null check makes repeated calls no-ops; after releasing the player it resets every
	 * clip's playing animation.
	 */
	public void stopPlayingAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			stopAllAudio();
		}
	}

	/**
	 * Each tool has a background NavigButton and an icon NavigButton that setChecked keeps in
	 * step. The "more" pop-up contains its own rotate button with the same id as the toolbar's, so
	 * onClick treats both the same way. Closing that pop-up unchecks the more button and its icon.
	 */
	public void initView() {
		rotate_bt = (NavigButton) findViewById(R.id.rotate_bt);
		rotate_bt.setOnClickListener(this);
		scrollView_contain = (RecyclerView) findViewById(R.id.scroll_view);
		eraserSizeLayout = (EraserSizeLayout) findViewById(R.id.layout_eraserSize);
		eraserSizeLayout.setmActivity(this);
		paint_layout = (PaintColorSizeLayout_Teacher) findViewById(R.id.teacher_paint_layout);
		text_layout = (TextColorSizeLayoutTeacher) findViewById(R.id.teacher_text_layout);
		paint_layout.setmActivity(this);
		text_layout.setmActivity(this);
		view_paint = findViewById(R.id.paint_color);
		view_text = findViewById(R.id.text_color);
		this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout_icon);
		ImageView close_page = (ImageView) findViewById(R.id.close_page);
		undoBg = (ImageView) findViewById(R.id.undo_bt);
		paintBg = (NavigButton) findViewById(R.id.paint_bt);
		eraserBg = (NavigButton) findViewById(R.id.eraser_bt);
		textBg = (NavigButton) findViewById(R.id.text_bt);
        textBg.setOnClickListener(this);
		eraserBg.setOnClickListener(this);
		moreBg = (NavigButton) findViewById(R.id.more_bt);
		moreBgIcon=(NavigButton)findViewById(R.id.more_bt_icon);
		rightSignBg = (NavigButton) findViewById(R.id.right_bt);
		errorSignBg = (NavigButton) findViewById(R.id.error_bt);

		paintIcon = (NavigButton) findViewById(R.id.paint_bt_icon);
		rightSignIcon = (NavigButton) findViewById(R.id.right_bt_icon);
		errorSignIcon = (NavigButton) findViewById(R.id.error_bt_icon);
		eraserIcon = (NavigButton) findViewById(R.id.eraser_bt_icon);
		textIcon = (NavigButton) findViewById(R.id.text_bt_icon);
		rlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
		llGuide = (LinearLayout) findViewById(R.id.ll_guide);
		this.rlGuide.setOnClickListener(this);
		tipKnow = (RelativeLayout) findViewById(R.id.tip_know_rl);
		sendHomeWork = (TextView) findViewById(R.id.send_homework);
		prePage = (ImageView) findViewById(R.id.pre_page);
		nextPage = (ImageView) findViewById(R.id.next_page);
		undo_bt_icon = (ImageView) findViewById(R.id.undo_bt_icon);

		this.imageLayer = (ImageLayer) findViewById(R.id.image_layer);
		this.errorCountText = (TextView) findViewById(R.id.error_count);
		this.accuracyText = (TextView) findViewById(R.id.accuracy_text);

		zoomDrawLayout = (ZoomLayout) findViewById(R.id.zoom_draw_layout);
		if (isPad) {
			// On pads the page can shrink to 0.3 of its size; on phones it cannot zoom out below
			// 1.
			this.zoomDrawLayout.setMinZoom(0.3f, 0);
		} else {
			zoomDrawLayout.setMinZoom(1f, 0);
		}
		this.zoomDrawLayout.setMaxZoom(3f, 0);
		undoBg.setOnClickListener(this);
		paintBg.setOnClickListener(this);
		moreBg.setOnClickListener(this);
		this.errorSignBg.setOnClickListener(this);
		this.rightSignBg.setOnClickListener(this);
		this.sendHomeWork.setOnClickListener(this);
		this.prePage.setOnClickListener(this);
		this.nextPage.setOnClickListener(this);
		close_page.setOnClickListener(this);
		this.tipKnow.setOnClickListener(this);
			pMore = new PopupWindow();
			View inflate = LinearLayout.inflate(this, R.layout.pop_zypigai_more, null);
			pMore.setContentView(inflate);
			pMore.setFocusable(true);
			pMore.setOutsideTouchable(true);
			pMore.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			pMore.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			pMore.setAnimationStyle(R.style.popwindow_zypigai_more_style);

		mic_icon = (NavigButton) inflate.findViewById(R.id.pigai_mic_icon);
		micBt = (NavigButton) inflate.findViewById(R.id.pigai_mic);
			inflate.findViewById(R.id.rotate_bt).setOnClickListener(this);
			inflate.findViewById(R.id.quote_bt).setOnClickListener(this);
			micBt.setOnClickListener(this);
			inflate.findViewById(R.id.luke_mic).setOnClickListener(this);
			inflate.findViewById(R.id.video_mic).setOnClickListener(this);
			inflate.findViewById(R.id.pigai_gaiz).setOnClickListener(this);

			pMore.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					moreBgIcon.setChecked(false);
					moreBg.setChecked(false);
				}
			});
		LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        scrollView_contain.setLayoutManager(layoutManager);
        mCheckWorkAdapter = new CheckWorkAdapter(this);
        scrollView_contain.setAdapter(mCheckWorkAdapter);
	}
	 CheckWorkAdapter mCheckWorkAdapter;
	/**
	 * Current zoom of the layout that holds the page.
	 */
	public float getZoom() {
		return this.zoomDrawLayout.getZoom();
	}

	public void initCanvas() {
		// 先初始化第一页
		imageLayer.removeAllViews();
		// Requires initData to have run. Starts the pen on page 1: isAddSign[0] is marked and
		// setChecked enables painting on drawViewList[0].
		imageLayer.addView(drawViewList.get(0));
		widthOffset = CmdsUtils.dip2px(this, 12);
		heightOffset = CmdsUtils.dip2px(this, 30);
		signLayoutHeight = CmdsUtils.dip2px(this, 50);
		signLayoutWidth = CmdsUtils.dip2px(this, 25);
		isFirst = true;
		isFirst = false;
		// 默认启动第一页画笔
		isAddSign.set(0, true);
		setChecked(R.id.paint_bt);
	}

	// 初始化更新图标
	public void initSign(int pageId, boolean deleteSign) {
		// 从命令流补发答案
		float ratio = getCurrentWidth() / 500F;
		// Stored coordinates are scaled by the current width divided by 500; at width 1000 a
		// stored x of 120 becomes 240px. Entries with four or fewer elements are skipped. Element
		// 3 is the page id, element 5 the position array, and element 1 picks the handler.
		// deleteSignCmds then drops the replayed entries.
		for (int i = 0; i < rcmdsInfoPlist.length(); i++) {
			try {
				JSONArray jsonArray = new JSONArray(rcmdsInfoPlist.get(i)
						.toString());
				Integer.parseInt(jsonArray.get(1).toString());
				if (jsonArray.length() <= 4) {
					continue;
				}
				if (Integer.parseInt(jsonArray.get(3).toString()) == pageId) {
					JSONArray resultArray = new JSONArray(jsonArray.get(5)
							.toString());
					if (Integer.parseInt(jsonArray.get(1).toString()) == 203) {
						// 语音音频
						this.initAudioImage(resultArray, jsonArray, ratio);
					} else if (Integer.parseInt(jsonArray.get(1).toString()) == 209) {
						this.initAudioImage(resultArray, jsonArray, ratio);
					} else if (Integer.parseInt(jsonArray.get(1).toString()) == 210) {
					this.initVideoImage210(resultArray, jsonArray, ratio);
				} else if (Integer.parseInt(jsonArray.get(1).toString()) == 208) {
						// 视频
						this.initVideoImage(resultArray, jsonArray, ratio);
					}else if(Integer.parseInt(jsonArray.get(1).toString())==302){ 
                        this.initTextBox2(jsonArray);
                    } else {
						// 界面图标控制 1为错误 0为正确
						this.initRigntSign(resultArray, jsonArray, ratio);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		deleteSignCmds(pageId);
	}

	/**
	 * Element 4 chooses a right mark (0) or a wrong mark (1); any other value adds nothing.
	 * Element 2 becomes the sign id so a later delete matches the stored command. isUserAdded is
	 * false, so counts and the undo list are left alone.
	 */
	public void initRigntSign(JSONArray resultArray, JSONArray jsonArray,
							  float ratio) {
		try {
			int index = Integer.parseInt(jsonArray.get(4).toString());
			if (index == 0) {
				addSignInit(
						(int) (Float.parseFloat(resultArray.get(0).toString()) * ratio),
						(int) (Float.parseFloat(resultArray.get(1).toString()) * ratio),
						0, false, jsonArray.get(2).toString());
			} else if (index == 1) {
				addSignInit(
						(int) (Float.parseFloat(resultArray.get(0).toString()) * ratio),
						(int) (Float.parseFloat(resultArray.get(1).toString()) * ratio),
						1, false, jsonArray.get(2).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Positions go through the x and y fields. If the info array's text contains "oss", the clip
	 * is remote: element 5 is its duration (through change), 0 the location, 2 the file id and 3
	 * the path. Otherwise the first item up to its first dot names a local mp3 ("abc.mp3" gives
	 * "abc") whose length in ms is divided by 1000. Any exception skips the entry.
	 */
	public void initAudioImage(JSONArray array, JSONArray jsonArray,
							   float ratioh) {
		Log.e("语音参数", jsonArray.toString());
		try {
			x = (int) (Float.parseFloat(array.get(0).toString()) * ratioh);
			y = (int) (Float.parseFloat(array.get(1).toString()) * ratioh);
			JSONArray infoArray = new JSONArray(jsonArray.get(4).toString());
			String info = infoArray.get(0).toString().split("\\.")[0];
			if (infoArray.toString().contains("oss")) {
				int time = change(infoArray.get(5).toString());

				location = infoArray.get(0).toString();
				fileId = infoArray.get(2).toString();
				locationPath = infoArray.get(3).toString();
				addQuoteAudioImage(x, y, location, fileId, locationPath, time);
			} else {
				int duration = this.getMp3Duration(plistPath + "/rcmds/" + info
						+ ".mp3");
				addAuidoImage(x, y, duration / 1000, info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scratch position written by initAudioImage and passed straight on to the add methods.
	 */
	private int x = 0;
	private int y = 0;

	/**
	 * Info array layout: 0 location, 2 duration in seconds, 3 file id, 4 location path.
	 */
	public void initVideoImage(JSONArray array, JSONArray jsonArray, float ratio) {
		try {
			float xx = Float.parseFloat(array.get(0).toString()) * ratio;
			float yy = Float.parseFloat(array.get(1).toString()) * ratio;
			JSONArray infoArray = new JSONArray(jsonArray.get(4).toString());
			String fileId = infoArray.opt(3).toString();
			String location = infoArray.opt(0).toString();
			String locationPath = infoArray.opt(4).toString();
			int duration = infoArray.optInt(2);
			addVideoImage((int) xx, (int) yy, duration, fileId,
					location, locationPath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout as initVideoImage, but the marker is added as a local video with an empty path,
	 * so the send step's local-path collection skips it.
	 */
	public void initVideoImage210(JSONArray array, JSONArray jsonArray, float ratio) {
		try {
			float xx = Float.parseFloat(array.get(0).toString()) * ratio;
			float yy = Float.parseFloat(array.get(1).toString()) * ratio;
			JSONArray infoArray = new JSONArray(jsonArray.get(4).toString());
			String fileId = infoArray.opt(3).toString();
			String location = infoArray.opt(0).toString();
			String locationPath = infoArray.opt(4).toString();
			int duration = infoArray.optInt(2);
			addLocalVideoImage((int) xx, (int) yy, "", location, locationPath, duration,fileId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Prepares a throwaway player synchronously just to read the length in milliseconds, then
	 * releases it.
	 */
	public int getMp3Duration(String path) {
		File file = new File(path);
		MediaPlayer mp = new MediaPlayer();

		try {
			mp.setDataSource(file.getAbsolutePath());

			mp.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		int duration = mp.getDuration();
		mp.release();
		return duration;
	}

	/**
	 * Counts stored right and wrong marks into the running totals. The division is integer before
	 * Math.round, so 2 right and 1 wrong shows 200 / 3 = 66%.
	 */
	public void initAccuracy(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONArray jsonArray = new JSONArray(array.get(i).toString());
				if ((Integer) jsonArray.get(1) == CmdsUtils.RIGHT_CMDS
						&& (Integer) jsonArray.get(4) == ERROR_INDEX) {
					wrongNum++;
				} else if ((Integer) jsonArray.get(1) == CmdsUtils.RIGHT_CMDS
						&& (Integer) jsonArray.get(4) == RIGHT_INDEX) {
					rightNum++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (wrongNum == 0 && rightNum == 0) {
			errorCountText.setText("--");
			accuracyText.setText("--");
		} else {
			errorCountText.setText(String.valueOf(wrongNum));
			long accuracyNum = Math.round(rightNum * 100 / (rightNum + wrongNum));
			accuracyText.setText(accuracyNum + "%");
		}
	}

	/**
	 * Copies every entry as text, then removes entries with exactly three elements, entries on
	 * pageId, and every RIGHT_ERROR_COUNT and SEAL_CMDS entry. List.remove drops the first equal
	 * text, so duplicates go one per match. The result is rebuilt from the list's bracketed,
	 * comma-joined text.
	 */
	public void deleteSignCmds(int pageId) {
		List<String> rcmdList = new ArrayList<>();
		for (int j = 0; j < rcmdsInfoPlist.length(); j++) {
			try {
				rcmdList.add(rcmdsInfoPlist.get(j).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		for (int j = 0; j < rcmdsInfoPlist.length(); j++) {
			try {
				JSONArray jsonArray = new JSONArray(rcmdsInfoPlist.get(j)
						.toString());
				if(jsonArray.length() == 3){
					rcmdList.remove(rcmdsInfoPlist.get(j).toString());
				}else {
					if (pageId == (Integer) jsonArray.get(3) || (Integer) jsonArray.get(1) == CmdsUtils.RIGHT_ERROR_COUNT||(Integer) jsonArray.get(1) == CmdsUtils.SEAL_CMDS) {
						rcmdList.remove(rcmdsInfoPlist.get(j).toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		try {
			rcmdsInfoPlist = new JSONArray(rcmdList.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows "1/N", hides the back arrow, hides the forward arrow for a single page, and registers
	 * page 1's image entry.
	 */
	public void initPageSize() {
		pageSign = (TextView) findViewById(R.id.page_sign);
		pageSign.setText(currentPage + "/" + pageSize);
		prePage.setVisibility(View.GONE);
		if (pageSize == 1) {
			nextPage.setVisibility(View.GONE);
		}
		setChangePic(pidList.get(0));
	}

	/**
	 * index is one-based, like currentPage.
	 */
	public void setPageSize(int index) {
		pageSign.setText(index + "/" + pageSize);
	}


	/**
	 * Looks up the image by the page's position in pidList and appends one MethodUtil.add207Cmd
	 * entry built from its file name, unless an entry whose element 2 equals pageId already
	 * exists. Revisiting a page therefore adds nothing. writeCmds picks these entries up through
	 * get207Command.
	 */
	private void setChangePic(int pageId) {
		String path = imagePathList.get(pidList.indexOf(pageId));
		if (cmd207Array == null) {
			cmd207Array = new JSONArray();
		}
		int length = cmd207Array.length();
		boolean isHas = false;
		if (length != 0) {
			for (int i = 0; i < cmd207Array.length(); i++) {
				JSONArray rsesArray = cmd207Array.optJSONArray(i);
				int pid = rsesArray.optInt(2);
				if (pid == pageId) {
					isHas = true;
					break;
				}
			}
		}
		if (!isHas) {
			cmd207Array.put(MethodUtil.add207Cmd(pageId, new File(path)
					.getName()));
		}
	}

	/**
	 * hideAll keeps only the settings panel of the tool clicked (0 eraser, 1 text, 2 pen; 4 hides
	 * all). The first press on a tool selects it; pressing the active tool again shows or hides
	 * its settings panel.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.undo_bt) {
				micSet();
				hideAll(4);
				drawViewList.get(currentPage - 1).undo();
		} else if (id == R.id.paint_bt) {
				hideAll(2);
				if (currentFunction != 1) {
					this.checkPaint();
				} else {
					if (paint_layout.getVisibility() != View.VISIBLE) {
						this.paint_layout.setVisibility(View.VISIBLE);
					} else {
						this.paint_layout.setVisibility(View.GONE);
                    }
                }
		} else if (id == R.id.eraser_bt) {
			hideAll(0);
			if (currentFunction != 3) {
				this.checkEraser();
			} else {
				if (eraserSizeLayout.getVisibility() != View.VISIBLE) {
					this.eraserSizeLayout.setVisibility(View.VISIBLE);
				} else {
					this.eraserSizeLayout.setVisibility(View.GONE);
                }
            }
		} else if (id == R.id.text_bt) {
			hideAll(1);
			if (currentFunction != 2) {
				this.checkText();
			} else {
				if (text_layout.getVisibility() != View.VISIBLE) {
					this.text_layout.setVisibility(View.VISIBLE);
				} else {
					this.text_layout.setVisibility(View.GONE);
				}
			}
		} else if (id == R.id.rotate_bt) {
			checkRotate();
			hideAll(4);
		} else if (id == R.id.pigai_mic) {
			// A second press on the mic closes the recording pop-up. Otherwise
			// setChecked(currentSelectId) toggles the active tool off, because setChecked flips a
			// matching button. The mic then becomes function 0 and playback stops before the
			// recorder opens.
			if (micBt.getChecked()) {
				micSet();
				if (recordPopWindow != null) {
					dismissPopWindow();
					pMore.dismiss();
				}
			} else {
				setChecked(currentSelectId);
				if (isPad) {
					currentSelectId = -1;
				}
				micBt.setChecked(true);
				mic_icon.setChecked(true);
				currentFunction = 0;
				hideAll(4);
				pMore.dismiss();
				if (!isPad) {
					zoomDrawLayout.zoomTo(1f, false);
				}
				stopPlayingAudio();
				showRecordPop();
				judge();
			}
			mic_icon.view.setActivated(false);
			micBt.view.setActivated(false);
		} else if (id == R.id.pigai_gaiz) {
			currentFunction = 0;
			hideAll(4);
			pMore.dismiss();
			checkSeal();
		} else if (id == R.id.error_bt) {
			hideAll(4);
			if (currentFunction != 5) {
				this.checkErrorSign();
			}
		} else if (id == R.id.right_bt) {
			hideAll(4);
			if (currentFunction != 4) {
				this.checkRightSign();
			}
		} else if (id == R.id.send_homework) {
			// The loop below collects videos that have a local file path.
			if(hasSent){
			    return;
            }
            hasSent = true;
			list_send.clear();
			int size = videoImageList.size();
			for (int i = 0;i<size;i++){
				VideoImageView videoImageView = videoImageList.get(i);
				String path = videoImageView.getPath();
				if(path!=null && !path.equals("")){
					list_send.add(videoImageView);
				}
			}
			hideAll(4);
			if (recordPopWindow != null) {
				dismissPopWindow();
				micSet();
			}
			// Without the evaluation dialog, the upload starts at once with whatever grade is set.
			if(!showEvaluateDialog){
				sendVideo();
				return;
			}
			final SendDialog sendDialog = new SendDialog(this);
			sendDialog.setCanceledOnTouchOutside(false);
			sendDialog.setOnClickListener(new SendDialog.OnClickListener() {
				@Override
				public void onOk() {
					if (!isNetworkConnected(CheckHomeWorkActivity.this)) {
						sendDialog.dismiss();
						networkFailedDialog();
						return;
					}
					//设置评价印章
					addEvaluate(grade);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							sendVideo();
						}
					},200);


				}
				@Override
				public void jump(){
					if (!isNetworkConnected(CheckHomeWorkActivity.this)) {
						sendDialog.dismiss();
						networkFailedDialog();
						return;
					}
					// Skipping makes both upload paths send grade -1.
					jump = true;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							sendVideo();
						}
					},200);

				}

				@Override
				public void close() {
					hideKeyboard();
					// Closing the dialog is the only place that re-enables sending.
					hasSent = false;
				}
			});
			sendDialog.show();
		} else if (id == R.id.pre_page) {
			hideAll(4);
			toPrePage();
		} else if (id == R.id.next_page) {
			hideAll(4);
			toNextPage();
		} else if (id == R.id.close_page) {
			hideAll(4);
			showDialog();
		} else if (id == R.id.tip_know_rl) {
			hideAll(4);
			rlGuide.setVisibility(View.GONE);
			llGuide.setVisibility(View.GONE);
		} else if (id == R.id.more_bt) {
			hideAll(4);
			checkMore();
			// Only pads flip the more button's checked look here; phones rely on the pop-up's
			// dismiss listener to clear it.
			if(isPad){
				if (moreBg.getChecked()) {
					moreBg.setChecked(false);
					moreBgIcon.setChecked(false);
				} else {
					moreBg.setChecked(true);
					moreBgIcon.setChecked(true);
				}
				moreBg.view.setActivated(false);
				moreBgIcon.view.setActivated(false);
			}
		} else if (id == R.id.luke_mic) {
			// recordUpime only shows a toast. On pads a recording in progress is also stopped; on
			// phones the action runs only when nothing is recording.
			if(isPad){
				hideAll(4);
				pMore.dismiss();
				recordUpime();
				if(mp3Recorder!=null){
					if(mp3Recorder.isRecording()){
						stopRecordMp3();
					}
				}
			}else{
				if(mp3Recorder==null ||(!mp3Recorder.isRecording())){
					pMore.dismiss();
					recordUpime();
				}
			}

			judge();
		}

	}

	/**
	 * Maps grade 0..4 to seal codes 2..6 and places the seal 60dp from the layer's right edge and
	 * 40dp from the top. Any other grade, such as the default -1, adds nothing. addSign removes
	 * earlier seals first, so only this one remains.
	 */
	private void addEvaluate(int grade){
		switch (grade){
			case 0:
				addSign(imageLayer.getWidth()-marginRignt,marginTop,SEAL_HARD,false);
				break;
			case 1:
				addSign(imageLayer.getWidth()-marginRignt,marginTop,SEAL_PASS,false);
				break;
			case 2:
				addSign(imageLayer.getWidth()-marginRignt,marginTop,SEAL_NOT_BAD,false);
				break;
			case 3:
				addSign(imageLayer.getWidth()-marginRignt,marginTop,SEAL_GOOD,false);
				break;
			case 4:
				addSign(imageLayer.getWidth()-marginRignt,marginTop,SEAL_PERFERT,false);
				break;

		}
	}
	/**
	 * Shows a toast and does nothing else.
	 */
	public void recordUpime(){
		Toast.makeText(this,"录制微课未加入",Toast.LENGTH_SHORT).show();
	}


	private NavigButton micBt;

	/**
	 * Id of the tool last passed to setChecked, -1 for none; setUnTouchAble re-applies it after a
	 * page change.
	 */
	int currentSelectId = -1;

	/**
	 * Confirming resets the static pen settings shared by all DrawingViews and clears the static
	 * path list before finishing, so the next session starts fresh.
	 */
	public void showDialog() {
		ExitOperationDialog.OnClickListener listener = new ExitOperationDialog.OnClickListener() {
			@Override
			public void onOk(ExitOperationDialog dialog) {
				dialog.dismiss();
				initPaint();
				imagePathList.clear();
				finish();
			}

			@Override
			public void onCancel(ExitOperationDialog dialog) {
				dialog.dismiss();
			}
		};
		ExitOperationDialog backDialog = new ExitOperationDialog(this,
				R.string.confirm_to_out, R.string.ok, R.string.cancel);
		backDialog.setOnClickListener(listener);
		backDialog.show();
	}

	/**
	 * Back asks for confirmation instead of closing at once.
	 */
	@Override
	public void onBackPressed() {
		showDialog();
	}

	/**
	 * Order: the leaving page's text views come off the layer and its edits are committed (judge),
	 * zoom resets, the page advances and its image entry is registered, then the layer is resized
	 * and refilled. There is no bounds check, so this relies on the forward arrow being hidden on
	 * the last page.
	 */
	public void toNextPage() {
		List<MyText> list = map.get(currentPage);
		if(list!=null&& list.size()>0){
			for(MyText myText:list){
				imageLayer.removeView(myText);
			}
		}
		judge();
		zoomDrawLayout.zoomTo(1f, false);
		currentPage++;
		setChangePic(pidList.get(currentPage - 1));
		setLayoutParams();
		setUnTouchAble();
		if (!isAddSign.get(currentPage - 1)) {
			isAddSign.set(currentPage - 1, true);
		}
		changeNextPreImage();
		setPageSize(currentPage);
		List<MyText> list1 = map.get(currentPage);
		if(list1!=null&& list1.size()>0){
			for(int i=0,len=list1.size();i<len;i++){
				imageLayer.addView(list1.get(i));
			}
		}
		// The undo icon turns green when the page has anything to undo.
		int drawPathListSize = drawViewList.get(currentPage - 1).drawPathList.size();
		if(drawPathListSize>0){
			undo_bt_icon.setImageResource(R.drawable.undo_bg_green);
		}else{
			undo_bt_icon.setImageResource(R.drawable.undo_bg2);
		}
	}

	/**
	 * Same steps as toNextPage, but a page not yet visited also replays its stored commands
	 * through initSign.
	 */
	public void toPrePage() {
		List<MyText> list = map.get(currentPage);
		if(list!=null&& list.size()>0){
			for(MyText myText:list){
				imageLayer.removeView(myText);
			}
		}
		judge();
		zoomDrawLayout.zoomTo(1f, false);
		currentPage--;
		setLayoutParams();
		setUnTouchAble();
		if (!isAddSign.get(currentPage - 1)) {
			this.initSign(pidList.get(currentPage - 1), false);
			deleteSignCmds(currentPage - 1);
			isAddSign.set(currentPage - 1, true);
		}
		changeNextPreImage();
		setPageSize(currentPage);
		List<MyText> list1 = map.get(currentPage);
		if(list1!=null&& list1.size()>0){
			for(int i=0,len=list1.size();i<len;i++){
				imageLayer.addView(list1.get(i));
			}
		}
		int drawPathListSize = drawViewList.get(currentPage - 1).drawPathList.size();
		if(drawPathListSize>0){
			undo_bt_icon.setImageResource(R.drawable.undo_bg_green);
		}else{
			undo_bt_icon.setImageResource(R.drawable.undo_bg2);
		}
	}

	/**
	 * targetPage is one-based. Unlike the arrow methods, this does not call changeNextPreImage or
	 * setPageSize.
	 */
	public void toPage(int targetPage) {
		List<MyText> list = map.get(currentPage);
		if(list!=null&& list.size()>0){
			for(MyText myText:list){
				imageLayer.removeView(myText);
			}
		}
		judge();
		currentPage = targetPage;
		setChangePic(pidList.get(currentPage - 1));
		zoomDrawLayout.zoomTo(1f, false);
		setLayoutParams();
		setUnTouchAble();
		if (!isAddSign.get(currentPage - 1)) {
			isAddSign.set(currentPage - 1, true);
		}
		List<MyText> list1 = map.get(currentPage);
		if(list1!=null&& list1.size()>0){
			for(int i=0,len=list1.size();i<len;i++){
				imageLayer.addView(list1.get(i));
			}
		}
		int drawPathListSize = drawViewList.get(currentPage - 1).drawPathList.size();
		if(drawPathListSize>0){
			undo_bt_icon.setImageResource(R.drawable.undo_bg_green);
		}else{
			undo_bt_icon.setImageResource(R.drawable.undo_bg2);
		}
	}

	/**
	 * Assumes pageSize is at least 2; page 1 is checked first, then the last page.
	 */
	public void changeNextPreImage() {

		if (currentPage == 1) {
			prePage.setVisibility(View.GONE);
			nextPage.setVisibility(View.VISIBLE);
		} else if (currentPage == pageSize) {
			prePage.setVisibility(View.VISIBLE);
			nextPage.setVisibility(View.GONE);
		} else {
			prePage.setVisibility(View.VISIBLE);
			nextPage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the current page's rotation-aware size to imageLayer and asks for a new layout.
	 */
	public void setLayoutParams() {
		ViewGroup.LayoutParams layoutParams = imageLayer.getLayoutParams();
		layoutParams.width = getCurrentWidth();
		layoutParams.height = getCurrentHeight();
		imageLayer.requestLayout();
	}

	/**
	 * Refills the layer with the current page's DrawingView and its overlays. To re-apply the tool
	 * selection it first unchecks every tool, then calls setChecked, which checks the tool again
	 * and enables painting on the new page's view.
	 */
	public void setUnTouchAble() {
		imageLayer.removeAllViews();
		imageLayer.addView(drawViewList.get(currentPage - 1));
		imageLayer.setCanTouch(false);
		drawImage();
		drawAudioImage();
		drawDeleteAudio();
		drawVideoImage();
		drawDeleteVedio();
		if (currentSelectId == R.id.paint_bt
				|| currentSelectId == R.id.error_bt
				|| currentSelectId == R.id.right_bt
				|| currentSelectId == R.id.text_bt
				|| currentSelectId == R.id.eraser_bt) {
			this.paintBg.setChecked(false);
			this.rightSignBg.setChecked(false);
			this.errorSignBg.setChecked(false);
			this.textBg.setChecked(false);
			this.eraserBg.setChecked(false);
			this.setChecked(currentSelectId);
		}
	}

	/**
	 * Signs never dragged store their tap point, so the same offsets as addSign are subtracted;
	 * dragged signs already store their left and top. A sign past the right edge is pulled back:
	 * width 800, sign width 50, drawX 780 gives 780 + 50 > 800, so drawX = 775.
	 */
	public void drawImage() {
		for (int i = 0; i < imageSignList.size(); i++) {
			ImageViewSign sign = imageSignList.get(i);
			if (sign.getPid() == pidList.get(currentPage - 1)) {

				int drawX = sign.getxPosition();
				int drawY = sign.getyPosition();
				if (sign.isMove()) {
				} else {
					drawX = drawX - widthOffset;
					drawY = drawY - heightOffset;
				}
				int[] current = getCurrentWH();
				if(drawX+signLayoutWidth>current[0]){
					drawX = current[0]-signLayoutWidth/2;
				}
				if(drawY+signLayoutHeight>current[1]){
					drawY = current[1]-signLayoutHeight/2;
				}
				new DragView
						.Builder()
						.setActivity(this)
						.setDefaultLeft(drawX)
						.setDefaultTop(drawY)
						.setNeedNearEdge(false)
						.setView(sign, 10).build();
			}
		}
	}

	/**
	 * Each overlay kind goes to DragView with its own code: 10 signs, 11 audio, 12 audio delete,
	 * 13 video, 14 video delete.
	 */
	public void drawAudioImage() {
		for (int i = 0; i < audioImageList.size(); i++) {
			if(audioImageList.get(i).pageId == pidList.get(currentPage - 1)){
				AudioImageView audioImageView = audioImageList.get(i);
				new DragView
						.Builder()
						.setActivity(this)
						.setDefaultLeft(audioImageView.xPosition)
						.setDefaultTop(audioImageView.yPosition)
						.setMaxWH(getCurrentWidth(), getCurrentHeight())
						.setView(audioImageView, 11).build();
			}
		}
	}
	/**
	 * Positions come from the DeleteView itself, set when it was created beside its clip.
	 */
	public void drawDeleteAudio() {
		for (int i = 0; i < deleteAudioList.size(); i++) {
			DeleteView view = deleteAudioList.get(i);
			if(view.getPageId() == pidList.get(currentPage - 1)){
				new DragView
						.Builder()
						.setActivity(this)
						.setDefaultLeft(view.getxPosition())
						.setDefaultTop(view.getyPosition())
						.setMaxWH(getCurrentWidth(), getCurrentHeight())
						.setView(view, 12).build();
			}
		}
	}
	/**
	 * Video markers are limited to the current page size, like audio markers.
	 */
	public void drawVideoImage() {
		for (int i = 0; i < videoImageList.size(); i++) {
			if(videoImageList.get(i).getPageId()==pidList.get(currentPage - 1)){
			VideoImageView videoImageView = videoImageList.get(i);
			new DragView
					.Builder()
					.setActivity(this)
					.setDefaultLeft(videoImageView.getxPosition())
					.setDefaultTop(videoImageView.getyPosition())
					.setMaxWH(getCurrentWidth(), getCurrentHeight())
					.setView(videoImageView, 13).build();
			}
		}
	}
	/**
	 * Video delete icons are matched by page id, like audio delete icons.
	 */
	public void drawDeleteVedio() {
		for (int i = 0; i < videoDeleteImageList.size(); i++) {
			DeleteView view = videoDeleteImageList.get(i);
			if(view.getPageId() == pidList.get(currentPage - 1)){
				new DragView
						.Builder()
						.setActivity(this)
						.setDefaultLeft(view.getxPosition())
						.setDefaultTop(view.getyPosition())
						.setMaxWH(getCurrentWidth(), getCurrentHeight())
						.setView(view, 14).build();
			}
		}
	}
	/**
	 * Values used in this class: 0 none, mic, rotate or seal; 1 pen; 2 text; 3 eraser; 4 right
	 * mark; 5 wrong mark.
	 */
	public int currentFunction = 1;  // 1 : 画笔，2为文字
	/**
	 * setChecked is skipped when the pen is already checked, because setChecked would flip it off.
	 * setMode changes a static field shared by every DrawingView.
	 */
	public void checkPaint() {
		dismissDeleteIcon();
		dismissPopWindow();
		if (!paintBg.getChecked()) {
			setChecked(R.id.paint_bt);
		}
		setMode(1);
		currentFunction = 1;
		micSet();
		judge();
	}

	/**
	 * Called only when the eraser is not active, so the unconditional setChecked turns it on.
	 */
	public void checkEraser() {
			setChecked(R.id.eraser_bt);
		setMode(2);
		currentFunction = 3;
		micSet();
		judge();
	}

	/**
	 * Sets no draw mode; setChecked for text_bt already made the layer accept touches.
	 */
	public void checkText() {

		dismissDeleteIcon();
		dismissPopWindow();
		if (!textBg.getChecked()) {
			setChecked(R.id.text_bt);
		}
		imageLayer.setActivity(this);
		currentFunction = 2;
		micSet();
	}

	/**
	 * Adding 270 mod 360 cycles the page 0 → 270 → 180 → 90 → 0. The layer is resized because the
	 * o and r sizes swap.
	 */
	public void checkRotate() {
		dismissDeleteIcon();
		float rotate = (drawViewList.get(currentPage - 1).getRotatex() + 270) % 360;
		drawViewList.get(currentPage - 1).rotatex(rotate);
		setLayoutParams();
		drawViewList.get(currentPage - 1).invalidate();
		currentFunction = 0;
		judge();
	}

	/**
	 * On pads the pop-up drops 64dp to the right of the button and rises by its height. On phones
	 * it is anchored bottom-left at the button's x, raised 55dp more while the recording pop-up is
	 * open and 1dp otherwise.
	 */
	public void checkMore() {
		dismissDeleteIcon();
		int[] xyArr = new int[2];
		moreBg.getLocationInWindow(xyArr);
		if (isPad) {
			pMore.showAsDropDown(moreBg, Res.dp2px(this, 64), -moreBg.getHeight());
		}else{
			if(recordPopWindow!=null){
				pMore.showAtLocation(moreBg,Gravity.BOTTOM|Gravity.LEFT,xyArr[0],moreBg.getHeight()+Res.dp2px(this,55));
			}else{
				pMore.showAtLocation(moreBg,Gravity.BOTTOM|Gravity.LEFT,xyArr[0],moreBg.getHeight()+Res.dp2px(this,1));
			}
		}
	}

	/**
	 * Sign type 0 is set on the layer, which is brought in front of the drawing so it gets
	 * touches.
	 */
	public void checkRightSign() {
		this.setChecked(R.id.right_bt);
		imageLayer.setSignType(0);
		imageLayer.bringToFront();
		imageLayer.setActivity(this);
		micSet();
		currentFunction = 4;
		judge();
	}

	/**
	 * Sign type 1 on the layer; otherwise the same as checkRightSign.
	 */
	public void checkErrorSign() {
		this.setChecked(R.id.error_bt);
		imageLayer.setSignType(1);
		imageLayer.bringToFront();
		imageLayer.setActivity(this);
		micSet();
		currentFunction = 5;
		judge();
	}

	/**
	 * Seal codes 2..6 are ignored while this is true.
	 */
	private boolean isFirst;

	/**
	 * res 0 or 1 is a mark, 2..6 a seal. A seal first removes all existing seals, so at most one
	 * remains. User-added marks join the page's undo list and change the counts. The offsets are
	 * stored in 500-wide units: with widthOffset 24px and ratio 2, pointOffsetX is 12.
	 */
	public void addSign(int x, int y, int res, boolean isUserAdded) {
		if (res >= 2 && res <= 6) {
			if (isFirst) {
				return;
			}
		}
		if (res != 0 && res != 1) {
			checkHasSeal();
		}
		String myId = CmdsUtils.getRandomId();
		ImageViewSign sign = new ImageViewSign(this);
		if (res == 0 || res == 1) {
			if (isUserAdded) {
				dismissDeleteIcon();
				drawViewList.get(currentPage - 1).drawPathList.add(sign);
			}
		}
		sign.setClickable(true);
		setFileInfo(sign, res);
		sign.setmyId(myId);
		sign.setPid(pidList.get(currentPage - 1));
		float ratio = getCurrentWidth() / 500F;
		pointOffsetY = heightOffset / ratio;
		pointOffsetX = widthOffset / ratio;
		sign.setxPosition(x);
		sign.setyPosition(y);
		new DragView
				.Builder()
				.setActivity(this)
				.setDefaultLeft(x - widthOffset)
				.setDefaultTop(y - heightOffset)
				.setMaxWH(getCurrentWidth(), getCurrentHeight())
				.setView(sign, 10).build();
		mCmdUtilds.saveCmds(sign, ratio);
		imageSignList.add(sign);
		if(isUserAdded) {
			addAccuracy(sign);
		}
		if(((res == 0 || res == 1)&&!isUserAdded)){
			dismissDeleteIcon();
		}

		if(res == 0 || res == 1){
			setUndo2();
		}

		judge();
	}

	/**
	 * Replay variant of addSign: keeps the stored id, ignores isFirst and neither turns the undo
	 * icon green nor commits text edits.
	 */
	public void addSignInit(int x, int y, int res, boolean isUserAdded,
			String myId) {
		if (res != 0 && res != 1) {
			checkHasSeal();
		}
		ImageViewSign sign = new ImageViewSign(this);
		if (res == 0 || res == 1) {
			if (isUserAdded) {
				dismissDeleteIcon();
				drawViewList.get(currentPage - 1).drawPathList.add(sign);
			}
		}
		sign.setClickable(true);
		setFileInfo(sign, res);
		sign.setmyId(myId);
		sign.setPid(pidList.get(currentPage - 1));
		float ratio = getCurrentWidth() / 500F;
		pointOffsetY = heightOffset / ratio;
		pointOffsetX = widthOffset / ratio;
		sign.setxPosition(x);
		sign.setyPosition(y);
		new DragView
				.Builder()
				.setActivity(this)
				.setDefaultLeft(x - widthOffset)
				.setDefaultTop(y - heightOffset)
				.setMaxWH(getCurrentWidth(), getCurrentHeight())
				.setView(sign, 10).build();
		mCmdUtilds.saveCmds(sign, ratio);
		imageSignList.add(sign);
		if(isUserAdded) {
			addAccuracy(sign);
		}
		if(((res == 0 || res == 1)&&!isUserAdded)){
			dismissDeleteIcon();
		}
	}
	/**
	 * Effective zoom from the layout, unlike getZoom.
	 */
	public float getRatio() {
		return this.zoomDrawLayout.getRealZoom();
	}

	/**
	 * Removes the first sign with this id and adjusts the counts, then deletes its command whether
	 * or not a sign was found.
	 */
	public void deleteRightSign(String signId) {
		for (int i = 0; i < imageSignList.size(); i++) {
			ImageViewSign sign = imageSignList.get(i);
			if (sign.getmyId().equals(signId)) {
				imageLayer.removeView(sign);
				imageSignList.remove(i);
				refreshAccuracy(sign);
				break;
			}
		}
		mCmdUtilds.deleteCmds(signId);
	}

	/**
	 * Only right-mark signs count; seals change nothing.
	 */
	public void addAccuracy(ImageViewSign sign) {
		if (sign.getIndex() == 1 && sign.getType() == CmdsUtils.RIGHT_CMDS) {
			wrongNum++;
			dealAccuracy();
		} else if ((sign.getIndex() == 0 && sign.getType() == CmdsUtils.RIGHT_CMDS)) {
			rightNum++;
			dealAccuracy();
		}
	}

	/**
	 * Seal codes also write grade, so grade follows the last seal placed, including the one from
	 * addEvaluate. Codes outside 0..6 leave the sign unset.
	 */
	public void setFileInfo(ImageViewSign sign, int res) {
		if (res == 0) {
			sign.setFileName("pigajieguo_0.png");
			sign.setIndex(0);
			sign.setImageSrc(0);
			sign.setType(CmdsUtils.RIGHT_CMDS);
		} else if (res == 1) {
			sign.setFileName("pigajieguo_1.png");
			sign.setType(CmdsUtils.RIGHT_CMDS);
			sign.setImageSrc(1);
			sign.setIndex(1);
		} else if (res == 2) {
			sign.setSealImage(R.drawable.seal_hard);
			sign.setFileName("grade_0.png");
			sign.setIndex(0);
			grade = 0;
			sign.setType(CmdsUtils.SEAL_CMDS);
		} else if (res == 3) {
			sign.setSealImage(R.drawable.seal_pass);
			sign.setType(CmdsUtils.SEAL_CMDS);
			sign.setIndex(1);
			sign.setFileName("grade_1.png");
			grade = 1;
		} else if (res == 4) {
			sign.setSealImage(R.drawable.seal_not_bad);
			sign.setIndex(2);
			sign.setFileName("grade_2.png");
			sign.setType(CmdsUtils.SEAL_CMDS);
			grade = 2;
		} else if (res == 5) {
			sign.setSealImage(R.drawable.seal_good);
			sign.setIndex(3);
			sign.setFileName("grade_3.png");
			sign.setType(CmdsUtils.SEAL_CMDS);
			grade = 3;
		} else if (res == 6) {
			sign.setSealImage(R.drawable.seal_excellent);
			sign.setIndex(4);
			sign.setFileName("grade_4.png");
			sign.setType(CmdsUtils.SEAL_CMDS);
			grade = 4;
		}
	}

	/**
	 * Loads the delete-icon offsets once: element 0 for phones, element 1 for pads, in dp, added
	 * to the clip's x.
	 */
	private void initArray(){
		if(int_distance==null){
			int_distance = getResources().getIntArray(R.array.detete_icon_distance);
		}
	}
	private int[] int_distance;
	/**
	 * info is both the clip's id and its file base name, plistPath/rcmds/<info>.mp3; duration is
	 * in seconds. A delete icon is added beside it at the same y.
	 */
	public void addAuidoImage(int x, int y, int duration, String info) {
		judge();
		dismissDeleteIcon();
		AudioImageView audioImageView = new AudioImageView(this);
		audioImageView.setSign(info);
		audioImageView.setPageId(pidList.get(currentPage - 1));
		audioImageView.setxPosition(x);
		audioImageView.setyPosition(y);
		float ratio = getCurrentWidth() / 500F;
		mCmdUtilds.saveAudioCmds(info,
				pidList.get(currentPage - 1), info + ".mp3", x, y, ratio,
				duration);
		new DragView
				.Builder()
				.setActivity(this)
				.setDefaultLeft(x)
				.setDefaultTop(y)
				.setMaxWH(getCurrentWidth(), getCurrentHeight())
				.setView(audioImageView, 11).build();
		audioImageView.showDuration(duration);
		audioImageView.setTime(duration);
		audioImageView.setFile(new File(plistPath + "/rcmds/" + info
				+ ".mp3"));
		audioImageList.add(audioImageView);
		initArray();
		if (!isPad) {
			addDeleteAudioImage(x + CmdsUtils.dip2px(this,int_distance[0]), y, info);
		} else {
			addDeleteAudioImage(x + CmdsUtils.dip2px(this,int_distance[1]), y, info);
		}
	}

	/**
	 * A fresh random id becomes the clip's sign. Its command is saved only when duration is
	 * nonzero; with zero the view is added without a command.
	 */
	public void addQuoteAudioImage(int x, int y, String location, String fileId,
			String locationPath, int duration) {
		String info = CmdsUtils.getRandomId();
		judge();
		dismissDeleteIcon();
		AudioImageView audioImageView = new AudioImageView(this);
		audioImageView.setSign(info);
		audioImageView.setPageId(pidList.get(currentPage - 1));
		audioImageView.setxPosition(x);
		audioImageView.setyPosition(y);
		audioImageView.setLocation(location);
		audioImageView.setLocationPath(locationPath);
		audioImageView.setFileId(fileId);
		if (duration != 0) {
			audioImageView.showDuration(duration);
			audioImageView.setTime(duration);
			float ratio = getCurrentWidth() / 500F;

			mCmdUtilds.saveAudioCmdsFromData(info, pidList
					.get(currentPage - 1), info + ".mp3", x, y, ratio,
					duration, location, fileId, locationPath);
		}
		new DragView
				.Builder()
				.setActivity(this)
				.setDefaultLeft(x)
				.setDefaultTop(y)
				.setMaxWH(getCurrentWidth(), getCurrentHeight())
				.setView(audioImageView, 11).build();

		audioImageView.setFile(new File(plistPath + "/rcmds/" + info + ".mp3"));
		audioImageList.add(audioImageView);
		initArray();
		if (!isPad) {
			addDeleteAudioImage(x + CmdsUtils.dip2px(this,int_distance[0]), y, info);
		} else {
			addDeleteAudioImage(x + CmdsUtils.dip2px(this,int_distance[1]), y, info);
		}
	}

	/**
	 * Unlike the clip views, the delete icon gets no size limit.
	 */
	public void addDeleteAudioImage(int x, int y, String info) {
		DeleteView deleteView = new DeleteView(this);
		deleteView.setSign(info);
		deleteView.setxPosition(x);
		deleteView.setyPosition(y);
		deleteView.setPageId(pidList.get(currentPage - 1));
		new DragView
		.Builder()
		.setActivity(this)
		.setDefaultLeft(x)
		.setDefaultTop(y)
		.setNeedNearEdge(false)
		.setView(deleteView, 12).build();
		deleteAudioList.add(deleteView);
	}

	/**
	 * Two ids are drawn: info pairs the marker with its delete icon and is used by deleteVideo,
	 * while a second random id names the ".upime" entry. Duration is in seconds: 75 shows 1'15"
	 * and 45 shows 45".
	 */
	public void addVideoImage(int x, int y, int duration, String fileId,
							  String location, String locationPath) {
		dismissDeleteIcon();
		String info = CmdsUtils.getRandomId();
		float ratio = getCurrentWidth() / 500F;
		VideoImageView videoImageView = new VideoImageView(this);
		videoImageView.setSign(info);
		videoImageView.setxPosition(x);
		videoImageView.setyPosition(y);
		videoImageView.setPageId(pidList.get(currentPage - 1));
		videoImageView.setFileId(fileId);
		mCmdUtilds.saveVideoCmds(x, y, ratio, CmdsUtils.getRandomId()
						+ ".upime", info, pidList.get(currentPage - 1),
				fileId, location, locationPath, duration);

		new DragView.Builder().setActivity(this)
				.setDefaultLeft(x)
				.setDefaultTop(y)
				.setNeedNearEdge(false)
				.setMaxWH(getCurrentWidth(), getCurrentHeight())
				.setView(videoImageView, 13).build();
		videoImageView.setTime(duration);
		int minute = duration / 60;
		if (minute > 0) {
			videoImageView.setVideoText(minute + "'" + duration % 60 + "\"");
		} else {
			videoImageView.setVideoText(duration + "\"");
		}
		videoImageList.add(videoImageView);
		initArray();
		if (!isPad) {
			addDeleteVideoImage(x + CmdsUtils.dip2px(this,int_distance[0]), y, info);
		} else {
			addDeleteVideoImage(x + CmdsUtils.dip2px(this,int_distance[1]), y, info);
		}
	}

	/**
	 * Same as addVideoImage but saved as a local video command with an ".mp4" name and the
	 * entity's id as file id; the entity's duration is cast to int.
	 */
	public void addQuoteVideoImage(int x, int y, CommonFileEntity entity) {
		dismissDeleteIcon();
		String info = CmdsUtils.getRandomId();
		VideoImageView videoImageView = new VideoImageView(this);
		videoImageView.setSign(info);
		videoImageView.setxPosition(x);
		videoImageView.setyPosition(y);
		videoImageView.setPageId(pidList.get(currentPage - 1));
		videoImageView.setFileId(entity.getMyId());
		int duration = (int) entity.getDuration();
		float ratio = getCurrentWidth() / 500F;
		mCmdUtilds.saveLocalVideoCmds(x, y, ratio, CmdsUtils.getRandomId()
						+ ".mp4", info, pidList.get(currentPage - 1),
				entity.getLocation(),entity.getLocationPath(),duration,entity.getMyId());

		new DragView.Builder().setActivity(this)
				.setDefaultLeft(x)
				.setDefaultTop(y)
				.setNeedNearEdge(false)
				.setMaxWH(getCurrentWidth(), getCurrentHeight())
				.setView(videoImageView, 13).build();
		videoImageView.setTime(duration);
		int minute = duration / 60;
		if (minute > 0) {
			videoImageView.setVideoText(minute + "'" + duration % 60 + "\"");
		} else {
			videoImageView.setVideoText(duration + "\"");
		}
		videoImageList.add(videoImageView);
		initArray();
		if (!isPad) {
			addDeleteVideoImage(x + CmdsUtils.dip2px(this,int_distance[0]), y, info);
		} else {
			addDeleteVideoImage(x + CmdsUtils.dip2px(this,int_distance[1]), y, info);
		}
	}

	/**
	 * path is the local file, empty for replayed markers; the rest matches addQuoteVideoImage.
	 */
	public void addLocalVideoImage(int xPosition, int yPosition, String path,
								   String location,String locationPath, int duration,String fileId) {
		dismissDeleteIcon();
		String info = CmdsUtils.getRandomId();
		VideoImageView videoImageView = new VideoImageView(this);
		videoImageView.setSign(info);
		videoImageView.setxPosition(xPosition);
		videoImageView.setyPosition(yPosition);
		videoImageView.setPageId(pidList.get(currentPage - 1));
		videoImageView.setPath(path);
		videoImageView.setFileId(fileId);
		float ratio = getCurrentWidth() / 500F;
		mCmdUtilds.saveLocalVideoCmds(xPosition, yPosition, ratio, CmdsUtils.getRandomId()
						+ ".mp4", info, pidList.get(currentPage - 1),
				location,locationPath,duration,fileId);

		new DragView.Builder().setActivity(this)
				.setDefaultLeft(xPosition)
				.setDefaultTop(yPosition)
				.setNeedNearEdge(false)
				.setMaxWH(getCurrentWidth(), getCurrentHeight())
				.setView(videoImageView, 13).build();
		videoImageView.setTime(duration);
		int minute = duration / 60;
		if (minute > 0) {
			videoImageView.setVideoText(minute + "'" + duration % 60 + "\"");
		} else {
			videoImageView.setVideoText(duration + "\"");
		}
		videoImageList.add(videoImageView);
		initArray();
		if (!isPad) {
			addDeleteVideoImage(xPosition + CmdsUtils.dip2px(this,int_distance[0]), yPosition, info);
		} else {
			addDeleteVideoImage(xPosition + CmdsUtils.dip2px(this,int_distance[1]), yPosition, info);
		}
	}

	/**
	 * y starts at px2dp of a quarter of the layer height, plus 100 per video this method added to
	 * the page and 5 per video already on it. Example with density 2 and height 800: 100 + 100 + 5
	 * = 205 for the second video. If that would pass the bottom, it falls back to the quarter
	 * mark; x is at two thirds of the width.
	 */
	public void addLocalVideo(String path) {
		int video_size = eachVideoMap.get(currentPage-1);
		int y_position = Res.px2dp(this, imageLayer.getHeight() / 4) + video_size
				* 100 + getPageVideo() * 5;
		if (y_position + 100 > imageLayer.getHeight()) {
			y_position = Res.px2dp(this,imageLayer.getHeight() / 4);
		}
		int duration = getVideoDuration(path);
		addLocalVideoImage(imageLayer.getWidth() / 3 * 2,
				(y_position), path,"","", duration,"");
		eachVideoMap.put(currentPage - 1, video_size+1);
	}

	/**
	 * Delete icon for a video marker, kept in videoDeleteImageList in the same order as the
	 * markers.
	 */
	public void addDeleteVideoImage(int x, int y, String info) {
		DeleteView deleteView = new DeleteView(this);
		deleteView.setSign(info);
		deleteView.setxPosition(x);
		deleteView.setyPosition(y);
		deleteView.setPageId(pidList.get(currentPage - 1));
		new DragView
				.Builder()
				.setActivity(this)
				.setDefaultLeft(x)
				.setDefaultTop(y)
				.setNeedNearEdge(false)
				.setView(deleteView, 14).build();
		videoDeleteImageList.add(deleteView);
	}


	/**
	 * Stops playback if this clip is playing, deletes its mp3, removes the clip and the delete
	 * icon at the same index from the layer and both lists, then deletes the command.
	 */
	public void deleteAudio(String info) {
		for (int i = 0; i < audioImageList.size(); i++) {
			if (audioImageList.get(i).sign.equals(info)) {
				if(audioImageList.get(i).isPlaying){
					stopPlayingAudio();
				}
				audioImageList.get(i).file.delete();
				imageLayer.removeView(audioImageList.get(i));
				imageLayer.removeView(deleteAudioList.get(i));
				audioImageList.remove(i);
				deleteAudioList.remove(i);
			}
		}
		mCmdUtilds.deleteCmds(info);
	}

	/**
	 * Returns null when no delete icon has this sign.
	 */
	public DeleteView getDeleteAudio(String info) {
		for (int i = 0; i < deleteAudioList.size(); i++) {
			if (deleteAudioList.get(i).getSign().equals(info)) {
				return deleteAudioList.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns null when nothing matches.
	 */
	public DeleteView getDeleteVideo(String info) {
		for (int i = 0; i < videoDeleteImageList.size(); i++) {
			DeleteView deleteView = videoDeleteImageList.get(i);
			if (deleteView.getSign().equals(info)) {
				return deleteView;
			}
		}
		return null;
	}

	/**
	 * Reads the marker and the delete icon at the same index, so the two lists must stay aligned.
	 */
	public void deleteVideo(String info) {
		for (int i = 0; i < videoImageList.size(); i++) {
			VideoImageView videoImageView = videoImageList.get(i);
			DeleteView deleteView = videoDeleteImageList.get(i);
			if (videoImageView.getSign().equals(info)) {
				imageLayer.removeView(videoImageView);
				imageLayer.removeView(deleteView);
				videoImageList.remove(videoImageView);
				videoDeleteImageList.remove(deleteView);
			}
		}
		mCmdUtilds.deleteCmds(info);
	}

	/**
	 * Hides delete icons on every page, not just the current one.
	 */
	public void dismissDeleteIcon() {
		for (int i = 0; i < imageSignList.size(); i++) {
			ImageViewSign sign = imageSignList.get(i);
			if (sign.deleteIconVisible) {
				sign.dismissDeleteIcon();
			}
		}
		for (int i = 0; i < deleteAudioList.size(); i++) {
			DeleteView view = deleteAudioList.get(i);
			if (view.deleteIsVisible) {
				view.dismissDeleteIcon();
			}
		}
		for (int i = 0; i < videoDeleteImageList.size(); i++) {
			DeleteView view = videoDeleteImageList.get(i);
			if (view.deleteIsVisible) {
				view.dismissDeleteIcon();
			}
		}
	}

	/**
	 * Counts clips whose page id matches the current page.
	 */
	public int getPageAudioSize() {
		int num =0;
		for(int i=0;i<audioImageList.size();i++){
			if(audioImageList.get(i).pageId == pidList.get(currentPage - 1)){
				num++;
			}
		}
		return num;
	}

	/**
	 * Shows a toast only.
	 */
	public void playUpime(String path) {
		Toast.makeText(this,"播放Upime",Toast.LENGTH_LONG).show();
	}

	/**
	 * Reverse of addAccuracy, used when a mark is removed.
	 */
	public void refreshAccuracy(ImageViewSign sign) {
		if (sign.getType() == CmdsUtils.RIGHT_CMDS
				&& sign.getIndex() == RIGHT_INDEX) {
			rightNum--;
			this.dealAccuracy();
		} else if (sign.getType() == CmdsUtils.RIGHT_CMDS
				&& sign.getIndex() == ERROR_INDEX) {
			wrongNum--;
			this.dealAccuracy();
		}
	}

	/**
	 * Rounds in double: 5 right and 3 wrong gives 62.5, shown as 63%. With no right marks it shows
	 * 0% without dividing.
	 */
	public void dealAccuracy() {

		if (wrongNum == 0 && rightNum == 0) {
			errorCountText.setText("--");
			accuracyText.setText("--");
		} else {
			if(rightNum == 0){
				errorCountText.setText(String.valueOf(wrongNum));
				accuracyText.setText("0%");
			}else {
				long accuracyNum = Math.round(rightNum * 100.0
						/ (rightNum + wrongNum));
				accuracyText.setText(accuracyNum + "%");
				errorCountText.setText(wrongNum + "");
			}
		}
	}

	/**
	 * Works as a toggle: a second press closes the pop-up. The pop-up comes from
	 * HomeWorkPopWindow.getInstance, like the recording pop-up, and dismissing it clears the
	 * reference.
	 */
	public void checkSeal() {
		if (sealPopWindow != null) {
			dismissPopWindow();
		} else {
			sealPopWindow = HomeWorkPopWindow.getInstance();
			sealPopWindow.showPopWindwo(this, bottomLayout, 1, isPad);
			sealPopWindow.popupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							sealPopWindow = null;
						}
					});
		}
	}

	/**
	 * Every non-mark sign is removed from the list and has its command deleted; only those on the
	 * current page are attached to the layer, so only they are removed from it.
	 */
	public void checkHasSeal() {
		for (int i = 0; i < imageSignList.size(); i++) {
			ImageViewSign sign = imageSignList.get(i);
			if (sign.getType() != CmdsUtils.RIGHT_CMDS) {
				if (sign.getPid() == pidList.get(currentPage - 1)) {
					imageLayer.removeView(sign);
					imageSignList.remove(i);
				}else{
					imageSignList.remove(i);
				}
				mCmdUtilds.deleteCmds(sign.getmyId());
			}
		}
	}

	/**
	 * Each tool button ends up checked only if it was unchecked and matches id, so passing the
	 * active tool's id turns it off and any other id turns the rest off. Example: with the pen
	 * checked, setChecked(paint_bt) leaves every tool off. The layer takes touches only for right,
	 * wrong or text; the page paints only for pen or eraser.
	 */
	public void setChecked(int id) {
		dismissDeleteIcon();
		dismissPopWindow();
		currentSelectId = id;
		paintBg.setChecked(!paintBg.getChecked() && (id == R.id.paint_bt));
		eraserBg.setChecked(!eraserBg.getChecked() && (id == R.id.eraser_bt));
		textBg.setChecked(!textBg.getChecked() && (id == R.id.text_bt));
		errorSignBg.setChecked(!errorSignBg.getChecked()
				&& (id == R.id.error_bt));
		rightSignBg.setChecked(!rightSignBg.getChecked()
				&& (id == R.id.right_bt));
		boolean canDraw = ((id == R.id.right_bt || id == R.id.error_bt || id == R.id.text_bt) && (rightSignBg
				.getChecked()
				|| errorSignBg.getChecked() || textBg.getChecked()));
		imageLayer.setCanTouch(canDraw);

		boolean canPaint = ((id == R.id.paint_bt )&& (paintBg.getChecked()))||((id ==R.id.eraser_bt) && (eraserBg.getChecked()));


		drawViewList.get(currentPage - 1).setPaintAble(canPaint);

		paintIcon.setChecked(paintBg.getChecked());
		errorSignIcon.setChecked(errorSignBg.getChecked());
		rightSignIcon.setChecked(rightSignBg.getChecked());
		eraserIcon.setChecked(eraserBg.getChecked());
		textIcon.setChecked(textBg.getChecked());
		paintBg.view.setActivated(false);
		eraserBg.view.setActivated(false);
		textBg.view.setActivated(false);
		errorSignBg.view.setActivated(false);
		rightSignBg.view.setActivated(false);
		
		paintIcon.view.setActivated(false);
		errorSignIcon.view.setActivated(false);
		rightSignIcon.view.setActivated(false);
		eraserIcon.view.setActivated(false);
		textIcon.view.setActivated(false);

	}
	/**
	 * Toggle like checkSeal, anchored to the right-mark button on pads and the bottom bar on
	 * phones. Dismissing stops a running recording, lets the pop-up add the clip, and cancels its
	 * static countdown.
	 */
	public void showRecordPop() {
		if (recordPopWindow != null) {
			dismissPopWindow();
		} else {
			recordPopWindow = HomeWorkPopWindow.getInstance();
			if(isPad){
				recordPopWindow.showPopWindwo(this, rightSignBg, 0, isPad);
			}else{
				recordPopWindow.showPopWindwo(this, bottomLayout, 0, isPad);
			}
			int drawPathListSize = drawViewList.get(currentPage - 1).drawPathList.size();
			if(drawPathListSize>0){
				recordPopWindow.undo_bt.setImageResource(R.drawable.undo_bg_green);
			}else{
				recordPopWindow.undo_bt.setImageResource(R.drawable.undo_bg2);
			}
			recordPopWindow.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					if (mp3Recorder != null && mp3Recorder.isRecording()) {
						mp3Recorder.stop();
						recordPopWindow.addDismissAudio();
					}
					recordPopWindow = null;
					if (HomeWorkPopWindow.timeCount != null) {
						HomeWorkPopWindow.timeCount.cancel();
					}
				}
			});
		}
	}

	/**
	 * Dismissing runs each pop-up's own listener as well; both references end up null.
	 */
	public void dismissPopWindow() {
		if (sealPopWindow != null) {
			sealPopWindow.popupWindow.dismiss();
			sealPopWindow = null;
		}

		if (recordPopWindow != null) {
			recordPopWindow.popupWindow.dismiss();
			recordPopWindow = null;
		}
	}

	/**
	 * Returns true only when RECORD_AUDIO is already granted.
	 */
	private boolean permissionAudio(Activity act) {//录音权限
		return ContextCompat.checkSelfPermission(
				act, Manifest.permission.RECORD_AUDIO)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * File base name waiting for the permission result.
	 */
	private String recordName;
	/**
	 * Without permission the name is kept and permission is requested; onRequestPermissionsResult
	 * starts the recording if it is granted.
	 */
	public void startRecordMp3(String path) {
		if(permissionAudio(this)){
			startRecordMp3Again(path);
		}else {
			recordName = path;
			request();
		}
	}
	/**
	 * Creates the rcmds folder if needed and records to <path>.mp3. A failed start is only logged,
	 * and mp3Recorder stays set.
	 */
	public void startRecordMp3Again(String path) {
		File dir = new File(plistPath + "/rcmds/");
		if (!dir.exists())
			dir.mkdirs();

		mp3Recorder = new MP3Recorder(new File(plistPath + "/rcmds/" + path
											   + ".mp3"));
		try {
			mp3Recorder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Safe to call when nothing is recording.
	 */
	public void stopRecordMp3() {
		if (mp3Recorder != null && mp3Recorder.isRecording()) {
			mp3Recorder.stop();
		}
	}

	/**
	 * Only one clip plays at a time: any current player is stopped first. The file is found from
	 * the clip's sign, matching the name addAuidoImage uses. prepareAsync means playback starts in
	 * onPrepared; completion releases the player.
	 */
	public void playMp3(AudioImageView audioImagView) {
		if (mediaPlayer != null) {
			stopAllAudio();
			audioImagView.stopAnim();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(plistPath + "/rcmds/"
					+ audioImagView.sign + ".mp3");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		audioImagView.startAnim();
		mediaPlayer.prepareAsync();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mediaPlayer.start();
				audioImagView.startAnim();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				audioImagView.stopAnim();
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		});
	}

	/**
	 * Only resets animations; the player is handled by the callers.
	 */
	private void stopAllAudio() {
		for (int i = 0; i < audioImageList.size(); i++) {
			if (audioImageList.get(i).isPlaying) {
				audioImageList.get(i).stopAnim();
			}
		}
	}

	// 发送指定页的批注内容
	public void sendCheckHomeWork(int index) {
		// index is zero-based; the rendered page image and that page's clips go to writeCmds under
		// the page's id.
		String path = saveImage(index);
		List<String> listFiles = getMP3Path(index);
		writeCmds(pidList.get(index), path, listFiles);
	}

    /**
     * Renders every page, then gathers the clips of every page for one upload.
     */
    private void sendCheckHomeWorkOnce(ArrayList<DrawingView> drawList) {
		if(drawList==null || drawList.size()==0){
			return;
		}
		for(int i=0;i<drawList.size();i++){
			saveImage(i);
		}
		List<File> files = new ArrayList<>();
		for (AudioImageView audioImageView : audioImageList) {
			files.add(audioImageView.file);
			Log.e("批注SDK mp3路径单次发送",audioImageView.file.getAbsolutePath());
		}
		writeCmdsOnce(files);
    }

	/**
	 * The output keeps the original file name in sendFileDir. A page that was laid out (width > 0)
	 * is drawn with its background loaded just for the save. A page never measured is moved as is;
	 * a failed move is ignored.
	 */
	private String saveImage(int index){
		String imagepath = imagePathList.get(index);
		String outimagepath = sendFileDir + "/"
				+ new File(imagepath).getName();
		if (drawViewList.get(index).getWidth() > 0) {
			DrawingView drawingView = drawViewList.get(index);
			drawingView.loadBackground();
			ImageUtil.getInsatnce().viewSaveToImage(drawingView,
					outimagepath); // 将批改后的图保存到本地
			drawingView.releaseBackground();
		} else {
			// 没有批改则直接把原图移到发送目录下
			try {
				new File(imagepath).renameTo(new File(
						outimagepath));
			} catch (Exception e) {
			}
		}
		return outimagepath;
	}

	/**
	 * Absolute mp3 paths of clips on the page at index.
	 */
	private List<String> getMP3Path(int index ){
		List<String> list = new ArrayList<>();
		int pid = pidList.get(index);
		for (AudioImageView audioImageView : audioImageList) {
			if (audioImageView.pageId == pid) {
				Log.e("批注SDK mp3路径多次发送",index+"   "+audioImageView.file.getAbsolutePath());
				list.add(audioImageView.file.getAbsolutePath());
			}
		}
		return list;
	}

	/**
	 * Builds one plist for all pages: base cmds, every CmdsUtils entry, whole-session totals, the
	 * grade, text boxes from every page and every image entry. Entries whose text contains "oss"
	 * are reparsed from text; the rest are cast to ArrayList<String>. After the file is written
	 * the signature arrives asynchronously and starts the upload. Success sets RESULT_OK and
	 * finishes; failure finishes without setting a result.
	 */
	public void writeCmdsOnce(List<File> listFiles) {
		try {
			JSONObject cmdPlist = new JSONObject();
			if(cmdArray!=null && cmdArray.length()!=0){
				cmdPlist.put("cmds", cmdArray);
			}
			cmdPlist.put("device", "pc");
			cmdPlist.put("duration", 0);
			cmdPlist.put("module", "rcmds");
			cmdPlist.put("rcmds", new JSONArray());
			JSONArray rcmdsInfoPlist = cmdPlist.optJSONArray("rcmds");
			ArrayList<Object> mCmds = CmdsUtils.getInstance().cmdsList;
			for (int i = 0; i < mCmds.size(); i++) {
				if(mCmds.get(i).toString().contains("oss")){
					rcmdsInfoPlist.put(new JSONArray(mCmds.get(i).toString()));
				}else{
					ArrayList<String> mCmdsArray = (ArrayList<String>) mCmds.get(i);
					rcmdsInfoPlist.put(new JSONArray(mCmdsArray.toString()));
				}
			}
			JSONObject commentInfo = new JSONObject();
			// A skipped evaluation sends -1 in both the comment info and the seal entry.
			int gradeTemp = CheckHomeWorkActivity.this.grade;
			if (CheckHomeWorkActivity.this.jump){
				gradeTemp = -1;
			}
			int accurcyTemp;
			if (rightNum == 0 && wrongNum == 0) {
				accurcyTemp = 0;
			} else {
				// Rounded like the on-screen value from dealAccuracy: 2 right and 1 wrong gives 67.
				accurcyTemp = (int) Math.round(rightNum
						* 100.0 / (wrongNum + rightNum));
			}
			commentInfo.put(CURRENT_GRADE, gradeTemp);
			commentInfo.put(CURRENT_SCORE, accurcyTemp);
			cmdPlist.put(COMMENT_INFO, commentInfo);
			JSONArray accCmd6 = new JSONArray();
			accCmd6.put(0);
			accCmd6.put(CmdsUtils.RIGHT_ERROR_COUNT);
			accCmd6.put(CheckHomeWorkActivity.this.rightNum);
			accCmd6.put(CheckHomeWorkActivity.this.wrongNum);
			rcmdsInfoPlist.put(accCmd6); // 添加正确错误命令
			JSONArray gradeArray = new JSONArray();
			gradeArray.put(0);
			gradeArray.put(CmdsUtils.SEAL_CMDS);
			gradeArray.put(CheckHomeWorkActivity.this.jump?-1:CheckHomeWorkActivity.this.grade);
			rcmdsInfoPlist.put(gradeArray);
			get302CommandOnce(rcmdsInfoPlist);
			if(cmd207Array!=null&&cmd207Array.length()!=0){
				for(int i=0;i<cmd207Array.length();i++){
					rcmdsInfoPlist.put(cmd207Array.getJSONArray(i));
				}
			}
			File file = new File(sendFileDir + "/info.plist");
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(cmdPlist.toString().getBytes());
			fos.close();
			getRefFiles();
			Log.e("批注SDK", "当前页对应的命令--" + cmdPlist.toString());
			final int sendScore = accurcyTemp;
			final int sendGrade = gradeTemp;
			SignatureUtil.getInstance().getSignatureInterface().getSignature(new SignatureUtil.SignatureCallBack() {
				@Override
				public void processPath(String signature) {
					query = signature;
					Log.e("批注SDK query", query);
					DataService.getService().checkHomeWorkOnce(appId, exerciseId, query,
							new String[]{"1", "2"}, sendFileDir, listFiles,
							new SendCallBack() {

								@Override
								public void sendFailed() {
									Log.e("批注SDK", "失败");
									sendIndex = 0;
									if(myDialog!=null){
										myDialog.dismiss();
									}
									imagePathList.clear();
									finish();
								}
								@Override
								public void sendSucceed(String result) {
									Log.e("批注SDK", "成功" + result);
									try {
										JSONObject object = new JSONObject(result);
										int resultCode = object.optInt("code", -1);
										if (resultCode == 0) {
											JSONObject obj = object.optJSONObject("obj");
											String recordId = obj.optString("recordId", "");
											JSONObject json = new JSONObject();
											json.put("recordId", recordId);
											json.put("accuracy", sendScore);
											json.put("grade", sendGrade);
											json.put("correctNum", CheckHomeWorkActivity.this.rightNum);
											json.put("wrongNum", CheckHomeWorkActivity.this.wrongNum);
											jsonResult.put(json);
										}
									} catch (Exception e) {
										e.toString();
									}
										if (myDialog != null) {
											myDialog.dismiss();
										}
										setResult(RESULT_OK, new Intent().putExtra(RETURN_RESULTS, jsonResult.toString()));
										imagePathList.clear();
										finish();
								}
							});
				}
			});
		} catch (Exception e) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			e.printStackTrace();
			Log.e("批注SDK", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Uploads one page. Counts are recomputed from that page's marks (element 4 of 0 counts right,
	 * anything else wrong). The page keeps all type 202 entries, its own 201 entry, every "oss"
	 * entry from any page, and its own 203 and 302 entries. On success the next page is sent only
	 * after this one completes; a failure stops the chain and finishes without a result.
	 */
	public void writeCmds(int pageId, String imagepath,
			final List<String> listFiles) {
		rightNumber=0;
		wrongNumber=0;
		try {
			JSONObject cmdPlist = new JSONObject();
			JSONArray cmdsArray = new JSONArray();
			for(int i=0;i<cmdArray.length();i++){
				JSONArray pageCmd = cmdArray.getJSONArray(i);
				if (pageCmd.optInt(1) == 202) {
					cmdsArray.put(pageCmd);
				} else if(pageCmd.optInt(1) == 201 && pageCmd.getInt(2) == pageId){
					cmdsArray.put(pageCmd);
				}
			}
			cmdPlist.put("cmds", cmdsArray);
			cmdPlist.put("device", "pc");
			cmdPlist.put("duration", 0);
			cmdPlist.put("module", "rcmds");
			cmdPlist.put("rcmds", new JSONArray());
			JSONArray rcmdsInfoPlist = cmdPlist.optJSONArray("rcmds");
			ArrayList<Object> mCmds = CmdsUtils.getInstance().cmdsList;
			for (int k = 0; k < mCmds.size(); k++) {
				if(mCmds.get(k).toString().contains("oss")){
					rcmdsInfoPlist.put(new JSONArray(mCmds.get(k).toString()));
				}else{
					ArrayList<String> mCmdsArray = (ArrayList<String>) mCmds.get(k);
					JSONArray rcmdArray = new JSONArray(mCmdsArray.toString());
					if(rcmdArray.optInt(1)==CmdsUtils.RIGHT_CMDS && rcmdArray.optInt(3)==pageId){
						if (rcmdArray.optInt(4) == 0) {
							rightNumber++;
						} else {
							wrongNumber++;
						}
						rcmdsInfoPlist.put(rcmdArray);
					}else if((rcmdArray.optInt(1)==203||rcmdArray.optInt(1)==302)&& rcmdArray.optInt(3)==pageId){
						rcmdsInfoPlist.put(rcmdArray);
					}
				}
			}
			JSONObject commentInfo = new JSONObject();
			int gradeTemp = CheckHomeWorkActivity.this.grade;
			if (CheckHomeWorkActivity.this.jump){
				gradeTemp = -1;
			}
			commentInfo.put(CURRENT_GRADE, gradeTemp);
			int accurcyTemp;
			if (rightNumber == 0 && wrongNumber == 0) {
				accurcyTemp = 0;
			} else {
				accurcyTemp = (int) Math.round(rightNumber
						* 100.0 / (wrongNumber + rightNumber));
			}
			Log.e("批注SDK 正确错误数",rightNumber+"  "+wrongNumber);
			commentInfo.put(CURRENT_SCORE, accurcyTemp);
			cmdPlist.put(COMMENT_INFO, commentInfo);
			JSONArray accCmd6 = new JSONArray();
			accCmd6.put(0);
			accCmd6.put(CmdsUtils.RIGHT_ERROR_COUNT);
			accCmd6.put(rightNumber);
			accCmd6.put(wrongNumber);
			rcmdsInfoPlist.put(accCmd6); // 添加正确错误命令
			JSONArray gradeArray = new JSONArray();
			gradeArray.put(0);
			gradeArray.put(CmdsUtils.SEAL_CMDS);
			gradeArray.put(CheckHomeWorkActivity.this.jump?-1:CheckHomeWorkActivity.this.grade);
			rcmdsInfoPlist.put(gradeArray);
			get302Command(rcmdsInfoPlist,pageId);
			JSONArray cmd207Array = get207Command(pageId);
			if(cmd207Array!=null){
				rcmdsInfoPlist.put(cmd207Array);
			}
			File file = new File(sendFileDir + "/info.plist");
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(cmdPlist.toString().getBytes());
			fos.close();
			getRefFiles();
			Log.e("批注SDK", "当前页对应的命令--" + cmdPlist.toString());
			final JSONArray finalcmd207Array = cmd207Array;
			final int sendScore = accurcyTemp;
			final int sendGrade = gradeTemp;
			SignatureUtil.getInstance().getSignatureInterface().getSignature(new SignatureUtil.SignatureCallBack() {
				@Override
				public void processPath(String signature) {
					query = signature;
					Log.e("批注SDK query", appId + "   " + exerciseId+"     "+query);
					DataService.getService().checkHomeWork(appId,
							exerciseId, query,
							new String[]{"1","2"}, imagepath,
							sendFileDir + "/info.plist",
							finalcmd207Array != null, listFiles,
							new SendCallBack() {

								@Override
								public void sendFailed() {
									Log.e("批注SDK", "失败");
									sendIndex = 0;
									if(myDialog!=null){
										myDialog.dismiss();
									}
									imagePathList.clear();
									finish();
								}
								@Override
								public void sendSucceed(String result) {
									Log.e("批注SDK", "成功" + result);
									try {
										JSONObject object = new JSONObject(result);
										int resultCode = object.optInt("code", -1);
										if (resultCode == 0) {
											JSONObject obj = object.optJSONObject("obj");
											String recordId = obj.optString("recordId", "");
											JSONObject json = new JSONObject();
											json.put("recordId", recordId);
											json.put("accuracy", sendScore);
											json.put("grade", sendGrade);
											json.put("correctNum", rightNumber);
											json.put("wrongNum", wrongNumber);
											jsonResult.put(json);
										}
									} catch (Exception e) {
										e.toString();
									}
									// sendIndex is zero-based, so with three pages the chain sends
									// indexes 0, 1 and 2 before finishing.
									if (sendIndex < pidList.size() - 1) {
										MethodUtil.processFile(sendFileDir);
										sendIndex = sendIndex + 1;
										sendCheckHomeWork(sendIndex);
									} else {
										if (myDialog != null) {
											myDialog.dismiss();
										}
										setResult(RESULT_OK, new Intent().putExtra(CheckHomeWorkActivity.RETURN_RESULTS, jsonResult.toString()));
										imagePathList.clear();
										finish();
									}
								}
							});
				}
			});
		} catch (Exception e) {
			if (myDialog != null) {
				myDialog.dismiss();
			}
			e.printStackTrace();
			Log.e("批注SDK", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the file ids of all video markers as JSON array text.
	 */
	public String getRefFiles() {
		JSONArray array_file = new JSONArray();
		for (int i = 0; i < videoImageList.size(); i++) {
			VideoImageView videoImageView = videoImageList.get(i);
			array_file.put(videoImageView.getFileId());
		}
		return array_file.toString();
	}
	
	/**
	 * sendSucceed gets the server response as JSON text; code 0 and obj.recordId are read from it.
	 */
	public interface SendCallBack {
		public void sendSucceed(String path);

		public void sendFailed();
	}

	/**
	 * The download utility is a shared instance, so its listener is cleared to stop it holding
	 * this activity.
	 */
	@Override
	protected void onDestroy() {
		if(mImageDownloadUtil!=null){
			mImageDownloadUtil.setResult(null);
		}
		super.onDestroy();
	}

	/**
	 * Whole-number strings parse directly; anything else is parsed as a double and truncated, so
	 * "12.7" gives 12. Non-numeric text throws, and initAudioImage catches it.
	 */
	private int change(String num) {
		int index = 0;
		if (num.matches("^\\d+$|-\\d+$")) {
			index = Integer.parseInt(num);
		} else {
			index = (int) Double.parseDouble(num);
		}
		return index;
	}

	/**
	 * mPaint is static, so the colour applies to every page's pen.
	 */
	public void setPaintColor(int color) {
		DrawingView.mPaint.setColor(color);
		this.view_paint.setBackgroundColor(color);
	}

	/**
	 * Static stroke width shared by every page.
	 */
	public void setPaintWidth(int width) {
		DrawingView.mPaint.setStrokeWidth(width);
	}

	/**
	 * Eraser width, also static and shared.
	 */
	public void setEraserSize(int size) {
		DrawingView.mEraserPaint.setStrokeWidth(size);

	}

	/**
	 * Defaults restored on exit: colour rgb(251, 40, 2), stroke 2, eraser 25, mode 1.
	 */
	public void initPaint() {
		DrawingView.mPaint.setColor(Color.rgb(251, 40, 2));
		this.view_paint.setBackgroundColor(Color.rgb(251, 40, 2));
		DrawingView.mPaint.setStrokeWidth(2);
		DrawingView.mEraserPaint.setStrokeWidth(25);
		DrawingView.mMode = 1;
	}

	/**
	 * Static mode shared by every DrawingView: 1 for the pen and 2 for the eraser, as used here.
	 */
	private void setMode(int model){
		DrawingView.mMode = model;
	}

	/**
	 * Changes only the colour swatch, not an existing text.
	 */
	public void setTextColor(int color) {
		if(this.view_text != null){
			view_text.setBackgroundColor(color);
		}
	}

	public void setPaintLayoutGone() {
		if(paint_layout!=null&&paint_layout.getVisibility()==View.VISIBLE){
			paint_layout.setVisibility(View.GONE);
		}
	}
	public void setTextLayoutGone(){
		if(text_layout!=null&&text_layout.getVisibility()==View.VISIBLE){
			text_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * i names the panel to keep: 0 eraser, 1 text, 2 pen; any other value hides all three.
	 */
	public void hideAll(int i) {
		if (i != 0) {
			if (eraserSizeLayout != null && eraserSizeLayout.getVisibility() == View.VISIBLE) {
				eraserSizeLayout.setVisibility(View.GONE);
			}
		}
		if (i != 1) {
			if (text_layout != null && text_layout.getVisibility() == View.VISIBLE) {
				text_layout.setVisibility(View.GONE);
			}
		}
		if (i != 2) {
			if (paint_layout != null && paint_layout.getVisibility() == View.VISIBLE) {
				paint_layout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Places an editable text box at the tap point, in the text panel's colour and size when
	 * present. It is stored under the one-based page number, not the page id.
	 */
	public void addText(int x, int y) {
		judge();
		String randomId = CmdsUtils.getRandomId();
		MyText mText = new MyText(this);
		mText.setActivity(this);
		if(text_layout!=null){
			mText.setTextColor(text_layout.getText_color());
			mText.setTextSize(text_layout.getText_size());
		}
		mText.setClickable(true);
		mText.setMyId(randomId);
		mText.setPid(pidList.get(currentPage - 1));
		mText.setCanEdited(true);
		mText.setxPosition(x);
		mText.setyPosition(y);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		imageLayer.addView(mText,layoutParams);
		if(!map.containsKey(currentPage)){
			map.put(currentPage,new ArrayList<MyText>());
		}
		map.get(currentPage).add(mText);
	}
	/**
	 * Unchecks the mic button and its icon; called whenever another tool takes over.
	 */
	public void micSet(){
		if(micBt!=null) {
			micBt.setChecked(false);
			mic_icon.setChecked(false);
		}
	}

	/**
	 * The text map is keyed by one-based page number, so the page id is turned into its position:
	 * with pids [10, 13, 16], pid 13 gives key 2. The ratio comes from the page currently shown.
	 */
	private void get302Command(JSONArray rcmdsInfoPlist,int pageId) {
		float ratio = getCurrentWidth() / 500F;
		if(map.keySet().size()==0){
			return;
		}
		int position = pidList.indexOf(pageId);
		pageId = position + 1;
		MethodUtil.addTextCmd(map.get(pageId),rcmdsInfoPlist,ratio,this);

	}

	/**
	 * Adds text boxes from every page, all scaled with the current page's ratio.
	 */
	private void get302CommandOnce(JSONArray rcmdsInfoPlist) {
		float ratio = getCurrentWidth() / 500F;
		Set<Integer> keys = map.keySet();
		if(keys.size()==0){
			return;
		}
		for(int pageId:keys){
			MethodUtil.addTextCmd(map.get(pageId),rcmdsInfoPlist,ratio,this);
		}
	}

	/**
	 * Image entries from setChangePic, at most one per page id.
	 */
	private JSONArray cmd207Array;
	/**
	 * Base command array built by MethodUtil.initCmds in success() from the page ids and paths.
	 */
	private JSONArray cmdArray;

	/**
	 * Returns the first entry whose element 2 equals pageId, or null; writeCmds passes whether one
	 * was found to the upload.
	 */
	private JSONArray get207Command(int pageId){
		for(int i=0;i<cmd207Array.length();i++){
			try {
				JSONArray tempArray = cmd207Array.getJSONArray(i);
				if(tempArray.optInt(2)==pageId){
					return tempArray;
				}
			} catch (Exception e) {
				e.toString();
			}

		}
		return null;
	}
	/**
	 * Grey undo icon, mirrored on the recording pop-up when it is open.
	 */
	public void setUndo1(){
		undo_bt_icon.setImageResource(R.drawable.undo_bg2);
		if(recordPopWindow!=null){
			recordPopWindow.undo_bt.setImageResource(R.drawable.undo_bg2);
		}
	}
	/**
	 * Green undo icon, with the same mirroring.
	 */
	public void setUndo2(){
		undo_bt_icon.setImageResource(R.drawable.undo_bg_green);
		if(recordPopWindow!=null){
			recordPopWindow.undo_bt.setImageResource(R.drawable.undo_bg_green);
		}
	}
	/**
	 * Text boxes per page, keyed by one-based page number.
	 */
	private Map<Integer,List<MyText>> map = new HashMap<>();

	/**
	 * Static sign offsets in 500-wide units, updated by each addSign and addSignInit.
	 */
	public static float pointOffsetX;
	public static float pointOffsetY;
	private boolean isSoftShowing() {
		//获取当屏幕内容的高度
		int screenHeight = getWindow().getDecorView().getHeight();
		//获取View可见区域的bottom
		Rect rect = new Rect();
		// The keyboard counts as shown when the visible bottom is above two thirds of the window
		// height: at 1200 the limit is 800, so a bottom of 700 means shown.
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		return screenHeight * 2 / 3 > rect.bottom;
	}

	/**
	 * Hides the keyboard only when isSoftShowing says it is up and the window has a token.
	 */
	public void hideKeyboard(){
		if(isSoftShowing()) {
			View view = getWindow().peekDecorView();
			if (view != null && view.getWindowToken() != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
	/**
	 * Blank content, after trimming, shows a toast and leaves the dialog open.
	 */
	public void showTextWidow(String text,final String id){

		final SetTextDialog dialog = new SetTextDialog(this,text);
		dialog.setOnClickListener(new SetTextDialog.OnClickListener() {
			@Override
			public void onOk() {
				String content = dialog.edit_content.getText().toString().trim();
				if(content.equals("")){
					Toast.makeText(CheckHomeWorkActivity.this,getResources().getString(R.string.null_tip),Toast.LENGTH_SHORT).show();
				}else{
					CheckHomeWorkActivity.this.setText(id,content);
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Searches only the current page's texts.
	 */
	public void setText(String id,String content){
		List<MyText> textList = map.get(currentPage);
		for(MyText text : textList){
			if(text.getMyId().equals(id)){
				text.setTextContent(content);
			}
		}
	}

	/**
	 * Uses the iterator so entries can be removed while looping.
	 */
	public void deleteText(String id) {
		List<MyText> textList = map.get(currentPage);
		for(Iterator<MyText> it = textList.iterator();it.hasNext();){
			MyText text = it.next();
			if(text.getMyId().equals(id)){
				it.remove();
				imageLayer.removeView(text);
			}
		}
	}

	/**
	 * Ends editing for the current page's texts so none stays in edit mode across a page or tool
	 * change.
	 */
	public void judge(){
		List<MyText> myTexts = map.get(currentPage);
		if(myTexts!=null && myTexts.size()>0){
			for(MyText text:myTexts){
				if(text.getCanEdited()){
					text.setCanEdited(false);
					text.setGone();
					text.disableActive();
				}
			}
		}
	}

	/**
	 * Same as judge, but reports whether any text was being edited.
	 */
	public boolean judge2(){
		List<MyText> myTexts = map.get(currentPage);
		boolean isEdit = false;
		if(myTexts!=null && myTexts.size()>0){
			for(MyText text:myTexts){
				if(text.getCanEdited()){
					isEdit = true;
					text.setCanEdited(false);
					text.setGone();
					text.disableActive();
				}
			}
		}
		return isEdit;
	}


	/**
	 * One empty list per page number, starting at 1.
	 */
	private void initMap(List<Integer> list){
		int size = list.size();
		if(size!=0){
			for(int i=0;i<size;i++){
				List<MyText> textList = new ArrayList<>();
				map.put(i+1,textList);
			}
		}
	}

    /**
     * Array layout: 2 id, 3 page id, 4 content, 5 [font size, ...], 6 RGB, 7 x and y, 8 width and
     * height, with positions in 500-wide units. The top is raised by 10dp and the box padded by
     * 10dp. Only page 1's texts join the layer now; the others are added when their page is shown.
     */
    private void initTextBox2(JSONArray jsonArray){
        Log.e("xxxxxx", "信息--" + jsonArray.toString());
        float ratio = getCurrentWidth() / 500F;
        double sp_ratio = Res.px2dp2(this, getCurrentWidth()) / 500F;
        try {
			int myId = jsonArray.getInt(2);
			int pid = jsonArray.getInt(3);
			String textContent = jsonArray.getString(4);
			JSONArray widHeiArr = (JSONArray) jsonArray.get(5);
			JSONArray colorArray = (JSONArray) jsonArray.get(6);
			int color = Color.rgb(colorArray.getInt(0),colorArray.getInt(1),colorArray.getInt(2));
			JSONArray locationArr = (JSONArray) jsonArray.get(7);
			double x = (locationArr.getDouble(0));
			double y = (locationArr.getDouble(1));
			JSONArray sizeArr = (JSONArray)jsonArray.get(8);
			double width = sizeArr.getDouble(0);
			double height = sizeArr.getDouble(1);
			MyText mText = new MyText(this);
			mText.setPid(pid);
			mText.setMyId(myId + "");
			mText.tv.setLineSpacing((float) (8.0 * sp_ratio),1f);
			mText.setTextColor(color);
			mText.tv.setText(textContent);
			mText.tv.setTextColor(color);
			mText.setGone();
			mText.setCanEdited(false);
			mText.setActivity(this);
			Log.e("xxxxxx", "字体--" + sp_ratio + "," +(float) (widHeiArr.getInt(0) * sp_ratio));
			mText.setTextSize(widHeiArr.getInt(0));
			mText.setFontSize(widHeiArr.getInt(0));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = (int) (x * ratio);
			layoutParams.topMargin = (int) (y * ratio- Res.dp2px(this,10));
			mText.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mText.parent.getLayoutParams();
			layoutParams1.width = (int) (width*ratio + Res.dp2px(this,10));
			layoutParams1.height = (int) (height*ratio + Res.dp2px(this,10));
			mText.parent.setLayoutParams(layoutParams1);
			int temp = pidList.indexOf(pid);
			map.get(temp+1).add(mText);
			if(temp==0) {
				imageLayer.addView(mText);
            }
        } catch (Exception e){
            Log.e("xxxxxx", e.toString());
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only code 888 from request() is handled; code 666 from permissionCheck gets no follow-up
		// here.
		switch (requestCode) {
			case 888:
				// Only the first result is checked because request() asks for RECORD_AUDIO alone.
				// On grant, recording starts under the name the record pop-up chose.
				if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//这里只考虑录音
					startRecordMp3Again(recordName);
				}
				break;
		}
	}
	/**
	 * Asks for RECORD_AUDIO alone under code 888.
	 */
	private void request() {
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.RECORD_AUDIO},
				888);
	}

	/**
	 * videoPath must already hold the recorded file's path when the result arrives.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case TAKE_VIDEO:
				if (resultCode != RESULT_OK) {
					break;
				}
				Log.e("xxx", "录制成功");
				addLocalVideo(videoPath);
				break;
		}
	}
	public static boolean isNetworkConnected(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi，net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取网络连接管理的对象
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// No active network counts as disconnected.
		if (info != null) {
			return info.isConnected();
		}
		return false;
	}

	/**
	 * The metadata length in ms is cut down to whole seconds: 65400 gives 65. Any failure returns
	 * 0.
	 */
	private int getVideoDuration(String videoDir) {
		int duration = 0;
		try {
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			mmr.setDataSource(videoDir);
			duration = Integer.parseInt(mmr
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return duration / 1000;
	}

	/**
	 * Shows the sending dialog and posts SEND_MESSAGE after 500 ms; both branches post the same
	 * message, and handler picks the upload mode.
	 */
	private void sendVideo(){
		myDialog = progressDialog.getMyDialog(CheckHomeWorkActivity.this,R.string.sending_homework, false);
		myDialog.show();
		if(multiSend){
			handler.sendEmptyMessageDelayed(SEND_MESSAGE, 500);
		}else{
			handler.sendEmptyMessageDelayed(SEND_MESSAGE, 500);
		}
	}
	/**
	 * Zero-based page being uploaded in page mode; a failure resets it to 0.
	 */
	private int sendIndex = 0;
	/**
	 * Per-page counts recomputed by writeCmds, separate from the session totals.
	 */
	int rightNumber = 0;
	int wrongNumber = 0;
	/**
	 * -1 until a seal sets it through setFileInfo.
	 */
	public int grade = -1;
	private String  sendFileDir;
	private String appId;
	/**
	 * Created during field initialization on the main thread, so messages run on it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==SEND_MESSAGE){
				if(multiSend){
					sendCheckHomeWork(sendIndex);
				}else{
					sendCheckHomeWorkOnce(drawViewList);
				}
			}
		}
	};

	/**
	 * Shown after a failed network check; the send dialog has already been dismissed.
	 */
	private void networkFailedDialog(){
		NetworkFailDialog networkFailDialog = new NetworkFailDialog(CheckHomeWorkActivity.this);
		networkFailDialog.setCanceledOnTouchOutside(false);
		networkFailDialog.show();
	}

	private String exerciseId;
	private String query;
	public static final int ERROR_SIGN = 1;
	public static final int RIGHT_SIGN = 0;

	/**
	 * A plist without a version counts as 0 and is accepted; with "8.1" here, version 9 finishes
	 * the activity.
	 */
	private void upgrade(JSONObject jsonObject, String curVersion){
		float version_server = (float) jsonObject.optDouble("version", 0);
		float version_cur = Float.parseFloat(curVersion);
		if (version_server > version_cur) {
			Toast.makeText(getApplicationContext(), getString(R.string.upgrade_tip), Toast.LENGTH_LONG).show();
			imagePathList.clear();
			finish();
		}
	}

	/**
	 * Records an audio command on the current page without adding a view.
	 */
	public void addAudioCmd(String info, int x, int y, int duration,
			String location, String fileId, String locationName) {
		float ratio = getCurrentWidth() / 500F;
		mCmdUtilds.saveAudioCmdsFromData(info, pidList.get(currentPage - 1),
				info + ".mp3", x, y, ratio, duration, location, fileId,
				locationName);
	}

	/**
	 * Order matters: initData fills drawViewList, pidList and the sizes that initCanvas and
	 * initAudioVideoMap read, and initCmds needs the finished page ids and paths.
	 */
	@Override
	public void success() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				myDialog.dismiss();
				initData();
				initCanvas();
				initAudioVideoMap();
				cmdArray = MethodUtil.initCmds(pidList,imagePathList,multiSend);
			}
		});
	}

	/**
	 * A failed download closes the screen after clearing the static path list.
	 */
	@Override
	public void fail() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				myDialog.dismiss();
				imagePathList.clear();
				finish();
			}
		});
	}

	/**
	 * Treated as a pad only when the isTab resource is true and the screen is at least large.
	 */
	private void setIsPad() {
		boolean largeScreen = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
						>= Configuration.SCREENLAYOUT_SIZE_LARGE);
		CheckHomeWorkActivity.isPad = getResources().getBoolean(R.bool.isTab)	&& largeScreen;
	}

	/**
	 * If any of the four permissions is missing, all four are requested together under code 666.
	 */
	public static void permissionCheck(Activity mActivity) {
		int ret1 = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
		int ret2 = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO);
		int ret3 = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int ret4 = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
		if (ret1 != 0
				|| ret2 != 0
				|| ret3 != 0
				|| ret4 != 0) {
			ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
					666);
		}
	}
}
