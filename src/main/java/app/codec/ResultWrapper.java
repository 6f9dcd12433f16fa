/*
 * Splits an outcome value into success and failure parts, and resumes a Callback with a result
 * wrapped in an Outcome.
 */
package app.codec;

import functions.Callback;

import lang.FailedOutcome;
import lang.Outcome;

public final class ResultWrapper {
   public final Object value;
   public final Object successValue;
   public final Throwable exception;

   public ResultWrapper(Object value) {
      this.value = value;
      // A FailedOutcome leaves successValue null, and any other value, including null, is kept as
      // the success value.
      this.successValue = value instanceof FailedOutcome ? null : value;
      this.exception = Outcome.exceptionOrNull(value);
   }

   public static void resumeWith(Object result, Object callback) {
      ((Callback)callback).invoke(new Outcome(result));
   }
}
