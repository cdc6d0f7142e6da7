/*
 * Converts a string to lowercase pinyin one character at a time, for sorting and searching country
 * names. The constructor turns TABLE into a character-to-syllable map. toPinyin looks each
 * character up there first, sends other characters in 0x4E00–0x9FA5 to firstLetter, and lowercases
 * everything else. firstLetter encodes the character as GB2312 and finds its zone-position code
 * among the GB_BOUNDS intervals.
 */
package com.alvatia.vrnew.ui.utils.countrycode;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音，给国家/地区列表排序和搜索用。
 * 国家名里出现的汉字查下表得到全拼（多音字取国名里的读音，如 秘鲁 的 "bi"）；
 * 表外的一级汉字按 GB2312 区位码的拼音分界取声母首字母；其他字符原样保留。
 * 结果为小写、音节之间不加分隔，如 "中国" 得 "zhongguo"。
 */
public class CharacterParser {

    /** 拼音:汉字…，覆盖 res/values/arrays.xml 中 country_code_list_ch 的全部汉字 */
    private static final String TABLE = "a:阿 ai:埃爱 ao:奥澳 ba:巴 ban:班 ben:本 bi:比秘 bin:宾 bo:伯泊波 "
            + "chao:朝 da:大 dan:丹 de:德 di:地 dian:典甸 du:度 e:俄 er:尔耳 fa:法 fei:菲非 fen:芬 "
            + "gang:港 ge:哥 gen:根 gu:古 guo:国 ha:哈 han:韩 he:荷 ji:及基 jia:加 jian:柬 ka:卡 ke:克 "
            + "ken:肯 la:拉腊 lai:来 lan:兰 lang:朗 lao:老 li:利里 lian:联 lie:列 lu:鲁 lun:伦 luo:罗 "
            + "lv:律 ma:马 mai:麦 mei:美 men:门 meng:孟蒙 mian:缅 mo:墨 na:拿 nan:南 ni:尼 nuo:挪 po:坡 "
            + "pu:埔葡 qi:其 qiu:酋 ri:日 rui:瑞 sa:萨 se:色 sha:沙 shi:士时 si:斯 ta:塔 tai:台泰 tan:坦 "
            + "tao:萄 te:特 ting:廷 tu:土 wan:湾 wei:威 wo:挝 wu:乌 xi:希西 xian:鲜 xiang:香 xin:新 "
            + "ya:亚牙 yi:以伊意 yin:印 ying:英 yue:越 zhai:寨 zhi:智 zhong:中";

    /** GB2312 一级汉字按拼音排列，各声母首字母的起始区位码；最后一个是一级汉字的结束 */
    private static final int[] GB_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

    private static CharacterParser instance;

    private final Map<Character, String> pinyinMap = new HashMap<Character, String>();

    public CharacterParser() {
        // Groups are split on single spaces and read as syllable:characters, so every group needs
        // a colon. A character listed in two groups keeps the later syllable, because put
        // overwrites.
        for (String group : TABLE.split(" ")) {
            int colon = group.indexOf(':');
            String pinyin = group.substring(0, colon);
            for (int i = colon + 1; i < group.length(); i++) {
                pinyinMap.put(group.charAt(i), pinyin);
            }
        }
    }

    /**
     * Builds the shared instance lazily; the lock keeps two threads from building it twice.
     */
    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 把字符串转成拼音；null 得 ""。
     */
    public String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String pinyin = pinyinMap.get(c);
            if (pinyin != null) {
                sb.append(pinyin);
            } else if (c >= 0x4E00 && c <= 0x9FA5) {
                sb.append(firstLetter(c));
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * 表外汉字：由 GB2312 区位码定声母首字母；不是一级汉字时原样返回。
     */
    private String firstLetter(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            if (bytes.length == 2) {
                // Zone and position are each byte minus 160, and code = zone*100 + position. Bytes
                // 0xB0 0xA1 give 16*100 + 1 = 1601, the first bound, which falls in the interval
                // for 'a'.
                int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
                // GB_BOUNDS has one more entry than GB_LETTERS, so i + 1 stays in range. A code
                // below the first bound, or at or above the last, matches no interval and falls
                // through.
                for (int i = 0; i < GB_LETTERS.length(); i++) {
                    if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                        return String.valueOf(GB_LETTERS.charAt(i));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            // 没有 GB2312 编码时原样返回
        }
        return String.valueOf(c);
    }
}
