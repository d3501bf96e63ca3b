// Stand-in for MagicIndicator 1.x: written from the app's calls, not the library's source.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** Implemented by a View; the navigator tells it whether its page is the selected one. */
public interface IPagerTitleView {
    void onSelect(boolean selected);
}
