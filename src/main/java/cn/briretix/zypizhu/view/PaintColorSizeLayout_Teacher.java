/*
 * A teacher-side picker panel for pen width and pen color that fills itself from
 * layout_paintsize_teacher and sends each choice to a CheckHomeWorkActivity. Three size rows and
 * twelve color swatches all share this one click listener, and onClick sorts taps by view id. Each
 * tap takes the same path: store the value and pass it to the activity, reset the whole group to
 * its unselected look, then mark the tapped item. The panel tracks only the current size and
 * color; the activity applies them.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;

public class PaintColorSizeLayout_Teacher extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * The starting color is the same one view4 applies, and the starting width is the one
	 * rl_paintsize1 applies, so the getters return a palette value before any tap.
	 */
	private int paint_color = Color.rgb(251, 40, 2);
	private int paint_size = 2;
	private View view1, view2, view3, view4, view5, view6, view7, view8, view9,
			view10, view11, view12;

	/**
	 * The rl_paintsize rows take the taps, while the matching view_paintsize views only show which
	 * width is selected.
	 */
	private RelativeLayout rl_paintsize1, rl_paintsize2, rl_paintsize3;
	private View view_paintsize1, view_paintsize2, view_paintsize3;
	
	/**
	 * Receives every width and color choice; it stays null until setmActivity is called.
	 */
	private CheckHomeWorkActivity mActivity;

	public PaintColorSizeLayout_Teacher(Context context) {
		super(context);
		initView(context);
	}

	public PaintColorSizeLayout_Teacher(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflating with this as the root attaches the layout's children to the panel, so the
	 * findViewById calls below can find them here.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.layout_paintsize_teacher, this);

		rl_paintsize1 = (RelativeLayout) findViewById(R.id.rl_paintsize1);
		rl_paintsize2 = (RelativeLayout) findViewById(R.id.rl_paintsize2);
		rl_paintsize3 = (RelativeLayout) findViewById(R.id.rl_paintsize3);
		view_paintsize1 = (View) findViewById(R.id.paintsize1);
		view_paintsize2 = (View) findViewById(R.id.paintsize2);
		view_paintsize3 = (View) findViewById(R.id.paintsize3);

		rl_paintsize1.setOnClickListener(this);
		rl_paintsize2.setOnClickListener(this);
		rl_paintsize3.setOnClickListener(this);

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
		// For example, a tap on rl_paintsize2 sets paint_size to 4 and calls setPaintWidth(4). All
		// three indicators turn grey, then indicator 2 turns green; ids with no case are ignored.
		switch (v.getId()) {
		case R.id.rl_paintsize1:
			setSize(2);
			// The group reset has to come before the highlight, or the reset would paint over the
			// green mark just set.
			uncheckPaint();
			view_paintsize1.setBackgroundColor(Color.rgb(0, 217, 135));
			break;
		case R.id.rl_paintsize2:
			setSize(4);
			uncheckPaint();
			view_paintsize2.setBackgroundColor(Color.rgb(0, 217, 135));
			break;
		case R.id.rl_paintsize3:
			setSize(8);
			uncheckPaint();
			view_paintsize3.setBackgroundColor(Color.rgb(0, 217, 135));
			break;
		case R.id.view1:
			setColor(Color.rgb(255, 255, 255));
			uncheckColorView();
			// view1 uses a drawable named green for its selected look and a white one for its
			// normal look. The other swatches use _selected and _normal drawables.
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

	public int getPaint_color() {
		return paint_color;
	}

	/**
	 * Unlike the private setters, this only changes the stored field; it neither informs the
	 * activity nor moves the highlight.
	 */
	public void setPaint_color(int paint_color) {
		this.paint_color = paint_color;
	}

	public int getPaint_size() {
		return paint_size;
	}

	public void setPaint_size(int paint_size) {
		this.paint_size = paint_size;
	}

	/**
	 * Stores the color, then passes it to the activity, so the activity must already be set or the
	 * tap fails.
	 */
	private void setColor(int color) {
		paint_color = color;
		mActivity.setPaintColor(paint_color);
	}

	private void setSize(int size) {
		paint_size = size;
		mActivity.setPaintWidth(paint_size);
	}

	/**
	 * Greys every width indicator; the caller then marks the chosen one.
	 */
	private void uncheckPaint() {
		view_paintsize1.setBackgroundColor(Color.rgb(223, 230, 236));
		view_paintsize2.setBackgroundColor(Color.rgb(223, 230, 236));
		view_paintsize3.setBackgroundColor(Color.rgb(223, 230, 236));
	}

	/**
	 * Puts all twelve swatches back to their normal drawables so that only one swatch looks
	 * selected afterwards.
	 */
	private void uncheckColorView() {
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
	 * Must be called before the first tap on a size or color, since both paths call into this
	 * activity.
	 */
	public void setmActivity(CheckHomeWorkActivity mActivity) {
		this.mActivity = mActivity;
	}
}
