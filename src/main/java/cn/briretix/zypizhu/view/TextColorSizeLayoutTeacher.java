/*
 * A teacher-side picker for text size and text color that fills itself from
 * layout_textsize_teacher. Three size labels and twelve color swatches route their taps into one
 * onClick, which switches on the view id. A color tap stores the color, sends it to the
 * CheckHomeWorkActivity and moves the swatch highlight. A size tap stores the size and recolors
 * the labels but does not call the activity, so the size is only read through getText_size.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;

public class TextColorSizeLayoutTeacher extends RelativeLayout implements View.OnClickListener{

	/**
	 * The starting color matches swatch view4 and the starting size matches the textsize18 label.
	 */
	private int text_color=Color.rgb(251, 40, 2);
	private int text_size=18;
	private View view1,view2,view3,view4,view5,view6,view7,view8,view9,view10,view11,view12;
	private TextView textsize18,textsize24,textsize32;
	/**
	 * Used only on the color path; size taps work even before it is set.
	 */
	private CheckHomeWorkActivity mActivity;
	
	
	public TextColorSizeLayoutTeacher(Context context) {
		super(context);
		
		initView(context);
	}
	public TextColorSizeLayoutTeacher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Inflating into this makes the labels and swatches children of the panel, so findViewById on
	 * this finds them.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_textsize_teacher, this);
		
		textsize18 = (TextView) findViewById(R.id.textsize18);
		textsize24 = (TextView) findViewById(R.id.textsize24);
		textsize32 = (TextView) findViewById(R.id.textsize32);
		
		textsize18.setOnClickListener(this);
		textsize24.setOnClickListener(this);
		textsize32.setOnClickListener(this);
		
		view1 = (View) findViewById(R.id.view1);
		view2 = (View) findViewById(R.id.view2);
		view3 = (View) findViewById(R.id.view3);
		view4 = (View) findViewById(R.id.view4);
		view5 = (View) findViewById(R.id.view5);
		view6 = (View) findViewById(R.id.view6);
		view7 = (View) findViewById(R.id.view7);
		view8 = (View) findViewById(R.id.view8);
		view9 = (View) findViewById(R.id.view9);
		view10 = (View) findViewById(R.id.view10);
		view11 = (View) findViewById(R.id.view11);
		view12 = (View) findViewById(R.id.view12);
		
		view1.setOnClickListener(this);
		view2.setOnClickListener(this);
		view3.setOnClickListener(this);
		view4.setOnClickListener(this);
		view5.setOnClickListener(this);
		view6.setOnClickListener(this);
		view7.setOnClickListener(this);
		view8.setOnClickListener(this);
		view9.setOnClickListener(this);
		view10.setOnClickListener(this);
		view11.setOnClickListener(this);
		view12.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Size cases recolor label text, not backgrounds: all three go light blue, then the tapped
		// one goes green. For example, tapping textsize24 leaves text_size at 24. Color cases
		// match the paint panel, e.g. view9 stores rgb(22, 149, 243) and shows its selected
		// drawable.
		switch (v.getId()) {
		case R.id.textsize18:
			setTextSize(18);
			// Resetting first keeps exactly one label green; done after, it would undo the green
			// just applied.
			uncheckText();
			textsize18.setTextColor(Color.rgb(2, 191, 115));
			break;
		case R.id.textsize24:
			setTextSize(24);
			uncheckText();
			textsize24.setTextColor(Color.rgb(2, 191, 115));
			break;
		case R.id.textsize32:
			setTextSize(32);
			uncheckText();
			textsize32.setTextColor(Color.rgb(2, 191, 115));
			break;
		case R.id.view1:
			// Swatch view1 uses color_bg1_green as its selected look and color_bg1_white as its
			// normal one.
			setColor(Color.rgb(255, 255, 255));
			uncheckColorView();
			view1.setBackgroundResource(R.drawable.color_bg1_green);
			break;
		case R.id.view2:
			setColor(Color.rgb(171, 204, 199));
			uncheckColorView();
			view2.setBackgroundResource(R.drawable.color_bg2_selected);
			break;
		case R.id.view3:
			setColor(Color.rgb(30, 31, 34));
			uncheckColorView();
			view3.setBackgroundResource(R.drawable.color_bg3_selected);
			break;
		case R.id.view4:
			setColor(Color.rgb(251, 40, 2));
			uncheckColorView();
			view4.setBackgroundResource(R.drawable.color_bg4_selected);
			break;
		case R.id.view5:
			setColor(Color.rgb(255, 88, 0));
			uncheckColorView();
			view5.setBackgroundResource(R.drawable.color_bg5_selected);
			break;
		case R.id.view6:
			setColor(Color.rgb(253, 213, 6));
			uncheckColorView();
			view6.setBackgroundResource(R.drawable.color_bg6_selected);
			break;
		case R.id.view7:
			setColor(Color.rgb(150, 205, 59));
			uncheckColorView();
			view7.setBackgroundResource(R.drawable.color_bg7_selected);
			break;
		case R.id.view8:
			setColor(Color.rgb(42, 215, 208));
			uncheckColorView();
			view8.setBackgroundResource(R.drawable.color_bg8_selected);
			break;
		case R.id.view9:
			setColor(Color.rgb(22, 149, 243));
			uncheckColorView();
			view9.setBackgroundResource(R.drawable.color_bg9_selected);
			break;
		case R.id.view10:
			setColor(Color.rgb(82, 146, 191));
			uncheckColorView();
			view10.setBackgroundResource(R.drawable.color_bg10_selected);
			break;
		case R.id.view11:
			setColor(Color.rgb(178, 90, 205));
			uncheckColorView();
			view11.setBackgroundResource(R.drawable.color_bg11_selected);
			break;
		case R.id.view12:
			setColor(Color.rgb(251, 153, 155));
			uncheckColorView();
			view12.setBackgroundResource(R.drawable.color_bg12_selected);
			break;
		default:
			break;
		}
	}
	/**
	 * These getters are the only way to read the chosen size, because setTextSize does not pass it
	 * on.
	 */
	public int getText_color() {
		return text_color;
	}
	public int getText_size() {
		return text_size;
	}
	/**
	 * Stores the color and then hands it to the activity, so setmActivity must have run before any
	 * swatch is tapped.
	 */
	private void setColor(int color){
		text_color=color;
		mActivity.setTextColor(text_color);
	}
	/**
	 * Only updates the field; nothing is sent to the activity here.
	 */
	private void setTextSize(int size){
		text_size=size;
	}
	/**
	 * Sets all three labels to the unselected light blue before onClick marks one.
	 */
	private void uncheckText(){
		textsize18.setTextColor(Color.rgb(175, 204, 229));
		textsize24.setTextColor(Color.rgb(175, 204, 229));
		textsize32.setTextColor(Color.rgb(175, 204, 229));
	}
	/**
	 * Restores every swatch to its unselected drawable, with view1 using its white variant.
	 */
	private void uncheckColorView(){
		view1.setBackgroundResource(R.drawable.color_bg1_white);
		view2.setBackgroundResource(R.drawable.color_bg2_normal);
		view3.setBackgroundResource(R.drawable.color_bg3_normal);
		view4.setBackgroundResource(R.drawable.color_bg4_normal);
		view5.setBackgroundResource(R.drawable.color_bg5_normal);
		view6.setBackgroundResource(R.drawable.color_bg6_normal);
		view7.setBackgroundResource(R.drawable.color_bg7_normal);
		view8.setBackgroundResource(R.drawable.color_bg8_normal);
		view9.setBackgroundResource(R.drawable.color_bg9_normal);
		view10.setBackgroundResource(R.drawable.color_bg10_normal);
		view11.setBackgroundResource(R.drawable.color_bg11_normal);
		view12.setBackgroundResource(R.drawable.color_bg12_normal);
	}
	/**
	 * Needed before the first color tap; size taps do not depend on it.
	 */
	public void setmActivity(CheckHomeWorkActivity mActivity) {
		this.mActivity = mActivity;
	}

}
