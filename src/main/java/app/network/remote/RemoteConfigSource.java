/*
 * Each method reads one top-level key of the remote configuration as a string map through the
 * config proxy.
 */
package app.network.remote;

import java.util.HashMap;

public interface RemoteConfigSource {
    
    @ConfigSource("common")
    HashMap<String, String> commonConfig();
    
    @ConfigSource("local")
    HashMap<String, String> localConfig();
    
}
