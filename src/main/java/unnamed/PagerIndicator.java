package unnamed;

import android.view.View;

import java.util.List;

/** The mark under the tab titles that follows the pager. */
public interface PagerIndicator {
    void onPositionDataProvide(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
