/*
 * Describes a department with alias, name, pinyin, level, parent ID, two int flags, create and
 * update times, and a nested list of SubclassBean children. SubclassBean repeats every outer field
 * except the subclass list, so nesting stops one level below the item. The outer class is not
 * Serializable while SubclassBean is, so only the children can go through Java serialization on
 * their own.
 */
package com.ralvonia.medicalinterrogation.net.model;

import java.io.Serializable;
import java.util.List;

public class MiDepartmentItem {

    private String alias;
    /**
     * Spelled creteTime in the field, getter and setter alike; renaming it changes the property
     * name that reflection-based mapping sees.
     */
    private long creteTime;
    /**
     * Typed as Object, so any stored value comes back unchanged, and callers must check its
     * runtime type before using it.
     */
    private Object description;
    private int id;
    /**
     * isDel and isPublic are ints rather than booleans; this class gives them no meaning and
     * accepts any int value.
     */
    private int isDel;
    private int isPublic;
    /**
     * level and parentId are plain ints with no check tying them together; nothing here ensures
     * that parentId names an existing department or that level matches the nesting depth.
     */
    private int level;
    private String name;
    private int parentId;
    private String pinyin;
    private long updateTime;
    /**
     * Null until setSubclass runs; the getter returns the stored list itself, so changes made
     * through it show up in this item.
     */
    private List<SubclassBean> subclass;

    public String getAlias() {
        return alias;
    }

    public long getCreteTime() {
        return creteTime;
    }

    public Object getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public List<SubclassBean> getSubclass() {
        return subclass;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCreteTime(long creteTime) {
        this.creteTime = creteTime;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setSubclass(List<SubclassBean> subclass) {
        this.subclass = subclass;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A static nested class, so its instances hold no reference to an outer MiDepartmentItem and
     * can be built alone. It is Serializable, but its description field is an Object, so
     * serialization succeeds only when the stored value is null or itself serializable.
     */
    public static class SubclassBean implements Serializable{

        private String alias;
        private long creteTime;
        /**
         * Same Object typing as the outer description: any value goes in and comes back unchanged.
         */
        private Object description;
        private int id;
        private int isDel;
        private int isPublic;
        private int level;
        private String name;
        private int parentId;
        private String pinyin;
        private long updateTime;

        public String getAlias() {
            return alias;
        }

        public long getCreteTime() {
            return creteTime;
        }

        public Object getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public int getIsDel() {
            return isDel;
        }

        public int getIsPublic() {
            return isPublic;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public int getParentId() {
            return parentId;
        }

        public String getPinyin() {
            return pinyin;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCreteTime(long creteTime) {
            this.creteTime = creteTime;
        }

        public void setDescription(Object description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setIsPublic(int isPublic) {
            this.isPublic = isPublic;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
