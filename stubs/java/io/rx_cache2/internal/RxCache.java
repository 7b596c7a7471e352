package io.rx_cache2.internal;

/**
 * Stands in for RxCache (com.github.VictorAlbertos.RxCache), which only JitPack serves. The app
 * only sets one builder option in its configuration and never builds a cache.
 */
public final class RxCache {

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }
    }
}
