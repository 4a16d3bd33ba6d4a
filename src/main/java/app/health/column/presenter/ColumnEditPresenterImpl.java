/*
 * Merges the column lists it receives into one sectioned list for a column-editing view, and
 * caches the resulting choice. showColumns tags each column with a type code, keeps savedColumns
 * and passes the merged list to the view. onColumnsResult later writes the chosen columns plus
 * those saved ones to the follow cache and posts the choice on the default EventBus. It therefore
 * expects showColumns to have run first.
 */
package app.health.column.presenter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.healthnews.contract.ColumnContract;
import app.health.stats.HealthNewsFollowCache;

import com.ralvonia.healthnews.model.HnColumnBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ColumnEditPresenterImpl implements ColumnContract.ColumnPresenter
{
  private ColumnContract.ColumnLoadView view;
  private CompositeSubscription subscriptions;
  private List<HnColumnBean> savedColumns;

  public ColumnEditPresenterImpl(ColumnContract.ColumnLoadView view) {
    this.view = view;
    subscriptions = new CompositeSubscription();
  }

  @Override
  public void onColumnsResult(@Nullable List<HnColumnBean> columns) {
    HealthNewsFollowCache.Companion.getInstance().setEdited(true);

    ArrayList<HnColumnBean> cacheColumns = new ArrayList<>();
    if (columns != null) {
      cacheColumns.addAll(columns);
    }
    // ArrayList.addAll throws on null, so this needs savedColumns to have been set by showColumns.
    cacheColumns.addAll(this.savedColumns);

    HealthNewsFollowCache.Companion.getInstance().setFollowColumns(cacheColumns);

    if (columns != null) {
      EventBus.getDefault().post(columns);
    }
  }

  @Override
  public void detach() {
    subscriptions.unsubscribe();
  }

  @Override
  public void showColumns(List<HnColumnBean> userColumns, List<HnColumnBean> savedColumns, List<HnColumnBean> allColumns) {
    this.savedColumns = savedColumns;

    ArrayList<HnColumnBean> columnBeans = new ArrayList<>();

    //所有栏目先标记为其他栏目(5),与用户栏目匹配的标记为3并替换到用户栏目列表中
    for (HnColumnBean column : allColumns) {
      // Tagging changes the caller's beans. A label-code match becomes type 3 and replaces the
      // same-code entry in userColumns at its index, so userColumns keeps its order.
      column.setType(5);
      if (userColumns != null) {
        for (int i = 0; i < userColumns.size(); i++) {
          if (TextUtils.equals(userColumns.get(i).getLabelCode(), column.getLabelCode())) {
            column.setType(3);
            userColumns.remove(i);
            userColumns.add(i, column);
          }
        }
      }
    }

    // Example: with all [A,B,C] and user [B], the result is this header, two type-2 entries, B,
    // the type-4 header, then A and C.
    columnBeans.add(new HnColumnBean(1, "我的栏目"));
    columnBeans.add(new HnColumnBean(2, "推荐"));
    columnBeans.add(new HnColumnBean(2, "关注"));
    if (userColumns != null) {
      for (HnColumnBean column : userColumns) {
        if (column.getType() == 3) {
          columnBeans.add(column);
        }
      }
    }
    columnBeans.add(new HnColumnBean(4, "添加其他栏目"));
    for (HnColumnBean column : allColumns) {
      if (column.getType() == 5) {
        columnBeans.add(column);
      }
    }
    this.view.onColumnsLoaded(columnBeans,allColumns);
  }
}
