/*
 * Singleton RxJava function that passes the query to SearchResultSource.normalizeQuery and then
 * returns the same input object; non-String input throws ClassCastException.
 */
package com.velrotra.android.helper.search;

import io.reactivex.functions.Function;

public final class NormalizeQueryFunction implements Function<Object, Object> {
     public static final  NormalizeQueryFunction INSTANCE;

     @Override
     public final Object apply(Object query) {
          SearchResultSource.normalizeQuery((String)query);
          return query;
     }

     private NormalizeQueryFunction() {
     }

     static {
          INSTANCE = new NormalizeQueryFunction();
     }

}
