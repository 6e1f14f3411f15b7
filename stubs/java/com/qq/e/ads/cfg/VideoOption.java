// Stand-in for Tencent's ad SDK VideoOption: the stand-in feed ads play no video, so the options
// are accepted and dropped.
package com.qq.e.ads.cfg;

public class VideoOption {

    public enum AutoPlayPolicy {
        WIFI, ALWAYS
    }

    public enum VideoPlayPolicy {
        AUTO
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
