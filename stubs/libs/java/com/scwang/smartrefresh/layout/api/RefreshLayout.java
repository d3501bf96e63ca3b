// Stand-in for SmartRefreshLayout 1.1.x: written from the app's calls, not the library's source.
package com.scwang.smartrefresh.layout.api;

/** The 1.x name of the kernel's RefreshLayout. */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
