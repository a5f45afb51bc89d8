/*
 * Stand-in for a Baidu location point of interest: a place name near the fix.
 */
package com.baidu.location;

public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
