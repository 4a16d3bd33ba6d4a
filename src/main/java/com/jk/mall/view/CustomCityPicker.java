/*
 * Turns a flat list of region rows into a province, city and district tree and shows it in a
 * three-column options picker. initJsonData must run before showPickerView. It calls transform to
 * build the tree, then flattens the tree into three parallel name lists indexed by province, then
 * city, then district. showPickerView hands those lists to the picker and, on confirm, maps the
 * chosen positions back to names and to the most specific region code. One shared instance holds
 * the data and the last chosen positions, so each new picker opens at the previous choice until
 * initJsonData resets them.
 */
package com.jk.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jk.mall.model.MallCityData;
import com.jk.mall.model.ProvinceBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomCityPicker {

    private static CustomCityPicker picker;

    /**
     * Lazily creates the instance on the first call, and every caller then shares the same data
     * lists and last selection.
     */
    public static CustomCityPicker getInstance() {
        if (picker == null) picker = new CustomCityPicker();
        return picker;
    }

    private CustomCityPicker() {

    }

    /**
     * Relies on row order: each province row must come before its cities, and each city row before
     * its districts. Rows are attached to the most recently built province and city rather than
     * looked up by code. A row whose parent code is "0" starts a province, a row whose parent
     * equals the current province code becomes a city, and any other row is added as a district to
     * the area list created last.
     */
    private ArrayList<ProvinceBean> transform(List<MallCityData> datas) {
        ArrayList<ProvinceBean> pros = new ArrayList<>();
        // Provinces named here have no city level in the data, so their child rows become
        // districts grouped under one synthetic city.
        ArrayList<String> zhiHai = new ArrayList<>();
        zhiHai.add("北京市");
        zhiHai.add("天津市");
        zhiHai.add("上海市");
        zhiHai.add("重庆市");

        // Provinces named here get a blank-named placeholder city carrying the province code,
        // added before any of their own rows.
        ArrayList<String> taiWangAreaName = new ArrayList<>();
        taiWangAreaName.add("台湾省");
        taiWangAreaName.add("香港特别行政区");
        taiWangAreaName.add("澳门特别行政区");

        String lastPro = "";
        String lastCity = "";
        ProvinceBean provinceBean = null;
        ProvinceBean.CityBean cityBean = null;
        ArrayList<ProvinceBean.CityBean> child = null;
        List<ProvinceBean.CityBean.AreaBean> cityArea = null;
        // Checking this set per row needs parents to appear before children. Example: an inactive
        // province with code P puts P here, so its cities are dropped and their codes added, which
        // in turn drops their districts.
        Set<String> skippedCodes = new HashSet<>();
        for (MallCityData data : datas) {
            // Rows under a skipped row are skipped too, so they never attach to another parent.
            if (data.getActived() != 1 || skippedCodes.contains(data.getParentCode())) {
                skippedCodes.add(data.getAreaCode());
                continue;
            }
            // Always true at this point, since inactive rows were skipped above.
            if (data.getActived() == 1) {
                if (TextUtils.equals(data.getParentCode(), "0")) {//省
                    lastPro = data.getAreaName();
                    // lastCity holds the current province's code, not a city's. Later rows compare
                    // their parent code with it to tell cities from districts.
                    lastCity = data.getAreaCode();
                    provinceBean = new ProvinceBean();
                    provinceBean.setName(data.getAreaName());
                    provinceBean.setAreaCode(data.getAreaCode());
                    child = new ArrayList<>();
                    provinceBean.setCity(child);
                    pros.add(provinceBean);

                    if (taiWangAreaName.contains(data.getAreaName())) {
                        //港澳台先补一个空名称的市
                        cityArea = new ArrayList<>();
                        // cityArea now points at the placeholder's list, so district rows that
                        // arrive before any real city of this province land under it.
                        cityBean = new ProvinceBean.CityBean();
                        cityBean.setName("");
                        cityBean.setAreaCode(lastCity);
                        cityBean.setArea(cityArea);
                        child.add(cityBean);
                    }


                } else {//市
                    if (TextUtils.equals(lastCity, data.getParentCode())) {
                        if (zhiHai.contains(lastPro)) {
                            //直辖市的区挂在与省同名的市下
                            if (child.size() == 0) {
                                cityArea = new ArrayList<>();
                                cityBean = new ProvinceBean.CityBean();
                                cityBean.setName(lastPro);
                                cityBean.setAreaCode(lastCity);
                                cityBean.setArea(cityArea);
                                child.add(cityBean);
                            }
                            ProvinceBean.CityBean.AreaBean areaBean = new ProvinceBean.CityBean.AreaBean();
                            areaBean.setName(data.getAreaName());
                            areaBean.setAreaCode(data.getAreaCode());
                            cityArea.add(areaBean);
                        } else {
                            // A real city starts a fresh area list, and the district rows that
                            // follow attach to it through cityArea.
                            ProvinceBean.CityBean city = new ProvinceBean.CityBean();
                            city.setName(data.getAreaName());
                            city.setAreaCode(data.getAreaCode());
                            cityArea = new ArrayList<>();
                            city.setArea(cityArea);

                            child.add(city);
                        }
                    } else {//区
                        // The parent is not the current province, so the row is taken as a
                        // district of the city built last, whatever its parent code.
                        ProvinceBean.CityBean.AreaBean areaBean = new ProvinceBean.CityBean.AreaBean();
                        areaBean.setName(data.getAreaName());
                        areaBean.setAreaCode(data.getAreaCode());
                        cityArea.add(areaBean);
                    }
                }
            }
        }
        // Empty input gives an empty list.
        return pros;
    }

    /**
     * 所有省
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * 所有省对应的市
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * 所有省对应的市对应的区
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * 当上次选择省的位置
     */
    private int lastOptions1 = 0;
    /**
     * 当上次选择市的位置
     */
    private int lastOptions2 = 0;
    /**
     * 当上次选择区的位置
     */
    private int lastOptions3 = 0;

    /**
     * Replaces all picker data and resets the remembered positions to 0, so a reload does not
     * restore an index that may no longer exist. options1Items is reassigned, while the other two
     * lists are cleared in place.
     */
    public void initJsonData(List<MallCityData> datas) {
        lastOptions1 = 0;
        lastOptions2 = 0;
        lastOptions3 = 0;
        options2Items.clear();
        options3Items.clear();
        List<ProvinceBean> provinceBeans = transform(datas);
        options1Items = provinceBeans;
        // Each province adds exactly one entry to options2Items and options3Items, and each city
        // adds one inner list, keeping the three lists index-aligned for the picker. Example: a
        // province with cities A (districts d1, d2) and B (none) yields [A, B] and [[d1, d2], []].
        for (int i = 0; i < provinceBeans.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < provinceBeans.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String cityName = provinceBeans.get(i).getCity().get(c).getName();
                CityList.add(cityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                List<ProvinceBean.CityBean.AreaBean> area = provinceBeans.get(i).getCity().get(c).getArea();
                ArrayList<String> AreaNameList = new ArrayList<>();
                for (ProvinceBean.CityBean.AreaBean areaBean : area) {
                    AreaNameList.add(areaBean.getName());
                }
                City_AreaList.addAll(AreaNameList);
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Receives the names of the three levels plus the single region code chosen in showPickerView.
     * Any of the names or the code can be an empty string.
     */
    public interface OnSelectCityListener {
        void onSelectCity(String province, String city, String area, String cityCode);

    }

    /**
     * Builds a new picker on each call, preselects the last confirmed positions, and shows it over
     * the data loaded by initJsonData.
     */
    public void showPickerView(Context context, final OnSelectCityListener listener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Saved before anything else so the next showPickerView opens at this choice.
                lastOptions1 = options1;
                lastOptions2 = options2;
                lastOptions3 = options3;
                //返回的分别是三个级别的选中位置
                String opt1tx = options1 >= 0 && options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = options1 >= 0 && options2 >= 0 && options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";

                // The guard tests options2Items.size(), which equals options3Items.size() because
                // initJsonData fills both once per province.
                String opt3tx = options1 >= 0 && options2 >= 0 && options3 >= 0 && options2Items.size() > 0
                        && options3Items.get(options1).size() > 0 &&
                        options3Items.get(options1).get(options2).size() > 0 ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                List<String> municipality = new ArrayList<>();
                municipality.add("北京市");
                municipality.add("天津市");
                municipality.add("上海市");
                municipality.add("重庆市");

                // Codes are read from the ProvinceBean tree at the same indices used for the
                // names. They line up because initJsonData built the name lists from this tree in
                // order.
                String provinceCode = options1 >= 0 && options1Items.size() > 0 ? options1Items.get(options1).getAreaCode() : "";
                String cityCode = options1 >= 0 && options2 >= 0 && options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options1Items.get(options1).getCity().get(options2).getAreaCode() : "";

                String areaCode = options1 >= 0 && options2 >= 0 && options3 >= 0 && options2Items.size() > 0
                        && options3Items.get(options1).size() > 0 &&
                        options3Items.get(options1).get(options2).size() > 0 ?
                        options1Items.get(options1).getCity().get(options2).getArea().get(options3).getAreaCode() : "";
                // Keeps the most specific non-empty code: district, else city, else province.
                // Example: a city with no districts gives an empty areaCode, so the city's code is
                // sent.
                String cityCodes = "";
                if (!TextUtils.isEmpty(areaCode)) {
                    cityCodes = areaCode;
                } else if (!TextUtils.isEmpty(cityCode)) {
                    cityCodes = cityCode;
                } else if (!TextUtils.isEmpty(provinceCode)) {
                    cityCodes = provinceCode;
                }

                if (municipality.contains(opt1tx)) {//直辖市
                    // For these provinces the city column shows the synthetic city named after the
                    // province, so an empty city name is passed instead of repeating the province.
                    listener.onSelectCity(opt1tx, "", opt3tx, cityCodes);
                } else {
                    listener.onSelectCity(opt1tx, opt2tx, opt3tx, cityCodes);
                }
            }
        }).setTitleText("城市选择")
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setTitleSize(20)
                .setSelectOptions(lastOptions1, lastOptions2, lastOptions3)
                .build();

        // Passes the three index-aligned lists filled by initJsonData.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}
