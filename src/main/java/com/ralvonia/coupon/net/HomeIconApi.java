/*
 * Declares a getter for a list of HomeIcon entries, tagged with the config key homeIcon.
 */
package com.ralvonia.coupon.net;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.domain.HomeIcon;

import java.util.ArrayList;

public interface HomeIconApi {
    @ConfigKey("homeIcon")
    ArrayList<HomeIcon> getHomeIcon();
}
