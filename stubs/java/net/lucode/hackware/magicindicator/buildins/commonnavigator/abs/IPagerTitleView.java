// Stand-in for MagicIndicator's commonnavigator.abs.IPagerTitleView (the MagicIndicator library is
// not served): a title a CommonNavigatorAdapter supplies (getTitleView). CommonNavigator tells it
// when its page is selected or not.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
