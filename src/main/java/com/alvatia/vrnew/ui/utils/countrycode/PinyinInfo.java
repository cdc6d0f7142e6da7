/*
 * Holds a pinyin spelling, its abbreviation and a sort letter, each starting as an empty string.
 */
package com.alvatia.vrnew.ui.utils.countrycode;

public class PinyinInfo {
     public String pinyin;
     public String abbreviation;
     public String sortLetter;

     public PinyinInfo() {
          pinyin = "";
          abbreviation = "";
          sortLetter = "";
     }
}
