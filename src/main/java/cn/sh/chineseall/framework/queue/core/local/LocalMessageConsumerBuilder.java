/*
 * Registers LocalMessageConsumer as the consumer factory for QueueSystem.LOCAL, passing the system
 * to the superclass constructor.
 */
package cn.sh.chineseall.framework.queue.core.local;

import cn.sh.chineseall.framework.queue.core.api.AlphaMessageListener;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.queue.core.consumer.AbstractMessageConsumerBuilder;
import cn.sh.chineseall.framework.queue.core.queue.MessageConsumer;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

/**
 * LOCAL MessageConsumerBuilder
 *
 */
public class LocalMessageConsumerBuilder extends AbstractMessageConsumerBuilder {

    public LocalMessageConsumerBuilder() {
        super(QueueSystem.LOCAL);
    }

    @Override
    public MessageConsumer build(QueueClientConfig queueClientConfig, AlphaMessageListener listener) {
        // Each call gives a separate consumer with its own worker thread, while consumers built
        // from configs with the same connection and queue name share one deque.
        return new LocalMessageConsumer(queueClientConfig, listener);
    }

}
