// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), not on Maven Central:
// the picker theme. The stand-in picker draws plain views, so the theme carries no settings.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    private ThemeConfig() {
    }

    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
