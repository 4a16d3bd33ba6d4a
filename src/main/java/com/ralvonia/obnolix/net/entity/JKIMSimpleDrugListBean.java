/*
 * A Parcelable pair of product id and symptomatic text, reachable both as public fields and
 * through getters and setters. writeToParcel writes productId then symptomatic, and the Parcel
 * constructor, reached through CREATOR, reads them back in that order.
 */
package com.ralvonia.obnolix.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class JKIMSimpleDrugListBean implements Parcelable {

  public String productId;
  public String symptomatic;

  public JKIMSimpleDrugListBean(String productId, String symptomatic) {
    this.productId = productId;
    this.symptomatic = symptomatic;
  }

  public String getProductId() {
    return productId;
  }

  public String getSymptomatic() {
    return symptomatic;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setSymptomatic(String symptomatic) {
    this.symptomatic = symptomatic;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor; both fields are strings, so a swap would silently
    // exchange them.
    dest.writeString(this.productId);
    dest.writeString(this.symptomatic);
  }

  public JKIMSimpleDrugListBean(Parcel in) {
    this.productId = in.readString();
    this.symptomatic = in.readString();
  }

  public static final Creator<JKIMSimpleDrugListBean> CREATOR = new Creator<JKIMSimpleDrugListBean>() {
    @Override
    public JKIMSimpleDrugListBean createFromParcel(Parcel source) {
      return new JKIMSimpleDrugListBean(source);
    }

    @Override
    public JKIMSimpleDrugListBean[] newArray(int size) {
      return new JKIMSimpleDrugListBean[size];
    }
  };
}
