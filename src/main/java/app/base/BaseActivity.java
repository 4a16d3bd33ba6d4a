package app.base;

/**
 * Activity base of the screens that lay out their own title row: the BaseActivity2 template
 * (getLayoutId, initData, initViews, loading dialog, progress overlay). Those screens turn
 * useDefaultTitle off in getLayoutId; no default title bar is added for them.
 */
public abstract class BaseActivity extends BaseActivity2 {

    public boolean useDefaultTitle = true;
}
