/*
 * Provides QueueSystem.LOCAL producers that append messages to the same in-process deque that
 * LOCAL consumers read.
 */
package cn.sh.chineseall.framework.queue.core.local;

import cn.sh.chineseall.framework.queue.core.producer.AbstractMessageProducerBuilder;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducer;
import cn.sh.chineseall.framework.queue.core.queue.QueueProducerDefinition;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

/**
 * LOCAL MessageProducerBuilder: 生产者把消息放入进程内队列
 *
 */
public class LocalMessageProducerBuilder extends AbstractMessageProducerBuilder {

    public LocalMessageProducerBuilder() {
        super(QueueSystem.LOCAL);
    }

    @Override
    protected MessageProducer initializeMessageProducer(QueueProducerDefinition definition) {
        // The method reference binds the deque once, so each produce is an add on it; the deque
        // has no set capacity.
        return LocalMessageConsumer.queueOf(definition.getQueueClientConfig())::add;
    }

}
