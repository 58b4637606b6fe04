/*
 * Base class for producer builders tied to one queue system. A client config is checked against
 * that system and wrapped in a fresh definition, then passed to the subclass hook. A null config,
 * or a config without a queue name, yields null rather than a producer.
 */
package cn.sh.chineseall.framework.queue.core.producer;

import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducer;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducerBuilder;
import cn.sh.chineseall.framework.queue.core.queue.QueueProducerDefinition;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

public abstract class AbstractMessageProducerBuilder implements MessageProducerBuilder {

    private final QueueSystem queueSystem;

    protected AbstractMessageProducerBuilder(QueueSystem queueSystem) {
        this.queueSystem = queueSystem;
    }

    public QueueSystem getQueueSystem() {
        return queueSystem;
    }

    public MessageProducer getMessageProducer(QueueClientConfig queueClientConfig) {
        if (queueClientConfig == null) return null;
        // A config for a different queue system is rejected with an exception, unlike the two null
        // cases.
        if (queueClientConfig.getConnectionConfig().getQueueSystem() != queueSystem)
            throw new IllegalArgumentException();
        if (queueClientConfig.getQueueName() == null)
            return null;
        QueueProducerDefinition definition = new QueueProducerDefinition();
        definition.setQueueClientConfig(queueClientConfig);
        return initializeMessageProducer(definition);

    }

    /**
     * Subclasses create the concrete producer; the definition they receive always has a config
     * with a matching system and a non-null queue name.
     */
    protected abstract MessageProducer initializeMessageProducer(QueueProducerDefinition definition);

}
