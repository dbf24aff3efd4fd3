/*
 * Shows end-of-class reminder tips to a teacher by chaining one-shot broadcast alarms. A Lifecycle
 * must drive it, so that onCreate registers the receiver and fetches AlarmManager before
 * startClassOverAlarm is called. Each alarm then reaches alarmListener, which shows a floating tip
 * and schedules the next alarm, based on mEndtime and the mClassDelay flag. onDestroy unregisters
 * the receiver, cancels the pending alarm and dismisses the tip.
 */
package com.briretix.plasoliveclassandroidsdk.view

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Html
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.briretix.Globals
import cn.briretix.bridge.DataManager

import com.briretix.plasoliveclassandroidsdk.R

class TearchTimeOutTip(context: Context, activity: Activity) : LifecycleObserver {
    val ALARM_ACTION = "com.briretix.teacher.tip.timeout"
    var mContext: Context
    var mActivity: Activity
    var mAlarmManager: AlarmManager? = null
    var mPendingIntent: PendingIntent? = null
    var mEndtime: Long = 0
    var mClassDelay = false
    var mAlarmBroadCast: TipAlarmBroadCast? = null

    init {
        mContext = context
        mActivity = activity
    }

    var mFloatingDialog: TeacherTimeOutFloatingView? = null

    fun startClassOverAlarm(endTime: Long) {
        if (mContext == null) {
            return
        }

        var curTime = System.currentTimeMillis()
        if (curTime > endTime) {
            return
        }

        mEndtime = endTime
        // Example: with the end at minute 0, the alarm is set for minute -1; if that time has
        // already passed, the tip shows at once.
        val alarmTime = mEndtime - ONE_MINUTE

        if (alarmTime < curTime) {
            startOneMinues()
        } else {
            startAlarm(alarmTime)
        }
    }

    fun startOneMinues() {
        var teacherTimeOutTip  = TeacherTimeOutFloatingView(mContext,mActivity,R.style.toastTip)
        if (!mClassDelay) {
            // On the first call, the next alarm is set 15 minutes after the end, and setting the
            // flag makes later calls show the one-minute text instead.
            startAlarm(mEndtime + FIFTEEN_MINUTE_LEFT)
            teacherTimeOutTip.showSchule()
            mClassDelay = true
        } else {
            teacherTimeOutTip.showShort(Html.fromHtml(mContext.getString(R.string.upime_class_end_formated,"<font color=\"#FF956F\">1</font>")))
        }
        mFloatingDialog = teacherTimeOutTip
    }

    fun startFiveMinues() {
        var teacherTimeOutTip  = TeacherTimeOutFloatingView(mContext,mActivity,R.style.toastTip)
        teacherTimeOutTip.showShort(Html.fromHtml(mContext.getString(R.string.upime_class_end_formated,"<font color=\"#FF956F\">5</font>")))
        // The five-minute tip fires at end+15 and schedules the last alarm for end+19.
        startAlarm(mEndtime + NINETEEN_MINUTE_LEFT)
        mFloatingDialog = teacherTimeOutTip
    }

    private fun startAlarm(time: Long) {
        // Every call uses the same action and request code 0, so the same PendingIntent is reused
        // and setExact replaces any earlier alarm instead of adding one.
        var alarmIntent = Intent(ALARM_ACTION)
        mPendingIntent =
            PendingIntent.getBroadcast(
                mContext,
                0,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        // Before onCreate runs, the manager is null and the alarm is dropped silently.
        if (mAlarmManager != null) {
            mAlarmManager!!.setExact(
                AlarmManager.RTC,
                time,
                mPendingIntent!!
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        mAlarmBroadCast = TipAlarmBroadCast();
        var filter = IntentFilter(ALARM_ACTION)
        mContext.registerReceiver(mAlarmBroadCast, filter)
        mAlarmManager = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        Log.i(TAG, "TearchTimeOutTip onCreate: ")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (mAlarmBroadCast != null) {
            mContext.unregisterReceiver(mAlarmBroadCast)
        }
        if (mPendingIntent != null && mAlarmManager != null) {
            mAlarmManager!!.cancel(mPendingIntent!!)
        }
        Log.i(TAG, "TearchTimeOutTip onDestroy: ")


        mFloatingDialog?.dismiss()
    }


    inner class TipAlarmBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            alarmListener()
        }
    }

    /**
     * Traced with end time E: the alarm at E-1 shows the schedule tip, E+15 shows the five-minute
     * tip, E+19 shows the one-minute tip, and alarms after E+20 do nothing. The checks run latest
     * first, so the furthest threshold passed wins.
     */
    fun alarmListener() {
        if (!mClassDelay) {
            startOneMinues()
            return
        }

        var curTime = System.currentTimeMillis()
        var fiveLeftTime = mEndtime + FIFTEEN_MINUTE_LEFT
        var oneLeftTime = mEndtime + NINETEEN_MINUTE_LEFT
        var dealyEndtime = mEndtime + TWENTY_MINUTE_DELAY

        if (curTime > dealyEndtime) {
            Log.i(TAG, "alarmListener: curTime > dealyEndtime")
            return
        }

        if (curTime > oneLeftTime) {
            Log.i(TAG, "alarmListener: curTime > oneLeftTime ")
            startOneMinues()
            return
        }

        if(curTime > fiveLeftTime) {
            Log.i(TAG, "curTime > fiveLeftTime ")
            startFiveMinues()
            return
        }
    }

     fun delaySuccess() {
        var me = DataManager.getInstance().getMe()
        // Only a participant whose isListener is false gets the tip dismissed and the delay
        // request.
        if (me != null && !me.isListener) {
            if (mFloatingDialog != null) {
                mFloatingDialog!!.dismiss()
            }
            Globals.delayMeetting(20)
        }
    }

    companion object {
        /**
         * These are millisecond offsets from mEndtime. The names count the minutes left in the
         * 20-minute extension, so end+15 leaves five.
         */
        private val ONE_MINUTE = 60000
        private val TWENTY_MINUTE_DELAY = ONE_MINUTE * 20
        private val NINETEEN_MINUTE_LEFT = ONE_MINUTE * 19
        private val FIFTEEN_MINUTE_LEFT = ONE_MINUTE * 15
        private val TAG = "TearchTimeOutTip"
    }
}
