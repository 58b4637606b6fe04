/*
 * Caches connection configs per queue system, parsed from JSON whose top-level keys name
 * QueueSystem constants and whose values are arrays of connection objects. Lookups through
 * getQueueConnectionConfig go via getCacheConfigMap, which fills an empty cache from the classpath
 * queue-conf.json unless setConfigFile has already loaded a file and turned that off. Every load
 * path ends in loadJson(String), which merges into the shared static map rather than clearing it.
 */
package cn.sh.chineseall.framework.queue.core.config;

import cn.sh.chineseall.framework.core.util.MapUtils;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

/**
 * 队列客户端配置管理器
 *
 */
public class QueueConnectionConfigManager {

    /**
     * When true and the cache is empty, the first lookup reads queue-conf.json from the classpath;
     * setConfigFile clears it.
     */
    private static boolean loadByConfigFile = true;

    /**
     * 缓存配置文件名
     */
    private static final String queueConfigFile = "queue-conf.json";

    /**
     *  缓存配置
     */
    private static final Map<QueueSystem, Map<String, QueueConnectionConfig>> queueSystemMapConcurrentHashMap = new ConcurrentHashMap<>();

    /**
     * The classpath fallback is switched off before reading. A read error is thrown, and the cache
     * keeps whatever it held.
     */
    public static void setConfigFile(String filePath) {
        try {
            loadByConfigFile = false;

            File file = new File(filePath);
            String input = FileUtils.readFileToString(file, "UTF-8");
            loadJson(input);

        } catch (IOException e) {
            throw new UncheckedIOException("Failed to read queue config file " + filePath, e);
        }
    }

    /**
     * Writes the static flag, so it changes lookups for every caller, not just this instance.
     */
    protected void setLoadByConfigFile(boolean loadByConfigFile) {
        QueueConnectionConfigManager.loadByConfigFile = loadByConfigFile;
    }

    /**
     * Merges the given JSON string into the shared cache the same way a file load does.
     */
    protected void setQueueSystemMapConcurrentHashMap(String json) {
        loadJson(json);
    }

    /**
     * 获取所有队列配置
     * @return
     */
    public static synchronized  Map<String, QueueConnectionConfig> getCacheConfigMap(QueueSystem queueSystem) {
        // The lazy load runs only while the whole cache is empty; once any system is loaded, the
        // classpath file is not read again.
        if(MapUtils.isEmpty(queueSystemMapConcurrentHashMap) && loadByConfigFile) {
            try {
                loadJson();
            } catch (Exception e) {
                // A failed load is only printed; the emptiness check below then reports it as an
                // exception.
                e.printStackTrace();
            }
        }

        if(MapUtils.isEmpty(queueSystemMapConcurrentHashMap)) {
            throw new RuntimeException("既然想用消息框架，就必须配置queue-conf.json或者继承QueueConnectionConfigManager，注入json配置字符串");
        }

        // null for a system that had no key in the loaded JSON.
        return queueSystemMapConcurrentHashMap.get(queueSystem);
    }

    /**
     * 获取队列配置
     * @param connectionName
     * @return
     */
    public static QueueConnectionConfig getQueueConnectionConfig(QueueSystem queueSystem,String connectionName) {
        // Returns null when the system is absent, has no connections, or lacks that connection
        // name.
        Map<String, QueueConnectionConfig> cacheConfigMap = getCacheConfigMap(queueSystem);
        if(MapUtils.isNotEmpty(cacheConfigMap)) {
            return cacheConfigMap.get(connectionName);
        }
        return null;
    }

    /**
     * 加载默认的配置文件
     * @throws Exception
     */
    private synchronized static void loadJson() throws Exception{
        //加载配置
        ClassLoader classloader = Thread.currentThread().getContextClassLoader();
        InputStream resourceAsStream = classloader.getResourceAsStream(queueConfigFile);

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resourceAsStream))) {
            // The joining collector keeps line order even though the stream is parallel.
            String result = reader //
                    .lines() //
                    .parallel() //
                    .collect(Collectors.joining(System.lineSeparator()));

            loadJson(result);
        }
    }

    /**
     * 配置json,反解析
     * @param json
     */
    private synchronized static void loadJson(String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);

        Set<String> keySet = jsonObject.keySet();

        keySet.forEach(item->{
            // A key naming no QueueSystem constant is skipped.
            QueueSystem queueSystem = Arrays.stream(QueueSystem.values()) //
                    .filter(system -> system.name().equals(item)).findFirst().orElse(null);

            if(queueSystem != null) {
                // A system's map is created only once, so repeated loads merge into it instead of
                // replacing it.
                if(!queueSystemMapConcurrentHashMap.containsKey(queueSystem)) {
                    queueSystemMapConcurrentHashMap.put(queueSystem, new ConcurrentHashMap<>());
                }

                // Each system key must map to an array; elements that are not JSON objects are
                // skipped.
                JSONArray jsonArray = jsonObject.getJSONArray(item);
                jsonArray.forEach(obj->{
                    if(obj instanceof JSONObject) {
                        String jsonString = ((JSONObject) obj).toJSONString();
                        QueueConnectionConfig configObject = JSONObject.parseObject(jsonString, QueueConnectionConfig.class);
                        // Keyed by connectionName: two entries named primary under one system
                        // leave only the later one.
                        queueSystemMapConcurrentHashMap.get(queueSystem).put(configObject.getConnectionName(),configObject);
                    }
                });
            }

        });
    }
}
