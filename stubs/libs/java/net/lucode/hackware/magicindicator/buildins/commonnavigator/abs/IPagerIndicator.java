// Stand-in for MagicIndicator 1.x: written from the app's calls, not the library's source.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Implemented by a View laid over the titles; marks the page between from and to at offset (0..1). */
public interface IPagerIndicator {
    void onPageScrolled(int position, View from, View to, float offset);
}
