// Stand-in for the GalleryPick library: the app's image loader for the gallery. The system picker used by
// this stand-in draws its own previews, so nothing is asked of it.
package com.yancy.gallerypick.inter;

public interface ImageLoader {
}
