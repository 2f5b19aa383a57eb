// Stand-in for MagicIndicator's commonnavigator.abs.IPagerIndicator (the MagicIndicator library is
// not served): the indicator a CommonNavigatorAdapter supplies (getIndicator). CommonNavigator
// gives it the titles' positions and the page events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
