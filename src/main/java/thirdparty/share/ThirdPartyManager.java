/*
 * Shares a link through the third-party module by converting the scene to the module's platform
 * enum by constant name, so each ShareScene needs a SharePlatform constant with the same name.
 */
package thirdparty.share;

import com.ralvonia.api.thirdplatform.ThirdPlatformApi;
import com.ralvonia.api.thirdplatform.model.ShareUrl;

/**
 * Sharing through the third-party module.
 */
public final class ThirdPartyManager {

    private ThirdPartyManager() {
    }

    public static void shareUrlToWeChat(Platform.ShareScene scene, ShareUrl shareUrl) {
        ThirdPlatformApi.share(com.ralvonia.api.thirdplatform.Platform.SharePlatform.valueOf(scene.name()), shareUrl);
    }
}
