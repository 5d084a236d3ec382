// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): a read-only list, copied from the list given.
package com.adapty.utils;

import java.util.ArrayList;
import java.util.List;

public final class ImmutableList<T> {

    private final List<T> list;

    public ImmutableList(List<T> list) {
        this.list = new ArrayList<>(list);
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }
}
