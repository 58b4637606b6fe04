/*
 * Builds 24-hex-digit ids from a seconds timestamp, a per-process random value and a shared atomic
 * counter.
 */
package cn.sh.chineseall.framework.api.random;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 随机工具
 *
 */
public class RandomUtils {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long PROCESS = RANDOM.nextLong() & 0xFFFFFFFFFFL;
    private static final AtomicInteger COUNTER = new AtomicInteger(RANDOM.nextInt());

    /**
     * 24 位十六进制 id: 秒级时间戳, 进程随机数, 递增计数
     */
    public static String nextObjectId() {
        long seconds = System.currentTimeMillis() / 1000;
        // The widths of 8, 10 and 6 hex digits match the masks of 32, 40 and 24 bits, so the
        // counter part wraps after 16777216 ids.
        return String.format("%08x%010x%06x", seconds & 0xFFFFFFFFL, PROCESS, COUNTER.getAndIncrement() & 0xFFFFFF);
    }

}
