/*
 * Models a three-level area tree, from province to cities to areas, where each level holds a code,
 * a name and, except at the last level, a list of children. Only the top level is a picker item;
 * CityBean and AreaBean expose only accessors. Both nested classes are static, so they are created
 * without an enclosing instance and hold no link back to their parent.
 */
package com.jk.mall.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * ProvinceBean implements IPickerViewData, whose getPickerViewText is overridden below to return the province
 * name.
 */
public class ProvinceBean implements IPickerViewData
{
    /**
     * areaCode : 11
     * name : 北京
     * city : [{"area":[{"areaCode":"110","name":"北京"}],"areaCode":"110","name":"北京市"}]
     */
    private String areaCode;
    private String name;
    /**
     * Null rather than empty when absent, so code walking the tree must check each child list
     * before iterating.
     */
    private List<CityBean> city;
    public ProvinceBean()
    {
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    // 选择器中显示省份名称
    @Override
    public String getPickerViewText()
    {
        // No fallback is applied, so this returns null when name was never set.
        return this.name;
    }

    /**
     * Because it is static, a city keeps no reference to its province, and going back up the tree
     * needs the caller to track the parent.
     */
    public static class CityBean
    {
        /**
         * area : [{"areaCode":"110","name":"北京"}]
         * areaCode : 110
         * name : 北京市
         */

        private String areaCode;
        private String name;
        private List<AreaBean> area;

        public String getAreaCode()
        {
            return areaCode;
        }

        public void setAreaCode(String areaCode)
        {
            this.areaCode = areaCode;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public List<AreaBean> getArea()
        {
            return area;
        }

        public void setArea(List<AreaBean> area)
        {
            this.area = area;
        }

        /**
         * Leaf of the tree, with only a code and a name and no child list.
         */
        public static class AreaBean
        {
            /**
             * areaCode : 110
             * name : 北京
             */

            private String areaCode;
            private String name;

            public String getAreaCode()
            {
                return areaCode;
            }

            public void setAreaCode(String areaCode)
            {
                this.areaCode = areaCode;
            }

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }
        }
    }
}
