/*
 * Stand-in for the cascading address selector's result listener: the picked item of each level,
 * top level first.
 */
package com.jdaddress.selector.listener;

import com.jdaddress.selector.SelectorItem;

import java.util.List;

public interface SelectorSubmitListener {
    void onSelected(List<SelectorItem> items);
}
