/*
 * Stand-in for the kankan wheel widget (a fork not served by any registry): the adapter a
 * WheelView reads its rows from.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);
}
