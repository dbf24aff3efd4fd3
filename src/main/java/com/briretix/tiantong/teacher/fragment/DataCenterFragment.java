/*
 * Shows a data-center screen whose title text opens a drop-down of five categories and whose list
 * reports check changes. Views are bound in onCreateView. onActivityCreated then attaches a
 * DataCenterAdapter whose checks add or remove positions in a shared string list. Clicking the
 * title swaps its arrow icon, shows a popup, copies the chosen entry's text into the title and
 * restores the icon when the popup closes.
 */
package com.briretix.tiantong.teacher.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briretix.tiantong.teacher.R;
import com.briretix.tiantong.teacher.adapter.DataCenterAdapter;
import com.briretix.tiantong.teacher.utils.ToastUtil;
import com.briretix.tiantong.teacher.view.OnItemCheckListener;

import java.util.ArrayList;
import java.util.List;

public class DataCenterFragment extends Fragment {
    /**
     * Bound fields stay package-private because DataCenterFragment_ViewBinding assigns them
     * directly, so making them private would break that binding.
     */
    @BindView(R.id.my_data)
    TextView myData;
    @BindView(R.id.add_file)
    ImageView addFile;
    @BindView(R.id.transmission)
    ImageView transmission;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.add_file2)
    ImageView addFile2;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.listView)
    ListView listView;
    private PopupWindow window;
    DataCenterAdapter adapter = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. ButterKnife.bind then fills every @BindView
        // field from this tree, so the fields are usable only after this method returns.
        View layout = View.inflate(getContext(), R.layout.fragment_data_center, null);
        ButterKnife.bind(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so listView is already bound when the adapter is set on
        // it.
        adapter = new DataCenterAdapter(getContext());
        adapter.setOnItemClickListener(new OnItemCheckListener() {
            @Override
            public void onItemCheck(boolean isChecked, int position) {
                // Positions are stored as strings, so removal matches by equals. Checking row 3
                // adds "3" and unchecking it removes the first "3", so a duplicate add would leave
                // one copy behind.
                if (isChecked) {
                    ToastUtil.show("已添加" + position);
                    list.add(String.valueOf(position));
                } else {
                    ToastUtil.show("已移除" + position);
                    list.remove(String.valueOf(position));
                }
            }
        });
        listView.setAdapter(adapter);
    }

    @OnClick({R.id.my_data, R.id.add_file, R.id.add_file2, R.id.transmission, R.id.search})
    public void onViewClicked(View view) {
        // Only my_data triggers an action, while the other bound ids reach an empty case and do
        // nothing.
        switch (view.getId()) {
            case R.id.my_data:
                showDataFileType();
                break;
            case R.id.add_file:
                break;
            case R.id.add_file2:
                break;
            case R.id.transmission:
                break;
            case R.id.search:
                break;
        }
    }

    /**
     * Although declared below its use, this list is initialized with the instance, before any
     * check callback can run.
     */
    private List<String> list = new ArrayList<>();

    private void showDataFileType() {
        // setCompoundDrawables draws nothing unless bounds are set, so each icon first gets bounds
        // equal to its minimum size.
        Drawable drawable = getActivity().getDrawable(R.mipmap.xuanzeshang);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        myData.setCompoundDrawables(null, null, drawable, null);
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_file_type, null);
        TextView text1 = childView.findViewById(R.id.my_collection);
        TextView text2 = childView.findViewById(R.id.my_file);
        TextView text3 = childView.findViewById(R.id.institutions);
        TextView text4 = childView.findViewById(R.id.region);
        TextView text5 = childView.findViewById(R.id.branch_campus);
        // Each of the five entries copies its own label into myData and dismisses the popup, which
        // fires the dismiss listener. The lambdas read window at click time, after it has been
        // assigned below.
        text1.setOnClickListener(view -> {
            myData.setText(text1.getText().toString());
            window.dismiss();
        });
        text2.setOnClickListener(view -> {
            myData.setText(text2.getText().toString());
            window.dismiss();
        });
        text3.setOnClickListener(view -> {
            myData.setText(text3.getText().toString());
            window.dismiss();
        });
        text4.setOnClickListener(view -> {
            myData.setText(text4.getText().toString());
            window.dismiss();
        });
        text5.setOnClickListener(view -> {
            myData.setText(text5.getText().toString());
            window.dismiss();
        });
        // A new PopupWindow is built on each title click and replaces the previous one in window.
        window = new PopupWindow(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable lets a touch outside the popup, or the back
        // key, dismiss it. ColorDrawable(0) is fully transparent.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));//设置背景颜色和不设置黑边
        window.setContentView(childView);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the R.mipmap.xuanzexia icon however the popup closes, so the title
                // arrow matches the popup state.
                Drawable drawable = getActivity().getDrawable(R.mipmap.xuanzexia);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myData.setCompoundDrawables(null, null, drawable, null);
            }
        });
        window.showAsDropDown(myData);
    }
}
