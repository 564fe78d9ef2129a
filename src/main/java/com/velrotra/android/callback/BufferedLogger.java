/*
 * Collects timestamped log lines in memory, and when flush is called it hands the gathered text to
 * a SessionCallback sink on an executor thread. start forwards to the sink's onComplete. Every
 * read or change of the buffer synchronizes on the buffer itself.
 */
package com.velrotra.android.callback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;

public class BufferedLogger implements Logger {

   /**
    * Buffer collecting log lines until they are flushed to the sink
    */
   private final StringBuilder buffer = new StringBuilder();

   private final SessionCallback sink;
   private final Executor executor;
   private final SimpleDateFormat dateFormat =
           new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.getDefault());

   public BufferedLogger(SessionCallback callback, Executor executor) {
      this.sink = callback;
      this.executor = executor;
   }

   private void flushBuffer() {
      final String bufferStr;
      synchronized (buffer) {
         bufferStr = buffer.toString();
      }
      // If the buffer is empty, nothing is sent to the sink.
      if (! bufferStr.equals("")) {
         sink.onFailure(bufferStr);
         synchronized (buffer) {
            // Deletes only the snapshot's length from the front, so lines logged while the sink
            // was writing stay for the next flush.
            buffer.delete(0, bufferStr.toCharArray().length);
         }
      }
   }

   @Override
   public void log(String key, String message) {
      synchronized (buffer) {
         buffer.append("prod").append(" ")
                 .append(dateFormat.format(new Date()))
                 .append(" ")
                 .append(key).append("====>")
                 .append(message).append("\n");
      }
   }

   @Override
   public void flush() {
      executor.execute(this::flushBuffer);
   }

   public void start() {
      sink.onComplete();
   }
}
