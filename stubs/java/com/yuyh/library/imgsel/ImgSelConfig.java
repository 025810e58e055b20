// Stand-in for the ImageSelector 1.x library: the selector settings; only multiSelect and maxNum change
// what the system picker does.
package com.yuyh.library.imgsel;

import android.content.Context;

public class ImgSelConfig {
    public boolean multiSelect;
    public int maxNum = 9;
    public int titleBgColor;

    private ImgSelConfig(Builder builder) {
        multiSelect = builder.multiSelect;
    }

    public static class Builder {
        private boolean multiSelect = true;

        public Builder(Context context, ImageLoader loader) {
        }

        public Builder multiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean rememberSelected) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public ImgSelConfig build() {
            return new ImgSelConfig(this);
        }
    }
}
