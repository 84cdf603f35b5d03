package com.evtatec.iink;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners called back from native code. Iteration works on a snapshot, so a listener may add or
 * remove listeners while it is called.
 */
final class ListenerList<T>
{
  interface Consumer<T>
  {
    void accept(T listener);
  }

  private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

  void add(T listener)
  {
    listeners.addIfAbsent(listener);
  }

  void remove(T listener)
  {
    listeners.remove(listener);
  }

  void forEach(Consumer<T> consumer)
  {
    for (T listener : listeners)
      consumer.accept(listener);
  }
}
