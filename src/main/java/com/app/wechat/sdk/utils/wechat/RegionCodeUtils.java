/*
 * Maps Chinese province-level region names to code strings through a static lookup table filled
 * once at class load. Most names are registered in both full and short form. getRegionCode tries
 * an exact match on the raw input first. Next it tries the input trimmed and stripped of 省, 市,
 * 自治区, 回族 and 壮族, and last it scans for a substring match in either direction. The two-argument
 * form returns a default when all three steps fail.
 */
package com.app.wechat.sdk.utils.wechat;

import java.util.HashMap;
import java.util.Map;

public class RegionCodeUtils {
    /**
     * A plain HashMap, so the iteration order used by the substring scan is unspecified; when
     * several keys match, which code comes back is not fixed.
     */
    public static final HashMap<String, String> regionCodes = new HashMap<>();

    static {

        regionCodes.put("北京市", "110000");
        regionCodes.put("天津", "120000");
        regionCodes.put("河北省", "130000");
        regionCodes.put("山西", "140000");
        regionCodes.put("辽宁省", "210000");
        regionCodes.put("吉林省", "220000");
        regionCodes.put("黑龙江省", "230000");
        regionCodes.put("上海", "310000");
        regionCodes.put("江苏省", "320000");
        regionCodes.put("浙江省", "330000");
        regionCodes.put("安徽省", "340000");
        regionCodes.put("福建省", "350000");
        regionCodes.put("江西省", "360000");
        regionCodes.put("山东省", "370000");
        regionCodes.put("河南省", "410000");
        regionCodes.put("湖北省", "420000");
        regionCodes.put("湖南省", "430000");
        regionCodes.put("广东省", "440000");
        regionCodes.put("广西", "450000");
        regionCodes.put("海南省", "460000");
        regionCodes.put("重庆", "500000");
        regionCodes.put("四川省", "510000");
        regionCodes.put("贵州省", "520000");
        regionCodes.put("云南省", "530000");
        regionCodes.put("西藏", "540000");
        regionCodes.put("陕西省", "610000");
        regionCodes.put("甘肃省", "620000");
        regionCodes.put("青海省", "630000");
        regionCodes.put("宁夏", "640000");

        // Keys such as 天津, 山西 and 重庆 appear in both groups and are simply overwritten with the
        // same value.
        regionCodes.put("北京", "110000");
        regionCodes.put("天津", "120000");
        regionCodes.put("河北", "130000");
        regionCodes.put("山西", "140000");
        regionCodes.put("辽宁", "210000");
        regionCodes.put("吉林", "220000");
        regionCodes.put("黑龙江", "230000");
        regionCodes.put("江苏", "320000");
        regionCodes.put("浙江", "330000");
        regionCodes.put("安徽", "340000");
        regionCodes.put("福建", "350000");
        regionCodes.put("江西", "360000");
        regionCodes.put("山东", "370000");
        regionCodes.put("河南", "410000");
        regionCodes.put("湖北", "420000");
        regionCodes.put("湖南", "430000");
        regionCodes.put("广东", "440000");
        regionCodes.put("广西壮族自治区", "450000");
        regionCodes.put("广西省", "450000");
        regionCodes.put("海南", "460000");
        regionCodes.put("重庆", "500000");
        regionCodes.put("四川", "510000");
        regionCodes.put("贵州", "520000");
        regionCodes.put("云南", "530000");
        regionCodes.put("西藏自治区", "540000");
        regionCodes.put("陕西", "610000");
        regionCodes.put("甘肃", "620000");
        regionCodes.put("青海", "630000");
        regionCodes.put("宁夏回族自治区", "640000");
    }

    public static String getRegionCode(String regionName) {
        // Null or blank input returns null before any lookup.
        if (regionName == null || regionName.trim().isEmpty()) {
            return null;
        }

        // replace removes every occurrence, not just a trailing one. Example: "宁夏回族自治区 " with a
        // trailing space misses the raw lookup, while stripping gives "宁夏", which maps to 640000.
        String trimmedName = regionName.trim()
                .replace("省", "")
                .replace("市", "")
                .replace("自治区", "")
                .replace("回族", "")
                .replace("壮族", "");

        // The raw input is tried first, so a key like 北京市 matches before its 市 is stripped.
        String code = regionCodes.get(regionName);
        if (code != null) {
            return code;
        }

        code = regionCodes.get(trimmedName);
        if (code != null) {
            return code;
        }

        // Uses the raw input, not trimmedName. "广东省深圳市" misses both lookups but contains 广东,
        // giving 440000. A one-character input such as "江" matches any key containing it.
        for (Map.Entry<String, String> entry : regionCodes.entrySet()) {
            if (regionName.contains(entry.getKey()) || entry.getKey().contains(regionName)) {
                return entry.getValue();
            }
        }

        return null;
    }

    public static String getRegionCode(String regionName, String defaultCode) {
        String code = getRegionCode(regionName);
        return code != null ? code : defaultCode;
    }
}
