// Stand-in for the ImageSelector 1.x library: the app's image loader for the selector. The system picker
// used by this stand-in draws its own previews, so it is kept but not called.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
