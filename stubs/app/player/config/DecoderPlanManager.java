// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.config;

import com.ralvonia.playerbase.config.PlayerConfig;
import com.ralvonia.playerbase.entity.DecoderPlan;

public final class DecoderPlanManager {
    private DecoderPlanManager() {
    }

    public static DecoderPlan getDecoderPlan(int planId) {
        return PlayerConfig.getPlan(planId);
    }
}
