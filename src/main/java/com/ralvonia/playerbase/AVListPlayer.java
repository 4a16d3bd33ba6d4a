/*
 * Player that adds playlist operations to AVPlayer. Each list method forwards to the current
 * internal player only when the player is available and that player is a BaseInternalListPlayer.
 * Otherwise the call is silently ignored. loadInternalPlayer swaps decoders: it records the plan
 * id, destroys the old instance, creates a new one through DecoderFactory and logs the plan
 * details from PlayerConfig.
 */
package com.ralvonia.playerbase;

import com.ralvonia.playerbase.entity.DataSource;
import com.ralvonia.playerbase.entity.DecoderPlan;
import com.ralvonia.playerbase.player.BaseInternalListPlayer;
import com.ralvonia.playerbase.player.BaseInternalPlayer;
import com.ralvonia.playerbase.player.IListPlayer;

import com.ralvonia.playerbase.config.PlayerConfig;
import com.ralvonia.playerbase.config.DecoderFactory;
import com.ralvonia.playerbase.log.PLog;

public final class AVListPlayer extends AVPlayer implements IListPlayer {

  /**
   * Tag used for PLog output.
   */
  private final String TAG = "AVListPlayer";

    @Override
    public void addDataSource(DataSource dataSource, String key) {
        // A decoder without list support simply drops the call; no error reaches the caller.
        if (isPlayerAvailable() && mInternalPlayer instanceof BaseInternalListPlayer) {
            ((BaseInternalListPlayer) mInternalPlayer).addDataSource(dataSource, key);
        }
    }

    @Override
    public void removeDataSource(String key) {
        if (isPlayerAvailable() && mInternalPlayer instanceof BaseInternalListPlayer) {
            ((BaseInternalListPlayer) mInternalPlayer).removeDataSource(key);
        }
    }

    @Override
    public void clearDataSource() {
        if (isPlayerAvailable() && mInternalPlayer instanceof BaseInternalListPlayer) {
            ((BaseInternalListPlayer) mInternalPlayer).clearDataSource();
        }
    }

    @Override
    public void moveTo(String key) {
        if (isPlayerAvailable() && mInternalPlayer instanceof BaseInternalListPlayer) {
            ((BaseInternalListPlayer) mInternalPlayer).moveTo(key);
        }
    }

    @Override
    public void loadInternalPlayer(int decoderId) {
        mDecoderPlanId = decoderId;
        //当再次装载内核时，销毁之前的内核数据和资源，释放内存
        destroy();

        mInternalPlayer = DecoderFactory.createInternalPlayer(decoderId);
        if (mInternalPlayer == null) {
            // A null result means the configured decoder class could not be instantiated. Throwing
            // here keeps the player from running with no decoder.
            throw new RuntimeException("init decoder instance failure, please check your configuration, maybe your config classpath not found.");
        }

        DecoderPlan decoderPlan = PlayerConfig.getPlan(mDecoderPlanId);

        // The plan lookup only feeds logging; a missing plan skips the log but keeps the new
        // decoder.
        if (decoderPlan != null) {

            PLog.d(TAG, "=============================");
            PLog.d(TAG, "DecoderPlanInfo : planId      = " + decoderPlan.getIdNumber());
            PLog.d(TAG, "DecoderPlanInfo : classPath   = " + decoderPlan.getClassPath());
            PLog.d(TAG, "DecoderPlanInfo : desc        = " + decoderPlan.getDesc());
            PLog.d(TAG, "=============================");
        }
    }
}
