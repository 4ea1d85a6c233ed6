/*
 * Applies a NetworkConfig to the shared NetworkClient once: Starter.start copies the base URL,
 * client, converters and dispatcher into the singleton, then sets the initialized flag so later
 * calls change nothing.
 */
package app.network;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClientBootstrap {

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static final Starter starter = new Starter();

    public static final AtomicBoolean getInitialized() {
        return ClientBootstrap.initialized;
    }

    public static final class Starter {
        public void start(NetworkConfig config) {
            if (!getInitialized().get()) {
                NetworkClient cli = NetworkClient.Companion.getInstance();
                cli.setBaseUrl(config.getBaseUrl());
                cli.setClient(config.getClient());
                cli.setConverters(config.getConverters());
                cli.setDispatcher(config.getDispatcher());

                // The flag is set only after all four values are copied, so any later call skips
                // the block.
                getInitialized().set(true);
            }
        }
    }
}
