/*
 * Press-and-hold record button: touch down starts the VoiceRecorder, moves report whether the
 * finger is inside the record area, and lifting ends the recording, cancelled when released
 * outside that area. Permission and the listener's isRecordAllowed gate each gesture before any
 * recording state changes. isRecording and isInRect carry state between touch events and are
 * cleared on release or by stopRecord. One UI listener gets area changes, stop and countdown calls
 * from this view and amplitude updates from the recorder.
 */
package com.ralvonia.obnolix.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralvonia.obnolix.bean.JKIMVolume;

import androidx.annotation.Nullable;

import app.util.ScreenUtils;
import app.util.PermissionUtils;

import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import app.context.ContextManager;
import chat.callback.FileCallback;
import app.chat.media.VoiceRecorder;

/**
 * 长按录制语音控件
 */
public class JKIMRecordView extends androidx.appcompat.widget.AppCompatTextView implements View.OnTouchListener {

    private Context                 mContext;
    public  VoiceRecorder           recordViewPresenter;
    /**
     * True from touch down until release, cancel or stopRecord; move and up events are ignored
     * while it is false.
     */
    private boolean                 isRecording;
    /**
     * Holds the last reported area state, so onMoveIntoRect fires only on entering, not on every
     * move inside.
     */
    private boolean                 isInRect;
    private Rect                    recordViewRect;
    private String                  voiceName;
    private RecordVoiceUIListener   recordVoiceUIListener;


    public JKIMRecordView(Context context) {
        this(context, null);
    }

    public JKIMRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JKIMRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOnTouchListener(this);
        recordViewPresenter = new VoiceRecorder(mContext, this);
    }

    /**
     * Builds the area from the view's window position, extended 60dp above its top; for example a
     * 300x100 px view at (0, 1000) with 60dp being 180 px gives left 0, top 820, right 300, bottom
     * 1100.
     */
    private Rect getRecordViewRect() {
        int[] location = new int[2] ;
        getLocationInWindow(location);
        int height = getHeight() ;
        int width = getWidth() ;
        int offsetY = ScreenUtils.dpToPx(getContext(), -60.0F);
        return new Rect(location[0], location[1] + offsetY, location[0] + width, location[1] + height) ;
    }

    private boolean hasRecordPermission() {
        boolean hasPermission = ContextCompat.checkSelfPermission(ContextManager.getContext(),
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // When permission is missing and the host is an Activity, a request starts but false is
        // still returned, so this press does nothing and the user must press again after granting.
        if (!hasPermission) {
            Context context = getContext();
            if (context instanceof Activity) {
                PermissionUtils.requestPermissions((Activity) context, null, Manifest.permission.RECORD_AUDIO);
            }
        }
        return hasPermission;
    }

    private void setRecordViewMoveState(int eventX,int eventY) {
        setPressed(true);
        if (recordViewRect.contains(eventX, eventY)) {
            if (recordVoiceUIListener != null && !isInRect) {
                isInRect = true;
                recordVoiceUIListener.onMoveIntoRect();
            }
        } else {
            if (recordVoiceUIListener != null) {
                isInRect = false;
                recordVoiceUIListener.onMoveOutOfRect();
            }
        }
    }

    public void countDown(int time){
        if (recordVoiceUIListener != null){
            recordVoiceUIListener.onCountDown(time);
        }
    }

    public boolean isInRecordArea() {
        return isInRect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the listener forbids recording, every event is consumed with no effect.
        if (recordVoiceUIListener != null && !recordVoiceUIListener.isRecordAllowed()) {
            return true;
        }

        boolean isActionDown = event.getAction() == MotionEvent.ACTION_DOWN;
        // Permission is checked only on touch down; later events of the same gesture pass.
        if (isActionDown && !hasRecordPermission()) {
            return true;
        }

        // The area is rebuilt on each event, so it follows the view if it moves.
        recordViewRect = getRecordViewRect();
        int eventAction = event.getAction();
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                isRecording = true;
                setRecordViewMoveState(eventX, eventY);
                // If the recorder does not start, the pressed look is dropped but isRecording
                // stays true, so the matching up event still runs the stop path below.
                if (!recordViewPresenter.tryStartRecording()) {
                    setPressed(false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    setRecordViewMoveState(eventX, eventY);
                } else {
                    // Returning false leaves events of a gesture this view is not recording to
                    // other handlers.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isRecording) {
                    return false;
                }
                isRecording = false;
                isInRect = false;
                setPressed(false);
                // cancel state depend on position
                if (recordVoiceUIListener != null) {
                    recordVoiceUIListener.onRecordStop();
                }
                // The argument is true when the finger is released outside the area, for example
                // after sliding above the extended top edge.
                recordViewPresenter.finishRecording(!recordViewRect.contains(eventX,eventY));
                break;
            default:
                break;
        }
        return true;
    }

    public void setRecordVoiceListener(FileCallback fileCallback) {
        recordViewPresenter.setCallback(fileCallback);
    }

    public void setRecordVoiceUIListener(RecordVoiceUIListener recordVoiceUIListener) {
        this.recordVoiceUIListener = recordVoiceUIListener;
        // The same listener object also receives the recorder's amplitude updates.
        recordViewPresenter.setAmplitudeListener(recordVoiceUIListener);
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        // Does nothing when no recording runs; otherwise it passes false, the same value a release
        // inside the area passes.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        isInRect = false;
        setPressed(false);
        if (recordVoiceUIListener != null) {
            recordVoiceUIListener.onRecordStop();
        }
        recordViewPresenter.finishRecording(false);
    }

    /**
     * Callbacks for the recording UI; onCountDown is reached through this view's countDown method.
     */
    public interface RecordVoiceUIListener {
        void onVolumeChanged(JKIMVolume volume);
        void onMoveOutOfRect();
        void onMoveIntoRect();
        void onRecordStop();
        boolean isRecordAllowed();
        void onCountDown(int time);
    }
}
