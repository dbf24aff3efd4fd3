/*
 * Shows a list of page thumbnails, each string being handed to a ChagePageView as its image, and
 * keeps one item marked as selected. The only shared state is mSelectPosition, which starts at 0
 * so the first item is selected before any tap. Tapping a different item moves the selection,
 * rebinds the old item so it loses its highlight, and asks the activity to open the matching page.
 */
package cn.briretix.zypizhu.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.briretix.zypizhu.CheckHomeWorkActivity;
import cn.briretix.zypizhu.R;
import cn.briretix.zypizhu.utils.Res;
import cn.briretix.zypizhu.view.ChagePageView;

import java.util.ArrayList;
import java.util.List;

public class CheckWorkAdapter extends RecyclerView.Adapter<CheckWorkAdapter.CheckViewHolder> {

    private CheckHomeWorkActivity mActivity;
    private int mSelectPosition = 0;

    public CheckWorkAdapter(CheckHomeWorkActivity pActivity){
        mActivity = pActivity;
    }

    private List<String> mData = new ArrayList<>();

    /**
     * Null or empty input is ignored and the current list stays on screen rather than being
     * cleared.
     */
    public void setData(List<String> tBitmaps){
        if (tBitmaps == null || tBitmaps.size() == 0){
            return;
        }
        mData.clear();
        mData.addAll(tBitmaps);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each item view is built in code, not inflated from a layout, and its selected state
        // drives the selector background set below.
        ChagePageView tChagePageView = new ChagePageView(mActivity);
        tChagePageView.setmActivity(mActivity);
        ViewGroup.MarginLayoutParams tMarginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tMarginLayoutParams.topMargin = Res.dp2px(mActivity,10.0F);
        tChagePageView.setBackgroundResource(R.drawable.check_homework_thum_selector);
        tChagePageView.setLayoutParams(tMarginLayoutParams);
        return new CheckViewHolder(tChagePageView);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        String tS = mData.get(position);
        holder.setData(tS);
        // Selection is cleared first because a recycled view may still carry the selected state
        // from another position.
        holder.itemView.setSelected(false);
        // Example: with item 0 selected, tapping item 3 sets mSelectPosition to 3, rebinds item 0
        // so it turns unselected, calls toPage(4), then marks the tapped view selected directly
        // without rebinding it.
        holder.itemView.setOnClickListener(view -> {
            if (mSelectPosition == position){
                return;
            }
            int tLastPosition = mSelectPosition;
            mSelectPosition = position;
            notifyItemChanged(tLastPosition);
            // Pages passed to the activity are 1-based, so position 0 opens page 1.
            mActivity.toPage(position + 1);
            view.setSelected(true);
        } );
        if (mSelectPosition == position){
            holder.itemView.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CheckViewHolder extends RecyclerView.ViewHolder{

        ChagePageView mChagePageView;
        public CheckViewHolder(@NonNull View itemView) {
            super(itemView);
            mChagePageView = (ChagePageView) itemView;
        }

        public void setData(String tS) {
            // For a null or empty string the view keeps whatever image it last showed.
            if (TextUtils.isEmpty(tS)){
                return;
            }
            mChagePageView.setBitmap(tS);
        }
    }
}
