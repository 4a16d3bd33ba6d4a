/*
 * Pager adapter that shows one image path per page and leaves the actual loading to subclasses
 * through loadImage. Page layouts are inflated on demand and kept in a list. instantiateItem
 * reuses any kept layout that has no parent, so detached pages are refilled rather than inflated
 * again. getItemPosition reports every item as gone, so notifyDataSetChanged after removeImage
 * rebuilds all pages. saveImage fetches the image off the main thread and copies it into the
 * gallery.
 */
package app.imageviewer.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.rx.RxProgress;
import com.ralvonia.sdk.imagepicker.R;

import app.context.ContextManager;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.util.Md5Utils;
import app.util.StorageUtils;
import app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public abstract class BaseImagePagerAdapter extends PagerAdapter {

    public Context context;
    private ArrayList<String> imagePaths;
    /**
     * Grows by one for each inflated layout and is never trimmed; a layout can be reused only
     * while it is detached from the container.
     */
    private LinkedList<RelativeLayout> recycledViews = new LinkedList<>();

    public BaseImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths != null ? imagePaths.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, which makes the pager destroy and re-create each page
        // when the data changes.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout relativeLayout = null;
        for (RelativeLayout layout : recycledViews) {
            if (layout.getParent() == null) {
                relativeLayout = layout;
                break;
            }
        }

        if (relativeLayout == null) {
            // Inflated with a null parent because the container adds it further down.
            relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ip_item_image_viewer_layout, null);
            recycledViews.add(relativeLayout);
        }

        String thePath = imagePaths.get(position);
        loadImage(relativeLayout, thePath);

        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        if (object == null) {
            return;
        }
        viewGroup.removeView((View) object);
    }

    public abstract void loadImage(RelativeLayout relativeLayout, String path);

    /**
     * @param position 删除图片
     * @return selectIndex
     */
    public int removeImage(int position) {
        // Removes only when position is in range, then returns the index to select: removing 0
        // from [a,b] leaves [b] and returns 0; removing 2 from [a,b,c] returns 1; removing the
        // only image returns -1. An out-of-range position changes nothing but returns a value by
        // the same rule.
        if (imagePaths.size() - 1 >= position) {
            imagePaths.remove(position);
            notifyDataSetChanged();
            if (position == 0 && imagePaths.size() > 0) {
                return position;
            } else {
                return position - 1;
            }
        } else {
            if (position == 0 && imagePaths.size() > 0) {
                return position;
            } else {
                return position - 1;
            }
        }
    }

    public void saveImage(int position) {
        String thePath = imagePaths.get(position);
        Observable.just(thePath).subscribeOn(rx.schedulers.Schedulers.io()).map(new Func1<String, File>() {
            @Override
            public File call(String path) {
                try {
                    // Blocks the io thread until Glide has the file; Integer.MIN_VALUE for both
                    // sides is Glide's Target.SIZE_ORIGINAL, so the full-size image is fetched.
                    return Glide.with(context).load(path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (Exception e) {
                    // Any failure becomes a stream error, so onError shows the failure toast.
                    throw new IllegalStateException("load bitmap fail! path:" + path);
                }
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(RxProgress.bindToCurrentActivity())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e);
                        ToastUtils.show(ContextManager.getContext(), "保存图片失败,请重试");
                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            ToastUtils.show(ContextManager.getContext(), "保存图片失败,请重试");
                            return;
                        }
                        // The name is derived from the MD5 of the cached file's path, so saving
                        // the same cached file again targets the same name in the image directory.
                        String newFileName = Md5Utils.md5String(file.getPath()) + ".jpg";
                        File disFile = new File(StorageUtils.imageDir + "/" + newFileName);
                        StorageUtils.copyFileWithOverwrite(file, disFile, true);
                        if (StorageUtils.saveImageToGallery(disFile, ContextManager.getContext())) {
                            ToastUtils.show(ContextManager.getContext(), "保存图片成功");
                        } else {
                            ToastUtils.show(ContextManager.getContext(), "保存图片失败,请重试");
                        }
                    }
                });
    }
}
