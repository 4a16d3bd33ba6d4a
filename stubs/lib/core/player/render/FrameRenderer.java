// Another name the code gives the player-base stand-in (see stubs/com/ralvonia/playerbase): no real playback.
package lib.core.player.render;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ralvonia.playerbase.AVPlayer;
import com.ralvonia.playerbase.entity.DataSource;
import com.ralvonia.playerbase.event.OnPlayerEventListener;
import com.ralvonia.playerbase.receiver.BaseCover;
import com.ralvonia.playerbase.receiver.PlayerStateGetter;
import com.ralvonia.playerbase.receiver.ReceiverGroup;
import com.ralvonia.playerbase.widget.SuperContainer;

/**
 * A player with its view (container) that can be attached to any ViewGroup: events go to the listener and
 * to the covers (releaseTask); the covers' pause/resume/seek/retry requests drive the player.
 */
public class FrameRenderer implements ReceiverGroup.Host, PlayerStateGetter {
    private final AVPlayer player = new AVPlayer();
    private final SuperContainer container;
    private ReceiverGroup releaseTask;
    private OnPlayerEventListener onPlayerEventListener;
    private DataSource dataSource;
    private RenderParams renderParams;
    private int renderType;
    private boolean buffering;

    public FrameRenderer(Context context) {
        container = new SuperContainer(context);
        player.setOnPlayerEventListener(this::onPlayerEvent);
        player.setOnErrorEventListener((code, bundle) -> {
            if (releaseTask != null) {
                releaseTask.dispatchErrorEvent(code, bundle);
            }
        });
    }

    private void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99010) {
            buffering = true;
        } else if (eventCode == -99011 || eventCode == -99001) {
            buffering = false;
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
        if (releaseTask != null) {
            releaseTask.dispatchPlayerEvent(eventCode, bundle);
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        int value = bundle != null ? bundle.getInt("int_data") : 0;
        switch (eventCode) {
            case BaseCover.CODE_REQUEST_PAUSE:
                pause();
                break;
            case BaseCover.CODE_REQUEST_RESUME:
                resume();
                break;
            case BaseCover.CODE_REQUEST_SEEK:
                player.seekTo(value);
                break;
            case BaseCover.CODE_REQUEST_RETRY:
                if (dataSource != null) {
                    player.setDataSource(dataSource);
                    player.start(value);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public PlayerStateGetter getPlayerStateGetter() {
        return this;
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public ReceiverGroup getReleaseTask() {
        return releaseTask;
    }

    public void setReleaseTask(ReceiverGroup group) {
        releaseTask = group;
        if (group != null) {
            group.setHost(this);
        }
        container.setReceiverGroup(group);
    }

    public void setRenderParams(RenderParams renderParams) {
        this.renderParams = renderParams;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public SuperContainer getContainer() {
        return container;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Opens the data source and starts. */
    public void play() {
        if (dataSource != null) {
            player.setDataSource(dataSource);
            player.start();
        }
    }

    /** Moves the player's view into the given parent. */
    public void attachContainer(ViewGroup parent, boolean updateRender) {
        if (container.getParent() == parent) {
            return;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getState() {
        return player.getState();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void stop() {
        player.stop();
    }

    public void destroy() {
        player.destroy();
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }
}
