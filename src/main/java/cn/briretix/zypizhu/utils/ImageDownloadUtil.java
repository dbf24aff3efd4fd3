/*
 * Downloads a list of image URLs one after another through the shared OkHttp client. Each decoded
 * image is saved as a file under CheckHomeWorkActivity.plistPath, and its path is appended to
 * CheckHomeWorkActivity.imagePathList. The next request is sent only from a successful response.
 * DownloadResult gets success after the last image, or fail on the first error. setResult must
 * come before getAllPictures, or responses are dropped. getInstance returns a new object each
 * time.
 */
package cn.briretix.zypizhu.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.http.DataService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class ImageDownloadUtil {

	public static ImageDownloadUtil getInstance() {
		return new ImageDownloadUtil();
	}

	public DownloadResult result;

	public void setResult(DownloadResult result) {
		this.result = result;
	}

	/**
	 * Index into picList of the current download; it only ever increases, so one instance walks
	 * the list once.
	 */
	int downloadIndex = 0;

	/**
	 * 依次下载图片
	 * @param picList 图片地址列表
	 */

	public void getAllPictures(final List<String> picList) {


		if(picList==null||picList.size()==0){
			return;
		}
		String url = picList.get(downloadIndex);
		Request request = new Request.Builder()
				.url(url)
				.build();

		DataService.getService().getHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (result != null) {
					result.fail();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (ImageDownloadUtil.this.result == null) {
					return;
				}

				// The body is decoded before the status check, so both an error status and
				// undecodable bytes lead to fail.
				byte[] Picture_bt = response.body().bytes();
				Bitmap bitmap = BitmapFactory.decodeByteArray(Picture_bt, 0, Picture_bt.length);
				if (!response.isSuccessful() || bitmap == null) {
					result.fail();
					return;
				}
				String filePath = CheckHomeWorkActivity.plistPath + "/" +
						System.currentTimeMillis() + ".jpg";
				CheckHomeWorkActivity.imagePathList.add(filePath);
				saveBitmap(bitmap, filePath);
				// Recurses to request the next URL until the last index is reached.
				if(downloadIndex<picList.size()-1){
					downloadIndex ++;
					getAllPictures(picList);

				}else{
					result.success();
				}



			}
		});
	}

	private void saveBitmap(Bitmap bm, String path) {
		File f = new File(path);
		if (f.exists()) { // 如果该文件存在，则删除它，直接往sd卡添加
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface DownloadResult {
		void success();
		void fail();
	}



}
