package com.velrotra.android.helper.search;

import io.reactivex.x.d_2;

/**
 * One shared stateless instance that calls RemoteSearchSource.sanitizeQuery and passes the same
 * query on.
 */
public final class SanitizeQueryFunction implements d_2 {
     public static final  SanitizeQueryFunction INSTANCE;

     @Override
     public final Object b(Object query) {
          // A non-String argument throws ClassCastException.
          RemoteSearchSource.sanitizeQuery((String)query);
          return query;
     }

     private SanitizeQueryFunction() {
     }

    static {
          INSTANCE = new SanitizeQueryFunction();
    }


}
