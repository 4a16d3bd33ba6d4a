/*
 * Declares the getter for the home floating config, tied to the "home" config source.
 */
package app.config.callback;

import com.ralvonia.medicalinterrogation.entity.HomeFloatConstant;

import app.network.remote.ConfigSource;

public interface HomeFloatApi {
    @ConfigSource("home")
    HomeFloatConstant getHomeFloat();
}
