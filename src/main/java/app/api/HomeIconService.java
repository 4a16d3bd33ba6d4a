/*
 * Declares home icons read from the config entry named homeIcon.
 */
package app.api;

import com.ralvonia.domain.HomeIcon;

import app.network.remote.ConfigSource;

import java.util.ArrayList;

public interface HomeIconService
{
	@ConfigSource("homeIcon")
	ArrayList<HomeIcon> getHomeIcons();
}
