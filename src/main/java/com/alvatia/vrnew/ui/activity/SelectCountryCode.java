/*
 * Lets the user pick a country dialing code from a searchable, letter-indexed list and returns the
 * choice to the caller. initData reads the "intentCode" extra. initViews creates the shared
 * countryCodes list, the helpers and the adapter. initListeners wires the search box, side bar and
 * row clicks, and loadCountryCodes fills and sorts countryCodes and hands it to the adapter. Once
 * loaded, countryCodes holds the full set, while each search produces a separate list for the
 * adapter; choosing a row sets RESULT_OK with "countryName" and "countryNumber" extras and
 * finishes.
 */
package com.alvatia.vrnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvatia.vrnew.R;
import com.alvatia.vrnew.ui.base.BActivity;
import com.alvatia.vrnew.ui.utils.countrycode.CharacterParser;
import com.alvatia.vrnew.ui.utils.countrycode.CountryCodeAdapter;
import com.alvatia.vrnew.ui.utils.countrycode.CountryCodeSearcher;
import com.alvatia.vrnew.ui.utils.countrycode.EntryComparator;
import com.alvatia.vrnew.ui.utils.countrycode.SortableCountryCode;
import com.alvatia.vrnew.ui.view.MySideBar;
import com.alvatia.vrnew.ui.widget.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 国家区号选择页面
 */
public class SelectCountryCode extends BActivity {


    @Bind(R.id.country_et_search)
    ClearEditText clearEditText;
    @Bind(R.id.country_code_dialog)
    TextView dialog;
    @Bind(R.id.country_code_sidrbar)
    MySideBar sideBar;
    @Bind(R.id.country_code_listview)
    ListView listView;
    private List<SortableCountryCode> countryCodes;
    private CharacterParser pinyinHelper;
    private EntryComparator pinyinComparator;
    private CountryCodeSearcher countrySearcher;
    private CountryCodeAdapter adapter;
    String intentCode;
    @OnClick(R.id.country_code_back)
    public void back(){
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_country_code);
        intentCode = getIntent().getStringExtra("intentCode");
        
        
        // Order matters: loadCountryCodes uses pinyinHelper, countrySearcher, adapter and
        // countryCodes, all created in initViews, and would hit nulls if it ran first.
        initViews();
        initListeners();
        loadCountryCodes();
    }

    private void initViews() {
        sideBar.setTextView(dialog);
        countryCodes = new ArrayList<SortableCountryCode>();
        pinyinComparator = new EntryComparator();
        countrySearcher = new CountryCodeSearcher();
        pinyinHelper = new CharacterParser();
        Collections.sort(countryCodes, pinyinComparator);
        // The adapter is built over the still-empty list; loadCountryCodes fills that list later
        // and calls setItems.
        adapter = new CountryCodeAdapter(this, countryCodes);
        listView.setAdapter(adapter);

    }

    private void initListeners() {
        clearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String match = clearEditText.getText().toString();
                // Any non-empty text shows the search results over the full list, and clearing the
                // box restores the full list; either way the list then scrolls back to the top.
                if (match.length() > 0) {
                    ArrayList<SortableCountryCode> searched = (ArrayList<SortableCountryCode>) countrySearcher.search(match, countryCodes);
                    adapter.setItems(searched);
                } else {
                    adapter.setItems(countryCodes);
                }
                listView.setSelection(0);
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new MySideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means the adapter has no row for that letter, so the list keeps
                // its current scroll position.
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String match = clearEditText.getText().toString();
                String number;
                String name;
                // The search is run again with the current text so that position indexes the same
                // filtered list the adapter shows; with an empty box it indexes countryCodes
                // directly.
                if (match.length() > 0) {
                    ArrayList<SortableCountryCode> searched = (ArrayList<SortableCountryCode>) countrySearcher.search(match, countryCodes);
                    name = searched.get(position).name;
                    number = searched.get(position).number;
                } else {
                    name = countryCodes.get(position).name;
                    number = countryCodes.get(position).number;
                }
                
                Intent registerIntent = new Intent();
                registerIntent.setClass(SelectCountryCode.this,intentCode.getClass());
                registerIntent.putExtra("countryName", name);
                registerIntent.putExtra("countryNumber", number);
                // The caller reads the chosen name and number from these extras in its activity
                // result.
                setResult(RESULT_OK, registerIntent);
                Log.e("SelectCountryCode:","countryName: + "+name+ "countryNumber: "+number);
                finish();
            }
        });
    }

    private void loadCountryCodes() {
        String[] countryArray = getResources().getStringArray(R.array.country_code_list_ch);
        // The asterisk is escaped because split takes a regular expression. An entry like
        // "Name*86" yields name "Name" and number "86", while an entry with no asterisk has no
        // split[1] and throws.
        String splitter = "\\*";
        for (String country : countryArray) {
            // 每一项形如 "名称*区号"
            String[] split = country.split(splitter);
            String name = split[0];
            String number = split[1];
            String pinyin = pinyinHelper.toPinyin(name);
            SortableCountryCode entry = new SortableCountryCode(name, number,
                    pinyin);
            String firstLetter = countrySearcher.getFirstLetter(pinyin);
            // When the pinyin gives no first letter, the sort key falls back to the first letter
            // of the raw name.
            if (firstLetter == null) {
                firstLetter = countrySearcher.getFirstLetter(name);
            }
            entry.sortKey = firstLetter;
            countryCodes.add(entry);
        }
        // Sorting happens once, after every entry is added with its sortKey set, so
        // EntryComparator sees complete entries; the sorted list then replaces the adapter's
        // items.
        Collections.sort(countryCodes, pinyinComparator);
        adapter.setItems(countryCodes);
        Log.e("SelectCountryCode:","changdu" + countryCodes.size());
    }
}
