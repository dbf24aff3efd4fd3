/*
 * Draws a correct/wrong mark or a seal image on the page and lets the user remove or add marks by
 * touch. The view inflates delete_sign_layout into itself and switches between the sign layout and
 * the seal image through setImageSrc and setSealImage. Each touch gesture is judged on ACTION_UP.
 * A long press shows the delete icon and box. A short tap either asks the host
 * CheckHomeWorkActivity to delete this mark, or places a new mark at the tapped spot through the
 * activity. The remaining fields are plain values (id, pid, position, file name, type, index) that
 * the host stores and reads back.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;

public class ImageViewSign extends RelativeLayout {
	/**
	 * Assigned only by the one-argument constructor, which requires the context to be a
	 * CheckHomeWorkActivity. Both touch branches that act on a tap call into it.
	 */
	private CheckHomeWorkActivity mActivity;
	ImageView deleteImage,signImage,imageSeal,boxImage;
	/**
	 * Coordinates recorded at ACTION_DOWN and compared against the ACTION_UP position to tell a
	 * long press from a tap.
	 */
	float xDown, yDown;
	RelativeLayout signLayout;
	/**
	 * Starts true, so until dismissDeleteIcon runs a short tap takes the delete branch of
	 * onTouchEvent instead of placing a new mark.
	 */
	public boolean deleteIconVisible = true;
	/**
	 * Holds -1 when neither mark button in the activity is checked, and RIGHT_IMAGE or ERROR_IMAGE
	 * otherwise.
	 */
	int signType = -1;
	private boolean isMove;
	private int pid;
	private int xPosition;
	private int yPosition;
	private String fileName;
	private int type;
	private int index=10;
	private String myId;
	public static final int RIGHT_IMAGE = 0;
	public static final int ERROR_IMAGE = 1;

	public ImageViewSign(Context context) {
		super(context);
		mActivity = (CheckHomeWorkActivity)context;
		initView(context);
	}

	public ImageViewSign(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewSign);
		a.recycle();
		initView(context);
	}

	public ImageViewSign(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		// Inflating with this as root attaches the layout's children directly to this view, so the
		// findViewById calls below resolve against it.
		View view = LayoutInflater.from(context).inflate(R.layout.delete_sign_layout, this);
		signImage = (ImageView) view.findViewById(R.id.image_sign);
		imageSeal=(ImageView)view.findViewById(R.id.seal_image);
		deleteImage = (ImageView) view.findViewById(R.id.delete);
		boxImage=(ImageView)view.findViewById(R.id.box);
	    signLayout =(RelativeLayout) findViewById(R.id.sign_right_layout);
	}
	
	/**
	 * Shows the sign layout and hides the seal. Any value other than RIGHT_IMAGE, not just
	 * ERROR_IMAGE, selects the error drawable.
	 */
	public void setImageSrc(int imgType){
		imageSeal.setVisibility(View.GONE);
		signLayout.setVisibility(View.VISIBLE);
		if(imgType == RIGHT_IMAGE){
			signImage.setImageResource(R.drawable.right_sign);
		}else{
			signImage.setImageResource(R.drawable.error_sign);
		}
	}
	/**
	 * sealImg is a drawable resource id. Sign and seal are mutually exclusive; each setter hides
	 * the other.
	 */
	public void setSealImage(int sealImg){
		signLayout.setVisibility(View.GONE);
		imageSeal.setVisibility(View.VISIBLE);
		imageSeal.setImageResource(sealImg);
	}
	public void showDeleteIcon() {
		deleteIconVisible = true;
		deleteImage.setVisibility(View.VISIBLE);
		boxImage.setVisibility(View.VISIBLE);
	}
	public void dismissDeleteIcon() {
		deleteIconVisible = false;
		// INVISIBLE rather than GONE keeps the icon's space in the layout, so the mark does not
		// shift when the icon toggles.
		deleteImage.setVisibility(View.INVISIBLE);
		boxImage.setVisibility(View.INVISIBLE);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getX();
			yDown = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// For example, down at (100,100) at time 0 and up at (105,108) at 600 ms is a long
			// press. The same points released at 300 ms count as a tap.
			boolean isLongPress = isLongPressed(xDown, yDown, event.getX(), event.getY(), event.getDownTime(), event.getEventTime(), 500);
			if (isLongPress) {
				showDeleteIcon();
			} else {
				if (deleteIconVisible) {
					// Only a mark whose type was set to 206 is deleted on tap. For other types a
					// tap while the icon is visible does nothing.
					if (getType() == 206) {
						mActivity.deleteRightSign(getmyId());
					}
				} else {
					clickOnSignImage(event);
				}
			}
			break;
		default:
			break;
		}
		// ACTION_UP only reaches this method if ACTION_DOWN was consumed, which the default
		// handling does when the view is clickable.
		return super.onTouchEvent(event);

	}
	private void clickOnSignImage(MotionEvent event){
		// The right-mark button wins if both buttons report checked.
		if(mActivity.rightSignBg.getChecked()){
			signType = ImageViewSign.RIGHT_IMAGE;
		}else if(mActivity.errorSignBg.getChecked()){
			signType = ImageViewSign.ERROR_IMAGE;
		}
		if((!mActivity.rightSignBg.getChecked()) &&(!mActivity.errorSignBg.getChecked())){
			signType = -1;
		}
		if(signType == ImageViewSign.RIGHT_IMAGE || signType == ImageViewSign.ERROR_IMAGE){
			// Adding this view's own X/Y offset turns the view-local touch point into coordinates
			// in the parent, which is where addSign positions marks.
			float signImageViewSignX = getX() + event.getX();
			float signImageViewSignY = getY() + event.getY();
			int[] widthAndHeight;
	        widthAndHeight = mActivity.getCurrentWH(); 
			// With width 1000 and signLayoutWidth 80, x = 990 gives 990 + 80 > 1000, so x becomes
			// 1000 - 40 = 960. The y axis works the same way with height.
			if(((signImageViewSignX + mActivity.signLayoutWidth) > widthAndHeight[0])){
				signImageViewSignX = widthAndHeight[0] - mActivity.signLayoutWidth/2;
			}
			if(((signImageViewSignY + mActivity.signLayoutHeight) > widthAndHeight[1])){
				signImageViewSignY = widthAndHeight[1] - mActivity.signLayoutHeight/2;
			}
            mActivity.addSign((int)signImageViewSignX, (int)signImageViewSignY,signType,true);
		}
	}
	/**
	 * Both conditions must hold: movement within 10 px on each axis and a hold of at least
	 * longPressTime ms.
	 */
	private boolean isLongPressed(float preX, float preY, float x, float y, long preMoment, long moment, long longPressTime) {
		float offsetX = Math.abs(x - preX);
		float offsetY = Math.abs(y - preY);
		if (offsetX <= 10 && offsetY <= 10 && (moment - preMoment) >= longPressTime) {
			return true;
		}
		return false;
	}

	public boolean isMove() {
		return isMove;
	}

	public void setMove(boolean isMove) {
		this.isMove = isMove;
	}

	public String getmyId() {
		return myId;
	}

	public void setmyId(String myId) {
		this.myId = myId;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getxPosition() {
		return xPosition;
	}

	public void setxPosition(int xPosition) {
		this.xPosition = xPosition;
	}

	public int getyPosition() {
		return yPosition;
	}

	public void setyPosition(int yPosition) {
		this.yPosition = yPosition;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}

}
