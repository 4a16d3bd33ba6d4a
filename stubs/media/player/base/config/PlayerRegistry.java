// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package media.player.base.config;

import com.ralvonia.playerbase.config.PlayerConfig;
import com.ralvonia.playerbase.entity.DecoderPlan;

public final class PlayerRegistry {
    private PlayerRegistry() {
    }

    public static void register(DecoderPlan plan) {
        PlayerConfig.addDecoderPlan(plan);
    }

    public static void activate(int planId) {
        PlayerConfig.setDefaultPlanId(planId);
    }
}
