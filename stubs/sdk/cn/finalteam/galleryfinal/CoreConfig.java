// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), not on Maven Central:
// the global configuration given to GalleryFinal.init (context, thumbnail loader, theme, default options).
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ThemeConfig themeConfig;
    private final FunctionConfig functionConfig;
    private final boolean noAnimation;

    private CoreConfig(Builder b) {
        context = b.context;
        imageLoader = b.imageLoader;
        themeConfig = b.themeConfig;
        functionConfig = b.functionConfig;
        noAnimation = b.noAnimation;
    }

    public Context getContext() {
        return context;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public boolean isNoAnimcation() {
        return noAnimation;
    }

    public static class Builder {
        private final Context context;
        private final ImageLoader imageLoader;
        private final ThemeConfig themeConfig;
        private FunctionConfig functionConfig;
        private boolean noAnimation;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.imageLoader = imageLoader;
            this.themeConfig = themeConfig;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            this.noAnimation = noAnimation;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
