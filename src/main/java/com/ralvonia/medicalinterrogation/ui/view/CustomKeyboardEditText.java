/*
 * Replaces the system soft keyboard with a keyboard read from the required keyboard_xml attribute,
 * shown in a bottom PopupWindow over the activity's decor view. The constructor builds the
 * Keyboard, the popup layout and all listeners once, and suppresses the system input method.
 * Clicks and focus gain hide the system input and show the popup. Focus loss, Back, the done key,
 * the cancel and complete buttons, and detaching all dismiss it. Key presses arrive through onKey,
 * which edits the Editable at the selection start. PopupStateListener is told about showing and
 * dismissal.
 */
package com.ralvonia.medicalinterrogation.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralvonia.medicalinterrogation.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Method;
import java.util.List;

public class CustomKeyboardEditText extends AppCompatEditText implements KeyboardView.OnKeyboardActionListener, View.OnClickListener, View.OnFocusChangeListener {

    private Keyboard    mKeyboard;
    private PopupWindow mKeyboardWindow;
    private KeyboardView mKeyboardView;
    /**
     * This is the anchor passed to showAtLocation. It is null until onAttachedToWindow finds an
     * Activity, and is set back to null on detach.
     */
    private View         mDecorView;
    private LinearLayout mPopLL;
    /**
     * It gets onShow from showKeyboard and onDismiss from the popup's dismiss listener, so a
     * dismissal from any path reaches it.
     */
    private PopupStateListener mListener;
    private TextView cancelTV;
    private TextView completeTV;

    /**
     * Registered as the PopupWindow's dismiss listener, so it runs however the popup is closed,
     * not only from hideKeyboard.
     */
    private void notifyPopupDismissed() {
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public CustomKeyboardEditText(Context context) {
        this(context, null);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyboardView(context, attrs);
    }

    /**
     * Walks down ContextWrapper layers, such as a themed wrapper around an Activity, until it
     * reaches an Activity. It returns null for a context chain with no Activity; callers then skip
     * the window work.
     */
    private Activity getActivity() {
        Context con = getContext();
        while (con instanceof ContextWrapper) {
            if (con instanceof Activity) {
                return (Activity) con;
            }
            con = ((ContextWrapper) con).getBaseContext();
        }
        return null;
    }

    /**
     * Matches only the first code of each key. Returns null when no key matches or when there
     * is no keyboard.
     */
    private Keyboard.Key getKeyByKeyCode(int keyCode) {
        Keyboard keyboard = null;
        if (mKeyboard != null) {
            keyboard = mKeyboard;
            List<Keyboard.Key> keys = keyboard.getKeys();
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                Keyboard.Key key = keys.get(i);
                if (key.codes[0] == keyCode) return key;
            }
        }
        return null;
    }

    private void hideKeyboard() {
        if (mKeyboardWindow != null && mKeyboardWindow.isShowing()) {
            mKeyboardWindow.dismiss();
        }
    }

    private void hideSysInput() {
        // Before the view is attached there is no window token, so nothing is hidden.
        if (this.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 初始化控件
     * @param context
     * @param attrs
     */
    private void initKeyboardView(Context context, AttributeSet attrs) {
        // 获取自定义属性值
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
        // The exception is thrown during inflation, so every layout that uses this view must set
        // keyboard_xml.
        if (!ta.hasValue(R.styleable.Keyboard_xml)){
            throw new IllegalArgumentException("you need add keyboard_xml argument!");
        }
        // 获取键盘布局
        int keyboard_xml = ta.getResourceId(R.styleable.Keyboard_xml, 0);
        // The 0 fallback above is never reached, because of the hasValue check.
        mKeyboard = new Keyboard(context, keyboard_xml);
        //创建键盘窗口
        mPopLL = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.keyboard_view,null);
        mKeyboardView = mPopLL.findViewById(R.id.keyBordView);
        cancelTV = mPopLL.findViewById(R.id.cancelTV);
        completeTV = mPopLL.findViewById(R.id.completeTV);
        //点击键盘上的取消按钮
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                //隐藏系统键盘
                hideSysInput();
                //隐藏自定义键盘
                hideKeyboard();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击键盘上的完成按钮
        completeTV.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                //隐藏系统键盘
                hideSysInput();
                //隐藏自定义键盘
                hideKeyboard();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //为键盘绑定布局资源
        mKeyboardView.setKeyboard(mKeyboard);
        //设置不显示键值预览
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(this);
        //获取键盘布局的宽和高，供弹出窗口的使用
        mPopLL.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mKeyboardWindow = new PopupWindow(mPopLL, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mKeyboardWindow.setOnDismissListener(this::notifyPopupDismissed);
        // 键盘对应的typedArray应该用完后及时释放 用完再release，防止再被使用，由Garbage collector回收。
        ta.recycle();

        // Click handling is needed as well as focus handling, because tapping a view that already
        // has focus fires no focus change and would otherwise not reopen a dismissed popup.
        setOnClickListener(this);
        setOnFocusChangeListener(this);
        setFocusableInTouchMode(true);
        //屏蔽系统键盘
        notSystemSoftInput();
    }

    private void notSystemSoftInput() {
        // On API 10 and below, TYPE_NULL stops the input method but also replaces any input type
        // from XML. Newer versions keep the input type and turn off soft input on focus instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            this.setInputType(InputType.TYPE_NULL);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                // This runs from the constructor, so the window mode only changes when the
                // inflating context leads to an Activity.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                // setShowSoftInputOnFocus is looked up and called by reflection. Any failure is
                // caught and printed, leaving the hideSysInput calls on click and focus to hide
                // the system input.
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(this, false);
            } catch (Exception e) { e.printStackTrace();}
        }
    }

    private void showKeyboard() {
        // The isShowing check means repeated click and focus events show the popup and call onShow
        // only once.
        if(mKeyboardWindow != null && !mKeyboardWindow.isShowing()) {
            mKeyboardView.setKeyboard(mKeyboard);
            // This needs mDecorView, which onAttachedToWindow sets, so the popup can only be shown
            // while the view is attached to an Activity.
            mKeyboardWindow.showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);
            if (mListener != null) {
                mListener.onShow();
            }
        }
    }
    //返回弹框高度
    public int getPopHeigh(){
        // Returns 0 when there is no popup.
        if(mKeyboardWindow == null){
            return 0;
        }
        // The height comes from the measure pass in initKeyboardView, so it is available even
        // while the popup is hidden.
        return mKeyboardWindow.getContentView().getMeasuredHeight();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Activity activity = getActivity();
        if (activity != null) {
            // The decor view is looked up here rather than in the constructor, because the view's
            // window exists only once it is attached.
            mDecorView = activity.getWindow().getDecorView();
        }
        hideSysInput();
    }

    /**
     * 点击EditText
     * @param v
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        //请求获取焦点
        requestFocus();
        // Taking focus first makes the selection, and so the point where onKey inserts, belong to
        // this field before the keyboard appears.
        requestFocusFromTouch();
        //隐藏系统键盘
        hideSysInput();
        //显示自定义键盘
        showKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideKeyboard();
        // The popup and keyboard are built only in the constructor, so they are kept for a later
        // attach; mDecorView is set again in onAttachedToWindow.
        mDecorView = null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus to another field closes the popup, so two of these fields never leave their
        // popups open together.
        if (!hasFocus) {
            hideKeyboard();
        } else {
            hideSysInput();
            showKeyboard();
        }
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = getText();
        // Only the selection start is used, so a selected range is not replaced. Typed characters
        // are inserted before it and the range stays in the text.
        int start = getSelectionStart();
        switch (primaryCode){
            case 9994://向左移动
                editable=getText();
                start = getSelectionStart();
                // Code 9994 moves the cursor one place left and stops at position 0.
                if(start>0)
                    setSelection(start-1);
                break;
            case Keyboard.KEYCODE_DELETE: // 删除
                // Deletes the one character before the cursor, and does nothing at position 0. For
                // example, "123" with the cursor at 2 becomes "13".
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
                break;
            case  Keyboard.KEYCODE_DONE:// 完成
                hideKeyboard();
                break;
            case 9995://清空
                editable=getText();
                // Code 9995 removes all text, whatever the selection is.
                editable.clear();
                break;
            case 9996://向右移动
                editable=getText();
                start = getSelectionStart();
                // Code 9996 moves the cursor one place right and stops at the text length.
                if(start<length())
                    setSelection(start+1);
                break;
            default:// 输入键盘值
                // Any other code is inserted as a single char at the cursor. For example, code 49
                // inserts "1".
                editable.insert(start, Character.toString((char) primaryCode));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the popup is showing. Otherwise it goes to the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mKeyboardWindow != null && mKeyboardWindow.isShowing()) {
            mKeyboardWindow.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces any earlier listener. Passing null stops the show and dismiss callbacks.
     */
    public void setOnPopwindowChangeListener(PopupStateListener listener) {
        mListener = listener;
    }

    //  ----------------------------------------------------
    @Override
    public void onPress(int primaryCode) {
        //按下
    }

    @Override
    public void onRelease(int primaryCode) {
        //抬起
    }

    @Override
    public void onText(CharSequence text) {   //输入的文本
    }

    @Override
    public void swipeDown() {   //滑向下方

    }

    @Override
    public void swipeLeft() { //滑向左方
    }

    @Override
    public void swipeRight() {   //滑向右方

    }

    @Override
    public void swipeUp() { //滑向上方

    }

    /**
     * onShow runs once each time the popup becomes visible, and onDismiss runs after every
     * dismissal.
     */
    public interface PopupStateListener {
        void onShow();
        void onDismiss();
    }

}
