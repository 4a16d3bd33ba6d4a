/*
 * Bundles a plugin, a WebViewListener and a WebChromeCallback. BridgeConfig itself exposes only
 * getters. BridgeConfigBuilder collects the three values in any order, and build then creates the
 * config.
 */
package app.webview.bridge;

public class BridgeConfig {
    private WebViewListener listener;
    private WebChromeCallback chromeListener;
    private JsBridgePlugin plugin;

    public BridgeConfig(JsBridgePlugin plugin, WebViewListener listener,
                        WebChromeCallback chromeListener) {
        this.plugin = plugin;
        this.listener = listener;
        this.chromeListener = chromeListener;
    }

    public WebViewListener getListener() {
        return listener;
    }

    public WebChromeCallback getChromeListener() {
        return chromeListener;
    }

    public JsBridgePlugin getPlugin() {
        return plugin;
    }


    /**
     * Each setter returns the builder so calls can be chained, and any value never set stays null
     * in the built config.
     */
    public static class BridgeConfigBuilder {
        private WebViewListener listener;
        private WebChromeCallback chromeListener;
        private JsBridgePlugin plugin;


        public BridgeConfigBuilder setListener(WebViewListener listener) {
            this.listener = listener;
            return this;
        }

        public BridgeConfigBuilder setChromeListener(WebChromeCallback chromeListener) {
            this.chromeListener = chromeListener;
            return this;
        }

        public BridgeConfigBuilder setPlugin(JsBridgePlugin plugin) {
            this.plugin = plugin;
            return this;
        }


        /**
         * Hands the fields to the constructor, whose parameter order is plugin, listener,
         * chromeListener.
         */
        public BridgeConfig build() {
            return new BridgeConfig(plugin, listener, chromeListener);
        }
    }
}
