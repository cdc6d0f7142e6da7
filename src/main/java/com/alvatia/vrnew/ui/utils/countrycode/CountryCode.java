package com.alvatia.vrnew.ui.utils.countrycode;

/**
 * Data model for country code info.
 */
public class CountryCode {
    /**
     * Country name.
     */
    public String name;

    /**
     * Country phone number prefix.
     */
    public String number;

    /**
     * normalized country phone number.
     */
    public String normalizedNumber;

    public String englishName;

    public CountryCode(String name, String number,String englishName) {
        this.name = name;
        this.number = number;
        this.englishName = englishName;
        if (number != null){
            // Hyphens and whitespace are removed, e.g. "+1-684" becomes "+1684". This stays null
            // when number is null.
            this.normalizedNumber = number.replaceAll("\\-|\\s", "");
        }
    }

}
