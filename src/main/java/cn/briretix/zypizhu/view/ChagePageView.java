/*
 * A page thumbnail view that inflates layout_changepage and shows either a ready bitmap or one
 * scaled down from an image file path. It also stores the page number it stands for and a
 * reference to the host activity.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;

public class ChagePageView extends RelativeLayout {

	private ImageView image_page;
	private RelativeLayout rl_page;
	private int page = 0;

	public ChagePageView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_changepage, this);
		initView();
	}

	private CheckHomeWorkActivity mActivity;


	private void initView() {
		rl_page = (RelativeLayout) findViewById(R.id.rl_changepage);
		image_page = (ImageView) findViewById(R.id.image_changepage);
	}
	
	public void setmActivity(CheckHomeWorkActivity activity) {
		this.mActivity  = activity;
	}

	public void setBitmap(Bitmap bitmap) {
		image_page.setImageBitmap(bitmap);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setBitmap(String path) {
		// Fixed 240x320 target; the image is scaled and then cropped to exactly this size.
		Bitmap bitmap = getImageThumbnail(path, 240, 320);
		image_page.setImageBitmap(bitmap);
	}

	private Bitmap getImageThumbnail(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First decode reads only the image dimensions into options and returns no bitmap.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		// Takes the smaller ratio so the decoded image still covers the target, e.g. 1080x1920
		// gives 4 and 6, so 4 is used, decoding about 270x480.
		int beWidth = options.outWidth / width;
		int beHeight = options.outHeight / height;
		int be = 1;
		if (beWidth < beHeight) {
			be = beWidth;
		} else {
			be = beHeight;
		}
		// Images smaller than the target give a ratio of 0, which is raised to 1 to decode at full
		// size.
		if (be <= 0) {
			be = 1;
		}
		options.inSampleSize = be;
		bitmap = BitmapFactory.decodeFile(path, options);
		// Center-crops to exactly width by height and recycles the intermediate bitmap.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

}
