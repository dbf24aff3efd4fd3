/*
 * Keeps a horizontal row of camera tiles in step with a camera list adapter by mirroring its
 * notifications into a LinearLayout by hand through an AdapterDataObserver. On insert it creates
 * tiles with the adapter's onCreateViewHolder, and on every change it re-sizes them and prunes
 * tiles whose user has gone. User add, update and remove streams from SubjectManager feed the
 * adapter on the main thread until ON_DESTROY, while head-location and zone-change events update
 * tiles directly. Tile size comes from the host activity's layout handler, read after first
 * layout. Full-screen callbacks from the shared helper take a user out of the row and put them
 * back.
 */
package com.briretix.plasoliveclassandroidsdk.newupime.function;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.briretix.Globals;
import cn.briretix.bridge.AVManager;
import cn.briretix.bridge.SubjectManager;
import cn.briretix.server.req.control.HeaderLocRequest;

import com.briretix.plasoliveclassandroidsdk.R;
import com.briretix.plasoliveclassandroidsdk.newupime.FlutterUpimeActivity;
import com.briretix.plasoliveclassandroidsdk.newupime.HeaderLocInfo;
import com.briretix.plasoliveclassandroidsdk.newupime.HeaderManager;
import com.briretix.plasoliveclassandroidsdk.newupime.User1609;
import com.briretix.plasoliveclassandroidsdk.newupime.layout.ILayoutHandler;
import com.briretix.plasoliveclassandroidsdk.view.CameraScrollView;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoView1609;
import com.briretix.plasoliveclassandroidsdk.view.v2.CameraVideoViewHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 摄像头列表页
 *
 */
public class CameraListFragment extends Fragment implements View.OnClickListener, CameraVideoViewHelper1609.Callback{
    @BindView(R.id.ll_camera_list)
    LinearLayout mLlCameraList;
    @BindView(R.id.hr_camera)
    CameraScrollView mCsView;
    @BindView(R.id.ll_can_scroll)
    FrameLayout mFlScroll;
    Logger logger = Logger.getLogger(CameraListFragment.class);

    private View view;
    private Unbinder unbinder;
    private String TAG = getClass().getSimpleName();
    private CameraListAdapter1609 cameraListAdapter;
    /**
     * Both stay 0 until the layout read posted in onViewCreated runs; tiles measured before that
     * get zero height and zero width.
     */
    private int mMatchParentWidth = 0;
    private int mMatchParentHeight = 0;

    /**
     * Posts run on the looper of the thread that built the fragment; they defer measuring and
     * arrow checks until the current layout work has finished.
     */
    private Handler mHandler = new Handler();

    /**
     * Turns adapter notifications into direct edits of mLlCameraList, since no RecyclerView
     * displays this adapter here.
     */
    private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            logger.info("onChanged");
            // A full change only re-measures, deferred; it neither adds nor prunes tiles.
            mHandler.post(() -> CameraListFragment.this.reMeasureView());
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            logger.info("onItemRangeChanged payload positionStart:" + positionStart + ",itemCount:" + itemCount);
            reMeasureView();
            checkCameraSize();
            showRightDelay();
            // A User1609 payload marks a single user's change, so only that user's tile status is
            // refreshed.
            if (payload instanceof User1609) {
                Log.d(TAG, "onItemRangeChanged: " + ((User1609) payload).toString());
                updateUserStatusByUid((User1609)payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            logger.info("onItemRangeInserted positionStart:" + positionStart + ",itemCount:" + itemCount);
            // Indices are added in ascending order, e.g. positionStart 2 and itemCount 3 add tiles
            // for positions 2, 3 and 4, so each lands after the one before it.
            for (int i = 0; i < itemCount; i++) {
                addViewIndex(positionStart + i);
            }
            reMeasureView();
            checkCameraSize();
            showRightDelay();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            logger.info("onItemRangeRemoved positionStart:" + positionStart + ",itemCount:" + itemCount);
            // Removals are matched by login name in checkCameraSize, not by the removed positions.
            checkCameraSize();
            reMeasureView();
            showRightDelay();
        }
    };

    /**
     * Posted so the scroll view has laid out added or removed tiles before canScrollRight is
     * asked.
     */
    private void showRightDelay(){
        mHandler.post(() -> showRight());
    }

    /**
     * The arrow overlay shows only while more content lies to the right; INVISIBLE keeps its space
     * in the layout.
     */
    private void showRight() {
        if(mFlScroll==null){
            return;
        }
        if(mCsView!=null && mCsView.canScrollRight()){
            mFlScroll.setVisibility(View.VISIBLE);
        }else{
            mFlScroll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes every tile whose user's login name is not in the adapter's list, and every tile with
     * no User1609 attached. Tiles are collected first and removed afterwards so child indices do
     * not shift during the scan.
     */
    public void checkCameraSize() {
        if (cameraListAdapter == null) {
            return;
        }
        int size = cameraListAdapter.getUsers().size();
        int childCount = mLlCameraList.getChildCount();
        List<View> deleterows = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            CameraVideoView cameraVideoView = (CameraVideoView) mLlCameraList.getChildAt(i);
            User1609 user = null;
            if (cameraVideoView instanceof CameraVideoView1609) {
                user = ((CameraVideoView1609) cameraVideoView).mUser1609;
            }
            if (user != null) {
                boolean has = false;
                for (int j = 0; j < size; j++) {
                    if (user.getLoginName().equals(cameraListAdapter.getUsers().get(j).getLoginName())) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    deleterows.add(cameraVideoView);
                }
            } else {
                deleterows.add(cameraVideoView);
            }
        }
        for (View view : deleterows) {
            mLlCameraList.removeView(view);
        }
    }

    /**
     * Re-applies the width rule to all tiles, since the pad rule divides by the user count and
     * every tile's width changes when that count does.
     */
    private void reMeasureView() {
        int childCount = mLlCameraList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mLlCameraList.getChildAt(i);
            measureView(view);
        }
    }

    /**
     * Reuses a tile already showing the same login name, otherwise inflates one through the
     * adapter with view type 0 and inserts it at index, or appends it when index is past the last
     * child. A reused tile is not re-inserted or re-bound, only given its video view again.
     */
    private void addViewIndex(int index) {
        boolean result = false;
        // A position beyond the adapter's range is ignored without adding anything.
        if (index >= cameraListAdapter.getItemCount()) {
            return;
        }
        User1609 user = cameraListAdapter.getItem(index);
        CameraVideoView1609 cameraVideoView1609 = findUserCamera(user);
        if (cameraVideoView1609 == null) {
            cameraVideoView1609 = (CameraVideoView1609) (cameraListAdapter.onCreateViewHolder(mLlCameraList, 0).itemView);
        }else{
            result = true;
        }
        measureView(cameraVideoView1609);
        if (!result) {
            // If insertion at index still throws, the tile is appended instead.
            try {
                if (mLlCameraList.getChildCount() > index) {
                    mLlCameraList.addView(cameraVideoView1609, index);
                } else {
                    mLlCameraList.addView(cameraVideoView1609);
                }
            } catch (IndexOutOfBoundsException e) {
                mLlCameraList.addView(cameraVideoView1609);
                e.printStackTrace();
            }
        }
        bindViewData(user, cameraVideoView1609, !result);
    }

    /**
     * Picks the video source: a user with a remote camera shows the view for mCamUid, others the
     * view for the user. Each branch acts only for an id above 0, so a zero id leaves the tile
     * with no video view and an unchanged status.
     */
    private void bindViewData(User1609 user, CameraVideoView1609 cameraVideoView, boolean handleBind) {
        if (handleBind) {
            cameraVideoView.bind(user);
        }
        if (user.existRemoteCam()) {
            if (user.mCamUid > 0) {
                cameraVideoView.setVideoView1609(AVManager.getInstance().getVideoView(user.mCamUid));
                cameraVideoView.changeUserStatus1609();
            }
        } else {
            if (user.mUid > 0) {
                cameraVideoView.setVideoView1609(AVManager.getInstance().getVideoView(user));
                cameraVideoView.changeUserStatus1609();
            }
        }
    }

    /**
     * Linear search by login name; the first match wins, and null means no tile yet.
     */
    private CameraVideoView1609 findUserCamera(User1609 user) {
        if (user == null) {
            return null;
        }
        int childCount = mLlCameraList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CameraVideoView1609 cameraVideoView = (CameraVideoView1609) mLlCameraList.getChildAt(i);
            if (cameraVideoView != null && cameraVideoView.mUser1609.getLoginName().equals(user.mLoginName)) {
                return cameraVideoView;
            }
        }
        return null;
    }

    /**
     * Width follows the adapter's user count, not the child count. On a pad with 8 to 13 users the
     * row width is shared evenly, e.g. width 1000 and 10 users gives 100 per tile; otherwise tiles
     * are 16:9 from the height, e.g. height 180 gives round(180 / 9.0 * 16) = 320.
     */
    private void measureView(View view) {
        List<User1609> users = cameraListAdapter.getUsers();
        int size = 0;
        if (users != null) {
            size = users.size();
        }
        logger.info("item count:" + size);
        if(size>7&&size<14&&getContext()!=null&&Globals.INSTANCE.isPad(getContext())){
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = mMatchParentWidth / size;
            layoutParams.height = mMatchParentHeight;
            view.setLayoutParams(layoutParams);
        }else{
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width =(int)Math.round((mMatchParentHeight/9.0)*16);
            layoutParams.height =mMatchParentHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 右侧fragment托管contract
     */
    public interface AudioClassRightContract {
        /**
         * The helper supplies the callback registration, the lookup of tiles outside this row and
         * the full-screen container.
         */
        CameraVideoViewHelper1609 getCameraVideoHelper1609();
        CameraVideoViewHelper getCameraVideoHelper();
    }

    /**
     * Set only when the host activity implements the contract and cleared on detach;
     * updateUserStatusByUid and the zone-change handler read it directly.
     */
    private AudioClassRightContract contract;
    /**
     * Needed by the layout read posted in onViewCreated.
     */
    private FlutterUpimeActivity mActivity;

    /**
     * Casts the host once here so later lifecycle steps can use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof AudioClassRightContract) {
            contract = (AudioClassRightContract) activity;
        }
        if (activity instanceof FlutterUpimeActivity) {
            mActivity = (FlutterUpimeActivity) activity;
        }
    }

    /**
     * Unbinding nulls the three bound view fields, so view work after detach finds them null.
     */
    @Override
    public void onDetach() {
        if(unbinder!=null){
            unbinder.unbind();
        }
        super.onDetach();
        contract = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_camera_list, container, false);
        // Fills the three bound view fields; the returned unbinder clears them in onDetach.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void showCamera(boolean show) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the camera size is read after the first layout; if the handler or its size is
        // null both dimensions stay 0.
        view.post(() -> {
            ILayoutHandler layoutHandler = mActivity.getLayoutHandler();
            if (layoutHandler != null && layoutHandler.getCameraSize() != null) {
                Size scaleSize = layoutHandler.getCameraSize();
                mMatchParentWidth = scaleSize.getWidth();
                mMatchParentHeight = scaleSize.getHeight();
            }
        });
        // The arrow is re-checked on every scroll position change.
        mCsView.setScrollViewListener(new CameraScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(HorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                showRight();
            }
        });
        // A tap scrolls right by one tile width and is ignored while the arrow is hidden; with no
        // tiles the scroll distance is 0.
        mFlScroll.setOnClickListener(v -> {
            if(v.getVisibility()==View.INVISIBLE){
                return;
            }
            if(mCsView.canScrollRight()){
                mCsView.smoothScrollBy(getSingleCameraWidth(),0);
            }
        });
    }

    /**
     * The first tile stands for all of them, since measureView gives every tile the same width.
     */
    private int getSingleCameraWidth() {
        View childAt = mLlCameraList.getChildAt(0);
        if(childAt!=null){
            return childAt.getWidth();
        }
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        logger.info("onHiddenChanged:" + hidden);
    }

    /**
     * Looks in this row first, matching uid or camera uid, then among the helper's tiles; the
     * error is logged only when neither has the user.
     */
    private void updateUserStatusByUid(User1609 user1609) {
        CameraVideoView1609 cameraVideoView = getCameraVideoView(user1609.getUid());
        if (cameraVideoView != null) {
            cameraVideoView.changeUserStatus1609();
        } else {
            CameraVideoView1609 cameraVideo = contract.getCameraVideoHelper1609().getCameraVideoView(user1609.getUid());
            if (cameraVideo != null) {
                cameraVideo.changeUserStatus1609();
            } else {
                logger.error("update info " + user1609.getLoginName() + " is null.");
            }
        }
    }

    /**
     * Same two-step lookup as the User1609 overload, but applies the received head location to the
     * tile.
     */
    private void updateUserStatusByUid(HeaderLocInfo headerLocInfo) {
        CameraVideoView1609 cameraVideoView = getCameraVideoView(headerLocInfo.uid);
        if (cameraVideoView != null) {
            cameraVideoView.recLocView(headerLocInfo);
        } else {
            CameraVideoView1609 cameraVideo = contract.getCameraVideoHelper1609().getCameraVideoView(headerLocInfo.uid);
            if (cameraVideo != null) {
                cameraVideo.recLocView(headerLocInfo);
            } else {
                logger.error("get " + headerLocInfo.uid + " header is null.");
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before the subscriptions, whose handlers use cameraListAdapter.
        initVideoListView();

        // Work is subscribed on the io scheduler but observed on the main thread, so adapter and
        // view changes happen there; AutoDispose ends each stream at ON_DESTROY.
        SubjectManager.getInstance().subjectAddUsers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(users -> cameraListAdapter.onAddData(users));
        SubjectManager.getInstance().subjectUpdateUser().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(user -> cameraListAdapter.onUpdateData(user));
        SubjectManager.getInstance().subjectRemoveUsers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(users -> cameraListAdapter.onRemoveData(users));
        SubjectManager.getInstance().subjectLocHeaderInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(locInfo -> updateUserStatusByUid(locInfo));
        // Copies the full-screen container's tiles into a list first, then asks each to update its
        // location view.
        SubjectManager.getInstance().subjectCamZoneChange().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe(b -> {
            ViewGroup fullScreenContainer = contract.getCameraVideoHelper1609().getFullScreenContainer();
            List<CameraVideoView1609> array = new ArrayList<>();
            for (int i = 0; i < fullScreenContainer.getChildCount(); i++) {
                array.add((CameraVideoView1609) fullScreenContainer.getChildAt(i));
            }
            for (int i = 0; i < array.size(); i++) {
                CameraVideoView1609 cameraVideoView1609 = array.get(i);
                cameraVideoView1609.updateLocView();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.info("onResume");
    }

    /**
     * Wires the helper both ways: this fragment receives its full-screen callbacks and the adapter
     * gets the helper. The observer is registered before any stream delivers data.
     */
    private void initVideoListView() {
        cameraListAdapter = new CameraListAdapter1609();
        if (contract != null) {
            CameraVideoViewHelper1609 cameraVideoHelper = contract.getCameraVideoHelper1609();
            if (cameraVideoHelper != null) {
                cameraVideoHelper.setCallback(this);
                cameraListAdapter.setCameraVideoViewHelper1609(cameraVideoHelper);
            }
        }
        cameraListAdapter.registerAdapterDataObserver(mDataObserver);
        setCameraListViewVisible();
    }

    @Override
    public void onDestroy() {
        // Assumes onActivityCreated ran, since the adapter is created there.
        cameraListAdapter.unregisterAdapterDataObserver(mDataObserver);
        super.onDestroy();
    }

    private void setCameraListViewVisible() {
        mLlCameraList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * After optionally resetting the head location, the user stored in the tile's tag is re-added
     * to the adapter, which brings them back into the row through onItemRangeInserted.
     */
    @Override
    public void onExitFullScreen(CameraVideoView view, boolean change) {
        logger.error("onExitFullScreen: " + change);
        if (change && view instanceof CameraVideoView1609) {
            // 恢复之前上讲台人位置
            sendUpTouchEvent((CameraVideoView1609) view);
        }
        if (cameraListAdapter != null) {
            User1609 user = (User1609) view.getTag();
            ArrayList<User1609> users = new ArrayList<>();
            users.add(user);
            if (user != null) {
                cameraListAdapter.onAddData(users);
            }
        }
    }

    /**
     * Acts only when the current user is known and is a manager; the request carries the tile
     * user's uid and an all-zero rectangle.
     */
    public void sendUpTouchEvent(CameraVideoView1609 cameraVideoView1609) {
        if (HeaderManager.getInstance().getMe() != null) {
            // 是管理员
            if (HeaderManager.getInstance().getMe().isManager()) {
                HeaderLocRequest request = new HeaderLocRequest();
                request.uid = cameraVideoView1609.mUser1609.getUid();
                request.left = 0.0;
                request.top = 0.0;
                request.width = 0.0;
                request.height = 0.0;
                request.send();
            }
        }
    }

    /**
     * Refreshes the tile's status, then removes the user from the adapter by login name so the row
     * drops their tile through checkCameraSize.
     */
    @Override
    public void onEnterFullScreen(CameraVideoView view) {
        logger.info("onEnterFullScreen. ");
        if (view instanceof CameraVideoView1609) {
            ((CameraVideoView1609) view).changeUserStatus1609();
        }
        if (cameraListAdapter != null) {
            User1609 user = (User1609) view.getTag();
            if (user != null) {
                List<String> users = new ArrayList<>();
                users.add(user.getLoginName());
                cameraListAdapter.onRemoveData(users);
            }
        }
    }

    /**
     * Matches either the user's uid or their camera uid; returns null once the views are unbound
     * or when no tile matches.
     */
    public CameraVideoView1609 getCameraVideoView(String uid) {
        if (mLlCameraList == null) {
            return null;
        }
        int childCount = mLlCameraList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CameraVideoView1609 cameraVideoView1609 = (CameraVideoView1609) mLlCameraList.getChildAt(i);
            // Tiles with no user attached are skipped.
            if (cameraVideoView1609.mUser1609 != null && (cameraVideoView1609.mUser1609.getUid().equals(uid) || cameraVideoView1609.mUser1609.getCamUid().equals(uid))) {
                return cameraVideoView1609;
            }
        }
        return null;
    }

}
