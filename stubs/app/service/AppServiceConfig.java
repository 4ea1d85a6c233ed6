/*
 * Stand-in for a log SDK's format settings (SDK not served), made with builder().setLevel().setTag().build().
 */
package app.service;

public final class AppServiceConfig implements ServiceStrategy {
    public final int level;
    public final String tag;

    public AppServiceConfig(Builder builder) {
        this.level = builder.level;
        this.tag = builder.tag;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public int level;
        public String tag;

        public void setLevel(int level) {
            this.level = level;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public AppServiceConfig build() {
            return new AppServiceConfig(this);
        }
    }
}
