// Stand-in for android-wheel's WheelViewAdapter (kankan.wheel.widget.adapters): the items of a
// wheel, each shown as a view.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view of item index; convertView, when not null, is an earlier view to reuse.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
