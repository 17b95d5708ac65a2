// Stand-in for Fabric API's event: listeners kept in the order registered, all called by one invoker.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    /** {@code combine} builds, from the live listener list, one listener that calls them all. */
    public Event(Function<List<T>, T> combine) { invoker = combine.apply(listeners); }

    public void register(T listener) { listeners.add(listener); }

    public T invoker() { return invoker; }
}
