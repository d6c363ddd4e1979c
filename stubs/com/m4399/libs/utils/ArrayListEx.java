// Stand-in for the host's ArrayList subclass.
package com.m4399.libs.utils;

import java.util.ArrayList;
import java.util.Collection;

public class ArrayListEx<E> extends ArrayList<E> {
    public ArrayListEx() {
        super();
    }

    public ArrayListEx(Collection<? extends E> items) {
        super(items);
    }
}
