// Stand-in for the GDT SDK's VideoOption.
package com.qq.e.ads.cfg;

public class VideoOption {

    private boolean autoPlayMuted;
    private int autoPlayPolicy;
    private boolean detailPageMuted;

    public interface AutoPlayPolicy {
        /**
         * Only WIFI is defined in this stub; the GDT SDK also defines ALWAYS and NEVER.
         */
        int WIFI = 0;
    }

    public interface VideoPlayPolicy {
        int AUTO = 1;
    }

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
