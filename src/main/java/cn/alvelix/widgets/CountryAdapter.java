package cn.alvelix.widgets;

import android.content.Context;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * Wheel adapter showing a fixed list of texts, e.g. 上午 and 下午, at the size of the wheel beside
 * it.
 */
public class CountryAdapter extends AbstractWheelTextAdapter {
    private final String[] items;

    public CountryAdapter(Context context, String[] items) {
        super(context);
        this.items = items;
        setTextSize(16);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items[index];
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
