/*
 * Turns a flat list of region rows into a province, city and district tree, shows it in an options
 * picker, and reports the chosen names and codes. A single shared instance keeps the tree and the
 * last selected indices between calls. setData must run before show, because show reads
 * options1Items and options2Items, which setData fills. Each selection in a picker is written back
 * to option1 through option3, so the next picker opens at it. Each show builds a new picker
 * through buildPicker, then moves to the default codes when they are found.
 */
package ui.citypicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jk.mall.model.MallCityData;
import com.jk.mall.model.ProvinceBean;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 省市区地址选择器单例
 */

public class CityPicker {
    /**
     * Created on the first getInstance call; all callers then share its data and selection.
     */
    private static CityPicker instance;

    public static interface OnCitySelectListener {
        public void onSelectCity(String provinceName, String cityName, String provinceCode, String cityCode);
    }

    /**
     * Province beans in picker order, replaced as a whole by setData.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * City names per province, at the same indexes as each province's getCity() list, so one index
     * pair finds both the name and the code.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names per city per province, filled by setData alongside the city names.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The last chosen indices, reset to 0 by setData and used to preselect the next picker.
     */
    private int option1;
    private int option2;
    private int option3;

    private CityPicker() {
    }

    private com.bigkoo.pickerview.view.OptionsPickerView<ProvinceBean> buildPicker(Context context, final OnCitySelectListener listener) {
        com.bigkoo.pickerview.view.OptionsPickerView<ProvinceBean> pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                option1 = options1;
                option2 = options2;
                option3 = options3;

                // Each lookup checks for a negative index and an empty list and falls back to an
                // empty string; a province with no cities, for example, yields an empty city name
                // and code.
                String provinceName = options1 >= 0 && options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";
                String cityName = options1 >= 0 && options2 >= 0 && options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(options2) : "";
                ArrayList<String> special_cityNames = new ArrayList<>();
                special_cityNames.add("北京市");
                special_cityNames.add("天津市");
                special_cityNames.add("上海市");
                special_cityNames.add("重庆市");
                String provinceCode = options1 >= 0 && options1Items.size() > 0 ? options1Items.get(options1).getAreaCode() : "";
                // The city code comes from the bean tree while the name comes from options2Items.
                // The two line up because setData built the names from the same tree in the same
                // order.
                String cityCode = options1 >= 0 && options2 >= 0 && options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options1Items.get(options1).getCity().get(options2).getAreaCode() : "";
                // For 北京市 and the other three municipalities, the province name and code are also
                // sent as the city, giving (北京市, 北京市, code, code).
                if (special_cityNames.contains(provinceName))
                    listener.onSelectCity(provinceName, provinceName, provinceCode, provinceCode);
                else
                    listener.onSelectCity(provinceName, cityName, provinceCode, cityCode);
            }
        }).setTitleText("城市选择")
                .setDividerColor(0xff000000)
                .setTextColorCenter(0xff000000)
                .setContentTextSize(20)
                .setSelectOptions(option1, option2, option3)
                .build();

        return pickerView;
    }

    public static CityPicker getInstance() {
        if (instance == null)
            instance = new CityPicker();
        return instance;
    }

    /**
     * 生成地址树形结构数据
     */
    private ArrayList<ProvinceBean> buildProvinceTree(List<MallCityData> cityData) {

        //直辖市
        ArrayList<String> hotCity = new ArrayList<>();
        hotCity.add("北京市");
        hotCity.add("天津市");
        hotCity.add("上海市");
        hotCity.add("重庆市");

        //特殊地区（台港澳）
        ArrayList<String> special_cityNames = new ArrayList<>();
        special_cityNames.add("台湾省");
        special_cityNames.add("香港特别行政区");
        special_cityNames.add("澳门特别行政区");

        ArrayList<ProvinceBean> options1Items = new ArrayList<>();
        String parentAreaCode = "";
        String parentName = "";
        ProvinceBean pBean = null;
        ProvinceBean.CityBean cBean = null;
        ArrayList<ProvinceBean.CityBean> cityList = null;
        ArrayList<ProvinceBean.CityBean.AreaBean> areas = null;

        // Rows must arrive in tree order: each province row (parent code "0") before its cities,
        // and each city before its districts. Cities attach to the latest province and districts
        // to the latest city. A child row that comes before any province finds cityList or areas
        // still null.
        for (MallCityData item : cityData) {

            //只处理已启用的地区
            if (item.getActived() != 1)
                continue;

            //省或直辖市
            if (TextUtils.equals(item.getParentCode(), "0")) {
                parentName = item.getAreaName();
                parentAreaCode = item.getAreaCode();

                pBean = new ProvinceBean();
                pBean.setName(item.getAreaName());
                pBean.setAreaCode(item.getAreaCode());

                cityList = new ArrayList<>();
                pBean.setCity(cityList);
                options1Items.add(pBean);

                //特殊地区先添加一个无名称的市
                if (special_cityNames.contains(item.getAreaName())) {
                    // Taiwan, Hong Kong and Macau first get a nameless city with the province
                    // code. Its district list becomes the current target for district rows.
                    areas = new ArrayList<>();
                    cBean = new ProvinceBean.CityBean();
                    cBean.setName("");
                    cBean.setAreaCode(parentAreaCode);
                    cBean.setArea(areas);
                    cityList.add(cBean);
                }
            }
            //市或区
            else {
                // A row whose parent is the current province is a city, except under a
                // municipality, where it becomes a district.
                if (TextUtils.equals(parentAreaCode, item.getParentCode())) {
                    //直辖市
                    if (hotCity.contains(parentName)) {
                        //直辖市本身作为唯一的市
                        if (cityList.size() == 0) {
                            // The first child of a municipality creates one city named after the
                            // municipality, with the province code. Later children add to that
                            // city's areas list.
                            areas = new ArrayList<>();
                            cBean = new ProvinceBean.CityBean();
                            cBean.setName(parentName);
                            cBean.setAreaCode(parentAreaCode);
                            cBean.setArea(areas);
                            cityList.add(cBean);
                        }

                        //直辖市下的区
                        ProvinceBean.CityBean.AreaBean areaBean = new ProvinceBean.CityBean.AreaBean();
                        areaBean.setName(item.getAreaName());
                        areaBean.setAreaCode(item.getAreaCode());
                        areas.add(areaBean);
                    }
                    //普通城市（有 "市" 和 “区”的城市）
                    else {
                        cBean = new ProvinceBean.CityBean();
                        cBean.setName(item.getAreaName());
                        cBean.setAreaCode(item.getAreaCode());
                        areas = new ArrayList<>();
                        cBean.setArea(areas);
                        cityList.add(cBean);
                    }
                }
                //区
                else {
                    // Any row whose parent is not the current province is added to the latest
                    // city's districts, and its parent code is not compared with that city's code.
                    ProvinceBean.CityBean.AreaBean areaBean = new ProvinceBean.CityBean.AreaBean();
                    areaBean.setName(item.getAreaName());
                    areaBean.setAreaCode(item.getAreaCode());
                    areas.add(areaBean);
                }
            }
        }
        return options1Items;
    }

    /**
     * 设置三级联动数据
     */
    public void setData(List<MallCityData> cityData) {
        option1 = 0;
        option2 = 0;
        option3 = 0;

        // This builds a new list, while options2Items and options3Items stay the same list objects
        // and are cleared and refilled.
        options1Items = buildProvinceTree(cityData);
        //重新设置数据时清空旧数据
        options2Items.clear();
        options3Items.clear();
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> options2Items_01 = new ArrayList<>();
            ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
            // Walks each province's cities in order, so options2Items.get(i).get(c) is the name of
            // getCity().get(c).
            for (int c = 0; c < options1Items.get(i).getCity().size(); c++) {
                String cityName = options1Items.get(i).getCity().get(c).getName();
                options2Items_01.add(cityName);
                ArrayList<String> city_AreaList = new ArrayList<>();

                List<ProvinceBean.CityBean.AreaBean> areaList = options1Items.get(i).getCity().get(c).getArea();
                ArrayList<String> areaNameList = new ArrayList<>();
                for (ProvinceBean.CityBean.AreaBean areaBean : areaList) {
                    areaNameList.add(areaBean.getName());
                }

                city_AreaList.addAll(areaNameList);
                options3Items_01.add(city_AreaList);
            }
            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
        }

    }

    /**
     * A default city code requires at least one province from setData, because the city search
     * reads options1Items.get(option1).
     */
    @SuppressWarnings("unchecked")
    public void show(Context context, String defaultProvinceCode, String defaultCityCode, final OnCitySelectListener listener) {
        com.bigkoo.pickerview.view.OptionsPickerView<ProvinceBean> pvOptions = buildPicker(context, listener);
        // options2Items holds Strings. The raw List cast only satisfies the picker's generic
        // signature; through erasure, the elements stay Strings at runtime.
        pvOptions.setPicker(options1Items, (List<List<ProvinceBean>>) (List) options2Items);

        //选中默认数据地址
        if (!TextUtils.isEmpty(defaultProvinceCode)) {
            int provinceIndex = 0;
            // An unknown province code leaves option1 at its previous value, which is the last
            // selection, or 0 after setData.
            for (int i = 0; i < options1Items.size(); i++) {
                String code = options1Items.get(i).getAreaCode();
                if (TextUtils.equals(code, defaultProvinceCode)) {
                    provinceIndex = i;
                    option1 = provinceIndex;
                    break;
                }
            }

            if (!TextUtils.isEmpty(defaultCityCode)) {
                int cityIndex = 0;
                // The city search looks only within the province now in option1. An unmatched city
                // code likewise keeps option2 as it was, and option3 is not changed here.
                List<ProvinceBean.CityBean> cityList = options1Items.get(option1).getCity();
                for (int j = 0; j < cityList.size(); j++) {
                    String cityCode = cityList.get(j).getAreaCode();
                    if (TextUtils.equals(cityCode, defaultCityCode)) {
                        cityIndex = j;
                        option2 = cityIndex;
                        break;
                    }
                }
            }
        }

        // The indices are applied again after setPicker, so the preselection uses the defaults
        // found above rather than the values captured when the picker was built.
        pvOptions.setSelectOptions(option1, option2, option3);
        pvOptions.show();
    }

}
