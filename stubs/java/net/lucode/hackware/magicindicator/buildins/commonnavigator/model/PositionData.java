// Stand-in for MagicIndicator's commonnavigator.model.PositionData (the MagicIndicator library is
// not served): where one title sits inside the CommonNavigator, given to the IPagerIndicator so
// that it can draw under the selected title. contentLeft/contentRight bound the title's text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
