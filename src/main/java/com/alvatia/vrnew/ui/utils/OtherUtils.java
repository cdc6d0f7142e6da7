/*
 * Returns the stack frame four levels from the top of the current thread's trace.
 */
package com.alvatia.vrnew.ui.utils;

public class OtherUtils {

  private OtherUtils(){

  }
  public static StackTraceElement getCallerStackTraceElement() {
    return Thread.currentThread().getStackTrace()[4];
  }


}
