package app.ui.banner;

/**
 * One page of a banner looper: the caller's banner bean and the page's position in the looper.
 */
public class BannerItem {

    private Object data;
    private int position;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
