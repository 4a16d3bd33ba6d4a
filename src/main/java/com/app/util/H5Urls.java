/*
 * Constants holding web page URLs, each built from a host and a path through Hosts.appendPath when
 * the interface is initialised.
 */
package com.app.util;

import com.ralvonia.bj.network.Hosts;

public interface H5Urls {


  String ABOUT_US_URL = Hosts.appendPath(RequestUrlsUtils.COUPON_H5_HOST, "/jkDoctor/aboutUs.html"); //关于我们


  //用于注册
  String JOIN_TEAM_REGISTER = Hosts.appendPath(Hosts.get(3).M, "/ask/doctor/register");

  String HELP_AND_FEEDBACK = Hosts.appendPath(Hosts.get(3).BJ_ACTIVITY_H5,"/helpAndFeedback");


}
