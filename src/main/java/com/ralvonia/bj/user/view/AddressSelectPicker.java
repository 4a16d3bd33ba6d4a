/*
 * Wraps a three-level province, city and district wheel picker from the citypickerview library.
 * The constructor fixes the picker's look and preselects any names it is given.
 * setOnCityItemClickListener turns the library's callback into calls on the nested
 * SelectePickerValueListener, and show opens the same picker instance.
 */
package com.ralvonia.bj.user.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.lljjcoder.citypickerview.widget.CityPicker;

public class AddressSelectPicker {

  private CityPicker cityPicker;

  /**
   * Null or empty names are skipped, so that level keeps the builder's default selection; for
   * example, ("X", "", null) preselects only the province.
   */
  public AddressSelectPicker(Context context, String provice, String city, String county) {
    CityPicker.Builder builder = new CityPicker.Builder(context)
            .textSize(20) //文字大小
            .title("") //标题
            .backgroundPop(0xA0000000) //背景
            .titleBackgroundColor("#ffffff") //标题栏背景色
            .titleTextColor("#000000") //标题栏颜色
            .backgroundPop(0xA0000000) //背景颜色
            .confirTextColor("#000000") //确定文本的颜色
            .cancelTextColor("#000000") //取消文本的颜色
            .textColor(Color.parseColor("#000000")) //文本颜色
            .provinceCyclic(true) //省循环
            .cityCyclic(false) //地市循环
            .districtCyclic(false) //区县循环
            .visibleItemsCount(7) //可见条目数
            .itemPadding(10) //每个条目之间的间距
            .onlyShowProvinceAndCity(false); //是否只显示省市，false则显示三级联动
    if (!TextUtils.isEmpty(provice)) {
      builder.province(provice);
    }
    if (!TextUtils.isEmpty(city)) {
      builder.city(city);
    }
    if (!TextUtils.isEmpty(county)) {
      builder.district(county);
    }
    // The picker is built once here and reused by every later show.
    cityPicker = builder.build();

  }

  /**
   * 选择完返回
   */
  public AddressSelectPicker setOnCityItemClickListener(final SelectePickerValueListener selectListener) {
    // Returns this so calls can be chained, as in new AddressSelectPicker(ctx, p, c,
    // d).setOnCityItemClickListener(l).show().
    if (cityPicker == null) {
      return this;
    }
    //监听选择点击事件及返回结果
    cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
      // With a null selectListener, both callbacks do nothing.
      @Override public void onSelected(String... citySelected) {
        //省份  citySelected[0],城市  citySelected[1],区县（如果设定了两级联动，那么该项返回空）
        if (selectListener != null) {
          // The three library values are passed on unchanged, in province, city, district order.
          selectListener.onSelectedValues(citySelected[0], citySelected[1], citySelected[2]);
        }
      }

      @Override public void onCancel() {
        if (selectListener != null) {
          selectListener.onCancel();
        }
      }

    });
    return this;
  }

  public void show() {
    if (cityPicker == null) {
      return;
    }
    //显示
    cityPicker.show();
  }

  /**
   * Receives the province, city and district strings exactly as the library reports them, or a
   * cancel signal.
   */
  public interface SelectePickerValueListener {
    /**
     * 返回取消选择的回调方法
     */
    void onCancel();

    void onSelectedValues(String province, String city, String area);
  }
}
