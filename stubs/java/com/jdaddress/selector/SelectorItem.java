/*
 * Stand-in for the cascading address selector's item: a shown name and the object it stands for
 * (the app's AddressItem gives its region code).
 */
package com.jdaddress.selector;

public interface SelectorItem {
    String getName();

    Object getObject();
}
