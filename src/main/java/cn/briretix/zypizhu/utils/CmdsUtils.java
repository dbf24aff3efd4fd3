/*
 * Collects annotation commands in one process-wide instance. Each save method turns one placed
 * mark into a command entry and appends it to cmdsList: an image sign, seal, audio clip or video.
 * At the same time it appends the mark's id to indexPoint, so the two lists stay parallel and
 * deleteCmds can find a command by id and drop both entries together. Positions are divided by the
 * ratio passed in, which is also kept in the static ratioPoint. Saving a seal sets the static
 * hasSeal flag. Static helpers cover random ids, removing a JSON array item, dp/px conversion and
 * recursive file deletion.
 */
package cn.briretix.zypizhu.utils;

import android.content.Context;

import cn.briretix.zypizhu.view.ImageViewSign;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CmdsUtils {

	private static CmdsUtils cmdsUtils;
	/**
	 * 图片签名 盖章
	 */
	public static final int BIG_IMAGE_CMDS = 201;
	/**
	 * 文字签名
	 */
	public static final int TEXT_CMDS = 202;

	/**
	 * 语音
	 */
	public static final int AUDIO_CMDS = 203;

	/**
	 * 附件
	 */
	public static final int ACCESSORY_CMDS = 205;

	/**
	 * 对号
	 */
	public static final int RIGHT_CMDS = 206;
	/**
	 * Command type written by saveVideoCmds, while saveLocalVideoCmds writes VIDEO_CMDS instead.
	 */
	public static final int UPIME_CMDS = 208;
	/**
	 * 新版语音
	 */
	public static final int NEW_AUDIO_CMDS = 209;
	/**
	 * 视频
	 */
	public static final int VIDEO_CMDS = 210;
	/**
	 * 签章
	 */
	public static final int SEAL_CMDS = 300;
	/**
	 * 正确错误
	 */
	public static final int RIGHT_ERROR_COUNT = 301;

	/**
	 * 已通过签名名
	 */
	public static final String PASS_SEAL = "grade_1.png";
	/**
	 * 良好签名
	 */
	public static final String GOOD_SEAL = "grade_3.png";
	/**
	 * 优秀签名
	 */
	public static final String PERFECT_SEAL = "grade_4.png";
	/**
	 * 待改进签名
	 */
	public static final String NORMAL_SEAL = "grade_2.png";
	/**
	 * 需重做签名
	 */
	public static final String HARD_SEAL = "grade_0.png";
	/**
	 * 正确签名名
	 */
	public static final String RIGHT_SIGN_NAME = "pigajieguo_0.png";
	/**
	 * 错误签名名
	 */
	public static final String ERROR_SIGN_NAME = "pigajieguo_1.png";

	/**
	 * Fixed size pair written as the last element of every non-seal command from saveCmds,
	 * whatever the view's real size.
	 */
	int [] imageSign = new int[]{50,50};
	/**
	 * Fixed size pair appended to every audio and video command.
	 */
	int [] audioSign = new int[]{280,80};
	/**
	 * Set to true by saveCmds when a seal is saved; nothing in this class sets it back to false.
	 */
	public static boolean hasSeal = false;
	/**
	 * Entries are ArrayLists from most save methods, but saveAudioCmdsFromData stores a serialized
	 * JSON string, so readers must handle both kinds.
	 */
	public  ArrayList<Object> cmdsList = new ArrayList<Object>();
	/**
	 * Holds the id for the cmdsList entry at the same index; ids may repeat, and deleteCmds
	 * removes only the first match.
	 */
	public ArrayList<String> indexPoint = new ArrayList<String>();
	/**
	 * Last ratio passed to any save method; each save overwrites it.
	 */
	public static float ratioPoint;

	private CmdsUtils() {
	}

	/**
	 * Lazily creates the single instance; synchronized so two threads calling it first cannot
	 * create two. This class never clears cmdsList or indexPoint, so they outlive any one screen.
	 */
	public synchronized static CmdsUtils getInstance() {
		if (cmdsUtils == null) {
			cmdsUtils = new CmdsUtils();
			return cmdsUtils;
		}
		return cmdsUtils;
	}

	/**
	 * 保存命令，显示出图片的cmds命令
	 *
	 * @param viewSign
	 * @param ratio
	 */
	public void saveCmds(ImageViewSign viewSign, float ratio) {
		ratioPoint = ratio;
		ArrayList<Object>  iviewCmds = new ArrayList<Object>();
		// A seal command carries only its index, with no id, position or size, although its id is
		// still recorded in indexPoint so it can be deleted.
		if (viewSign.getType() == SEAL_CMDS ) {
			// 如果是签章
			hasSeal = true;
			iviewCmds.add(0);
			iviewCmds.add(SEAL_CMDS);
			iviewCmds.add(viewSign.getIndex());
			cmdsList.add(iviewCmds);
			indexPoint.add(viewSign.getmyId());
			return;
		}else{
			iviewCmds.add(0);
			iviewCmds.add(viewSign.getType());
			iviewCmds.add(viewSign.getmyId());
			iviewCmds.add(viewSign.getPid());
			iviewCmds.add(viewSign.getIndex());

			int [] point = new int[2];
			point[0] = viewSign.getxPosition();
			point[1] = viewSign.getyPosition();

			// Screen position divided by ratio and written as a bracketed string; for example
			// x=300, y=150 and ratio 1.5 give "[200.0,100.0]".
			iviewCmds.add("["+point[0]/ratio + ","+point[1]/ratio+"]");
			iviewCmds.add("["+imageSign[0] + ","+imageSign[1]+"]");
			cmdsList.add(iviewCmds);
			indexPoint.add(viewSign.getmyId());
		}
	}

	public void saveAudioCmds(String magId,int pid, String audioPath,int x, int y, float ratio,int audioCount){
		ratioPoint = ratio;
		StringBuilder innnerB = new StringBuilder();
		ArrayList<Object>  iviewCmds = new ArrayList<Object>();
		iviewCmds.add(0);
		iviewCmds.add(AUDIO_CMDS);
		iviewCmds.add(magId);
		iviewCmds.add(pid);
		// 声音文件路径
		String audioName = audioPath;
		// Six fields: the path twice, three empty slots and the count. With a count of 3 they join
		// into "[path,path,,,,3]".
		String[] a = {audioName,audioName,"","","",audioCount+""};
		int [] point = new int[2];
		point[0] = x;
		point[1] = y;
		//创建的sb,用于存储路径和坐标
		for(int i =0;i<a.length;i++){
			if(i==a.length-1){
				innnerB.append(a[i]);
			}else{
				innnerB.append(a[i] +",");
			}
		}
		iviewCmds.add("["+innnerB.toString()+ "]");
		iviewCmds.add("["+point[0]/ratio + ","+point[1]/ratio+"]");
		iviewCmds.add("["+audioSign[0] + ","+audioSign[1]+"]");
		cmdsList.add(iviewCmds);
		indexPoint.add(magId);
	}


	/**
	 * Same fields as saveAudioCmds but with bucket, type and format in the path array. It is built
	 * with JSONArray and its serialized string is stored in cmdsList.
	 */
	public void saveAudioCmdsFromData(String magId,int pid, String audioPath,int x, int y, float ratio,int audioCount,String bucket,String type,String format){
		ratioPoint = ratio;
		JSONArray iviewCmds =  new JSONArray();
		iviewCmds.put(0);
		iviewCmds.put(AUDIO_CMDS);
		iviewCmds.put(magId);
		iviewCmds.put(pid);
		// 声音文件路径
		JSONArray audioPathArray = new JSONArray();
		audioPathArray.put(bucket);
		audioPathArray.put(audioPath);
		audioPathArray.put(type);
		audioPathArray.put(format);
		audioPathArray.put("oss");
		audioPathArray.put(audioCount+"");
		iviewCmds.put(audioPathArray);
		int [] point = new int[2];
		point[0] = x;
		point[1] = y;
		JSONArray pointArray = new JSONArray();
		// Android's JSONArray.put(double) throws for NaN or infinite values, as when ratio is 0.
		// The catch then leaves the point array short.
		try {
			pointArray.put(point[0]/ratio);
			pointArray.put(point[1]/ratio);
		}catch (Exception e){
			e.toString();
		}
		iviewCmds.put(pointArray);
		JSONArray scaleArray = new JSONArray();
		scaleArray.put(audioSign[0]);
		scaleArray.put(audioSign[1]);
		iviewCmds.put(scaleArray);
		cmdsList.add(iviewCmds.toString());
		indexPoint.add(magId);
	}

	/**
	 * 添加视频的命令
	 * @param x
	 * @param y
	 * @param ratio
	 * @param format
	 * @param vName
	 * @param pid
	 * @param filePath
	 * @param visitUrl
	 * @param fileName
	 * @param hasSign
	 */
	public void saveVideoCmds(int x,int y,float ratio,String format,String vName,int pid,String filePath,String visitUrl,String fileName,int hasSign){
		ratioPoint = ratio;
		String count = "" + hasSign;
		StringBuilder innnerB = new StringBuilder();
		ArrayList<Object>  iviewCmds = new ArrayList<Object>();
		iviewCmds.add(0);
		iviewCmds.add(UPIME_CMDS);
		iviewCmds.add(vName);
		iviewCmds.add(pid);
		// visitUrl is wrapped in literal double quotes; the other five fields are joined as they
		// are, ending with "oss".
		String[] a = {"\""+visitUrl+"\"" ,format,count,filePath,fileName,"oss"};
		int [] point = new int[2];
		point[0] = x;
		point[1] = y;
		//创建的sb,用于存储路径和坐标
		for(int i =0;i<a.length;i++){
			if(i==a.length-1){
				innnerB.append(a[i]);
			}else{
				innnerB.append(a[i] +",");
			}
		}
		iviewCmds.add("["+innnerB.toString()+ "]");
		iviewCmds.add("["+point[0]/ratio + ","+point[1]/ratio+"]");
		iviewCmds.add("["+audioSign[0] + ","+audioSign[1]+"]");

		cmdsList.add(iviewCmds);
		indexPoint.add(vName);
	}

	/**
	 * 添加本地视频的命令
	 * @param x
	 * @param y
	 * @param ratio
	 * @param vName
	 * @param magId
	 * @param pid
	 * @param format
	 * @param visitUrl
	 * @param hasSign
	 * @param submitPath
	 */
	public void saveLocalVideoCmds(int x,int y,float ratio,String vName,String magId,int pid,String format,String visitUrl,int hasSign,String submitPath){
		ratioPoint = ratio;
		String count = "" + hasSign;
		StringBuilder innnerB = new StringBuilder();
		ArrayList<Object>  iviewCmds = new ArrayList<Object>();
		iviewCmds.add(0);
		iviewCmds.add(VIDEO_CMDS);
		iviewCmds.add(magId);
		iviewCmds.add(pid);
		// Five fields, in a different order from saveVideoCmds and with no quoting: format, name,
		// hasSign, submit path, URL.
		String[] a = {format,vName,count,submitPath,visitUrl};
		int [] point = new int[2];
		point[0] = x;
		point[1] = y;
		//创建的sb,用于存储路径和坐标
		for(int i =0;i<a.length;i++){
			if(i==a.length-1){
				innnerB.append(a[i]);
			}else{
				innnerB.append(a[i] +",");
			}
		}
		iviewCmds.add("["+innnerB.toString()+ "]");
		iviewCmds.add("["+point[0]/ratio + ","+point[1]/ratio+"]");
		iviewCmds.add("["+audioSign[0] + ","+audioSign[1]+"]");

		cmdsList.add(iviewCmds);
		// Indexed by magId, whereas saveVideoCmds indexes by vName, so deletion must use the
		// matching id.
		indexPoint.add(magId);
	}


	/**
	 * Registered in indexPoint with a null id, so the two lists stay parallel and deleteCmds does
	 * not match it for any real id.
	 */
	public void addRightAndWrong(int right,int wrong){
		// 添加正确错误的评语
		ArrayList<Object>  iviewCmds = new ArrayList<Object>();
		iviewCmds.add(0);
		iviewCmds.add(RIGHT_ERROR_COUNT);
		iviewCmds.add(right);
		iviewCmds.add(wrong);
		cmdsList.add(iviewCmds);
		indexPoint.add(null);
	}
	/**
	 * 删除命令
	 *
	 * @param myId
	 */
	public void deleteCmds(String myId) {
		// indexOf uses equals, so only the first entry with this id goes; a null myId matches the
		// first addRightAndWrong entry.
		int index = indexPoint.indexOf(myId);
		if (index != -1) {
			cmdsList.remove(index);
			indexPoint.remove(index);
		}
	}

	/**
	 * Current milliseconds modulo one billion, so at most nine digits; two calls within the same
	 * millisecond return the same id.
	 */
	public static String getRandomId() {
		return System.currentTimeMillis() % 1000000000 + "";
	}

	/**
	 * 去移除json数组的其中一个值
	 *
	 * @param targetPos
	 * @param jsonArray
	 * @return
	 */
	public static JSONArray removeJson(int targetPos, JSONArray jsonArray) {
		// Copies each element's toString into a list, drops targetPos, then parses the list's
		// toString back as JSON. An out-of-range targetPos throws IndexOutOfBoundsException, and a
		// parse failure returns null.
		JSONArray newArray = null;
		ArrayList<String> array = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				array.add(jsonArray.get(i).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		array.remove(targetPos);
		try {
			newArray = new JSONArray(array.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newArray;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, int pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer; for
		// example 100 px at density 3 gives 33.33, plus 0.5 is 33.83, returned as 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example 10 dp at density 2.75 gives 27.5 plus 0.5, returned as 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Depth-first: children are removed before their directory, since File.delete fails on a
	 * non-empty one. Any exception, such as listFiles returning null, ends the walk silently.
	 */
	public static void deleteFile(File file) {
		try {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					CmdsUtils.deleteFile(files[i]);
				}
				file.delete();
			} else if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			;
		}
	}
}
