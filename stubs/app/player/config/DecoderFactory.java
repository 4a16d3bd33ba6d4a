// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package app.player.config;

import com.ralvonia.playerbase.config.PlayerConfig;
import com.ralvonia.playerbase.entity.DecoderPlan;
import com.ralvonia.playerbase.player.BaseInternalPlayer;

/** Makes the decoder of a plan from its class name; null if the plan or class is unknown. */
public final class DecoderFactory {
    private DecoderFactory() {
    }

    public static BaseInternalPlayer createInternalPlayer(int planId) {
        DecoderPlan plan = PlayerConfig.getPlan(planId);
        if (plan == null) {
            return null;
        }
        try {
            Object player = Class.forName(plan.getClassPath()).getDeclaredConstructor().newInstance();
            return player instanceof BaseInternalPlayer ? (BaseInternalPlayer) player : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
