/*
 * Keeps three maps keyed by relation: the latest complete key, the global change count recorded
 * when it was stored, and the dialogs subscribed to key changes. saveGlobalKey stores at most one
 * key per relation for each change count, then can push the key to that relation's subscribers in
 * subscription order. Subscription lists are created on first subscribe.
 */
package com.zalralix.api;

import com.zalralix.api.dialogdata.datavalue.MKey;
import com.zalralix.api.env.MRelation;
import com.zalralix.client.util.MClientUtil;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.util.MExternalError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the mechanism for global key handling
 */
final class MGlobalKeyHandler {

  private final MGlobalChangeCount globalChangeCount;

  MGlobalKeyHandler(MGlobalChangeCount mGlobalCounter) {
    this.globalChangeCount = mGlobalCounter;
  }

  /**
   * Adding the same subscriber twice means it is notified twice per distribution.
   */
  public void subscribe(MRelation relation, MGlobalKeySubscriber subscriber) {
    List<MGlobalKeySubscriber> slist = getSubscriptionList(relation);
    if(slist == null) {
      slist = new ArrayList<MGlobalKeySubscriber>();
      setSubscriptionList(relation, slist);
    }
    slist.add(subscriber);
  }

  public void unsubscribe(MRelation relation, MGlobalKeySubscriber subscriber) {
    List<MGlobalKeySubscriber> slist = getSubscriptionList(relation);
    // Unsubscribing from a relation that never had subscribers triggers only a soft assertion;
    // remove drops just the first matching entry.
    MClientUtil.getDynamicUtil().rt_assert_soft(slist != null, "MGlobalKeyHandler : could not find relation " + relation.toString() + " in list of subscribers");
    if(slist != null) {
      slist.remove(subscriber);
    }
  }

  public MKey getGlobalKey(MRelation relation) {
    return keys.get(relation);
  }

  public void saveGlobalKey(MKey mk, boolean distributeChange) throws NotLoggedInException, MExternalError {
    MRelation rel = mk.getRelation();
    // Invalid keys are ignored entirely. An incomplete valid key is not stored but is still
    // distributed when asked. A complete key is stored only if none was stored at the current
    // count: at count 5 the first save wins, and after newGlobalChange moves the count to 6 the
    // next save replaces it.
    if(mk.isValid()) {
      long currentChangeCount = globalChangeCount.getGlobalChangeCount();
      if(mk.isComplete()) {
        if(getChangeCount(rel) != currentChangeCount) {
          keys.put(rel, mk);
          setChangeCount(rel, currentChangeCount);
        }
      }
      if(distributeChange) {
        // Distribute the change to all subscribing dialogs
        distributeKeyChange(rel, mk);
      }
    }
  }

  private long getChangeCount(MRelation relation) {
    Long l = changeCounts.get(relation);
    // A relation with no record reads as 0, so while the global count is 0 no key is stored.
    return l == null ? 0 : l.longValue();
  }

  private void setChangeCount(MRelation relation, long count) {
    changeCounts.put(relation, new Long(count));
  }

  private void distributeKeyChange(MRelation relation, MKey key) throws NotLoggedInException, MExternalError {
    List<MGlobalKeySubscriber> list = getSubscriptionList(relation);
    if(list != null) {
      // The size is read once before the loop, and subscribers are called in the order they
      // subscribed.
      int size = list.size();
      for(int i = 0; i < size; i++) {
        MGlobalKeySubscriber sub = list.get(i);
        sub.doGotoKey(key);
      }
    }
  }

  /*
   * Accessor-methods for the list of subscribers of a relation
   */
  private List<MGlobalKeySubscriber> getSubscriptionList(MRelation relation) {
    return subscribers.get(relation);
  }

  private void setSubscriptionList(MRelation relation, List<MGlobalKeySubscriber> list) {
    subscribers.put(relation, list);
  }

  private final Map<MRelation, MKey> keys = new HashMap<MRelation, MKey>();
  private final Map<MRelation, Long> changeCounts = new HashMap<MRelation, Long>();
  private final Map<MRelation, List<MGlobalKeySubscriber>> subscribers = new HashMap<MRelation, List<MGlobalKeySubscriber>>();
}
