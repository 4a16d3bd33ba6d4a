/*
 * Lighter base activity with a single loading dialog and no subclass hooks. It registers with
 * AppManager in onCreate and unregisters in onDestroy before the dialog is released, and passes
 * touch, pause and resume events to Bugtags. Like BaseActivity, it routes Resources through
 * UserFontChangeUtils and sends the back key to AppManager.
 */
package com.ralvonia.doctor.base;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.util.LoadingDialog;
import com.bugtags.library.Bugtags;
import com.ralvonia.manager.AppManager;
import app.login.UserFontChangeUtils;

public class BaseFragmentActivity extends FragmentActivity
{
    protected final String TAG = getClass().getSimpleName();
    public Dialog dialog;
    
    public void dialogDestroy()
    {
        dialogDismiss();
        dialog = null;
    }
    
    public void dialogDismiss()
    {
        if (null != dialog && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }
    
    public void dialogShow()
    {
        dialogDismiss();
        if (null == dialog)
        {
            dialog = LoadingDialog.createLoadingDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        UserFontChangeUtils.INSTANCE.forbidFontChange(res);
        return res;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The dialog is built only when none exists yet, so a value already set in the field is
        // kept.
        if (null == dialog)
        {
            dialog = LoadingDialog.createLoadingDialog(this);
            dialog.setCanceledOnTouchOutside(false);
        }
        AppManager.getInstance().addActivity(this);
    }
    
    @Override
    protected void onDestroy()
    {
        AppManager.getInstance().removeActivity(this);
        // The dialog is dismissed and dropped before super.onDestroy; a later dialogShow would
        // build a new one.
        dialogDestroy();
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back finishes through AppManager; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // 返回上一页
            AppManager.getInstance().finishActivity();
        }
        return false;
    }
    
    @Override
    public void onPause()
    {
        Bugtags.onPause(this);
        super.onPause();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        Bugtags.onResume(this);
    }
    
    public void reloadContent(View v)
    {
        loadContent();
    }
    
    public void loadContent()
    {
        
    }
    
}
