// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package media.player.base.config;

import android.content.Context;

import com.ralvonia.playerbase.config.PlayerLibrary;

public final class PlayerSdk {
    private PlayerSdk() {
    }

    public static void initialize(Context context) {
        PlayerLibrary.init(context);
    }
}
