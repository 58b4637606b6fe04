/*
 * Looks up a named connection for a queue system through QueueConnectionConfigManager and pairs it
 * with a queue name in a new QueueClientConfig.
 */
package cn.sh.chineseall.framework.queue.core.config;

import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

/**
 * 队列客户端配置 Builder
 *
 */
public class QueueClientConfigBuilder {

    public static QueueClientConfig build(QueueSystem system, String connectionName, String queueName) {

        QueueClientConfig config = new QueueClientConfig();
        QueueConnectionConfig queueConnectionConfig =
                QueueConnectionConfigManager.getQueueConnectionConfig(system, connectionName);
        // A missing system or connection name arrives here as null and becomes an
        // IllegalArgumentException naming both.
        if (queueConnectionConfig == null) {
            String errMsg = "Queue connection %s not configured for %s";
            throw new IllegalArgumentException(String.format(errMsg, connectionName, system));
        }

        // The object comes from the manager's cache, so the system filled in here stays on the
        // cached entry for later lookups.
        if (queueConnectionConfig.getQueueSystem() == null) {
            queueConnectionConfig.setQueueSystem(system);
        }
        config.setQueueName(queueName);
        config.setConnectionConfig(queueConnectionConfig);
        return config;
    }

}
