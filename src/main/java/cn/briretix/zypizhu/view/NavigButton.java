/*
 * Provides a tab-style button with an icon, a notification badge and a label that switch between
 * normal and selected looks. init inflates view_navig_button and finds its children. The XML
 * constructors then read styled attributes into res (normal and selected drawable ids) and
 * resColor (normal and selected text colours). setChecked swaps both and sets the inflated view's
 * activated state so state-aware backgrounds follow.
 */
package cn.briretix.zypizhu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.briretix.zypizhu.R;

public class NavigButton extends LinearLayout {
    Context context;
    ImageView img, remind;
    TextView text;

    public View view;
    int[] res;//ImgId 0通常 1选中
    int[] resColor;//通常 选中
    boolean checked;//是否选中
    int type;//1 显示文字 0不显示文字

    public NavigButton(Context context) {
        super(context);
        init(context);
    }

    public NavigButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

        // defStyle is passed as the default style attribute, so a theme style can supply the
        // button's attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigButton, defStyle, 0);
        setAttrs(typedArray);
    }

    public NavigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigButton, 0, 0);
        setAttrs(typedArray);
    }

    private void setAttrs(TypedArray typedArray) {
        setText(typedArray.getString(R.styleable.NavigButton_text));
        // Missing image attributes resolve to 0, which setChecked treats as having no selected
        // image.
        setImgRes(new int[]{typedArray.getResourceId(R.styleable.NavigButton_img, 0),
                typedArray.getResourceId(R.styleable.NavigButton_imgP, 0)});
        resColor = new int[]{typedArray.getColor(R.styleable.NavigButton_textColor, 0),
                typedArray.getColor(R.styleable.NavigButton_textColorP, 0)};
        type = typedArray.getInt(R.styleable.NavigButton_type, 1);
        // checked is still false here, so the normal colour is applied.
        text.setTextColor(checked ? resColor[1] : resColor[0]);
        // getDimension returns pixels, so a given size is applied in PX units to avoid scaling it
        // twice. An absent size reads 0 and falls back to 12 sp.
        float sp = typedArray.getDimension(R.styleable.NavigButton_android_textSize, 0);
        if (sp == 0)
            text.setTextSize(12);
        else
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);
        // The type attribute defaults to 1, so the label is hidden only when it is explicitly 0.
        if (type == 0)
            text.setVisibility(View.GONE);
    }

    protected void init(Context context) {
        this.context = context;
        checked = false;
        view = View.inflate(context, R.layout.view_navig_button, null);
        // The -1 width and height equal MATCH_PARENT, so the inflated content fills this layout.
        addView(view, -1, -1);
        img = (ImageView) findViewById(R.id.img);
        remind = (ImageView) findViewById(R.id.remind);
        text = (TextView) findViewById(R.id.text);
    }

    /**
     * 获得图像
     */
    public ImageView getImg() {
        return img;
    }

    public void showNews(boolean show) {
        remind.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // The image is swapped only when a selected drawable exists. Otherwise the current image
        // stays while the text colour still changes.
        if (res.length > 1 && res[1] != 0)
            img.setImageResource(checked ? res[1] : res[0]);
        text.setTextColor(checked ? resColor[1] : resColor[0]);
        view.setActivated(checked);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    public void hideText() {
        text.setVisibility(GONE);
    }

    public void setImgRes(int[] res) {
        this.res = res;
        // The selected entry res[1] is read only when checked is true.
        img.setImageResource(checked ? res[1] : res[0]);
    }
}
