// Stand-in for the GalleryFinal library (cn.finalteam.galleryfinal), not on Maven Central:
// the per-call picker options. The flags are kept; the stand-in picker offers a single plain pick.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enableRotate;
    private final boolean enableCamera;
    private final boolean enablePreview;
    private final boolean cropSquare;

    private FunctionConfig(Builder b) {
        enableEdit = b.enableEdit;
        enableCrop = b.enableCrop;
        enableRotate = b.enableRotate;
        enableCamera = b.enableCamera;
        enablePreview = b.enablePreview;
        cropSquare = b.cropSquare;
    }

    public static class Builder {
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enableRotate;
        private boolean enableCamera;
        private boolean enablePreview;
        private boolean cropSquare;

        public Builder setEnableEdit(boolean enable) {
            enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            enableRotate = enable;
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            enableCamera = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            enablePreview = enable;
            return this;
        }

        public Builder setCropSquare(boolean square) {
            cropSquare = square;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
