/*
 * Serializable holder for one selectable entry: an int id, a title, background and left and right
 * drawable resource ids, an arbitrary extra object and a checked flag, each with a getter and
 * setter.
 */
package app.ui.toast;

import java.io.Serializable;

/**
 * 选择项
 */
public class SelectItem implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored instances readable while the value stays the same.
     */
    private static final long serialVersionUID = 2684657309332033242L;
    private int id;
    private String title;
    private int backgroundResId;
    private int leftDrawableResId;
    private int rightDrawableResId;
    /**
     * Serialized with the item, so default serialization throws NotSerializableException if this
     * object is not Serializable.
     */
    private Object extra;
    private boolean isChecked;

    /**
     * Leaves the ids at 0, title and extra null and the item unchecked.
     */
    public SelectItem() {
    }

    /**
     * Sets only id and title; resource ids stay 0 and the item unchecked.
     */
    public SelectItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
