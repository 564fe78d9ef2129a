/*
 * Singleton RxJava function that passes the query to RemoteSearchSource.sanitizeQuery and returns
 * the same input object; non-String input throws ClassCastException.
 */
package com.velrotra.android.helper.search;

import io.reactivex.functions.Function;

public final class SanitizeQueryFunction implements Function<Object, Object> {
     public static final  SanitizeQueryFunction INSTANCE;

     @Override
     public final Object apply(Object query) {
          RemoteSearchSource.sanitizeQuery((String)query);
          return query;
     }

     private SanitizeQueryFunction() {
     }

    static {
          INSTANCE = new SanitizeQueryFunction();
    }


}
