/*
 * Holds one record as private fields with a getter and setter for each. No method computes, checks
 * or copies anything, so every getter returns exactly what its setter last stored, or Java's
 * default (null for objects, 0 for numbers) when nothing was set. The two list fields are untyped,
 * so a reader must cast each element itself.
 */
package com.ralvonia.medicalinterrogation.entity;

import java.util.List;

public class MiHandBook {

  private String appCode;
  private String categoryIcon;
  private String categroyCode;
  private String categroyName;
  private String content;
  private String url;
  /**
   * The five int fields start at 0 and the two long time fields at 0L, so an unset value cannot be
   * told apart from a real zero.
   */
  private int categroyType;
  private int handleType;
  private int id;
  private int parentId;
  private int platform;
  private int rank;
  private long createTime;
  private long updateTime;
  /**
   * Declared as List<?>, so callers can read elements only as Object and cannot add any element
   * except null through the getter; filling these lists needs a list built elsewhere with a
   * concrete element type and passed to the setter.
   */
  private List<?> categroyEntities;
  private List<?> informationEntities;
  private String positionCode;

  public String getAppCode() {
    return appCode;
  }

  public String getCategoryIcon() {
    return categoryIcon;
  }

  public String getCategroyCode() {
    return categroyCode;
  }

  /**
   * Returns the stored list reference itself, so changes made through it show up in this object as
   * well.
   */
  public List<?> getCategroyEntities() {
    return categroyEntities;
  }

  public String getCategroyName() {
    return categroyName;
  }

  public int getCategroyType() {
    return categroyType;
  }

  public String getContent() {
    return content;
  }

  public long getCreateTime() {
    return createTime;
  }

  public int getHandleType() {
    return handleType;
  }

  public int getId() {
    return id;
  }

  public List<?> getInformationEntities() {
    return informationEntities;
  }

  public int getParentId() {
    return parentId;
  }

  public int getPlatform() {
    return platform;
  }

  public String getPositionCode() {
    return positionCode;
  }

  public int getRank() {
    return rank;
  }

  public long getUpdateTime() {
    return updateTime;
  }

  public String getUrl() {
    return url;
  }

  public void setAppCode(String appCode) {
    this.appCode = appCode;
  }

  public void setCategoryIcon(String categoryIcon) {
    this.categoryIcon = categoryIcon;
  }

  public void setCategroyCode(String categroyCode) {
    this.categroyCode = categroyCode;
  }

  public void setCategroyEntities(List<?> categroyEntities) {
    this.categroyEntities = categroyEntities;
  }

  public void setCategroyName(String categroyName) {
    this.categroyName = categroyName;
  }

  public void setCategroyType(int categroyType) {
    this.categroyType = categroyType;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }

  public void setHandleType(int handleType) {
    this.handleType = handleType;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setInformationEntities(List<?> informationEntities) {
    this.informationEntities = informationEntities;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public void setPlatform(int platform) {
    this.platform = platform;
  }

  public void setPositionCode(String positionCode) {
    this.positionCode = positionCode;
  }

  public void setRank(int rank) {
    this.rank = rank;
  }

  public void setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
