package com.velrotra.android.helper.search;

import io.reactivex.x.d_2;

/**
 * One shared stateless instance that calls SearchResultSource.normalizeQuery and passes the same
 * query on.
 */
public final class NormalizeQueryFunction implements d_2 {
     public static final  NormalizeQueryFunction INSTANCE;

     @Override
     public final Object b(Object query) {
          // A non-String argument throws ClassCastException.
          SearchResultSource.normalizeQuery((String)query);
          return query;
     }

     private NormalizeQueryFunction() {
     }

     static {
          INSTANCE = new NormalizeQueryFunction();
     }

}
