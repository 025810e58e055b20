// Stand-in for the SmartRefreshLayout 1.0.x library: how the header moves (only translating is supported).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
