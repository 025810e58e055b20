// Stand-in for the SmartRefreshLayout 1.0.x library: a footer shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
