// Stand-in for mndialog's MToastConfig: the text colour and size a toast is shown with.
package com.maning.mndialoglibrary.config;

public class MToastConfig {
    public int textColor = 0xFFFFFFFF;
    public float textSize = 15;

    public static class Builder {
        private final MToastConfig config = new MToastConfig();

        public Builder setTextColor(int textColor) {
            config.textColor = textColor;
            return this;
        }

        public Builder setTextSize(float textSize) {
            config.textSize = textSize;
            return this;
        }

        public MToastConfig build() {
            return config;
        }
    }
}
