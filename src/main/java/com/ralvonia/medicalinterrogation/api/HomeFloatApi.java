/*
 * Declares one remote configuration getter, tagged with the key "home" and returning a
 * HomeFloatConstant.
 */
package com.ralvonia.medicalinterrogation.api;

import com.ralvonia.bj.network.remoteconstant.ConfigKey;
import com.ralvonia.medicalinterrogation.entity.HomeFloatConstant;

public interface HomeFloatApi {
    @ConfigKey("home")
    HomeFloatConstant getHomeFloat();
}
