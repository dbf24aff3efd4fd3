/*
 * Base for RTC engines. It stores what the constructor and initEngine pass in, and lazily creates
 * one video view per uid through the subclass's createLocalView or createRemoteView. Its event
 * handler exposes three PublishSubjects, which the subclass feeds through the update methods.
 * Consumers subscribe per stream and receive values on the Android main thread until their
 * AutoDispose scope ends or they unsubscribe.
 */
package cn.briretix.rtcs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import autodispose2.AutoDispose;
import autodispose2.ScopeProvider;

import cn.briretix.prtcw.EngineConfig;
import cn.briretix.prtcw.IChannelListener;
import cn.briretix.prtcw.RtcEngine;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What every engine shares: its context, app id and config, the local uid, the video views by uid
 * (created by the subclass on first use) and the statistics streams its SDK callbacks feed.
 */
public abstract class BaseEngine implements RtcEngine {

    protected Context mContext;
    protected String mSdkAppId;
    protected EngineConfig mConfig;
    protected String mLocalUid;
    protected String mClassCode;
    protected boolean videoMuted;
    protected boolean mIsFrontCamera = true;
    protected IChannelListener mChannelListener;

    /**
     * Cache filled by getVideoView and emptied only by releaseEngine.
     */
    private final Map<String, View> mVideoViews = new HashMap<>();
    private final EventHandler mEventHandler = new EventHandler();

    public BaseEngine(String appId, Context context) throws Exception {
        mSdkAppId = appId;
        mContext = context;
    }

    @Override
    public boolean initEngine(EngineConfig config) {
        mConfig = config;
        // Always succeeds here; the config is only stored.
        return true;
    }

    @Override
    public void releaseEngine() {
        mVideoViews.clear();
    }

    public void setChannelListener(IChannelListener listener) {
        mChannelListener = listener;
    }

    @Override
    public boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    @Override
    public View getVideoView(String uid) {
        View view = findVideoView(uid);
        if (view == null) {
            // TextUtils.equals is null-safe. The first call for the local uid gets createLocalView
            // and any other uid gets createRemoteView; later calls return the cached view.
            view = TextUtils.equals(uid, mLocalUid) ? createLocalView() : createRemoteView(uid);
            mVideoViews.put(uid, view);
        }
        return view;
    }

    public View findVideoView(String uid) {
        return mVideoViews.get(uid);
    }

    protected abstract View createLocalView();

    protected abstract View createRemoteView(String uid);

    public IEngineEventHandler2 getEventHandler() {
        return mEventHandler;
    }

    protected void updateNetworkStats(List<String> info) {
        // A PublishSubject passes each value only to the consumers subscribed at that moment;
        // nothing is replayed.
        mEventHandler.networkStats.onNext(info);
    }

    protected void updateVolumeStats(Map<String, Integer> volumes) {
        mEventHandler.volumeStats.onNext(volumes);
    }

    protected void updateErrorCodeStats(List<Object> errorInfo) {
        mEventHandler.errorCodeStats.onNext(errorInfo);
    }

    /** SDK callbacks arrive on the SDK's threads; subscribers get them on the main thread. */
    private static class EventHandler implements IEngineEventHandler2 {
        final PublishSubject<List<String>> networkStats = PublishSubject.create();
        final PublishSubject<Map<String, Integer>> volumeStats = PublishSubject.create();
        final PublishSubject<List<Object>> errorCodeStats = PublishSubject.create();
        /**
         * Keyed by consumer and shared by all three streams. Subscribing the same consumer again
         * replaces its entry, and unsubscribe then disposes only that newest subscription.
         */
        private final Map<Consumer<?>, Disposable> subscriptions = new HashMap<>();

        private <T> void subscribe(PublishSubject<T> subject, ScopeProvider provider, Consumer<T> observer) {
            // The cleanup lambda below needs the Disposable, which exists only after subscribe
            // returns, so it reads it through this array.
            final Disposable[] holder = new Disposable[1];
            Disposable d = subject.observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        synchronized (subscriptions) {
                            // The identity check stops an older subscription's cleanup from
                            // removing a newer one for the same consumer.
                            if (holder[0] != null && subscriptions.get(observer) == holder[0]) {
                                subscriptions.remove(observer);
                            }
                        }
                    })
                    .to(AutoDispose.autoDisposable(provider))
                    .subscribe(observer);
            synchronized (subscriptions) {
                holder[0] = d;
                // Skipping an already disposed subscription keeps the map free of dead entries.
                if (!d.isDisposed()) {
                    subscriptions.put(observer, d);
                }
            }
        }

        private void unsubscribe(Consumer<?> observer) {
            Disposable d;
            synchronized (subscriptions) {
                // Removed under the lock but disposed outside it, so the cleanup then finds no
                // matching entry.
                d = subscriptions.remove(observer);
            }
            if (d != null) {
                d.dispose();
            }
        }

        @Override
        public void subscribeNetworkStats(ScopeProvider provider, Consumer<List<String>> observer) {
            subscribe(networkStats, provider, observer);
        }

        @Override
        public void subscribeVolumeStats(ScopeProvider provider, Consumer<Map<String, Integer>> observer) {
            subscribe(volumeStats, provider, observer);
        }

        @Override
        public void subscribeErrorCodeStats(ScopeProvider provider, Consumer<List<Object>> observer) {
            subscribe(errorCodeStats, provider, observer);
        }

        @Override
        public void unsubscribeNetworkStats(Consumer<List<String>> observer) {
            unsubscribe(observer);
        }

        @Override
        public void unsubscribeVolumeStats(Consumer<Map<String, Integer>> observer) {
            unsubscribe(observer);
        }

        @Override
        public void unsubscribeErrorCodeStats(Consumer<List<Object>> observer) {
            unsubscribe(observer);
        }
    }
}
