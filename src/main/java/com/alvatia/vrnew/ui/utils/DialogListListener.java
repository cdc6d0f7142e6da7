/*
 * Callback for a list dialog choice, receiving the chosen item's id and the item itself.
 */
package com.alvatia.vrnew.ui.utils;

public interface DialogListListener {

  void itemAction(int id, Object item);
}
