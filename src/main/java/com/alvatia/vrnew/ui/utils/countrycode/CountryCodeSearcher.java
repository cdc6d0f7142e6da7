package com.alvatia.vrnew.ui.utils.countrycode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search class for CountryCode object list.
 */
public class CountryCodeSearcher {

    private CharacterParser parser;

    String chinesePattern = "[\\u4E00-\\u9FA5]+";

    public CountryCodeSearcher() {
        super();
        parser = CharacterParser.getInstance();
    }

    /**
     * Returns the first English character of an input string.
     *
     * @param str string to be processed.
     * @return the upper case English character if the string starts with
     *         an English letter, otherwise '#'; null for an empty string.
     */
    public String getFirstLetter(String str) {
        // Null or blank input gives null. " abc" gives "A"; a non-Latin first char gives "#".
        if (str == null || "".equals(str.trim())) {
            return null;
        }
        String result = "#";
        String first = str.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        if (first.matches("[A-Z]")) {
            result = first.toUpperCase(Locale.CHINESE);
        }
        return result;
    }

    /**
     * Search operation. Returns the search result collection.
     *
     * @param key  subject for searching.
     * @param list list to be searched on.
     */
    public List<SortableCountryCode> search(String key, List<SortableCountryCode> list) {
        // The key must be non-null. The contains check uses equals, so the same entry is added
        // once.
        List<SortableCountryCode> searchResult = new ArrayList<SortableCountryCode>();
        // A key starting with a digit, '+' or '/' is a number search. Hyphens and spaces are
        // stripped, e.g. "+86 10" becomes "+8610", and the key is also matched against name as
        // typed.
        if (key.matches("^([0-9]|[/+]).*")) {
            String pattern = key.replaceAll("\\-|\\s", "");
            for (SortableCountryCode entry : list) {
                // Entries missing number or name are skipped; a non-null number means
                // normalizedNumber is set.
                if (entry.number != null && entry.name != null) {
                    if ((entry.normalizedNumber.contains(pattern) || entry.name.contains(key))
                            && !searchResult.contains(entry)) {
                        searchResult.add(entry);
                    }
                }
            }
        } else {
            // Text search, case-insensitive, on name, englishName without spaces, full pinyin or
            // abbreviation. englishName must be non-null. An empty key matches every entry.
            for (SortableCountryCode entry : list) {
                if (entry.number != null && entry.name != null) {
                    if ((entry.name.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))
                            || entry.englishName.toLowerCase(Locale.CHINESE).replace(" ", "").contains(key.toLowerCase(Locale.CHINESE))
                            || entry.pinyin.pinyin.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE))
                            || entry.pinyin.abbreviation.toLowerCase(Locale.CHINESE).contains(key.toLowerCase(Locale.CHINESE)))
                            && !searchResult.contains(entry)) {
                        searchResult.add(entry);
                    }
                }
            }
        }

        return searchResult;
    }
}
