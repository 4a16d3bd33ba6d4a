/*
 * Supplies rows for a list of image folders. Each row shows the folder's cover picture loaded with
 * Glide, its name, and its image count. The list starts empty and is swapped in whole by
 * setFolders, which also tells the attached view to redraw.
 */
package com.ralvonia.sdk.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvonia.sdk.imagepicker.R;
import com.ralvonia.sdk.imagepicker.R2;

import com.ralvonia.sdk.imagepicker.modle.ImageFolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageFolderAdapter extends BaseAdapter {

  private Context         context;
  private List<ImageFolder> folders;

  public ImageFolderAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getCount() {
    // Until setFolders is called there are no rows.
    if (folders == null) {
      return 0;
    } else {
      return folders.size();
    }
  }

  @Override
  public ImageFolder getItem(int position) {
    return folders.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    ImageFolder folder = getItem(position);

    // A new row is inflated and its bound holder is kept in the view's tag. Recycled rows reuse
    // that holder, so each row view is bound only once.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.ip_item_image_folder, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // The count is turned into text first, because passing the int directly would be read as a
    // string resource id.
    holder.idDirItemCount.setText(String.valueOf(folder.getCount()));
    holder.idDirItemName.setText(folder.getName());
    Glide.with(context).load(folder.getCoverImagePath()).into(holder.idDirItemImage);
    return convertView;
  }

  /**
   * Stores the given list itself, so later changes to it show on the next redraw.
   */
  public void setFolders(List<ImageFolder> folders) {
    this.folders = folders;
    notifyDataSetChanged();
  }

  public static class ViewHolder {
    @BindView(R2.id.id_dir_item_image)
    public ImageView idDirItemImage;
    @BindView(R2.id.id_dir_item_name)
    public TextView  idDirItemName;
    @BindView(R2.id.id_dir_item_count)
    public TextView  idDirItemCount;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
