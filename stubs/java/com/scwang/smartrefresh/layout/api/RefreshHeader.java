// Stand-in for the SmartRefreshLayout 1.0.x library: a header shown above the content while pulling down.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
