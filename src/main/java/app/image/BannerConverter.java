/*
 * Wraps each home banner bean in a BannerItem, keeping the input order, for the banner view.
 */
package app.image;

import com.ralvonia.domain.HomeBannerBean;

import app.ui.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class BannerConverter {
    private BannerConverter() {
    }

    public static List<BannerItem> toBannerItems(List<HomeBannerBean.BannerListBean> list) {
        List<BannerItem> items = new ArrayList<>();
        // A null list throws NullPointerException here; an empty list gives an empty result.
        for (HomeBannerBean.BannerListBean resource : list) {
            BannerItem item = new BannerItem();
            item.setData(resource);
            items.add(item);
        }
        return items;
    }
}
