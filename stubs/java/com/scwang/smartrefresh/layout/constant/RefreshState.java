// Stand-in for the SmartRefreshLayout 1.0.x library: the states a header or footer is told about.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Pulling, ReleaseToStart, Working, Finished
}
