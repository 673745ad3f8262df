/*
 * Holds integers in descending order: the constructor installs a comparator that reverses natural
 * ordering, then adds every element of the given set.
 */
package com.zalralix.api.search.favorites;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class MCDecendingIntegerTreeSet extends TreeSet<Integer> {

  public MCDecendingIntegerTreeSet(Set<Integer> ln) {
    super(new Comparator<Integer>() {
      @Override
      public int compare(Integer o1, Integer o2) {
        return o2.compareTo(o1);
      }
    });
    this.addAll(ln);
  }

}
