/*
 * Function whose result depends on kind. Kind 0 treats the target as an EventSource and returns a
 * LinkedHashMap from each event name to the handlers that report it. Any other kind treats the
 * target as z6.e_2 and passes a new z6.a_2 for it to its lifecycle's a method.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.EventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import l20.g0_2;

import m20.i0_2;
import m20.s_2;
import m20.v_2;

public final class GroupedEventsFunction implements z20.a_2 {

    public final int kind;

    public final Object target;

    public GroupedEventsFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Iterable iterable = ((EventSource) this.target).events;
                ArrayList arrayList = new ArrayList();
                Iterator handlers = iterable.iterator();
                while (handlers.hasNext()) {
                    v_2.l(((EventHandler) handlers.next()).getEventNames(), arrayList);
                }
                // The initial capacity comes from i0_2.b of s_2.k(arrayList, 10), and it never
                // drops below 16.
                int capacity = i0_2.b(s_2.k(arrayList, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                // A name reported by two handlers appears twice in arrayList. The second put
                // replaces the value with an equal list and keeps the first insertion position.
                // Example: if the set yields A{click} and then B{click, view}, the result is
                // {click=[A, B], view=[B]}.
                for (Object obj : arrayList) {
                    String str = (String) obj;
                    ArrayList arrayList2 = new ArrayList();
                    Iterator candidates = iterable.iterator();
                    while (candidates.hasNext()) {
                        Object next = candidates.next();
                        if (((EventHandler) next).getEventNames().contains(str)) {
                            arrayList2.add(next);
                        }
                    }
                    linkedHashMap.put(obj, arrayList2);
                }
                return linkedHashMap;
            default:
                z6.e_2 owner = (z6.e_2) this.target;
                owner.getLifecycle().a(new z6.a_2(owner));
                return g0_2.a;
        }
    }
}
