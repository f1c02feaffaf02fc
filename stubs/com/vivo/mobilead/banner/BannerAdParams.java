package com.vivo.mobilead.banner;

import com.vivo.mobilead.model.BackUrlInfo;

/** Stand-in for the vivo ad SDK's banner parameters; the stand-in banner does not rotate. */
public class BannerAdParams {
    private final String posId;

    private BannerAdParams(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public static class Builder {
        private final String posId;

        public Builder(String posId) {
            this.posId = posId;
        }

        /**
         * Ignored here, unlike the vivo SDK builder, which keeps this interval.
         */
        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(posId);
        }
    }
}
