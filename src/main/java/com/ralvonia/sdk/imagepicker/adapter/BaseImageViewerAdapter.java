/*
 * Supplies ViewPager pages for a list of image paths, reusing inflated page layouts from a pool
 * and leaving image loading to subclasses through bindItemImage. Removing an image rebuilds every
 * page. savePic downloads the chosen image in the background, copies it into the app's image
 * folder, adds it to the gallery and reports the outcome with a toast.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.ralvonia.api.utils.FileUtils;
import cn.ralvonia.api.utils.LogUtils;
import cn.ralvonia.api.utils.MD5Util;
import cn.ralvonia.api.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.ralvonia.core.context.ContextManager;
import com.ralvonia.rx.RxProgress;
import com.ralvonia.sdk.imagepicker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseImageViewerAdapter extends PagerAdapter {

    /**
     * Holds every layout ever inflated. A layout is free when it has no parent, which is the case
     * after destroyItem removes it. The pool grows to the largest number of pages alive at once
     * and never shrinks.
     */
    private LinkedList<RelativeLayout> viewPool = new LinkedList<>();
    protected Context context;
    private ArrayList<String> images;

    public BaseImageViewerAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {//销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来
        if (object == null) {
            return;
        }
        // Detaching the view is what returns it to the pool for instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so pages shift correctly after removeCurrentImage.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {//创建view对象, 会把需要创建的对象的索引位置传进来
        RelativeLayout layout = null;
        for (RelativeLayout child : viewPool) {
            if (child.getParent() == null) {
                layout = child;
                break;
            }
        }

        if (layout == null) {
            // Inflated with no parent; container.addView below attaches it.
            layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ip_item_image_viewer_layout, null);
            viewPool.add(layout);
        }

        bindItemImage(layout, images.get(position));
        container.addView(layout);
        return layout;
    }

    protected abstract void bindItemImage(RelativeLayout layout, String path);

    /**
     * Removes the image and returns the position to show next: the same index when the first image
     * goes and others remain, otherwise the one before. Example with three images: removing 2
     * returns 1 and removing 0 returns 0. Removing the only image returns -1.
     */
    public int removeCurrentImage(int position) {
        if (images.size() - 1 < position) {
            return position == 0 && images.size() > 0 ? position : position - 1;
        } else {
            images.remove(position);
            notifyDataSetChanged();
            return position == 0 && images.size() > 0 ? position : position - 1;
        }
    }

    public void savePic(int position) {
        // images.get runs on the calling thread when the Observable is built, so a bad position
        // throws here rather than reaching onError.
        Observable<File> observable = Observable.just(images.get(position))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, File>() {
                    @Override
                    public File call(String path) {
                        File file;
                        try {
                            // get blocks until Glide has the file, which is why this runs on the
                            // io scheduler. Any failure becomes an error delivered to onError.
                            file = Glide.with(context).load(path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            throw new IllegalStateException("load bitmap fail! path:" + path);
                        }
                        return file;
                    }
                });
        observable.observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgress.<File>bindToCurrentActivity())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e);
                        ToastUtil.showShort(ContextManager.getContext(), "保存图片失败,请重试");
                    }

                    @Override
                    public void onNext(File file) {
                        if (file == null) {
                            ToastUtil.showShort(ContextManager.getContext(), "保存图片失败,请重试");
                            return;
                        }
                        // The name comes from the hash of the cache file path, so the same cached
                        // file always maps to the same destination name.
                        String fileName = MD5Util.md5(file.getPath()) + ".jpg";
                        File destFile = new File(FileUtils.imageDir + "/" + fileName);
                        FileUtils.copyfile(file, destFile, true);
                        boolean addSuccess = FileUtils.addImageToGallery(destFile, ContextManager.getContext());
                        if (addSuccess) {
                            ToastUtil.showShort(ContextManager.getContext(), "保存图片成功");
                        } else {
                            ToastUtil.showShort(ContextManager.getContext(), "保存图片失败,请重试");
                        }
                    }
                });
    }
}
