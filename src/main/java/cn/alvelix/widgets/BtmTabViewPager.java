/*
 * Fixes TabViewPager's layout type to BtmMenu in both the code constructor and the XML-inflation
 * constructor.
 */
package cn.alvelix.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class BtmTabViewPager extends TabViewPager {
    public BtmTabViewPager(Context context) {
        super(context, TabViewPagerUIType.BtmMenu);
    }

    public BtmTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs, TabViewPagerUIType.BtmMenu);
    }
}
