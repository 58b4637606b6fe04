/*
 * Tests the static cache of QueueConnectionConfigManager, which maps queue systems to named
 * connection configs. The tests run in a fixed order because each one builds on the cache left by
 * the one before. Without any config the manager refuses; then the classpath queue-conf.json fills
 * the cache, a config file merges into it, and JSON handed in by a subclass adds more entries.
 */
package cn.sh.chineseall.framework.queue.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The manager's cache is static and this class has a JVM of its own: the tests run in order.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class QueueConnectionConfigManagerTest {

    /**
     * Feeds a JSON string straight into the shared static cache when constructed, with no file
     * involved.
     */
    static class JsonConfigManager extends QueueConnectionConfigManager {
        JsonConfigManager(String json) {
            setQueueSystemMapConcurrentHashMap(json);
        }
    }

    @Test
    @Order(1)
    void withoutAnyConfigurationTheManagerRefuses() {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        // A loader with no URLs and no parent finds no resources, which hides queue-conf.json from
        // lookups through the context class loader.
        thread.setContextClassLoader(new URLClassLoader(new URL[0], null));
        try {
            RuntimeException e = assertThrows(RuntimeException.class,
                    () -> QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.LOCAL, "primary"));
            // The exact text is checked, so rewording the message breaks this test.
            assertEquals("既然想用消息框架，就必须配置queue-conf.json或者继承QueueConnectionConfigManager，注入json配置字符串", e.getMessage());
        } finally {
            // Restored in finally so that later tests see the normal classpath again.
            thread.setContextClassLoader(original);
        }
    }

    @Test
    @Order(2)
    void loadsQueueConfJsonFromTheClasspath() {
        assertEquals("primary", QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.LOCAL, "primary").getConnectionName());
        // An unknown connection name and a system with no such name both give null, not an
        // exception.
        assertNull(QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.LOCAL, "unknown"));
        assertNull(QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.RMQ, "primary"));
    }

    @Test
    @Order(3)
    void aConfigFileMergesIntoTheCache(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("conf.json");
        // The second array entry is a string, not an object, and fromFile must still load.
        Files.writeString(file, "{\"RMQ\": [{\"connectionName\": \"fromFile\"}, \"skipped\"]}");
        QueueConnectionConfigManager.setConfigFile(file.toString());
        // A missing file fails with UncheckedIOException, and the asserts that follow show the
        // cache is left intact.
        assertThrows(UncheckedIOException.class,
                () -> QueueConnectionConfigManager.setConfigFile(dir.resolve("missing.json").toString()));

        assertNotNull(QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.RMQ, "fromFile"));
        // Entries loaded earlier from the classpath survive the file merge.
        assertNotNull(QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.LOCAL, "primary"));
    }

    @Test
    @Order(4)
    void aSubclassHandsInJsonAndTheBuilderFillsTheSystem() {
        // given has no queueSystem, while fixed names AMQ even though it is listed under RMQ.
        new JsonConfigManager("{\"RMQ\": [{\"connectionName\": \"given\"}, {\"connectionName\": \"fixed\", \"queueSystem\": \"AMQ\"}]}");

        QueueClientConfig config = QueueClientConfigBuilder.build(QueueSystem.RMQ, "given", "orders");
        assertEquals("orders", config.getQueueName());
        assertEquals("given", config.getConnectionConfig().getConnectionName());
        // The builder fills in the missing system from the one requested.
        assertEquals(QueueSystem.RMQ, config.getConnectionConfig().getQueueSystem());
        // A system written in the JSON wins over the one requested.
        assertEquals(QueueSystem.AMQ, QueueClientConfigBuilder.build(QueueSystem.RMQ, "fixed", "orders").getConnectionConfig().getQueueSystem());
        // JSON from the subclass adds to the cache instead of replacing it.
        assertNotNull(QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.RMQ, "fromFile"));

        // The LOCAL entry after the KAFKA key must still load.
        new JsonConfigManager("{\"KAFKA\": [], \"LOCAL\": [{\"connectionName\": \"afterUnknown\"}]}");
        assertNotNull(QueueConnectionConfigManager.getQueueConnectionConfig(QueueSystem.LOCAL, "afterUnknown"));
    }
}
