/*
 * Base for consumer builders that fixes the queue system at construction and reports it unchanged
 * from getQueueSystem; building consumers is left to subclasses.
 */
package cn.sh.chineseall.framework.queue.core.consumer;

import cn.sh.chineseall.framework.queue.core.queue.MessageConsumerBuilder;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

/**
 *
 * 抽象 MessageConsumerBuilder
 *
 */
public abstract class AbstractMessageConsumerBuilder implements MessageConsumerBuilder {

    private final QueueSystem queueSystem;

    protected AbstractMessageConsumerBuilder(QueueSystem queueSystem) {
        this.queueSystem = queueSystem;
    }

    @Override
    public QueueSystem getQueueSystem() {
        return queueSystem;
    }

}
