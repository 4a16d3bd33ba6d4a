/*
 * Base for screen-width popups whose layout a subclass supplies: the constructor inflates it,
 * binds it with ButterKnife and sets size, focus and a transparent background. dimBackground
 * darkens what lies behind the shown popup and dismiss releases the binding. On Android N and
 * later, showAsDropDown fits the height to the space below the anchor.
 */
package interrogation.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.ScreenUtils;

public abstract class BasePopupWindow extends PopupWindow {

    public Context context;
    public View rootView;
    public Unbinder unbinder;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;

        // initView runs from this constructor before any subclass field initialisers, so
        // getLayoutId must not rely on subclass fields.
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, rootView);

        setContentView(rootView);
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Color 0 is fully transparent, and setting it makes getBackground non-null, which decides
        // the parent lookup in dimBackground.
        ColorDrawable drawable = new ColorDrawable(0);
        setBackgroundDrawable(drawable);
    }

    public void dimBackground() {
        View container;
        final WindowManager.LayoutParams p;
        // Must be called while the popup is showing, since it walks the content view's parents.
        // The window view sits at a different depth by API level and background: before M it is
        // the content view or its parent, from M on its parent or grandparent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (getBackground() == null) {
                container = getContentView();
            } else {
                container = (View) getContentView().getParent();
            }
        } else {
            if (getBackground() == null) {
                container = (View) getContentView().getParent();
            } else {
                container = (View) getContentView().getParent().getParent();
            }
        }
        WindowManager windowManager = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        p = (WindowManager.LayoutParams) container.getLayoutParams();
        // Adds FLAG_DIM_BEHIND while keeping the existing window flags.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // 0.3 darkens the content behind to 30 percent.
        p.dimAmount = 0.3f;
        windowManager.updateViewLayout(container, p);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The null reset means repeated dismiss calls unbind only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // Height becomes the screen height minus the anchor's bottom edge, for example 1920 -
            // 400 = 1520 pixels, so the popup fills the space below the anchor.
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(v);
    }

    public void onShown() {
    }
}
