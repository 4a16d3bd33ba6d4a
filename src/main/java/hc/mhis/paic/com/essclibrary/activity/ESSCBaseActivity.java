package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

/**
 * Base of the card screens: shows getLayoutId(), runs baseInit, and can colour the title bar,
 * title and back icon with a host app's colours (none are given in this app).
 */
public abstract class ESSCBaseActivity extends Activity {

    /** Colours as "#RRGGBB" strings; empty keeps the screens' own colours. */
    protected String mTitleColor;
    protected String mTextColor;
    protected String mBackIconColor;

    public abstract int getLayoutId();

    public abstract void baseInit(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        baseInit(savedInstanceState);
    }

    protected void setTitleandStateColor(View titleBar) {
        int color = Color.parseColor(mTitleColor);
        titleBar.setBackgroundColor(color);
        getWindow().setStatusBarColor(color);
    }

    protected void setTextsColor(TextView textView) {
        textView.setTextColor(Color.parseColor(mTextColor));
    }

    protected void setBackIconColor(ImageView imageView, int iconRes) {
        imageView.setImageDrawable(ContextCompat.getDrawable(this, iconRes));
        imageView.setColorFilter(Color.parseColor(mBackIconColor), PorterDuff.Mode.SRC_IN);
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
