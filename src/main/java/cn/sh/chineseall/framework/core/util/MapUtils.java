/*
 * Null-tolerant emptiness checks for maps: null counts as empty, so isNotEmpty(null) is false.
 */
package cn.sh.chineseall.framework.core.util;

import java.util.Map;

/**
 * Map 工具, null 视为空
 *
 */
public class MapUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

}
