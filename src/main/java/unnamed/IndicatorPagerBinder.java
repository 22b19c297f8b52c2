/*
 * Adds a page-change listener to the pager that forwards scroll offsets and selected pages to the
 * indicator. The current page is not sent when the two are bound.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.solmeno.id3.ui.view.indicator.Indicator;

/** Makes an indicator follow a pager. */
public class IndicatorPagerBinder {
    public static void bind(final Indicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
