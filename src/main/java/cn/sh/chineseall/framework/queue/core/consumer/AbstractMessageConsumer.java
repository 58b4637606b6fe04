/*
 * Base consumer that keeps a client config and listener and answers its id, queue system and queue
 * name from them; start, close and message handling are left to subclasses.
 */
package cn.sh.chineseall.framework.queue.core.consumer;

import cn.sh.chineseall.framework.api.random.RandomUtils;
import cn.sh.chineseall.framework.queue.core.api.AlphaMessageListener;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.queue.core.queue.MessageConsumer;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.util.Objects;

/**
 * 抽象 MessageConsumer
 *
 */
public abstract class AbstractMessageConsumer implements MessageConsumer {

    private final String id;

    protected final QueueClientConfig clientConfig;
    protected final Object listener;

    public AbstractMessageConsumer(QueueClientConfig clientConfig, AlphaMessageListener listener) {
        // Each instance gets its own random id, so consumers built from one definition can be told
        // apart.
        this.id = RandomUtils.nextObjectId();
        this.clientConfig = Objects.requireNonNull(clientConfig);
        // Both arguments must be non-null; a null throws NullPointerException at construction.
        this.listener = Objects.requireNonNull(listener);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public QueueSystem getQueueSystem() {
        // Read through the connection config on each call, so it reflects the system
        // QueueClientConfigBuilder filled in.
        return clientConfig.getConnectionConfig().getQueueSystem();
    }

    @Override
    public String getQueueName() {
        return clientConfig.getQueueName();
    }

}
