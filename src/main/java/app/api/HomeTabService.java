/*
 * Declares home tabs, keyed by string, read from the config entry doctorTB.
 */
package app.api;

import com.ralvonia.doctor.entity.HomeTabBean;

import app.network.remote.ConfigSource;

import java.util.HashMap;

public interface HomeTabService
{
	@ConfigSource("doctorTB")
	HashMap<String, HomeTabBean> getHomeTabs();
}
