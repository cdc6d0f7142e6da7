/*
 * A country code entry with a sortKey for ordering and sections, left null here, and pinyin info
 * created empty.
 */
package com.alvatia.vrnew.ui.utils.countrycode;

public class SortableCountryCode extends CountryCode {
    public String sortKey;
    public PinyinInfo pinyin;

    public SortableCountryCode(String name, String number, String englishName) {
        super(name, number, englishName);
        pinyin = new PinyinInfo();
    }
}
